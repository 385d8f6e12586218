/*
 * Puts three order identifiers into a JSON body, wraps it with ServiceBody, and returns the
 * cancelOrder Call from a HomeService proxy without running it.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class CancelOrderLauncher(val order_id: String?, val sku: String?, val pay_order_id: String?) :
    Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val params = JSONObject()
        // Null arguments are stored as null values under their keys rather than skipped.
        params["order_id"] = order_id
        params["sku"] = sku
        params["pay_order_id"] = pay_order_id
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).cancelOrder(body)
    }
}
