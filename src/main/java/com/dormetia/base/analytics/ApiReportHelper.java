/*
 * Records user-behaviour analytics events. Each public method builds a small JSON object from its
 * arguments plus live state (network state from NetUtils, app version and user fields from
 * AppSettings.INSTANCE, VPN state from VPNManager.INSTANCE). It wraps that JSON with a page
 * string, a second string, an event name and the current wall-clock time in a
 * ReportUserBehaviorEventBody, then passes the body to AppSettings.INSTANCE.setDataList. Callers
 * reach the single shared instance through get(), and must call init(context) once before any
 * method that reads network state. The only state the methods share is that stored context and the
 * reportData field, which every report call overwrites.
 */
package com.dormetia.base.analytics;

import android.content.Context;

import com.dormetia.base.VPNManager;
import com.dormetia.base.model.ReportUserBehaviorEventBody;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every method follows one shape: create a JSONObject, put fields inside a try block, build
 * a ReportUserBehaviorEventBody, and hand it to AppSettings.INSTANCE.setDataList. The body's first
 * constructor argument is the page, the second is a caller-chosen or empty string, and the third
 * is the event name. A few methods use the four-argument constructor with no JSON at all. Under
 * Android's org.json, putting a null value removes that key, so a null argument makes the field
 * absent rather than null.
 */
