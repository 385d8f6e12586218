/*
 * Shows a list of paid products and the user's total flow, and runs a Google Play purchase for the
 * product the user picks. Products come from the view model, either cached or fetched, and store
 * prices from the billing client then overwrite their displayed prices. A purchase runs in a fixed
 * order. The button creates a server order, whose result requests the product details. The details
 * launch the billing flow, and a successful purchase is confirmed and sent to the server for
 * verification, whose VIP result opens the main page. The fields carry state between these
 * asynchronous callbacks, and each step reports its outcome to three analytics helpers.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.AceNewFlowPageBinding;
import com.dormetia.proxy.ui.adapter.ProductListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The page itself implements every billing callback interface, and setupView passes method
 * references to these overrides to the billing client, so results from that client reach this
 * instance.
 */
public class AceNewFlowPage extends BaseActivity<AceNewFlowPageBinding> implements View.OnClickListener,
        GooglePlayHelper.GoogleProductDetailSuccess,
        GooglePlayHelper.GoogleProductDetailFail,
        GooglePlayHelper.GooglePlayBugSuccessListener,
        GooglePlayHelper.GooglePlayFailListener,
        GooglePlayHelper.SureBugListener,
        GooglePlayHelper.SureBugFailListener,
        GooglePlayHelper.SelectGoogleProductListener {

    private HomeViewModel homeViewModel;
    private LoadingDialog loadingDialog;
    private RecyclerViewReal recycler_view;
    private ProductListAdapter adapter;
    //产品列表
    private List<PayProductModel> mPayProductList = new ArrayList<>();

    /**
     * Kept from the detail callback so that onGooglePlayCancelORFail can launch the same product
     * again.
     */
    private SkuDetails mSkuDetails;
    /**
     * Set only in onGooglePlaySuccess; the verification observer and onSureBug read its order id
     * and skus, so they rely on that callback having run first.
     */
    private Purchase mPurchase;
    /**
     * Code and type from the purchase callback, stored with mPurchase so that the verification
     * request can be resent with the same values.
     */
    private int mCode;
    private String mType;
    private PayProductModel payProductModel;
    /**
     * Product id of the order in progress; it is taken from the selected product only after a
     * server order succeeds, and the reports on click and in the failure callbacks use whatever
     * value it holds at that moment.
     */
    private String selectGPID;
    /**
     * VIP expiry taken from a successful verification result and written to settings.
     */
    private Long timeVip;
    /**
     * Index into mPayProductList of the chosen product; the list observers and onProductList reset
     * it to the position of vipfor1year, and taps on the list change it.
     */
    private int selectPosition;

    //是否已重试过
    private boolean gpBugAgain = false;
    /**
     * Sku id from the product details; the purchase, confirmation and cancel calls use it to name
     * the product.
     */
    private String skuName;
    /**
     * Becomes true after the first failed verification, so the next failure is treated as final.
     */
    private boolean apiJiaoYanTryAgain = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ace_new_flow_page;
    }

    /**
     * Registers the billing callbacks first, then builds a one-column list whose taps only move
     * the selection, shows the total flow from settings and reports that the page was shown.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.aceUpgradeTrafficBtn.setOnClickListener(this);
        binding.upgradeTrafficClose.setOnClickListener(this);

        // The billing client is reached through the application rather than created here; each
        // setter hands it a method reference to the matching override on this page.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this::onGoogleDetailSuccess);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this::onGoogleGetDetailFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayFailListener(this::onGooglePlayCancelORFail);
        VPNApplication.Companion.getBillingClient().setGooglePlayListener(this::onGooglePlaySuccess);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this::onSureBug);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this::onSureBugFailListener);
        VPNApplication.Companion.getBillingClient().setOnSelectProductListenerClick(this::onProductList);

        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        loadingDialog = new LoadingDialog(this);

        recycler_view = findViewById(R.id.ace_upgrade_traffic_recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new ProductListAdapter(getApplicationContext());
        // The adapter starts with the empty field list; the observers in setupData give it the
        // real products once they arrive.
        adapter.setProductList(mPayProductList);
        recycler_view.setAdapter(adapter);
        // A tap only records the position and asks the adapter to mark it; no order is started
        // until the buy button is pressed.
        adapter.setmClickListener((view, position) -> {
            selectPosition = position;
            adapter.select(selectPosition);
        });
        binding.flowTotal.setText(AppSettings.INSTANCE.getUserTotalFlow());

        ApiReportHelper.get().reportEventShowFlowPremium();
        AnalyticsHelper.get().reportEventShowFlowPremium();
        AppsflyerHelper.get().reportEventShowFlowPremium();


    }

    /**
     * Subscribes to the view-model results that drive both the product list and each step of the
     * purchase; the steps themselves are started from onClick and the billing callbacks.
     */
    @Override
    protected void setupData() {
        // The lambda parameter hides the field of the same name, so this. is needed to write the
        // field. A null or empty cached list shows the loading dialog and requests a fresh list,
        // whose result arrives in the next observer.
        homeViewModel.loadFastProductList().observe(this, mPayProductList -> {
            if (mPayProductList == null || mPayProductList.size() == 0) {
                loadingDialog.show(getResources().getString(R.string.ace_loading));
                homeViewModel.getPayProductList();
            } else {
                this.mPayProductList = mPayProductList;
                // Marks vipfor1year as checked and every other product unchecked, and selects it;
                // if no product has that id, the previous selectPosition stays.
                for (int i = 0; i < this.mPayProductList.size(); i++) {
                    if (this.mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                        this.mPayProductList.get(i).setCheck(true);
                        selectPosition = i;
                    } else {
                        this.mPayProductList.get(i).setCheck(false);
                    }
                }
                adapter.setProductList(this.mPayProductList);
                recycler_view.setAdapter(adapter);
            }
        });

        homeViewModel.getGetPayProductData().observe(this, resource -> {
            // Only a successful, non-empty list closes the loading dialog here; a successful but
            // empty list leaves it showing.
            if (resource.isSuccessful() && resource.getData() != null && resource.getData().size() != 0) {
                loadingDialog.dismiss();
                mPayProductList = resource.getData();
                //解析 原价
                for (int i = 0; i < mPayProductList.size(); i++) {
                    // Splits each cost price into a currency prefix, a whole part and a decimal
                    // part. If findFirstIndexNumberOfStr returned 3 for "US$4.99", top becomes
                    // "US$" and bottom "4.99", and the dot split below gives bottom "4" and
                    // bottomTwo ".99". A result of zero or less leaves both parts empty, so the
                    // cost price is set to an empty string.
                    final String costPrice = mPayProductList.get(i).getCostPrice();
                    //货币
                    String top = "";
                    //金额
                    String bottom = "";
                    int firstIndexNumberOfStr = NetUtils.findFirstIndexNumberOfStr(costPrice);
                    if (firstIndexNumberOfStr > 0) {
                        top = costPrice.substring(0, firstIndexNumberOfStr);
                        bottom = costPrice.substring(firstIndexNumberOfStr);
                    }
                    //分割小数点
                    String bottomTwo = "";
                    // indexOf gives -1 when there is no dot, and a dot at index 0 is also left
                    // alone, so whole prices keep an empty decimal part.
                    int index = bottom.indexOf(".");
                    if (index > 0) {
                        bottomTwo = bottom.substring(index, bottom.length());
                        bottom = bottom.substring(0, index);
                    }
                    // The whole part replaces the raw cost price, and the prefix and decimals go
                    // to their own fields.
                    mPayProductList.get(i).setDanwei(top);
                    mPayProductList.get(i).setCostPrice(bottom);
                    mPayProductList.get(i).setPoint(bottomTwo);
                }

                for (int i = 0; i < mPayProductList.size(); i++) {
                    if (mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                        mPayProductList.get(i).setCheck(true);
                        selectPosition = i;
                    } else {
                        mPayProductList.get(i).setCheck(false);
                    }
                }
                adapter.setProductList(mPayProductList);
                recycler_view.setAdapter(adapter);
            } else if (resource.isError()) {
                // Messages longer than 90 characters are cut to their first 90 for this report;
                // the server error report below gets the full message.
                if (resource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/pay/google/products");
                } else {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/pay/google/products");
                }
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/google/products", "", "flow_premium_page");
                loadingDialog.dismiss();
            }
        });

        //创建订单
        homeViewModel.getCreateGpOrderData().observe(this, resource -> {
            // A successful order with data stores the server order id in settings, where the later
            // cancel, verify and report calls read it; a success without data does nothing, so the
            // loading dialog stays up.
            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    AppSettings.INSTANCE.setOrderid(resource.getData().getOrderId());

                    AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "success");
                    AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "success");
                    ApiReportHelper.get().reportCreateApiOrder(selectGPID, "success", "flow_premium_page");
                    // The product is read at selectPosition only now, after the order exists, and
                    // its id becomes selectGPID for the detail request;
                    // GooglePlayHelper.getProduct answers through onGoogleDetailSuccess or
                    // onGoogleGetDetailFail.
                    payProductModel = mPayProductList.get(selectPosition);
                    selectGPID = payProductModel.getThirdPartyId();

                    GooglePlayHelper.getProduct(selectGPID);

                }
            } else if (resource.isError()) {
                if (resource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/pay/order/create");
                } else {
                    AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/pay/order/create");
                }
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/order/create", "", "flow_premium_page");

                // A failed order ends the flow on this page with reports, a toast and the dialog
                // closed; no billing step starts.
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "failed>" + resource.getCode() + ">>" + resource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "failed>" + resource.getCode() + ">>" + resource.getMessage());
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "failed>" + resource.getCode() + ">>" + resource.getMessage(), "flow_premium_page");
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        });

        //获取购买结果
        homeViewModel.getGetPayResultData().observe(this, resource -> {
            // A successful verification with data reports with mPurchase and the stored order id.
            // These reports must run before setOrderid("") below, because they read the order id
            // from settings.
            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(),
                            mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(),
                            mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(selectGPID, "success>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(),
                            mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "flow_premium_page");

                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    ApiReportHelper.get().reportPremiumEvent("main_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumSuccessEvent("main_page", mPurchase.getSkus().get(0), "" + AppSettings.INSTANCE.getGpprice(), AppSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());


                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_bug_success), Toast.LENGTH_LONG).show();
                    // Once the server has accepted the purchase, this clears the stored order id
                    // and purchase result and sets the saved-order flag.
                    AppSettings.INSTANCE.setOrderid("");
                    AppSettings.INSTANCE.setSaveOrder(true);
                    AppSettings.INSTANCE.setGpSubResult("");
                    // A VIP status of 0 only reports, closes the loading dialog and stays on this
                    // page. Any other status stores the expiry as VIP time, sets VIP state 1 and
                    // opens the main page.
                    if (resource.getData().getVipStatus() == 0) {
                        loadingDialog.dismiss();
                        ApiReportHelper.get().reportNotifyEvent("main_page", "success",
                                "code>>" + resource.getCode() + ">>vip状态>>" + resource.getData().getVipStatus() + ">>到期时间>>" + resource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    } else {
                        // The expiry is formatted with TimeUtils only for the subscribe report;
                        // settings keep the raw value.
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
                // Any verification error clears the saved-order flag. The first error sets
                // apiJiaoYanTryAgain and resends the same request once; the second reports the
                // failure in full, shows a toast and returns to the main page.
                AppSettings.INSTANCE.setSaveOrder(false);
                // Reached on the second error because the first one set the flag; the return keeps
                // the code below from showing the failure a second time.
                if (apiJiaoYanTryAgain) {

                    AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "failed>" + resource.getCode() + ">>" + resource.getMessage(),
                            mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "failed>" + resource.getCode() + ">>" + resource.getMessage(),
                            mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(selectGPID, "failed>" + resource.getCode() + ">>" + resource.getMessage(),
                            mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "flow_premium_page");

                    AnalyticsHelper.get().reportEventPremiumResult("failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(resource.getCode() + ">>" + resource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent("main_page", "failed", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("main_page", resource.getCode() + ">>" + resource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    if (resource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage().substring(0, 90), "api/pay/google/notify");
                    } else {
                        AnalyticsHelper.get().reportApiFail(resource.getCode() + "_" + resource.getMessage(), "api/pay/google/notify");
                    }
                    ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/google/notify", "", "flow_premium_page");

                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                    return;
                }
                if (!apiJiaoYanTryAgain) {
                    //第一次api校验订单失败，重试一次
                    apiJiaoYanTryAgain = true;
                    // Resends with the code, type and purchase kept from onGooglePlaySuccess and
                    // the order id still held in settings.
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }
            }
        });

        //取消订单接口返回
        homeViewModel.getCancelOrderData().observe(this, resource -> {
            // Either result of the cancel call closes the loading dialog; only errors are
            // reported.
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
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/pay/order/abolish", "", "flow_premium_page");
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The buy button starts the purchase by creating a server order, and the loading dialog
        // stays up until a later step closes it. The close button reports and finishes the page
        // without cancelling anything.
        int id = v.getId();
        if (id == R.id.ace_upgrade_traffic_btn) {
            loadingDialog.show(getResources().getString(R.string.ace_loading));
            ApiReportHelper.get().reportEventClickFlowPremium();
            AnalyticsHelper.get().reportEventClickFlowPremium();
            AppsflyerHelper.get().reportEventClickFlowPremium();

            // The reports below run as soon as the request is sent, so they use selectGPID as it
            // stands before this order's result arrives.
            homeViewModel.createGpOrder();
            AnalyticsHelper.get().reportClickPurchaseBtn(selectGPID);
            AppsflyerHelper.get().reportClickPurchaseBtn(selectGPID);
            ApiReportHelper.get().reportClickPurchaseBtn(selectGPID, "show_flow_premium");
        } else if (id == R.id.upgrade_traffic_close) {
            ApiReportHelper.get().reportEventCloseFlowPremium();
            AnalyticsHelper.get().reportEventCloseFlowPremium();
            AppsflyerHelper.get().reportEventCloseFlowPremium();
            finish();
        }
    }

    /**
     * mSkuDetails   sku信息
     */
    @Override
    public void onGoogleDetailSuccess(SkuDetails mSkuDetails) {
        // Stores the currency code and the price in whole units: long division of the micros drops
        // the fraction, so 4,990,000 micros is saved as 4. The billing flow is then launched for
        // these details, and its outcome arrives in onGooglePlaySuccess or
        // onGooglePlayCancelORFail.
        AppSettings.INSTANCE.setPricecode(mSkuDetails.getPriceCurrencyCode());
        AppSettings.INSTANCE.setGpprice(mSkuDetails.getPriceAmountMicros() / 1000000);
        // Kept so that a failed purchase can be launched again with the same details.
        this.mSkuDetails = mSkuDetails;
        skuName = mSkuDetails.getSku();
        GooglePlayHelper.gpBugGoods(this.mSkuDetails, this, "", "");
        AnalyticsHelper.get().reportProductDetailResult(mSkuDetails.getSku(), "success");
        AppsflyerHelper.get().reportProductDetailResult(mSkuDetails.getSku(), "success");
        ApiReportHelper.get().reportProductDetailResult(mSkuDetails.getSku(), "success", "flow_premium_page");

    }

    /**
     * code  错误code
     * msg   错误Desc
     */
    @Override
    public void onGoogleGetDetailFail(int code, String msg) {
        // A detail failure closes the dialog and shows the message only when it is non-empty; the
        // server order created earlier is not cancelled on this path.
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
        }
        AnalyticsHelper.get().reportProductDetailResult(selectGPID, "fail>" + code);
        AppsflyerHelper.get().reportProductDetailResult(selectGPID, "fail>" + code);
        ApiReportHelper.get().reportProductDetailResult(selectGPID, "fail>" + code, "flow_premium_page");
    }

    /**
     * code   返回的code
     * purchase  购买信息
     * type   类型
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {
        // Stores the callback values for a possible verification retry and saves the store order
        // id as the purchase result. sureBug and the verification request start together, and
        // their results arrive separately: through onSureBug or onSureBugFailListener, and through
        // the pay result observer.
        mPurchase = purchase;
        mType = type;
        mCode = code;
        AppSettings.INSTANCE.setGpSubResult(mPurchase.getOrderId());
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
        //第一次调用发送api校验订单
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "flow_premium_page");

    }

    @Override
    public void onGooglePlayCancelORFail(int code, String msg) {
        // Allows at most one relaunch. On a first failure with code 2, 3, 5 or 6, the second block
        // below reports a retry, sets gpBugAgain and relaunches with mSkuDetails. On a first
        // failure with any other code, it cancels the server order and reports. Once gpBugAgain is
        // set, this first block cancels and reports instead, and the second block does nothing
        // because both of its branches check !gpBugAgain.
        if (gpBugAgain) {
            loadingDialog.dismiss();
            //再次重试的时候
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");

            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "flow_premium_page");

            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + msg, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("main_page", "failed", "code：" + code + "  " + msg, skuName, "", AppSettings.INSTANCE.getOrderid());

            // Within this block, code 1 is the only failure that keeps the user on this page;
            // every other code shows a toast and opens the main page.
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), AceMainActivity.class));
                finish();
            }
        }
        // Example: code 3 on the first try relaunches the purchase; code 3 again reaches the block
        // above, which cancels the order and, since 3 is not 1, returns to the main page.
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (!gpBugAgain) {
                ApiReportHelper.get().reportRetryEvent("main_page", "failed", "code：" + code + "  " + msg, skuName, "", AppSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }

        } else {
            if (!gpBugAgain) {
                loadingDialog.dismiss();
                //调用取消订单接口
                homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");

                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "flow_premium_page");

                AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + msg, skuName, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPremiumEvent("main_page", "failed", "code：" + code + "  " + msg, skuName, "", AppSettings.INSTANCE.getOrderid());

                if (code != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_vpn_guide_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), AceMainActivity.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void onSureBug(int code) {
        // A confirmed purchase is only reported here; the VIP state is set by the verification
        // observer. mPurchase must already be set.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "main_page", "product_list");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "flow_premium_page");
    }

    @Override
    public void onSureBugFailListener(int code) {
        // Cancels the server order, adding the store order id when a purchase with one is known,
        // and reports the failure on both paths.
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());

            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(), "flow_premium_page");
        } else {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(), "flow_premium_page");

        }
    }

    @Override
    public void onProductList(List<SkuDetails> skuDetailsList) {
        // Runs when the billing client delivers store product details. An empty list, or the
        // current language setting ar, leaves the products and their server prices unchanged.
        if (skuDetailsList.size() == 0) {
            return;
        }
        if (AppSettings.INSTANCE.getCurrentLanguage(this).equals("ar")) {
            return;
        }
        // Each store sku is compared with the thirdPartyId of every product, so only matching
        // products change; while mPayProductList is still empty, nothing is updated and the
        // adapter just gets the empty list again.
        for (int i = 0; i < skuDetailsList.size(); i++) {
            LogUtils.e("价钱>>" + i + ">>>" + skuDetailsList.get(i).toString());
            if (mPayProductList.size() != 0) {
                for (int j = 0; j < mPayProductList.size(); j++) {
                    if (skuDetailsList.get(i).getSku().equals(mPayProductList.get(j).getThirdPartyId())) {
                        mPayProductList.get(j).setCostPrice(skuDetailsList.get(i).getPrice());

                        // The selection is reset to vipfor1year only among the products matched
                        // here.
                        if (skuDetailsList.get(i).getSku().equals("vipfor1year")) {
                            mPayProductList.get(j).setCheck(true);
                            selectPosition = j;
                        } else {
                            mPayProductList.get(j).setCheck(false);
                        }

                        //解析价钱
                        final String costPriceTwo = skuDetailsList.get(i).getPrice();
                        //货币
                        String top = "";
                        //金额
                        String bottom = "";
                        // Uses the same split as the cost-price observer, with one more case. If
                        // findFirstIndexNumberOfStr returns 0, top keeps what remains after digit
                        // runs, commas and dots are removed, so "4,99 €" gives " €", while bottom
                        // stays empty.
                        int firstIndexNumberOfStr = NetUtils.findFirstIndexNumberOfStr(costPriceTwo);
                        if (firstIndexNumberOfStr > 0) {
                            top = costPriceTwo.substring(0, firstIndexNumberOfStr);
                            bottom = costPriceTwo.substring(firstIndexNumberOfStr);
                        } else if (firstIndexNumberOfStr == 0) {
                            top = costPriceTwo.replaceAll("\\d+", "").replace(",", "").replace(".", "");
                        }

                        // For products with a divisor above 1, other than vipfor1year, a per-unit
                        // amount is built. Integer division by 10000 turns micros into hundredths,
                        // so 59,990,000 becomes 5999, which is then divided by the divisor and by
                        // 100.0 to give currency units.
                        if (mPayProductList.get(j).getProductDivisor() > 1 && !mPayProductList.get(j).getThirdPartyId().equals("vipfor1year")) {

                            Double aDouble = (skuDetailsList.get(i).getPriceAmountMicros() / 10000)
                                    / mPayProductList.get(j).getProductDivisor()
                                    / (double) 100;
                            // The amount is placed between two string resources and stored on the
                            // product with setRealMoney.
                            mPayProductList.get(j).setRealMoney(getString(R.string.ace_year_info) + " " + aDouble + " " + getString(R.string.ace_year_info_two));
                        }

                        //分割小数点
                        String bottomTwo = "";
                        int index = bottom.indexOf(".");
                        if (index > 0) {
                            bottomTwo = bottom.substring(index, bottom.length());
                            bottom = bottom.substring(0, index);
                        }
                        // The whole part overwrites the full store price written a few lines
                        // earlier, and the prefix and decimals go to their own fields.
                        mPayProductList.get(j).setDanwei(top);
                        mPayProductList.get(j).setCostPrice(bottom);
                        mPayProductList.get(j).setPoint(bottomTwo);
                    }
                }
            }
        }
        // The adapter receives the updated list once, after every sku has been matched.
        adapter.setProductList(mPayProductList);
        recycler_view.setAdapter(adapter);
    }

}
