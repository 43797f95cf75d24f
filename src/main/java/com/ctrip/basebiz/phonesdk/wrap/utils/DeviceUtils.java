/*
 * Static helpers that read device identifiers (IMEI, IMSI, MAC, serial), the IP address, the
 * network class, the process name and OS version, with every public and private method first
 * checking ASMUtils for an interface under a fixed key and its own index and, if one exists,
 * returning that interface's result instead. getDeviceId combines getMAC with the serial or IMEI
 * into a name-based UUID, falling back to a random ClientID kept through CommonUtils shared
 * preferences, and getDeviceInfo builds a semicolon-separated record around it. getMAC picks its
 * lookup by API level, and on 6.0 and later chains three sources: the wlan0 address file via a
 * shell command, the eth0 address file, and the wlan0 NetworkInterface. getNetworkClassByType maps
 * the raw codes from getNetworkType onto the small NETWORK_* scale.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

/**
 * 设备相关的工具类，如获取手机IMEI、IMSI、获取网络类型等.
 */
public class DeviceUtils {

    /**
     * Result values of getNetworkClassByType, a coarse scale separate from the raw type codes
     * below.
     */
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_UNAVAILABLE = 5;

    /**
     * Sentinels that getNetworkType returns for no connection and for wifi; being negative, they
     * are outside the non-negative TelephonyManager network type codes and cannot collide with
     * them in the switch.
     */
    private static final int NETWORK_TYPE_UNAVAILABLE = -1;
    private static final int NETWORK_TYPE_WIFI = -101;
    /**
     * Aliases of the TelephonyManager codes, so the switch in getNetworkClassByType can use them
     * as case labels.
     */
    public static final int NETWORK_TYPE_UNKNOWN = TelephonyManager.NETWORK_TYPE_UNKNOWN;
    public static final int NETWORK_TYPE_GPRS = TelephonyManager.NETWORK_TYPE_GPRS;
    public static final int NETWORK_TYPE_EDGE = TelephonyManager.NETWORK_TYPE_EDGE;
    public static final int NETWORK_TYPE_UMTS = TelephonyManager.NETWORK_TYPE_UMTS;
    public static final int NETWORK_TYPE_CDMA = TelephonyManager.NETWORK_TYPE_CDMA;
    public static final int NETWORK_TYPE_EVDO_0 = TelephonyManager.NETWORK_TYPE_EVDO_0;
    public static final int NETWORK_TYPE_EVDO_A = TelephonyManager.NETWORK_TYPE_EVDO_A;
    public static final int NETWORK_TYPE_1xRTT = TelephonyManager.NETWORK_TYPE_1xRTT;
    public static final int NETWORK_TYPE_HSDPA = TelephonyManager.NETWORK_TYPE_HSDPA;
    public static final int NETWORK_TYPE_HSUPA = TelephonyManager.NETWORK_TYPE_HSUPA;
    public static final int NETWORK_TYPE_HSPA = TelephonyManager.NETWORK_TYPE_HSPA;
    public static final int NETWORK_TYPE_IDEN = TelephonyManager.NETWORK_TYPE_IDEN;
    public static final int NETWORK_TYPE_EVDO_B = TelephonyManager.NETWORK_TYPE_EVDO_B;
    public static final int NETWORK_TYPE_LTE = TelephonyManager.NETWORK_TYPE_LTE;
    public static final int NETWORK_TYPE_EHRPD = TelephonyManager.NETWORK_TYPE_EHRPD;
    public static final int NETWORK_TYPE_HSPAP = TelephonyManager.NETWORK_TYPE_HSPAP;

