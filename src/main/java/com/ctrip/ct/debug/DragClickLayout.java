package com.ctrip.ct.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout whose children still get taps, while a move past the touch slop becomes a drag: the
 * gesture is taken from the children and reported as the offset from where it started.
 */
public class DragClickLayout extends FrameLayout {
    public interface OnDragListener {
        void onDragStarted();

        void onDrag(float translationX, float translationY);
    }

    private final int touchSlop;
    private OnDragListener onDragListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public DragClickLayout(Context context) {
        this(context, null);
    }

    public DragClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                    if (onDragListener != null) {
                        onDragListener.onDragStarted();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop)) {
                    dragging = true;
                    if (onDragListener != null) {
                        onDragListener.onDragStarted();
                    }
                }
                if (dragging && onDragListener != null) {
                    onDragListener.onDrag(ev.getRawX() - downX, ev.getRawY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
