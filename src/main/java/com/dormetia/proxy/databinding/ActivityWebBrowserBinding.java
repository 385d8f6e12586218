/*
 * Holds typed, non-null references to the four id-bearing views of activity_web_browser: two plain
 * include views, a Toolbar and a NestedScrollWebView. The concrete subclass supplies them through
 * the protected constructor after mapping the view tree. Static inflate and bind overloads without
 * a component forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which inflate
 * or bind the fixed layout id.
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.support.view.NestedScrollWebView;
import com.dormetia.proxy.R;

/**
 * Typed view holders for R.layout.activity_web_browser, one final field per view that has an id.
 */
public abstract class ActivityWebBrowserBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers reach the included content only through View methods such as
   * findViewById.
   */
  @NonNull
  public final View includeNowork;

  @NonNull
  public final View includeTryAgain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollWebView webView;

  /**
   * Fields are final and set once here from values the subclass supplies.
   */
  protected ActivityWebBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View includeNowork, View includeTryAgain, Toolbar toolbar, NestedScrollWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeNowork = includeNowork;
    this.includeTryAgain = includeTryAgain;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root.
    return ViewDataBinding.<ActivityWebBrowserBinding>inflateInternal(inflater, R.layout.activity_web_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBrowserBinding>inflateInternal(inflater, R.layout.activity_web_browser, null, false, component);
  }

  public static ActivityWebBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast turns the base binding returned for this layout id into this class.
    return (ActivityWebBrowserBinding)bind(component, view, R.layout.activity_web_browser);
  }
}
