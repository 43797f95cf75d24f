/*
 * Wraps a native retrieve-call event, reached through a long handle, and exposes its device ID,
 * client UUID, calling and called strings through PhoneClientJNI accessors. Each method first
 * looks up an ASMUtils handler under this class's key and its own index. If a handler is found,
 * the call goes to it and the JNI path is skipped. The superclass gets an upcast pointer at
 * construction. delete releases this class's handle and then hands on to the superclass, and
 * finalize routes to delete.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class RetrieveCallEvent extends AbstractPhoneEvent {
  /**
   * Native address of the derived object, passed unchanged to every JNI accessor; it is 0 after
   * delete.
   */
  private transient long swigCPtr;

  /**
   * cMemoryOwn decides whether delete frees the native object; the superclass keeps the base
   * pointer returned by the upcast, while this field keeps the derived one.
   */
  protected RetrieveCallEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.RetrieveCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so JNI receives a null native pointer instead of the lookup
   * throwing.
   */
  protected static long getCPtr(RetrieveCallEvent obj) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 1) != null)
        return (Long) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 1).accessFunc(1, new Object[]{obj}, null);else
        return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Falls back to delete, so a native object this wrapper owns is released when the wrapper is
   * collected.
   */
  protected void finalize() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 2) != null) {
        ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 2).accessFunc(2, new Object[0], this);
        return;
    }
        delete();
  }

  /**
   * Synchronized, and safe to call repeatedly: a second call finds swigCPtr at 0 and only forwards
   * to super.delete.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 3) != null) {
        ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 3).accessFunc(3, new Object[0], this);
        return;
    }
        if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free, so no later path through this block frees
        // the same object twice.
        swigCMemOwn = false;
        PhoneClientJNI.delete_RetrieveCallEvent(swigCPtr);
      }
      // The handle is zeroed even when the object was not owned, so later accessor calls pass 0
      // instead of a borrowed address.
      swigCPtr = 0;
    }
    // Runs whether or not this handle was already cleared, leaving the base wrapper's cleanup to
    // the superclass.
    super.delete();
  }

  /**
   * Creates a fresh native event and takes ownership, so delete or finalize will free it.
   */
  public RetrieveCallEvent() {
    this(PhoneClientJNI.new_RetrieveCallEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 4) != null)
        return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 4).accessFunc(4, new Object[0], this);else
        return PhoneClientJNI.RetrieveCallEvent_toString(swigCPtr, this);
  }

  /**
   * Native code casts e's object to this type; a 0 result gives null, and the wrapper it returns
   * does not own the memory, so deleting it leaves the object to e.
   */
  public static RetrieveCallEvent typeCastPhoneEvent(PhoneEvent e) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 5) != null)
        return (RetrieveCallEvent) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 5).accessFunc(5, new Object[]{e}, null);
    long cPtr = PhoneClientJNI.RetrieveCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(e), e);
    return (cPtr == 0) ? null : new RetrieveCallEvent(cPtr, false);
  }

  /**
   * Each setter hands the Java string straight to the native field setter with this object's
   * handle.
   */
  public void setDeviceID(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 6) != null) {
        ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 6).accessFunc(6, new Object[]{value}, this);
        return;
    }
        PhoneClientJNI.RetrieveCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 7) != null)
        return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 7).accessFunc(7, new Object[0], this);else
        return PhoneClientJNI.RetrieveCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setClientUUID(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 8) != null) {
        ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 8).accessFunc(8, new Object[]{value}, this);
        return;
    }
        PhoneClientJNI.RetrieveCallEvent_clientUUID_set(swigCPtr, this, value);
  }

  public String getClientUUID() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 9) != null)
        return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 9).accessFunc(9, new Object[0], this);else
        return PhoneClientJNI.RetrieveCallEvent_clientUUID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 10) != null) {
        ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 10).accessFunc(10, new Object[]{value}, this);
        return;
    }
        PhoneClientJNI.RetrieveCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 11) != null)
        return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 11).accessFunc(11, new Object[0], this);else
        return PhoneClientJNI.RetrieveCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 12) != null) {
        ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 12).accessFunc(12, new Object[]{value}, this);
        return;
    }
        PhoneClientJNI.RetrieveCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    if (ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 13) != null)
        return (String) ASMUtils.getInterface("f22919fe4b468980d410a1fd0af23928", 13).accessFunc(13, new Object[0], this);else
        return PhoneClientJNI.RetrieveCallEvent_called_get(swigCPtr, this);
  }

}
