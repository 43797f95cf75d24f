/*
 * Opaque holder for a native string pointer that Java code cannot read; it only carries the
 * address between JNI calls. It has no ownership flag and releases nothing.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class SWIGTYPE_p_std__string {
  private transient long swigCPtr;

  /**
   * futureUse is accepted but not stored.
   */
  protected SWIGTYPE_p_std__string(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__string() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__string obj) {
    if (ASMUtils.getInterface("89d2106bcd42bd59c17982f450c92e53", 1) != null)
        return (Long) ASMUtils.getInterface("89d2106bcd42bd59c17982f450c92e53", 1).accessFunc(1, new Object[]{obj}, null);else
        return (obj == null) ? 0 : obj.swigCPtr;
  }
}
