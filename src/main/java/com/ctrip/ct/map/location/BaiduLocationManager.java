/*
 * Keeps one shared Baidu LocationClient that asks for a high-accuracy fix every second, and lets
 * callers swap the listener that receives its results. start and stop guard the client's started
 * state with objLock: start registers the current listener before the client starts, and stop
 * unregisters it before the client stops. Each start also posts a two-minute timeout on a
 * LocationHandler, which logs TIMEOUT for BAIDU and stops the client; a message with what 0 on
 * that handler cancels it. Every method first asks ASMUtils.getInterface for an object under its
 * key and index, and if one is returned the call goes to its accessFunc and the body below is
 * skipped.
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

public class BaiduLocationManager {

    /**
     * Holder class: the JVM builds the instance only once, on first use through getInstance, even
     * when several threads call it at the same time.
     */
    private static class Singleton {
        private static BaiduLocationManager instance = new BaiduLocationManager();
    }

    public static BaiduLocationManager getInstance() {
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 1) != null) {
            return (com.ctrip.ct.map.location.BaiduLocationManager) ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 1).accessFunc(1, new Object[0], null);
        }

        return Singleton.instance;
    }

    private LocationClient mLocationClient = null;
    private MBDLocationListener myListener = new MBDLocationListener();
    private LocationHandler handler;
    private final Object objLock = new Object();

    /**
     * Runs once through the holder. The LocationHandler uses the no-argument Handler constructor,
     * so it binds to the Looper of the thread making the first getInstance call, and that thread
     * must have one. The default listener is given the handler too, so it can cancel the timeout.
     */
    private BaiduLocationManager() {

        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CorpConfig.appContext);
            mLocationClient.setLocOption(getOption());
        }
        if (handler == null) {
            handler = new LocationHandler(this);
        }
        myListener.setHandler(handler);
    }

    /**
     * If the client is already started, the current listener is swapped for the new one right
     * away; otherwise the new one is registered on the next start.
     */
    public void setMBDLocationListener(MBDLocationListener myListener){
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 2) != null) {
            ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 2).accessFunc(2, new Object[]{myListener}, this);
            return;
        }

        // The old listener is unregistered before the field changes because unRegisterListener
        // removes whatever myListener holds at that moment. If the client is stopped, nothing is
        // registered here and the next start registers the new listener instead.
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
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 3) != null) {
            ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 3).accessFunc(3, new Object[0], this);
            return;
        }

        synchronized (objLock) {
            // A client that is already started is left alone, so a second start neither registers
            // the listener twice nor posts a second timeout.
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                registerListener();
                mLocationClient.start();
                if (handler == null) {
                    handler = new LocationHandler(this);
                }
                // 60 * 2 * 1000 = 120000 ms, so locateTimeOutRunnable runs two minutes after
                // starting unless stop or a what-0 message removes it first.
                handler.postDelayed(locateTimeOutRunnable, 60 * 2 * 1000);
            }
        }
    }

    public void stop() {
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 4) != null) {
            ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 4).accessFunc(4, new Object[0], this);
            return;
        }

        synchronized (objLock) {
            // The timeout is removed even when the client is not running, so any call to stop
            // cancels a pending timeout.
            if (handler != null) {
                handler.removeCallbacks(locateTimeOutRunnable);
            }
            if (mLocationClient != null && mLocationClient.isStarted()) {
                unRegisterListener();
                mLocationClient.stop();
            }
        }
    }

    private LocationClientOption option;

    private LocationClientOption getOption() {
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 5) != null) {
            return (LocationClientOption) ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 5).accessFunc(5, new Object[0], this);
        }

        // Built once and then cached: high-accuracy mode, bd09ll coordinates, one request every
        // 1000 ms, with GPS on.
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            option.setOpenGps(true);
        }

        return option;
    }

    /**
     * Callers hold objLock and have already checked mLocationClient for null; a null listener is
     * skipped.
     */
    private void registerListener() {
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 6) != null) {
            ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (myListener != null) {
            mLocationClient.registerLocationListener(myListener);
        }
    }

    private void unRegisterListener() {
        if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 7) != null) {
            ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 7).accessFunc(7, new Object[0], this);
            return;
        }

        if (myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }

    private static class LocationHandler extends Handler {

        /**
         * Held weakly so the handler does not keep the manager reachable on its own.
         */
        private final WeakReference<BaiduLocationManager> mManager;

        LocationHandler(BaiduLocationManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("b81f1547bf0542fc1c1a5bc86630ec26", 1) != null) {
                ASMUtils.getInterface("b81f1547bf0542fc1c1a5bc86630ec26", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }

            super.handleMessage(msg);
            if (msg.what == 0) {
                // A message with what 0 clears the pending two-minute timeout; any other message
                // only gets the base handling.
                removeCallbacks(mManager.get().locateTimeOutRunnable);
            }
        }
    }

    private Runnable locateTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 8) != null) {
                ASMUtils.getInterface("fae6124e58283289d1cdc2a6759f93e3", 8).accessFunc(8, new Object[0], BaiduLocationManager.this);
                return;
            }

            // Runs on the handler's thread. It logs TIMEOUT with the status name as its text, then
            // stop takes objLock, unregisters the listener and stops the client.
            LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.TIMEOUT, LocationLogInfo.LocationType.BAIDU, LocationLogInfo.LocationStatus.TIMEOUT.toString());
            stop();
        }
    };
}
