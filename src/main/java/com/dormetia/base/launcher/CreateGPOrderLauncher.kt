/*
 * Builds the createApiGPOrder request, whose only parameter is a pay_type written into the code.
 * The Call is returned unsent.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.CreateOrderModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 创建交易订单
 */
class CreateGPOrderLauncher : Launcher<CreateOrderModel> {

    override fun onAction(machine: Machine): Call<CreateOrderModel> {
        val params = JSONObject()
        // The value is fixed here, so every order created through this launcher carries the same
        // pay_type.
        params["pay_type"] = 1
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).createApiGPOrder(body)
    }
}
