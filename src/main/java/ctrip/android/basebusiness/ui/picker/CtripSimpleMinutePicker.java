/*
 * Reuses the simple number picker but moves its value by ten per tap. The increment button passes
 * mValue plus 10 to changeValue, and the decrement button passes mValue minus 10. A tap on the
 * time text only gives that text focus. When an ASMUtils handler is present, it takes the whole
 * click instead.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

class CtripSimpleMinutePicker extends CtripSimpleNumberPicker {
    public CtripSimpleMinutePicker(Context context) {
        this(context, null);
    }

    public CtripSimpleMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripSimpleMinutePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("29d60935e1697d04729f12ad34d9e039", 1) != null) {
            ASMUtils.getInterface("29d60935e1697d04729f12ad34d9e039", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        final int id = v.getId();
        if (id == R.id.increment) {
            changeValue(mValue + 10);
        } else if (id == R.id.decrement) {
            changeValue(mValue - 10);
        } else if (id == R.id.timepicker_input) {
            // Unlike the button taps, a tap on the text changes no value.
            if (!mTextView.hasFocus()) {
                mTextView.requestFocus();
            }
        }
    }
}
