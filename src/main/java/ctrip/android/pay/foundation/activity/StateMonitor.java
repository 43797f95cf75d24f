package ctrip.android.pay.foundation.activity;

/**
 * Tells the pay worker whether the activity it reports to is resumed.
 */
public interface StateMonitor {

    boolean isTargetResumed();
}
