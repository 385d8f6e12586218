/*
 * Gives typed access to the four views with ids in ace_flow_receive_page and the ways to create
 * them. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with that
 * layout id. The data binding library then builds the concrete subclass, which fills the four
 * final fields through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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
 * Typed view holders for R.layout.ace_flow_receive_page, one final field per view that has an id.
 */
public abstract class AceFlowReceivePageBinding extends ViewDataBinding {
  /**
   * Each field is set once in the constructor from a view found in the inflated layout, and it is
   * never reassigned.
   */
  @NonNull
  public final TextView aceFlowClose;

  @NonNull
  public final TextView aceFlowFreeEveryday;

  @NonNull
  public final TextView aceFlowNum;

  @NonNull
  public final RecyclerViewReal aceFlowRecycle;

  /**
   * _localFieldCount is how many observable fields the binding tracks; the concrete subclass
   * passes 0.
   */
  protected AceFlowReceivePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aceFlowClose, TextView aceFlowFreeEveryday, TextView aceFlowNum,
      RecyclerViewReal aceFlowRecycle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceFlowClose = aceFlowClose;
    this.aceFlowFreeEveryday = aceFlowFreeEveryday;
    this.aceFlowNum = aceFlowNum;
    this.aceFlowRecycle = aceFlowRecycle;
  }

  @NonNull
  public static AceFlowReceivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true the new view is added to root, and a non-null
    // root also supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceFlowReceivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AceFlowReceivePageBinding>inflateInternal(inflater, R.layout.ace_flow_receive_page, root, attachToRoot, component);
  }

  @NonNull
  public static AceFlowReceivePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AceFlowReceivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root view gets no parent layout params and is returned
    // unattached.
    return ViewDataBinding.<AceFlowReceivePageBinding>inflateInternal(inflater, R.layout.ace_flow_receive_page, null, false, component);
  }

  public static AceFlowReceivePageBinding bind(@NonNull View view) {
    // bind wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AceFlowReceivePageBinding bind(@NonNull View view, @Nullable Object component) {
    return (AceFlowReceivePageBinding)bind(component, view, R.layout.ace_flow_receive_page);
  }
}
