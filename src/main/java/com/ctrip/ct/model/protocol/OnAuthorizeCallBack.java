package com.ctrip.ct.model.protocol;

public interface OnAuthorizeCallBack {
    void isAuthorize(boolean isAuth);
}
