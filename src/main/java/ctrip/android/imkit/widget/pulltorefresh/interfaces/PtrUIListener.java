package ctrip.android.imkit.widget.pulltorefresh.interfaces;

import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrPositionIndicator;

/**
 * A view (the header) that follows the pull-to-refresh states of a PtrFrameLayout.
 */
public interface PtrUIListener {

    /** The content is back at the top and the layout is idle again. */
    void onUIReset(PtrFrameLayout frame);

    /** The content has just left the top: a pull begins. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator ptrIndicator);
}
