// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.leakdetector;

import java.util.Map;

/** What a page adds to a leak record; excludeRef marks refs not to watch. */
public class LeakRefInfo {
    private final boolean excludeRef;
    private final Map<String, String> extraInfo;

    public LeakRefInfo(boolean excludeRef, Map<String, String> extraInfo) {
        this.excludeRef = excludeRef;
        this.extraInfo = extraInfo;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
