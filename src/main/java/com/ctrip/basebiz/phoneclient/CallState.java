/*
 * Maps call states to the integer codes used by native code. The no-argument enum constructor
 * numbers the constants 0 to 7 in declaration order, from NOSTATE to CALL_DISCONNECTTED, and
 * swigToEnum turns a code back into a constant.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum CallState {
  NOSTATE,
  CALLING,
  INCOMING,
  EARLY,
  CONNECTING,
  CONFIRMED,
  HELD,
  CALL_DISCONNECTTED;

  public final int swigValue() {
    if (ASMUtils.getInterface("9e9503ed098343414c3871172f23da8a",1) != null)
        return ((Integer)ASMUtils.getInterface("9e9503ed098343414c3871172f23da8a",1).accessFunc(1, new Object[0],this)).intValue();
return swigValue;
  }

  public static CallState swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("9e9503ed098343414c3871172f23da8a",2) != null){
      return (CallState)ASMUtils.getInterface("9e9503ed098343414c3871172f23da8a",2).accessFunc(2, new Object[]{new Integer(swigValue)},null);
}
// Codes normally equal ordinals, so 5 returns swigValues[5], CONFIRMED, directly. Otherwise a
// linear scan runs, and a code such as 9 that matches no constant throws.
CallState[] swigValues = CallState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CallState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CallState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CallState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CallState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CallState(CallState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    /**
     * The counter lives in a nested class because an enum constructor may not read the enum's own
     * non-constant static fields.
     */
    private static int next = 0;
  }
}
