/*
 * Forwards the Machine operations it overrides to a delegate Machine installed through set, and
 * exposes itself as one lazily built, shared instance. Callers go through instance, which hands
 * each call on to the current delegate. Until set has run, init, addInterceptor and both request
 * overloads do nothing, both requestSync overloads return null, and both create overloads throw.
 * The two retry entry points build a fresh RetryApi or SignRetryApi for each call and give it the
 * delegate as it is at that moment, so set has to come first.
 */
package com.dormetia.base.http.net

import com.dormetia.base.http.RetryApi
import com.dormetia.base.http.SignRetryApi
import com.dormetia.base.http.core.Configuration
import com.dormetia.base.http.core.ConvertType
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.http.core.Watcher
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

/**
 * 网络请求框架实现类
 */
class NetManager private constructor() : Machine {

    companion object {
        /**
         * Built on first access only; the SYNCHRONIZED mode makes concurrent first callers all
         * receive the same NetManager.
         */
        val instance: NetManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }

    // 网络框架代理
    private var machine: Machine? = null

    /*
     * 设置网络框架（外部交互）
     */
    fun set(machine: Machine) = this.run {
        this.machine = machine
        this
    }

    override fun init(configuration: Configuration) {
        machine?.init(configuration)
    }

    override fun addInterceptor(interceptor: Interceptor) {
        machine?.addInterceptor(interceptor)
    }

    override fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T {
        // Throws rather than returning null because a non-null T is expected and cannot be
        // produced without a delegate.
        if (null == machine) throw RuntimeException("Machine is null!")
        return machine!!.create(baseUrl, convertType, clazz)
    }

    override fun <T> create(clazz: Class<T>): T {
        if (null == machine) throw RuntimeException("Machine is null!")
        return machine!!.create(clazz)
    }

    override fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>) {
        // The machine is passed as it stands, possibly null. Each call starts a new RetryApi from
        // 0, false, 0.
        RetryApi(machine, launcher, watcher, 0, false, 0).request()
    }

    override fun <T> requestSignRetry(launcher: Launcher<T>, watcher: Watcher<T>) {
        // Starts with the same 0, false, 0 values as request5Retry, but uses SignRetryApi in place
        // of RetryApi.
        SignRetryApi(machine, launcher, watcher, 0, false, 0).request()
    }

    override fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>) {
        machine?.request(launcher, watcher)
    }

    override fun <T> request(call: Call<T>, watcher: Watcher<T>) {
        machine?.request(call, watcher)
    }

    @Throws(IOException::class)
    override fun <T> requestSync(launcher: Launcher<T>): Response<T>? {
        // Null here means either that no delegate is set or that the delegate returned null; the
        // caller cannot tell which.
        return machine?.requestSync(launcher)
    }

    @Throws(IOException::class)
    override fun <T> requestSync(call: Call<T>): Response<T>? {
        return machine?.requestSync(call)
    }

}
