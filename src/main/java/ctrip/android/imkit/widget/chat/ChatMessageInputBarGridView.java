/*
 * Lays out its children as a grid of equal cells, filled left to right and wrapped into rows, each
 * child centred in its cell. The cell size from setCellWidth and setCellHeight drives both passes:
 * onMeasure bounds each child to one cell and sizes the view from the child count, and onLayout
 * places children in index order. Each method other than the constructors first forwards its boxed
 * arguments to a handler from ASMUtils.getInterface when one is returned, and then returns.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 网格布局
 */
public class ChatMessageInputBarGridView extends ViewGroup {
	
    /**
     * Used both as the AT_MOST bound for children and as the step between cells; zero until set.
     */
    private int mCellWidth;
    private int mCellHeight;

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * requestLayout makes measure and layout run again with the new size.
     */
    public void setCellWidth(int cellWidth) {
        if (ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 1) != null) {
            ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 1).accessFunc(1, new Object[]{new Integer(cellWidth)}, this);
            return;
        }
        mCellWidth=cellWidth;
        requestLayout();
    }
    
    public void setCellHeight(int cellHeight) {
        if (ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 2) != null) {
            ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 2).accessFunc(2, new Object[]{new Integer(cellHeight)}, this);
            return;
        }
        mCellHeight=cellHeight;
        requestLayout();
    }

    /**
     * The column only becomes the view's id; the child is appended, and onLayout places children
     * by index, so its cell depends on how many views came before it.
     */
    public void addView(int col, View view) {
        if (ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 3) != null) {
            ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 3).accessFunc(3, new Object[]{new Integer(col), view}, this);
            return;
        }
        view.setId(col);
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 4) != null) {
            ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 4).accessFunc(4, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this);
            return;
        }
        int cellWidth=mCellWidth;
        int cellHeight=mCellHeight;
        
        // Whole cells that fit across; 400 pixels with 100-pixel cells give 4 columns.
        int width = r - l;
        width=(width / cellWidth);
        if(width < 0)  width=1;
        int left = 0;
        int top = 0;
        int column = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            //居中对齐
            int cellLeft = (cellWidth - childWidth) / 2;
            // Centring offsets; a 60-wide child in a 100-wide cell starts 20 in.
            int cellTop = (cellHeight - childHeight) / 2;

            int childLeft = left + cellLeft;
            int childTop = top + cellTop;
            
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            // After a row's last column the next child starts a new row; with 4 columns, child 4
            // opens the second row. With 0 columns this holds for every child, so each gets its
            // own row.
            if (column >= width-1) {
                top += cellHeight;
                left = 0;
                column = 0;
            } else {
                column++;
                left += cellWidth;
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 5) != null) {
            ASMUtils.getInterface("c85f1e30829a223eea03a56aaaff7132", 5).accessFunc(5, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        int cellWidth = MeasureSpec.makeMeasureSpec(mCellWidth,MeasureSpec.AT_MOST);
        int cellHeight = MeasureSpec.makeMeasureSpec(mCellHeight,MeasureSpec.AT_MOST);
        //测量每个子视图
        int  childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(cellWidth, cellHeight);
        }
        //设置视图大小
        int w = mCellWidth * childCount;
        // Asks for all children in one row, then lets resolveSize cut that to the parent's limit;
        // rows are counted from this resolved width.
        w = resolveSize(w, widthMeasureSpec);
        // Rows are counted from the columns that fit in the resolved width, rounded up. For
        // example, 9 children in 4 columns give 3 rows.
        int columns = w / mCellWidth;
        if (columns < 1) columns = 1;
        int cellNum=childCount / columns +(childCount % columns == 0 ? 0 : 1);
         
        int h = mCellHeight * cellNum;
        h = resolveSize(h, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

}
