// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core;

import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo;

/** Entry points the app calls to feed modules by hand. */
public class GodEyeHelper {

    /** Marks the page (activity or fragment) as loaded; PAGELOAD emits ON_LOAD for it. */
    public static void onPageLoaded(Object page) {
        Modules.pageLoaded(page);
    }

    /** Reports a finished request to NETWORK. */
    public static void onNetworkEnd(NetworkInfo<?> networkInfo) {
        GodEye.instance().produce("NETWORK", networkInfo);
    }
}
