/*
 * Sends a server node id, a type and a retry count to connectServerNode. The values are packed
 * into a ServiceBody and the Call is returned unsent for the caller to run.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.OperationModelData
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class ConnectServerNodeLauncher(
    val app_node_id: Int?,
    val smart_type: Int?,
    val retryTimes: Int?
) :
    Launcher<OperationModelData> {
    override fun onAction(machine: Machine): Call<OperationModelData> {
        val params = JSONObject()
        params["app_node_id"] = app_node_id
        params["smart_type"] = smart_type
        // The property retryTimes goes out under the key retry_count; renaming either side changes
        // what the server receives.
        params["retry_count"] = retryTimes
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).connectServerNode(body)
    }
}
