package ctrip.android.reactnative.views.swipeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose surface (the last child) slides left to uncover the view dragged in from the right
 * edge (added with {@link #addDrag}), at most {@link #getMaxRightLenght()} pixels.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    public enum Status {
        Close, Middle, Open
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final Map<DragEdge, View> dragViews = new HashMap<>();
    private float maxRightLength;
    private boolean autoClose = true;
    private int offset;
    private Status status = Status.Close;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
    }

    public void setMaxRightLenght(float maxRightLength) {
        this.maxRightLength = maxRightLength;
    }

    public float getMaxRightLenght() {
        return maxRightLength;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open(boolean smooth) {
        slideTo((int) maxRightLength, smooth);
    }

    public void close(boolean smooth) {
        slideTo(0, smooth);
    }

    private void slideTo(final int target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (target == offset) {
            settle();
            return;
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (target > offset) {
                l.onStartOpen(this);
            } else {
                l.onStartClose(this);
            }
        }
        if (!smooth) {
            applyOffset(target);
            settle();
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    applyOffset(target);
                    settle();
                }
            }
        });
        animator.start();
    }

    private void applyOffset(int newOffset) {
        offset = Math.max(0, Math.min((int) maxRightLength, newOffset));
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(-offset);
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, -offset, 0);
        }
    }

    private void settle() {
        Status now = offset == 0 ? Status.Close : (offset >= (int) maxRightLength ? Status.Open : Status.Middle);
        if (now == status) {
            return;
        }
        status = now;
        for (SwipeListener l : new ArrayList<>(listeners)) {
            if (now == Status.Open) {
                l.onOpen(this);
            } else if (now == Status.Close) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View drag = dragViews.get(DragEdge.Right);
        if (drag != null && drag.getParent() == this) {
            int width = drag.getMeasuredWidth();
            drag.layout(right - left - width, 0, right - left, drag.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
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
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                int target = downOffset - (int) (ev.getX() - downX);
                if (offset == 0 && target > 0) {
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onStartOpen(this);
                    }
                }
                applyOffset(target);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    l.onHandRelease(this, 0, 0);
                }
                dragging = false;
                if (offset > maxRightLength / 2) {
                    open(true);
                } else {
                    close(true);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
