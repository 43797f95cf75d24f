/*
 * Holds the fields of a payment callback, two int codes and four strings, each with a plain getter
 * and setter. Every accessor first asks ASMUtils.getInterface for a handler under this class's key
 * and an index from 1 to 12, odd for getters and even for setters. When a handler is returned, the
 * call goes to its accessFunc with the boxed arguments and this. Without a handler, the ints read
 * as 0 and the strings as null until they are set.
 */
package com.ctrip.ct.model.dto;

import com.miderel.patchdispatcher.ASMUtils;

public class CtripPayCallBackBean {

    /**
     * No range or code values are checked here; whatever int is set is returned unchanged.
     */
    private int resultStatus;
    private int payType;
    private String billNo;
    private String sback;
    private String fromUrl;
    private String eback;

    public int getResultStatus() {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 1) != null) {
            // The (int) cast unboxes accessFunc's Object result, so a handler must return an
            // Integer. A null result throws NullPointerException, and any other type throws
            // ClassCastException.
            return (int) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 1).accessFunc(1, new Object[0], this);
        }
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 2) != null) {
            // The int is boxed as Integer to fit the Object array that accessFunc takes.
            ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 2).accessFunc(2, new Object[]{new Integer(resultStatus)}, this);
            return;
        }
        this.resultStatus = resultStatus;
    }

    public int getPayType() {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 3) != null) {
            return (int) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 3).accessFunc(3, new Object[0], this);
        }
        return payType;
    }

    public void setPayType(int payType) {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 4) != null) {
            ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 4).accessFunc(4, new Object[]{new Integer(payType)}, this);
            return;
        }
        this.payType = payType;
    }

    public String getBillNo() {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 5) != null) {
            // The String cast is checked at run time, so a handler returning another type causes a
            // ClassCastException, while a null result is returned as null.
            return (String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 5).accessFunc(5, new Object[0], this);
        }
        return billNo;
    }

    public void setBillNo(String billNo) {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 6) != null) {
            ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 6).accessFunc(6, new Object[]{billNo}, this);
            return;
        }
        this.billNo = billNo;
    }

    public String getSback() {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 7) != null) {
            return (String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 7).accessFunc(7, new Object[0], this);
        }
        return sback;
    }

    public void setSback(String sback) {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 8) != null) {
            ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 8).accessFunc(8, new Object[]{sback}, this);
            return;
        }
        this.sback = sback;
    }

    public String getFromUrl() {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 9) != null) {
            return (String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 9).accessFunc(9, new Object[0], this);
        }
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 10) != null) {
            ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 10).accessFunc(10, new Object[]{fromUrl}, this);
            return;
        }
        this.fromUrl = fromUrl;
    }

    public String getEback() {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 11) != null) {
            return (String) ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 11).accessFunc(11, new Object[0], this);
        }
        return eback;
    }

    public void setEback(String eback) {
        if (ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 12) != null) {
            ASMUtils.getInterface("9bc6f84923accb93a6d98aac5de1753a", 12).accessFunc(12, new Object[]{eback}, this);
            return;
        }
        this.eback = eback;
    }
}
