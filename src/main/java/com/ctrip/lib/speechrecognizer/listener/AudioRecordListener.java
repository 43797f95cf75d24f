package com.ctrip.lib.speechrecognizer.listener;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * Progress of AudioRecorder for one session: start, volume, each PCM buffer read, end or error.
 */
public interface AudioRecordListener {
    void onRecordStart(String sessionId);

    void onRecordEnd(String sessionId, String msg);

    void onRecordVolume(String sessionId, double volume);

    void onRecordBuffer(String sessionId, byte[] buffer, int offset, int readSize);

    void onRecordError(String sessionId, ErrorCode code);
}
