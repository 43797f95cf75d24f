/*
 * Maps three media routes to the int codes used by native calls and back. Constants take codes 0,
 * 1 and 2 in declaration order from the SwigNext counter. Both swigValue and swigToEnum first
 * defer to an ASMUtils.getInterface hook when one is present.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum MediaRoute {
  LOUDSPEAKER,
  EARPHONE,
  BLUETOOTH;

  public final int swigValue() {
    if (ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 1) != null) return (int) ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 1).accessFunc(1, new Object[]{}, this);
    return swigValue;
  }

  public static MediaRoute swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 2) != null) return (MediaRoute) ASMUtils.getInterface("bc657519af5941dbf98765dd26719f08", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
    MediaRoute[] swigValues = MediaRoute.class.getEnumConstants();
    // Fast path when the code equals the constant's position: 2 returns BLUETOOTH directly.
    // Otherwise every constant is scanned, and a code such as 5 matches none and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MediaRoute swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MediaRoute.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MediaRoute() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MediaRoute(int swigValue) {
    this.swigValue = swigValue;
    // Constants declared later without a code continue numbering after this one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MediaRoute(MediaRoute swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
