/*
 * Starts a background ANRWatch thread with its default timeout, but only on API level KITKAT or
 * higher and only when the dispatcher context's ANR-tracking switch is on. Any Throwable is
 * swallowed, so the caller never sees a failure from here.
 */
package com.ctrip.ubt.mobile.metric;

import android.os.Build;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

public class ANRMetric {

    public static void startANRWatch(){
        IChangeDispatcher patchFix = ASMUtils.getInterface("f93b641939e1891caf31f8484a35edf1", 1);
        if (patchFix != null) {
            patchFix.accessFunc(1, new Object[]{}, null);
            return;
        }
        try{
            if(SystemInfoMetric.getAndroidAPILevel() >= Build.VERSION_CODES.KITKAT
                    && DispatcherContext.getInstance().switchANRTrack()){         // android 4.4 以上版本开启此功能
                new ANRWatch().start();
            }
        }catch (Throwable t){

        }
    }
}
