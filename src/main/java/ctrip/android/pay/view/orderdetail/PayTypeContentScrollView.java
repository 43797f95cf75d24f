/*
 * Extends ScrollView with a scroll callback and two flags that gate touch input. onScrollChanged
 * passes only the new vertical offset to the registered OnScrollListener. While the loading flag
 * is set, dispatchTouchEvent consumes every event, so nothing inside the view sees it. While the
 * intercept flag is set, onInterceptTouchEvent claims each event for this view. The touch
 * overrides catch exceptions thrown by the framework, log them and report the event as unhandled.
 * Every method first asks ASMUtils for a handler with its own index; if there is one, it gets the
 * call and the method's own body is skipped.
 */
package ctrip.android.pay.view.orderdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.miderel.patchdispatcher.ASMUtils;

public class PayTypeContentScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    /**
     * When true, dispatchTouchEvent swallows all touch input before interception or dispatch to
     * children can run.
     */
    private boolean isLoading = false;
    /**
     * When true, this view takes every event away from its children. Unlike isLoading, intercepted
     * events still reach this view's onTouchEvent, so the view itself can still scroll.
     */
    private boolean mInterceptTouch = false;

    public PayTypeContentScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTypeContentScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PayTypeContentScrollView(Context context) {
        this(context, null);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 1) != null) {
            ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 1).accessFunc(1, new Object[]{onScrollListener}, this);
            return;
        }

        this.onScrollListener = onScrollListener;
    }

    @Override
    public int computeVerticalScrollRange() {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 2) != null) {
            // A handler returns a boxed Integer, which is unboxed here. Without a handler,
            // ScrollView's own range is used.
            return ((Integer) ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 2).accessFunc(2, new Object[]{}, this));
        }

        return super.computeVerticalScrollRange();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 3) != null) {
            ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 3).accessFunc(3, new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this);
            return;
        }

        super.onScrollChanged(x, y, oldx, oldy);

        if (onScrollListener != null) {
            // Only y is passed on. x and the old offsets are dropped, so a listener that needs the
            // scroll direction must keep the previous y itself.
            onScrollListener.onScroll(y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 4).accessFunc(4, new Object[]{event}, this));
        }

        // Returning true marks the event as consumed, so neither the children nor this view's own
        // scrolling receive anything while loading.
        if (isLoading) {
            return true;
        }

        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 5).accessFunc(5, new Object[]{event}, this));
        }

        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 6).accessFunc(6, new Object[]{event}, this));
        }

        if (mInterceptTouch) {
            return true;
        }
        try {
            // Without the flag, the normal ScrollView rule decides interception, for example
            // taking over once a vertical drag starts.
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isLoading() {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 7).accessFunc(7, new Object[]{}, this));
        }

        return isLoading;
    }

    public void setLoading(boolean loading) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 8) != null) {
            // The boolean is packed into a Byte, 1 for true and 0 for false, before it goes to the
            // handler. setInterceptTouch does the same.
            ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 8).accessFunc(8, new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        isLoading = loading;
    }

    public void setInterceptTouch(boolean interceptTouch) {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 9) != null) {
            ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 9).accessFunc(9, new Object[]{new Byte(interceptTouch ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.mInterceptTouch = interceptTouch;
    }

    public boolean isInterceptTouch() {
        if (ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("07b989a3f4883453fea71b84e9c525ff", 10).accessFunc(10, new Object[]{}, this));
        }

        return mInterceptTouch;
    }

}
