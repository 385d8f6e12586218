/*
 * Gson-mapped protocol entry: name, numeric id and integer select_status, both Ints defaulting to
 * 0 when absent.
 */
package com.dormetia.base.model

import com.google.gson.annotations.SerializedName

class ProtocolNameModel {
    @SerializedName("protocol_name")
    var protocolName: String? = null

    @SerializedName("protocol_id")
    var protocolId: Int = 0

    @SerializedName("select_status")
    var selectStatus: Int = 0
}
