package com.ctrip.lib.speechrecognizer.listener;

/**
 * Progress of AudioPlayer.
 */
public interface AudioPlayListener {
    void onPlayStart();

    void onPlayEnd();

    void onPlayError();
}
