/*
 * Lets ExposurePageBullet wrap its visibility log calls in a Runnable, so the log strings are
 * built only when LogUtil.xlgEnabled() returns true.
 */
package ctrip.android.service.exposure;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

public class ExposureUtils {

    // Runs the given (logging) task only when xlog is enabled
    static void runIfLogEnabled(Runnable runnable) {
        if (ASMUtils.getInterface("cd9ec46f94663a6f227c095c204c6c15", 1) != null) {
            ASMUtils.getInterface("cd9ec46f94663a6f227c095c204c6c15", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }
        if (LogUtil.xlgEnabled()) {
            runnable.run();
        }
    }
}
