/*
 * Packs four remote connection values into a ServiceBody and returns the disConnect Call from a
 * HomeService proxy. The port is taken and sent as a String, not a number.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class DisconnectVPNLauncher(
    val nickname: String?,
    val host: String?,
    val port: String?,
    val password: String?
) :
    Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val params = JSONObject()
        // The wire keys differ from the constructor names: nickname becomes remote_account, and
        // host, port and password become remote_host, remote_port and remote_password.
        params["remote_account"] = nickname
        params["remote_host"] = host
        params["remote_port"] = port
        params["remote_password"] = password
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).disConnect(body)
    }
}
