/*
 * Converts between dp and px using the display density of a context, falling back to an
 * application context when the caller passes null. getApplicationContext prefers the foundation
 * holder's Application and otherwise uses the application registered with the pay initialiser.
 * setAppContext only stores a context in a static field.
 */
package ctrip.android.pay.foundation.util;

import android.app.Application;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.foundation.FoundationContextHolder;

/**
 * dp,px转换器
 */

public class DensityUtils {
    private static Context appContext;
    /**
     * The holder's Application is returned when it is set; otherwise the pay initialiser's
     * application is used, which may itself be null.
     */
    public static Context getApplicationContext() {
        if(ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 1) != null)
            return (Context) ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 1).accessFunc(1, new Object[0], null);
        Application context= FoundationContextHolder.getApplication();
        if (context !=null){
            return context;
        }else {
            return CtripPayInit.INSTANCE.getApplication();
        }
    }

    public static void setAppContext(Context context) {
        if(ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 2) != null) {
            ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        appContext = context;
    }
    public static int px2dp(Context context, int pxValue) {
        if(ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 3) != null) {
            return (Integer) ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 3).accessFunc(3, new Object[]{context, new Integer(pxValue)}, null);
        }
        // Zero returns before any context lookup, so px2dp(null, 0) needs no application.
        // Otherwise the value is divided by density and rounded half up: 47 px at density 3.0
        // gives 15.67 + 0.5 = 16.17, truncated to 16.
        if(pxValue == 0){
            return 0;
        }
        return (int) (pxValue / ((context == null ? getApplicationContext() : context)
                .getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * This float overload still truncates to an int before returning, so it yields whole numbers:
     * 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, returned as 21.0.
     */
    public static float dp2px(Context context, float dpValue) {
        if(ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 4) != null) {
            return (Float) ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 4).accessFunc(4, new Object[]{context, new Float(dpValue)}, null);
        }
        if((double) dpValue == 0){
            return 0;
        }
        final float scale = (context == null ? getApplicationContext() : context)
                .getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Integer version with the same rounding: 16 dp at density 2.75 gives 44 + 0.5 = 44.5,
     * truncated to 44.
     */
    public static int dp2px(Context context, int dpValue) {
        if(ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 5) != null) {
            return (Integer) ASMUtils.getInterface("319ba8e2f9f0ba4fa84ae502d35226ab", 5).accessFunc(5, new Object[]{context, new Integer(dpValue)}, null);
        }
        if(dpValue == 0){
            return 0;
        }
        final float scale = (context == null ? getApplicationContext() : context)
                .getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
