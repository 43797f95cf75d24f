package com.ctrip.apm.uiwatch;

/**
 * A host that starts its watch itself; returning false turns automatic watching off.
 */
public interface CTUIWatchCustomInterface {
    boolean enableAutoUIWatch();
}
