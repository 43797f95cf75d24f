package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Why a call ended, as reported in a HangupCallEvent.
 */
public enum CallHangupReason {
    NORMAL,
    NOANSWER,
    REJECT,
    CANCEL,
    BUSY,
    OFF_LINE,
    REQUEST_TIMEOUT,
    FORBIDDEN,
    SERVER_NOSESSION,
    CLIENT_RESPONSES_FAILURE,
    SERVER_RESPONSES_FAILURE,
    HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE,
    OTHER
}
