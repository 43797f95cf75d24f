/*
 * Lists pjsip log levels whose integer codes cross JNI; all seven constants use the no-argument
 * constructor, so their codes run from 0 to 6 in declaration order.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum PjsipLogLevel {
  NONE, FATAL, ERROR, WARN, INFO, DBG, VERBOSE;

  public final int swigValue() {
	  if (ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 1) != null)
			return (Integer) ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 1).accessFunc(1, new Object[] {}, this);
    return swigValue;
  }

  /**
   * Looks first at the position equal to the code and, if that constant's code differs, scans all
   * constants. For example, 4 returns INFO directly, while 9 matches nothing and throws.
   */
  public static PjsipLogLevel swigToEnum(int swigValue) {
	  if (ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 2) != null)
			return (PjsipLogLevel) ASMUtils.getInterface("8a1368a82f06ca5282514ed00b471be1", 2).accessFunc(2, new Object[] { new Integer(swigValue) }, null);
    PjsipLogLevel[] swigValues = PjsipLogLevel.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (PjsipLogLevel swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + PjsipLogLevel.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel(int swigValue) {
    this.swigValue = swigValue;
    // Later no-argument constants continue after an explicit code; a constant given 10 here would
    // make the next one 11.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private PjsipLogLevel(PjsipLogLevel swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because enum constructors may not read the non-constant
   * static fields of their own enum.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
