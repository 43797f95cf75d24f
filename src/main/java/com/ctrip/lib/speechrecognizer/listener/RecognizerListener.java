package com.ctrip.lib.speechrecognizer.listener;

import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * What the app hears from SpeechRecognizer during a session.
 */
public interface RecognizerListener {
    void onVolumeChanged(String sessionId, int volume);

    void onBeginOfSpeech(String sessionId);

    void onEndOfSpeech(String sessionId, String reason);

    void onError(String sessionId, ErrorCode code);

    void onResult(String sessionId, RecognizerResult result);

    void onFinalResult(String sessionId, RecognizerResult result);
}
