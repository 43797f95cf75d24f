/*
 * Maps the operation kinds known to native code onto a Java enum, each constant taking its integer
 * from a PhoneClientJNI getter when the class initializes. swigValue returns that integer for
 * native calls, and swigToEnum turns one back into a constant. Both first defer to an ASMUtils
 * handler when one is registered.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum OperationType {
  MAKE_CALL(PhoneClientJNI.MAKE_CALL_get()),
  ANSWER(PhoneClientJNI.ANSWER_get()),
  HOLD(PhoneClientJNI.HOLD_get()),
  RETRIEVE(PhoneClientJNI.RETRIEVE_get()),
  HANGUP(PhoneClientJNI.HANGUP_get()),
  TRANSFER(PhoneClientJNI.TRANSFER_get()),
  CONFERENCE(PhoneClientJNI.CONFERENCE_get()),
  GET_DUMP(PhoneClientJNI.GET_DUMP_get()),
  DELETE_CALLS(PhoneClientJNI.DELETE_CALLS_get()),
  UPDATE_CALL_MEDIAS(PhoneClientJNI.UPDATE_CALL_MEDIAS_get()),
  SET_VOLUME(PhoneClientJNI.SET_VOLUME_get()),
  REGISTER(PhoneClientJNI.REGISTER_get()),
  UPDATE_REGISTER(PhoneClientJNI.UPDATE_REGISTER_get()),
  IPCHANGE(PhoneClientJNI.IPCHANGE_get()),
  SET_MUTE(PhoneClientJNI.SET_MUTE_get()),
  SEND_INSTANT_MESSAGE(PhoneClientJNI.SEND_INSTANT_MESSAGE_get());

  public final int swigValue() {    if (ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 1) != null )      return (Integer) ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 1).accessFunc(1, new Object[]{}, this);return swigValue;
  }

  public static OperationType swigToEnum(int swigValue) {    if (ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 2) != null )      return (OperationType) ASMUtils.getInterface("557f3c20a37200fceec98d7353f2e986", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);OperationType[] swigValues = OperationType.class.getEnumConstants();
    // When constants are declared in native-value order, the value is also the array index, so a
    // value of 2 hits swigValues[2] directly. Otherwise the loop scans all 16 constants and the
    // first match in declaration order wins.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (OperationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Values that no constant carries are rejected rather than mapped to a default.
    throw new IllegalArgumentException("No enum " + OperationType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private OperationType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private OperationType(int swigValue) {
    this.swigValue = swigValue;
    // Advancing the counter lets a later constant declared without a value take the next number
    // after this one.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private OperationType(OperationType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
