// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

import java.util.List;

public class PageloadUtil {

    /** Millis from the page's create (or attach) to its first draw; 0 when either is missing. */
    public static long parsePageDrawTimeMillis(List<LifecycleEventWithTime> allEvents) {
        return between(allEvents, ActivityLifecycleEvent.ON_DRAW, FragmentLifecycleEvent.ON_DRAW);
    }

    /** Millis from the page's create (or attach) to its load; 0 when either is missing. */
    public static long parsePageloadTimeMillis(List<LifecycleEventWithTime> allEvents) {
        return between(allEvents, ActivityLifecycleEvent.ON_LOAD, FragmentLifecycleEvent.ON_LOAD);
    }

    private static long between(List<LifecycleEventWithTime> allEvents, LifecycleEvent activityEnd, LifecycleEvent fragmentEnd) {
        if (allEvents == null) {
            return 0;
        }
        long start = -1;
        for (LifecycleEventWithTime event : allEvents) {
            if (event.lifecycleEvent == ActivityLifecycleEvent.ON_CREATE || event.lifecycleEvent == FragmentLifecycleEvent.ON_ATTACH) {
                start = event.eventTimeMillis;
            } else if (start >= 0 && (event.lifecycleEvent == activityEnd || event.lifecycleEvent == fragmentEnd)) {
                return event.eventTimeMillis - start;
            }
        }
        return 0;
    }
}
