/*
 * Runs a Google Play purchase started from a link. The last path segment of the incoming URI names
 * the product, which is looked up, bought, acknowledged and then checked with the server before
 * the user is marked VIP. setupView registers this activity's handlers with the shared billing
 * client, makes sure a server order id is stored in AppSettings, and starts the product lookup
 * unless the user is already VIP. The handlers pass state forward through fields: the product
 * details feed the purchase, and the purchase result (mPurchase, mType, mCode) feeds verification
 * and its single retry. setupData observes the HomeViewModel results for order creation,
 * verification and cancellation. Outcomes are reported to three analytics helpers, and the page
 * closes when verification grants VIP, when a step fails for good, or once an order cancellation
 * answers.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.http.Resource;
import com.dormetia.base.model.BlankModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.AceNewTransparentPageBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.TimeUtils;

/**
 * Implements the billing helper's six listener interfaces, but setupView gives the client method
 * references rather than the activity itself.
 */
public class ActivityTransparentPage extends BaseActivity<AceNewTransparentPageBinding> implements GooglePlayHelper.GoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener {
    private HomeViewModel homeViewModel;
    private LoadingDialog loadingDialog;
    /**
     * Product id taken from the last segment of the launch URI. Failure reports use it when no
     * product details arrived.
     */
    private String strSku;
    /**
     * Purchase type and response code from the successful purchase callback, kept so verification
     * can be sent again with the same arguments on retry.
     */
    private String mType;
    private int mCode;
    /**
     * Set only in onGooglePlaySuccess. The verification observer and onSureBug read its order id
     * and first sku.
     */
    private Purchase mPurchase;
    /**
     * Sku from the loaded product details, used in purchase, acknowledge and cancel reports.
     */
    private String skuName;
    /**
     * Set on the first verification error so that the next error reports and closes instead of
     * retrying again.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Set when a purchase failure with a retry code starts a second purchase flow. Any later
     * purchase failure then cancels the order and closes.
     */
    private boolean gpBugAgain = false;
    /**
     * Kept so that the purchase flow can be started again with the same product on retry.
     */
    private SkuDetails mSkuDetails;
    /**
     * Expiry value from the verification response, stored as the VIP time and formatted for the
     * subscribe event.
     */
    private Long timeVip;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_new_transparent_page;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {


        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // The handlers are registered before getProduct is called below, so they are in place when
        // the lookup is issued.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this::onGoogleDetailSuccess);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayFailListener(this::onGooglePlayCancelORFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayListener(this::onGooglePlaySuccess);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this::onSureBug);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);
        Intent intent = getIntent();
        intent.getAction();
        Uri data = intent.getData();
        // A server order is created only when no order id is stored. The verification success path
        // clears the id, so the next purchase gets a new order.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getOrderid())) {
            homeViewModel.createGpOrder();
        }
        if (data != null) {
            // 链接最后一段为商品 sku
            String s = data.toString();
            // Example: a URI ending in "/plans/month_vip" gives "month_vip". With no slash,
            // lastIndexOf returns -1, so the whole string is kept.
            strSku = s.substring(s.lastIndexOf("/") + 1);
            // The loading dialog stays up across lookup, purchase and verification, and the
            // handlers that end the flow dismiss it.
            loadingDialog.show(getResources().getString(R.string.ace_loading));
            // A VIP user only gets a notice, and the page closes. No product lookup or purchase is
            // started.
            if (AppSettings.INSTANCE.getVipState() == 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_vip_user), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                finish();
            } else {
                GooglePlayHelper.getProduct(strSku);
            }


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void setupData() {
        // Order creation: success stores the server order id that verification and later reports
        // use. An error only reports and closes the dialog, and the page stays open.
        homeViewModel.getCreateGpOrderData().observe(this, resource -> {

            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    AppSettings.INSTANCE.setOrderid(resource.getData().getOrderId());
                }

            } else if (resource.isError()) {
                loadingDialog.dismiss();
                int code = resource.getCode();
                String message = resource.getMessage();
                // Messages longer than 90 characters are cut to their first 90 before reporting.
                // For example, code 500 with a 120-character message gives "500_" followed by 90
                // characters. The ApiReportHelper call below still gets the full message.
                if (message.length() > 90) {
                    AnalyticsHelper.get().reportApiFail(code + "_" + message.substring(0, 90), "api/pay/order/create");
                } else {
                    AnalyticsHelper.get().reportApiFail(code + "_" + message, "api/pay/order/create");

                }
                ApiReportHelper.get().reportApiErrorFail(code + ">>" + message, "api/pay/order/create", "main_page", "in_app_mess_trans_page");

            }


        });

        // Verification of the Google purchase with the server. It reads mPurchase, so
        // onGooglePlaySuccess must have stored it before getPayResultInfo was called.
        homeViewModel.getGetPayResultData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    AnalyticsHelper.get().reportApiOrderVerification(mPurchase.getSkus().get(0), "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSkus().get(0), "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSkus().get(0), "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "app_in_message");

                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumEvent("in_app_mess_trans_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumSuccessEvent("in_app_mess_trans_page", mPurchase.getSkus().get(0), AppSettings.INSTANCE.getGpprice() + "", AppSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_bug_success), Toast.LENGTH_LONG).show();
                    // Clearing the order id, marking the order saved and clearing the stored
                    // Google order id close out this purchase, so the next launch of setupView
                    // creates a fresh server order.
                    AppSettings.INSTANCE.setOrderid("");
                    AppSettings.INSTANCE.setSaveOrder(true);
                    AppSettings.INSTANCE.setGpSubResult("");

                    // A successful response with vip status 0 is only reported and closes the
                    // loading dialog. The page stays open.
                    if (resource.getData().getVipStatus() == 0) {
                        loadingDialog.dismiss();
                        ApiReportHelper.get().reportNotifyEvent("in_app_mess_trans_page", "success", "code>>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    } else {
                        // Marks the user VIP locally. With vip state 1, setupView closes the page
                        // on any later launch without starting a lookup.
                        timeVip = resource.getData().getVipExpire();

                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        AppSettings.INSTANCE.setVipState(1);
                        AppSettings.INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();
                        Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_success), Toast.LENGTH_LONG).show();
                        // Suppresses Firebase in-app messages once the user is VIP, then closes
                        // the page.
                        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true);
                        finish();
                    }


                }
            } else if (resource.isError()) {


                // Any verification error first marks the order as not saved, on both the retry
                // path and the final path.
                AppSettings.INSTANCE.setSaveOrder(false);
                // Second error: reports the failure code and message to all three helpers, shows
                // the failure notice, and returns after finish() so that the retry code below does
                // not run.
                if (apiJiaoYanTryAgain) {
                    AnalyticsHelper.get().reportApiOrderVerification(mPurchase.getSkus().get(0), "failed>" + resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(mPurchase.getSkus().get(0), "failed>" + resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(mPurchase.getSkus().get(0), "failed>" + resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "app_in_message");

                    AnalyticsHelper.get().reportEventPremiumResult("failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId());

                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(resource.getCode() + ">>" + resource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent("in_app_mess_trans_page", "failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("in_app_mess_trans_page", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    int code = resource.getCode();
                    String message = resource.getMessage();
                    if (message.length() > 90) {
                        AnalyticsHelper.get().reportApiFail(code + "_" + message.substring(0, 90), "api/pay/google/notify");
                    } else {
                        AnalyticsHelper.get().reportApiFail(code + "_" + message, "api/pay/google/notify");

                    }
                    ApiReportHelper.get().reportApiErrorFail(code + ">>" + message, "api/pay/google/notify", "main_page", "in_app_mess_trans_page");

                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }


                // 校验失败时重试一次
                if (!apiJiaoYanTryAgain) {

                    // The flag is set before the request is sent again, so the next error
                    // delivered to this same observer takes the reporting branch above.
                    // Verification is re-sent with the stored type, code and purchase.
                    apiJiaoYanTryAgain = true;
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());

                } else {

                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    finish();
                }


            }


        });
        // Order cancellation closes the page whether the server accepts it or returns an error.
        // Only the error is reported.
        homeViewModel.getCancelOrderData().observe(this, new Observer<Resource<BlankModel>>() {
            @Override
            public void onChanged(Resource<BlankModel> resource) {


                if (resource.isSuccessful()) {
                    loadingDialog.dismiss();
                    finish();
                }
                if (resource.isError()) {
                    loadingDialog.dismiss();
                    int code = resource.getCode();
                    String message = resource.getMessage();
                    if (message.length() > 90) {
                        AnalyticsHelper.get().reportApiFail(code + "_" + message.substring(0, 90), "api/pay/order/abolish");
                    } else {
                        AnalyticsHelper.get().reportApiFail(code + "_" + message, "api/pay/order/abolish");

                    }
                    ApiReportHelper.get().reportApiErrorFail(code + ">>" + message, "api/pay/order/abolish", "main_page", "in_app_mess_trans_page");
                    finish();
                }
            }
        });
    }

    // 商品查询阶段
    @Override
    public void onGoogleDetailSuccess(SkuDetails skuDetails) {
        // The price currency and amount are saved for the premium success report. Micros are
        // divided by 1,000,000 in long arithmetic, so the fraction is dropped: 4,990,000 micros
        // stores 4.
        AppSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
        AppSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000);

        //商品查询成功后，调用购买商品方法
        mSkuDetails = skuDetails;
        skuName = skuDetails.getSku();
        // mSkuDetails is kept so that onGooglePlayCancelORFail can start this same purchase flow
        // again.
        GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
        AnalyticsHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
        AppsflyerHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
        ApiReportHelper.get().reportProductDetailResult(skuDetails.getSku(), "success", "app_in_message");
    }

    //商品查询失败时调用
    @Override
    public void onGoogleGetDetailFail(int code, String errorMsg) {
        // A failed lookup ends the flow. The error text is shown only when it is non-empty, and
        // the failure is reported under the sku from the URI because no details exist. Then the
        // page closes.
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getApplication(), errorMsg, Toast.LENGTH_LONG).show();
        }
        AnalyticsHelper.get().reportProductDetailResult(strSku, "fail>" + code);
        AppsflyerHelper.get().reportProductDetailResult(strSku, "fail>" + code);
        ApiReportHelper.get().reportProductDetailResult(strSku, "fail>" + code, "app_in_message");
        finish();
    }

    @Override
    public void onSureBug(int code) {
        // Acknowledge succeeded, so this handler only reports. Closing the page is left to the
        // verification observer, because verification was already requested in
        // onGooglePlaySuccess.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "", "in_app_mess_trans_page");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "app_in_message");

    }

    @Override
    public void onSureBugFailListener(int code) {
        // Cancels the server order after a failed acknowledge. The Google order id is passed when
        // a stored purchase has a non-empty id; otherwise an empty string is passed. The cancel
        // observer then closes the page.
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {

            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "app_in_message");

        } else {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "app_in_message");

        }

    }

    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {

        // These fields are stored before verification is requested, because the verification
        // observer and its retry read them.
        mPurchase = purchase;
        mType = type;
        mCode = code;
        // The Google order id stays in settings until verification succeeds, which clears it.
        AppSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        // Acknowledge is requested with the purchase token without waiting on it, and verification
        // is requested right after.
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
        //查询服务你器订单支付状态
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());

        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "app_in_message");


    }


    @Override
    public void onGooglePlayCancelORFail(int code, String errorMsg) {

        // Traced cases: a first failure with code 3 reports a retry, sets gpBugAgain and starts
        // the purchase again. A first failure with code 1 cancels the order, reports and closes.
        // Any failure after a retry takes this block, and the later blocks do nothing because
        // gpBugAgain is already set.
        if (gpBugAgain) {
            // 重试后再次失败，取消订单
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "app_in_message");

            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + errorMsg, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("in_app_mess_trans_page", "failed", "code：" + code + "  " + errorMsg, skuName, "", AppSettings.INSTANCE.getOrderid());
            finish();


        }
        // 错误码 2、3、5、6 时重新发起一次购买
        if (code == 2 || code == 3 || code == 5 || code == 6) {


            if (!gpBugAgain) {

                ApiReportHelper.get().reportRetryEvent("in_app_mess_trans_page", "failed", "code：" + code + "  " + errorMsg, skuName, "", AppSettings.INSTANCE.getOrderid());

                gpBugAgain = true;
                // Reuses the details saved in onGoogleDetailSuccess. The stored server order id is
                // not changed before the second attempt.
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }


        }


        // Any other code on a first failure ends the flow at once: the order is cancelled with no
        // Google order id and the page closes.
        if (code != 2 && code != 3 && code != 5 && code != 6) {
            if (!gpBugAgain) {
                loadingDialog.dismiss();
                homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "app_in_message");

                AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + errorMsg, skuName, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPremiumEvent("in_app_mess_trans_page", "failed", "code：" + code + "  " + errorMsg, skuName, "", AppSettings.INSTANCE.getOrderid());
                finish();
            }
        }


    }
}
