/*
 * Follows cold starts of the app through StartApp.follow against a local ApiServer and checks
 * which screen each launch ends on. The cases are the guide on a first launch, the main screen on
 * a later one, and the second guide a day after the first VPN success. Further cases cover
 * connect-on-start with consent, the backup address taken from a remote address list, and delivery
 * of queued report events. After each test the VPN is disconnected and started services are run,
 * and only then is the server stopped.
 */
package com.dormetia.proxy.ui;

import static com.dormetia.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dormetia.Await;
import com.dormetia.StartApp;
import com.dormetia.base.VPNManager;
import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.http.AppManager;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.proxy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/**
 * The shadow class from MainScreenTest is applied to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.DeviceTun.class)
public class LaunchTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void stopServer() {
        // Running the started services after disconnect() lets the disconnect take effect before
        // the server goes away.
        VPNManager.INSTANCE.disconnect();
        Await.runStartedServices();
        server.stop();
    }

    @Test
    public void firstLaunchReachesTheGuide() {
        List<Activity> shown = StartApp.follow(2, activity -> { });
        // The last screen shown is the one the launch settles on.
        assertEquals(AceGuideActivity.class, shown.get(shown.size() - 1).getClass());
    }

    @Test
    public void firstLaunchMainScreenShowsTheNewUserTipWhichOpensTheOffer() {
        // The guide fetches the install's first token; its close opens the main screen.
        Activity guide = StartApp.follow(2, activity -> { }).get(1);
        // The guide's token request has to finish before the guide is closed.
        until(() -> !AppSettings.INSTANCE.getAccessToken().isEmpty());
        guide.findViewById(R.id.guide_close).performClick();
        // The main screen is built from the intent the guide's close button started.
        Activity main = Robolectric.buildActivity(AceMainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        View tip = main.findViewById(R.id.ace_newuser_tip);
        until(tip::isShown);
        tip.performClick();
        assertEquals(ActivityNewUserGuideRecharge.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchReachesTheMainScreenWithTheServers() {
        // Setting this flag to true makes the start behave as a later launch, which reaches the
        // main screen instead of the guide.
        AppSettings.INSTANCE.setFirstLaunch(true);
        List<Activity> shown = StartApp.follow(2, activity -> { });
        Activity main = shown.get(shown.size() - 1);
        assertEquals(AceMainActivity.class, main.getClass());
        // The server card shows the first entry of the API's list, its smart location.
        until(() -> StartApp.texts(main).containsAll(Arrays.asList("Smart Location", "Fastest free server")));
    }

    @Test
    public void laterLaunchTakesTheBackupAddressPastABadFirstEntryOfTheRemoteList() {
        AppSettings.INSTANCE.setFirstLaunch(true);
        String address = AppSettings.INSTANCE.getIpaddress();
        // The backup address is cleared, so only the remote list can set it again.
        AppSettings.INSTANCE.setIpaddressbak("");
        // The first entry of the list is a bare string and the second is an object with an "ip"
        // field. The launch has to skip the first and store the second's address as the backup.
        System.setProperty("remoteconfig.ip_list", "[\"" + address + "\",{\"ip\":\"" + address + "\"}]");
        StartApp.follow(2, activity -> { });
        assertEquals(address, AppSettings.INSTANCE.getIpaddressbak());
    }

    @Test
    public void aClosedScreenLeavesTheAppsListOfScreens() {
        ActivityController<AceGuideActivity> guide = Robolectric.buildActivity(AceGuideActivity.class).setup();
        assertTrue(AppManager.Companion.getInstance().getActivityList().contains(guide.get()));
        guide.pause().stop().destroy();
        // Destroying the screen removes it from AppManager's list of screens.
        assertFalse(AppManager.Companion.getInstance().getActivityList().contains(guide.get()));
    }

    @Test
    public void laterLaunchWithConnectOnStartAsksConsentAndConnects() {
        AppSettings.INSTANCE.setFirstLaunch(true);
        StartApp.storeToken("af-auto");
        // The free traffic the earlier visit stored, and "Connect on start" turned on.
        AppSettings.INSTANCE.setUserRemainFlow(500);
        AppSettings.INSTANCE.setAutoVpn(true);
        List<Activity> shown = StartApp.follow(2, activity -> { });
        Activity main = shown.get(shown.size() - 1);
        assertEquals(AceMainActivity.class, main.getClass());
        MainScreenTest.consent(main, 999);
        until(() -> {
            // Started services are run on every poll, so the VPN service started after consent
            // actually runs.
            Await.runStartedServices();
            return VPNManager.INSTANCE.isVPNActive();
        });
        // A connection made on start is recorded with the type "auto_con".
        assertEquals("auto_con", AppSettings.INSTANCE.getUsercontype());
    }

    @Test
    public void eventsQueuedBeforeAColdStartReachTheApiAndLeaveTheQueue() {
        AppSettings.INSTANCE.setFirstLaunch(true);
        StartApp.storeToken("af-report");
        // This queues a switch_protocol event before the cold start. The launch has to send it to
        // the server and remove it from the stored queue.
        ApiReportHelper.get().selectProtocol("IKEv2");
        StartApp.follow(2, activity -> { });
        until(() -> server.reports.stream().anyMatch(event -> event.get("action").getAsString().equals("switch_protocol")));
        assertTrue(AppSettings.INSTANCE.getDataList().stream().noneMatch(event -> event.getAction().equals("switch_protocol")));
    }

    @Test
    public void laterLaunchADayAfterTheFirstVpnSuccessReachesTheSecondGuide() {
        AppSettings.INSTANCE.setFirstLaunch(true);
        // What the main screen records on a first success, a day and an hour ago.
        AppSettings.INSTANCE.setFirstConvpnSuccess(true);
        // 25 * 60 * 60 * 1000 = 90,000,000 ms, which is 25 hours and so more than one day before
        // now.
        AppSettings.INSTANCE.setFirstConvpnSuccessTime(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        List<Activity> shown = StartApp.follow(2, activity -> { });
        assertEquals(AceSecondGuideActivity.class, shown.get(shown.size() - 1).getClass());
    }
}
