/*
 * Lets the user scroll a multi-line input inside a scrolling parent, and fades the top of the
 * visible text once the text exceeds the maximum line count. onSizeChanged creates a
 * white-to-transparent gradient once. onScrollChanged pins its bounds to the current scroll
 * offset. onDraw paints it over the text only while the text overflows. onScrollChanged and onDraw
 * use the drawable with no null check, so both rely on a size pass having run first.
 */
package ctrip.android.imkit.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.kit.widget.IMEditText;

@SuppressLint("AppCompatCustomView")
public class IMKitRatingEditText extends IMEditText {

    /**
     * Height in pixels of the fade strip, 25dp. The strip's bottom edge is placed at the scroll
     * offset plus this value.
     */
    private int mGradientHeight;
    /**
     * Created once on the first size change and reused afterwards. It stays null until then, which
     * is why the text watcher checks it.
     */
    private GradientDrawable mGradientDrawable;

    public IMKitRatingEditText(Context context) {
        super(context);
        init(context, null);
    }

    public IMKitRatingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IMKitRatingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // 梯度填充高度
        mGradientHeight = DensityUtils.dp2px(context, 25);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // New text can push the content past the line limit, so the fade is redrawn. This
                // is skipped before the first size change, when the drawable does not exist yet.
                if (getLineCount() > getMaxLines() && mGradientDrawable != null) {
                    mGradientDrawable.invalidateSelf();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The EditText handles the event first, for cursor, selection and scrolling. Its result is
        // returned unchanged.
        boolean touchEvent = super.onTouchEvent(event);
        // The parent is only held off while the text overflows and can scroll itself. A MOVE
        // gesture keeps the parent from stealing it, and any other action (DOWN, UP, CANCEL)
        // releases the parent again.
        if (getLineCount() > getMaxLines()) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Ask the parent not to intercept touch events while scrolling the text
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                // Let the parent intercept touch events again
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return touchEvent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mGradientDrawable == null) {
            // Fades from opaque white at the top to transparent, so text scrolling up under the
            // top edge fades out.
            mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.WHITE, Color.TRANSPARENT});
            float cornerRadius = DensityUtils.dp2px(getContext(), 5);
            // Radii are given as x,y pairs for top-left, top-right, bottom-right and bottom-left.
            // Only the top two corners are rounded, by 5dp.
            mGradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, 0, 0, 0, 0});
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The 0.5dp inset keeps the fade from painting over the view's border.
        int borderWidth = getContext().getResources().getDimensionPixelSize(R.dimen.imkit_dp_0_5);
        // onDraw's canvas is in scrolled content coordinates, so adding t keeps the strip at the
        // top of the visible area. For example, with t=100, a 1px border and a 50px height, the
        // bounds run vertically from 101 to 150.
        mGradientDrawable.setBounds(borderWidth, borderWidth + t, getMeasuredWidth() - borderWidth, t + mGradientHeight);
        mGradientDrawable.invalidateSelf();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the gradient lies on top of the text.
        if (getLineCount() > getMaxLines()) {
            mGradientDrawable.draw(canvas);
        }
    }
}
