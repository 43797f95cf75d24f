package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * Translates between seven method identifiers and the int codes used by native calls. The
 * no-argument constructor numbers them from 0 at INVITE to 6 at OTHER_METHOD. The public methods
 * first check an ASMUtils.getInterface hook for this class key.
 */
public enum MethodIdType {
  INVITE,
  CANCLE,
  ACK,
  BYE,
  REGITER,
  OPTIONS,
  OTHER_METHOD;

  public final int swigValue() {
    if (ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 1) != null) return (int) ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 1).accessFunc(1, new Object[]{}, this);
    return swigValue;
  }

  public static MethodIdType swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 2) != null) return (MethodIdType) ASMUtils.getInterface("b277651f7a0ad2a735c45e7b38a14ef5", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MethodIdType[] swigValues = MethodIdType.class.getEnumConstants();
    // The code 6 passes the bounds test and returns OTHER_METHOD. The code 7 is not below the
    // length of 7, so the scan runs, finds nothing, and the method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MethodIdType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MethodIdType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MethodIdType() {
    // Takes the current counter value, then advances it for the next constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MethodIdType(int swigValue) {
    this.swigValue = swigValue;
    // Explicit codes reset the counter so later constants follow on from this value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MethodIdType(MethodIdType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
