/*
 * Gives callers typed references to the four TextViews with ids in the activity_second_guide_pay
 * layout. Every inflate overload funnels into inflateInternal with this layout id, and every bind
 * overload into the base bind helper. The short forms supply DataBindingUtil's default component.
 * A subclass such as ActivitySecondGuidePayBindingImpl supplies the views through the protected
 * constructor.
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
 * Typed view holders for R.layout.activity_second_guide_pay, one final field per view that has an
 * id.
 */
public abstract class ActivitySecondGuidePayBinding extends ViewDataBinding {
  @NonNull
  public final TextView aceSecondGuideBtn;

  @NonNull
  public final TextView aceSecondGuideClose;

  @NonNull
  public final TextView aceSecondGuideSign;

  @NonNull
  public final TextView aceSecondGuideSkuInfo;

  /**
   * All four parameters are TextViews, so the compiler cannot catch a swapped argument. A subclass
   * must pass them in this alphabetical field order.
   */
  protected ActivitySecondGuidePayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aceSecondGuideBtn, TextView aceSecondGuideClose, TextView aceSecondGuideSign,
      TextView aceSecondGuideSkuInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceSecondGuideBtn = aceSecondGuideBtn;
    this.aceSecondGuideClose = aceSecondGuideClose;
    this.aceSecondGuideSign = aceSecondGuideSign;
    this.aceSecondGuideSkuInfo = aceSecondGuideSkuInfo;
  }

  @NonNull
  public static ActivitySecondGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component form. That component is whatever DataBindingUtil.setDefaultComponent
    // installed, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecondGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added under root. With false, root only provides layout
    // params.
    return ViewDataBinding.<ActivitySecondGuidePayBinding>inflateInternal(inflater, R.layout.activity_second_guide_pay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecondGuidePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecondGuidePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent means the XML root's layout_ attributes go unresolved. The caller must give the
    // view layout params when adding it.
    return ViewDataBinding.<ActivitySecondGuidePayBinding>inflateInternal(inflater, R.layout.activity_second_guide_pay, null, false, component);
  }

  public static ActivitySecondGuidePayBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecondGuidePayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_second_guide_pay.
    return (ActivitySecondGuidePayBinding)bind(component, view, R.layout.activity_second_guide_pay);
  }
}
