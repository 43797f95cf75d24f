/*
 * Provides a scroll header view that takes its size from update rather than from measure specs. It
 * turns its measured height into a release height and a maximum pull height using two clamped
 * factors. It also reports changes of scroll state and offset to JS as direct events. The size
 * arrives from ScrollHeaderManager.updateExtraData, fed by ScrollViewShadowNode, and update
 * requests a relayout so onMeasure applies it. Events are dropped when the value repeats, and are
 * sent only if the view was built with a ReactContext. Each method first hands the call to any
 * handler ASMUtils returns for its slot.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.miderel.patchdispatcher.ASMUtils;

public class ScrollHeader extends ReactViewGroup {
    /**
     * Measured height used by both threshold getters. The posted runnable sets it once; after that
     * the getters update it only while it is below 1.
     */
    private int mMeasureHeight;
    private boolean mAllowRefresh;
    /**
     * Size applied by onMeasure. Both stay 0 until update is first called, so until then the view
     * measures as 0x0.
     */
    private int mUpdatedWidth;
    private int mUpdatedHeight;
    /**
     * Fraction of the measured height used for the release height; setTouchOffFactor keeps it
     * strictly between 0 and 1.
     */
    private double mTouchOffFactor = 0.75;
    /**
     * Fraction used for the maximum pull height. setMaxPullFactor keeps it between the touch-off
     * factor in force when it was set and 1.
     */
    private double mMaxPullFactor = 0.999;
    /**
     * Null when the context is not a ReactContext, in which case pushEvent sends nothing.
     */
    private ReactContext mReactContext;
    /**
     * Last values sent to JS. Both start at -1, so the first state or offset is always sent unless
     * it is -1 itself.
     */
    private int mLastScrollState;
    private int mLastTopOffset;

    public ScrollHeader(@NonNull Context context) {
        super(context);
        if (context instanceof ReactContext) {
            mReactContext = (ReactContext) context;
        }
        mLastScrollState = -1;
        mLastTopOffset = -1;
        mAllowRefresh = true;
        // Posted so the read happens on a later pass of the UI thread's message loop, after layout
        // has had a chance to measure the view. Read during construction, the height would still
        // be 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7c3b1b0b8a1449a636db5f90ff953698", 1) != null) {
                    ASMUtils.getInterface("7c3b1b0b8a1449a636db5f90ff953698", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                mMeasureHeight = getMeasuredHeight();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 1) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 1).accessFunc(1, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // The measure specs are ignored; the view takes whatever size update last stored.
        setMeasuredDimension(mUpdatedWidth, mUpdatedHeight);
    }

    public void update(int width, int height) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 2) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 2).accessFunc(2, new Object[]{width, height}, this);
            return;
        }
        mUpdatedWidth = width;
        mUpdatedHeight = height;
        // Without requestLayout, onMeasure would not apply the new size until some other layout
        // pass.
        requestLayout();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 3) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 3).accessFunc(3, new Object[]{new Byte(enableRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mAllowRefresh = enableRefresh;
    }

    public void setTouchOffFactor(double touchOffFactor) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 4) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 4).accessFunc(4, new Object[]{touchOffFactor}, this);
            return;
        }
        // Both bounds are exclusive: 0, 1 and anything outside fall back to the default. For
        // example, 1.0 becomes 0.75 while 0.5 is kept.
        if (touchOffFactor >= 1 || touchOffFactor <= 0) {
            mTouchOffFactor = 0.75;
        } else {
            mTouchOffFactor = touchOffFactor;
        }
    }

    public int getReleaseHeight() {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 5) != null) {
            return (int) ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 5).accessFunc(5, new Object[0], this);
        }
        // The height is re-read only while the cached value is below 1, so a height already cached
        // is reused even if the view is resized later.
        if (mMeasureHeight < 1) {
            mMeasureHeight = getMeasuredHeight();
        }
        // 72 is the fallback while nothing has been measured yet, and is not cached. With the
        // default factor this gives 72 * 0.75 = 54.
        // Truncated toward zero, e.g. 90 * 0.75 = 67.5 becomes 67.
        return (int) ((mMeasureHeight < 1 ? 72 : mMeasureHeight) * mTouchOffFactor);
    }

    public void setMaxPullFactor(double maxPullFactor) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 6) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 6).accessFunc(6, new Object[]{maxPullFactor}, this);
            return;
        }
        // The check uses the touch-off factor at call time, so the order of calls matters. With
        // touch-off at 0.75, a value of 0.5 resets to 0.999 while 0.9 is kept. Raising touch-off
        // later does not re-check this value. Unlike touch-off, exactly 1 is accepted.
        if (maxPullFactor > 1 || maxPullFactor < 0 || maxPullFactor < mTouchOffFactor) {
            mMaxPullFactor = 0.999;
        } else {
            mMaxPullFactor = maxPullFactor;
        }
    }

    public int getMaxPullHeight() {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 7) != null) {
            return (int) ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 7).accessFunc(7, new Object[0], this);
        }
        if (mMeasureHeight < 1) {
            mMeasureHeight = getMeasuredHeight();
        }
        // A measured height of 100 gives 99.9, truncated to 99. With nothing measured it gives 72
        // * 0.999 = 71.928, so 71.
        return (int) ((mMeasureHeight < 1 ? 72 : mMeasureHeight) * mMaxPullFactor);
    }

    public boolean enableRefresh() {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 8) != null) {
            return (boolean) ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 8).accessFunc(8, new Object[0], this);
        }
        return mAllowRefresh;
    }

    public void onHeaderStateChange(int scrollState) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 9) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 9).accessFunc(9, new Object[]{scrollState}, this);
            return;
        }
        // Repeated states are dropped, so JS gets one event per change.
        if (mLastScrollState != scrollState) {
            mLastScrollState = scrollState;
            WritableMap event = new WritableNativeMap();
            // The state is sent as a decimal string, so 2 becomes "2"; the offset is sent as an
            // int.
            event.putString("state", Integer.toString(mLastScrollState));
            pushEvent(this, "onHeaderStateChange", event);
        }
    }

    public void onHeaderOffsetChange(int offset) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 10) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 10).accessFunc(10, new Object[]{offset}, this);
            return;
        }
        if (mLastTopOffset != offset) {
            mLastTopOffset = offset;
            WritableMap event = new WritableNativeMap();
            event.putInt("offset", mLastTopOffset);
            pushEvent(this, "onHeaderOffsetChange", event);
        }
    }

    void pushEvent(View view, String eventName, WritableMap params) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 11) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 11).accessFunc(11, new Object[]{view, eventName, params}, this);
            return;
        }
        // The view's id is the React tag the event goes to. The event name must match a key that
        // ScrollHeaderManager exports, or JS receives nothing.
        if (mReactContext != null && view != null) {
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), eventName, params);
        }
    }
}
