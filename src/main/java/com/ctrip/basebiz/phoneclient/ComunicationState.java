/*
 * Lists four communication states and gives each the int used when it crosses JNI. The
 * constructors assign the ints through the shared SwigNext counter, and swigToEnum maps an int
 * back to its constant, using a fast path and then a scan.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum ComunicationState {
  REINIT,
  CONNECTTED,
  DISCONNECTTED,
  UNKNOWN;

  public final int swigValue() {
    if (ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e", 1) != null) {
      return (int)ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e", 1).accessFunc(1, new Object[]{}, this);
    }
    return swigValue;
  }

  public static ComunicationState swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e", 2) != null) {
      return (ComunicationState) ASMUtils.getInterface("beb99ce871e5ea1a81b1d9b30547df9e", 2).accessFunc(2, new Object[]{swigValue}, null);
    }
    ComunicationState[] swigValues = ComunicationState.class.getEnumConstants();
    // Fast path for values that equal the ordinal. For example, 2 indexes DISCONNECTTED directly,
    // because the stored value checks out as 2.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Used when the values are not dense from 0, and finds the first constant with that value.
    for (ComunicationState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ComunicationState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ComunicationState() {
    // All four constants use this constructor, so the counter gives REINIT 0, CONNECTTED 1,
    // DISCONNECTTED 2 and UNKNOWN 3.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ComunicationState(int swigValue) {
    this.swigValue = swigValue;
    // An explicit value also moves the counter, so the next implicit constant continues from that
    // value plus one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ComunicationState(ComunicationState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors may not read the enum's own non-constant static fields, so the counter lives
   * in this nested holder class.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
