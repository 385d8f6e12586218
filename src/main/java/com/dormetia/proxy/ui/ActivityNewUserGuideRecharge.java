/*
 * Runs a one-product subscription offer for new users in a dialog-sized screen and drives the
 * whole purchase from the button click to VIP activation. A click asks the view model to create a
 * server order. Its observer saves the order id in AppSettings and requests the product details.
 * The details callback launches the Google Play purchase, and the purchase callback both
 * acknowledges it and asks the server to verify it. The verification observer then grants VIP and
 * opens the main screen, or retries once before giving up. The fields mPurchase, mType, mCode,
 * mSkuDetails and skuName carry data between these asynchronous callbacks, and two flags allow one
 * retry each for the purchase and for verification.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.BlankModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.AceNewActivityNewuserBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.TimeUtils;

/**
 * Acts as the screen and as the receiver for every billing callback it registers, so the purchase
 * state lives in this instance's fields for as long as it is open.
 */
public class ActivityNewUserGuideRecharge extends BaseActivity<AceNewActivityNewuserBinding> implements View.OnClickListener,
        GooglePlayHelper.GoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener,
        GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener {

    /**
     * Exposes the order-create, verification and cancel requests; their results come back through
     * the LiveData observers set up in setupData.
     */
    private HomeViewModel homeViewModel;
    /**
     * Shown when the buy button is clicked and dismissed on each failure path, on cancel results
     * and on successful verification.
     */
    private LoadingDialog loadingDialog;

    /**
     * Purchase type from onGooglePlaySuccess, passed again unchanged when verification is retried.
     */
    private String mType;

    /**
     * Result code from onGooglePlaySuccess, kept together with mType and mPurchase for the
     * verification request and its retry.
     */
    private int mCode;

    /**
     * Set only in onGooglePlaySuccess; the verification observer and onSureBug read it without a
     * null check, so they rely on that callback having run first.
     */
    private Purchase mPurchase;
    private Long timeVip;
    /**
     * Kept so that onGooglePlayCancelORFail can launch the same purchase a second time.
     */
    private SkuDetails mSkuDetails;

    /**
     * Product id taken from the loaded details; before they load it is null, and that null goes
     * into the failure reports and cancel requests.
     */
    private String skuName;

    //验签重试1次
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Becomes true when the automatic purchase retry starts and is never reset, so each instance
     * of this screen retries the purchase at most once.
     */
    private boolean gpBugAgain = false;


    @Override
    protected int getLayoutId() {
        return R.layout.ace_new_activity_newuser;
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        // On API level 26 (Build.VERSION_CODES.O) the orientation is left unchanged; every other
        // level locks the screen to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // Sizes the window itself: the width comes from a dimension resource and the height wraps
        // its content, so the layout shows as a floating panel rather than full screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) getResources().getDimension(R.dimen.dimen_20);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        binding.newuserGuideClose.setOnClickListener(this);
        binding.newuserGuideRechargeBtn.setOnClickListener(this);

        // Points the shared billing client's callbacks at this instance. Each purchase step moves
        // forward only through these method references, so they must be registered before the buy
        // button can be clicked.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this::onGoogleDetailSuccess);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayFailListener(this::onGooglePlayCancelORFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayListener(this::onGooglePlaySuccess);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this::onSureBug);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);
        // Reports to three analytics targets that the new-user page was shown; each user action
        // below is reported the same three ways.
        ApiReportHelper.get().reportEventShowNewUser();
        AnalyticsHelper.get().reportEventShowNewUser();
        //Appsflyer
        AppsflyerHelper.get().reportEventShowNewUser();
    }


    @Override
    protected void setupData() {
        // Step two of the flow. A success carrying data stores the server order id, which every
        // later request and report reads from AppSettings, and then asks Google Play for the
        // product details. A success with null data does nothing, and the loading dialog stays up.
        homeViewModel.getCreateGpOrderData().observe(this, gpOrderModelResource -> {
            if (gpOrderModelResource.isSuccessful()) {
                if (gpOrderModelResource.getData() != null) {
                    AppSettings.INSTANCE.setOrderid(gpOrderModelResource.getData().getOrderId());
                    AnalyticsHelper.get().reportCreateApiOrder("ace_newuser_month", "success");
                    AppsflyerHelper.get().reportCreateApiOrder("ace_newuser_month", "success");
                    ApiReportHelper.get().reportCreateApiOrder("ace_newuser_month", "success", "new_user_page");
                    GooglePlayHelper.getProduct("ace_newuser_month");
                }
            } else if (gpOrderModelResource.isError()) {
                // Order creation failed: the flow stops here, the dialog closes, and the user may
                // click the button again.
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                // Only the first analytics report is cut to 90 characters. A 120-character message
                // sends characters 0 to 89, while the other reports get the full text.
                if (gpOrderModelResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(gpOrderModelResource.getCode() + "_" + gpOrderModelResource.getMessage().substring(0, 90), "api/pay/order/create");
                } else {
                    AnalyticsHelper.get().reportApiFail(gpOrderModelResource.getCode() + "_" + gpOrderModelResource.getMessage(), "api/pay/order/create");
                }
                ApiReportHelper.get().reportApiErrorFail(gpOrderModelResource.getCode() + ">>" + gpOrderModelResource.getMessage(), "api/pay/order/create", "main_page", "new_user_page");
                AnalyticsHelper.get().reportCreateApiOrder("ace_newuser_month", "failed>" + gpOrderModelResource.getCode() + ">>" + gpOrderModelResource.getMessage());
                //Appsflyer
                AppsflyerHelper.get().reportCreateApiOrder("ace_newuser_month", "failed>" + gpOrderModelResource.getCode() + ">>" + gpOrderModelResource.getMessage());
                ApiReportHelper.get().reportCreateApiOrder("ace_newuser_month", "failed>" + gpOrderModelResource.getCode() + ">>" + gpOrderModelResource.getMessage(), "new_user_page");
            }
        });

        // Receives the server's verdict on the purchase. Both the first request from
        // onGooglePlaySuccess and the single retry below report their results here.
        homeViewModel.getGetPayResultData().observe(this, payResultCodeModelResource -> {
            if (payResultCodeModelResource.isSuccessful()) {
                if (payResultCodeModelResource.getData() != null) {
                    // The success reports include the VIP status and expiry from the server, the
                    // Google order id and the stored server order id.
                    AnalyticsHelper.get().reportApiOrderVerification("ace_newuser_month", "success>" + payResultCodeModelResource.getCode() + ">>vip状态>>" + payResultCodeModelResource.getData().getVipStatus() + ">>到期时间>>" + payResultCodeModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification("ace_newuser_month", "success>" + payResultCodeModelResource.getCode() + ">>vip状态>>" + payResultCodeModelResource.getData().getVipStatus() + ">>到期时间>>" + payResultCodeModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification("ace_newuser_month", "success>" + payResultCodeModelResource.getCode() + ">>vip状态>>" + payResultCodeModelResource.getData().getVipStatus() + ">>到期时间>>" + payResultCodeModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "new_user_page");


                    // The premium result uses the first SKU listed on the purchase, not skuName.
                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess("ace_newuser_month", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    //Appsflyer
                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent("ace_newuser_month", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumEvent("new_user_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    // The price and currency code reported here were saved in
                    // onGoogleDetailSuccess when the product details loaded.
                    ApiReportHelper.get().reportPremiumSuccessEvent("new_user_page", "ace_newuser_month", AppSettings.INSTANCE.getGpprice() + "", AppSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());


                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_bug_success), Toast.LENGTH_LONG).show();
                    // The order is settled, so the stored server order id and Google order id are
                    // cleared and saveOrder is set to true. Later reads in this screen see an
                    // empty order id.
                    AppSettings.INSTANCE.setOrderid("");
                    AppSettings.INSTANCE.setSaveOrder(true);
                    AppSettings.INSTANCE.setGpSubResult("");
                    // A VIP status of 0 is only reported and closes the loading dialog. The VIP
                    // settings are not touched and the page stays open. Any other status stores the
                    // expiry, marks VIP state 1 and moves to the main screen.
                    if (payResultCodeModelResource.getData().getVipStatus() == 0) {
                        loadingDialog.dismiss();
                        // For status 0 an extra notify event is sent carrying the code, status and
                        // expiry.
                        ApiReportHelper.get().reportNotifyEvent("new_user_page", "success", "code>>" + payResultCodeModelResource.getCode() + ">>vip状态>>" + payResultCodeModelResource.getData().getVipStatus() + ">>到期时间>>" + payResultCodeModelResource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    } else {


                        // The expiry is stored as VIP time and, formatted by TimeUtils, sent with
                        // the subscribe event.
                        timeVip = payResultCodeModelResource.getData().getVipExpire();
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        AppSettings.INSTANCE.setVipState(1);
                        AppSettings.INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();

                        // Turns off the new-user tip before the main screen opens, so the tip is
                        // not offered again after a purchase.
                        AppSettings.INSTANCE.setShowNewUserTip(false);
                        Intent intent1 = new Intent(this.getApplication(), AceMainActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                }
            } else if (payResultCodeModelResource.isError()) {
                // Any verification error sets saveOrder back to false, including the first attempt
                // that is about to be retried.
                AppSettings.INSTANCE.setSaveOrder(false);
                //验签失败
                if (apiJiaoYanTryAgain) {
                    // Runs only on the second error, after the retry below has set the flag. It
                    // reports the failure, records the failure marker once, hides the tip, shows a
                    // message and returns to the main screen.
                    AnalyticsHelper.get().reportApiOrderVerification("ace_newuser_month", "failed>" + payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    //Appsflyer
                    AppsflyerHelper.get().reportApiOrderVerification("ace_newuser_month", "failed>" + payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification("ace_newuser_month", "failed>" + payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "new_user_page");

                    AnalyticsHelper.get().reportEventPremiumResult("failed", payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getOrderId());
                    //Appsflyer
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage());


                    ApiReportHelper.get().reportPremiumEvent("new_user_page", "failed", payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("new_user_page", payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    // The same 90-character cut as for order creation. It applies only to this one
                    // analytics report.
                    if (payResultCodeModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(payResultCodeModelResource.getCode() + "_" + payResultCodeModelResource.getMessage().substring(0, 90), "api/pay/google/notify");
                    } else {
                        AnalyticsHelper.get().reportApiFail(payResultCodeModelResource.getCode() + "_" + payResultCodeModelResource.getMessage(), "api/pay/google/notify");
                    }
                    ApiReportHelper.get().reportApiErrorFail(payResultCodeModelResource.getCode() + ">>" + payResultCodeModelResource.getMessage(), "api/pay/google/notify", "main_page", "new_user_page");
                    // The discount-failure result and its time are written only while
                    // getFirstEnterNewUser is false, so repeated failures keep the first
                    // timestamp.
                    if (!AppSettings.INSTANCE.getFirstEnterNewUser()) {
                        AppSettings.INSTANCE.setFirstEnterNewUser(true);
                        AppSettings.INSTANCE.setPremiumResult("discount_pay_fail");
                        AppSettings.INSTANCE.setPremiumFailTime(System.currentTimeMillis());
                    }
                    AppSettings.INSTANCE.setShowNewUserTip(false);
                    // The return skips the retry branch, so there is never a third verification
                    // request.
                    Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    Intent intent1 = new Intent(this.getApplication(), AceMainActivity.class);
                    startActivity(intent1);
                    finish();
                    return;
                }
                //验签重试
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
                } else {
                    AppSettings.INSTANCE.setShowNewUserTip(false);
                    Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this.getApplication(), AceMainActivity.class);
                    this.startActivity(intent);
                    this.finish();
                }
            }
        });

        // Completes any order cancellation. Both outcomes close the dialog, and only errors are
        // reported, using the same 90-character rule.
        homeViewModel.getCancelOrderData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> blankModelResource) {
                if (blankModelResource.isSuccessful()) {
                    loadingDialog.dismiss();
                }
                if (blankModelResource.isError()) {
                    loadingDialog.dismiss();
                    if (blankModelResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage().substring(0, 90), "api/pay/order/abolish");
                    } else {
                        AnalyticsHelper.get().reportApiFail(blankModelResource.getCode() + "_" + blankModelResource.getMessage(), "api/pay/order/abolish");
                    }
                    ApiReportHelper.get().reportApiErrorFail(blankModelResource.getCode() + ">>" + blankModelResource.getMessage(), "api/pay/order/abolish", "main_page", "new_user_page");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Dispatches the two clickable views bound in setupView.
        switch (view.getId()) {
            case R.id.newuser_guide_close:
                // The close button chooses between two outcomes by getNotFirstTimeSuccess. When it
                // is false, the new-user tip is only turned on. When it is true, the failure
                // marker is recorded once and the tip is turned off. Both cases then finish the
                // screen.
                if (!AppSettings.INSTANCE.getNotFirstTimeSuccess()) {
                    AppSettings.INSTANCE.setShowNewUserTip(true);
                } else {
                    if (!AppSettings.INSTANCE.getFirstEnterNewUser()) {
                        AppSettings.INSTANCE.setFirstEnterNewUser(true);
                        AppSettings.INSTANCE.setPremiumResult("discount_pay_fail");
                        AppSettings.INSTANCE.setPremiumFailTime(System.currentTimeMillis());
                    }
                    AppSettings.INSTANCE.setShowNewUserTip(false);
                }
                finish();
                break;
            case R.id.newuser_guide_recharge_btn:

                // The dialog stays up through order creation, product lookup, purchase and
                // verification until one of those steps ends the flow.
                loadingDialog.show(getResources().getString(R.string.ace_loading));

                //第一步：生成订单
                homeViewModel.createGpOrder();
                ApiReportHelper.get().reportEventNewUserClick();
                AnalyticsHelper.get().reportEventNewUserClick();
                AppsflyerHelper.get().reportEventNewUserClick();

                AnalyticsHelper.get().reportClickPurchaseBtn("ace_newuser_month");
                AppsflyerHelper.get().reportClickPurchaseBtn("ace_newuser_month");
                ApiReportHelper.get().reportClickPurchaseBtn("ace_newuser_month", "new_user_page");

                break;


            default:
                break;
        }
    }

    @Override
    public void onGoogleDetailSuccess(SkuDetails skuDetails) {
        // Price and currency are saved for the later premium-success report. The micros are
        // divided as integers, so 4,990,000 micros becomes 4 and the fraction is dropped.
        AppSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
        AppSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000);
        this.mSkuDetails = skuDetails;
        skuName = skuDetails.getSku();
        // Step three: launches the purchase with the loaded details. The result arrives in
        // onGooglePlaySuccess or onGooglePlayCancelORFail.
        GooglePlayHelper.gpBugGoods(this.mSkuDetails, this, "", "");
        AnalyticsHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
        AppsflyerHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
        ApiReportHelper.get().reportProductDetailResult(skuDetails.getSku(), "success", "new_user_page");
    }

    @Override
    public void onGoogleGetDetailFail(int code, String message) {
        // A product-detail failure ends the flow: the dialog closes, a non-empty message is shown
        // to the user, and the fixed product id is reported with the code.
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
        }
        AnalyticsHelper.get().reportProductDetailResult("ace_newuser_month", "fail>" + code);
        AppsflyerHelper.get().reportProductDetailResult("ace_newuser_month", "fail>" + code);
        ApiReportHelper.get().reportProductDetailResult("ace_newuser_month", "fail>" + code, "new_user_page");
    }

    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {
        // Saves the purchase and its type and code, which the verification observer and its retry
        // need.
        this.mPurchase = purchase;
        this.mType = type;
        this.mCode = code;
        // Stores the Google order id; the verification success branch clears it again.
        AppSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        // Acknowledges the purchase by its token. The outcome goes to onSureBug or
        // onSureBugFailListener, separately from the server check started on the next line.
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
        // Step four: server verification. Its result goes to the observer on getGetPayResultData.
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "new_user_page");
    }

    @Override
    public void onGooglePlayCancelORFail(int code, String message) {
        //只走一次订阅 订阅失败 直接返回到main
        if (gpBugAgain) {
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "new_user_page");

            AnalyticsHelper.get().reportEventPremiumResult("failed", "" + code, skuName, "", AppSettings.INSTANCE.getOrderid());
            //Appsflyer
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("new_user_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            if (code != 1) {
                if (!AppSettings.INSTANCE.getFirstEnterNewUser()) {
                    AppSettings.INSTANCE.setFirstEnterNewUser(true);
                    AppSettings.INSTANCE.setPremiumResult("discount_pay_fail");
                    AppSettings.INSTANCE.setPremiumFailTime(System.currentTimeMillis());
                }
                AppSettings.INSTANCE.setShowNewUserTip(false);
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                Intent intent1 = new Intent(this.getApplication(), AceMainActivity.class);
                startActivity(intent1);
                finish();
            }
        }
        // On the first failure, codes 2, 3, 5 and 6 start the purchase again with the saved
        // details and return. No order is cancelled and the dialog stays up. For example, code 3
        // retries, and a second failure with code 1 then only cancels and reports.
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (!gpBugAgain) {
                //自动调用bug接口 重试次数/重试order号
                ApiReportHelper.get().reportRetryEvent("new_user_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(this.mSkuDetails, this, "", "");
                return;
            }
        }
        // Handles a first failure with any other code. It cancels the server order and reports,
        // just as the retry block does.
        if (!gpBugAgain) {
            LogUtils.e(">>>" + code);
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "new_user_page");

            AnalyticsHelper.get().reportEventPremiumResult("failed", "" + code, skuName, "", AppSettings.INSTANCE.getOrderid());
            //Appsflyer
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("new_user_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            // Any code except 1 records the marker once, hides the tip and returns to the main
            // screen.
            if (code != 1) {
                if (!AppSettings.INSTANCE.getFirstEnterNewUser()) {
                    AppSettings.INSTANCE.setFirstEnterNewUser(true);
                    AppSettings.INSTANCE.setPremiumResult("discount_pay_fail");
                    AppSettings.INSTANCE.setPremiumFailTime(System.currentTimeMillis());
                }
                AppSettings.INSTANCE.setShowNewUserTip(false);
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                Intent intent1 = new Intent(this.getApplication(), AceMainActivity.class);
                startActivity(intent1);
                finish();
            }
            // Code 1 also records the failure marker once, but leaves the user on this screen so
            // they can click again. That new attempt has no retry, since gpBugAgain is never
            // reset.
            if (code == 1) {
                if (!AppSettings.INSTANCE.getFirstEnterNewUser()) {
                    AppSettings.INSTANCE.setFirstEnterNewUser(true);
                    AppSettings.INSTANCE.setPremiumResult("discount_pay_fail");
                    AppSettings.INSTANCE.setPremiumFailTime(System.currentTimeMillis());
                }
            }
        }
    }

    //GP 确认订阅成功
    @Override
    public void onSureBug(int code) {
        // Reports a confirmed acknowledgement using mPurchase. This callback comes from the
        // sureBug call made after onGooglePlaySuccess has stored it.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "new_user_page", "product_list");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "new_user_page");
    }

    //GP 确认订阅失败
    @Override
    public void onSureBugFailListener(int code) {
        //订阅失败 点击cancel 需要走关闭订单接口
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "new_user_page");
        } else {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "new_user_page");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it cannot close the screen; the user leaves only through the
        // close button or the flow's own navigation. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
