package com.ctrip.ct.common;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
