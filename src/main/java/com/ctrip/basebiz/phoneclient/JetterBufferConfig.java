/*
 * Holds a pointer to a native config record and reads or writes its four int fields, init, minPre,
 * maxPre and max. Each field goes through a matching PhoneClientJNI set and get pair that takes
 * the pointer and this wrapper. Every method except the constructors first checks
 * ASMUtils.getInterface with this class key and its own index, 1 to 11. On a non-null result,
 * accessFunc takes over, with int arguments boxed as Integer. Only the public constructor creates
 * a native record and marks it owned, and delete frees an owned record at most once.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class JetterBufferConfig {
  /**
   * Native address of the record; becomes 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper must free the record; the protected constructor lets a caller
   * pass false for a record owned elsewhere.
   */
  protected transient boolean swigCMemOwn;

  protected JetterBufferConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(JetterBufferConfig obj) {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 1) != null)
      return (long) ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 1).accessFunc(1, new Object[]{obj}, null);
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 2) != null) {
      ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 3) != null) {
      ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // Clearing the flag before the native delete and zeroing the pointer afterwards means a repeat
    // call, for example finalize after an explicit delete, never frees the record twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_JetterBufferConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setInit(int value) {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 4) != null) {
      ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 4).accessFunc(4, new Object[]{new Integer(value)}, this);
      return;
    }
    // Setters write straight into the native record and getters read it back, so no value is
    // cached on the Java side.
    PhoneClientJNI.JetterBufferConfig_init_set(swigCPtr, this, value);
  }

  public int getInit() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 5) != null)
      return (int) ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 5).accessFunc(5, new Object[]{}, this);
    return PhoneClientJNI.JetterBufferConfig_init_get(swigCPtr, this);
  }

  public void setMinPre(int value) {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 6) != null) {
      ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 6).accessFunc(6, new Object[]{new Integer(value)}, this);
      return;
    }
    PhoneClientJNI.JetterBufferConfig_minPre_set(swigCPtr, this, value);
  }

  public int getMinPre() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 7) != null)
      return (int) ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 7).accessFunc(7, new Object[]{}, this);
    return PhoneClientJNI.JetterBufferConfig_minPre_get(swigCPtr, this);
  }

  public void setMaxPre(int value) {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 8) != null) {
      ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 8).accessFunc(8, new Object[]{new Integer(value)}, this);
      return;
    }
    PhoneClientJNI.JetterBufferConfig_maxPre_set(swigCPtr, this, value);
  }

  public int getMaxPre() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 9) != null)
      return (int) ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 9).accessFunc(9, new Object[]{}, this);
    return PhoneClientJNI.JetterBufferConfig_maxPre_get(swigCPtr, this);
  }

  public void setMax(int value) {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 10) != null) {
      ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 10).accessFunc(10, new Object[]{new Integer(value)}, this);
      return;
    }
    PhoneClientJNI.JetterBufferConfig_max_set(swigCPtr, this, value);
  }

  public int getMax() {
    if (ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 11) != null)
      return (int) ASMUtils.getInterface("fc95f1012004dc51fa1abd80bd6a384a", 11).accessFunc(11, new Object[]{}, this);
    return PhoneClientJNI.JetterBufferConfig_max_get(swigCPtr, this);
  }

  public JetterBufferConfig() {
    // Allocates a fresh native record and takes ownership of it, so delete or finalize will free
    // it.
    this(PhoneClientJNI.new_JetterBufferConfig(), true);
  }

}
