/*
 * Holds the six id-bearing views of activity_server_list_new as final, non-null fields, and offers
 * static entry points that either inflate that layout or bind a view that is already inflated. The
 * concrete subclass fills the fields through the protected constructor once the view tree has been
 * mapped. Each inflate and bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. Every path therefore ends
 * in inflateInternal or the base bind, always with the same fixed layout id.
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.activity_server_list_new, one final field per view that has an
 * id.
 */
public abstract class ActivityServerListNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView aceServerlistBottomBugvip;

  @NonNull
  public final TextView imgBack;

  @NonNull
  public final RadioButton one;

  @NonNull
  public final RadioButton two;

  @NonNull
  public final RadioGroup wallpaperRg;

  @NonNull
  public final ViewPager wallpaperVp;

  /**
   * Each field is assigned only here; _localFieldCount is the number of observable fields the base
   * class watches, as chosen by the subclass.
   */
  protected ActivityServerListNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aceServerlistBottomBugvip, TextView imgBack, RadioButton one, RadioButton two,
      RadioGroup wallpaperRg, ViewPager wallpaperVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceServerlistBottomBugvip = aceServerlistBottomBugvip;
    this.imgBack = imgBack;
    this.one = one;
    this.two = two;
    this.wallpaperRg = wallpaperRg;
    this.wallpaperVp = wallpaperVp;
  }

  @NonNull
  public static ActivityServerListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServerListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityServerListNewBinding>inflateInternal(inflater, R.layout.activity_server_list_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServerListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityServerListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityServerListNewBinding>inflateInternal(inflater, R.layout.activity_server_list_new, null, false, component);
  }

  public static ActivityServerListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityServerListNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the cast narrows the base binding type to this
    // class.
    return (ActivityServerListNewBinding)bind(component, view, R.layout.activity_server_list_new);
  }
}
