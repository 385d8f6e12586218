// Stand-in for the strongSwan engine's tunnel traffic meter (a device-level tunnel can't run here):
// no bytes pass through a tunnel that isn't there, so speeds are 0 and totals "0".
package org.strongswan.android.logic

class Traffic {
    val totalRx = "0"
    val totalTx = "0"

    fun getRxSpeed(seconds: Int) = 0L

    fun getTxSpeed(seconds: Int) = 0L
}
