// Stand-in for the OpenVPN engine's SecureRandom fixes for old Android releases: nothing to fix here.
package de.blinkt.openvpn.core;

public class PRNGFixes {
    public static void apply() {
    }
}
