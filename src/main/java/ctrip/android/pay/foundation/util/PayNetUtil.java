/*
 * Turns the device's current connection into a short label. getNetWorkDes reads the active network
 * from the connectivity service and maps Wi-Fi and Ethernet directly. For any of the five mobile
 * types it defers to getMobileNetWorkTypeDes, which groups the telephony network type into a
 * generation. Both methods return an empty string for a null context, and each first forwards to
 * the object ASMUtils returns for its index, when there is one.
 */
package ctrip.android.pay.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.miderel.patchdispatcher.ASMUtils;

public class PayNetUtil {

    /**
     * Describes the active network: "wifi", "ETHERNET", the mobile generation, "unknow", or "" if none.
     */
    public static String getNetWorkDes(Context context) {
        // When ASMUtils returns an interface for index 1, the result of its accessFunc replaces
        // the whole lookup below.
        if (ASMUtils.getInterface("aaaf8de6da387c7e80b76cf632b33538", 1) != null) {
            return (String) ASMUtils.getInterface("aaaf8de6da387c7e80b76cf632b33538", 1).accessFunc(1, new Object[]{context}, null);
        }
        // Starts empty, so a null context, no active network or an unavailable one all come back
        // as "".
        String netDes = "";
        if (context != null) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // All five mobile types share one branch, so TYPE_MOBILE_HIPRI on an HSPA
                // connection yields "3G", just like TYPE_MOBILE.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                        netDes = getMobileNetWorkTypeDes(context);
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netDes = "wifi";
                        break;
                    case ConnectivityManager.TYPE_ETHERNET:
                        netDes = "ETHERNET";
                        break;
                    // Any other connection type, such as Bluetooth or VPN, is labelled "unknow".
                    default:
                        netDes = "unknow";
                        break;
                }
            }
        }
        return netDes;
    }

    /**
     * Maps the telephony network type to "2G", "3G", "4G" or "unknow".
     */
    public static String getMobileNetWorkTypeDes(Context context) {
        if (ASMUtils.getInterface("aaaf8de6da387c7e80b76cf632b33538", 2) != null) {
            return (String) ASMUtils.getInterface("aaaf8de6da387c7e80b76cf632b33538", 2).accessFunc(2, new Object[]{context}, null);
        }
        String mobileNetWorkTypeDes = "";
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Types not listed here, including newer ones such as NR, fall to the default and give
            // "unknow", the same as NETWORK_TYPE_UNKNOWN.
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    mobileNetWorkTypeDes = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    mobileNetWorkTypeDes = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    mobileNetWorkTypeDes = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    mobileNetWorkTypeDes = "unknow";
                    break;
            }
        }
        return mobileNetWorkTypeDes;
    }
}
