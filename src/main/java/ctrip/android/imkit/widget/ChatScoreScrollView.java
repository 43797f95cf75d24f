/*
 * Scroll view that jumps to the bottom of its content after every size change. Once scrolled past
 * a set offset, it also paints a top-to-bottom colour gradient over the top edge of its visible
 * area. init reads the colours and sizes from XML attributes and builds the drawable.
 * onScrollChanged keeps the drawable's bounds at the current scroll offset, and dispatchDraw
 * paints it after the children so it lies over them. Each method first asks ASMUtils.getInterface
 * for a handler under its key and index; when one is returned, the call goes to its accessFunc and
 * the body here is skipped.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

public class ChatScoreScrollView extends ScrollView {
    private GradientDrawable mGradientDrawable;
    private int mStartColor;
    private int mEndColor;
    private int mGradientHeight;
    private int mShowCritical;
    private boolean mHasScroll;

    public ChatScoreScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public ChatScoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChatScoreScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 1) != null) {
            ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        // Without XML attributes the drawable stays null, so no gradient is ever drawn and the
        // colours and sizes stay 0.
        if (attrs != null) {
            TypedArray array = null;
            try {
                array = context.obtainStyledAttributes(attrs, R.styleable.ChatScoreScrollView);
                // Attributes are read by index from the ChatScoreScrollView styleable. The
                // defaults are opaque white at the top, fully transparent white at the bottom, a
                // 50dp band and a threshold of 0 px.
                mStartColor = array.getColor(3, Color.WHITE);
                mEndColor = array.getColor(0, Color.parseColor("#00FFFFFF"));
                mGradientHeight = array.getDimensionPixelSize(1, DensityUtils.dp2px(context, 50));
                mShowCritical = array.getDimensionPixelSize(2, 0);
                mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{mStartColor, mEndColor});
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The array is recycled even when reading throws; in that case the drawable can be
                // left null and no gradient is shown.
                if (array != null) {
                    array.recycle();
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 2) != null) {
            ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 2)
                    .accessFunc(2, new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(oldl), Integer.valueOf(oldt)}, this);
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (mGradientDrawable != null) {
            // Bounds are in content coordinates, so starting at the scroll offset t puts the band
            // at the top of the viewport; e.g. t=120 with a 100 px band gives bounds 120 to 220.
            mGradientDrawable.setBounds(0, t, getMeasuredWidth(), t + mGradientHeight);
            mGradientDrawable.invalidateSelf();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 3) != null) {
            ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 3)
                    .accessFunc(3, new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)}, this);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        this.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("b72e8fe6154b6b29b2dc9f69d633e122", 1) != null) {
                    ASMUtils.getInterface("b72e8fe6154b6b29b2dc9f69d633e122", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Posted so it runs after layout, when the child's new height is known. Scrolling
                // to child height minus view height shows the bottom, e.g. 1500 - 600 = 900.
                int scrollY = getChildAt(0).getHeight() - getHeight();
                scrollTo(0, scrollY);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 4) != null) {
            ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 4).accessFunc(4, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 5) != null) {
            ASMUtils.getInterface("063f2c0128cd07dd8d7b883c521d7f33", 5).accessFunc(5, new Object[]{canvas}, this);
            return;
        }
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the gradient covers the children. It appears only once
        // scrollY exceeds the threshold, so with the default 0 it shows as soon as content leaves
        // the top.
        if (getScrollY() > mShowCritical) {
            if (mGradientDrawable != null) mGradientDrawable.draw(canvas);
        }
    }
}
