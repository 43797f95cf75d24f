/*
 * A vertical LinearLayout widget that keeps an int value between minValue and maxValue, shows it
 * in a text field between increment and decrement buttons, and can show labels from a
 * displayed-values array instead of numbers. Button clicks, long presses and typed text all end in
 * changeValue or validateCurrentView. Those methods wrap or check the value, record previousValue,
 * call the OnChangedListener and refresh the field through updateView. Typed characters pass first
 * through NumberPickerInputFilter, which hands plain numeric input on to NumberRangeKeyListener.
 * Most methods first ask ASMUtils for a replacement by key and index and, when one exists,
 * delegate to it and skip their own body.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

/**
 * Widget that allows the user to select a number from a predefined range.
 * The widget presents an input field and up and down buttons for selecting
 * the current value.
 */
class CtripNumberPicker extends LinearLayout implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener,
		IWheelPicker {

	/**
	 * Converts a value to the text shown in the field; when none is set, formatNumber falls back
	 * to String.valueOf.
	 */
	public interface Formatter {
		String toString(int value);
	}

	/**
	 * Used only as an InputFilter (mNumberInputFilter) for numeric input: it keeps digits and
	 * refuses any edit whose resulting text would be above maxValue.
	 */
	private class NumberRangeKeyListener extends NumberKeyListener {
		
		@Override
		protected char[] getAcceptedChars() {
			if (ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 2) != null) {
				return (char[])ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 2).accessFunc(2, new Object[]{}, this);
			}
			return DIGIT_CHARACTERS;
		}

		@Override
		public int getInputType() {
			if (ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 1) != null) {
				return (Integer)ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 1).accessFunc(1, new Object[]{}, this);
			}
			return InputType.TYPE_CLASS_NUMBER;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 3) != null) {
				return (CharSequence)ASMUtils.getInterface("41ecdf5c0033e65cbdd2f3209dc21047", 3).accessFunc(3, new Object[]{source, start, end, dest, dstart, dend}, this);
			}

			// The superclass drops characters outside getAcceptedChars; null means the source
			// range is kept unchanged, so it is taken as is.
			CharSequence filtered = super.filter(source, start, end, dest,
					dstart, dend);
			if (filtered == null) {
				filtered = source.subSequence(start, end);
			}

			// Builds the whole text the field would hold after the edit: dest before dstart, the
			// new characters, then dest after dend. For example, dest "5" with dstart = dend = 1
			// and source "9" gives "59".
			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());

			// An empty result, from deleting everything, is let through so the user can clear the
			// field and type again.
			if ("".equals(result)) {
				return result;
			}
			// Without displayed values this is Integer.parseInt, so a digit string past int range
			// throws here and the edit is refused.
			int val;
			try {
				val = getSelectedPos(result);
			} catch (NumberFormatException e) {
				return "";
			}

			/*
			 * Ensure the user can't type in a value greater than the max
			 * allowed. We have to allow less than min as the user might want to
			 * delete some numbers and stuff like that.
			 */
			if (val > maxValue) {
				// Returning "" drops the inserted characters. For example, with maxValue 23,
				// typing "5" after "2" gives 25, so the "5" is refused.
				return "";
			} else {
				return filtered;
			}
		}
	}

	/**
	 * The filter actually installed on the text field. With displayed values it keeps an edit only
	 * if the resulting text, ignoring case, is a prefix of at least one label; otherwise it
	 * delegates to the numeric listener.
	 */
	private class NumberPickerInputFilter implements InputFilter {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if (ASMUtils.getInterface("e16cd11d209f2652b6f1cd7c76d50dbd", 1) != null) {
				return (CharSequence)ASMUtils.getInterface("e16cd11d209f2652b6f1cd7c76d50dbd", 1).accessFunc(1, new Object[]{source, start, end, dest, dstart, dend}, this);
			}

			if (mDisplayedValues == null) {
				return mNumberInputFilter.filter(source, start, end, dest,
						dstart, dend);
			}

			CharSequence filtered = String.valueOf(source.subSequence(start,
					end));
			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());
			// For example, with labels {"Jan","Feb"}, typing "E" after "f" gives "fe", which
			// starts "feb", so the "E" is kept; typing "x" matches nothing and is dropped.
			String str = String.valueOf(result).toLowerCase();
			for (String val : mDisplayedValues) {
				String valLowerCase = val.toLowerCase();
				if (valLowerCase.startsWith(str)) {
					return filtered;
				}
			}
			return "";
		}
	}

	/**
	 * Pads to at least two digits, so 5 gives "05" and 12 gives "12". The builder, formatter and
	 * argument array are reused by every call.
	 */
	public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
		final StringBuilder mBuilder = new StringBuilder();
		final java.util.Formatter mFmt = new java.util.Formatter(mBuilder);
		final Object[] mArgs = new Object[1];

		public String toString(int value) {
			if (ASMUtils.getInterface("3a4249cb8d09c38ab0fc5d407cb1c7e2", 1) != null) {
				return (String)ASMUtils.getInterface("3a4249cb8d09c38ab0fc5d407cb1c7e2", 1).accessFunc(1, new Object[]{value}, this);
			}

			mArgs[0] = value;
			// mFmt appends into mBuilder, so without this clear each call would return the text of
			// all earlier calls joined together.
			mBuilder.delete(0, mBuilder.length());
			mFmt.format("%02d", mArgs);
			return mFmt.toString();
		}
	};

	public interface OnChangedListener {
		void onChanged(CtripNumberPicker picker, int oldVal, int newVal);
	}

	/**
	 * Set by onLongClick and cleared by cancelIncrement or cancelDecrement; while one is set,
	 * mRunnable keeps reposting itself.
	 */
	private boolean mIncrement;
	private boolean mDecrement;
	private final Handler mHandler;

	private final InputFilter mNumberInputFilter;

	protected int value;
	/**
	 * The value before the latest change, passed to the listener together with value.
	 */
	protected int previousValue;
	protected int minValue;
	protected int maxValue;
	private OnChangedListener mListener;
	private Formatter mFormatter;
	/**
	 * Delay in milliseconds between repeated steps during a long press.
	 */
	private long mSpeed = 300;

	/**
	 * Set only when setStepValue receives 30; clicks and long presses then move by nStepValue
	 * instead of 1.
	 */
	private boolean mHasStepValue;
	private int nStepValue;

	/**
	 * When non-null, updateView shows these labels instead of formatted numbers, and typed text is
	 * matched against them.
	 */
	private String[] mDisplayedValues;

	private final TextView mText;
	private CtripNumberPickerButton mIncrementButton;
	private CtripNumberPickerButton mDecrementButton;

	private String mAddinfo = "";

	private static final char[] DIGIT_CHARACTERS = new char[] { '0', '1', '2',
			'3', '4', '5', '6', '7', '8', '9' };

	/**
	 * Each run takes one step and reposts itself after mSpeed ms; it rereads the flags every time,
	 * so clearing a flag stops the chain at the next run. It adds or subtracts nStepValue
	 * directly, so changeValue wraps the result instead of rounding it to a multiple of the step.
	 */
	private final Runnable mRunnable = new Runnable() {
		public void run() {
			if (ASMUtils.getInterface("e49eb2619ad5bf3c2af0dae686634594", 1) != null) {
				ASMUtils.getInterface("e49eb2619ad5bf3c2af0dae686634594", 1).accessFunc(1, new Object[]{}, this);
				return;
			}

			if (mIncrement) {
				if (mHasStepValue) {
					changeValue(value + nStepValue);
				} else {
					changeValue(value + 1);
				}
				mHandler.postDelayed(this, mSpeed);
			} else if (mDecrement) {
				if (mHasStepValue) {
					changeValue(value - nStepValue);
				} else {
					changeValue(value - 1);
				}
				mHandler.postDelayed(this, mSpeed);
			}
		}
	};

	public CtripNumberPicker(Context context) {
		this(context, null);
	}

	public CtripNumberPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CtripNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout must contain views with the ids increment, decrement and
		// timepicker_input; otherwise findViewById returns null and the setup calls below throw.
		inflater.inflate(R.layout.common_number_picker, this, true);
		// The Handler uses the constructing thread's Looper, so long-press repetition runs on that
		// thread.
		mHandler = new Handler();

		InputFilter inputFilter = new NumberPickerInputFilter();
		mNumberInputFilter = new NumberRangeKeyListener();

		mIncrementButton = (CtripNumberPickerButton) findViewById(R.id.increment);
		mIncrementButton.setOnClickListener(this);
		mIncrementButton.setOnLongClickListener(this);
		mIncrementButton.setNumberPicker(this);

		mDecrementButton = (CtripNumberPickerButton) findViewById(R.id.decrement);
		mDecrementButton.setOnClickListener(this);
		mDecrementButton.setOnLongClickListener(this);
		mDecrementButton.setNumberPicker(this);

		mText = (TextView) findViewById(R.id.timepicker_input);
		mText.setOnFocusChangeListener(this);
		// Only the combined filter is installed; it reaches the numeric key listener itself.
		mText.setFilters(new InputFilter[] { inputFilter });
		// Sets the keyboard type without replacing the key listener or the filters set above.
		mText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		
		mHasStepValue = false;
		nStepValue = 1;
		
		// Passes a disabled state on to the buttons and the text field through the overridden
		// setEnabled.
		if (!isEnabled()) {
			setEnabled(false);
		}

	}

	public void setEnabled(boolean enabled) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 1) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		super.setEnabled(enabled);
		mIncrementButton.setEnabled(enabled);
		mDecrementButton.setEnabled(enabled);
		mText.setEnabled(enabled);
	}

	public void setAddinfo(String addinfo) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 2) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 2).accessFunc(2, new Object[]{addinfo}, this);
			return;
		}

		mAddinfo = addinfo;
	}

	public void setOnChangeListener(OnChangedListener listener) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 3) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 3).accessFunc(3, new Object[]{listener}, this);
			return;
		}

		mListener = listener;
	}

	public void setFormatter(Formatter formatter) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 4) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 4).accessFunc(4, new Object[]{formatter}, this);
			return;
		}

		mFormatter = formatter;
	}

	/**
	 * Resets value to start and refreshes the text without calling the listener.
	 */
	public void setRange(int start, int end) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 5) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 5).accessFunc(5, new Object[]{start, end}, this);
			return;
		}

		minValue = start;
		maxValue = end;
		value = start;
		updateView();
	}

	/**
	 * Picks the starting value and returns it. An out-of-range current wraps to the opposite end:
	 * with range 0..59, 70 gives 0 and -5 gives 59. With a step set, that choice is replaced: 70
	 * gives 40 and -5 gives 25, with no further range check. The listener is not called.
	 */
	public int setRange(int start, int end, int current) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 6) != null) {
			return (int)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 6).accessFunc(6, new Object[]{start, end, current}, this);
		}

		minValue = start;
		maxValue = end;
		
		if (current > maxValue) {
			this.value = minValue;
		} else if (current < minValue) {
			this.value = maxValue;
			
		} else {
			this.value = current;
		}

		if (mHasStepValue) {
			if (current > maxValue) {
				this.value = current - nStepValue;
			} else if (current < minValue) {
				this.value = current + nStepValue;
			} else {
				this.value = current;
			}
		}
		
		updateView();
		return this.value;
	}

	public void setRange(int start, int end, String[] displayedValues) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 7) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 7).accessFunc(7, new Object[]{start, end, displayedValues}, this);
			return;
		}

		// Labels are indexed by value in updateView, so they should line up with the range.
		mDisplayedValues = displayedValues;
		minValue = start;
		maxValue = end;
		value = start;
		updateView();
	}

	public void setCurrent(int current) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 8) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 8).accessFunc(8, new Object[]{current}, this);
			return;
		}

		// Stores the value without a range check or a listener call.
		value = current;
		updateView();
	}

	public void setSpeed(long speed) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 9) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 9).accessFunc(9, new Object[]{speed}, this);
			return;
		}

		mSpeed = speed;
	}

	public void onClick(View v) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 10) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 10).accessFunc(10, new Object[]{v}, this);
			return;
		}

		// Commits any typed text first, so a number typed into the field becomes value before the
		// step is applied.
		validateInput(mText);
		if (!mText.hasFocus()) {
			mText.requestFocus();
		}

		if (R.id.increment == v.getId()) {
			if (mHasStepValue) {
				changeValue(getIncreaseValue());
			} else {
				changeValue(value + 1);
			}
		} else if (R.id.decrement == v.getId()) {
			if (mHasStepValue) {
				changeValue(getDecreaseValue());
			} else {
				changeValue(value - 1);
			}
		}
	}

	private String formatNumber(int value) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 11) != null) {
			return (String)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 11).accessFunc(11, new Object[]{value}, this);
		}

		return (mFormatter != null) ? mFormatter.toString(value) : String
				.valueOf(value);
	}

	/**
	 * Wraps instead of clamping: with range 0..59, 60 becomes 0 and -1 becomes 59. Only a real
	 * change updates previousValue, notifies and refreshes, and the listener runs before the text
	 * is updated.
	 */
	protected void changeValue(int current) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 12) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 12).accessFunc(12, new Object[]{current}, this);
			return;
		}

		if (current > maxValue) {
			current = minValue;
		} else if (current < minValue) {
			current = maxValue;
		}

		if (value != current) {
			previousValue = value;
			value = current;
			notifyChanged();
			updateView();
		}
	}

	protected void notifyChanged() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 13) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 13).accessFunc(13, new Object[]{}, this);
			return;
		}

		if (null != mListener) {
			mListener.onChanged(this, previousValue, value);
		}
	}

	/**
	 * Without labels it shows the formatted value. With labels it acts only when minValue >= 0 and
	 * value - minValue is below the label count: a value at or below minValue shows the label at
	 * index minValue, any other shows index value. Otherwise the text is left as it was.
	 */
	protected void updateView() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 14) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 14).accessFunc(14, new Object[]{}, this);
			return;
		}

		if (mDisplayedValues == null) {
			mText.setText(formatNumber(value));
		} else {
			if ((minValue >= 0) && value - minValue < mDisplayedValues.length) {
				if (value - minValue <= 0) {
					mText.setText(mDisplayedValues[minValue]);
				} else {
					mText.setText(mDisplayedValues[value]);
				}
			}
		}
	}

	/**
	 * A parsed value inside the range becomes value and notifies the listener. One outside it
	 * leaves value alone. Either way updateView rewrites the field, so rejected text is replaced
	 * by the current value.
	 */
	private void validateCurrentView(CharSequence str) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 15) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 15).accessFunc(15, new Object[]{str}, this);
			return;
		}

		int val = getSelectedPos(str.toString());
		if ((val >= minValue) && (val <= maxValue)) {
			if (value != val) {
				previousValue = value;
				value = val;
				notifyChanged();
			}
		}
		updateView();
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 16) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 16).accessFunc(16, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		// Commits typed text when the field loses focus.
		if (!hasFocus) {
			validateInput(v);
		}
	}

	private void validateInput(View v) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 17) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 17).accessFunc(17, new Object[]{v}, this);
			return;
		}

		// Empty text is restored by updateView instead of being parsed, since parsing "" would
		// fail.
		String str = String.valueOf(((TextView) v).getText());
		if ("".equals(str)) {
			updateView();
		} else {
			validateCurrentView(str);
		}
	}

	public boolean onLongClick(View v) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 18) != null) {
			return (Boolean)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 18).accessFunc(18, new Object[]{v}, this);
		}

		// Clearing focus fires onFocusChange, which commits typed text before repetition starts.
		mText.clearFocus();

		if (R.id.increment == v.getId()) {
			mIncrement = true;
			mHandler.post(mRunnable);
		} else if (R.id.decrement == v.getId()) {
			mDecrement = true;
			mHandler.post(mRunnable);
		}
		// Returning true consumes the long press.
		return true;
	}

	public void cancelIncrement() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 19) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 19).accessFunc(19, new Object[]{}, this);
			return;
		}

		// Clears the flag; mRunnable sees it on its next run and stops reposting.
		mIncrement = false;
	}

	public void cancelDecrement() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 20) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 20).accessFunc(20, new Object[]{}, this);
			return;
		}

		mDecrement = false;
	}

	public int getCurrent() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 21) != null) {
			return (int)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 21).accessFunc(21, new Object[]{}, this);
		}

		return value;
	}

	public void setStepValue(int stepvalue) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 22) != null) {
			ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 22).accessFunc(22, new Object[]{stepvalue}, this);
			return;
		}
		// Only 30 turns stepping on; any other value goes back to steps of 1.
		if (stepvalue == 30) {
			mHasStepValue = true;
			nStepValue = stepvalue;
		} else {
			mHasStepValue = false;
			nStepValue = 1;
		}
	}

	/**
	 * Without labels it parses an integer, which throws on non-numeric text. With labels it
	 * returns the index of the first label that starts with the text, ignoring case, then tries an
	 * integer parse, then falls back to minValue. For example, with labels {"Jan","Feb","Mar"},
	 * "ma" gives 2, "7" gives 7 and "xyz" gives minValue.
	 */
	private int getSelectedPos(String str) {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 23) != null) {
			return (int)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 23).accessFunc(23, new Object[]{str}, this);
		}

		if (mDisplayedValues == null) {
			return Integer.parseInt(str);
		} else {
			for (int i = 0; i < mDisplayedValues.length; i++) {
				str = str.toLowerCase();
				if (mDisplayedValues[i].toLowerCase().startsWith(str)) {
					return minValue == 0 ? i + minValue : i;
				}
			}

			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return minValue;
	}

	/**
	 * Rounds up to the next multiple of the step, then subtracts 60 from any result of 60 or more.
	 * With step 30 and range 0..59: 15 gives 30, 30 gives 60 and then 0, and 0 gives 30. It skips
	 * rounding when maxValue is below the step, and keeps value if the result is out of range.
	 */
	private int getIncreaseValue() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 24) != null) {
			return (int)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 24).accessFunc(24, new Object[]{}, this);
		}

		int returnValue = value;
		if (maxValue >= nStepValue) {
			int diff = returnValue % nStepValue;
			if (diff == 0) {
				returnValue = returnValue + nStepValue;
			} else {
				returnValue = returnValue + (nStepValue - diff);
			}
		}

		if (returnValue >= 60) {
			returnValue = returnValue - 60;
		}

		if (returnValue >= minValue && returnValue <= maxValue) {
			return returnValue;
		}

		return value;
	}

	/**
	 * Rounds down to the previous multiple of the step, or takes a whole step when value is
	 * already a multiple. A negative result gets 60 added, and a zero below a positive minValue
	 * becomes the step. With step 30 and range 0..59: 45 gives 30, 30 gives 0, and 0 gives -30 and
	 * then 30. An out-of-range result keeps value.
	 */
	private int getDecreaseValue() {
		if (ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 25) != null) {
			return (int)ASMUtils.getInterface("ccfefaae195ca050d67c5689e6b03bd7", 25).accessFunc(25, new Object[]{}, this);
		}

		int returnValue = value;
		if (nStepValue >= minValue) {
			int diff = returnValue % nStepValue;
			if (diff == 0) {
				returnValue = returnValue - nStepValue;
			} else {
				returnValue = returnValue - diff;
			}
		}

		if (returnValue == 0 && returnValue < minValue) {
			returnValue = nStepValue;
		} else if (returnValue < 0) {
			returnValue = returnValue + 60;
		}

		if (returnValue >= minValue && returnValue <= maxValue) {
			return returnValue;
		}

		return value;
	}
}
