package com.ctrip.ct.model.protocol;

public interface NavigationOperationListener {
    void onClickBackButton();

    void onClickCloseButton();

    void onClickHomeButton();

    void onClickRefreshButton();

    void onClickShareButton();

    void onClickOpenUrlButton();
}
