package com.dormetia.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dormetia.base.analytics.ApiReportHelper;
import com.dormetia.base.localpush.AcevpnLocalPushNotification;

/**
 * Receives the "notification" alarm that NotificationAlarm sets: posts the local push and marks it
 * shown, which the main screen reports on its next resume.
 */
public class DisconnectRecevier extends BroadcastReceiver {
    private static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NOTIFICATION.equals(intent.getAction())) {
            AcevpnLocalPushNotification.startNotification(context);
            ApiReportHelper.get().pushShow();
        }
    }
}
