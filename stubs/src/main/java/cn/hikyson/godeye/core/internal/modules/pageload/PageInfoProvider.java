// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

import android.app.Activity;

import java.util.Map;

/** Gives the extra info recorded with a page. */
public interface PageInfoProvider {
    Map<String, String> getInfoByActivity(Activity activity);

    Map<String, String> getInfoByV4Fragment(androidx.fragment.app.Fragment fragment);

    Map<String, String> getInfoByFragment(android.app.Fragment fragment);
}
