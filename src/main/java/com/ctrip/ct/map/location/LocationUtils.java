/*
 * Static entry points that start one location provider by type number, stop all of them, and keep
 * the latest Android Location in the shared CorpConfig.googleLocation. Type 0 maps to the AMap
 * manager, 1 to Baidu and 2 to Google, and each start and stop is also logged through
 * LocationLogInfo.
 */
package com.ctrip.ct.map.location;

import android.location.Location;
import android.os.Handler;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.map.model.MGoogleLocation;
import com.ctrip.ct.model.log.LocationLogInfo;
import com.miderel.patchdispatcher.ASMUtils;

public final class LocationUtils {

    public static void startupLocationService(int type) {
        if (ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 1) != null) {
            ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 1).accessFunc(1, new Object[]{type}, null);
            return;
        }

        // START is logged for any type, even one that matches none of the managers below.
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.START, LocationLogInfo.LocationType.getLocateType(type), LocationLogInfo.LocationStatus.START.toString());
        if (type == 0) {
            AMapLocationManager.getInstance().start();
        }
        if (type == 1) {
            BaiduLocationManager.getInstance().start();
        }
        if (type == 2) {
            GoogleLocationManager.getInstance().start();
        }
    }

    public static void stopLocationService() {
        if (ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 2) != null) {
            ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 2).accessFunc(2, new Object[0], null);
            return;
        }

        // FINISH is logged with no provider type because all three providers are stopped.
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.FINISH, null, LocationLogInfo.LocationStatus.FINISH.toString());

        /* Stop every location provider after a one-second delay */
        Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so the caller's thread needs one, and
        // the three stop calls later run on that thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d04a456935ebdd4b6842458fe084d1ed", 1) != null) {
                    ASMUtils.getInterface("d04a456935ebdd4b6842458fe084d1ed", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                BaiduLocationManager.getInstance().stop();
                AMapLocationManager.getInstance().stop();
                GoogleLocationManager.getInstance().stop();
            }
        }, 1000);

    }

    public static void toGoogleLoc(Location location) {
        if (ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 3) != null) {
            ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 3).accessFunc(3, new Object[]{location}, null);
            return;
        }

        // Created on the first call and then reused, so each call overwrites the location on the
        // same shared object.
        if (CorpConfig.googleLocation == null) {
            CorpConfig.googleLocation = new MGoogleLocation();
        }
        CorpConfig.googleLocation.setLocation(location);
    }
}