    /**
     * 获取IMEI.
     *
     * @param context
     * @return IMEI，获取不到时为空字符串.
     */
    public static final String getIMEI(Context context) {
        // When ASMUtils supplies an interface for this key and index 1, the call is handed to its
        // accessFunc with the same index and the arguments boxed in an array, and the local code
        // below is skipped; the other methods follow the same pattern with their own index.
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 1) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 1).accessFunc(1, new Object[]{context}, null);
        }

        // Only SecurityException is caught, which getDeviceId raises when the phone-state
        // permission is missing; that case yields "".
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String imei = tm.getDeviceId();
            // Callers such as getDeviceId concatenate the result, so null is normalised to ""
            // rather than passed on.
            if (imei == null) {
                imei = "";
            }
            return imei;
        } catch (SecurityException e) {
            return "";
        }

    }

    /**
     * 获取IMSI.
     *
     * @param context
     * @return IMSI，获取不到时为空字符串.
     */
    public static String getIMSI(Context context) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 2) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 2).accessFunc(2, new Object[]{context}, null);
        }

        try {
            TelephonyManager tm = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            // The subscriber id is read like the IMEI above, with the same "" result for null or a
            // denied permission.
            String str_imsi = tm.getSubscriberId();
            if (str_imsi == null) {
                str_imsi = "";
            }
            return str_imsi;
        } catch (SecurityException e) {
            return "";
        }


    }

    /**
     * 获取MAC地址.
     *
     * @param context
     * @return MAC地址.
     */
    public static String getMAC(Context context) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 3) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 3).accessFunc(3, new Object[]{context}, null);
        }
        // From API 23 the WifiManager route below is not used; getMac reads the address from
        // system files and interfaces instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0 及以上
            return getMac();
        } else {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // Any failure here, including a missing wifi service, gives "" rather than an
                // exception.
                String str_mac = wm.getConnectionInfo().getMacAddress();
                if (str_mac == null) {
                    str_mac = "";
                }
                return str_mac;
            } catch (Exception e) {
                return "";
            }
        }

    }

    /**
     * android 6.0 及以上获取mac地址的方式
     *
     * @return mac地址
     */
    private static String getMac() {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 4) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 4).accessFunc(4, new Object[]{}, null);
        }

        // macSerial stays "" unless the shell command prints a line, which triggers the eth0 and
        // NetworkInterface fallbacks below.
        String macSerial = "";
        String line = "";
        Process pp = null;
        LineNumberReader input = null;
        try {
            // Runs cat as a child process and reads its standard output; the process and its
            // streams are released in the finally block whatever happens.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // line starts as "", so the loop always reads once and stops at the first line or at
            // end of stream.
            for (; null != line; ) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();// 去空格
                    break;
                }
            }
        } catch (Exception ex) {

            //do nothing
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    //do nothing
                }
            }
            // The child's output and error streams are closed before destroy so the process
            // handles are not left open.
            if (pp != null) {
                try {
                    pp.getOutputStream().close();
                    pp.getErrorStream().close();
                } catch (Exception e) {
                    //do nothing
                }
                pp.destroy();
            }
        }
        // Second source: the eth0 address file, upper-cased and cut to 17 characters, the length
        // of six hex pairs with colons such as "AA:BB:CC:DD:EE:FF".
        if (macSerial == null || "".equals(macSerial)) {
            try {
                return loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                // A missing file or text shorter than 17 characters (substring then throws) sends
                // the lookup to the NetworkInterface route.
                return getAndroid7MAC();
            }

        }
        return macSerial;
    }


    /**
     * android 7.0 获取mac地址的方式
     *
     * @return mac地址
     */
    private static String getAndroid7MAC() {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 5) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 5).accessFunc(5, new Object[]{}, null);
        }

        try {
            // Scans all interfaces and only the one named wlan0 is used; the first match returns,
            // so later interfaces are never examined.
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                // An interface with no hardware address yields "", not the fixed default at the
                // end.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon; negative bytes
                    // print as their unsigned value, so {0x0A, -1} gives "0A:FF:" before the
                    // trailing colon is removed, giving "0A:FF".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            //do nothing
        }
        // Returned when no wlan0 interface exists or the interface scan throws.
        return "02:00:00:00:00:00";
    }

    private static String loadFileAsString(String fileName) throws Exception {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 6) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 6).accessFunc(6, new Object[]{fileName}, null);
        }
        // The file is read whole through loadReaderAsString; if reading throws, the exception goes
        // to the caller, which falls back.
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    private static String loadReaderAsString(Reader reader) throws Exception {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 7) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 7).accessFunc(7, new Object[]{reader}, null);
        }
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads in 4096-character chunks until read returns -1 at end of stream, appending only
        // the count actually read each time.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * 获取当前设备的IP.
     *
     * @return 当前设备的IP.
     */
    public static String getIpAddress() {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 8) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 8).accessFunc(8, new Object[]{}, null);
        }

        try {
            // Walks every interface and each of its addresses in enumeration order; the first
            // address that is neither loopback nor link-local wins, whether IPv4 or IPv6.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        // null means no suitable address was found or enumeration failed; unlike the identifier
        // getters, this does not fall back to "".
        return null;
    }

    /**
     * 根据网络类型获取当前当前网络状态.
     *
     * @param context
     * @return 网络类型，参见NETWORK_WIFI、NETWORK_3G等静态变量.
     */
    public static int getNetworkClassByType(Context context) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 9) != null) {
            return (Integer) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 9).accessFunc(9, new Object[]{context}, null);
        }
        // Example: a wifi connection makes getNetworkType return -101, which maps to NETWORK_WIFI
        // (1); an LTE connection maps to NETWORK_4G (4).
        switch (getNetworkType(context)) {
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_UNAVAILABLE;
            case NETWORK_TYPE_WIFI:
                return NETWORK_WIFI;
            case NETWORK_TYPE_GPRS:
                // 2G
            case NETWORK_TYPE_EDGE:
                // 2G
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_HSDPA:
            // 衡量从网络到手机的传输速率 , 提高网络将信息传送给用户的速率
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSUPA:
            // 衡量从网络到手机的传输速率 , 提高用户将信息传送给网络的速率
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                // HSPAP 比 HSDPA 快些
                return NETWORK_3G;
            case NETWORK_TYPE_LTE:
                return NETWORK_4G;
            // Covers NETWORK_TYPE_UNKNOWN (0), which getNetworkType returns for connection types
            // other than wifi and mobile, and any code not listed above.
            default:
                return NETWORK_UNKNOWN;
        }
    }

    /**
     * 获取当前当前网络类型，常见的如wifi、mobile.
     *
     * @param context
     * @return 当前网络类型，-1 表示网络不可用，-101 表示wifi.
     */
    public static int getNetworkType(Context context) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 10) != null) {
            return (Integer) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 10).accessFunc(10, new Object[]{context}, null);
        }
        // Stays NETWORK_TYPE_UNKNOWN when the active network is neither wifi nor mobile or when
        // any call below throws.
        int netType = NETWORK_TYPE_UNKNOWN;
        try {
            ConnectivityManager conMan = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo info = conMan.getActiveNetworkInfo();
            // A network that exists but is not both available and connected counts as unavailable.
            if (info == null || !info.isAvailable() || !info.isConnected()) {
                // 网络不可用
                netType = NETWORK_TYPE_UNAVAILABLE;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi
                netType = NETWORK_TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE));
                // For mobile data the radio technology code from TelephonyManager is returned as
                // is, for getNetworkClassByType to classify.
                netType = telephonyManager.getNetworkType();
            }
        } catch (Exception e) {
        }
        return netType;
    }

    /**
     * 获取App的进程名，借此可以判断是否为主进程.
     *
     * @param context
     * @return 当前进程名.
     */
    public static String getProcessName(Context context) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 11) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 11).accessFunc(11, new Object[]{context}, null);
        }

        String processName = "";
        // The current process is found by matching its pid in the running-process list; the loop
        // does not stop early, so if several entries matched, the last would win.
        int pid = android.os.Process.myPid(); // 获取当前进程的ID
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                // If no entry matches or the list is null, the result is "".
                if (info.pid == pid) {
                    processName = info.processName;
                }
            }
        }
        return processName;
    }

    /**
     * 获取设备信息.
     *
     * @param context
     * @param cid
     * @param ver
     * @param bid
     * @return 设备信息，各字段以分号分隔
     */
    public static String getDeviceInfo(Context context, String cid, String ver,
                                       String bid) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 12) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 12).accessFunc(12, new Object[]{context, cid, ver, bid}, null);
        }

        // The client id is replaced by the CommonUtils.md5 hash of "cid#ver"; for example cid
        // "abc" and ver "1.0" hash the string "abc#1.0".
        cid = CommonUtils.md5(cid + "#" + ver);
        // Field order is device id, the literal "Android", OS release, CommonUtils.getVERSION(),
        // the hashed cid and bid, separated by semicolons.
        return (getDeviceId(context) + ";Android;"
                + Build.VERSION.RELEASE + ";" + CommonUtils.getVERSION() + ";" + cid + ";" + bid);
    }

    /**
     * 获取当前SDK的ClientId.
     *
     * @param context
     * @return SDK生成的clientId.
     */
    @SuppressWarnings("deprecation")
    public static String getDeviceId(Context context) {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 13) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 13).accessFunc(13, new Object[]{context}, null);
        }

        String deviceId = "";
        // The MAC always forms the first part of the key, on both API branches.
        String macAddress = getMAC(context);
        // From API 23 the build serial is appended instead of the IMEI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0 以上获取序列号
            deviceId = macAddress + Build.SERIAL;
        } else {
            deviceId = macAddress + getIMEI(context);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            // nameUUIDFromBytes is deterministic, so the same MAC and serial or IMEI give the same
            // UUID on every call; the bytes use the platform default charset.
            return UUID.nameUUIDFromBytes(deviceId.getBytes()).toString();
        } else {
            // Only when both parts are empty is a random UUID used, saved under "ClientID" on
            // first use and read back afterwards, so it stays stable until the preference is
            // cleared.
            String clientID = CommonUtils
                    .getSharedPreference("ClientID");

            if (TextUtils.isEmpty(clientID)) {
                clientID = UUID.randomUUID().toString();
                CommonUtils.saveSharedPreference("ClientID",
                        clientID);
            }
            return clientID;
        }
    }

    /**
     * 获取操作系统版本号.
     *
     * @return 操作系统版本号.
     */
    public static String getOSVersion() {
        if (ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 14) != null) {
            return (String) ASMUtils.getInterface("d24083a74f2d8990242e0390485c4f9b", 14).accessFunc(14, new Object[]{}, null);
        }
        // Gives the same release string that getDeviceInfo places in its third field.
        return android.os.Build.VERSION.RELEASE;
    }

}
