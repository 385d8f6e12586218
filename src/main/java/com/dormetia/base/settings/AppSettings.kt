/*
 * Keeps the app's persisted settings, counters, timestamps and cached values as properties of one
 * object, each of which reads or writes a key in one of two stores that MMKVHelper hands out by
 * name, DATA_USER or DATA_DEVICE. No setting value is cached here: every property accessor asks
 * MMKVHelper for the store again and reads or writes it directly, so a value written anywhere is
 * seen by the next read. A missing key resolves to a fixed default chosen per property, and most
 * timestamp getters fall back to the current clock. Pending behaviour reports are the one
 * structured value: setDataList reloads, appends to and rewrites a JSON list, getDataList parses
 * it, and deleteDataList empties both the stored list and the in-memory datalist.
 */
package com.dormetia.base.settings

import android.content.Context
import android.content.res.Resources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dormetia.base.model.ReportUserBehaviorEventBody
import java.util.Locale

/**
 * Being a Kotlin object, one shared instance serves every caller; nothing in it takes a lock, so
 * how concurrent reads and writes behave depends on the stores that MMKVHelper returns.
 */
object AppSettings {
    /**
     * Each constant's string value is the literal key a property uses in its store; renaming the
     * Kotlin constant is harmless, but changing its string leaves data saved under the old key
     * unreachable.
     */
    private const val ACTION = "action"
    /**
     * Name of the store that most user, session and connection values use; it is passed to
     * MMKVHelper's get to pick a store and is never used as a key itself.
     */
    private const val DATA_USER = "data_user"
    private const val ACCESS_TOKEN = "access_token"
    private const val FREE_TIMES = "free_trial_cnt"
    private const val PUSH_ACTION = "push_action"
    private const val GPSUBRESULT = "subResult"
    private const val ISCLICK = "isclick"
    private const val APP_FREE_TIMES = "app_free_trial_cnt"
    private const val APP_FREE_ONE_TIME = "app_free_trial_one_time"
    private const val USER_WARING_FLOW = "user_warning_flow"
    private const val USER_REMAIN_FLOW = "user_remain_flow"
    private const val USER_RECEIVE_FLOW_STATE = "user_receive_flow_state"
    private const val USER_FLOW = "user_flow"
    private const val USER_TOTAL_FLOW = "user_total_flow"
    private const val AD_TYPE = "ad_type"
    private const val ORIGIN = "origin"
    private const val USERID = "user_id"
    private const val ORDER_ID = "order_id"
    private const val USER_CON_TYPE = "usercontype"
    private const val CON_VPN_FAIL_REASON = "con_vpn_fail_reason"
    private const val PING_LOSS_PACKET = "ping_loss_packet"
    private const val PING_AVG_TIME = "ping_avg_time"
    private const val NETWORK_TYPE = "network_type"
    private const val NODE_COUNTRY = "node_country"
    private const val SMART_TYPE = "smartType"
    private const val REPORT_TIME = "report_time"
    private const val PRICECURRENCYCODE = "price_currency_code"

    private const val NETWORK = "network"
    private const val BRAND = "brand"
    private const val DEVICE_MODEL = "devicemodel"
    private const val DEVICE_GATEWAY = "devicegateway"
    private const val SYSTEM_VERSION = "systemversion"
    private const val OS_NAME = "os_name"
    private const val SERVER_CHANNEL_TYPE = "server_channel_type"

    private const val APP_NODE_ID = "appnodeid"
    private const val APP_START = "app_start"
    private const val AUTO_CONNECT_SUCCESS = "auto_connect_success"
    private const val APP_START_AUTO = "app_start_auto"
    private const val SHOWNEWUSERCOUNT_24 = "show_new_user_count_24"
    private const val ENTERNEWUSERTIME = "enter_new_user_time"
    private const val ISAUTOVPN = "isautovpn"
    private const val SHOWNEWUSERTIP = "show_new_user_tip"
    private const val NOTFIRSTTIMESUCCESS = "not_first_time_success"
    private const val GUIDEORDERID = "guideApiOrderid"
    private const val APICOUNTRY = "apicountry"
    private const val APICITY = "apicity"
    private const val APIIP = "apiip"
    private const val FIRSTENTERNEWUSERPAGE = "firstEnterNewUser"
    private const val FIRSTCONVONSUCCESSTIME = "first_convpn_success_time"
    private const val FIRSTCONVONSUCCESS = "first_convpn_success"
    private const val DISCOUNTPAY = "discountpay"
    private const val PREMIUMFAILTIME = "premiumFailTime"
    private const val FIRSGUIDETIME = "24_first_guide_time"
    private const val FIRSGUIDE = "first_guide"
    private const val SHOWGUIDECOUNT_24 = "showguidecount_24"
    private const val ENTERGUIDETIME = "enterguidetime"

