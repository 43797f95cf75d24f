/*
 * Plain holder for ten String fields, each with a getter and setter, plus a toString that prints
 * all of them. Every method is guarded the same way: it calls ASMUtils.getInterface with the class
 * key and a fixed method index, and if that returns non-null it hands the call to accessFunc with
 * that index, its arguments in an Object array, and this. Only when the lookup yields null does
 * the method read or write the field. No field is checked or converted, so nulls and empty strings
 * pass through unchanged.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class CarBaseInfo {
    /**
     * Field order matches the dispatch indexes: the n-th field's getter uses 2n-1 and its setter
     * 2n, so name gets 1 and 2, and passengerInfo gets 19 and 20.
     */
    private String name;
    private String number;
    private String detail;
    private String contact;
    private String serviceTip;
    /**
     * Distance and the two time fields are kept as text; nothing here parses or validates them, so
     * any unit or format is up to the caller.
     */
    private String distance;
    private String time;
    private String spendTime;
    private String passengerTel;
    private String passengerInfo;

    /**
     * getInterface is called twice, once for the null test and once for the call, and the second
     * result is the one used.
     */
    public String getName() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 1) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 1).accessFunc(1, new Object[0], this);
        }
        return name;
    }

    /**
     * When the lookup is non-null the setter returns before the assignment, so the field keeps its
     * previous value and only accessFunc sees the new name.
     */
    public void setName(String name) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 2) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 2).accessFunc(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    /**
     * Index 3 follows the 2n-1 rule for the second field; the cast to String throws
     * ClassCastException if accessFunc returns another type.
     */
    public String getNumber() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 3) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 3).accessFunc(3, new Object[0], this);
        }
        return number;
    }

    /**
     * Setter index 4, for the second field; the argument array holds just the new number, even
     * when it is null.
     */
    public void setNumber(String number) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 4) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 4).accessFunc(4, new Object[]{number}, this);
            return;
        }
        this.number = number;
    }

    public String getDetail() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 5) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 5).accessFunc(5, new Object[0], this);
        }
        return detail;
    }

    public void setDetail(String detail) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 6) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 6).accessFunc(6, new Object[]{detail}, this);
            return;
        }
        this.detail = detail;
    }

    public String getContact() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 7) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 7).accessFunc(7, new Object[0], this);
        }
        return contact;
    }

    public void setContact(String contact) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 8) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 8).accessFunc(8, new Object[]{contact}, this);
            return;
        }
        this.contact = contact;
    }

    /**
     * The getter and setter for the fifth field use indexes 9 and 10.
     */
    public String getServiceTip() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 9) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 9).accessFunc(9, new Object[0], this);
        }
        return serviceTip;
    }

    public void setServiceTip(String serviceTip) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 10) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 10).accessFunc(10, new Object[]{serviceTip}, this);
            return;
        }
        this.serviceTip = serviceTip;
    }

    public String getDistance() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 11) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 11).accessFunc(11, new Object[0], this);
        }
        return distance;
    }

    public void setDistance(String distance) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 12) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 12).accessFunc(12, new Object[]{distance}, this);
            return;
        }
        this.distance = distance;
    }

    public String getTime() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 13) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 13).accessFunc(13, new Object[0], this);
        }
        return time;
    }

    public void setTime(String time) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 14) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 14).accessFunc(14, new Object[]{time}, this);
            return;
        }
        this.time = time;
    }

    public String getSpendTime() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 15) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 15).accessFunc(15, new Object[0], this);
        }
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 16) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 16).accessFunc(16, new Object[]{spendTime}, this);
            return;
        }
        this.spendTime = spendTime;
    }

    /**
     * Ninth field: 2×9-1 gives 17 for this getter, and 18 for the setter below.
     */
    public String getPassengerTel() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 17) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 17).accessFunc(17, new Object[0], this);
        }
        return passengerTel;
    }

    public void setPassengerTel(String passengerTel) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 18) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 18).accessFunc(18, new Object[]{passengerTel}, this);
            return;
        }
        this.passengerTel = passengerTel;
    }

    public String getPassengerInfo() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 19) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 19).accessFunc(19, new Object[0], this);
        }
        return passengerInfo;
    }

    /**
     * Index 20 closes the getter and setter range, and toString uses 21. The indexes are literals,
     * so reordering the fields does not change them.
     */
    public void setPassengerInfo(String passengerInfo) {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 20) != null) {
            ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 20).accessFunc(20, new Object[]{passengerInfo}, this);
            return;
        }
        this.passengerInfo = passengerInfo;
    }

    /**
     * Builds name='…' style pairs for all ten fields in declaration order; a null field prints as
     * 'null' inside the quotes, for example name='null'. Dispatch index 21 is checked first, as in
     * every other method.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 21) != null) {
            return (String) ASMUtils.getInterface("bafdf526e4cebd0723b74dfb8a798bb4", 21).accessFunc(21, new Object[0], this);
        }
        return "CarBaseInfo{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", detail='" + detail + '\'' +
                ", contact='" + contact + '\'' +
                ", serviceTip='" + serviceTip + '\'' +
                ", distance='" + distance + '\'' +
                ", time='" + time + '\'' +
                ", spendTime='" + spendTime + '\'' +
                ", passengerTel='" + passengerTel + '\'' +
                ", passengerInfo='" + passengerInfo + '\'' +
                '}';
    }
}
