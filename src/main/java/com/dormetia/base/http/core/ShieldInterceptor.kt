package com.dormetia.base.http.core

import android.app.Application
import com.dormetia.base.settings.AppSettings
import com.dormetia.base.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every request what the API server checks: the access token when there is one, the
 * device and version fields that AppManager keeps in AppSettings, the language, and a signature:
 * the timestamp and the path, encrypted with the server's RSA public key, which the server opens
 * with its private key.
 */
class ShieldInterceptor(
    private val application: Application,
    private val publicKey: String,
    private val openLog: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = System.currentTimeMillis().toString()
        val sign = RSAUtil.encryptByPublicKey(publicKey, timestamp + request.url().encodedPath()) ?: ""
        val builder = request.newBuilder()
            .header("timestamp", timestamp)
            .header("sign", sign.replace("\n", ""))
            .header("os-name", AppSettings.osName ?: "")
            .header("system-version", AppSettings.systemVersion ?: "")
            .header("brand", AppSettings.brand ?: "")
            .header("device-model", AppSettings.deviceModel ?: "")
            .header("device-gateway", AppSettings.deviceGateway ?: "")
            .header("version-code", AppSettings.versionCode.toString())
            .header("version-name", AppSettings.versionName ?: "")
            .header("language", AppSettings.getCurrentLanguage(application))
        val token = AppSettings.accessToken
        if (!token.isNullOrEmpty()) builder.header("token", token)
        val response = chain.proceed(builder.build())
        if (openLog) LogUtils.d("${request.url()} -> ${response.code()}")
        return response
    }
}
