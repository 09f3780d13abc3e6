package com.zalnodex.cutcut.piccutout.jd12.common.network;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkChecker {

    /**
     * True when a network interface other than loopback is up. It only looks at the interfaces and
     * contacts no address.
     */
    public static boolean isOnline() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces gives null when the machine has no interfaces, which counts as
            // offline.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception e) {
            // A SocketException or any other failure also reads as offline.
            e.printStackTrace();
        }
        return false;
    }
}
