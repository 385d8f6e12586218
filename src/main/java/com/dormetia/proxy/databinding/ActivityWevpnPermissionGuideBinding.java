/*
 * Holds the eight id-bearing views of activity_wevpn_permission_guide as final, non-null fields:
 * three LinearLayouts, three ImageViews and two TextViews. It also provides static entry points
 * that inflate the layout or bind an inflated view. The concrete subclass fills the fields through
 * the protected constructor once the tree is mapped. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which reach inflateInternal or the
 * base bind with the fixed layout id.
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.activity_wevpn_permission_guide, one final field per view that
 * has an id.
 */
public abstract class ActivityWevpnPermissionGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView allowPermissionBtn;

  @NonNull
  public final LinearLayout conAppBattery;

  @NonNull
  public final LinearLayout conAppOverOtherapps;

  @NonNull
  public final LinearLayout conAppUsestate;

  @NonNull
  public final ImageView imgAppBattery;

  @NonNull
  public final ImageView imgAppOverOtherapps;

  @NonNull
  public final ImageView imgAppUsestate;

  @NonNull
  public final TextView wevpnPermissionImgclose;

  /**
   * Parameters run in alphabetical order of field name, and each value is assigned exactly once to
   * its final field.
   */
  protected ActivityWevpnPermissionGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView allowPermissionBtn, LinearLayout conAppBattery, LinearLayout conAppOverOtherapps,
      LinearLayout conAppUsestate, ImageView imgAppBattery, ImageView imgAppOverOtherapps,
      ImageView imgAppUsestate, TextView wevpnPermissionImgclose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowPermissionBtn = allowPermissionBtn;
    this.conAppBattery = conAppBattery;
    this.conAppOverOtherapps = conAppOverOtherapps;
    this.conAppUsestate = conAppUsestate;
    this.imgAppBattery = imgAppBattery;
    this.imgAppOverOtherapps = imgAppOverOtherapps;
    this.imgAppUsestate = imgAppUsestate;
    this.wevpnPermissionImgclose = wevpnPermissionImgclose;
  }

  @NonNull
  public static ActivityWevpnPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWevpnPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when false, root only shapes
    // the layout parameters.
    return ViewDataBinding.<ActivityWevpnPermissionGuideBinding>inflateInternal(inflater, R.layout.activity_wevpn_permission_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWevpnPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWevpnPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so no container layout parameters are applied.
    return ViewDataBinding.<ActivityWevpnPermissionGuideBinding>inflateInternal(inflater, R.layout.activity_wevpn_permission_guide, null, false, component);
  }

  public static ActivityWevpnPermissionGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWevpnPermissionGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing root view of this layout; the cast narrows the base result to this class.
    return (ActivityWevpnPermissionGuideBinding)bind(component, view, R.layout.activity_wevpn_permission_guide);
  }
}
