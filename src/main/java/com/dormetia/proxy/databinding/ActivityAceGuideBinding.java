/*
 * Declares typed, non-null fields for eight views of the activity_ace_guide layout. It also offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Each factory ends in a ViewDataBinding or DataBindingUtil call keyed by
 * R.layout.activity_ace_guide, and that call builds the concrete subclass. The subclass finds the
 * views and hands them to the protected constructor here, which only stores them. Overloads
 * without a component argument fill in DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dormetia.proxy.R;

public abstract class ActivityAceGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView aceFirstguideText;

  @NonNull
  public final TextView bugVipBtn;

  @NonNull
  public final ImageView guideClose;

  @NonNull
  public final TextView guideSignIn;

  @NonNull
  public final Guideline imageGuideLine;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvBasic;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Stores each view exactly as passed. The argument order must match the subclass call, because
   * two TextViews swapped there would still compile and bind the wrong widgets.
   */
  protected ActivityAceGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aceFirstguideText, TextView bugVipBtn, ImageView guideClose, TextView guideSignIn,
      Guideline imageGuideLine, LinearLayout ll, TextView tvBasic, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceFirstguideText = aceFirstguideText;
    this.bugVipBtn = bugVipBtn;
    this.guideClose = guideClose;
    this.guideSignIn = guideSignIn;
    this.imageGuideLine = imageGuideLine;
    this.ll = ll;
    this.tvBasic = tvBasic;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityAceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. As with LayoutInflater, root lends layout params to
    // the inflated view, and attachToRoot decides whether the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAceGuideBinding>inflateInternal(inflater, R.layout.activity_ace_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false builds the view detached, so its root layout params have no
    // parent to apply them until the caller attaches it.
    return ViewDataBinding.<ActivityAceGuideBinding>inflateInternal(inflater, R.layout.activity_ace_guide, null, false, component);
  }

  public static ActivityAceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAceGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAceGuideBinding)bind(component, view, R.layout.activity_ace_guide);
  }
}
