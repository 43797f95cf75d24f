/*
 * Wraps a native hold-call event, exposing its device ID, calling and called strings, and a text
 * form built in native code. The constructor hands the superclass an address converted by
 * HoldCallEvent_SWIGUpcast and keeps the unconverted address here for the subclass accessors.
 * delete frees the subclass object when this wrapper owns it, then always runs the superclass
 * delete. typeCastPhoneEvent turns a generic PhoneEvent into this type through a native cast.
 * Every method first consults ASMUtils.getInterface with this class's key and its own index, and
 * uses its accessFunc when that is non-null.
 */
package com.ctrip.basebiz.phoneclient;

public class HoldCallEvent extends AbstractPhoneEvent {
    /**
     * Subclass-typed native address, kept apart from the upcast address given to
     * AbstractPhoneEvent.
     */
    private transient long swigCPtr;

    protected HoldCallEvent(long cPtr, boolean cMemoryOwn) {
        // The superclass receives the address converted to its own native type, which need not
        // equal cPtr. cMemoryOwn is passed up too, and delete reads it back through the inherited
        // swigCMemOwn.
        super(PhoneClientJNI.HoldCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(HoldCallEvent obj) {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 1) != null?((Long) com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 1).accessFunc(1, new Object[]{obj}, (Object) null)).longValue():obj == null?0L:obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 2).accessFunc(2, new Object[0], this);
        } else {
            this.delete();
        }
    }

    @Override
    public synchronized void delete() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 3) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 3).accessFunc(3, new Object[0], this);
        } else {
            if (this.swigCPtr != 0L) {
                // Only an owning wrapper frees the native event; ownership is cleared first, so a
                // repeated delete or a later finalize skips the free.
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    PhoneClientJNI.delete_HoldCallEvent(this.swigCPtr);
                }

                this.swigCPtr = 0L;
            }

            // Runs in this branch even when the address was already 0, so the superclass cleanup
            // follows this class's own.
            super.delete();
        }
    }

    public HoldCallEvent() {
        // Allocates a new native event owned by this wrapper.
        this(PhoneClientJNI.new_HoldCallEvent(), true);
    }

    @Override
    public String toString() {
        // The text is produced by native code from the wrapped event.
        return com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 4) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 4).accessFunc(4, new Object[0], this):PhoneClientJNI.HoldCallEvent_toString(this.swigCPtr, this);
    }

    public static HoldCallEvent typeCastPhoneEvent(PhoneEvent pEvt) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 5) != null) {
            return (HoldCallEvent) com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 5).accessFunc(5, new Object[]{pEvt}, (Object) null);
        } else {
            // The cast runs on the native side using pEvt's address; a result of 0 becomes null.
            long cPtr = PhoneClientJNI.HoldCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(pEvt), pEvt);
            // The new wrapper does not own the memory, so deleting or collecting it leaves the
            // event alive for pEvt's owner.
            return cPtr == 0L ? null : new HoldCallEvent(cPtr, false);
        }
    }

    public void setDeviceID(String deviceID) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 6) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 6).accessFunc(6, new Object[]{deviceID}, this);
        } else {
            // Each accessor hands this wrapper's native address and the wrapper itself to the
            // matching PhoneClientJNI field function.
            PhoneClientJNI.HoldCallEvent_deviceID_set(this.swigCPtr, this, deviceID);
        }
    }

    public String getDeviceID() {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 7) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 7).accessFunc(7, new Object[0], this):PhoneClientJNI.HoldCallEvent_deviceID_get(this.swigCPtr, this);
    }

    public void setCalling(String calling) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 8) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 8).accessFunc(8, new Object[]{calling}, this);
        } else {
            PhoneClientJNI.HoldCallEvent_calling_set(this.swigCPtr, this, calling);
        }
    }

    public String getCalling() {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 9) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 9).accessFunc(9, new Object[0], this):PhoneClientJNI.HoldCallEvent_calling_get(this.swigCPtr, this);
    }

    public void setCalled(String called) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 10) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 10).accessFunc(10, new Object[]{called}, this);
        } else {
            PhoneClientJNI.HoldCallEvent_called_set(this.swigCPtr, this, called);
        }
    }

    public String getCalled() {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 11) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("50d6fa8600d01f07e938800b6891756f", 11).accessFunc(11, new Object[0], this):PhoneClientJNI.HoldCallEvent_called_get(this.swigCPtr, this);
    }
}
