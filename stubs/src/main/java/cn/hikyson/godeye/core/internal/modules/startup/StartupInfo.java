// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.startup;

import java.io.Serializable;

/** How long the app took to start. */
public class StartupInfo implements Serializable {
    public String startupType;
    public long startupTime;
}
