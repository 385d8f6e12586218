/*
 * Wraps a Google Play BillingClient for subscription products: it queries SKU details, launches
 * purchases and upgrades, lists owned purchases and acknowledges them. The client and every
 * listener live in static fields, so the constructor must run before any static method is used,
 * and each setter replaces the listener for all instances. Requests go out through the static
 * methods, and answers come back asynchronously through the registered listeners. Detail and list
 * queries, purchase queries, acknowledgements and purchase-flow results each have their own
 * listeners. Purchase queries are delivered on the main thread, and purchase-flow results arrive
 * through onPurchasesUpdated. The connection is restarted whenever the billing service
 * disconnects.
 */
package com.dormetia.proxy.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dormetia.base.model.PayProductModel;
import com.dormetia.base.utils.LogUtils;
import com.dormetia.proxy.VPNApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * GooglePlay工具类
 */
public class GooglePlayHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    private SkuDetails skuDetails;
    /**
     * Taken from the application when the class loads, so the client is built on the application
     * context rather than on any activity.
     */
    private static Context context = VPNApplication.getApplication();
    private static BillingClient billingClient;
    private static GoogleProductDetailSuccess googleProductDetailSuccess;
    private static GoogleProductDetailFail googleProductDetailFail;
    private static GooglePlayBugSuccessListener playBugSuccessListener;
    private static GooglePlayFailListener googlePlayFailListener;
    private static SelectGoogleProductListener mSelectGoogleProductListener;
    private static SelectGoogleProductFaileListener mSelectGoogleProductFailListener;
    private static SubResultListener subResultListener;
    private static SureBugListener sureBugListener;
    private static SureBugFailListener mSureBugFailListener;
    public static ClickNotiLaunchApp mClickNotiLaunchApp;
    private static SubResultMainListener subResultMainListener;

    /**
     * Builds the shared client only the first time, with pending purchases enabled and this
     * instance as the purchase-update listener. Later instances reuse that client but still call
     * startConnection with themselves as the state listener.
     */
    public GooglePlayHelper() {
        LogUtils.e("GooglePlayHelper>>" + billingClient);
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        }
        billingClient.startConnection(this);
    }

    public interface GoogleProductDetailSuccess {
        void onGoogleDetailSuccess(SkuDetails skuDetails);
    }

    /**
     * Assigns a static field through this, so the latest setter call wins across all helper
     * instances. The same holds for every setter below.
     */
    public void setGoogleProductDetailSuccess(GoogleProductDetailSuccess googleProductDetailSuccess) {
        this.googleProductDetailSuccess = googleProductDetailSuccess;
    }

    public interface GoogleProductDetailFail {
        void onGoogleGetDetailFail(int responseCode, String debugMessage);
    }

    public void setGoogleProductDetailFail(GoogleProductDetailFail googleProductDetailFail) {
        this.googleProductDetailFail = googleProductDetailFail;
    }

    /**
     * google 查询订单详情
     *
     * @param skuNo
     */
    public static void getProduct(String skuNo) {
        // Queries one subscription SKU and reports through the detail listeners. Only the first
        // returned SkuDetails is passed on, and only when its SKU is non-empty. An OK result with
        // an empty list, or an OK result while no success listener is set, goes to the fail
        // listener with code OK and an empty message.
        LogUtils.e("GP商品 SKU>>>" + skuNo);
        List<String> skuList = new ArrayList();
        skuList.add(skuNo);
        //开启查询订阅
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                LogUtils.e("ResponseCode查询订单详情>>" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    if (list == null || list.size() == 0) {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                        }
                        return;
                    }
                    if (googleProductDetailSuccess != null && !TextUtils.isEmpty(list.get(0).getSku())) {
                        LogUtils.e("ResponseCode查询订单详情:" + list.get(0));
                        googleProductDetailSuccess.onGoogleDetailSuccess(list.get(0));
                    } else {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                        }
                    }
                } else {
                    // For a non-OK result, the debug message is forwarded when it is present and
                    // an empty string otherwise.
                    if (googleProductDetailFail != null && !TextUtils.isEmpty(billingResult.getDebugMessage())) {
                        googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                    } else {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(billingResult.getResponseCode(), "");
                        }
                    }
                }
            }
        });
    }

    public interface SelectGoogleProductListener {
        //google 商品查询成功
        void onProductList(List<SkuDetails> skuDetailsList);
    }

    //商品查询监听
    public void setOnSelectProductListenerClick(SelectGoogleProductListener onSelectProductListenerClick) {
        mSelectGoogleProductListener = onSelectProductListenerClick;
    }

    public interface SelectGoogleProductFaileListener {
        //google 商品查询失败
        void onProductListFail();
    }

    //商品查询失败监听
    public void setOnSelectProductFailListenerClick(SelectGoogleProductFaileListener failListenerClick) {
        mSelectGoogleProductFailListener = failListenerClick;
    }

    /**
     * 获取商品列表
     */
    public static void getGoogleProductList(List<PayProductModel> list) {
        // Each PayProductModel contributes its third-party id as a SKU, in list order. An OK
        // answer with an empty list returns without calling either listener, while an OK answer
        // with a null list is reported as a failure.
        List<String> skuList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            skuList.add(list.get(i).getThirdPartyId());
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                LogUtils.e("GooglePlayHelper==code===" + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    if (mSelectGoogleProductListener != null) {
                        mSelectGoogleProductListener.onProductList(list);
                    }
                } else {
                    if (mSelectGoogleProductFailListener != null) {
                        mSelectGoogleProductFailListener.onProductListFail();
                    }
                }
            }
        });
    }

    //消息监听器
    public interface SubResultListener {
        void onSubResult(int responseCode, List<Purchase> purchases, String orderStatusCode);
    }

    public void setSubResultListener(SubResultListener s) {
        this.subResultListener = s;
    }

    /**
     * 获取购买
     */
    public static void getQueryPurchases() {
        // Does nothing unless a SubResultListener is set, so the listener must be registered
        // before this call. The response is forwarded as it is, tagged "PAYMENT", whatever the
        // response code.
        if (subResultListener != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    // If the billing callback arrives off the main thread, it is reposted to the
                    // main looper; if it is already there, it runs directly. Either way the
                    // listener always runs on the main thread.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                subResultListener.onSubResult(billingResult.getResponseCode(), list, "PAYMENT");
                            }
                        });
                    } else {
                        subResultListener.onSubResult(billingResult.getResponseCode(), list, "PAYMENT");
                    }
                }
            });
        }
    }

    public interface SubResultMainListener {
        void onSubMainResult(int responseCode, List<Purchase> purchases, String orderStatusCode);
    }

    /**
     * 主页进来的查询订单
     *
     * @param s
     */
    public void setSubResultMainListener(SubResultMainListener s) {
        this.subResultMainListener = s;
    }

    /**
     * 获取购买
     */
    public static void getQueryMainPurchases() {
        // Same query as getQueryPurchases, but it answers a separate listener, so two callers can
        // keep their own purchase callbacks without replacing each other.
        if (subResultMainListener != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                subResultMainListener.onSubMainResult(billingResult.getResponseCode(), list, "PAYMENT");
                            }
                        });
                    } else {
                        subResultMainListener.onSubMainResult(billingResult.getResponseCode(), list, "PAYMENT");
                    }
                }
            });
        }
    }

    //消息监听器
    public interface SureBugListener {
        //确认购买成功
        void onSureBug(int responseCode);
    }

    public void setSureBugListener(SureBugListener sureBugListener) {
        this.sureBugListener = sureBugListener;
    }

    //消息监听器
    public interface SureBugFailListener {
        //确认购买失败
        void onSureBugFailListener(int responseCode);
    }

    public void setSureBugFailListener(SureBugFailListener sureBugFailListener) {
        this.mSureBugFailListener = sureBugFailListener;
    }

    /**
     * 确认购买订单
     *
     * @param Token
     */
    public static void sureBug(String Token) {
        // Acknowledges a purchase by its token. An OK result goes to the SureBugListener and any
        // other code goes to the fail listener, with no retry.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(Token)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        LogUtils.e("ResponseCode确认购买>>>" + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (sureBugListener != null) {
                                sureBugListener.onSureBug(billingResult.getResponseCode());
                            }
                        } else {
                            if (mSureBugFailListener != null) {
                                mSureBugFailListener.onSureBugFailListener(billingResult.getResponseCode());
                            }
                        }
                    }
                });
    }

    public interface GooglePlayBugSuccessListener {
        void onGooglePlaySuccess(int responseCode, Purchase purchases, String orderStatusCode);
    }

    public void setGooglePlayListener(GooglePlayBugSuccessListener googleBugPlaySuccessListener) {
        this.playBugSuccessListener = googleBugPlaySuccessListener;
    }

    public interface GooglePlayFailListener {
        void onGooglePlayCancelORFail(int responseCode, String orderStatusCode);
    }

    public void setGooglePlayFailListener(GooglePlayFailListener googlePlayFailListener) {
        this.googlePlayFailListener = googlePlayFailListener;
    }

    /**
     * google 请求购买商品
     *
     * @param skuDetails
     * @param activity
     * @param oldSkuPurchaseToken
     */
    public static void gpBugGoods(SkuDetails skuDetails, Activity activity, String oldSkuPurchaseToken, String Token) {
        // A plain purchase is launched when either token is empty, and only when both are
        // non-empty is it an upgrade, which sends Token as the old purchase token. For example,
        // oldSkuPurchaseToken "x" with Token "" gives a plain purchase.
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        if (TextUtils.isEmpty(oldSkuPurchaseToken) || TextUtils.isEmpty(Token)) {
            // The build() calls inside the branches discard their result; the parameters that are
            // actually launched come from builder.build() below.
            builder.setSkuDetails(skuDetails)
                    .build();
        } else {
            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldSkuPurchaseToken(Token)
                    .setReplaceSkusProrationMode(1)
                    .build())
                    .setSkuDetails(skuDetails)
                    .build();
        }
        // The outcome does not come back here but through onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, builder.build());
    }

    /**
     * Routes purchase-flow results. OK with a list sends only the first purchase, tagged
     * "PAYMENT", and USER_CANCELED reports "CANCEL". Every other code, whether listed or not,
     * reports an empty status to the same fail listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        LogUtils.e("ResponseCode::" + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            if (playBugSuccessListener != null) {
                playBugSuccessListener.onGooglePlaySuccess(billingResult.getResponseCode(), list.get(0), "PAYMENT");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(billingResult.getResponseCode(), "CANCEL");
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                || billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                || billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR
                || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(billingResult.getResponseCode(), "");
            }
        } else {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(billingResult.getResponseCode(), "");
            }
        }
    }

    /**
     * Reconnects at once with this instance as the state listener. The client is rebuilt only if
     * the field was cleared.
     */
    @Override
    public void onBillingServiceDisconnected() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).setListener(this).build();
        }
        billingClient.startConnection(this);
    }

    /**
     * Nothing is done when setup finishes, so callers get no signal that the client is connected.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

    }

    public interface ClickNotiLaunchApp {
        void onLaunchApp(int responseCode);
    }

    public void setClickNotiLaunchApp(ClickNotiLaunchApp clickNotiLaunchApp) {
        this.mClickNotiLaunchApp = clickNotiLaunchApp;
    }
}
