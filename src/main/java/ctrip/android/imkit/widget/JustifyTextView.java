package ctrip.android.imkit.widget;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import ctrip.android.kit.widget.IMTextView;

/**
 * A text view that spreads the words of each full line to both edges, unless told not to (text
 * with links is shown unjustified).
 */
public class JustifyTextView extends IMTextView {

    private boolean needJustify = true;

    public JustifyTextView(Context context) {
        super(context);
        applyJustify();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyJustify();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyJustify();
    }

    public void setNeedJustify(boolean needJustify) {
        this.needJustify = needJustify;
        applyJustify();
    }

    public boolean isNeedJustify() {
        return needJustify;
    }

    private void applyJustify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(needJustify ? LineBreaker.JUSTIFICATION_MODE_INTER_WORD : LineBreaker.JUSTIFICATION_MODE_NONE);
        }
    }
}
