/*
 * Grid layout manager that sizes the list to its content by measuring every item up front.
 * onMeasure walks all adapter positions and asks measureScrapChild to fetch, measure and recycle
 * each item view into the shared mMeasuredDimension buffer. It then sums the extents of the first
 * item in each row or column. An EXACTLY spec on either axis overrides the computed size on that
 * axis. Both methods hand off to a handler from ASMUtils.getInterface when one is returned.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * <p>
 * IM 按子项尺寸测量整体大小的GridLayoutManager
 */
public class FullGridLayoutManager extends GridLayoutManager {

    /**
     * Two-slot scratch buffer holding width then height, margins included, overwritten for each
     * measured item. When measuring an item fails, it keeps the previous item's values, and those
     * are used for that item.
     */
    private int[] mMeasuredDimension = new int[2];

    public FullGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (ASMUtils.getInterface("b93ab6e660723b8c463167ccd6194590", 1) != null) {
            ASMUtils.getInterface("b93ab6e660723b8c463167ccd6194590", 1)
                    .accessFunc(1, new Object[]{recycler, state, Integer.valueOf(widthSpec), Integer.valueOf(heightSpec)}, this);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // With zero items the loop does not run, and both sizes stay 0 unless the spec is EXACTLY.
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);
            // Only items whose index divides evenly by span start a new row (vertical) or column
            // (horizontal), and only those add to the scrolling-axis size. E.g. with 5 items, span
            // 2, vertical, the heights of items 0, 2 and 4 are summed. The cross-axis size comes
            // from item 0 alone.
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + mMeasuredDimension[0];
                }
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        // Only EXACTLY replaces the summed size; under AT_MOST or UNSPECIFIED the content size is
        // reported as computed.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        if (ASMUtils.getInterface("b93ab6e660723b8c463167ccd6194590", 2) != null) {
            ASMUtils.getInterface("b93ab6e660723b8c463167ccd6194590", 2)
                    .accessFunc(2, new Object[]{recycler, Integer.valueOf(position), Integer.valueOf(widthSpec), Integer.valueOf(heightSpec), measuredDimension}, this);
            return;
        }
        // Positions past the item count are ignored, leaving the buffer unchanged.
        if (position < getItemCount()) {
            try {
                // Gets a view bound to this position from the recycler, so the adapter's binding
                // runs for every item during measuring.
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Padding is subtracted when deriving child specs. With the UNSPECIFIED parent
                    // specs built in onMeasure, a fixed child size becomes EXACTLY, and wrap or
                    // match becomes UNSPECIFIED.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Returns the view to the recycler so the real layout pass can reuse it.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // Any failure is printed and swallowed, so one failing item does not stop the rest
                // from being measured.
                e.printStackTrace();
            }

        }
    }
}
