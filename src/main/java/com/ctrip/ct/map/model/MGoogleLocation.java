/*
 * Wraps an Android Location and mirrors its coordinates into the inherited MapLocation fields, so
 * the base getters report the same point.
 */
package com.ctrip.ct.map.model;

import android.location.Location;

import com.miderel.patchdispatcher.ASMUtils;

public class MGoogleLocation extends MapLocation {

    private android.location.Location location;

    public Location getLocation() {
        if (ASMUtils.getInterface("dad90b95ea09a635f0a85b96d4517154", 1) != null) {
            return (android.location.Location) ASMUtils.getInterface("dad90b95ea09a635f0a85b96d4517154", 1).accessFunc(1, new Object[0], this);
        }
        return location;
    }

    public void setLocation(Location location) {
        if (ASMUtils.getInterface("dad90b95ea09a635f0a85b96d4517154", 2) != null) {
            ASMUtils.getInterface("dad90b95ea09a635f0a85b96d4517154", 2).accessFunc(2, new Object[]{location}, this);
            return;
        }
        this.location = location;
        // A null location is still stored, but the inherited latitude, longitude and timestamp
        // keep their earlier values.
        if (location != null) {
            super.setLatitude(location.getLatitude());
            super.setLongitude(location.getLongitude());
            // Records when this setter ran, not the fix time carried by the Location.
            super.setTimestamp(System.currentTimeMillis());
        }
    }
}