public class ApiReportHelper {
    /**
     * Declared volatile so the double-checked locking in get() works: a thread that reads a
     * non-null reference also sees the fully constructed object.
     */
    private static volatile ApiReportHelper instance;
    /**
     * Holds only the body built by the most recent report call. Each method assigns it and passes
     * it on at once, so its value between calls means nothing. Because it is shared, two threads
     * reporting at the same moment write the same field.
     */
    private ReportUserBehaviorEventBody reportData;
    /**
     * Stays null until init runs. It is read only when passed to NetUtils.getNetworkState, so
     * events sent before init pass null there.
     */
    private Context context;

    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private ApiReportHelper() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check inside the
     * lock means that when two threads both see null, only the first to enter creates the object
     * and the second reuses it.
     */
    public static ApiReportHelper get() {
        if (instance == null) {
            synchronized (ApiReportHelper.class) {
                if (instance == null) {
                    instance = new ApiReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context instead of the caller's context, so the long-lived singleton
     * does not hold on to an Activity. A null argument throws NullPointerException here. Calling
     * init again replaces the stored context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Launch event. Besides network, version and VPN status, it records the user id, premium/free
     * type and the free-trial configuration and remaining count, all read from AppSettings at the
     * moment of the call.
     */
    public void launchApp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            // VPN state is read at report time, so the same event may show "on" or "off" depending
            // on when it is called.
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            // Only a VIP state of exactly 1 counts as premium. Zero, negative or any other code is
            // reported as "free".
            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
            // The trial type is assembled from two settings. For example, if getAppFreeTimes()
            // returns 3 and getAppFreeONETime() returns 30, the value is "limit_times_3_30".
            jsonObject.put("free_trial_type", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
            // Prefixing with "" stores the remaining count as a JSON string, so 2 becomes "2"
            // rather than the number 2.
            jsonObject.put("free_trial_remain", "" + AppSettings.INSTANCE.getFreeTimes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is serialized to a string here, so later changes to the JSONObject could not
        // affect the body.
        reportData = new ReportUserBehaviorEventBody("sign_page", "", "launch_app", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Protocol-choice event. The result string is stored as given, alongside the usual network,
     * version and VPN fields.
     */
    public void selectProtocol(String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportData = new ReportUserBehaviorEventBody("protocol_page", "", "switch_protocol", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Carries no caller data: only network, app version and VPN status. Its meaning comes entirely
     * from the "main_page" page and the "free_user_open_vpn" event name.
     */
    public void freeUserClickConNoTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportData = new ReportUserBehaviorEventBody("main_page", "", "free_user_open_vpn", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Unlike launchApp, the trial type comes from the caller rather than being computed from
     * settings. The caller's pageName becomes the body's page, while position goes into the JSON.
     */
    public void premiumGuideClick(String position, String pageName, String free_trial_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("position", position);
            jsonObject.put("free_trial_type", free_trial_type);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportData = new ReportUserBehaviorEventBody(pageName, "", "click_main_interface_premium_guide", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Connection-failure event. The result is fixed to "failed", and the caller's category becomes
     * the body's second argument rather than a JSON field. The four timing values are strings
     * stored as given, while server_proc_time and vpn_link_times are stored as JSON numbers.
     */
    public void conVpnFail(String reason,String protocol,String node_country,String node_port,String node_ip,String category,String constTime,String requestTime,String connectTime,String responseTime,long server_proc_time,int vpn_link_times) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The result is hard-coded, so callers cannot record any other outcome through this
            // method.
            jsonObject.put("result", "failed");
            jsonObject.put("reason",reason);
            jsonObject.put("protocol",protocol);
            jsonObject.put("node_country",node_country);
            jsonObject.put("node_port",node_port);
            jsonObject.put("node_IP",node_ip);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            // The connection type is not a parameter. It is read from AppSettings, so it must be
            // stored there before this call to be accurate.
            jsonObject.put("con_type", AppSettings.INSTANCE.getUsercontype());

            jsonObject.put("const_time",constTime);
            jsonObject.put("request_time",requestTime);
            jsonObject.put("connect_time",connectTime);
            jsonObject.put("response_time",responseTime);
            // The long and the int use JSONObject's numeric put overloads, so these two appear as
            // numbers, unlike the string timings above.
            jsonObject.put("server_process_time",server_proc_time);
            jsonObject.put("vpn_link_times",vpn_link_times);
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());

            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event name "con_fail" together with "main_page" separates this from conVpnSuccess,
        // which uses the same page.
        reportData = new ReportUserBehaviorEventBody("main_page", category, "con_fail", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Mirrors conVpnFail with the result fixed to "success" and the reason set to an empty string,
     * and it takes no category. The node IP is used twice: as a JSON field and as the body's
     * second argument.
     */
    public void conVpnSuccess(String protocol,String node_country,String node_port,String node_ip,String constTime,String requestTime,String connectTime,String responseTime,long server_proc_time,int vpn_link_times) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "success");
            jsonObject.put("reason","");
            jsonObject.put("protocol",protocol);
            jsonObject.put("node_country",node_country);
            jsonObject.put("node_port",node_port);
            jsonObject.put("node_IP",node_ip);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("con_type", AppSettings.INSTANCE.getUsercontype());

            jsonObject.put("const_time",constTime);
            jsonObject.put("request_time",requestTime);
            jsonObject.put("connect_time",connectTime);
            jsonObject.put("response_time",responseTime);
            jsonObject.put("server_process_time",server_proc_time);
            jsonObject.put("vpn_link_times",vpn_link_times);
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());

            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Here node_ip fills the slot that conVpnFail uses for category.
        reportData = new ReportUserBehaviorEventBody("main_page", node_ip, "con_succ", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Disconnect event. Every node field, plus the protocol and disconnect type, comes from values
     * stored in AppSettings rather than from parameters. Those values must reflect the connection
     * being closed when this runs.
     */
    public void disVpnCon() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Result and reason are constants, so every disconnect is recorded as a success with
            // no reason.
            jsonObject.put("result", "success");
            jsonObject.put("reason","");
            jsonObject.put("dis_type", AppSettings.INSTANCE.getDisvpntype());
            // The protocol is taken from the stored connection type (getConvpntype), and the node
            // country from getConvpnname.
            jsonObject.put("protocol",AppSettings.INSTANCE.getConvpntype());
            jsonObject.put("node_country",AppSettings.INSTANCE.getConvpnname());
            jsonObject.put("node_port",AppSettings.INSTANCE.getConvpnport());
            jsonObject.put("node_IP",AppSettings.INSTANCE.getConvpnaddress());
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());

            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status","on");
            } else {
                jsonObject.put("vpn_status", "off");
            }

            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        reportData = new ReportUserBehaviorEventBody("main_page", "", "disconnected_vpn", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Premium purchase page visit. The caller's trial type is stored as given, while the remaining
     * trial count is read from settings and stringified the same way as in launchApp. The caller's
     * pageName goes into the body's second slot, with "product_list" as the page.
     */
    public void reportPremiumPageEvent(String free_trial_type, String pageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("free_trial_type", free_trial_type);
            jsonObject.put("free_trial_remain", "" + AppSettings.INSTANCE.getFreeTimes());
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());

            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", pageName, "visit_purchase_premium_page", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The string "create_order_fail" is used both as the page and as the event name. Only the
     * reason and the usual context fields are in the JSON.
     */
    public void createOrderFail(String extra, String reason){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());

            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("create_order_fail", extra, "create_order_fail", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Purchase outcome event, carrying the store and server order ids and the SKU.
     * reportRetryEvent and reportNotifyEvent build the same payload and differ only in event name.
     */
    public void reportPremiumEvent(String extra, String result, String reason, String sku, String order_id, String api_order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            jsonObject.put("sku", sku);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());

            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", extra, "purchase_premium", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The price is written under both "price" and "value". Putting an existing key again replaces
     * it, so "currency" ends up holding the caller's value once.
     */
    public void reportPremiumSuccessEvent(String extra, String product_id, String price, String currency, String order_id, String api_order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", product_id);
            jsonObject.put("price", price);
            jsonObject.put("currency", currency);
            jsonObject.put("value", price);
            jsonObject.put("currency", currency);
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", extra, "purchase_premium_success", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Server-side order confirmation failure. As in createOrderFail, one string serves as both
     * page and event name.
     */
    public void checkOrderFail(String extra,String reason,String order_id, String api_order_id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("api_confirm_order_fail", extra, "api_confirm_order_fail", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Purchase click. The trial type is computed from settings exactly as in launchApp. The SKU is
     * put last, so if an earlier put throws, the event is sent without it.
     */
    public void clickPremium(String extra, String sku) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("free_trial_type", "limit_times_" + AppSettings.INSTANCE.getAppFreeTimes() + "_" + AppSettings.INSTANCE.getAppFreeONETime());
            jsonObject.put("free_trial_remain", "" + AppSettings.INSTANCE.getFreeTimes());
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", extra, "click_purchase_premium", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * result is whatever string the caller passes. The page is the same "protocol_page" used by
     * selectProtocol.
     */
    public void switchAutoCon(String result) {
        // Builds the same payload as selectProtocol; only the event name "switch_auto_connect"
        // tells the two apart.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("protocol_page", "", "switch_auto_connect", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The caller's result and reason are stored verbatim. The extra string goes into the body's
     * second slot under the "register_page" page.
     */
    public void registerResult(String extra, String result, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("register_page", extra, "register", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Shares the "sign_page" page with launchApp and reportClickSignFlow, and is told apart by the
     * "login" event name.
     */
    public void loginResult(String extra, String result, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("sign_page", extra, "login", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The favourite and unfavourite events differ only in event name. Both record the node country
     * given by the caller.
     */
    public void clickFavorite(String node_country) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("node_country", node_country);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("server_list", "", "click_favorite", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void clickUnFavorite(String node_country) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("node_country", node_country);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("server_list", "", "click_unfavorite", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The caller supplies the event name itself. Both the page and the second slot are fixed to
     * "main_page".
     */
    public void successPop(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page", "main_page", event, System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Uses the same fixed "main_page" page and second slot as successPop, under the constant event
     * name "api_statistics_fail".
     */
    public void reportApiError(String reason){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", reason);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("main_page", "main_page", "api_statistics_fail", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The caller supplies both the page and the second slot. The same "api_error" event name is
     * also emitted by reportApiFailHaveTimes.
     */
    public void reportApiErrorFail(String reason,String api_name,String extra,String pagename){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", reason);
            jsonObject.put("api_name", api_name);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(pagename, extra, "api_error", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Same as reportApiErrorFail plus a numeric request_times field, put after the VPN status.
     */
    public void reportApiFailHaveTimes(String reason,String api_name,String extra,String pagename,int request_times){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason", reason);
            jsonObject.put("api_name", api_name);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("request_times", request_times);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(pagename, extra, "api_error", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Success counterpart of the API error events. Both counts are stored as JSON numbers, and
     * there is no reason field.
     */
    public void reportApiErrorSuccess(String api_name,String extra,String pagename,int request_times,int accept_times){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("api_name", api_name);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("request_times", request_times);
            jsonObject.put("accept_times", accept_times);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(pagename, extra, "api_success", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The payload holds only value and sku. Unlike most events, it has no network, version or VPN
     * fields, so init is not needed for this call.
     */
    public void reportApiGgSuccess(String value,String sku,String extra,String pagename){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", value);
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(pagename, extra, "google_order_pay", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Same fields as reportPremiumEvent, but under the event name "gp_retry_bug".
     */
    public void reportRetryEvent(String extra, String result, String reason, String sku, String order_id, String api_order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            jsonObject.put("sku", sku);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);

            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", extra, "gp_retry_bug", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Same fields as reportPremiumEvent, but under the event name "notify_200_notvip".
     */
    public void reportNotifyEvent(String extra, String result, String reason, String sku, String order_id, String api_order_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            jsonObject.put("sku", sku);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);

            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("product_list", extra, "notify_200_notvip", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Stores the push marker in settings before recording, so the setting is updated even though
     * the event has no JSON payload.
     */
    public void pushShow() {
        AppSettings.INSTANCE.setPushshow("show_local_push");
        reportData = new ReportUserBehaviorEventBody("main_page", "", "show_local_push", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Uses the four-argument constructor, so no network, version or VPN context is attached.
     */
    public void pushClick() {
        reportData = new ReportUserBehaviorEventBody("main_page", "", "click_local_push", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Like pushClick, this carries only page, event name and time.
     */
    public void enterHome() {
        reportData = new ReportUserBehaviorEventBody("main_page", "", "enter_home", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Records only the VPN status and the given package name. Page and second slot are empty
     * strings, and network state is not read.
     */
    public void reportShowOtherApp(String pkg) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("package_name", pkg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "show_toast_on_otherapp", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }
    /**
     * Firebase outcome event. It reads network state, so it depends on init, but it carries no app
     * version.
     */
    public void firebaseResult(String result, String type, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            jsonObject.put("type", type);
            jsonObject.put("network", NetUtils.getNetworkState(context));
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "firebase_result", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Permission prompt shown. Alongside the permission name, the user type uses the same
     * VIP-state rule as elsewhere.
     */
    public void reportShowPermission(String permission){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", permission);
            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "show_allow_permission", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Stores only the permission and its result, with no user type or network context.
     */
    public void reportPermissionResult(String permission, String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", permission);
            jsonObject.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "allow_permission", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Permission button click. The payload is just the permission name.
     */
    public void reportPermissionBtn(String permission){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "click_allow_permission", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Done-button click. The payload holds only the user type.
     */
    public void reportPermissionDoneBtn(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "click_done_permission", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Same payload as reportShowOtherApp, under the click event name.
     */
    public void reportOtherAppClick(String pkg){
        JSONObject jsonObject = new JSONObject();
        try {
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("package_name", pkg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("", "", "click_toast_on_otherapp", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The guide-page events here have no payload. The page "guide_page" is shared by all of them,
     * and only the event name changes.
     */
    public void reportEventShowGuidePage() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "show_splash_premium_guide", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * The caller's page name goes into the JSON under "page". The body's own page stays
     * "guide_page".
     */
    public void reportEventGuidePagePremium(String pagename) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", pagename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "click_splash_premium_purchase", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Skip, close and sign-in on the guide page differ only by event name.
     */
    public void reportEventGuidePageSkip() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "click_splash_premium_skip", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }
    public void reportEventGuidePageClose() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "close_splash_premium_guide", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }
    public void reportEventGuidePageSign() {
        reportData = new ReportUserBehaviorEventBody("guide_page", "", "click_splash_premium_signin", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }




    /**
     * New-user gift events share the "new_user_page" page.
     */
    public void reportEventShowNewUser() {
        reportData = new ReportUserBehaviorEventBody("new_user_page", "", "show_new_user_gift", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    public void reportEventNewUserClick() {
        reportData = new ReportUserBehaviorEventBody("new_user_page", "", "click_new_user_gift_purchase", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The time argument is stored as the string the caller passes.
     */
    public void reportEventNewUserEnterClick(String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("new_user_page", "", "click_new_user_gift_entrance", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * Records the stored user id without checking VIP state, so the event name alone marks the
     * user as VIP.
     */
    public void reportVipLaunch(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("launch_page", "", "vip_user_launch_app", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Flow pop-up shown and receive-button click share "flow_pop_page". reportClickSignFlow reuses
     * the "click_receive_flow_btn" name under "sign_page".
     */
    public void reportEventShowFlowPop(){
        reportData = new ReportUserBehaviorEventBody("flow_pop_page", "", "show_flow_pop", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickReceiveBtn(){
        reportData = new ReportUserBehaviorEventBody("flow_pop_page", "", "click_receive_flow_btn", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The flow events from here down to reportEventFlowRunOut carry no payload; they are told
     * apart by page and event name.
     */
    public void reportEventClickMainFlow(){
        reportData = new ReportUserBehaviorEventBody("main_page", "", "click_main_flow", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventShowFlowPremium(){
        reportData = new ReportUserBehaviorEventBody("flow_premium_page", "", "show_flow_premium", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventCloseFlowPremium(){
        reportData = new ReportUserBehaviorEventBody("flow_premium_page", "", "close_flow_premium", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickFlowPremium(){
        reportData = new ReportUserBehaviorEventBody("flow_premium_page", "", "click_flow_premium_btn", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventFlowRunOut(){
        reportData = new ReportUserBehaviorEventBody("main_page", "", "flow_run_out", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The caller's page becomes the body's page and the second slot is empty. The SKU is put last,
     * after the VPN status.
     */
    public void reportClickPurchaseBtn(String sku,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, "", "click_purchase_btn", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * This and the three result methods that follow form a purchase sequence keyed by SKU and
     * result. The later ones also carry both order ids, and each uses its own event name.
     */
    public void reportCreateApiOrder(String sku,String result,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            jsonObject.put("result", result);
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, "", "create_order_result", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Same fields as reportCreateApiOrder, under "product_detail_result".
     */
    public void reportProductDetailResult(String sku,String result,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            jsonObject.put("result", result);
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, "", "product_detail_result", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * Adds the store and server order ids to the create-order fields.
     */
    public void reportPurchaseResult(String sku,String result,String order_id,String api_order_id,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            jsonObject.put("result", result);
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, "", "purchase_result", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Identical payload to reportPurchaseResult; only the event name "sure_purchase_result"
     * differs.
     */
    public void reportSurePurchaseResult(String sku,String result,String order_id,String api_order_id,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            jsonObject.put("result", result);
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, "", "sure_purchase_result", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Identical payload to reportPurchaseResult, under the event name "api_order_verification".
     */
    public void reportApiOrderVerification(String sku,String result,String order_id,String api_order_id,String page){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("network", NetUtils.getNetworkState(context));
            jsonObject.put("app_version", AppSettings.INSTANCE.getVersionName());
            jsonObject.put("user_id", AppSettings.INSTANCE.getUserid());
            jsonObject.put("result", result);
            jsonObject.put("order_id", order_id);
            jsonObject.put("api_order_id", api_order_id);
            if (VPNManager.INSTANCE.isVPNActive()) {
                jsonObject.put("vpn_status", "on");
            } else {
                jsonObject.put("vpn_status", "off");
            }
            jsonObject.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, "", "api_order_verification", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * Second guide-page events, all with no payload and the "second_guide_page" page.
     */
    public void reportEventShowSecondGuidePage() {
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "show_second_premium_guide", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportEventClickSecondGuidePremiumBtn(){
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "click_second_premium_btn", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }
    public void reportEventClickSecondGuideSignBtn(){
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "click_second_premium_sign_btn", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }
    public void reportEventClickSecondGuideCloseBtn(){
        reportData = new ReportUserBehaviorEventBody("second_guide_page", "", "close_second_premium", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The source is recorded twice: in the body's second slot and as a JSON field.
     */
    public void reportShowNavSource(String source){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", source, "show_nav_source", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);

        // Each source-specific view also emits a total-view event right after it. Calling
        // reportShowNavTotal on its own as well would count that view twice in the total.
        reportShowNavTotal();
    }

    /**
     * Also called by reportShowNavSource, which sends its own event first.
     */
    public void reportShowNavTotal(){
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "show_nav_total", System.currentTimeMillis());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Site click on the nav page with the site id and the VIP-derived user type.
     */
    public void reportClickNavSite(String id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);

            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "click_nav_site", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Because dur is a boxed Long, Java picks the put(String, Object) overload without unboxing. A
     * null duration therefore drops the key instead of throwing NullPointerException.
     */
    public void reportDurNavSite(String id,Long dur){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("dur", dur);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "dur_nav_site", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * The connect and disconnect nav events differ only in event name. Each carries just the user
     * type.
     */
    public void reportClickNavConnect(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "click_nav_connect", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    public void reportClickNavDisconnect(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (AppSettings.INSTANCE.getVipState() == 1) {
                jsonObject.put("user_type", "premium");
            } else {
                jsonObject.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("nav_page", "", "click_nav_disconnect", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * The user id comes from the caller, not from AppSettings, while the adid is read from
     * settings.
     */
    public void reportOauthTokenSuccessEvent(String id,String page,String extra) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", id);
            jsonObject.put("adid",AppSettings.INSTANCE.getAdid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody(page, extra, "oauth_token_success", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * Reuses the "click_receive_flow_btn" event name under "sign_page" with result, reason and
     * elapsed time. It is told apart from reportEventClickReceiveBtn only by page and payload.
     */
    public void reportClickSignFlow(String result,String reason,Long const_time){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("reason", reason);
            // As in reportDurNavSite, the boxed Long goes through put(String, Object), so a null
            // const_time omits the key.
            jsonObject.put("const_time", const_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new ReportUserBehaviorEventBody("sign_page", "", "click_receive_flow_btn", System.currentTimeMillis(), jsonObject.toString());
        AppSettings.INSTANCE.setDataList(reportData);
    }
}
