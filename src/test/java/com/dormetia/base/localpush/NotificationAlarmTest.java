package com.dormetia.base.localpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.settings.MMKVHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmTest {
    @Test
    public void firedAlarmPostsTheLocalPushWithTheStoredTexts() {
        Application app = RuntimeEnvironment.getApplication();
        MMKVHelper.Companion.getInstance().init(app);
        AppSettings.INSTANCE.setNotificationTitle("Title from settings");
        AppSettings.INSTANCE.setNotificationContent("Content from settings");
        AppSettings.INSTANCE.setPushshow("");

        NotificationAlarm.setAlarm(app, 7, System.currentTimeMillis() + 60_000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(AcevpnLocalPushNotification.NOTIFICATION_ID);
        assertEquals("Title from settings", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Content from settings", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("show_local_push", AppSettings.INSTANCE.getPushshow());
    }
}
