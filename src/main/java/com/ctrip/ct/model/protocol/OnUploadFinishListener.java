package com.ctrip.ct.model.protocol;

public interface OnUploadFinishListener {
    void onSuccess(String result);

    void onFailure();
}
