/*
 * Wraps a native dump-event object, reached through a stored pointer, and reads or writes its dump
 * text and a flag through PhoneClientJNI. Each method other than the constructors first checks
 * ASMUtils.getInterface for a handler under this class key and index. If one is found, the call
 * goes to its accessFunc instead of the native call. delete frees an owned native object at most
 * once and then calls the parent's delete, and finalize routes there too.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class DumpEvent extends AbstractPhoneEvent {

    /**
     * Derived-form native address, zeroed by delete.
     */
    private transient long swigCPtr;

    /**
     * The parent holds the DumpEvent_SWIGUpcast base view of the same native object, while this
     * field keeps the original pointer.
     */
    protected DumpEvent(long cPtr, boolean cMemoryOwn) {
        super(PhoneClientJNI.DumpEvent_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    protected static long getCPtr(DumpEvent obj) {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 1)!= null) {
            return ((Long)ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
        }
        // A null event maps to 0 so it can be passed to native calls.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 2) != null) {
            ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 2).accessFunc(2, new Object[0], this);
            return;
        }
        delete();
    }

    public synchronized void delete() {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 3) != null) {
            ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Clearing ownership before the native delete and zeroing the pointer afterwards makes
        // repeated calls free nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PhoneClientJNI.delete_DumpEvent(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    /**
     * Owns the newly allocated native object.
     */
    public DumpEvent() {
        this(PhoneClientJNI.new_DumpEvent(), true);
    }

    public String toString() {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 4) != null) {
            return (String) ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 4).accessFunc(4, new Object[0], this);
        }
        return PhoneClientJNI.DumpEvent_toString(swigCPtr, this);
    }

    public static DumpEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 5) != null) {
            return (DumpEvent) ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 5).accessFunc(5, new Object[]{phoneEvent}, null);
        }
        long cPtr = PhoneClientJNI.DumpEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
        // A 0 result means the event is not a dump event, so null is returned. A non-zero result
        // is wrapped without ownership, so deleting it leaves the native object alive.
        return (cPtr == 0) ? null : new DumpEvent(cPtr, false);
    }

    public void setDumpInfo(String value) {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 6) != null) {
            ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 6).accessFunc(6, new Object[]{value}, this);
            return;
        }
        PhoneClientJNI.DumpEvent_dumpInfo_set(swigCPtr, this, value);
    }

    public String getDumpInfo() {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 7) != null) {
            return (String) ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 7).accessFunc(7, new Object[0], this);
        }
        return PhoneClientJNI.DumpEvent_dumpInfo_get(swigCPtr, this);
    }

    public void setFlag(boolean value) {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 8) != null) {
            // The handler gets the flag as a Byte of 1 or 0, while the native setter takes the
            // boolean itself.
            ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 8).accessFunc(8, new Object[]{Byte.valueOf(value ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        PhoneClientJNI.DumpEvent_flag_set(swigCPtr, this, value);
    }

    public boolean getFlag() {
        if (ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("033e9533d919c7d0085fbac67be4d802", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        return PhoneClientJNI.DumpEvent_flag_get(swigCPtr, this);
    }

}
