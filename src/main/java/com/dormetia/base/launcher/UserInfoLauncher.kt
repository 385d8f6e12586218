/*
 * Fetches the current user's info: an empty JSON body is wrapped by ServiceBody.create and sent
 * through HomeService.getUserInfo, returning a Call for UserModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.UserModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

class UserInfoLauncher() : Launcher<UserModel> {
    override fun onAction(machine: Machine): Call<UserModel> {
        val body = JSONObject()

        return machine.create(HomeService::class.java).getUserInfo(ServiceBody.create(body))
    }
}
