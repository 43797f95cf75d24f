/*
 * Reports whether more than two days have passed since the millisecond timestamp stored under
 * CTRIP_PAY_AUTH_CURRENT_TIME in the ctrip_payment_setting preferences, unless an ASMUtils handler
 * for index 1 exists, in which case its result is returned instead.
 */
package ctrip.android.pay.business.auth.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.init.CtripPayInit;

public class AuthUtil {
    public static boolean isSupportTimeDifferenceAuth() {
        if (ASMUtils.getInterface("324a1c79e881019fcd83c92cfed95aca", 1) != null) {
            return (boolean) ASMUtils.getInterface("324a1c79e881019fcd83c92cfed95aca", 1).accessFunc(1, new Object[0], null);
        }
        SharedPreferences sp = CtripPayInit.INSTANCE.getApplication().getSharedPreferences("ctrip_payment_setting",
                Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        long lastTime = sp.getLong("CTRIP_PAY_AUTH_CURRENT_TIME", 0L);
        // Integer division drops sub-second parts, and a missing key reads as 0, so diff covers
        // the whole epoch and the result is true; exactly 172800 seconds still returns false.
        long diff = (currentTime - lastTime) / 1000;
        // two days, in seconds
        long gap = 172800L;
        //空闲时间大于两天
        if (diff > gap) {
            return true;
        }
        return false;
    }
}
