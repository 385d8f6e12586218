// Stand-in for the OpenVPN engine's connection levels: the ones OPClient tells apart.
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_AUTH_FAILED
}
