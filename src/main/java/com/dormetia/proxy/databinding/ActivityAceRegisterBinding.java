/*
 * Gives callers typed references to the thirteen id-bearing views of the activity_ace_register
 * layout. These are three TextInputLayout wrappers, three EditText fields, two CheckBoxes, two
 * ImageViews and three TextViews. Every inflate overload ends in inflateInternal with this layout
 * id, and every bind overload ends in the base bind helper. The shorter forms supply
 * DataBindingUtil's default component. A subclass such as ActivityAceRegisterBindingImpl locates
 * the views and passes them to the protected constructor.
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

import com.dormetia.proxy.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed view holders for R.layout.activity_ace_register, one final field per view that has an id.
 */
public abstract class ActivityAceRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout aceNewEmailTextinput;

  @NonNull
  public final TextInputLayout aceNewPwoneTextinput;

  @NonNull
  public final TextInputLayout aceNewPwtwoTextinput;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final EditText edConfirmPw;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edEmailPw;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final CheckBox imgPwd;

  @NonNull
  public final CheckBox imgPwdOne;

  @NonNull
  public final ImageView registerEmailClear;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * The thirteen views come in alphabetical field order, and a subclass must keep exactly this
   * sequence. Three EditText and three TextInputLayout parameters share a type, so a swap would
   * compile and still bind the wrong view.
   */
  protected ActivityAceRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout aceNewEmailTextinput, TextInputLayout aceNewPwoneTextinput,
      TextInputLayout aceNewPwtwoTextinput, TextView btnLogin, TextView btnRegister,
      EditText edConfirmPw, EditText edEmail, EditText edEmailPw, ImageView imgBack,
      CheckBox imgPwd, CheckBox imgPwdOne, ImageView registerEmailClear, TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceNewEmailTextinput = aceNewEmailTextinput;
    this.aceNewPwoneTextinput = aceNewPwoneTextinput;
    this.aceNewPwtwoTextinput = aceNewPwtwoTextinput;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.edConfirmPw = edConfirmPw;
    this.edEmail = edEmail;
    this.edEmailPw = edEmailPw;
    this.imgBack = imgBack;
    this.imgPwd = imgPwd;
    this.imgPwdOne = imgPwdOne;
    this.registerEmailClear = registerEmailClear;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static ActivityAceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form. The component is whatever DataBindingUtil.setDefaultComponent
    // installed, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root. When it is false, root only supplies layout params
    // for the inflated root.
    return ViewDataBinding.<ActivityAceRegisterBinding>inflateInternal(inflater, R.layout.activity_ace_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAceRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the XML root's layout_ attributes are not resolved. Whoever adds the
    // returned root must set its layout params.
    return ViewDataBinding.<ActivityAceRegisterBinding>inflateInternal(inflater, R.layout.activity_ace_register, null, false, component);
  }

  public static ActivityAceRegisterBinding bind(@NonNull View view) {
    // Default-component form of bind, for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAceRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_ace_register. A view from another layout yields
    // some other binding type.
    return (ActivityAceRegisterBinding)bind(component, view, R.layout.activity_ace_register);
  }
}
