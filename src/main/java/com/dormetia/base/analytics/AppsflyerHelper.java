/*
 * Sends the app's analytics events to AppsFlyer through one process-wide helper. Callers get it
 * with get(), call init once with any Context, and then call the report methods. Each report
 * method builds a String-keyed parameter map from its arguments and from values read at call time
 * from AppSettings and NetUtils, then passes that map and an EventAction event name to
 * reportEvent. reportEvent is the only path to AppsFlyerLib.logEvent, and it drops events until
 * init has stored a context. One method instead packs a Bundle and forwards it to AnalyticsHelper.
 */
package com.dormetia.base.analytics;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerHelper {
    /**
     * Application context captured by init. It stays null until then, and reportEvent treats null
     * as not yet initialised and sends nothing.
     */
    private Context context;
    /**
     * Volatile so that the double-checked locking in get hands other threads a fully constructed
     * helper.
     */
    private static volatile AppsflyerHelper instance;
    /**
     * AppsFlyer SDK handle, set by init or fetched on first use through getAnalytics.
     */
    private AppsFlyerLib analytics;

    private AppsflyerHelper() {
    }

    /**
     * The unsynchronized null test avoids taking the lock on every call. The second test inside
     * the lock stops two threads that both saw null from each creating a helper.
     */
    public static AppsflyerHelper get() {
        if (instance == null) {
            synchronized (AppsflyerHelper.class) {
                if (instance == null) {
                    instance = new AppsflyerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any report can be sent. Storing the application context rather than the
     * caller's keeps the singleton from holding an Activity for its whole life, and calling init
     * again simply replaces the stored context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        analytics = getAnalytics();
    }

    /**
     * Returns the cached AppsFlyerLib, fetching the SDK's shared instance on first use.
     */
    private AppsFlyerLib getAnalytics() {
        if (analytics == null) {
            analytics = AppsFlyerLib.getInstance();
        }

        return analytics;
    }

    /**
     * Common sink for every AppsFlyer event in this class. A null context means init has not run,
     * so the event is dropped without error. A null map becomes an empty one, so parameterless
     * events still reach logEvent with a map.
     */
    public void reportEvent(String eventCode, Map<String, Object> eventValue) {
        if (context == null)
            return;

        if (eventValue == null)
            eventValue = new HashMap<>();

        // Both listener callbacks are empty, so the send result, including the code and message
        // given to onError, is discarded and callers never learn whether an event was delivered.
        getAnalytics().logEvent(context, eventCode, eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Combines caller-supplied timing and node fields with state read at call time: network state
     * from NetUtils, and connection type and VIP state from AppSettings. All timing values pass
     * through unchanged as strings.
     */
    public void reportVPNConnectEvent(String result, String reason, String protocol, String node_country, String node_port, String node_IP, String const_time, String request_time, String connect_time, String response_time, String server_process_time) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, result);
        map.put(EventAction.REASON, reason);
        map.put(EventAction.PROTOCOL, protocol);
        map.put(EventAction.NODE_COUNTRY, node_country);
        map.put(EventAction.NODE_PORT, node_port);
        map.put(EventAction.NODE_IP, node_IP);
        map.put(EventAction.CONST_TIME, const_time);
        map.put(EventAction.REQUEST_TIME, request_time);
        map.put(EventAction.CONNECT_TIME, connect_time);
        map.put(EventAction.NETWORK, NetUtils.getNetworkState(context));
        map.put(EventAction.CONTYPE, AppSettings.INSTANCE.getUsercontype());
        map.put(EventAction.RESPONSE_TIME, response_time);
        map.put(EventAction.SERVER_PROCESS_TIME, server_process_time);
        // Only a VIP state of exactly 1 counts as premium, and 0 or any other value is reported as
        // free. The disconnect and navigation reports repeat the same rule.
        if (AppSettings.INSTANCE.getVipState() == 1) {
            map.put(EventAction.USER_TYPE, "premium");
        } else {
            map.put(EventAction.USER_TYPE, "free");
        }
        reportEvent(EventAction.CONNECT_VPN, map);
    }

    /**
     * Takes no arguments. The result is fixed to "success" with an empty reason, and protocol and
     * node details come from AppSettings, so they describe whatever those settings hold at the
     * moment of the call.
     */
    public void reportVPNDisConnectEvent() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, "success");
        map.put(EventAction.REASON, "");
        map.put(EventAction.DISTYPE, AppSettings.INSTANCE.getDisvpntype());
        map.put(EventAction.PROTOCOL, AppSettings.INSTANCE.getConvpntype());
        map.put(EventAction.NODE_COUNTRY, AppSettings.INSTANCE.getConvpnname());
        map.put(EventAction.NODE_PORT, AppSettings.INSTANCE.getConvpnport());
        map.put(EventAction.NODE_IP, AppSettings.INSTANCE.getConvpnaddress());
        if (AppSettings.INSTANCE.getVipState() == 1) {
            map.put(EventAction.USER_TYPE, "premium");
        } else {
            map.put(EventAction.USER_TYPE, "free");
        }
        reportEvent(EventAction.DISCONNECTED_VPN, map);
    }

    public void reportEnterBugVIPEvent(String position) {
        Map map = new HashMap<String, Object>();
        map.put(EventAction.POSITION, position);
        // Joins two AppSettings values; for example, 3 and 30 give "limit_times_3_30". The premium
        // page view and click reports build the same string.
        map.put(EventAction.FREE_TRIAL_TYPE, "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
        reportEvent(EventAction.PREMIUM_GUIDE, map);
    }

    public void reportEnterAutoEvent(String result) {
        Map map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, result);
        reportEvent(EventAction.SWITCH_AUTO_CONNECT, map);
    }

    public void reportSwitchEvent(String result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, result);
        reportEvent(EventAction.SWITCH_PROTOCOL, map);
    }

    /**
     * Records a failed order creation under ORDER_FAIL, together with the current network state
     * from NetUtils.
     */
    public void reportEnterCreateOrderEvent(String reason) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.REASON, reason);
        map.put(EventAction.NETWORK, NetUtils.getNetworkState(context));
        reportEvent(EventAction.ORDER_FAIL, map);
    }

    public void reportFavoriteEvent(String node_country) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.NODE_COUNTRY, node_country);
        reportEvent(EventAction.CLICK_FAVORITE, map);
    }

    public void reportUnFavoriteEvent(String node_country) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.NODE_COUNTRY, node_country);
        reportEvent(EventAction.CLICK_UNFAVORITE, map);
    }

    //enter page
    public void reportBugVIPPageEvent() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.FREE_TRIAL_TYPE, "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
        // Appending "" turns the remaining count into a string, so 2 is sent as "2" rather than as
        // a number.
        map.put(EventAction.FREE_TRIAL_REMAIN, AppSettings.INSTANCE.getFreeTimes() + "");

        reportEvent(EventAction.PREMIUM_PAGE, map);
    }

    //click buy
    public void reportBugVIPPageClickEvent(String sku) {
        // Carries the same trial fields as the page view, plus the SKU the user tapped.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.FREE_TRIAL_TYPE, "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
        map.put(EventAction.FREE_TRIAL_REMAIN, AppSettings.INSTANCE.getFreeTimes() + "");
        map.put(EventAction.SKU, sku);
        reportEvent(EventAction.CLICK_PREMIUM, map);
    }

    /**
     * Carries both ORDERID and APIORDERID, so the store order and the app's own order can be
     * matched in the backend.
     */
    public void reportBugVIPResultEvent(String result, String reason, String sku, String order_id, String api_order_id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, result);
        map.put(EventAction.REASON, reason);
        map.put(EventAction.SKU, sku);
        map.put(EventAction.ORDERID, order_id);
        map.put(EventAction.APIORDERID, api_order_id);
        reportEvent(EventAction.PURCHASE_PREMIUM, map);
    }

    /**
     * Uses literal keys rather than EventAction constants. Both price and value are filled from
     * getGpprice.
     */
    public void reportBugVIPSuccessEvent(String product_id, String order_id, String api_order_id) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("product_id", product_id);
        map.put("price", AppSettings.INSTANCE.getGpprice());
        map.put("currency", AppSettings.INSTANCE.getPricecode());

        map.put(EventAction.ORDERID, order_id);
        map.put(EventAction.APIORDERID, api_order_id);
        map.put("value", AppSettings.INSTANCE.getGpprice());
        map.put("currency", AppSettings.INSTANCE.getPricecode());

        reportEvent(EventAction.PURCHASE_PREMIUM_SUCCESS, map);
    }

    //af_subscribe
    public void reportAfSubscribeEvent(String expirationDate) {
        // The event name "af_subscribe" is a literal that EventAction does not define. Revenue and
        // currency use AppsFlyer's af_ parameter names, the coupon fields are always empty and
        // new_subscription is always true, so only price, currency and expiration date vary
        // between calls.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("new_subscription", true);
        map.put("af_coupon_code", "");
        map.put("coupon_code_value", "");
        map.put("af_revenue", AppSettings.INSTANCE.getGpprice());
        map.put("af_currency", AppSettings.INSTANCE.getPricecode());
        map.put("subscription_method", "Google Play");
        map.put("expiration_date", expirationDate);
        reportEvent("af_subscribe", map);
    }

    /**
     * Register and login reports share one shape: a result plus a reason message.
     */
    public void reportRegisterEvent(String res, String message) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, res);
        map.put(EventAction.REASON, message);
        reportEvent(EventAction.REGISTER, map);
    }

    public void reportLoginEvent(String res, String message) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.RESULT, res);
        map.put(EventAction.REASON, message);
        reportEvent(EventAction.LOGIN, map);
    }

    public void reportEventShowGuidePage() {
        // Parameterless events go through reportEvent(String), which passes a null map that
        // reportEvent replaces with an empty one.
        reportEvent(EventAction.GUIDESHOW);
    }

    public void reportEventGuidePagePremium(String page) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        reportEvent(EventAction.GUIDECLICKPREMIUM, map);
    }

    public void reportEventGuidePageSkip() {
        reportEvent(EventAction.GUIDECLICKSKIP);
    }

    public void reportEventGuidePageClose() {
        reportEvent(EventAction.GUIDECLOSEBTN);
    }

    public void reportEventGuidePageSign() {
        reportEvent(EventAction.GUIDECLICKSIGN);
    }

    public void reportEventShowNewUser() {
        reportEvent(EventAction.NEWUSERSHOWPAGE);
    }

    public void reportEventNewUserClick() {
        reportEvent(EventAction.NEWUSERCLICK);
    }

    // Sent through the Firebase helper rather than AppsFlyer
    public void reportEventNewUserEnterClick(String date) {
        // Bypasses reportEvent entirely, so the context check does not apply and nothing is sent
        // to AppsFlyer for this event.
        Bundle bundle = new Bundle();
        bundle.putString("time", date);
        AnalyticsHelper.get().reportEvent(EventAction.NEWUSERCLICKHOMEENTER, bundle);
    }

    public void reportEventShowFlowPop() {
        reportEvent(EventAction.SHOWFLOWPOP);
    }

    public void reportEventClickReceiveBtn() {
        reportEvent(EventAction.CLICKRECEIVEFLOWBTN);
    }

    public void reportEventClickMainFlow() {
        reportEvent(EventAction.CLICKMAINFLOW);
    }

    public void reportEventShowFlowPremium() {
        reportEvent(EventAction.SHOWFLOWPREMIUM);
    }

    public void reportEventCloseFlowPremium() {
        reportEvent(EventAction.CLOSEFLOWPREMIUM);
    }

    public void reportEventClickFlowPremium() {
        reportEvent(EventAction.CLICKFLOWPREMIUMBTN);
    }

    public void reportEventFlowRunOut() {
        reportEvent(EventAction.FLOWRUNOUT);
    }

    //点击内购按钮
    public void reportClickPurchaseBtn(String sku) {
        // Each purchase-funnel report from here on attaches the current user id from AppSettings
        // alongside the SKU, so the steps of one purchase can be joined per user.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SKU, sku);
        map.put(EventAction.USERID, AppSettings.INSTANCE.getUserid());
        reportEvent(EventAction.CLICK_PURCHASE_BTN, map);
    }

    //创建api订单
    public void reportCreateApiOrder(String sku, String result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SKU, sku);
        map.put(EventAction.RESULT, result);
        map.put(EventAction.USERID, AppSettings.INSTANCE.getUserid());
        reportEvent(EventAction.CREATE_API_ORDER, map);
    }

    //查询商品详情结果
    public void reportProductDetailResult(String sku, String result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SKU, sku);
        map.put(EventAction.RESULT, result);
        map.put(EventAction.USERID, AppSettings.INSTANCE.getUserid());
        reportEvent(EventAction.PRODUCT_DETAIL_RESULT, map);
    }

    //接收google购买结果
    public void reportPurchaseResult(String sku, String result, String orderId, String apiOrderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SKU, sku);
        map.put(EventAction.USERID, AppSettings.INSTANCE.getUserid());

        map.put(EventAction.RESULT, result);
        map.put(EventAction.ORDERID, orderId);
        map.put(EventAction.APIORDERID, apiOrderId);

        reportEvent(EventAction.PURCHASE_RESULT, map);
    }

    //确认google订单结果
    public void reportSurePurchaseResult(String sku, String result, String orderId, String apiOrderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SKU, sku);
        map.put(EventAction.RESULT, result);
        map.put(EventAction.USERID, AppSettings.INSTANCE.getUserid());
        map.put(EventAction.ORDERID, orderId);
        map.put(EventAction.APIORDERID, apiOrderId);
        reportEvent(EventAction.SURE_PURCHASE_RESULT, map);
    }


    //api确认购买
    public void reportApiOrderVerification(String sku, String result, String orderId, String apiOrderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SKU, sku);
        map.put(EventAction.RESULT, result);
        map.put(EventAction.USERID, AppSettings.INSTANCE.getUserid());
        map.put(EventAction.ORDERID, orderId);
        map.put(EventAction.APIORDERID, apiOrderId);
        reportEvent(EventAction.API_ORDER_VERIFICATION, map);
    }

    public void reportEventShowSecondGuidePage() {
        reportEvent(EventAction.SHOWSECONDGUIDE);
    }

    public void reportEventClickSecondGuidePremiumBtn() {
        reportEvent(EventAction.CLICKSECONDBTN);
    }


    public void reportEventClickSecondGuideSignBtn() {
        reportEvent(EventAction.CLICKSECONDSIGNBTN);
    }

    public void reportEventClickSecondGuideCloseBtn() {
        reportEvent(EventAction.CLOSESECOND);
    }

    /**
     * Fires two events per call, SHOW_NAV_SOURCE with the source and then SHOW_NAV_TOTAL, so the
     * total counts views from every source.
     */
    public void reportShowNavSource(String source){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.SOURCE, source);
        reportEvent(EventAction.SHOW_NAV_SOURCE,map);
        reportShowNavTotal();
    }

    public void reportShowNavTotal(){
        reportEvent(EventAction.SHOW_NAV_TOTAL);
    }

    public void reportClickNavSite(String web){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.WEBID, web);
        if (AppSettings.INSTANCE.getVipState() == 1) {
            map.put(EventAction.USER_TYPE, "premium");
        } else {
            map.put(EventAction.USER_TYPE, "free");
        }
        reportEvent(EventAction.CLICK_NAV_SITE,map);
    }

    /**
     * dur is boxed, so a null Long goes into the map as null. No unit conversion is done here.
     */
    public void reportDurNavSite(String web,Long dur){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(EventAction.WEBID, web);
        map.put(EventAction.DUR, dur);
        reportEvent(EventAction.DUR_NAV_SITE,map);
    }

    public void reportClickNavConnect(){
        Map<String, Object> map = new HashMap<String, Object>();
        if (AppSettings.INSTANCE.getVipState() == 1) {
            map.put(EventAction.USER_TYPE, "premium");
        } else {
            map.put(EventAction.USER_TYPE, "free");
        }
        reportEvent(EventAction.CLICK_NAV_CONNECT,map);
    }

    public void reportClickNavDisconnect(){
        Map<String, Object> map = new HashMap<String, Object>();
        if (AppSettings.INSTANCE.getVipState() == 1) {
            map.put(EventAction.USER_TYPE, "premium");
        } else {
            map.put(EventAction.USER_TYPE, "free");
        }
        reportEvent(EventAction.CLICK_NAV_DISCONNECT,map);
    }

    /**
     * Calls through get() rather than this. Because get returns the one singleton, the effect is
     * the same.
     */
    public void reportEvent(String eventCode) {
        get().reportEvent(eventCode, null);
    }

}
