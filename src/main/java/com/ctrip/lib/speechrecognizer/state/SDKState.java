package com.ctrip.lib.speechrecognizer.state;

/**
 * The state SpeechRecognizer reports to the app.
 */
public enum SDKState {
    UNINITIALIZED, INITIALIZED, START_RECODING, RECODING, STOP_RECODING
}
