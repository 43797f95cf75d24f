/*
 * Wraps a native date object that holds its time as an int and can compare, format and refresh
 * itself through JNI calls on swigCPtr. The public constructor creates and owns a new native date,
 * and delete, which finalize falls back to, frees it at most once. Each method first consults the
 * ASMUtils handler for this class and the method's index, and calls JNI only when no handler is
 * found. getCurrentTime is static and writes into an opaque native string handle instead of acting
 * on an instance.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class Date {
  /**
   * True only for instances made by the public constructor, or built with true through the
   * protected constructor.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Date(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Date obj) {
    if(ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 1) != null) {
      return (long)ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 1).accessFunc(1, new Object[]{obj}, null);
    }
    // A null Date maps to 0, which is how after and before pass a missing argument to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 2) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 3) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // The flag is cleared before the free and the address is zeroed after it, so an explicit
    // delete followed by finalize frees the date once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_Date(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Date() {
    this(PhoneClientJNI.new_Date(), true);
  }

  public int getTime() {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 4) != null) {
      return (int)ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 4).accessFunc(4, new Object[]{}, this);
    }
    return PhoneClientJNI.Date_getTime(swigCPtr, this);
  }

  public void setTime(int time) {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 5) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 5).accessFunc(5, new Object[]{new Integer(time)}, this);
      return;
    }
    PhoneClientJNI.Date_setTime(swigCPtr, this, time);
  }

  public boolean after(Date date) {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 6) != null) {
      return (boolean)ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 6).accessFunc(6, new Object[]{date}, this);
    }
    // Both the receiver's address and the argument's address go to the native comparison, together
    // with the argument object, which keeps it reachable during the call.
    return PhoneClientJNI.Date_after(swigCPtr, this, Date.getCPtr(date), date);
  }

  public boolean before(Date date) {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 7) != null) {
      return (boolean)ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 7).accessFunc(7, new Object[]{date}, this);
    }
    return PhoneClientJNI.Date_before(swigCPtr, this, Date.getCPtr(date), date);
  }

  public void timeString(String out, int utc) {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 8) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 8).accessFunc(8, new Object[]{out, new Integer(utc)}, this);
      return;
    }
    // Both values are passed to native code unchanged, and no Java-side result comes back.
    PhoneClientJNI.Date_timeString(swigCPtr, this, out, utc);
  }

  public void dateString(String out, int utc) {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 9) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 9).accessFunc(9, new Object[]{out,new Integer(utc)}, this);
      return;
    }
    PhoneClientJNI.Date_dateString(swigCPtr, this, out, utc);
  }

  public void currentTime() {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 10) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 10).accessFunc(10, new Object[]{}, this);
      return;
    }
    PhoneClientJNI.Date_currentTime(swigCPtr, this);
  }

  public int getSec() {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 11) != null) {
      return (int)ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 11).accessFunc(11, new Object[]{}, this);
    }
    return PhoneClientJNI.Date_getSec(swigCPtr, this);
  }

  /**
   * There is no receiver, so the handler is called with null as its target. The output object is
   * unwrapped to its raw native string address through SWIGTYPE_p_std__string.getCPtr.
   */
  public static void getCurrentTime(SWIGTYPE_p_std__string tstr_out) {
    if (ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 12) != null) {
      ASMUtils.getInterface("e6d0450a4a92067b2277b57e06155b94", 12).accessFunc(12, new Object[]{tstr_out}, null);
      return;
    }
    PhoneClientJNI.Date_getCurrentTime(SWIGTYPE_p_std__string.getCPtr(tstr_out));
  }

}
