// Stand-in for the WireGuard engine's backend (a device-level tunnel can't run here, so none is
// made): its VpnService, started with action "start" and the node's "address", reports connecting
// to the static listener, fetches the tunnel's config from the node through LoadConfig, then
// reports connected, or disconnected when the node answers none; "stop" reports disconnected;
// "STOP_NOTIFICATION" drops the foreground notification.
package com.wireguard.android.backend;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dormetia.base.StateListener;
import com.wireguard.android.util.LoadConfig;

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
                String address = intent.getStringExtra("address");
                Handler main = new Handler(Looper.getMainLooper());
                new Thread(() -> {
                    String config = LoadConfig.loadRefreshConfig(this, address);
                    main.post(() -> {
                        if (config != null) listener.onConnected(); else listener.onDisconnected();
                    });
                }).start();
            } else if ("stop".equals(action) && listener != null) {
                listener.onDisconnected();
            }
            return START_NOT_STICKY;
        }
    }
}
