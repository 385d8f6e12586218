/*
 * Schedules a wake-up broadcast with the "notification" action to DisconnectRecevier at a
 * wall-clock time, picking the most exact alarm API the device supports.
 */
package com.dormetia.base.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dormetia.base.utils.DisconnectRecevier;

/**
 * 定时广播
 */
public class NotificationAlarm {
    private static final String NOTIFICATION = "notification";

    public static void setAlarm(Context context, int flag, long triggerAtMillis) {
        Intent intent = new Intent(context, DisconnectRecevier.class);
        intent.setAction(NOTIFICATION);

        // flag is the request code, so alarms with different flags coexist. Reusing a flag
        // replaces the earlier alarm with the new time and intent.
        PendingIntent pintent = PendingIntent.getBroadcast(context, flag, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        try {
            // setExactAndAllowWhileIdle still fires in Doze. Any exception, such as a
            // SecurityException where exact alarms are not permitted, is caught and the alarm is
            // not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pintent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAtMillis, pintent), pintent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pintent);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pintent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
