/*
 * Carries quality figures for one call, keyed by callId: several receive-side measurements and a
 * transmit speed. It is a plain mutable holder with a getter and setter for each field, plus a
 * toString that prints them all. Each method first checks ASMUtils for a handler under this
 * class's key and the method's own index, numbered 1 to 15 in the order the methods appear. If a
 * handler exists, the call goes to it with boxed arguments and any result is unboxed. In that case
 * the field is neither read nor written.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

import com.miderel.patchdispatcher.ASMUtils;

public class CallQuality {
    /**
     * Fields start at 0 or null until set, and no setter checks ranges, so any float, including a
     * negative value or NaN, is stored exactly as given.
     */
    private String callId;
    private float rxAvgJitter;
    private float rxAvgLossPeriod;
    private float rxLost;
    /**
     * This is the only long field; the rest are floats, so its getter casts the handler's result
     * to Long instead of Float.
     */
    private long rxMissed;
    private float rxSpeed;
    private float txSpeed;

    public float getRxSpeed() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 1) != null) {
            // The handler returns an Object that is cast to Float and unboxed, so a handler result
            // that is null or of another type throws here instead of returning.
            return ((Float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 1).accessFunc(1, new Object[0], this)).floatValue();
        }
        return this.rxSpeed;
    }

    public void setRxSpeed(float rxSpeed) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 2) != null) {
            // The float is boxed into a Float for the Object array, and the early return leaves
            // rxSpeed at its previous value.
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 2).accessFunc(2, new Object[]{new Float(rxSpeed)}, this);
            return;
        }
        this.rxSpeed = rxSpeed;
    }

    public long getRxMissed() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 3) != null) {
            return ((Long) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 3).accessFunc(3, new Object[0], this)).longValue();
        }
        return this.rxMissed;
    }

    public void setRxMissed(long rxMissed) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 4) != null) {
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 4).accessFunc(4, new Object[]{new Long(rxMissed)}, this);
            return;
        }
        this.rxMissed = rxMissed;
    }

    public float getRxLost() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 5) != null) {
            return ((Float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 5).accessFunc(5, new Object[0], this)).floatValue();
        }
        return this.rxLost;
    }

    public void setRxLost(float rxLost) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 6) != null) {
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 6).accessFunc(6, new Object[]{new Float(rxLost)}, this);
            return;
        }
        this.rxLost = rxLost;
    }

    public float getRxAvgLossPeriod() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 7) != null) {
            return ((Float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 7).accessFunc(7, new Object[0], this)).floatValue();
        }
        return this.rxAvgLossPeriod;
    }

    public void setRxAvgLossPeriod(float rxAvgLossPeriod) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 8) != null) {
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 8).accessFunc(8, new Object[]{new Float(rxAvgLossPeriod)}, this);
            return;
        }
        this.rxAvgLossPeriod = rxAvgLossPeriod;
    }

    public float getRxAvgJitter() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 9) != null) {
            return ((Float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 9).accessFunc(9, new Object[0], this)).floatValue();
        }
        return this.rxAvgJitter;
    }

    public void setRxAvgJitter(float rxAvgJitter) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 10) != null) {
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 10).accessFunc(10, new Object[]{new Float(rxAvgJitter)}, this);
            return;
        }
        this.rxAvgJitter = rxAvgJitter;
    }

    public float getTxSpeed() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 11) != null) {
            return ((Float) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 11).accessFunc(11, new Object[0], this)).floatValue();
        }
        return this.txSpeed;
    }

    public void setTxSpeed(float txSpeed) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 12) != null) {
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 12).accessFunc(12, new Object[]{new Float(txSpeed)}, this);
            return;
        }
        this.txSpeed = txSpeed;
    }

    public String getCallId() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 13) != null) {
            return (String) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 13).accessFunc(13, new Object[0], this);
        }
        return this.callId;
    }

    /**
     * The reference is stored as given, null included, and toString prints a null callId as
     * 'null'.
     */
    public void setCallId(String callId) {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 14) != null) {
            ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 14).accessFunc(14, new Object[]{callId}, this);
            return;
        }
        this.callId = callId;
    }

    public String toString() {
        if (ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 15) != null) {
            return (String) ASMUtils.getInterface("766cc0b19237a680e0560da858541a23", 15).accessFunc(15, new Object[0], this);
        }
        // Only callId is wrapped in quotes. For example, with rxSpeed 1.5, callId "a" and every
        // other field at its default, this gives CallQuality{rxSpeed=1.5, rxMissed=0, rxLost=0.0,
        // rxAvgLossPeriod=0.0, rxAvgJitter=0.0, txSpeed=0.0, callId='a'}.
        return "CallQuality{rxSpeed=" + this.rxSpeed + ", rxMissed=" + this.rxMissed + ", rxLost=" + this.rxLost + ", rxAvgLossPeriod=" + this.rxAvgLossPeriod + ", rxAvgJitter=" + this.rxAvgJitter + ", txSpeed=" + this.txSpeed + ", callId='" + this.callId + '\'' + '}';
    }
}
