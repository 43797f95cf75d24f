/*
 * Turns each new reading of a named metric into its change since the previous reading. A static
 * concurrent map keeps one instance per trimmed key. initOrUpdateDeltaMetric finds or creates that
 * instance, and updateAndGetDelta stores the new value under the instance lock and returns the
 * difference. Each method first forwards to an ASMUtils handler when one is registered.
 */
package com.ctrip.ubt.mobile.common;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DeltaMetricModel {

    /**
     * Last stored reading; it starts at 0.0, so the first delta for a key equals the reading
     * itself.
     */
    private double value;

    /**
     * Static and shared across threads; no code here removes entries.
     */
    private static ConcurrentMap<String, DeltaMetricModel> deltaMetricHolder = new ConcurrentHashMap<String, DeltaMetricModel>();

    private DeltaMetricModel() {}


    public double getCurrentValue() {
        if (ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 1) != null) {
            return (double) ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 1).accessFunc(1,
                    new Object[] {}, this);
        }
        return value;
    }

    private double updateAndGetDelta(double value) {
        if (ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 2) != null) {
            return (double) ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 2).accessFunc(2,
                    new Object[] { new Double(value) }, this);
        }
        // The lock keeps read, subtract and store as one step, so two concurrent updates cannot
        // both compute from the same old value.
        synchronized (this) {
            // Example: stored 5.0, new 8.5, so the method returns 3.5 and stores 8.5.
            double delta = value - this.value;
            this.value = value;
            return delta;
        }
    }

    public static double initOrUpdateDeltaMetric(String key, double curValue) {
        if (ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 3) != null) {
            return (double) ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 3).accessFunc(3,
                    new Object[] { key, new Double(curValue) }, null);
        }
        // A null or empty key returns 0.0 without storing; a blank key such as "  " passes this
        // check and is stored under "" after trimming.
        if (TextUtils.isEmpty(key)) return 0.0;
        DeltaMetricModel deltaMetricModel = deltaMetricHolder.get(key.trim());
        if (deltaMetricModel == null) {
            deltaMetricModel = new DeltaMetricModel();
            // putIfAbsent settles a race, so two threads creating the same key end up sharing the
            // one instance that went in first.
            DeltaMetricModel existing = deltaMetricHolder.putIfAbsent(key.trim(), deltaMetricModel);
            if (existing != null) deltaMetricModel = existing;
        }
        return deltaMetricModel.updateAndGetDelta(curValue);
    }


    public DeltaMetricModel getDeltaMetricModel(String key) {
        if (ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 4) != null) {
            return (DeltaMetricModel) ASMUtils.getInterface("f7b7f5d3f4eb16a0acb8b8c0c36c7c57", 4).accessFunc(4,
                    new Object[] { key }, this);
        }
        // The key is not trimmed here, so " a" misses an entry stored under "a"; a null key
        // throws, as ConcurrentHashMap does.
        return deltaMetricHolder.get(key);
    }
}
