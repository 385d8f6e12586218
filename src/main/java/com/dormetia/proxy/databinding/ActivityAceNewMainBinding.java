/*
 * Holds sixty-four views of the activity_ace_new_main layout as public non-null fields and offers
 * static factories that inflate that layout or bind to a view already inflated from it. The views
 * include platform widgets, AndroidX containers such as DrawerLayout, SwipeRefreshLayout and
 * NavigationView, Lottie and SVGA animation views, and two app classes. Every factory ends in a
 * ViewDataBinding or DataBindingUtil call keyed by R.layout.activity_ace_new_main, which creates
 * the concrete subclass. That subclass finds the views and passes them to the protected
 * constructor, which does nothing but assign them. Factories without a component argument use
 * DataBindingUtil's default component.
 */
package com.dormetia.proxy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.util.MyRelativeLayout;

public abstract class ActivityAceNewMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView aceHomeCountdowntimer;

  @NonNull
  public final ImageView aceNavigationArrow;

  @NonNull
  public final TextView aceNavigationConBtn;

  /**
   * Chronometer is a platform TextView subclass that shows the time elapsed since its base once it
   * is started. Nothing in this class sets its base or starts it.
   */
  @NonNull
  public final Chronometer aceNavigationConTime;

  @NonNull
  public final TextView aceNavigationConTip;

  /**
   * LottieAnimationView plays Lottie animations. This class keeps only the reference and sets no
   * animation on it.
   */
  @NonNull
  public final LottieAnimationView aceNavigationConbtnAnim;

  @NonNull
  public final TextView aceNavigationDescribe;

  @NonNull
  public final TextView aceNavigationNodeState;

  @NonNull
  public final LottieAnimationView aceNavigationSrrowAnim;

  @NonNull
  public final ConstraintLayout aceNavigationTopTitle;

  @NonNull
  public final TextView aceNavigationVipContent;

  @NonNull
  public final RelativeLayout aceNewuserTip;

  @NonNull
  public final ConstraintLayout appBar;

  @NonNull
  public final ConstraintLayout conRound;

  @NonNull
  public final ConstraintLayout conSelectCountry;

  @NonNull
  public final RelativeLayout conUseStaus;

  @NonNull
  public final ConstraintLayout conVipNext;

  @NonNull
  public final ImageView crownVip;

  /**
   * DrawerLayout's drawers open and close through its own methods, such as openDrawer. This class
   * calls none of them.
   */
  @NonNull
  public final DrawerLayout drawer;

  /**
   * MyRelativeLayout is an app class from com.dormetia.proxy.util. The constructor takes it by
   * that exact type, so the layout must use that class for this view.
   */
  @NonNull
  public final MyRelativeLayout homeNavigation;

  @NonNull
  public final ImageView imgCrown;

  @NonNull
  public final ImageView imgNewuserGiftSamll;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgRoundSpin;

  @NonNull
  public final ImageView imgSpin;

  /**
   * Unlike the neighbouring ImageView fields, this one is typed ImageButton, so the view passed in
   * must be an ImageButton.
   */
  @NonNull
  public final ImageButton imgSuccessBg;

  @NonNull
  public final ImageView imgSwtich;

  @NonNull
  public final ImageView imgTopline;

  /**
   * Typed as plain View, so views inside this included part are reached with findViewById on it
   * rather than through fields of this class.
   */
  @NonNull
  public final View includeNowork;

  @NonNull
  public final View includeTryAgain;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivLogo;

  /**
   * SwipeRefreshLayout reports pull gestures to a listener set through setOnRefreshListener, and
   * it keeps showing its spinner until setRefreshing(false) is called.
   */
  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout linBg;

  @NonNull
  public final LinearLayout linBottomVip;

  @NonNull
  public final LinearLayout linCon;

  @NonNull
  public final LinearLayout linNavigationCon;

  @NonNull
  public final LottieAnimationView lottleGiftAnim;

  /**
   * RecyclerViewReal is the app's own list class from com.dormetia.base.views, not the stock
   * RecyclerView.
   */
  @NonNull
  public final RecyclerViewReal mRecyclerView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ConstraintLayout reAceNewuserGift;

  /**
   * SVGAImageView comes from the svgaplayer library and plays SVGA animations. The three SVGA
   * fields are separate views, and none of them gets an animation from this class.
   */
  @NonNull
  public final SVGAImageView roundBoomSvga;

  @NonNull
  public final SVGAImageView roundFinishSvga;

  @NonNull
  public final SVGAImageView roundLoadingSvga;

  @NonNull
  public final ImageView starsvga;

  @NonNull
  public final TextView tvBtnStatus;

  @NonNull
  public final Chronometer tvConTime;

  @NonNull
  public final TextView tvConingDot;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvDownTitle;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvFreeTimes;

  @NonNull
  public final TextView tvGetVip;

  @NonNull
  public final TextView tvGoVip;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvNavigationDot;

  @NonNull
  public final TextView tvNewuserInfo;

  @NonNull
  public final TextView tvProtocalName;

  @NonNull
  public final TextView tvTimeOut;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTimesBtn;

  @NonNull
  public final TextView tvUoload;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed-field listeners
   * from it. The other sixty-four arguments are assigned unchanged. Many neighbours share a type
   * such as TextView or ImageView, so a swapped argument in the subclass call would still compile
   * and wire the wrong view.
   */
  protected ActivityAceNewMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aceHomeCountdowntimer, ImageView aceNavigationArrow, TextView aceNavigationConBtn,
      Chronometer aceNavigationConTime, TextView aceNavigationConTip,
      LottieAnimationView aceNavigationConbtnAnim, TextView aceNavigationDescribe,
      TextView aceNavigationNodeState, LottieAnimationView aceNavigationSrrowAnim,
      ConstraintLayout aceNavigationTopTitle, TextView aceNavigationVipContent,
      RelativeLayout aceNewuserTip, ConstraintLayout appBar, ConstraintLayout conRound,
      ConstraintLayout conSelectCountry, RelativeLayout conUseStaus, ConstraintLayout conVipNext,
      ImageView crownVip, DrawerLayout drawer, MyRelativeLayout homeNavigation, ImageView imgCrown,
      ImageView imgNewuserGiftSamll, ImageView imgNext, ImageView imgRoundSpin, ImageView imgSpin,
      ImageButton imgSuccessBg, ImageView imgSwtich, ImageView imgTopline, View includeNowork,
      View includeTryAgain, ImageView ivFlag, ImageView ivLogo,
      SwipeRefreshLayout layoutRefresh, LinearLayout linBg, LinearLayout linBottomVip,
      LinearLayout linCon, LinearLayout linNavigationCon, LottieAnimationView lottleGiftAnim,
      RecyclerViewReal mRecyclerView, NavigationView navView,
      ConstraintLayout reAceNewuserGift, SVGAImageView roundBoomSvga,
      SVGAImageView roundFinishSvga, SVGAImageView roundLoadingSvga, ImageView starsvga,
      TextView tvBtnStatus, Chronometer tvConTime, TextView tvConingDot, TextView tvCountryName,
      TextView tvDownTitle, TextView tvDownload, TextView tvFreeTimes, TextView tvGetVip,
      TextView tvGoVip, TextView tvName2, TextView tvNavigationDot, TextView tvNewuserInfo,
      TextView tvProtocalName, TextView tvTimeOut, TextView tvTimeTitle, TextView tvTimesBtn,
      TextView tvUoload, TextView tvUploadTitle, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aceHomeCountdowntimer = aceHomeCountdowntimer;
    this.aceNavigationArrow = aceNavigationArrow;
    this.aceNavigationConBtn = aceNavigationConBtn;
    this.aceNavigationConTime = aceNavigationConTime;
    this.aceNavigationConTip = aceNavigationConTip;
    this.aceNavigationConbtnAnim = aceNavigationConbtnAnim;
    this.aceNavigationDescribe = aceNavigationDescribe;
    this.aceNavigationNodeState = aceNavigationNodeState;
    this.aceNavigationSrrowAnim = aceNavigationSrrowAnim;
    this.aceNavigationTopTitle = aceNavigationTopTitle;
    this.aceNavigationVipContent = aceNavigationVipContent;
    this.aceNewuserTip = aceNewuserTip;
    this.appBar = appBar;
    this.conRound = conRound;
    this.conSelectCountry = conSelectCountry;
    this.conUseStaus = conUseStaus;
    this.conVipNext = conVipNext;
    this.crownVip = crownVip;
    this.drawer = drawer;
    this.homeNavigation = homeNavigation;
    this.imgCrown = imgCrown;
    this.imgNewuserGiftSamll = imgNewuserGiftSamll;
    this.imgNext = imgNext;
    this.imgRoundSpin = imgRoundSpin;
    this.imgSpin = imgSpin;
    this.imgSuccessBg = imgSuccessBg;
    this.imgSwtich = imgSwtich;
    this.imgTopline = imgTopline;
    this.includeNowork = includeNowork;
    this.includeTryAgain = includeTryAgain;
    this.ivFlag = ivFlag;
    this.ivLogo = ivLogo;
    this.layoutRefresh = layoutRefresh;
    this.linBg = linBg;
    this.linBottomVip = linBottomVip;
    this.linCon = linCon;
    this.linNavigationCon = linNavigationCon;
    this.lottleGiftAnim = lottleGiftAnim;
    this.mRecyclerView = mRecyclerView;
    this.navView = navView;
    this.reAceNewuserGift = reAceNewuserGift;
    this.roundBoomSvga = roundBoomSvga;
    this.roundFinishSvga = roundFinishSvga;
    this.roundLoadingSvga = roundLoadingSvga;
    this.starsvga = starsvga;
    this.tvBtnStatus = tvBtnStatus;
    this.tvConTime = tvConTime;
    this.tvConingDot = tvConingDot;
    this.tvCountryName = tvCountryName;
    this.tvDownTitle = tvDownTitle;
    this.tvDownload = tvDownload;
    this.tvFreeTimes = tvFreeTimes;
    this.tvGetVip = tvGetVip;
    this.tvGoVip = tvGoVip;
    this.tvName2 = tvName2;
    this.tvNavigationDot = tvNavigationDot;
    this.tvNewuserInfo = tvNewuserInfo;
    this.tvProtocalName = tvProtocalName;
    this.tvTimeOut = tvTimeOut;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTimesBtn = tvTimesBtn;
    this.tvUoload = tvUoload;
    this.tvUploadTitle = tvUploadTitle;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityAceNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. Following LayoutInflater, root lends
    // layout params to the inflated view, and attachToRoot decides whether the view is also added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload takes the component typed as Object and passes it to
    // inflateInternal, which resolves the binding subclass for R.layout.activity_ace_new_main.
    return ViewDataBinding.<ActivityAceNewMainBinding>inflateInternal(inflater, R.layout.activity_ace_new_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAceNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form below with the default component. It suits callers that attach
    // the view themselves, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAceNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view is built detached, so the root element's layout params
    // have no parent to be generated against until the view is attached.
    return ViewDataBinding.<ActivityAceNewMainBinding>inflateInternal(inflater, R.layout.activity_ace_new_main, null, false, component);
  }

  public static ActivityAceNewMainBinding bind(@NonNull View view) {
    // view must be the root of a layout inflated from activity_ace_new_main. Binding any other
    // view does not yield this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAceNewMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on DataBindingUtil returning ActivityAceNewMainBinding's subclass for this
    // layout id.
    return (ActivityAceNewMainBinding)bind(component, view, R.layout.activity_ace_new_main);
  }
}
