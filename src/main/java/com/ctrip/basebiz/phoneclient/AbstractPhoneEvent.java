/*
 * Wraps a native phone event through PhoneClientJNI: swigCPtr addresses the native object and the
 * inherited swigCMemOwn flag says whether this wrapper frees it. The public constructor creates
 * the native event and connects it as a director, and the virtual getters then choose their native
 * entry by runtime class. Each method other than the constructors first asks ASMUtils.getInterface
 * for a handler under this class key and the method's slot number; if one exists, the method
 * returns through that handler's accessFunc and skips its own body.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class AbstractPhoneEvent extends PhoneEvent {
  private transient long swigCPtr;

  /**
   * The parent wrapper gets the pointer converted by AbstractPhoneEvent_SWIGUpcast, which is the
   * base-class view of the same native object. This class keeps the unconverted pointer for its
   * own JNI calls.
   */
  protected AbstractPhoneEvent(long cPtr, boolean cMemoryOwn) {
    super(PhoneClientJNI.AbstractPhoneEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AbstractPhoneEvent obj) {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",1) != null)
        return ((Long)ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",1).accessFunc(1, new Object[]{obj},null)).longValue();
return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",2) != null){
        ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",2).accessFunc(2, new Object[0],this);return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",3) != null){
        ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",3).accessFunc(3, new Object[0],this);return;
    }
    if (swigCPtr != 0) {
      // Ownership is cleared before the native free, so a second delete() from finalize() or
      // another caller finds no owned memory. Because the flag is the inherited field, it is also
      // already false when super.delete() runs.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_AbstractPhoneEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void swigDirectorDisconnect() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",4) != null){
        ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",4).accessFunc(4, new Object[0],this);return;
    }
    // Clearing ownership first means the following delete() only zeroes the pointer and does not
    // free the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",5) != null){
        ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",5).accessFunc(5, new Object[0],this);return;
    }
    swigCMemOwn = false;
    PhoneClientJNI.AbstractPhoneEvent_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",6) != null){
        ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",6).accessFunc(6, new Object[0],this);return;
    }
    swigCMemOwn = true;
    PhoneClientJNI.AbstractPhoneEvent_change_ownership(this, swigCPtr, true);
  }

  public AbstractPhoneEvent(EventIdType eventId) {
    this(PhoneClientJNI.new_AbstractPhoneEvent(eventId.swigValue()), true);
    // Connecting the director right after creation lets native calls of the virtual methods reach
    // overrides in a Java subclass.
    PhoneClientJNI.AbstractPhoneEvent_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public String toString() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",7) != null){
      return (String)ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",7).accessFunc(7, new Object[0],this);
}
// An exact AbstractPhoneEvent uses the normal virtual native call. A subclass gets the
// SwigExplicit entry, which runs the native base implementation, so a subclass that calls
// super.toString() does not dispatch back into its own override.
return (getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_toString(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(swigCPtr, this);
  }

  public EventIdType getEventId() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",8) != null){
      return (EventIdType)ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",8).accessFunc(8, new Object[0],this);
}
return EventIdType.swigToEnum((getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_getEventId(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(swigCPtr, this));
  }

  public String getClientUUID() {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",9) != null){
      return (String)ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",9).accessFunc(9, new Object[0],this);
}
return (getClass() == AbstractPhoneEvent.class) ? PhoneClientJNI.AbstractPhoneEvent_getClientUUID(swigCPtr, this) : PhoneClientJNI.AbstractPhoneEvent_getClientUUIDSwigExplicitAbstractPhoneEvent(swigCPtr, this);
  }

  public void setClientUUID(String UUID) {
    if (ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",10) != null){
        ASMUtils.getInterface("1e6f9cabe2c798963fda0c87d79408e6",10).accessFunc(10, new Object[]{UUID},this);return;
    }
    // The setter writes the native clientUUID field directly, while getClientUUID() goes through
    // the virtual getter.
    PhoneClientJNI.AbstractPhoneEvent_clientUUID_set(swigCPtr, this, UUID);
  }

}
