/*
 * Fetches the list of pay products by calling getPayProductList with an empty body. The result is
 * typed as a list of PayProductModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.PayProductModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取产品列表
 */
class PayProductLauncher : Launcher<List<PayProductModel>> {

    override fun onAction(machine: Machine): Call<List<PayProductModel>> {
        val params = JSONObject()
        val body = ServiceBody.create(params)       //参数的封装
        // The service method must declare a List return type matching the launcher's type
        // parameter, or this line will not compile.
        return machine.create(HomeService::class.java).getPayProductList(body)
    }
}
