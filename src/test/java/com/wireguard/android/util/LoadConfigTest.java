/*
 * Runs LoadConfig under Robolectric against a local ApiServer: one test fetches the refresh config
 * from the /config listener and compares it with the data file, and the other checks which
 * packages are kept out of the tunnel.
 */
package com.wireguard.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.util.Set;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoadConfigTest {
    @Test
    public void refreshConfigIsFetchedFromTheNodeAndDecrypted() throws Exception {
        // The API stand-in answers a node's /config on port 31801, with its data file's config.
        ApiServer server = ApiServer.start(0, 31801, "stubs/apiserver/data.json");
        try {
            // Reads the same file the server loaded, so the expected text follows the data file.
            JsonObject data = JsonParser.parseReader(new FileReader("stubs/apiserver/data.json")).getAsJsonObject();
            assertEquals(data.get("wireguard_config").getAsString(),
                    LoadConfig.loadRefreshConfig(RuntimeEnvironment.getApplication(), "127.0.0.1"));
        } finally {
            // Stopping in finally frees port 31801 even when the assertion fails.
            server.stop();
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
