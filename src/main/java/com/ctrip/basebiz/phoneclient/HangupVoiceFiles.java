/*
 * Wraps a native structure with three string fields named busy, noanswer and reject, reached
 * through its address in swigCPtr. The getters and setters forward that address to PhoneClientJNI,
 * which reads or writes the native field. swigCMemOwn records whether this wrapper must free the
 * native structure. delete frees it at most once and zeroes the address, and finalize calls delete
 * when the object is collected. Each method first checks ASMUtils.getInterface with this class's
 * key and its own index, and lets a non-null result's accessFunc handle the call instead.
 */
package com.ctrip.basebiz.phoneclient;

public class HangupVoiceFiles {
    /**
     * True when this wrapper is responsible for freeing the native memory, as when it was built by
     * the public constructor.
     */
    protected transient boolean swigCMemOwn;
    /**
     * Native address of the wrapped structure; delete sets it to 0.
     */
    private transient long swigCPtr;

    /**
     * Passing cMemoryOwn as false makes a view whose delete never frees the native memory.
     */
    protected HangupVoiceFiles(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(HangupVoiceFiles obj) {
        // A null wrapper yields address 0.
        return com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 1) != null?((Long) com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 1).accessFunc(1, new Object[]{obj}, (Object) null)).longValue():obj == null?0L:obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 2).accessFunc(2, new Object[0], this);
        } else {
            this.delete();
        }
    }

    /**
     * Synchronized so that a finalizer thread and an explicit caller cannot both pass the
     * ownership check and free the memory twice.
     */
    public synchronized void delete() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 3) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 3).accessFunc(3, new Object[0], this);
        } else {
            // Ownership is cleared before the native free and the address is zeroed afterwards, so
            // a second delete, or a finalize after an explicit delete, frees nothing.
            if (this.swigCPtr != 0L) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    PhoneClientJNI.delete_HangupVoiceFiles(this.swigCPtr);
                }

                // Zeroed even when not owned, so this wrapper drops its reference to memory that
                // another owner frees.
                this.swigCPtr = 0L;
            }

        }
    }

    public void setBusy(String value) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 4) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 4).accessFunc(4, new Object[]{value}, this);
        } else {
            // The string goes to native code together with the address, and the native side stores
            // the text.
            PhoneClientJNI.HangupVoiceFiles_busy_set(this.swigCPtr, this, value);
        }
    }

    public String getBusy() {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 5) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 5).accessFunc(5, new Object[0], this):PhoneClientJNI.HangupVoiceFiles_busy_get(this.swigCPtr, this);
    }

    public void setNoanswer(String value) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 6) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 6).accessFunc(6, new Object[]{value}, this);
        } else {
            PhoneClientJNI.HangupVoiceFiles_noanswer_set(this.swigCPtr, this, value);
        }
    }

    public String getNoanswer() {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 7) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 7).accessFunc(7, new Object[0], this):PhoneClientJNI.HangupVoiceFiles_noanswer_get(this.swigCPtr, this);
    }

    public void setReject(String value) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 8) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 8).accessFunc(8, new Object[]{value}, this);
        } else {
            PhoneClientJNI.HangupVoiceFiles_reject_set(this.swigCPtr, this, value);
        }
    }

    public String getReject() {
        return com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 9) != null?(String) com.miderel.patchdispatcher.ASMUtils.getInterface("b286be43ee2c851b08911df7157adcdc", 9).accessFunc(9, new Object[0], this):PhoneClientJNI.HangupVoiceFiles_reject_get(this.swigCPtr, this);
    }

    public HangupVoiceFiles() {
        // Allocates a fresh native structure and takes ownership, so delete or finalization frees
        // it.
        this(PhoneClientJNI.new_HangupVoiceFiles(), true);
    }
}
