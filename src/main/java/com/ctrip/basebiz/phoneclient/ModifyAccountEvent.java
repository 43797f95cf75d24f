/*
 * Wraps a native event object that carries no fields of its own beyond its pointer. It can be
 * created fresh, which makes it owned, or obtained by casting a PhoneEvent, which leaves it not
 * owned. Every method except the constructors first calls ASMUtils.getInterface with this class
 * key and its index; a non-null result makes accessFunc handle the call instead of the native
 * path.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class ModifyAccountEvent extends AbstractPhoneEvent {
  private transient long swigCPtr;

  protected ModifyAccountEvent(long cPtr, boolean cMemoryOwn) {
    // The base class receives the pointer converted by ModifyAccountEvent_SWIGUpcast, while this
    // class keeps the original pointer.
    super(PhoneClientJNI.ModifyAccountEvent_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModifyAccountEvent obj) {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 1) != null)
      return (long) ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 2) != null) {
      ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 3) != null) {
      ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // Ownership is dropped before the native delete and the pointer zeroed after it, so finalize
    // after an explicit delete frees nothing twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_ModifyAccountEvent(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The base class then releases its own reference.
    super.delete();
  }

  public ModifyAccountEvent() {
    this(PhoneClientJNI.new_ModifyAccountEvent(), true);
  }

  public static ModifyAccountEvent typeCastPhoneEvent(PhoneEvent event) {
    if (ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 4) != null)
      return (ModifyAccountEvent) ASMUtils.getInterface("ff65495ca5e8e4547c705e949e9df7f8", 4).accessFunc(4, new Object[]{event}, null);
    long cPtr = PhoneClientJNI.ModifyAccountEvent_typeCastPhoneEvent(PhoneEvent.getCPtr(event), event);
    // Native zero yields null; otherwise the wrapper is not owned, so deleting it leaves the
    // native object alone.
    return (cPtr == 0) ? null : new ModifyAccountEvent(cPtr, false);
  }

}
