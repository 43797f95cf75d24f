/*
 * Opaque holder for an untyped native pointer, carried between JNI calls. getCPtr returns 0 for
 * null and defers to an ASMUtils handler when one is registered.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class SWIGTYPE_p_void {
  private transient long swigCPtr;

  protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_void obj) {
    if (ASMUtils.getInterface("5b711067e58fec85314e80abbffd37f7", 1) != null)
        return (Long) ASMUtils.getInterface("5b711067e58fec85314e80abbffd37f7", 1).accessFunc(1, new Object[]{obj}, null);else
        return (obj == null) ? 0 : obj.swigCPtr;
  }
}
