/*
 * Maps event kinds to integer codes read from PhoneClientJNI getters when the enum class is
 * initialized, and converts a code back to its constant. swigValue returns the stored code.
 * swigToEnum tries the code as an array index first, then scans every constant, and throws
 * IllegalArgumentException when none match. Each public method first calls ASMUtils.getInterface
 * with this class's key and its own index; when that returns non-null, its accessFunc supplies the
 * result and the local body is skipped.
 */
package com.ctrip.basebiz.phoneclient;

public enum  EventIdType {
    /**
     * Each code comes from the native library at class-load time, so the numbers are not fixed in
     * Java and a constant's ordinal need not equal its code.
     */
    EVT_INCOMING_CALL(PhoneClientJNI.EVT_INCOMING_CALL_get()),
    EVT_CONNECT_CALL(PhoneClientJNI.EVT_CONNECT_CALL_get()),
    EVT_DISCONNECT_CALL(PhoneClientJNI.EVT_DISCONNECT_CALL_get()),
    EVT_SERVICE_INITIATED(PhoneClientJNI.EVT_SERVICE_INITIATED_get()),
    EVT_ALERTING(PhoneClientJNI.EVT_ALERTING_get()),
    EVT_CALL_FAILURE(PhoneClientJNI.EVT_CALL_FAILURE_get()),
    EVT_AGENT_STATE_CHANGE(PhoneClientJNI.EVT_AGENT_STATE_CHANGE_get()),
    EVT_ORIGINATED_CALL(PhoneClientJNI.EVT_ORIGINATED_CALL_get()),
    EVT_HOLD_CALL(PhoneClientJNI.EVT_HOLD_CALL_get()),
    EVT_RETRIEVE_CALL(PhoneClientJNI.EVT_RETRIEVE_CALL_get()),
    EVT_CONFERENCE_CALL(PhoneClientJNI.EVT_CONFERENCE_CALL_get()),
    EVT_CONNECTION_DISCONNECT(PhoneClientJNI.EVT_CONNECTION_DISCONNECT_get()),
    EVT_PICKUP_CALL(PhoneClientJNI.EVT_PICKUP_CALL_get()),
    EVT_TRANSFER_CALL(PhoneClientJNI.EVT_TRANSFER_CALL_get()),
    EVT_REV_USER_STRING(PhoneClientJNI.EVT_REV_USER_STRING_get()),
    EVT_HEART_BEAT(PhoneClientJNI.EVT_HEART_BEAT_get()),
    EVT_CHECK_CALL_LIST(PhoneClientJNI.EVT_CHECK_CALL_LIST_get()),
    EVT_CHANGE_AUDIOMEDIA_CONF(PhoneClientJNI.EVT_CHANGE_AUDIOMEDIA_CONF_get()),
    EVT_SDK_DESTORYED(PhoneClientJNI.EVT_SDK_DESTORYED_get()),
    EVT_IPADDRESS_CHANGE(PhoneClientJNI.EVT_IPADDRESS_CHANGE_get()),
    EVT_SYS_COMUNICATION(PhoneClientJNI.EVT_SYS_COMUNICATION_get()),
    EVT_DUMP(PhoneClientJNI.EVT_DUMP_get()),
    EVT_SIP_SIGNAL_SEND(PhoneClientJNI.EVT_SIP_SIGNAL_SEND_get()),
    EVT_SIP_SIGNAL_RECEIVED(PhoneClientJNI.EVT_SIP_SIGNAL_RECEIVED_get()),
    EVT_OPERATION_EXCEPTION(PhoneClientJNI.EVT_OPERATION_EXCEPTION_get()),
    EVT_CALL_STATE_CHANGE(PhoneClientJNI.EVT_CALL_STATE_CHANGE_get()),
    EVT_MODIFY_ACCOUNT(PhoneClientJNI.EVT_MODIFY_ACCOUNT_get()),
    EVT_SENDIM(PhoneClientJNI.EVT_SENDIM_get()),
    EVT_IPCHANGE(PhoneClientJNI.EVT_IPCHANGE_get()),
    EVT_UNKNOWN(PhoneClientJNI.EVT_UNKNOWN_get());

    public final int swigValue() {
        // Index 1 under this class's key: a non-null interface replaces the stored code with its
        // accessFunc result, unboxed from Integer.
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 1) != null) {
            return ((Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return this.swigValue;
    }

    public static EventIdType swigToEnum(int swigValue) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 2) != null) {
            return (EventIdType) com.miderel.patchdispatcher.ASMUtils.getInterface("732e1d38d001e5cb883085852dcba5cf", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
        }
        EventIdType[] swigValues = EventIdType.class.getEnumConstants();
        // Fast path for codes that equal their declaration position, e.g. code 5 returns
        // swigValues[5] when that constant's code is 5; the bounds checks keep negative or
        // too-large codes out of the array.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        EventIdType[] candidates = swigValues;
        int count = candidates.length;

        int index;
        EventIdType swigEnum;
        // Fallback linear scan for codes that don't match their position; if codes repeat, the
        // first constant in declaration order wins.
        for (index = 0; index < count; ++index) {
            swigEnum = candidates[index];
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }

        // Reached when no constant carries the code, e.g. a native value this enum does not list.
        throw new IllegalArgumentException("No enum " + EventIdType.class + " with value " + swigValue);
    }

    private EventIdType() {
        this.swigValue = SwigNext.next++;
    }

    /**
     * Used by every constant here; it also sets SwigNext.next to one past this code, so a later
     * constant declared without an argument would get the next integer.
     */
    private EventIdType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private EventIdType(EventIdType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    /**
     * Native integer code, separate from ordinal().
     */
    private final int swigValue;

    /**
     * The counter sits in a nested class because an enum constructor may not read or write the
     * enum's own non-constant static fields.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
