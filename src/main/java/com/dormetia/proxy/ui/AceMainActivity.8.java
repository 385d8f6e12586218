package com.dormetia.proxy.ui;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import com.android.billingclient.api.SkuDetails;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.room.Room;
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

/**
 * Main View
 */
public class AceMainActivity extends BaseActivity<ActivityAceNewMainBindingImpl> implements VPNManager.ConnectListener, View.OnClickListener, GuideRechargeDialog.OnBtnClickListener, GooglePlayHelper.ClickNotiLaunchApp, GooglePlayHelper.SubResultMainListener, GooglePlayHelper.SelectGoogleProductListener {

    private OnConnectStateListener onConnectStateListener;
    HomeViewModel homeViewModel;

    CountryServerNodeModel mCurrentSelectServer;
    private int retryTimes;

    private int linkVpnRetryTimes;

    private MyCount myCount;

    private List<PayProductModel> mPayProductList;

    private ValueAnimator valueAnimator;
    private String[] scoreText;

    private int mSmartType;
    private int mAppNodeId;

    private int navigationPosition;
    private boolean linkVpnThread;
    Handler linkVpnHandler;


    /**
     * Counts VPN connect attempts. VPNManager.connect runs only on the first two calls, and only
     * while linkVpnThread is false.
     */
    private void linkVpnRetry() {
        linkVpnRetryTimes++;
        if (linkVpnRetryTimes <= 2) {
            if (!linkVpnThread) {
                VPNManager.INSTANCE.connect(mCurrentSelectServer);
            }
        } else {
            // From the third call on, linkVpnThread is set and connect is never called again.
            linkVpnHandler.removeCallbacks(runnable);
            linkVpnThread = true;
            // This holds the counter at 2 or 3, so the retry count reported on a timeout stays at
            // most 3.
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes--;
            }

        }


