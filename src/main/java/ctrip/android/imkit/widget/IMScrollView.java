/*
 * Forwards each scroll position change of a ScrollView to one optional OnScrollListener, after the
 * superclass has handled the change.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.miderel.patchdispatcher.ASMUtils;

public class IMScrollView extends ScrollView {
    /**
     * Only one listener is held: setting another replaces it, and null stops callbacks.
     */
    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        if (ASMUtils.getInterface("6e8fa647ef2d0784467ad57b64391ff5", 1) != null) {
            ASMUtils.getInterface("6e8fa647ef2d0784467ad57b64391ff5", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public IMScrollView(Context context) {
        super(context);
    }

    public IMScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // When ASMUtils returns a handler for this key and index, neither the superclass nor the
        // listener runs.
        if (ASMUtils.getInterface("6e8fa647ef2d0784467ad57b64391ff5", 2) != null) {
            ASMUtils.getInterface("6e8fa647ef2d0784467ad57b64391ff5", 2).accessFunc(2, new Object[]{l, t, oldl, oldt}, this);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical offset in pixels, a value of the kind IMKitVariedTitleBar.onChange
        // takes as dy.
        if (listener != null){
            listener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener{
        void onScroll(int x, int y, int oldX, int oldY);
    }

}
