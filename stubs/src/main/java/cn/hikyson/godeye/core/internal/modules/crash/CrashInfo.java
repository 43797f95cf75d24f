// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.crash;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
/** One uncaught exception. */
public class CrashInfo implements Serializable {
    public long timestampMillis;
    public String throwableMessage;
    public List<String> throwableStacktrace;
    public Map<String, String> extras = new HashMap<>();
}
