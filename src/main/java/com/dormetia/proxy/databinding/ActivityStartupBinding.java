/*
 * Gives typed access to the activity_startup layout, which has no view with an id, so this class
 * adds no fields to the base class state. Static inflate and bind overloads that omit a component
 * delegate with DataBindingUtil.getDefaultComponent(). They end in inflateInternal or the base
 * bind with the fixed layout id, and the concrete subclass calls the protected constructor.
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
 * Typed view holders for R.layout.activity_startup, which has no view with an id.
 */
public abstract class ActivityStartupBinding extends ViewDataBinding {
  protected ActivityStartupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root becomes the parent when attachToRoot is true; otherwise it only shapes the layout
    // parameters.
    return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStartupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is inflated unattached.
    return ViewDataBinding.<ActivityStartupBinding>inflateInternal(inflater, R.layout.activity_startup, null, false, component);
  }

  public static ActivityStartupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStartupBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated activity_startup view; the cast returns this type.
    return (ActivityStartupBinding)bind(component, view, R.layout.activity_startup);
  }
}
