// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.appsize;

import java.io.Serializable;

/** Bytes the app takes on disk: data dir, installed code, cache. */
public class AppSizeInfo implements Serializable {
    public long dataSize;
    public long codeSize;
    public long cacheSize;
}
