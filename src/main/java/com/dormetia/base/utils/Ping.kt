package com.dormetia.base.utils

import java.net.InetAddress

/**
 * Round-trip time to a host in ms, or TIMEOUT when it does not answer in time.
 */
object Ping {
    private const val TIMEOUT = 3000

    fun ping(host: String?): Long {
        return try {
            val start = System.currentTimeMillis()
            if (InetAddress.getByName(host).isReachable(TIMEOUT)) System.currentTimeMillis() - start else TIMEOUT.toLong()
        } catch (e: Exception) {
            TIMEOUT.toLong()
        }
    }
}
