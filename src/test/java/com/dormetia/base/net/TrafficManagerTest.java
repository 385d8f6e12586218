/*
 * Checks that TrafficManager reports each second's download and upload byte counts to its
 * listener, and that it stops reporting after stop(). The byte totals come from Robolectric's
 * ShadowTrafficStats, and time is advanced by idling the main looper.
 */
package com.dormetia.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrafficManagerTest {
    @Test
    public void speedsOfEachSecondReachTheListenerUntilStopped() {
        List<String> samples = new ArrayList<>();
        TrafficManager.INSTANCE.setListener((down, downText, up, upText) -> samples.add(down + "/" + up));
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        TrafficManager.INSTANCE.start();
        ShadowTrafficStats.setTotalRxBytes(4000);
        ShadowTrafficStats.setTotalTxBytes(700);
        // The totals read at start() are the baseline, so the first one-second tick reports 4000 -
        // 1000 = 3000 down and 700 - 500 = 200 up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowTrafficStats.setTotalRxBytes(4500);
        // Only the received total moves here: 4500 - 4000 = 500 down and 0 up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TrafficManager.INSTANCE.stop();
        // Three more idle seconds after stop() must add no samples, so the list still holds
        // exactly two entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TrafficManager.INSTANCE.setListener(null);
        assertEquals(List.of("3000/200", "500/0"), samples);
    }
}
