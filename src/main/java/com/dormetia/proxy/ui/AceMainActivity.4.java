package com.dormetia.proxy.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import androidx.core.view.GravityCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.DescCountTime;
import com.dormetia.base.utils.DisconnectRecevier;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.ui.fragment.ViewPageActivity;
import com.dormetia.proxy.util.FirebaseUtils;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;

/**
 * Main screen that shows the VPN connection state, the navigation bottom sheet and the new-user
 * gift countdown, and routes stored push actions to other screens.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener,
        GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {

    private CountDownTimer countDownTimer;
    private long countDownTimeLeft;
    private boolean aceUpdateSelectTwo;
    private GuideRechargeDialog guideRechargeDialog;
    private LoadingDialog loadingDialog;

    private BottomSheetBehavior bottomSheetBehavior;
    CountryServerNodeModel mCurrentSelectServer;

    HomeViewModel homeViewModel;
    Animation rotate;

    private DisconnectRecevier recvier;
    private boolean notVerifiedOrder;
    private String navigationShowSource;

    /**
     * Sets up listeners, dialogs and the connected or disconnected look. Views are drawn from
     * VPNManager.INSTANCE.isVPNActive() at call time, so a later state change must update them
     * through the connect listener.
     */
    private void initView() {
        aceUpdateSelectTwo = false;
        loadingDialog = new LoadingDialog(this);
        guideRechargeDialog = new GuideRechargeDialog(this);
        guideRechargeDialog.setmBtnClickListener(this::onBtnClick);
        // Registers this activity with the shared billing client so subscription results come back
        // here.
        VPNApplication.Companion.getBillingClient().setSubResultMainListener(this);
        FirebaseUtils.getIPAddress(this);
        // 添加vpn状态监听
        VPNManager.INSTANCE.addConnectListener(this);
        homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        binding.imgSpin.setAnimation(rotate);
        binding.ivLogo.setOnClickListener(this);
        binding.conRound.setOnClickListener(this);
        binding.conSelectCountry.setOnClickListener(this);
        binding.crownVip.setOnClickListener(this);
        binding.conVipNext.setOnClickListener(this);
        binding.tvGetVip.setOnClickListener(this);
        binding.tvTimesBtn.setOnClickListener(this);


        // Broadcasts sent from the notification buttons
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification_button1_click");
        intentFilter.addAction("notification_button2_click");
        intentFilter.addAction("notification_click");
        //Listen to VPN disconnect messages
        registerReceiver(recvier, intentFilter);

        homeViewModel.getAddressInfo();

        // Show the connected or disconnected state
        if (VPNManager.INSTANCE.isVPNActive()) {
            binding.imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);
            binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
            binding.conUseStaus.setVisibility(View.VISIBLE);
            binding.imgSuccessBg.setVisibility(View.VISIBLE);
            if (AppSettings.INSTANCE.getVipState() == 0) {
                Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                // Run animation
                binding.tvTimesBtn.startAnimation(animation);
            }
            // This is a local, not the countDownTimer field, so onPause does not cancel it. With
            // 100 ms total and a 200 ms interval it fires onFinish once after about 100 ms.
            CountDownTimer countDownTimer = new CountDownTimer(100, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    binding.conUseStaus.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_ping_alpha);
                    // 运行动画
                    binding.conUseStaus.startAnimation(animation);
                }
            };
            countDownTimer.start();
            // Stop before swapping the listener and base, then start after setBase, so no tick
            // runs with the old base.
            binding.tvConTime.stop();
            binding.tvConTime.setVisibility(View.VISIBLE);
            binding.tvConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Elapsed time is measured against System.currentTimeMillis, so the base is
                    // read as a wall-clock start time. Example: 3,725,000 ms gives h=1, then
                    // 125,000 ms gives m=2, then 5,000 ms gives s=5, shown as "01:02:05".
                    long time = System.currentTimeMillis() - chronometer.getBase();
                    int h = (int) (time / (1000 * 60 * 60));
                    time -= h * (1000 * 60 * 60);
                    // The cast applies to time before dividing. After the hours are removed, time
                    // is below 3,600,000, so it fits in an int.
                    int m = (int) time / (1000 * 60);
                    time -= m * (1000 * 60);
                    int s = (int) (time / 1000);
                    // Each field is zero-padded to two digits; 100 hours or more prints three hour
                    // digits.
                    String text = (h < 10 ? ("0" + h) : (h + "")) + ":" + (m < 10 ? ("0" + m) : (m + "")) + ":" + (s < 10 ? ("0" + s) : (s + ""));
                    binding.tvConTime.setText(text);
                }
            });
            binding.tvConTime.setBase(VPNConfig.INSTANCE.getStartConnectionTime());
            binding.tvConTime.start();

            binding.aceNavigationConTime.stop();
            binding.aceNavigationNodeState.setVisibility(View.GONE);
            binding.aceNavigationConTime.setVisibility(View.VISIBLE);
            binding.aceNavigationConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Same h:m:s formatting as the main timer, against the same start time, so
                    // both read alike.
                    long time = System.currentTimeMillis() - chronometer.getBase();
                    int h = (int) (time / (1000 * 60 * 60));
                    time -= h * (1000 * 60 * 60);
                    int m = (int) time / (1000 * 60);
                    time -= m * (1000 * 60);
                    int s = (int) (time / 1000);
                    String text = (h < 10 ? ("0" + h) : (h + "")) + ":" + (m < 10 ? ("0" + m) : (m + "")) + ":" + (s < 10 ? ("0" + s) : (s + ""));
                    binding.aceNavigationConTime.setText(text);
                }
            });
            binding.aceNavigationConTime.setBase(VPNConfig.INSTANCE.getStartConnectionTime());
            binding.aceNavigationConTime.start();
            SpannableString spannableStringStopStatus = new SpannableString(getResources().getString(R.string.ace_connection_stop));
            spannableStringStopStatus.setSpan(new AbsoluteSizeSpan(12, true), //Last parameter: The incoming value only needs to be in DP
                    0, spannableStringStopStatus.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvBtnStatus.setText(spannableStringStopStatus);
            binding.aceNavigationConBtn.setText(R.string.ace_connection_stop);
            binding.tvNavigationDot.setVisibility(View.GONE);
            binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
            binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
            binding.tvTimeOut.setText(AppSettings.INSTANCE.getPing() + "ms");
            binding.tvDownload.setText(AppSettings.INSTANCE.getDownload());
            binding.tvUoload.setText(AppSettings.INSTANCE.getUpload());

        } else {
            binding.imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
            binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top);
            binding.conUseStaus.setVisibility(View.GONE);
            binding.tvConTime.setVisibility(View.GONE);
            binding.aceNavigationConTime.setVisibility(View.GONE);
            binding.imgSuccessBg.setVisibility(View.GONE);
            SpannableString spannableStringStartStatus = new SpannableString(getResources().getString(R.string.ace_connection_start));
            spannableStringStartStatus.setSpan(new AbsoluteSizeSpan(16, true), //Last parameter: The incoming value only needs to be in DP
                    0, spannableStringStartStatus.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvBtnStatus.setText(spannableStringStartStatus);
            binding.aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
            binding.tvNavigationDot.setVisibility(View.GONE);
            binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
            binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        }

        // Returns false so the click listener on conRound still gets the tap. The press shrink to
        // 95% only happens while the VPN is inactive.
        binding.conRound.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!VPNManager.INSTANCE.isVPNActive()){
                    binding.conRound.setScaleX(0.95f);
                    binding.conRound.setScaleY(0.95f);
                    binding.imgTopline.setScaleX(0.95f);
                    binding.imgTopline.setScaleY(0.95f);
                    binding.imgSwtich.setScaleX(0.95f);
                    binding.imgSwtich.setScaleY(0.95f);
                    binding.tvBtnStatus.setScaleX(0.95f);
                    binding.tvBtnStatus.setScaleY(0.95f);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!VPNManager.INSTANCE.isVPNActive()){
                    binding.conRound.setScaleX(1f);
                    binding.conRound.setScaleY(1f);
                    binding.imgTopline.setScaleX(1f);
                    binding.imgTopline.setScaleY(1f);
                    binding.imgSwtich.setScaleX(1f);
                    binding.imgSwtich.setScaleY(1f);
                    binding.tvBtnStatus.setScaleX(1f);
                    binding.tvBtnStatus.setScaleY(1f);
                }

            }

            return false;
        });
        setBottomSheetState();
        initRecycleView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears any push action not yet handled, so it is not replayed when the screen returns.
        AppSettings.INSTANCE.setPushAction("");
        if (rotate != null) {
            rotate.cancel();
        }
        binding.roundFinishSvga.stopAnimation(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulled so the next countdown starts from a clean field and this cancel is not
            // repeated.
            countDownTimer = null;
        }
        binding.lottleGiftAnim.cancelAnimation();
    }

    /**
     * Shows nothing extra for VIP (state 1) or while notVerifiedOrder is set. Otherwise it shows
     * the gift countdown after a failed discount payment, or the new-user tip if that flag is on.
     */
    private void newUserDownTime() {
        if (AppSettings.INSTANCE.getVipState() == 1) {//vip
            binding.reAceNewuserGift.setVisibility(View.GONE);
            binding.aceNewuserTip.setVisibility(View.GONE);
        } else {
            if (!notVerifiedOrder) {
                // The isEmpty check covers a null result before equals is called on it.
                if (!TextUtils.isEmpty(AppSettings.INSTANCE.getPremiumResult()) && AppSettings.INSTANCE.getPremiumResult().equals("discount_pay_fail")) {
                    //Discount payment failed: show the gift package countdown for 72 hours after the failure
                    binding.reAceNewuserGift.setOnClickListener(v -> {
                        // The reported value is the countdown text at the moment of the tap.
                        ApiReportHelper.get().reportEventNewUserEnterClick(binding.aceHomeCountdowntimer.getText().toString());
                        AnalyticsHelper.get().reportEventNewUserEnterClick(binding.aceHomeCountdowntimer.getText().toString());
                        AppsflyerHelper.get().reportEventNewUserEnterClick(binding.aceHomeCountdowntimer.getText().toString());

                        binding.lottleGiftAnim.cancelAnimation();
                        binding.lottleGiftAnim.setImageAssetsFolder("opengift/images");
                        binding.lottleGiftAnim.setAnimation("opengift/giftopen.json");
                        binding.lottleGiftAnim.playAnimation();
                        Intent intentNewUser = new Intent(getApplication(), ActivityNewUserGuideRecharge.class);
                        startActivity(intentNewUser);
                    });
                    // 72 h is 259,200,000 ms, which still fits in an int. Example: a failure 10 h
                    // ago leaves 259,200,000 - 36,000,000 = 223,200,000 ms (62 h). Once 72 h have
                    // passed the result is negative.
                    countDownTimeLeft = 72 * 60 * 60 * 1000 - (System.currentTimeMillis() - AppSettings.INSTANCE.getPremiumFailTime());
                    // With one second or less left, nothing is shown, because the timer ticks once
                    // per second.
                    if (countDownTimeLeft > 1000) {
                        binding.aceNewuserTip.setVisibility(View.GONE);
                        binding.reAceNewuserGift.setVisibility(View.VISIBLE);
                        binding.lottleGiftAnim.setImageAssetsFolder("gift/images");
                        binding.lottleGiftAnim.setAnimation("gift/gift.json");
                        binding.lottleGiftAnim.playAnimation();
                        // Kept in the field so onPause can cancel it.
                        countDownTimer = new CountDownTimer(countDownTimeLeft, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                DescCountTime.liveDescCountTime(millisUntilFinished, binding.aceHomeCountdowntimer);
                            }

                            @Override
                            public void onFinish() {
                                // When time runs out, the gift entry is hidden and the remaining
                                // time is reset.
                                binding.reAceNewuserGift.setVisibility(View.GONE);
                                countDownTimeLeft = 0;
                            }
                        };
                        countDownTimer.start();
                    }
                } else {
                    // New user first login
                    if (AppSettings.INSTANCE.getShowNewUserTip()) {
                        binding.aceNewuserTip.setVisibility(View.VISIBLE);
                        binding.aceNewuserTip.setOnClickListener(v -> {
                            Intent intentNewUser = new Intent(getApplication(), ActivityNewUserGuideRecharge.class);
                            startActivity(intentNewUser);
                            AppSettings.INSTANCE.setNotFirstTimeSuccess(true);
                        });
                    }
                }
            }
        }
    }

    /**
     * Routes on the stored push action. Each matched case clears it; an unknown value is left in
     * place. isFromPush only decides the source recorded for "navigation".
     */
    private void linkToPage(Boolean isFromPush) {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START);
        }
        // When AceSuccessFlowPage is reported on top, this activity finishes, but routing below
        // still runs.
        if (NetUtils.isActivityTop(AceSuccessFlowPage.class, this)) {
            finish();
        }
        // The push action must not be null; a String switch throws on null.
        switch (AppSettings.INSTANCE.getPushAction()) {
            case "show_flow_premium":
                startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "policy":
                WebBrowserActivity.Companion.skin("Privacy policy", "https://proxyservice.example/policy.html");
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "regist":
                startActivity(new Intent(getApplication(), RegisterActivity.class));
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "first_guide":
                startActivity(new Intent(getApplication(), AceGuideActivity.class));
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "second_guide":
                startActivity(new Intent(getApplication(), AceSecondGuideActivity.class));
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "premium":
                Intent intentProduct = new Intent(getApplication(), ProductListActivity.class);
                intentProduct.putExtra("referrer", "push");
                startActivity(intentProduct);
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "help":
                WebBrowserActivity.Companion.skin("Help", "https://proxyservice.example/help.html");
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "home":
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "node":
                Intent intent = new Intent(getApplication(), ViewPageActivity.class);
                intent.putExtra("isActive", VPNManager.INSTANCE.isVPNActive());
                // The server extra is only added once a server has been selected.
                if (mCurrentSelectServer != null) {
                    intent.putExtra("server", mCurrentSelectServer);
                }
                startActivity(intent);
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "login":
                startActivity(new Intent(getApplication(), SignInActivity.class));
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "terms":
                WebBrowserActivity.Companion.skin("Terms of service", "https://proxyservice.example/terms.html");
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "show_sign_alert":
                startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "navigation":
                // If the sheet is already expanded, nothing is redrawn, but the action is still
                // cleared.
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    if (isFromPush) {
                        navigationShowSource = "push";
                    } else {
                        navigationShowSource = "deeplink";
                    }
                    // Off the main thread, the view work is posted to the main looper. The early
                    // return skips clearing the push action, so "navigation" stays stored on this
                    // path.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                                binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                                binding.aceNavigationSrrowAnim.cancelAnimation();
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                initRecycleView();
                            }
                        });
                        return;
                    }
                    // Show the static arrow and stop its animation before expanding, then rebuild
                    // the list for the open sheet.
                    binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    initRecycleView();
                }
                AppSettings.INSTANCE.setPushAction("");
                break;
            default:
                break;
        }
    }
}
