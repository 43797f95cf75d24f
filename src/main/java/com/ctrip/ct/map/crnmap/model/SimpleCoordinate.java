/*
 * Holds just a latitude and a longitude as doubles named lat and lon, without the
 * coordinate-system names that Coordinate carries. Each accessor checks ASMUtils for a handler
 * keyed by this class and the method's index, and when one is present it calls that handler
 * instead of reading or writing the field.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

// simple coordinate, only contains latitude and longitude.
// 比Coordinate model还轻量化,只有lat/lon字段
public class SimpleCoordinate {

    /**
     * Defaults to 0.0 until setLat runs, and no range check limits it to valid latitudes.
     */
    private double lat;

    private double lon;

    public double getLat() {
        if (ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 1) != null) {
            return (Double) ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return lat;
    }

    public void setLat(double lat) {
        if (ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 2) != null) {
            // The double is boxed with Double.valueOf because the handler takes its arguments as
            // an Object array.
            ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 2)
                    .accessFunc(2, new Object[]{Double.valueOf(lat)}, this);
            return;
        }
        this.lat = lat;
    }

    public double getLon() {
        if (ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 3) != null) {
            return (Double) ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return lon;
    }

    public void setLon(double lon) {
        if (ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 4) != null) {
            ASMUtils.getInterface("8a2dfe5525925ce818b59a1baff76733", 4)
                    .accessFunc(4, new Object[]{Double.valueOf(lon)}, this);
            return;
        }
        this.lon = lon;
    }
}
