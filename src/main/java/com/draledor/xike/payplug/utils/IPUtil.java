package com.draledor.xike.payplug.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import java.net.Inet4Address;

/**
 * Device IPv4 address, sent as clientIp when a CPCN payment is started.
 */
public class IPUtil {

    /**
     * The first IPv4 address of a connected network, e.g. "192.168.1.23"; "" when no connected
     * network has one.
     */
    public static String getIpAddressV4(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkInfo info = cm.getNetworkInfo(network);
            LinkProperties properties = cm.getLinkProperties(network);
            if (info == null || !info.isConnected() || properties == null) {
                continue;
            }
            for (LinkAddress linkAddress : properties.getLinkAddresses()) {
                if (linkAddress.getAddress() instanceof Inet4Address) {
                    return linkAddress.getAddress().getHostAddress();
                }
            }
        }
        return "";
    }
}
