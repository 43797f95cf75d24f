/*
 * GridView that measures all its rows instead of scrolling, so it can sit inside a scrolling
 * parent.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class IMKitGridView extends GridView {
    public IMKitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMKitGridView(Context context) {
        super(context);
    }

    public IMKitGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because the top two bits of a MeasureSpec hold the
        // mode; AT_MOST lets the grid report its full content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
