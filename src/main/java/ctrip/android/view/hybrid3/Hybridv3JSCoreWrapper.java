package ctrip.android.view.hybrid3;

import ctrip.android.fx.jsc.JSCoreExecutor;
import ctrip.android.view.hybrid3.util.Hybridv3LogUtils;

/**
 * The JSCore contexts of hybrid v3, over the native JSC bridge of JSCoreExecutor. Where the
 * bridge library is not loaded no context is made (-1) and nothing runs.
 */
public class Hybridv3JSCoreWrapper {
    private static final String tag = "CtripHybrid3-JSCoreWrapper";

    private static class Holder {
        private static final Hybridv3JSCoreWrapper INSTANCE = new Hybridv3JSCoreWrapper();
    }

    public static Hybridv3JSCoreWrapper getInstance() {
        return Holder.INSTANCE;
    }

    /** A new context's pointer, or -1 when none can be made. */
    public long createJSCoreContext() {
        try {
            return JSCoreExecutor.createJSCContext();
        } catch (UnsatisfiedLinkError e) {
            Hybridv3LogUtils.log(tag, "createJSCoreContext: no JSC bridge", e);
            return -1;
        }
    }

    /** Runs the script in the context and returns its result, or null when it cannot run. */
    public String execJSWithContext(long jsContext, String js) {
        try {
            return JSCoreExecutor.execJsWithContext(jsContext, js);
        } catch (UnsatisfiedLinkError e) {
            Hybridv3LogUtils.log(tag, "execJSWithContext: no JSC bridge", e);
            return null;
        }
    }

    public void releaseJSCoreContext(long jsContext) {
        try {
            JSCoreExecutor.releaseJSC(jsContext);
        } catch (UnsatisfiedLinkError e) {
            Hybridv3LogUtils.log(tag, "releaseJSCoreContext: no JSC bridge", e);
        }
    }
}
