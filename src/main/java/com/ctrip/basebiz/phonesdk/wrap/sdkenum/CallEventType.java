package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Kinds of call events the client reports to its listeners.
 */
public enum CallEventType {
    INCOMING_CALL,
    ANSWER_CALL,
    HANGUP_CALL
}
