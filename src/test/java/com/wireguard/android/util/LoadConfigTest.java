package com.wireguard.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Set;

import apiserver.NodeConfigHandler;

@RunWith(RobolectricTestRunner.class)
public class LoadConfigTest {
    @Test
    public void refreshConfigIsFetchedFromTheNodeAndDecrypted() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("wireguard_config", "[Interface]\nAddress = 10.8.0.2/32\n[Peer]\nEndpoint = 127.0.0.1:51820\n");
        HttpServer node = HttpServer.create(new InetSocketAddress("127.0.0.1", 31801), 0);
        node.createContext("/config", new NodeConfigHandler(data));
        node.start();
        try {
            assertEquals(data.get("wireguard_config").getAsString(),
                    LoadConfig.loadRefreshConfig(RuntimeEnvironment.getApplication(), "127.0.0.1"));
        } finally {
            node.stop(0);
        }
    }

    @Test
    public void appAndTorrentClientsStayOutOfTheTunnel() {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> apps = LoadConfig.getDisallowApps(app);
        assertTrue(apps.contains(app.getPackageName()));
        assertTrue(apps.contains("com.utorrent.client"));
    }
}
