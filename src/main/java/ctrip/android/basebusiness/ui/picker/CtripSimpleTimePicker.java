/*
 * Provides a compound view for choosing an hour and a minute with two number pickers inflated from
 * a layout. When the user turns a wheel, that picker's change listener asks onTimeChanged, which
 * forwards to the registered time listener. The listener's boolean answer decides whether the new
 * value is stored or the picker is set back to the old one. Programmatic setters store the value,
 * refresh the wheel and notify the listener but ignore its answer; the WithoutOnTimeChanged
 * variants skip notification. Most methods first ask ASMUtils for an interface under a fixed key
 * and, when one is returned, hand the call to it and skip their own body.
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
 * set Minutes Max  50
 */
public class CtripSimpleTimePicker extends FrameLayout {

    /**
     * Starts true, and setIs24HourView only ever sets it to true, so the hour wheel keeps the 0 to
     * 23 range from configurePickerRanges.
     */
    private boolean bIs24HourView = true;
    /**
     * Hour of day as stored by this view; the hour wheel may show a converted value when 12-hour
     * display applies.
     */
    private int nCurrentHour = 0;
    private int nCurrentMinute = 0;

    /**
     * Both pickers are looked up once in the constructor and are used by every display update, so
     * the layout must contain views with ids hour and minute.
     */
    private final CtripSimpleNumberPicker mHourPicker;
    private final CtripSimpleNumberPicker mMinutePicker;

    // callback
    private OnCtripTimeChangedListener mOnTimeChangedListener;

    /**
     * Default listener that accepts every change by returning true, unless an ASMUtils interface
     * supplies a different answer.
     */
    private static final OnCtripTimeChangedListener NO_OP_CHANGE_LISTENER = new OnCtripTimeChangedListener() {
        @Override
        public boolean onTimeChanged(CtripSimpleTimePicker view, int hourOfDay,
                int minute) {
            // When ASMUtils returns an interface, its boxed Boolean result replaces the default
            // true.
            if(ASMUtils.getInterface("9940e799e10e112167baebe14dd213de", 1)!=null)
                return (Boolean)ASMUtils.getInterface("9940e799e10e112167baebe14dd213de", 1).accessFunc(1,new Object[]{view, new Integer(hourOfDay), new Integer(minute)},this);
            return true;
        }
    };

    public CtripSimpleTimePicker(Context context) {
        this(context, null);
    }

    public CtripSimpleTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Setup order matters: the layout is inflated, then the pickers and their listeners are wired,
     * then the ranges are set, then the default listener is installed, and only then is the clock
     * time written, so the first notifications reach a listener.
     */
    public CtripSimpleTimePicker(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated views directly to this FrameLayout, so findViewById below searches
        // them.
        inflater.inflate(R.layout.common_simple_time_picker, this, true);

        // hour
        mHourPicker = (CtripSimpleNumberPicker) findViewById(R.id.hour);
        // Turns each hour wheel move into a request to the time listener, paired with the stored
        // minute.
        mHourPicker.setOnChangeListener(new CtripSimpleNumberPicker.OnChangedListener() {
            public void onChanged(CtripSimpleNumberPicker picker, int oldVal, int newVal) {
                // If ASMUtils supplies an interface, it handles the change and neither
                // nCurrentHour nor the wheel is touched here.
                if(ASMUtils.getInterface("ecc3e0e6aff363f07692197f6c481bd5", 1)!=null){
                    ASMUtils.getInterface("ecc3e0e6aff363f07692197f6c481bd5", 1).accessFunc(1,new Object[]{picker, new Integer(oldVal), new Integer(newVal)},this);
                    return;
                }

                // keep the new hour only if the listener accepts it, otherwise revert
                if (onTimeChanged(newVal, nCurrentMinute)) {
                    nCurrentHour = newVal;
                }else{
                    // Example: the wheel moves from 4 to 5 and the listener returns false, so
                    // nCurrentHour stays 4.
                    nCurrentHour = oldVal;
                }
                // Pushes the decided value back to the wheel, which undoes a rejected move on
                // screen as well as in the field.
                mHourPicker.setCurrent(nCurrentHour);
            }
        });

        // digits of minute
        mMinutePicker = (CtripSimpleNumberPicker) findViewById(R.id.minute);
        // Minutes are shown with two digits, so 5 appears as 05.
        mMinutePicker.setFormatter(CtripSimpleNumberPicker.TWO_DIGIT_FORMATTER);
        // The minute wheel covers 0 to 50; setMinuteRange can change this later.
        mMinutePicker.setRange(0, 50);
        mMinutePicker.setSpeed(100);
        mMinutePicker.setOnChangeListener(new CtripSimpleNumberPicker.OnChangedListener() {
            public void onChanged(CtripSimpleNumberPicker picker, int oldVal, int newVal) {
                if(ASMUtils.getInterface("b9648e191dd3dd21d5f0e466e33e4b72", 1)!=null){
                    ASMUtils.getInterface("b9648e191dd3dd21d5f0e466e33e4b72", 1).accessFunc(1,new Object[]{picker, new Integer(oldVal), new Integer(newVal)},this);
                    return;
                }
                // Same accept-or-revert rule as the hour wheel, paired with the stored hour.
                if (onTimeChanged(nCurrentHour, newVal)){
                    nCurrentMinute = newVal;
                }else{
                    nCurrentMinute = oldVal;
                }
                mMinutePicker.setCurrent(nCurrentMinute);
            }
        });

        // Must run after both pickers exist, since it sets the hour wheel's range and formatter.
        configurePickerRanges();

        Calendar calendar = Calendar.getInstance();

        // set to current time
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);

