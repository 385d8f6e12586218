/*
 * Marks a server node through favoriteServerNode, sending only the node id. The empty BlankModel
 * type shows that no response data is read.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class FavoriteServerNodeLauncher(
    val app_node_id: Int?
) :
    Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val params = JSONObject()
        // A null id is still put into the body, under the key app_node_id.
        params["app_node_id"] = app_node_id
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).favoriteServerNode(body)
    }
}
