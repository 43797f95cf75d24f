/*
 * Maps the UDP, TCP and BOTH transport choices to int codes read from native code through
 * PhoneClientJNI when the class loads, so the codes need not match declaration order. swigValue
 * returns a constant's code, and swigToEnum finds the constant for a code, throwing
 * IllegalArgumentException when none matches. Both first defer to an ASMUtils handler when one is
 * registered.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum SDKTransportConfig {
  UDP(PhoneClientJNI.UDP_get()),
  TCP(PhoneClientJNI.TCP_get()),
  BOTH(PhoneClientJNI.BOTH_get());

  public final int swigValue() {
    if (ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 1) != null)
        return (Integer) ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 1).accessFunc(1, new Object[0], this);else
        return swigValue;
  }

  public static SDKTransportConfig swigToEnum(int swigValue) {
    if (ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 2) != null)
        return (SDKTransportConfig) ASMUtils.getInterface("2fd27844cf578aa65f6982731758eda8", 2).accessFunc(2, new Object[]{swigValue}, null);
    SDKTransportConfig[] swigValues = SDKTransportConfig.class.getEnumConstants();
    // The index shortcut works only when a code equals its constant's position, for example if
    // native UDP were 0; otherwise the loop compares every constant's stored code.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SDKTransportConfig swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SDKTransportConfig.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig(int swigValue) {
    this.swigValue = swigValue;
    // All three constants use this constructor, so the SwigNext update matters only for a
    // no-argument constant declared after them.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SDKTransportConfig(SDKTransportConfig swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
