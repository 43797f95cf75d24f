// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.leakdetector;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LeakQueue {
    /** One leaked reference; status 4 means its analysis is done. */
    public static class LeakMemoryInfo implements Serializable {
        public static final SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        public String referenceKey;
        public String leakTime;
        public String leakObjectName;
        public int status;
        public String pathToGcRoot;
        public LeakRefInfo leakRefInfo;
    }
}
