// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

public enum ActivityLifecycleEvent implements LifecycleEvent {
    ON_CREATE, ON_START, ON_DRAW, ON_LOAD, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
