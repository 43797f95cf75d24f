/*
 * Wraps a native event object reached through PhoneClientJNI. It holds the object's address in
 * swigCPtr and forwards the getters and setters for method, status code, branch, CSeq and send
 * time to native code. Every method except the constructors first asks ASMUtils for a handler
 * under this class's key and its own index, from 1 to 15. When a handler exists, the call goes to
 * it with the arguments and this instance, and the normal body is skipped. Native memory is freed
 * by delete, called directly or from finalize, only when this wrapper owns it.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class SipSignalSendEvent extends AbstractPhoneEvent {
  /**
   * Address of the native object as this subclass sees it, reset to zero by delete. It is
   * transient, so it is never serialized.
   */
  private transient long swigCPtr;

  /**
   * The superclass gets the upcast address from PhoneClientJNI, which need not equal cPtr, while
   * this class keeps cPtr itself; cMemoryOwn decides whether delete frees the native object.
   */
  protected SipSignalSendEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.SipSignalSendEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so native calls can accept a missing event; a handler at index 1 supplies the
   * value instead when one exists.
   */
  protected static long getCPtr(SipSignalSendEvent obj) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 1) != null)
      return ((Long) ASMUtils.getInterface("89303ede23496cbab994b40431283168", 1).accessFunc(1, new Object[] {obj}, null)).longValue();
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the collector reclaims the wrapper, so an owned native object that was never
   * deleted explicitly is still freed.
   */
  protected void finalize() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 2) != null) {
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 2).accessFunc(2, new Object[0], this);
      return;
    } 
    delete();
  }

  /**
   * The ownership flag is cleared before the native delete, so a repeat call or a later finalize
   * never frees the object twice, and synchronized keeps concurrent calls in order. swigCPtr is
   * zeroed even when the memory is not owned, and the base class's delete runs in every case.
   */
  public synchronized void delete() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 3) != null) {
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 3).accessFunc(3, new Object[0], this);
      return;
    } 
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_SipSignalSendEvent(swigCPtr);
      } 
      swigCPtr = 0L;
    } 
    super.delete();
  }

  /**
   * Allocates a new native event and takes ownership of it, so delete or finalize frees it.
   */
  public SipSignalSendEvent() {
    this(PhoneClientJNI.new_SipSignalSendEvent(), true);
  }

  public String toString() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 4) != null)
      return (String)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 4).accessFunc(4, new Object[0], this); 
    return PhoneClientJNI.SipSignalSendEvent_toString(this.swigCPtr, this);
  }

  /**
   * Native code checks whether event is this kind of event; a zero address means it is not, and
   * null is returned. The wrapper built here does not own the memory, so deleting it leaves the
   * native object in place.
   */
  public static SipSignalSendEvent typeCastPhoneEvent(PhoneEvent event) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 5) != null)
      return (SipSignalSendEvent)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 5).accessFunc(5, new Object[] { event }, null); 
    long cPtr = PhoneClientJNI.SipSignalSendEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    return (cPtr == 0L) ? null : new SipSignalSendEvent(cPtr, false);
  }

  /**
   * Setters write straight into the native field and getters read it back; no Java copy is kept.
   */
  public void setMethod(String method) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 6) != null) {
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 6).accessFunc(6, new Object[] { method }, this);
      return;
    } 
    PhoneClientJNI.SipSignalSendEvent_method_set(this.swigCPtr, this, method);
  }

  public String getMethod() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 7) != null)
      return (String)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 7).accessFunc(7, new Object[0], this); 
    return PhoneClientJNI.SipSignalSendEvent_method_get(this.swigCPtr, this);
  }

  public void setStatusCode(int statusCode) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 8) != null) {
      // The int is boxed because the handler takes its arguments as an Object array.
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 8).accessFunc(8, new Object[] { new Integer(statusCode) }, this);
      return;
    } 
    PhoneClientJNI.SipSignalSendEvent_statusCode_set(this.swigCPtr, this, statusCode);
  }

  /**
   * The handler's result is unboxed from Integer, so a handler at index 9 must return one.
   */
  public int getStatusCode() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 9) != null)
      return ((Integer)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 9).accessFunc(9, new Object[0], this)).intValue(); 
    return PhoneClientJNI.SipSignalSendEvent_statusCode_get(this.swigCPtr, this);
  }

  public void setBranch(String branch) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 10) != null) {
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 10).accessFunc(10, new Object[] { branch }, this);
      return;
    } 
    PhoneClientJNI.SipSignalSendEvent_branch_set(this.swigCPtr, this, branch);
  }

  public String getBranch() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 11) != null)
      return (String)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 11).accessFunc(11, new Object[0], this); 
    return PhoneClientJNI.SipSignalSendEvent_branch_get(this.swigCPtr, this);
  }

  public void setCSeq(int cSeq) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 12) != null) {
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 12).accessFunc(12, new Object[] { new Integer(cSeq) }, this);
      return;
    } 
    PhoneClientJNI.SipSignalSendEvent_cSeq_set(this.swigCPtr, this, cSeq);
  }

  public int getCSeq() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 13) != null)
      return ((Integer)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 13).accessFunc(13, new Object[0], this)).intValue(); 
    return PhoneClientJNI.SipSignalSendEvent_cSeq_get(this.swigCPtr, this);
  }

  /**
   * sendTime goes to and from native code as a plain String; no format is checked on the Java
   * side.
   */
  public void setSendTime(String sendTime) {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 14) != null) {
      ASMUtils.getInterface("89303ede23496cbab994b40431283168", 14).accessFunc(14, new Object[] { sendTime }, this);
      return;
    } 
    PhoneClientJNI.SipSignalSendEvent_sendTime_set(this.swigCPtr, this, sendTime);
  }

  public String getSendTime() {
    if (ASMUtils.getInterface("89303ede23496cbab994b40431283168", 15) != null)
      return (String)ASMUtils.getInterface("89303ede23496cbab994b40431283168", 15).accessFunc(15, new Object[0], this); 
    return PhoneClientJNI.SipSignalSendEvent_sendTime_get(this.swigCPtr, this);
  }
}