        // Calendar.HOUR_OF_DAY gives 0 to 23, which fits the 24-hour range set just above.
        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(calendar.get(Calendar.MINUTE));

        // Passes a disabled state, for example one set from XML attributes, on to both child
        // pickers, which super alone would not do.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * Enabling or disabling the container also sets both pickers, so neither wheel stays usable
     * while the view is disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 1)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 1).accessFunc(1,new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},this);
            return ;
        }
        super.setEnabled(enabled);
        mMinutePicker.setEnabled(enabled);
        mHourPicker.setEnabled(enabled);
    }

    /**
     * Carries hour and minute across view state save and restore, next to the parent's own saved
     * state.
     */
    private static class SavedState extends BaseSavedState {

        private final int nHour;
        private final int nMinute;

        private SavedState(Parcelable superState, int nHour,
                           int nMinute) {
            super(superState);
            this.nHour = nHour;
            this.nMinute = nMinute;
        }

        /**
         * Reads in the same order that writeToParcel writes: parent state first, then hour, then
         * minute.
         */
        private SavedState(Parcel in) {
            super(in);
            nHour = in.readInt();
            nMinute = in.readInt();
        }

        public int getHour() {
            if(ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 1)!=null)
                return (Integer)ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 1).accessFunc(1,new Object[0],this);
            return nHour;
        }

        public int getMinute() {
            if(ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 2)!=null)
                return (Integer)ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 2).accessFunc(2,new Object[0],this);
            return nMinute;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if(ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 3)!=null){
                ASMUtils.getInterface("86e2459409a55f02576a9782f9fe052c", 3).accessFunc(3,new Object[]{dest, new Integer(flags)},this);
                return;
            }
            // Changing the order of these writes would break the read in SavedState(Parcel).
            super.writeToParcel(dest, flags);
            dest.writeInt(nHour);
            dest.writeInt(nMinute);
        }

        /**
         * Android uses this static CREATOR field by name to rebuild SavedState objects from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public SavedState createFromParcel(Parcel in) {
                if(ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 1)!=null)
                    return (SavedState)ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 1).accessFunc(1,new Object[]{in},this);
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                if(ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 2)!=null)
                    return (SavedState[])ASMUtils.getInterface("89add93fb9f22944d5117ef2a9c212b0", 2).accessFunc(2,new Object[]{new Integer(size)},this);
                return new SavedState[size];
            }
        };
    }

    /**
     * Saves the stored hour and minute fields, not what the wheels show.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 2)!=null)
            return (Parcelable)ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 2).accessFunc(2,new Object[0],this);
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, nCurrentHour, nCurrentMinute);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 3)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 3).accessFunc(3,new Object[]{state},this);
            return;
        }
        // Restoring through setCurrentHour and setCurrentMinute refreshes the wheels and notifies
        // the listener, but only for values that differ from the current fields.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    /**
     * Passing null is allowed: onTimeChanged then accepts every change.
     */
    public void setOnTimeChangedListener(
            OnCtripTimeChangedListener onTimeChangedListener) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 4)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 4).accessFunc(4,new Object[]{onTimeChangedListener},this);
            return;
        }
        mOnTimeChangedListener = onTimeChangedListener;
    }

    public Integer getCurrentHour() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 5)!=null)
            return (Integer)ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 5).accessFunc(5,new Object[0],this);
        return nCurrentHour;
    }

    /**
     * Nothing happens when the value equals the stored hour, so neither the wheel nor the listener
     * is touched. The listener's answer is not used, so it cannot reject this value.
     */
    public void setCurrentHour(int currentHour) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 6)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 6).accessFunc(6,new Object[]{new Integer(currentHour)},this);
            return;
        }
        if (this.nCurrentHour != currentHour) {
            this.nCurrentHour = currentHour;
            updateHourDisplay();
        }
    }

    /**
     * A false argument changes nothing; true re-applies the 24-hour range and refreshes the hour
     * wheel only when the mode actually changes.
     */
    public void setIs24HourView(boolean bIs24HourView) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 7)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 7).accessFunc(7,new Object[]{new Byte(bIs24HourView ? (byte) 1 : (byte) 0)},this);
            return;
        }
        // only switching to 24-hour mode is handled
        if (bIs24HourView) {
            if (this.bIs24HourView != bIs24HourView) {
                this.bIs24HourView = bIs24HourView;
                configurePickerRanges();
                updateHourDisplay();
            }
        }
    }

    public boolean is24HourView() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 8)!=null)
            return (Boolean)ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 8).accessFunc(8,new Object[0],this);
        return bIs24HourView;
    }

    public Integer getCurrentMinute() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 9)!=null)
            return (Integer) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 9).accessFunc(9,new Object[0],this);
        return nCurrentMinute;
    }

    /**
     * Like setCurrentHour: an equal value is ignored, and the listener is notified but cannot
     * veto.
     */
    public void setCurrentMinute(int currentMinute) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 10)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 10).accessFunc(10,new Object[]{new Integer(currentMinute)},this);
            return;
        }
        if (this.nCurrentMinute != currentMinute) {
            this.nCurrentMinute = currentMinute;
            updateMinuteDisplay();
        }
    }

    /**
     * Aligns this view's baseline with the hour wheel's baseline.
     */
    @Override
    public int getBaseline() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 11)!=null)
            return (Integer)ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 11).accessFunc(11,new Object[0],this);
        return mHourPicker.getBaseline();
    }

    /**
     * Overrides the hour wheel's range; nCurrentHour is not adjusted, so callers should keep it
     * inside the new range.
     */
    public void setHourRange(int from, int to) {
        if (ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 12) != null) {
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 12)
                    .accessFunc(12, new Object[]{from, to}, this);
            return;
        }
        mHourPicker.setRange(from,to);
    }

    public void setHourRange(int from, int to , int step) {
        if (ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 13) != null) {
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 13)
                    .accessFunc(13, new Object[]{from, to,step}, this);
            return;
        }
        mHourPicker.setRange(from,to,step);
    }

    public void setMinuteRange(int from, int to) {
        if (ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 14) != null) {
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 14)
                    .accessFunc(14, new Object[]{from, to}, this);
            return;
        }
        mMinutePicker.setRange(from,to);
    }

    /**
     * Returns whatever the minute wheel's three-argument setRange returns, or the ASMUtils result
     * when an interface is present.
     */
    public int setMinuteRange(int from, int to , int step) {
        if (ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 15) != null) {
            return (int) ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 15)
                    .accessFunc(15, new Object[]{from, to,step}, this);
        }
        return mMinutePicker.setRange(from,to,step);
    }

    /**
     * Converts the stored hour for 12-hour display before showing it. Example: 15 becomes 3, 0
     * becomes 12, and 12 stays 12. In 24-hour mode the value is shown unchanged.
     */
    private void updateHourDisplay() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 16)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 16).accessFunc(16,new Object[0],this);
            return;
        }

        int currentHour = nCurrentHour;
        if (!bIs24HourView) {
            if (currentHour > 12) {
                currentHour -= 12;
            } else if (currentHour == 0) {
                currentHour = 12;
            }
        }
        mHourPicker.setCurrent(currentHour);
        // The listener receives the displayed hour, and its return value is ignored here.
        onTimeChanged(currentHour,nCurrentMinute);
    }

    /**
     * Only the 24-hour case sets a range and formatter; otherwise the hour wheel keeps its
     * existing settings.
     */
    private void configurePickerRanges() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 17)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 17).accessFunc(17,new Object[0],this);
            return;
        }

        if (bIs24HourView) {
            mHourPicker.setRange(0, 23);
            mHourPicker.setFormatter(CtripSimpleNumberPicker.TWO_DIGIT_FORMATTER);
        }
    }

    /**
     * Central accept check used by both wheel listeners and both display updates; it returns true
     * when no listener is set.
     */
    private boolean onTimeChanged(int hour, int minute) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 18)!=null){
            return  (boolean)ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 18).accessFunc(18,new Object[]{new Integer(hour), new Integer(minute)},this);
        }

        if (mOnTimeChangedListener != null){
            return mOnTimeChangedListener.onTimeChanged(this, hour, minute);
        }
        return true;
    }

    private void updateMinuteDisplay() {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 19)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 19).accessFunc(19,new Object[0],this);
            return;
        }

        mMinutePicker.setCurrent(nCurrentMinute);
        // Notifies the listener after the wheel is updated; its answer is ignored.
        onTimeChanged(nCurrentHour, nCurrentMinute);
    }

    /**
     * A null listener is ignored, so the hour wheel keeps its current listener.
     */
    public void setHourPickerChangeListener(CtripSimpleNumberPicker.OnChangedListener l){
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 20)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 20).accessFunc(20,new Object[]{l},this);
            return;
        }
        if(l!=null){
            mHourPicker.setOnChangeListener(l);
        }
    }

    public void setMinutePickerChangeListener(CtripSimpleNumberPicker.OnChangedListener l){
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 21)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 21).accessFunc(21,new Object[]{l},this);
            return;
        }
        if(l!=null){
            mMinutePicker.setOnChangeListener(l);
        }
    }

    /**
     * Stores and shows a new hour without asking the listener, using the same 12-hour conversion
     * as updateHourDisplay. Unlike setCurrentHour, it always redraws, even when the value is
     * unchanged.
     */
    public void updateHourDisplayWithoutOnTimeChanged(int newVal) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 22)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 22).accessFunc(22,new Object[]{new Integer(newVal)},this);
            return;
        }
        nCurrentHour = newVal;
        int currentHour = nCurrentHour;
        if (!bIs24HourView) {
            if (currentHour > 12) {
                currentHour -= 12;
            } else if (currentHour == 0) {
                currentHour = 12;
            }
        }
        mHourPicker.setCurrent(currentHour);
    }

    /**
     * Stores and shows a new minute without asking the listener, even if the value is unchanged.
     */
    public void updateMinuteDisplayWithoutOnTimeChanged(int newVal) {
        if(ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 23)!=null){
            ASMUtils.getInterface("acd111ff662dbb274115d3c4584efc53", 23).accessFunc(23,new Object[]{new Integer(newVal)},this);
            return;
        }
        nCurrentMinute = newVal;
        mMinutePicker.setCurrent(nCurrentMinute);
    }

    /**
     * The callback interface used to indicate the time has been adjusted.
     */
    public interface OnCtripTimeChangedListener {
        /**
         * @return true to accept the new time, false to revert the picker to its previous value
         */
        boolean onTimeChanged(CtripSimpleTimePicker view, int hourOfDay,
                           int minute);
    }

}
