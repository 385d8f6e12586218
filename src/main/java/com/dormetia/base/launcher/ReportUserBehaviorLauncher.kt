/*
 * Sends a batch of user behavior events in one request: the list is placed in a JSON body, wrapped
 * by ServiceBody.create and passed to HomeService.reportUserBehavior.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.model.ReportUserBehaviorEventBody
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class ReportUserBehaviorLauncher(val dataList: List<ReportUserBehaviorEventBody>?) : Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val body = JSONObject()
        // The whole list, which may be null, goes under the single key data.
        body["data"] = dataList
        return machine.create(HomeService::class.java).reportUserBehavior(ServiceBody.create(body))
    }
}
