/*
 * Maps native error-code numbers to Java constants. Every constant except SUCCESS reads its number
 * from a PhoneClientJNI getter while the enum class initializes, and SUCCESS takes the number
 * after the one before it. swigValue gives the number to send to native code, and swigToEnum turns
 * a received number back into a constant. Both first try an ASMUtils.getInterface handler for this
 * enum's key and their index.
 */
package com.ctrip.basebiz.phoneclient;

import com.miderel.patchdispatcher.ASMUtils;

public enum ErrorCodeType {
   RSN_EXIST_STATION_LOGIN(PhoneClientJNI.RSN_EXIST_STATION_LOGIN_get()),
   RSN_EXIST_AGENT_LOGIN(PhoneClientJNI.RSN_EXIST_AGENT_LOGIN_get()),
   RSN_INVALID_STATION_NO(PhoneClientJNI.RSN_INVALID_STATION_NO_get()),
   RSN_INVALID_AGENT_NO(PhoneClientJNI.RSN_INVALID_AGENT_NO_get()),
   RSN_INVALID_STATION_STATE(PhoneClientJNI.RSN_INVALID_STATION_STATE_get()),
   RSN_UNKNOWED_LOGIN_ERR(PhoneClientJNI.RSN_UNKNOWED_LOGIN_ERR_get()),
   RSN_WRONG_AGENT_PASSWORD(PhoneClientJNI.RSN_WRONG_AGENT_PASSWORD_get()),
   RSN_MONITOR_DEVICE_ERROR(PhoneClientJNI.RSN_MONITOR_DEVICE_ERROR_get()),
   RSN_INVALID_CALL_ID(PhoneClientJNI.RSN_INVALID_CALL_ID_get()),
   RSN_INVALID_CONNECTION(PhoneClientJNI.RSN_INVALID_CONNECTION_get()),
   RSN_DEVICE_NO_READY(PhoneClientJNI.RSN_DEVICE_NO_READY_get()),
   RSN_FUNCTION_TIMEOUT(PhoneClientJNI.RSN_FUNCTION_TIMEOUT_get()),
   RSN_CALL_STATE_ERROR(PhoneClientJNI.RSN_CALL_STATE_ERROR_get()),
   RSN_SEND_EVENT_ERROR(PhoneClientJNI.RSN_SEND_EVENT_ERROR_get()),
   RSN_MAX_DEVICEID_LENGTH(PhoneClientJNI.RSN_MAX_DEVICEID_LENGTH_get()),
   RSN_ERROR_FUNCTION_CODE(PhoneClientJNI.RSN_ERROR_FUNCTION_CODE_get()),
   RSN_FUNCTION_RESPOND_TIMEOUT(PhoneClientJNI.RSN_FUNCTION_RESPOND_TIMEOUT_get()),
   RSN_NO_DEFINE_FUNCTIONSTEP(PhoneClientJNI.RSN_NO_DEFINE_FUNCTIONSTEP_get()),
   DESTROYING_CLIENT(PhoneClientJNI.DESTROYING_CLIENT_get()),
   RSN_DBSERVER_ERROR(PhoneClientJNI.RSN_DBSERVER_ERROR_get()),
   RSN_LINK_NOT_UP(PhoneClientJNI.RSN_LINK_NOT_UP_get()),
   RSN_EXCEPTION_EXIT(PhoneClientJNI.RSN_EXCEPTION_EXIT_get()),
   RSN_IS_SENDING(PhoneClientJNI.RSN_IS_SENDING_get()),
   RSN_ISNOT_RESPOND(PhoneClientJNI.RSN_ISNOT_RESPOND_get()),
   SWITCHING_NETWORK(PhoneClientJNI.SWITCHING_NETWORK_get()),
   NULL_PARAM(PhoneClientJNI.NULL_PARAM_get()),
   CALL_EXISTS(PhoneClientJNI.CALL_EXISTS_get()),
   RSN_NOT_FOUND(PhoneClientJNI.RSN_NOT_FOUND_get()),
   RSN_BUSY_HERE(PhoneClientJNI.RSN_BUSY_HERE_get()),
   RSN_SC_DECLINE(PhoneClientJNI.RSN_SC_DECLINE_get()),
   RSN_SUCCESS_ALERTING(PhoneClientJNI.RSN_SUCCESS_ALERTING_get()),
   RSN_SUCCESS_CONNECTED(PhoneClientJNI.RSN_SUCCESS_CONNECTED_get()),
   REGISTER_FAILED(PhoneClientJNI.REGISTER_FAILED_get()),
   ILLEGAL_OPERATION(PhoneClientJNI.ILLEGAL_OPERATION_get()),
   AUDIO_INIT_FAILED(PhoneClientJNI.AUDIO_INIT_FAILED_get()),
   SERVICE_UNAVAILABLE(PhoneClientJNI.SERVICE_UNAVAILABLE_get()),
   SUCCESS;

   private final int swigValue;

   public final int swigValue() {
      if(ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 1) != null) {
         return ((Integer)ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 1).accessFunc(1, new Object[0], this)).intValue();
      }
      return this.swigValue;
   }

   /**
    * First, if value is a valid index and the constant at that position holds that same number,
    * that constant is returned without a search. Otherwise the constants are scanned in
    * declaration order, and the first one with a matching number wins. A number that no constant
    * holds, including any negative number, raises IllegalArgumentException.
    */
   public static ErrorCodeType swigToEnum(int value) {
      if(ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 2) != null) {
         return (ErrorCodeType)ASMUtils.getInterface("bbecb97f41e7eba78e929b1b34915d16", 2).accessFunc(2, new Object[]{Integer.valueOf(value)}, null);
      }
      ErrorCodeType[] values = ErrorCodeType.class.getEnumConstants();
      if(value < values.length && value >= 0 && values[value].swigValue == value) {
         return values[value];
      } else {
         for(ErrorCodeType type : values) {
            if(type.swigValue == value) {
               return type;
            }
         }

         throw new IllegalArgumentException("No enum " + ErrorCodeType.class + " with value " + value);
      }
   }

   /**
    * Only SUCCESS uses this constructor. For example, if SERVICE_UNAVAILABLE read 40, then next is
    * 41, SUCCESS gets 41, and next becomes 42.
    */
   private ErrorCodeType() {
      this.swigValue = ErrorCodeType.SwigNext.next++;
   }

   /**
    * Sets next to one past this number, so that a following argument-less constant continues the
    * sequence.
    */
   private ErrorCodeType(int swigValue) {
      this.swigValue = swigValue;
      ErrorCodeType.SwigNext.next = swigValue + 1;
   }

   private ErrorCodeType(ErrorCodeType other) {
      this.swigValue = other.swigValue;
      ErrorCodeType.SwigNext.next = this.swigValue + 1;
   }

   /**
    * The counter lives outside the enum because enum constructors may not read the enum's own
    * non-constant static fields.
    */
   private static class SwigNext {
      private static int next;
   }
}
