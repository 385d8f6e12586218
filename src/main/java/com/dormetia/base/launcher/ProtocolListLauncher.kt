/*
 * Asks for the protocol list with an empty JSON body, wrapped by ServiceBody.create. The body goes
 * through HomeService.protocolList, and the Call for a list of ProtocolNameModel is returned
 * unrun.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.ProtocolNameModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class ProtocolListLauncher : Launcher<List<ProtocolNameModel>> {
    override fun onAction(machine: Machine): Call<List<ProtocolNameModel>> {
        val body = JSONObject()
        return machine.create(HomeService::class.java).protocolList(ServiceBody.create(body))
    }
}
