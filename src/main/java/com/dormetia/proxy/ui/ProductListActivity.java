/*
 * Shows the purchasable products in a one-column list, preselects the "vipfor1year" row and runs a
 * Google Play subscription purchase from the tap to server confirmation. A pay tap creates a
 * server order through HomeViewModel. That order's observer requests SKU details from
 * GooglePlayHelper, and the details callback launches billing. A successful purchase is then
 * confirmed with sureBug and verified with the server through getPayResultInfo. The billing
 * callbacks store mPurchase, mType and mCode for the observers and the retry dialog, while
 * AppSettings.INSTANCE keeps the server order id and saved-order flag across screens. On start, a
 * purchase query lets onSubResult reconfirm or re-verify an earlier subscription.
 */
package com.dormetia.proxy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dormetia.base.analytics.AnalyticsHelper;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.analytics.AppsflyerHelper;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.viewmodel.HomeViewModel;
import com.dormetia.base.views.RecyclerViewReal;
import com.dormetia.proxy.R;
import com.dormetia.proxy.VPNApplication;
import com.dormetia.proxy.databinding.ActivityAcePayproductBinding;
import com.dormetia.proxy.ui.adapter.ProductListAdapter;
import com.dormetia.proxy.ui.base.BaseActivity;
import com.dormetia.proxy.ui.dialog.LoadingDialog;
import com.dormetia.proxy.ui.dialog.OrderCheckFaileDialog;
import com.dormetia.proxy.util.GooglePlayHelper;
import com.dormetia.proxy.util.NetUtils;
import com.dormetia.proxy.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every GooglePlayHelper listener it registers in setupView, so one activity instance
 * receives each billing stage: SKU details, purchase result, acknowledgement, the subscription
 * query and the price list.
 */
public class ProductListActivity extends BaseActivity<ActivityAcePayproductBinding> implements View.OnClickListener, GooglePlayHelper.GoogleProductDetailSuccess, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SubResultListener, GooglePlayHelper.SureBugFailListener, GooglePlayHelper.SelectGoogleProductListener, GooglePlayHelper.SelectGoogleProductFaileListener {

    private RecyclerViewReal recycler_view;

    /**
     * Index into mPayProductList that the pay button buys. The adapter click and each list load
     * write it, and a load sets it to the last "vipfor1year" row. If no row matches, it keeps its
     * earlier value, which starts at 0.
     */
    private int selectPosition;
    /**
     * Replaced by whichever observer delivers a list last and handed to the adapter again.
     * onProductList edits these same model objects in place.
     */
    private List<PayProductModel> mPayProductList = new ArrayList<>();
    private ProductListAdapter adapter;

    private LoadingDialog loadingDialog;
    /**
     * thirdPartyId of the product chosen at the pay tap. It is the SKU requested from Google after
     * the order is created and the id used in most purchase reports.
     */
    private String selectGPID;
    private PayProductModel payProductModel;
    private Long timeVip;
    /**
     * Overwritten in setupView by the "referrer" intent extra, which getStringExtra returns as
     * null when the extra is absent.
     */
    private String referrer = "";
    private OrderCheckFaileDialog orderCheckFaileDialog;

    //GoogleProduct
    private String skuName;
    /**
     * mPurchase, mType and mCode are filled either by onGooglePlaySuccess or by onSubResult. They
     * are replayed unchanged whenever verification is resent by the automatic retry or the
     * dialog's try-again button.
     */
    private Purchase mPurchase;
    private SkuDetails mSkuDetails;
    private String mType;
    private int mCode;

    /**
     * oldSku and oldPurchaseToken are set only in onSubResult from an acknowledged auto-renewing
     * purchase and are passed to gpBugGoods on every launch. They stay null when no such purchase
     * was found.
     */
    private String oldSku;
    private String oldPurchaseToken;

