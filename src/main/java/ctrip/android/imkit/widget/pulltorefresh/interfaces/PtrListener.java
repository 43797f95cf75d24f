package ctrip.android.imkit.widget.pulltorefresh.interfaces;

import android.view.View;

import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * Decides whether a pull may start a refresh, and runs the refresh.
 */
public interface PtrListener {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
