package com.wireguard.config

import com.dormetia.base.VPNManager

/** Reports traffic speed to the listener once a second while the VPN is active. */
class SpeedUpdater(private val traffic: Traffic) : Runnable {
    override fun run() {
        if (VPNManager.isVPNActive()) {
            val trafficListener = TrafficManageriWG.listener
            if (trafficListener != null) {
                trafficListener.onSpeed(
                    traffic.getRxSpeed(5),
                    traffic.totalRx,
                    traffic.getTxSpeed(5),
                    traffic.totalTx
                )
            }
            // Reposts even with no listener; once the VPN is inactive nothing reposts, so the loop
            // stops until posted again.
            TrafficManageriWG.handler.postDelayed(this, 1000)
        }
    }
}
