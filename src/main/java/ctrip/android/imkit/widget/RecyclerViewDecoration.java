/*
 * Draws a solid strip after each attached child of a RecyclerView, over the children, using one
 * Paint colored by setColor and a thickness set by setSize. onDrawOver picks the routine from the
 * orientation given at construction: VERTICAL, the default, draws a strip under each child, and
 * any other value draws one to the right of each child. Each method first asks
 * ASMUtils.getInterface for a handler under its own index; if one is returned, it passes its
 * arguments to accessFunc and skips its own body.
 */
package ctrip.android.imkit.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int color;
    private int size;
    /**
     * Only compared with VERTICAL in onDrawOver, so any other value, not just HORIZONTAL, selects
     * drawVertical.
     */
    private int orientation;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public RecyclerViewDecoration() {
        this(VERTICAL);
    }

    public RecyclerViewDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 1) != null) {
            ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 1).accessFunc(1, new Object[]{c, parent, state}, this);
            return;
        }
        super.onDrawOver(c, parent, state);
        // A vertical list stacks items in rows, so its separators are horizontal strips; that is
        // why VERTICAL maps to drawHorizontal.
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setColor(int color) {
        if (ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 2) != null) {
            ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 2).accessFunc(2, new Object[]{color}, this);
            return;
        }
        this.color = color;
        paint.setColor(color);
    }

    public void setSize(int size) {
        if (ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 3) != null) {
            ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 3).accessFunc(3, new Object[]{size}, this);
            return;
        }
        // Thickness in pixels of each strip; it stays 0 until set, which gives every rectangle
        // zero extent, so nothing shows.
        this.size = size;
    }

    /**
     * 绘制竖向间距
     */
    protected void drawVertical(Canvas c, RecyclerView parent) {
        if (ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 4) != null) {
            ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 4).accessFunc(4, new Object[]{c, parent}, this);
            return;
        }
        // Here left and right hold the vertical extent from the top and bottom padding, and top
        // and bottom hold x coordinates; drawRect receives them in x, y order.
        final int left = parent.getPaddingTop();
        final int right = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getRight() + params.rightMargin;
            int bottom = top + size;
            c.drawRect(top, left, bottom, right, paint);
        }
    }

    /**
     * 绘制横向间距
     */
    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        if (ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 5) != null) {
            ASMUtils.getInterface("f49e4025aa391ea28bce9d6450c26e03", 5).accessFunc(5, new Object[]{c, parent}, this);
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just past the child's bottom margin: a child bottom of 200,
            // bottomMargin 4 and size 2 give a rectangle from y 204 to 206 across the padded
            // width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }


}
