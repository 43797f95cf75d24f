/*
 * Wraps a native event listener that Java code subclasses in order to receive phone events, SIP
 * signal events and registration state. The constructor creates the native listener and connects
 * it to this Java instance. Each handler method forwards to native code, using the plain call for
 * an exact PhoneEventListener and an explicit variant for subclasses. Every method first defers to
 * an ASMUtils handler registered under this class's key and its index. Ownership and release
 * follow the same flag-and-address scheme as PhoneEvent.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class PhoneEventListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Adopts an existing native listener; cMemoryOwn decides whether delete frees it.
   */
  protected PhoneEventListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for a null listener. The handler is called with a null target because the method is
   * static.
   */
  protected static long getCPtr(PhoneEventListener obj) {
    if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 1) != null)
         return (Long) ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 2) != null)
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 2).accessFunc(2, new Object[0], this);
	      else
    delete();
  }

  public synchronized void delete() {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 3) != null){
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 3).accessFunc(3, new Object[0], this);
	       return ;
	  }
    // Frees the native listener only when this wrapper owns it, then zeroes the address so that
    // later calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_PhoneEventListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete drops only the address and never frees the native listener.
   */
  protected void swigDirectorDisconnect() {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 4) != null){
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 4).accessFunc(4, new Object[0], this);
	       return ;
	  }
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this call, the native side is responsible for the listener and this wrapper will not
   * free it.
   */
  public void swigReleaseOwnership() {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 5) != null){
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 5).accessFunc(5, new Object[0], this);
	       return ;
	  }
    swigCMemOwn = false;
    PhoneClientJNI.PhoneEventListener_change_ownership(this, swigCPtr, false);
  }

  /**
   * Restores Java ownership, so that delete and finalize free the native listener again.
   */
  public void swigTakeOwnership() {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 6) != null){
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 6).accessFunc(6, new Object[0], this);
	       return ;
	  }
    swigCMemOwn = true;
    PhoneClientJNI.PhoneEventListener_change_ownership(this, swigCPtr, true);
  }

  public PhoneEventListener() {
    this(PhoneClientJNI.new_PhoneEventListener(), true);
    // Connects the new native listener to this instance. It must follow this(...) because it needs
    // the address and ownership flag that call has set.
    PhoneClientJNI.PhoneEventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public void handleEvent(PhoneEvent event) {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 7) != null){
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 7).accessFunc(7, new Object[]{event}, this);
	       return ;
	  }
    // The event goes over as both its native address and the Java object; a null event becomes
    // address 0 through PhoneEvent.getCPtr. Only an exact PhoneEventListener uses the plain call,
    // while subclasses use the explicit variant, which does not route back into a Java override.
    if (getClass() == PhoneEventListener.class) PhoneClientJNI.PhoneEventListener_handleEvent(swigCPtr, this, PhoneEvent.getCPtr(event), event); else PhoneClientJNI.PhoneEventListener_handleEventSwigExplicitPhoneEventListener(swigCPtr, this, PhoneEvent.getCPtr(event), event);
  }

  public void handleSipSignalEvent(PhoneEvent event) {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 8) != null){
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 8).accessFunc(8, new Object[]{event}, this);
	       return ;
	  }
    // Uses the same exact-class test and address-plus-object passing as handleEvent.
    if (getClass() == PhoneEventListener.class) PhoneClientJNI.PhoneEventListener_handleSipSignalEvent(swigCPtr, this, PhoneEvent.getCPtr(event), event); else PhoneClientJNI.PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(swigCPtr, this, PhoneEvent.getCPtr(event), event);
  }

  public void notifyRegState(StatusCodeByPjsip pjsipStatusCode, String errorMessage, int duration) {
	  if (ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 9) != null){
	       // duration is boxed as an Integer for the handler, and the enum and message are passed
	       // to it unchanged.
	       ASMUtils.getInterface("fcc7c9f3827ca91d957d1ffa1cc3d152", 9).accessFunc(9, new Object[]{pjsipStatusCode, errorMessage, new Integer(duration)}, this);
	       return ;
	  }
    // pjsipStatusCode is reduced to its swigValue integer before it crosses to native code, so a
    // null status code throws NullPointerException here. errorMessage and duration pass through
    // unchanged.
    if (getClass() == PhoneEventListener.class) PhoneClientJNI.PhoneEventListener_notifyRegState(swigCPtr, this, pjsipStatusCode.swigValue(), errorMessage, duration); else PhoneClientJNI.PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(swigCPtr, this, pjsipStatusCode.swigValue(), errorMessage, duration);
  }

}
