/*
 * Wraps a native event object that Java subclasses can extend. The public constructor creates the
 * native object and connects it back to this Java instance, so native code can call overridden
 * methods. As in the other wrappers, each call goes to an ASMUtils handler when one is registered
 * under this class's key and index, and otherwise to PhoneClientJNI. The ownership methods move
 * the duty of freeing the native object between this wrapper and native code.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class PhoneEvent {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native event; cMemoryOwn decides whether delete frees it.
   */
  protected PhoneEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(PhoneEvent obj) {
    if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 1) != null)
         return (Long) ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 2) != null)
	       ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 2).accessFunc(2, new Object[0], this);
	      else
    delete();
  }

  public synchronized void delete() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 3) != null){
	       ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 3).accessFunc(3, new Object[0], this);
	       return ;
	  }
    // The native object is released at most once: ownership is cleared before the native delete,
    // and the address is zeroed after it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared before delete runs, so this only drops the Java-side address and leaves
   * the native object to its native owner.
   */
  protected void swigDirectorDisconnect() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 4) != null){
	       ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 4).accessFunc(4, new Object[0], this);
	       return ;
	  }
    swigCMemOwn = false;
    delete();
  }

  /**
   * Updates the Java flag and informs the native side. After this, neither delete nor finalize on
   * this wrapper frees the object.
   */
  public void swigReleaseOwnership() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 5) != null){
	       ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 5).accessFunc(5, new Object[0], this);
	       return ;
	  }
    swigCMemOwn = false;
    PhoneClientJNI.PhoneEvent_change_ownership(this, swigCPtr, false);
  }

  /**
   * Reverses swigReleaseOwnership, so that delete and finalize free the native object again.
   */
  public void swigTakeOwnership() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 6) != null){
	       ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 6).accessFunc(6, new Object[0], this);
	       return ;
	  }
    swigCMemOwn = true;
    PhoneClientJNI.PhoneEvent_change_ownership(this, swigCPtr, true);
  }

  public PhoneEvent() {
    this(PhoneClientJNI.new_PhoneEvent(), true);
    // Must run after this(...), because it reads the swigCPtr and swigCMemOwn values that the
    // delegated constructor has just set.
    PhoneClientJNI.PhoneEvent_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public EventIdType getEventId() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 7) != null)
	       return (EventIdType) ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 7).accessFunc(7, new Object[0], this);
	      else
    return EventIdType.swigToEnum((getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_getEventId(swigCPtr, this) : PhoneClientJNI.PhoneEvent_getEventIdSwigExplicitPhoneEvent(swigCPtr, this));
  }

  public String getClientUUID() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 8) != null)
	       return (String) ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 8).accessFunc(8, new Object[0], this);
	      else
    return (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_getClientUUID(swigCPtr, this) : PhoneClientJNI.PhoneEvent_getClientUUIDSwigExplicitPhoneEvent(swigCPtr, this);
  }

  public String toString() {
	  if (ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 9) != null)
	       return (String) ASMUtils.getInterface("ebba4e55c8db19974b3f8f7bf5b75686", 9).accessFunc(9, new Object[0], this);
	      else
    return (getClass() == PhoneEvent.class) ? PhoneClientJNI.PhoneEvent_toString(swigCPtr, this) : PhoneClientJNI.PhoneEvent_toStringSwigExplicitPhoneEvent(swigCPtr, this);
  }

}
