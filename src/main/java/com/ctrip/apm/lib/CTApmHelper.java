/*
 * Gives test code the path of a result file from the test report callback. It returns null when
 * CTApm has no config or no callbacks, or when the callbacks object is not that class.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.util.ReflectUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;

public class CTApmHelper {

    public static String flushTestCacheAndGetResult() {
        if (ASMUtils.getInterface("25621c0873c7e1c2c8a0a0adee53e522", 1) != null) {
            return (String) ASMUtils.getInterface("25621c0873c7e1c2c8a0a0adee53e522", 1).accessFunc(1, new Object[0], null);
        } else {

            if (CTApm.sCtApmConfig != null && CTApm.sCtApmConfig.eventCallbacks != null) {
                String callbackClassName = "com.ctrip.apm.lib.report.CTApmTestReport";
                // The class is matched by exact name, so a subclass does not match. The flush runs
                // by reflection through ReflectUtil, and a null file also gives null.
                if (callbackClassName.equals(CTApm.sCtApmConfig.eventCallbacks.getClass().getName())) {
                    File file = (File) ReflectUtil.invokeMethod(CTApm.sCtApmConfig.eventCallbacks, "flushCacheAndGetResult");
                    return file == null ? null : file.getAbsolutePath();
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }
}
