/*
 * Holds the single page-id callback set by the host app. setPageInfoProvider replaces any earlier
 * callback. getOnGetPageIdCallback throws IllegalStateException if no callback is set, so setup
 * has to come first.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.provider.OnGetPageIdCallback;
import com.miderel.patchdispatcher.ASMUtils;

public class CTApmPageInfoProvider {

    private static OnGetPageIdCallback sOnGetPageIdCallback;

    public static void setPageInfoProvider(OnGetPageIdCallback callback) {
        if (ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 1) != null) {
            ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 1).accessFunc(1, new Object[]{callback}, null);
        } else {
            sOnGetPageIdCallback = callback;
        }
    }

    public static OnGetPageIdCallback getOnGetPageIdCallback() {
        if (ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 2) != null) {
            return (OnGetPageIdCallback) ASMUtils.getInterface("cd64bbd93f86e91794edada16237457c", 2).accessFunc(2, new Object[0], null);
        } else {
            // Passing null to the setter makes later calls here throw again.
            if (sOnGetPageIdCallback == null)
                throw new IllegalStateException("Please call setPageInfoProvider first to provider page info !");
            return sOnGetPageIdCallback;
        }
    }

}
