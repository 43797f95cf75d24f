/*
 * Java view of a native connect-call event that extends AbstractPhoneEvent. It exposes four
 * fields, a device ID, the calling and called strings and an int answer flag, as get/set pairs
 * that go through JNI on swigCPtr. An instance either owns a new native event made by the public
 * constructor, or is a non-owning view returned by typeCastPhoneEvent. Each method first looks up
 * the ASMUtils handler for this class and the method's index, and falls through to JNI only when
 * none is returned. delete frees this type's native part and then defers to the parent.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class ConnectCallEvent extends AbstractPhoneEvent {
  /**
   * Derived-type address, kept apart from the upcast address given to the superclass.
   */
  private transient long swigCPtr;

  protected ConnectCallEvent(long cPtr, boolean cMemoryOwn) {
    // The upcast conversion lets the parent's methods reach the base part of the same native
    // object.
    super(PhoneClientJNI.ConnectCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConnectCallEvent obj) {
    if(ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 1) != null) {
      return (long)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 1).accessFunc(1, new Object[]{obj}, null);
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 2) != null) {
      ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 3) != null) {
      ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // The ownership flag is inherited and cleared before the native free, so repeated calls free
    // at most once. The parent's delete is still called every time.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ConnectCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ConnectCallEvent() {
    this(PhoneClientJNI.new_ConnectCallEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 4) != null) {
      return (String)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 4).accessFunc(4, new Object[]{}, this);
    }
    return PhoneClientJNI.ConnectCallEvent_toString(swigCPtr, this);
  }

  public static ConnectCallEvent typeCastPhoneEvent(PhoneEvent e) {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 5) != null) {
      return (ConnectCallEvent)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 5).accessFunc(5, new Object[]{e}, null);
    }
    // PhoneEvent.getCPtr(e) supplies the handle, and e is passed as well, so the Java object stays
    // reachable until the native cast returns.
    long cPtr = PhoneClientJNI.ConnectCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(e), e);
    // A zero result from the cast becomes null. Any other result gets a wrapper built with
    // cMemoryOwn false, so releasing it never frees the native event.
    return (cPtr == 0) ? null : new ConnectCallEvent(cPtr, false);
  }

  public void setDeviceID(String value) {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 6) != null) {
      ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 6).accessFunc(6, new Object[]{value}, this);
      return;
    }
    // The string goes to the native field unchanged, and no null or format check is made here.
    PhoneClientJNI.ConnectCallEvent_deviceID_set(swigCPtr, this, value);
  }

  public String getDeviceID() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 7) != null) {
      return (String)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 7).accessFunc(7, new Object[]{}, this);
    }
    return PhoneClientJNI.ConnectCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String value) {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 8) != null) {
      ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 8).accessFunc(8, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ConnectCallEvent_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 9) != null) {
      return (String)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 9).accessFunc(9, new Object[]{}, this);
    }
    return PhoneClientJNI.ConnectCallEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 10) != null) {
      ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 10).accessFunc(10, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ConnectCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 11) != null) {
      return (String)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 11).accessFunc(11, new Object[]{}, this);
    }
    return PhoneClientJNI.ConnectCallEvent_called_get(swigCPtr, this);
  }

  public void setIsOwerAnswer(int value) {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 12) != null) {
      // The int is boxed because handlers receive their arguments as an Object array.
      ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 12).accessFunc(12, new Object[]{new Integer(value)}, this);
      return;
    }
    // The answer flag is an int, not a boolean, and the wrapper sets no range on it.
    PhoneClientJNI.ConnectCallEvent_isOwerAnswer_set(swigCPtr, this, value);
  }

  public int getIsOwerAnswer() {
    if (ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 13) != null) {
      return (int)ASMUtils.getInterface("800e5933472f4d6445be5339e058066d", 13).accessFunc(13, new Object[]{}, this);
    }
    return PhoneClientJNI.ConnectCallEvent_isOwerAnswer_get(swigCPtr, this);
  }

}
