/*
 * Wraps a native call-state-change event whose currentState and stateChageTime values are strings
 * held in native fields reached through PhoneClientJNI. Like AlertingEvent, it keeps its own
 * pointer next to the upcast one given to AbstractPhoneEvent and frees its level in delete()
 * before chaining up. An instance is either owned, from the public constructor, or unowned, from
 * typeCastPhoneEvent. Each non-constructor method defers to an ASMUtils.getInterface handler for
 * its slot when one exists.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class CallStateChangeEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected CallStateChangeEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.CallStateChangeEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CallStateChangeEvent obj) {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",1) != null)
        return ((Long)ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",1).accessFunc(1, new Object[]{obj},null)).longValue();
return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",2) != null){
        ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",2).accessFunc(2, new Object[0],this);return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",3) != null){
        ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",3).accessFunc(3, new Object[0],this);return;
    }
    if (swigCPtr != 0) {
      // Ownership is dropped before the native free, so the AbstractPhoneEvent.delete() that
      // follows only zeroes its own pointer.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_CallStateChangeEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CallStateChangeEvent() {
    // The new native event is owned by this wrapper and is not director-connected.
    this(PhoneClientJNI.new_CallStateChangeEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",4) != null){
      return (String)ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",4).accessFunc(4, new Object[0],this);
}
return PhoneClientJNI.CallStateChangeEvent_toString(swigCPtr, this);
  }

  public static CallStateChangeEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",5) != null){
      return (CallStateChangeEvent)ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",5).accessFunc(5, new Object[]{phoneEvent},null);
}
long cPtr = PhoneClientJNI.CallStateChangeEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
    // A 0 cast result gives null. Otherwise the wrapper does not own the native event, so while it
    // stays unowned, its delete() and finalize() do not free what phoneEvent still refers to.
    return (cPtr == 0) ? null : new CallStateChangeEvent(cPtr, false);
  }

  /**
   * currentState is a plain string here; nothing in this wrapper converts it to or from the
   * CallState enum.
   */
  public void setCurrentState(String currentState) {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",6) != null){
        ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",6).accessFunc(6, new Object[]{currentState},this);return;
    }
    PhoneClientJNI.CallStateChangeEvent_currentState_set(swigCPtr, this, currentState);
  }

  public String getCurrentState() {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",7) != null){
      return (String)ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",7).accessFunc(7, new Object[0],this);
}
return PhoneClientJNI.CallStateChangeEvent_currentState_get(swigCPtr, this);
  }

  public void setStateChageTime(String stateChageTime) {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",8) != null){
        ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",8).accessFunc(8, new Object[]{stateChageTime},this);return;
    }
    PhoneClientJNI.CallStateChangeEvent_stateChageTime_set(swigCPtr, this, stateChageTime);
  }

  public String getStateChageTime() {
    if (ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",9) != null){
      return (String)ASMUtils.getInterface("80f2ce5cf5112039fead6556ef473fe6",9).accessFunc(9, new Object[0],this);
}
return PhoneClientJNI.CallStateChangeEvent_stateChageTime_get(swigCPtr, this);
  }

}
