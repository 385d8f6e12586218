/*
 * Adapts a bound VpnStateService to the Client interface and passes its state back to one
 * StateListener. The constructor registers a key store provider with java.security, then starts an
 * auto-create bind through the application. onServiceConnected stores the service, registers for
 * its state changes and replays any stored connect. Each later state change arrives in
 * stateChanged, which maps it to a single listener callback.
 */
package org.strongswan.android.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.support.SupportApplication;
import com.dormetia.base.Client;
import com.dormetia.base.StateListener;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.settings.AppSettings;
import com.dormetia.base.utils.LogUtils;

import java.security.Security;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

/**
 * Adapts VpnStateService to Client. A connect made before the asynchronous bind completes is
 * made once bound; other calls are ignored until then and again after the service disconnects.
 */
public class IKEV2Client implements Client, ServiceConnection, VpnStateService.VpnStateListener {
    private VpnStateService service;
    private StateListener listener;
    /**
     * Holds server, username and password in that order; it is non-null only while a connect waits
     * for the service.
     */
    private String[] pendingConnect;

    public IKEV2Client() {
        // Calling this again does not add a second copy, because addProvider skips a provider
        // whose name is already installed.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
        bindService(SupportApplication.getApplication());
    }

    private void bindService(Context context) {
        Intent service = new Intent(context, VpnStateService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, and the binder arrives later
        // in onServiceConnected.
        context.bindService(service, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName className,
                                   IBinder binder) {
        // A failed cast or call here is only printed.
        try {
            service = ((VpnStateService.LocalBinder) binder).getService();
            if (service != null) {
                service.registerListener(this);
                if (pendingConnect != null) {
                    // The service is now set, so this forwards the call and clears pendingConnect.
                    connect(pendingConnect[0], pendingConnect[1], pendingConnect[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // With service cleared, connect stores its arguments again and stateChanged returns early
        // until a new bind arrives.
        service = null;
    }

    @Override
    public void connect(CountryServerNodeModel model) {
        // The host comes from the model, and the credentials come from the shared AppSettings.
        connect(model.getHost(), AppSettings.INSTANCE.getNick(), AppSettings.INSTANCE.getPw());
    }

    public void connect(String server, String username, String password) {
        if (service != null) {
            service.connect(server, username, password);
        }
        // For example, connect("h","u","p") while unbound stores {"h","u","p"}, and only the
        // latest such call is kept.
        pendingConnect = service == null ? new String[]{server, username, password} : null;
    }

    @Override
    public void disconnect() {
        // Clearing this first stops a bind that arrives later from reconnecting.
        pendingConnect = null;
        if (service != null) {
            service.disconnect();
        }
    }

    @Override
    public void stopForeground() {
        LogUtils.e(">>>>stopForeground");
        if (service != null) {
            service.stopForegroundNotification();
        }
    }

    @Override
    public void stateChanged() {
        // State changes that arrive before a listener is set are dropped, not queued.
        if (service == null || listener == null) {
            return;
        }
        VpnStateService.State state = service.getState();
        LogUtils.e("ikev2 state=" + state);
        switch (state) {
            case DISCONNECTING:
            case DISABLED: {
                if (listener != null) {
                    listener.onDisconnected();
                }
                break;
            }
            case CONNECTING: {
                if (listener != null) {
                    listener.onConnecting();
                }
                break;
            }
            case ERROR: {
                // This tears down the session and clears any pending connect before the failure is
                // reported.
                disconnect();
                if (listener != null) {
                    listener.onFail();
                }
                break;
            }
            case CONNECTED: {
                if (listener != null) {
                    listener.onConnected();
                }
                break;
            }
            default: {
                // Any state not handled above is reported as a failure.
                if (listener != null) {
                    listener.onFail();
                }
                break;
            }
        }
    }
}
