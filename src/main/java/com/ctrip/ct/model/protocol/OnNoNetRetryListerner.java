/*
 * Callback contract called when the user asks to retry after a network error.
 */
package com.ctrip.ct.model.protocol;

/**
 * 网络错误时可重试
 */
public interface OnNoNetRetryListerner {
    void onRetry();
}
