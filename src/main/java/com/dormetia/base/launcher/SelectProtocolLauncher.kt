/*
 * Selects a protocol by id: the nullable id is put under protocol_id, wrapped by
 * ServiceBody.create and sent through HomeService.selectProtocol. The returned Call yields a
 * BlankModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class SelectProtocolLauncher(val protocol_id: Int?) : Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val body = JSONObject()
        body["protocol_id"] = protocol_id
        return machine.create(HomeService::class.java).selectProtocol(ServiceBody.create(body))
    }
}
