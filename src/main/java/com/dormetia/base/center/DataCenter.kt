/*
 * Pings a list of server nodes at the same time and blocks until each one has been pinged.
 * pingServers starts up to six non-daemon threads that take indices from a synchronized counter,
 * so each server goes to exactly one thread. Each finished ping counts down a latch sized to the
 * list, and the caller waits on that latch. pingServer stores the measured time on the node and
 * also copies it to AppSettings.ping, so that setting holds whichever ping finished last.
 */
package com.dormetia.base.center

import com.dormetia.base.model.CountryServerNodeModel
import com.dormetia.base.settings.AppSettings
import com.dormetia.base.utils.LogUtils
import com.dormetia.base.utils.Ping
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlin.math.min

object DataCenter {

    const val TAG = "DataCenter"

    @Throws(InterruptedException::class)
    fun pingServers(servers: List<CountryServerNodeModel>) {
        // Starts at -1 so that the first takeIndex call returns 0.
        var index = -1;

        // Shared by all ping threads; hands out the next server index
        @Synchronized
        fun takeIndex(): Int {
            return ++index;
        }

        // For 3 servers only 3 threads start, and for an empty list none start, so the zero-count
        // latch returns at once.
        val threadCount: Int = min(servers.size, 6);
        val count = servers.size;
        val latchCount: CountDownLatch = CountDownLatch(count)
        for (i in 1..threadCount) {
            thread(isDaemon = false, name = "ping-${i}") {
                while (true) {
                    val currentIndex = takeIndex();
                    // An index past the end means every server has been claimed, so this thread
                    // ends.
                    if (currentIndex >= count) {
                        break;
                    }
                    val server = servers.get(currentIndex);
                    pingServer(server);
                    latchCount.countDown();
                    LogUtils.d(TAG + "====count down latch count->" + latchCount.count)
                }
            }
        }
        // Blocks the calling thread until every server has counted down, and throws
        // InterruptedException if it is interrupted.
        latchCount.await();
        LogUtils.d(TAG + "====ping server over~ ");
    }

    fun pingServer(s: CountryServerNodeModel) {
        s.timeOut = Ping.ping(s.host).toInt();
        AppSettings.ping = "" + s.timeOut;
        LogUtils.d(
            TAG + "====ping server=country==" + s.title + " host==" + s.host + " time=" + s.timeOut + " ms thread=" + Thread.currentThread()
        )
    }

}
