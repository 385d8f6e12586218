/*
 * Adapts the OpenVPN service to the app's Client interface. Commands go out as intents to
 * OpenVPNService, and status updates come back through VpnStatus, with which each instance
 * registers itself on construction. Every update is written into AppSettings as a reason string
 * and then mapped on the main thread to one of four callbacks on the stored listener.
 */
package de.blinkt.openvpn;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.support.SupportApplication;
import com.dormetia.base.Client;
import com.dormetia.base.StateListener;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.VpnStatus;

public class OPClient implements Client, VpnStatus.StateListener {
    private StateListener listener;
    private Handler mHandler;

    /**
     * Each constructed instance applies PRNGFixes and adds itself to VpnStatus, so creating
     * several instances registers several listeners that all receive every update.
     */
    public OPClient() {
        PRNGFixes.apply();
        VpnStatus.addStateListener(this);
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(CountryServerNodeModel model) {
        LogUtils.e("OPClient===connect===" + model.getChannelType() + "===" + model.getTitle() + "===" + model.getHost());
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, OpenVPNService.class);
        // Unlike disconnect and stopForeground, this intent sets no action; only the host extra
        // distinguishes it.
        intent.putExtra("host", model.getHost());
        application.startService(intent);
    }

    @Override
    public void disconnect() {
        LogUtils.e("ESA===disconnect");
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
        application.startService(intent);
    }

    @Override
    public void stopForeground() {
        LogUtils.e("ESA===stopForeground");
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.STOP_NOTIFICATION");
        application.startService(intent);
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        LogUtils.d("ESA"+ "openvpn state=" + level + " state:" + state + " logmessage:" + logmessage);
        // The reason string is overwritten on every update, successful ones included, so it holds
        // the most recent state rather than the last failure.
        AppSettings.INSTANCE.setConvpnfailreason("openvpn level:" + level + " state:" + state + " logmessage:" + logmessage);
        // The listener is read when the posted task runs, not when the update arrives, so a
        // listener set in between still receives the update. Levels other than the four handled
        // cases are dropped.
        mHandler.post(() -> {
            switch (level) {
                case LEVEL_CONNECTED:
                    if (null != listener) {
                        listener.onConnected();
                    }
                    break;
                case LEVEL_NOTCONNECTED:
                    if (null != listener) {
                        listener.onDisconnected();
                    }
                    break;
                case LEVEL_CONNECTING_SERVER_REPLIED:
                    if (null != listener) {
                        listener.onConnecting();
                    }
                    break;
                case LEVEL_AUTH_FAILED:
                    if (null != listener) {
                        listener.onFail();
                    }
                    break;
                default:
                    break;
            }

        });


    }
}
