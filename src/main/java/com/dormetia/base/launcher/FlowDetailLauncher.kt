/*
 * Fetches the flow detail list by calling flowDetail with an empty body. The response is parsed
 * into a FlowDetailListModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.FlowDetailListModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取流量明细启动器
 */
class FlowDetailLauncher : Launcher<FlowDetailListModel> {

    override fun onAction(machine: Machine): Call<FlowDetailListModel> {
        val params = JSONObject()
        // An empty JSONObject is still wrapped, so the request carries a body even though it has
        // no parameters.
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).flowDetail(body)
    }
}
