/*
 * Detects a long press on the whole layout before its children see it: dispatchTouchEvent starts a
 * 600 ms countdown on touch-down, and countDownRunnable calls the stored long-click listener if
 * the press is still held and has not moved far. The flags isRelease and isLongClick are shared by
 * the runnable and the touch handler. They make the listener fire at most once per press, and they
 * keep the touch-up that follows a long press from reaching the children.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

public class MaskLongClickLayout extends LinearLayout {

    /**
     * Delay in milliseconds between touch-down and the long-click callback.
     */
    private static int LONG_CLICK_TIME = 600;
    private boolean isLongClick = false;
    private boolean isRelease = false;
    private OnLongClickListener longClickListener;
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("4918a2db95ce10b4cfdbbff4321f2214", 1) != null) {
                ASMUtils.getInterface("4918a2db95ce10b4cfdbbff4321f2214", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // isLongClick is set before the release check, so the next up, cancel or outside event
            // is consumed here; isRelease being true means the press already ended or moved away,
            // and the listener is skipped.
            isLongClick = true;
            if (isRelease) return;
            isRelease = true;
            if (longClickListener != null) {
                longClickListener.onLongClick(MaskLongClickLayout.this);
            }
        }
    };
    int mTouchSlop;

    public MaskLongClickLayout(Context context) {
        super(context);
        init(context);
    }

    public MaskLongClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    int downX = 0, downY = 0;

    private void init(Context context) {
        if (ASMUtils.getInterface("9e4a8ef0b310b53a009de8adc5fc543c", 1) != null) {
            ASMUtils.getInterface("9e4a8ef0b310b53a009de8adc5fc543c", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        // Movement smaller than this scaled touch slop does not cancel the countdown.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MaskLongClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        if (ASMUtils.getInterface("9e4a8ef0b310b53a009de8adc5fc543c", 2) != null) {
            ASMUtils.getInterface("9e4a8ef0b310b53a009de8adc5fc543c", 2).accessFunc(2, new Object[]{longClickListener}, this);
            return;
        }
        // Stored here instead of being passed to super, so this call does not turn on View's own
        // long-press handling; only countDownRunnable invokes it.
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("9e4a8ef0b310b53a009de8adc5fc543c", 3) != null) {
            return (boolean) ASMUtils.getInterface("9e4a8ef0b310b53a009de8adc5fc543c", 3).accessFunc(3, new Object[]{ev}, this);
        }
        
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down records the new start point, resets both flags and restarts the
                // countdown.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                isRelease = false;
                isLongClick = false;
                postDelayed(countDownRunnable, LONG_CLICK_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                // The countdown is cancelled only when both axes moved at least mTouchSlop; with a
                // 16 px slop, a move of 30 px right and 5 px down keeps it running.
                if (Math.abs(ev.getX() - downX) < mTouchSlop ||
                        Math.abs(ev.getY() - downY) < mTouchSlop) {
                } else if (isRelease) {
                } else {
                    isRelease = true;
                    removeCallbacks(countDownRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Any end of the press stops a pending countdown; if the long click already fired,
                // the event is consumed so children never receive it.
                isRelease = true;
                removeCallbacks(countDownRunnable);
                if (isLongClick) {
                    isLongClick = false;
                    return true;
                }
                break;
        }
        // The down is passed to the children, but true is returned either way, so this layout
        // keeps receiving the rest of the gesture even when no child takes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            super.dispatchTouchEvent(ev);
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
