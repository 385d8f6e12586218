/*
 * Drives a WireGuard backend service through intents. Connect, disconnect and notification removal
 * each build an intent for the same service class on the application context, differing only in
 * their action and, for connect, the host extra. State callbacks never pass through this class:
 * setStateListener writes into a static field of GoBackend, so the listener is shared by every
 * instance and replaced on each call.
 */
package com.wireguard;

import android.app.Application;
import android.content.Intent;

import com.android.support.SupportApplication;
import com.dormetia.base.Client;
import com.dormetia.base.StateListener;
import com.dormetia.base.model.CountryServerNodeModel;
import com.dormetia.base.utils.LogUtils;
import com.wireguard.android.backend.GoBackend;

public class WGClient implements Client {
    private StateListener listener;

    @Override
    public void connect(CountryServerNodeModel model) {
        LogUtils.e("WGClient===connect===" + model.getChannelType() + "===" + model.getTitle() + "===" + model.getHost());
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, GoBackend.VpnService.class);
        intent.setAction("start");
        // The node's host is the only data the start request carries; no other field of the chosen
        // node reaches the service.
        intent.putExtra("address", model.getHost());
        application.startService(intent);
    }

    @Override
    public void disconnect() {
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, GoBackend.VpnService.class);
        intent.setAction("stop");
        application.startService(intent);
    }

    @Override
    public void stopForeground() {
        LogUtils.e(">>>>stopForeground");
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, GoBackend.VpnService.class);
        intent.setAction("STOP_NOTIFICATION");
        application.startService(intent);
    }

    @Override
    public void setStateListener(StateListener listener) {
        GoBackend.listener = listener;
    }
}
