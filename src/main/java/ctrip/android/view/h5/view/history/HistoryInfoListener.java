package ctrip.android.view.h5.view.history;

import ctrip.android.view.h5.view.history.services.HistoryInfo;

public interface HistoryInfoListener {
    void onHistoryInfoClicked(HistoryInfo historyInfo);
}
