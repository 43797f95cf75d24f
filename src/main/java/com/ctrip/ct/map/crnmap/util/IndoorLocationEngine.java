/*
 * Holds one lazily created, process-wide engine that owns an IndoorLocationManager helper and
 * fronts it. launch starts locating only after the helper's readiness check passes, and stop
 * forwards directly to the helper. The constructor also sets up LogUtil4LocationTask for this
 * class's tag and the manager's tag at level CLOSE.
 */
package com.ctrip.ct.map.crnmap.util;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

import java.util.Arrays;

public class IndoorLocationEngine {

    private final static String TAG = "IndoorLocationEngine";


    /**
     * Volatile so that the double-checked lock in getInstance cannot hand another thread a
     * reference to an engine whose construction has not finished.
     */
    private static volatile IndoorLocationEngine instance;
    private IIndoorLocationHelper helper;

    private IndoorLocationEngine() {
        this.helper = new IndoorLocationManager.IndoorLocationHelper();
        LogUtil4LocationTask.initialize(FoundationContextHolder.getContext(), false, LogUtil4LocationTask.Level.CLOSE, Arrays.asList(TAG, IndoorLocationManager.TAG));
    }

    public static IndoorLocationEngine getInstance() {
        if (ASMUtils.getInterface("f17151fce4dfee2c77b5896e9c484c37", 1) != null) {
            return (IndoorLocationEngine) ASMUtils.getInterface("f17151fce4dfee2c77b5896e9c484c37", 1).accessFunc(1, new Object[0], null);
        }

        if (instance == null) {
            synchronized (IndoorLocationEngine.class) {
                if (instance == null) {
                    instance = new IndoorLocationEngine();
                }
            }
        }
        return instance;
    }

    public void launch(IIndoorLocationHelper.IndoorLocationListener listener) {
        if (ASMUtils.getInterface("f17151fce4dfee2c77b5896e9c484c37", 2) != null) {
            ASMUtils.getInterface("f17151fce4dfee2c77b5896e9c484c37", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        LogUtil4LocationTask.i(TAG, "=====启动室内定位=====");
        // When the check fails, the shown helper has already notified the listener and logged the
        // reason, so launch only returns.
        boolean isReadyToLaunch = this.helper.isReadyToLaunch(listener);
        if (!isReadyToLaunch) {
            LogUtil4LocationTask.i(TAG, "=====不满足室内定位执行条件，流程结束=====");
            return;
        }
        this.helper.startLocate(listener);
    }

    public void stop() {
        if (ASMUtils.getInterface("f17151fce4dfee2c77b5896e9c484c37", 3) != null) {
            ASMUtils.getInterface("f17151fce4dfee2c77b5896e9c484c37", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // The engine does not track whether launch ran; the helper itself ignores a stop that
        // arrives before any start.
        this.helper.stop();
    }
}
