package com.dormetia.proxy.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.net.TrafficListener;
import com.dormetia.base.net.TrafficManager;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.adapter.NavigationNodeListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.TimeUtils;
import com.dormetia.proxy.util.Utils;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen shows connection state, VIP or free-flow status, and live traffic speed. It also
 * sends cached user behavior data and routes deep links and push actions.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl>
        implements
        VPNManager.ConnectListener,
        View.OnClickListener,
        GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener
{


    HomeViewModel homeViewModel;
    CountryServerNodeModel mCurrentSelectServer;
    private NavigationNodeListAdapter navigationNodeListAdapter;
    private boolean isAutoConDownTime = false;
    long reportTimeInterval;
    private boolean isReportUserData = false;
    private List<ReportUserBehaviorEventBody> reportList = new ArrayList<>();
    Animation rotate;
    /**
     * Each resume subscribes to deep links again, refreshes the VIP and network views, reports
     * pending push flags, and sends cached behavior data when its conditions are met.
     */
    @Override
    protected void onResume() {
        super.onResume();


        GooglePlayHelper.getQueryMainPurchases();

        //deeplink
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener(){
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                deepLinkResult.getStatus();
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                // If there is no deep link, deepLinkObj is null and toString throws, so the
                // handler stops here.
                try {
                    LogUtils.e("The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    LogUtils.e("DeepLink data came back null");
                    return;
                }

                try {
                    String deepLinkValue = deepLinkObj.getDeepLinkValue();
                    String adType = deepLinkObj.getStringValue("ad_type");
                    String origin = deepLinkObj.getStringValue("origin");
                    AppSettings.INSTANCE.setPushAction(deepLinkValue);
                    AppSettings.INSTANCE.setPushAdType(adType);
                    AppSettings.INSTANCE.setPushOrigin(origin);

                    // The node list is refreshed only when this callback runs off the main thread,
                    // and the refresh is posted to the main looper.
                    if (Looper.myLooper() != Looper.getMainLooper()){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(), AppSettings.INSTANCE.getPushOrigin());
                            }
                        });
                    }

                    linkToPage(false);

                    LogUtils.e("The DeepLink will route to deep_link_value:" + deepLinkValue + "  adType:" + adType + ">>origin:" + origin);
                } catch (Exception e) {
                    LogUtils.e("Custom param fruit_name was not found in DeepLink data");
                }
            }
        });

        // A pending action is copied into the push action, opened once, and then cleared so later
        // resumes do not open it again.
        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAction())) {
            AppSettings.INSTANCE.setPushAction(AppSettings.INSTANCE.getAction());
            linkToPage(true);
            AppSettings.INSTANCE.setAction("");
        }


        if (AppSettings.INSTANCE.getVipState() == 0) {

            if (navigationNodeListAdapter != null) {
                navigationNodeListAdapter.notifyDataSetChanged();
            }
            binding.aceNavigationDescribe.setText(getString(R.string.ace_navagation_novip));
            if (!VPNManager.INSTANCE.isVPNActive()) {
                binding.aceNavigationConTip.setText(getString(R.string.ace_novip_nocon_tip));
            } else {
                binding.aceNavigationConTip.setText(getString(R.string.ace_novip_con_tip));
            }
            binding.aceNavigationTopTitle.setBackground(getDrawable(R.drawable.ace_navigation_top_bg));
        } else {
            if (navigationNodeListAdapter != null) {
                navigationNodeListAdapter.notifyDataSetChanged();
            }
            binding.aceNavigationDescribe.setText(getString(R.string.ace_navagation_vip));
            if (!VPNManager.INSTANCE.isVPNActive()) {
                binding.aceNavigationConTip.setText(getString(R.string.ace_vip_nocon_tip));
            } else {
                binding.aceNavigationConTip.setText(getString(R.string.ace_vip_con_tip));
            }
            binding.aceNavigationTopTitle.setBackground(getDrawable(R.drawable.ace_navigation_top_vip_bg));
        }



        //无网络时显示无网络页面
        if (!NetUtils.isNetworkConnected(getApplication())) {
            binding.includeNowork.setVisibility(View.VISIBLE);
            binding.includeTryAgain.setVisibility(View.GONE);
            binding.layoutRefresh.setVisibility(View.GONE);
        }else{
            binding.includeNowork.setVisibility(View.GONE);
            binding.includeTryAgain.setVisibility(View.GONE);
            binding.layoutRefresh.setVisibility(View.VISIBLE);
        }

        if (navigationNodeListAdapter != null) {
            navigationNodeListAdapter.notifyDataSetChanged();
        }

        AppSettings.INSTANCE.setOpenhometime(System.currentTimeMillis());//用户打开首页的时间

        initNavView();

        // The first resume loads and attaches the rotation, and later resumes restart the same
        // instance.
        if (rotate == null) {
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            binding.imgSpin.setAnimation(rotate);
        } else {
            binding.imgSpin.startAnimation(rotate);
        }

        Utils.INSTANCE.getGmailPackageNmaeList(this);


        // Each local push flag is reported once and then cleared.
        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getPushshow())) {

            AnalyticsHelper.get().reportEvent("show_local_push");
            AppSettings.INSTANCE.setPushshow("");

        }

        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getPushclick())) {
            AnalyticsHelper.get().reportEvent("click_local_push");
            AppSettings.INSTANCE.setPushclick("");
        }

        //获取上次上报用户数据时间与当前时间的时间差
        reportTimeInterval = (System.currentTimeMillis() - AppSettings.INSTANCE.getReporttime()) / 1000;


        // Without an access token, only a token request is made. User, flow, and FCM token updates
        // wait until a token exists.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(AceMainActivity.this));
        }else{
            if(mCurrentSelectServer == null) {
                updateHomeServer();
            }

            // A VIP state of 1 shows the expiry date. Any other value shows the remaining free
            // flow.
            if (AppSettings.INSTANCE.getVipState() != null && AppSettings.INSTANCE.getVipState() == 1) {//vip用户
                binding.tvTimesBtn.clearAnimation();
                binding.crownVip.setVisibility(View.GONE);
                binding.linBottomVip.setVisibility(View.VISIBLE);
                binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
                binding.tvTimesBtn.setVisibility(View.GONE);
                binding.conVipNext.setVisibility(View.GONE);
            } else {//非vip用户
                binding.crownVip.setVisibility(View.VISIBLE);
                binding.linBottomVip.setVisibility(View.GONE);
                binding.tvTimesBtn.setVisibility(View.VISIBLE);
                binding.tvTimesBtn.setText(getResources().getString(R.string.ace_flow_main_free) + AppSettings.INSTANCE.getUserFlow()+ " MB >");
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvTimesBtn.getText().toString());
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                builder.setSpan(colorSpan1, 0, getResources().getString(R.string.ace_flow_main_free).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The second color covers the flow value and " MB", and the last two characters "
                // >" go back to the first color. For example, with a 5-character prefix and 300 MB
                // of flow, the text is the prefix followed by "300 MB >", 13 characters in all:
                // the second color spans indexes 5 to 11 and the first color spans 11 to 13.
                builder.setSpan(colorSpan2, getResources().getString(R.string.ace_flow_main_free).length(), binding.tvTimesBtn.getText().toString().length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(colorSpan1, binding.tvTimesBtn.getText().toString().length()-2, binding.tvTimesBtn.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvTimesBtn.setText(builder);
                //利用动画实现跑马灯效果
                if (VPNManager.INSTANCE.isVPNActive()) {
                    Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                    binding.tvTimesBtn.startAnimation(animation);
                }
                binding.conVipNext.setVisibility(View.VISIBLE);
            }
            homeViewModel.userInfo();

            homeViewModel.flowDetail();

            // fcm token
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // If the FCM token fetch fails, it is ignored and the server is not
                            // updated.
                            if (!task.isSuccessful()) {
                                return;
                            }

                            LogUtils.e("fcm token" + task.getResult());

                            homeViewModel.updateFcmToken(task.getResult());
                        }
                    });
        }


        // The connected visuals are shown only while the VPN is active and the user is a VIP or
        // has remaining flow.
        if(VPNManager.INSTANCE.isVPNActive() && (NetUtils.isNetworkConnected(this) || !isAutoConDownTime)
                && ((AppSettings.INSTANCE.getUserRemainFlow() != 0) || (AppSettings.INSTANCE.getVipState() == 1))){ //连接成功
            roundFinishAnim();
            binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
        }

        //冷启动且已登录时上报缓存的用户行为数据
        if (AppSettings.INSTANCE.getAppColdStart() && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            // The cold start flag is cleared only when a token exists, so a cold start without a
            // token still gets the cached data reported on a later resume.
            AppSettings.INSTANCE.setAppColdStart(false);
            // isReportUserData keeps this activity instance from reporting the cached behavior
            // data more than once. The cached list is copied into reportList and deleted from
            // settings before the report is sent.
            if(!isReportUserData && AppSettings.INSTANCE.getDataList().size() != 0){
                isReportUserData = true;
                reportList.addAll(AppSettings.INSTANCE.getDataList());
                AppSettings.INSTANCE.deleteDataList();
                homeViewModel.userBehaviorDataReport(reportList);
            }
        }else{
            //距上次上报超过10s后才上报缓存的用户行为数据
            if (AppSettings.INSTANCE.getDataList().size() != 0) {
                // The cached data is reported only if more than 10 seconds have passed since the
                // last report time and an access token exists.
                if(reportTimeInterval > 10 && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken()) && !isReportUserData){
                    isReportUserData = true;
                    reportList.addAll(AppSettings.INSTANCE.getDataList());
                    AppSettings.INSTANCE.deleteDataList();
                    if (AppSettings.INSTANCE.getApipushclick()) {
                        AppsflyerHelper.get().reportEvent("click_local_push");
                        ApiReportHelper.get().pusHClick();
                        AppSettings.INSTANCE.setApipushclick(false);
                        try {
                            // This waits one second after the push click events are sent and
                            // before the behavior report is sent.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        homeViewModel.userBehaviorDataReport(reportList);
                    } else {
                        homeViewModel.userBehaviorDataReport(reportList);
                    }
                }
            }
        }

        //获取当前网速
        TrafficManager.INSTANCE.setListener(new TrafficListener() {
            @Override
            public void onSpeed(long downloadSpeed, String downloadSpeedText, long uploadSpeed, String uploadSpeedText) {
                // Integer division truncates the speed. For example, 1,500,000 B/s becomes 1464 KB
                // and is shown as "1MB/s", 2048 becomes "2KB/s", and exactly 1024 is still shown
                // as "1024B/s".
                if (downloadSpeed > 1024) {
                    if (downloadSpeed / 1024 > 1024) {
                        binding.tvDownload.setText(downloadSpeed / 1024 / 1024 + "MB/s");
                    } else {
                        binding.tvDownload.setText(downloadSpeed / 1024 + "KB/s");
                    }
                } else {
                    binding.tvDownload.setText(downloadSpeed + "B/s");
                }

                if (uploadSpeed > 1024) {
                    if (uploadSpeed / 1024 > 1024) {
                        binding.tvUoload.setText(uploadSpeed / 1024 / 1024 + "MB/s");
                    } else {
                        binding.tvUoload.setText(uploadSpeed / 1024 + "KB/s");
                    }

                } else {
                    binding.tvUoload.setText(uploadSpeed + "B/s");
                }

                // The formatted speed strings are stored in settings so they can be read outside
                // this screen.
                AppSettings.INSTANCE.setDownload(binding.tvDownload.getText().toString());
                AppSettings.INSTANCE.setUpload(binding.tvUoload.getText().toString());
            }
        });


    }

    //判断appcoldstart的值，以判断是否需要进行自动连接
    private void autoLinkVpn() {
        //只有是自动连接并且在获取到access_token才能实现自动连接
        if (AppSettings.INSTANCE.getAppColdStartAuto() && AppSettings.INSTANCE.getAutoVpn() && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            // The auto-connect cold start flag is cleared in both branches, so auto-connect is
            // tried at most once per cold start.
            AppSettings.INSTANCE.setAppColdStartAuto(false);
            // Auto-connect is attempted only for VIP users or users with remaining flow, and only
            // after autoConnectAuth succeeds.
            if ((AppSettings.INSTANCE.getVipState() == 1) || (AppSettings.INSTANCE.getUserRemainFlow() != 0)) {
                boolean auth = VPNManager.INSTANCE.autoConnectAuth();
                if (auth) {
                    AppSettings.INSTANCE.setAutoConnectSuccess(true);
                    autoConnStart();
                }
            }
        }else{
            AppSettings.INSTANCE.setAppColdStartAuto(false);
        }
    }

}
