/*
 * Draws a centred row of page dots, one per page, with the first dot selected. Tapping a dot moves
 * innerVP to its page, and playByStartPointToNext swaps the selected image when the page changes.
 * While a touch on the row is in progress, baseVP is locked from scrolling. setBaseVP must be
 * called before either pager is affected; with nulls, taps and touches leave both pagers alone.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;

import java.util.ArrayList;

public class EmoIndicatorView extends LinearLayout {

    private Context mContext;
    private ArrayList<ImageView> mImageViews;
    /**
     * padding is treated as dp when converted to pointPadding, but the single-page placeholder
     * uses it as raw pixels.
     */
    private int padding = 6;
    private int marginSize = 5; //点点间距
    private int marginLeft;
    private int pointSize;//点的大小
    private int pointPadding;
    private EmotionViewPager baseVP;
    private EmotionViewPager innerVP;

    public EmoIndicatorView(Context context) {
        this(context, null);
    }

    public EmoIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Sizes are fixed at construction: the dot size comes from a dimension resource, and the
        // margins and inner padding are converted from dp to pixels.
        pointSize = getResources().getDimensionPixelSize(R.dimen.imkit_input_emoji_indicator_height);
        marginLeft = DensityUtils.dp2px(context, marginSize);
        pointPadding = DensityUtils.dp2px(context, padding);
    }

    /**
     * The value is used as pixels without conversion and applies only to dots built by a later
     * initIndicator call.
     */
    public void setSpecing(int specing) {
        if (ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 1) != null) {
            ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 1).accessFunc(1, new Object[]{specing}, this);
            return;
        }
        this.marginLeft = specing;
    }

    public void initIndicator(int dataSize) {
        if (ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 2) != null) {
            ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 2).accessFunc(2, new Object[]{dataSize}, this);
            return;
        }
        // Clears the previous dots, so calling this again with a new page count rebuilds the row
        // instead of appending to it.
        removeAllViews();
        // With zero or one page no dots are shown: a 6×6 blank view keeps the row's space, and
        // mImageViews keeps whatever list it had before.
        if (dataSize > 1) {
            mImageViews = new ArrayList<>();
            for (int i = 0; i < dataSize; i++) {
                ImageView imageView = new ImageView(mContext);
                LayoutParams params = new LayoutParams(pointSize, pointSize);
                // The first dot gets no left margin, so spacing falls only between dots.
                if (i != 0) params.leftMargin = marginLeft;
                imageView.setPadding(pointPadding, pointPadding, pointPadding, pointPadding);
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.imkit_input_emoji_indicator_select);
                } else {
                    imageView.setImageResource(R.drawable.imkit_input_emoji_indicator_normal);
                }
                mImageViews.add(imageView);
                // finalI captures this loop's index, so each dot moves innerVP to its own page.
                final int finalI = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("605d91dfed1837ef0780bd3abd75679e", 1) != null) {
                            ASMUtils.getInterface("605d91dfed1837ef0780bd3abd75679e", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (innerVP != null) innerVP.setCurrentItem(finalI);
                    }
                });
                addView(imageView);
            }
        } else {
            addView(new View(mContext), new LayoutParams(padding, padding));
        }
        setGravity(Gravity.CENTER);

    }


    /**
     * 将选中状态从 startPoint 的点移到 endPoint 的点
     */
    public void playByStartPointToNext(int startPoint, int endPoint) {
        if (ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 3) != null) {
            ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 3).accessFunc(3, new Object[]{startPoint, endPoint}, this);
            return;
        }

        // A negative index on either side resets both to 0, which clears and then reselects dot 0.
        // An index at or above the dot count makes get throw IndexOutOfBoundsException.
        if (startPoint < 0 || endPoint < 0) {
            startPoint = 0;
            endPoint = 0;
        }
        ImageView startImageView = mImageViews.get(startPoint);
        ImageView endImageView = mImageViews.get(endPoint);
        // start is cleared before end is set, so equal indexes leave that dot selected.
        startImageView.setImageResource(R.drawable.imkit_input_emoji_indicator_normal);
        endImageView.setImageResource(R.drawable.imkit_input_emoji_indicator_select);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 4) != null) {
            return (boolean) ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 4).accessFunc(4, new Object[]{event}, this);
        }
        // baseVP can scroll again only on ACTION_UP or ACTION_CANCEL, so a drag across the dots
        // doesn't swipe the outer pager.
        int action = event.getAction();
        if (baseVP != null) baseVP.setScrollable(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(event);
        // Returning true keeps this view receiving the MOVE and UP events, so the UP arrives here
        // and unlocks baseVP.
        return true;
    }

    /**
     * baseVP is the outer pager locked during touches; innerVP is the pager the dots switch
     * between.
     */
    public void setBaseVP(EmotionViewPager baseVP, EmotionViewPager innerVP) {
        if (ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 5) != null) {
            ASMUtils.getInterface("933fcc4191aba0d4b43297c1bebeffad", 5).accessFunc(5, new Object[]{baseVP, innerVP}, this);
            return;
        }
        this.baseVP = baseVP;
        this.innerVP = innerVP;
    }
}
