/*
 * Shows a second upsell page for a monthly subscription product and runs its purchase from button
 * tap to server verification. On open it registers this activity for all six billing helper
 * callbacks and requests the product details only to display the price; the currency flag later
 * switches that same callback into purchase mode. A buy tap creates a server order, whose success
 * requests the product again, which starts the Play purchase; a successful purchase goes to
 * sureBug and to server verification through HomeViewModel, whose observers decide when to open
 * AceMainActivity. Order id, price and VIP state are shared with the rest of the app through
 * AppSettings, and each stage reports its outcome to three analytics helpers. A failed purchase
 * start and a failed verification are each retried once, tracked by two flags.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivitySecondGuidePayBinding;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.TimeUtils;

public class AceSecondGuideActivity extends BaseActivity<ActivitySecondGuidePayBinding> implements View.OnClickListener, GooglePlayHelper.GoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener {
    /**
     * Shown while an order is created, the purchase runs and the server checks it; each terminal
     * success or failure path dismisses it, so a new branch that ends the flow must dismiss it
     * too.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set only in onGooglePlaySuccess and then read by the verification observer and onSureBug for
     * the purchase's order id and SKU list.
     */
    private Purchase mPurchase;
    /**
     * Kept from the purchase-mode detail callback so onGooglePlayCancelORFail can start the same
     * purchase again on a retry.
     */
    private SkuDetails mSkuDetails;
    /**
     * mType and mCode are kept with the purchase so the verification retry can resend exactly the
     * same request.
     */
    private String mType;
    private int mCode;
    private Long timeVip;

    private HomeViewModel homeViewModel;
    /**
     * Becomes true once the purchase has been started a second time, after which any further
     * purchase failure ends the flow.
     */
    private boolean gpBugAgain = false;
    /**
     * Becomes true after the first failed server verification; the next failure reports and leaves
     * the page instead of retrying.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Set from the product details when the purchase is launched and used as the SKU in purchase
     * reports and order cancels.
     */
    private String skuName;
    /**
     * False means product details only fill in the price text; set true by the buy tap and never
     * reset in this class, so every later detail result launches a purchase.
     */
    private boolean currency = false;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.aceSecondGuideBtn.setOnClickListener(this);
        binding.aceSecondGuideClose.setOnClickListener(this);
        binding.aceSecondGuideSign.setOnClickListener(this);

        // The listeners are set before getProduct below so the product result, success or failure,
        // reaches this page.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this::onGoogleDetailSuccess);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayFailListener(this::onGooglePlayCancelORFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayListener(this::onGooglePlaySuccess);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this::onSureBug);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(this);
        // The sign-in link is offered only when no email is stored.
        if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
            binding.aceSecondGuideSign.setVisibility(View.VISIBLE);
        } else {
            binding.aceSecondGuideSign.setVisibility(View.GONE);
        }
        // Requested here with currency still false, so the result only fills in the displayed
        // price.
        GooglePlayHelper.getProduct("ace_secondguide_month");
        AppSettings.INSTANCE.setEnterGuideTime(System.currentTimeMillis());

        ApiReportHelper.get().reportEventShowSecondGuidePage();
        AnalyticsHelper.get().reportEventShowSecondGuidePage();
        AppsflyerHelper.get().reportEventShowSecondGuidePage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setupData() {
        // The observer handles the server's create-order result. On success with data the new
        // order id is stored and the product is requested again, and because the buy tap already
        // set currency, onGoogleDetailSuccess now launches the purchase rather than updating the
        // text.
        homeViewModel.getCreateGpOrderData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    AppSettings.INSTANCE.setOrderid(resource.getData().getOrderId());
                    AnalyticsHelper.get().reportCreateApiOrder(AppSettings.INSTANCE.getSecondguidesku(), "success");
                    AppsflyerHelper.get().reportCreateApiOrder(AppSettings.INSTANCE.getSecondguidesku(), "success");
                    ApiReportHelper.get().reportCreateApiOrder(AppSettings.INSTANCE.getSecondguidesku(), "success", "second_guide_page");
                    GooglePlayHelper.getProduct("ace_secondguide_month");
                }
            } else if (resource.isError()) {
                // Messages longer than 90 characters are cut to their first 90 for this report, so
                // a 120-character message is sent as 90 characters after the code and underscore.
                if (resource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/pay/order/create");
                } else {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/pay/order/create");
                }
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/order/create", "", "second_guide_page");
                AnalyticsHelper.get().reportCreateApiOrder(AppSettings.INSTANCE.getSecondguidesku(), "failed>" + resource.getCode() + ">>" + resource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(AppSettings.INSTANCE.getSecondguidesku(), "failed>" + resource.getCode() + ">>" + resource.getMessage());
                ApiReportHelper.get().reportCreateApiOrder(AppSettings.INSTANCE.getSecondguidesku(), "failed>" + resource.getCode() + ">>" + resource.getMessage(), "second_guide_page");
                // Failure to create the order ends this attempt here; no purchase is started and
                // the loading dialog is closed.
                Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        });

        // The observer handles the server's check of a completed Play purchase, requested from
        // onGooglePlaySuccess and once more on the retry below.
        homeViewModel.getGetPayResultData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    AnalyticsHelper.get().reportApiOrderVerification(AppSettings.INSTANCE.getSecondguidesku(), "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(AppSettings.INSTANCE.getSecondguidesku(), "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(AppSettings.INSTANCE.getSecondguidesku(), "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "second_guide_page");

                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumEvent("second_guide_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumSuccessEvent("second_guide_page", mPurchase.getSkus().get(0), AppSettings.INSTANCE.getGpprice() + "", AppSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_bug_success), Toast.LENGTH_LONG).show();
                    // After a successful check the stored order id and the purchase order id saved
                    // in onGooglePlaySuccess are cleared, and the order is marked saved.
                    AppSettings.INSTANCE.setOrderid("");
                    AppSettings.INSTANCE.setSaveOrder(true);
                    AppSettings.INSTANCE.setGpSubResult("");
                    // A VIP status of 0 is only reported and closes the loading dialog. The page
                    // does not navigate away.
                    if (resource.getData().getVipStatus() == 0) {
                        loadingDialog.dismiss();
                        ApiReportHelper.get().reportNotifyEvent("second_guide_page", "success", "code>>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    } else {
                        // A nonzero VIP status stores the returned expiry as the VIP time, sets
                        // VIP state 1 and opens the main screen.
                        timeVip = resource.getData().getVipExpire();
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));

                        AppSettings.INSTANCE.setVipState(1);
                        AppSettings.INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplication(), AceMainActivity.class));
                        finish();
                    }
                }
            } else if (resource.isError()) {
                // Any verification error marks the order as not saved before deciding whether to
                // retry.
                AppSettings.INSTANCE.setSaveOrder(false);
                // Reached only when the retry below has already been sent, so this is the second
                // failure: it is reported in full, a failure toast is shown and the main screen
                // opens.
                if (apiJiaoYanTryAgain) {
                    AnalyticsHelper.get().reportApiOrderVerification(AppSettings.INSTANCE.getSecondguidesku(), "failed>" + resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(AppSettings.INSTANCE.getSecondguidesku(), "failed>" + resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(AppSettings.INSTANCE.getSecondguidesku(), "failed>" + resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "second_guide_page");
                    AnalyticsHelper.get().reportEventPremiumResult("failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(resource.getCode() + ">>" + resource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent("second_guide_page", "failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("second_guide_page", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    if (resource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/pay/google/notify");
                    } else {
                        AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/pay/google/notify");
                    }
                    ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/google/notify", "", "second_guide_page");
                    Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                    return;
                }

                // The server check of the purchase is retried once before giving up
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    // Resends the check with the same type, code, purchase and stored order id.
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }
            }
        });

        // Both outcomes of the server's order cancel close the loading dialog; only errors are
        // reported, with the same 90-character cut as above.
        homeViewModel.getCancelOrderData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                loadingDialog.dismiss();
            }
            if (resource.isError()) {
                loadingDialog.dismiss();
                if (resource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/pay/order/abolish");
                } else {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/pay/order/abolish");
                }
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/order/abolish", "", "second_guide_page");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_guide_pay;
    }

    /**
     * Each button either starts the purchase flow or leaves this page for another activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ace_second_guide_btn:
                // Setting currency before the order is created makes the later product-detail
                // result start the purchase.
                currency = true;
                loadingDialog.show(getResources().getString(R.string.ace_loading));
                // The flow continues in the create-order observer in setupData; the loading dialog
                // stays up until a later step closes it.
                homeViewModel.createGpOrder();
                AnalyticsHelper.get().reportEventClickSecondGuidePremiumBtn();
                AppsflyerHelper.get().reportEventClickSecondGuidePremiumBtn();
                ApiReportHelper.get().reportEventClickSecondGuidePremiumBtn();
                AnalyticsHelper.get().reportClickPurchaseBtn(AppSettings.INSTANCE.getSecondguidesku());
                AppsflyerHelper.get().reportClickPurchaseBtn(AppSettings.INSTANCE.getSecondguidesku());
                ApiReportHelper.get().reportClickPurchaseBtn(AppSettings.INSTANCE.getSecondguidesku(), "second_guide_page");
                break;
            case R.id.ace_second_guide_close:
                AnalyticsHelper.get().reportEventClickSecondGuideCloseBtn();
                AppsflyerHelper.get().reportEventClickSecondGuideCloseBtn();
                ApiReportHelper.get().reportEventClickSecondGuideCloseBtn();
                // Closing skips the offer and goes to the main screen, and finish removes this
                // page from the back stack.
                startActivity(new Intent(this, AceMainActivity.class));
                finish();
                break;
            case R.id.ace_second_guide_sign:
                // The sign-in screen is told which page sent the user via the referrer extra, and
                // this page finishes.
                Intent intent = new Intent(getApplication(), SignInActivity.class);
                intent.putExtra("referrer", "second_guide_page");
                startActivity(intent);
                AnalyticsHelper.get().reportEventClickSecondGuideSignBtn();
                AppsflyerHelper.get().reportEventClickSecondGuideSignBtn();
                ApiReportHelper.get().reportEventClickSecondGuideSignBtn();
                finish();
                break;
        }
    }

    @Override
    public void onGoogleDetailSuccess(SkuDetails skuDetails) {
        if (!currency) {
            // The price comes in micros, so 14990000 gives 14.99, and the text becomes the
            // currency code joined directly to it, for example USD14.99.
            Double price = skuDetails.getPriceAmountMicros() / 1000000.0d;
            String priceCurrency = skuDetails.getPriceCurrencyCode() + price;
            LogUtils.e("onGoogleDetailSuccess>>" + priceCurrency);
            String paidString = String.format(getResources().getString(R.string.ace_second_guide_info), priceCurrency);
            binding.aceSecondGuideSkuInfo.setText(paidString);
        } else {
            AppSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
            // Here the micros are divided as whole numbers, so 14990000 is stored as 14 and any
            // fraction is dropped.
            AppSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000L);
            mSkuDetails = skuDetails;
            skuName = mSkuDetails.getSku();
            // Starts the Play purchase for these product details; its outcome arrives in
            // onGooglePlaySuccess or onGooglePlayCancelORFail.
            GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            AnalyticsHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
            AppsflyerHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
            ApiReportHelper.get().reportProductDetailResult(skuDetails.getSku(), "success", "second_guide_page");
        }
    }

    @Override
    public void onGoogleGetDetailFail(int code, String msg) {
        if (!currency) {
            String paidString = String.format(getResources().getString(R.string.ace_second_guide_info), "$14.99");
            binding.aceSecondGuideSkuInfo.setText(paidString);
        } else {
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this.getApplication(), msg, Toast.LENGTH_LONG).show();
            }
            AnalyticsHelper.get().reportProductDetailResult(AppSettings.INSTANCE.getSecondguidesku(), "fail>" + code);
            AppsflyerHelper.get().reportProductDetailResult(AppSettings.INSTANCE.getSecondguidesku(), "fail>" + code);
            ApiReportHelper.get().reportProductDetailResult(AppSettings.INSTANCE.getSecondguidesku(), "fail>" + code, "second_guide_page");
        }
    }

    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {
        mPurchase = purchase;
        mType = type;
        mCode = code;
        // The Play order id is saved in settings until a successful verification clears it.
        AppSettings.INSTANCE.setGpSubResult(mPurchase.getOrderId());
        // sureBug and the server check are both started with this purchase; their results arrive
        // in onSureBug or onSureBugFailListener and in the verification observer.
        GooglePlayHelper.sureBug(mPurchase.getPurchaseToken());
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());

        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "second_guide_page");
    }

    @Override
    public void onGooglePlayCancelORFail(int code, String message) {
        // After the retry has happened every failure lands here, for example a second code 6,
        // which cancels the order, reports, and leaves for the main screen.
        if (gpBugAgain) {
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "second_guide_page");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("second_guide_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
            if (code != 1) {
                Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), AceMainActivity.class));
                finish();
            }
        }
        // For these billing response codes the purchase is started once more
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (!gpBugAgain) {
                ApiReportHelper.get().reportRetryEvent("second_guide_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                // Reuses the stored product details; gpBugAgain is set first so a failure of this
                // attempt takes the terminal branch above.
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else {
            if (!gpBugAgain) {
                LogUtils.e(">>>" + code);
                loadingDialog.dismiss();
                homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "second_guide_page");
                AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPremiumEvent("second_guide_page", "failed", "code：" + code + "  " + message, skuName, "", AppSettings.INSTANCE.getOrderid());
                if (code != 1) {
                    Toast.makeText(this.getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void onSureBug(int code) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "second_guide_page", "product_list");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "second_guide_page");
    }

    @Override
    public void onSureBugFailListener(int code) {
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "second_guide_page");
        } else {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "second_guide_page");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, AceMainActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
