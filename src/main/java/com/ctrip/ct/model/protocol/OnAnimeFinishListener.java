package com.ctrip.ct.model.protocol;

public interface OnAnimeFinishListener {
    void onFinish(boolean committed);
}
