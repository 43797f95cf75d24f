/*
 * Holds the details of one call in a native object: a UAC flag, a state with its text, account,
 * clientUUID, calling and called strings, uui, ext and a pjsip call number. Each is exposed as a
 * getter and setter pair that crosses JNI in PhoneClientJNI. Unlike the event wrappers it has no
 * superclass, so it tracks ownership in its own swigCMemOwn flag, and delete calls nothing
 * further. Each method apart from the constructors first looks up an ASMUtils handler by this
 * class's key and the method's index and, if one is present, forwards the call to it instead.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class PhoneCallInfo {
  /**
   * Native address of the call record; delete sets it to zero so the free happens at most once.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for freeing the native record; it is cleared before the
   * free so the free cannot happen twice.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Stores the pointer and ownership as given, without checks; a zero pointer makes a wrapper
   * whose delete does nothing.
   */
  protected PhoneCallInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static so it accepts null, mapping it to the zero pointer native code receives for no object.
   */
  protected static long getCPtr(PhoneCallInfo obj) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 1) != null )      return (Long) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 1).accessFunc(1, new Object[]{obj}, null);return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Finalization frees an owned native record that delete was never called on; an earlier delete
   * makes this pass a no-op.
   */
  protected void finalize() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 2) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 2).accessFunc(2, new Object[]{}, this); return;}delete();
  }

  /**
   * Synchronized so a call from application code and one from the finalizer thread cannot both
   * free the record.
   */
  public synchronized void delete() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 3) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 3).accessFunc(3, new Object[]{}, this); return;}if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneCallInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The dispatched path boxes the flag as a Byte of 1 or 0 rather than a Boolean, so a handler
   * receives it in that form.
   */
  public void setIsUAC(boolean value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 4) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 4).accessFunc(4, new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this); return;}PhoneClientJNI.PhoneCallInfo_isUAC_set(swigCPtr, this, value);
  }

  public boolean getIsUAC() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 5) != null )      return (Boolean) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 5).accessFunc(5, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_isUAC_get(swigCPtr, this);
  }

  /**
   * The enum travels to native code as its swigValue integer, so on the local path a null state
   * throws NullPointerException before any JNI call.
   */
  public void setCallState(CallState value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 6) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 6).accessFunc(6, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_callState_set(swigCPtr, this, value.swigValue());
  }

  /**
   * The stored integer is turned back into a CallState by CallState.swigToEnum.
   */
  public CallState getCallState() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 7) != null )      return (CallState) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 7).accessFunc(7, new Object[]{}, this);return CallState.swigToEnum(PhoneClientJNI.PhoneCallInfo_callState_get(swigCPtr, this));
  }

  public void setStateText(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 8) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 8).accessFunc(8, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_stateText_set(swigCPtr, this, value);
  }

  public String getStateText() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 9) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 9).accessFunc(9, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_stateText_get(swigCPtr, this);
  }

  public void setAccount(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 10) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 10).accessFunc(10, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_account_set(swigCPtr, this, value);
  }

  public String getAccount() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 11) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 11).accessFunc(11, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_account_get(swigCPtr, this);
  }

  public void setClientUUID(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 12) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 12).accessFunc(12, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_clientUUID_set(swigCPtr, this, value);
  }

  public String getClientUUID() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 13) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 13).accessFunc(13, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_clientUUID_get(swigCPtr, this);
  }

  public void setCalling(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 14) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 14).accessFunc(14, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_calling_set(swigCPtr, this, value);
  }

  public String getCalling() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 15) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 15).accessFunc(15, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_calling_get(swigCPtr, this);
  }

  public void setCalled(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 16) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 16).accessFunc(16, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_called_set(swigCPtr, this, value);
  }

  public String getCalled() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 17) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 17).accessFunc(17, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_called_get(swigCPtr, this);
  }

  public void setUui(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 18) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 18).accessFunc(18, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_uui_set(swigCPtr, this, value);
  }

  public String getUui() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 19) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 19).accessFunc(19, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_uui_get(swigCPtr, this);
  }

  public void setExt(String value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 20) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 20).accessFunc(20, new Object[]{value}, this); return;}PhoneClientJNI.PhoneCallInfo_ext_set(swigCPtr, this, value);
  }

  public String getExt() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 21) != null )      return (String) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 21).accessFunc(21, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_ext_get(swigCPtr, this);
  }

  /**
   * The value is boxed as an Integer only for the dispatched path; the local path passes the raw
   * int.
   */
  public void setPjsipCallId(int value) {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 22) != null )      {ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 22).accessFunc(22, new Object[]{new Integer(value)}, this); return;}PhoneClientJNI.PhoneCallInfo_pjsipCallId_set(swigCPtr, this, value);
  }

  public int getPjsipCallId() {    if (ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 23) != null )      return (Integer) ASMUtils.getInterface("c4042cf650baaa50b2e5ad0a0d66413d", 23).accessFunc(23, new Object[]{}, this);return PhoneClientJNI.PhoneCallInfo_pjsipCallId_get(swigCPtr, this);
  }

  /**
   * Allocates a fresh native record owned by this wrapper, so it is freed on delete or
   * finalization.
   */
  public PhoneCallInfo() {
    this(PhoneClientJNI.new_PhoneCallInfo(), true);
  }

}
