package com.ctrip.ct.util;

import android.os.Process;

import com.ctrip.ct.corpfoundation.base.ActivityStack;

public class ActivityUtils {

    /**
     * Finishes every activity of the app's stack, then ends the process.
     */
    public static void exitApp() {
        ActivityStack.Instance().popAll();
        Process.killProcess(Process.myPid());
    }
}
