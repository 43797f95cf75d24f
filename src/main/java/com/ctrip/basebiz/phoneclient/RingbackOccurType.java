/*
 * Lists two ringback occurrence kinds and maps each to an int code shared with native code. Both
 * constants use the no-argument constructor, so their codes come from the SwigNext counter:
 * RINGBACK_ALERTING gets 0 and RINGBACK_OUTCALL gets 1. swigToEnum maps a code back to its
 * constant.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum RingbackOccurType {
  RINGBACK_ALERTING,
  RINGBACK_OUTCALL;

  public final int swigValue() {
    if (ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 1) != null)
        return (Integer) ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 1).accessFunc(1, new Object[0], this);else
        return swigValue;
  }

  public static RingbackOccurType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 2) != null)
        return (RingbackOccurType) ASMUtils.getInterface("82139b9c6922543185df481a57e50263", 2).accessFunc(2, new Object[]{swigValue}, null);
    RingbackOccurType[] swigValues = RingbackOccurType.class.getEnumConstants();
    // Fast path: when the code equals the constant's position, it is used as an index, so 1
    // returns RINGBACK_OUTCALL at once; otherwise a linear scan runs, and an unknown code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RingbackOccurType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RingbackOccurType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RingbackOccurType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RingbackOccurType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter, so any following no-argument constant continues from value plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RingbackOccurType(RingbackOccurType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors may not read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
