package com.ctrip.apm.uiwatch;

/**
 * Told when a page's draw check starts and when its result (the watch entry) is ready.
 */
public interface WatchCallback {
    void startCheck();

    void callback(WatchEntry watchEntry);
}
