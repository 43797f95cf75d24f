/*
 * Holds an address string and a GPS string array, with accessors and a toString. Each method
 * forwards to an ASMUtils handler under this class's key and its slot, 1 to 5, when one is
 * registered, and then skips the field access. Otherwise it reads or writes the field.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;

public class WaitReplyArriveInfo {
    private String address;
    /**
     * The array is stored and returned by reference, not copied, so edits to it after setGPS are
     * visible through getGPS.
     */
    private String[] GPS;

    public String getAddress() {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 1) != null) {
            return (String) ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 1).accessFunc(1,
                    new Object[0], this);
        }
        return address;
    }

    public void setAddress(String address) {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 2) != null) {
            ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 2).accessFunc(2,
                    new Object[] { address }, this);
            return;
        }
        this.address = address;
    }

    public String[] getGPS() {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 3) != null) {
            return (String[]) ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 3).accessFunc(3,
                    new Object[0], this);
        }
        return GPS;
    }

    public void setGPS(String[] GPS) {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 4) != null) {
            ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 4).accessFunc(4,
                    new Object[] { GPS }, this);
            return;
        }
        this.GPS = GPS;
    }

    @Override public String toString() {
        if (ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 5) != null) {
            return (String) ASMUtils.getInterface("e34163686acd97d0257bc9c85737ed24", 5).accessFunc(5,
                    new Object[0], this);
        }
        // GPS goes through Arrays.toString, so a two-element array of "x" and "y" prints as
        // GPS=[x, y], and a null array prints as GPS=null.
        return "WaitReplyArriveInfo{"
            + "address='"
            + address
            + '\''
            + ", GPS="
            + Arrays.toString(GPS)
            + '}';
    }
}
