package com.ctrip.apm.uiwatch;

/**
 * An activity that can ask, case by case, not to be watched.
 */
public interface CTUIWatchSkipInterface {
    boolean needToSkipUIWatch();
}
