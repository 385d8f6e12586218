/*
 * Gives callers typed references to the five id-bearing views of the activity_ace_vpn_protocol
 * layout: a LinearLayout, three TextViews and a SlideButton. The inflate overloads all reach
 * inflateInternal with this layout id, and the bind overloads reach the base bind helper. The
 * short forms plug in DataBindingUtil's default component. A subclass such as
 * ActivityAceVpnProtocolBindingImpl finds the views and hands them to the protected constructor.
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dormetia.base.views.SlideButton;
import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.activity_ace_vpn_protocol, one final field per view that has an
 * id.
 */
public abstract class ActivityAceVpnProtocolBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aceCheckVpnProtocol;

  @NonNull
  public final TextView aceSettingAutoProtocolName;

  @NonNull
  public final SlideButton aceSlideButton;

  @NonNull
  public final TextView imgBack;

  @NonNull
  public final TextView tvLogout;

  /**
   * Parameters follow alphabetical field order rather than layout order. A subclass must pass each
   * view cast to the matching type, since three of them are TextViews and a swap would still
   * compile.
   */
  protected ActivityAceVpnProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aceCheckVpnProtocol, TextView aceSettingAutoProtocolName,
      SlideButton aceSlideButton, TextView imgBack, TextView tvLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceCheckVpnProtocol = aceCheckVpnProtocol;
    this.aceSettingAutoProtocolName = aceSettingAutoProtocolName;
    this.aceSlideButton = aceSlideButton;
    this.imgBack = imgBack;
    this.tvLogout = tvLogout;
  }

  @NonNull
  public static ActivityAceVpnProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.setDefaultComponent, which is null unless one was
    // installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceVpnProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true inserts the tree under root. Otherwise root only lends layout params to
    // the inflated root.
    return ViewDataBinding.<ActivityAceVpnProtocolBinding>inflateInternal(inflater, R.layout.activity_ace_vpn_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAceVpnProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceVpnProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the XML root's layout_ attributes unresolved. The caller supplies
    // layout params when attaching the view.
    return ViewDataBinding.<ActivityAceVpnProtocolBinding>inflateInternal(inflater, R.layout.activity_ace_vpn_protocol, null, false, component);
  }

  public static ActivityAceVpnProtocolBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAceVpnProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ace_vpn_protocol.
    return (ActivityAceVpnProtocolBinding)bind(component, view, R.layout.activity_ace_vpn_protocol);
  }
}
