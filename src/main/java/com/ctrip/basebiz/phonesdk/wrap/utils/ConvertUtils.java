/*
 * Translates the phone client's native result codes, events, call states and call-info vectors
 * into the SDK's own wrapper models and enums. The event converters branch on the event id, cast
 * to the matching native subtype and copy calling number, called number and client UUID into a new
 * PhoneCallInfo. Dump events are parsed field by field through DumpInfoUtils into CallQuality or
 * the fuller CallStatistics. Each public method first asks ASMUtils for a handler under the same
 * class key and its own index from 1 to 8; when one exists, that handler's result is returned and
 * the local conversion is skipped.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.ConnectCallEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.DumpEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.HangupStatus;
import com.ctrip.basebiz.phoneclient.IncomingCallEvent;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {
    /**
     * Maps a native ErrorCodeType to a ClientResultCode, starting from OTHER_FAILED so any code
     * without a case falls through to it. Several native codes collapse into one result:
     * RSN_SUCCESS_CONNECTED, RSN_SUCCESS_ALERTING and SUCCESS all become SUCCESS. The code must
     * not be null, because a Java switch on a null enum throws NullPointerException.
     */
    public static ClientResultCode errorCodeType2ClientResultCode(ErrorCodeType code) {
        // When ASMUtils returns a handler for index 1, the argument array is passed to its
        // accessFunc and the result is cast and returned in place of the switch below; the same
        // check with the next index opens every method here.
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 1) != null) {
            return (ClientResultCode) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 1).accessFunc(1, new Object[]{code}, null);
        }
        ClientResultCode result = ClientResultCode.OTHER_FAILED;
        switch (code) {
            case RSN_SUCCESS_CONNECTED:
            case RSN_SUCCESS_ALERTING:
            case SUCCESS:
                result = ClientResultCode.SUCCESS;
                break;
            case NULL_PARAM:
                result = ClientResultCode.PARAM_ERROR;
                break;
            case RSN_CALL_STATE_ERROR:
                result = ClientResultCode.CALL_STATE_ERROR;
                break;
            case RSN_SEND_EVENT_ERROR:
            case RSN_EXCEPTION_EXIT:
                result = ClientResultCode.EXCEPTION;
                break;
            // The two timeout families differ: RSN_FUNCTION_TIMEOUT gives IP_SERVICE_TIMEOUT,
            // while RSN_FUNCTION_RESPOND_TIMEOUT and RSN_ISNOT_RESPOND give FUNCTION_TIMEOUT.
            case RSN_FUNCTION_TIMEOUT:
                result = ClientResultCode.IP_SERVICE_TIMEOUT;
                break;
            case RSN_FUNCTION_RESPOND_TIMEOUT:
            case RSN_ISNOT_RESPOND:
                result = ClientResultCode.FUNCTION_TIMEOUT;
                break;
            case RSN_DEVICE_NO_READY:
                result = ClientResultCode.DEVICE_UNREADY;
                break;
            case RSN_INVALID_CALL_ID:
                result = ClientResultCode.INVALID_CALLID;
                break;
            case RSN_LINK_NOT_UP:
                result = ClientResultCode.LINK_NOT_UP;
                break;
            case ILLEGAL_OPERATION:
                result = ClientResultCode.ILLEGAL_OPERATION;
                break;
            case AUDIO_INIT_FAILED:
                result = ClientResultCode.AUDIO_INIT_FAILED;
                break;
            case SERVICE_UNAVAILABLE:
                result = ClientResultCode.SERVICE_UNAVAILABLE;
                break;
        }
        return result;
    }

    /**
     * Builds a wrapper event from a native event: a connect becomes AnswerCallEvent, a disconnect
     * becomes HangupCallEvent with a derived reason, and an incoming call becomes the wrapper
     * IncomingCallEvent. It returns null for a null event or any other event id, so callers must
     * handle null.
     */
    public static IPhoneEvent phoneEvent2PhoneEvent(PhoneEvent event) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 2) != null) {
            return (IPhoneEvent) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 2).accessFunc(2, new Object[]{event}, null);
        }
        if (event == null) {
            return null;
        }
        switch (event.getEventId()) {
            case EVT_CONNECT_CALL:
                // The cast helper is chosen by the event id just matched, so each case uses only
                // its own subtype's getters.
                ConnectCallEvent connectCallEvent = ConnectCallEvent.typeCastPhoneEvent(event);
                PhoneCallInfo phoneCallInfoC = new PhoneCallInfo();
                phoneCallInfoC.setCallingNumber(connectCallEvent.getCalling());
                phoneCallInfoC.setCalledNumber(connectCallEvent.getCalled());
                phoneCallInfoC.setCallId(connectCallEvent.getClientUUID());
                AnswerCallEvent answerEvent = new AnswerCallEvent();
                answerEvent.setPhoneCallInfo(phoneCallInfoC);
                return answerEvent;
            case EVT_DISCONNECT_CALL:
                DisconnectEvent disconnectEvent = DisconnectEvent.typeCastPhoneEvent(event);
                PhoneCallInfo phoneCallInfoD = new PhoneCallInfo();
                phoneCallInfoD.setCallingNumber(disconnectEvent.getCalling());
                phoneCallInfoD.setCalledNumber(disconnectEvent.getCalled());
                phoneCallInfoD.setCallId(disconnectEvent.getClientUUID());

                HangupCallEvent hangupCallEvent = new HangupCallEvent();
                // The reason starts as OTHER and keeps that value when neither the hangup status
                // nor the code matches a branch below.
                CallHangupReason hangupReason = CallHangupReason.OTHER;
                int code = disconnectEvent.getCodeNumber();
                // The hangup status is checked before the numeric code, so a known status wins
                // even when a code is also present. Note that NOT_FOUND is reported as OFF_LINE.
                if (disconnectEvent.getHangupStatus() == HangupStatus.NOANSWER) {
                    hangupReason = CallHangupReason.NOANSWER;
                } else if (disconnectEvent.getHangupStatus() == HangupStatus.REJECT) {
                    hangupReason = CallHangupReason.REJECT;
                } else if (disconnectEvent.getHangupStatus() == HangupStatus.NORMAL) {
                    hangupReason = CallHangupReason.NORMAL;
                } else if (disconnectEvent.getHangupStatus() == HangupStatus.CANCEL) {
                    hangupReason = CallHangupReason.CANCEL;
                } else if (disconnectEvent.getHangupStatus() == HangupStatus.BUSY) {
                    hangupReason = CallHangupReason.BUSY;
                } else if (disconnectEvent.getHangupStatus() == HangupStatus.NOT_FOUND) {
                    hangupReason = CallHangupReason.OFF_LINE;
                } else if (disconnectEvent.getHangupStatus() == HangupStatus.REQUEST_TIMEOUT) {
                    hangupReason = CallHangupReason.REQUEST_TIMEOUT;
                } else if (code == 403) {
                    hangupReason = CallHangupReason.FORBIDDEN;
                } else if (code == 481) {
                    hangupReason = CallHangupReason.SERVER_NOSESSION;
                } else if (code >= 400 && code < 500) {
                    hangupReason = CallHangupReason.CLIENT_RESPONSES_FAILURE;
                } else if (code >= 500 && code < 600) {
                    hangupReason = CallHangupReason.SERVER_RESPONSES_FAILURE;
                } else if (code >= 600 && code < 700) {
                    hangupReason = CallHangupReason.HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE;
                }
                // The raw code is stored on every disconnect, even when the reason came from the
                // status, so callers can still read it.
                hangupCallEvent.setHangupCode(code);
                hangupCallEvent.setHangupStatus(hangupReason);
                hangupCallEvent.setPhoneCallInfo(phoneCallInfoD);

                return hangupCallEvent;
            case EVT_INCOMING_CALL:
                IncomingCallEvent incomingCallEvent = IncomingCallEvent.typeCastPhoneEvent(event);
                PhoneCallInfo phoneCallInfoI = new PhoneCallInfo();
                phoneCallInfoI.setCallingNumber(incomingCallEvent.getCalling());
                phoneCallInfoI.setCalledNumber(incomingCallEvent.getCalled());
                phoneCallInfoI.setCallId(incomingCallEvent.getClientUUID());
                phoneCallInfoI.setDisplayName(incomingCallEvent.getDisplayName());
                // A null or empty UUI is stored as an empty string; a value starting with "00C8"
                // in either of the two listed letter cases is passed through
                // CallInfoUtils.decodeUUI, and any other value is kept unchanged.
                String uui = incomingCallEvent.getUUI();
                if (TextUtils.isEmpty(uui)) {
                    uui = "";
                } else if (uui.startsWith("00C8") || uui.startsWith("00c8")) {//UUI编码
                    uui = CallInfoUtils.decodeUUI(uui);
                }
                phoneCallInfoI.setUui(uui);

                // Fully qualified because the native IncomingCallEvent imported above has the same
                // simple name.
                com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent incomingEvent
                        = new com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent();
                incomingEvent.setPhoneCallInfo(phoneCallInfoI);
                return incomingEvent;
            default:
                return null;
        }
    }

    /**
     * Reads the call quality figures out of a dump event; it returns null unless the event is
     * non-null and has id EVT_DUMP. Only receive speed, jitter, loss period, lost and missed
     * counts plus transmit speed are filled; the fuller set lives in phoneEvent2Statistics.
     */
    public static CallQuality phoneEvent2CallQuality(PhoneEvent event) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 3) != null) {
            return (CallQuality) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 3).accessFunc(3, new Object[]{event}, null);
        }
        if (event != null && event.getEventId() == EventIdType.EVT_DUMP) {
            DumpEvent dump = DumpEvent.typeCastPhoneEvent(event);
            CallQuality callQuality = new CallQuality();
            // The dump text is read once and the same string is handed to each DumpInfoUtils
            // getter, so all fields come from one snapshot.
            String dumpInfo = dump.getDumpInfo();

            callQuality.setCallId(dump.getClientUUID());
            callQuality.setRxSpeed(DumpInfoUtils.getRxSpeedFromDump(dumpInfo));
            callQuality.setRxAvgJitter(DumpInfoUtils.getRxAvgJitterFromDump(dumpInfo));
            callQuality.setRxAvgLossPeriod(DumpInfoUtils.getRxAvgLostPeriodFromDump(dumpInfo));
            callQuality.setRxLost(DumpInfoUtils.getRxLostFromDump(dumpInfo));
            callQuality.setRxMissed(DumpInfoUtils.getRxMissedFromDump(dumpInfo));
            callQuality.setTxSpeed(DumpInfoUtils.getTxSpeedFromDump(dumpInfo));

            return callQuality;
        }
        return null;
    }

    /**
     * Same field set as phoneEvent2CallQuality, but taken from a call id and raw dump string given
     * by the caller instead of a native event. Either argument being null or empty returns null
     * before any parsing.
     */
    public static CallQuality dumpInfo2CallQuality(String callId, String dump) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 4) != null) {
            return (CallQuality) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 4).accessFunc(4, new Object[]{callId, dump}, null);
        }
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(dump)) {
            return null;
        }
        CallQuality callQuality = new CallQuality();
        callQuality.setCallId(callId);
        callQuality.setRxSpeed(DumpInfoUtils.getRxSpeedFromDump(dump));
        callQuality.setRxAvgJitter(DumpInfoUtils.getRxAvgJitterFromDump(dump));
        callQuality.setRxAvgLossPeriod(DumpInfoUtils.getRxAvgLostPeriodFromDump(dump));
        callQuality.setRxLost(DumpInfoUtils.getRxLostFromDump(dump));
        callQuality.setRxMissed(DumpInfoUtils.getRxMissedFromDump(dump));
        callQuality.setTxSpeed(DumpInfoUtils.getTxSpeedFromDump(dump));
        return callQuality;
    }

    /**
     * Builds CallStatistics from an EVT_DUMP event, returning null for null or other events. The
     * local named callQuality holds a CallStatistics; it adds duration, code, sampling rate,
     * packet and byte counts, min/max jitter and loss periods, and transmit missed and lost counts
     * to the quality fields.
     */
    public static CallStatistics phoneEvent2Statistics(PhoneEvent event) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 5) != null) {
            return (CallStatistics) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 5).accessFunc(5, new Object[]{event}, null);
        }
        if (event != null && event.getEventId() == EventIdType.EVT_DUMP) {
            DumpEvent dump = DumpEvent.typeCastPhoneEvent(event);
            CallStatistics callQuality = new CallStatistics();
            String dumpInfo = dump.getDumpInfo();

            callQuality.setCallId(dump.getClientUUID());
            // Call-level fields are filled first, then receive-side figures, then transmit-side
            // figures; the order only groups the setters and no setter depends on another.
            callQuality.setDuration(DumpInfoUtils.getCallDurationFromDump(dumpInfo));
            callQuality.setCode(DumpInfoUtils.getCodeFromDump(dumpInfo));
            callQuality.setSamplingRate(DumpInfoUtils.getSamplingRateFromDump(dumpInfo));

            callQuality.setRxPackages(DumpInfoUtils.getRxPackagesFromDump(dumpInfo));
            callQuality.setRxBytes(DumpInfoUtils.getRxBytesFromDump(dumpInfo));
            callQuality.setRxLost(DumpInfoUtils.getRxLostFromDump(dumpInfo));
            callQuality.setRxMaxLossPeriod(DumpInfoUtils.getRxMaxLostPeriodFromDump(dumpInfo));
            callQuality.setRxAvgLossPeriod(DumpInfoUtils.getRxAvgLostPeriodFromDump(dumpInfo));
            callQuality.setRxMinLossPeriod(DumpInfoUtils.getRxMinLostPeriodFromDump(dumpInfo));
            callQuality.setRxMinJitter(DumpInfoUtils.getRxMinJitterFromDump(dumpInfo));
            callQuality.setRxMaxJitter(DumpInfoUtils.getRxMaxJitterFromDump(dumpInfo));
            callQuality.setRxSpeed(DumpInfoUtils.getRxSpeedFromDump(dumpInfo));
            callQuality.setRxAvgJitter(DumpInfoUtils.getRxAvgJitterFromDump(dumpInfo));
            callQuality.setRxMissed(DumpInfoUtils.getRxMissedFromDump(dumpInfo));

            callQuality.setTxSpeed(DumpInfoUtils.getTxSpeedFromDump(dumpInfo));
            callQuality.setTxPackages(DumpInfoUtils.getTxPackagesFromDump(dumpInfo));
            callQuality.setTxBytes(DumpInfoUtils.getTxBytesFromDump(dumpInfo));
            callQuality.setTxMissed(DumpInfoUtils.getTxMissedFromDump(dumpInfo));
            callQuality.setTxLost(DumpInfoUtils.getTxLostFromDump(dumpInfo));

            return callQuality;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static List<PhoneCallInfo> phoneCallInfoVector2List(PhoneCallInfoVector phoneCallInfoVector) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 6) != null) {
            return (List<PhoneCallInfo>) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 6).accessFunc(6, new Object[]{phoneCallInfoVector}, null);
        }
        if (phoneCallInfoVector == null || phoneCallInfoVector.size() <= 0) {
            return null;
        }

        List<PhoneCallInfo> list = new ArrayList<>();
        // size() is called again on each pass, so the vector must not change while this loop runs.
        for (int i = 0; i < phoneCallInfoVector.size(); i++) {
            com.ctrip.basebiz.phoneclient.PhoneCallInfo item2 = phoneCallInfoVector.get(i);
            // Null entries are skipped; since the converter returns non-null for any non-null
            // input, a vector of 3 entries with one null yields a list of 2.
            if (item2 != null) {
                list.add(phoneCallInfo2PhoneCallInfo(item2));
            }
        }
        return list;
    }

    /**
     * Copies call state, client UUID, UUI, calling and called numbers from a native call info into
     * a new wrapper object, returning null for null input. The state goes through
     * callState2ClientCallState; the UUI is copied as given, with no prefix decoding as done for
     * incoming events, and no display name is set.
     */
    public static PhoneCallInfo phoneCallInfo2PhoneCallInfo(com.ctrip.basebiz.phoneclient.PhoneCallInfo info) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 7) != null) {
            return (PhoneCallInfo) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 7).accessFunc(7, new Object[]{info}, null);
        }
        if (info != null) {
            PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
            phoneCallInfo.setCallState(callState2ClientCallState(info.getCallState()));
            phoneCallInfo.setCallId(info.getClientUUID());
            phoneCallInfo.setUui(info.getUui());
            phoneCallInfo.setCallingNumber(info.getCalling());
            phoneCallInfo.setCalledNumber(info.getCalled());
            return phoneCallInfo;
        }
        return null;
    }

    /**
     * Maps a native CallState to a ClientCallState. Both CALLING and CONNECTING map to ORIGINATED,
     * and any state without a case, like NOSTATE, becomes INITIALIZATION. A null state makes the
     * switch throw NullPointerException.
     */
    public static ClientCallState callState2ClientCallState(CallState state) {
        if (ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 8) != null) {
            return (ClientCallState) ASMUtils.getInterface("1ec97aa0c826630d337f7705c048bdd6", 8).accessFunc(8, new Object[]{state}, null);
        }
        switch (state) {
            case NOSTATE:
                return ClientCallState.INITIALIZATION;
            case CALLING:
                return ClientCallState.ORIGINATED;
            case INCOMING:
                return ClientCallState.INCOMING;
            case EARLY:
                return ClientCallState.ALERTING;
            case CONNECTING:
                return ClientCallState.ORIGINATED;
            case CONFIRMED:
                return ClientCallState.ANSWERED;
            case HELD:
                return ClientCallState.HELD;
            case CALL_DISCONNECTTED:
                return ClientCallState.HANGUP;
            default:
                return ClientCallState.INITIALIZATION;
        }
    }

}
