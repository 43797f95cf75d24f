/*
 * A text view that, after each draw, shrinks its text by one pixel while the text wraps onto more
 * than one line.
 */
package ctrip.android.pay.business.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTextView;

public class PayUnderTextView extends CtripTextView{

    public PayUnderTextView(Context context) {
        super(context);
    }

    public PayUnderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("c173e29baee0d85020b7647d6b627cd2", 1) != null) {
            ASMUtils.getInterface("c173e29baee0d85020b7647d6b627cd2", 1).accessFunc(1, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        int lineCount = getLineCount();
        float textSize = PayUnderTextView.this.getTextSize();
        // Shrink the text by one pixel per draw until it fits on a single line or reaches one pixel
        if (lineCount > 1 && textSize > 1) {
            // Changing the size makes the view lay out and draw again, so 16px across two lines
            // drops to 15px, then 14px, and so on until the line count is 1.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1);
        }
    }
}
