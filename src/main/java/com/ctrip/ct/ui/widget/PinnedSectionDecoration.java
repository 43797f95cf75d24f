package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section strip (the group's first-line text, e.g. its initial letter) above the first row
 * of every group and keeps the current group's strip pinned at the top; the next strip pushes it
 * up. Rows whose group text is empty get no strip.
 */
public class PinnedSectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        long getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    private final DecorationCallback callback;
    private final Paint textPaint;
    private final Paint backgroundPaint;
    private final int sectionHeight;
    private final int textLeft;
    private final Paint.FontMetrics fontMetrics;

    public PinnedSectionDecoration(Context context, DecorationCallback decorationCallback) {
        this.callback = decorationCallback;
        float density = context.getResources().getDisplayMetrics().density;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#F4F4F4"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        fontMetrics = textPaint.getFontMetrics();
        sectionHeight = (int) (30 * density);
        textLeft = (int) (15 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || hasNoSection(position)) {
            return;
        }
        if (isFirstInGroup(position)) {
            outRect.top = sectionHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        long preGroupId;
        long groupId = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            preGroupId = groupId;
            groupId = callback.getGroupId(position);
            if (groupId < 0 || groupId == preGroupId || hasNoSection(position)) {
                continue;
            }
            String text = callback.getGroupFirstLine(position);
            int viewBottom = view.getBottom();
            float textY = Math.max(sectionHeight, view.getTop());
            if (position + 1 < itemCount) {
                long nextGroupId = callback.getGroupId(position + 1);
                if (nextGroupId != groupId && viewBottom < textY) {
                    textY = viewBottom;
                }
            }
            c.drawRect(left, textY - sectionHeight, right, textY, backgroundPaint);
            float baseline = textY - (sectionHeight - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.bottom;
            c.drawText(text, left + textLeft, baseline, textPaint);
        }
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || callback.getGroupId(position - 1) != callback.getGroupId(position);
    }

    private boolean hasNoSection(int position) {
        return TextUtils.isEmpty(callback.getGroupFirstLine(position));
    }
}
