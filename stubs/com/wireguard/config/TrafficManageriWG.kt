// Stand-in for the WireGuard engine's speed hub: the listener its SpeedUpdater reports to and the
// handler it ticks on.
package com.wireguard.config

import android.os.Handler
import android.os.Looper
import com.dormetia.base.net.TrafficListener

object TrafficManageriWG {
    var listener: TrafficListener? = null
    val handler = Handler(Looper.getMainLooper())
}
