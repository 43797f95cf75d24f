/*
 * Holds a pointer to a native config record and reads or writes its two int fields, capture and
 * playback, through PhoneClientJNI calls. Each method except the constructors first consults
 * ASMUtils.getInterface with this class key and its own index, 1 to 7, and lets accessFunc answer
 * when the lookup is non-null.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public class LatencyConfig {
  private transient long swigCPtr;
  /**
   * True only when this wrapper created the record and must free it.
   */
  protected transient boolean swigCMemOwn;

  protected LatencyConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LatencyConfig obj) {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 1) != null)
      return (long) ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 1).accessFunc(1, new Object[]{obj}, null);
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 2) != null) {
      ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 2).accessFunc(2, new Object[]{}, this);
      return;
    }
    delete();
  }

  public synchronized void delete() {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 3) != null) {
      ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 3).accessFunc(3, new Object[]{}, this);
      return;
    }
    // The flag is cleared before the native delete and the pointer zeroed after it, so a later
    // finalize finds nothing left to free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        PhoneClientJNI.delete_LatencyConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCapture(int value) {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 4) != null) {
      ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 4).accessFunc(4, new Object[]{new Integer(value)}, this);
      return;
    }
    PhoneClientJNI.LatencyConfig_capture_set(swigCPtr, this, value);
  }

  public int getCapture() {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 5) != null)
      return (int) ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 5).accessFunc(5, new Object[]{}, this);
    return PhoneClientJNI.LatencyConfig_capture_get(swigCPtr, this);
  }

  public void setPlayback(int value) {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 6) != null) {
      ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 6).accessFunc(6, new Object[]{new Integer(value)}, this);
      return;
    }
    PhoneClientJNI.LatencyConfig_playback_set(swigCPtr, this, value);
  }

  public int getPlayback() {
    if (ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 7) != null)
      return (int) ASMUtils.getInterface("de365f32bd6b8beddef57742326da048", 7).accessFunc(7, new Object[]{}, this);
    return PhoneClientJNI.LatencyConfig_playback_get(swigCPtr, this);
  }

  public LatencyConfig() {
    // Allocates a native record and marks it owned.
    this(PhoneClientJNI.new_LatencyConfig(), true);
  }

}
