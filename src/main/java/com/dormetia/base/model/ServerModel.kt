/*
 * Holds one server entry read from JSON by Gson. Annotated properties take their values from the
 * named keys. The class is Serializable, so instances can be written with Java serialization.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Properties without an annotation, such as web_id and groupShow, match JSON keys by their own
 * names. Every property is nullable, and port is held as a string.
 */
data class ServerModel(
    var web_id: Int? = null,
    var id: Int? = null,
    @SerializedName("channel_type")
    var type: Int?,
    var country: String?,
    @SerializedName("country_name")
    val countryName:String?,
    @SerializedName("alisa_name")
    val alisaName:String?,
    @SerializedName("channel_name")
    val channelName:String?,
    var host: String?,
    var password: String?,
    @SerializedName("time_out")
    var timeOut: Int?,
    var enable: Boolean?,
    var groupname: String?,
    var groupShow: Boolean?,
    @SerializedName("server_type")
    var servertype: Int?,
    @SerializedName("server_quick")
    var serverquick: Int?,
    var username: String?,
    var port:String?,
): Serializable
