/*
 * Builds one OkHttpClient from the Configuration given to init, rebuilds it whenever an
 * interceptor is added, and gives it to a new Retrofit for each service that create makes. A
 * Launcher turns a request into a Call by calling back into create. request enqueues that Call and
 * turns every outcome into one Watcher call, while requestSync runs it on the calling thread. init
 * must come first, because every other path reads configuration or client.
 */
package com.dormetia.base.http

import android.os.Handler
import android.os.Looper
import com.dormetia.base.http.core.Configuration
import com.dormetia.base.http.core.ConvertType
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.http.core.Watcher
import com.dormetia.base.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * The Retrofit + OkHttp engine. The server answers `{"code": 0, "msg": .., "data": ..}`: code 0
 * hands data to the watcher, any other code is an error with that code and message. Each call
 * gives its watcher one result, on the main thread. Retrying is left to RetryApi and SignRetryApi,
 * so request5Retry and requestSignRetry send one request.
 */
class OkHttpMachine : Machine {

    private lateinit var configuration: Configuration
    private val interceptors = ArrayList<Interceptor>()
    private lateinit var client: OkHttpClient
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun init(configuration: Configuration) {
        this.configuration = configuration
        buildClient()
    }

    /**
     * Services created before this call keep the client they were built with; only later create
     * calls use the new interceptor.
     */
    override fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
        buildClient()
    }

    private fun buildClient() {
        val builder = OkHttpClient.Builder()
            .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(configuration.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(configuration.writeTimeout, TimeUnit.SECONDS)
        // Interceptors run in the order they were added, and each rebuild applies the whole list
        // again.
        interceptors.forEach { builder.addInterceptor(it) }
        client = builder.build()
    }

    override fun <T> create(baseUrl: String, convertType: ConvertType, clazz: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(EnvelopeFactory)
            .build()
            .create(clazz)
    }

    override fun <T> create(clazz: Class<T>): T = create(configuration.host, configuration.convertType, clazz)

    override fun <T> request5Retry(launcher: Launcher<T>, watcher: Watcher<T>) = request(launcher, watcher)

    override fun <T> requestSignRetry(launcher: Launcher<T>, watcher: Watcher<T>) = request(launcher, watcher)

    override fun <T> request(launcher: Launcher<T>, watcher: Watcher<T>) = request(launcher.onAction(this), watcher)

    override fun <T> request(call: Call<T>, watcher: Watcher<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A 2xx answer has already passed EnvelopeFactory, so its body is the envelope's
                // data; any other HTTP status reports the status code and reason phrase.
                @Suppress("UNCHECKED_CAST")
                if (response.isSuccessful) watcher.onSuccess(response.body() as T)
                else onError(response.code(), response.message())
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A non-zero envelope code thrown by the converter arrives here as ApiException
                // and keeps its code; timeouts, connection errors and unparsable bodies become -1
                // with the exception's text.
                if (t is ApiException) onError(t.code, t.message) else onError(-1, t.toString())
            }

            private fun onError(code: Int, msg: String?) {
                if (configuration.openLog) LogUtils.e("${call.request().url()} failed: $code $msg")
                watcher.onError(code, msg)
            }
        })
    }

    @Throws(IOException::class)
    override fun <T> requestSync(launcher: Launcher<T>): Response<T>? = requestSync(launcher.onAction(this))

    /**
     * Blocks the calling thread, and a non-zero envelope code is thrown from here as ApiException,
     * which is an IOException.
     */
    @Throws(IOException::class)
    override fun <T> requestSync(call: Call<T>): Response<T>? = call.execute()

    /** A non-zero code of the server's answer. */
    private class ApiException(val code: Int, msg: String?) : IOException(msg)

    /** Opens the server's answer and reads its data as the type the service method names. */
    private object EnvelopeFactory : Converter.Factory() {
        private val gson = Gson()

        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any?> { body ->
                val answer = body.use { JsonParser.parseReader(it.charStream()).asJsonObject }
                // For {"code":1003,"msg":"x"} this reads 1003 and throws ApiException(1003, "x");
                // a body without a code field fails here and reaches the watcher as -1.
                val code = answer.get("code").asInt
                if (code != 0) throw ApiException(code, answer.get("msg")?.asString)
                // type is the Call's type argument, for example List<ProtocolNameModel> for
                // protocolList, so data must be a JSON array there.
                gson.fromJson<Any?>(answer.get("data"), type)
            }
    }
}
