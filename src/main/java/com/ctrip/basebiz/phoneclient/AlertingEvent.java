/*
 * Wraps a native alerting event whose deviceID, calling and called strings are read and written as
 * native fields through PhoneClientJNI. It extends AbstractPhoneEvent: it passes the upcast
 * pointer to the parent but keeps its own pointer for its own calls, and delete() frees this level
 * before chaining to the parent. Instances come either from the public constructor, which owns the
 * new native event, or from typeCastPhoneEvent, which wraps an existing one without owning it.
 * Each non-constructor method first defers to an ASMUtils.getInterface handler for its slot when
 * one is present.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class AlertingEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected AlertingEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.AlertingEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AlertingEvent obj) {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",1) != null)
        return ((Long)ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",1).accessFunc(1, new Object[]{obj},null)).longValue();
return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",2) != null){
        ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",2).accessFunc(2, new Object[0],this);return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",3) != null){
        ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",3).accessFunc(3, new Object[0],this);return;
    }
    if (swigCPtr != 0) {
      // The flag is cleared before the native free, so the AbstractPhoneEvent.delete() that
      // follows only zeroes its own pointer instead of freeing again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_AlertingEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public AlertingEvent() {
    // Creates an owned native event. Unlike AbstractPhoneEvent's public constructor, no director
    // connect follows.
    this(PhoneClientJNI.new_AlertingEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",4) != null){
      return (String)ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",4).accessFunc(4, new Object[0],this);
}
// Calls the native entry directly, without the runtime-class choice the parent's toString() makes.
return PhoneClientJNI.AlertingEvent_toString(swigCPtr, this);
  }

  public static AlertingEvent typeCastPhoneEvent(PhoneEvent phoneEvent) {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",5) != null){
      return (AlertingEvent)ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",5).accessFunc(5, new Object[]{phoneEvent},null);
}
// A 0 result from the native cast yields null. Any other pointer is wrapped with ownership false,
// so while it stays unowned, deleting or finalizing the returned wrapper zeroes its pointers
// without freeing the event that phoneEvent still refers to.
long cPtr = PhoneClientJNI.AlertingEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(phoneEvent), phoneEvent);
    return (cPtr == 0) ? null : new AlertingEvent(cPtr, false);
  }

  public void setDeviceID(String deviceID) {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",6) != null){
        ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",6).accessFunc(6, new Object[]{deviceID},this);return;
    }
    PhoneClientJNI.AlertingEvent_deviceID_set(swigCPtr, this, deviceID);
  }

  public String getDeviceID() {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",7) != null){
      return (String)ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",7).accessFunc(7, new Object[0],this);
}
return PhoneClientJNI.AlertingEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalling(String calling) {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",8) != null){
        ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",8).accessFunc(8, new Object[]{calling},this);return;
    }
    PhoneClientJNI.AlertingEvent_calling_set(swigCPtr, this, calling);
  }

  public String getCalling() {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",9) != null){
      return (String)ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",9).accessFunc(9, new Object[0],this);
}
return PhoneClientJNI.AlertingEvent_calling_get(swigCPtr, this);
  }

  public void setCalled(String called) {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",10) != null){
        ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",10).accessFunc(10, new Object[]{called},this);return;
    }
    PhoneClientJNI.AlertingEvent_called_set(swigCPtr, this, called);
  }

  public String getCalled() {
    if (ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",11) != null){
      return (String)ASMUtils.getInterface("771f1884db25dd7bfcb7b7bcde7dd264",11).accessFunc(11, new Object[0],this);
}
return PhoneClientJNI.AlertingEvent_called_get(swigCPtr, this);
  }

}
