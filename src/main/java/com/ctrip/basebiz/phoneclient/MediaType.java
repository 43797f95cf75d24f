package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Converts between two media directions and their native int codes. INPUT gets 0 and OUTPUT gets 1
 * from the SwigNext counter, and each public method first yields to an ASMUtils.getInterface hook
 * if one is found.
 */
public enum MediaType {
  INPUT,
  OUTPUT;

  public final int swigValue() {
    if (ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 1) != null) return (int) ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 1).accessFunc(1, new Object[]{}, this);
    return swigValue;
  }

  public static MediaType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 2) != null) return (MediaType) ASMUtils.getInterface("32032c5709719ea2cb93bed1004a453e", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MediaType[] swigValues = MediaType.class.getEnumConstants();
    // The code 1 hits the fast path and returns OUTPUT. The code -1 fails the lower bound, the
    // scan finds no match, and the method throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MediaType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MediaType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MediaType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MediaType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MediaType(MediaType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    // Copies another constant's code, and numbering resumes right after it.
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A nested holder class is used because enum constructors cannot touch the enum's own mutable
   * statics.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
