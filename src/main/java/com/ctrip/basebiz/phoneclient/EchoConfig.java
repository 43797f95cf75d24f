/*
 * Wraps a native echo settings object, reached through a stored pointer, and reads or writes its
 * options and tailLen integers through PhoneClientJNI. Unlike the event classes, it keeps its own
 * ownership flag and has no parent delete to call. Each method other than the constructors first
 * checks ASMUtils.getInterface for a handler under this class key and index, and uses its
 * accessFunc when one exists.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class EchoConfig {

    /**
     * True only while this wrapper must free the native object; delete clears it before freeing so
     * the memory is released at most once.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Address of the native object; 0 after delete.
     */
    private transient long swigCPtr;

    /**
     * Adopts an existing pointer as is; ownership decides whether delete will free it.
     */
    protected EchoConfig(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(EchoConfig obj) {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 1)!= null) {
            return ((Long)ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 1).accessFunc(1, new Object[]{obj}, null)).longValue();
        }
        // Returns 0 for a null argument so native calls get no object.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 2) != null) {
            ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 2).accessFunc(2, new Object[0], this);
            return;
        }
        delete();
    }

    public synchronized void delete() {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 3) != null) {
            ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Zeroing the pointer after the optional free means a second delete, from finalize or an
        // explicit call, does nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                PhoneClientJNI.delete_EchoConfig(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public void setOptions(int value) {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 4) != null) {
            ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 4).accessFunc(4, new Object[]{Integer.valueOf(value)}, this);
            return;
        }
        // The integer goes to the native field unchecked; Java applies no range or validity check.
        PhoneClientJNI.EchoConfig_options_set(swigCPtr, this, value);
    }

    public int getOptions() {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 5) != null) {
            return ((Integer) ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return PhoneClientJNI.EchoConfig_options_get(swigCPtr, this);
    }

    public void setTailLen(int value) {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 6) != null) {
            ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 6).accessFunc(6, new Object[]{Integer.valueOf(value)}, this);
            return;
        }
        PhoneClientJNI.EchoConfig_tailLen_set(swigCPtr, this, value);
    }

    public int getTailLen() {
        if (ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 7) != null) {
            return ((Integer) ASMUtils.getInterface("1204c2e30452b046b312f8036339b500", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        return PhoneClientJNI.EchoConfig_tailLen_get(swigCPtr, this);
    }

    public EchoConfig() {
        // Allocates a new native object and owns it.
        this(PhoneClientJNI.new_EchoConfig(), true);
    }

}
