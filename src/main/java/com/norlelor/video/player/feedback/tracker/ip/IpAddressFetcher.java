/*
 * Finds a local IPv4 address by walking the network interfaces, and their addresses, in the order
 * the system lists them.
 */
package com.norlelor.video.player.feedback.tracker.ip;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IpAddressFetcher {
    /**
     * The device's first IPv4 address that is not the loopback; null when it has none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // A 4-byte raw address means IPv4; IPv6 and loopback addresses are passed
                    // over.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces ends the search with null.
            e.printStackTrace();
        }
        return null;
    }
}
