/*
 * Reports which host app the SDK runs in and derives a string prefix from that. Each method first
 * asks ASMUtils.getInterface for a handler under its own index. When one exists, the method
 * returns that handler's accessFunc result and skips its own body.
 */
package ctrip.android.imlib.sdk.utils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class APPUtil {

    public static boolean isIBUAPP() {
        if (ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 1) != null) {
            return (boolean) ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 1).accessFunc(1, new Object[0], null);
        }
        // Without a handler, the answer comes straight from IMSDKConfig.
        return IMSDKConfig.isIBUApp();
    }

    public static boolean isMainAPP() {
        if (ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 2) != null) {
            return (boolean) ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 2).accessFunc(2, new Object[0], null);
        }
        return IMSDKConfig.isMainApp();
    }


    public static String getGDPRPrefix() {
        if (ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 3) != null) {
            return (String) ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 3).accessFunc(3, new Object[0], null);
        }
        // Example: in the IBU app the prefix is "gdpr_"; otherwise it is empty, so prepending it
        // leaves a string unchanged.
        if (isIBUAPP()) {
            return "gdpr_";
        } else {
            return "";
        }
    }

}
