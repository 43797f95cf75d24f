/*
 * Transitional state that reports UNDERWAY and overrides no operation, so each operation meets the
 * base refusal.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

public class UnderwayState extends BaseRecognizerState {

    public UnderwayState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
        currentState = RecognizerState.UNDERWAY;
    }
}
