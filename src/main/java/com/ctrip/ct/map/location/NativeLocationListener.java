/*
 * Callback pair through which each listener reports a fix or failure reason.
 */
package com.ctrip.ct.map.location;

import com.ctrip.ct.map.model.LocationInfo;

public interface NativeLocationListener {
    void onLocateSuccess(LocationInfo locationInfo);

    void onLocateFailed(String failMsg);
}
