package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section titles for a list grouped by id: a title band above the first row of each group, and the
 * current group's title pinned at the top, pushed up by the next group's band. Rows whose group id
 * is negative get no band.
 */
public class PinnedSectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        long getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    private final DecorationCallback mCallback;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBandHeight;
    private final int mTextLeft;

    public PinnedSectionDecoration(Context context, DecorationCallback callback) {
        this.mCallback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        mBandHeight = (int) (28 * density);
        mTextLeft = (int) (15 * density);
        mBackgroundPaint.setColor(Color.parseColor("#F4F4F4"));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(13 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = mBandHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        long previousGroup = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long groupId = mCallback.getGroupId(position);
            if (groupId < 0 || groupId == previousGroup) {
                continue;
            }
            previousGroup = groupId;
            String title = mCallback.getGroupFirstLine(position);
            if (title == null) {
                continue;
            }
            int bottom = Math.max(mBandHeight, child.getTop());
            if (position + 1 < itemCount && mCallback.getGroupId(position + 1) != groupId && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            c.drawRect(left, bottom - mBandHeight, right, bottom, mBackgroundPaint);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = bottom - mBandHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            c.drawText(title, left + mTextLeft, baseline, mTextPaint);
        }
    }

    private boolean isFirstInGroup(int position) {
        long groupId = mCallback.getGroupId(position);
        if (groupId < 0) {
            return false;
        }
        return position == 0 || mCallback.getGroupId(position - 1) != groupId;
    }
}
