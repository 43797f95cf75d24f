/*
 * A ViewPager whose paging can be turned off: while the scrollable flag is false, it neither
 * intercepts nor handles touches, so child views get every gesture. A finger lift seen during
 * interception turns paging back on and dismisses the popup held by EmoPopupManager. Each method
 * first asks ASMUtils for a delegate under its own index. If one is returned, the method hands the
 * call to that delegate and skips its own body.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.miderel.patchdispatcher.ASMUtils;

public class EmotionViewPager extends ViewPager {
    private boolean scrollable = true;

    public EmotionViewPager(Context context) {
        super(context);
    }

    public EmotionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("4846388f1223142074a34298cac46096", 1) != null) {
            return (boolean) ASMUtils.getInterface("4846388f1223142074a34298cac46096", 1).accessFunc(1, new Object[]{event}, this);
        }
        // Paging is re-enabled before the scrollable check below, so this same ACTION_UP already
        // takes the normal ViewPager intercept path.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setScrollable(true);
            EmoPopupManager.instance().dismissPopWindow();
        }
        if (scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("4846388f1223142074a34298cac46096", 2) != null) {
            return (boolean) ASMUtils.getInterface("4846388f1223142074a34298cac46096", 2).accessFunc(2, new Object[]{event}, this);
        }
        if (scrollable) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
        if (ASMUtils.getInterface("4846388f1223142074a34298cac46096", 3) != null) {
            // The boolean is passed to the delegate boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("4846388f1223142074a34298cac46096", 3).accessFunc(3, new Object[]{new Byte(scrollable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.scrollable = scrollable;
    }
}
