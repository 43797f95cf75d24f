package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DispatcherContext;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Debug-time switches of the uploader.
 */
public class DebugUtil {

    /**
     * The collector address ("ip:port") set for debugging (IP_LIST_DEBUG, e.g. from a scanned
     * ctrip-ubt:// URL); empty unless the UBT debug mode is on.
     */
    public static String getTCPDebugIP() {
        if (!DispatcherContext.getInstance().contextInitHasComplete()
                || !UBTInitiator.getInstance().getUBTDebugMode()) {
            return "";
        }
        String ips = DispatcherContext.getInstance().getConfigString(Constant.TCP_IP_LIST_DEBUG, "");
        if (TextUtils.isEmpty(ips)) {
            return "";
        }
        return ips.split(",")[0].trim();
    }

    /**
     * True on a Wi-Fi network that gives this device only IPv6 addresses (no IPv4), where the
     * collector must be reached by its IPv6 host.
     */
    public static boolean isCtripIpV6Wifi() {
        Context context = DispatcherContext.getInstance().getContext();
        if (context == null || NetworkUtil.getNetworkType(context) != Constant.NET_TYPE_WIFI) {
            return false;
        }
        boolean hasIpv4 = false;
        boolean hasIpv6 = false;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        hasIpv4 = true;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        hasIpv6 = true;
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent-DebugUtil", e.getMessage(), e);
            return false;
        }
        return hasIpv6 && !hasIpv4;
    }
}
