/*
 * RecyclerView whose height can be capped by an imkit_max_height attribute, read once at
 * construction and applied on every measure.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;

public class IMKitMaxHeightRecyclerView extends RecyclerView {

    /**
     * -1, or any non-positive value, means no cap, and the parent's height spec passes through
     * unchanged.
     */
    private int mMaxHeight = -1;

    public IMKitMaxHeightRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public IMKitMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IMKitMaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.IMKitMaxHeightRecyclerView);
                // A failed attribute read is only logged, leaving the cap at -1; the finally block
                // recycles the TypedArray in every case.
                mMaxHeight = a.getDimensionPixelSize(R.styleable.IMKitMaxHeightRecyclerView_imkit_max_height, -1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(a != null) {
                    a.recycle();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The cap replaces the parent's spec entirely, so a max of 300px gives AT_MOST 300 even
        // when the parent offers EXACTLY 500.
        super.onMeasure(widthSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }
}
