/*
 * Holds the string constants used as AppsFlyer event names and as parameter keys in event maps. As
 * interface fields they are implicitly public static final compile-time constants, so their values
 * are inlined into the code that uses them. AppsflyerHelper passes some as the eventCode of
 * reportEvent and puts others as map keys, so changing a value changes what the analytics backend
 * receives.
 */
package com.dormetia.base.analytics;

public interface EventAction {

    String VPNLINKTIMES = "vpn_link_times";
    String LOGIN_DIS = "login_novip_times_0";
    String REGISTER_DIS = "register_novip_times_0";
    String REQUESTTIME = "request_times";
    String ACCEPTTIMES = "accept_times";
    String FIREBASERESULT = "firebase_result";
    String VPNSTATUS = "vpn_status";
    String WGPING = "wiregurad_ping_fail";
    String DISCOUNTPAY = "discount_pay_fail";


    String ALLOW_PERMISSION = "allow_permission";
    String PUSH_TERMS = "terms";
    /**
     * PUSH_LOGIN has the same string as the LOGIN event name below, so the two cannot be told
     * apart by value.
     */
    String PUSH_NAVIGATION = "navigation";
    String PUSH_POLICY = "policy";
    String PUSH_NODE = "node";
    String PUSH_LOGIN = "login";
    String PUSH_REGIS = "regist";
    String PUSH_PREMIUM = "premium";
    String PUSH_FIRST_GUIDE = "first_guide";
    String PUSH_SECOND_GUIDE = "second_guide";
    String PUSH_HOME = "home";
    String PUSH_HELP = "help";

    String USER_CLICK_DIS = "user_click_dis";
    String TWO_HOUR_DIS = "two_hour_dis";
    String SIGNOUT_DIS = "signout_dis";
    String LINK_TIMEOUT_30_DIS = "link_timeout_30_dis";
    String NODE_ERROR_DIS = "node_error_dis";
    String NOTIFY_200_NOTVIP = "notify_200_notvip";


    String PERMISSION = "permission";
    String SHOW_SUCCESS_POP = "show_connect_success_pop_up";
    String SHOW_FAILED_POP = "show_free_user_connect_failed_pop_up";
    String CLICK_SUCCESS_POP = "click_connect_success_pop_up";
    String CLICK_FAILED_POP = "click_free_user_connect_failed_pop_up";
    String CLICK_CHANGE_SERVER = "click_change_server_location";

    String CLICK_DONE_PERMISSION = "click_done_permission";
    String CLICK_ALLOW_PERMISSION = "click_allow_permission";
    String SHOW_ALLOW_PERMISSION = "show_allow_permission";
    String CHECK_OUT_NODE_DIS = "check_out_node_dis";
    String FREE_USER_OPEN_VPN = "free_user_open_vpn";
    String OAUTH_TOKEN_SUCCESS = "oauth_token_success";
    String SHOW_TOAST_ON_OTHERAPP = "show_toast_on_otherapp";
    String CLICK_TOAST_ON_OTHERAPP = "click_toast_on_otherapp";

    String PUSH_CLICK = "click_local_push";
    String PUSH_SHOW = "show_local_push";


    String GP_RETRY_BUG = "gp_retry_bug";

    String VIPUSERLAUNCHAPP = "vip_user_launch_app";
    String LAUNCH_VPN = "launch_app";
    String INAPPMESSAGEPAGE = "in_app_mess_trans_page";
    String APPINMESSAGE = "app_in_message";
    String REPORT_API_ERROR = "api_statistics_fail";
    String API_ORDER_VERIFICATION = "api_order_verification";


    String REPORT_API_ERROR_FAIL = "api_error";
    String REPORT_API_ERROR_SUCCESS = "api_success";
    String REPORT_GOOGLE_ORDERID = "google_order_pay";
    String PUSH_SHOW_SIGN_ALERT = "show_sign_alert";
    /**
     * Shares its string with SHOWFLOWPREMIUM, and FLOW_RUN_OUT shares one with FLOWRUNOUT, so
     * either constant produces the same event name. Changing one without the other splits that
     * event in two.
     */
    String PUSH_SHOW_FLOW_PREMIUM = "show_flow_premium";
    String FLOW_RUN_OUT = "flow_run_out";

    String ENTER_HOME = "enter_home";
    /**
     * Navigation event names used by the click, duration and show reports in AppsflyerHelper.
     */
    String CLICK_NAV_CONNECT = "click_nav_connect";
    String CLICK_NAV_DISCONNECT = "click_nav_disconnect";
    String DUR_NAV_SITE = "dur_nav_site";
    String CLICK_NAV_SITE = "click_nav_site";
    String SHOW_NAV_TOTAL = "show_nav_total";
    String SHOW_NAV_SOURCE = "show_nav_source";

    String SIDE_BAR = "side_bar";
    String SIDEBAR = "sidebar_option";

