/*
 * Builds an emailRegister request from email, password and adid. The JSON keys match
 * EmailLoginLauncher's exactly, and the response type is the same EmailRegisterModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.EmailRegisterModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 邮箱注册
 */
class EmailRegisterLauncher(val email: String?, val password: String?, private val adid: String?) :
    Launcher<EmailRegisterModel> {

    override fun onAction(machine: Machine): Call<EmailRegisterModel> {
        val params = JSONObject()
        params["email"] = email
        params["password"] = password
        // adid is a private property here, unlike in EmailLoginLauncher, so callers can read email
        // and password back from the launcher but not adid.
        params["open_user_id"] = adid
        params["open_oauth_plt"] = 2
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).emailRegister(body)
    }
}
