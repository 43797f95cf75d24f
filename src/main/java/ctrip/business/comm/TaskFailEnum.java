package ctrip.business.comm;

/**
 * Why a SOTP task failed; Task.getFailCodeDesc maps each to its log code (-200 .. -213).
 */
public enum TaskFailEnum {
    NO_FAIL,
    GET_CONNECTION_FAIL,
    GET_IP_FAIL,
    CONNECTION_FAIL,
    SEND_DATA_FAIL,
    RECEIVE_LENGTH_FAIL,
    RECEIVE_BODY_FAIL,
    BUILD_REQUEST_DATA_FAIL,
    BUILD_RESPONSE_DATA_FAIL,
    SERIALIZE_REQUEST_FAIL,
    SERIALIZE_RESPONSE_FAIL,
    EXCEPTION_DISCONNECT,
    DISCONNECT_FAIL,
    TIMEOUT_FAIL
}
