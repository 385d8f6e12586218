package com.dormetia.proxy.ui;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.net.TrafficManager;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.utils.VPNConfig;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.databinding.ActivityAceNewMainBindingImpl;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.GuideRechargeDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import java.util.List;

//新版首页
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {

    private Boolean vpnConnecting;
    private Boolean vpnConnecCancel;//取消连接
    Runnable runnableFlow;
    Handler handlerFlow;

    CountryServerNodeModel mCurrentSelectServer;

    private OnConnectStateListener onConnectStateListener;

    private ValueAnimator valueAnimator;

    HomeViewModel homeViewModel;

    private boolean isAutoConDownTime;
    private MyCount myCount;
    private MyTwoHourtCount myTwoHourtCount;

    private boolean serverConnecting;
    private String[] scoreText;
    private boolean linkVPNonFail;
    private boolean linkVPNtimeoutdis;
    private boolean notVerifiedOrder;
    private int navigationPosition;

    private boolean linkVpnThread;
    private boolean linkErrorDis;
    private int linkVpnRetryTimes;
    Handler linkVpnHandler;
    Runnable vpnRunnable;


    /**
     * Runs for every connected event, but the steps after the vpnConnecting check only run for a
     * connect this screen started. The success time is stored first because the delayed reports
     * below subtract from it.
     */
    @Override
    public void onConnected() {
        ((ActivityAceNewMainBindingImpl) binding).tvConingDot.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        AppSettings.INSTANCE.setConvpnsuccesstime(System.currentTimeMillis());
        isAutoConDownTime = false;
        serverConnecting = false;
        TrafficManager.INSTANCE.start();
        onConnectStateListener.onConnectState(true, navigationPosition);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.cancelAnimation();
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
        if (AppSettings.INSTANCE.getVipState() == 0) {
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTip.setText(getString(R.string.ace_novip_con_tip));
        } else {
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTip.setText(getString(R.string.ace_vip_con_tip));
        }
        //自定义重连逻辑 Connected中取消重连线程
        if (!vpnConnecting) {
            // vpnConnecting is unboxed by the check above, so it has to be assigned before the
            // first callback. Without a pending connect, the retry cancel, timers, animations and
            // reports below are all skipped.
            return;
        }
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
        // myCount is cancelled and nulled first, so onDisconnect and onFailed find nothing left to
        // cancel.
        startConnectSecond();
        vpnConnecCancel = false;
        vpnConnecting = false;
        stopRoundAnim();
        Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_in);
        ((ActivityAceNewMainBindingImpl) binding).imgSuccessBg.setVisibility(View.VISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).imgSuccessBg.startAnimation(scaleAnim);
        ((ActivityAceNewMainBindingImpl) binding).roundLoadingSvga.stopAnimation(true);

        //连接成功的动画
        roundBoomAnim();
        if (AppSettings.INSTANCE.getVipState() == 0) {
            rotationFlow();
            ((ActivityAceNewMainBindingImpl) binding).tvTimesBtn.setVisibility(View.VISIBLE);
        }
        //连接成功后boom动画多0.5秒后才正式成功
        new CountDownTimer(500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                ((ActivityAceNewMainBindingImpl) binding).conRound.setEnabled(true);
                ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setEnabled(true);
                ((ActivityAceNewMainBindingImpl) binding).roundBoomSvga.stopAnimation(true);
                roundFinishAnim();
                //vip用户不设置第一次连接成功标识
                if (!AppSettings.INSTANCE.getFirstConvpnSuccess()) {
                    // The first-success flag and time are only written for users whose VIP state
                    // is not 1.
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
                AppsflyerHelper.get().reportVPNConnectEvent("success", "", AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getPooo(), AppSettings.INSTANCE.getServeraddress(), ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getGetnodetime())) + "", ((AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime())) + "");
                ApiReportHelper.get().conVpnSuccess(AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getPooo(), AppSettings.INSTANCE.getServeraddress(), ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnsuccesstime() - AppSettings.INSTANCE.getGetnodetime())) + "", ((AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime())) + "", (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()), linkVpnRetryTimes);
            }
        }.start();
        //上报wireguard协议和VPN连接状态，已连接
        if (AppSettings.INSTANCE.getChanneltype() == 1) {
            homeViewModel.wireguardSuccessReport();
        }

        // The auto-disconnect timer only starts for VIP state 0 with non-zero remaining flow. It
        // runs for 2 * 60 * 60 * 1000 = 7,200,000 ms; the one-minute ticks do nothing.
        if (AppSettings.INSTANCE.getVipState() == 0 && AppSettings.INSTANCE.getUserRemainFlow() != 0) {
            //开始2小时定时断开
            myTwoHourtCount = new MyTwoHourtCount(2 * 60 * 60 * 1000, 60000);
            myTwoHourtCount.start();
        }

    }

    @Override
    public void onSubMainResult(int code, List<Purchase> purchases, String msg) {
        // A non-OK code or an empty list means no order is pending, so the new-user countdown
        // starts.
        if (code != BillingClient.BillingResponseCode.OK || purchases.size() == 0) {
            notVerifiedOrder = false;
            newUserDownTime();
        } else {
            // Only the first purchase in the list is checked.
            if (!purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                //未确认   自动续订
                notVerifiedOrder = true;
            } else if (purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                //已确认  自动续订
                if (!TextUtils.isEmpty(AppSettings.INSTANCE.getOrderid()) && !AppSettings.INSTANCE.getSaveOrder()) {
                    // An acknowledged renewing purchase still counts as unverified while an order
                    // id is stored but not yet saved.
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
     * The two-hour timer and flow rotation are stopped before the error check, so they end even
     * when a reconnect is expected.
     */
    @Override
    public void onDisconnect() {
        LogUtils.e("onDisconnect>>>>" + linkErrorDis);
        if (AppSettings.INSTANCE.getVipState() == 0) {
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTip.setText(getString(R.string.ace_novip_nocon_tip));
        } else {
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTip.setText(getString(R.string.ace_vip_nocon_tip));
        }
        if (myTwoHourtCount != null) {
            myTwoHourtCount.cancel();
            myTwoHourtCount = null;
        }
        if (handlerFlow != null) {
            handlerFlow.removeCallbacks(runnableFlow);
        }
        //如果是连接错误 等待重连
        if (!linkErrorDis) {
            // A disconnect caused by a link error leaves the screen as is so the reconnect logic
            // can take over. Only a deliberate or post-success disconnect gets past here.
            return;
        }
        ((ActivityAceNewMainBindingImpl) binding).imgSuccessBg.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).roundFinishSvga.stopAnimation(true);
        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
        ((ActivityAceNewMainBindingImpl) binding).imgTopline.setBackgroundResource(R.drawable.ace_round_top);
        SpannableString s = new SpannableString(getResources().getString(R.string.ace_connection_start));
        // The whole label is drawn at 16 dip.
        s.setSpan(new AbsoluteSizeSpan(16, true), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((ActivityAceNewMainBindingImpl) binding).tvBtnStatus.setText(s);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
        ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
        ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.stop();
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.stop();
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationNodeState.setVisibility(View.VISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setVisibility(View.GONE);
        if (!linkVPNtimeoutdis) {
            // The flag is set before reporting, so disconnect success goes out at most once while
            // it stays true.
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
            ((ActivityAceNewMainBindingImpl) binding).tvConTime.stop();
            ((ActivityAceNewMainBindingImpl) binding).tvConTime.setVisibility(View.GONE);
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.stop();
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationNodeState.setVisibility(View.VISIBLE);
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setVisibility(View.GONE);
            disConnectAnim();
            ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setBackgroundResource(R.drawable.img_con_switch);
            ((ActivityAceNewMainBindingImpl) binding).imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
            SpannableString sb = new SpannableString(getResources().getString(R.string.ace_connection));
            sb.setSpan(new AbsoluteSizeSpan(12, true), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((ActivityAceNewMainBindingImpl) binding).tvBtnStatus.setText(sb);
            ((ActivityAceNewMainBindingImpl) binding).tvConingDot.setVisibility(View.VISIBLE);
            ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.VISIBLE);
            // The connecting dots cycle once a second. The value runs 0 to 4 and is wrapped by
            // scoreText.length, which must not be zero; with four entries, 4 wraps back to entry
            // 0.
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ((ActivityAceNewMainBindingImpl) binding).tvConingDot.setText(scoreText[value % scoreText.length]);
                    ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setText(scoreText[value % scoreText.length]);
                }
            });
            valueAnimator.start();
            ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setText(R.string.ace_connection);
        } else {
            if (myCount != null) {
                myCount.cancel();
                myCount = null;
            }
            // After a user cancel, traffic counting, button enabling and the start-time removal
            // are skipped.
            if (!vpnConnecCancel) {
                TrafficManager.INSTANCE.stop();
                ((ActivityAceNewMainBindingImpl) binding).conRound.setEnabled(true);
                ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setEnabled(true);
                disConnectAnim();
                VPNConfig.INSTANCE.removeStartConnectionTime();
            }
        }
    }

    /**
     * The failure screen reset and reports only happen while linkVpnThread is true; otherwise the
     * callback is ignored.
     */
    @Override
    public void onFailed() {
        if (!linkVpnThread) {
            //已取消重连
            return;
        }
        if (linkVpnHandler != null) {
            linkVpnHandler.removeCallbacks(vpnRunnable);
        }
        AppSettings.INSTANCE.setDisvpntype("node_error_dis");
        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setEnabled(true);
        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
        ((ActivityAceNewMainBindingImpl) binding).imgTopline.setBackgroundResource(R.drawable.ace_round_top);
        serverConnecting = false;
        SpannableString s = new SpannableString(getResources().getString(R.string.ace_connection_start));
        s.setSpan(new AbsoluteSizeSpan(16, true), 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((ActivityAceNewMainBindingImpl) binding).tvBtnStatus.setText(s);
        ((ActivityAceNewMainBindingImpl) binding).tvConingDot.setVisibility(View.GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
        ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
        ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        ((ActivityAceNewMainBindingImpl) binding).roundLoadingSvga.stopAnimation(true);
        // The UI returns to the idle start state here, matching the reset in onDisconnect.
        stopRoundAnim();
        ((ActivityAceNewMainBindingImpl) binding).conRound.setEnabled(true);
        ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setEnabled(true);
        VPNConfig.INSTANCE.removeStartConnectionTime();
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.stop();
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.setVisibility(View.GONE);
        onConnectStateListener.onConnectState(true, navigationPosition);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.cancelAnimation();
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.stop();
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationNodeState.setVisibility(View.VISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setVisibility(View.GONE);
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
        // The failure time is stored before the durations are computed, and the flag limits these
        // reports to one per failure run.
        if (!linkVPNonFail) {
            linkVPNonFail = true;
            AppSettings.INSTANCE.setConvpnfailetime(System.currentTimeMillis());
            //连接失败上报
            AnalyticsHelper.get().reportVPNConnectEvent("failed", AppSettings.INSTANCE.getConvpnfailreason(), ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getGetnodetime())) + "", AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
            //AF连接失败上报
            AppsflyerHelper.get().reportVPNConnectEvent("failed", AppSettings.INSTANCE.getConvpnfailreason(), AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getPooo(), AppSettings.INSTANCE.getServeraddress(), ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getGetnodetime())) + "", (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()) + "");
            ApiReportHelper.get().conVpnFail(AppSettings.INSTANCE.getConvpnfailreason(), AppSettings.INSTANCE.getChanneltype() + "", AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getPooo(), AppSettings.INSTANCE.getServeraddress(), AppSettings.INSTANCE.getAppnodeid(), ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime())) + "", ((AppSettings.INSTANCE.getConvpnfailetime() - AppSettings.INSTANCE.getGetnodetime())) + "", (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()) + "", (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()), linkVpnRetryTimes);
            // VIP state 0 gets the pay guide, state 1 gets a toast, and any other state gets
            // neither.
            if (AppSettings.INSTANCE.getVipState() == 0) {
                //免费用户连接失败显示付费引导
                ((ActivityAceNewMainBindingImpl) binding).tvTimesBtn.setVisibility(View.VISIBLE);
                payDialogGuide(false, false);
            } else if (AppSettings.INSTANCE.getVipState() == 1) {
                Toast.makeText(this, getResources().getString(R.string.ace_vip_convpn_fail), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Ends a free session after the duration given at construction; only onFinish does any work.
     */
    class MyTwoHourtCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyTwoHourtCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            //斷開
            AppSettings.INSTANCE.setDisvpntype("two_hour_dis");
            // The session is closed through the view model with the stored connection details,
            // then the local tunnel is dropped.
            homeViewModel.disConnect(AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getConvpnadress(), AppSettings.INSTANCE.getConvpnport(), AppSettings.INSTANCE.getPw());
            if (null != handlerFlow) {
                handlerFlow.removeCallbacks(runnableFlow);
            }
            VPNManager.INSTANCE.disconnect();
        }
    }

}
