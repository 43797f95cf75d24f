/*
 * Lets the user pick a time of day with two CtripNumberPicker wheels that the constructor inflates
 * from a layout. The hour and minute fields hold the selected time. A turn of a wheel writes the
 * new value into its field. The public setters push a changed field out to its wheel. Both paths
 * end in onTimeChanged, which passes the stored 0 to 23 hour and the minute to the current
 * listener. The time survives state saving through the SavedState parcel. Most methods first ask
 * ASMUtils.getInterface for a handler and hand the call to it when one exists.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

import java.util.Calendar;

/**
 * A view for selecting the time of day, in either 24 hour or AM/PM mode.
 */

public class CtripTimePicker extends FrameLayout {

    // state
    private int nCurrentHour = 0;
    /**
     * Together with the hour field above, holds the selected time. The pickers only display it,
     * and a setter pushes a field to its picker only when the stored value actually changes.
     */
    private int nCurrentMinute = 0;
    /**
     * Starts true, so configurePickerRanges in the constructor gives the hour picker a 0 to 23
     * range with the two-digit formatter.
     */
    private boolean bIs24HourView = true;
    // ui components
    private final CtripNumberPicker mHourPicker;
    /**
     * Both pickers are looked up in the inflated layout once in the constructor and stay the same
     * for the view's lifetime.
     */
    private final CtripNumberPicker mMinutePicker;
    // callbacks
    private OnCtripTimeChangedListener mOnTimeChangedListener;

    //无操作回调
    private static final OnCtripTimeChangedListener NO_OP_CHANGE_LISTENER =
            new OnCtripTimeChangedListener() {
                // The constructor installs this listener so that notifications fired while the
                // initial time is set have a target. When no handler is found for its key, it does
                // nothing.
                public void onTimeChanged(CtripTimePicker view, int hourOfDay,
                                          int minute) {
                    if (ASMUtils.getInterface("190c9b30b0c875028e95a9aa1d75a75c", 1) != null) {
                        ASMUtils.getInterface("190c9b30b0c875028e95a9aa1d75a75c", 1).accessFunc(1, new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this);
                        return;
                    }
                }
            };

    /**
     * The callback interface used to indicate the time has been changed.
     */
    public interface OnCtripTimeChangedListener {

        /**
         * hourOfDay is the stored hour in 0 to 23, not the label the hour wheel shows in AM/PM
         * form.
         */
        void onTimeChanged(CtripTimePicker view, int hourOfDay, int minute);
    }


    /**
     * @param context  The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view.
     */
    public CtripTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout (third argument true) makes the hour and minute ids below
        // findable on this view.
        inflater.inflate(R.layout.common_ctrip_time_picker, this, true);

