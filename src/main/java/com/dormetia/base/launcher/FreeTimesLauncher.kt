/*
 * Asks getFreeTimes for the usage count of one protocol, identified by the id passed to the
 * constructor.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.FreeTimesModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取当前协议使用的次数
 */
class FreeTimesLauncher(val id: Int?) : Launcher<FreeTimesModel> {

    override fun onAction(machine: Machine): Call<FreeTimesModel> {
        val params = JSONObject()
        // The id is renamed on the wire to protocol_id; a null id is still sent as a null value.
        params["protocol_id"] = id
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).getFreeTimes(body)
    }
}
