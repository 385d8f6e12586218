package com.dormetia.base.net

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper

/**
 * Between start() and stop(), samples the device's received and sent byte counts once a second
 * and tells the listener the bytes of the last second.
 */
object TrafficManager {
    var listener: TrafficListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var lastRx = 0L
    private var lastTx = 0L

    private val sampler = object : Runnable {
        override fun run() {
            val rx = TrafficStats.getTotalRxBytes()
            val tx = TrafficStats.getTotalTxBytes()
            listener?.onSpeed(rx - lastRx, "${rx - lastRx}B/s", tx - lastTx, "${tx - lastTx}B/s")
            lastRx = rx
            lastTx = tx
            handler.postDelayed(this, 1000)
        }
    }

    fun start() {
        handler.removeCallbacks(sampler)
        lastRx = TrafficStats.getTotalRxBytes()
        lastTx = TrafficStats.getTotalTxBytes()
        handler.postDelayed(sampler, 1000)
    }

    fun stop() {
        handler.removeCallbacks(sampler)
    }
}
