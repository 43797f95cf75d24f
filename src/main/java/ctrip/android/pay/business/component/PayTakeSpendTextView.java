package ctrip.android.pay.business.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import ctrip.android.basebusiness.ui.text.CtripTextView;

public class PayTakeSpendTextView extends CtripTextView {

    public PayTakeSpendTextView(Context context) {
        super(context);
    }

    public PayTakeSpendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each pass where the text wraps shrinks it by 1px. setTextSize triggers another layout and
     * draw, so this repeats until the text fits one line or the size reaches 1px. Text holding a
     * line break is left at its size, since shrinking cannot bring it onto one line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineCount = getLineCount();
        float textSize = getTextSize();
        CharSequence text = getText();
        boolean hasLineBreak = text != null && text.toString().indexOf('\n') >= 0;
        if (lineCount > 1 && !hasLineBreak && textSize > 1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - 1);
        }
    }

}
