// Stand-in for the OpenVPN engine's status hub: keeps the state listeners and tells each of them
// every state that OpenVPNService reports.
package de.blinkt.openvpn.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    public static void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    static void updateState(String state, String logmessage, ConnectionStatus level) {
        for (StateListener listener : stateListeners) {
            listener.updateState(state, logmessage, 0, level);
        }
    }
}
