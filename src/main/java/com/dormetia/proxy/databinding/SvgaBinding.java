/*
 * Holds the one id-bearing view of the svga layout, an SVGAImageView, as a final, non-null field
 * set by the concrete subclass through the protected constructor. Inflate and bind overloads
 * without a component forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which
 * inflate or bind the fixed layout id.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Typed view holders for R.layout.svga, one final field per view that has an id.
 */
public abstract class SvgaBinding extends ViewDataBinding {
  @NonNull
  public final SVGAImageView starsvga;

  /**
   * starsvga is assigned only here, after the base class has received the root and the observable
   * field count.
   */
  protected SvgaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SVGAImageView starsvga) {
    super(_bindingComponent, _root, _localFieldCount);
    this.starsvga = starsvga;
  }

  @NonNull
  public static SvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<SvgaBinding>inflateInternal(inflater, R.layout.svga, root, attachToRoot, component);
  }

  @NonNull
  public static SvgaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SvgaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view starts unattached.
    return ViewDataBinding.<SvgaBinding>inflateInternal(inflater, R.layout.svga, null, false, component);
  }

  public static SvgaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SvgaBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an inflated svga layout; the cast returns this type.
    return (SvgaBinding)bind(component, view, R.layout.svga);
  }
}
