/*
 * A ConstraintLayout that reports every size change to at most one listener, passing only the new
 * width and height.
 */
package ctrip.android.imkit.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class IMKitRatingRootView extends ConstraintLayout {

    /**
     * Only one listener is held. Setting another replaces it, and setting null stops the
     * callbacks.
     */
    private OnSizeChangedListener listener;

    public IMKitRatingRootView(Context context) {
        super(context);
    }

    public IMKitRatingRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMKitRatingRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super runs first so the layout's own size handling is done before the listener reacts.
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }

    public interface OnSizeChangedListener {

        /**
         * 尺寸大小改变回调
         * @param w 新宽度
         * @param h 新高度
         */
        void onSizeChanged(int w, int h);
    }
}
