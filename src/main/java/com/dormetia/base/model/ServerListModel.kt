package com.dormetia.base.model

import java.io.Serializable

/**
 * The plain server list.
 */
data class ServerListModel(
    val list: List<ServerModel>?
) : Serializable