    private const val GUIDEBOTTOM = "guide_bottom_text"
    private const val DISCOUNT_YEAR = "discount_year"
    private const val GUIDEBTN = "guide_btn"
    private const val GUIDESKU = "guide_sku"
    private const val SECONDGUIDESKU = "second_guide_sku"
    private const val SECONDGUIDETEXT = "second_guide_text"

    private const val FIRSTLAUNCH = "first_launch"

    private const val PERMISSIONCOUNT = "permissioncount"
    private const val PERMISSIONTIME = "permissiontime"

    private const val NEWUSER = "newuser"

    private const val OTHERAPPTYPE = "otherapptype"
    private const val OTHERAPPPACKAGENAME = "otherapppaname"

    private const val OPENHOMETIME = "openhometime"

    private const val NOTIFITITLE = "notificationTitle"
    private const val NOTIFICONTENT = "notificationContent"

    private const val APIPUSHCLICK = "apipushclick"
    private const val ADID = "adid"
    private const val PUSHCLICK = "pushclick"
    private const val PUSHSHOW = "pushshow"
    private const val IPADDRESS = "ipaddress"
    private const val IPADDRESSBAK = "ipaddressbak"
    private const val SAVEIPTIME = "saveiptime"
    private const val OPENCONTYPE = "opencontype"
    private const val CONVPNNAME = "convpnname"
    private const val CONVPNTYPE = "convpntypet"
    private const val CONVPNPORT = "convpnport"
    private const val DISVPNTYPE = "disVpnType"
    private const val LING_PING = "befor_link_ping"
    private const val CONVPNADDRESS = "convpnaddress"
    private const val CONVPNFAILETIME = "convpnfailetime"
    private const val CONVPNSUCCESSTIME = "convpnsuccesstime"
    private const val CERTI = "certificate"

    private const val FLOWSIGNSTATE = "flowsignstate"
    private const val FLOWCLICKTIME = "flowclicktime"
    private const val GETNODETIME = "getnodetime"
    private const val STARTCONTIME = "startcontime"
    private const val REQUESTTIME = "requesttime"
    private const val REQUEST_TIME = "request_time"

    private const val SERVERTIME = "servertime"
    private const val POO = "poo"
    private const val PW = "pw"
    private const val NICK = "nick"
    private const val VIP_STATE = "vip_state"
    private const val VIP_TIME = "vip_time"
    private const val SAVE_ORDER = "save_order"

    private const val SERVER_ADDRESS = "address"
    private const val WAI_ADDRESS = "wai_address"
    private const val IN_ADDRESS = "in_address"
    /**
     * Name of the second store, which holds device details, launch flags, addresses and a few
     * connection and price values; the same key string in DATA_USER and DATA_DEVICE would be two
     * separate entries, so each property's store choice matters as much as its key.
     */
    private const val DATA_DEVICE = "data_device"
    private const val APP_NAME = "app_name"
    private const val VERSION_NAME = "version_name"
    private const val VERSION_CODE = "version_code"
    private const val COUNTRY = "country"
    private const val SERVER_NAME = "server_name"
    private const val SERVER_DOWNLOAD = "server_download"
    private const val SERVER_UPLOAD = "server_upload"
    private const val FCM_TOKEN = "fcm_token"
    private const val GPPRICE = "gpprice"
    private const val EASTEREGG = "easteregg"
    private const val SERVER_EMAIL = "email"
    private const val SELECT_SERVER = "select_server"
    private const val SELECT_PROTOCAL = "selectprotocal"

    /**
     * In-memory copy of the pending report list; setDataList replaces it with a fresh read from
     * the store on each call and deleteDataList empties it, so it matches the store right after
     * those calls, and only the stored JSON outlives the process.
     */
    var datalist: MutableList<ReportUserBehaviorEventBody>? = mutableListOf()

