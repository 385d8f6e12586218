/*
 * Sets up app-wide services once per process start, in a fixed order. The API client comes first,
 * then the cold-start flags, the VPN clients, the analytics and report helpers, and last the
 * billing helper and the guide SKU fetch. The companion object holds that billing helper for other
 * code. It also offers calls that run the API client's init again or open outside activities from
 * the application context.
 */
package com.dormetia.proxy

import android.content.Intent
import android.net.Uri
import com.android.support.SupportApplication
import com.dormetia.base.AppEnv
import com.dormetia.base.VPNManager
import com.dormetia.base.analytics.AnalyticsHelper
import com.dormetia.base.analytics.ApiReportHelper
import com.dormetia.base.analytics.AppsflyerHelper
import com.dormetia.base.http.AppManager
import com.dormetia.base.settings.AppSettings
import com.dormetia.proxy.util.FirebaseUtilsGuideSku
import com.dormetia.proxy.util.GooglePlayHelper

/**
 * The app: starts the API client, the VPN clients, the report helpers and the one billing helper.
 */
class VPNApplication : SupportApplication() {

    override fun onCreate() {
        super.onCreate()
        AppManager.instance.init(this, AppEnv.DEVELOP, AppEnv.OPEN_LOG)
        AppSettings.appColdStart = true
        AppSettings.appColdStartAuto = true
        VPNManager.init()
        AnalyticsHelper.get().init(this)
        AppsflyerHelper.get().init(this)
        ApiReportHelper.get().init(this)
        // billingClient stays null until this line runs, so callers reading it through the
        // companion must allow for null.
        billingClient = GooglePlayHelper()
        FirebaseUtilsGuideSku.getGuideSku()
    }

    companion object {
        var billingClient: GooglePlayHelper? = null

        /** Points the API client at the current AppSettings.ipaddress. */
        fun setAppManage() {
            AppManager.instance.init(SupportApplication.getApplication(), AppEnv.DEVELOP, AppEnv.OPEN_LOG)
        }

        fun sendEmail() {
            // Starting an activity from the application context rather than an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
            SupportApplication.getApplication().startActivity(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@vpn-site.example"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }

        fun toGooglePlay() {
            // The market link names this app's own package, so it opens the store entry of
            // whichever build is installed.
            SupportApplication.getApplication().startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${SupportApplication.getApplication().packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
