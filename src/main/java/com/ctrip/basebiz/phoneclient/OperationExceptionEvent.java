/*
 * Wraps a native event object, reached through swigCPtr, that records which operation failed, when
 * it happened and why, as three strings read and written across JNI through PhoneClientJNI. Every
 * method except the constructors first asks ASMUtils.getInterface for a handler under this class's
 * key and the method's index. When a handler is returned, the call and its arguments go to that
 * handler's accessFunc and the local body is skipped. Instances come either from the public
 * constructor, which allocates and owns a native object, or from typeCastPhoneEvent, which borrows
 * one.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class OperationExceptionEvent extends AbstractPhoneEvent {
  /**
   * Native address of this event; it is zero once delete has run, and it is kept apart from the
   * upcast address handed to the superclass.
   */
  private transient long swigCPtr;

  protected OperationExceptionEvent(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the address converted by the native upcast, while this class keeps
    // the unconverted one for its own JNI calls.
    super(PhoneClientJNI.OperationExceptionEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null argument maps to zero, the pointer value native code receives for no object.
   */
  protected static long getCPtr(OperationExceptionEvent obj) {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 1) != null )      return (Long) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 1).accessFunc(1, new Object[]{obj}, null);return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 2) != null )      {ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 2).accessFunc(2, new Object[]{}, this); return;}delete();
  }

  /**
   * Clearing swigCMemOwn before the native delete and zeroing swigCPtr afterwards make repeat
   * calls, including the later one from finalize, skip the free. Synchronized keeps two threads
   * from both passing the check.
   */
  public synchronized void delete() {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 3) != null )      {ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 3).accessFunc(3, new Object[]{}, this); return;}if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_OperationExceptionEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public OperationExceptionEvent() {
    this(PhoneClientJNI.new_OperationExceptionEvent(), true);
  }

  public String toString() {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 4) != null )      return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 4).accessFunc(4, new Object[]{}, this);return PhoneClientJNI.OperationExceptionEvent_toString(swigCPtr, this);
  }

  /**
   * Asks native code to cast the general event. A zero result means it is not this kind, and null
   * is returned. A non-zero one is wrapped with ownership false, so deleting the wrapper never
   * frees the object pEvent still refers to.
   */
  public static OperationExceptionEvent typeCastPhoneEvent(PhoneEvent pEvent) {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 5) != null )      return (OperationExceptionEvent) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 5).accessFunc(5, new Object[]{pEvent}, null);long cPtr = PhoneClientJNI.OperationExceptionEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(pEvent), pEvent);return (cPtr == 0) ? null : new OperationExceptionEvent(cPtr, false);
  }

  public void setOperation(String value) {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 6) != null )      {ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 6).accessFunc(6, new Object[]{value}, this); return;}PhoneClientJNI.OperationExceptionEvent_operation_set(swigCPtr, this, value);
  }

  public String getOperation() {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 7) != null )      return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 7).accessFunc(7, new Object[]{}, this);return PhoneClientJNI.OperationExceptionEvent_operation_get(swigCPtr, this);
  }

  public void setHappenTime(String value) {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 8) != null )      {ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 8).accessFunc(8, new Object[]{value}, this); return;}PhoneClientJNI.OperationExceptionEvent_happenTime_set(swigCPtr, this, value);
  }

  public String getHappenTime() {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 9) != null )      return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 9).accessFunc(9, new Object[]{}, this);return PhoneClientJNI.OperationExceptionEvent_happenTime_get(swigCPtr, this);
  }

  public void setReason(String value) {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 10) != null )      {ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 10).accessFunc(10, new Object[]{value}, this); return;}PhoneClientJNI.OperationExceptionEvent_reason_set(swigCPtr, this, value);
  }

  public String getReason() {    if (ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 11) != null )      return (String) ASMUtils.getInterface("b9177854f05bef3420951935c2ea42dd", 11).accessFunc(11, new Object[]{}, this);return PhoneClientJNI.OperationExceptionEvent_reason_get(swigCPtr, this);
  }

}
