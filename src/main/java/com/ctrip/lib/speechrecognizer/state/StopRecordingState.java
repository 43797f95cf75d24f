package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transition while stopRecord is ending the session; it allows no operation.
 */
public class StopRecordingState extends UnderwayState {

    public StopRecordingState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
    }
}
