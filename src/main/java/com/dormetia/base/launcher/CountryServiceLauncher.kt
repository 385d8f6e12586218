/*
 * Requests the country server node list with an empty JSON body. The result is typed as a list of
 * CountryServerNodeModel.
 */
package com.dormetia.base.launcher

import com.alibaba.fastjson.JSONObject
import com.dormetia.base.http.core.Launcher
import com.dormetia.base.http.core.Machine
import com.dormetia.base.model.CountryServerNodeModel
import com.dormetia.base.net.ServiceBody
import com.dormetia.base.service.HomeService
import retrofit2.Call

/**
 * 获取列表
 */
class CountryServiceLauncher : Launcher<List<CountryServerNodeModel>> {

    /**
     * getServiceListCountry must return Call<List<CountryServerNodeModel>> for this to compile,
     * which ties the launcher's type parameter to the service declaration.
     */
    override fun onAction(machine: Machine): Call<List<CountryServerNodeModel>> {
        val params = JSONObject()
        val body = ServiceBody.create(params)       //参数的封装
        return machine.create(HomeService::class.java).getServiceListCountry(body)
    }
}
