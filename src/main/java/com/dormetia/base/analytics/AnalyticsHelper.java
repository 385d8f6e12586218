package com.dormetia.base.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dormetia.base.VPNManager;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that logs named events with Bundle parameters to Firebase Analytics. A few methods
 * also hand a behaviour record to AppSettings or ApiReportHelper.
 */
public class AnalyticsHelper {

    private static volatile AnalyticsHelper instance;
    private FirebaseAnalytics analytics;
    private Context context;
    /**
     * Holds only the most recently built behaviour record; each sidebar or change-server report
     * replaces it.
     */
    private ReportUserBehaviorEventBody reportData;

    private AnalyticsHelper() {
    }

    /**
     * Double-checked locking. The volatile field keeps a second thread from seeing a half-built
     * instance, and the lock runs only until the first creation.
     */
    public static AnalyticsHelper get() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any report, because reportEvent drops events while context is null. Only the
     * application context is kept, so the singleton does not retain an Activity passed in.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        analytics = getAnalytics();
    }

    public void reportEvent(String eventName) {
        this.reportEvent(eventName, null);
    }

    public void reportEvent(String eventName, Bundle parameterBundle) {
        // Events reported before init are discarded, not queued for later.
        if (context == null) {
            return;
        }
        // A null bundle becomes an empty one, so each event is still logged with a parameter set.
        if (parameterBundle == null) {
            parameterBundle = new Bundle();
        }

        getAnalytics().logEvent(eventName, parameterBundle);
    }

    /**
     * Created lazily because it needs context. Callers reach it only after reportEvent's null
     * check, so context is set by then.
     */
    private FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
        return analytics;
    }

    /**
     * Node details (port, IP, country, protocol) are read from AppSettings at call time. Timing
     * values arrive already formatted as strings.
     */
    public void reportVPNConnectEvent(String result, String reason, String const_time, String request_time, String connect_time, int usertype, CountryServerNodeModel mCountryServerNodeModel) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("reason", reason);
        bundle.putString("const_time", const_time);
        bundle.putString("request_time", request_time);
        bundle.putString("connect_time", connect_time);

        // Protocol is sent as text here, while the disconnect event sends it as an int. Consumers
        // of the two events see different types.
        bundle.putString("protocol", AppSettings.INSTANCE.getChanneltype() + "");
        bundle.putString("node_port", AppSettings.INSTANCE.getNodePort());
        bundle.putString("node_IP", AppSettings.INSTANCE.getServeraddress());
        bundle.putString("node_country", AppSettings.INSTANCE.getNodeCountry());
        bundle.putString("network", NetUtils.getNetworkState(context));
        bundle.putString("con_type", AppSettings.INSTANCE.getUsercontype());
        // Only usertype 1 is reported as premium. Every other value, including 0 and negatives, is
        // reported as free.
        if (usertype == 1) {
            bundle.putString("user_type", "premium");
        } else {
            bundle.putString("user_type", "free");
        }
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        // get() returns this same singleton, so this is equivalent to calling reportEvent
        // directly.
        AnalyticsHelper.get().reportEvent("connect_vpn", bundle);
    }

    public void reportVPNDisConEvent(String result, String reason, int usertype, CountryServerNodeModel mCountryServerNodeModel) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("reason", reason);
        bundle.putString("dis_type", AppSettings.INSTANCE.getDisvpntype());
        bundle.putInt("protocol", AppSettings.INSTANCE.getChanneltype());
        bundle.putString("node_country", AppSettings.INSTANCE.getNodeCountry());
        bundle.putString("node_port", AppSettings.INSTANCE.getNodePort());
        bundle.putString("node_IP", AppSettings.INSTANCE.getServeraddress());
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        if (usertype == 1) {
            bundle.putString("user_type", "premium");
        } else {
            bundle.putString("user_type", "free");
        }
        AnalyticsHelper.get().reportEvent("disconnected_vpn", bundle);
    }

    public void reportGuideEvent(String position, String free_trial_type) {
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        bundle.putString("free_trial_type", free_trial_type);
        AnalyticsHelper.get().reportEvent("click_main_interface_premium_guide", bundle);
    }

    /**
     * Type 0 and 1 are show and click of the connect-success pop-up; 2 and 3 are show and click of
     * the free-user failure pop-up. Any other type sends nothing. Each handled type goes both to
     * Firebase and to ApiReportHelper.
     */
    public void reportEventShowPop(int type) {
        Bundle bundle = new Bundle();
        // The label joins two stored settings, e.g. free times 3 and one-time value 30 give
        // "limit_times_3_30".
        bundle.putString("free_trial_type", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("free_trial_type", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type == 0) {
            AnalyticsHelper.get().reportEvent("show_connect_success_pop_up", bundle);
            ApiReportHelper.get().successPop("show_connect_success_pop_up");
        } else if (type == 1) {
            AnalyticsHelper.get().reportEvent("click_connect_success_pop_up", bundle);
            ApiReportHelper.get().successPop("click_connect_success_pop_up");
        } else if (type == 2) {
            AnalyticsHelper.get().reportEvent("show_free_user_connect_failed_pop_up", bundle);
            ApiReportHelper.get().successPop("show_free_user_connect_failed_pop_up");
        } else if (type == 3) {
            AnalyticsHelper.get().reportEvent("click_free_user_connect_failed_pop_up", bundle);
            ApiReportHelper.get().successPop("click_free_user_connect_failed_pop_up");
        }
    }

    /**
     * A null or empty sku means the purchase page was visited. A non-empty sku means a purchase
     * click, and only then is sku attached.
     */
    public void reportEventShowPremium(String free_trial_type, String free_trial_remain, String sku) {
        Bundle bundle = new Bundle();
        bundle.putString("free_trial_type", free_trial_type);
        bundle.putString("free_trial_remain", free_trial_remain);
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());

        if (TextUtils.isEmpty(sku)) {
            AnalyticsHelper.get().reportEvent("visit_purchase_premium_page", bundle);
        } else {
            bundle.putString("sku", sku);
            AnalyticsHelper.get().reportEvent("click_purchase_premium", bundle);
        }
    }

    public void reportEventPremiumResult(String result, String reason, String sku, String order_id, String api_order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("reason", reason);
        bundle.putString("sku", sku);
        bundle.putString("order_id", order_id);
        bundle.putString("api_order_id", api_order_id);
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        AnalyticsHelper.get().reportEvent("purchase_premium", bundle);
    }

    public void reportEventPremiumSuccess(String product_id, String order_id, String api_order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", product_id);
        // Price is sent as a long from the stored value, under both "price" and "value".
        bundle.putLong("price", AppSettings.INSTANCE.getGpprice());
        bundle.putString("currency", AppSettings.INSTANCE.getPricecode());
        bundle.putString("order_id", order_id);
        bundle.putString("api_order_id", api_order_id);
        bundle.putLong("value", AppSettings.INSTANCE.getGpprice());
        bundle.putString("currency", AppSettings.INSTANCE.getPricecode());
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        AnalyticsHelper.get().reportEvent("purchase_premium_success", bundle);
    }

    /**
     * Type 0 logs register; any other value logs login.
     */
    public void reportEventRegister(String result, String reason, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        bundle.putString("reason", reason);

        if (type == 0) {
            AnalyticsHelper.get().reportEvent("register", bundle);
        } else {
            AnalyticsHelper.get().reportEvent("login", bundle);
        }
    }


    /**
     * Logs to Firebase, then stores a behaviour record through AppSettings.setDataList. The record
     * holds section, page, event name, timestamp and the JSON-encoded option.
     */
    public void reportEventSidebar(String option) {
        Bundle bundle = new Bundle();
        bundle.putString("option", option);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("option", option);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsHelper.get().reportEvent("sidebar_option", bundle);
        // The timestamp is epoch milliseconds taken when the event is reported.
        reportData =new ReportUserBehaviorEventBody("side_bar","main_page","sidebar_option", System.currentTimeMillis(),jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * The four values go both into the Firebase bundle and, as JSON, into the stored behaviour
     * record.
     */
    public void reportEventChangeServer(String vpn_status, String download_speed, String upload_speed,String server_id) {
        Bundle bundle = new Bundle();
        bundle.putString("vpn_status", vpn_status);
        bundle.putString("download_speed", download_speed);
        bundle.putString("upload_speed", upload_speed);
        bundle.putString("server_id", server_id);
        AnalyticsHelper.get().reportEvent("click_change_server_location", bundle);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vpn_status", vpn_status);
            jsonObject.put("download_speed", download_speed);
            jsonObject.put("upload_speed", upload_speed);
            jsonObject.put("server_id", server_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData =new ReportUserBehaviorEventBody("main_page","","click_change_server_location", System.currentTimeMillis(),jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventFavorite(String node_country, boolean isFavorite) {
        Bundle bundle = new Bundle();
        bundle.putString("node_country", node_country);
        if (isFavorite) {
            AnalyticsHelper.get().reportEvent("click_favorite", bundle);
        } else {
            AnalyticsHelper.get().reportEvent("click_unfavorite", bundle);
        }

    }

    public void reportEventSwitchAuto(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        AnalyticsHelper.get().reportEvent("switch_auto_connect", bundle);
    }

    public void reportEventSwitchProtocol(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        AnalyticsHelper.get().reportEvent("switch_protocol", bundle);
    }

    public void reportApiCreateOrderFail(String reason) {
        Bundle bundle = new Bundle();
        bundle.putString("reason", reason);
        bundle.putString("network", NetUtils.getNetworkState(context));
        AnalyticsHelper.get().reportEvent("create_order_fail", bundle);
    }

    public void reportApiCheckOrderFail(String reason, String order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("reason", reason);
        bundle.putString("network", NetUtils.getNetworkState(context));
        bundle.putString("order_id", order_id);
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        AnalyticsHelper.get().reportEvent("api_confirm_order_fail", bundle);
    }

    /**
     * Attaches a snapshot of device, locale, location and network details, so failures can be
     * grouped without other events. Both lang and ui_lang take the same current language.
     * open_user_id carries the adid.
     */
    public void reportApiFail(String reason, String api_name) {
        Bundle bundle = new Bundle();
        bundle.putString("reason", reason);
        bundle.putString("api_name", api_name);
        bundle.putString("network", NetUtils.getNetworkState(context));
        bundle.putString("app_version", AppSettings.INSTANCE.getVersionName());
        // Sent as a boolean here, while reportEventChangeServer sends vpn_status as a string.
        bundle.putBoolean("vpn_status", VPNManager.INSTANCE.isVPNActive());
        bundle.putString("app_version", AppSettings.INSTANCE.getVersionName());
        bundle.putLong("app_ver_code", AppSettings.INSTANCE.getVersionCode());
        bundle.putString("brand", AppSettings.INSTANCE.getBrand());
        bundle.putString("lang", AppSettings.INSTANCE.getCurrentLanguage(context));
        bundle.putString("ui_lang", AppSettings.INSTANCE.getCurrentLanguage(context));
        bundle.putString("app_sn", "ace");
        bundle.putString("device_model", AppSettings.INSTANCE.getDeviceModel());
        bundle.putString("system_version", AppSettings.INSTANCE.getSystemVersion());
        bundle.putString("device_gateway", AppSettings.INSTANCE.getDeviceGateway());
        bundle.putString("device_type", "Android");
        bundle.putString("open_user_id", AppSettings.INSTANCE.getAdid());
        bundle.putString("country", AppSettings.INSTANCE.getApicountry());
        bundle.putString("city", AppSettings.INSTANCE.getApicity());
        bundle.putString("ip", AppSettings.INSTANCE.getApiIP());
        AnalyticsHelper.get().reportEvent("api_error", bundle);
    }

    public void reportEventShowGuidePage() {
        reportEvent("show_splash_premium_guide");
    }

    public void reportEventGuidePagePremium(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        AnalyticsHelper.get().reportEvent("click_splash_premium_purchase", bundle);
    }

    public void reportEventGuidePageSkip() {
        reportEvent("click_splash_premium_skip");
    }

    public void reportEventGuidePageClose() {
        reportEvent("close_splash_premium_guide");
    }

    public void reportEventGuidePageSign() {
        reportEvent("click_splash_premium_signin");
    }


    public void reportEventShowNewUser() {
        reportEvent("show_new_user_gift");
    }

    public void reportEventNewUserClick() {
        reportEvent("click_new_user_gift_purchase");
    }

    public void reportEventNewUserEnterClick(String time) {
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        reportEvent("click_new_user_gift_entrance", bundle);
    }

    public void reportLaunchEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        // Premium status comes from the stored VIP state, where 1 means premium. The connect and
        // disconnect events instead take usertype from the caller.
        if (AppSettings.INSTANCE.getVipState() == 1) {
            bundle.putString("user_type", "premium");
        } else {
            bundle.putString("user_type", "free");
        }
        bundle.putString("free_trial_type", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
        // The remaining free count is converted to text, e.g. 2 becomes "2".
        bundle.putString("free_trial_remain", AppSettings.INSTANCE.getFreeTimes() + "");
        reportEvent("launch_app", bundle);
    }

    public void reportVipLaunchEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        reportEvent("vip_user_launch_app", bundle);
    }

    public void reportEventShowFlowPop() {
        reportEvent("show_flow_pop");
    }

    public void reportEventClickReceiveBtn() {
        reportEvent("click_receive_flow_btn");
    }

    public void reportEventClickMainFlow() {
        reportEvent("click_main_flow");
    }

    public void reportEventShowFlowPremium() {
        reportEvent("show_flow_premium");
    }

    public void reportEventCloseFlowPremium() {
        reportEvent("close_flow_premium");
    }

    public void reportEventClickFlowPremium() {
        reportEvent("click_flow_premium_btn");
    }

    public void reportEventFlowRunOut() {
        reportEvent("flow_run_out");
    }

    public void reportClickPurchaseBtn(String sku) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        bundle.putString("sku", sku);
        reportEvent("click_purchase_btn", bundle);
    }

    public void reportCreateApiOrder(String sku, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("result", result);
        bundle.putString("sku", sku);
        reportEvent("create_order_result", bundle);
    }

    public void reportProductDetailResult(String sku, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("result", result);
        bundle.putString("sku", sku);
        reportEvent("product_detail_result", bundle);
    }

    public void reportPurchaseResult(String sku, String result, String order_id, String api_order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("result", result);
        bundle.putString("order_id", order_id);
        bundle.putString("api_order_id", api_order_id);
        bundle.putString("sku", sku);
        reportEvent("purchase_result", bundle);
    }

    public void reportSurePurchaseResult(String sku, String result, String order_id, String api_order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("result", result);
        bundle.putString("order_id", order_id);
        bundle.putString("api_order_id", api_order_id);
        bundle.putString("sku", sku);
        reportEvent("sure_purchase_result", bundle);
    }

    public void reportApiOrderVerification(String sku, String result, String order_id, String api_order_id) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", AppSettings.INSTANCE.getUserid());
        bundle.putString("result", result);
        bundle.putString("order_id", order_id);
        bundle.putString("api_order_id", api_order_id);
        bundle.putString("sku", sku);
        reportEvent("api_order_verification", bundle);
    }

    public void reportEventShowSecondGuidePage() {
        reportEvent("show_second_premium_guide");
    }

    public void reportEventClickSecondGuidePremiumBtn() {
        reportEvent("click_second_premium_btn");
    }

    public void reportEventClickSecondGuideSignBtn() {
        reportEvent("click_second_premium_sign_btn");
    }

    public void reportEventClickSecondGuideCloseBtn() {
        reportEvent("close_second_premium");
    }

    /**
     * Every per-source event is followed by show_nav_total, so the total counts all sources
     * together.
     */
    public void reportShowNavSource(String source) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        reportEvent("show_nav_source", bundle);
        reportShowNavTotal();
    }

    public void reportShowNavTotal() {
        reportEvent("show_nav_total");
    }


    public void reportClickNavSite(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        if (AppSettings.INSTANCE.getVipState() == 1) {
            bundle.putString("user_type", "premium");
        } else {
            bundle.putString("user_type", "free");
        }
        reportEvent("click_nav_site", bundle);
    }

    /**
     * The Long is unboxed for putLong, so a null dur throws NullPointerException.
     */
    public void reportDurNavSite(String id, Long dur) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putLong("dur", dur);
        reportEvent("dur_nav_site", bundle);
    }

    public void reportClickNavConnect() {
        Bundle bundle = new Bundle();
        if (AppSettings.INSTANCE.getVipState() == 1) {
            bundle.putString("user_type", "premium");
        } else {
            bundle.putString("user_type", "free");
        }
        reportEvent("click_nav_connect", bundle);
    }

    public void reportClickNavDisconnect() {
        Bundle bundle = new Bundle();
        if (AppSettings.INSTANCE.getVipState() == 1) {
            bundle.putString("user_type", "premium");
        } else {
            bundle.putString("user_type", "free");
        }
        reportEvent("click_nav_disconnect", bundle);
    }

    /**
     * Uses the user_id passed in rather than the one stored in AppSettings.
     */
    public void reportOauthTokenSuccessEvent(String user_id) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putString("adid", AppSettings.INSTANCE.getAdid());
        bundle.putString("device_gateway", AppSettings.INSTANCE.getDeviceGateway());
        reportEvent("oauth_token_success", bundle);
    }


}
