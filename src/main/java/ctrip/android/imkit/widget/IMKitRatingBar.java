/*
 * A horizontal row of text items that works as a tappable rating bar. XML attributes set the item
 * count, the starting value, the spacing, the title text style, and three resource arrays:
 * unselected backgrounds, selected drawables and titles. init builds the row once. setRating then
 * repaints every item with its background, shows titles only while the value is zero, puts the
 * selected drawable on the first rating items and notifies the listener. Touches are turned into
 * ratings by their x position. Each method first asks ASMUtils.getInterface for a handler at its
 * own index and, when one exists, passes the call to it instead of running its body.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;

/**
 * IMKitRatingBar.
 */
public class IMKitRatingBar extends LinearLayout {
    private OnRatingChangedListener mListener;

    private ArrayList<IMTextView> mItemViews;

    /**
     * Number of items to build; zero or less builds none.
     */
    private int mRatingSize = 5;

    /**
     * Current rating, where 0 means nothing is selected; titles are shown only while it is 0.
     */
    private int mRatingValue = 0;

    private int mRatingHeight;

    private int mRatingWidth;

    private int mRatingMargin;

    /**
     * Id of the unselected background array; it is read again through obtainTypedArray on each
     * repaint to get the drawable ids.
     */
    private int mDrawableBackgroundsId;

    /**
     * Used only for its length, which caps the background index.
     */
    private int[] mBackgroundDrawables;

    private int mDrawablesId;

    private int[] mDrawables;

    /**
     * Titles shown under the items while the rating is 0; the last one is reused when there are
     * more items than titles.
     */
    private String[] mDrawableTitles;

    private int mDrawableTitleTextColor;

    private int mDrawableTitleTextSize;

    private int mDrawableTitlePadding;

