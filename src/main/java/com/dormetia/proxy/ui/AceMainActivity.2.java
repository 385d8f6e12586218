package com.dormetia.proxy.ui;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.GetIp;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.adapter.NavigationNodeListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;

import de.blinkt.openvpn.core.OpenVPNService;
import java.util.List;

public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {

    HomeViewModel homeViewModel;

    private BottomSheetBehavior<RelativeLayout> mBehavior;

    private boolean aceUpdateSelectTwo;

    //导航列表
    private NavigationNodeListAdapter navigationNodeListAdapter;

    private List<NavigationDataModel> navigationDataList;
    private RecyclerViewReal mRecyclerView;
    private BottomSheetBehavior bottomSheetBehavior;
    private int navigationPosition;

    private int mPaddingBottomValue;

    //是否正在连接服务器
    private boolean serverConnecting;

    //上一次点击的位置
    private int lastPostion;

    private Boolean vpnConnecting;
    private boolean isAutoConDownTime;
    private boolean isNavigationConVpn;
    private String navigationShowSource;
    private int countNum;
    private boolean successOneTime;
    private int retry_5s_Time;
    private int retryTimes;

    /**
     * Builds the navigation grid, its click handling and the bottom sheet around it. mBehavior
     * must be set before the posted height task runs, or getPeekHeight throws. navigationDataList
     * is read at layout and click time, not copied.
     */
    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An entry with a non-empty title is a header spanning all 3 columns; every other
                // entry takes one cell, so nodes sit three to a row.
                return !TextUtils.isEmpty(navigationDataList.get(position).getTitle()) ? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        navigationNodeListAdapter = new NavigationNodeListAdapter(this, this);
        navigationNodeListAdapter.setProductList(navigationDataList);
        mRecyclerView.setAdapter(navigationNodeListAdapter);

        navigationNodeListAdapter.setmClickListener(new NavigationNodeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While a server connection is in progress, taps only show a toast; selection and
                // server stay unchanged.
                if (!serverConnecting) {
                    AnalyticsHelper.get().reportClickNavSite(navigationDataList.get(position).getWebId() + "");
                    AppsflyerHelper.get().reportClickNavSite(navigationDataList.get(position).getWebId() + "");
                    ApiReportHelper.get().reportClickNavSite(navigationDataList.get(position).getWebId() + "");

                    // A non-VIP user (state 0) tapping a paid entry (pay 1) goes to the product
                    // list. Nothing is selected and the VPN is left alone.
                    if (AppSettings.INSTANCE.getVipState() == 0 && navigationDataList.get(position).getPay() == 1) {
                        Intent intent = new Intent(getApplication(), ProductListActivity.class);
                        intent.putExtra("referrer", "navigation_ispay");
                        startActivity(intent);
                    } else {
                        // The chosen node becomes the selected server before the connected or
                        // disconnected branch runs, so both branches see it.
                        navigationPosition = position;
                        VPNConfig.INSTANCE.setSelectServer(navigationDataList.get(position).getNode().getAppNodeId());
                        aceUpdateSelectTwo = false;
                        updateHomeServer();
                        //没有连接才开始连接
                        if (VPNManager.INSTANCE.isVPNActive() == false) {
                            navigationNodeListAdapter.select(position);
                            lastPostion = position;
                            // For country "China" without the easter egg flag, only the carrier
                            // dialog is shown and the connect is skipped.
                            if (!AppSettings.INSTANCE.getEasteregg() && !TextUtils.isEmpty(AppSettings.INSTANCE.getCountry()) && AppSettings.INSTANCE.getCountry().equals("China")) {
                                //弹出中国运营商提示框
                                chinaDialog();
                                return;
                            }
                            if (VPNManager.INSTANCE.connectNavigationAuth()) {
                                //开始连接服务器
                                navigationConnectStart();
                            }
                        }
                        //已连接，直接更换服务器进行连接
                        else if (VPNManager.INSTANCE.isVPNActive() == true && lastPostion != position) {
                            navigationNodeListAdapter.select(position);
                            lastPostion = position;
                            isAutoConDownTime = true;
                            // The disconnect is reported with the old connection's address and
                            // port, so it must run before the tunnel is torn down. The two type
                            // strings are stored before disconnect and reconnect so both are
                            // tagged as a node change.
                            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
                            AppSettings.INSTANCE.setDisvpntype("check_out_node_dis");
                            AppSettings.INSTANCE.setUsercontype("change_node_con");
                            VPNManager.INSTANCE.disconnect();
                            // The management interface can be null when the OpenVPN service is not
                            // running.
                            if (OpenVPNService.getManagement() != null) {
                                OpenVPNService.getManagement().stopVPN(false);
                            }
                            if (AppSettings.INSTANCE.getVipState() == 1) {
                                // Connect controls stay disabled for the switch so a second tap
                                // cannot start a parallel connect.
                                binding.conRound.setEnabled(false);
                                binding.linNavigationCon.setEnabled(false);
                                vpnConnecting = true;
                                AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                                // The host IP is stored as gateway even offline. Only the first
                                // connect step needs a network; the delayed retry below starts
                                // either way.
                                if (NetUtils.isNetworkConnected(getApplication())) {
                                    startConnectFirst();
                                }

                                //直接开始连接
                                new CountDownTimer(1000, 500) {
                                    @Override
                                    public void onTick(long l) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Retry counters reset on every node switch, so each new
                                        // target starts at attempt 0.
                                        successOneTime = false;
                                        retryTimes = 0;
                                        retry_5s_Time = 0;
                                        isNavigationConVpn = true;
                                        // lastPostion is read when the timer fires, not when it
                                        // was started, so a later tap within that second changes
                                        // the node used.
                                        conNode_5s_Retry(navigationDataList.get(lastPostion).getNode().getAppNodeId(), 0);
                                    }
                                }.start();
                            } else {
                                // Non-VIP users reconnect only while remaining flow is non-zero;
                                // this path matches the VIP path above.
                                if (AppSettings.INSTANCE.getUserRemainFlow() != 0) {
                                    binding.conRound.setEnabled(false);
                                    binding.linNavigationCon.setEnabled(false);
                                    vpnConnecting = true;
                                    AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                                    if (NetUtils.isNetworkConnected(getApplication())) {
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
                                            isNavigationConVpn = true;
                                            conNode_5s_Retry(navigationDataList.get(lastPostion).getNode().getAppNodeId(), 0);
                                        }
                                    }.start();
                                } else {
                                    // Out of flow: auto-reconnect is cancelled and the user is
                                    // sent to claim flow (result code 777) or, if already claimed,
                                    // told it ran out.
                                    isAutoConDownTime = false;
                                    if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                                        Intent intent = new Intent(getApplication(), AceSuccessFlowPage.class);
                                        startActivityForResult(intent, 777);
                                    } else {
                                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_free_0_times), Toast.LENGTH_LONG).show();
                                        ApiReportHelper.get().reportEventFlowRunOut();
                                        AnalyticsHelper.get().reportEventFlowRunOut();
                                        AppsflyerHelper.get().reportEventFlowRunOut();
                                        Intent intent = new Intent(getApplication(), AceNewFlowPage.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                        //已连接，导航节点webview
                        else if (VPNManager.INSTANCE.isVPNActive() == true && lastPostion == position) {
                            if (!TextUtils.isEmpty(navigationDataList.get(position).getBundleWeb())) {
                                Intent intent = new Intent(getApplication(), WebViewActivity.class);
                                intent.putExtra("weburl", navigationDataList.get(position).getBundleWeb());
                                intent.putExtra("webtitle", navigationDataList.get(position).getWebTitle());
                                intent.putExtra("webid", navigationDataList.get(position).getWebId() + "");
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_server_connecting_tip), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Posted so the sheet has been laid out and has a real height. Padding equals sheet height
        // minus peek height, e.g. 900 - 240 = 660 px, so the last rows can scroll clear.
        binding.homeNavigation.post(new Runnable() {
            @Override
            public void run() {
                int height = binding.homeNavigation.getHeight();
                //重新设置RecycleView的paddingButtem让其不被遮挡
                mPaddingBottomValue = height - mBehavior.getPeekHeight();
                mRecyclerView.setPadding(0, 0, 0, mPaddingBottomValue);
            }
        });
        //获得BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.homeNavigation);
        // Sets the arrow to match the sheet's starting state: the animated arrow when collapsed,
        // the static one otherwise.
        if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED) {
            binding.aceNavigationArrow.setVisibility(View.GONE);
            binding.aceNavigationSrrowAnim.setVisibility(View.VISIBLE);
            binding.aceNavigationSrrowAnim.cancelAnimation();
            binding.aceNavigationSrrowAnim.setAnimation("navigation_arrow.json");
            binding.aceNavigationSrrowAnim.playAnimation();

        } else {
            binding.aceNavigationArrow.setVisibility(View.VISIBLE);
            binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
            binding.aceNavigationSrrowAnim.cancelAnimation();

        }

        // 设置状态改变监听
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                LogUtils.e("bottomSheetBehavior>>" + i);
                // While expanded, the controls under the sheet are not clickable so taps cannot
                // reach them.
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    /**
                     * 禁用掉con按钮和省图标
                     */
                    binding.conRound.setClickable(false);
                    binding.tvTimesBtn.setClickable(false);
                    binding.conVipNext.setClickable(false);
                    binding.conSelectCountry.setClickable(false);
                    // countNum is reset on every collapse, so the show event is reported once per
                    // opening even if EXPANDED fires again. The source defaults to "manual" when
                    // nothing set it.
                    if (countNum == 0) {
                        if (TextUtils.isEmpty(navigationShowSource)) {
                            navigationShowSource = "manual";
                        }
                        AnalyticsHelper.get().reportShowNavSource(navigationShowSource);
                        AppsflyerHelper.get().reportShowNavSource(navigationShowSource);
                        ApiReportHelper.get().reportShowNavSource(navigationShowSource);
                    }
                    countNum++;
                    binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                    // The list is refreshed and the texts match VIP state and connection state,
                    // because both can change while the sheet is closed.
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
                } else if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                    /**
                     * 恢复con按钮和省图标的点击
                     */
                    binding.conRound.setClickable(true);
                    binding.tvTimesBtn.setClickable(true);
                    binding.conVipNext.setClickable(true);
                    binding.conSelectCountry.setClickable(true);
                    // Allows the next expansion to report its show event.
                    countNum = 0;
                    binding.aceNavigationArrow.setVisibility(View.GONE);
                    binding.aceNavigationSrrowAnim.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    binding.aceNavigationSrrowAnim.setAnimation("navigation_arrow.json");
                    binding.aceNavigationSrrowAnim.playAnimation();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        binding.aceNavigationSrrowAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animated arrow only opens the sheet; the state callback then runs its own
                // texts and reporting. When the sheet is not collapsed it just resets the arrow
                // icons.
                if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED) {
                    navigationNodeListAdapter.notifyDataSetChanged();
                    // Every open started by this arrow is reported as manual, replacing any
                    // earlier source.
                    navigationShowSource = "manual";
                    binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    bottomSheetBehavior.setState(bottomSheetBehavior.STATE_EXPANDED);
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
                } else {
                    binding.aceNavigationArrow.setVisibility(View.GONE);
                    binding.aceNavigationSrrowAnim.setVisibility(View.VISIBLE);
                    binding.aceNavigationSrrowAnim.cancelAnimation();
                    binding.aceNavigationSrrowAnim.setAnimation("navigation_arrow.json");
                    binding.aceNavigationSrrowAnim.playAnimation();

                }
            }
        });
        binding.aceNavigationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static arrow always collapses the sheet; the callback restores clickability.
                bottomSheetBehavior.setState(bottomSheetBehavior.STATE_COLLAPSED);
                binding.aceNavigationArrow.setVisibility(View.GONE);
                binding.aceNavigationSrrowAnim.setVisibility(View.VISIBLE);
                binding.aceNavigationSrrowAnim.cancelAnimation();
                binding.aceNavigationSrrowAnim.setAnimation("navigation_arrow.json");
                binding.aceNavigationSrrowAnim.playAnimation();
            }
        });

        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the list again using the stored push ad type and
                // origin.
                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(), AppSettings.INSTANCE.getPushOrigin());
            }
        });
        initNavagationTitle();
    }

}
