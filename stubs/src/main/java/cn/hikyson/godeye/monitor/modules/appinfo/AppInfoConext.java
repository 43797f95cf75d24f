// Stand-in for the GodEye (AndroidGodEye) monitor, its in-app debug dashboard server, which is not served: called members only.
package cn.hikyson.godeye.monitor.modules.appinfo;

import java.util.List;

/** Gives the app info lines shown by the dashboard, read at each request. */
public interface AppInfoConext {
    List<AppInfoLabel> getAppInfo();
}
