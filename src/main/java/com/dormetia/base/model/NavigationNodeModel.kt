package com.dormetia.base.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The server node a navigation site connects through, stored as JSON by NavigationNodeConverter.
 */
data class NavigationNodeModel(
    @SerializedName("app_node_id")
    var appNodeId: Int = 0,
    @SerializedName("country_code")
    var countryCode: String = "",
    var title: String = "",
    @SerializedName("user_number")
    var userNumber: String = ""
) : Serializable
