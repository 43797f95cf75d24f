// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.pageload;

/** A page lifecycle step, of an activity or a fragment. */
public interface LifecycleEvent {
}
