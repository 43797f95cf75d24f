// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.viewcanary;

import java.io.Serializable;

/** Layout problems found on a page. */
public class ViewIssueInfo implements Serializable {
    public String activityName;
    public long timestamp;
    public int maxDepth;
    public int overDrawAreas;
}
