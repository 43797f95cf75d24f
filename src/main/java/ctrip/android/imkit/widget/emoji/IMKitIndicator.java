package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

/**
 * A centered row of page dots for the emoji, gift and FAQ pagers. Tapping a dot moves the inner
 * pager to that page; touching the row locks the outer pager.
 */
public class IMKitIndicator extends LinearLayout {
    private final List<ImageView> dots = new ArrayList<>();
    private int pointSize;
    private final int spacing;
    private EmotionViewPager baseVP;
    private EmotionViewPager innerVP;

    public IMKitIndicator(Context context) {
        this(context, null);
    }

    public IMKitIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointSize = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_indicator_height);
        spacing = DensityUtils.dp2px(context, 5);
        setGravity(Gravity.CENTER);
    }

    /** Dot size in pixels for dots built by later initIndicator calls. */
    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    /** One dot a page, the first selected; a single page shows no dots. */
    public void initIndicator(int pageCount) {
        removeAllViews();
        dots.clear();
        if (pageCount <= 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(pointSize, pointSize);
            if (i != 0) {
                params.leftMargin = spacing;
            }
            dot.setLayoutParams(params);
            dot.setImageResource(i == 0 ? R.drawable.imkit_input_emoji_indicator_select : R.drawable.imkit_input_emoji_indicator_normal);
            final int page = i;
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (innerVP != null) {
                        innerVP.setCurrentItem(page);
                    }
                }
            });
            dots.add(dot);
            addView(dot);
        }
    }

    /** Moves the selection from the dot of startPoint to the dot of endPoint. */
    public void playByStartPointToNext(int startPoint, int endPoint) {
        if (startPoint < 0 || startPoint >= dots.size() || endPoint < 0 || endPoint >= dots.size()) {
            return;
        }
        dots.get(startPoint).setImageResource(R.drawable.imkit_input_emoji_indicator_normal);
        dots.get(endPoint).setImageResource(R.drawable.imkit_input_emoji_indicator_select);
    }

    public void setBaseVP(EmotionViewPager baseVP, EmotionViewPager innerVP) {
        this.baseVP = baseVP;
        this.innerVP = innerVP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (baseVP != null) {
            int action = event.getActionMasked();
            baseVP.setScrollable(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
