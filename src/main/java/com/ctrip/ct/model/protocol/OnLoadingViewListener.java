package com.ctrip.ct.model.protocol;

public interface OnLoadingViewListener {
    void onTimeOut();
}
