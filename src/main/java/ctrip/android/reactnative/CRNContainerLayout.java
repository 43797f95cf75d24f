/*
 * A FrameLayout that, with pre-render support on and at least two children whose first is visible,
 * places the second child just past the first along the slide axis and scrolls itself to reveal
 * it. setHorizontalSlide picks the axis and setSupportPreRender turns the two-child layout on;
 * both flags are read on every layout pass. slide2CorrectPosition starts a Scroller animation, and
 * computeScroll advances it frame by frame. Each method first checks for a registered dispatcher
 * and forwards to it instead of running its own body.
 */
package ctrip.android.reactnative;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

public class CRNContainerLayout extends FrameLayout {
    private Scroller mScroller;
    private boolean mHorizontalSlide;
    private boolean mSupportPreRender;

    public CRNContainerLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CRNContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 1) != null) {
            ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        mScroller = new Scroller(context);
        // Horizontal sliding is the default; false makes the second child slide in vertically.
        mHorizontalSlide = true; //水平：滑动方向，false:上下
        mSupportPreRender = false; //是否支持child滑动出来的效果
    }

    public void setHorizontalSlide(boolean horizontalSlide) {
        if (ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 2) != null) {
            ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 2)
                    .accessFunc(2, new Object[]{Byte.valueOf(horizontalSlide ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mHorizontalSlide = horizontalSlide;
    }

    public void setSupportPreRender(boolean supportPreRender) {
        if (ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 3) != null) {
            ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 3)
                    .accessFunc(3, new Object[]{Byte.valueOf(supportPreRender ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mSupportPreRender = supportPreRender;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 4) != null) {
            ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 4)
                    .accessFunc(4, new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l),
                            Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this);
            return;
        }
        // With support off, the default FrameLayout layout stacks all children over each other.
        if (!mSupportPreRender) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // Fewer than two children leaves nothing to slide, so the default layout is used.
        if (getChildCount() <= 1) {//只有1个child情况,super:平铺
            mSupportPreRender = true;
            super.onLayout(changed, l, t, r, b);
            return;
        }
        View listChild = getChildAt(0);
        if (listChild.getVisibility() == GONE) {//第一个不显示,super:平铺
            super.onLayout(changed, l, t, r, b);
            return;
        }

        //虚线为移动方向
        //childLeft, childTop, childRight, childBottom
        //┌---┌-------┐
        //|   |       |
        //|   |       |
        //|   |       |
        //└---└-------┘
        int containerWidth = getMeasuredWidth();
        int containerHeight = getMeasuredHeight();

        View detailChild = getChildAt(1);
        // For a 1080-pixel width, the first child spans 0..1079 and the second 1079..2159, so a
        // scroll of 1079 shows only the second child. The vertical branch does the same with the
        // height.
        if (mHorizontalSlide) {//比宽
            listChild.layout(0, 0, containerWidth - 1, containerHeight);
            detailChild.layout(containerWidth - 1, 0, containerWidth * 2 - 1, containerHeight);
            // A scroll of 0 (not slid yet) or width-1 (fully slid) is left alone. Any other
            // offset, such as 719 left over from a former 720-pixel width, snaps to the new end
            // position.
            if (getScrollX() != 0 && getScrollX() != containerWidth - 1) {
                scrollTo(containerWidth - 1, 0);
            }
        } else {//比高
            listChild.layout(0, 0, containerWidth, containerHeight - 1);
            detailChild.layout(0, containerHeight - 1, containerWidth, containerHeight * 2 - 1);
            if (getScrollY() != 0 && getScrollY() != containerHeight - 1) {
                scrollTo(0, containerHeight - 1);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 5) != null) {
            ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.computeScroll();
        // computeScrollOffset stays true while the animation runs; postInvalidate asks for another
        // frame, which calls computeScroll again until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Duration in milliseconds, meant as the argument to slide2CorrectPosition.
     */
    public static final int SLIDE_DURATION = 350;

    /**
     * Always animates from 0 to the full offset, whatever the current scroll. For example, with a
     * width of 1080 and a duration of 350, the scroll moves from 0 to 1079. It uses the measured
     * size, so it needs a measured view; invalidate starts the redraw that drives computeScroll.
     */
    public void slide2CorrectPosition(int duration) {
        if (ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 6) != null) {
            ASMUtils.getInterface("4050b9a44afaf6149dd54ac4e2bc843a", 6)
                    .accessFunc(6, new Object[]{Integer.valueOf(duration)}, this);
            return;
        }
        int containWidth = getMeasuredWidth();
        int containerHeight = getMeasuredHeight();
        if (mHorizontalSlide) {
            mScroller.startScroll(
                    0, 0,
                    containWidth - 1, 0,
                    duration);
        } else {
            mScroller.startScroll(
                    0, 0,
                    0, containerHeight - 1,
                    duration);
        }
        invalidate();
    }

}
