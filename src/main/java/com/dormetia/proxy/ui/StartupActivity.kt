/*
 * Decides where a launch goes once the Play purchase query answers: to the main screen, to the
 * first-run guide, or to a second guide that is limited by time and count. setupView registers
 * this activity as the purchase listener on VPNApplication.billingClient. It also copies any
 * "action" extra and the AppsFlyer deep-link values into AppSettings. setupData starts the
 * purchase query, and its answer arrives in onSubResult, which picks init or initGuide. Both paths
 * read and write AppSettings flags and timestamps, and each finishes this activity after starting
 * the next one.
 */
package com.dormetia.proxy.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.dormetia.base.analytics.AnalyticsHelper
import com.dormetia.base.analytics.ApiReportHelper
import com.dormetia.base.analytics.AppsflyerHelper
import com.dormetia.base.settings.AppSettings
import com.dormetia.base.utils.LogUtils
import com.dormetia.proxy.R
import com.dormetia.proxy.VPNApplication
import com.dormetia.proxy.databinding.ActivityStartupBinding
import com.dormetia.proxy.ui.base.BaseActivity
import com.dormetia.proxy.util.GooglePlayHelper
import com.dormetia.proxy.util.NetUtils
import app.ui.ToastPopup

class StartupActivity : BaseActivity<ActivityStartupBinding>(),
    GooglePlayHelper.SubResultListener {
    /**
     * Holds the "action" extra of the launching intent; it stays empty when there is none.
     */
    private var pushAction = ""
    override fun getLayoutId() = R.layout.activity_startup

    override fun onCreate(savedInstanceState: Bundle?) {
        ToastPopup.show()
        super.onCreate(savedInstanceState)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        // Registers this activity to receive the purchase results handled in onSubResult.
        VPNApplication.billingClient?.setSubResultListener(this@StartupActivity)

        val intent: Intent = this.intent
        if (null != intent.extras)
            // Every key is visited, but only "action" is copied, as its toString, into both
            // pushAction and AppSettings.action.
            for (key in intent.extras!!.keySet()) {
                if (key == "action") {
                    pushAction =
                        (intent.extras as Bundle).get("action").toString()
                    AppSettings.action = pushAction
                }
            }
        // Each deep-link result stores deep_link_value and the ad_type and origin parameters in
        // AppSettings. When deepLink is null, the !! below throws and the catch only logs, so
        // AppSettings keeps its earlier values.
        AppsFlyerLib.getInstance().subscribeForDeepLink { deepLinkResult ->
            deepLinkResult.status
            val deepLink: DeepLink? = deepLinkResult.deepLink
            try {
                com.dormetia.base.utils.LogUtils.e("The DeepLink data is: $deepLink")
            } catch (e: java.lang.Exception) {
                com.dormetia.base.utils.LogUtils.e("DeepLink data came back null")
                return@subscribeForDeepLink
            }
            try {
                val action = deepLink!!.deepLinkValue
                val ad_type = deepLink.getStringValue("ad_type")
                val origin = deepLink.getStringValue("origin")
                AppSettings.pushAction = action
                AppSettings.pushAdType = ad_type
                AppSettings.pushOrigin = origin
                com.dormetia.base.utils.LogUtils.e("The DeepLink will route to deep_link_value:$action" + "  adType:" + ad_type + ">>origin:" + origin)
            } catch (e: java.lang.Exception) {
                com.dormetia.base.utils.LogUtils.e("Custom param fruit_name was not found in DeepLink data")
            }
        }
    }

    override fun setupData() {
        GooglePlayHelper.getQueryPurchases()
    }

    /**
     * Only the first purchase is inspected. With OK and a non-empty list, unacknowledged and
     * auto-renewing goes to init. Acknowledged and auto-renewing goes to init only when an orderid
     * is stored and saveOrder is false, and to initGuide otherwise. Any other combination goes to
     * initGuide.
     */
    override fun onSubResult(code: Int, purchase: MutableList<Purchase>?, type: String?) {
        LogUtils.e("GP账号下订单信息：" + code + ">>>" + purchase + "<<<" + AppSettings.gpSubResult)
        if (code == BillingClient.BillingResponseCode.OK) {
            if (purchase!!.size != 0) {
                LogUtils.e("GP账号下订单信息：" + purchase)
                if (purchase[0].isAcknowledged.not() && purchase[0].isAutoRenewing) {
                    init()
                } else if (purchase[0].isAcknowledged && purchase[0].isAutoRenewing) {//有订单
                    if (!TextUtils.isEmpty(AppSettings.orderid) && AppSettings.saveOrder.not()) {
                        init()
                    } else {
                        initGuide()
                    }
                } else {
                    initGuide()
                }
                return
            }
        }

        // Reached on a non-OK code or an empty purchase list: an empty stored gpSubResult sends
        // the launch to the guide, any other value to init.
        if (TextUtils.isEmpty(AppSettings.gpSubResult)) {
            initGuide()
        } else {
            init()
        }
    }

    /**
     * Marks the app as launched and sends launch events to the three reporters. VIP launch events
     * are added when vipState is 1. It then opens the main screen.
     */
    private fun init() {
        AppSettings.firstLaunch = true
        AppsflyerHelper.get().reportEvent("launch_app")
        AnalyticsHelper.get().reportLaunchEvent()
        ApiReportHelper.get().launchApp()

        if (AppSettings.vipState != null && AppSettings.vipState == 1) {
            AnalyticsHelper.get().reportVipLaunchEvent()
            ApiReportHelper.get().reportVipLaunch()
        }
        // Without a network only a toast is shown first; the main screen still opens on both
        // branches.
        if (!NetUtils.isNetworkConnected(this)) {
            checkShowFailDialog()
            toMainActivity()
        } else {
            toMainActivity()
        }
    }

    private fun initGuide() {
        // While firstLaunch is false, AceGuideActivity opens by reusing this activity's intent.
        // Setting the flag first sends every later launch into the else branch.
        if (!AppSettings.firstLaunch) {
            AppSettings.firstLaunch = true

            intent.setClass(
                this,
                AceGuideActivity::class.java
            )
            startActivity(intent)
            finish()
        } else {
            // 1*24*60*60*1000 is 86,400,000 ms, one day, and 1*60*60*1000 is 3,600,000 ms, one
            // hour. VIP users skip the second guide. Otherwise it is considered only on a cold
            // start, after a first successful connection more than a day old.
            if (AppSettings.vipState != null && AppSettings.vipState == 1) {
                //如果当前是vip状态的话，不请求引导页
            } else if (AppSettings.appColdStart && AppSettings.firstConvpnSuccess
                && System.currentTimeMillis() - AppSettings.firstConvpnSuccessTime!! > (1 * 24 * 60 * 60 * 1000)
            ) {
                //App在冷启动时，并且连接成功后一天，才请求工具类引导页；
                if (AppSettings.firstEnterGuide) { //是否是第一次请求 工具类引导页
                    // First showing of the second guide: it stamps the window start, counts the
                    // show and clears firstEnterGuide so this branch runs once.
                    AppSettings.firstEnterGuideTime = System.currentTimeMillis()
                    AppSettings.showguidepagecount = AppSettings.showguidepagecount!! + 1
                    AppSettings.firstEnterGuide = false
                    val intent = Intent()
                    intent.setClass(this, AceSecondGuideActivity::class.java)
                    startActivity(intent)
                    finish()
                    return
                } else if (System.currentTimeMillis() - AppSettings.firstEnterGuideTime > (1 * 24 * 60 * 60 * 1000)) {
                    //第一次请求引导页以后的一天，作为请求周期的起点；
                    if (System.currentTimeMillis() - AppSettings.enterGuideTime!! > (1 * 60 * 60 * 1000)) {
                        //一小时内只请求一次
                        AppSettings.firstEnterGuideTime = System.currentTimeMillis()
                        // A day after the window start a new window begins: the start is restamped
                        // and the count restarts at 1, provided more than an hour has passed since
                        // enterGuideTime.
                        AppSettings.showguidepagecount = 1
                        val intent = Intent()
                        intent.setClass(this, AceSecondGuideActivity::class.java)
                        startActivity(intent)
                        finish()
                        return
                    }
                } else { //如果不是第一次，并且在一天之类；最多可以请求两次
                    // Within the window the count goes 1 after the first show, then 2, then 3, and
                    // at 3 no further guide opens that day. Each show also needs more than an hour
                    // since enterGuideTime.
                    if (AppSettings.showguidepagecount!! < 3) {
                        if (System.currentTimeMillis() - AppSettings.enterGuideTime!! > (1 * 60 * 60 * 1000)) {
                            AppSettings.showguidepagecount = AppSettings.showguidepagecount!! + 1
                            val intent = Intent()
                            intent.setClass(this, AceSecondGuideActivity::class.java)
                            startActivity(intent)
                            finish()
                            return
                        }
                    }
                }
            }
            // Every case that opened no guide ends here in init.
            init()
        }
    }

    /**
     * Shows a long toast only; no dialog is built.
     */
    private fun checkShowFailDialog() {
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_LONG).show()
    }

    /**
     * finish removes the startup screen, so Back from the main screen does not return to it.
     */
    private fun toMainActivity() {
        startActivity(Intent(application, AceMainActivity::class.java))
        finish()
    }

}
