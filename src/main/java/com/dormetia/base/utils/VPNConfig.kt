package com.dormetia.base.utils

import com.dormetia.base.settings.MMKVHelper

/**
 * The chosen server node and the time the current connection started, kept across starts.
 */
object VPNConfig {
    private const val STORE = "vpn_config"
    private const val SELECT_SERVER = "select_server"
    private const val START_CONNECTION_TIME = "start_connection_time"

    /**
     * appNodeId of the chosen node; -1 until one is chosen.
     */
    var selectServer: Int
        get() = MMKVHelper.getInstance().get(STORE).getInt(SELECT_SERVER, -1)
        set(selectServer) = MMKVHelper.getInstance().get(STORE).putInt(SELECT_SERVER, selectServer)

    /**
     * Wall-clock ms at which the connection was shown as established; the current time when none
     * is stored (0).
     */
    var startConnectionTime: Long
        get() = MMKVHelper.getInstance().get(STORE).getLong(START_CONNECTION_TIME, 0).takeIf { it > 0 }
            ?: System.currentTimeMillis()
        set(startConnectionTime) = MMKVHelper.getInstance().get(STORE).putLong(START_CONNECTION_TIME, startConnectionTime)

    fun removeStartConnectionTime() = MMKVHelper.getInstance().get(STORE).putLong(START_CONNECTION_TIME, 0)
}