    /**
     * IMKitRatingBar.
     *
     * @param context Context
     */
    public IMKitRatingBar(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * IMKitRatingBar.
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public IMKitRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * IMKitRatingBar.
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public IMKitRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * init.
     */
    private void init(Context context, AttributeSet attrs) {
        // A handler returned for index 1 takes over this call and the setup below is skipped.
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 1) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 1).accessFunc(1, new Object[]{context, attrs}, this);
            return;
        }
        this.setOrientation(LinearLayout.HORIZONTAL);
        mItemViews = new ArrayList<>();
        initAttrs(context, attrs);
        initViews(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 2) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 2).accessFunc(2, new Object[]{context, attrs}, this);
            return;
        }
        // Without attributes, text size, color and padding stay 0 and no arrays are loaded, so
        // later setRating calls return early.
        if (attrs == null) {
            return;
        }

        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IMKitRatingBar);
            mRatingSize = ta.getInt(R.styleable.IMKitRatingBar_im_ratingbar_size, 5);
            mRatingValue = ta.getInt(R.styleable.IMKitRatingBar_im_ratingbar_default_value, 0);
            mRatingMargin = ta.getDimensionPixelSize(R.styleable.IMKitRatingBar_im_ratingbar_margin, 0);
            mRatingHeight = ta.getDimensionPixelSize(R.styleable.IMKitRatingBar_im_ratingbar_height, 0);
            mRatingWidth = ta.getDimensionPixelSize(R.styleable.IMKitRatingBar_im_ratingbar_width, 0);

            mDrawableTitleTextColor = ta.getColor(R.styleable.IMKitRatingBar_im_ratingbar_drawabletitletextcolor, Color.parseColor("#666666"));
            // The default is 11sp converted to pixels for the current display.
            mDrawableTitleTextSize = ta.getDimensionPixelSize(R.styleable.IMKitRatingBar_im_ratingbar_drawabletitletextsize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, context.getResources().getDisplayMetrics()));
            mDrawableTitlePadding = ta.getDimensionPixelSize(R.styleable.IMKitRatingBar_im_ratingbar_drawabletitlepadding, DensityUtils.dp2px(context, 8));

            mDrawableBackgroundsId = ta.getResourceId(R.styleable.IMKitRatingBar_im_ratingbar_drawablebackgrounds, 0);
            // A resource id of 0 means the attribute was not given, so the array stays null.
            if (mDrawableBackgroundsId > 0) {
                mBackgroundDrawables = context.getResources().getIntArray(mDrawableBackgroundsId);
            }

            mDrawablesId = ta.getResourceId(R.styleable.IMKitRatingBar_im_ratingbar_drawables, 0);
            if (mDrawablesId > 0) {
                mDrawables = context.getResources().getIntArray(mDrawablesId);
            }

            int drawableTitlesId = ta.getResourceId(R.styleable.IMKitRatingBar_im_ratingbar_drawabletitles, 0);
            if (drawableTitlesId > 0) {
                mDrawableTitles = context.getResources().getStringArray(drawableTitlesId);
            }

            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews(Context context) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 3) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        if (mRatingSize > 0) {
            // The XML default is held aside and the value reset to 0 so that setRating sees a
            // change and applies it; with the value left at 3, setRating(3) would do nothing.
            int defaultValue = mRatingValue;
            mRatingValue = 0;
            addItemView(context);
            setDefaultStateDrawable();
            // set title
            setDefaultStateTitle();
            //set default value
            setRating(defaultValue);
        }
    }

    /**
     * addItemView.
     *
     * @param context Context
     */
    private void addItemView(Context context) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 4) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 4).accessFunc(4, new Object[]{context}, this);
            return;
        }
        mItemViews.clear();
        // One shared params object gives a right margin to every item except the last, so the row
        // has no trailing gap.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = mRatingMargin;
        for (int i = 0; i < mRatingSize; i++) {
            IMTextView itemView = new IMTextView(context);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDrawableTitleTextSize);
            itemView.setTextColor(mDrawableTitleTextColor);
            itemView.setCompoundDrawablePadding(mDrawableTitlePadding);
            itemView.setGravity(1);
            if (i == mRatingSize - 1) {
                addView(itemView);
            } else {
                addView(itemView, layoutParams);
            }
            mItemViews.add(itemView);
        }
    }

    /**
     * setDefaultStateDrawable.
     * 设置默认状态的图标
     */
    private void setDefaultStateDrawable() {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 5) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 5).accessFunc(5, new Object[0], this);
            return;
        }
        int itemViewsSize = mItemViews.size();
        // Nothing is drawn unless a background array was supplied.
        if (itemViewsSize > 0 && mBackgroundDrawables != null && mBackgroundDrawables.length > 0) {
            for (int i = 0; i < itemViewsSize; i++) {
                IMTextView item = mItemViews.get(i);

                TypedArray backgrounds = getResources().obtainTypedArray(mDrawableBackgroundsId);
                // The index is clamped to the last entry: with 5 items and 3 backgrounds, items 3
                // and 4 both use entry 2.
                int backgroundId = backgrounds.getResourceId(Math.min(i, mBackgroundDrawables.length - 1), 0);
                backgrounds.recycle();
                // The cast requires each entry to be a bitmap drawable.
                BitmapDrawable backgroundDrawable = ((BitmapDrawable) getResources().getDrawable(backgroundId));
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Bitmaps are scaled as if the screen were 360 or 240 dpi, whatever the real
                // density, which fixes the icon size to two steps.
                if (dm.densityDpi >= 360)
                    backgroundDrawable.setTargetDensity(360);
                else
                    backgroundDrawable.setTargetDensity(240);
                item.setCompoundDrawablesWithIntrinsicBounds(null, backgroundDrawable, null, null);
            }
        }
    }

    /**
     * setDefaultStateTitle.
     * 设置默认状态的标题
     */
    private void setDefaultStateTitle() {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 6) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 6).accessFunc(6, new Object[0], this);
            return;
        }
        int itemViewsSize = mItemViews.size();
        // Looping to mRatingSize is safe here because addItemView created exactly that many items.
        if (mDrawableTitles != null && mDrawableTitles.length > 0 && itemViewsSize > 0) {
            for (int i = 0; i < mRatingSize; i++) {
                // Any nonzero rating clears every title and its padding, not only those of the
                // selected items.
                if (mRatingValue > 0) {
                    mItemViews.get(i).setText("");
                    mItemViews.get(i).setCompoundDrawablePadding(0);
                } else {
                    mItemViews.get(i).setCompoundDrawablePadding(mDrawableTitlePadding);
                    mItemViews.get(i).setText(mDrawableTitles[Math.min(i, mDrawableTitles.length - 1)]);
                }
            }
        }
    }

    /**
     * @param listener OnRatingChangedListener
     */
    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 7) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        this.mListener = listener;
    }

    /**
     * @param rating int
     */
    public void setRating(int rating) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 8) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 8).accessFunc(8, new Object[]{rating}, this);
            return;
        }
        // Accepted values run from 0 to the item count; 0 clears the selection, and anything
        // outside the range is ignored.
        if (mItemViews.size() <= 0 || rating < 0 || rating > mItemViews.size()) {
            return;
        }
        // Without selected drawables the call does nothing, and the stored value does not change
        // either.
        if (mDrawables == null || mDrawables.length <= 0) {
            return;
        }
        // Repeating the current value neither redraws nor calls the listener.
        if (rating != mRatingValue) {
            mRatingValue = rating;
            // Every item is reset to its background first so that items past a lower new rating
            // lose their selected look.
            setDefaultStateDrawable();
            setDefaultStateTitle();
            for (int i = 0; i < rating; i++) {
                IMTextView item = mItemViews.get(i);

                TypedArray drawables = getResources().obtainTypedArray(mDrawablesId);
                // All selected items share one drawable chosen by the rating, not by position: a
                // rating of 4 uses entry 3 for items 0 to 3, or the last entry if the array is
                // shorter.
                int drawableId = drawables.
                        getResourceId(Math.min(rating - 1, mDrawables.length - 1), 0);
                drawables.recycle();
                BitmapDrawable backgroundDrawable = ((BitmapDrawable) getResources().getDrawable(drawableId));
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (dm.densityDpi >= 360)
                    backgroundDrawable.setTargetDensity(360);
                else
                    backgroundDrawable.setTargetDensity(240);
                item.setCompoundDrawablesWithIntrinsicBounds(null, backgroundDrawable, null, null);
            }
            if (mListener != null) {
                // The listener hears the new value only after the items are redrawn.
                mListener.onRatingChanged(mRatingValue);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 9) != null) {
            return (boolean) ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 9).accessFunc(9, new Object[]{event}, this);
        }
        // Every event, moves included, updates the rating, so dragging across the row changes it.
        processTouch(event.getX());


        // The event is always consumed, so the item views never receive touches.
        return true;
    }

    /**
     * 根据x坐标判断设置评价的值
     *
     * @param x float
     */
    private void processTouch(float x) {
        if (ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 10) != null) {
            ASMUtils.getInterface("4936d669333b91507ddd5415bafbab82", 10).accessFunc(10, new Object[]{x}, this);
            return;
        }
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Touches in the left padding select 1 and touches past the right content edge select the
        // maximum.
        if (x < getPaddingLeft()) {
            setRating(1);
        } else if (x > getMeasuredWidth() - getPaddingRight()) {
            setRating(mRatingSize);
        } else {
            float distance = x - getPaddingLeft();
            // With a measured width of 500, no padding, 5 items and a margin of 10, itemWidth is
            // (500 - 40) / 5 = 92. Each slot is then 102 wide, so x = 150 gives ceil(1.47) = 2 and
            // x = 500 gives 5; x exactly at the left edge gives 0, which clears the rating.
            int itemWidth = (width - (mRatingSize - 1) * mRatingMargin) / mRatingSize;
            setRating((int) Math.ceil(distance / (itemWidth + mRatingMargin)));
        }
    }

    /**
     * Callback for changes made by touch or by setRating; it receives the new value only when that
     * value differs from the old one.
     */
    public interface OnRatingChangedListener {
        /**
         * onRatingChanged.
         *
         * @param rating int
         */
        void onRatingChanged(int rating);
    }
}
