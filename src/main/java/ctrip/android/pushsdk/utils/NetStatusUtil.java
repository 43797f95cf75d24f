/*
 * Answers two connectivity questions through the system ConnectivityManager: is a Wi-Fi network
 * connected, and is the active network usable. Both static methods first offer the call to an
 * ASMUtils dispatcher and return its result when one is present. Otherwise a null context gives
 * false.
 */
package ctrip.android.pushsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 网络状态判断
 */
public class NetStatusUtil {

    public static boolean isWifiAvailable(Context context) {
        // When ASMUtils returns a dispatcher for index 1, its boolean result replaces the whole
        // body below. The lookup runs twice: once to test for a dispatcher and once to call it.
        if (ASMUtils.getInterface("690079437cae95b811687a1491afe434", 1) != null) {
            return (boolean)ASMUtils.getInterface("690079437cae95b811687a1491afe434", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (null == context) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 23 (M) the per-type lookup is used. From M on, every network is listed, and
        // the first one of type Wi-Fi that is both available and connected returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            }
        } else {
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks != null)
                for (int i = 0; i < networks.length; i++) {
                    // An exception for one network is swallowed so the loop moves on to the rest.
                    // If no network matches, the method falls through to false.
                    try {
                        NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                        if (info != null) {
                            if (info.getType() == ConnectivityManager.TYPE_WIFI && info.isAvailable() && info.isConnected()) {
                                return true;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (ASMUtils.getInterface("690079437cae95b811687a1491afe434", 2) != null) {
            return (boolean)ASMUtils.getInterface("690079437cae95b811687a1491afe434", 2).accessFunc(2, new Object[]{context}, null);
        }
         if (null == context) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Unlike the Wi-Fi check, a network that is still connecting counts as available. With no
        // active network, getActiveNetworkInfo gives null and the result is false.
        if (info != null && info.isAvailable() && info.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
