/*
 * Builds the sign-out request: the nullable adid and a fixed platform value go into a JSON body,
 * which is sent through HomeService.signOut.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.BlankModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class SignOutLauncher(val adid: String?) : Launcher<BlankModel> {
    override fun onAction(machine: Machine): Call<BlankModel> {
        val body = JSONObject()
        // adid is sent under open_user_id, and open_oauth_plt is always 2 for this call.
        body["open_user_id"] = adid
        body["open_oauth_plt"] = 2
        return machine.create(HomeService::class.java).signOut(ServiceBody.create(body))
    }
}
