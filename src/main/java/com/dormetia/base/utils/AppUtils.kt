/*
 * Holds app-wide helpers that read from the application returned by SupportApplication. They cover
 * version info, launch intents, region detection from the SIM or system locale, a database copy,
 * parallel server pings and email checks. getCountry feeds isChina. pingServers spreads pingServer
 * over a small thread pool and blocks the caller until every server has a time.
 */
package com.dormetia.base.utils

import android.content.Context
import android.content.res.Resources
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.Log
import com.android.support.SupportApplication
import com.dormetia.base.model.ServerModel
import com.dormetia.base.settings.AppSettings
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic

object AppUtils {

    private const val TAG = "AppUtils"

    @JvmStatic
    fun getVersionName(): String {

        val context = SupportApplication.getApplication()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        return packageInfo?.versionName ?: ""
    }


    data class VersionInfo(val name: String, val code: Long)

    /**
     * Unlike getVersionName, this throws when versionName is null. The code comes from
     * longVersionCode on API 28 and above, and from the older int versionCode widened to Long
     * below that.
     */
    fun getVersionInfo(context: Context): VersionInfo {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val name = packageInfo.versionName!!
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            VersionInfo(name, packageInfo.longVersionCode)
        } else {
            VersionInfo(name, packageInfo.versionCode.toLong())
        }
    }


    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(): Long {

        val context = SupportApplication.getApplication()
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            packageInfo.versionCode.toLong()
        }
    }

    @JvmStatic
    fun getLaunchIntent(): Intent? {
        val context = SupportApplication.getApplication()
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launchIntent?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return launchIntent
    }



    @JvmStatic
    fun getLaunchIntent(isLocalPushClick:Boolean): Intent? {
        // A local push click is recorded in AppSettings before the intent is built, so these
        // values are set even if no launch intent exists.
        if(isLocalPushClick){
            LogUtils.e("getLaunchIntent>>>")
            AppSettings.pushclick = "click_local_push"
            AppSettings.apipushclick = true
        }
        val context = SupportApplication.getApplication()
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launchIntent?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return launchIntent
    }

    @JvmStatic
    fun getCountry(): String? {
        val telephonyManager = SupportApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE)
        if(telephonyManager is TelephonyManager) {
            val country = telephonyManager.simCountryIso
            // A blank SIM ISO code is skipped, so the locale fallback is used instead.
            if(!country.isNullOrEmpty() && !country.trim { it <= ' ' }.isEmpty()) {
                return country
            }
        }
        val sys = Resources.getSystem()
        var loc: Locale
        // On API 24 and above, the first entry of the system locale list is used, with the default
        // list as the fallback when it is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0有多语言设置获取顶部的语言
            val localeList = sys.configuration.locales
            loc = if (localeList.size() > 0) {
                localeList[0]
            } else {
                LocaleList.getDefault()[0]
            }
        } else {
            loc = Locale.getDefault()
        }
        Log.e(TAG, "system language: ${loc.language}  country: ${loc.country}")

        return loc.country
    }

    @JvmStatic
    fun isChina(): Boolean {
        val context = SupportApplication.getApplication()
        try {
            // A missing external cache directory throws here, and the catch lets detection go on
            // by country.
            val cacheDir = context.externalCacheDir!!.absolutePath
            val unlockFile = File(cacheDir + File.separator + "unlock")
            if(unlockFile.exists()) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var ct: String? = null
        getCountry()?.also {
            ct = it.uppercase()
        }
        // The comparison ignores case because of uppercase, so 'hk' gives true and 'us' gives
        // false. A null country also gives true, while an empty one gives false.
        ct?.let {
            return it == "CN" || it == "TW" || it == "HK" || it == "MO"
        }
        return true
    }

    @JvmStatic
    fun copyDatabaseToSDCard() {
        // The copy runs on a new background thread, so it may still be in progress when this
        // method returns.
        thread {
            val context  = SupportApplication.getApplication()
            val cache = context.filesDir
            val parent = cache.parent
            val dbFile = "$parent/databases"
            FileCodec.copyDirectiory(dbFile, "${context.getExternalFilesDir(null)}/aaaaaa")
        }
    }

    @Throws(InterruptedException::class)
    fun pingServers(servers: MutableList<ServerModel>) {
        // This is a shared cursor: each call to nextPosition returns the next unclaimed index, so
        // each server is pinged by exactly one thread.
        var position = -1
        val lock = Any()
        val nextPosition = {
            synchronized(lock) {
                position++
                position
            }
        }
        val count = servers.size
        val latch = CountDownLatch(count)
        val threadCount = 6

        // Starts min(size, 6) workers. For example, 10 servers give 6 threads that claim indices 0
        // to 9. With no servers, no thread starts and the latch at zero lets await return at once.
        for (i in 1..(if (count > threadCount) threadCount else count)) {
            thread(name = "ping-$i") {
                while (true) {
                    val k = nextPosition()
                    if(k >= count) {
                        break
                    }
                    pingServer(servers[k])
                    // The latch counts down once per pinged server, so await below returns only
                    // after all pings have finished.
                    latch.countDown()
                    LogUtils.d("DataCenter====count down latch count->${latch.count}")
                }
            }
        }

        latch.await()
        LogUtils.d("DataCenter====ping server over~ ")
    }

    fun pingServer(s: ServerModel) {
        // The ping result is converted to Int and stored in timeOut, which callers read after
        // pingServers returns.
        val time = Ping.ping(s.host).toInt()
        s.timeOut = time
        LogUtils.d("DataCenter====ping server=${s.host} time=${s.timeOut} ms thread=${Thread.currentThread()}")
    }

    fun checkEmail(email: String?): Boolean {
        val REGEX_EMAIL = "^(\\w+([-.][A-Za-z0-9]+)*){3,18}@\\w+([-.][A-Za-z0-9]+)*\\.\\w+([-.][A-Za-z0-9]+)*$"
        val pattern: Pattern = Pattern.compile(REGEX_EMAIL)
        // A null address is matched as an empty string and is rejected, because the pattern needs
        // an @ and a domain containing a dot.
        val matcher: Matcher = pattern.matcher(email ?: "")
        return matcher.matches()
    }
}
