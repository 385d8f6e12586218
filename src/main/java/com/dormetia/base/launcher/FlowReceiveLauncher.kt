/*
 * Calls flowReceive with an empty body and expects a single FlowDetailModel in return, not the
 * list that FlowDetailLauncher gets.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.FlowDetailModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 领取流量
 */
class FlowReceiveLauncher : Launcher<FlowDetailModel> {

    override fun onAction(machine: Machine): Call<FlowDetailModel> {
        val params = JSONObject()
        val body = ServiceBody.create(params)       //参数的封装
        // The result model is shared with the flow detail entries, so its fields must suit both
        // endpoints.
        return machine.create(HomeService::class.java).flowReceive(body)
    }
}
