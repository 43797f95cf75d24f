// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.leakdetector;

import android.app.Activity;

/** Watches every page and adds no extra info. */
public class DefaultLeakRefInfoProvider implements LeakRefInfoProvider {
    @Override
    public LeakRefInfo getInfoByActivity(Activity activity) {
        return new LeakRefInfo(false, null);
    }

    @Override
    public LeakRefInfo getInfoByFragment(android.app.Fragment fragment) {
        return new LeakRefInfo(false, null);
    }

    @Override
    public LeakRefInfo getInfoByV4Fragment(androidx.fragment.app.Fragment fragment) {
        return new LeakRefInfo(false, null);
    }
}
