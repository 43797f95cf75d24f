package ctrip.business.util;

import android.os.SystemClock;

/**
 * Guards click handlers against a second tap that follows the first too closely.
 */
public class CheckDoubleClick {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime = -1;

    /**
     * True when the previous accepted click was less than 500 ms ago; otherwise this click is accepted and
     * remembered.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
