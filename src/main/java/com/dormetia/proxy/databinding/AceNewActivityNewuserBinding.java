/*
 * Gives typed access to the two views with ids in ace_new_activity_newuser, a close control and a
 * recharge button, and the ways to create the binding. Every inflate and bind overload passes that
 * layout id to ViewDataBinding.inflateInternal or bind. The library then builds the concrete
 * subclass, which sets both final fields through the protected constructor. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.ace_new_activity_newuser, one final field per view that has an
 * id.
 */
public abstract class AceNewActivityNewuserBinding extends ViewDataBinding {
  /**
   * Both fields are set once in the constructor from views found in the layout, and they are never
   * reassigned.
   */
  @NonNull
  public final TextView newuserGuideClose;

  @NonNull
  public final TextView newuserGuideRechargeBtn;

  /**
   * _localFieldCount counts observable fields to track; the concrete subclass passes 0.
   */
  protected AceNewActivityNewuserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newuserGuideClose, TextView newuserGuideRechargeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newuserGuideClose = newuserGuideClose;
    this.newuserGuideRechargeBtn = newuserGuideRechargeBtn;
  }

  @NonNull
  public static AceNewActivityNewuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; a non-null root also gives it
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceNewActivityNewuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AceNewActivityNewuserBinding>inflateInternal(inflater, R.layout.ace_new_activity_newuser, root, attachToRoot, component);
  }

  @NonNull
  public static AceNewActivityNewuserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceNewActivityNewuserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent leaves the root view unattached and without parent layout params.
    return ViewDataBinding.<AceNewActivityNewuserBinding>inflateInternal(inflater, R.layout.ace_new_activity_newuser, null, false, component);
  }

  public static AceNewActivityNewuserBinding bind(@NonNull View view) {
    // bind wraps an existing view of this layout instead of inflating a fresh one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AceNewActivityNewuserBinding bind(@NonNull View view, @Nullable Object component) {
    return (AceNewActivityNewuserBinding)bind(component, view, R.layout.ace_new_activity_newuser);
  }
}
