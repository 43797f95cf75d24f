package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import ctrip.android.basebusinessui.R;

/**
 * The wheel that the date pickers scroll: a platform NumberPicker whose value-change listener
 * names this class, and whose text field carries {@code R.id.np__numberpicker_input} so the
 * pickers can reach it. getTwoDigitFormatter is NumberPicker's own (two digits, locale's zero).
 */
public class CtripWheelNumberPicker extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(CtripWheelNumberPicker picker, int oldVal, int newVal);
    }

    public CtripWheelNumberPicker(Context context) {
        super(context);
        tagInput();
    }

    public CtripWheelNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagInput();
    }

    public CtripWheelNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tagInput();
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            super.setOnValueChangedListener(null);
            return;
        }
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(CtripWheelNumberPicker.this, oldVal, newVal);
            }
        });
    }

    private void tagInput() {
        EditText input = findEditText(this);
        if (input != null) {
            input.setId(R.id.np__numberpicker_input);
        }
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
