package com.ctrip.apm.lib.report.appvisibility;

/** Hears the app go to the foreground (true) or the background (false). */
public interface AppVisibilityChangeObserver {
    void onAppVisibilityChange(boolean isVisible);
}
