/*
 * A vertical numeric picker: one text view shows the current value, and increment and decrement
 * buttons change it by one per tap, or repeat the step on a timer while held after a long press.
 * The value is kept in mMinValue..mMaxValue by changeValue, which notifies the listener and then
 * redraws. Text comes from an optional Formatter or from a displayed-values array indexed by the
 * value. Almost every method first asks ASMUtils.getInterface for an object under a fixed key and
 * index. If one is returned, the call and its boxed arguments go to its accessFunc, and the body
 * after that check is skipped.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

public class CtripSimpleNumberPicker extends LinearLayout implements
        View.OnClickListener, View.OnLongClickListener, IWheelPicker {

    public interface OnChangedListener {
        void onChanged(CtripSimpleNumberPicker picker, int oldVal, int newVal);
    }

    public interface Formatter {
        String toString(int value);
    }

    /**
     * Create a formatter that pads with zeros so there is always two digits.
     * <p/>
     * For example, 1 will be formatted as 01
     */
    public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        // Shared with mArgs and mJavaFormatter by every caller of this single static instance, so
        // calls to toString must not overlap.
        final StringBuilder mBuilder = new StringBuilder();

        final Object[] mArgs = new Object[1];

        public String toString(int value) {
            if (ASMUtils.getInterface("4bd39d6562d93532f239f4cc1e6497bd", 1) != null) {
                return (String) ASMUtils.getInterface("4bd39d6562d93532f239f4cc1e6497bd", 1).accessFunc(1, new Object[]{new Integer(value)}, this);
            }
            mArgs[0] = value;
            // The java.util.Formatter appends into mBuilder, so clearing it first makes toString
            // return only this value. For example, 7 gives "07" rather than text from earlier
            // calls followed by "07".
            mBuilder.delete(0, mBuilder.length());
            // %02d pads to a minimum width of two, so 7 becomes "07", while 123 stays "123" and is
            // not cut.
            mJavaFormatter.format("%02d", mArgs);
            return mJavaFormatter.toString();
        }

        private java.util.Formatter mJavaFormatter;

        {
            // This initializer comes after mBuilder's declaration in the source, so mBuilder is
            // already assigned when the formatter is created around it.
            mJavaFormatter = new java.util.Formatter(mBuilder);
        }
    };

    protected int mMinValue;

    protected int mMaxValue;

    /**
     * Changed with clamping only through changeValue; setCurrent and the setRange overloads assign
     * it directly.
     */
    protected int mValue;

    /**
     * Written only in changeValue, just before mValue changes, and passed to the listener as
     * oldVal.
     */
    protected int mPreviousValue;

    /**
     * increment button (up arrow)
     */
    private CtripNumberPickerButton mIncrementButton;

    /**
     * decrement button (down arrow)
     */
    private CtripNumberPickerButton mDecrementButton;

    /*
     * Listener to be notified upon current value change.
     */
    private OnChangedListener mListener;

    /*
     * Formatter to be used to format values.
     */
    private Formatter mFormatter;

    /**
     * Set by onLongClick and cleared by cancelIncrement and cancelDecrement; mRunnable keeps
     * rescheduling itself while either flag is true.
     */
    private boolean mIncrement;
    private boolean mDecrement;

    protected final TextView mTextView;

    private String[] mDisplayedValues;
    private final Handler mHandler;

    private final Runnable mRunnable = new Runnable() {
        public void run() {
            if (ASMUtils.getInterface("ffba24046f75914b87ede2c93e970d58", 1) != null) {
                ASMUtils.getInterface("ffba24046f75914b87ede2c93e970d58", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            // Increment is checked first, so if both flags are set the value goes up. Once a flag
            // is cleared, the next run posts nothing and the repeat stops. At a bound, changeValue
            // clamps and changes nothing, but the loop keeps posting until cancelled.
            if (mIncrement) {
                changeValue(mValue + 1);
                mHandler.postDelayed(this, mSpeed);
            } else if (mDecrement) {
                changeValue(mValue - 1);
                mHandler.postDelayed(this, mSpeed);
            }
        }
    };
    /**
     * Delay in milliseconds between repeated steps during a long press; changeable through
     * setSpeed.
     */
    private long mSpeed = 300;

    private String mAddinfo = "";

    public CtripSimpleNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and findViewById below can reach them.
        inflater.inflate(R.layout.common_simple_number_picker, this, true);
        // The no-argument Handler binds to the constructing thread's Looper, so mRunnable runs on
        // that thread.
        mHandler = new Handler();

        mIncrementButton = (CtripNumberPickerButton) findViewById(R.id.increment);
        mIncrementButton.setOnClickListener(this);
        mIncrementButton.setOnLongClickListener(this);
        // Gives the button a reference to this picker, which implements IWheelPicker with
        // cancelIncrement and cancelDecrement.
        mIncrementButton.setNumberPicker(this);

        mDecrementButton = (CtripNumberPickerButton) findViewById(R.id.decrement);
        mDecrementButton.setOnClickListener(this);
        mDecrementButton.setOnLongClickListener(this);
        mDecrementButton.setNumberPicker(this);

        mTextView = (TextView) findViewById(R.id.timepicker_input);

        // If the view starts out disabled, the overridden setEnabled below passes that state on to
        // the buttons and the text view.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    public CtripSimpleNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripSimpleNumberPicker(Context context) {
        this(context, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 1) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Children are not disabled by the parent automatically, so each one is set here to keep
        // taps on the buttons from changing the value.
        super.setEnabled(enabled);
        mIncrementButton.setEnabled(enabled);
        mDecrementButton.setEnabled(enabled);
        mTextView.setEnabled(enabled);
    }

    public void setAddinfo(String value) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 2) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 2).accessFunc(2, new Object[]{value}, this);
            return;
        }
        mAddinfo = value;
    }

    public void setOnChangeListener(OnChangedListener listener) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 3) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }

    public void setFormatter(Formatter formatter) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 4) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 4).accessFunc(4, new Object[]{formatter}, this);
            return;
        }
        mFormatter = formatter;
    }

    public void setRange(int minValue, int maxValue) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 5) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 5).accessFunc(5, new Object[]{new Integer(minValue), new Integer(maxValue)}, this);
            return;
        }
        mMinValue = minValue;
        mMaxValue = maxValue;
        // Resets the value to the new minimum without calling the listener and without touching
        // mPreviousValue.
        mValue=mMinValue;
        updateDisplay();
    }

    public int setRange(int minValue, int maxValue, int defaultValue) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 6) != null) {
            return (Integer) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 6).accessFunc(6, new Object[]{new Integer(minValue), new Integer(maxValue), new Integer(defaultValue)}, this);
        }
        mMinValue = minValue;
        mMaxValue = maxValue;
        // An out-of-range default wraps to the opposite end rather than clamping. With range
        // 1..12, a default of 15 gives 1 and a default of 0 gives 12. The chosen value is
        // returned.
        if (defaultValue > mMaxValue) {
            mValue = mMinValue;
        } else if (defaultValue < mMinValue) {
            mValue = mMaxValue;
        } else {
            mValue = defaultValue;
        }
        updateDisplay();
        return mValue;
    }

    public void setRange(int minValue, int maxValue, String[] displayedValues) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 7) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 7).accessFunc(7, new Object[]{new Integer(minValue), new Integer(maxValue), displayedValues}, this);
            return;
        }
        mDisplayedValues = displayedValues;
        mMinValue = minValue;
        mMaxValue = maxValue;
        mValue=mMinValue;
        updateDisplay();
    }

    public void setCurrent(int current) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 8) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 8).accessFunc(8, new Object[]{new Integer(current)}, this);
            return;
        }
        // Neither clamped to the range nor reported to the listener; only the display is
        // refreshed.
        mValue = current;
        updateDisplay();
    }

    public void setSpeed(long speed) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 9) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 9).accessFunc(9, new Object[]{new Long(speed)}, this);
            return;
        }
        mSpeed = speed;
    }

    public void onClick(View v) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 10) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 10).accessFunc(10, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.increment) {
            // A single tap moves one step; changeValue applies the bounds.
            changeValue(mValue + 1);
        } else if (id == R.id.decrement) {
            changeValue(mValue - 1);
        } else if (id == R.id.timepicker_input) {
            if (!mTextView.hasFocus()) {
                mTextView.requestFocus();
            }
        }
    }

    private String formatNumber(int value) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 11) != null) {
            return (String) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 11).accessFunc(11, new Object[]{new Integer(value)}, this);
        }
        // Without a formatter the plain decimal form is used, so 5 shows as "5".
        return (mFormatter != null) ? mFormatter.toString(value) : String
                .valueOf(value);
    }

    protected void changeValue(int value) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 12) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 12).accessFunc(12, new Object[]{new Integer(value)}, this);
            return;
        }
        // Clamps rather than wraps. With range 0..59 and value 59, a request for 60 becomes 59,
        // equals mValue, and nothing happens.
        if (value > mMaxValue) {
            value = mMaxValue;
        } else if (value < mMinValue) {
            value = mMinValue;
        }
        if (mValue != value) {
            mPreviousValue = mValue;
            mValue = value;
            // The listener runs before updateDisplay, so during onChanged the text view still
            // shows the old value.
            notifyChanged();
            updateDisplay();
        }
    }

    protected void notifyChanged() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 13) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 13).accessFunc(13, new Object[]{}, this);
            return;
        }
        if (mListener != null) {
            mListener.onChanged(this, mPreviousValue, mValue);
        }
    }

    protected void updateDisplay() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 14) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        if (mDisplayedValues == null) {
            mTextView.setText(formatNumber(mValue));
        } else {
            // In every branch the index equals mValue, except a value below the minimum, which
            // shows the entry at index mMinValue. With min 1 and value 3 the index is 3, and with
            // min 0 and value 2 it is 2. The array is therefore indexed by the value itself and
            // needs at least mMaxValue + 1 entries.
            if (mValue - mMinValue <= 0) {
                mTextView.setText(mDisplayedValues[mMinValue]);
            } else if (mMinValue == 0) {
                mTextView.setText(mDisplayedValues[mValue - mMinValue]);
            } else {
                mTextView.setText(mDisplayedValues[mValue]);
            }
        }
    }

    public boolean onLongClick(View v) {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 15) != null) {
            return (Boolean) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 15).accessFunc(15, new Object[]{v}, this);
        }
        // Focus is cleared first so the repeated changes are not made while the text view holds
        // focus.
        mTextView.clearFocus();
        if (R.id.increment == v.getId()) {
            mIncrement = true;
            // The first step happens as soon as the posted runnable runs, and later steps follow
            // every mSpeed milliseconds.
            mHandler.post(mRunnable);
        } else if (R.id.decrement == v.getId()) {
            mDecrement = true;
            mHandler.post(mRunnable);
        }
        // Returning true consumes the long press, so Android does not also deliver onClick for the
        // same touch and add an extra step.
        return true;
    }

    @Override
    public void cancelIncrement() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 16) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        // Only clears the flag; a run already posted still executes once, sees the flag cleared
        // and does not post again.
        mIncrement = false;
    }

    @Override
    public void cancelDecrement() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 17) != null) {
            ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 17).accessFunc(17, new Object[]{}, this);
            return;
        }
        mDecrement = false;
    }

    public int getCurrent() {
        if (ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 18) != null) {
            return (Integer) ASMUtils.getInterface("671ce1c45f760024a22feaa291e55e99", 18).accessFunc(18, new Object[]{}, this);
        }
        return mValue;
    }
}
