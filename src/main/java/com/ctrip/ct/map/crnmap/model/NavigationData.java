/*
 * Pairs a place title with a Coordinate, so callers reach the point's latitude, longitude and
 * GeoType through getCoordinate. Each accessor first asks ASMUtils for a handler under this
 * class's key and the method's index, and if one is found it delegates to that handler instead of
 * using the field.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 导航参数Model
 */
public class NavigationData {

    private String title; // 地点名称

    private Coordinate coordinate; // 地点坐标位置

    public String getTitle() {
        if (ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 1) != null) {
            return (String) ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 2) != null) {
            ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 2)
                    .accessFunc(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public Coordinate getCoordinate() {
        if (ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 3) != null) {
            return (Coordinate) ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return coordinate;
    }

    /**
     * Stores the reference that is passed in, so later changes to that Coordinate show through
     * getCoordinate; null is accepted.
     */
    public void setCoordinate(Coordinate coordinate) {
        if (ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 4) != null) {
            ASMUtils.getInterface("5611ba1fae9060d308453df17cedf6cd", 4)
                    .accessFunc(4, new Object[]{coordinate}, this);
            return;
        }
        this.coordinate = coordinate;
    }
}
