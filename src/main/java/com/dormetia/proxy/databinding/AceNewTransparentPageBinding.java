/*
 * Wraps ace_new_transparent_page, a layout with no views that have ids, so the binding exposes
 * only its root. Every inflate and bind overload passes the layout id to
 * ViewDataBinding.inflateInternal or bind. The library then builds the concrete subclass.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.ace_new_transparent_page, which has no view with an id.
 */
public abstract class AceNewTransparentPageBinding extends ViewDataBinding {
  /**
   * No view parameters, as there are no views with ids; _localFieldCount is 0 from the subclass.
   */
  protected AceNewTransparentPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AceNewTransparentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; a non-null root also sets its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceNewTransparentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AceNewTransparentPageBinding>inflateInternal(inflater, R.layout.ace_new_transparent_page, root, attachToRoot, component);
  }

  @NonNull
  public static AceNewTransparentPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceNewTransparentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is unattached and has no parent layout params.
    return ViewDataBinding.<AceNewTransparentPageBinding>inflateInternal(inflater, R.layout.ace_new_transparent_page, null, false, component);
  }

  public static AceNewTransparentPageBinding bind(@NonNull View view) {
    // bind wraps an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AceNewTransparentPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AceNewTransparentPageBinding)bind(component, view, R.layout.ace_new_transparent_page);
  }
}
