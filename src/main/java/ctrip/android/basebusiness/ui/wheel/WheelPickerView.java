package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of items: the selected one sits in the middle between two divider lines,
 * neighbours above and below; dragging moves the selection one item per row height. With the
 * selector wrapping, the wheel goes round from the last item to the first.
 */
public class WheelPickerView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPickerView wheelView, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private boolean mWrapSelectorWheel;
    private OnItemSelectedListener mListener;
    private boolean mHapticFeedback;
    private float mDividerMarginLeft;
    private float mDividerMarginRight;
    private float mRowHeight;
    private float mLastY;
    private float mDragOffset;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.GRAY);
        mSelectedPaint.setTextSize(textSize * 1.1f);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(Color.BLACK);
        mDividerPaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            mCurrentItem = 0;
        } else if (mWrapSelectorWheel) {
            mCurrentItem = ((index % count) + count) % count;
        } else {
            mCurrentItem = Math.max(0, Math.min(count - 1, index));
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        mWrapSelectorWheel = wrap;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
        mHapticFeedback = false;
    }

    public void setOnItemSelectedListenerWithHapticFeedback(OnItemSelectedListener listener, boolean hapticFeedback) {
        mListener = listener;
        mHapticFeedback = hapticFeedback;
    }

    public void setSelectedTextColor(int color) {
        mSelectedPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTextSize(int sizePx) {
        mSelectedPaint.setTextSize(sizePx);
        invalidate();
    }

    public void setNormalTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setNormalTextSize(int sizePx) {
        mTextPaint.setTextSize(sizePx);
        invalidate();
    }

    public int getSelectedTextColor() {
        return mSelectedPaint.getColor();
    }

    public int getNormalTextColor() {
        return mTextPaint.getColor();
    }

    public void setDividerMarginLeft(float margin) {
        mDividerMarginLeft = margin;
        invalidate();
    }

    public void setDividerMarginRight(float margin) {
        mDividerMarginRight = margin;
        invalidate();
    }

    /**
     * Moves the selection by this many rows (as a drag does) and tells the listener.
     */
    public void scrollBy(int rows) {
        int before = mCurrentItem;
        setCurrentItem(mCurrentItem + rows);
        if (mCurrentItem != before) {
            if (mHapticFeedback) {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            }
            if (mListener != null) {
                mListener.onItemSelected(this, mCurrentItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec);
        int width = resolveSize((int) (mRowHeight * 2), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset += mLastY - event.getY();
                mLastY = event.getY();
                int rows = (int) (mDragOffset / mRowHeight);
                if (rows != 0) {
                    mDragOffset -= rows * mRowHeight;
                    scrollBy(rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(mDragOffset) > mRowHeight / 2) {
                    scrollBy(mDragOffset > 0 ? 1 : -1);
                }
                mDragOffset = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(mDividerMarginLeft, centerY - mRowHeight / 2, getWidth() - mDividerMarginRight, centerY - mRowHeight / 2, mDividerPaint);
        canvas.drawLine(mDividerMarginLeft, centerY + mRowHeight / 2, getWidth() - mDividerMarginRight, centerY + mRowHeight / 2, mDividerPaint);
        for (int row = -VISIBLE_ROWS / 2; row <= VISIBLE_ROWS / 2 && count > 0; row++) {
            int index = mCurrentItem + row;
            if (mWrapSelectorWheel) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = mAdapter.getItem(index);
            Paint paint = row == 0 ? mSelectedPaint : mTextPaint;
            float baseline = centerY + row * mRowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(item), x, baseline, paint);
        }
    }
}
