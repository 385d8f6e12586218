package com.dormetia.proxy.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.GetIp;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.ui.fragment.ViewPageActivity;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import java.util.List;

/**
 * Main screen that owns the connect button, server selection, the auto-disconnect timer and
 * batched user-behaviour reporting. It also receives VPN, dialog and Google Play callbacks.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener,
        GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {
    HomeViewModel homeViewModel;
    private LoadingDialog loadingDialog;
    CountryServerNodeModel mCurrentSelectServer;
    private Boolean vpnConnecting;
    private boolean isAutoConDownTime;
    private MyTwoHourtCount myTwoHourtCount;
    private boolean serverConnecting;
    private boolean linkVPNonFail;
    private boolean linkVPNtimeoutdis;
    long reportTimeInterval;
    private boolean isReportUserData;
    private List<ReportUserBehaviorEventBody> reportList;
    private boolean isNavigationConVpn;
    private boolean successOneTime;
    private int retry_5s_Time;
    private int retryTimes;
    /**
     * Count-down timer with an empty onTick, so its only effect is the forced disconnect in
     * onFinish.
     */
    class MyTwoHourtCount extends CountDownTimer {
        public MyTwoHourtCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // The reason is stored before either disconnect call, so it is already in place when
            // they run.
            AppSettings.INSTANCE.setDisvpntype("two_hour_dis");
            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
            // handlerFlow may not exist yet, so pending runnableFlow posts are cancelled only when
            // it does.
            if (handlerFlow != null) {
                handlerFlow.removeCallbacks(runnableFlow);
            }
            VPNManager.INSTANCE.disconnect();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                if (binding.drawer.isDrawerOpen(Gravity.START)) {
                    binding.drawer.closeDrawer(Gravity.START);
                } else {
                    binding.drawer.openDrawer(Gravity.START);
                }
                break;
            case R.id.con_round:
                isNavigationConVpn = false;
                AppSettings.INSTANCE.setAutoConnectSuccess(false);
                // With no server chosen, this tap never connects. It starts a fetch, and requests
                // a token first when none is stored, then shows the error toast; the user must tap
                // again.
                if (mCurrentSelectServer == null) {
                    if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                        homeViewModel.getCountryServiceList();
                    } else {
                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(AceMainActivity.this));
                    }
                    Toast.makeText(this, getResources().getString(R.string.ace_con_error), Toast.LENGTH_LONG).show();
                    break;
                }
                // Both connect controls are disabled so repeated taps cannot issue more
                // disconnects while this one is in progress.
                if (VPNManager.INSTANCE.isVPNActive()) {
                    homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
                    binding.conRound.setEnabled(false);
                    binding.linNavigationCon.setEnabled(false);
                    binding.imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);
                    binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
                    binding.imgSuccessBg.setVisibility(View.VISIBLE);
                    SpannableString connect_notconnected = new SpannableString(getResources().getString(R.string.ace_connection_stop));
                    connect_notconnected.setSpan(new AbsoluteSizeSpan(12, true), 0, connect_notconnected.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置字体大小 true 表示单位是 dip
                    binding.tvBtnStatus.setText(connect_notconnected);
                    binding.aceNavigationConBtn.setText(R.string.ace_connection_stop);
                    binding.tvNavigationDot.setVisibility(View.GONE);
                    binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
                    binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
                    AppSettings.INSTANCE.setDisvpntype("user_click_dis");
                    VPNManager.INSTANCE.disconnect();
                } else {
                    if (!NetUtils.isNetworkConnected(this)) {
                        Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The country is null-checked before equals. The easter-egg flag skips the
                    // dialog entirely.
                    if (!AppSettings.INSTANCE.getEasteregg() && (AppSettings.INSTANCE.getCountry() != null && AppSettings.INSTANCE.getCountry().equals("China"))) {
                        chinaDialog();
                        break;
                    }
                    // A connection starts only when connectAuth returns true; otherwise this tap
                    // starts nothing.
                    if (VPNManager.INSTANCE.connectAuth()) {
                        clickStartCon();
                    }
                }
                // Seconds since the last report, e.g. 25,000 ms elapsed gives 25, which passes the
                // "> 10" test below. The early breaks above (no server, no network, China dialog)
                // skip reporting.
                reportTimeInterval = (System.currentTimeMillis() - AppSettings.INSTANCE.getReporttime()) / 1000;
                // Stored events are reported only when there are some, more than 10 s have passed,
                // and no report is in flight.
                if (AppSettings.INSTANCE.getDataList().size() != 0 && reportTimeInterval > 10 && !isReportUserData) {
                    // The flag is set before the call to block a second batch. Stored data is
                    // moved into reportList and deleted from settings, so each event is taken
                    // once.
                    isReportUserData = true;
                    reportList.addAll(AppSettings.INSTANCE.getDataList());
                    AppSettings.INSTANCE.deleteDataList();
                    homeViewModel.userBehaviorDataReport(reportList);
                }
                break;
            case R.id.tv_times_btn:
                ApiReportHelper.get().reportEventClickMainFlow();
                AnalyticsHelper.get().reportEventClickMainFlow();
                AppsflyerHelper.get().reportEventClickMainFlow();
                // At or above the warning threshold, the result page opens with request code 777;
                // below it, the top-up page opens.
                if (AppSettings.INSTANCE.getUserRemainFlow() >= AppSettings.INSTANCE.getWarningFlow()) {
                    startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                } else {
                    startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                }
                break;
            case R.id.crown_vip:
                // Only VIP state 0 goes to the product list; any other state gets the VIP toast.
                // The label has the form "limit_times_<free times>_<one time>", e.g. 3 and 30 give
                // "limit_times_3_30".
                if (AppSettings.INSTANCE.getVipState() == 0) {
                    Intent intent = new Intent(getApplication(), ProductListActivity.class);
                    intent.putExtra("referrer", "upper_right_corner");
                    startActivity(intent);
                    AnalyticsHelper.get().reportGuideEvent("upper_right_corner", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                    AppsflyerHelper.get().reportEnterBugVIPEvent("upper_right_corner");
                    ApiReportHelper.get().premiumGuidClick("upper_right_corner", "main_page", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.ace_vip_user), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_get_vip:
                Intent intent_main = new Intent(getApplication(), ProductListActivity.class);
                intent_main.putExtra("referrer", "main_page");
                startActivity(intent_main);
                break;
            case R.id.con_vip_next:
                Intent intent_re = new Intent(getApplication(), ProductListActivity.class);
                intent_re.putExtra("referrer", "main_interface");
                startActivity(intent_re);
                AnalyticsHelper.get().reportGuideEvent("main_interface", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                AppsflyerHelper.get().reportEnterBugVIPEvent("main_interface");
                ApiReportHelper.get().premiumGuidClick("main_interface", "main_page", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                break;
            case R.id.con_select_country:
                // Switching servers is blocked while serverConnecting is set.
                if (!serverConnecting) {
                    if (mCurrentSelectServer == null) {
                        if (!NetUtils.isNetworkConnected(this)) {
                            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, getResources().getString(R.string.ace_con_error), Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    Intent intent = new Intent(this, ViewPageActivity.class);
                    intent.putExtra("isActive", VPNManager.INSTANCE.isVPNActive());
                    if (mCurrentSelectServer != null) {
                        intent.putExtra("server", mCurrentSelectServer);
                    }

                    if (VPNManager.INSTANCE.isVPNActive()) {
                        // When connected, the currently shown download and upload text is
                        // reported; when off, both fields are empty.
                        AnalyticsHelper.get().reportEventChangeServer("on", binding.tvDownload.getText().toString(), binding.tvUoload.getText().toString(), "" + mCurrentSelectServer.getAppNodeId());
                    } else {
                        AnalyticsHelper.get().reportEventChangeServer("off", "", "", "" + mCurrentSelectServer.getAppNodeId());
                    }
                    // The result comes back under request code 888.
                    startActivityForResult(intent, 888);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.ace_server_connecting_tip), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Auto-connect path. Any running timer is cancelled first so its onFinish cannot disconnect
     * the new session. Unlike clickStartCon, it does not clear the fail reason and does not
     * null-check node id or smart type.
     */
    private void autoConnStart() {
        if(myTwoHourtCount!=null){
            myTwoHourtCount.cancel();
            myTwoHourtCount=null;
        }
        AppSettings.INSTANCE.setUsercontype("auto_con");
        linkVPNonFail = false;
        linkVPNtimeoutdis = false;
        binding.conRound.setEnabled(false);
        binding.linNavigationCon.setEnabled(false);
        vpnConnecting = true;
        AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
        successOneTime = false;
        retryTimes = 0;
        retry_5s_Time = 0;

        // With no server chosen, it falls back to the stored selection and smart type.
        if (mCurrentSelectServer != null) {
            conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
        } else {
            conNode_5s_Retry(VPNConfig.INSTANCE.getSelectServer(), AppSettings.INSTANCE.getSmartType());
        }
        isAutoConDownTime = false;
        startConnectFirst();
    }
    /**
     * Manual connect. VIP state 1 connects without a flow check. Other users need remaining flow;
     * with none, they are sent to claim flow (code 777) if they have not received it, otherwise to
     * the top-up page.
     */
    private void clickStartCon() {
        AppSettings.INSTANCE.setUsercontype("user_click_con");
        linkVPNonFail = false;
        linkVPNtimeoutdis = false;
        if(myTwoHourtCount!=null){
            myTwoHourtCount.cancel();
            myTwoHourtCount=null;
        }
        if (AppSettings.INSTANCE.getVipState() == 1) {         //VIP
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            vpnConnecting = true;
            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
            // The previous failure reason is cleared so it does not carry over to this attempt.
            AppSettings.INSTANCE.setConvpnfailreason("");
            successOneTime = false;
            retryTimes = 0;
            retry_5s_Time = 0;
            // The retry call is skipped if the server, node id or smart type is null, but
            // startConnectFirst still runs.
            if (mCurrentSelectServer != null && mCurrentSelectServer.getAppNodeId() != null && mCurrentSelectServer.getSmartType() != null) {
                conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
            }

            isAutoConDownTime = false;
            startConnectFirst();
        } else {                                //free user
            // Any non-zero value counts as remaining flow, including a negative one.
            if (AppSettings.INSTANCE.getUserRemainFlow() != 0) {
                binding.conRound.setEnabled(false);
                binding.linNavigationCon.setEnabled(false);
                vpnConnecting = true;
                AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                AppSettings.INSTANCE.setConvpnfailreason("");
                successOneTime = false;
                retryTimes = 0;
                retry_5s_Time = 0;
                if (mCurrentSelectServer != null && mCurrentSelectServer.getAppNodeId() != null && mCurrentSelectServer.getSmartType() != null) {
                    conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
                }
                isAutoConDownTime = false;
                startConnectFirst();
            } else {
                // Receive state 0 opens the claim page; any other state is treated as flow already
                // used up.
                if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                    startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.ace_free_0_times), Toast.LENGTH_LONG).show();
                    ApiReportHelper.get().reportEventFlowRunOut();
                    AnalyticsHelper.get().reportEventFlowRunOut();
                    AppsflyerHelper.get().reportEventFlowRunOut();
                    startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                }

            }
        }
    }
    /**
     * Uses the first entry of the fast list. On a null or empty list it refetches only when a
     * token is stored; otherwise nothing happens. Each call adds another observer.
     */
    private void updateSelectServer() {
        //获取快速连接列表，取第一个
        homeViewModel.loadFastServerList().observe(AceMainActivity.this, countryServerNodeModels -> {
            if (countryServerNodeModels == null || countryServerNodeModels.isEmpty()) {
                if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
                    loadingDialog.show(getResources().getString(R.string.ace_loading));
                    homeViewModel.getCountryServiceList();
                }
            } else {
                updateSelectServerView(countryServerNodeModels.get(0));
            }
        });
    }

    private boolean aceUpdateSelectTwo;
    private void updateSelectServerView(CountryServerNodeModel mServer) {
        // After the first call, every later call returns at once, even with a different server.
        if (aceUpdateSelectTwo) {
            return;
        }
        // The flag is set before the null check, so a null first call also locks selection.
        aceUpdateSelectTwo = true;
        mCurrentSelectServer = mServer;
        if (mCurrentSelectServer != null) {
            AppSettings.INSTANCE.setNodeCountry(mCurrentSelectServer.getTitle());
            binding.tvCountryName.setText(mCurrentSelectServer.getTitle());
            if (TextUtils.isEmpty(mCurrentSelectServer.getSubtitle())) {
                binding.tvName2.setVisibility(View.GONE);
            } else {
                binding.tvName2.setVisibility(View.VISIBLE);
                binding.tvName2.setText(mCurrentSelectServer.getSubtitle());
            }
            // The bitmap is decoded only to test whether a bundled flag exists. If it does, the
            // asset is loaded; otherwise the flag is fetched remotely by country code.
            Bitmap bitmap = getImageFromAssetsFile(mCurrentSelectServer.getCountryCode() + ".png");
            if (bitmap != null) {
                Glide.with(getApplication())
                        .load("file:///android_asset/" + mCurrentSelectServer.getCountryCode() + ".png")
                        .into(binding.ivFlag);
            } else {
                Glide.with(getApplication())
                        .load("https://cdn.example/flags/rectangular/" + mCurrentSelectServer.getCountryCode() + ".png")
                        .into(binding.ivFlag);
            }
        } else {
            // A null server clears only the name; the flag and subtitle keep their previous state.
            binding.tvCountryName.setText("");
        }
    }
}
