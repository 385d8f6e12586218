/*
 * Exposes eleven views of the activity_ace_login layout as public non-null fields, among them two
 * TextInputLayouts, two EditTexts and a CheckBox. Static factories either inflate the layout or
 * bind a view already inflated from it. Each factory reaches ViewDataBinding or DataBindingUtil
 * with R.layout.activity_ace_login, which builds the concrete subclass. That subclass locates the
 * views and passes them to the protected constructor, which only assigns them. Overloads lacking a
 * component use DataBindingUtil's default component.
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.dormetia.proxy.R;

public abstract class ActivityAceLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout aceNewLoginEmailTextinput;

  @NonNull
  public final TextInputLayout aceNewLoginPwTextinput;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edEmailPw;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final CheckBox imgPwd;

  @NonNull
  public final ImageView loginEmailClear;

  @NonNull
  public final TextView loginLogoText;

  @NonNull
  public final TextView tvErrorTip;

  protected ActivityAceLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout aceNewLoginEmailTextinput, TextInputLayout aceNewLoginPwTextinput,
      TextView btnLogin, TextView btnRegister, EditText edEmail, EditText edEmailPw,
      ImageView imgBack, CheckBox imgPwd, ImageView loginEmailClear, TextView loginLogoText,
      TextView tvErrorTip) {
    // _localFieldCount goes to ViewDataBinding, which sizes its table of observed-field listeners
    // from it. The views below are assigned in the same order the subclass passes them, so several
    // same-typed neighbours can be swapped without any compile error.
    super(_bindingComponent, _root, _localFieldCount);
    this.aceNewLoginEmailTextinput = aceNewLoginEmailTextinput;
    this.aceNewLoginPwTextinput = aceNewLoginPwTextinput;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.edEmail = edEmail;
    this.edEmailPw = edEmailPw;
    this.imgBack = imgBack;
    this.imgPwd = imgPwd;
    this.loginEmailClear = loginEmailClear;
    this.loginLogoText = loginLogoText;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static ActivityAceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated form takes the component typed as Object, and inflateInternal passes it on
    // to DataBindingUtil as the binding component.
    return ViewDataBinding.<ActivityAceLoginBinding>inflateInternal(inflater, R.layout.activity_ace_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and the layout's root layout params are
    // not applied. The caller must attach the view, for example through setContentView.
    return ViewDataBinding.<ActivityAceLoginBinding>inflateInternal(inflater, R.layout.activity_ace_login, null, false, component);
  }

  public static ActivityAceLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAceLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a layout inflated from activity_ace_login. The cast relies on
    // DataBindingUtil returning this binding type for that layout id.
    return (ActivityAceLoginBinding)bind(component, view, R.layout.activity_ace_login);
  }
}
