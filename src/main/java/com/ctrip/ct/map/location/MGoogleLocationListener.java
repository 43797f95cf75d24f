/*
 * Receives Android LocationManager fixes and reports them to the NativeLocationListener as a
 * LocationInfo. onLocationChanged passes the fix to LocationUtils.toGoogleLoc, stops the location
 * service, then reads the coordinates back from CorpConfig.googleLocation, so that shared field
 * links the two calls. Null fixes and exceptions become failures through sendCallBack. Each
 * non-constructor method first offers itself to ASMUtils and returns early when an interface is
 * given.
 */
package com.ctrip.ct.map.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.map.model.LocationInfo;
import com.miderel.patchdispatcher.ASMUtils;

public class MGoogleLocationListener implements LocationListener {
    private NativeLocationListener listener;

    public MGoogleLocationListener() {
        this(null);
    }

    /**
     * A null listener means fixes are still converted and logged but nothing is reported.
     */
    public MGoogleLocationListener(NativeLocationListener listener) {this.listener = listener;}

    @Override
    public void onLocationChanged(Location location) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 1) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 1).accessFunc(1, new Object[]{location}, this);
            return;
        }
        try {
            if (location == null) {
                // A null fix is reported with the generic failure text.
                sendCallBack(null);
                return;
            }
            // Must run before the reads below, which take latitude and longitude from
            // CorpConfig.googleLocation rather than from location.
            LocationUtils.toGoogleLoc(location);
            // 定位成功,停止定位服务
            LocationUtils.stopLocationService();
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setLatitude(CorpConfig.googleLocation.getLatitude() + "");
            locationInfo.setLongitude(CorpConfig.googleLocation.getLongitude() + "");
            // Accuracy still comes from the raw fix, not the shared one.
            locationInfo.setAccuracy(location.getAccuracy());
            if (listener != null) {
                listener.onLocateSuccess(locationInfo);
            }
            CorpLog.d("GPS", "Google||" + locationInfo.toString());
        } catch (Exception e) {
            // On an exception the failure text is the fix's provider name, since location is known
            // to be non-null here.
            sendCallBack(location);
            CorpLog.i("Leoma", "Google GPS Location Failed");
            e.printStackTrace();
        }
    }

    private void sendCallBack(Location location) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 2) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 2).accessFunc(2, new Object[]{location}, this);
            return;
        }
        if (listener == null) {
            return;
        }
        if (location == null) {
            listener.onLocateFailed(CorpConfig.appContext.getString(R.string.locate_failed));
        } else {
            // The provider name, such as gps or network, is sent as the failure text.
            listener.onLocateFailed(location.getProvider());
        }
    }

    /**
     * Provider and status changes do nothing beyond the ASMUtils dispatch.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 3) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 3).accessFunc(3, new Object[]{provider}, this);
            return;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 4) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 4).accessFunc(4, new Object[]{provider}, this);
            return;
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 5) != null) {
            // status is boxed so it fits the Object argument array.
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 5).accessFunc(5, new Object[]{provider, new Integer(status), extras}, this);
            return;
        }
    }

}
