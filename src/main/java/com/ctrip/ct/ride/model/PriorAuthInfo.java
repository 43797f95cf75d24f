/*
 * Holds three Strings in a mutable bean, each read and written through getters and setters that
 * first ask ASMUtils.getInterface for a handler, using this class's key and indices 1 to 7. When a
 * handler exists, accessFunc receives the index, the arguments and this, and its result is
 * returned. Otherwise the field is used directly.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class PriorAuthInfo {
    public String getStatus() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 1) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 1).accessFunc(1, new Object[0], this);
        }
        // Unlike the int Status in MapBaseInfo, this status is a String, so comparisons need
        // equals rather than ==.
        return status;
    }

    public void setStatus(String status) {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 2) != null) {
            ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 2).accessFunc(2, new Object[]{status}, this);
            return;
        }
        // Any String, including null or empty, is stored without checking.
        this.status = status;
    }

    public String getAuthTip() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 3) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 3).accessFunc(3, new Object[0], this);
        }
        return authTip;
    }

    public void setAuthTip(String authTip) {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 4) != null) {
            ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 4).accessFunc(4, new Object[]{authTip}, this);
            return;
        }
        this.authTip = authTip;
    }

    public String getAmountTip() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 5) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 5).accessFunc(5, new Object[0], this);
        }
        return amountTip;
    }

    public void setAmountTip(String amountTip) {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 6) != null) {
            ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 6).accessFunc(6, new Object[]{amountTip}, this);
            return;
        }
        this.amountTip = amountTip;
    }

    /**
     * All three fields start as null.
     */
    private String status;
    private String authTip;
    private String amountTip;

    @Override
    public String toString() {
        if (ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 7) != null) {
            return (String) ASMUtils.getInterface("0407371980ac376f08b4aebf4ef08ae9", 7).accessFunc(7, new Object[0], this);
        }
        // Every field is wrapped in single quotes, so a null value prints as 'null'.
        return "PriorAuthInfo{" +
                "status='" + status + '\'' +
                ", authTip='" + authTip + '\'' +
                ", amountTip='" + amountTip + '\'' +
                '}';
    }
}
