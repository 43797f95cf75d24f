// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.network;

import java.io.Serializable;
import java.util.Map;

/** Time a request took: the total and its named phases, in milliseconds. */
public class NetworkTime implements Serializable {
    public long totalTimeMillis;
    public Map<String, Long> networkTimeMillisMap;

    @Override
    public String toString() {
        return "NetworkTime{totalTimeMillis=" + totalTimeMillis + ", networkTimeMillisMap=" + networkTimeMillisMap + '}';
    }
}
