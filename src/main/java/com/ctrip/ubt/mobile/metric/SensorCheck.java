/*
 * Samples the device gyroscope after a three-second delay and stops once enough varied readings
 * follow a recorded click or the configured time runs out, then unregisters and sends the
 * collected readings as a trace event. startCheck turns the calling thread into a looper thread,
 * and init registers the listener only when a gyroscope exists and the configured duration is
 * positive. The listener appends one formatted reading about every two seconds to a shared list.
 * setClickActionTs supplies the click time used by the stop test, and unRegister reports the list
 * through logCheckData.
 */
package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensorCheck {
    private static final String tag = "UBTMobileAgent-SensorCheck";
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * 系统时间
     */
    private long startTs;
    private long clickActionTs;
    /**
     * 检测的时长
     */
    private int configCheckTimes = 0;
    /**
     * Sensor timestamp in nanoseconds of the last kept reading; zero means no event has arrived
     * yet, so the first event only sets it.
     */
    private float timestamp;
    /**
     * Converts sensor nanoseconds to seconds.
     */
    private final float NS2S = 1.0f/1000000000.0f;
    private List<String> saveAngleList = new ArrayList<>();
    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    if (timestamp != 0) {
                        // Keeps a reading only when at least two seconds have passed since the
                        // last kept one: events at 5,000,000,000 and 7,000,000,000 ns give dT =
                        // 2.0, so the second is kept and becomes the new reference.
                        final float dT = (event.timestamp - timestamp) * NS2S;
                        if (dT >= 2) {
                            // Stores absolute rotation rates per axis with one decimal each, so
                            // -0.04 becomes "0.0" and small differences collapse into equal
                            // strings.
                            String angle = String.format("%.1f,%.1f,%.1f", Math.abs(event.values[0]), Math.abs(event.values[1]), Math.abs(event.values[2]));
                            saveAngleList.add(angle);
                            timestamp = event.timestamp;
                            long currentTs = System.currentTimeMillis();
                            //点击事件发生后，采集到至少10个且不完全相同的角度，或者检测时间达到配置检测时长，停止检测，避免频繁检测影响app性能
                            //也有可能点击事件没有触发，又或者是点击事件过后，采集到的角度都一样，用户一直没有规律触屏，
                            //需要保证检测程序不被一直占用，避免影响app性能
                            if ((clickActionTs > startTs && saveAngleList.size() >= 10 && !isSameAngleList())
                                    || currentTs - startTs > configCheckTimes) {
                                // The timing values are passed along so the trace carries the
                                // start, click, limit and stop times.
                                Map<String, String> mMap = new HashMap<>();
                                mMap.put("startTs", String.valueOf(startTs));
                                mMap.put("clickActionTs", String.valueOf(clickActionTs));
                                mMap.put("configCheckTimes", String.valueOf(configCheckTimes));
                                mMap.put("ts", String.valueOf(currentTs));
                                unRegister(mMap);
                            }
                        }
                    } else {
                        timestamp = event.timestamp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private static class SensorCheckHolder {
        private static SensorCheck INSTANCE = new SensorCheck();
    }

    public static SensorCheck getInstance() {
        return SensorCheckHolder.INSTANCE;
    }

    /**
     * Creating an instance here gives it its own reading list and listener, separate from the
     * shared instance.
     */
    public SensorCheck() {
    }

    public void startCheck(final Context context) {
        // Looper.prepare throws if the calling thread already has a looper, so this must run on a
        // thread without one.
        Looper.prepare();
        //延迟3s再开始陀螺仪检测
        new Handler().postDelayed(new Runnable(){
            public void run() {
                init(context);
                // Quitting ends the Looper.loop call below, so startCheck returns once init has
                // run.
                Looper.myLooper().quit();
            }
        }, 3000);
        // loop() keeps running the message queue until the delayed init has run, so the calling
        // thread stays occupied until then.
        Looper.loop();
    }

    private void init(Context context) {
        if (null != context) {
            try {
                // The config value is in seconds and is turned into milliseconds to match
                // currentTimeMillis differences; for example, 30 becomes 30000.
                configCheckTimes = DispatcherContext.getInstance().getSensorCheckTime() *1000;
                //检测时长大于0时才注册陀螺仪监听
                if(configCheckTimes > 0) {
                    mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
                    if (hasGYROSCOPESensor()) {
                        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                        startTs = System.currentTimeMillis();
                        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }
                LogCatUtil.d(tag, "SensorCheck config checkTime is:" + configCheckTimes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasGYROSCOPESensor() {
        boolean hasSensor = false;
        if (null != mSensorManager) {
            List<Sensor> allSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
            // The loop does not stop early; the result is true if any listed sensor is a
            // gyroscope.
            for(Sensor sensor: allSensors) {
                if(sensor != null && Sensor.TYPE_GYROSCOPE == sensor.getType()) {
                    hasSensor = true;
                }
            }
        }
        LogCatUtil.d(tag, "SensorCheck hasGYROSCOPESensor:" + hasSensor);
        return hasSensor;
    }

    public void unRegister(Map<String, String> mMap) {
        logCheckData(mMap);
       // The readings are reported before this null check, so they are logged even when no
       // listener was registered.
       if (null != mSensorManager) {
           mSensorManager.unregisterListener(mSensorEventListener);
       }
        LogCatUtil.d(tag, "SensorCheck terminal. start ts:" + startTs + ";clickActionTs:" + clickActionTs);
    }

    private boolean isSameAngleList() {
        // An empty or one-element list counts as all the same; otherwise neighbouring entries are
        // compared, so any single change makes the result false.
        boolean sameFlag = true;
        if(saveAngleList.size() > 0) {
            for(int i = 1;i < saveAngleList.size();i++) {
                if(!saveAngleList.get(i - 1).equalsIgnoreCase(saveAngleList.get(i))) {
                    sameFlag = false;
                    break;
                }
            }
        }

        return sameFlag;
    }

    private void logCheckData(Map<String, String> mExtInfo) {
        try {
            Map<String, String> mMap = new HashMap<>();
            mMap.putAll(mExtInfo);
            mMap.put("size", String.valueOf(saveAngleList.size()));
            // When all readings match, only the first is sent under one event name; otherwise the
            // whole joined list goes under the other.
            if (isSameAngleList()) {
                Log.d(tag, "is same angle,angle:" + saveAngleList.get(0) + ";size:" + saveAngleList.size());
                mMap.put("angle", saveAngleList.get(0));
                UBTMobileAgent.getInstance().trace("$app.worm.detect.sensorcheck", mMap);
            } else {
                mMap.put("allAngles", logList(saveAngleList));
                UBTMobileAgent.getInstance().trace("$app.worm.detect.sensorstatus", mMap);
                Log.d(tag, "is different angle,allAngles:" + logList(saveAngleList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickActionTs(long clickActionTs) {
        this.clickActionTs = clickActionTs;
    }

    /**
     * Joins entries with "$"; for example, ["0.1,0.0,0.2", "0.3,0.0,0.1"] gives
     * "0.1,0.0,0.2$0.3,0.0,0.1", and an empty list gives an empty string.
     */
    private String logList(List<String> data) {
        StringBuilder builder = new StringBuilder();
        if(data.size() > 0) {
            builder.append(data.get(0));
            for (int i = 1; i < data.size(); i++) {
                builder.append("$").append(data.get(i));
            }
        }

        return builder.toString();
    }
}
