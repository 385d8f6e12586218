/*
 * Requests token information from getTokenInfo. Identification fields are added only when an adid
 * is supplied, so the same launcher can send either an empty or a filled body.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.LoginModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取Token信息启动器
 */
class HomeLauncher(private val adid: String?, private val appsflyeruid: String?) : Launcher<LoginModel> {

    override fun onAction(machine: Machine): Call<LoginModel> {
        val params = JSONObject()
        // With a null adid the body stays empty and appsflyeruid is dropped as well; with a
        // non-null adid, appsflyer_uid is added even if it is null.
        adid?.let {
            params["open_user_id"] = adid
            params["open_oauth_plt"] = 2
            params["appsflyer_uid"] = appsflyeruid
        }
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).getTokenInfo(body)
    }
}
