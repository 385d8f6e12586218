// Stand-in for the strongSwan engine's speed hub: the listener its SpeedUpdater reports to and the
// handler it ticks on.
package org.strongswan.android.logic

import android.os.Handler
import android.os.Looper
import com.dormetia.base.net.TrafficListener

object TrafficManagerike {
    var listener: TrafficListener? = null
    val handler = Handler(Looper.getMainLooper())
}