    /**
     * Nothing in this class sets tryAgain back to false. So only the first verification error in
     * this screen's lifetime is retried silently, and later errors go straight to the failure
     * dialog.
     */
    private boolean tryAgain=false;    //重试一次
    /**
     * True once a failed launch has been relaunched for error codes 2, 3, 5 or 6. It is cleared
     * when a new server order is created, so each pay tap gets at most one relaunch.
     */
    private boolean gpBugAgain = false;   //google重试
    /**
     * Marks that verification was started by onSubResult for an earlier unsaved order rather than
     * for a purchase made on this screen. Its failure then skips the failure reports.
     */
    private boolean checkLastOrder=false;
    private HomeViewModel homeViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ace_payproduct;
    }

    /**
     * Order matters here. Views are built before the ViewModel exists, which works because
     * initViews only uses homeViewModel inside listeners that fire later. Listeners are registered
     * before the purchase query so its answer reaches onSubResult on this instance.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        referrer = getIntent().getStringExtra("referrer");
        initViews();
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);

        // The billing client is the application-wide one, so these calls point its callbacks at
        // this activity, replacing whatever listeners were set before.
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailSuccess(this);
        VPNApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        VPNApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        VPNApplication.Companion.getBillingClient().setGooglePlayListener(this);
        VPNApplication.Companion.getBillingClient().setSureBugListener(this);
        VPNApplication.Companion.getBillingClient().setSubResultListener(this);
        VPNApplication.Companion.getBillingClient().setSureBugFailListener(this);

        VPNApplication.Companion.getBillingClient().setOnSelectProductListenerClick(this);
        VPNApplication.Companion.getBillingClient().setOnSelectProductFailListenerClick(this);
        //查询已有订阅，处理订阅丢失
        GooglePlayHelper.getQueryPurchases();

    }

    /**
     * Builds the list and dialogs, sends the page-view reports and wires the buttons.
     * loadingDialog is created last, and the dialog listeners only touch it when the user acts.
     */
    private void initViews() {
        recycler_view = findViewById(R.id.pay_ecycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new ProductListAdapter(getApplicationContext());
        adapter.setProductList(mPayProductList);
        recycler_view.setAdapter(adapter);
        // A tap only records the index and asks the adapter to mark it. The pay button reads
        // selectPosition later.
        adapter.setmClickListener((view, position) -> {
            selectPosition = position;
            adapter.select(position);
        });
        //订单校验失败弹窗
        orderCheckFaileDialog = new OrderCheckFaileDialog(this);
        orderCheckFaileDialog.setBackHomeListener(() -> {
            orderCheckFaileDialog.dismiss();
            finish();
        });
        // Resends server verification with the stored purchase and the saved order id. The answer
        // goes to the getGetPayResultData observer, where tryAgain is already true, so another
        // error reopens this dialog.
        orderCheckFaileDialog.setTryAgainApiListener(() -> {
            orderCheckFaileDialog.dismiss();
            if (!isFinishing()) {
                loadingDialog.show(getResources().getString(R.string.ace_loading));
            }
            homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
        });

        // The event label joins two free-time settings, for example "limit_times_3_1" when
        // getAppFreeTimes returns 3 and getAppFreeONETime returns 1.
        AnalyticsHelper.get().reportEventShowPremium("limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime(), AppSettings.INSTANCE.getFreeTimes() + "", "");
        AppsflyerHelper.get().reportBugVIPPageEvent();
        ApiReportHelper.get().reportPremiumPageEvent("limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime(),referrer);
        findViewById(R.id.img_pay_back).setOnClickListener(this);
        binding.btnTryAgain.setOnClickListener(this);
        binding.btnPay.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Attaches one observer per ViewModel stream. Each observer is bound to this activity's
     * lifecycle and reacts whenever its LiveData emits.
     */
    @Override
    protected void setupData() {
        // First source of products. A non-empty list is shown at once. An empty or null list leads
        // either to the no-network tip, when offline, or to productData, whose server answer
        // arrives in the getGetPayProductData observer below.
        homeViewModel.loadFastProductList().observe(this, payProductModels -> {
            if (payProductModels != null && payProductModels.size() != 0) {
                binding.btnTryAgain.setVisibility(View.GONE);
                binding.btnPay.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setVisibility(View.GONE);
                mPayProductList = payProductModels;
                for (int i = 0; i < mPayProductList.size(); i++) {
                    // Default selection: the "vipfor1year" row is checked and renamed with the
                    // yearly label, and every other row is unchecked. With several matches, the
                    // last one becomes selectPosition.
                    if (mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                        mPayProductList.get(i).setCheck(true);
                        mPayProductList.get(i).setName(getString(R.string.ace_pay_year));
                        selectPosition = i;
                    } else {
                        mPayProductList.get(i).setCheck(false);
                    }
                }
                adapter.setProductList(mPayProductList);
                // Setting the same adapter again makes the RecyclerView rebind all rows with the
                // new list.
                recycler_view.setAdapter(adapter);
            } else {
                //判断是否存在网络
                if (!NetUtils.isNetworkConnected(getApplication())) {
                    //替代稍后重试
                    binding.btnTryAgain.setVisibility(View.GONE);
                    binding.tvErrorTip.setVisibility(View.VISIBLE);
                    binding.tvErrorTip.setText(getResources().getString(R.string.no_network));
                } else {
                    productData();
                }
            }
        });

        // Server product list. Only a successful, non-empty result replaces the list. An error
        // shows the try-again button in place of the pay button.
        homeViewModel.getGetPayProductData().observe(this, productDataResource -> {
            if (productDataResource.isSuccessful() && productDataResource.getData() != null && productDataResource.getData().size() != 0) {
                loadingDialog.dismiss();
                binding.btnTryAgain.setVisibility(View.GONE);
                binding.btnPay.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setVisibility(View.GONE);
                mPayProductList = productDataResource.getData();
                for (int i = 0; i < mPayProductList.size(); i++) {
                    String danwei = "";
                    String point = "";
                    String costPrice = mPayProductList.get(i).getCostPrice();
                    // Splits the price into the prefix before the returned index, an integer part
                    // and a decimal part. If the index for "US$12.99" is 3, danwei is "US$" and
                    // finalPrice is "12.99", which the dot step turns into "12" and ".99". An
                    // index of 0 or below leaves both danwei and finalPrice empty, so the stored
                    // cost price becomes "".
                    int index = NetUtils.findFirstIndexNumberOfStr(costPrice);
                    String finalPrice = "";
                    if (index > 0) {
                        danwei = costPrice.substring(0, index);
                        finalPrice = costPrice.substring(index);
                    }

                    // Only a dot after the first character splits the price. "12" keeps finalPrice
                    // "12" and point "".
                    int dotIndex = finalPrice.indexOf(".");
                    if (dotIndex > 0) {
                        point = finalPrice.substring(dotIndex, finalPrice.length());
                        finalPrice = finalPrice.substring(0, dotIndex);
                    }

                    mPayProductList.get(i).setDanwei(danwei);
                    mPayProductList.get(i).setCostPrice(finalPrice);
                    mPayProductList.get(i).setPoint(point);
                }

                for (int i = 0; i < mPayProductList.size(); i++) {
                    if (mPayProductList.get(i).getThirdPartyId().equals("vipfor1year")) {
                        mPayProductList.get(i).setCheck(true);
                        mPayProductList.get(i).setName(getString(R.string.ace_pay_year));
                        selectPosition = i;
                    } else {
                        mPayProductList.get(i).setCheck(false);
                    }
                }

                adapter.setProductList(mPayProductList);
                recycler_view.setAdapter(adapter);
            } else if (productDataResource.isError()) {
                // The analytics report takes at most the first 90 characters of the message.
                // ApiReportHelper receives the full text.
                if (productDataResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(productDataResource.getCode() + "_" + productDataResource.getMessage().substring(0, 90), "api/pay/google/products");
                } else {
                    AnalyticsHelper.get().reportApiFail(productDataResource.getCode() + "_" + productDataResource.getMessage(), "api/pay/google/products");
                }
                ApiReportHelper.get().reportApiErrorFail(productDataResource.getCode() + ">>" + productDataResource.getMessage(), "api/pay/google/products",referrer,"product_list");
                loadingDialog.dismiss();
                binding.btnTryAgain.setVisibility(View.VISIBLE);
                binding.btnPay.setVisibility(View.GONE);
                binding.tvErrorTip.setVisibility(View.VISIBLE);
                binding.tvErrorTip.setText(getResources().getString(R.string.try_again));
            }
        });

        // Order creation result. The server order id is saved in AppSettings so verification and
        // cancellation can use it later. gpBugAgain is reset so this purchase gets its own single
        // relaunch. The loading dialog stays up while the SKU details are fetched.
        homeViewModel.getCreateGpOrderData().observe(this, createOrderResource -> {
            if (createOrderResource.isSuccessful()) {
                if (createOrderResource.getData() != null) {
                    AppSettings.INSTANCE.setOrderid(createOrderResource.getData().getOrderId());
                }
                gpBugAgain = false;
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "success");
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "success");
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "success","product_list");
                //请求GP数据
                GooglePlayHelper.getProduct(selectGPID);
            } else if (createOrderResource.isError()) {
                // On failure the flow stops here: the loading dialog closes, a toast appears and
                // no SKU details are requested.
                Toast.makeText(getApplication(), getResources().getString(R.string.ace_create_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "failed>" + createOrderResource.getCode() + ">>" + createOrderResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "failed>" + createOrderResource.getCode() + ">>" + createOrderResource.getMessage());
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "failed>" + createOrderResource.getCode() + ">>" + createOrderResource.getMessage(),"product_list");

                AnalyticsHelper.get().reportApiCreateOrderFail(createOrderResource.getCode() + ">>" + createOrderResource.getMessage());
                AppsflyerHelper.get().reportEnterCreateOrderEvent(createOrderResource.getCode() + ">>" + createOrderResource.getMessage());
                ApiReportHelper.get().createOrderFail(referrer,createOrderResource.getCode() + ">>" + createOrderResource.getMessage());
                if (createOrderResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(createOrderResource.getCode() + "_" + createOrderResource.getMessage().substring(0, 90), "api/pay/order/create");
                } else {
                    AnalyticsHelper.get().reportApiFail(createOrderResource.getCode() + "_" + createOrderResource.getMessage(), "api/pay/order/create");
                }
                ApiReportHelper.get().reportApiErrorFail(createOrderResource.getCode() + ">>" + createOrderResource.getMessage(), "api/pay/order/create",referrer,"product_list");
            }
        });
        // Server verification result. It arrives both for purchases made here and for the earlier
        // order re-checked in onSubResult.
        homeViewModel.getGetPayResultData().observe(this, resultInfoResource -> {
            if (resultInfoResource.isSuccessful()) {
                if (resultInfoResource.getData() != null) {
                    AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "success>" + resultInfoResource.getCode() + ">>vip状态>>" + resultInfoResource.getData().getVipStatus() + ">>到期时间>>" + resultInfoResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "success>" + resultInfoResource.getCode() + ">>vip状态>>" + resultInfoResource.getData().getVipStatus() + ">>到期时间>>" + resultInfoResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(selectGPID, "success>" + resultInfoResource.getCode() + ">>vip状态>>" + resultInfoResource.getData().getVipStatus() + ">>到期时间>>" + resultInfoResource.getData().getVipExpire(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(),"product_list");
                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess(selectGPID,mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumEvent(referrer,"success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent(selectGPID, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumSuccessEvent(referrer, selectGPID, AppSettings.INSTANCE.getGpprice()+"", AppSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    Toast.makeText(getApplication(), getResources().getString(R.string.ace_bug_success), Toast.LENGTH_LONG).show();
                    // Clearing the order id and setting saveOrder to true stops onSubResult from
                    // re-verifying this order on a later visit.
                    AppSettings.INSTANCE.setOrderid("");
                    AppSettings.INSTANCE.setSaveOrder(true);
                    AppSettings.INSTANCE.setGpSubResult("");
                    // A VIP status of 0 only reports, closes the loading dialog and returns. The
                    // screen stays open.
                    if (resultInfoResource.getData().getVipStatus() == 0) {
                        loadingDialog.dismiss();
                        ApiReportHelper.get().reportNotifyEvent(referrer,"success", "code>>" + resultInfoResource.getCode() + ">>vip状态>>" + resultInfoResource.getData().getVipStatus() + ">>到期时间>>" + resultInfoResource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                        return;
                    }
                    //appsflyer
                    timeVip = resultInfoResource.getData().getVipExpire();
                    AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                    AppSettings.INSTANCE.setVipState(1);
                    AppSettings.INSTANCE.setVipTime(timeVip);
                    loadingDialog.dismiss();

                    //gp 订阅成功跳转页面
                    if (TextUtils.isEmpty(AppSettings.INSTANCE.getEmail())) {
                        Intent i = new Intent(getApplication(), RegisterActivity.class);
                        i.putExtra("referrer","product_list");
                        startActivity(i);
                    }
                    finish();
                }
            } else if (resultInfoResource.isError()) {
                // Marking the order unsaved while its id is kept lets a later onSubResult, on
                // finding an acknowledged subscription, verify it again.
                AppSettings.INSTANCE.setSaveOrder(false);
                // Failure is reported only for a purchase made on this screen that has already
                // been retried once. A silent first attempt and a re-check of an earlier order
                // send no failure reports.
                if (tryAgain && !checkLastOrder) {
                    AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "failed>" + resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "failed>" + resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(selectGPID, "failed>" + resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(),"product_list");
                    AnalyticsHelper.get().reportEventPremiumResult("failed", resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumEvent(referrer,"failed", resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), mPurchase.getOrderId());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage());
                    ApiReportHelper.get().checkOrderFail(referrer,resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(),mPurchase.getOrderId(),AppSettings.INSTANCE.getOrderid());
                    if (resultInfoResource.getMessage().length() > 90) {
                        AnalyticsHelper.get().reportApiFail(resultInfoResource.getCode() + "_" + resultInfoResource.getMessage().substring(0, 90), "api/pay/google/notify");
                    } else {
                        AnalyticsHelper.get().reportApiFail(resultInfoResource.getCode() + "_" + resultInfoResource.getMessage(), "api/pay/google/notify");
                    }
                    ApiReportHelper.get().reportApiErrorFail(resultInfoResource.getCode() + ">>" + resultInfoResource.getMessage(), "api/pay/google/notify",referrer,"product_list");
                }
                // First error: tryAgain becomes true and the same request is resent. Second error:
                // the loading dialog closes and the order-check dialog offers another try or a
                // return home.
                if (!tryAgain) {
                    tryAgain = true;
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppSettings.INSTANCE.getOrderid());
                } else {
                    loadingDialog.dismiss();
                    orderCheckFaileDialog.show("");
                }
            }
        });

        // Result of cancelling a server order. Success only closes the loading dialog, and errors
        // are reported, with the message cut to 90 characters for analytics.
        homeViewModel.getCancelOrderData().observe(this, cancelOrderResource -> {
            if (cancelOrderResource.isSuccessful()) {
                loadingDialog.dismiss();
            }
            if (cancelOrderResource.isError()) {
                if (cancelOrderResource.getMessage().length() > 90) {
                    AnalyticsHelper.get().reportApiFail(cancelOrderResource.getCode() + "_" + cancelOrderResource.getMessage().substring(0, 90), "api/pay/order/abolish");
                } else {
                    AnalyticsHelper.get().reportApiFail(cancelOrderResource.getCode() + "_" + cancelOrderResource.getMessage(), "api/pay/order/abolish");
                }
                ApiReportHelper.get().reportApiErrorFail(cancelOrderResource.getCode() + ">>" + cancelOrderResource.getMessage(), "api/pay/order/abolish",referrer,"product_list");
            }
        });
    }

    /**
     * Shows the loading dialog unless the activity is finishing, then asks for the server product
     * list. The getGetPayProductData observer closes the dialog.
     */
    private void productData() {
        if (!isFinishing()) {
            loadingDialog.show(getResources().getString(R.string.ace_loading));
        }
        homeViewModel.getPayProductList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pay_back:
                finish();
                break;
            // Pay tap: the server order is created first, and only its success observer goes on to
            // request Google SKU details for selectGPID.
            case R.id.btn_pay:
                // No products loaded means there is nothing to buy, so the tap is ignored without
                // showing the loading dialog.
                if (mPayProductList == null || mPayProductList.size() == 0)
                    return;
                if (!isFinishing()) {
                    loadingDialog.show(getResources().getString(R.string.ace_loading));
                }
                payProductModel = mPayProductList.get(selectPosition);
                selectGPID = payProductModel.getThirdPartyId();
                //先创建订单，然后去请求Goole数据
                homeViewModel.createGpOrder();
                AnalyticsHelper.get().reportClickPurchaseBtn(selectGPID);
                AppsflyerHelper.get().reportClickPurchaseBtn(selectGPID);
                ApiReportHelper.get().reportClickPurchaseBtn(selectGPID,"product_list");
                break;
            case R.id.btn_try_again:
                productData();
                break;
            default:
        }
    }

    //Bug onclick
    private void bugGP() {
        GooglePlayHelper.gpBugGoods(mSkuDetails, this, oldSku, oldPurchaseToken);
    }

    //GPS_Detail Success
    @Override
    public void onGoogleDetailSuccess(SkuDetails skuDetail) {
        // Stores the details for bugGP and launches the purchase at once. The price is saved in
        // whole units by long division of the micros, so 12,990,000 micros is stored as 12.
        mSkuDetails = skuDetail;
        skuName = skuDetail.getSku();
        AppSettings.INSTANCE.setPricecode(skuDetail.getPriceCurrencyCode());
        AppSettings.INSTANCE.setGpprice((skuDetail.getPriceAmountMicros()) / 1000000);
        bugGP();
        AnalyticsHelper.get().reportProductDetailResult(skuDetail.getSku(), "success");
        AppsflyerHelper.get().reportProductDetailResult(skuDetail.getSku(), "success");
        ApiReportHelper.get().reportProductDetailResult(skuDetail.getSku(), "success","product_list");
    }

    //GPS_Detail Fail
    @Override
    public void onGoogleGetDetailFail(int responseCode, String debugMessage) {
        // The details request failed, so no purchase is launched. selectGPID is reported because
        // no SkuDetails exist, and a toast appears only for a non-empty debug message.
        loadingDialog.dismiss();
        AnalyticsHelper.get().reportProductDetailResult(selectGPID, "failed>" + responseCode);
        AppsflyerHelper.get().reportProductDetailResult(selectGPID, "failed>" + responseCode);
        ApiReportHelper.get().reportProductDetailResult(selectGPID, "failed>" + responseCode,"product_list");
        if (!TextUtils.isEmpty(debugMessage))
            Toast.makeText(getApplication(), debugMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * The purchase succeeded. Its Google order id is kept as gpSubResult, the token goes to
     * sureBug, answered through onSureBug or onSureBugFailListener, and server verification starts
     * with the saved server order id. mPurchase is assigned before these calls because both
     * answers read it.
     */
    @Override
    public void onGooglePlaySuccess(int responseCode, Purchase mPurchase, String productId) {
        this.mPurchase = mPurchase;
        mType = productId;
        mCode = responseCode;
        AppSettings.INSTANCE.setGpSubResult(this.mPurchase.getOrderId());
        GooglePlayHelper.sureBug(this.mPurchase.getPurchaseToken());
        homeViewModel.getPayResultInfo(mType, mCode, this.mPurchase, AppSettings.INSTANCE.getOrderid());
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(),"product_list");
    }

    /**
     * Trace: a first failure with code 2 skips the first block, sets gpBugAgain and relaunches. If
     * that relaunch fails with any code, the first block cancels the order and reports, and the
     * second block adds nothing. A first failure with another code, such as 1, cancels through the
     * else branch. So each failed order is cancelled once.
     */
    @Override
    public void onGooglePlayCancelORFail(int responseCode, String debugMessage) {

        //google 重试
        if (gpBugAgain) {
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + responseCode, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + responseCode, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + responseCode, "", AppSettings.INSTANCE.getOrderid(),"product_list");
            AnalyticsHelper.get().reportEventPremiumResult("failed", responseCode + "", skuName, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + responseCode + "  " + debugMessage, skuName, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent(referrer,"failed", "code：" + responseCode + "  " + debugMessage, skuName, "", AppSettings.INSTANCE.getOrderid());
        }

        // 错误码 2、3、5、6 时重新发起一次购买，其余取消订单
        if (responseCode == 2 || responseCode == 3 || responseCode == 5 || responseCode == 6) {
            if (gpBugAgain) {
                return;
            }
            ApiReportHelper.get().reportRetryEvent(referrer,"failed", "code：" + responseCode + "  " + debugMessage, skuName, "", AppSettings.INSTANCE.getOrderid());
            gpBugAgain = true;
            bugGP();
        } else {
            if (!gpBugAgain) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + responseCode, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + responseCode, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + responseCode, "", AppSettings.INSTANCE.getOrderid(),"product_list");
                AnalyticsHelper.get().reportEventPremiumResult("failed", responseCode + "", skuName, "", AppSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + responseCode + "  " + debugMessage, skuName, "", AppSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPremiumEvent(referrer,"failed", "code：" + responseCode + "  " + debugMessage, skuName, "", AppSettings.INSTANCE.getOrderid());
            }
        }
    }

    /**
     * Closing the loading dialog when the screen is hidden stops it from outliving the visible
     * activity, for example while the Google Play purchase sheet is on top.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /*
     * 订阅确认到账成功 */
    @Override
    public void onSureBug(int code) {
        // Only reports. mPurchase is set before every sureBug call in this class, in
        // onGooglePlaySuccess and onSubResult, so it is available here.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, referrer,"product_list");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(),"product_list");
    }

    /*
     * 订阅确认到账失败 */
    @Override
    public void onSureBugFailListener(int code) {
        // The server order is cancelled with the Google order id when the purchase has one, and
        // with an empty id otherwise. The failure code is reported in both cases.
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppSettings.INSTANCE.getOrderid(),"product_list");
        } else {
            homeViewModel.cancelOrder(AppSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppSettings.INSTANCE.getOrderid(),"product_list");
        }
    }

    /**
     * Answers the purchase query made in setupView. Only an OK response code is handled, and only
     * the first purchase in the list is examined.
     */
    @Override
    public void onSubResult(int responseCode, List<Purchase> purchases, String productId) {

        //responseCode = 0 查询到数据
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            //数据不为空
            if (purchases != null && purchases.size() != 0) {
                //未确认的订阅，重新确认到账
                if (!purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                    mType = productId;
                    mCode = responseCode;
                    mPurchase = purchases.get(0);
                    loadingDialog.show(getResources().getString(R.string.ace_loading));
                    GooglePlayHelper.sureBug(mPurchase.getPurchaseToken());
                    //已经确认到账
                } else if (purchases.get(0).isAcknowledged() && purchases.get(0).isAutoRenewing()) {
                    oldSku = purchases.get(0).getSkus().get(0);
                    oldPurchaseToken = purchases.get(0).getPurchaseToken();
                    //校验上一单是否处理
                    if (!TextUtils.isEmpty(AppSettings.INSTANCE.getOrderid()) && !AppSettings.INSTANCE.getSaveOrder()) {
                        homeViewModel.getPayResultInfo(productId, responseCode, purchases.get(0), AppSettings.INSTANCE.getOrderid());
                        loadingDialog.show(getResources().getString(R.string.ace_loading));
                        tryAgain = true;
                        checkLastOrder = true;
                        mType = productId;
                        mCode = responseCode;
                        mPurchase=purchases.get(0);
                    }
                } else {
                    // A purchase that is not auto-renewing, or an empty result, clears
                    // gpSubResult.
                    if (!purchases.get(0).isAutoRenewing()) {
                        AppSettings.INSTANCE.setGpSubResult("");
                    }
                }
            } else {
                AppSettings.INSTANCE.setGpSubResult("");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces server prices with Google's localized SKU prices and reselects the yearly row. An
     * empty SKU list changes nothing, and neither does the "ar" language, which keeps the server
     * prices.
     */
    @Override
    public void onProductList(List<SkuDetails> skuDetailsList) {
        //动态修改价格
        if (skuDetailsList.size() == 0)
            return;
        if (AppSettings.INSTANCE.getCurrentLanguage(this).equals("ar")) {
            return;
        }
        for (int i = 0; i < skuDetailsList.size(); i++) {
            if (mPayProductList.size() != 0) {
                for (int j = 0; j < mPayProductList.size(); j++) {
                    if (skuDetailsList.get(i).getSku().equals(mPayProductList.get(j).getThirdPartyId())) {
                        // This full price is only a first value. The split below overwrites the
                        // cost price with finalPrice.
                        mPayProductList.get(j).setCostPrice(skuDetailsList.get(i).getPrice());
                        if (skuDetailsList.get(i).getSku().equals("vipfor1year")) {
                            mPayProductList.get(j).setCheck(true);
                            mPayProductList.get(j).setName(getString(R.string.ace_pay_year));
                            selectPosition = j;
                        } else {
                            mPayProductList.get(j).setCheck(false);
                        }

                        //处理价格
                        String danwei = "";
                        String point = "";
                        String costPrice = skuDetailsList.get(i).getPrice();
                        int priceIndex = NetUtils.findFirstIndexNumberOfStr(costPrice);
                        String finalPrice = "";
                        // A price whose index is 0 keeps finalPrice empty and builds danwei by
                        // removing digits, commas and dots. For example, "12.99 €" becomes " €".
                        if (priceIndex > 0) {
                            danwei = costPrice.substring(0, priceIndex);
                            finalPrice = costPrice.substring(priceIndex);
                        } else if (priceIndex == 0) {
                            danwei = costPrice.replaceAll("\\d+", "").replace(",", "").replace(".", "");
                        }

                        //折扣计算
                        if (mPayProductList.get(j).getProductDivisor() > 1 && mPayProductList.get(j).getThirdPartyId().equals("vipfor1year")) {
                            long divisor = ((skuDetailsList.get(i).getPriceAmountMicros()) / 10000) / mPayProductList.get(j).getProductDivisor();
                            Double d = (double) divisor / 100;
                            mPayProductList.get(j).setRealMoney(getString(R.string.ace_year_info) + " " + danwei + d + " " + getString(R.string.ace_year_info_two));
                        }

                        int dotIndex = finalPrice.indexOf(".");
                        if (dotIndex > 0) {
                            point = finalPrice.substring(dotIndex, finalPrice.length());
                            finalPrice = finalPrice.substring(0, dotIndex);
                        }
                        mPayProductList.get(j).setDanwei(danwei);
                        mPayProductList.get(j).setCostPrice(finalPrice);
                        mPayProductList.get(j).setPoint(point);
                    }
                }
            }
        }
        // Pushes the edited models to the adapter so the new prices and selection are drawn.
        adapter.setProductList(mPayProductList);
        recycler_view.setAdapter(adapter);

    }

    /**
     * A failed SKU price request leaves the list and the prices already shown unchanged.
     */
    @Override
    public void onProductListFail() {
    }

}
