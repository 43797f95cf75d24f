package com.ctrip.android.asyncimageloader.core.listener;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;

import java.util.Map;

/**
 * Told after every download: how long it took, the url, the size and whether it worked.
 */
public interface ImageLoaderCallback {
    void onCallback(long time, boolean isNew, String url, int paramSize, boolean isSuccess, FailReason failReason,
                    Map<String, String> incomeParams, Map<String, String> photoIncomeParams);
}
