/*
 * Sends email, password and adid to emailLogin and returns the Call unrun. The body has the same
 * keys as EmailRegisterLauncher's; only the endpoint differs.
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
 * 邮箱登录
 */
class EmailLoginLauncher(val email: String?, val password: String?, val adid: String?) :
    Launcher<EmailRegisterModel> {

    override fun onAction(machine: Machine): Call<EmailRegisterModel> {
        val params = JSONObject()
        params["email"] = email
        params["password"] = password
        // adid is sent as open_user_id; open_oauth_plt is a fixed number, also written by
        // EmailRegisterLauncher and HomeLauncher.
        params["open_user_id"] = adid
        params["open_oauth_plt"] = 2
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).emailLogin(body)
    }
}
