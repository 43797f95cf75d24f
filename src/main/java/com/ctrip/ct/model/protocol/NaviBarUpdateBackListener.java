package com.ctrip.ct.model.protocol;

public interface NaviBarUpdateBackListener {
    void shouldUpdateBackText(boolean showBackText);
}
