/*
 * Fetches the navigation node list for an ad type and an origin. The list is returned as a Call of
 * NavigationItemDataModel items, unsent.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.NavigationItemDataModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class NavigationNodeListLauncher(
    val adType: String?,
    val origin: String?
) :
    Launcher<List<NavigationItemDataModel>> {
    override fun onAction(machine: Machine): Call<List<NavigationItemDataModel>> {
        val params = JSONObject()
        // adType is sent under the key ad_type; origin keeps its own name as the key.
        params["ad_type"] = adType
        params["origin"] = origin
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).getNavNodeList(body)
    }
}
