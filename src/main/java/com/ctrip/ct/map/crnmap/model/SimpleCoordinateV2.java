/*
 * Has the same shape as SimpleCoordinate but names the longitude lng instead of lon, giving getLng
 * and setLng. Every accessor routes through an ASMUtils handler when one is registered under this
 * class's key and the method's index, and otherwise uses the plain field.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Simple coordinate, only contains latitude and longitude. 比Coordinate
 * model还轻量化,只有lat/lng字段 使用lng字段,而不是lon字段
 */
public class SimpleCoordinateV2 {

    private double lat;

    /**
     * No range check is applied; any double, including NaN, is stored and returned as it is.
     */
    private double lng;

    public double getLat() {
        if (ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 1) != null) {
            return (Double) ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return lat;
    }

    public void setLat(double lat) {
        if (ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 2) != null) {
            ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 2)
                    .accessFunc(2, new Object[]{Double.valueOf(lat)}, this);
            return;
        }
        this.lat = lat;
    }

    public double getLng() {
        if (ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 3) != null) {
            // The result is cast to Double and then unboxed, so the handler must return a non-null
            // Double.
            return (Double) ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return lng;
    }

    public void setLng(double lng) {
        if (ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 4) != null) {
            ASMUtils.getInterface("b4a68f965f899f12bbea488266a98ec2", 4)
                    .accessFunc(4, new Object[]{Double.valueOf(lng)}, this);
            return;
        }
        this.lng = lng;
    }

}
