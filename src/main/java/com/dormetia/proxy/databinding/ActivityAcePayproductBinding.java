/*
 * Gives callers typed references to the five id-bearing views of the activity_ace_payproduct
 * layout: four TextViews and one RecyclerViewReal. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in the base
 * bind helper. The short forms fill in DataBindingUtil's default component. A subclass such as
 * ActivityAcePayproductBindingImpl finds the views and passes them to the protected constructor.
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

import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.activity_ace_payproduct, one final field per view that has an id.
 */
public abstract class ActivityAcePayproductBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnTryAgain;

  @NonNull
  public final TextView imgPayBack;

  @NonNull
  public final RecyclerViewReal payEcyclerView;

  @NonNull
  public final TextView tvErrorTip;

  /**
   * Only subclasses call this. The views arrive in field order, not in the order they appear in
   * the layout, so each one must already be cast to its declared type. _localFieldCount tells the
   * base class how many observable fields it has to track.
   */
  protected ActivityAcePayproductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnPay, TextView btnTryAgain, TextView imgPayBack, RecyclerViewReal payEcyclerView,
      TextView tvErrorTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPay = btnPay;
    this.btnTryAgain = btnTryAgain;
    this.imgPayBack = imgPayBack;
    this.payEcyclerView = payEcyclerView;
    this.tvErrorTip = tvErrorTip;
  }

  @NonNull
  public static ActivityAcePayproductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was installed through DataBindingUtil.setDefaultComponent, which may
    // be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcePayproductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. When it is false, root only
    // supplies the layout params for the new tree's root.
    return ViewDataBinding.<ActivityAcePayproductBinding>inflateInternal(inflater, R.layout.activity_ace_payproduct, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAcePayproductBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless shortcut that delegates to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcePayproductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach means the XML root's layout_ attributes have no parent to resolve
    // against. The caller must supply layout params when adding the view.
    return ViewDataBinding.<ActivityAcePayproductBinding>inflateInternal(inflater, R.layout.activity_ace_payproduct, null, false, component);
  }

  public static ActivityAcePayproductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAcePayproductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_ace_payproduct.
    return (ActivityAcePayproductBinding)bind(component, view, R.layout.activity_ace_payproduct);
  }
}
