/*
 * Gives typed access to the four views with ids in ace_new_flow_page: a button, a RecyclerViewReal
 * list, a total label and a close control. Each inflate and bind overload hands that layout id to
 * ViewDataBinding.inflateInternal or bind. The library then builds the concrete subclass, which
 * fills the four final fields through the protected constructor. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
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
 * Typed view holders for R.layout.ace_new_flow_page, one final field per view that has an id.
 */
public abstract class AceNewFlowPageBinding extends ViewDataBinding {
  /**
   * The fields are assigned once in the constructor from views found in the layout, and they are
   * never reassigned.
   */
  @NonNull
  public final TextView aceUpgradeTrafficBtn;

  /**
   * Typed as RecyclerViewReal, so callers can attach an OnItemClickListener for row taps without a
   * cast.
   */
  @NonNull
  public final RecyclerViewReal aceUpgradeTrafficRecyclerView;

  @NonNull
  public final TextView flowTotal;

  @NonNull
  public final TextView upgradeTrafficClose;

  /**
   * _localFieldCount is the number of observable fields to watch; the subclass passes 0.
   */
  protected AceNewFlowPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aceUpgradeTrafficBtn, RecyclerViewReal aceUpgradeTrafficRecyclerView,
      TextView flowTotal, TextView upgradeTrafficClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceUpgradeTrafficBtn = aceUpgradeTrafficBtn;
    this.aceUpgradeTrafficRecyclerView = aceUpgradeTrafficRecyclerView;
    this.flowTotal = flowTotal;
    this.upgradeTrafficClose = upgradeTrafficClose;
  }

  @NonNull
  public static AceNewFlowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: true adds the inflated view to root, and a non-null
    // root supplies layout params either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceNewFlowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AceNewFlowPageBinding>inflateInternal(inflater, R.layout.ace_new_flow_page, root, attachToRoot, component);
  }

  @NonNull
  public static AceNewFlowPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceNewFlowPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view comes back unattached and without parent layout params.
    return ViewDataBinding.<AceNewFlowPageBinding>inflateInternal(inflater, R.layout.ace_new_flow_page, null, false, component);
  }

  public static AceNewFlowPageBinding bind(@NonNull View view) {
    // bind wraps a view already inflated from this layout rather than inflating another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AceNewFlowPageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AceNewFlowPageBinding)bind(component, view, R.layout.ace_new_flow_page);
  }
}
