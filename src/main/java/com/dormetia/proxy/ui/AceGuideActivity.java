/*
 * Runs a four-page onboarding pager with dot indicators and a buy button for the
 * "ace_firstguide_year" subscription, then sends the user to AceMainActivity. setupView builds the
 * pages, fetches a token when none is stored, registers this activity's callbacks on the app-wide
 * billing client and asks for product details so the price text can be filled. A buy tap sets
 * currency, then runs token (if needed), server order creation, product details, the Play
 * purchase, then sureBug and server verification in parallel. HomeViewModel LiveData observers and
 * GooglePlayHelper callbacks share state through the fields below and through
 * AppSettings.INSTANCE, which holds the token, order id and VIP state.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.support.Logger;
import com.appsflyer.AppsFlyerLib;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.BlankModel;
import com.dormetia.base.model.LoginModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAceGuideBinding;
import com.dormetia.proxy.ui.adapter.AceGuideViewPagerAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements all six GooglePlayHelper callback interfaces. setupView registers them as method
 * references on VPNApplication's billing client, so purchase events reach this instance.
 */
public class AceGuideActivity extends BaseActivity<ActivityAceGuideBinding> implements View.OnClickListener, GooglePlayHelper.GoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener {

    /**
     * One indicator per pager page, taken from the children of the ll layout; an enabled dot marks
     * the selected page.
     */
    private ImageView[] dots;
    private int currentIndex;
    /**
     * Set by the first purchase failure with code 2, 3, 5 or 6. Once true, every later failure
     * runs only the cancel-and-report block at the top of onGooglePlayCancelORFail.
     */
    private boolean gpBugAgain = false;
    /**
     * Set by the first failed server verification. A second failure reports and leaves for the
     * main screen.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Saved by onGooglePlaySuccess before verification starts, because the verification observer,
     * onSureBug and the verification retry read it.
     */
    private Purchase mPurchase;
    /**
     * mType and mCode hold the package name and result from onGooglePlaySuccess, so the
     * verification retry can resend the same arguments.
     */
    private String mType;
    private int mCode;
    /**
     * VIP expiry from the verification response. It is formatted by TimeUtils.getDateToString for
     * a report, and stored with setVipTime.
     */
    private Long timeVip;
    /**
     * Layouts inflated as the pager pages, in this order. Its length also sets how many dots
     * initDots reads from ll.
     */
    private static final int pics[] = new int[]{R.layout.ace_new_guide_view_one, R.layout.ace_new_guide_view_two, R.layout.ace_new_guide_view_three, R.layout.ace_new_guide_view_four};
    private LoadingDialog loadingDialog;
    /**
     * Kept from the last product details success, so a purchase retry can relaunch with the same
     * details.
     */
    private SkuDetails mSkuDetails;
    private HomeViewModel homeViewModel;
    /**
     * Index of the last selected page, reported when the buy button is tapped.
     */
    private int mCurrentPage = 0;
    /**
     * True when the buy button was tapped before any token existed. The token observer then
     * creates the order, continuing that purchase.
     */
    private boolean clickNotToken = false;
    /**
     * Stays false until the first buy tap and is never reset. It decides whether a product details
     * result only updates the price text or starts a purchase.
     */
    private boolean currency = false;
    /**
     * Shows the close button 3 seconds after setupView, and is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Product id from a successful details response after a buy tap. It is used in purchase
     * reports and cancelOrder calls, and stays null until that response arrives.
     */
    private String skuName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ace_guide;
    }

    /**
     * Registers the four LiveData observers. They use homeViewModel and loadingDialog, which
     * setupView creates, so this must run only after setupView.
     */
    @Override
    protected void setupData() {
        // A success carrying non-null data and a non-null access token stores the login values. A
        // success without a token changes nothing.
        homeViewModel.getGetTokenData().observe(this, loginModelResource -> {
            if (loginModelResource.isSuccessful()) {
                if (loginModelResource.getData() != null && loginModelResource.getData().getAccessToken() != null) {
                    LoginModel loginModel = loginModelResource.getData();
                    AppSettings.INSTANCE.setUserid(loginModel.getUserId());
                    AppSettings.INSTANCE.setAccessToken(loginModel.getAccessToken());
                    AppSettings.INSTANCE.setVipState(loginModel.getVipStatus());
                    AppSettings.INSTANCE.setAppFreeONETime(loginModel.getAppFreeTrialOneTime());
                    AppSettings.INSTANCE.setNick(loginModel.getNickname());
                    AppSettings.INSTANCE.setShowNewUserTip(true);
                    //tokenInfo接口成功事件
                    AnalyticsHelper.get().reportOauthTokenSuccessEvent(loginModel.getUserId());
                    ApiReportHelper.get().reportOauthTokenSuccessEvent(loginModel.getUserId(),"first_guide_page", "welcome_page");
                    // The buy tap stopped at the missing token; creating the order here resumes
                    // that purchase.
                    if (clickNotToken) {
                        homeViewModel.createGpOrder();
                    }

                }
            } else if (loginModelResource.isError()) {
                    //tokenInfo接口失败事件
                    // A buy tap that was waiting for this token ends here, so its loading dialog
                    // closes.
                    loadingDialog.dismiss();
                    // On token failure the stored ip address is replaced by its backup value
                    // before setAppManage is called.
                    AppSettings.INSTANCE.setIpaddress(AppSettings.INSTANCE.getIpaddressbak());
                    VPNApplication.Companion.setAppManage();
                    // Messages longer than 90 characters are cut to their first 90 for
                    // reportApiFail; ApiReportHelper still gets the full text. For example, code
                    // 500 with a 120-character message sends "500_" plus 90 characters.
                    if (loginModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage().substring(0, 90), "api/v1/oauth-login");
                    } else {
                        AnalyticsHelper.get().reportApiFail(loginModelResource.getCode() + "_" + loginModelResource.getMessage(), "api/v1/oauth-login");
                    }
                    ApiReportHelper.get().reportApiErrorFail(loginModelResource.getCode() + ">>" + loginModelResource.getMessage(),"api/v1/oauth-login","welcome_page", "first_guide_page");
            }
        });

        // Server order creation only happens after a buy tap, either directly or through the token
        // observer, so currency is already true when this fires.
        homeViewModel.getCreateGpOrderData().observe(this, orderModelResource -> {
            if (orderModelResource.isSuccessful()) {
                if (orderModelResource.getData() != null) {
                    // Stores the server order id. Later purchase, cancel and verification calls
                    // read it back through getOrderid.
                    AppSettings.INSTANCE.setOrderid(orderModelResource.getData().getOrderId());
                    AnalyticsHelper.get().reportCreateApiOrder("ace_firstguide_year", "success");
                    AppsflyerHelper.get().reportCreateApiOrder("ace_firstguide_year", "success");
                    ApiReportHelper.get().reportCreateApiOrder("ace_firstguide_year", "success", "guide_page");
                    // Asks for product details again. With currency true, onGoogleDetailSuccess
                    // now launches the purchase instead of only showing the price.
                    GooglePlayHelper.getProduct("ace_firstguide_year");
                }
            } else if (orderModelResource.isError()) {
                if (orderModelResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(orderModelResource.getCode() + "_" + orderModelResource.getMessage().substring(0, 90), "api/pay/order/create");
                } else {
                    AnalyticsHelper.get().reportApiFail(orderModelResource.getCode() + "_" + orderModelResource.getMessage(), "api/pay/order/create");
                }
                ApiReportHelper.get().reportApiErrorFail(orderModelResource.getCode() + ">>" + orderModelResource.getMessage(),"api/pay/order/create","welcome_page", "first_guide_page");
                AnalyticsHelper.get().reportCreateApiOrder("ace_firstguide_year", "failed>" + orderModelResource.getCode() + ">>" + orderModelResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder("ace_firstguide_year", "failed>" + orderModelResource.getCode() + ">>" + orderModelResource.getMessage());
                ApiReportHelper.get().reportCreateApiOrder("ace_firstguide_year", "failed>" + orderModelResource.getCode() + ">>" + orderModelResource.getMessage(),  "guide_page");
                Toast.makeText(this.getApplication(), this.getResources().getString(R.string.ace_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }

        });

        // Handles server verification of a Play purchase. getPayResultInfo is called only after
        // onGooglePlaySuccess, so mPurchase is set whenever this fires.
        homeViewModel.getGetPayResultData().observe(this, blankModelResource -> {
            if (blankModelResource.isSuccessful()) {
                if (blankModelResource.getData() != null) {
                    AnalyticsHelper.get().reportApiOrderVerification("ace_firstguide_year", "success>" + blankModelResource.getCode() + ">>vip状态>>" + blankModelResource.getData().getVipStatus() + ">>到期时间>>" + blankModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification("ace_firstguide_year", "success>" + blankModelResource.getCode() + ">>vip状态>>" + blankModelResource.getData().getVipStatus() + ">>到期时间>>" + blankModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification("ace_firstguide_year", "success>" + blankModelResource.getCode() + ">>vip状态>>" + blankModelResource.getData().getVipStatus() + ">>到期时间>>" + blankModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "guide_page");
                    //支付成功事件
                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    ApiReportHelper.get().reportPremiumEvent("guide_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumSuccessEvent("guide_page", mPurchase.getSkus().get(0), AppSettings.INSTANCE.getGpprice() + "", AppSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    Toast.makeText(getApplication(), this.getResources().getString(R.string.ace_bug_success), Toast.LENGTH_LONG).show();
                    // After the success reports, the stored server order id and the purchase
                    // result are cleared, and the saved-order flag is set.
                    AppSettings.INSTANCE.setOrderid("");
                    //录入成功订单号
                    AppSettings.INSTANCE.setSaveOrder(true);
                    AppSettings.INSTANCE.setGpSubResult("");
                    // VIP status 0 on a successful verification only reports, closes the loading
                    // dialog and returns. The activity stays open.
                    if (blankModelResource.getData().getVipStatus() == 0) {
                        loadingDialog.dismiss();
                        ApiReportHelper.get().reportNotifyEvent("guide_page", "success", "code>>" + blankModelResource.getCode() + ">>vip状态>>" + blankModelResource.getData().getVipStatus() + ">>到期时间>>" + blankModelResource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                        return;
                    }
                    // A nonzero VIP status stores the expiry, sets VIP state 1 and replaces this
                    // screen with the main screen.
                    timeVip = blankModelResource.getData().getVipExpire();
                    AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                    //设置vip状态和vip时间
                    AppSettings.INSTANCE.setVipState(1);
                    AppSettings.INSTANCE.setVipTime(timeVip);
                    loadingDialog.dismiss();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }

            } else if (blankModelResource.isError()) {
                // Any verification error clears the saved-order flag before the retry decision.
                AppSettings.INSTANCE.setSaveOrder(false);
                // This branch runs only on a failure after the single retry. It reports every
                // failure event, shows the failure toast and leaves.
                if (apiJiaoYanTryAgain) {
                    AnalyticsHelper.get().reportApiOrderVerification("ace_firstguide_year", "failed>" + blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification("ace_firstguide_year", "failed>" + blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification("ace_firstguide_year", "failed>" + blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "guide_page");

                    AnalyticsHelper.get().reportEventPremiumResult("failed", blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getOrderId());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(blankModelResource.getCode() + ">>" + blankModelResource.getMessage());

                    ApiReportHelper.get().reportPremiumEvent("guide_page", "failed", blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("guide_page", blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    if (blankModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage().substring(0, 90), "api/pay/google/notify");
                    } else {
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage(), "api/pay/google/notify");
                    }
                    ApiReportHelper.get().reportApiErrorFail(blankModelResource.getCode() + ">>" + blankModelResource.getMessage(),"api/pay/google/notify","welcome_page", "first_guide_page");


                    Toast.makeText(getApplication(), this.getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                    return;
                }

                // The first verification failure sets the flag and resends the same purchase,
                // type, code and local order id once. A second failure has sent the user to the
                // main screen above. The flag is never reset, so each activity instance gets one
                // retry.
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(getApplication(), this.getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }
            }

        });

        // The cancel-order response closes the loading dialog on both outcomes; only an error is
        // reported.
        homeViewModel.getCancelOrderData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> blankModelResource) {
                if (blankModelResource.isSuccessful()){
                    loadingDialog.dismiss();
                }
                if (blankModelResource.isError()) {
                    loadingDialog.dismiss();

                    if (blankModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage().substring(0, 90), "api/pay/order/abolish");
                    } else {
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage(), "api/pay/order/abolish");
                    }
                    ApiReportHelper.get().reportApiErrorFail(blankModelResource.getCode() + ">>" + blankModelResource.getMessage(),"api/pay/order/abolish","welcome_page", "first_guide_page");
                }
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {

        view1 = View.inflate(this, R.layout.ace_new_guide_view_one, null);
        view2 = View.inflate(this, R.layout.ace_new_guide_view_two, null);
        view3 = View.inflate(this, R.layout.ace_new_guide_view_three, null);
        view4 = View.inflate(this, R.layout.ace_new_guide_view_four, null);
        // Builds one fresh view per layout in pics, so page index i matches dots[i].
        List<View> viewList = new ArrayList<>();
        for (int aPic : pics) {
            viewList.add(View.inflate(this, aPic, null));
        }
        // The view model is scoped to this activity, so the observers in setupData and the calls
        // here share one instance.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // The token is fetched eagerly only when none is stored. clickNotToken is still false, so
        // a success only saves the login values.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
            homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        }

        AceGuideViewPagerAdapter adapter = new AceGuideViewPagerAdapter(viewList);

        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setOnPageChangeListener(new PageChangeListener());
        binding.guideSignIn.setOnClickListener(this);
        binding.tvBasic.setOnClickListener(this);
        binding.bugVipBtn.setOnClickListener(this);
        binding.guideClose.setOnClickListener(this);
        // These registrations are what route product details, purchase and sureBug outcomes to the
        // callback methods below.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this::onGoogleDetailSuccess);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayFailListener(this::onGooglePlayCancelORFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayListener(this::onGooglePlaySuccess);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this::onSureBug);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);
        initDots();
        // The sign-in entry shows only when no email is stored.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
            binding.guideSignIn.setVisibility(View.VISIBLE);
        } else {
            binding.guideSignIn.setVisibility(View.GONE);
        }

        // First details request, made while currency is false, so its result only fills the price
        // text.
        GooglePlayHelper.getProduct("ace_firstguide_year");
        ApiReportHelper.get().reportEventShowGuidePage();
        AnalyticsHelper.get().reportEventShowGuidePage();
        AppsflyerHelper.get().reportEventShowGuidePage();
        // Runs 3000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has an effect.
        countDownTimer  = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                binding.guideClose.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    View view1;
    View view2;
    View view3;
    View view4;

    /**
     * Reads the first pics.length children of ll as dot ImageViews, greys them all out, then
     * enables dot 0 to match the pager's first page.
     */
    private void initDots() {
        LinearLayout ll = findViewById(R.id.ll);
        dots = new ImageView[pics.length];
        Logger.e("dots====", "" + dots.length);
        // 循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(false);// 都设为灰色
            dots[i].setOnClickListener(this);
            // The tag stores the dot's page index.
            dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(true); // 设置为白色，即选中状态
    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int position) {
        Logger.e("onPageSelected====position====", position + "===" + pics.length + "===" + currentIndex);
        if (position < 0 || position > pics.length || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(true);
        dots[currentIndex].setEnabled(false);

        currentIndex = position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_sign_in:
                Intent intent=new Intent(getApplication(), SignInActivity.class);
                intent.putExtra("referrer","guide_page");
                startActivity(intent);
                AnalyticsHelper.get().reportEventGuidePageSign();
                AppsflyerHelper.get().reportEventGuidePageSign();
                ApiReportHelper.get().reportEventGuidePageSign();
                finish();
                break;
            // Sets currency before any request, so the details callback triggered later by order
            // success starts the purchase. The loading dialog stays up until a failure, cancel
            // response or verification result closes it.
            case R.id.bug_vip_btn:
                currency = true;
                loadingDialog.show(this.getResources().getString(R.string.ace_loading));// 显示加载中
                // Without a token, order creation is deferred to the token observer through
                // clickNotToken. Otherwise the order is created at once.
                if (TextUtils.isEmpty(AppSettings.INSTANCE.getAccessToken())) {
                    clickNotToken = true;
                    homeViewModel.getTokenInfo(AppSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this));
                } else {
                    homeViewModel.createGpOrder();
                }
                AnalyticsHelper.get().reportEventGuidePagePremium(mCurrentPage+"");
                AppsflyerHelper.get().reportEventGuidePagePremium(mCurrentPage+"");
                ApiReportHelper.get().reportEventGuidePagePremium(mCurrentPage+"");
                AnalyticsHelper.get().reportClickPurchaseBtn("ace_firstguide_year");
                AppsflyerHelper.get().reportClickPurchaseBtn("ace_firstguide_year");
                ApiReportHelper.get().reportClickPurchaseBtn("ace_firstguide_year","first_guide_page");
                break;
            //最后一页跳转到首页
            case R.id.tv_basic:
                startActivity(new Intent(this, AceMainActivity.class));
                AnalyticsHelper.get().reportEventGuidePageSkip();
                AppsflyerHelper.get().reportEventGuidePageSkip();
                ApiReportHelper.get().reportEventGuidePageSkip();
                finish();
                break;
            case R.id.guide_close:
                startActivity(new Intent(this, AceMainActivity.class));
                AnalyticsHelper.get().reportEventGuidePageClose();
                AppsflyerHelper.get().reportEventGuidePageClose();
                ApiReportHelper.get().reportEventGuidePageClose();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Before a buy tap, this shows the price. Micros are divided by 1,000,000, so 119990000
     * becomes 119.99 and, with currency code USD, the text gets "USD119.99".
     */
    @Override
    public void onGoogleDetailSuccess(SkuDetails skuDetails) {

        if (!currency) {
            Double mPrice = (double) skuDetails.getPriceAmountMicros() / (double) 1000000;
            String mPriceData = skuDetails.getPriceCurrencyCode() + mPrice;
            String format = String.format(this.getResources().getString(R.string.ace_first_guide_text), mPriceData);
            binding.aceFirstguideText.setText(format);
        } else {
            // setGpprice gets long division, so 119990000 micros is stored as 119. The details are
            // kept for a retry, then the purchase is launched. Its result comes back through
            // onGooglePlaySuccess or onGooglePlayCancelORFail.
            AppSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
            AppSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000);
            mSkuDetails = skuDetails;
            skuName = skuDetails.getSku();
            GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            AnalyticsHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
            AppsflyerHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
            ApiReportHelper.get().reportProductDetailResult(skuDetails.getSku(), "success", "guide_page");
        }
    }

    /**
     * Before a buy tap, a fixed fallback price fills the text. After a buy tap, the dialog closes,
     * a non-empty message is toasted and the failure code is reported.
     */
    @Override
    public void onGoogleGetDetailFail(int code, String message) {
        if (!currency) {
            String format = String.format(this.getResources().getString(R.string.ace_first_guide_text), "$119.99");
            binding.aceFirstguideText.setText(format);
        } else {
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
            }
            AnalyticsHelper.get().reportProductDetailResult("ace_firstguide_year", "fail>" + code);
            AppsflyerHelper.get().reportProductDetailResult("ace_firstguide_year", "fail>" + code);
            ApiReportHelper.get().reportProductDetailResult("ace_firstguide_year", "fail>" + code, "guide_page");

        }
    }

    /**
     * Stores the purchase fields first, because the verification observer and onSureBug read them.
     * The purchase order id is saved as the purchase result until verification success clears it.
     * sureBug gets the purchase token, and its outcome arrives at onSureBug or
     * onSureBugFailListener. Verification with the stored server order id is requested at the same
     * time.
     */
    @Override
    public void onGooglePlaySuccess(int result, Purchase purchase, String packageNname) {
        mPurchase = purchase;
        mType = packageNname;
        mCode = result;
        AppSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());

        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "guide_page");
    }

    /**
     * Exactly one of the two blocks below acts per call, chosen by gpBugAgain. For example, a
     * first failure with code 2 skips this block, sets the flag and relaunches the purchase. A
     * second failure with code 2 runs this block: it cancels the order, reports, and leaves
     * because the code is not 1.
     */
    @Override
    public void onGooglePlayCancelORFail(int code, String message) {
        if(gpBugAgain){
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName,"");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "guide_page");

            AnalyticsHelper.get().reportEventPremiumResult("failed", "" + code, skuName, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("guide_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            // Code 1 reports and cancels but keeps the user on this screen; any other code leaves
            // for the main screen.
            if (code != 1) {
                Toast.makeText(getApplication(), this.getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), AceMainActivity.class));
                finish();
            }
        }

        // Only codes 2, 3, 5 and 6 get one relaunch with the saved mSkuDetails. The relaunch
        // happens only while gpBugAgain is false.
        if (code==2||code==3||code==5||code==6){
            if(!gpBugAgain){
                //重试事件
                ApiReportHelper.get().reportRetryEvent("guide_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else {
            // A first failure with any other code goes straight to cancel and report, with no
            // relaunch. gpBugAgain stays false.
            if (!gpBugAgain) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "guide_page");

                AnalyticsHelper.get().reportEventPremiumResult("failed", "" + code, skuName, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPremiumEvent("guide_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                if (code != 1) {
                    Toast.makeText(getApplication(), this.getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }
            }
        }





    }

    /**
     * Only reports. mPurchase is set here because onGooglePlaySuccess assigns it before calling
     * sureBug.
     */
    @Override
    public void onSureBug(int code) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "guide_page", "product_list");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "guide_page");
    }

    /**
     * Cancels the server order, passing the purchase order id when one exists and an empty string
     * otherwise.
     */
    @Override
    public void onSureBugFailListener(int code) {
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "guide_page");
        }else {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName,"");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "guide_page");
        }

    }

    /**
     * Only page selection matters. It keeps mCurrentPage and the dots in step and swaps the dots
     * for the skip button on the last page.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            setCurDot(position);
            // Index 3 is the last of the four pages in pics.
            if (position == 3) {
                binding.tvBasic.setVisibility(View.VISIBLE);
                binding.ll.setVisibility(View.GONE);
            } else {
                binding.tvBasic.setVisibility(View.GONE);
                binding.ll.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        //关闭dialog
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from touching the binding after the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back goes to the main screen and finishes, returning true so the default back
            // handling does not also run. Other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, AceMainActivity.class));
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
