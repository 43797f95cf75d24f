/*
 * Wraps ViewPager touch handling so an IllegalArgumentException thrown by the base class is caught
 * and printed instead of propagating, and the event is then reported as unhandled.
 */
package ctrip.android.imkit.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When ASMUtils supplies a handler for this index, its result is used and the base
        // handling below is skipped.
        if (ASMUtils.getInterface("945011c0e252e560fcdd2286ca06f26f", 1) != null) {
            return (boolean) ASMUtils.getInterface("945011c0e252e560fcdd2286ca06f26f", 1).accessFunc(1, new Object[]{ev}, this);
        }

        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Reached only after a caught exception; false reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ASMUtils.getInterface("945011c0e252e560fcdd2286ca06f26f", 2) != null) {
            return (boolean) ASMUtils.getInterface("945011c0e252e560fcdd2286ca06f26f", 2).accessFunc(2, new Object[]{ev}, this);
        }

        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Reached only after a caught exception; false lets the event continue to child views
        // rather than being intercepted.
        return false;
    }
}
