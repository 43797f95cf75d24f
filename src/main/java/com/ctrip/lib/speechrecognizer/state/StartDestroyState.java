package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transition while destory is tearing the recorder, player and connection down; it allows no operation.
 */
public class StartDestroyState extends UnderwayState {

    public StartDestroyState(SpeechRecognizerImpl speechRecognizer) {
        super(speechRecognizer);
    }
}
