/*
 * Wraps a native result event for an instant-message send and exposes its message body as a string
 * through PhoneClientJNI. Each method first checks ASMUtils for a handler registered under this
 * class's key and the method's index, and calls it instead of the JNI path when present. The
 * constructor passes an upcast pointer to AbstractPhoneEvent and keeps the derived pointer for its
 * own calls.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class SendInstantMessageResultEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  /**
   * When cMemoryOwn is true, delete frees the native object; wrappers built by typeCastPhoneEvent
   * pass false, so they only borrow it.
   */
  protected SendInstantMessageResultEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.SendInstantMessageResultEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SendInstantMessageResultEvent obj) {
    // A null wrapper maps to handle 0.
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 1) != null)
        return (Long) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 1).accessFunc(1, new Object[]{obj}, null);else
        return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 2) != null) {
        ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 2).accessFunc(2, new Object[0], this);
        return;
    }
        delete();
  }

  /**
   * Synchronized so that delete and finalize on different threads cannot both reach the native
   * free; after the first run, swigCPtr is 0 and only super.delete repeats.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 3) != null) {
        ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 3).accessFunc(3, new Object[0], this);
        return;
    }
        if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is dropped before delete_SendInstantMessageResultEvent, so a re-entrant call
        // skips the free.
        swigCMemOwn = false;
        PhoneClientJNI.delete_SendInstantMessageResultEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SendInstantMessageResultEvent() {
    this(PhoneClientJNI.new_SendInstantMessageResultEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 4) != null)
        return (String) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 4).accessFunc(4, new Object[0], this);else
        return PhoneClientJNI.SendInstantMessageResultEvent_toString(swigCPtr, this);
  }

  /**
   * Casts e's native object in native code; a returned 0 becomes null, and a match is wrapped
   * without ownership, so its lifetime stays with e.
   */
  public static SendInstantMessageResultEvent typeCastPhoneEvent(PhoneEvent e) {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 5) != null)
        return (SendInstantMessageResultEvent) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 5).accessFunc(5, new Object[]{e}, null);
    long cPtr = PhoneClientJNI.SendInstantMessageResultEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(e), e);
    return (cPtr == 0) ? null : new SendInstantMessageResultEvent(cPtr, false);
  }

  /**
   * The body string is copied into the native field through JNI using this wrapper's handle, which
   * must not yet be 0.
   */
  public void setMsgBody(String value) {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 6) != null) {
        ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 6).accessFunc(6, new Object[]{value}, this);
        return;
    }
        PhoneClientJNI.SendInstantMessageResultEvent_msgBody_set(swigCPtr, this, value);
  }

  public String getMsgBody() {
    if (ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 7) != null)
        return (String) ASMUtils.getInterface("2b881c12bb3b124824ea1fecd9b77c74", 7).accessFunc(7, new Object[0], this);else
        return PhoneClientJNI.SendInstantMessageResultEvent_msgBody_get(swigCPtr, this);
  }

}
