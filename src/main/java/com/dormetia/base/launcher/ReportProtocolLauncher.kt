/*
 * Reports a protocol by its id: a JSON body with one field is wrapped by ServiceBody.create and
 * sent through HomeService.reportProtocolData, returning a Call for OperationModelData.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.OperationModelData
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class ReportProtocolLauncher(val id: Int?) : Launcher<OperationModelData> {
    override fun onAction(machine: Machine): Call<OperationModelData> {
        val body = JSONObject()
        // id is nullable and is stored under protocol_id exactly as given.
        body["protocol_id"] = id
        return machine.create(HomeService::class.java).reportProtocolData(ServiceBody.create(body))
    }
}
