/*
 * Passes a code string to the action-log utility, or to the accessFunc of the object
 * ASMUtils.getInterface returns for index 1.
 */
package ctrip.android.pay.view;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ubt.CtripActionLogUtil;

public class PayReflectionUtil {
    public static void logCode(String code) {
        if (ASMUtils.getInterface("ede3813fcc4789a8010ceaa73141374d", 1) != null) {
            ASMUtils.getInterface("ede3813fcc4789a8010ceaa73141374d", 1).accessFunc(1, new Object[]{code}, null);
            return;
        }
        CtripActionLogUtil.logCode(code);
    }

}
