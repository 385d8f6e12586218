/*
 * Tests that Utils.startSelectOther notices a game in the foreground through usage events, records
 * its type and package, raises the floating-window flag in ViewModelMain and queues one report.
 * The test grants the usage-stats app-op and overlay permission, installs a package in the game
 * category and adds a foreground event for it. It then brings this app to the front and the game
 * back the same day, expecting the flag to stay down and still only one report.
 */
package com.dormetia.proxy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.settings.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void gameInFrontShowsTheFloatingWindowOnceADayAndReportsIt() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVHelper.Companion.getInstance().init(app);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is granted for this process's uid and this app's package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        PackageInfo game = new PackageInfo();
        game.packageName = "org.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        // The game category is what the recorded type "game" is checked against.
        game.applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        UsageStatsManager usageStats = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Each event is stamped in the past, 1000, 500 and then 100 ms before now, so every new
        // event is later than the one before.
        shadowOf(usageStats).addEvent(game.packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.INSTANCE.startSelectOther(activity);
        // Runs the work startSelectOther posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("game", AppSettings.INSTANCE.getOtherapptype());
        assertEquals(game.packageName, AppSettings.INSTANCE.getOtherapppackagename());
        assertTrue(ViewModelMain.INSTANCE.isShowSuspendWindow().getValue());
        assertEquals(1, shows());

        // This app, then the game again the same day: the window stays hidden and nothing is reported.
        shadowOf(usageStats).addEvent(app.getPackageName(), System.currentTimeMillis() - 500, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Each new event is followed by 2 s of simulated time before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ViewModelMain.INSTANCE.isShowSuspendWindow().getValue());
        shadowOf(usageStats).addEvent(game.packageName, System.currentTimeMillis() - 100, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ViewModelMain.INSTANCE.isShowSuspendWindow().getValue());
        assertEquals(1, shows());
    }

    /** The queued reports of a window shown over another app. */
    private static long shows() {
        // Counts queued events whose action is the other-app window report and whose op_status
        // names the game's package.
        return AppSettings.INSTANCE.getDataList().stream()
                .filter(event -> "show_toast_on_otherapp".equals(event.getAction())
                        && event.getOp_status().contains("org.example.game"))
                .count();
    }
}
