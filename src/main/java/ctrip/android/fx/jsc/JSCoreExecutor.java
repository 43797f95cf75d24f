/*
 * Bridges JavaScript run in a native JS engine with Java code. The static initializer loads the
 * "bridge" native library, which backs the three native methods that create a context, evaluate a
 * script in it and release it. hybridCallNative routes a string either to AppCheckHandle, when it
 * carries the check prefix, or to JSCorePlugin. Each non-native method first asks
 * ASMUtils.getInterface for a dispatcher and, when one is returned, hands it the call and returns
 * its result instead of running its own body.
 */
package ctrip.android.fx.jsc;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.hybrid3.plugin.JSCorePlugin;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;
import ctrip.business.AppCheckHandle;

public class JSCoreExecutor {
    private static final String tag = "AppHybrid3-JSCoreExecutor";

    static {
        try {
            // A load failure is only logged, so the class still initializes; a later call to any
            // native method then throws UnsatisfiedLinkError.
            System.loadLibrary("bridge");
        } catch (UnsatisfiedLinkError e) {
            Hybridv3LogUtils.log(tag, e.getMessage());
            e.printStackTrace();
        } catch (Throwable e) {
            Hybridv3LogUtils.log(tag, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * For example "App$Check$Args$:abc" goes to AppCheckHandle as "abc"; replace strips every
     * occurrence of the prefix, not just the leading one. A null or empty string skips the prefix
     * test and goes to JSCorePlugin.
     */
    public static String hybridCallNative(String params) {
        if (ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 1) != null) {
            return (String) ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 1).accessFunc(1, new Object[]{params}, null);
        }
        if (!TextUtils.isEmpty(params) && params.startsWith(AppCheckFlag)) {
            return AppCheckHandle.getInstance().handle(params.replace(AppCheckFlag, ""));
        }
        return JSCorePlugin.getInstance().call(params);
    }

    private static final String AppCheckFlag = "App$Check$Args$:";


    public native static String execJsWithContext(long ctx, String jsString);

    public native static void releaseJSC(long ctx);

    public native static long createJSCContext();

    public static void testJSCore() {
        if (ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 2) != null) {
            ASMUtils.getInterface("a9622d2831eac0c81907795a3cc56684", 2).accessFunc(2, new Object[0], null);
            return;
        }
        // The context must be released; the finally block still releases it when evaluating the
        // script throws.
        long ctx = createJSCContext();
        try {
            Hybridv3LogUtils.log(tag, "testJSCore result is:" + execJsWithContext(ctx, "(function(){return callNative(\"123\")})()"));
        } finally {
            releaseJSC(ctx);
        }
    }
}
