package com.dormetia.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dormetia.Await;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.settings.MMKVHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class VPNManagerTest {
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MMKVHelper.Companion.getInstance().init(app);
        // The IKEv2 client binds once, to the app it was made in: one made for an earlier test's
        // app is dropped, so that a fresh one binds to this test's.
        Field clients = VPNManager.class.getDeclaredField("clients");
        clients.setAccessible(true);
        Map<?, ?> loaded = (Map<?, ?>) clients.get(null);
        if (!shadowOf(app).getBoundServiceConnections().contains(loaded.get(2))) {
            loaded.remove(2);
        }
        VPNManager.INSTANCE.addConnectListener(new VPNManager.ConnectListener() {
            public void onConnected() { events.add("connected"); }
            public void onConnecting() { events.add("connecting"); }
            public void onDisconnect() { events.add("disconnect"); }
            public void onFailed() { events.add("failed"); }
        });
    }

    @Test
    public void eachChannelConnectsAndDisconnects() throws Exception {
        // The WireGuard engine fetches its config from the node's /config.
        ApiServer nodes = ApiServer.start(0, 31801, "stubs/apiserver/data.json");
        VPNManager.INSTANCE.init();
        Await.runStartedServices();
        for (int channel = 0; channel <= 2; channel++) {
            VPNManager.INSTANCE.connect(node(channel));
            Await.until(() -> {
                Await.runStartedServices();
                return events.size() == 2;
            });
            assertEquals("channel " + channel, Arrays.asList("connecting", "connected"), events);
            events.clear();
            VPNManager.INSTANCE.disconnect();
            Await.runStartedServices();
            assertEquals("channel " + channel, Arrays.asList("disconnect"), events);
            events.clear();
        }
        nodes.stop();
    }

    @Test
    public void ikev2ConnectRightAfterInitIsNotDropped() throws Exception {
        VPNManager.INSTANCE.init();
        VPNManager.INSTANCE.connect(node(2));
        Await.runStartedServices();
        assertEquals(Arrays.asList("connecting", "connected"), events);
    }

    private static CountryServerNodeModel node(int channel) {
        return new CountryServerNodeModel(1, 7, "DE", "Germany", "", false, 0, 0, "", false, channel, "443", "127.0.0.1", 0);
    }
}
