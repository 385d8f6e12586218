// Stand-in for the OpenVPN engine's VpnService (a device-level tunnel can't run here, so none is
// made): started with the extra "host" it reports connecting, then connected, to that host;
// "de.blinkt.openvpn.DISCONNECT_VPN" and getManagement().stopVPN report not connected;
// "de.blinkt.openvpn.STOP_NOTIFICATION" drops the foreground notification.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

public class OpenVPNService extends VpnService {
    // The running connection, null when none is up.
    private static OpenVPNService management;

    public static OpenVPNService getManagement() {
        return management;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("de.blinkt.openvpn.DISCONNECT_VPN".equals(action)) {
            if (management != null) {
                management.stopVPN(false);
            }
        } else if ("de.blinkt.openvpn.STOP_NOTIFICATION".equals(action)) {
            stopForeground(true);
        } else if (intent != null && intent.hasExtra("host")) {
            String host = intent.getStringExtra("host");
            management = this;
            VpnStatus.updateState("CONNECTING", "connecting to " + host, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
            VpnStatus.updateState("CONNECTED", "connected to " + host, ConnectionStatus.LEVEL_CONNECTED);
        }
        return START_NOT_STICKY;
    }

    public boolean stopVPN(boolean replaceConnection) {
        management = null;
        VpnStatus.updateState("NOPROCESS", "disconnected", ConnectionStatus.LEVEL_NOTCONNECTED);
        return true;
    }
}
