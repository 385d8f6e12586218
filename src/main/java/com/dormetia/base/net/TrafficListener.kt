package com.dormetia.base.net

/** Told the download and upload speed, in bytes per second, once a second while connected. */
interface TrafficListener {
    fun onSpeed(downloadSpeed: Long, downloadSpeedText: String, uploadSpeed: Long, uploadSpeedText: String)
}
