// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.utils;

import android.util.Log;

/** GodEye's logger: goes to the proxy when one is set, else to logcat. */
public class L {
    public interface LogProxy {
        void d(String msg);

        void e(String msg);

        void onRuntimeException(RuntimeException e);
    }

    private static volatile LogProxy sProxy;

    public static void setProxy(LogProxy proxy) {
        sProxy = proxy;
    }

    public static void d(String msg) {
        LogProxy proxy = sProxy;
        if (proxy != null) {
            proxy.d(msg);
        } else {
            Log.d("AndroidGodEye", msg);
        }
    }

    public static void e(String msg) {
        LogProxy proxy = sProxy;
        if (proxy != null) {
            proxy.e(msg);
        } else {
            Log.e("AndroidGodEye", msg);
        }
    }

    public static void e(Throwable e) {
        e(Log.getStackTraceString(e));
    }
}
