package com.dormetia.proxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.GetIp;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.SuspendwindowService;
import com.dormetia.proxy.util.Utils;
import java.util.List;

/**
 * Home screen that drives VPN connect and disconnect both from the main controls and from the
 * bottom navigation sheet. It also registers the billing callbacks and may open the permission
 * guide on entry.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {

    private ViewGroup.LayoutParams params;
    HomeViewModel homeViewModel;
    private View drawview;

    private Boolean vpnConnecting;
    private boolean isAutoConDownTime;


    //--------------------Navigation------------------------------//

    private ViewGroup.LayoutParams paramsBottom;
    private BottomSheetBehavior<RelativeLayout> mBehavior;
    private RecyclerViewReal mRecyclerView;
    private int mPaddingBottomValue;
    private List<NavigationDataModel> navigationDataList;
    private int lastPostion;
    private boolean isNavigationConVpn;
    private boolean successOneTime;
    private int retryTimes, retry_5s_Time;
    private long showPermissonTime;
    /**
     * Connects only when the user is VIP (state 1) or still has flow left. Otherwise it opens the
     * flow-claim page if none has been received yet, and reports the exhausted flow if one has.
     */
    private void navigationConnectStart() {
        if (AppSettings.INSTANCE.getVipState() == 1) {
            // Both connect controls are disabled so a second tap cannot start a parallel attempt
            // while this one runs.
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            vpnConnecting = true;
            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
            // startConnectFirst runs only with a network, but the node retry below is started
            // either way.
            if (NetUtils.isNetworkConnected(getApplication())) {
                startConnectFirst();
            }
            // Retry state is reset before each new attempt so counts from an earlier run do not
            // cut this one short.
            successOneTime = false;
            retryTimes = 0;
            retry_5s_Time = 0;
            isNavigationConVpn = true;
            // lastPostion must be a valid index into navigationDataList, or this throws.
            conNode_5s_Retry(navigationDataList.get(lastPostion).getNode().getAppNodeId(), 0);
        } else if (AppSettings.INSTANCE.getUserRemainFlow()!=0) {
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            vpnConnecting = true;
            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
            if (NetUtils.isNetworkConnected(getApplication())) {
                startConnectFirst();
            }
            successOneTime = false;
            retryTimes = 0;
            retry_5s_Time = 0;
            isNavigationConVpn = true;
            conNode_5s_Retry(navigationDataList.get(lastPostion).getNode().getAppNodeId(), 0);
        }else {
            isAutoConDownTime = false;
            if(AppSettings.INSTANCE.getUserReceiveState()==0){
                Intent intent = new Intent(getApplication(), AceSuccessFlowPage.class);
                // Request code 777 tags the result of the flow-claim page.
                startActivityForResult(intent, 777);

            }else{
                Toast.makeText(getApplication(),getResources().getString(R.string.ace_free_0_times),Toast.LENGTH_LONG).show();
                ApiReportHelper.get().reportEventFlowRunOut();
                AnalyticsHelper.get().reportEventFlowRunOut();
                AppsflyerHelper.get().reportEventFlowRunOut();

                Intent intent = new Intent(getApplication(), AceNewFlowPage.class);
                startActivity(intent);

            }
        }
    }
    private void initNavagationTitle(){
        binding.linNavigationCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //con status
                if(VPNManager.INSTANCE.isVPNActive()){
                    //disconnect
                    AnalyticsHelper.get().reportClickNavDisconnect();
                    AppsflyerHelper.get().reportClickNavDisconnect();
                    ApiReportHelper.get().reportClickNavDisconnect();
                    binding.aceNavigationConbtnAnim.cancelAnimation();
                    // The view model is told about the disconnect with the stored credentials
                    // before VPNManager itself disconnects.
                    homeViewModel.disConnect(
                            AppSettings.INSTANCE.getNick(),
                            AppSettings.INSTANCE.getConvpnadress(),
                            AppSettings.INSTANCE.getConvpnport(),
                            AppSettings.INSTANCE.getPw()
                    );
                    // The controls stay disabled until the disconnect has finished, which blocks a
                    // reconnect tap mid-teardown.
                    binding.conRound.setEnabled(false);
                    binding.linNavigationCon.setEnabled(false);
                    binding.imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);
                    binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
                    binding.imgSuccessBg.setVisibility(View.VISIBLE);
                    SpannableString s = new SpannableString(
                            getResources().getString(R.string.ace_connection_stop));
                    // 12 is in dip because the second argument is true, and the span covers the
                    // whole string.
                    s.setSpan(new AbsoluteSizeSpan(12,true), 0 ,
                            s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvBtnStatus.setText(s);
                    binding.aceNavigationConBtn.setText(R.string.ace_connection_stop);
                    binding.tvNavigationDot.setVisibility(View.GONE);
                    binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
                    binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
                    // This records that the user ended the session rather than the system.
                    AppSettings.INSTANCE.setDisvpntype("user_click_dis");
                    VPNManager.INSTANCE.disconnect();
                }else {
                    // With this country and no easteregg flag, only a dialog is shown and no
                    // connect is attempted.
                    if(!AppSettings.INSTANCE.getEasteregg() && AppSettings.INSTANCE.getCountry()!=null && AppSettings.INSTANCE.getCountry().equals("China")){
                        chinaDialog();
                        return;
                    }
                    // No analytics are reported and no connect starts unless connectAuth passes.
                    if (VPNManager.INSTANCE.connectAuth()){
                        AnalyticsHelper.get().reportClickNavConnect();
                        AppsflyerHelper.get().reportClickNavConnect();
                        ApiReportHelper.get().reportClickNavConnect();
                        clickStartCon();
                    }
                }
            }
        });
    }

    private void setBottomSheetState() {
        paramsBottom = binding.homeNavigation.getLayoutParams();
        // The sheet is sized to the full screen height so it can be dragged open over the whole
        // display.
        paramsBottom.height = getResources().getDisplayMetrics().heightPixels;
        binding.homeNavigation.setLayoutParams(paramsBottom);
        mBehavior = BottomSheetBehavior.from(binding.homeNavigation);

        // The sheet always starts collapsed, whatever state it was left in.
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        binding.homeNavigation.setBehavior(mBehavior);
        if(AppSettings.INSTANCE.getVipState()==0){
            binding.aceNavigationDescribe.setText(getString(R.string.ace_navagation_novip));
            if (!VPNManager.INSTANCE.isVPNActive()){
                binding.aceNavigationConTip.setText(getString(R.string.ace_novip_nocon_tip));
            }else {
                binding.aceNavigationConTip.setText(getString(R.string.ace_novip_con_tip));
            }
            binding.aceNavigationTopTitle.setBackground(getDrawable(R.drawable.ace_navigation_top_bg));
        }else{
            binding.aceNavigationDescribe.setText(getString(R.string.ace_navagation_vip));
            if (!VPNManager.INSTANCE.isVPNActive()){
                binding.aceNavigationConTip.setText(getString(R.string.ace_vip_nocon_tip));
            }else {
                binding.aceNavigationConTip.setText(getString(R.string.ace_vip_con_tip));
            }
            binding.aceNavigationTopTitle.setBackground(getDrawable(R.drawable.ace_navigation_top_vip_bg));
        }

       // Without a network only the no-network view is shown, and the refresh layout is hidden.
       if(!NetUtils.isNetworkConnected(getApplication())){
           binding.includeNowork.setVisibility(View.VISIBLE);
           binding.includeTryAgain.setVisibility(View.GONE);
           binding.layoutRefresh.setVisibility(View.GONE);
           }else {
           binding.includeNowork.setVisibility(View.GONE);
           binding.includeTryAgain.setVisibility(View.GONE);
           binding.layoutRefresh.setVisibility(View.VISIBLE);
           }
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // shrink the list's bottom padding as the sheet opens
                float mRecyclerViewPadding = mPaddingBottomValue * (1 - slideOffset);
                // Padding falls as slideOffset rises. With mPaddingBottomValue 200, an offset of
                // 0.25 gives 150 and an offset of 1 gives 0. Negative offsets below collapsed give
                // more than 200.
                mRecyclerView.setPadding(0, 0, 0, (int) mRecyclerViewPadding);
            }
        });
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        initView();
        AppsflyerHelper.get().reportEvent("enter_home");
        AnalyticsHelper.get().reportEvent("enter_home");
        ApiReportHelper.get().enterHome();
        params = binding.navView.getLayoutParams();
        // Integer division runs first, so a width of 1080 gives 720, and 1081 also gives 720.
        params.width = getResources().getDisplayMetrics().widthPixels / 3 * 2;
        binding.navView.setLayoutParams(params);
        drawview = binding.navView.inflateHeaderView(R.layout.nav_heder_layout);
        Utils.INSTANCE.startSelectOther(this);
        VPNApplication.Companion.getBillingClient().setClickNotiLaunchApp(this::onLaunchApp);
        VPNApplication.Companion.getBillingClient().setOnSelectProductListenerClick(this::onProductList);
        startService(new Intent(this, SuspendwindowService.class));

        // Products are fetched only once an access token exists.
        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            homeViewModel.getPayProductList();
        }

        // hours since the permission guide was last shown
        showPermissonTime=(System.currentTimeMillis()-AppSettings.INSTANCE.getPermisshowtime())/(1000*60*60);
        // The hours value is truncated, so >24 means at least 25 full hours have passed since the
        // last guide.
        if (AppSettings.INSTANCE.getVipState() == 0) {
            // Non-VIP users are checked for three permissions, while VIP users are checked only
            // for battery optimisation. Either way the guide is shown at most 5 times in total.
            if ((!Utils.INSTANCE.commonROMPermissionCheck(this) || !Utils.INSTANCE.appUsagePermissionCheck(this) || !Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) && showPermissonTime>24 && AppSettings.INSTANCE.getPermiscount() <5) {

                // The time and count are stored before the guide opens, so returning here will not
                // show it again within the window.
                AppSettings.INSTANCE.setPermisshowtime(System.currentTimeMillis());
                AppSettings.INSTANCE.setPermiscount(AppSettings.INSTANCE.getPermiscount()+1);
                startActivity(new Intent(this, ActivityPermissionGuidance.class));
            }

        }else{
            if ((!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) && showPermissonTime>24 && AppSettings.INSTANCE.getPermiscount() <5) {
                AppSettings.INSTANCE.setPermisshowtime(System.currentTimeMillis());
                AppSettings.INSTANCE.setPermiscount(AppSettings.INSTANCE.getPermiscount()+1);

                startActivity(new Intent(this, ActivityPermissionGuidance.class));
            }
        }
    }
}
