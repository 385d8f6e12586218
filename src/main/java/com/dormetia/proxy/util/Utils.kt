package com.dormetia.proxy.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import com.dormetia.base.analytics.ApiReportHelper
import com.dormetia.base.settings.AppSettings
import org.json.JSONArray

/**
 * The permissions the permission guide asks for (usage access, drawing over other apps, no battery
 * optimisation), and the watch that has SuspendwindowService show its floating window when a game,
 * video, music, browser or mail app comes to the front.
 */
object Utils {
    /**
     * Window texts per app type (game, video, stream, browser, privacy) while connected and while
     * not; unset, the window shows its own strings.
     */
    var jsonArrayConnected: JSONArray? = null
    var jsonArrayNotConnect: JSONArray? = null

    private var mailPackages: List<String> = emptyList()
    private var watching = false
    private var frontPackage: String? = null

    fun isNull(any: Any?): Boolean = any == null

    fun appUsagePermissionCheck(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
                AppOpsManager.MODE_ALLOWED
    }

    fun commonROMPermissionCheck(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun isIgnoringBatteryOptimizations(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName)

    // The request codes are the ones ActivityPermissionGuidance.onActivityResult matches.
    fun checkUsagePermission(activity: Activity) =
        activity.startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 1002)

    /**
     * Runs [granted] when the app may already draw over other apps, else opens that setting.
     */
    fun checkSuspendedWindowPermission(activity: Activity, granted: () -> Unit) {
        if (commonROMPermissionCheck(activity)) {
            granted()
        } else {
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)), 1001)
        }
    }

    fun requestIgnoreBatteryOptimizations(activity: Activity) =
        activity.startActivityForResult(
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)), 1003)

    /**
     * The installed mail apps (those that answer mailto:), kept as the "privacy" apps of the watch.
     */
    fun getMailPackageNameList(context: Context): List<String> {
        mailPackages = context.packageManager
            .queryIntentActivities(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0)
            .map { it.activityInfo.packageName }
        return mailPackages
    }

    /**
     * Starts the watch once both usage access and drawing over other apps are granted: every 2 s
     * it reads the app in front; when that changes to an app of a known type, met for the first time
     * or last shown over a day ago, the type, package and show time are stored, the show is
     * reported and the window is shown, and any other change hides it. It stops when either
     * permission is withdrawn.
     */
    fun startSelectOther(activity: Activity) {
        val context = activity.applicationContext
        if (watching || !appUsagePermissionCheck(context) || !commonROMPermissionCheck(context)) return
        watching = true
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                if (!appUsagePermissionCheck(context) || !commonROMPermissionCheck(context)) {
                    watching = false
                    return
                }
                val front = frontPackage(context)
                if (front != null && front != frontPackage) {
                    frontPackage = front
                    val type = if (front == context.packageName) null else appType(context, front)
                    ViewModelMain.isShowSuspendWindow.value = false
                    if (type != null && (AppSettings.getOtherOnce(front + "_once") != true ||
                                System.currentTimeMillis() - AppSettings.getOtherAppShowTime(front)!! > 24 * 60 * 60 * 1000)) {
                        AppSettings.setOtherOnce(front + "_once", true)
                        AppSettings.setOtherAppShowTime(front, System.currentTimeMillis())
                        AppSettings.otherapptype = type
                        AppSettings.otherapppackagename = front
                        ApiReportHelper.get().reportShowOtherApp(front)
                        ViewModelMain.isShowSuspendWindow.value = true
                    }
                }
                handler.postDelayed(this, 2000)
            }
        })
    }

    private fun frontPackage(context: Context): String? {
        val usageStats = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val now = System.currentTimeMillis()
        val events = usageStats.queryEvents(now - 10_000, now)
        val event = UsageEvents.Event()
        var front: String? = null
        while (events.getNextEvent(event)) {
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) front = event.packageName
        }
        return front
    }

    private fun appType(context: Context, packageName: String): String? {
        if (packageName in mailPackages) return "privacy"
        val pm = context.packageManager
        if (pm.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0)
                .any { it.activityInfo.packageName == packageName }) return "browser"
        val category = try {
            pm.getApplicationInfo(packageName, 0).category
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
        return when (category) {
            ApplicationInfo.CATEGORY_GAME -> "game"
            ApplicationInfo.CATEGORY_VIDEO -> "video"
            ApplicationInfo.CATEGORY_AUDIO -> "stream"
            else -> null
        }
    }
}
