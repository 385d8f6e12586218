/*
 * Reports an FCM token through updateFcm. The response is typed as BlankModel, so callers learn
 * only whether the request succeeded.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 上报FCM Token启动器
 */
class FcmTokenLauncher(val fcmToken: String?) : Launcher<BlankModel> {

    override fun onAction(machine: Machine): Call<BlankModel> {
        val params = JSONObject()
        // The constructor's fcmToken goes out under the snake_case key fcm_token.
        params["fcm_token"] = fcmToken
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).updateFcm(body)
    }
}
