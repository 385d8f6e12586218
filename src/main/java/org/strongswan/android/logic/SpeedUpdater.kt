package org.strongswan.android.logic

import com.dormetia.base.VPNManager

/** Reports traffic speed to the listener once a second while the VPN is active. */
class SpeedUpdater(private val traffic: Traffic) : Runnable {
    override fun run() {
        if (VPNManager.isVPNActive()) {
            val trafficListener = TrafficManagerike.listener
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
            TrafficManagerike.handler.postDelayed(this, 1000)
        }
    }
}
