package com.ctrip.ct.corpfoundation.listener;

/**
 * 控制Loading的显隐
 */

public interface OnLoadingDisplayListener {
    //带有延迟效果显示Loading
    void displayLoading(long delayInMillis);

    //带有延迟效果隐藏Loading
    void hideLoading(long delayInMillis);
}
