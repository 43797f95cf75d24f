/*
 * Holds a location as string latitude and longitude plus a float accuracy, with plain getters and
 * setters and a debug string. Every member first asks ASMUtils for a handler under this class key
 * and its own index (1 to 7). When one is returned, the call and its arguments are forwarded to
 * it, and the field is neither read nor written.
 */
package com.ctrip.ct.map.model;

import com.miderel.patchdispatcher.ASMUtils;

public class LocationInfo {

    /**
     * Kept as text, unlike the double coordinates in MapLocation; a setter stores it as given,
     * with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    private float accuracy;// 精度值

    public String getLatitude() {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 1) != null) {
            return (String) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 1).accessFunc(1, new Object[0], this);
        }
        return latitude;
    }

    public void setLatitude(String latitude) {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 2) != null) {
            ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 2).accessFunc(2, new Object[]{latitude}, this);
            return;
        }
        this.latitude = latitude;
    }

    public String getLongitude() {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 3) != null) {
            return (String) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 3).accessFunc(3, new Object[0], this);
        }
        return longitude;
    }

    public void setLongitude(String longitude) {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 4) != null) {
            ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 4).accessFunc(4, new Object[]{longitude}, this);
            return;
        }
        this.longitude = longitude;
    }

    public float getAccuracy() {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 5) != null) {
            // The handler's result is cast to Float and unboxed, so it must be a non-null Float or
            // this line throws.
            return (Float) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 5).accessFunc(5, new Object[0], this);
        }
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 6) != null) {
            ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 6).accessFunc(6, new Object[]{accuracy}, this);
            return;
        }
        this.accuracy = accuracy;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 7) != null) {
            return (String) ASMUtils.getInterface("48a1f4cda6f0451ca957d766edfc74f1", 7).accessFunc(7, new Object[0], this);
        }
        // Example: latitude "31.2", longitude null and accuracy 5.0 give
        // LocationInfo{latitude='31.2', longitude='null', accuracy=5.0}.
        return "LocationInfo{" +
                "latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", accuracy=" + accuracy +
                '}';
    }

}
