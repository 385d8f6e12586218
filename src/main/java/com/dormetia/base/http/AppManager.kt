/*
 * Process-wide singleton that sets up app-level services once the Application is available. init
 * stores the application and flags, then runs the setup steps in a fixed order. First it prepares
 * settings storage and device and version info. Next it configures the network layer, whose hosts
 * are built from AppSettings.ipaddress at that moment. Last it adds an observer that forwards
 * RemoteManager's token-invalid codes into this class's own LiveData. It also keeps an activity
 * list that callers get by reference.
 */
package com.dormetia.base.http

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.cybetix.arch.core.utils.DeviceUtil
import com.dormetia.base.http.core.Configuration
import com.dormetia.base.http.core.ConvertType
import com.dormetia.base.http.core.ShieldInterceptor
import com.dormetia.base.http.net.NetManager
import com.dormetia.base.settings.AppSettings
import com.dormetia.base.settings.MMKVHelper
import com.dormetia.base.utils.AppUtils
import com.dormetia.base.utils.Constants
import com.dormetia.base.utils.GetIp

class AppManager private constructor() {

    private val activityList: ArrayList<Activity> = arrayListOf()

    /**
     * Assigned only in init, and the private setup steps read it, so they must run after that
     * assignment.
     */
    private lateinit var application: Application

    private var isDevelop = false
    private var openLog = false

    private val tokenInvalid: MediatorLiveData<Int> = MediatorLiveData()

    companion object {
        //获取实例对象
        val instance: AppManager = SingletonHolder.holder
        // The companion val already produces a JVM getter named getInstance, so this function is
        // renamed for Java to avoid a clashing signature.
        @JvmName("instanceOf") fun getInstance() = instance
    }

    //静态内部类
    private object SingletonHolder {
        val holder = AppManager()
    }

    fun init(application: Application, isDevelop: Boolean, openLog: Boolean) {
        this.application = application
        this.isDevelop = isDevelop
        this.openLog = openLog
        setupAppSettings()
        setupNetwork()
        setupLiveData()
    }

    private fun setupAppSettings() {
        MMKVHelper.instance.init(application)
        AppSettings.osName = DeviceUtil.osName
        AppSettings.systemVersion = "Android ${DeviceUtil.osVersion} API ${Build.VERSION.SDK_INT}"
        AppSettings.brand = DeviceUtil.brand
        AppSettings.deviceModel = DeviceUtil.model
        AppSettings.deviceGateway = GetIp.getHostIP(application)
        val versionInfo = AppUtils.getVersionInfo(application)
        AppSettings.versionCode = versionInfo.code
        AppSettings.versionName = versionInfo.name
    }

    private fun setupNetwork() {
        // Development and production use the same https host, so isDevelop does not change the
        // address, and the timeouts are 20 each.
        NetManager.instance.set(OkHttpMachine()).init(
            Configuration.build()
                .setConnectTimeout(20)
                .setReadTimeout(20)
                .setWriteTimeout(20)
                .setConvertType(ConvertType.JSON)
                .setDevelop(isDevelop)
                .setOpenLog(openLog)
                .setDevelopHost("https://${AppSettings.ipaddress}")
                .setProduceHost("https://${AppSettings.ipaddress}")
                .create()
        )
        NetManager.instance.addInterceptor(ShieldInterceptor(application, Constants.getPublicKey(), openLog))
    }

    private fun setupLiveData() {
        // observeForever is bound to no lifecycle and is never removed here, so each call to init
        // adds one more forwarder.
        RemoteManager.instance.tokenInvalid.observeForever(object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                // postValue hands the value to the main thread, and if several values are posted
                // quickly, only the latest may be delivered.
                tokenInvalid.postValue(integer)
            }
        })
    }

    /**
     * 维护Activity 列表
     */
    fun getActivityList(): ArrayList<Activity> = activityList

    /**
     * 全局token失效观察者
     */
    fun getTokenInvalid() = tokenInvalid
}
