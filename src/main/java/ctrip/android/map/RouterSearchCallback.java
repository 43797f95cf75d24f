package ctrip.android.map;

import ctrip.android.map.model.PathInfo;

/**
 * Told the distance and duration of a searched route.
 */
public interface RouterSearchCallback {
    void onRouteSearchSuccess(boolean status, PathInfo pathInfo);
}
