// Stand-in for the GodEye (AndroidGodEye) monitor, its in-app debug dashboard server, which is not served: called members only.
package cn.hikyson.godeye.monitor.modules.appinfo;

/** One name/value line of the dashboard's app info; url is an optional link. */
public class AppInfoLabel {
    public String name;
    public String value;
    public String url;

    public AppInfoLabel(String name, String value, String url) {
        this.name = name;
        this.value = value;
        this.url = url;
    }
}