    var signFlowState: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FLOWSIGNSTATE, false)
        set(signFlowState) = MMKVHelper.getInstance().get(DATA_USER)
            .putBoolean(FLOWSIGNSTATE, signFlowState)

    /**
     * A missing key reads as System.currentTimeMillis() at the moment of the read, as with most
     * Long? properties here, so now minus this value is about 0 until a time is stored; a check
     * such as now - flowClickTime > 86400000 stays false on first use.
     */
    var flowClickTime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
                .getLong(FLOWCLICKTIME, System.currentTimeMillis())
        set(flowClickTime) {
                // Assigning null writes nothing and keeps the old value; toLong() on a Long
                // returns the same value, so the conversion changes nothing.
                flowClickTime?.toLong()?.let {
                        MMKVHelper.getInstance().get(DATA_USER)
                                .putLong(FLOWCLICKTIME, it)
                }
        }

    /**
     * The caller's webId is used as the key itself in DATA_USER with no prefix, so each distinct
     * id gets its own flag, an unknown id reads false, and an id equal to any fixed key string in
     * this object would share that entry.
     */
    fun getIsClick(webId: String): Boolean? {
        return MMKVHelper.getInstance().get(DATA_USER).getBoolean(webId, false)
    }

    fun setIsClick(webId: String, isClick: Boolean) {
        MMKVHelper.getInstance().get(DATA_USER).putBoolean(webId, isClick)
    }

    /**
     * The push-related strings default to an empty string, so a caller can test for emptiness; the
     * setter hands its argument, null included, straight to putString.
     */
    var pushAdType: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(AD_TYPE, "")
        set(push_ad_type) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(AD_TYPE, push_ad_type)

    var pushOrigin: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(ORIGIN, "")
        set(push_origin) = MMKVHelper.getInstance().get(DATA_USER).putString(ORIGIN, push_origin)

    var pushAction: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(PUSH_ACTION, "")
        set(push_action) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(PUSH_ACTION, push_action)

    var action: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(ACTION, "")
        set(action) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(ACTION, action)

    /**
     * Stored as display text with a unit rather than a number; "150MB" is returned until something
     * is written, so any arithmetic on it needs parsing first.
     */
    var userTotalFlow: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(USER_TOTAL_FLOW, "150MB")
        set(data_flow) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(USER_TOTAL_FLOW, data_flow)

    /**
     * The setter skips null, so assigning null keeps the previous value; the getter falls back to
     * 0 when the key is missing, and the nullable Int properties below follow the same two rules.
     */
    var warningFlow: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_WARING_FLOW, 0)
        set(warning_flow) {
            warning_flow?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_WARING_FLOW, it)
            }

        }

    var userRemainFlow: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_REMAIN_FLOW, 0)
        set(re_flow) {
            re_flow?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_REMAIN_FLOW, it)
            }

        }
    /**
     * Same pattern as userRemainFlow under its own key; the setter parameter is named re_flow here
     * as well but carries the receive state.
     */
    var userReceiveState: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_RECEIVE_FLOW_STATE, 0)
        set(re_flow) {
            re_flow?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_RECEIVE_FLOW_STATE, it)
            }

        }

    var userFlow: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(USER_FLOW, 0)
        set(data_flow) {
            data_flow?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_FLOW, it)
            }

        }

    /**
     * Kept in DATA_DEVICE, unlike the neighbouring user flags in DATA_USER, so clearing only the
     * user store would leave this flag in place.
     */
    var autoConnectSuccess: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(AUTO_CONNECT_SUCCESS, false)
        set(autoConnectSuccess) = MMKVHelper.getInstance().get(DATA_DEVICE)
            .putBoolean(AUTO_CONNECT_SUCCESS, autoConnectSuccess)

    /**
     * Counter defaulting to 0; because the setter ignores null, resetting it needs an explicit 0.
     */
    var showNewUserCount: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(SHOWNEWUSERCOUNT_24, 0)
        set(showNewUserCount) {
            showNewUserCount?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SHOWNEWUSERCOUNT_24, it)
            }
        }

    /**
     * The setter parameter is named showGuideTime but the value goes under ENTERNEWUSERTIME;
     * before any write the getter returns the current time.
     */
    var enterNewUserTime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(ENTERNEWUSERTIME, System.currentTimeMillis())
        set(showGuideTime) {
            showGuideTime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(ENTERNEWUSERTIME, it)

            }
        }

    var showNewUserTip: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(SHOWNEWUSERTIP, false)
        set(showNewUserTip) = MMKVHelper.getInstance().get(DATA_USER)
            .putBoolean(SHOWNEWUSERTIP, showNewUserTip)

    var notFirstTimeSuccess: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(NOTFIRSTTIMESUCCESS, false)
        set(notFirstTimeSuccess) = MMKVHelper.getInstance().get(DATA_USER)
            .putBoolean(NOTFIRSTTIMESUCCESS, notFirstTimeSuccess)

    /**
     * The two SKU ids and the guide texts below fall back to fixed literals, so a read before any
     * write returns those built-in values rather than an empty string.
     */
    var secondguidesku: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(SECONDGUIDESKU, "ace_secondguide_month")
        set(secondguidesku) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(SECONDGUIDESKU, secondguidesku)

    /**
     * The price in this default text is plain text; it is not derived from gpprice or pricecode,
     * so changing those leaves this string as it is.
     */
    var secondguidetext: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(SECONDGUIDETEXT, "First 7 Days Free,Then $14.99/Mon")
        set(secondguidetext) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(SECONDGUIDETEXT, secondguidetext)

    var guidesku: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(GUIDESKU, "ace_firstguide_year")
        set(guidesku) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(GUIDESKU, guidesku)

    var guidebtn: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(GUIDEBTN, "Start 7-Day Free Trial")
        set(guidebtn) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(GUIDEBTN, guidebtn)

    var guidebottomtext: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(GUIDEBOTTOM, "First 7 days free,then $119.99/Year")
        set(guidebottomtext) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(GUIDEBOTTOM, guidebottomtext)

    /**
     * An empty string here means no value has been stored yet for the IP, city or country.
     */
    var apiIP: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(APIIP, "")
        set(aPIIP) = MMKVHelper.getInstance().get(DATA_USER).putString(APIIP, aPIIP)

    var apicity: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(APICITY, "")
        set(aPICITY) = MMKVHelper.getInstance().get(DATA_USER).putString(APICITY, aPICITY)

    var apicountry: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(APICOUNTRY, "")
        set(aPICOUNTRY) = MMKVHelper.getInstance().get(DATA_USER).putString(APICOUNTRY, aPICOUNTRY)

    var firstConvpnSuccess: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRSTCONVONSUCCESS, false)
        set(firstConvpnSuccess) {
            MMKVHelper.getInstance().get(DATA_USER)
                .putBoolean(FIRSTCONVONSUCCESS, firstConvpnSuccess)
        }

    var firstConvpnSuccessTime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER).getLong(FIRSTCONVONSUCCESSTIME, System.currentTimeMillis())
        set(firstConvpnSuccessTime) {
            firstConvpnSuccessTime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(FIRSTCONVONSUCCESSTIME, it)
            }
        }

    var firstEnterNewUser: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRSTENTERNEWUSERPAGE, false)
        set(firstEnterNewUser) {
            MMKVHelper.getInstance().get(DATA_USER)
                .putBoolean(FIRSTENTERNEWUSERPAGE, firstEnterNewUser)
        }

    var premiumFailTime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER).getLong(PREMIUMFAILTIME, System.currentTimeMillis())
        set(premiumFailTime) {
            premiumFailTime?.let {
                MMKVHelper.getInstance().get(DATA_USER).putLong(PREMIUMFAILTIME, it)
            }
        }

    /**
     * Declared String? yet the getter asserts non-null with !!, so a null from getString throws
     * here rather than reaching the caller.
     */
    var premiumResult: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(DISCOUNTPAY, "")!!
        set(premiumResult) = MMKVHelper.getInstance().get(DATA_USER).putString(DISCOUNTPAY, premiumResult)

    /**
     * Carries the same non-null assertion as premiumResult, under the GPSUBRESULT key.
     */
    var gpSubResult: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(GPSUBRESULT, "")!!
        set(gpSubResult) = MMKVHelper.getInstance().get(DATA_USER).putString(GPSUBRESULT, gpSubResult)

    var showguidepagecount: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getInt(SHOWGUIDECOUNT_24, 0)
        set(showguidepagecount) {
            showguidepagecount?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putInt(SHOWGUIDECOUNT_24, it)
            }
        }

    /**
     * Non-null Long in DATA_DEVICE, so the setter needs no null branch; like the nullable
     * timestamps, a missing key reads as the current time.
     */
    var firstEnterGuideTime: Long
        get() = MMKVHelper.getInstance().get(DATA_DEVICE)
            .getLong(FIRSGUIDETIME, System.currentTimeMillis())
        set(firstEnterGuideTime) = MMKVHelper.getInstance().get(DATA_DEVICE)
            .putLong(FIRSGUIDETIME, firstEnterGuideTime)

    var guideApiOrderid: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(GUIDEORDERID, "")!!
        set(guideApiOrderid) = MMKVHelper.getInstance().get(DATA_USER).putString(GUIDEORDERID, guideApiOrderid)

    var enterGuideTime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER).getLong(ENTERGUIDETIME, System.currentTimeMillis());
        set(enterGuideTime) {
            // A null assignment returns before the write, leaving the stored time unchanged; past
            // this line enterGuideTime is smart-cast to Long.
            enterGuideTime ?: return
            MMKVHelper.getInstance().get(DATA_USER).putLong(ENTERGUIDETIME, enterGuideTime);
        }

    /**
     * The only Boolean property or lookup in this object whose default is true, so a fresh install
     * reads it as true until false is written; changing the default would flip the result for
     * every install that has never written it.
     */
    var firstEnterGuide: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FIRSGUIDE, true)
        set(firstEnterGuide) = MMKVHelper.getInstance().get(DATA_DEVICE)
            .putBoolean(FIRSGUIDE, firstEnterGuide)

    /**
     * Defaults to false, unlike firstEnterGuide, so it reads true only after some caller has
     * written true.
     */
    var firstLaunch: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FIRSTLAUNCH, false)
        set(firstLaunch) = MMKVHelper.getInstance().get(DATA_DEVICE)
            .putBoolean(FIRSTLAUNCH, firstLaunch)

    var permiscount: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(PERMISSIONCOUNT, 0)
        set(permiscount) {
            permiscount?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(PERMISSIONCOUNT, it)
            }
        }

    /**
     * Defaults to 0 rather than the clock, so now minus this value is about the whole epoch offset
     * before any write and a time-gap check passes on first use, the opposite of the
     * clock-defaulted timestamps.
     */
    var permisshowtime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(PERMISSIONTIME, 0)
        set(permisshowtime) {
            permisshowtime?.let {
                MMKVHelper.getInstance().get(DATA_USER).putLong(PERMISSIONTIME, it)
            }
        }

    var newuser: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(NEWUSER, false)
        set(newuser) = MMKVHelper.getInstance().get(DATA_USER)
            .putBoolean(NEWUSER, newuser)

    /**
     * The setter parameter is named pushAdType but writes OTHERAPPTYPE.
     */
    var otherapptype: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(OTHERAPPTYPE, "")
        set(pushAdType) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(OTHERAPPTYPE, pushAdType)

    var otherapppackagename: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(OTHERAPPPACKAGENAME, "")
        set(otherapppackagename) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(OTHERAPPPACKAGENAME, otherapppackagename)

    /**
     * The key is the caller's otherApp string; a never-written key reads as the current time, so
     * an elapsed-time check for a new app starts at about 0 ms.
     */
    fun getOtherAppShowTime(otherApp: String): Long? {
        return MMKVHelper.getInstance().get(DATA_USER)
            .getLong(otherApp, System.currentTimeMillis())
    }

    /**
     * Writes under the same raw key getOtherAppShowTime reads, with no prefix added.
     */
    fun setOtherAppShowTime(otherApp: String, time: Long) {
        MMKVHelper.getInstance().get(DATA_USER).putLong(otherApp, time)
    }

    /**
     * The key comes from the caller, as in getOtherAppShowTime: the floating window passes
     * "<package>_once" here and "<package>" for the show time, so the two keep apart in DATA_USER.
     */
    fun getOtherOnce(otherApp: String): Boolean? {
        return MMKVHelper.getInstance().get(DATA_USER).getBoolean(otherApp, false)
    }

    /**
     * Writes true or false under the raw key given; a key never written reads back false from
     * getOtherOnce.
     */
    fun setOtherOnce(otherApp: String, otherBoolean: Boolean) {
        MMKVHelper.getInstance().get(DATA_USER).putBoolean(otherApp, otherBoolean)
    }

    var openhometime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(OPENHOMETIME, System.currentTimeMillis())
        set(openhometime) {
            openhometime?.let {
                MMKVHelper.getInstance().get(DATA_USER).putLong(OPENHOMETIME, it)
            }
        }

    /**
     * The default title ends in a surrogate-pair escape, so that one character takes two Char
     * units and counts as 2 in the string's length.
     */
    var notificationTitle: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(NOTIFITITLE, "#Notice\ud83d\ude43")
        set(notificationTitle) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(NOTIFITITLE, notificationTitle)

    var notificationContent: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(
            NOTIFICONTENT,
            "Your privacy needs to be protected!"
        )
        set(notificationContent) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(NOTIFICONTENT, notificationContent)

    var apipushclick: Boolean
        get() = MMKVHelper.getInstance().get(DATA_USER).getBoolean(APIPUSHCLICK, false)
        set(apipushclick) =
            MMKVHelper.getInstance().get(DATA_USER)
                .putBoolean(APIPUSHCLICK, apipushclick)

    /**
     * Push show and click values are kept as strings, not flags or counters, each defaulting to an
     * empty string.
     */
    var pushshow: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(PUSHSHOW, "")
        set(pushshow) = MMKVHelper.getInstance().get(DATA_USER).putString(PUSHSHOW, pushshow)

    var pushclick: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(PUSHCLICK, "")
        set(pushclick) = MMKVHelper.getInstance().get(DATA_USER).putString(PUSHCLICK, pushclick)

    var saveiptime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(SAVEIPTIME, System.currentTimeMillis())
        set(saveiptime) {
            saveiptime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(SAVEIPTIME, it)
            }

        }

    /**
     * Returns a fixed literal address until one is written; ipaddressbak has the same literal as
     * its default, so before their first writes both read the same value.
     */
    var ipaddress: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(IPADDRESS, "203.0.113.10")
        set(ipaddress) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(IPADDRESS, ipaddress)

    var ipaddressbak: String?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getString(IPADDRESSBAK, "203.0.113.10")
        set(ipaddressbak) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(IPADDRESSBAK, ipaddressbak)


    /**
     * Defaults to 1, not 0 like most Int properties here, so a caller comparing against 0 sees a
     * non-zero value before any write.
     */
    var opencontype: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(OPENCONTYPE, 1)
        set(opencontype) {
            opencontype?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putInt(OPENCONTYPE, it)
            }

        }

    var convpnname: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(CONVPNNAME, "")
        set(convpnname) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(CONVPNNAME, convpnname)

    /**
     * Defaults to -1, so a read before any write can be told apart from any stored non-negative
     * type; channeltype uses the same -1 default.
     */
    var convpntype: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(CONVPNTYPE, -1)
        set(convpntype) {
            convpntype?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putInt(CONVPNTYPE, it)
            }

        }

    var convpnport: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(CONVPNPORT, "")
        set(convpnport) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(CONVPNPORT, convpnport)

    /**
     * Non-null type with !!, unlike the neighbouring connection fields, and kept in DATA_DEVICE
     * rather than DATA_USER; the setter accepts only non-null strings.
     */
    var convpnaddress: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(CONVPNADDRESS, "")!!
        set(convpnaddress) = MMKVHelper.getInstance().get(DATA_DEVICE)
            .putString(CONVPNADDRESS, convpnaddress)

    var convpnfailetime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(CONVPNFAILETIME, System.currentTimeMillis())
        set(convpnfailetime) {
            convpnfailetime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(CONVPNFAILETIME, it)
            }

        }

    var convpnsuccesstime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(CONVPNSUCCESSTIME, System.currentTimeMillis())
        set(convpnsuccesstime) {
            convpnsuccesstime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(CONVPNSUCCESSTIME, it)
            }

        }

    /**
     * getnodetime, startcontime and requesttime each read as the clock until written, so a gap
     * such as startcontime - getnodetime taken before both are stored is just the few milliseconds
     * between the two reads.
     */
    var getnodetime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(GETNODETIME, System.currentTimeMillis())
        set(getnodetime) {
            getnodetime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(GETNODETIME, it)
            }

        }
    var startcontime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(STARTCONTIME, System.currentTimeMillis())
        set(startcontime) {
            startcontime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(STARTCONTIME, it)
            }
        }
    var requesttime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(REQUESTTIME, System.currentTimeMillis())
        set(requesttime) {
            requesttime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(REQUESTTIME, it)
            }

        }

    var servertime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(SERVERTIME, System.currentTimeMillis())
        set(servertime) {
            servertime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(SERVERTIME, it)
            }

        }
    var usercontype: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(USER_CON_TYPE, "")!!
        set(usercontype) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(USER_CON_TYPE, usercontype)

    var saveOrder: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(SAVE_ORDER, false)
        set(saveOrder) =
            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(SAVE_ORDER, saveOrder)

    var convpnfailreason: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(CON_VPN_FAIL_REASON, "")!!
        set(convpnfailreason) = MMKVHelper.getInstance().get(DATA_USER)
            .putString(CON_VPN_FAIL_REASON, convpnfailreason)
    /**
     * Empty string stands for no user id; orderid below uses the same convention.
     */
    var userid: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(USERID, "")!!
        set(userid) = MMKVHelper.getInstance().get(DATA_USER).putString(USERID, userid)
    var orderid: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(ORDER_ID, "")!!
        set(orderid) = MMKVHelper.getInstance().get(DATA_USER).putString(ORDER_ID, orderid)

    /**
     * Defaults to the text "wwan", so a missing value cannot be told apart from a stored "wwan".
     */
    var networkType: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(NETWORK_TYPE, "wwan")!!
        set(networkType) = MMKVHelper.getInstance().get(DATA_USER).putString(NETWORK_TYPE, networkType)


    var nodeCountry: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(NODE_COUNTRY, "")!!
        set(nodeCountry) = MMKVHelper.getInstance().get(DATA_USER).putString(NODE_COUNTRY, nodeCountry)

    var smartType: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(SMART_TYPE, 0)
        set(smartType) {
            smartType?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SMART_TYPE, it)
            }
        }

    /**
     * Ping loss and average time are held as strings defaulting to empty, so numeric use needs
     * parsing.
     */
    var pinglosspacket: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(PING_LOSS_PACKET, "")!!
        set(pinglosspacket) = MMKVHelper.getInstance().get(DATA_USER).putString(PING_LOSS_PACKET, pinglosspacket)

    var pingavgtime: String
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(PING_AVG_TIME, "")!!
        set(pingavgtime) = MMKVHelper.getInstance().get(DATA_USER).putString(PING_AVG_TIME, pingavgtime)

    var reporttime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(REPORT_TIME, System.currentTimeMillis())
        set(reporttime) {
            reporttime?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(REPORT_TIME, it)
            }

        }

    /**
     * Defaults to -1 like convpntype, so an unset channel type differs from any stored
     * non-negative value.
     */
    var channeltype: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(SERVER_CHANNEL_TYPE, -1)
        set(channeltype) {
            channeltype?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putInt(SERVER_CHANNEL_TYPE, it)
            }

        }

    /**
     * The three address strings live in DATA_DEVICE with an empty-string default and a !! on read.
     */
    var inaddress: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(IN_ADDRESS, "")!!
        set(inaddress) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(IN_ADDRESS, inaddress)

    var wai_address: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(WAI_ADDRESS, "")!!
        set(wai_address) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(WAI_ADDRESS, wai_address)

    var serveraddress: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(SERVER_ADDRESS, "")!!
        set(serveraddress) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(SERVER_ADDRESS, serveraddress)


    var appnodeid: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(APP_NODE_ID, "")!!
        set(appnodeid) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(APP_NODE_ID, appnodeid)

    /**
     * The property name differs from its key, which is APP_START; code that reads the store
     * directly must use that key string.
     */
    var appColdStart: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(APP_START, false)
        set(appStart) = MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(APP_START, appStart)

    var appColdStartAuto: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(APP_START_AUTO, false)
        set(appStart) = MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(APP_START_AUTO, appStart)

    var autoVpn: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(ISAUTOVPN, false)
        set(autoVpn) = MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(ISAUTOVPN, autoVpn)

    var easteregg: Boolean
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(EASTEREGG, false)
        set(easteregg) = MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(EASTEREGG, easteregg)

    /**
     * Defaults to 0 rather than the clock; gpprice sits in DATA_USER while pricecode sits in
     * DATA_DEVICE, so the two values live in different stores.
     */
    var gpprice: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER)
            .getLong(GPPRICE, 0L)
        set(gpprice) {
            gpprice?.let {
                MMKVHelper.getInstance().get(DATA_USER)
                    .putLong(GPPRICE, it)
            }

        }

    var pricecode: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(PRICECURRENCYCODE, "")!!
        set(pricecode) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(PRICECURRENCYCODE, pricecode)


    var disvpntype: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(DISVPNTYPE, "")!!
        set(disvpntype) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(DISVPNTYPE, disvpntype)

    /**
     * The property ping uses key LING_PING; its default is a fixed numeric string returned until a
     * write, and it cannot be told apart from a stored value of the same text.
     */
    var ping: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(LING_PING, "156")!!
        set(ping) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(LING_PING, ping)


    var adid: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(ADID, "")!!
        set(adid) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(ADID, adid)


    var certificate: String
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(CERTI, "")!!
        set(certificate) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(CERTI, certificate)


    var accessToken: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(ACCESS_TOKEN, "")
        set(accessToken) = MMKVHelper.getInstance().get(DATA_USER).putString(ACCESS_TOKEN, accessToken)

    /**
     * freeTimes, appFreeTimes and appFreeONETime are three separate counters under separate keys,
     * each defaulting to 0 and ignoring null, so changing one leaves the others as they are.
     */
    var freeTimes: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(FREE_TIMES, 0)
        set(freeTimes) {
            freeTimes?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(FREE_TIMES, it)
            }

        }

    var appFreeTimes: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(APP_FREE_TIMES, 0)
        set(freeTimes) {
            freeTimes?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(APP_FREE_TIMES, it)
            }

        }

    var appFreeONETime: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(APP_FREE_ONE_TIME, 0)
        set(freeTimes) {
            freeTimes?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(APP_FREE_ONE_TIME, it)
            }
        }

    /**
     * Defaults to null rather than "", so callers must null-check; nick, appName and the device
     * and server fields below follow the same rule.
     */
    var email: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_EMAIL, null)
        set(email) = MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_EMAIL, email)

    var vipState: Int?
        get() = MMKVHelper.getInstance().get(DATA_USER).getInt(VIP_STATE, 0)
        set(vipState) {
            vipState?.let {
                MMKVHelper.getInstance().get(DATA_USER).putInt(VIP_STATE, it)
            }

        }

    /**
     * A missing vipTime reads as the current time, so a test like vipTime > now is false before
     * any write while vipState still reads 0.
     */
    var vipTime: Long?
        get() = MMKVHelper.getInstance().get(DATA_USER).getLong(VIP_TIME, System.currentTimeMillis())
        set(vipTime) {
            vipTime?.let {
                MMKVHelper.getInstance().get(DATA_USER).putLong(VIP_TIME, it)
            }

        }

    var nick: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(NICK, null)
        set(nick) = MMKVHelper.getInstance().get(DATA_USER).putString(NICK, nick)

    var pw: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(PW, "")
        set(pw) = MMKVHelper.getInstance().get(DATA_USER).putString(PW, pw)

    /**
     * Kept under the POO key string, so the property name and its key differ.
     */
    var nodePort: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(POO, "")
        set(nodePort) =
            MMKVHelper.getInstance().get(DATA_USER)
                .putString(POO, nodePort)

    var country: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(COUNTRY, "")
        set(country) = MMKVHelper.getInstance().get(DATA_USER).putString(COUNTRY, country)

    var appName: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(APP_NAME, null)
        set(appName) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(APP_NAME, appName)

    var versionName: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(VERSION_NAME, null)
        set(versionName) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(VERSION_NAME, versionName)

    /**
     * Non-null Long in DATA_DEVICE defaulting to 0L, so a stored version is always positive
     * compared against a missing one.
     */
    var versionCode: Long
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getLong(VERSION_CODE, 0L)
        set(versionCode) = MMKVHelper.getInstance().get(DATA_DEVICE).putLong(VERSION_CODE, versionCode)

    var network: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(NETWORK, null)
        set(network) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(NETWORK, network)

    var brand: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(BRAND, null)
        set(brand) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(BRAND, brand)

    var deviceModel: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(DEVICE_MODEL, null)
        set(deviceModel) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(DEVICE_MODEL, deviceModel)

    var deviceGateway: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(DEVICE_GATEWAY, null)
        set(deviceGateway) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(DEVICE_GATEWAY, deviceGateway)

    var systemVersion: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(SYSTEM_VERSION, null)
        set(systemVersion) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(SYSTEM_VERSION, systemVersion)

    var osName: String?
        get() = MMKVHelper.getInstance().get(DATA_DEVICE).getString(OS_NAME, null)
        set(osName) = MMKVHelper.getInstance().get(DATA_DEVICE).putString(OS_NAME, osName)

    var serverName: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_NAME, null)
        set(serverName) = MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_NAME, serverName)

    var download: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_DOWNLOAD, null)
        set(download) = MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_DOWNLOAD, download)

    var upload: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_UPLOAD, null)
        set(upload) = MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_UPLOAD, upload)

    var fcmToken: String?
        get() = MMKVHelper.getInstance().get(DATA_USER).getString(FCM_TOKEN, "")
        set(fcmToken) = MMKVHelper.getInstance().get(DATA_USER).putString(FCM_TOKEN, fcmToken)


    // Pending behaviour reports are cached as a JSON list under this key
    private const val API_REPORT_DATA = "api_report_data"
    /**
     * Builds a fresh list on each call: a new empty list when no JSON is stored, otherwise Gson's
     * parse of the stored array; malformed stored text makes fromJson throw and the exception
     * reaches the caller.
     */
    fun getDataList(): MutableList<ReportUserBehaviorEventBody> {
        var userList: MutableList<ReportUserBehaviorEventBody> = mutableListOf()
        val strJson = MMKVHelper.getInstance().get(DATA_USER).getString(API_REPORT_DATA, null)
        if (strJson != null) {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so elements come
            // back as ReportUserBehaviorEventBody instead of generic maps, which a plain class
            // literal would give after erasure.
            userList = gson.fromJson(
                strJson,
                object : TypeToken<MutableList<ReportUserBehaviorEventBody>>() {}.type
            )
        }
        return userList
    }

    /**
     * Appends one event by rewriting the whole cached list: it reloads the stored list into
     * datalist, adds the event, then serializes every element again and stores the result. With
     * two events stored, one call leaves three in both datalist and the store, and each call's
     * cost grows with the list size.
     */
    fun setDataList(reportData: ReportUserBehaviorEventBody?) {
        datalist = getDataList()
        // A null reportData throws at the !! here, after datalist was reloaded but before anything
        // is written, so the store keeps its previous contents.
        datalist?.add(reportData!!)
        // This check runs after the add, so the new event always reaches the write whenever
        // datalist is not null.
        if (datalist.isNullOrEmpty()) return
        val str = Gson().toJson(datalist)
        MMKVHelper.getInstance().get(DATA_USER)
            .putString(API_REPORT_DATA, str)
    }

    /**
     * Writes null under the report key, then empties datalist; nothing here keeps the reports, so
     * call it only once they have been handled elsewhere.
     */
    fun deleteDataList() {
        MMKVHelper.getInstance().get(DATA_USER).putString(API_REPORT_DATA, null)
        // clear() empties the current list object in place, so any caller still holding the
        // reference taken from datalist sees it empty too.
        datalist?.clear()
    }

    /**
     * Reads the locale from the context's current resource configuration rather than from a stored
     * setting and returns only its language part: for a zh_CN locale the result is "zh", with the
     * region dropped.
     */
    fun getCurrentLanguage(context: Context): String {
        val locale: Locale
        val resources: Resources = context.resources
        val config = resources.configuration
        locale = config.locale
        return locale.language
    }
}
