package com.dormetia.proxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dormetia.StartApp;
import com.dormetia.base.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstLaunchReachesTheGuide() {
        List<Activity> shown = StartApp.follow(2, activity -> { });
        assertEquals(AceGuideActivity.class, shown.get(shown.size() - 1).getClass());
    }

    @Test
    public void laterLaunchReachesTheMainScreenWithTheServers() {
        AppSettings.INSTANCE.setFirstLaunch(true);
        List<Activity> shown = StartApp.follow(2, activity -> { });
        Activity main = shown.get(shown.size() - 1);
        assertEquals(AceMainActivity.class, main.getClass());
        // The server card shows the first entry of the API's list, its smart location.
        assertTrue(StartApp.texts(main).containsAll(Arrays.asList("Smart Location", "Fastest free server")));
    }
}
