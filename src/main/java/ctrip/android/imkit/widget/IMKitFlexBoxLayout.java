/*
 * Extends FlexboxLayout so that, after each layout pass, a child sitting lower than the child
 * before it has its right margin toggled between 8dp and zero, depending on where that previous
 * child ended.
 */
package ctrip.android.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import ctrip.android.imkit.utils.DensityUtils;

public class IMKitFlexBoxLayout extends FlexboxLayout {

    private int rightMargin;

    public IMKitFlexBoxLayout(Context context) {
        super(context);
        init(context);
    }

    public IMKitFlexBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IMKitFlexBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rightMargin = DensityUtils.dp2px(context, 8);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        final int count = getChildCount();
        for (int i = 1; i < count; ++i) {
            View current = getChildAt(i);
            View pre = getChildAt(i - 1);
            int top = current.getTop();
            int preTop = pre.getTop();
            if(top > preTop) {
                //正在布局在第二行了
                int preRight = pre.getRight();
                int currentWidth = current.getMeasuredWidth();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) current.getLayoutParams();
                // The margin is dropped only when the previous right edge falls strictly between
                // width + 8dp and width + 16dp; with an 8dp margin of 24px and a 100px child, that
                // is 124 < preRight < 148. Outside that band, a zero margin is set back to 8dp.
                if(!(preRight > currentWidth + rightMargin && preRight < currentWidth + rightMargin * 2)) {
                    if(lp.rightMargin == 0) {
                        lp.rightMargin = rightMargin;
                        // setLayoutParams requests a new layout, so the changed margin shows on
                        // the following pass, which runs this check again.
                        current.setLayoutParams(lp);
                    }
                } else {
                    //前一个的右边界落在该区间时，去掉右边距
                    lp.rightMargin = 0;
                    current.setLayoutParams(lp);
                }
            }
        }
    }
}
