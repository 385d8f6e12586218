/*
 * Builds the request for getAddressInfo on a HomeService proxy from the given machine. The body is
 * an empty JSON object wrapped by ServiceBody.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.Address
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取地址信息启动器
 */
class AddressLauncher : Launcher<Address> {

    override fun onAction(machine: Machine): Call<Address> {
        val params = JSONObject()
        val body = ServiceBody.create(params)       //参数的封装
        // Retrofit only builds the Call here; nothing is sent until whoever receives it executes
        // or enqueues it.
        return machine.create(HomeService::class.java).getAddressInfo(body)
    }
}
