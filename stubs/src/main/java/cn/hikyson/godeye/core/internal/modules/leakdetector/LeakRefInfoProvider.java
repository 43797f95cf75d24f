// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.leakdetector;

import android.app.Activity;

public interface LeakRefInfoProvider {
    LeakRefInfo getInfoByActivity(Activity activity);

    LeakRefInfo getInfoByFragment(android.app.Fragment fragment);

    LeakRefInfo getInfoByV4Fragment(androidx.fragment.app.Fragment fragment);
}
