package com.dormetia.proxy.ui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.net.TrafficManager;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.AppUtils;
import com.dormetia.base.utils.DisconnectRecevier;
import com.dormetia.base.utils.GetIp;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RoundImageView;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.TimeUtils;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Home screen of the app: it owns the connect button, the node picked in the node list, the side
 * drawer and the recharge guide dialog, and it reacts to VPN connect events and Google Play
 * results.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements
        VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {
    HomeViewModel homeViewModel;
    Animation rotate1;
    CountryServerNodeModel mCurrentSelectServer;
    private CountryServerNodeModel mSelectServer;
    Handler handler;
    Runnable runnable;
    Handler linkVpnHandler;
    Runnable vpnRunnable;
    private ImageView header_vip_img;
    private RelativeLayout re_bug_vip;
    private TextView tv_vip_info, tv_vip_go, tv_vip_date, tv_vip_next, tv_sign_in, tv_hello, tv_version;
    private RoundImageView img_header;
    private String navigationShowSource;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Boxed, so it stays null until a connect attempt sets it to true.
     */
    private Boolean vpnConnecting;
    private int clickCounts;
    private long time;
    /**
     * Set while switching to another node disconnects the active VPN.
     */
    private boolean isAutoConDownTime;
    private boolean aceUpdateSelectTwo;
    private boolean linkVPNonFail;
    private boolean linkVPNtimeoutdis;
    private boolean successOneTime;
    /**
     * retryTimes and retry_5s_Time are set back to 0 right before every conNode_5s_Retry call
     * started from this class.
     */
    private int retryTimes;
    private int retry_5s_Time;
    private GuideRechargeDialog guideRechargeDialog;


    private View drawview;
    private MyCount myCount;
    private MyTwoHourtCount myTwoHourtCount;

    private DisconnectRecevier recvier;

    /**
     * Timer whose only job is onFinish; onTick is left empty on purpose.
     */
    class MyTwoHourtCount extends CountDownTimer {

        public MyTwoHourtCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            AppSettings.INSTANCE.setDisvpntype("two_hour_dis");
            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(),
                    AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
            if (null != handlerFlow) {
                handlerFlow.removeCallbacks(runnableFlow);
            }
            VPNManager.INSTANCE.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the node list. A resultCode of -1 is Activity.RESULT_OK, and it is the only
        // value handled for every request code here.
        if (requestCode == 888) {
            if (resultCode == -1 && data != null) {
                linkVPNonFail = false;
                linkVPNtimeoutdis = false;
                aceUpdateSelectTwo = false;
                mSelectServer = (CountryServerNodeModel) data.getSerializableExtra("server");
                // Ids are compared by their text form. Picking the node already in use skips the
                // reconnect, but the lines after this block still save it and redraw it.
                if (mCurrentSelectServer != null && mSelectServer != null && !mCurrentSelectServer.getAppNodeId().toString().equals(mSelectServer.getAppNodeId().toString())) {
                    if (VPNManager.INSTANCE.isVPNActive()) {
                        // Flag for the disconnect caused by this node switch. It is cleared again
                        // below when no reconnect follows.
                        isAutoConDownTime = true;
                        homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(),
                                AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
                        AppSettings.INSTANCE.setDisvpntype("check_out_node_dis");
                        AppSettings.INSTANCE.setUsercontype("change_node_con");
                        VPNManager.INSTANCE.disconnect();
                        if (OpenVPNService.getManagement() != null) OpenVPNService.getManagement().stopVPN(false);
                        // VIP users reconnect to the new node whatever their flow is. Others only
                        // reconnect while getUserRemainFlow() is not 0. The two branches repeat
                        // the same steps, so a change to one belongs in both.
                        if (AppSettings.INSTANCE.getVipState() == 1) {
                            // Both connect entry points stay disabled until the reconnect settles,
                            // so a tap cannot start a second attempt.
                            binding.conRound.setEnabled(false);
                            binding.linNavigationCon.setEnabled(false);
                            vpnConnecting = true;
                            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                            // Without a network only this first attempt is skipped. The timer
                            // below still starts the retry loop.
                            if (NetUtils.isNetworkConnected(AceMainActivity.this)) {
                                startConnectFirst();
                            }
                            // Used only as a one-second delay (onTick is empty). mSelectServer is
                            // read when it fires, so a newer pick made within that second is the
                            // one retried.
                            new CountDownTimer(1000, 500) {
                                @Override
                                public void onTick(long l) {
                                }

                                @Override
                                public void onFinish() {
                                    successOneTime = false;
                                    retryTimes = 0;
                                    retry_5s_Time = 0;
                                    conNode_5s_Retry(mSelectServer.getAppNodeId(), mSelectServer.getSmartType());
                                }
                            }.start();
                        } else {
                            //用户流量查询
                            if (AppSettings.INSTANCE.getUserRemainFlow() != 0) {
                                binding.conRound.setEnabled(false);
                                binding.linNavigationCon.setEnabled(false);
                                vpnConnecting = true;
                                AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                                if (NetUtils.isNetworkConnected(AceMainActivity.this)) {
                                    startConnectFirst();
                                }
                                new CountDownTimer(1000, 500) {
                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        successOneTime = false;
                                        retryTimes = 0;
                                        retry_5s_Time = 0;
                                        conNode_5s_Retry(mSelectServer.getAppNodeId(), mSelectServer.getSmartType());
                                    }
                                }.start();
                            } else {
                                // Out of flow: the tunnel is already down and no reconnect
                                // follows, so the switch flag is cleared and the user is sent to
                                // the product list.
                                isAutoConDownTime = false;
                                Toast.makeText(AceMainActivity.this, getResources().getString(R.string.ace_free_0_times), Toast.LENGTH_LONG).show();
                                ApiReportHelper.get().reportEventFlowRunOut();
                                AnalyticsHelper.get().reportEventFlowRunOut();
                                AppsflyerHelper.get().reportEventFlowRunOut();

                                //去购买
                                Intent intent = new Intent(getApplication(), ProductListActivity.class);
                                intent.putExtra("referrer", "time 0");
                                startActivity(intent);
                            }
                        }
                    }
                }
                // Runs for every RESULT_OK with data, whether or not the node changed or a VPN was
                // active.
                VPNConfig.INSTANCE.setSelectServer(mSelectServer.getAppNodeId());
                AppSettings.INSTANCE.setSmartType(mSelectServer.getSmartType());
                updateSelectServerView(mSelectServer);
            }
        } else if (requestCode == 666) {
            // 666, 555 and 999 all follow one rule: RESULT_OK continues the matching connect path.
            // Any other result goes to connectAuth, or autoConnectAuth for the auto connect path.
            if (resultCode == -1) {
                clickStartCon();
            } else {
                VPNManager.INSTANCE.connectAuth();
            }
        } else if (requestCode == 555) {
            if (resultCode == -1) {
                navigationConnectStart();
            } else {
                VPNManager.INSTANCE.connectAuth();
            }
        } else if (requestCode == 999) {
            if (resultCode == -1) {
                autoConnStart();
            } else {
                VPNManager.INSTANCE.autoConnectAuth();
            }
        } else if (requestCode == 777) {
            if (resultCode == -1) {
                // The sheet is only opened from the collapsed state. Other states are left as they
                // are.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    navigationShowSource = "sign";
                    binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every callback and timer that could still touch the views or the view model is detached
        // here, so nothing fires after the activity is gone.
        if (null != recvier) {
            unregisterReceiver(recvier);
        }
        VPNManager.INSTANCE.removeConnectListener();
        TrafficManager.INSTANCE.setListener(null);
        if (null != linkVpnHandler) {
            linkVpnHandler.removeCallbacks(vpnRunnable);
        }
        if (null != handler) {
            handler.removeCallbacks(runnable);
        }
        if (null != myCount) {
            myCount.cancel();
            myCount = null;
        }
        if (null != myTwoHourtCount) {
            myTwoHourtCount.cancel();
            myTwoHourtCount = null;
        }
    }

    /**
     * drawview must already be inflated, because every header view is looked up inside it.
     */
    private void initNavView() {
        tv_sign_in = drawview.findViewById(R.id.tv_sign_in);
        tv_hello = drawview.findViewById(R.id.tv_hello);
        header_vip_img = drawview.findViewById(R.id.header_vip_img);
        re_bug_vip = drawview.findViewById(R.id.re_bug_vip);
        tv_vip_info = drawview.findViewById(R.id.tv_vip_info);
        tv_vip_go = drawview.findViewById(R.id.tv_vip_go);
        tv_vip_date = drawview.findViewById(R.id.tv_vip_date);
        tv_vip_next = drawview.findViewById(R.id.tv_vip_next);
        img_header = drawview.findViewById(R.id.img_header);

        //Vip 头部服信息
        if (AppSettings.INSTANCE.getVipState() == 1) {
            tv_vip_info.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
            tv_vip_go.setVisibility(View.GONE);
            tv_vip_next.setText(getResources().getString(R.string.vip_info));
            header_vip_img.setVisibility(View.VISIBLE);
            tv_vip_date.setVisibility(View.VISIBLE);
            tv_vip_date.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
        } else {
            tv_vip_info.setText(getResources().getString(R.string.ace_bug_vip_info));
            tv_vip_go.setVisibility(View.VISIBLE);
            tv_vip_next.setText(getResources().getString(R.string.btn_go_premium));
            header_vip_img.setVisibility(View.INVISIBLE);
            tv_vip_date.setVisibility(View.GONE);
        }
        re_bug_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSettings.INSTANCE.getVipState() != 1) {
                    // The label carries both free limits. For example, 3 and 1 give
                    // "limit_times_3_1".
                    AnalyticsHelper.get().reportGuideEvent("sidebar",
                            "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                    AppsflyerHelper.get().reportEnterBugVIPEvent("sidebar");
                    ApiReportHelper.get().premiumGuidClick("sidebar", "main_page",
                            "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                    Intent intent = new Intent(getApplication(), ProductListActivity.class);
                    intent.putExtra("referrer", "sidebar");
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_vip_user), Toast.LENGTH_LONG).show();
                }
            }
        });

        //登陆信息
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
            tv_hello.setVisibility(View.GONE);
            tv_sign_in.setText(getString(R.string.ace_sign_title));
            img_header.setImageResource(R.drawable.ace_new_notsign_header);
        } else {
            tv_hello.setVisibility(View.VISIBLE);
            tv_hello.setText(getString(R.string.ace_sign_hello));
            tv_sign_in.setText(AppSettings.INSTANCE.getEmail());
            img_header.setImageResource(R.drawable.ace_new_sign_header);
        }
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                    AnalyticsHelper.get().reportEventSidebar("login");
                    Intent intent = new Intent(getApplication(), RegisterActivity.class);
                    intent.putExtra("referrer", "side_bar");
                    startActivity(intent);
                }
            }
        });
        //版本号
        tv_version = binding.navView.findViewById(R.id.tv_version);
        tv_version.setText(getString(R.string.ace_setting_version) + AppUtils.getVersionName());
        tv_version.setOnClickListener(view -> clickStyle());
        // A null tint list keeps the menu icons in their own colors.
        binding.navView.setItemIconTintList(null);
        binding.navView.setNavigationItemSelectedListener((MenuItem item) -> {
            switch (item.getItemId()) {
                case R.id.nav_setting:
                    startActivity(new Intent(getApplication(), ProtocolSettingActivity.class));
                    break;
                case R.id.nav_share:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_this_app));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + "https://share-link.example/app");
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_this_app)));
                    AnalyticsHelper.get().reportEventSidebar("share");
                    break;
                case R.id.nav_help:
                    WebBrowserActivity.Companion.skin("Help", "https://vpn-site.example/help.html");
                    AnalyticsHelper.get().reportEventSidebar("help");
                    break;
                case R.id.nav_feedback:
                case R.id.nav_contact:
                    VPNApplication.Companion.sendEmail();
                    break;
                case R.id.nav_rate:
                    VPNApplication.Companion.toGooglePlay();
                    AnalyticsHelper.get().reportEventSidebar("rateus");
                    break;
                case R.id.nav_privacy_policy:
                    WebBrowserActivity.Companion.skin("Privacy policy", "https://vpn-site.example/policy.html");
                    AnalyticsHelper.get().reportEventSidebar("privacy policy");
                    break;
                case R.id.nav_terms_service:
                    WebBrowserActivity.Companion.skin("Terms of service", "https://vpn-site.example/terms.html");
                    AnalyticsHelper.get().reportEventSidebar("termsofservices");
                    break;
            }
            // Returning true marks every item as handled, including ones that match no case.
            return true;
        });

    }

    /**
     * Easter egg unlock after rapid taps on the version text. The tap at clickCounts 1 does not
     * refresh time, so taps 2 and 3 must both land within 500 ms of tap 1. For example, taps at 0,
     * 200, 400, 800, 1200 and 1600 ms reach clickCounts 5 on the sixth tap. A slower tap resets
     * the count and counts as tap 1 again.
     */
    private void clickStyle() {
        if (time == 0) {
            time = System.currentTimeMillis();
            clickCounts = 0;
        } else {
            //判断两次点击的间隔，如果小于500，则认为是连击
            if ((System.currentTimeMillis() - time) < 500) {
                ++clickCounts;
                if (clickCounts == 2) {
                    time = System.currentTimeMillis();
                } else if (clickCounts == 3) {
                    time = System.currentTimeMillis();
                } else if (clickCounts == 4) {
                    time = System.currentTimeMillis();
                } else if (clickCounts == 5) {
                    //连击 5 次后开启彩蛋
                    AppSettings.INSTANCE.setEasteregg(true);
                }
            } else {
                time = System.currentTimeMillis();
                clickCounts = 0;
            }
        }
    }

    /**
     * The dialog type passed here selects the button action in onBtnClick: 1 is success and 2 is
     * failure. The analytics event is sent even when the activity is finishing and the dialog is
     * skipped.
     */
    private void payDialogGuide(Boolean isSuccess, Boolean isExpire) {
        if (isSuccess) {
            if (!isFinishing()) {
                guideRechargeDialog.show(getResources().getString(R.string.dialog_guide_success_title), getResources().getString(R.string.dialog_guide_success_btn), getResources().getString(R.string.ace_flow_connect_succes_one) + AppSettings.INSTANCE.getUserTotalFlow() + getResources().getString(R.string.ace_flow_connect_succes_two), 1);
            }
            AnalyticsHelper.get().reportEventShowPop(0);
        } else {
            // The failure pop-up event is only counted for VIP state 0.
            if (AppSettings.INSTANCE.getVipState() == 0) {
                AnalyticsHelper.get().reportEventShowPop(2);
            }
            if (isExpire) {
                if (!isFinishing()) {
                    guideRechargeDialog.show(getResources().getString(R.string.dialog_guide_fail_title), getResources().getString(R.string.dialog_guide_vip_expired_btn), getResources().getString(R.string.dialog_guide_vip_expired), 2);
                }
            } else {
                if (!isFinishing()) {
                    guideRechargeDialog.show(getResources().getString(R.string.dialog_guide_fail_title), getResources().getString(R.string.dialog_guide_fail_btn), getResources().getString(R.string.dialog_guide_fail_content), 2);
                }
            }
        }
    }

    private void chinaDialog() {
        if (!isFinishing()) {
            // Type 3 only dismisses the dialog when its button is tapped.
            guideRechargeDialog.show(getResources().getString(R.string.dialog_guide_china_title), getResources().getString(R.string.dialog_guide_china_btn), getResources().getString(R.string.dialog_guide_china_content), 3);
        }
    }

    @Override
    public void onBtnClick(int type) {
        switch (type) {
            case 1:
                AnalyticsHelper.get().reportEventShowPop(1);
                Intent intent = new Intent(getApplication(), ProductListActivity.class);
                intent.putExtra("referrer", "click_connect_success_pop_up");
                startActivity(intent);
                guideRechargeDialog.dismiss();
                break;
            case 2:
                if (AppSettings.INSTANCE.getVipState() == 0) {
                    AnalyticsHelper.get().reportEventShowPop(3);
                }
                Intent intent2 = new Intent(getApplication(), ProductListActivity.class);
                intent2.putExtra("referrer", "click_connect_failed_pop_up");
                startActivity(intent2);
                guideRechargeDialog.dismiss();
                break;
            case 3:
                guideRechargeDialog.dismiss();
                break;
        }

    }

    /**
     * 从 assets 中读取图片，读取失败时返回 null
     *
     * @param apkPath assets 中的文件路径
     */
    private Bitmap getImageFromAssetsFile(String apkPath) {
        /** 通过res获取assets中的图片 */
        AssetManager am = this.getResources().getAssets();
        // Also returns null when the file opens but BitmapFactory cannot decode it. The stream is
        // closed only on the path where open succeeds.
        InputStream is;
        try {
            is = am.open(apkPath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Implement ClickNotiLaunchApp of GooglePlayHelper
     *
     * @param flag
     */
    @Override
    public void onLaunchApp(int flag) {
        // flag is not used. The app click is reported, then this activity is started again.
        ApiReportHelper.get().reportOtherAppClick(AppSettings.INSTANCE.getOtherapppackagename());
        startActivity(new Intent(AceMainActivity.this, AceMainActivity.class));
    }

    /**
     * 连接尝试的 动画
     */
    private void startRoundAnim() {
        // A new Animation is loaded on every call. Keeping it in rotate1 lets stopRoundAnim cancel
        // the one that is running.
        rotate1 = AnimationUtils.loadAnimation(this, R.anim.rotate_round_anim);
        binding.imgRoundSpin.setVisibility(View.VISIBLE);
        binding.imgRoundSpin.setAnimation(rotate1);
        binding.imgRoundSpin.startAnimation(rotate1);
    }

    /**
     * 关闭连接尝试动画
     */
    private void stopRoundAnim() {
        binding.imgRoundSpin.setVisibility(View.GONE);
        // rotate1 is null until the first start, so stop can be called before any start.
        if (rotate1 != null) {
            rotate1.cancel();
        }
    }

    /**
     * 加载中的 SVGA 动画
     */
    private void roundLoadingAnim() {
        SVGAParser parser = new SVGAParser(this);
        parser.decodeFromAssets("loading.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (binding.roundLoadingSvga != null) {
                    binding.roundLoadingSvga.setVideoItem(svgaVideoEntity);
                    // Shows frame 0 and keeps playing from there.
                    binding.roundLoadingSvga.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {

            }
        });
    }

}
