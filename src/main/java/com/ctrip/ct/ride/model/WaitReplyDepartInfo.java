/*
 * Describes a departure point: an address, a GPS string array, a city value and a city name, each
 * with a getter and setter, plus a toString. Slots run 1 to 9 in method order, with the getter odd
 * and the setter even for each field and toString at 9. When ASMUtils.getInterface returns a
 * handler for the slot, the call and this instance go to its accessFunc and the method returns
 * without using the fields. Otherwise plain field reads and writes apply, and fields not yet set
 * stay null.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class WaitReplyDepartInfo {
    private String address;
    /**
     * The array is kept by reference, so the caller and this object share it after setGPS.
     */
    private String[] GPS;
    /**
     * city and cityName are separate fields with no link between them: setting one never changes
     * the other, and nothing checks that they agree.
     */
    private String city;
    private String cityName;

    public String getAddress() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 1) != null) {
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 1).accessFunc(1,
                    new Object[0], this);
        }
        return address;
    }

    public void setAddress(String address) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 2) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 2).accessFunc(2,
                    new Object[] { address }, this);
            return;
        }
        this.address = address;
    }

    public String[] getGPS() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 3) != null) {
            // The cast to String[] requires the slot 3 handler to return a string array or null.
            return (String[]) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 3).accessFunc(3,
                    new Object[0], this);
        }
        return GPS;
    }

    public void setGPS(String[] GPS) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 4) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 4).accessFunc(4,
                    new Object[] { GPS }, this);
            return;
        }
        this.GPS = GPS;
    }

    public String getCity() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 5) != null) {
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 5).accessFunc(5,
                    new Object[0], this);
        }
        return city;
    }

    public void setCity(String city) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 6) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 6).accessFunc(6,
                    new Object[] { city }, this);
            return;
        }
        this.city = city;
    }

    public String getCityName() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 7) != null) {
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 7).accessFunc(7,
                    new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 8) != null) {
            ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 8).accessFunc(8,
                    new Object[] { cityName }, this);
            return;
        }
        this.cityName = cityName;
    }

    @Override public String toString() {
        if (ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 9) != null) {
            return (String) ASMUtils.getInterface("c6d2a6f6dff6ddeab945f796589658ac", 9).accessFunc(9,
                    new Object[0], this);
        }
        // Only GPS goes through Arrays.toString; the string fields print in quotes, so a null city
        // shows as city='null'. For example, address "A" with GPS of "1" and "2" gives
        // address='A', GPS=[1, 2].
        return "WaitReplyDepartInfo{"
            + "address='"
            + address
            + '\''
            + ", GPS="
            + Arrays.toString(GPS)
            + ", city='"
            + city
            + '\''
            + ", cityName='"
            + cityName
            + '\''
            + '}';
    }
}
