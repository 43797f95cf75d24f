/*
 * Linear layout manager that stops an IndexOutOfBoundsException thrown while laying out children
 * from reaching the caller, and that smooth-scrolls at a fixed per-pixel speed. onLayoutChildren
 * wraps the normal layout pass, printing and logging the failure as a trace event instead of
 * propagating it. smoothScrollToPosition builds a scroller on each call that asks this manager for
 * the scroll direction. Both methods first defer to a handler from ASMUtils.getInterface when one
 * is returned.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;

/**
 * <p>
 * IM 捕获LinearLayoutManager布局时的IndexOutOfBoundsException
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {
    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    public FixedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixedLinearLayoutManager(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (ASMUtils.getInterface("7c36e7cbcb31a83480c80495a20a3386", 1) != null) {
            ASMUtils.getInterface("7c36e7cbcb31a83480c80495a20a3386", 1)
                    .accessFunc(1, new Object[]{recycler, state}, this);
            return;
        }
        // When the exception is caught, the rest of that layout pass is skipped; nothing is
        // retried here.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // The trace event is sent with a null data argument, so only the event name identifies
            // the failure.
            CtripActionLogUtil.logTrace("IM_RecycleView_IndexOutOfBoundsException", null);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (ASMUtils.getInterface("7c36e7cbcb31a83480c80495a20a3386", 2) != null) {
            ASMUtils.getInterface("7c36e7cbcb31a83480c80495a20a3386", 2)
                    .accessFunc(2, new Object[]{recyclerView, state, Integer.valueOf(position)}, this);
            return;
        }
        // A new scroller is made on each call, and starting it replaces any smooth scroll already
        // running in this layout manager.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                if (ASMUtils.getInterface("7c8c2290e4cd3e2bd8e1924fcbe7725b", 1) != null) {
                    return (PointF) ASMUtils.getInterface("7c8c2290e4cd3e2bd8e1924fcbe7725b", 1)
                            .accessFunc(1, new Object[]{Integer.valueOf(targetPosition)}, this);
                }
                // Delegates to the layout manager, so the direction follows its orientation and
                // reverse-layout setting.
                return FixedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //返回：滑过1个px时经历的时间(毫秒)。
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (ASMUtils.getInterface("7c8c2290e4cd3e2bd8e1924fcbe7725b", 2) != null) {
                    return (Float) ASMUtils.getInterface("7c8c2290e4cd3e2bd8e1924fcbe7725b", 2)
                            .accessFunc(2, new Object[]{displayMetrics}, this);
                }
                // The same at every screen density: covering 1000 px takes about 50 ms.
                return 0.05f;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