        // A fresh Handler posts vpnRunnable 10 s later on every call, whether or not connect ran.
        linkVpnHandler = new Handler();
        linkVpnHandler.postDelayed(vpnRunnable, 10 * 1000L);

    }

    private boolean serverConnecting;

    Runnable vpnRunnable;

    Runnable runnable;
    Handler handler;

    /**
     * Starts or repeats a node request, retrying every 5 s. Only the first call (retryTimes 0)
     * clears the failure-report fields and stamps the start time that cancelConnectAnim later
     * subtracts from.
     */
    private void conNode_5s_Retry(int appNodeId, int smartType) {

        serverConnecting = true;
        mAppNodeId = appNodeId;
        mSmartType = smartType;
        if (retryTimes == 0) {
            AppSettings.INSTANCE.setConvpnfailreason("");
            AppSettings.INSTANCE.setChanneltype(-1);
            AppSettings.INSTANCE.setPooo("");
            AppSettings.INSTANCE.setServeraddress("");
            AppSettings.INSTANCE.setAppnodeid("");
            AppSettings.INSTANCE.setStartcontime(System.currentTimeMillis());
        }

        retryTimes++;
        // At most four requests go out. The third argument is the zero-based attempt index, 0 to
        // 3.
        if (retryTimes <= 4) {
            homeViewModel.connectServiceNode(appNodeId, smartType, retryTimes - 1);
        } else {
            handler.removeCallbacks(runnable);
        }


        // A fresh Handler posts runnable 5 s later on every call, including calls past the fourth
        // attempt.
        handler = new Handler();
        handler.postDelayed(runnable, 5 * 1000L);

    }

    /**
     * Switches the UI into the connecting state. Both connect controls are disabled at the end, so
     * taps cannot start a second attempt while this one runs.
     */
    private void startConnectFirst() {
        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setBackgroundResource(R.drawable.img_con_switch);
        ((ActivityAceNewMainBindingImpl) binding).imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
        SpannableString ss = new SpannableString(getResources().getString(R.string.ace_connection));
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((ActivityAceNewMainBindingImpl) binding).tvBtnStatus.setText(ss);
        ((ActivityAceNewMainBindingImpl) binding).tvConingDot.setVisibility(View.VISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.VISIBLE);

        valueAnimator = new ValueAnimator();
        // The value runs from 0 to 4 each second and repeats. The modulo below keeps any value
        // inside scoreText, which must be non-empty or the modulo throws.
        valueAnimator.setDuration(1000).setIntValues(0, 4);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentStep = (Integer) animation.getAnimatedValue();
                ((ActivityAceNewMainBindingImpl) binding).tvConingDot.setText(scoreText[currentStep % scoreText.length]);
                ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setText(scoreText[currentStep % scoreText.length]);
            }
        });
        valueAnimator.start();

        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setText(R.string.ace_connection);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.cancelAnimation();
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.setAnimation("aceconbtnloading.json");
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.playAnimation();
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.setVisibility(View.VISIBLE);
        startRoundAnim();
        roundLoadingAnim();
        ((ActivityAceNewMainBindingImpl) binding).conRound.setEnabled(false);
        ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setEnabled(false);
    }

    private void downtime60() {
        // 30秒倒计时
        myCount = new MyCount(30000, 1000);
        myCount.start();

    }


    @Override
    public void onProductList(List<SkuDetails> list) {

        // mPayProductList must be non-null here. An empty product list still gets written to the
        // table once per SKU.
        if (list.size() != 0) {
            for (int j = 0; j < list.size(); j++) {
                LogUtils.e("价钱>>" + j + ">>>" + list.get(j).toString());
                if (mPayProductList.size() != 0) {
                    for (int z = 0; z < mPayProductList.size(); z++) {

                        // A store SKU is matched to a product by thirdPartyId. Products without a
                        // matching SKU keep their old prices.
                        if (list.get(j).getSku().equals(mPayProductList.get(z).getThirdPartyId())) {
                            mPayProductList.get(z).setCostPrice(list.get(j).getPrice());
                            // Only the yearly SKU is marked as checked. Every other matched
                            // product is unchecked.
                            if (list.get(j).getSku().equals("vipfor1year")) {
                                mPayProductList.get(z).setCheck(true);
                            } else {
                                mPayProductList.get(z).setCheck(false);
                            }

                            // Micros are millionths of the currency unit, so 10990000 becomes
                            // 10.99.
                            Double unit = Double.valueOf(list.get(j).getPriceAmountMicros()) / 1000000;
                            LogUtils.e("价钱>>>" + unit);
                            String danwei = list.get(j).getPriceCurrencyCode();
                            String unit_par1 = String.valueOf(unit);
                            String unit_two = "";
                            String old = "" + unit_par1;
                            if (mPayProductList.get(z).getProductDivisor() > 1 && mPayProductList.get(z).getThirdPartyId().equals("vipfor1year")) {
                                // This is integer math until the final division, so both steps
                                // truncate. For example, 10990000 micros with divisor 12 gives
                                // 1099 cents, then 91, then 0.91.
                                Double real = list.get(j).getPriceAmountMicros() / 10000L / mPayProductList.get(z).getProductDivisor().intValue() / 100.0;
                                LogUtils.e("Double " + "价钱>>>" + real);

                                mPayProductList.get(z).setRealMoney(getString(R.string.ace_year_info) + " " + danwei + real + " " + getString(R.string.ace_year_info_two));

                            }
                            // 示例数据：10.99
                            // 分别获取小数点的位置，即可
                            int index = old.indexOf(".");
                            LogUtils.e("价钱：" + old + ">>>" + "价钱中.位置：" + index);
                            // The String form of a Double always holds a dot. "10.99" splits into
                            // "10" and ".99", and a whole price such as 5000000 micros gives
                            // "5.0", which splits into "5" and ".0". The dot stays in the fraction
                            // part.
                            if (index > 0) {
                                unit_two = old.substring(index, old.length());
                                LogUtils.e(".后价钱：" + unit_two);
                                unit_par1 = old.substring(0, index);
                                LogUtils.e(".前价钱：" + unit_par1);
                            }


                            mPayProductList.get(z).setDanwei(danwei);

                            // This overwrites the formatted store price set above, so the cost
                            // price ends up as the integer part only.
                            mPayProductList.get(z).setCostPrice(unit_par1);
                            mPayProductList.get(z).setPoint(unit_two);

                        }
                    }
                }

                // This sits inside the SKU loop, so the product table is wiped and rewritten once
                // per SKU. It ends holding the whole current list. An empty SKU list leaves the
                // table untouched.
                Room.Companion.getDb().getServerDao().deleteAllProduct();
                Room.Companion.getDb().getServerDao().insertProduct(mPayProductList);


            }

        }
    }


    /**
     * Runs when the connect attempt times out. The three reports are sent before disconnect and
     * before the UI resets. Their durations are all measured from the start time stamped in
     * conNode_5s_Retry.
     */
    private void cancelConnectAnim() {

        AnalyticsHelper.get().reportVPNConnectEvent("failed", "30s time out " + AppSettings.INSTANCE.getConvpnfailreason(), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getGetnodetime()), AppSettings.INSTANCE.getVipState(), mCurrentSelectServer);
        AppsflyerHelper.get().reportVPNConnectEvent("failed", "30s time out " + AppSettings.INSTANCE.getConvpnfailreason(), "" + AppSettings.INSTANCE.getChanneltype(), AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getPooo(), AppSettings.INSTANCE.getServeraddress(), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getGetnodetime()), "" + (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime()));
        ApiReportHelper.get().conVpnFail("30s time out " + AppSettings.INSTANCE.getConvpnfailreason(), "" + AppSettings.INSTANCE.getChanneltype(), AppSettings.INSTANCE.getNodeCountry(), AppSettings.INSTANCE.getPooo(), AppSettings.INSTANCE.getServeraddress(), AppSettings.INSTANCE.getAppnodeid(), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getStartcontime()), "" + (AppSettings.INSTANCE.getGetnodetime() - AppSettings.INSTANCE.getStartcontime()), "" + (System.currentTimeMillis() - AppSettings.INSTANCE.getGetnodetime()), "" + (AppSettings.INSTANCE.getRequesttime() - AppSettings.INSTANCE.getStartcontime()), AppSettings.INSTANCE.getServertime() - AppSettings.INSTANCE.getRequesttime(), linkVpnRetryTimes);
        VPNManager.INSTANCE.disconnect();
        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setBackgroundResource(R.drawable.img_start_switch);
        ((ActivityAceNewMainBindingImpl) binding).imgTopline.setBackgroundResource(R.drawable.ace_round_top);
        SpannableString ss = new SpannableString(getResources().getString(R.string.ace_connection_start));
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((ActivityAceNewMainBindingImpl) binding).tvBtnStatus.setText(ss);

        // onConnectStateListener must already be set, or this throws.
        onConnectStateListener.onConnectState(true, navigationPosition);

        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.cancelAnimation();

        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConbtnAnim.setVisibility(View.INVISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setText(R.string.ace_navagation_con_btn);
        ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_FFFFFF));
        ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setBackground(getDrawable(R.drawable.ace_new_btn_bg));
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.stop();
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.setVisibility(View.GONE);
        // The times button is shown again only for users whose VIP state is 0.
        if (AppSettings.INSTANCE.getVipState() == 0) {
            ((ActivityAceNewMainBindingImpl) binding).tvTimesBtn.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Switches the UI into the connected state and starts both session timers.
     */
    private void startConnectSecond() {

        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.setBackgroundResource(R.drawable.img_stop_swtich);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_cube_zoom);
        ((ActivityAceNewMainBindingImpl) binding).imgSwtich.startAnimation(animation);
        ((ActivityAceNewMainBindingImpl) binding).imgTopline.setBackgroundResource(R.drawable.ace_round_top_con);
        if (AppSettings.INSTANCE.getVipState() == 0) {
            Animation animationTime = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_down);
            ((ActivityAceNewMainBindingImpl) binding).tvTimesBtn.startAnimation(animationTime);
        }


        // The total is shorter than the interval, so this works as a roughly 100 ms delay before
        // the status panel appears and fades in. onTick is empty.
        new CountDownTimer(100, 200) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ((ActivityAceNewMainBindingImpl) binding).conUseStaus.setVisibility(View.VISIBLE);
                Animation animationPing = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_ping_alpha);
                ((ActivityAceNewMainBindingImpl) binding).conUseStaus.startAnimation(animationPing);
            }
        }.start();

        SpannableString ss = new SpannableString(getResources().getString(R.string.ace_connection_stop));
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((ActivityAceNewMainBindingImpl) binding).tvBtnStatus.setText(ss);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setText(R.string.ace_connection_stop);
        ((ActivityAceNewMainBindingImpl) binding).tvNavigationDot.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConBtn.setTextColor(getResources().getColor(R.color.ace_00CACF));
        ((ActivityAceNewMainBindingImpl) binding).linNavigationCon.setBackground(getDrawable(R.drawable.ace_navigation_discon_btnbg));
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.setVisibility(View.VISIBLE);
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The base is a System.currentTimeMillis value, not elapsedRealtime, so elapsed
                // time is computed here from the wall clock. The Chronometer's own text is
                // replaced. For example, 3723000 ms shows as 01:02:03, and hours above 99 print in
                // full.
                long time = System.currentTimeMillis() - chronometer.getBase();
                int h = (int) (time / 3600000);
                int m = (int) (time - h * 3600000) / 60000;
                int s = (int) (time - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                String time1 = hh + ":" + mm + ":" + ss;
                ((ActivityAceNewMainBindingImpl) binding).tvConTime.setText(time1);
            }
        });
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.setBase(System.currentTimeMillis());
        ((ActivityAceNewMainBindingImpl) binding).tvConTime.start();

        ((ActivityAceNewMainBindingImpl) binding).aceNavigationNodeState.setVisibility(View.GONE);
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setVisibility(View.VISIBLE);

        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // This repeats the formatting above for the navigation timer, which is based on
                // its own currentTimeMillis stamp.
                long aceNavigationConTime = System.currentTimeMillis() - chronometer.getBase();
                int h = (int) (aceNavigationConTime / 3600000);
                int m = (int) (aceNavigationConTime - h * 3600000) / 60000;
                int s = (int) (aceNavigationConTime - h * 3600000 - m * 60000) / 1000;
                String hh = h < 10 ? "0" + h : h + "";
                String mm = m < 10 ? "0" + m : m + "";
                String ss = s < 10 ? "0" + s : s + "";
                String time1 = hh + ":" + mm + ":" + ss;
                ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setText(time1);
            }
        });
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.setBase(System.currentTimeMillis());
        ((ActivityAceNewMainBindingImpl) binding).aceNavigationConTime.start();
        // Records the wall-clock time at which the connection was shown as established.
        VPNConfig.INSTANCE.setStartConnectionTime(System.currentTimeMillis());
        ((ActivityAceNewMainBindingImpl) binding).tvTimeOut.setText(AppSettings.INSTANCE.getPing() + "ms");
    }

    /**
     * Starts the status panel's exit animation and hides the panel in the same pass. For users
     * whose VIP state is 0, the times button slides back and is shown again.
     */
    private void disConnectAnim() {

        Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_ping_alpha_move);
        ((ActivityAceNewMainBindingImpl) binding).conUseStaus.startAnimation(animation);

        if (AppSettings.INSTANCE.getVipState() == 0) {
            Animation animationTime = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_time_translate_up);
            ((ActivityAceNewMainBindingImpl) binding).tvTimesBtn.startAnimation(animationTime);
        }

        ((ActivityAceNewMainBindingImpl) binding).conUseStaus.setVisibility(View.GONE);

        if (AppSettings.INSTANCE.getVipState() == 0) {
            ((ActivityAceNewMainBindingImpl) binding).tvTimesBtn.setVisibility(View.VISIBLE);

        }


    }


}
