package com.ctrip.lib.speechrecognizer.utils;

/**
 * Result codes of the speech SDK: SUCCESS and the init outcomes, warnings (the call was not
 * carried out, nothing broke) and errors.
 */
public enum ErrorCode {
    SUCCESS,
    INITIALIZATION,
    INITIALIZED,
    WARN_ILLEGAL_OPERATION,
    WARN_HAVE_INCOMPLETE_SESSION,
    WARN_NETWORK_NOT_AVAILABLE,
    WARN_NETWORK_CONNECTION_TIMEOUT,
    ERROR_CONTEXT_IS_NULL,
    ERROR_NO_NETWORK_STATE_PERMISSION,
    ERROR_NO_RECORD_AUDIO_PERMISSION,
    ERROR_NETWORK_CONNECTION,
    ERROR_AUDIO_RECORD,
    ERROR_AUDIO_RECORD_FILE,
    ERROR_AUDIO_DEVIC_NOT_INITIALIZED,
    ERROR_AUDIO_DEVICE_RELEASE
}
