package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transition while startRecord is checking permissions and network and opening the session; it allows no operation.
 */
public class StartRecordingState extends UnderwayState {

    public StartRecordingState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
    }
}
