// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

import java.io.Serializable;
import java.util.List;

/** A page's latest lifecycle step with every step it has had so far. */
public class PageLifecycleEventInfo implements Serializable {
    public PageInfo pageInfo;
    public LifecycleEventWithTime currentEvent;
    public List<LifecycleEventWithTime> allEvents;
}
