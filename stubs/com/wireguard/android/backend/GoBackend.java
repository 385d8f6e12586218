// Stand-in for the WireGuard engine's backend (a device-level tunnel can't run here, so none is
// made): its VpnService, started with action "start" and the node's "address", reports connecting,
// then connected, to the static listener; "stop" reports disconnected; "STOP_NOTIFICATION" drops
// the foreground notification.
package com.wireguard.android.backend;

import android.content.Intent;

import com.dormetia.base.StateListener;

public class GoBackend {
    public static StateListener listener;

    public static class VpnService extends android.net.VpnService {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            String action = intent == null ? null : intent.getAction();
            if ("STOP_NOTIFICATION".equals(action)) {
                stopForeground(true);
            } else if ("start".equals(action) && intent.getStringExtra("address") != null && listener != null) {
                listener.onConnecting();
                listener.onConnected();
            } else if ("stop".equals(action) && listener != null) {
                listener.onDisconnected();
            }
            return START_NOT_STICKY;
        }
    }
}
