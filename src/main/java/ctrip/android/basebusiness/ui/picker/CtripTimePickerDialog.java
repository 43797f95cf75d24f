/*
 * Wraps a CtripTimePicker in an AlertDialog that shows the chosen time as its title and reports it
 * through OnCtripTimeSetListener when the set button is pressed. The constructor stores the
 * initial hour, minute and 24-hour flag in currentHour, currentMinute and is24Hour, inflates the
 * picker and registers the dialog as the picker's change listener. Each picker change comes back
 * through onTimeChanged, which narrows the minute range on the first and last allowed hours and
 * refreshes the title. setTimeRange parses HHMM bounds into the nInitial fields that onTimeChanged
 * reads, so those bounds only affect changes made after it runs.
 */
package ctrip.android.basebusiness.ui.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * TimePicker dialog with callback to set Time
 */
public class CtripTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
    CtripTimePicker.OnCtripTimeChangedListener {
  
  
  /**
   * The callback interface used to indicate the user is done filling in
   * the time (they clicked on the 'Set' button).
   */
  public interface OnCtripTimeSetListener {
        /**
         * Receives the picker itself along with the hour and minute read from it at click time.
         */
        void onTimeSet(CtripTimePicker timePicker, int hour, int minute);
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; both must use the same
     * names for the picker state to come back after a restore.
     */
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String IS_24_HOUR = "is24hour";

    private final CtripTimePicker mTimePicker;
    private final OnCtripTimeSetListener mCallback;
    private final DateFormat mDateFormat;
    private final Calendar mCalendar;

    /**
     * Time and mode last set by the constructor or by setTimeRange; scrolling the picker never
     * updates them, so setHourRange and setMinuteRange reapply these stored values rather than
     * what the user has scrolled to.
     */
    int currentHour, currentMinute;
    boolean is24Hour;
    
    /**
     * @param context Parent.
     * @param callBack How parent is notified.
     * @param hour The initial hour.
     * @param minute The initial minute.
     * @param is24HourView Whether this is a 24 hour view, or AM/PM.
     */
    public CtripTimePickerDialog(Context context, OnCtripTimeSetListener callBack,
            int hour, int minute, boolean is24HourView) {
      // Delegates with a minute step of 1 and the CtripDialog theme.
      this(context, R.style.CtripDialog, callBack, hour, minute, 1, is24HourView);
    }
    
    /**
     * @param context Parent.
     * @param callBack How parent is notified.
     * @param hour The initial hour.
     * @param minute The initial minute.
     * @param interval The interval of the minute.
     * @param is24HourView Whether this is a 24 hour view, or AM/PM.
     */
    public CtripTimePickerDialog(Context context, OnCtripTimeSetListener callBack,
            int hour, int minute, int interval, boolean is24HourView) {
      this(context, R.style.CtripDialog, callBack, hour, minute, interval, is24HourView);
    }

    /**
     * @param context Parent.
     * @param theme the theme to apply to this dialog
     * @param callBack How parent is notified.
     * @param hour The initial hour.
     * @param minute The initial minute.
     * @param interval The interval of the minute.
     * @param is24HourView Whether this is a 24 hour view, or AM/PM.
     */
    public CtripTimePickerDialog(Context context, int theme, OnCtripTimeSetListener callBack, int hour,
            int minute, int interval, boolean is24HourView) {
        super(context, theme);
        mCallback = callBack;
        currentHour = hour;
        currentMinute = minute;
        is24Hour = is24HourView;

        // The title uses the context's system time format, not is24Hour, and mCalendar has to
        // exist before updateTitle runs two lines below.
        mDateFormat = android.text.format.DateFormat.getTimeFormat(context);
        mCalendar = Calendar.getInstance();
        updateTitle(currentHour, currentMinute);
        
        // On API 14 and later the set label goes on the negative button and cancel on the positive
        // one, on older versions the reverse; in both branches only the set button gets this
        // dialog as its listener, while cancel gets null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
          setButton(BUTTON_NEGATIVE, context.getText(R.string.system_set_title), this);
          setButton(BUTTON_POSITIVE, context.getText(R.string.cancel), (OnClickListener) null);  
        }else{
          setButton(BUTTON_POSITIVE, context.getText(R.string.system_set_title), this);
          setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener) null);
        }
        
        setIcon(R.drawable.common_ic_dialog_time);

        LayoutInflater inflater = 
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_ctrip_time_picker_dialog, null);
        setView(view);
        mTimePicker = (CtripTimePicker) view.findViewById(R.id.timePicker);
        
        // initialize state
        nInitialStartHour = 0;
        nInitialStartMinute = 0;
        nInitialEndHour = 23;
        nInitialEndMinute = 59;
        // The change listener is attached last, after the initial hour, minute, minute step and
        // 24-hour mode have been applied.
        mTimePicker.setCurrentHour(currentHour);
        mTimePicker.setCurrentMinute(currentMinute);
        mTimePicker.setMinuteStep(interval);
        mTimePicker.setIs24HourView(is24Hour);
        mTimePicker.setOnTimeChangedListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When ASMUtils.getInterface returns a handler for this class key and method index 1, the
        // arguments are boxed into an Object array and passed to its accessFunc together with this
        // dialog, and the body below is skipped; every other method here opens with the same check
        // under its own index.
        if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 1) != null) {
            ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
            return;
        }
        // The click is not checked against which button was pressed, since only the set button has
        // this listener. Focus is cleared on the picker before its hour and minute are read and
        // passed on; with no callback the click does nothing here.
        if (mCallback != null) {
            mTimePicker.clearFocus();
            mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(), 
                    mTimePicker.getCurrentMinute());
        }
    }

    /**
     * Inclusive bounds of the allowed time window as hour and minute; the constructor sets the
     * defaults 0:00 to 23:59, and setTimeRange replaces them from its HHMM strings.
     */
    private int nInitialStartHour;
    private int nInitialStartMinute;
    private int nInitialEndHour;
    private int nInitialEndMinute;
    @Override
    public void onTimeChanged(CtripTimePicker picker, int hourOfDay, int minute){
      if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 2) != null) {
        ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 2).accessFunc(2, new Object[]{picker, new Integer(hourOfDay), new Integer(minute)}, this);
        return;
      }
      // Minutes span 0 to 59 except on a boundary hour. With a window of 09:30 to 18:00, moving to
      // hour 9 gives 30 to 59, hour 18 gives 0 to 0, and hour 12 keeps 0 to 59; when the start and
      // end hours are equal, both limits apply.
      int startMinute = 0;
      int endMinute = 59;
      if(hourOfDay == nInitialStartHour){
        startMinute = nInitialStartMinute;
      }
      if(hourOfDay == nInitialEndHour){
        endMinute = nInitialEndMinute;
      }
      
      //如果changed修复了小时数时，根据分钟数的范围对分钟数进行修正
      int newMinute = mTimePicker.setMinuteRange(startMinute, endMinute, minute); 
      
      // The minute returned by setMinuteRange, not the incoming one, drives both the title and the
      // picker's current minute, so the shown time agrees with the narrowed range.
      updateTitle(hourOfDay, newMinute);
      
      // 同时设定分钟数
      mTimePicker.setCurrentMinute(newMinute);
    }

    /**
     * Moves only the picker; currentHour and currentMinute are not changed here.
     */
    public void updateTime(int hour, int minutOfHour) {
        if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 3) != null) {
            ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 3).accessFunc(3, new Object[]{new Integer(hour), new Integer(minutOfHour)}, this);
            return;
        }
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minutOfHour);
    }

    private void updateTitle(int hour, int minute) {
        if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 4) != null) {
            ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 4).accessFunc(4, new Object[]{new Integer(hour), new Integer(minute)}, this);
            return;
        }
        // Only the hour of day and the minute are set on mCalendar before formatting; its date
        // part stays as created.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        setTitle(mDateFormat.format(mCalendar.getTime()));
    }

    @Override
    public Bundle onSaveInstanceState() {
        if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 5) != null) {
            return (Bundle) ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 5).accessFunc(5, new Object[]{}, this);
        }
        // Adds the picker's live values to the superclass Bundle, so a restore gets what the user
        // scrolled to rather than currentHour and currentMinute.
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, mTimePicker.getCurrentHour());
        state.putInt(MINUTE, mTimePicker.getCurrentMinute());
        state.putBoolean(IS_24_HOUR, mTimePicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 6) != null) {
            ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 6).accessFunc(6, new Object[]{savedInstanceState}, this);
            return;
        }
        // Missing keys read as 0 and false. The listener is attached again and the title rebuilt
        // from the restored values; the nInitial bounds are not saved, so a restored dialog keeps
        // whatever bounds the instance holds.
        super.onRestoreInstanceState(savedInstanceState);

        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        mTimePicker.setOnTimeChangedListener(this);
        updateTitle(hour, minute);
    }
    
    /**
     * 设定小时数下拉列表 
     * @param startHour 开始小时数   
     * @param endHour 结束小时数  
     */
    public void setHourRange(int startHour, int endHour) {
      if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 7) != null) {
        ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 7).accessFunc(7, new Object[]{new Integer(startHour), new Integer(endHour)}, this);
        return;
      }
      // After the picker's hour list changes, the stored hour, minute, mode and listener are
      // applied again.
      mTimePicker.setHourRange(startHour, endHour);
      mTimePicker.setCurrentHour(currentHour);
      mTimePicker.setCurrentMinute(currentMinute);
      mTimePicker.setIs24HourView(is24Hour);
      mTimePicker.setOnTimeChangedListener(this);
    }
    
    /**
     * 设定分钟数下拉列表 
     * @param startMinute 开始分钟数
     * @param endMinute 结束分钟数
     */
    public void setMinuteRange(int startMinute, int endMinute) {
      if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 8) != null) {
        ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 8).accessFunc(8, new Object[]{new Integer(startMinute), new Integer(endMinute)}, this);
        return;
      }
      // Same reapply sequence as setHourRange, after the two-argument minute range call on the
      // picker.
      mTimePicker.setMinuteRange(startMinute, endMinute);
      mTimePicker.setCurrentHour(currentHour);
      mTimePicker.setCurrentMinute(currentMinute);
      mTimePicker.setIs24HourView(is24Hour);
      mTimePicker.setOnTimeChangedListener(this);
    }
    
    /**
     * 设定时间下拉列表
     * @param startTime 开始时间 格式为HHMM
     * @param endTime 结束时间  格式为HHMM
     */
    public void setTimeRange(String startTime, String endTime){
      if (ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 9) != null) {
        ASMUtils.getInterface("df48ff74121393bb754980198bb3093f", 9).accessFunc(9, new Object[]{startTime, endTime}, this);
        return;
      }
      // An empty or null string keeps the current bound. Strings are read as HHMM, so "0930" gives
      // hour 9 and minute 30; a string shorter than two characters or with non-digits throws.
      if (!TextUtils.isEmpty(startTime)) {
        nInitialStartHour = Integer.valueOf(startTime.substring(0, 2));
        nInitialStartMinute = Integer.valueOf(startTime.substring(2));
      }
      
      if (!TextUtils.isEmpty(endTime)) {
        nInitialEndHour = Integer.valueOf(endTime.substring(0, 2));
        nInitialEndMinute = Integer.valueOf(endTime.substring(2));
      }
      
      // Clamps the stored time into the window. Example: currentHour 8, currentMinute 10, window
      // 09:30 to 18:00: hour 8 is before 9, so the hour becomes 9 and the minute rises to 30.
      int hour = currentHour;
      int minute = currentMinute;
      int startMinute = 0;
      int endMinute = 59;
      if (hour == nInitialStartHour) {
        startMinute = nInitialStartMinute;
        if (minute < startMinute) {
          minute = startMinute;
        }
      } else if (hour < nInitialStartHour) {
        hour = nInitialStartHour;
        startMinute = nInitialStartMinute;
        if (minute < startMinute) {
          minute = startMinute;
        }
      }
      
      // The end checks compare this.currentHour, the value before the start clamp; a current time
      // of 20:15 with an end of 18:00 moves the hour to 18 and caps the minute at 0.
      if (this.currentHour == nInitialEndHour) {
        endMinute = nInitialEndMinute;
        if (minute > endMinute) {
          minute = endMinute;
        }
      } else if (this.currentHour > nInitialEndHour) {
        hour = nInitialEndHour;
        endMinute = nInitialEndMinute;
        if (minute > endMinute) {
          minute = endMinute;
        }
      }
      
      // The three-argument range calls pass the clamped hour and minute as the picker's selection.
      mTimePicker.setHourRange(nInitialStartHour, nInitialEndHour, hour);
      mTimePicker.setMinuteRange(startMinute, endMinute, minute);
      
      // The stored time and the title change only when clamping moved the hour or the minute.
      if ((hour != this.currentHour) || (minute != this.currentMinute)) {
        this.currentHour = hour;
        this.currentMinute = minute;
        updateTitle(currentHour, currentMinute);
      }
    }
  
}
