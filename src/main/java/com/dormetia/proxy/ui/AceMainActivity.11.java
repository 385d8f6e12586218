package com.dormetia.proxy.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dormetia.base.VPNManager;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;

import java.io.File;
import java.util.List;

public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {
    HomeViewModel homeViewModel;

    private OnConnectStateListener onConnectStateListener;
    private BottomSheetBehavior bottomSheetBehavior;
    // 导航数据源
    private List<NavigationDataModel> navigationDataList;
    private String navigationShowSource;
    private int navigationPosition;
    private boolean serverConnecting;
    private long timeCon;
    Handler handlerFlow;
    Runnable runnableFlow;


    private boolean isNavigationConVpn;
    private ValueAnimator valueAnimator;
    private Boolean vpnConnecCancel;


    /**
     * Reports a boolean connected flag together with an int state code.
     */
    public interface OnConnectStateListener {
        void onConnectState(Boolean connected, int state);
    }


    /**
     * svga 破圈光圈
     */
    private void roundBoomAnim() {
        SVGAParser parser = new SVGAParser(this);
        // Parsing finishes asynchronously. If decoding fails, onError does nothing and no
        // animation is shown.
        parser.decodeFromAssets("boom.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                // The parsed item is attached only if the view exists in the binding.
                if (binding.roundBoomSvga != null) {
                    binding.roundBoomSvga.setVideoItem(svgaVideoEntity);
                    // Starts playback from frame 0.
                    binding.roundBoomSvga.stepToFrame(0, true);

                }
            }

            @Override
            public void onError() {

            }
        }, list -> {
        });
    }


    /**
     * 完成动画
     */
    private void roundFinishAnim() {
        SVGAParser parser = new SVGAParser(this);
        parser.decodeFromAssets("finish.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (binding.roundFinishSvga != null) {
                    // The boom animation is stopped and cleared before the finish animation takes
                    // its place. It is still referenced even though only roundFinishSvga is
                    // null-checked.
                    binding.roundBoomSvga.stopAnimation(true);
                    binding.roundFinishSvga.setVideoItem(svgaVideoEntity);
                    binding.roundFinishSvga.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(@NonNull List<? extends File> list) {

            }
        });
    }

    /**
     * Runs after a connection succeeds. When the connect came from a navigation item, it opens
     * that item's web page or app; otherwise it may show a flow page or expand the navigation
     * sheet.
     */
    private void conSuccessGuide() {
        // The flag is cleared on first use, so the navigation target opens only for the one
        // connection that set it. It needs navigationDataList to be non-null and
        // navigationPosition to be in range.
        if (isNavigationConVpn) {
            isNavigationConVpn = false;
            // In this branch any VIP state other than 1 goes through the flow checks. In the
            // non-navigation branch below, only state 0 does.
            if (AppSettings.INSTANCE.getVipState() != 1) {
                if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                    // A bundle type of 1 means a web page. Any other value is treated as an app
                    // package name.
                    if (navigationDataList.get(navigationPosition).getBundleType() == 1) {
                        if (!TextUtils.isEmpty(navigationDataList.get(navigationPosition).getBundleWeb())) {
                            Intent intent = new Intent(this.getApplication(), WebViewActivity.class);
                            intent.putExtra("weburl", navigationDataList.get(navigationPosition).getBundleWeb());
                            intent.putExtra("webtitle", navigationDataList.get(navigationPosition).getWebTitle());
                            // The web id is passed as a String extra, so the receiver must read it
                            // as a string.
                            intent.putExtra("webid", navigationDataList.get(navigationPosition).getWebId() + "");
                            startActivity(intent);
                        }
                    } else {
                        String bundle = navigationDataList.get(navigationPosition).getBundleApp();
                        if (NetUtils.isAvilible(this, bundle)) {
                            if (navigationDataList.get(navigationPosition).getGame() == 1) {
                                Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_game), Toast.LENGTH_LONG).show();
                            }
                            Intent intent = getPackageManager().getLaunchIntentForPackage(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_not_app), Toast.LENGTH_LONG).show();
                        }
                    }
                    // For users who have not received flow yet, the success flow page opens after
                    // the navigation target. It is started for result with request code 777.
                    Intent intent = new Intent(this.getApplication(), AceSuccessFlowPage.class);
                    startActivityForResult(intent, 777);
                } else if (AppSettings.INSTANCE.getUserReceiveState() == 1 && AppSettings.INSTANCE.getUserRemainFlow() < AppSettings.INSTANCE.getWarningFlow()) {
                    Intent intent = new Intent(this.getApplication(), AceNewFlowPage.class);
                    startActivity(intent);
                } else {
                    if (navigationDataList.get(navigationPosition).getBundleType() == 1) {
                        if (!TextUtils.isEmpty(navigationDataList.get(navigationPosition).getBundleWeb())) {
                            Intent intent = new Intent(this.getApplication(), WebViewActivity.class);
                            intent.putExtra("weburl", navigationDataList.get(navigationPosition).getBundleWeb());
                            intent.putExtra("webtitle", navigationDataList.get(navigationPosition).getWebTitle());
                            intent.putExtra("webid", navigationDataList.get(navigationPosition).getWebId() + "");
                            startActivity(intent);
                        }
                    } else {
                        String bundle = navigationDataList.get(navigationPosition).getBundleApp();
                        if (NetUtils.isAvilible(this, bundle)) {
                            if (navigationDataList.get(navigationPosition).getGame() == 1) {
                                Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_game), Toast.LENGTH_LONG).show();
                            }
                            Intent intent = getPackageManager().getLaunchIntentForPackage(bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_not_app), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                if (navigationDataList.get(navigationPosition).getBundleType() == 1) {
                    if (!TextUtils.isEmpty(navigationDataList.get(navigationPosition).getBundleWeb())) {
                        Intent intent = new Intent(this.getApplication(), WebViewActivity.class);
                        intent.putExtra("weburl", navigationDataList.get(navigationPosition).getBundleWeb());
                        intent.putExtra("webtitle", navigationDataList.get(navigationPosition).getWebTitle());
                        intent.putExtra("webid", navigationDataList.get(navigationPosition).getWebId() + "");
                        startActivity(intent);
                    }
                } else {
                    String bundle = navigationDataList.get(navigationPosition).getBundleApp();
                    if (NetUtils.isAvilible(this, bundle)) {
                        if (navigationDataList.get(navigationPosition).getGame() == 1) {
                            Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_game), Toast.LENGTH_LONG).show();
                        }
                        Intent intent = getPackageManager().getLaunchIntentForPackage(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_not_app), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            if (AppSettings.INSTANCE.getVipState() == 0) {
                if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                    Intent intenteverfree = new Intent(this.getApplication(), AceSuccessFlowPage.class);
                    // The referrer extra is set only on this path. The navigation path above
                    // starts the same page without it.
                    intenteverfree.putExtra("referrer", "con_success");
                    startActivityForResult(intenteverfree, 777);
                } else if (AppSettings.INSTANCE.getUserReceiveState() == 1 && AppSettings.INSTANCE.getUserRemainFlow() < AppSettings.INSTANCE.getWarningFlow()) {
                    Intent intent = new Intent(this.getApplication(), AceNewFlowPage.class);
                    startActivity(intent);
                } else if (AppSettings.INSTANCE.getUserReceiveState() == 1 && AppSettings.INSTANCE.getUserRemainFlow() >= AppSettings.INSTANCE.getWarningFlow()) {
                    // The sheet is expanded only from the collapsed state, so a connect while it
                    // is open or moving changes nothing.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        // The source is recorded before the sheet is expanded.
                        navigationShowSource = "connect";
                        binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                        binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                        binding.aceNavigationSrrowAnim.cancelAnimation();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            } else {
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    navigationShowSource = "connect";
                    binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }


    /**
     * 轮询流量
     */
    private void rotationFlow() {
        // Fetches the remaining flow at once, then schedules runnableFlow 60000 ms (60 s) later.
        homeViewModel.userFlowRemain();
        // A new Handler replaces the stored one on every call. MyTwoHourtCount removes callbacks
        // from whichever one is stored.
        handlerFlow = new Handler();
        handlerFlow.postDelayed(runnableFlow, 60000);
    }

    /**
     * 添加状态监听
     */
    public void setOnConnectStateListener(OnConnectStateListener onConnectStateListener) {
        // Only one listener is kept. A later call replaces the earlier one.
        this.onConnectStateListener = onConnectStateListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ace_new_main;

    }

    @Override
    public void onConnecting() {

    }


    /**
     * Connect countdown. While it ticks, both connect entry points stay disabled. When it
     * finishes, the attempt is treated as timed out.
     */
    class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以「 毫秒 」为单位倒计时的总数;例如 millisInFuture = 1000 表示1秒。
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()方法 ；例如: countDownInterval = 1000 ; 表示间隔 1 秒 调用一次 onTick()。
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down. For example, 29500 ms gives 29.
            timeCon = millisUntilFinished / 1000;
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            // Set on every tick, so the flag stays true for as long as the countdown runs.
            serverConnecting = true;
        }


        @Override
        public void onFinish() {
            // The disconnect reason is stored before the UI is reset.
            AppSettings.INSTANCE.setDisvpntype("link_timeout_30_dis");
            Toast.makeText(AceMainActivity.this.getApplication(), getResources().getString(R.string.ace_vpn_con_30s_timeout), Toast.LENGTH_LONG).show();
            // Marks this attempt as cancelled by the timeout.
            vpnConnecCancel = true;

            stopRoundAnim();
            binding.roundLoadingSvga.stopAnimation(true);
            stopRoundAnim();
            binding.conRound.setEnabled(true);
            binding.linNavigationCon.setEnabled(true);
            binding.tvConingDot.setVisibility(View.GONE);
            binding.tvNavigationDot.setVisibility(View.GONE);
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            cancelConnectAnim();
            serverConnecting = false;
            // VIP state 0 gets the pay dialog and state 1 gets a failure toast. Any other value
            // shows nothing.
            if (AppSettings.INSTANCE.getVipState() == 0) {
                payDialogGuide(false, false);
            } else {
                if (AppSettings.INSTANCE.getVipState() == 1) {
                    Toast.makeText(AceMainActivity.this.getApplication(), getResources().getString(R.string.ace_vip_convpn_fail), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Session-length countdown. Only onFinish acts: it disconnects the VPN when the time runs out.
     */
    class MyTwoHourtCount extends CountDownTimer {
        /**
         * @param millisInFuture    表示以「 毫秒 」为单位倒计时的总数;例如 millisInFuture = 1000 表示1秒。
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()方法 ；例如: countDownInterval = 1000 ; 表示间隔 1 秒 调用一次 onTick()。
         */
        public MyTwoHourtCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }


        @Override
        public void onFinish() {
            // The reason must be stored before disConnect and disconnect run.
            AppSettings.INSTANCE.setDisvpntype("two_hour_dis");
            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
            // Flow polling is stopped before the VPN goes down, so no further remaining-flow
            // requests are scheduled.
            if (handlerFlow != null) {
                handlerFlow.removeCallbacks(runnableFlow);
            }
            VPNManager.INSTANCE.disconnect();
        }
    }
}
