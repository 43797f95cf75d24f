/*
 * Wraps a native incoming-call event and exposes six string fields: device ID, calling, called,
 * UUI, code and display name. It also exposes a text form built in native code. Construction,
 * ownership and teardown work as in HoldCallEvent. The subclass address is kept here, the upcast
 * address goes to AbstractPhoneEvent, and delete frees the subclass object only when this wrapper
 * owns it, then calls the superclass delete. typeCastPhoneEvent casts a generic PhoneEvent
 * natively and returns null on a 0 result. Each method first tries ASMUtils.getInterface with this
 * class's key and its own index, and uses a non-null result's accessFunc in place of the native
 * call.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class IncomingCallEvent extends AbstractPhoneEvent {
    /**
     * Native address as this subclass type; delete sets it to 0.
     */
    private transient long swigCPtr;

    protected IncomingCallEvent(long cPtr, boolean cMemoryOwn) {
        // IncomingCallEvent_SWIGUpcast converts cPtr to the base native type before the superclass
        // stores anything, while the raw cPtr is kept below for the subclass accessors.
        super(PhoneClientJNI.IncomingCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(IncomingCallEvent obj) {
        // Returns 0 for a null wrapper, otherwise the subclass-typed address, not the upcast one.
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 1) != null ? ((Long)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 1).accessFunc(1, new Object[]{obj}, (Object)null)).longValue() : (obj == null?0L:obj.swigCPtr);
    }

    @Override
    protected void finalize() {
        // Finalization goes through delete, so an already-deleted or non-owning wrapper frees
        // nothing here.
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 2) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 2).accessFunc(2, new Object[0], this);
        } else {
            this.delete();
        }
    }

    @Override
    public synchronized void delete() {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 3) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 3).accessFunc(3, new Object[0], this);
        } else {
            if (this.swigCPtr != 0L) {
                // swigCMemOwn is inherited from AbstractPhoneEvent, and clearing it here before
                // the free makes any later delete skip the native call.
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    PhoneClientJNI.delete_IncomingCallEvent(this.swigCPtr);
                }

                // Zeroed whether or not this wrapper owned the memory, so a non-owning view also
                // stops referring to it.
                this.swigCPtr = 0L;
            }

            // The superclass delete runs after the subclass pointer is cleared, in this branch
            // even when it was already 0.
            super.delete();
        }
    }

    public IncomingCallEvent() {
        // Allocates a new native event owned by this wrapper; delete or finalization frees it.
        this(PhoneClientJNI.new_IncomingCallEvent(), true);
    }

    @Override
    public String toString() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 4) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 4).accessFunc(4, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_toString(this.swigCPtr, this);
    }

    public static IncomingCallEvent typeCastPhoneEvent(PhoneEvent pEvt) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 5) != null) {
            return (IncomingCallEvent)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 5).accessFunc(5, new Object[]{pEvt}, (Object)null);
        } else {
            // The native cast receives pEvt's base-type address; a 0 result means the cast
            // produced no incoming-call event, and the method returns null.
            long cPtr = PhoneClientJNI.IncomingCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(pEvt), pEvt);
            // The wrapper is built with ownership false, so dropping it never frees the event that
            // pEvt still refers to.
            return cPtr == 0L?null:new IncomingCallEvent(cPtr, false);
        }
    }

    public void setDeviceID(String deviceID) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 6) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 6).accessFunc(6, new Object[]{deviceID}, this);
        } else {
            // Setters pass the native address, this wrapper and the new string to the matching
            // PhoneClientJNI field function; getters read the field back the same way.
            PhoneClientJNI.IncomingCallEvent_deviceID_set(this.swigCPtr, this, deviceID);
        }
    }

    public String getDeviceID() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 7) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 7).accessFunc(7, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_deviceID_get(this.swigCPtr, this);
    }

    public void setCalling(String calling) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 8) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 8).accessFunc(8, new Object[]{calling}, this);
        } else {
            PhoneClientJNI.IncomingCallEvent_calling_set(this.swigCPtr, this, calling);
        }
    }

    public String getCalling() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 9) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 9).accessFunc(9, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_calling_get(this.swigCPtr, this);
    }

    public void setCalled(String called) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 10) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 10).accessFunc(10, new Object[]{called}, this);
        } else {
            PhoneClientJNI.IncomingCallEvent_called_set(this.swigCPtr, this, called);
        }
    }

    public String getCalled() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 11) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 11).accessFunc(11, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_called_get(this.swigCPtr, this);
    }

    public void setUUI(String UUI) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 12) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 12).accessFunc(12, new Object[]{UUI}, this);
        } else {
            // UUI is stored like the other string fields, through its own native setter.
            PhoneClientJNI.IncomingCallEvent_UUI_set(this.swigCPtr, this, UUI);
        }
    }

    public String getUUI() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 13) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 13).accessFunc(13, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_UUI_get(this.swigCPtr, this);
    }

    public void setCode(String code) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 14) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 14).accessFunc(14, new Object[]{code}, this);
        } else {
            PhoneClientJNI.IncomingCallEvent_code_set(this.swigCPtr, this, code);
        }
    }

    public String getCode() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 15) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 15).accessFunc(15, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_code_get(this.swigCPtr, this);
    }

    public void setDisplayName(String displayName) {
        if (ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 16) != null) {
            ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 16).accessFunc(16, new Object[]{displayName}, this);
        } else {
            // The display name is written on the native side under the same address as the other
            // fields.
            PhoneClientJNI.IncomingCallEvent_displayName_set(this.swigCPtr, this, displayName);
        }
    }

    public String getDisplayName() {
        return ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 17) != null ? (String)ASMUtils.getInterface("90d0d591b85d2797278382c6059bf788", 17).accessFunc(17, new Object[0], this) : PhoneClientJNI.IncomingCallEvent_displayName_get(this.swigCPtr, this);
    }
}
