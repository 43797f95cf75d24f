/*
 * Holds a point as double latitude and longitude with a millisecond timestamp, and renders it as
 * text. Each accessor first looks up an ASMUtils handler by this class key and its index (1 to 7).
 * When one exists, the call goes to that handler instead of touching the fields. MGoogleLocation
 * fills these fields through the setters.
 */
package com.ctrip.ct.map.model;

import com.miderel.patchdispatcher.ASMUtils;

public class MapLocation {

    protected double latitude;
    protected double longitude;
    /**
     * Stays 0 until setTimestamp runs, because nothing here sets it on construction.
     */
    protected long timestamp;

    public long getTimestamp() {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 1) != null) {
            // The forwarded result is unboxed from Long, so a handler must return a non-null Long
            // here; the double getters below rely on a non-null Double the same way.
            return (Long) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 1).accessFunc(1, new Object[0], this);
        }
        return timestamp;
    }

    public double getLatitude() {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 2) != null) {
            return (Double) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 2).accessFunc(2, new Object[0], this);
        }
        return latitude;
    }

    public void setLatitude(double latitude) {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 3) != null) {
            ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 3).accessFunc(3, new Object[]{latitude}, this);
            return;
        }
        this.latitude = latitude;
    }

    public double getLongitude() {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 4) != null) {
            return (Double) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 4).accessFunc(4, new Object[0], this);
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 5) != null) {
            ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 5).accessFunc(5, new Object[]{longitude}, this);
            return;
        }
        this.longitude = longitude;
    }

    public void setTimestamp(long timestamp) {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 6) != null) {
            ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 6).accessFunc(6, new Object[]{timestamp}, this);
            return;
        }
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 7) != null) {
            return (String) ASMUtils.getInterface("25414e3bbf07c6b0aed10e89cadd23cd", 7).accessFunc(7, new Object[0], this);
        }
        // Example: 31.2 and 121.5 give "latitude: 31.2|longitude:121.5"; the timestamp is left
        // out.
        return "latitude: " + latitude + "|longitude:" + longitude;
    }
}
