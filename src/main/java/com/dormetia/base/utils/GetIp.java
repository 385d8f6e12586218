package com.dormetia.base.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's own address on its network.
 */
public class GetIp {

    /**
     * Returns the first IPv4 address of an interface that is up and not loopback, or null.
     */
    public static String getHostIP(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!face.isUp() || face.isLoopback()) continue;
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            LogUtils.e("getHostIP: " + e);
        }
        return null;
    }
}
