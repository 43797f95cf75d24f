package com.ctrip.lib.speechrecognizer.listener;

/**
 * Recording or playing ended, normally or not.
 */
public interface OnTerminationListener {
    void onRecordTermination(boolean normal);

    void onPlayTermination(boolean normal);
}
