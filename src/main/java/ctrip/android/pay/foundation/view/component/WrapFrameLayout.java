/*
 * A FrameLayout that swallows all touch input while a loading flag is set. Otherwise it dispatches
 * touches normally but absorbs an IllegalArgumentException thrown during dispatch. setLoading and
 * isLoading expose the flag, and dispatchTouchEvent reads it on every event. Each method defers to
 * ASMUtils accessFunc when an interface is found for its index.
 */
package ctrip.android.pay.foundation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

public class WrapFrameLayout extends FrameLayout {

    private boolean isLoading = false;

    public WrapFrameLayout(@NonNull Context context) {
        super(context);
    }

    public WrapFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("6a5c8370195d8811c1f1cc23506c899d", 1) != null) {
            return (boolean) ASMUtils.getInterface("6a5c8370195d8811c1f1cc23506c899d", 1).accessFunc(1, new Object[]{ev}, this);
        }
        if (isLoading) {
            // Returning true reports every event as consumed, so children never see touches while
            // loading.
            return true;
        } else {
            try {
                return super.dispatchTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean isLoading() {
        if (ASMUtils.getInterface("6a5c8370195d8811c1f1cc23506c899d", 2) != null) {
            return (boolean) ASMUtils.getInterface("6a5c8370195d8811c1f1cc23506c899d", 2).accessFunc(2, new Object[0], this);
        }
        return isLoading;
    }

    public void setLoading(boolean loading) {
        if (ASMUtils.getInterface("6a5c8370195d8811c1f1cc23506c899d", 3) != null) {
            ASMUtils.getInterface("6a5c8370195d8811c1f1cc23506c899d", 3).accessFunc(3, new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Takes effect from the next touch event; a gesture already in progress is cut off
        // mid-stream when this is set to true.
        isLoading = loading;
    }
}
