/*
 * Owns one process-wide Baidu LocationClient and the listener that receives its fixes. getInstance
 * returns a singleton whose constructor builds the client with fixed options and a
 * LocationHandler. start registers the current listener, starts the client and schedules a
 * two-minute timeout, which logs TIMEOUT and calls stop. stop cancels that timeout, unregisters
 * the listener and stops the client. Swapping the listener, start and stop all run under objLock,
 * and the handler also clears the timeout when it gets a message whose what is 0.
 */
package com.ctrip.ct.map.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.model.log.LocationLogInfo;
import com.miderel.patchdispatcher.ASMUtils;

import java.lang.ref.WeakReference;

public class AMapLocationManager {

    /**
     * Built only in the constructor; its isStarted state decides whether start, stop and a
     * listener swap have anything to do.
     */
    private LocationClient mLocationClient = null;
    /**
     * Present from construction, so start can register a listener even if setMAMapLocationListener
     * is never called.
     */
    private MAMapLocationListener myListener = new MAMapLocationListener();
    private LocationClientOption option;
    private LocationHandler handler;
    private final Object objLock = new Object();

    private AMapLocationManager() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CorpConfig.appContext);
            mLocationClient.setLocOption(getOption());
        }

        if (handler == null) {
            handler = new LocationHandler(AMapLocationManager.this);
        }
        // Every listener gets this same handler, here and on each swap.
        myListener.setHandler(handler);
    }

    public static AMapLocationManager getInstance() {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 1) != null) {
            return (AMapLocationManager) ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 1).accessFunc(1, new Object[0], null);
        }
        return Singleton.instance;
    }

    public void setMAMapLocationListener(MAMapLocationListener myListener) {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 2) != null) {
            ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 2).accessFunc(2, new Object[]{myListener}, this);
            return;
        }
        // If the client is already started, the current listener is swapped for the new one right
        // away; otherwise the new one is registered on the next start(). stop() unregisters
        // whatever listener is current.
        synchronized (objLock) {
            boolean started = mLocationClient != null && mLocationClient.isStarted();
            if (started) {
                unRegisterListener();
            }
            this.myListener = myListener;
            this.myListener.setHandler(handler);
            if (started) {
                registerListener();
            }
        }
    }

    public void start() {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 3) != null) {
            ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 3).accessFunc(3, new Object[0], this);
            return;
        }
        synchronized (objLock) {
            // When the client is already running, start does nothing, so it adds no second
            // registration and no second timeout.
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                registerListener();
                mLocationClient.start();
                if (handler == null) {
                    handler = new LocationHandler(AMapLocationManager.this);
                }
                // 2 * 60 * 1000 = 120000 ms; the timeout fires unless stop or a what-0 message
                // removes it first.
                handler.postDelayed(locateTimeOutRunnable, 2 * 60 * 1000);
            }
        }
    }

    private Runnable locateTimeOutRunnable = () -> {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 8) != null) {
            ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 8).accessFunc(8, new Object[0], AMapLocationManager.this);
            return;
        }
        LocationLogInfo.getInstance().uploadLocationLog(
                LocationLogInfo.LocationStatus.TIMEOUT,LocationLogInfo.LocationType.BAIDU,
                LocationLogInfo.LocationStatus.TIMEOUT.toString());
        // stop takes objLock, so the timeout cannot interleave with a start or a listener swap.
        AMapLocationManager.this.stop();
    };

    public void stop() {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 4) != null) {
            ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 4).accessFunc(4, new Object[0], this);
            return;
        }
        synchronized (objLock) {
            if (handler != null) {
                handler.removeCallbacks(locateTimeOutRunnable);
            }
            if (mLocationClient != null && mLocationClient.isStarted()) {
                unRegisterListener();
                mLocationClient.stop();
            }
        }
    }

    /**
     * The JVM creates instance once, when getInstance first reads it.
     */
    private static class Singleton {
        private static AMapLocationManager instance = new AMapLocationManager();
    }

    private static class LocationHandler extends Handler {
        /**
         * A weak reference, so the handler alone does not keep the manager reachable.
         */
        private final WeakReference<AMapLocationManager> mManager;

        LocationHandler(AMapLocationManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("c4a466b5096f0810a9f06a81f5bf0b9f", 1) != null) {
                ASMUtils.getInterface("c4a466b5096f0810a9f06a81f5bf0b9f", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    removeCallbacks(mManager.get().locateTimeOutRunnable);
                }
                break;
            }

        }

    }

    private LocationClientOption getOption() {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 5) != null) {
            return (LocationClientOption) ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 5).accessFunc(5, new Object[0], this);
        }
        // Built once and cached: high-accuracy mode, bd09ll coordinates, a fix every 1 * 1000 =
        // 1000 ms, and GPS on.
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(1 * 1000);
            option.setOpenGps(true);
        }
        return option;
    }

    private void registerListener() {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 6) != null) {
            ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (myListener != null) {
            mLocationClient.registerLocationListener(myListener);
        }
    }

    private void unRegisterListener() {
        if (ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 7) != null) {
            ASMUtils.getInterface("9813724db071a866f2a5f04ad888d44c", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }
}
