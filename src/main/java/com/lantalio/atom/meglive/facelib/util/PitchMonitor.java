/*
 * Listens to the accelerometer and keeps the latest y-axis reading in pitch, while a five-second
 * delayed task sets timeoutReached. Without an accelerometer the flag is set immediately. stop
 * unregisters the listener and cancels the pending task.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public final class PitchMonitor implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    public float pitch;
    private Handler handler;
    /**
     * Written by DelayedEnableTask on the handler's thread and read through isTimeoutReached.
     */
    boolean timeoutReached;

    public PitchMonitor(Context context) {

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            timeoutReached = true;
        }

        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        this.handler = new Handler();

        handler.postDelayed(new DelayedEnableTask(this), 5000);
    }

    /**
     * Each event overwrites pitch without filtering, so it always holds the most recent sample.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // acceleration along the device's y axis
        pitch = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Calling stop before five seconds pass cancels the task, so timeoutReached stays false if a
     * sensor exists.
     */
    public void stop() {
        if (sensor != null && sensorManager != null){
            sensorManager.unregisterListener(this);
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isTimeoutReached() {
        return timeoutReached;
    }

}
