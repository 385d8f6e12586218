package com.dormetia.proxy.ui;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dormetia.base.VPNManager;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.FlowCardModel;
import com.dormetia.base.model.NavigationDataModel;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.DisconnectRecevier;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.base.views.RoundImageView;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.adapter.NavigationNodeListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import java.util.ArrayList;
import java.util.List;

public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {
    Animation rotate = null;
    Animation rotate1;
    HomeViewModel homeViewModel;
    private ViewGroup.LayoutParams params;
    private ViewGroup.LayoutParams paramsBottom;
    private ValueAnimator valueAnimator;
    private int mPaddingBottomValue;
    private RecyclerViewReal mRecyclerView;
    private BottomSheetBehavior<RelativeLayout> mBehavior;

    private BottomSheetBehavior bottomSheetBehavior;
    private NavigationNodeListAdapter navigationNodeListAdapter;

    CountryServerNodeModel mCurrentSelectServer;
    private CountryServerNodeModel mSelectServer;

    private int clickCounts;
    private CountDownTimer countDownTimer;

    private GuideRechargeDialog guideRechargeDialog;


    private MyCount myCount;


    private MyTwoHourtCount myTwoHourtCount;

    private LoadingDialog loadingDialog;
    private OnConnectStateListener onConnectStateListener;
    private final String NOTIFICATION_BUTTON1_CLICK = "notification_button1_click";
    private final String NOTIFICATION_BUTTON2_CLICK = "notification_button2_click";
    private final String NOTIFICATION = "notification";
    private final String NOTIFICATION_CLICK = "notification_click";
    private long time;
    private long timeCon;
    private DisconnectRecevier recvier = null;
    private Boolean reLogin = false;
    private Boolean vpnConnecting = false;   // vpn正在链接flag
    Handler handler;
    Handler handlerFlow;
    /**
     * Four frames of zero to three dots, each padded to three characters, so cycling them keeps
     * the text width fixed.
     */
    private String[] scoreText = new String[]{"   ", ".  ", ".. ", "..."};
    private long countDownTimeLeft;
    private boolean isAutoConDownTime = false;
    private boolean serverConnecting = false; //正在链接中，禁止点击

    private boolean aceUpdateSelectTwo = false;
    private boolean linkVPNonFail = false;
    private boolean linkVPNtimeoutdis = false;
    long reportTimeInterval = 0;
    private boolean isReportUserData = false;
    private List<ReportUserBehaviorEventBody> reportList = new ArrayList<>();
    private long showPermissonTime = 0;

    private int mAppNodeId;
    private int mSmartType;


    private boolean notVerifiedOrder = false;

    private List<FlowCardModel> flowCardModelList = new ArrayList<>();
    private List<PayProductModel> mPayProductList = new ArrayList<>();
    private List<NavigationDataModel> navigationDataList = new ArrayList<>();
    private int lastPostion = -1;
    private int navigationPosition = 0;
    private boolean isNavigationConVpn = false;
    private String navigationShowSource = "";
    private Boolean vpnConnecCancel = false;
    private int countNum = 0;
    private boolean linkVpnThread = false;
    private boolean linkErrorDis = true;
    private int linkVpnRetryTimes = 0;
    /**
     * Kept as a field so the same instance can be posted and later removed from linkVpnHandler.
     */
    Runnable vpnRunnable = new Runnable() {
        @Override
        public void run() {
            linkVpnRetry();
        }
    };
    Handler linkVpnHandler;

    private boolean successOneTime = false;
    private int retry_5s_Time = 0;
    private int retryTimes = 0;
    /**
     * Reads mAppNodeId and mSmartType when it runs, not when it is posted, so a delayed retry uses
     * the latest node and type.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            conNode_5s_Retry(mAppNodeId, mSmartType);
        }
    };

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
     * This one instance is what onFinish removes by reference, so it must be posted as is and not
     * as a new Runnable.
     */
    Runnable runnableFlow = new Runnable() {
        @Override
        public void run() {
            rotationFlow();
        }
    };

    private void updateHomeServer() {
        // Observed with this activity as owner, so updates stop when it is destroyed; a null model
        // falls back to updateSelectServer.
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
     * Timer that only acts once the full time has run out and then drops the VPN session.
     */
    class MyTwoHourtCount extends CountDownTimer {
        //millisInFuture 总时长     countDownInterval  间隔

        public MyTwoHourtCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks are ignored because only the end of the countdown matters.
         */
        @Override
        public void onTick(long l) {

        }

        //计时完毕时触发
        @Override
        public void onFinish() {
            // The reason is stored before either disconnect call, so it is already set while the
            // server report and the local disconnect run.
            AppSettings.INSTANCE.setDisvpntype("two_hour_dis");
            // Reports the disconnect with the stored nick, address, port and password before the
            // local tunnel is torn down.
            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
            // handlerFlow may still be null here; removing runnableFlow stops rotationFlow from
            // running again once the VPN is down.
            if (handlerFlow != null) {
                handlerFlow.removeCallbacks(runnableFlow);
            }
            VPNManager.INSTANCE.disconnect();
        }
    }

    /**
     * Callback for reporting connection state together with a resource id.
     */
    public interface OnConnectStateListener {
        void onConnectState(Boolean state, int SpeedResID);

    }

}
