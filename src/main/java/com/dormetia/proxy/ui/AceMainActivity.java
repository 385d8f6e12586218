/*
 * Runs the home screen's VPN session. A tap on the round button, a navigation-sheet item, the
 * sheet's connect button or a node-list result sets the busy UI in startConnectFirst and asks
 * HomeViewModel for node credentials through conNode_5s_Retry. The observer of
 * getConnectServiceNodeData stores those credentials in AppSettings, calls linkVpnRetry to start
 * VPNManager and starts the 30 s MyCount timeout. VPNManager then answers through onConnected,
 * onDisconnect and onFailed, which update the UI and send analytics. Flags such as
 * serverConnecting, vpnConnecting, isAutoConDownTime, linkErrorDis and linkVpnThread carry state
 * between these steps. setupView must run before setupData, whose observers use the HomeViewModel
 * that setupView creates.
 */
package com.dormetia.proxy.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.bumptech.glide.Glide;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.ErrorCode;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.FlowCardModel;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.model.NavigationItemDataModel;
import com.dormetia.base.model.OperationModelData;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.net.TrafficListener;
import com.dormetia.base.net.TrafficManager;
import com.dormetia.base.room.Room;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.AppUtils;
import com.dormetia.base.utils.DescCountTime;
import com.dormetia.base.utils.DisconnectRecevier;
import com.dormetia.base.utils.GetIp;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.base.views.RoundImageView;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.adapter.NavigationNodeListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.ui.fragment.ViewPageActivity;
import com.dormetia.proxy.util.FirebaseUtils;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.SuspendwindowService;
import com.dormetia.proxy.util.TimeUtils;
import com.dormetia.proxy.util.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.messaging.FirebaseMessaging;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

