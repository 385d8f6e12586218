// Stand-in for strongSwan's VpnStateService (a device-level tunnel can't run here, so none is
// made): bound through LocalBinder; connect(server, user, password) moves the state to CONNECTING,
// then CONNECTED, and disconnect() to DISABLED, telling each registered listener of every change.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService extends Service {
    private final List<VpnStateListener> listeners = new CopyOnWriteArrayList<>();
    private final IBinder binder = new LocalBinder();
    private State state = State.DISABLED;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public State getState() {
        return state;
    }

    public void connect(String server, String user, String password) {
        setState(State.CONNECTING);
        setState(State.CONNECTED);
    }

    public void disconnect() {
        setState(State.DISABLED);
    }

    public void stopForegroundNotification() {
        stopForeground(true);
    }

    private void setState(State state) {
        this.state = state;
        for (VpnStateListener listener : listeners) {
            listener.stateChanged();
        }
    }
}
