package ctrip.android.service;

import ctrip.foundation.util.LogUtil;

/**
 * Log switch of the service layer (client id, mobile config, AB test, device profile).
 */
public class ServiceLog {

    public static boolean serverLogOpen = false;

    public static void d(String tag, String message) {
        if (serverLogOpen) {
            LogUtil.d(tag, message);
        }
    }
}
