package com.ctrip.lib.speechrecognizer.state;

/**
 * The states of the recognizer state machine; UNDERWAY is any transition in progress.
 */
public enum RecognizerState {
    UNINITIALIZED, INITIALIZED, RECODING, PLAYING, UNDERWAY
}
