/*
 * Holds one tip string with a getter, a setter and a toString. Each method first calls
 * ASMUtils.getInterface with the class key and its own index (1 to 3). When that result is
 * non-null, the method uses what accessFunc gives and never touches the field.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class CancelTipInfo {
    private String tip;

    public String getTip() {
        if (ASMUtils.getInterface("edb567b30dd7aad1df8de8b97662fc88", 1) != null) {
            return (String) ASMUtils.getInterface("edb567b30dd7aad1df8de8b97662fc88", 1).accessFunc(1, new Object[0], this);
        }
        return tip;
    }

    public void setTip(String tip) {
        if (ASMUtils.getInterface("edb567b30dd7aad1df8de8b97662fc88", 2) != null) {
            ASMUtils.getInterface("edb567b30dd7aad1df8de8b97662fc88", 2).accessFunc(2, new Object[]{tip}, this);
            return;
        }
        this.tip = tip;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("edb567b30dd7aad1df8de8b97662fc88", 3) != null) {
            return (String) ASMUtils.getInterface("edb567b30dd7aad1df8de8b97662fc88", 3).accessFunc(3, new Object[0], this);
        }
        return "CancelTipInfo{" +
                "tip='" + tip + '\'' +
                '}';
    }
}
