// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

import java.io.Serializable;

public class LifecycleEventWithTime implements Serializable {
    public LifecycleEvent lifecycleEvent;
    public long eventTimeMillis;

    public LifecycleEventWithTime(LifecycleEvent lifecycleEvent, long eventTimeMillis) {
        this.lifecycleEvent = lifecycleEvent;
        this.eventTimeMillis = eventTimeMillis;
    }
}
