package com.ctrip.ct.model.protocol;

public interface OnPayFinishListener {
    void finishWithResult(String result);
}
