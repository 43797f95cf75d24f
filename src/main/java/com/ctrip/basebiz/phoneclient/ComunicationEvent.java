/*
 * Java view of a native communication event that extends AbstractPhoneEvent and carries a state
 * and a message, both read and written through JNI accessors on swigCPtr. The wrapper keeps the
 * derived native address itself and hands an upcast address to the parent. typeCastPhoneEvent
 * turns a generic PhoneEvent into this type as a non-owning view. Each method first checks the
 * ASMUtils handler for this class and the method's index, and uses the JNI path only when no
 * handler is found.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class ComunicationEvent extends AbstractPhoneEvent {
  /**
   * Derived-type address; the parent holds the upcast address of the same native object.
   */
  private transient long swigCPtr;

  protected ComunicationEvent(long cPtr, boolean cMemoryOwn) {
    // The address is converted by the upcast function before it reaches the superclass, so
    // inherited methods act on the base part of the object while this class's own calls use the
    // derived address.
    super(PhoneClientJNI.ComunicationEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ComunicationEvent obj) {
    if(ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 1) != null) {
      return (long)ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 1).accessFunc(1, new Object[]{obj}, null);
    }
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 2) != null) {
      ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 3) != null) {
      ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // The derived object is freed through its own deleter, and the inherited ownership flag is
    // cleared first. super.delete() then runs even if this class's address was already 0.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ComunicationEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ComunicationEvent() {
    this(PhoneClientJNI.new_ComunicationEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 4) != null) {
      return (String)ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 4).accessFunc(4, new Object[]{}, this);
    }
    return PhoneClientJNI.ComunicationEvent_toString(swigCPtr, this);
  }

  public static ComunicationEvent typeCastPhoneEvent(PhoneEvent e) {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 5) != null) {
      return (ComunicationEvent)ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 5).accessFunc(5, new Object[]{e}, null);
    }
    long cPtr = PhoneClientJNI.ComunicationEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(e), e);
    // A zero result from the native cast means e is not of this type and yields null. Otherwise
    // the new wrapper has cMemoryOwn false, so deleting or collecting it never frees the native
    // event.
    return (cPtr == 0) ? null : new ComunicationEvent(cPtr, false);
  }

  public void setComunicationState(ComunicationState state) {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 6) != null) {
      ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 6).accessFunc(6, new Object[]{state}, this);
      return;
    }
    // The enum crosses JNI as its int value, so a null state throws NullPointerException here when
    // no handler is found.
    PhoneClientJNI.ComunicationEvent_comunicationState_set(swigCPtr, this, state.swigValue());
  }

  public ComunicationState getComunicationState() {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 7) != null) {
      return (ComunicationState)ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 7).accessFunc(7, new Object[]{}, this);
    }
    // The native int is mapped back through swigToEnum, which throws IllegalArgumentException for
    // a value that matches no constant.
    return ComunicationState.swigToEnum(PhoneClientJNI.ComunicationEvent_comunicationState_get(swigCPtr, this));
  }

  public void setMessage(String value) {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 8) != null) {
      ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 8).accessFunc(8, new Object[]{value}, this);
      return;
    }
    PhoneClientJNI.ComunicationEvent_message_set(swigCPtr, this, value);
  }

  public String getMessage() {
    if (ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 9) != null) {
      return (String)ASMUtils.getInterface("166819de81833df59ea0843d879bd9f9", 9).accessFunc(9, new Object[]{}, this);
    }
    return PhoneClientJNI.ComunicationEvent_message_get(swigCPtr, this);
  }

}
