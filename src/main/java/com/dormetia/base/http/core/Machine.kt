/*
 * Separates building API services from sending their calls. A Launcher form builds its Call
 * through the same machine, and the sync forms return the Response or throw IOException.
 */
package com.dormetia.base.http.core

import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

/**
 * A network engine: builds the API services and sends their calls.
 */
interface Machine {
    /**
     * In OkHttpMachine every other member reads what this sets, so it runs first.
     */
    fun init(configuration: Configuration)

    fun addInterceptor(interceptor: Interceptor)

    fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T

    fun <T> create(clazz: Class<T>): T

    fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>)

    fun <T> requestSignRetry(launcher: Launcher<T>, watcher: Watcher<T>)

    fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>)

    fun <T> request(call: Call<T>, watcher: Watcher<T>)

    @Throws(IOException::class)
    fun <T> requestSync(launcher: Launcher<T>): Response<T>?

    @Throws(IOException::class)
    fun <T> requestSync(call: Call<T>): Response<T>?
}
