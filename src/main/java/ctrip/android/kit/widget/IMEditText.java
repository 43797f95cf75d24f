/*
 * An EditText subclass that only passes each of the three standard view constructors through to
 * EditText and adds no behavior.
 */
package ctrip.android.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class IMEditText extends EditText {
    public IMEditText(Context context) {
        super(context);
    }

    public IMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMEditText(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
    }
}
