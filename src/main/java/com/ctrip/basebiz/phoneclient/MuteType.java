package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Converts between the two mute states and their native int codes. NOT_MUTE receives 0 and MUTE
 * receives 1 in declaration order. swigValue and swigToEnum each first hand off to an
 * ASMUtils.getInterface hook when one exists.
 */
public enum MuteType {
  NOT_MUTE,
  MUTE;

  public final int swigValue() {
    if (ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 1) != null) return (int) ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 1).accessFunc(1, new Object[]{}, this);
    return swigValue;
  }

  public static MuteType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 2) != null) return (MuteType) ASMUtils.getInterface("c0a0e31dd5a42aa3a9d68a69c580d64f", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MuteType[] swigValues = MuteType.class.getEnumConstants();
    // The code 0 returns NOT_MUTE through the position check. A code of 2 or more, or a negative
    // code, falls to the scan and ends in IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MuteType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MuteType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MuteType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MuteType(int swigValue) {
    this.swigValue = swigValue;
    // The counter resumes right after an explicitly given code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MuteType(MuteType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives here because an enum constructor may not read the enum's own non-constant
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
