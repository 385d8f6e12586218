/*
 * Sends a bare notice through HomeService.wireguardConSuccess, using an empty JSON body wrapped by
 * ServiceBody.create, and returns a Call for BlankModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class WgConSuccessLauncher : Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val body = JSONObject()
        return machine.create(HomeService::class.java).wireguardConSuccess(ServiceBody.create(body))
    }
}
