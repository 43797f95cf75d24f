/*
 * Wraps the Android LocationManager so that one LocationListener gets updates from both the GPS
 * and the network provider, each asked for an update at most once per minute or per 100 m. start
 * registers the listener and posts a two-minute timeout that logs TIMEOUT for GOOGLE and calls
 * stop. stop removes the listener and bumps runId, which makes any earlier timeout do nothing.
 * start, stop and the timeout share the instance's monitor, and isStarted is volatile so it can be
 * read without holding that monitor.
 */
package com.ctrip.ct.map.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.ctrip.ct.model.log.LocationLogInfo;
import com.ctrip.ct.util.AppUtils;
import com.miderel.patchdispatcher.ASMUtils;

public class GoogleLocationManager {
    /**
     * Created by getInstance on its first call.
     */
    private static GoogleLocationManager googleLocManager;
    /**
     * start registers, and stop removes, whichever listener this field holds at that moment.
     */
    private LocationListener mGoogleLocationListener = new MGoogleLocationListener();
    private LocationManager locationManager;

    private GoogleLocationManager() {
        locationManager = (LocationManager) AppUtils.getSystemService(Context.LOCATION_SERVICE);
    }

    public static GoogleLocationManager getInstance() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 1) != null) {
            return (com.ctrip.ct.map.location.GoogleLocationManager) ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 1).accessFunc(1, new Object[0], null);
        }

        if (googleLocManager == null) {
            googleLocManager = new GoogleLocationManager();
        }

        return googleLocManager;
    }

    public LocationListener getMGoogleLocationListener() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 2) != null) {
            return (LocationListener) ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 2).accessFunc(2, new Object[0], this);
        }

        return mGoogleLocationListener;
    }

    public void setMGoogleLocationListener(LocationListener myListener){
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 3) != null) {
            ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 3).accessFunc(3, new Object[]{myListener}, this);
            return;
        }

        this.mGoogleLocationListener = myListener;
    }

    private volatile boolean isStarted = false;
    /**
     * Generation counter: each stop increments it, and a timeout acts only if the value it
     * captured at start is still the current one.
     */
    private int runId = 0;

    public boolean isStarted() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 4) != null) {
            return (boolean) ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 4).accessFunc(4, new Object[0], this);
        }

        return isStarted;
    }

    public synchronized void start() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 5) != null) {
            ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // A second start while started registers nothing and posts no second timeout. The flag
        // below is set true either way, even when neither provider is enabled.
        if (!isStarted) {
            if (locationManager == null) {
                locationManager = (LocationManager) AppUtils.getSystemService(Context.LOCATION_SERVICE);
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The arguments ask for updates from this provider no more often than every 60000
                // ms and every 100 m.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 100, mGoogleLocationListener);
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 100, mGoogleLocationListener);
            }
            // The no-argument Handler binds to the calling thread's Looper, so start must run on a
            // thread that has one, and the timeout runs on that thread.
            Handler handler = new Handler();
            final int run = runId;
            // 120000 ms later this logs TIMEOUT under GOOGLE and calls stop, unless stop ran first.
            // It still runs after a fix if stop was not called.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("a259569ca19f2858135f2f95ee65eca9", 1) != null) {
                        ASMUtils.getInterface("a259569ca19f2858135f2f95ee65eca9", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    synchronized (GoogleLocationManager.this) {
                        // Example: start captures runId 0, then stop makes it 1; when the timer
                        // fires, 1 != 0, so it returns without logging.
                        if (run != runId) {
                            return;
                        }
                        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.TIMEOUT, LocationLogInfo.LocationType.GOOGLE, LocationLogInfo.LocationStatus.TIMEOUT.toString());
                        stop();
                    }
                }
            }, 60 * 2 * 1000);

        }
        isStarted = true;
    }

    public synchronized void stop() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 6) != null) {
            ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.mGoogleLocationListener);
        }
        // Incremented even when nothing was running, which only makes older timers stale.
        runId++;

        isStarted = false;
    }
}