        // hour
        mHourPicker = (CtripNumberPicker) findViewById(R.id.hour);
        // A user turn of the hour wheel stores the new value directly and then notifies. It does
        // not go back through setCurrentHour, so the wheel is not set again to the value it
        // already shows.
        mHourPicker.setOnChangeListener(new CtripNumberPicker.OnChangedListener() {
            @Override
            public void onChanged(CtripNumberPicker picker, int oldVal, int newVal) {
                // When ASMUtils.getInterface yields a handler for this key and index, the
                // arguments are boxed and passed to it, and the local body is skipped. Each method
                // below follows the same pattern with its own index.
                if (ASMUtils.getInterface("10b82a478bc4f8592fa49edae431a388", 1) != null) {
                    ASMUtils.getInterface("10b82a478bc4f8592fa49edae431a388", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
                    return;
                }
                nCurrentHour = newVal;
                onTimeChanged();
            }
        });

        // minute
        mMinutePicker = (CtripNumberPicker) findViewById(R.id.minute);
        // The minute wheel starts with a 0 to 59 range. setMinuteRange can replace it later.
        mMinutePicker.setRange(0, 59);
        mMinutePicker.setSpeed(100L);
        mMinutePicker.setFormatter(CtripNumberPicker.TWO_DIGIT_FORMATTER);
        // Follows the same path as the hour wheel: the new minute goes straight into the field and
        // then to the listener.
        mMinutePicker.setOnChangeListener(new CtripNumberPicker.OnChangedListener() {
            @Override
            public void onChanged(CtripNumberPicker picker, int oldVal, int newVal) {
                if (ASMUtils.getInterface("bc1a56775c07a6f1317fa9ed9dc0d2be", 1) != null) {
                    ASMUtils.getInterface("bc1a56775c07a6f1317fa9ed9dc0d2be", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
                    return;
                }
                nCurrentMinute = newVal;
                onTimeChanged();
            }
        });

        // initialize to current time
        configurePickerRanges();

        // The ranges were configured first, so the hour picker already has its 0 to 23 range when
        // the current time is pushed into it below.
        Calendar calendar = Calendar.getInstance();
        // The no-op listener must be installed before the setters run, because each setter that
        // changes a value ends in onTimeChanged.
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);

        // The fields start at 0, so each setter moves its picker only when the current hour or
        // minute is not 0.
        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(calendar.get(Calendar.MINUTE));

        // The View constructor may have read a disabled state from attrs. Re-applying it through
        // the override below also disables both child pickers.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * Creates a new time picker
     *
     * @param context The application environment.
     */

    public CtripTimePicker(Context context) {
        this(context, null);
    }

    /**
     * Creates a new time picker
     *
     * @param context     The application environment.
     * @param attributeSet The attributes.
     */

    public CtripTimePicker(Context context, AttributeSet attributeSet) {
        // A defStyle of 0 applies no default style attribute.
        this(context, attributeSet, 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 1) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Mirrors the flag onto both wheels so their enabled state follows this view's.
        super.setEnabled(enabled);
        mMinutePicker.setEnabled(enabled);
        mHourPicker.setEnabled(enabled);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 2) != null) {
            return (Parcelable) ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 2).accessFunc(2, new Object[0], this);
        }
        // Saves only the hour and minute, not the 24-hour flag or any ranges. The framework calls
        // this only for views that have an id.
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, nCurrentHour, nCurrentMinute);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 3) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 3).accessFunc(3, new Object[]{state}, this);
            return;
        }
        // The cast assumes the state came from onSaveInstanceState above. Any other Parcelable
        // type throws ClassCastException here.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Restoring goes through the setters, so a picker is moved and the listener notified only
        // where the saved value differs from the current one.
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    /**
     * Set the callback that indicates the time has been adjusted by the user.
     *
     * @param onTimeChangedListener the callback.
     */
    public void setOnTimeChangedListener(OnCtripTimeChangedListener onTimeChangedListener) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 4) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 4).accessFunc(4, new Object[]{onTimeChangedListener}, this);
            return;
        }
        // Passing null is allowed. onTimeChanged checks for null and then sends nothing.
        mOnTimeChangedListener = onTimeChangedListener;
    }

    /**
     * @return The current hour in the range (0-23).
     */
    public Integer getCurrentHour() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 5) != null) {
            return (Integer) ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 5).accessFunc(5, new Object[0], this);
        }
        // Returns the stored field, not the value the hour wheel currently shows.
        return nCurrentHour;
    }

    /**
     * Set the current hour.
     */
    public void setCurrentHour(int currentHour) {

        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 6) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 6).accessFunc(6, new Object[]{new Integer(currentHour)}, this);
            return;
        }
        // An equal value is ignored, so setting the same hour again neither moves the picker nor
        // fires the listener. The value is not checked against any range here.
        if (this.nCurrentHour != currentHour) {
            this.nCurrentHour = currentHour;
            updateHourDisplay();
        }
    }

    /**
     * Set whether in 24 hour or AM/PM mode.
     *
     * @param is24HourView True = 24 hour mode. False = AM/PM.
     */
    public void setIs24HourView(boolean is24HourView) {

        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 7) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 7).accessFunc(7, new Object[]{new Byte(is24HourView ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Acts only when the argument is true and the view is not already in 24-hour mode. A false
        // argument leaves the mode and ranges as they are.
        if (is24HourView && this.bIs24HourView != is24HourView) {
            this.bIs24HourView = is24HourView;
            configurePickerRanges();
            updateHourDisplay();
        }
    }

    /**
     * @return true if this is in 24 hour view else false.
     */
    public boolean is24HourView() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 8) != null) {
            return (Boolean) ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 8).accessFunc(8, new Object[0], this);
        }
        return this.bIs24HourView;
    }

    /**
     * @return The current minute.
     */
    public Integer getCurrentMinute() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 9) != null) {
            return (Integer) ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 9).accessFunc(9, new Object[0], this);
        }
        return nCurrentMinute;
    }

    /**
     * Set the current minute (0-59).
     */
    public void setCurrentMinute(int currentMinute) {

        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 10) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 10).accessFunc(10, new Object[]{new Integer(currentMinute)}, this);
            return;
        }
        // As with the hour, an unchanged minute leaves the picker alone and sends no notification.
        if (this.nCurrentMinute != currentMinute) {
            this.nCurrentMinute = currentMinute;
            updateMinuteDisplay();
        }
    }

    public void setMinuteStep(int nStepValue) {

        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 11) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 11).accessFunc(11, new Object[]{new Integer(nStepValue)}, this);
            return;
        }
        if (null != mMinutePicker) {
            // How the step limits the selectable minutes is decided by the minute picker.
            mMinutePicker.setStepValue(nStepValue);
        }
    }

    @Override
    public int getBaseline() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 12) != null) {
            return (Integer) ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 12).accessFunc(12, new Object[0], this);
        }
        // Reports the hour picker's baseline as this view's, so baseline-aligned parent layouts
        // line up with the hour text.
        return mHourPicker.getBaseline();
    }

    public void setHourRange(int nMin, int nMax) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 13) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 13).accessFunc(13, new Object[]{new Integer(nMin), new Integer(nMax)}, this);
            return;
        }
        // Changes only the wheel's range and leaves nCurrentHour untouched. The stored hour can
        // therefore lie outside the new range until it is set again.
        mHourPicker.setRange(nMin, nMax);
    }

    public void setHourRange(int nMin, int nMax, int nStepValue) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 14) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 14).accessFunc(14, new Object[]{new Integer(nMin), new Integer(nMax), new Integer(nStepValue)}, this);
            return;
        }
        mHourPicker.setRange(nMin, nMax, nStepValue);
    }

    public void setMinuteRange(int nMin, int nMax) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 15) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 15).accessFunc(15, new Object[]{new Integer(nMin), new Integer(nMax)}, this);
            return;
        }
        mMinutePicker.setRange(nMin, nMax);
    }

    public int setMinuteRange(int nMin, int nMax, int nStepValue) {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 16) != null) {
            return (Integer) ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 16).accessFunc(16, new Object[]{new Integer(nMin), new Integer(nMax), new Integer(nStepValue)}, this);
        }
        // Returns whatever the minute picker's three-argument setRange returns.
        return mMinutePicker.setRange(nMin, nMax, nStepValue);
    }

    private void updateHourDisplay() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 17) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Uses a working copy, so nCurrentHour stays in 0 to 23 while nHour becomes the label. For
        // example, 13 becomes 1, 0 becomes 12, and 12 stays 12.
        int nHour = nCurrentHour;
        if (!bIs24HourView) {
            // convert [0,23] ordinal to wall clock display
            if (nHour > 12) {
                nHour -= 12;
            } else if (nHour == 0) {
                nHour = 12;
            }
        }
        // Every change made through setCurrentHour or setIs24HourView is reported here after the
        // wheel is updated.
        mHourPicker.setCurrent(nHour);
        onTimeChanged();
    }

    private void configurePickerRanges() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 18) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Only the 24-hour case configures anything. In AM/PM mode the hour picker keeps whatever
        // range it already has.
        if (bIs24HourView) {
            mHourPicker.setRange(0, 23);
            mHourPicker.setFormatter(CtripNumberPicker.TWO_DIGIT_FORMATTER);
        }
    }

    /**
     * Notifies the listener of the current time.
     */
    private void onTimeChanged() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 19) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // Reads the values through the public getters, so a handler installed for those getters
        // decides what the listener receives.
        if (null != mOnTimeChangedListener) {
            mOnTimeChangedListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute());
        }
    }

    /**
     * Shows the current minute in the minute picker.
     */
    private void updateMinuteDisplay() {
        if (ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 20) != null) {
            ASMUtils.getInterface("27dda80a9b46d7989c4a8ae76af94bc6", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // The minute is shown as stored, with no conversion like the hour's.
        mMinutePicker.setCurrent(nCurrentMinute);
        onTimeChanged();
    }


    /**
     * Class for managing state storing/restoring.
     */
    private static class SavedState extends View.BaseSavedState {

        /**
         * Saved in the same form as the view's fields: hour in 0 to 23 and minute as stored.
         */
        private final int nHour;
        private final int nMinute;

        /**
         * Constructor called from {@link CtripTimePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int nHour, int nMinute) {
            // Wraps the parent's state so that View's own saved data is restored through
            // getSuperState before the time is applied.
            super(superState);
            this.nHour = nHour;
            this.nMinute = nMinute;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            // Reads must follow writeToParcel's order: superclass data first, then hour, then
            // minute.
            super(in);
            nHour = in.readInt();
            nMinute = in.readInt();
        }

        public int getHour() {
            if (ASMUtils.getInterface("704de9590dac2ebb8a13070353d6f069", 1) != null) {
                return (Integer) ASMUtils.getInterface("704de9590dac2ebb8a13070353d6f069", 1).accessFunc(1, new Object[0], this);
            }
            return nHour;
        }

        public int getMinute() {
            if (ASMUtils.getInterface("704de9590dac2ebb8a13070353d6f069", 2) != null) {
                return (Integer) ASMUtils.getInterface("704de9590dac2ebb8a13070353d6f069", 2).accessFunc(2, new Object[0], this);
            }
            return nMinute;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (ASMUtils.getInterface("704de9590dac2ebb8a13070353d6f069", 3) != null) {
                ASMUtils.getInterface("704de9590dac2ebb8a13070353d6f069", 3).accessFunc(3, new Object[]{dest, new Integer(flags)}, this);
                return;
            }
            // The write order must match the Parcel constructor above. Swapping the two ints would
            // swap hour and minute on restore.
            super.writeToParcel(dest, flags);
            dest.writeInt(nHour);
            dest.writeInt(nMinute);
        }

        /**
         * Parcelable requires a static CREATOR field, which Android uses to rebuild SavedState
         * from a Parcel when the view's state is restored.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                if (ASMUtils.getInterface("8836f253b5aee0a0e10647ed170c340d", 1) != null) {
                    return (SavedState) ASMUtils.getInterface("8836f253b5aee0a0e10647ed170c340d", 1).accessFunc(1, new Object[]{in}, this);
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                if (ASMUtils.getInterface("8836f253b5aee0a0e10647ed170c340d", 2) != null) {
                    return (SavedState[]) ASMUtils.getInterface("8836f253b5aee0a0e10647ed170c340d", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
                }
                return new SavedState[size];
            }
        };

    }

}
