package ctrip.android.imkit.widget.pulltorefresh.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import ctrip.android.imkit.widget.pulltorefresh.interfaces.PtrListener;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.PtrUIListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of a header above one content view. Pulling the content down past the refresh offset
 * and letting go starts a refresh (PtrListener.onRefreshBegin) and keeps the header shown until
 * refreshComplete; the header's PtrUIListeners follow the states.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private byte status = PTR_STATUS_INIT;
    protected View mHeaderView;
    protected View mContent;
    private PtrListener ptrListener;
    private final List<PtrUIListener> uiListeners = new ArrayList<>();
    protected final PtrPositionIndicator indicator = new PtrPositionIndicator();
    private final ScrollChecker scrollChecker = new ScrollChecker();
    private final int touchSlop;
    private boolean pullToRefresh = false;
    private boolean keepHeaderWhenRefresh = true;
    private boolean disableWhenHorizontalMove = false;
    private boolean preventForHorizontal = false;
    private boolean disabled = false;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
            }
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    public void setContentView(View content) {
        if (mContent != null && mContent != content) {
            removeView(mContent);
        }
        mContent = content;
        if (content.getParent() != this) {
            addView(content);
        }
    }

    public void addPtrUIListener(PtrUIListener listener) {
        if (listener != null && !uiListeners.contains(listener)) {
            uiListeners.add(listener);
        }
    }

    public void removePtrUIListener(PtrUIListener listener) {
        uiListeners.remove(listener);
    }

    public void setPtrListener(PtrListener listener) {
        ptrListener = listener;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public void setEnabledNextPtrAtOnce(boolean enable) {
    }

    public void setPtrEnabled(boolean enabled) {
        disabled = !enabled;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public void setResistance(float resistance) {
        indicator.setResistance(resistance);
    }

    public int getOffsetToRefresh() {
        return indicator.getOffsetToRefresh();
    }

    public void setOffsetToRefresh(int offset) {
        indicator.setOffsetToRefresh(offset);
    }

    public int getHeaderHeight() {
        return indicator.getHeaderHeight();
    }

    public byte getStatus() {
        return status;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            indicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            mContent.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            int contentTop = top + offset;
            mContent.layout(left, contentTop, left + mContent.getMeasuredWidth(), contentTop + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (disabled || !isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollChecker.abort();
                preventForHorizontal = false;
                downX = e.getX();
                downY = e.getY();
                indicator.onPressDown(e.getX(), e.getY());
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                indicator.onMove(e.getX(), e.getY());
                float offsetY = indicator.getOffsetY();
                if (disableWhenHorizontalMove && !preventForHorizontal && indicator.isUnderTouch()) {
                    float dx = Math.abs(e.getX() - downX);
                    float dy = Math.abs(e.getY() - downY);
                    if (dx > touchSlop && dx > dy && indicator.isInStartPosition()) {
                        preventForHorizontal = true;
                    }
                }
                if (preventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = indicator.hasLeftStartPosition();
                if (moveDown && ptrListener != null && !ptrListener.checkCanDoRefresh(this, mContent, mHeaderView)) {
                    return super.dispatchTouchEvent(e);
                }
                if ((moveDown && (canMoveUp || ptrListener != null)) || (!moveDown && canMoveUp)) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.onRelease();
                if (indicator.hasLeftStartPosition()) {
                    onRelease(false);
                    if (indicator.hasMovedAfterPressedDown()) {
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float deltaY) {
        if (deltaY < 0 && indicator.isInStartPosition()) {
            return;
        }
        int to = indicator.getCurrentPosY() + (int) deltaY;
        if (indicator.willOverTop(to)) {
            to = PtrPositionIndicator.POS_START;
        }
        updatePos(to);
    }

    private void updatePos(int to) {
        int change = to - indicator.getCurrentPosY();
        if (change == 0) {
            return;
        }
        indicator.setCurrentPos(to);
        boolean underTouch = indicator.isUnderTouch();
        if (indicator.hasJustLeftStartPosition() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIListener l : uiListeners) {
                l.onUIRefreshPrepare(this);
            }
        }
        if (indicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
        }
        if (status == PTR_STATUS_PREPARE) {
            if (underTouch && pullToRefresh && indicator.isOverOffsetToRefresh()) {
                tryToPerformRefresh();
            }
        }
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(change);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(change);
        }
        invalidate();
        for (PtrUIListener l : uiListeners) {
            l.onUIPositionChange(this, underTouch, status, indicator);
        }
    }

    private void onRelease(boolean stayForLoading) {
        tryToPerformRefresh();
        if (status == PTR_STATUS_LOADING) {
            if (keepHeaderWhenRefresh) {
                if (indicator.isOverOffsetToKeepHeaderWhileLoading() && !stayForLoading) {
                    scrollChecker.tryToScrollTo(indicator.getOffsetToKeepHeaderWhileLoading(), durationToClose);
                }
            } else {
                scrollChecker.tryToScrollTo(PtrPositionIndicator.POS_START, durationToCloseHeader);
            }
        } else if (status == PTR_STATUS_COMPLETE) {
            notifyUIRefreshComplete();
        } else {
            scrollChecker.tryToScrollTo(PtrPositionIndicator.POS_START, durationToCloseHeader);
        }
    }

    private boolean tryToPerformRefresh() {
        if (status != PTR_STATUS_PREPARE) {
            return false;
        }
        if (indicator.isOverOffsetToRefresh()) {
            status = PTR_STATUS_LOADING;
            for (PtrUIListener l : uiListeners) {
                l.onUIRefreshBegin(this);
            }
            if (ptrListener != null) {
                ptrListener.onRefreshBegin(this);
            }
            return true;
        }
        return false;
    }

    private boolean tryToNotifyReset() {
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && indicator.isInStartPosition()) {
            for (PtrUIListener l : uiListeners) {
                l.onUIReset(this);
            }
            status = PTR_STATUS_INIT;
            return true;
        }
        return false;
    }

    /** Ends a running refresh: the header closes and the layout goes back to rest. */
    public final void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        notifyUIRefreshComplete();
    }

    private void notifyUIRefreshComplete() {
        for (PtrUIListener l : uiListeners) {
            l.onUIRefreshComplete(this);
        }
        if (!indicator.isUnderTouch()) {
            if (indicator.isInStartPosition()) {
                tryToNotifyReset();
            } else {
                scrollChecker.tryToScrollTo(PtrPositionIndicator.POS_START, durationToCloseHeader);
            }
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Starts a refresh as if the user had pulled: the header opens (at once when atOnce is false). */
    public void autoRefresh(boolean atOnce) {
        if (status != PTR_STATUS_INIT || mHeaderView == null) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIListener l : uiListeners) {
            l.onUIRefreshPrepare(this);
        }
        status = PTR_STATUS_LOADING;
        for (PtrUIListener l : uiListeners) {
            l.onUIRefreshBegin(this);
        }
        if (ptrListener != null) {
            ptrListener.onRefreshBegin(this);
        }
        int keep = indicator.getOffsetToKeepHeaderWhileLoading();
        if (atOnce) {
            scrollChecker.tryToScrollTo(keep, durationToClose);
        } else {
            updatePos(keep);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Moves the content to a position over a duration, one frame at a time. */
    private class ScrollChecker implements Runnable {
        private final Scroller scroller = new Scroller(getContext());
        private int lastY;
        private boolean running;

        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset() && !scroller.isFinished();
            int curY = scroller.getCurrY();
            int delta = curY - lastY;
            lastY = curY;
            if (!more) {
                finish();
                updatePos(scroller.getFinalY());
                if (indicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
                return;
            }
            if (delta != 0) {
                updatePos(indicator.getCurrentPosY() + delta);
            }
            postOnAnimation(this);
        }

        private void finish() {
            running = false;
            removeCallbacks(this);
        }

        void abort() {
            if (running) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                finish();
            }
        }

        void tryToScrollTo(int to, int duration) {
            int from = indicator.getCurrentPosY();
            if (from == to) {
                if (indicator.isInStartPosition()) {
                    tryToNotifyReset();
                }
                return;
            }
            removeCallbacks(this);
            lastY = from;
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            scroller.startScroll(0, from, 0, to - from, duration);
            running = true;
            postOnAnimation(this);
        }
    }
}
