/*
 * Static logging and telemetry helpers for the location package. Debug and error messages go to
 * the Android log under one tag, but only while a shared enable flag is set. Trace and monitor
 * events are sent by reflection to an analytics agent class looked up by name, and any failure
 * there is reported through the error logger. Every method first asks ASMUtils.getInterface for a
 * dispatcher under the same key and its own index; when one is returned, it receives the arguments
 * through accessFunc and the local body is skipped. The enable flag and a sequence id are plain
 * static fields shared by all callers.
 */
package ctrip.android.location;

import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 日志管理类
 */
class LocationLogUtil {
    // 日志关键字
    public static final String TAG = "CTLocation_Tag";
    /**
     * Defaults to false, so d and e print nothing until setLogEnable(true) is called; this also
     * silences the failure messages of the reflective calls below.
     */
    private static boolean mLogEnable;
    /**
     * Starts at 0 and is read and written only through the accessors below, with no
     * synchronization.
     */
    private static long mSequenceId;

    // 设置是否打印日志
    public static void setLogEnable(boolean enable) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 1) != null) {
            // The flag is passed on as a Byte, 1 for true and 0 for false, and the local field is
            // then left unchanged.
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 1).accessFunc(1, new Object[]{
                    new Byte(enable ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        mLogEnable = enable;
    }

    //debug日志打印
    public static void d(String message) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 2) != null) {
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 2).accessFunc(2, new Object[]{
                    message}, null);
            return;
        }
        if (mLogEnable) {
            Log.d(TAG, message);
        }
    }

    //error日志打印
    public static void e(String message) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 3) != null) {
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 3).accessFunc(3, new Object[]{
                    message}, null);
            return;
        }
        if (mLogEnable) {
            Log.e(TAG, message);
        }
    }

    public static long getSequenceId() {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 4) != null) {
            // The dispatcher's result is cast to Long and unboxed, so the dispatcher must return a
            // Long here.
            return ((Long) ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 4).accessFunc(4, new Object[]{}, null)).longValue();
        }
        return mSequenceId;
    }

    public static void setSequenceId(long value) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 5) != null) {
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 5).accessFunc(5, new Object[]{
                    new Long(value)}, null);
            return;
        }
        mSequenceId = value;
    }

    public static void logTrace(String key, Object value) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 6) != null) {
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 6).accessFunc(6, new Object[]{
                    key, value}, null);
            return;
        }
        try {
            // The agent class, its getInstance method and trace(String, Object) are looked up on
            // every call; if the class is absent or any step throws, the exception text goes to
            // e() and nothing is sent.
            Class<?> classUBT = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Object instanceUBT = classUBT.getMethod("getInstance").invoke(classUBT);
            Method trackMethod = classUBT.getMethod("trace", String.class, Object.class);
            trackMethod.invoke(instanceUBT, key, value);
        }
        catch (Exception e) {
            e(e.toString());
        }
    }

    public static void logMonitor(String logEvent, Number value, Map<String, Object> properties) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 7) != null) {
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 7).accessFunc(7, new Object[]{
                    logEvent, value, properties}, null);
            return;
        }
        try {
            Class<?> classUBT = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Object instanceUBT = classUBT.getMethod("getInstance").invoke(classUBT);
            // Uses the same reflective route as logTrace, but here trackMonitor(String, Number,
            // Map) receives the event name, value and property map as given.
            Method trackMonitorMethod = classUBT.getMethod("trackMonitor", String.class, Number.class, Map.class);
            trackMonitorMethod.invoke(instanceUBT, logEvent, value, properties);
        }
        catch (Exception e) {
            e(e.toString());
        }
    }

    public static void logLocationDistanceOffset(CTCoordinate2D baiduCoor, CTCoordinate2D sysCoor) {
        if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 8) != null) {
            ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 8).accessFunc(8, new Object[]{
                    baiduCoor, sysCoor}, null);
            return;
        }
        // The distance needs both points, so a null on either side sends no event at all.
        if (baiduCoor == null || sysCoor == null) {
            return;
        }

        HashMap<String, Object> customValues = new HashMap<String, Object>();
        customValues.put("BD_latitude", baiduCoor.latitude);
        customValues.put("BD_longitude", baiduCoor.longitude);
        // Falls back to unknown when the type name is empty; the same variable is reset and reused
        // for the second coordinate below.
        String bdCoorType = "unknown";
        if (!StringUtils.isEmpty(baiduCoor.coordinateType.name())) {
            bdCoorType = baiduCoor.coordinateType.name();
        }
        customValues.put("BD_coordinatetype", bdCoorType);
        customValues.put("Sys_latitude", sysCoor.latitude);
        customValues.put("Sys_longitude", sysCoor.longitude);
        bdCoorType = "unknown";
        if (!StringUtils.isEmpty(sysCoor.coordinateType.name())) {
            bdCoorType = sysCoor.coordinateType.name();
        }
        customValues.put("Sys_coordinatetype", bdCoorType);

        // The distance between the two points comes from CTLocationUtil.getDistance and is stored
        // under offset, beside the six coordinate fields.
        customValues.put("offset", CTLocationUtil.getDistance(baiduCoor, sysCoor));

        // Each call reports one occurrence, value 1, with the seven properties attached.
        logMonitor("o_location_offset", 1, customValues);
    }
}
