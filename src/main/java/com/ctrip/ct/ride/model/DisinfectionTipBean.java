/*
 * Read-only holder of a result flag, a general tip string and a nested DisinfectInfoBean. The
 * getters use dispatch indexes 1 to 3 and toString uses 4. Each method forwards to accessFunc when
 * ASMUtils.getInterface returns non-null, and otherwise returns its field.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class DisinfectionTipBean {
    private boolean Result;
    private String GeneralTip;
    private DisinfectInfoBean DisinfectInfo;

    /**
     * This is an unboxing cast, so a null from accessFunc throws NullPointerException rather than
     * yielding false.
     */
    public boolean isResult() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 1) != null) {
            return (boolean) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 1).accessFunc(1, new Object[0], this);
        }
        return Result;
    }

    public String getGeneralTip() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 2) != null) {
            return (String) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 2).accessFunc(2, new Object[0], this);
        }
        return GeneralTip;
    }

    public DisinfectInfoBean getDisinfectInfo() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 3) != null) {
            return (DisinfectInfoBean) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 3).accessFunc(3, new Object[0], this);
        }
        return DisinfectInfo;
    }

    /**
     * Result is left out of the text. DisinfectInfo is rendered through its own toString, which
     * runs its own dispatch check, or as null when the field is null.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 4) != null) {
            return (String) ASMUtils.getInterface("1e28f4c2fcc9a970bdc015e36ba2e222", 4).accessFunc(4, new Object[0], this);
        }
        return "DisinfectionTipBean{" +
                "GeneralTip='" + GeneralTip + '\'' +
                ", DisinfectInfo=" + DisinfectInfo +
                '}';
    }
}
