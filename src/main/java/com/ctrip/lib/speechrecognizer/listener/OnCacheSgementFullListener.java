package com.ctrip.lib.speechrecognizer.listener;

/**
 * AudioRecordCache holds a full segment of PCM, ready to be sent.
 */
public interface OnCacheSgementFullListener {
    void onSgementFull();
}
