/*
 * Wraps a single integer code that defaults to 0; its getter and setter defer to a patch
 * dispatcher handler when one is registered and otherwise read or write the field.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

public class Status {

    private int code;

    public int getCode() {
        if (ASMUtils.getInterface("b08d989d965e0e783da3896709b95ee0", 1) != null) {
            return (int) ASMUtils.getInterface("b08d989d965e0e783da3896709b95ee0", 1).accessFunc(1, new Object[0], this);
        }
        return code;
    }

    public void setCode(int code) {
        if (ASMUtils.getInterface("b08d989d965e0e783da3896709b95ee0", 2) != null) {
            ASMUtils.getInterface("b08d989d965e0e783da3896709b95ee0", 2).accessFunc(2, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }
}
