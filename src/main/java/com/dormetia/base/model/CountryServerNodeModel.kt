/*
 * Holds one server node entry parsed with Gson: snake_case JSON keys map onto camelCase properties
 * through @SerializedName, and the other properties match keys by their own names.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable and mutable, but only the four id and type fields have defaults, so
 * Kotlin callers must pass the rest explicitly, even as null.
 */
data class CountryServerNodeModel(
    @SerializedName("web_id")
    var webId: Int? = null,
    @SerializedName("app_node_id")
    var appNodeId: Int? = null,
    @SerializedName("country_code")
    var countryCode: String?,
    var title: String?,
    var subtitle: String?,
    var favorite: Boolean?,
    @SerializedName("smart_type")
    var smartType: Int? = null,
    @SerializedName("list_type")
    var listType: Int? = null,
    var groupname: String?,
    var groupShow: Boolean?,
    var channelType: Int?,
    var port: String?,
    var host: String?,
    var timeOut: Int?

) : Serializable
