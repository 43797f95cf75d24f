/*
 * Holds one shared image-loading entry point along with some network checks. Callers take the
 * single instance from getInstance and pass an ImageLoader request to loadImage. The instance
 * forwards that request to the current BaseImageLoaderStrategy, which is a
 * PicassoImageLoaderStrategy until setLoadImgStrategy replaces it. getNetWorkType reads the active
 * connection and, for mobile links, asks getMobileType to rank the subtype. Every method first
 * asks ASMUtils.getInterface with this class's key and its own index; when that returns an object,
 * the call is handed to its accessFunc and the body here is skipped.
 */
package com.ctrip.ct.imageloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

public class ImageLoaderUtil {
    public static final int LOAD_STRATEGY_NORMAL = 0;/**正常加载（有网络就加载，无网络则从缓存读取）**/
    public static final int LOAD_STRATEGY_ONLY_WIFI = 1;/**wifi加载（仅wifi网络或缓存可获取）**/
    /**
     * These are the values that getNetWorkType and getMobileType return; INVALID also covers
     * having no connection or an unknown link type.
     */
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WAP = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_4G = 4;
    public static final int NETWORKTYPE_WIFI = 5;
    public static boolean wifiFlag = false; // 只是wifi下无图优化 是不是wifi网络
    public static final int PIC_LARGE = 0;
    public static final int PIC_NORMAL = 1;
    public static final int PIC_THUMBNAIL = 2;
    public static final int PIC_ORIGIN = 3;

    /**
     * It is volatile so that a thread which sees a non-null mInstance in the unlocked check also
     * sees the fully built object.
     */
    private static volatile ImageLoaderUtil mInstance = null;
    /**
     * This is the current loader engine; setLoadImgStrategy replaces it and every loadImage call
     * reads it.
     */
    private BaseImageLoaderStrategy mStrategy;

    public static ImageLoaderUtil getInstance() {
        // When ASMUtils supplies a handler for index 1, that handler's result is returned instead
        // of the local singleton.
        if (ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 1) != null) {
            return (ImageLoaderUtil) ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 1).accessFunc(1, new Object[]{}, null);
        }
        // Double-checked locking: the outer check avoids taking the lock after the first creation,
        // and the inner check stops two threads that both saw null from building two instances.
        if (mInstance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderUtil();
                }
            }
        }
        return mInstance;
    }

    private ImageLoaderUtil() {
        // Sets the default engine, so loadImage works without any earlier setLoadImgStrategy call.
        this.mStrategy = new PicassoImageLoaderStrategy(); 
    }

    /**
     * 加载图片
     */
    public void loadImage(ImageLoader imageLoader) {
        if (ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 2) != null) {
            ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 2).accessFunc(2, new Object[]{imageLoader}, this);
            return;
        }
        // Has no logic of its own: the request goes to whichever strategy was set last, so
        // changing engines affects all later loads.
        mStrategy.loadImage(imageLoader);
    }

    /**
     * 设置图片加载引擎 (策略模式改变加载图片工作类)
     *
     * @param strategy 继承 BaseImageLoaderStrategy 的实现类
     */
    public void setLoadImgStrategy(BaseImageLoaderStrategy strategy) {
        if (ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 3) != null) {
            ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 3).accessFunc(3, new Object[]{strategy}, this);
            return;
        }
        // Replaces the engine for every caller that shares the singleton, taking effect from the
        // next loadImage call.
        mStrategy = strategy;
    }

    public static int getNetWorkType(Context context) {
        if (ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 4) != null) {
            return (Integer) ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 4).accessFunc(4, new Object[]{context}, null);
        }
        // Stays INVALID when there is no active network or the active network is not connected.
        int mNetWorkType = NETWORKTYPE_INVALID;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            String type = info.getTypeName();
            // Type names are compared case-insensitively; any name other than WIFI or MOBILE gives
            // INVALID.
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {

                // A mobile link with a default proxy host set is reported as WAP; when the host is
                // null or empty, the subtype decides the result through getMobileType.
                final String proxyHost = android.net.Proxy.getDefaultHost();
                mNetWorkType = TextUtils.isEmpty(proxyHost) ? (getMobileType(info, context)) : NETWORKTYPE_WAP;
            } else {
                mNetWorkType = NETWORKTYPE_INVALID;
            }
        }
        return mNetWorkType;
    }

    @SuppressWarnings("unused")
    private static boolean isFastMobileNetwork(Context context) {
        if (ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 5) != null) {
            return (Boolean) ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 5).accessFunc(5, new Object[]{context}, null);
        }

        // Sorts the telephony network type into fast (true) or slow (false); any type not listed,
        // such as an unknown one, counts as slow.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }

    public static int getMobileType(NetworkInfo info, Context context) {
        if (ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 6) != null) {
            return (Integer) ASMUtils.getInterface("90d50f5661d13181560b0c64285f9bc0", 6).accessFunc(6, new Object[]{info, context}, null);
        }
        int mobileType = NETWORKTYPE_INVALID;
        // The subtype is the radio technology of the mobile connection, and it is compared with
        // TelephonyManager values.
        int networkType = info.getSubtype();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Subtype 13 counts as 4G only while the device is not roaming; when roaming on it, the
        // value falls through the later checks and ends as 2G.
        if (networkType == 13 && (!telephonyManager.isNetworkRoaming())) {
            mobileType = NETWORKTYPE_4G;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                || (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 && (!telephonyManager
                .isNetworkRoaming()))) {
            // UMTS and HSDPA count as 3G whether or not the device is roaming, but EVDO_0 counts
            // only when not roaming; for example, EVDO_0 while roaming ends as 2G.
            mobileType = NETWORKTYPE_3G;
        } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                || (networkType == TelephonyManager.NETWORK_TYPE_CDMA && (!telephonyManager
                .isNetworkRoaming()))) {
            mobileType = NETWORKTYPE_2G;
        } else {
            // Every subtype not matched above, including roaming CDMA and HSPA, also maps to 2G,
            // so this method never returns INVALID.
            mobileType = NETWORKTYPE_2G;
        }
        return mobileType;
    }
}
