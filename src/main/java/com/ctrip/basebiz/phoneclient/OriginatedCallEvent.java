/*
 * Wraps a native event carrying a device ID and a called-party string, both stored on the native
 * side and read or written through PhoneClientJNI on each access. It follows the same pattern as
 * OperationExceptionEvent. Each method apart from the constructors first hands off to an ASMUtils
 * handler under this class's key if one exists, and otherwise runs the JNI call using swigCPtr.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class OriginatedCallEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  /**
   * cMemoryOwn says whether this wrapper must free the native object; the public constructor
   * passes true and typeCastPhoneEvent passes false.
   */
  protected OriginatedCallEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.OriginatedCallEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OriginatedCallEvent obj) {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 1) != null )      return (Long) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 1).accessFunc(1, new Object[]{obj}, null);return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 2) != null )      {ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 2).accessFunc(2, new Object[]{}, this); return;}delete();
  }

  /**
   * On the local path the native object is freed only when owned and only once, since the
   * ownership flag and pointer are cleared on the first pass. The superclass delete then runs
   * whether or not anything was freed here.
   */
  public synchronized void delete() {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 3) != null )      {ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 3).accessFunc(3, new Object[]{}, this); return;}if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_OriginatedCallEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public OriginatedCallEvent() {
    this(PhoneClientJNI.new_OriginatedCallEvent(), true);
  }

  public String toString() {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 4) != null )      return (String) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 4).accessFunc(4, new Object[]{}, this);return PhoneClientJNI.OriginatedCallEvent_toString(swigCPtr, this);
  }

  /**
   * A zero pointer from the native cast yields null, so callers must check the result before using
   * it as this event type.
   */
  public static OriginatedCallEvent typeCastPhoneEvent(PhoneEvent pEvent) {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 5) != null )      return (OriginatedCallEvent) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 5).accessFunc(5, new Object[]{pEvent}, null);long cPtr = PhoneClientJNI.OriginatedCallEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(pEvent), pEvent);return (cPtr == 0) ? null : new OriginatedCallEvent(cPtr, false);
  }

  public void setDeviceID(String value) {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 6) != null )      {ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 6).accessFunc(6, new Object[]{value}, this); return;}PhoneClientJNI.OriginatedCallEvent_deviceID_set(swigCPtr, this, value);
  }

  /**
   * No value is cached in Java; each call reads the native field afresh.
   */
  public String getDeviceID() {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 7) != null )      return (String) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 7).accessFunc(7, new Object[]{}, this);return PhoneClientJNI.OriginatedCallEvent_deviceID_get(swigCPtr, this);
  }

  public void setCalled(String value) {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 8) != null )      {ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 8).accessFunc(8, new Object[]{value}, this); return;}PhoneClientJNI.OriginatedCallEvent_called_set(swigCPtr, this, value);
  }

  public String getCalled() {    if (ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 9) != null )      return (String) ASMUtils.getInterface("050f9030eaf44d24fb5997f91b414afb", 9).accessFunc(9, new Object[]{}, this);return PhoneClientJNI.OriginatedCallEvent_called_get(swigCPtr, this);
  }

}
