/*
 * Groups three string arrays, car, departure and arrival, with accessors and a toString that
 * prints their contents. Each method hands the call to the ASMUtils handler for its slot when one
 * is registered: getters are odd, setters even and toString is 7. Otherwise it works on the
 * fields. Setters store the array reference as given and getters return that same reference, so
 * changes the caller makes to the array after setting show up in later gets and in toString.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class SiteInfo {
    /**
     * Null until set, in which case toString prints car=null.
     */
    private String[] car;
    private String[] departure;
    private String[] arrival;

    public String[] getCar() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 1) != null) {
            // The handler's result is cast to String[], so it must return a string array or null,
            // or a ClassCastException follows.
            return (String[]) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 1).accessFunc(1,
                    new Object[0], this);
        }
        return car;
    }

    public void setCar(String[] car) {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 2) != null) {
            ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 2).accessFunc(2,
                    new Object[] { car }, this);
            return;
        }
        this.car = car;
    }

    public String[] getDeparture() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 3) != null) {
            return (String[]) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 3).accessFunc(3,
                    new Object[0], this);
        }
        return departure;
    }

    public void setDeparture(String[] departure) {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 4) != null) {
            ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 4).accessFunc(4,
                    new Object[] { departure }, this);
            return;
        }
        this.departure = departure;
    }

    public String[] getArrival() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 5) != null) {
            return (String[]) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 5).accessFunc(5,
                    new Object[0], this);
        }
        return arrival;
    }

    public void setArrival(String[] arrival) {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 6) != null) {
            ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 6).accessFunc(6,
                    new Object[] { arrival }, this);
            return;
        }
        this.arrival = arrival;
    }

    @Override public String toString() {
        if (ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 7) != null) {
            return (String) ASMUtils.getInterface("4d9a0a4ca5d0a1213bac71ee761f5538", 7).accessFunc(7,
                    new Object[0], this);
        }
        // Arrays.toString shows the element values rather than the array's identity, e.g. a car
        // array of "a" and "b" prints as car=[a, b].
        return "SiteInfo{"
            + "car="
            + Arrays.toString(car)
            + ", departure="
            + Arrays.toString(departure)
            + ", arrival="
            + Arrays.toString(arrival)
            + '}';
    }
}
