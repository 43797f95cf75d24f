package com.ctrip.ct.common;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
