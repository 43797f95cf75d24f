package com.ctrip.apm.uiwatch;

import java.util.Map;

/**
 * A host that gives the watch the screen edges to ignore and extra fields for its report.
 */
public interface CTUIWatchInfoProvider {
    float getWatchEdgeTopIgnore();

    float getWatchEdgeBottomIgnore();

    Map<String, String> getWatchPageExtUserInfo();
}