//新版首页
/**
 * Home screen that drives VPN connect and disconnect both from the main controls and from the
 * bottom navigation sheet. It also registers the billing callbacks and may open the permission
 * guide on entry.
 *
 * Main screen that shows the VPN connection state, the navigation bottom sheet and the new-user
 * gift countdown, and routes stored push actions to other screens.
 *
 * The home screen shows connection state, VIP or free-flow status, and live traffic speed. It also
 * sends cached user behavior data and routes deep links and push actions.
 *
 * Main screen that owns the connect button, server selection, the auto-disconnect timer and
 * batched user-behaviour reporting. It also receives VPN, dialog and Google Play callbacks.
 *
 * Main screen. Loads navigation, flow balance, server list, products and login state through
 * HomeViewModel, and runs the VPN connect flow with timed retries.
 *
 * Main View
 *
 * Home screen of the app: it owns the connect button, the node picked in the node list, the side
 * drawer and the recharge guide dialog, and it reacts to VPN connect events and Google Play
 * results.
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {
    /**
     * Spin animation for imgSpin. onPause cancels it, and onResume restarts this same instance,
     * loading a new one only when the field is still null.
     */
    Animation rotate = null;
    Animation roundRotate;
    /**
     * Created in setupView before initView runs. Every request, and every LiveData observed in
     * setupData, goes through it, so no method here may run before setupView has assigned it.
     */
    HomeViewModel homeViewModel;
    /**
     * Drawer width params. setupView sets the width to two thirds of the screen width using
     * integer math, so 1080 px gives 1080 / 3 * 2 = 720, and 1081 px also gives 720.
     */
    private ViewGroup.LayoutParams params;
    //--------------------Navigation------------------------------//
    private ViewGroup.LayoutParams paramsBottom;
    /**
     * Drives the animated dots after the connecting label. The old animator is cancelled before
     * each new one is made, and onConnected, onFailed, the node-error path and MyCount.onFinish
     * cancel it to stop the dots.
     */
    private ValueAnimator valueAnimator;
    /**
     * Bottom padding given to the list while the sheet is collapsed: sheet height minus peek
     * height, set once after layout by initRecycleView and scaled down by onSlide as the sheet
     * opens. A 2000 px sheet with a 300 px peek gives 1700.
     */
    private int mPaddingBottomValue;
    private RecyclerViewReal mRecyclerView;
    /**
     * Behavior of the navigation sheet as set up in setBottomSheetState. Its peek height feeds
     * mPaddingBottomValue, and its onSlide callback adjusts the list padding.
     */
    private BottomSheetBehavior<RelativeLayout> mBehavior;

    /**
     * Behavior taken from the same sheet view in initRecycleView. Expand and collapse calls, arrow
     * visibility and the state checks in linkToPage, conSuccessGuide and onActivityResult use this
     * field, so it must be set before any of them run.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    //导航列表
    private NavigationNodeListAdapter navigationNodeListAdapter;

    /**
     * Server shown on the home card and used for connects from the round and sheet buttons. Only
     * updateSelectServerView assigns it. While it is null, a tap on the round button fetches a
     * server list or a token instead of connecting.
     */
    CountryServerNodeModel mCurrentSelectServer;
    /**
     * Node returned by the node list for request code 888. The delayed connect timers read it when
     * they fire, not when they are started.
     */
    private CountryServerNodeModel mSelectServer;

    /**
     * Number of quick repeat taps on the version label counted by clickStyle. Reaching five turns
     * on the easter egg flag.
     */
    private int clickCounts;
    /**
     * Gift-package countdown built by newUserDownTime. onPause cancels it and sets it to null, so
     * only a later newUserDownTime call builds a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * One dialog reused for every prompt. The int passed to show (1 for the success prompt, 2 for
     * the failure prompt, 3 for the China notice) comes back in onBtnClick.
     */
    private GuideRechargeDialog guideRechargeDialog;


    /**
     * 30 s connect timeout started by startConnectCountdown after the first node response.
     * onConnected, the normal branch of onDisconnect, onFailed, the node-error path and onDestroy
     * cancel it.
     */
    private MyCount myCount;


    /**
     * Two-hour timer that disconnects free users. onConnected starts it when flow remains;
     * onDisconnect, both connect starters and onDestroy cancel it and set it to null.
     */
    private MyTwoHourCount myTwoHourCount;

    /**
     * Loading dialog shown while the server list or token loads. The country-list observer and the
     * token-error branch dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Receives (true, navigationPosition) after connect success, failure and timeout. Those calls
     * do not check for null, so setOnConnectStateListener must be called before any connect
     * outcome arrives.
     */
    private OnConnectStateListener onConnectStateListener;
    private final String NOTIFICATION_BUTTON1_CLICK = "notification_button1_click";
    private final String NOTIFICATION_BUTTON2_CLICK = "notification_button2_click";
    private final String NOTIFICATION = "notification";
    private final String NOTIFICATION_CLICK = "notification_click";
    /**
     * Time of the last counted tap for clickStyle. 0 means no tap has been counted yet, which
     * makes the next tap start a new sequence.
     */
    private long time;
    /**
     * Whole seconds left on the 30 s connect timeout, written by MyCount.onTick. 12 400 ms left
     * gives 12.
     */
    private long timeCon;
    /**
     * Registered for the three notification button actions in initView and unregistered in
     * onDestroy.
     */
    private DisconnectRecevier disconnectReceiver = new DisconnectRecevier();
    /**
     * Set when a node request fails with a token error and no email is stored. The token observer
     * then clears it and sends the node request again for mCurrentSelectServer.
     */
    private Boolean reLogin = false;
    /**
     * True from the start of a connect until onConnected handles it. When it is false, onConnected
     * only updates status texts and skips the retry cancel, timers and success animations.
     */
    private Boolean vpnConnecting = false;   // vpn正在链接flag
    /**
     * Handler of the most recent conNode_5s_Retry call. Each call replaces it, so removeCallbacks
     * only reaches the runnable posted by the latest call.
     */
    Handler handler;
    /**
     * Handler from the latest rotationFlow call. It is used to stop the 60 s flow polling on
     * disconnect, on flow run-out and at the two-hour timeout.
     */
    Handler handlerFlow;
    /**
     * Four frames for the connecting dots. The animator's value runs 0 to 4 and is taken modulo 4,
     * so 4 shows the same frame as 0.
     */
    private String[] scoreText = new String[]{"   ", ".  ", ".. ", "..."};
    /**
     * Milliseconds left on the gift countdown, computed in newUserDownTime and set to 0 when the
     * countdown finishes.
     */
    private long countDownTimeLeft;
    /**
     * Set while switching to another node disconnects the active VPN.
     */
    private boolean isAutoConDownTime = false;
    //是否正在连接服务器
    private boolean serverConnecting = false; //正在链接中，禁止点击

    /**
     * Gate for updateSelectServerView: once it is true, further calls return at once. Callers that
     * mean to change the card (node list result, navigation tap, new country list, initView) set
     * it back to false first.
     */
    private boolean aceUpdateSelectTwo = false;
    /**
     * Makes onFailed report and prompt at most once per connect. clickStartCon, autoConnStart and
     * a node-list result clear it when a new attempt starts.
     */
    private boolean linkVPNonFail = false;
    /**
     * Makes onDisconnect send its disconnect reports at most once, until a new connect clears it.
     */
    private boolean linkVPNtimeoutdis = false;
    /**
     * Whole seconds since the last successful behaviour report. A cached batch is only sent when
     * this is over 10, so 9.9 s (stored as 9) waits and 11 s sends.
     */
    long reportTimeInterval = 0;
    /**
     * True while a behaviour batch is in flight, so a second send cannot start. The report
     * observer clears it on success and on error.
     */
    private boolean isReportUserData = false;
    /**
     * Batch being sent. On success the observer clears it; on error its entries are added back to
     * the list that AppSettings.getDataList returns.
     */
    private List<ReportUserBehaviorEventBody> reportList = new ArrayList<>();
    /**
     * Whole hours since the permission guide was last shown, computed in setupView.
     */
    private long showPermissionTime = 0;

    /**
     * Node id and smart type of the latest conNode_5s_Retry call. runnable and the error path
     * reuse them for the next request of the same attempt.
     */
    private int mAppNodeId;
    private int mSmartType;


    /**
     * Set by onSubMainResult when the first purchase is auto-renewing and either not acknowledged,
     * or acknowledged with a stored order id that is not saved. newUserDownTime shows nothing for
     * free users while it is true.
     */
    private boolean notVerifiedOrder = false;

    /**
     * Daily flow cards rebuilt from each flow detail response and written to Room.
     */
    private List<FlowCardModel> flowCardModelList = new ArrayList<>();
    /**
     * Products from the server. The product observer replaces them, and onProductList overwrites
     * their prices with the store's prices.
     */
    private List<PayProductModel> mPayProductList = new ArrayList<>();
    // 导航数据源
    private List<NavigationDataModel> navigationDataList = new ArrayList<>();
    //上一次点击的位置
    private int lastPosition = -1;
    /**
     * Index of the navigation item whose connect is running. conSuccessGuide and the connect-state
     * listener use it, so it must be a valid index into navigationDataList when they run.
     */
    private int navigationPosition = 0;
    /**
     * True when the current connect came from the navigation sheet. conSuccessGuide reads and
     * clears it, and a round-button tap sets it false.
     */
    private boolean isNavigationConVpn = false;
    /**
     * Source sent with the sheet-shown report: manual, push, deeplink, sign or connect. The
     * expanded-state callback fills in manual when it is empty.
     */
    private String navigationShowSource = "";
    //取消连接
    private Boolean vpnConnectCancel = false;
    /**
     * Expanded-state callbacks since the last collapse. The shown report is sent only when it is
     * 0, so repeated expanded events send a single report.
     */
    private int countNum = 0;
    /**
     * When true, linkVpnRetry stops calling connect and onFailed is allowed to act. onConnected
     * and the third linkVpnRetry call set it; the node observer clears it before starting retries.
     */
    private boolean linkVpnThread = false;
    /**
     * False while linkVpnRetry may still reconnect, so onDisconnect returns early instead of
     * drawing the idle state. onConnected sets it true, so a later user disconnect resets the UI.
     */
    private boolean linkErrorDis = true;
    /**
     * Calls to linkVpnRetry in this attempt, held at 2 once the retries end. It is sent with the
     * success, failure and timeout reports.
     */
    private int linkVpnRetryTimes = 0;
    /**
     * Posted by linkVpnRetry 10 s after each connect try to make the next one.
     */
    Runnable vpnRunnable = new Runnable() {
        @Override
        public void run() {
            linkVpnRetry();
        }
    };
    /**
     * Handler of the latest linkVpnRetry call; onConnected, onFailed, the third retry and
     * onDestroy cancel vpnRunnable through it.
     */
    Handler linkVpnHandler;

    /**
     * Lets the node observer act on only the first successful response of an attempt, since the 5
     * s timer may have sent more requests. Every connect start sets it back to false.
     */
    private boolean successOneTime = false;
    /**
     * Node-request errors in the current attempt. The fourth error ends the attempt and resets the
     * connect UI.
     */
    private int retry_5s_Time = 0;
    /**
     * Retry count for the node request; clamped to 4 before reporting.
     *
     * retryTimes and retry_5s_Time are set back to 0 right before every conNode_5s_Retry call
     * started from this class.
     */
    private int retryTimes = 0;
    /**
     * Posted 5 s after each node request. It sends the next request with the stored node id and
     * smart type.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            conNode_5s_Retry(mAppNodeId, mSmartType);
        }
    };

    /**
     * Drawer header inflated in setupView. initNavView looks up the header views in it on every
     * resume, so setupView must have run first.
     */
    private View drawview = null;
    private ImageView user_pic = null;
    private TextView tv_sign_in = null;
    private TextView tv_version = null;
    private ImageView header_vip_img = null;
    private RelativeLayout re_bug_vip = null;
    private TextView tv_vip_info = null;
    private TextView tv_vip_go = null;
    private TextView tv_vip_date = null;
    private TextView tv_vip_next = null;
    private RoundImageView img_header = null;
    private TextView tv_hello = null;

    /**
     * Posted 60 s after each rotationFlow call. It calls rotationFlow again, so polling continues
     * until handlerFlow's callbacks are removed.
     */
    Runnable runnableFlow = new Runnable() {
        @Override
        public void run() {
            rotationFlow();
        }
    };

    /**
     * Loads the node for the stored selection id. A found node fills the home card; a null result
     * falls back to updateSelectServer and its fast list. Each call registers an observer on the
     * returned LiveData, bound to this activity's lifecycle.
     */
    private void updateHomeServer() {
        homeViewModel.getSelectServer(VPNConfig.INSTANCE.getSelectServer()).observe(this, new Observer<CountryServerNodeModel>() {
            @Override
            public void onChanged(CountryServerNodeModel model) {
                if (model != null) {
                    updateSelectServerView(model);
                } else {
                    updateSelectServer();
                }
            }
        });
    }

    /**
     * Session limit for free users. onConnected creates it with 2 h and a 60 s tick; onTick does
     * nothing and only onFinish does work.
     */
    class MyTwoHourCount extends CountDownTimer {
        //millisInFuture 总时长     countDownInterval  间隔

        public MyTwoHourCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // The disconnect reason is stored before the server is told and before the VPN is
            // stopped, and flow polling is stopped in between.
            AppSettings.INSTANCE.setDisvpntype("two_hour_dis");
            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnaddress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
            if (handlerFlow != null) {
                handlerFlow.removeCallbacks(runnableFlow);
            }
            VPNManager.INSTANCE.disconnect();
        }
    }

    /**
     * Callback to the owner of the navigation list with a state flag and the navigation position.
     * This class passes true after success, failure and timeout alike.
     */
    public interface OnConnectStateListener {
        void onConnectState(Boolean state, int position);

    }

    /**
     * Builds the navigation grid and wires the sheet controls. linkToPage calls it again for the
     * navigation action, and each extra call makes a new adapter, a new item click listener and
     * another sheet state callback.
     */
    private void initRecycleView() {
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // Three columns per row; getSpanSize below decides how many of them each item takes.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items with a title are group headers spanning all 3 columns; others take 1. For
                // [header, a, b, c, d] the rows are header, then a b c, then d.
                return !TextUtils.isEmpty(navigationDataList.get(position).getTitle()) ? 3 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        navigationNodeListAdapter = new NavigationNodeListAdapter(this, this);
        navigationNodeListAdapter.setNavigationList(navigationDataList);
        mRecyclerView.setAdapter(navigationNodeListAdapter);

        // Item tap. Depending on VIP state, the item's pay flag and whether the VPN is up, it
        // opens the product list, starts a connect, switches nodes, or opens the item's web page.
        navigationNodeListAdapter.setmClickListener(new NavigationNodeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are refused while a node request or connect runs, and a toast says so.
                if (!serverConnecting) {
                    // The tapped item's web id goes to each of the three reporters before anything
                    // else happens.
                    AnalyticsHelper.get().reportClickNavSite(navigationDataList.get(position).getWebId() + "");
                    AppsflyerHelper.get().reportClickNavSite(navigationDataList.get(position).getWebId() + "");
                    ApiReportHelper.get().reportClickNavSite(navigationDataList.get(position).getWebId() + "");

                    // Free user on a paid item: only the product list opens. Selection and VPN
                    // state stay as they were.
                    if (AppSettings.INSTANCE.getVipState() == 0 && navigationDataList.get(position).getPay() == 1) {
                        Intent intent = new Intent(getApplication(), ProductListActivity.class);
                        intent.putExtra("referrer", "navigation_ispay");
                        startActivity(intent);
                    } else {
                        // Remembers the item, saves its node as the selected server, and resets
                        // the card gate so updateHomeServer can redraw the card.
                        navigationPosition = position;
                        VPNConfig.INSTANCE.setSelectServer(navigationDataList.get(position).getNode().getAppNodeId());
                        aceUpdateSelectTwo = false;
                        updateHomeServer();
                        //没有连接才开始连接
                        if (VPNManager.INSTANCE.isVPNActive() == false) {
                            // Not connected: the item is selected and a connect starts through
                            // navigationConnectStart, which reads lastPosition.
                            navigationNodeListAdapter.select(position);
                            lastPosition = position;
                            // With the easter egg off and the stored country equal to China, the
                            // type 3 dialog opens and no connect starts; the item stays selected.
                            if (!AppSettings.INSTANCE.getEasteregg() && !TextUtils.isEmpty(AppSettings.INSTANCE.getCountry()) && AppSettings.INSTANCE.getCountry().equals("China")) {
                                //弹出中国运营商提示框
                                chinaDialog();
                                return;
                            }
                            // connectNavigationAuth decides whether to connect now; when it
                            // returns false nothing starts here. A later result with request code
                            // 555 also leads to navigationConnectStart.
                            if (VPNManager.INSTANCE.connectNavigationAuth()) {
                                //开始连接服务器
                                navigationConnectStart();
                            }
                        }
                        //已连接，直接更换服务器进行连接
                        else if (VPNManager.INSTANCE.isVPNActive() == true && lastPosition != position) {
                            // Connected and a different item tapped: the VPN is disconnected and
                            // then reconnected to the new node.
                            navigationNodeListAdapter.select(position);
                            lastPosition = position;
                            // Makes onDisconnect show the connecting state, not the idle state,
                            // while the node switches.
                            isAutoConDownTime = true;
                            // The server is told about the disconnect first; then the reasons are
                            // stored and the local VPN and any OpenVPN management are stopped.
                            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnaddress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
                            AppSettings.INSTANCE.setDisvpntype("check_out_node_dis");
                            AppSettings.INSTANCE.setUsercontype("change_node_con");
                            VPNManager.INSTANCE.disconnect();
                            if (OpenVPNService.getManagement() != null) {
                                OpenVPNService.getManagement().stopVPN(false);
                            }
                            // VIP users reconnect at once; free users reconnect only when flow
                            // remains.
                            if (AppSettings.INSTANCE.getVipState() == 1) {
                                binding.conRound.setEnabled(false);
                                binding.linNavigationCon.setEnabled(false);
                                vpnConnecting = true;
                                // Stores the current local IP as the device gateway before the new
                                // connect.
                                AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                                // Without network the busy animation is skipped, though the
                                // buttons stay disabled and the delayed node request still runs.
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
                                        // Zeroing the counters makes conNode_5s_Retry begin a
                                        // fresh attempt, clearing the stored node fields and
                                        // stamping a new start time.
                                        successOneTime = false;
                                        retryTimes = 0;
                                        retry_5s_Time = 0;
                                        isNavigationConVpn = true;
                                        // lastPosition is read when the timer fires, not when it
                                        // was started, so a later tap within that second changes
                                        // the node used.
                                        conNode_5s_Retry(navigationDataList.get(lastPosition).getNode().getAppNodeId(), 0);
                                    }
                                }.start();
                            } else {
                                // Free user with flow left: the same steps as the VIP branch.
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
                                            conNode_5s_Retry(navigationDataList.get(lastPosition).getNode().getAppNodeId(), 0);
                                        }
                                    }.start();
                                } else {
                                    // No flow left: the VPN was already stopped above, so the
                                    // switch flag is cleared and onDisconnect takes its normal
                                    // idle path.
                                    isAutoConDownTime = false;
                                    // Receive state 0 opens the sign page for result 777.
                                    // Otherwise a toast, the run-out reports and the flow page
                                    // follow.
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
                        else if (VPNManager.INSTANCE.isVPNActive() == true && lastPosition == position) {
                            // Connected and the same item tapped again: its web page opens when
                            // bundleWeb is set, with title and web id; otherwise nothing happens.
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

        // Runs after layout, when the sheet has a real height. mBehavior was set by
        // setBottomSheetState, which initView calls before this method.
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
        // Initial arrow: a collapsed sheet shows the looping arrow animation; any other state
        // shows the static arrow.
        if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED) {
            binding.aceNavigationArrow.setVisibility(View.GONE);
            binding.aceNavigationSrrowAnim.setVisibility(View.VISIBLE);
            binding.aceNavigationSrrowAnim.cancelAnimation();
            // The animation is cancelled and reloaded from navigation_arrow.json before it plays;
            // the same steps recur wherever the sheet collapses.
            binding.aceNavigationSrrowAnim.setAnimation("navigation_arrow.json");
            binding.aceNavigationSrrowAnim.playAnimation();

        } else {
            binding.aceNavigationArrow.setVisibility(View.VISIBLE);
            binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
            binding.aceNavigationSrrowAnim.cancelAnimation();

        }

        // 设置状态改变监听
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Expanded disables the main controls and updates the header texts; collapsed restores
            // them and the looping arrow; other states do nothing here.
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                LogUtils.e("bottomSheetBehavior>>" + i);
                if (i == BottomSheetBehavior.STATE_EXPANDED) {
                    /**
                     * 禁用掉con按钮和省图标
                     */
                    binding.conRound.setClickable(false);
                    binding.tvTimesBtn.setClickable(false);
                    binding.conVipNext.setClickable(false);
                    binding.conSelectCountry.setClickable(false);
                    // Only the first expanded event after a collapse sends the shown report to the
                    // three reporters.
                    if (countNum == 0) {
                        // A source already set by push, deeplink, sign or connect is kept; with
                        // none, the open counts as manual.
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
                    // Header texts depend on VIP state and on whether the VPN is up. The same
                    // block runs for the arrow tap, in onResume and in setBottomSheetState.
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
                    // Reset so the next expansion is reported again.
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
        // Tap on the looping arrow. A collapsed sheet is refreshed, marked manual and opened; in
        // any other state only the arrow visuals reset and the sheet stays where it is.
        binding.aceNavigationSrrowAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_COLLAPSED) {
                    navigationNodeListAdapter.notifyDataSetChanged();
                    // Overwrites any source set before, so this open reports manual when the
                    // expanded callback fires.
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
        // Static arrow tap collapses the sheet; the collapsed callback then repeats the same arrow
        // reset.
        binding.aceNavigationArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(bottomSheetBehavior.STATE_COLLAPSED);
                binding.aceNavigationArrow.setVisibility(View.GONE);
                binding.aceNavigationSrrowAnim.setVisibility(View.VISIBLE);
                binding.aceNavigationSrrowAnim.cancelAnimation();
                binding.aceNavigationSrrowAnim.setAnimation("navigation_arrow.json");
                binding.aceNavigationSrrowAnim.playAnimation();
            }
        });

        // Pull to refresh reloads the list with the stored ad type and origin; the list observer
        // ends the spinner on success or error.
        binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(), AppSettings.INSTANCE.getPushOrigin());
            }
        });
        initNavigationTitle();
    }
    /**
     * Starts a connect to navigationDataList[lastPosition]. VIP users and free users with flow get
     * the busy UI and the first node request at once; free users without flow are sent to the sign
     * or flow page.
     */
    private void navigationConnectStart() {
        if (AppSettings.INSTANCE.getVipState() == 1) {
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            vpnConnecting = true;
            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
            if (NetUtils.isNetworkConnected(getApplication())) {
                startConnectFirst();
            }
            // Zeroed so conNode_5s_Retry treats this as a new attempt.
            successOneTime = false;
            retryTimes = 0;
            retry_5s_Time = 0;
            // Marks the connect as coming from the sheet, so conSuccessGuide opens the item's
            // target after success.
            isNavigationConVpn = true;
            // lastPosition must be a valid index into navigationDataList, or this throws.
            conNode_5s_Retry(navigationDataList.get(lastPosition).getNode().getAppNodeId(), 0);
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
            conNode_5s_Retry(navigationDataList.get(lastPosition).getNode().getAppNodeId(), 0);
        }else {
            // No flow: clears the switch flag and routes by receive state, as the item tap does.
            isAutoConDownTime = false;
            if(AppSettings.INSTANCE.getUserReceiveState()==0){
                Intent intent = new Intent(getApplication(), AceSuccessFlowPage.class);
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
    /**
     * Sheet connect button. When the VPN is up it disconnects; otherwise it runs the China check
     * and connectAuth, then clickStartCon.
     */
    private void initNavigationTitle(){
        binding.linNavigationCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //con status
                if(VPNManager.INSTANCE.isVPNActive()){
                    //disconnect
                    AnalyticsHelper.get().reportClickNavDisconnect();
                    AppsflyerHelper.get().reportClickNavDisconnect();
                    ApiReportHelper.get().reportClickNavDisconnect();
                    // Stops the loading animation on the sheet button before the stop state is
                    // drawn.
                    binding.aceNavigationConbtnAnim.cancelAnimation();
                    // The server is told first. The buttons stay disabled until the normal branch
                    // of onDisconnect enables them again.
                    homeViewModel.disConnect(
                            AppSettings.INSTANCE.getNick(),
                            AppSettings.INSTANCE.getConvpnaddress(),
                            AppSettings.INSTANCE.getConvpnport(),
                            AppSettings.INSTANCE.getPw()
                    );
                    binding.conRound.setEnabled(false);
                    binding.linNavigationCon.setEnabled(false);
                    // Draws the stop state with a 12 dp label while the disconnect completes.
                    binding.imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);
                    binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
                    binding.imgSuccessBg.setVisibility(View.VISIBLE);
                    SpannableString s = new SpannableString(
                            getResources().getString(R.string.ace_connection_stop));
                    s.setSpan(new AbsoluteSizeSpan(12,true), 0 ,
                            s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvBtnStatus.setText(s);
                    binding.aceNavigationConBtn.setText(R.string.ace_connection_stop);
                    binding.tvNavigationDot.setVisibility(View.GONE);
                    binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
                    binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
                    // The reason is stored before the VPN is stopped.
                    AppSettings.INSTANCE.setDisvpntype("user_click_dis");
                    VPNManager.INSTANCE.disconnect();
                }else {
                    if(!AppSettings.INSTANCE.getEasteregg() && AppSettings.INSTANCE.getCountry()!=null && AppSettings.INSTANCE.getCountry().equals("China")){
                        chinaDialog();
                        return;
                    }
                    // The connect is reported only when connectAuth lets it start now.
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

    /**
     * Sizes the sheet to the screen height, collapses it, sets the header texts and the no-network
     * view, and adds the padding callback.
     */
    private void setBottomSheetState() {
        paramsBottom = binding.homeNavigation.getLayoutParams();
        // Full screen height in pixels, e.g. 2340 on a 2340 px tall display.
        paramsBottom.height = getResources().getDisplayMetrics().heightPixels;
        binding.homeNavigation.setLayoutParams(paramsBottom);
        mBehavior = BottomSheetBehavior.from(binding.homeNavigation);

        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // setBehavior is the sheet view's own method; it is given the behavior just looked up.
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

       // Without network only the no-network view is shown; with network the refreshable list is
       // shown and the retry view hidden.
       if(!NetUtils.isNetworkConnected(getApplication())){
           binding.includeNowork.setVisibility(View.VISIBLE);
           binding.includeTryAgain.setVisibility(View.GONE);
           binding.layoutRefresh.setVisibility(View.GONE);
           }else {
           binding.includeNowork.setVisibility(View.GONE);
           binding.includeTryAgain.setVisibility(View.GONE);
           binding.layoutRefresh.setVisibility(View.VISIBLE);
           }
        // Only onSlide does work here; state changes are handled by the callback added in
        // initRecycleView.
        mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // shrink the list's bottom padding as the sheet opens
                float mRecyclerViewPadding = mPaddingBottomValue * (1 - slideOffset);
                // The cast truncates toward zero, so 1275.9 becomes 1275.
                mRecyclerView.setPadding(0, 0, 0, (int) mRecyclerViewPadding);
            }
        });
    }

    /**
     * Entry setup: view model, views, enter-home reports, drawer width and header, billing
     * callbacks, the overlay service, the product request and the permission guide check.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Must come first, since initView and every later call use homeViewModel.
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        initView();
        // The same enter_home event goes to each of the three reporters.
        AppsflyerHelper.get().reportEvent("enter_home");
        AnalyticsHelper.get().reportEvent("enter_home");
        ApiReportHelper.get().enterHome();
        params = binding.navView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels / 3 * 2;
        binding.navView.setLayoutParams(params);
        // The header inflated here is what initNavView searches on each resume.
        drawview = binding.navView.inflateHeaderView(R.layout.nav_heder_layout);
        Utils.INSTANCE.startSelectOther(this);
        // The billing helper's app-launch and product-list events are routed to onLaunchApp and
        // onProductList.
        VPNApplication.Companion.getBillingClient().setClickNotiLaunchApp(this::onLaunchApp);
        VPNApplication.Companion.getBillingClient().setOnSelectProductListenerClick(this::onProductList);
        // The overlay service is started on every setupView call.
        startService(new Intent(this, SuspendwindowService.class));

        // With no token yet, the token observer requests the products after login instead.
        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            homeViewModel.getPayProductList();
        }

        // hours since the permission guide was last shown
        showPermissionTime=(System.currentTimeMillis()-AppSettings.INSTANCE.getPermisshowtime())/(1000*60*60);
        // Free users see the guide when any of three permission checks fails; VIP users only when
        // battery optimization is not ignored. Both branches stop after five showings, counted in
        // Permiscount.
        if (AppSettings.INSTANCE.getVipState() == 0) {
            if ((!Utils.INSTANCE.commonROMPermissionCheck(this) || !Utils.INSTANCE.appUsagePermissionCheck(this) || !Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) && showPermissionTime>24 && AppSettings.INSTANCE.getPermiscount() <5) {

                // Time and count are saved before the guide opens, so leaving the guide at once
                // still counts as a showing.
                AppSettings.INSTANCE.setPermisshowtime(System.currentTimeMillis());
                AppSettings.INSTANCE.setPermiscount(AppSettings.INSTANCE.getPermiscount()+1);
                startActivity(new Intent(this, ActivityPermissionGuidance.class));
            }

        }else{
            if ((!Utils.INSTANCE.isIgnoringBatteryOptimizations(this)) && showPermissionTime>24 && AppSettings.INSTANCE.getPermiscount() <5) {
                AppSettings.INSTANCE.setPermisshowtime(System.currentTimeMillis());
                AppSettings.INSTANCE.setPermiscount(AppSettings.INSTANCE.getPermiscount()+1);

                startActivity(new Intent(this, ActivityPermissionGuidance.class));
            }
        }
    }

    /**
     * Creates dialogs and listeners, starts the navigation and address requests, restores
     * connected or idle UI from VPNManager, then builds the sheet and the list.
     */
    private void initView() {
        aceUpdateSelectTwo = false;
        loadingDialog = new LoadingDialog(this);
        guideRechargeDialog = new GuideRechargeDialog(this);
        // Dialog button taps come back to onBtnClick with the dialog's type.
        guideRechargeDialog.setmBtnClickListener(this::onBtnClick);
        // Purchase query results from the billing helper go to onSubMainResult, which decides
        // whether the gift countdown shows.
        VPNApplication.Companion.getBillingClient().setSubResultMainListener(this);
        FirebaseUtils.getIPAddress(this);
        // 添加vpn状态监听
        VPNManager.INSTANCE.addConnectListener(this);
        // First navigation request, sent with any ad type and origin stored from a deep link.
        homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        binding.imgSpin.setAnimation(rotate);
        // All these views share onClick, which switches on the view id.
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
        registerReceiver(disconnectReceiver, intentFilter);

        // The address response sets the stored country that the China checks compare.
        homeViewModel.getAddressInfo();

        // Show the connected or disconnected state
        if (VPNManager.INSTANCE.isVPNActive()) {
            // VPN already up, for example after the activity is recreated: the connected state is
            // redrawn and both timers resume from the stored start time.
            binding.imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);
            binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
            binding.conUseStaus.setVisibility(View.VISIBLE);
            binding.imgSuccessBg.setVisibility(View.VISIBLE);
            // Free users get the slide-down animation on the flow label.
            if (AppSettings.INSTANCE.getVipState() == 0) {
                Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                // Run animation
                binding.tvTimesBtn.startAnimation(animation);
            }
            // Not kept in the countDownTimer field, so onPause does not cancel it. With
            // 100 ms total and a 200 ms interval it fires onFinish once after about 100 ms.
            new CountDownTimer(100, 200) {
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
            }.start();
            // Stopped before its listener and base are replaced.
            binding.tvConTime.stop();
            binding.tvConTime.setVisibility(View.VISIBLE);
            binding.tvConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    // Elapsed wall-clock time split into fields: 3 725 000 ms gives h 1, m 2, s 5,
                    // shown as 01:02:05. 100 hours or more shows three hour digits.
                    long time = System.currentTimeMillis() - chronometer.getBase();
                    int h = (int) (time / (1000 * 60 * 60));
                    time -= h * (1000 * 60 * 60);
                    int m = (int) time / (1000 * 60);
                    time -= m * (1000 * 60);
                    int s = (int) (time / 1000);
                    String text = (h < 10 ? ("0" + h) : (h + "")) + ":" + (m < 10 ? ("0" + m) : (m + "")) + ":" + (s < 10 ? ("0" + s) : (s + ""));
                    binding.tvConTime.setText(text);
                }
            });
            // The base is a System.currentTimeMillis value saved by startConnectSecond, the same
            // clock the tick listener subtracts from.
            binding.tvConTime.setBase(VPNConfig.INSTANCE.getStartConnectionTime());
            binding.tvConTime.start();

            // The same timer for the sheet; the node-state label is hidden while it runs.
            binding.aceNavigationConTime.stop();
            binding.aceNavigationNodeState.setVisibility(View.GONE);
            binding.aceNavigationConTime.setVisibility(View.VISIBLE);
            binding.aceNavigationConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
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
            // Stop label at 12 dp; the start label in the idle branch uses 16 dp.
            SpannableString spannableStringStopStatus = new SpannableString(getResources().getString(R.string.ace_connection_stop));
            spannableStringStopStatus.setSpan(new AbsoluteSizeSpan(12, true), //Last parameter: The incoming value only needs to be in DP
                    0, spannableStringStopStatus.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvBtnStatus.setText(spannableStringStopStatus);
            binding.aceNavigationConBtn.setText(R.string.ace_connection_stop);
            binding.tvNavigationDot.setVisibility(View.GONE);
            binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
            binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
            // The last saved ping and speeds fill the stats until the traffic listener set in
            // onResume updates them.
            binding.tvTimeOut.setText(AppSettings.INSTANCE.getPing() + "ms");
            binding.tvDownload.setText(AppSettings.INSTANCE.getDownload());
            binding.tvUoload.setText(AppSettings.INSTANCE.getUpload());

        } else {
            // Idle: start switch, hidden timers and status, and the start label.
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

        // Pressed feedback: shrinks the button parts to 95 % on down and restores them on up, but
        // only while not connected. Returning false leaves the event to the click listener.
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
        // setBottomSheetState sets mBehavior, which the padding calculation posted by
        // initRecycleView reads.
        setBottomSheetState();
        initRecycleView();

    }

    /**
     * Clears the pending push action and stops the spin, the finish ring, the gift countdown and
     * the gift animation while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // A push action not routed by now is dropped, so it cannot fire again on a later resume.
        AppSettings.INSTANCE.setPushAction("");
        if (rotate != null) {
            rotate.cancel();
        }
        binding.roundFinishSvga.stopAnimation(true);
        // Set to null so only a later newUserDownTime call builds a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.lottleGiftAnim.cancelAnimation();
    }

    /**
     * Shows the gift countdown or the new-user tip for free users. VIP users get neither, and free
     * users get nothing while notVerifiedOrder is true.
     */
    private void newUserDownTime() {
        if (AppSettings.INSTANCE.getVipState() == 1) {//vip
            binding.reAceNewuserGift.setVisibility(View.GONE);
            binding.aceNewuserTip.setVisibility(View.GONE);
        } else {
            if (!notVerifiedOrder) {
                // Discount payment failed: a clickable gift entry with a countdown measured from
                // the stored failure time.
                if (!TextUtils.isEmpty(AppSettings.INSTANCE.getPremiumResult()) && AppSettings.INSTANCE.getPremiumResult().equals("discount_pay_fail")) {
                    //Discount payment failed: show the gift package countdown for 72 hours after the failure
                    binding.reAceNewuserGift.setOnClickListener(v -> {
                        // The countdown text on screen at tap time is reported to all three
                        // reporters.
                        ApiReportHelper.get().reportEventNewUserEnterClick(binding.aceHomeCountdowntimer.getText().toString());
                        AnalyticsHelper.get().reportEventNewUserEnterClick(binding.aceHomeCountdowntimer.getText().toString());
                        AppsflyerHelper.get().reportEventNewUserEnterClick(binding.aceHomeCountdowntimer.getText().toString());

                        // Plays the opening-gift animation, then opens the guide page.
                        binding.lottleGiftAnim.cancelAnimation();
                        binding.lottleGiftAnim.setImageAssetsFolder("opengift/images");
                        binding.lottleGiftAnim.setAnimation("opengift/giftopen.json");
                        binding.lottleGiftAnim.playAnimation();
                        Intent intentNewUser = new Intent(getApplication(), ActivityNewUserGuideRecharge.class);
                        startActivity(intentNewUser);
                    });
                    // 72 h is 259 200 000 ms, which fits in an int. Example: a failure 70 h ago
                    // leaves 7 200 000 ms (2 h); one more than 72 h ago gives a negative value.
                    countDownTimeLeft = 72 * 60 * 60 * 1000 - (System.currentTimeMillis() - AppSettings.INSTANCE.getPremiumFailTime());
                    // With one second or less left, neither entry is shown.
                    if (countDownTimeLeft > 1000) {
                        binding.aceNewuserTip.setVisibility(View.GONE);
                        binding.reAceNewuserGift.setVisibility(View.VISIBLE);
                        binding.lottleGiftAnim.setImageAssetsFolder("gift/images");
                        binding.lottleGiftAnim.setAnimation("gift/gift.json");
                        binding.lottleGiftAnim.playAnimation();
                        // One tick per second; liveDescCountTime writes the remaining time into
                        // the countdown view.
                        countDownTimer = new CountDownTimer(countDownTimeLeft, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                DescCountTime.liveDescCountTime(millisUntilFinished, binding.aceHomeCountdowntimer);
                            }

                            @Override
                            public void onFinish() {
                                // Hides the entry when the countdown ends.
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
     * Routes the stored push action to a screen and clears it. isFromPush decides whether a
     * navigation open counts as push or deeplink.
     */
    private void linkToPage(Boolean isFromPush) {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START);
        }
        // When AceSuccessFlowPage is on top for this context, this activity is finished; the
        // switch below still runs.
        if (NetUtils.isActivityTop(AceSuccessFlowPage.class, this)) {
            finish();
        }
        // Unknown values match default and stay stored until onPause clears them.
        switch (AppSettings.INSTANCE.getPushAction()) {
            case "show_flow_premium":
                startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "policy":
                WebBrowserActivity.Companion.start("Privacy policy", "https://proxyservice.example/policy.html");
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
                WebBrowserActivity.Companion.start("Help", "https://proxyservice.example/help.html");
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "home":
                AppSettings.INSTANCE.setPushAction("");
                break;
            // Opens the node list without a request code, so no 888 result comes back from this
            // path.
            case "node":
                Intent intent = new Intent(getApplication(), ViewPageActivity.class);
                intent.putExtra("isActive", VPNManager.INSTANCE.isVPNActive());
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
                WebBrowserActivity.Companion.start("Terms of service", "https://proxyservice.example/terms.html");
                AppSettings.INSTANCE.setPushAction("");
                break;
            // The sign page opens for result 777, whose OK result opens the sheet.
            case "show_sign_alert":
                startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                AppSettings.INSTANCE.setPushAction("");
                break;
            case "navigation":
                // Acts only when the sheet is not already open; the action is then cleared, except
                // on the off-thread path.
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    if (isFromPush) {
                        navigationShowSource = "push";
                    } else {
                        navigationShowSource = "deeplink";
                    }
                    // From the deep link listener this may run off the main thread. The view work
                    // is then posted to the main thread and the method returns before clearing the
                    // action, which onPause clears later.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                                binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                                binding.aceNavigationSrrowAnim.cancelAnimation();
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                // Rebuilds the grid, its adapter and listeners after opening the
                                // sheet.
                                initRecycleView();
                            }
                        });
                        return;
                    }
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
    /**
     * Handles deep links and stored actions, refreshes sheet and drawer texts, user state and
     * flow, sends cached behaviour data and starts the speed listener.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // Asks the billing helper for the current purchases.
        GooglePlayHelper.getQueryMainPurchases();

        //deeplink
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener(){
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                deepLinkResult.getStatus();
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                // A null deep link makes toString throw; the catch logs and returns, so nothing is
                // stored or routed.
                try {
                    LogUtils.e("The DeepLink data is: " + deepLinkObj.toString());
                } catch (Exception e) {
                    LogUtils.e("DeepLink data came back null");
                    return;
                }

                // Stores the deep link value as the push action, plus the ad type and origin that
                // later navigation requests send.
                try {
                    String deepLinkValue = deepLinkObj.getDeepLinkValue();
                    String adType = deepLinkObj.getStringValue("ad_type");
                    String origin = deepLinkObj.getStringValue("origin");
                    AppSettings.INSTANCE.setPushAction(deepLinkValue);
                    AppSettings.INSTANCE.setPushAdType(adType);
                    AppSettings.INSTANCE.setPushOrigin(origin);

                    // Off the main thread the list is reloaded with the new parameters; on the
                    // main thread no reload happens here.
                    if (Looper.myLooper() != Looper.getMainLooper()){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(), AppSettings.INSTANCE.getPushOrigin());
                            }
                        });
                    }

                    // false marks a navigation open as deeplink.
                    linkToPage(false);

                    LogUtils.e("The DeepLink will route to deep_link_value:" + deepLinkValue + "  adType:" + adType + ">>origin:" + origin);
                } catch (Exception e) {
                    LogUtils.e("Custom param fruit_name was not found in DeepLink data");
                }
            }
        });

        // An action stored elsewhere is routed as a push, then cleared.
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

        // Time the user opened the home screen.
        AppSettings.INSTANCE.setOpenhometime(System.currentTimeMillis());//用户打开首页的时间

        // Needs drawview, which setupView inflates.
        initNavView();

        if (rotate == null) {
            rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            binding.imgSpin.setAnimation(rotate);
        } else {
            binding.imgSpin.startAnimation(rotate);
        }

        Utils.INSTANCE.getMailPackageNameList(this);


        // Each local-push flag is reported once and then cleared.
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


        // Without a token, the token observer loads flow, servers and products once login
        // succeeds. With one, the card, user info, flow and the FCM token are refreshed here.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(AceMainActivity.this));
        }else{
            // The card is loaded only if no server is set yet.
            if(mCurrentSelectServer == null) {
                updateHomeServer();
            }

            // VIP: free-flow controls are hidden and the expiry date is shown.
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
                // Label is prefix + flow + " MB >". For example a 5-character prefix "Free " and
                // flow 500 give "Free 500 MB >", 13 characters.
                binding.tvTimesBtn.setText(getResources().getString(R.string.ace_flow_main_free) + AppSettings.INSTANCE.getUserFlow()+ " MB >");
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvTimesBtn.getText().toString());
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                builder.setSpan(colorSpan1, 0, getResources().getString(R.string.ace_flow_main_free).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The ranges are [0, prefix length), [prefix length, length - 2) and [length - 2,
                // length); in the example 0–5, 5–11 and 11–13.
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
            // User info may lead to autoLinkVpn; flow detail refreshes the free-flow label and the
            // stored flow values.
            homeViewModel.userInfo();

            homeViewModel.flowDetail();

            // fcm token
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            LogUtils.e("fcm token" + task.getResult());

                            homeViewModel.updateFcmToken(task.getResult());
                        }
                    });
        }


        // Shows the finished ring when connected and either online or not switching nodes, and
        // either flow remains or the user is VIP.
        if(VPNManager.INSTANCE.isVPNActive() && (NetUtils.isNetworkConnected(this) || !isAutoConDownTime)
                && ((AppSettings.INSTANCE.getUserRemainFlow() != 0) || (AppSettings.INSTANCE.getVipState() == 1))){ //连接成功
            roundFinishAnim();
            binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
        }

        //冷启动且已登录时上报缓存的用户行为数据
        if (AppSettings.INSTANCE.getAppColdStart() && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            AppSettings.INSTANCE.setAppColdStart(false);
            if(!isReportUserData && AppSettings.INSTANCE.getDataList().size() != 0){
                isReportUserData = true;
                // The stored list is copied into reportList and then emptied, so new events
                // collect apart from the batch in flight.
                reportList.addAll(AppSettings.INSTANCE.getDataList());
                AppSettings.INSTANCE.deleteDataList();
                homeViewModel.userBehaviorDataReport(reportList);
            }
        }else{
            //距上次上报超过10s后才上报缓存的用户行为数据
            if (AppSettings.INSTANCE.getDataList().size() != 0) {
                if(reportTimeInterval > 10 && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken()) && !isReportUserData){
                    isReportUserData = true;
                    reportList.addAll(AppSettings.INSTANCE.getDataList());
                    AppSettings.INSTANCE.deleteDataList();
                    // A pending push click is reported first; the thread then sleeps one second
                    // before the batch is sent.
                    if (AppSettings.INSTANCE.getApipushclick()) {
                        AppsflyerHelper.get().reportEvent("click_local_push");
                        ApiReportHelper.get().pushClick();
                        AppSettings.INSTANCE.setApipushclick(false);
                        try {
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
                // Example: 5000 B/s shows 4KB/s; 1 572 864 B/s is 1536 KB, over 1024, so 1MB/s;
                // exactly 1024 stays 1024B/s.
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

                // Saved so initView can show the last speeds after the activity is recreated.
                AppSettings.INSTANCE.setDownload(binding.tvDownload.getText().toString());
                AppSettings.INSTANCE.setUpload(binding.tvUoload.getText().toString());
            }
        });


    }

    //判断appcoldstart的值，以判断是否需要进行自动连接
    private void autoLinkVpn() {
        //只有是自动连接并且在获取到access_token才能实现自动连接
        if (AppSettings.INSTANCE.getAppColdStartAuto() && AppSettings.INSTANCE.getAutoVpn() && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            // The cold-start flag is cleared on both branches, so auto connect is tried at most
            // once per cold start.
            AppSettings.INSTANCE.setAppColdStartAuto(false);
            // Needs VIP or remaining flow. autoConnectAuth decides whether to start now; a result
            // with request code 999 also calls autoConnStart.
            if ((AppSettings.INSTANCE.getVipState() == 1) || (AppSettings.INSTANCE.getUserRemainFlow() != 0)) {
                if (VPNManager.INSTANCE.autoConnectAuth()) {
                    AppSettings.INSTANCE.setAutoConnectSuccess(true);
                    autoConnStart();
                }
            }
        }else{
            AppSettings.INSTANCE.setAppColdStartAuto(false);
        }
    }

    /**
     * Handles the home-screen buttons by view id.
     */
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
                // A round-button connect is not a sheet connect, so conSuccessGuide takes its main
                // path.
                isNavigationConVpn = false;
                AppSettings.INSTANCE.setAutoConnectSuccess(false);
                // No server yet: show loading, fetch the server list (or a token first), toast,
                // and stop; the behaviour report below is skipped.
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
                // Connected: the same disconnect steps as the sheet button.
                if (VPNManager.INSTANCE.isVPNActive()) {
                    homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnaddress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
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
                    // Not connected: needs network, then the China check, then connectAuth.
                    if (!NetUtils.isNetworkConnected(this)) {
                        Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
                        break;
                    }
                    if (!AppSettings.INSTANCE.getEasteregg() && (AppSettings.INSTANCE.getCountry() != null && AppSettings.INSTANCE.getCountry().equals("China"))) {
                        chinaDialog();
                        break;
                    }
                    if (VPNManager.INSTANCE.connectAuth()) {
                        clickStartCon();
                    }
                }
                // After a round-button tap, a cached behaviour batch is sent if the last report is
                // over 10 s old and none is in flight.
                reportTimeInterval = (System.currentTimeMillis() - AppSettings.INSTANCE.getReporttime()) / 1000;
                if (AppSettings.INSTANCE.getDataList().size() != 0 && reportTimeInterval > 10 && !isReportUserData) {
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
                // Flow at or above the warning level opens the sign page for result 777; below it,
                // the flow page.
                if (AppSettings.INSTANCE.getUserRemainFlow() >= AppSettings.INSTANCE.getWarningFlow()) {
                    startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                } else {
                    startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                }
                break;
            case R.id.crown_vip:
                if (AppSettings.INSTANCE.getVipState() == 0) {
                    Intent intent = new Intent(getApplication(), ProductListActivity.class);
                    intent.putExtra("referrer", "upper_right_corner");
                    startActivity(intent);
                    // Extra label of the form limit_times_<free times>_<one-time flag>.
                    AnalyticsHelper.get().reportGuideEvent("upper_right_corner", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                    AppsflyerHelper.get().reportEnterBugVIPEvent("upper_right_corner");
                    ApiReportHelper.get().premiumGuideClick("upper_right_corner", "main_page", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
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
                ApiReportHelper.get().premiumGuideClick("main_interface", "main_page", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                break;
            // Opens the node list for result 888, unless a connect is running or no server is
            // loaded.
            case R.id.con_select_country:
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
                        // Change-server event: on, with the current speeds, when connected; off,
                        // with empty speeds, otherwise.
                        AnalyticsHelper.get().reportEventChangeServer("on", binding.tvDownload.getText().toString(), binding.tvUoload.getText().toString(), "" + mCurrentSelectServer.getAppNodeId());
                    } else {
                        AnalyticsHelper.get().reportEventChangeServer("off", "", "", "" + mCurrentSelectServer.getAppNodeId());
                    }
                    startActivityForResult(intent, 888);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.ace_server_connecting_tip), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Auto connect after cold start: cancels the two-hour timer, resets the attempt, requests the
     * current server or the stored id and smart type, then draws the busy UI.
     */
    private void autoConnStart() {
        if(myTwoHourCount!=null){
            myTwoHourCount.cancel();
            myTwoHourCount=null;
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

        if (mCurrentSelectServer != null) {
            conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
        } else {
            conNode_5s_Retry(VPNConfig.INSTANCE.getSelectServer(), AppSettings.INSTANCE.getSmartType());
        }
        isAutoConDownTime = false;
        startConnectFirst();
    }
    /**
     * Round or sheet button connect. VIP users and free users with flow start a node attempt; free
     * users without flow go to the sign or flow page.
     */
    private void clickStartCon() {
        AppSettings.INSTANCE.setUsercontype("user_click_con");
        linkVPNonFail = false;
        linkVPNtimeoutdis = false;
        if(myTwoHourCount!=null){
            myTwoHourCount.cancel();
            myTwoHourCount=null;
        }
        if (AppSettings.INSTANCE.getVipState() == 1) {         //VIP
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            vpnConnecting = true;
            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
            // Clears the last failure reason so reports carry only this attempt's reason.
            AppSettings.INSTANCE.setConvpnfailreason("");
            successOneTime = false;
            retryTimes = 0;
            retry_5s_Time = 0;
            // The node request is sent only when the server and both of its ids are non-null; the
            // busy UI starts either way.
            if (mCurrentSelectServer != null && mCurrentSelectServer.getAppNodeId() != null && mCurrentSelectServer.getSmartType() != null) {
                conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
            }

            isAutoConDownTime = false;
            startConnectFirst();
        } else {                                //free user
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
     * Fallback when no stored server is found: the first fast-list entry, or a full list request
     * when the fast list is empty and a token exists.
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
    private void updateSelectServerView(CountryServerNodeModel mServer) {
        // Runs once until a caller resets aceUpdateSelectTwo; the flag is set even when mServer is
        // null.
        if (aceUpdateSelectTwo) {
            return;
        }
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
            // The asset <countryCode>.png is decoded only to learn whether it exists. A found
            // asset loads through Glide from the asset path; otherwise the flag loads from the
            // remote flag address.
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
            // A null server clears the country name.
            binding.tvCountryName.setText("");
        }
    }

    /**
     * Registers the view-model observers; each is bound to this activity's lifecycle.
     */
    @Override
    protected void setupData() {
        // Only a toast; the observers are registered either way.
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
        }
        // Navigation data: a non-empty list replaces the grid contents; an empty one triggers a
        // network request.
        homeViewModel.getNavigationData().observe(this, new Observer<List<NavigationDataModel>>() {
            @Override
            public void onChanged(List<NavigationDataModel> serverTableList) {
                if (serverTableList.size() != 0) {
                    navigationDataList.clear();
                    navigationDataList.addAll(serverTableList);
                    if (navigationNodeListAdapter != null) {
                        navigationNodeListAdapter.setNavigationList(navigationDataList);
                        navigationNodeListAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.e("大小: navigationNodeListAdapter is null" + navigationDataList.size());
                    }
                } else {
                    homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
                }
            }
        });
        // Network result: each group becomes a header item followed by its items, ids are
        // renumbered, the grid is refreshed and the Room copy replaced.
        homeViewModel.getNavigationNodeData().observe(this, new Observer<Resource<List<NavigationItemDataModel>>>() {
            @Override
            public void onChanged(Resource<List<NavigationItemDataModel>> listResource) {
                if (listResource.isSuccessful()) {
                    navigationDataList.clear();// 清除逻辑
                    // Example: groups (A: x, y) and (untitled: z) become [A header, x, y, z] with
                    // ids 0 to 3.
                    for (int i = 0; i < listResource.getData().size(); i++) {
                        NavigationItemDataModel navigationItemDataModel = listResource.getData().get(i);
                        if (!TextUtils.isEmpty(navigationItemDataModel.getTitle())) {//标题
                            NavigationDataModel navigationDataModel = new NavigationDataModel();
                            navigationDataModel.setTitle(navigationItemDataModel.getTitle());
                            navigationDataList.add(navigationDataModel);
                            navigationDataList.addAll(navigationItemDataModel.getItems());
                        } else {
                            navigationDataList.addAll(navigationItemDataModel.getItems());
                        }
                    }
                    for (int i = 0; i < navigationDataList.size(); i++) {//顺序递增
                        navigationDataList.get(i).setId(i);
                    }
                    LogUtils.e("大小:" + navigationDataList.size());
                    navigationNodeListAdapter.setNavigationList(navigationDataList);
                    navigationNodeListAdapter.notifyDataSetChanged();
                    // The Room copy is deleted and then rewritten with the flattened list.
                    Room.Companion.getDb().getServerDao().deleteNavigationData();//清除导航列表
                    Room.Companion.getDb().getServerDao().insertNavigationData(navigationDataList);//插入导航列表
                    // An empty result shows the retry view; its button reloads the list.
                    if (navigationDataList.size() == 0) {
                        binding.includeNowork.setVisibility(View.GONE);
                        binding.includeTryAgain.setVisibility(View.VISIBLE);
                        binding.layoutRefresh.setVisibility(View.GONE);
                        binding.mRecyclerView.setVisibility(View.GONE);
                        TextView btn_login = binding.includeTryAgain.findViewById(R.id.btn_login);
                        btn_login.setOnClickListener(new View.OnClickListener() {//点击重新加载
                            @Override
                            public void onClick(View v) {
                                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
                            }
                        });
                    } else {
                        binding.includeNowork.setVisibility(View.GONE);
                        binding.includeTryAgain.setVisibility(View.GONE);
                        binding.layoutRefresh.setVisibility(View.VISIBLE);
                        binding.mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    binding.layoutRefresh.setRefreshing(false);
                } else if (listResource.isError()) {
                    // Analytics gets code_message with the message cut to its first 90 characters;
                    // ApiReportHelper gets the whole message. The other observers repeat this
                    // pattern.
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/node/nav");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/node/nav");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/node/nav", "welcome_page", "main_page");
                    binding.layoutRefresh.setRefreshing(false);
                    if (!NetUtils.isNetworkConnected(getApplication())) {
                        binding.includeNowork.setVisibility(View.VISIBLE);
                        binding.includeTryAgain.setVisibility(View.GONE);
                        binding.layoutRefresh.setVisibility(View.GONE);
                        binding.mRecyclerView.setVisibility(View.GONE);
                    } else {
                        binding.includeNowork.setVisibility(View.GONE);
                        binding.includeTryAgain.setVisibility(View.VISIBLE);
                        binding.layoutRefresh.setVisibility(View.GONE);
                        binding.mRecyclerView.setVisibility(View.GONE);
                        TextView btn_login = binding.includeTryAgain.findViewById(R.id.btn_login);
                        btn_login.setOnClickListener(new View.OnClickListener() {//点击重新加载
                            @Override
                            public void onClick(View v) {
                                homeViewModel.getNavigationNodeList(AppSettings.INSTANCE.getPushAdType(),AppSettings.INSTANCE.getPushOrigin());
                            }
                        });
                    }
                }
            }
        });
        // Flow detail: rebuilds the daily cards, stores flow values in AppSettings, disconnects a
        // free user at zero flow and redraws the flow label.
        homeViewModel.getFlowDetailData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                AppSettings.INSTANCE.setSignFlowState(false);
                flowCardModelList.clear();
                // One card per day up to cardnum, each taking its flow from signFlowList[i]. Card
                // 0 carries sign and flow totals; its state is false when sign is 1, true
                // otherwise. Example: cardnum 3, sign 0, list [10, 20, 30] gives 10MB (true),
                // 20MB, 30MB (false).
                for (int i = 0; i < listResource.getData().getCardnum(); i++) {
                    if (i == 0 && listResource.getData().getSign() == 1) {
                        FlowCardModel flowCardModel = new FlowCardModel();
                        flowCardModel.setState(false);
                        flowCardModel.setFlownum(listResource.getData().getSignFlowList().get(i) + "MB");
                        flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                        flowCardModel.setCardId(i);
                        flowCardModel.setSign(listResource.getData().getSign());
                        flowCardModel.setInitflow(listResource.getData().getInitflow());
                        flowCardModel.setSignflow(listResource.getData().getSignflow());
                        // The list was cleared above, so add(i, ...) appends in order.
                        flowCardModelList.add(i, flowCardModel);
                    } else {
                        FlowCardModel flowCardModel = new FlowCardModel();
                        if (i == 0) {
                            flowCardModel.setState(true);
                            flowCardModel.setSign(listResource.getData().getSign());
                            flowCardModel.setInitflow(listResource.getData().getInitflow());
                            flowCardModel.setSignflow(listResource.getData().getSignflow());
                        } else {
                            flowCardModel.setState(false);
                        }
                        flowCardModel.setCardId(i);
                        flowCardModel.setFlownum(listResource.getData().getSignFlowList().get(i) + "MB");
                        flowCardModel.setCardtime(getString(R.string.ace_flow_today));
                        flowCardModelList.add(i, flowCardModel);
                    }
                }
                Room.Companion.getDb().getServerDao().deleteFlow();//清除流量
                Room.Companion.getDb().getServerDao().insertFlow(flowCardModelList);//插入流量
                // Total flow is initflow + signflow with MB appended, e.g. 500 + 100 gives 600MB;
                // the receive state takes the sign value.
                AppSettings.INSTANCE.setUserFlow(listResource.getData().getFlow());
                binding.tvTimesBtn.setText(getResources().getString(R.string.ace_flow_main_free) + AppSettings.INSTANCE.getUserFlow() + " MB >");
                AppSettings.INSTANCE.setUserReceiveState(listResource.getData().getSign());
                AppSettings.INSTANCE.setUserTotalFlow((listResource.getData().getInitflow() + listResource.getData().getSignflow()) + "MB");
                AppSettings.INSTANCE.setUserRemainFlow(listResource.getData().getFlow());
                AppSettings.INSTANCE.setWarningFlow(listResource.getData().getWarningflow());
                // A connected free user with zero flow is disconnected.
                if (VPNManager.INSTANCE.isVPNActive() && listResource.getData().getFlow() == 0 && AppSettings.INSTANCE.getVipState() == 0) {
                    VPNManager.INSTANCE.disconnect();
                }
                //前缀和末尾2个字符一种颜色，流量数值另一种颜色
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvTimesBtn.getText().toString());
                builder.setSpan(span, 0, getResources().getString(R.string.ace_flow_main_free).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, getResources().getString(R.string.ace_flow_main_free).length(), binding.tvTimesBtn.getText().toString().length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span, binding.tvTimesBtn.getText().toString().length() - 2, binding.tvTimesBtn.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置 TextView 的富文本内容
                binding.tvTimesBtn.setText(builder);
            } else if (listResource.isError()) {
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v2/user/flow_detail");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v2/user/flow_detail");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v2/user/flow_detail", "welcome_page", "main_page");
            }
        });
        //用户余量状态监听刷新
        homeViewModel.getUserFlowRemainData().observe(this, flowModelResource -> {
            // Polled flow. Zero ends polling and the VPN and opens the sign or flow page; below
            // the warning level the same page opens on each successful 60 s poll; the label is
            // redrawn after either.
            if (flowModelResource.isSuccessful() && flowModelResource.getData() != null) {
                if (flowModelResource.getData().getFlow() == 0) {
                    if (handlerFlow != null) {
                        handlerFlow.removeCallbacks(runnableFlow);
                    }
                    VPNManager.INSTANCE.disconnect();
                    // Here the reason is stored after disconnect has been called.
                    AppSettings.INSTANCE.setDisvpntype("flow_run_out");//VPN中断原因为流量用完
                    Toast.makeText(AceMainActivity.this, getResources().getString(R.string.ace_free_0_times), Toast.LENGTH_LONG).show();
                    if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                        guideRechargeDialog.dismiss();
                        startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                    } else {
                        guideRechargeDialog.dismiss();
                        startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                    }
                    ApiReportHelper.get().reportEventFlowRunOut();
                    AnalyticsHelper.get().reportEventFlowRunOut();
                    AppsflyerHelper.get().reportEventFlowRunOut();
                } else if (flowModelResource.getData().getFlow() < AppSettings.INSTANCE.getWarningFlow()) {
                    if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                        startActivityForResult(new Intent(getApplication(), AceSuccessFlowPage.class), 777);
                    } else {
                        startActivity(new Intent(getApplication(), AceNewFlowPage.class));
                    }
                }
                AppSettings.INSTANCE.setUserFlow(flowModelResource.getData().getFlow());
                binding.tvTimesBtn.setText(getResources().getString(R.string.ace_flow_main_free) + AppSettings.INSTANCE.getUserFlow() + " MB >");
                AppSettings.INSTANCE.setUserRemainFlow(flowModelResource.getData().getFlow());
                //前缀和末尾2个字符一种颜色，流量数值另一种颜色
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.ace_80FFFFFF));
                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.ace_B89770));
                SpannableStringBuilder builder = new SpannableStringBuilder(binding.tvTimesBtn.getText().toString());
                builder.setSpan(span, 0, getResources().getString(R.string.ace_flow_main_free).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span1, getResources().getString(R.string.ace_flow_main_free).length(), binding.tvTimesBtn.getText().toString().length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(span, binding.tvTimesBtn.getText().toString().length() - 2, binding.tvTimesBtn.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置 TextView 的富文本内容
                binding.tvTimesBtn.setText(builder);
            }
        });
        // Server list: selects the first entry, marks group headers and replaces the Room server
        // table; token errors lead to a new token or sign-in.
        homeViewModel.getGetCountryServiceData().observe(this, listResource -> {
            if (listResource.isSuccessful()) {
                // The loading dialog closes, and an empty list changes nothing else. Otherwise the
                // first entry becomes the selected server.
                loadingDialog.dismiss();
                if (listResource.getData().size() != 0) {
                    aceUpdateSelectTwo = false;
                    // The selection is persisted before updateSelectServerView, which runs because
                    // the gate was reset just above.
                    VPNConfig.INSTANCE.setSelectServer(listResource.getData().get(0).getAppNodeId());
                    AppSettings.INSTANCE.setSmartType(listResource.getData().get(0).getSmartType());
                    updateSelectServerView(listResource.getData().get(0));
                    List<CountryServerNodeModel> countryServerNodeModels = listResource.getData();
                    boolean showSmart = false, showRecent = false, showAll = false;
                    // The first entry of each list type 0, 1 and 2 gets its group name, later ones
                    // are blanked. Types [0, 0, 1, 2, 2] mark entries 0, 2 and 3.
                    for (int i = 0; i < listResource.getData().size(); i++) {
                        if (countryServerNodeModels.get(i).getListType() == 0) {
                            if (!showSmart) {
                                showSmart = true;
                                countryServerNodeModels.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_smart));
                                countryServerNodeModels.get(i).setGroupShow(true);
                            } else {
                                countryServerNodeModels.get(i).setGroupname("");
                                countryServerNodeModels.get(i).setGroupShow(false);
                            }
                        }
                        if (countryServerNodeModels.get(i).getListType() == 1) {
                            if (!showRecent) {
                                showRecent = true;
                                countryServerNodeModels.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_recent));
                                countryServerNodeModels.get(i).setGroupShow(true);
                            } else {
                                countryServerNodeModels.get(i).setGroupname("");
                                countryServerNodeModels.get(i).setGroupShow(false);
                            }
                        }
                        if (countryServerNodeModels.get(i).getListType() == 2) {
                            if (!showAll) {
                                showAll = true;
                                countryServerNodeModels.get(i).setGroupname(getResources().getString(R.string.ace_server_groupname_all));
                                countryServerNodeModels.get(i).setGroupShow(true);
                            } else {
                                countryServerNodeModels.get(i).setGroupname("");
                                countryServerNodeModels.get(i).setGroupShow(false);
                            }
                        }
                    }
                    Room.Companion.getDb().getServerDao().deleteAll();//列表更新时清除旧数据
                    //列表更新插入新的数据
                    Room.Companion.getDb().getServerDao().insertNewServer(countryServerNodeModels);
                }
            } else if (listResource.isError()) {
                // Token error codes: without a stored email a new token is requested; with one the
                // email is cleared and sign-in opens.
                if (listResource.getCode() == ErrorCode.CODE_400112 || listResource.getCode() == ErrorCode.CODE_400113 || listResource.getCode() == ErrorCode.CODE_400114) {
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                        AppSettings.INSTANCE.setEmail("");//清除用户登录名
                        Intent intent = new Intent(getApplication(), SignInActivity.class);
                        intent.putExtra("referrer", "main_page");
                        startActivity(intent);
                    }
                } else {
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/service/list");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/service/list");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/service/list", "welcome_page", "main_page");
                    Toast.makeText(getApplication(), getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
                loadingDialog.dismiss();
            }
        });
        //获取商品列表
        homeViewModel.getGetPayProductData().observe(this, listResource -> {
            // Splits each server price into currency, whole part and decimal part before caching.
            if (listResource.isSuccessful() && listResource.getData() != null && listResource.getData().size() != 0) {
                String danwei, formatPrice, pointInfo;
                for (int i = 0; i < listResource.getData().size(); i++) {
                    String price = listResource.getData().get(i).getCostPrice();
                    // Example: "$9.99" gives index 1, currency "$", then "9" and ".99". An index
                    // of 0 or less leaves all parts empty, so a price starting with a digit is
                    // blanked.
                    int index = NetUtils.findFirstIndexNumberOfStr(price);
                    if (index > 0) {//判断首位是否有字母或者符号
                        danwei = price.substring(0, index);//币种
                        formatPrice = price.substring(index);//截取数字字符串
                    } else {
                        danwei = "";//币种
                        formatPrice = "";//截取数字字符串
                    }
                    pointInfo = "";
                    int indexZ = formatPrice.indexOf(".");//判断是否有小数点，有则拆分整数与小数部分
                    if (indexZ > 0) {
                        //截取小数点，单独显示
                        pointInfo = formatPrice.substring(indexZ, formatPrice.length());
                        formatPrice = formatPrice.substring(0, indexZ);
                    }
                    listResource.getData().get(i).setDanwei(danwei);
                    listResource.getData().get(i).setCostPrice(formatPrice);
                    listResource.getData().get(i).setPoint(pointInfo);
                }
                // The cache and mPayProductList are both replaced, and the whole list goes to
                // GooglePlayHelper.
                Room.Companion.getDb().getServerDao().deleteAllProduct();//先清除再添加
                Room.Companion.getDb().getServerDao().insertProduct(listResource.getData());
                mPayProductList.clear();
                mPayProductList.addAll(listResource.getData());
                // 设置商品列表到GooglePlayHelper
                GooglePlayHelper.getGoogleProductList(mPayProductList);
            } else if (listResource.isError()) {
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/pay/google/products");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/pay/google/products");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/pay/google/products", "welcome_page", "main_page");
            }
        });
        //获取IP地址
        homeViewModel.getGetAddressData().observe(this, resourceResource -> {
            // Country, city and IP from the address lookup; the country is what the China checks
            // compare. An error clears the API copies but keeps the stored country.
            if (resourceResource.isSuccessful() && resourceResource.getData() != null) {
                AppSettings.INSTANCE.setCountry(resourceResource.getData().getCountry());
                AppSettings.INSTANCE.setApicountry(resourceResource.getData().getCountry());
                AppSettings.INSTANCE.setApicity(resourceResource.getData().getCity());
                AppSettings.INSTANCE.setApiIP(resourceResource.getData().getIp());
            } else if (resourceResource.isError()) {
                //清空保存的地址信息
                AppSettings.INSTANCE.setApicountry("");
                AppSettings.INSTANCE.setApicity("");
                AppSettings.INSTANCE.setApiIP("");
                if (resourceResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(resourceResource.getCode() + "_" + resourceResource.getMessage().substring(0, 90), "api/local-info");
                } else {
                    AnalyticsHelper.get().reportApiFail(resourceResource.getCode() + "_" + resourceResource.getMessage(), "api/local-info");
                }
                ApiReportHelper.get().reportApiErrorFail(resourceResource.getCode() + ">>" + resourceResource.getMessage(), "api/local-info", "welcome_page", "main_page");
            }
        });
        //获取Token
        homeViewModel.getGetTokenData().observe(this, loginModelResource -> {
            // Token: a response without an access token is ignored. Otherwise login data is
            // stored, then flow, server list and products are requested.
            if (loginModelResource.isSuccessful()) {
                if (loginModelResource.getData() != null) {
                    if (loginModelResource.getData().getAccessToken() == null) {
                        return;
                    }
                    LoginModel loginModel = loginModelResource.getData();
                    AppSettings.INSTANCE.setUserid(loginModel.getUserId());//设置登录用户id
                    AppSettings.INSTANCE.setAccessToken(loginModel.getAccessToken());//设置登录accessToken
                    AppSettings.INSTANCE.setVipState(loginModel.getVipStatus());
                    AppSettings.INSTANCE.setAppFreeONETime(loginModel.getAppFreeTrialOneTime());
                    AppSettings.INSTANCE.setNick(loginModel.getNickname());

                    //上报登录成功
                    AnalyticsHelper.get().reportOauthTokenSuccessEvent(loginModel.getUserId());
                    ApiReportHelper.get().reportOauthTokenSuccessEvent(loginModel.getUserId(), "welcome_page", "main_page");
                    // The FCM token is stored only when the task succeeds.
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }
                            AppSettings.INSTANCE.setFcmToken(task.getResult());
                        }
                    });
                    homeViewModel.flowDetail();
                    homeViewModel.getCountryServiceList();
                    homeViewModel.getPayProductList();
                    // Cold-start batch send, as in onResume.
                    if (AppSettings.INSTANCE.getAppColdStart() && !TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {//登录上报
                        AppSettings.INSTANCE.setAppColdStart(false);
                        if (!isReportUserData && AppSettings.INSTANCE.getDataList().size() != 0) {
                            isReportUserData = true;
                            reportList.addAll(AppSettings.INSTANCE.getDataList());//设置上报数据
                            AppSettings.INSTANCE.deleteDataList();//清除之前的数据
                            homeViewModel.userBehaviorDataReport(reportList);//上报数据
                        }
                    }
                    // A node request that failed with a token error is repeated for
                    // mCurrentSelectServer, which must be non-null here.
                    if (reLogin) {
                        reLogin = false;
                        AppSettings.INSTANCE.setConvpnfailreason("");//vpn连接失败原因设置初始值
                        successOneTime = false;
                        retryTimes = 0;
                        retry_5s_Time = 0;
                        conNode_5s_Retry(mCurrentSelectServer.getAppNodeId(), mCurrentSelectServer.getSmartType());
                    }
                    //判断是否Vip
                    if (loginModel.getVipStatus() == 1) {
                        // In-app messages are suppressed for VIP users and allowed for others.
                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                        AppSettings.INSTANCE.setVipTime(loginModel.getExpiryTimeMillis());//存储vip过期时间
                        binding.crownVip.setVisibility(View.GONE);
                        binding.linBottomVip.setVisibility(View.VISIBLE);
                        binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(loginModel.getExpiryTimeMillis()));
                        binding.tvTimesBtn.setVisibility(View.GONE);
                        binding.conVipNext.setVisibility(View.GONE);
                    } else {
                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                        binding.crownVip.setVisibility(View.VISIBLE);
                        binding.linBottomVip.setVisibility(View.GONE);
                        AppSettings.INSTANCE.setFreeTimes(loginModel.getFreeTrialCnt());
                        binding.tvTimesBtn.setVisibility(View.VISIBLE);
                        if (VPNManager.INSTANCE.isVPNActive()) {//vip用户去掉这个动画
                            Animation animation1 = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                            binding.tvTimesBtn.startAnimation(animation1);
                        }
                        binding.conVipNext.setVisibility(View.VISIBLE);
                    }
                }
            } else if (loginModelResource.isError()) {
                // Login error: the stored backup address replaces the current one and setAppManage
                // is called before the error reports.
                loadingDialog.dismiss();
                AppSettings.INSTANCE.setIpaddress(AppSettings.INSTANCE.getIpaddressbak());//切换为备用地址
                VPNApplication.Companion.setAppManage();
                if (loginModelResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage().substring(0, 90), "api/v1/oauth-login");
                } else {
                    AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage(), "api/v1/oauth-login");
                }
                ApiReportHelper.get().reportApiErrorFail(loginModelResource.getCode() + ">>" + loginModelResource.getMessage(), "api/v1/oauth-login", "welcome_page", "main_page");
            }
        });
        //查询用户信息
        homeViewModel.getUserinfoData().observe(this, listResource -> {
            // User info: stores VIP and trial data, updates home and drawer views, then tries
            // autoLinkVpn when not connected.
            if (listResource.isSuccessful()) {
                AppSettings.INSTANCE.setUserid(listResource.getData().getUserId());//设置登录用户id
                AppSettings.INSTANCE.setVipState(listResource.getData().getVipStatus());
                AppSettings.INSTANCE.setVipTime(listResource.getData().getExpiryTimeMillis());//存储vip过期时间
                AppSettings.INSTANCE.setFreeTimes(listResource.getData().getFreeTrialCnt());
                AppSettings.INSTANCE.setAppFreeONETime(listResource.getData().getAppFreeTrialOneTime());//免费一次性产品
                if (listResource.getData().getVipStatus() != null && listResource.getData().getVipStatus() == 1) {
                    //屏蔽inAPP弹框消息
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                    binding.crownVip.setVisibility(View.GONE);
                    binding.linBottomVip.setVisibility(View.VISIBLE);
                    binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(listResource.getData().getExpiryTimeMillis()));
                    binding.tvTimesBtn.setVisibility(View.GONE);
                    binding.conVipNext.setVisibility(View.GONE);
                    // The drawer views exist only after initNavView has run in onResume.
                    if (tv_vip_info != null && tv_vip_go != null && tv_vip_next != null && header_vip_img != null && tv_vip_date != null) {
                        tv_vip_info.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
                        tv_vip_go.setVisibility(View.GONE);
                        tv_vip_next.setText(getResources().getString(R.string.vip_info));
                        header_vip_img.setVisibility(View.VISIBLE);
                        tv_vip_date.setVisibility(View.VISIBLE);
                        tv_vip_date.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(AppSettings.INSTANCE.getVipTime()));
                    }
                } else {
                    FirebaseInAppMessaging.getInstance().setMessagesSuppressed(false);
                    binding.crownVip.setVisibility(View.VISIBLE);
                    binding.linBottomVip.setVisibility(View.GONE);
                    binding.tvTimesBtn.setVisibility(View.VISIBLE);
                    if (VPNManager.INSTANCE.isVPNActive()) {//vip用户去掉这个动画
                        Animation animation1 = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
                        binding.tvTimesBtn.startAnimation(animation1);
                    }
                    binding.conVipNext.setVisibility(View.VISIBLE);
                    if (tv_vip_info != null && tv_vip_go != null && tv_vip_next != null && header_vip_img != null && tv_vip_date != null) {
                        tv_vip_info.setText(getResources().getString(R.string.ace_bug_vip_info));
                        tv_vip_go.setVisibility(View.VISIBLE);
                        tv_vip_next.setText(getResources().getString(R.string.btn_go_premium));
                        header_vip_img.setVisibility(View.INVISIBLE);
                        tv_vip_date.setVisibility(View.GONE);
                    }
                }
                if (!VPNManager.INSTANCE.isVPNActive()) {
                    autoLinkVpn();
                }
            } else if (listResource.isError()) {
                // Only CODE_400113 and CODE_400114 count as token errors here; other errors switch
                // to the backup address.
                if (listResource.getCode() == ErrorCode.CODE_400113 || listResource.getCode() == ErrorCode.CODE_400114) {
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                        AppSettings.INSTANCE.setEmail("");//清除用户登录名
                        Intent intent = new Intent(getApplication(), SignInActivity.class);
                        intent.putExtra("referrer", "main_page");
                        startActivity(intent);
                    }
                } else {
                    AppSettings.INSTANCE.setIpaddress(AppSettings.INSTANCE.getIpaddressbak());//切换为备用地址
                    VPNApplication.Companion.setAppManage();
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v1/user/info");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v1/user/info");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/user/info", "welcome_page", "main_page");
                }
            }
        });
        //远程连接
        homeViewModel.getConnectServiceNodeData().observe(this, listResource -> {
            // Node response: success stores credentials and starts the VPN; an error retries or
            // ends the attempt.
            if (listResource.isSuccessful() && (listResource != null) && (listResource.getData() != null)) {
                // Any successful response cancels the pending 5 s request.
                if (handler != null) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }
                // Only the first success of an attempt is processed; serverConnecting stays true
                // until a connect outcome clears it.
                if (!successOneTime) {
                    successOneTime = true;
                    serverConnecting = true;
                    OperationModelData operationModelData = listResource.getData();
                    AppSettings.INSTANCE.setFreeTimes(operationModelData.getFreeTrialCnt());
                    AppSettings.INSTANCE.setVipTime(operationModelData.getExpiryTimeMillis());
                    AppSettings.INSTANCE.setVipState(operationModelData.getVipStatus());
                    // Credentials and endpoint the VPN engines read from AppSettings, also used by
                    // the reports.
                    AppSettings.INSTANCE.setOpencontype(operationModelData.getProtocol());//设置协议类型
                    AppSettings.INSTANCE.setPw(operationModelData.getRemotePassword());//设置密码
                    AppSettings.INSTANCE.setCertificate(operationModelData.getPsk());//设置证书
                    AppSettings.INSTANCE.setServeraddress(operationModelData.getRemoteHost());//设置远程链接地址host
                    AppSettings.INSTANCE.setInaddress(operationModelData.getInternalIp());//内网地址设置
                    AppSettings.INSTANCE.setWai_address(operationModelData.getPublicIp());//公网地址设置
                    AppSettings.INSTANCE.setNodePort(operationModelData.getRemotePort());//设置端口号
                    AppSettings.INSTANCE.setChanneltype(operationModelData.getChannelType());//设置连接vpn类型
                    //设置时间记录
                    AppSettings.INSTANCE.setServertime(operationModelData.getServertime());
                    AppSettings.INSTANCE.setRequesttime(operationModelData.getRequesttime());
                    AppSettings.INSTANCE.setGetnodetime(System.currentTimeMillis());
                    // Starting the engine needs the current server; without it only the timeout
                    // starts.
                    if (mCurrentSelectServer != null) {
                        mCurrentSelectServer.setChannelType(operationModelData.getChannelType());
                        mCurrentSelectServer.setHost(operationModelData.getRemoteHost());
                        mCurrentSelectServer.setPort(operationModelData.getRemotePort());
                        AppSettings.INSTANCE.setAppnodeid(mCurrentSelectServer.getAppNodeId() + "");
                        AppSettings.INSTANCE.setConvpnname(mCurrentSelectServer.getTitle());
                        AppSettings.INSTANCE.setServerName(mCurrentSelectServer.getTitle());
                        // toVpnConnect runs on its own thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                toVpnConnect(mCurrentSelectServer.getChannelType());
                            }
                        }).start();
                        // Not yet up: retry state is reset and linkVpnRetry is called, which
                        // connects now and again 10 s later.
                        if (!VPNManager.INSTANCE.isVPNActive()) {
                            linkVpnThread = false;//重新赋值
                            linkErrorDis = false;
                            linkVpnRetryTimes = 0;
                            linkVpnRetry();//开启重试
                        }
                    }
                    // The 30 s timeout starts from the first successful node response.
                    startConnectCountdown();

                    //获取节点成功设置值记录
                    AppSettings.INSTANCE.setConvpnaddress(operationModelData.getRemoteHost());//设置远程链接地址host
                    AppSettings.INSTANCE.setConvpnport(operationModelData.getRemotePort());//设置端口号
                    AppSettings.INSTANCE.setConvpntype(operationModelData.getChannelType());
                    //获取节点成功判断是否是vip
                    if (operationModelData.getVipStatus() == 1) {
                        binding.crownVip.setVisibility(View.GONE);
                        binding.linBottomVip.setVisibility(View.VISIBLE);
                        binding.tvFreeTimes.setText(getResources().getString(R.string.ace_vip_expire_date) + TimeUtils.getDateToString(operationModelData.getExpiryTimeMillis()));
                        binding.tvTimesBtn.setVisibility(View.GONE);
                        binding.conVipNext.setVisibility(View.GONE);
                    } else {
                        binding.crownVip.setVisibility(View.VISIBLE);
                        binding.linBottomVip.setVisibility(View.GONE);
                        binding.tvTimesBtn.setVisibility(View.VISIBLE);
                        binding.conVipNext.setVisibility(View.VISIBLE);
                    }
                    //上报的重试次数最多为4
                    if (retryTimes >= 5) {
                        // Example: after a fifth conNode_5s_Retry call the count is 5 and is
                        // reported as 4.
                        retryTimes = 4;
                    }
                    ApiReportHelper.get().reportApiErrorSuccess("api/node/conn", "welcome_page", "main_page", retryTimes, operationModelData.getRetryCount());
                }
            } else if (listResource.isError()) {
                // Each error counts. Errors 1 to 3 trigger an immediate new request below; the
                // fourth ends the attempt.
                retry_5s_Time++;
                if (retry_5s_Time >= 4) {
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    //远程连接错误
                    if (listResource.getCode() == ErrorCode.CODE_400112 || listResource.getCode() == ErrorCode.CODE_400113 || listResource.getCode() == ErrorCode.CODE_400114) {
                        binding.roundLoadingSvga.stopAnimation(true);
                        stopRoundAnim();
                        if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                            reLogin = true;
                            homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                        } else {
                            Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                            AppSettings.INSTANCE.setEmail("");//清除用户登录名
                            Intent intent = new Intent(getApplication(), SignInActivity.class);
                            intent.putExtra("referrer", "main_page");
                            startActivity(intent);
                        }
                        return;
                    } else if (listResource.getCode() == ErrorCode.CODE_700014) {//无权限
                        Intent intent = new Intent(getApplication(), ProductListActivity.class);
                        intent.putExtra("referrer", "700014");
                        startActivity(intent);
                    } else if (listResource.getCode() == ErrorCode.CODE_810100) {//节点下线刷新节点列表
                        binding.roundLoadingSvga.stopAnimation(true);
                        stopRoundAnim();
                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                        if (!TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {//获得token成功的时候才可以
                            homeViewModel.getCountryServiceList();
                        }
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_server_node_offline), Toast.LENGTH_LONG).show();
                    } else if (listResource.getCode() == ErrorCode.CODE_810101) {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_server_limmit_tip), Toast.LENGTH_LONG).show();
                    } else {
                        AppSettings.INSTANCE.setGetnodetime(System.currentTimeMillis());
                        AnalyticsHelper.get().reportVPNConnectEvent("failed", "api error" + listResource.getCode(), (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", "0", AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
                        AppsflyerHelper.get().reportVPNConnectEvent("failed", "api error " + listResource.getCode() + ">>" + listResource.getMessage(), AppSettings.INSTANCE.getConvpntype() + "", mCurrentSelectServer.getTitle(), "", "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", "0", "0", "0");
                        ApiReportHelper.get().conVpnFail("api error " + listResource.getCode() + ">>" + listResource.getMessage(), AppSettings.INSTANCE.getConvpntype() + "", mCurrentSelectServer.getTitle(), "", "", mCurrentSelectServer.getAppNodeId() + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()) + "", "0", "0", 0L, linkVpnRetryTimes);
                        if (listResource.getMessage().length() > 90) {
                            AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/node/conn");
                        } else {
                            AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/node/conn");
                        }
                        ApiReportHelper.get().reportApiFailHaveTimes(listResource.getCode() + ">>" + listResource.getMessage(), "api/node/conn", "welcome_page", "main_page", retry_5s_Time);
                        retry_5s_Time = 0;
                    }
                    // Shared reset: buttons enabled, animations and timeout stopped, idle labels
                    // and sheet button drawn.
                    binding.conRound.setEnabled(true);
                    binding.linNavigationCon.setEnabled(true);
                    serverConnecting = false;
                    binding.roundLoadingSvga.stopAnimation(true);
                    stopRoundAnim();
                    if (myCount != null) {
                        myCount.cancel();//关闭倒计时
                    }
                    binding.imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
                    binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top);
                    SpannableString spannableString = new SpannableString(getResources().getString(R.string.ace_connection_start));
                    spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    binding.tvBtnStatus.setText(spannableString);
                    binding.tvConingDot.setVisibility(View.GONE);

                    //导航栏优化
                    if (valueAnimator != null) {
                        valueAnimator.cancel();
                    }
                    onConnectStateListener.onConnectState(true, navigationPosition);
                    binding.aceNavigationConbtnAnim.cancelAnimation();
                    binding.aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
                    binding.aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
                    binding.tvNavigationDot.setVisibility(View.GONE);
                    binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
                    binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
                }
                //未达到失败上限但重试次数超限时关闭定时器
                if (retry_5s_Time < 4 && retryTimes > 4) {
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                }
                //未达到失败上限时开启下一个5秒延迟重试连接节点
                if (retry_5s_Time < 4 && retryTimes < 4) {
                    if (handler != null) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                        }
                    }
                    conNode_5s_Retry(mAppNodeId, mSmartType);
                }
            }
        });
        //取消远程
        homeViewModel.getDisConnectData().observe(this, listResource -> {
            // Disconnect notice: success is reported with counts 1 and 1; token errors lead to a
            // new token or sign-in.
            if (listResource.isSuccessful()) {
                ApiReportHelper.get().reportApiErrorSuccess("api/v2/protocol/node/init", "welcome_page", "main_page", 1, 1);
            } else if (listResource.isError()) {
                if (listResource.getCode() == ErrorCode.CODE_400113 || listResource.getCode() == ErrorCode.CODE_400114) {
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(getApplication()));
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_token_timeout_tip), Toast.LENGTH_LONG).show();
                        AppSettings.INSTANCE.setEmail("");//清除用户登录名
                        Intent intent = new Intent(getApplication(), SignInActivity.class);
                        intent.putExtra("referrer", "main_page");
                        startActivity(intent);
                    }
                } else {
                    if (listResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v2/protocol/node/init");
                    } else {
                        AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v2/protocol/node/init");
                    }
                    ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v2/protocol/node/init", "welcome_page", "main_page");
                }
            }
        });
        //数据上报
        homeViewModel.getReportUserBehaviorData().observe(this, listResource -> {
            // Success clears the batch and stamps the report time used by the 10 s rule; an error
            // puts the batch back in the stored list. Both allow a new send.
            if (listResource.isSuccessful()) {//成功
                reportList.clear();
                AppSettings.INSTANCE.setReporttime(System.currentTimeMillis());
                isReportUserData = false;
            } else if (listResource.isError()) {//错误
                isReportUserData = false;
                AppSettings.INSTANCE.getDataList().addAll(reportList);
                ApiReportHelper.get().reportApiError(listResource.getCode() + ">>" + listResource.getMessage());
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/v1/track/report");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/v1/track/report");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/v1/track/report", "welcome_page", "main_page");
            }
        });
        //VPN成功接口
        homeViewModel.getWgConSuccessData().observe(this, listResource -> {
            // Only errors of the connected notice are reported.
            if (listResource.isError()) {//错误
                if (listResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage().substring(0, 90), "api/wg/connected");
                } else {
                    AnalyticsHelper.get().reportApiFail(listResource.getCode() + "_" + listResource.getMessage(), "api/wg/connected");
                }
                ApiReportHelper.get().reportApiErrorFail(listResource.getCode() + ">>" + listResource.getMessage(), "api/wg/connected", "welcome_page", "main_page");
            }
        });
    }

    /**
     * The protocol step of a node connect, run on its own thread beside linkVpnRetry, which
     * starts the engine. It has nothing left to do: OpenVPN and IKEv2 take what they need from the
     * settings stored before, and the WireGuard engine fetches its config from the node itself.
     */
    private void toVpnConnect(int channelType) {
    }


    /**
     * Counts VPN connect attempts. VPNManager.connect runs only on the first two calls, and only
     * while linkVpnThread is false; the third call ends the retries.
     */
    private void linkVpnRetry() {
        // Trace: the node observer calls at count 1, vpnRunnable at 10 s makes 2, and at 20 s
        // makes 3, which stops the loop.
        linkVpnRetryTimes++;
        if (linkVpnRetryTimes <= 2) {
            if (!linkVpnThread) {
                VPNManager.INSTANCE.connect(mCurrentSelectServer);
            }
        } else {
            // On the third call linkVpnThread is set and connect is never called again.
            linkVpnHandler.removeCallbacks(vpnRunnable);
            linkVpnThread = true;
            // Held at 2, so reports after the retries show two connect tries.
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes--;
            }
            return;
        }


        // A fresh Handler posts vpnRunnable 10 s later after each of the two connect calls.
        linkVpnHandler = new Handler();
        linkVpnHandler.postDelayed(vpnRunnable, 10 * 1000L);

    }

    /**
     * Sends one node request and schedules the next 5 s later. retryTimes 0 marks a new attempt,
     * so stored node fields are cleared and the start time stamped. Up to 4 requests go out with
     * attempt index 0 to 3; with no responses they go at 0, 5, 10 and 15 s, and the call at 20 s
     * cancels and returns.
     */
    private void conNode_5s_Retry(int appNodeId, int smartType) {

        // Blocks sheet taps and the country picker until a connect outcome clears it.
        serverConnecting = true;
        mAppNodeId = appNodeId;
        mSmartType = smartType;
        if (retryTimes == 0) {
            AppSettings.INSTANCE.setConvpnfailreason("");
            AppSettings.INSTANCE.setChanneltype(-1);
            AppSettings.INSTANCE.setNodePort("");
            AppSettings.INSTANCE.setServeraddress("");
            AppSettings.INSTANCE.setAppnodeid("");
            AppSettings.INSTANCE.setStartcontime(System.currentTimeMillis());
        }

        retryTimes++;
        if (retryTimes <= 4) {
            // The third argument is the zero-based attempt index.
            homeViewModel.connectServiceNode(appNodeId, smartType, retryTimes - 1);
        } else {
            // handler was set by the earlier calls of the same attempt, so it is non-null here.
            handler.removeCallbacks(runnable);
            return;
        }


        // A fresh Handler posts runnable 5 s later after each of the four attempts.
        handler = new Handler();
        handler.postDelayed(runnable, 5 * 1000L);

    }

    /**
     * Busy UI: connecting switch, 12 dp label, dots, sheet loading animation, ring spin and
     * loading ring, with both buttons disabled.
     */
    private void startConnectFirst() {
        binding.imgSwtich.setBackgroundResource(R.drawable.img_con_switch);
        binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
        SpannableString ss = new SpannableString(getResources().getString(R.string.ace_connection));
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvBtnStatus.setText(ss);
        binding.tvConingDot.setVisibility(View.VISIBLE);
        binding.tvNavigationDot.setVisibility(View.VISIBLE);

        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = new ValueAnimator();
        // Values 0 to 4 over one second, repeated without end; the listener maps them to scoreText
        // frames.
        valueAnimator.setDuration(1000).setIntValues(0, 4);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentStep = (Integer) animation.getAnimatedValue();
                binding.tvConingDot.setText(scoreText[currentStep % scoreText.length]);
                binding.tvNavigationDot.setText(scoreText[currentStep % scoreText.length]);
            }
        });
        valueAnimator.start();

        binding.aceNavigationConBtn.setText(R.string.ace_connection);
        binding.aceNavigationConbtnAnim.cancelAnimation();
        binding.aceNavigationConbtnAnim.setAnimation("aceconbtnloading.json");
        binding.aceNavigationConbtnAnim.playAnimation();
        binding.aceNavigationConbtnAnim.setVisibility(View.VISIBLE);
        startRoundAnim();
        roundLoadingAnim();
        binding.conRound.setEnabled(false);
        binding.linNavigationCon.setEnabled(false);
    }

    /**
     * A new 30 s timer with 1 s ticks; each tick keeps the buttons disabled.
     */
    private void startConnectCountdown() {
        // 30秒倒计时
        myCount = new MyCount(30000, 1000);
        myCount.start();

    }


    /**
     * Store prices: for each store SKU matching a product's thirdPartyId, price, check flag,
     * currency and split amount are set, and the Room product table is rewritten after each store
     * entry.
     */
    @Override
    public void onProductList(List<SkuDetails> list) {

        if (list.size() != 0) {
            for (int j = 0; j < list.size(); j++) {
                LogUtils.e("价钱>>" + j + ">>>" + list.get(j).toString());
                if (mPayProductList.size() != 0) {
                    for (int z = 0; z < mPayProductList.size(); z++) {

                        if (list.get(j).getSku().equals(mPayProductList.get(z).getThirdPartyId())) {
                            mPayProductList.get(z).setCostPrice(list.get(j).getPrice());
                            // Only the vipfor1year SKU is checked.
                            if (list.get(j).getSku().equals("vipfor1year")) {
                                mPayProductList.get(z).setCheck(true);
                            } else {
                                mPayProductList.get(z).setCheck(false);
                            }

                            // Micros to units: 59 990 000 gives 59.99.
                            Double unit = Double.valueOf(list.get(j).getPriceAmountMicros()) / 1000000;
                            LogUtils.e("价钱>>>" + unit);
                            String danwei = list.get(j).getPriceCurrencyCode();
                            String unit_par1 = String.valueOf(unit);
                            String unit_two = "";
                            String old = "" + unit_par1;
                            if (mPayProductList.get(z).getProductDivisor() > 1 && mPayProductList.get(z).getThirdPartyId().equals("vipfor1year")) {
                                // Per-period price for the yearly SKU with a divisor over 1:
                                // micros / 10 000 keeps cents, then integer division by the
                                // divisor, then / 100.0. Example: 59 990 000 gives 5999, 5999 / 12
                                // = 499, shown as 4.99.
                                Double real = list.get(j).getPriceAmountMicros() / 10000L / mPayProductList.get(z).getProductDivisor().intValue() / 100.0;
                                LogUtils.e("Double " + "价钱>>>" + real);

                                mPayProductList.get(z).setRealMoney(getString(R.string.ace_year_info) + " " + danwei + real + " " + getString(R.string.ace_year_info_two));

                            }
                            // 示例数据：10.99
                            // 分别获取小数点的位置，即可
                            int index = old.indexOf(".");
                            LogUtils.e("价钱：" + old + ">>>" + "价钱中.位置：" + index);
                            // Splits at the decimal point: 59.99 gives 59 and .99; 60.0 gives 60
                            // and .0.
                            if (index > 0) {
                                unit_two = old.substring(index, old.length());
                                LogUtils.e(".后价钱：" + unit_two);
                                unit_par1 = old.substring(0, index);
                                LogUtils.e(".前价钱：" + unit_par1);
                            }


                            mPayProductList.get(z).setDanwei(danwei);

                            mPayProductList.get(z).setCostPrice(unit_par1);
                            mPayProductList.get(z).setPoint(unit_two);

                        }
                    }
                }

                // Runs once for each store entry, inside the outer loop.
                Room.Companion.getDb().getServerDao().deleteAllProduct();
                Room.Companion.getDb().getServerDao().insertProduct(mPayProductList);


            }

        }
    }


    /**
     * 30 s timeout path: reports, disconnects and draws the idle state.
     */
    private void cancelConnectAnim() {

        // Durations: total now - start, node fetch getnode - start, connect now - getnode. Start
        // 0, node 2000, now 30 000 gives 30000, 2000 and 28000.
        AnalyticsHelper.get().reportVPNConnectEvent("failed", "30s time out " + AppSettings.INSTANCE.getConvpnfailreason(), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getGetnodetime()), AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
        AppsflyerHelper.get().reportVPNConnectEvent("failed", "30s time out " + AppSettings.INSTANCE.getConvpnfailreason(), "" + AppSettings.INSTANCE.getChanneltype(), AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getNodePort(), AppSettings.INSTANCE.getServeraddress(), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getGetnodetime()), "" + (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()));
        ApiReportHelper.get().conVpnFail("30s time out " + AppSettings.INSTANCE.getConvpnfailreason(), "" + AppSettings.INSTANCE.getChanneltype(), AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getNodePort(), AppSettings.INSTANCE.getServeraddress(), AppSettings.INSTANCE.getAppnodeid(), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getGetnodetime()), "" + (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()), AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime(), linkVpnRetryTimes);
        // The VPN is stopped after the reports are sent.
        VPNManager.INSTANCE.disconnect();
        binding.imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
        binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top);
        SpannableString ss = new SpannableString(getResources().getString(R.string.ace_connection_start));
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvBtnStatus.setText(ss);

        onConnectStateListener.onConnectState(true, navigationPosition);

        binding.aceNavigationConbtnAnim.cancelAnimation();

        binding.aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
        binding.aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
        binding.tvNavigationDot.setVisibility(View.GONE);
        binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
        binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        binding.tvConTime.stop();
        binding.tvConTime.setVisibility(View.GONE);
        // Free users see the flow label again.
        if (AppSettings.INSTANCE.getVipState() == 0) {
            binding.tvTimesBtn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Connected UI: stop switch with zoom, slide-down label for free users, status fade-in, stop
     * label, both timers from now, and the saved start time.
     */
    private void startConnectSecond() {

        binding.imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_cube_zoom);
        binding.imgSwtich.startAnimation(animation);
        binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
        if (AppSettings.INSTANCE.getVipState() == 0) {
            Animation animationTime = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
            binding.tvTimesBtn.startAnimation(animationTime);
        }


        // A 100 ms timer with a 200 ms interval fires onFinish once after about 100 ms.
        new CountDownTimer(100, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                binding.conUseStaus.setVisibility(View.VISIBLE);
                Animation animationPing = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_ping_alpha);
                binding.conUseStaus.startAnimation(animationPing);
            }
        }.start();

        SpannableString ss = new SpannableString(getResources().getString(R.string.ace_connection_stop));
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvBtnStatus.setText(ss);
        binding.aceNavigationConBtn.setText(R.string.ace_connection_stop);
        binding.tvNavigationDot.setVisibility(View.GONE);
        binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
        binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
        binding.tvConTime.setVisibility(View.VISIBLE);
        binding.tvConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = System.currentTimeMillis() - chronometer.getBase();
                // Example: 3 725 000 ms gives h 1, m (3 725 000 - 3 600 000) / 60 000 = 2, s 5,
                // shown as 01:02:05.
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                String time1 = hh + ":" + mm + ":" + ss;
                binding.tvConTime.setText(time1);
            }
        });
        binding.tvConTime.setBase(System.currentTimeMillis());
        binding.tvConTime.start();

        binding.aceNavigationNodeState.setVisibility(View.GONE);
        binding.aceNavigationConTime.setVisibility(View.VISIBLE);

        binding.aceNavigationConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long time = System.currentTimeMillis() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                String time1 = hh + ":" + mm + ":" + ss;
                binding.aceNavigationConTime.setText(time1);
            }
        });
        binding.aceNavigationConTime.setBase(System.currentTimeMillis());
        binding.aceNavigationConTime.start();
        // Saved so initView can resume the timers after the activity is recreated.
        VPNConfig.INSTANCE.setStartConnectionTime(System.currentTimeMillis());
        binding.tvTimeOut.setText(AppSettings.INSTANCE.getPing() + "ms");
    }

    /**
     * Disconnected UI: the status fades out and is hidden; free users get the slide-up animation
     * and the flow label.
     */
    private void disConnectAnim() {

        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_ping_alpha_move);
        binding.conUseStaus.startAnimation(animation);

        if (AppSettings.INSTANCE.getVipState() == 0) {
            Animation animationTime = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_up);
            binding.tvTimesBtn.startAnimation(animationTime);
        }

        binding.conUseStaus.setVisibility(View.GONE);

        if (AppSettings.INSTANCE.getVipState() == 0) {
            binding.tvTimesBtn.setVisibility(View.VISIBLE);

        }


    }


    /**
     * VPN up. The status texts update whether or not this screen started the connect; the rest
     * runs only when vpnConnecting is set.
     */
    @Override
    public void onConnected() {
        binding.tvConingDot.setVisibility(View.GONE);
        binding.tvNavigationDot.setVisibility(View.GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        AppSettings.INSTANCE.setConvpnsuccesstime(System.currentTimeMillis());
        isAutoConDownTime = false;
        serverConnecting = false;
        // Speed updates start for the traffic listener set in onResume.
        TrafficManager.INSTANCE.start();
        onConnectStateListener.onConnectState(true, navigationPosition);
        binding.aceNavigationConbtnAnim.cancelAnimation();
        binding.aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
        if (AppSettings.INSTANCE.getVipState() == 0) {
            binding.aceNavigationConTip.setText(getString(R.string.ace_novip_con_tip));
        } else {
            binding.aceNavigationConTip.setText(getString(R.string.ace_vip_con_tip));
        }
        //自定义重连逻辑 Connected中取消重连线程
        if (!vpnConnecting) {
            // A connect not started here stops after the status updates.
            return;
        }
        // Ends the retry loop and cancels its pending runnable.
        linkVpnThread = true;
        //连接成功后 点击断开按钮应该算正常断开不属于连接错误
        linkErrorDis = true;
        if (linkVpnHandler != null) {
            linkVpnHandler.removeCallbacks(vpnRunnable);
        }
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        startConnectSecond();
        vpnConnectCancel = false;
        vpnConnecting = false;
        stopRoundAnim();
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_in);
        binding.imgSuccessBg.setVisibility(View.VISIBLE);
        binding.imgSuccessBg.startAnimation(scaleAnim);
        binding.roundLoadingSvga.stopAnimation(true);

        //连接成功的动画
        roundBoomAnim();
        // Free users: remaining flow is polled every 60 s.
        if (AppSettings.INSTANCE.getVipState() == 0) {
            rotationFlow();
            binding.tvTimesBtn.setVisibility(View.VISIBLE);
        }
        //连接成功后boom动画多0.5秒后才正式成功
        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                binding.conRound.setEnabled(true);
                binding.linNavigationCon.setEnabled(true);
                binding.roundBoomSvga.stopAnimation(true);
                roundFinishAnim();
                //vip用户不设置第一次连接成功标识
                if (!AppSettings.INSTANCE.getFirstConvpnSuccess()) {
                    if (AppSettings.INSTANCE.getVipState() != 1) {
                        AppSettings.INSTANCE.setFirstConvpnSuccess(true);
                        AppSettings.INSTANCE.setFirstConvpnSuccessTime(System.currentTimeMillis());
                    }
                }
                conSuccessGuide();
            }
        }.start();
        //上报连接用时1秒后发
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AnalyticsHelper.get().reportVPNConnectEvent("success", "", ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getGetnodetime())) + "", AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
                //AF上报连接用时
                AppsflyerHelper.get().reportVPNConnectEvent("success", "", AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getNodePort(), AppSettings.INSTANCE.getServeraddress(), ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getGetnodetime())) + "", ((AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime())) + "");
                ApiReportHelper.get().conVpnSuccess(AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getNodePort(), AppSettings.INSTANCE.getServeraddress(), ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getGetnodetime())) + "", ((AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime())) + "", (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()), linkVpnRetryTimes);
            }
        }.start();
        //上报wireguard协议和VPN连接状态，已连接
        if (AppSettings.INSTANCE.getChanneltype() == 1) {
            homeViewModel.wireguardSuccessReport();
        }

        if (AppSettings.INSTANCE.getVipState() == 0 && AppSettings.INSTANCE.getUserRemainFlow() != 0) {
            //开始2小时定时断开
            myTwoHourCount = new MyTwoHourCount(2 * 60 * 60 * 1000, 60000);
            myTwoHourCount.start();
        }

    }

    /**
     * Purchase query result: decides notVerifiedOrder from the first purchase and, when nothing
     * awaits verification, shows the gift countdown.
     */
    @Override
    public void onSubMainResult(int code, List<Purchase> purchases, String msg) {
        // A failed query or no purchases counts as no pending order.
        if (code != BillingClient.BillingResponseCode.OK || purchases.size() == 0) {
            notVerifiedOrder = false;
            newUserDownTime();
        } else {
            // Only the first purchase is checked.
            if (!purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                //未确认   自动续订
                notVerifiedOrder = true;
            } else if (purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                //已确认  自动续订
                if (!TextUtils.isEmpty(AppSettings.INSTANCE.getOrderid()) && !AppSettings.INSTANCE.getSaveOrder()) {
                    // Acknowledged and auto-renewing with a stored order id that is not saved
                    // still counts as pending, so no countdown.
                    notVerifiedOrder = true;
                } else {
                    notVerifiedOrder = false;
                    newUserDownTime();
                }
            } else {
                //其它情况
                newUserDownTime();
            }
        }
    }

    /**
     * VPN down. The tip, the two-hour timer and flow polling reset first. During link retries it
     * stops there; otherwise it draws the idle state, reports once, then shows the switching state
     * or finishes the disconnect.
     */
    @Override
    public void onDisconnect() {
        LogUtils.e("onDisconnect>>>>" + linkErrorDis);
        if (AppSettings.INSTANCE.getVipState() == 0) {
            binding.aceNavigationConTip.setText(getString(R.string.ace_novip_nocon_tip));
        } else {
            binding.aceNavigationConTip.setText(getString(R.string.ace_vip_nocon_tip));
        }
        if (myTwoHourCount != null) {
            myTwoHourCount.cancel();
            myTwoHourCount = null;
        }
        if (handlerFlow != null) {
            handlerFlow.removeCallbacks(runnableFlow);
        }
        //如果是连接错误 等待重连
        if (!linkErrorDis) {
            // Waiting for linkVpnRetry's next try.
            return;
        }
        binding.imgSuccessBg.setVisibility(View.GONE);
        binding.roundFinishSvga.stopAnimation(true);
        binding.imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
        binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top);
        SpannableString s = new SpannableString(getResources().getString(R.string.ace_connection_start));
        s.setSpan(new AbsoluteSizeSpan(16, true), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvBtnStatus.setText(s);
        binding.aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
        binding.tvNavigationDot.setVisibility(View.GONE);
        binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
        binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        binding.tvConTime.stop();
        binding.tvConTime.setVisibility(View.GONE);
        binding.aceNavigationConTime.stop();
        binding.aceNavigationNodeState.setVisibility(View.VISIBLE);
        binding.aceNavigationConTime.setVisibility(View.GONE);
        // Reports at most once until a new connect clears the flag.
        if (!linkVPNtimeoutdis) {
            linkVPNtimeoutdis = true;
            //上报断开成功
            AnalyticsHelper.get().reportVPNDisConEvent("success", "", AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
            //AF上报断开成功
            AppsflyerHelper.get().reportVPNDisConnectEvent();
            ApiReportHelper.get().disVpnCon();
        }
        serverConnecting = false;

        //页面正常断开
        if (isAutoConDownTime) {
            // Switching nodes: the connecting dots and label replace the idle state while the new
            // node request runs.
            binding.tvConTime.stop();
            binding.tvConTime.setVisibility(View.GONE);
            binding.aceNavigationConTime.stop();
            binding.aceNavigationNodeState.setVisibility(View.VISIBLE);
            binding.aceNavigationConTime.setVisibility(View.GONE);
            disConnectAnim();
            binding.imgSwtich.setBackgroundResource(R.drawable.img_con_switch);
            binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
            SpannableString sb = new SpannableString(getResources().getString(R.string.ace_connection));
            sb.setSpan(new AbsoluteSizeSpan(12, true), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tvBtnStatus.setText(sb);
            binding.tvConingDot.setVisibility(View.VISIBLE);
            binding.tvNavigationDot.setVisibility(View.VISIBLE);
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    binding.tvConingDot.setText(scoreText[value % scoreText.length]);
                    binding.tvNavigationDot.setText(scoreText[value % scoreText.length]);
                }
            });
            valueAnimator.start();
            binding.aceNavigationConBtn.setText(R.string.ace_connection);
        } else {
            // Normal disconnect: the timeout is cancelled; unless the timeout caused it, traffic
            // stops, buttons enable and the saved start time is cleared.
            if (myCount != null) {
                myCount.cancel();
                myCount = null;
            }
            if (!vpnConnectCancel) {
                TrafficManager.INSTANCE.stop();
                binding.conRound.setEnabled(true);
                binding.linNavigationCon.setEnabled(true);
                disConnectAnim();
                VPNConfig.INSTANCE.removeStartConnectionTime();
            }
        }
    }

    @Override
    public void onFailed() {
        // Acts only once linkVpnThread is set, after the retries end or a connect; earlier
        // failures are left to the retry loop.
        if (!linkVpnThread) {
            //已取消重连
            return;
        }
        if (linkVpnHandler != null) {
            linkVpnHandler.removeCallbacks(vpnRunnable);
        }
        AppSettings.INSTANCE.setDisvpntype("node_error_dis");
        binding.imgSwtich.setEnabled(true);
        binding.imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
        binding.imgTopline.setBackgroundResource(R.drawable.ace_round_top);
        serverConnecting = false;
        SpannableString s = new SpannableString(getResources().getString(R.string.ace_connection_start));
        s.setSpan(new AbsoluteSizeSpan(16, true), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvBtnStatus.setText(s);
        binding.tvConingDot.setVisibility(View.GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        binding.aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
        binding.tvNavigationDot.setVisibility(View.GONE);
        binding.aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
        binding.linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        binding.roundLoadingSvga.stopAnimation(true);
        stopRoundAnim();
        binding.conRound.setEnabled(true);
        binding.linNavigationCon.setEnabled(true);
        VPNConfig.INSTANCE.removeStartConnectionTime();
        binding.tvConTime.stop();
        binding.tvConTime.setVisibility(View.GONE);
        onConnectStateListener.onConnectState(true, navigationPosition);
        binding.aceNavigationConbtnAnim.cancelAnimation();
        binding.aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
        binding.aceNavigationConTime.stop();
        binding.aceNavigationNodeState.setVisibility(View.VISIBLE);
        binding.aceNavigationConTime.setVisibility(View.GONE);
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        // Reported once per attempt; free users then get the failure dialog, VIP users a toast.
        if (!linkVPNonFail) {
            linkVPNonFail = true;
            AppSettings.INSTANCE.setConvpnfailetime(System.currentTimeMillis());
            //连接失败上报
            AnalyticsHelper.get().reportVPNConnectEvent("failed", AppSettings.INSTANCE.getConvpnfailreason(), ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getGetnodetime())) + "", AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
            //AF连接失败上报
            AppsflyerHelper.get().reportVPNConnectEvent("failed", AppSettings.INSTANCE.getConvpnfailreason(), AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getNodePort(), AppSettings.INSTANCE.getServeraddress(), ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getGetnodetime())) + "", (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()) + "");
            ApiReportHelper.get().conVpnFail(AppSettings.INSTANCE.getConvpnfailreason(), AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getNodePort(), AppSettings.INSTANCE.getServeraddress(), AppSettings.INSTANCE.getAppnodeid(), ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getGetnodetime())) + "", (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()), linkVpnRetryTimes);
            if (AppSettings.INSTANCE.getVipState() == 0) {
                //免费用户连接失败显示付费引导
                binding.tvTimesBtn.setVisibility(View.VISIBLE);
                payDialogGuide(false, false);
            } else if (AppSettings.INSTANCE.getVipState() == 1) {
                Toast.makeText(this, getResources().getString(R.string.ace_vip_convpn_fail), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Results from started screens by request code; only 888 reads data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the node list. RESULT_OK is the only value handled for every request code
        // here.
        if (requestCode == 888) {
            // Cancelled or empty node-list results change nothing.
            if (resultCode == RESULT_OK && data != null) {
                linkVPNonFail = false;
                linkVPNtimeoutdis = false;
                aceUpdateSelectTwo = false;
                mSelectServer = (CountryServerNodeModel) data.getSerializableExtra("server");
                // Ids are compared as strings; the same node only refreshes the card. A different
                // node while connected disconnects and reconnects to it.
                if (mCurrentSelectServer != null && mSelectServer != null && !mCurrentSelectServer.getAppNodeId().toString().equals(mSelectServer.getAppNodeId().toString())) {
                    if (VPNManager.INSTANCE.isVPNActive()) {
                        // The same switch steps as the navigation item tap.
                        isAutoConDownTime = true;
                        homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnaddress(),
                                AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
                        AppSettings.INSTANCE.setDisvpntype("check_out_node_dis");
                        AppSettings.INSTANCE.setUsercontype("change_node_con");
                        VPNManager.INSTANCE.disconnect();
                        if (OpenVPNService.getManagement() != null) OpenVPNService.getManagement().stopVPN(false);
                        if (AppSettings.INSTANCE.getVipState() == 1) {
                            binding.conRound.setEnabled(false);
                            binding.linNavigationCon.setEnabled(false);
                            vpnConnecting = true;
                            AppSettings.INSTANCE.setDeviceGateway(GetIp.getHostIP(getApplication()));
                            if (NetUtils.isNetworkConnected(AceMainActivity.this)) {
                                startConnectFirst();
                            }
                            // mSelectServer is read when the timer fires.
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
                                // No flow: the VPN is already off; the product list opens with
                                // referrer "time 0".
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
                // The selection is stored and the card refreshed for every OK result with data,
                // connected or not.
                VPNConfig.INSTANCE.setSelectServer(mSelectServer.getAppNodeId());
                AppSettings.INSTANCE.setSmartType(mSelectServer.getSmartType());
                updateSelectServerView(mSelectServer);
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                clickStartCon();
            } else {
                VPNManager.INSTANCE.connectAuth();
            }
        } else if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                navigationConnectStart();
            } else {
                VPNManager.INSTANCE.connectAuth();
            }
        } else if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                autoConnStart();
            } else {
                VPNManager.INSTANCE.autoConnectAuth();
            }
        } else if (requestCode == 777) {
            if (resultCode == RESULT_OK) {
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

    /**
     * Unregisters the receiver and the VPN and speed listeners, and cancels the retry runnables
     * and both timers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != disconnectReceiver) {
            unregisterReceiver(disconnectReceiver);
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
        if (null != myTwoHourCount) {
            myTwoHourCount.cancel();
            myTwoHourCount = null;
        }
    }

    private void initNavView() {
        // Looks up the drawer header views from drawview on each resume and fills VIP and login
        // info.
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
                // Non-VIP: reports and opens the product list; VIP: toast.
                if (AppSettings.INSTANCE.getVipState() != 1) {
                    AnalyticsHelper.get().reportGuideEvent("sidebar",
                            "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
                    AppsflyerHelper.get().reportEnterBugVIPEvent("sidebar");
                    ApiReportHelper.get().premiumGuideClick("sidebar", "main_page",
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
                    WebBrowserActivity.Companion.start("Help", "https://vpn-site.example/help.html");
                    AnalyticsHelper.get().reportEventSidebar("help");
                    break;
                case R.id.nav_feedback:
                // Feedback and contact both send email.
                case R.id.nav_contact:
                    VPNApplication.Companion.sendEmail();
                    break;
                case R.id.nav_rate:
                    VPNApplication.Companion.toGooglePlay();
                    AnalyticsHelper.get().reportEventSidebar("rateus");
                    break;
                case R.id.nav_privacy_policy:
                    WebBrowserActivity.Companion.start("Privacy policy", "https://vpn-site.example/policy.html");
                    AnalyticsHelper.get().reportEventSidebar("privacy policy");
                    break;
                case R.id.nav_terms_service:
                    WebBrowserActivity.Companion.start("Terms of service", "https://vpn-site.example/terms.html");
                    AnalyticsHelper.get().reportEventSidebar("termsofservices");
                    break;
            }
            // true marks the tap as handled.
            return true;
        });

    }

    /**
     * Counts taps under 500 ms apart; the first quick tap (count 1) does not move the reference
     * time. Example: taps at 0, 300, 450, 800, 1100 and 1400 ms give counts 1 to 5 and turn on the
     * egg. A gap of 500 ms or more restarts at 0.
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
     * Shows the guide dialog: success type 1, or failure type 2 with the expired text when
     * isExpire. Callers here pass false, false.
     */
    private void payDialogGuide(Boolean isSuccess, Boolean isExpire) {
        if (isSuccess) {
            if (!isFinishing()) {
                guideRechargeDialog.show(getResources().getString(R.string.dialog_guide_success_title), getResources().getString(R.string.dialog_guide_success_btn), getResources().getString(R.string.ace_flow_connect_succes_one) + AppSettings.INSTANCE.getUserTotalFlow() + getResources().getString(R.string.ace_flow_connect_succes_two), 1);
            }
            // Pop-up report 0 for success, 2 for a free user's failure.
            AnalyticsHelper.get().reportEventShowPop(0);
        } else {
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

    /**
     * Type 3 dialog, shown only while the activity is not finishing.
     */
    private void chinaDialog() {
        if (!isFinishing()) {
            guideRechargeDialog.show(getResources().getString(R.string.dialog_guide_china_title), getResources().getString(R.string.dialog_guide_china_btn), getResources().getString(R.string.dialog_guide_china_content), 3);
        }
    }

    /**
     * Dialog buttons: 1 and 2 open the product list with different referrers, 3 only closes.
     */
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
     * @param assetPath assets 中的文件路径
     */
    private Bitmap getImageFromAssetsFile(String assetPath) {
        /** 通过res获取assets中的图片 */
        AssetManager am = this.getResources().getAssets();
        InputStream is;
        // A missing asset throws IOException and returns null; a present one is decoded and the
        // stream closed. decodeStream may also return null.
        try {
            is = am.open(assetPath);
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
        // Reports the other app's package, then starts this activity again with a plain intent.
        ApiReportHelper.get().reportOtherAppClick(AppSettings.INSTANCE.getOtherapppackagename());
        startActivity(new Intent(AceMainActivity.this, AceMainActivity.class));
    }

    /**
     * 连接尝试的 动画
     */
    private void startRoundAnim() {
        // A new Animation is loaded on every call. Keeping it in roundRotate lets stopRoundAnim cancel
        // the one that is running.
        roundRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_round_anim);
        binding.imgRoundSpin.setVisibility(View.VISIBLE);
        binding.imgRoundSpin.setAnimation(roundRotate);
        binding.imgRoundSpin.startAnimation(roundRotate);
    }

    /**
     * 关闭连接尝试动画
     */
    private void stopRoundAnim() {
        binding.imgRoundSpin.setVisibility(View.GONE);
        // roundRotate is null until the first start, so stop can be called before any start.
        if (roundRotate != null) {
            roundRotate.cancel();
        }
    }

    /**
     * 加载中的 SVGA 动画
     */
    private void roundLoadingAnim() {
        // Decodes loading.svga from assets; when ready, stepToFrame(0, true) plays it from frame
        // 0. Decode errors are ignored.
        SVGAParser parser = new SVGAParser(this);
        parser.decodeFromAssets("loading.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (binding.roundLoadingSvga != null) {
                    binding.roundLoadingSvga.setVideoItem(svgaVideoEntity);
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


    /**
     * svga 破圈光圈
     */
    private void roundBoomAnim() {
        // Decodes boom.svga the same way; onConnected calls it and the 0.5 s timer stops it.
        SVGAParser parser = new SVGAParser(this);
        parser.decodeFromAssets("boom.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                if (binding.roundBoomSvga != null) {
                    binding.roundBoomSvga.setVideoItem(svgaVideoEntity);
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
                    // Stops the boom ring before the finish ring plays.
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
     * After a successful connect. A sheet connect opens the item's target, possibly with the sign
     * or flow page; a button connect opens the sign or flow page or expands the sheet.
     */
    private void conSuccessGuide() {
        // navigationPosition must index navigationDataList here.
        if (isNavigationConVpn) {
            isNavigationConVpn = false;
            if (AppSettings.INSTANCE.getVipState() != 1) {
                // Free user with receive state 0: the target opens, then the sign page on top for
                // result 777.
                if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                    // bundleType 1 is a web page; other types launch an app package.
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
                        // An installed app launches when a launch intent exists; game items add a
                        // toast first.
                        if (NetUtils.isAppInstalled(this, bundle)) {
                            if (navigationDataList.get(navigationPosition).getGame() == 1) {
                                Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_game), Toast.LENGTH_LONG).show();
                            }
                            Intent intent = getPackageManager().getLaunchIntentForPackage(bundle);
                            if (intent != null) startActivity(intent);
                        } else {
                            Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_not_app), Toast.LENGTH_LONG).show();
                        }
                    }
                    Intent intent = new Intent(this.getApplication(), AceSuccessFlowPage.class);
                    startActivityForResult(intent, 777);
                } else if (AppSettings.INSTANCE.getUserReceiveState() == 1 && AppSettings.INSTANCE.getUserRemainFlow() < AppSettings.INSTANCE.getWarningFlow()) {
                    // Received but below the warning level: only the flow page opens, not the
                    // target.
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
                        if (NetUtils.isAppInstalled(this, bundle)) {
                            if (navigationDataList.get(navigationPosition).getGame() == 1) {
                                Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_game), Toast.LENGTH_LONG).show();
                            }
                            Intent intent = getPackageManager().getLaunchIntentForPackage(bundle);
                            if (intent != null) startActivity(intent);
                        } else {
                            Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_not_app), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // VIP: the target opens directly.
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
                    if (NetUtils.isAppInstalled(this, bundle)) {
                        if (navigationDataList.get(navigationPosition).getGame() == 1) {
                            Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_game), Toast.LENGTH_LONG).show();
                        }
                        Intent intent = getPackageManager().getLaunchIntentForPackage(bundle);
                        if (intent != null) startActivity(intent);
                    } else {
                        Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_navagation_not_app), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else {
            // Button connect, free user: sign page, flow page, or the sheet when flow is at or
            // above the warning level.
            if (AppSettings.INSTANCE.getVipState() == 0) {
                if (AppSettings.INSTANCE.getUserReceiveState() == 0) {
                    Intent intenteverfree = new Intent(this.getApplication(), AceSuccessFlowPage.class);
                    intenteverfree.putExtra("referrer", "con_success");
                    startActivityForResult(intenteverfree, 777);
                } else if (AppSettings.INSTANCE.getUserReceiveState() == 1 && AppSettings.INSTANCE.getUserRemainFlow() < AppSettings.INSTANCE.getWarningFlow()) {
                    Intent intent = new Intent(this.getApplication(), AceNewFlowPage.class);
                    startActivity(intent);
                } else if (AppSettings.INSTANCE.getUserReceiveState() == 1 && AppSettings.INSTANCE.getUserRemainFlow() >= AppSettings.INSTANCE.getWarningFlow()) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        navigationShowSource = "connect";
                        binding.aceNavigationArrow.setVisibility(View.VISIBLE);
                        binding.aceNavigationSrrowAnim.setVisibility(View.GONE);
                        binding.aceNavigationSrrowAnim.cancelAnimation();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            } else {
                // VIP: a collapsed sheet expands with source connect.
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
        // Requests remaining flow now and schedules the next poll 60 s later.
        homeViewModel.userFlowRemain();
        // A new Handler replaces the stored one on every call. MyTwoHourCount removes callbacks
        // from whichever one is stored.
        handlerFlow = new Handler();
        handlerFlow.postDelayed(runnableFlow, 60000);
    }

    /**
     * 添加状态监听
     */
    public void setOnConnectStateListener(OnConnectStateListener onConnectStateListener) {
        this.onConnectStateListener = onConnectStateListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ace_new_main;

    }

    /**
     * The busy UI is drawn by startConnectFirst, so the connecting callback changes nothing.
     */
    @Override
    public void onConnecting() {

    }


    /**
     * 30 s connect timeout. Each tick keeps the buttons disabled and serverConnecting set;
     * onFinish gives up the attempt.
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
            timeCon = millisUntilFinished / 1000;
            binding.conRound.setEnabled(false);
            binding.linNavigationCon.setEnabled(false);
            serverConnecting = true;
        }


        @Override
        public void onFinish() {
            // The reason is stored before cancelConnectAnim disconnects.
            AppSettings.INSTANCE.setDisvpntype("link_timeout_30_dis");
            Toast.makeText(AceMainActivity.this.getApplication(), getResources().getString(R.string.ace_vpn_con_30s_timeout), Toast.LENGTH_LONG).show();
            // Marks the disconnect that follows as a timeout, so if onDisconnect reaches its
            // normal branch it skips the re-enable block; onConnected clears it.
            vpnConnectCancel = true;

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
            // Reports, disconnects and draws the idle state.
            cancelConnectAnim();
            serverConnecting = false;
            // Free users get the failure dialog, VIP users a toast.
            if (AppSettings.INSTANCE.getVipState() == 0) {
                payDialogGuide(false, false);
            } else {
                if (AppSettings.INSTANCE.getVipState() == 1) {
                    Toast.makeText(AceMainActivity.this.getApplication(), getResources().getString(R.string.ace_vip_convpn_fail), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
