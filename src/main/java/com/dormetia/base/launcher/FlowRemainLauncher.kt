/*
 * Requests the user's remaining flow through useRemainFlow with an empty body. The response is
 * parsed into FlowRemainModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.FlowRemainModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取用户的剩余流量
 */
class FlowRemainLauncher : Launcher<FlowRemainModel> {

    override fun onAction(machine: Machine): Call<FlowRemainModel> {
        val params = JSONObject()
        val body = ServiceBody.create(params)       //参数的封装
        // The service method name differs from the launcher's name; look for useRemainFlow in
        // HomeService.
        return machine.create(HomeService::class.java).useRemainFlow(body)
    }
}
