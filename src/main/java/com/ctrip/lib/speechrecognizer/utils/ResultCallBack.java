package com.ctrip.lib.speechrecognizer.utils;

/**
 * Result of an asynchronous call: the code, the data (may be null) and a message.
 */
public interface ResultCallBack<T> {
    void onResult(ErrorCode errorCode, T data, String msg);
}
