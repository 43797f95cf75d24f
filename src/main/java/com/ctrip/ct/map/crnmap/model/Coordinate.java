/*
 * Describes a latitude/longitude point whose coordinate system is named in two string fields, and
 * turns those names into a GeoType. Every accessor first checks ASMUtils for a handler under this
 * class's key and the method's index, and sends the call there when one exists. getGeoType gives
 * coordinatetype priority over type and passes it to getGeoTypeV2. Both methods match WGS84, GCJ02
 * and BD09 regardless of case, and fall back to GeoType.UNKNOWN.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;

/**
 * 坐标系参数Model
 */
public class Coordinate {

    private double latitude; // 纬度

    private double longitude; // 经度

    private String type; // 坐标系类型 WGS84/GCJ02/BD09

    /**
     * Takes precedence over type in getGeoType whenever StringUtil.isEmpty reports it as
     * non-empty.
     */
    private String coordinatetype; // 坐标系类型 wgs84/gcj02/bd09

    public double getLatitude() {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 1) != null) {
            // The handler's result is cast to Double and unboxed to the primitive return type, so
            // a null result would throw NullPointerException.
            return (Double) ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return latitude;
    }

    public void setLatitude(double latitude) {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 2) != null) {
            ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 2)
                    .accessFunc(2, new Object[]{Double.valueOf(latitude)}, this);
            return;
        }
        this.latitude = latitude;
    }

    public double getLongitude() {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 3) != null) {
            return (Double) ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return longitude;
    }

    public void setLongitude(double longitude) {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 4) != null) {
            ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 4)
                    .accessFunc(4, new Object[]{Double.valueOf(longitude)}, this);
            return;
        }
        this.longitude = longitude;
    }

    public String getType() {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 5) != null) {
            return (String) ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 5)
                    .accessFunc(5, new Object[0], this);
        }
        return type;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 6) != null) {
            ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 6)
                    .accessFunc(6, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public String getCoordinatetype() {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 7) != null) {
            return (String) ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 7)
                    .accessFunc(7, new Object[0], this);
        }
        return coordinatetype;
    }

    public void setCoordinatetype(String coordinatetype) {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 8) != null) {
            ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 8)
                    .accessFunc(8, new Object[]{coordinatetype}, this);
            return;
        }
        this.coordinatetype = coordinatetype;
    }

    public GeoType getGeoType() {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 9) != null) {
            return (GeoType) ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 9)
                    .accessFunc(9, new Object[0], this);
        }
        // Reads the fields directly instead of through getType or getCoordinatetype, so handlers
        // on those getters do not affect the result. The call to getGeoTypeV2 still goes through
        // its own handler check. Example: coordinatetype "bd09" with type "WGS84" yields BD09, and
        // coordinatetype "foo" yields UNKNOWN even though type is valid.
        if (!StringUtil.isEmpty(coordinatetype)) {
            return getGeoTypeV2();
        }
        // Reached only when coordinatetype is empty. The literal is the receiver, so a null type
        // fails every comparison and ends at UNKNOWN; for example, type "gcj02" gives GCJ02.
        if ("WGS84".equalsIgnoreCase(type)) {
            return GeoType.WGS84;
        } else if ("GCJ02".equalsIgnoreCase(type)) {
            return GeoType.GCJ02;
        } else if ("BD09".equalsIgnoreCase(type)) {
            return GeoType.BD09;
        }
        return GeoType.UNKNOWN;
    }

    public GeoType getGeoTypeV2() {
        if (ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 10) != null) {
            return (GeoType) ASMUtils.getInterface("828d98965b4adf363eb6e21ac2680171", 10)
                    .accessFunc(10, new Object[0], this);
        }
        // Compares against the literal without regard to case, so a null coordinatetype yields
        // UNKNOWN instead of throwing.
        if ("WGS84".equalsIgnoreCase(coordinatetype)) {
            return GeoType.WGS84;
        } else if ("GCJ02".equalsIgnoreCase(coordinatetype)) {
            return GeoType.GCJ02;
        } else if ("BD09".equalsIgnoreCase(coordinatetype)) {
            return GeoType.BD09;
        }
        return GeoType.UNKNOWN;
    }
}
