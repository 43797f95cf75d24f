/*
 * Reads connection and SIM details from ConnectivityManager and TelephonyManager and turns them
 * into short strings or numbers. getNetType checks for a connected active network and hands its
 * type to updateNetProvider, which puts a carrier label taken from the IMSI in front of a
 * generation label. isNetworkAvailable treats any non-empty result of that chain as online.
 * getNetworkTypeInfo gives a generation label without the carrier, getMCCMNC splits the operator
 * code, and getSwitchedType folds several connection types into one mobile value for both label
 * builders. Each method first offers its arguments to a dispatcher from ASMUtils.getInterface
 * under its own index and returns that result instead when one exists.
 */
package ctrip.android.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

/**
 * 获取网络信息
 */
class NetworkUtil {
    // 获取网络类型
    public static String getNetType(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 1) != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 1).accessFunc(1, new Object[]{
                    context}, null);
        }
        // Stays empty when the manager is missing, when no active network is both connected and
        // available, or when anything throws; a null context throws on getSystemService and also
        // ends with the empty string.
        String netProvider = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return netProvider;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                int netType = networkInfo.getType();
                netProvider = updateNetProvider(context, netType);
            }
        }
        catch (Exception ex) {
            LocationLogUtil.e("获取网络类型失败：" + ex);
        }
        return netProvider;
    }

    private static String updateNetProvider(Context context, int netType) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 2);
        if (dispatcher != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 2).accessFunc(2, new Object[]{
                    context, new Integer(netType)}, null);
        }
        if (context == null) {
            return "";
        }
        // Stays UnKnow when the switched type is neither 0 nor 1, or when a mobile network type
        // matches none of the cases below; the carrier label is still put in front.
        String netProvider = "UnKnow";
        int nettype = NetworkUtil.getSwitchedType(netType);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = 0;
        Object subscriberID = null;
        if (tm != null) {
            // Both reads may need a phone permission; a SecurityException is logged and leaves
            // networkType 0 and subscriberID null, which give the UnKnow label and the 未知 carrier.
            try {
                networkType = tm.getNetworkType();
                subscriberID = tm.getSubscriberId();
            }
            catch (SecurityException e) {
                LocationLogUtil.e(e.toString());
            }
        }
        String anSimName = NetworkUtil.getNetworkProvider((String) subscriberID);
        // The three switches run in turn, but their case sets do not overlap, so at most one
        // assigns; for example networkType 13 matches only the last one and gives 4G.
        if (nettype == 0) {
            // 2G
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7: {
                    netProvider = "2G";
                    break;
                }
                case 11: {
                    netProvider = "2G";
                    break;
                }
            }
            // 3G
            switch (networkType) {
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15: {
                    netProvider = "3G";
                    break;
                }
            }
            //4G
            switch (networkType) {
                case 13: {
                    netProvider = "4G";
                    break;
                }
            }
        } else if (nettype == 1) {
            // WIFI
            netProvider = "WIFI";
        }

        // The carrier label comes first with no separator, so an IMSI starting 46001 on a mobile
        // connection with network type 13 yields the 联通 label followed by 4G.
        netProvider = anSimName + netProvider;
        return netProvider;
    }

    private static String getNetworkProvider(String imsi) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 3) != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 3).accessFunc(3, new Object[]{
                    imsi}, null);
        }
        // The result stays 未知 for a null IMSI or any prefix outside the eight listed; the prefixes
        // are checked as three groups, and the first match wins.
        String result = "未知";
        // 按sim卡的imsi号前缀判断运营商
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                result = "移动";
            }
            else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                result = "联通";
            }
            else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
                result = "电信";
            }
        }
        return result;
    }

    /**
     * 网络是否可用
     *
     * @return 当前网络类型非空时为true
     */
    public static boolean isNetworkAvailable(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 5).accessFunc(5, new Object[]{
                    context}, null)).booleanValue();
        }
        if (context == null)
            return false;

        // Relies on getNetType returning an empty string for every disconnected or failed case, so
        // any non-empty label counts as available.
        String netType = NetworkUtil.getNetType(context);
        if (netType != null && netType.length() != 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取SIM卡的IMSI码
     *
     * @return IMSI
     */
    public static String getIMSI(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 6);
        if (dispatcher != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 6).accessFunc(6, new Object[]{
                    context}, null);
        }
        // Returns empty for a null context but null when the manager is missing or the read is
        // refused, so callers can get two different no-value results.
        if (context == null)
            return "";

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = null;
            if (tm != null) {
                imsi = tm.getSubscriberId();
            }
            return imsi;
        }
        catch (SecurityException se) {
            se.printStackTrace();
            return null;
        }
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkTypeInfo(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 7) != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 7).accessFunc(7, new Object[]{
                    context}, null);
        }
        // Unknown covers a null context, a missing manager and any exception, which the empty
        // catch swallows; None is used only when both managers exist but no connected, available
        // network is active.
        String netType = "Unknown";
        if (context == null)
            return netType;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (cm != null && tm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                    int nSDKType = NetworkUtil.getSwitchedType(networkInfo.getType());
                    if (nSDKType == 1) {
                        netType = "WIFI";
                    } else if (nSDKType == 0) {
                        int dataType = tm.getNetworkType();
                        switch (dataType) {
                            case 1:
                            case 2:
                            case 4:
                            case 7: {
                                netType = "2G";
                                break;
                            }
                            case 11: {
                                netType = "2G";
                                break;
                            }
                        }
                        switch (dataType) {
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15: {
                                netType = "3G";
                                break;
                            }
                        }
                        switch (dataType) {
                            case 13: {
                                netType = "4G";
                                break;
                            }
                        }
                        // Network type values of 19 and above are also reported as 4G, a range
                        // that updateNetProvider leaves as UnKnow.
                        if (dataType >= 19) {
                            netType = "4G";
                        }
                    }
                } else {
                    netType = "None";
                }
            }
        }
        catch (Exception e) {
        }
        return netType;
    }

    /**
     * 获取当前网络运营商的MCC和MNC
     *
     * @return left是MCC ,right是MNC
     */
    public static Pair<Integer, Integer> getMCCMNC(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 8) != null) {
            return (Pair) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 8).accessFunc(8, new Object[]{
                    context}, null);
        }
        if (context == null)
            return null;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }

        // The operator string holds the three-digit MCC followed by the MNC; for 46001 this gives
        // MCC 460 and MNC 1, because Integer.valueOf drops the leading zero.
        String mcc_mnc = tm.getNetworkOperator();
        Integer MCC = null;
        Integer MNC = null;
        if (!TextUtils.isEmpty(mcc_mnc)) {
            MCC = Integer.valueOf(mcc_mnc.substring(0, 3));
            MNC = Integer.valueOf(mcc_mnc.substring(3));

            if (MCC != -1 || MNC != -1) {
                return new Pair<Integer, Integer>(MCC, MNC);
            }
        }
        // An empty or missing operator string gives null rather than a pair.
        return null;
    }

    /**
     * 将android网络类型转换成SDK使用的网络类型
     *
     * @param sysConnectType
     * @return SDK使用的网络类型
     */
    private static int getSwitchedType(int sysConnectType) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 4) != null) {
            // The result is cast to Integer and unboxed to int, so the dispatcher must return an
            // Integer here.
            return (Integer) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 4).accessFunc(4, new Object[]{
                    new Integer(sysConnectType)}, null);
        }
        // Types 0, 2, 3, 4 and 5 all become 0, the mobile value both label builders test for.
        // Every other type, including 1, which they read as WIFI, is returned unchanged, so
        // getSwitchedType(4) is 0 and getSwitchedType(1) is 1.
        switch (sysConnectType) {
            case 0:
            case 4:
            case 2:
            case 3:
            case 5:
                return 0; // MOBILE
        }
        return sysConnectType;
    }
}
