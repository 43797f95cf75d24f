/*
 * Wraps a native event object reached through PhoneClientJNI and exposes its boolean result and
 * its text form. Every method except the constructors first calls ASMUtils.getInterface with this
 * class key and that method's own index. When the lookup returns non-null, accessFunc handles the
 * call and the native path is skipped. A wrapper made by the public constructor owns its native
 * object, while one made by typeCastPhoneEvent does not.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class IpChangeCompleteEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected IpChangeCompleteEvent(long cPtr, boolean cMemoryOwn) {
    // The base class gets the pointer converted by IpChangeCompleteEvent_SWIGUpcast, while this
    // class keeps the unconverted one for its own native calls.
    super(PhoneClientJNI.IpChangeCompleteEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IpChangeCompleteEvent obj) {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 1) != null)
      return (long) ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 2) != null) {
      ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 3) != null) {
      ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // The owned flag is cleared before the native delete and the pointer is zeroed afterwards, so
    // a repeat call, such as finalize after an explicit delete, frees nothing twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_IpChangeCompleteEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Lets the base class drop its own pointer as well.
    super.delete();
  }

  public IpChangeCompleteEvent() {
    this(PhoneClientJNI.new_IpChangeCompleteEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 4) != null)
      return (String) ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 4).accessFunc(4, new Object[]{}, this);
    return PhoneClientJNI.IpChangeCompleteEvent_toString(swigCPtr, this);
  }

  public static IpChangeCompleteEvent typeCastPhoneEvent(PhoneEvent event) {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 5) != null)
      return (IpChangeCompleteEvent) ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 5).accessFunc(5, new Object[]{event}, null);
    long cPtr = PhoneClientJNI.IpChangeCompleteEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // A zero result from the native cast gives null; otherwise ownership is false, so deleting
    // this wrapper never frees the native object.
    return (cPtr == 0) ? null : new IpChangeCompleteEvent(cPtr, false);
  }

  public void setResult(boolean value) {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 6) != null) {
      // The hook receives the boolean boxed as a Byte, 1 for true and 0 for false.
      ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 6).accessFunc(6, new Object[]{new Byte((byte) (value ? 1 : 0))}, this);
      return;
    }
    PhoneClientJNI.IpChangeCompleteEvent_result_set(swigCPtr, this, value);
  }

  public boolean getResult() {
    if (ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 7) != null)
      return (boolean) ASMUtils.getInterface("c32e793c46957d582ebedf80ccdf282e", 7).accessFunc(7, new Object[]{}, this);
    return PhoneClientJNI.IpChangeCompleteEvent_result_get(swigCPtr, this);
  }

}
