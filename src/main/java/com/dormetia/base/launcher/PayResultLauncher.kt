/*
 * Builds the request that reports a payment result. The five constructor values go into a JSON
 * object under snake_case keys, which is wrapped by ServiceBody.create and passed to
 * HomeService.getPayResult. The resulting Call is returned to the caller to run.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.PayDataModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class PayResultLauncher(val type: String?, val code: Int, val purchase: Any, val orderId: String, val userId: String) : Launcher<PayDataModel> {
    override fun onAction(machine: Machine): Call<PayDataModel> {
        val body = JSONObject()
        body["type"] = type
        body["code"] = code
        // purchase is typed Any, so what gets serialized depends on the runtime object that is
        // passed in.
        body["purchase"] = purchase
        body["order_id"] = orderId
        body["user_id"] = userId

        return machine.create(HomeService::class.java).getPayResult(ServiceBody.create(body))
    }
}