    String CON_SUCCESS = "con_succ";
    String CON_FAIL = "con_fail";
    String PING_WAI_SUCCESS = "ping_succ";
    String PING_WAI_FAIL = "ping_fail";
    String PING_NEI_SUCCESS = "ping_con_succ";
    String PING_NEI_FAIL = "ping_con_fail";
    String PACKAGE_NAME = "package_name";
    String APPVERSION = "app_version";
    /**
     * LOGIN and REGISTER serve as event names, while REASON and RESULT are parameter keys used by
     * many reports, so names and keys share this one list.
     */
    String LOGIN = "login";
    String REGISTER = "register";
    String REASON = "reason";
    String CONNECT_VPN = "connect_vpn";
    String LAUNCHPAGE = "launch_page";
    String START_PAGE = "start_page";
    String WELCOME_PAGE = "welcome_page";
    String GUIDEPAGE = "guide_page";
    String PROTOCOL_PAGE = "protocol_page";
    String REGISTER_PAGE = "register_page";
    String SIGN_PAGE = "sign_page";
    String NEWUSERPAGE = "new_user_page";
    String SERVER_LIST = "server_list";
    String RESULT = "result";
    String MAIN_PAGE = "main_page";
    String NODE_PORT = "node_port";
    /**
     * Sent as the mixed-case key "node_IP", unlike the other lowercase keys, so backend queries
     * must match that exact case.
     */
    String NODE_IP = "node_IP";
    String NODE_COUNTRY = "node_country";
    String PROTOCOL = "protocol";
    String PRODUCTION_LIST = "product_list";
    String FIRSTGUIDEPAGE = "first_guide_page";
    String SECONDGUIDEPAGE = "second_guide_page";
    String SHOWFLOWPOP = "show_flow_pop";
    String FLOWPOPPAGE = "flow_pop_page";
    String FLOWPREMIUMPAGE = "flow_premium_page";
    String FLOWRUNOUT = "flow_run_out";
    String CLICKRECEIVEFLOWBTN = "click_receive_flow_btn";
    String CLICKMAINFLOW = "click_main_flow";
    String SHOWFLOWPREMIUM = "show_flow_premium";
    String CLOSEFLOWPREMIUM = "close_flow_premium";
    String CLICKFLOWPREMIUMBTN = "click_flow_premium_btn";
    /**
     * NEWUSERCLICK is the gift purchase click. NEWUSERCLICKHOMEENTER is sent through
     * AnalyticsHelper rather than AppsFlyer.
     */
    String NEWUSERCLICK = "click_new_user_gift_purchase";
    String NEWUSERCLICKHOMEENTER = "click_new_user_gift_entrance";
    /**
     * Timing keys that reportVPNConnectEvent fills from its string arguments.
     */
    String CONST_TIME = "const_time";
    String REQUEST_TIME = "request_time";
    String CONNECT_TIME = "connect_time";
    String RESPONSE_TIME = "response_time";
    String SERVER_PROCESS_TIME = "server_process_time";
    String NETWORK = "network";
    String CONTYPE = "con_type";

    String DISTYPE = "dis_type";
    String DISCONNECTED_VPN = "disconnected_vpn";
    /**
     * PREMIUM_GUIDE, ORDER_FAIL and the GUIDE constants have strings that differ from their
     * constant names, so match backend event names to code by value.
     */
    String PREMIUM_GUIDE = "click_main_interface_premium_guide";
    String POSITION = "position";
    String SWITCH_PROTOCOL = "switch_protocol";
    String SWITCH_AUTO_CONNECT = "switch_auto_connect";
    String ORDER_FAIL = "create_order_fail";
    String CHECK_ORDER_FAIL = "api_confirm_order_fail";
    String CLICK_FAVORITE = "click_favorite";
    String CLICK_UNFAVORITE = "click_unfavorite";
    String GUIDESHOW = "show_splash_premium_guide";
    String GUIDECLICKPREMIUM = "click_splash_premium_purchase";
    String GUIDECLICKSKIP = "click_splash_premium_skip";
    String GUIDECLOSEBTN = "close_splash_premium_guide";
    String GUIDECLICKSIGN = "click_splash_premium_signin";
    String NEWUSERSHOWPAGE = "show_new_user_gift";
    String SHOWSECONDGUIDE = "show_second_premium_guide";
    String CLOSESECOND = "close_second_premium";
    String CLICKSECONDBTN = "click_second_premium_btn";
    String CLICKSECONDSIGNBTN = "click_second_premium_sign_btn";

    String CLICK_PURCHASE_BTN = "click_purchase_btn";
    /**
     * Sent as "create_order_result", a string that does not follow the constant's name.
     */
    String CREATE_API_ORDER = "create_order_result";
    String PRODUCT_DETAIL_RESULT = "product_detail_result";
    String PURCHASE_RESULT = "purchase_result";
    String SURE_PURCHASE_RESULT = "sure_purchase_result";
    /**
     * Parameter keys for the purchase reports. Each funnel step fills USERID from
     * AppSettings.getUserid.
     */
    String ADID = "adid";
    String USERID = "user_id";
    String SKU = "sku";
    String APINAME = "api_name";
    String ORDERID = "order_id";
    String APIORDERID = "api_order_id";
    String FREE_TRIAL_TYPE = "free_trial_type";
    String FREE_TRIAL_REMAIN = "free_trial_remain";
    /**
     * Every report shown that sets this key gives it either "premium" or "free".
     */
    String USER_TYPE = "user_type";
    String PURCHASE_PREMIUM_SUCCESS = "purchase_premium_success";

    String PURCHASE_PREMIUM = "purchase_premium";
    String CLICK_PREMIUM = "click_purchase_premium";
    String PREMIUM_PAGE = "visit_purchase_premium_page";

    /**
     * WEBID sends the site identifier under the bare key "id". DUR carries the Long duration from
     * reportDurNavSite.
     */
    String WEBID = "id";
    String DUR = "dur";
    String SOURCE = "source";
    String NAVPAGE = "nav_page";

}
