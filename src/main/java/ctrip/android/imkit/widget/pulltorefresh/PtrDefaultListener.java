package ctrip.android.imkit.widget.pulltorefresh;

import android.view.View;

import ctrip.android.imkit.widget.pulltorefresh.interfaces.PtrListener;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * A PtrListener that allows a refresh whenever the content is scrolled to its top.
 */
public abstract class PtrDefaultListener implements PtrListener {

    /** True when the view can still scroll up, so a pull should scroll it instead of refreshing. */
    public static boolean canChildScrollUp(View view) {
        return view != null && view.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
