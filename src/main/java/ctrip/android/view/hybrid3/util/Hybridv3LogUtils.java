package ctrip.android.view.hybrid3.util;

import ctrip.foundation.util.LogUtil;

public class Hybridv3LogUtils {

    public static void log(String tag, String message) {
        LogUtil.d(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        LogUtil.e(tag, message, throwable);
    }
}
