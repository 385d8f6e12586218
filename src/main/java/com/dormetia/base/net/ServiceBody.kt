package com.dormetia.base.net

import com.alibaba.fastjson.JSONObject
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Wraps a request's parameters as its JSON body.
 */
object ServiceBody {
    private val JSON = MediaType.get("application/json; charset=utf-8")

    fun create(params: JSONObject): RequestBody = RequestBody.create(JSON, params.toJSONString())
}
