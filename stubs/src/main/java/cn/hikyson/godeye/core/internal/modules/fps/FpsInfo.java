// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.fps;

import java.io.Serializable;

/** Frames drawn in the last second, against the display rate. */
public class FpsInfo implements Serializable {
    public int currentFps;
    public int systemFps;
}
