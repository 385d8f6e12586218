/*
 * Posts a single local notification whose title and text come from AppSettings and whose tap opens
 * the launch intent from AppUtils. startNotification stores the context in a static field and then
 * builds the notification from it, so showNotification depends on that call order.
 */
package com.dormetia.base.localpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.dormetia.base.R;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.AppUtils;
import com.dormetia.base.utils.LogUtils;

public class AcevpnLocalPushNotification {

    private static final String NOTIFICATION_CHANNEL = "LOCAL_PUSH";
    public static final int NOTIFICATION_ID = 150;


    /**
     * Holds the last context passed to startNotification until the next call replaces it.
     */
    private static Context mContext;

    public static void startNotification(Context context) {
        mContext = context;
        LogUtils.e("startNotici>>>");
        showNotification();
    }

    private static void showNotification() {


        // The cast requires the launcher drawable to be a BitmapDrawable. Any other drawable type
        // throws ClassCastException here.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_launcher);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        String title = AppSettings.INSTANCE.getNotificationTitle();
        String content = AppSettings.INSTANCE.getNotificationContent();

        // Uses request code 0 with FLAG_IMMUTABLE, the flag that PendingIntents need from Android
        // 12 on.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                AppUtils.getLaunchIntent(true), PendingIntent.FLAG_IMMUTABLE);

        // PRIORITY_MAX applies only below Android 8.0. From 8.0 on, the channel's IMPORTANCE_MIN
        // governs how the notification appears.
        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(mContext, NOTIFICATION_CHANNEL)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(mContext, R.color.ace_00c534))
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(contentIntent)
                .setLargeIcon(bitmap)
                .setAutoCancel(true);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists keeps its current importance, so repeated calls
        // leave the user's settings as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    "Notification", NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }
        // Because the ID is fixed at 150, each call replaces the previous notification instead of
        // stacking a new one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
