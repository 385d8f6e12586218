/*
 * Requests the server list with an empty JSON body wrapped by ServiceBody.create and sent through
 * HomeService.getServiceList, returning a Call typed to ServerListModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.ServerListModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class ServiceLauncher : Launcher<ServerListModel> {
    override fun onAction(machine: Machine): Call<ServerListModel> {
        val body = JSONObject()
        return machine.create(HomeService::class.java).getServiceList(ServiceBody.create(body))
    }
}
