/*
 * Wraps a native disconnect-event object, reached through a stored pointer, and reads or writes
 * its device ID, calling and called parties, code number, hangup status, reason and flag through
 * PhoneClientJNI. Each method other than the constructors first asks ASMUtils.getInterface for a
 * handler under this class key and its own index. When one exists, the call goes to its accessFunc
 * and the body below is skipped; otherwise the native call runs. All methods share swigCPtr and
 * the inherited ownership flag: delete frees the native object at most once when owned and zeroes
 * the pointer, and finalize routes to delete.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class DisconnectEvent extends AbstractPhoneEvent {

    /**
     * Address of the native object in its derived form; it becomes 0 after delete, and every
     * native accessor below is then handed that 0.
     */
    private transient long swigCPtr;

    /**
     * The parent gets the pointer converted by DisconnectEvent_SWIGUpcast to the base-class view
     * of the same native object, while this class keeps the original. cMemoryOwn decides whether
     * delete frees the native memory.
     */
    protected DisconnectEvent(long cPtr, boolean cMemoryOwn) {
        super(PhoneClientJNI.DisconnectEvent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    /**
     * Yields the raw pointer for passing into native calls, mapping a null argument to 0 so an
     * absent event can be passed without a NullPointerException.
     */
    protected static long getCPtr(DisconnectEvent obj) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 1)!= null) {
            return ((Long)ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
        }
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Runs on garbage collection and goes through delete, so an owned native object the caller
     * never deleted is still released once.
     */
    @Override
    protected void finalize() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 2) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 2).accessFunc(2, new Object[0], this);
            return;
        }
        delete();
    }

    /**
     * Synchronized so that an explicit call and finalize cannot both free the same native object.
     */
    public synchronized void delete() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 3) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Ownership is cleared before the native delete and the pointer zeroed after it, so a
        // repeated call sees 0 and frees nothing. A wrapper that never owned its object only drops
        // the pointer.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PhoneClientJNI.delete_DisconnectEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
        // Reached on every call, including repeats where swigCPtr was already 0.
        super.delete();
    }

    /**
     * Allocates a new native object and takes ownership of it, so delete or finalize will free it.
     */
    public DisconnectEvent() {
        this(PhoneClientJNI.new_DisconnectEvent(), true);
    }

    public String toString() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 4) != null) {
            return (String) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 4).accessFunc(4, new Object[0], this);
        }
        // The text is produced on the native side from the native object's state.
        return PhoneClientJNI.DisconnectEvent_toString(swigCPtr, this);
    }

    /**
     * Asks the native side whether the given event is really a disconnect event; a 0 pointer back
     * means it is not, and null is returned.
     */
    public static DisconnectEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 5) != null) {
            return (DisconnectEvent) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 5).accessFunc(5, new Object[]{phoneEvent}, null);
        }
        long cPtr = PhoneClientJNI.DisconnectEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
        // Built with ownership false, so deleting this wrapper never frees the native object; that
        // memory stays with whoever created it.
        return (cPtr == 0) ? null : new DisconnectEvent(cPtr, false);
    }

    public void setDeviceID(String value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 6) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }
        PhoneClientJNI.DisconnectEvent_deviceID_set(swigCPtr, this, value);
    }

    public String getDeviceID() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 7) != null) {
            return (String) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 7).accessFunc(7, new Object[0], this);
        }
        return PhoneClientJNI.DisconnectEvent_deviceID_get(swigCPtr, this);
    }

    public void setCalling(String value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 8) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 8).accessFunc(8, new Object[]{value}, this);
            return;
        }
        PhoneClientJNI.DisconnectEvent_calling_set(swigCPtr, this, value);
    }

    public String getCalling() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 9) != null) {
            return (String) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 9).accessFunc(9, new Object[0], this);
        }
        return PhoneClientJNI.DisconnectEvent_calling_get(swigCPtr, this);
    }

    public void setCalled(String value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 10) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 10).accessFunc(10, new Object[]{value}, this);
            return;
        }
        PhoneClientJNI.DisconnectEvent_called_set(swigCPtr, this, value);
    }

    public String getCalled() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 11) != null) {
            return (String) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 11).accessFunc(11, new Object[0], this);
        }
        return PhoneClientJNI.DisconnectEvent_called_get(swigCPtr, this);
    }

    public void setCodeNumber(int value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 12) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 12).accessFunc(12, new Object[]{Integer.valueOf(value)}, this);
            return;
        }
        PhoneClientJNI.DisconnectEvent_codeNumber_set(swigCPtr, this, value);
    }

    public int getCodeNumber() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 13) != null) {
            return ((Integer) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 13).accessFunc(13, new Object[0], this)).intValue();
        }
        return PhoneClientJNI.DisconnectEvent_codeNumber_get(swigCPtr, this);
    }

    public void setHangupStatus(HangupStatus value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 14) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 14).accessFunc(14, new Object[]{value}, this);
            return;
        }
        // swigValue converts the enum to its native integer, so a null value throws
        // NullPointerException here before any native call.
        PhoneClientJNI.DisconnectEvent_hangupStatus_set(swigCPtr, this, value.swigValue());
    }

    public HangupStatus getHangupStatus() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 15) != null) {
            return (HangupStatus) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 15).accessFunc(15, new Object[0], this);
        }
        // The native integer is turned back into the Java enum by HangupStatus.swigToEnum.
        return HangupStatus.swigToEnum(PhoneClientJNI.DisconnectEvent_hangupStatus_get(swigCPtr, this));
    }

    public void setReason(String value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 16) != null) {
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 16).accessFunc(16, new Object[]{value}, this);
            return;
        }
        PhoneClientJNI.DisconnectEvent_reason_set(swigCPtr, this, value);
    }

    public String getReason() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 17) != null) {
            return (String) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 17).accessFunc(17, new Object[0], this);
        }
        return PhoneClientJNI.DisconnectEvent_reason_get(swigCPtr, this);
    }

    public void setFlag(boolean value) {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 18) != null) {
            // The handler receives the flag as a Byte of 1 or 0, while the native setter below
            // takes the boolean directly.
            ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 18).accessFunc(18, new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        PhoneClientJNI.DisconnectEvent_flag_set(swigCPtr, this, value);
    }

    public boolean getFlag() {
        if (ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 19) != null) {
            // The handler's result must be a Boolean for this unboxing to succeed.
            return ((Boolean) ASMUtils.getInterface("bad14be9a298a3aaf92916864e0b4eeb", 19).accessFunc(19, new Object[0], this)).booleanValue();
        }
        return PhoneClientJNI.DisconnectEvent_flag_get(swigCPtr, this);
    }

}
