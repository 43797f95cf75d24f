/*
 * A TextView subclass that only passes each of the three standard view constructors through to
 * TextView and adds no behavior.
 */
package ctrip.android.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IMTextView extends TextView {
    public IMTextView(Context context) {
        super(context);
    }

    public IMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMTextView(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
    }
}
