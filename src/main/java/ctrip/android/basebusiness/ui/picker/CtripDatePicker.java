/*
 * Shows a date as three number wheels for day, month and year in one inflated row, and keeps the
 * chosen date in three int fields that both the wheels and the public setters write. Turning a
 * wheel updates its field; month and year changes first clamp the day to the new month's length,
 * then call the listener, and refresh the day wheel only when the listener returns true. init,
 * updateDate and state restore work the other way: they write the fields, then push them into the
 * wheels through updateSpinners. Most methods first ask ASMUtils.getInterface for a handler under
 * their own key and index, and when one exists they hand the call to its accessFunc with boxed
 * arguments and skip the local body.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 简化版日历控件
 *
 */
public class CtripDatePicker extends FrameLayout {

  /**
   * Default year wheel bounds, applied in the constructor before init; setYearRange can replace
   * them later.
   */
  private static final int DEFAULT_START_YEAR = 1900;
  private static final int DEFAULT_END_YEAR = 2100;

  /**
   * The three wheels come from the inflated layout and are reattached to the row in a new order by
   * reorderPickers.
   */
  private final CtripNumberPicker mDayPicker;
  private final CtripNumberPicker mMonthPicker;
  private final CtripNumberPicker mYearPicker;

  /**
   * Stays null until init is called with a listener; the constructor's own init passes null, so
   * building the view never notifies anyone.
   */
  private OnCtripDateChangedListener mOnDateChangedListener;

  /**
   * Month is zero-based, because it is passed straight to Calendar.set and Calendar.MONTH, so 0 is
   * January and 11 is December.
   */
  private int nYear;
  private int nMonth;
  private int nDay;

  public CtripDatePicker(Context context) {
    this(context, null);
  }

  public CtripDatePicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Order matters here: the wheels are found and their listeners are attached before init pushes
   * today's date into them, and reorderPickers runs last because it removes and re-adds the same
   * wheel instances.
   */
  public CtripDatePicker(Context context, AttributeSet attrs, int nDefStyle) {
    super(context, attrs, nDefStyle);

    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    li.inflate(R.layout.common_ctrip_date_picker, this, true);

    mDayPicker = (CtripNumberPicker) findViewById(R.id.day);
    mDayPicker.setFormatter(CtripNumberPicker.TWO_DIGIT_FORMATTER);
    mDayPicker.setAddinfo("\u65e5"); // 日
    mDayPicker.setSpeed(100);
    mDayPicker.setOnChangeListener(new CtripNumberPicker.OnChangedListener() {
      @Override
      public void onChanged(CtripNumberPicker picker, int oldVal, int newVal) {
        // When a handler is registered for this key, it receives the picker and both values, and
        // the field below is not updated.
        if (ASMUtils.getInterface("2f8300af58d828d7ebfed3db0b405816", 1) != null) {
          ASMUtils.getInterface("2f8300af58d828d7ebfed3db0b405816", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
          return;
        }
        // A day change only stores the value and notifies; it neither clamps nor touches the month
        // or year wheels.
        nDay = newVal;
        notifyDateChanged();
      }
    });

    mMonthPicker = (CtripNumberPicker) findViewById(R.id.month);
    mMonthPicker.setFormatter(CtripNumberPicker.TWO_DIGIT_FORMATTER);
    // Month labels are taken from the Chinese locale. When they start with a digit (for example
    // "1月"), they are replaced with the bare numbers "1", "2" and so on, and the day and year
    // wheels get 日 and 年 suffixes instead.
    String[] months = new DateFormatSymbols(Locale.CHINA).getShortMonths();
    if (months[0].startsWith("1")) {
      for (int i = 0; i < months.length; i++) {
        months[i] = String.valueOf(i + 1);
      }
    }
    // Indices 0 to 11 line up with the zero-based month stored in nMonth.
    mMonthPicker.setRange(0, 11, months);
    mMonthPicker.setSpeed(200);
    mMonthPicker.setOnChangeListener(new CtripNumberPicker.OnChangedListener() {
      @Override
      public void onChanged(CtripNumberPicker picker, int oldVal, int newVal) {
        if (ASMUtils.getInterface("26bd170549b1d66472a9540b7e7d9889", 1) != null) {
          ASMUtils.getInterface("26bd170549b1d66472a9540b7e7d9889", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
          return;
        }
        nMonth = newVal;
        // Clamps nDay before notifying, so the listener never sees an impossible date. For
        // example, day 31 followed by a move to index 1 (February) in 2023 gives nDay 28.
        adjustMaxDay();

        // The day wheel's range and value are refreshed only when the listener returns true. With
        // no listener, notifyDateChanged returns false and the day wheel keeps its old range and
        // value.
        boolean bChanged = notifyDateChanged();
        if (bChanged) {
          updateDaySpinner();
        }
      }
    });

    mYearPicker = (CtripNumberPicker) findViewById(R.id.year);
    mYearPicker.setSpeed(100);
    mYearPicker.setAddinfo("\u5e74"); // 年
    mYearPicker.setOnChangeListener(new CtripNumberPicker.OnChangedListener() {
      @Override
      public void onChanged(CtripNumberPicker picker, int oldVal, int newVal) {
        if (ASMUtils.getInterface("b0b8f0194af8706c48889caaf40756d6", 1) != null) {
          ASMUtils.getInterface("b0b8f0194af8706c48889caaf40756d6", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
          return;
        }
        // Year changes follow the same path as month changes, which matters for February: moving
        // from 2024 to 2023 with day 29 clamps the day to 28.
        nYear = newVal;
        adjustMaxDay();

        boolean bChanged = notifyDateChanged();
        if (bChanged) {
          updateDaySpinner();
        }
      }
    });
    mYearPicker.setRange(DEFAULT_START_YEAR, DEFAULT_END_YEAR);

    // Starts the wheels on the current date from the default Calendar.
    Calendar cCurTime = Calendar.getInstance();
    init(cCurTime.get(Calendar.YEAR), cCurTime.get(Calendar.MONTH), cCurTime.get(Calendar.DAY_OF_MONTH), null);

    // Receives the same possibly rewritten month labels, so the choice between short and medium
    // date format matches the labels shown.
    reorderPickers(months);

    // Passes a disabled state that came from the attributes down to the three wheels, which super
    // does not do.
    if (!isEnabled()) {
      setEnabled(false);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 1) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    super.setEnabled(enabled);
    mDayPicker.setEnabled(enabled);
    mMonthPicker.setEnabled(enabled);
    mYearPicker.setEnabled(enabled);
  }

  public void setYearRange(int start, int end) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 2) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 2).accessFunc(2, new Object[]{new Integer(start), new Integer(end)}, this);
      return;
    }
    // The null checks guard the wheel fields before they are used; the three-argument overloads
    // call the wheel directly.
    if (mYearPicker != null) {
      mYearPicker.setRange(start, end);
    }
  }

  public void setYearRange(int start, int end, int current) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 3) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 3).accessFunc(3, new Object[]{new Integer(start), new Integer(end), new Integer(current)}, this);
      return;
    }
    mYearPicker.setRange(start, end, current);
  }

  public void setMonthRange(int start, int end) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 4) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 4).accessFunc(4, new Object[]{new Integer(start), new Integer(end)}, this);
      return;
    }
    if (mMonthPicker != null) {
      mMonthPicker.setRange(start, end);
    }
  }

  /**
   * Returns whatever the month wheel's three-argument setRange returns, without changing nMonth.
   */
  public int setMonthRange(int start, int end, int current) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 5) != null) {
      return (Integer) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 5).accessFunc(5, new Object[]{new Integer(start), new Integer(end), new Integer(current)}, this);
    }
    return mMonthPicker.setRange(start, end, current);
  }

  public void setMonthRange(int start, int end, String[] displayedValues) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 6) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 6).accessFunc(6, new Object[]{new Integer(start), new Integer(end), displayedValues}, this);
      return;
    }
    if (mMonthPicker != null) {
      mMonthPicker.setRange(start, end, displayedValues);
    }
  }

  public void setDayRange(int start, int end) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 7) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 7).accessFunc(7, new Object[]{new Integer(start), new Integer(end)}, this);
      return;
    }
    if (mDayPicker != null) {
      mDayPicker.setRange(start, end);
    }
  }

  /**
   * Like setMonthRange, this changes only the wheel and leaves nDay as it is.
   */
  public int setDayRange(int start, int end, int current) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 8) != null) {
      return (Integer) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 8).accessFunc(8, new Object[]{new Integer(start), new Integer(end), new Integer(current)}, this);
    }
    return mDayPicker.setRange(start, end, current);
  }

  public void setDayRange(int start, int end, String[] displayedValues) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 9) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 9).accessFunc(9, new Object[]{new Integer(start), new Integer(end), displayedValues}, this);
      return;
    }
    if (mDayPicker != null) {
      mDayPicker.setRange(start, end, displayedValues);
    }
  }

  /**
   * Rebuilds the row so the wheels follow the order of day, month and year in the device's date
   * pattern. For example, "yyyy/MM/dd" gives year, month, day, and "dd.MM.yyyy" gives day, month,
   * year.
   */
  private void reorderPickers(String[] months) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 10) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 10).accessFunc(10, new Object[]{months}, this);
      return;
    }
    java.text.DateFormat format;
    // Numeric month labels select the short numeric date format; otherwise the medium format,
    // which may spell months out, sets the order.
    if (months[0].startsWith("1")) {
      format = android.text.format.DateFormat.getDateFormat(getContext());
    } else {
      format = android.text.format.DateFormat.getMediumDateFormat(getContext());
    }
    String order;
    if (format instanceof SimpleDateFormat) {
      order = ((SimpleDateFormat) format).toPattern();
    } else {
      // Without a SimpleDateFormat pattern, the platform's order characters (d, M, y) are scanned
      // instead.
      order = new String(android.text.format.DateFormat.getDateFormatOrder(getContext()));
    }
    boolean bMonth = false;
    boolean bDay = false;
    boolean bYear = false;
    boolean quoted = false;

    LinearLayout parent = (LinearLayout) findViewById(R.id.parent);
    // Clears the row so each wheel is added exactly once below.
    parent.removeAllViews();

    for (int i = 0; i < order.length(); i++) {
      char c = order.charAt(i);
      // A quote toggles literal text, so letters inside quotes are skipped. In "d 'de' MMMM 'de'
      // y", the d of "de" does not place the day wheel a second time.
      if (c == '\'') {
        quoted = !quoted;
      }
      if (!quoted) {
        // Only the first occurrence of each letter counts, so "dd" or "MMMM" adds a wheel once;
        // 'L' is the standalone month letter.
        if ((c == 'd') && (!bDay)) {
          parent.addView(mDayPicker);
          bDay = true;
        } else if (((c == 'M') || (c == 'L')) && (!bMonth)) {
          parent.addView(mMonthPicker);
          bMonth = true;
        } else if (c == 'y' && (!bYear)) {
          parent.addView(mYearPicker);
          bYear = true;
        }
      }
    }

    // Any wheel the pattern never named is appended in month, day, year order, so all three always
    // end up in the row.
    if (!bMonth) {
      parent.addView(mMonthPicker);
    }
    if (!bDay) {
      parent.addView(mDayPicker);
    }
    if (!bYear) {
      parent.addView(mYearPicker);
    }
  }

  /**
   * Does nothing when the date is unchanged. Otherwise it refreshes the wheels, rebuilds the row
   * from the default locale's month names, and then notifies the listener, with no clamping of the
   * day.
   */
  public void updateDate(int year, int month, int dayOfMonth) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 11) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 11).accessFunc(11, new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth)}, this);
      return;
    }
    if (nYear != year || nMonth != month || nDay != dayOfMonth) {
      nYear = year;
      nMonth = month;
      nDay = dayOfMonth;
      updateSpinners();
      reorderPickers(new DateFormatSymbols().getShortMonths());
      notifyDateChanged();
    }
  }

  @Override
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 12) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 12).accessFunc(12, new Object[]{container}, this);
      return;
    }
    this.dispatchThawSelfOnly(container);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 13) != null) {
      return (Parcelable) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 13).accessFunc(13, new Object[]{}, this);
    }
    // The date is stored after the superclass state and read back in the same order in
    // SavedState(Parcel).
    Parcelable superState = super.onSaveInstanceState();
    return new SavedState(superState, nYear, nMonth, nDay);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 14) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 14).accessFunc(14, new Object[]{state}, this);
      return;
    }
    // The cast expects the state built by onSaveInstanceState; any other Parcelable throws
    // ClassCastException here.
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    // The fields are set here and the pickers are refreshed to show them.
    nYear = ss.getYear();
    nMonth = ss.getMonth();
    nDay = ss.getDay();
    updateSpinners();
  }

  /**
   * Always shows the day wheel; use the five-argument form to hide it.
   */
  public void init(int year, int monthOfYear, int dayOfMonth, OnCtripDateChangedListener onDateChangedListener) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 15) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 15).accessFunc(15, new Object[]{new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth), onDateChangedListener}, this);
      return;
    }
    init(year, monthOfYear, dayOfMonth, onDateChangedListener, true);
  }

  public void init(int year, int monthOfYear, int dayOfMonth, OnCtripDateChangedListener onDateChangedListener, boolean isDay) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 16) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 16).accessFunc(16, new Object[]{new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth), onDateChangedListener, new Byte(isDay ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    // With isDay false the day wheel is GONE but nDay is still stored and reported, so a
    // month-only picker still carries a day value.
    mDayPicker.setVisibility(isDay ? View.VISIBLE : View.GONE);
    nYear = year;
    nMonth = monthOfYear;
    nDay = dayOfMonth;
    mOnDateChangedListener = onDateChangedListener;
    updateSpinners();
  }

  private void updateSpinners() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 17) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 17).accessFunc(17, new Object[]{}, this);
      return;
    }
    // The day wheel is refreshed first because its range depends on nYear and nMonth; year and
    // month then only need their current values set.
    updateDaySpinner();
    mYearPicker.setCurrent(nYear);
    mMonthPicker.setCurrent(nMonth);
  }

  private void updateDaySpinner() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 18) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 18).accessFunc(18, new Object[]{}, this);
      return;
    }
    // The maximum is computed for the month held in the fields. For 2024 and index 1, it gives 29,
    // so the day wheel runs from 1 to 29.
    Calendar cCurTime = Calendar.getInstance();
    cCurTime.set(nYear, nMonth, nDay);
    int nMaxDay = cCurTime.getActualMaximum(Calendar.DAY_OF_MONTH);
    mDayPicker.setRange(1, nMaxDay);
    mDayPicker.setCurrent(nDay);
  }

  public int getYear() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 19) != null) {
      return (Integer) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 19).accessFunc(19, new Object[]{}, this);
    }
    return nYear;
  }

  public int getMonth() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 20) != null) {
      return (Integer) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 20).accessFunc(20, new Object[]{}, this);
    }
    return nMonth;
  }

  public int getDayOfMonth() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 21) != null) {
      return (Integer) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 21).accessFunc(21, new Object[]{}, this);
    }
    return nDay;
  }

  private void adjustMaxDay() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 22) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 22).accessFunc(22, new Object[]{}, this);
      return;
    }
    // A new Calendar is used for every call, and only its year, month and day fields are set, so
    // the time of day has no effect on the maximum.
    Calendar curTime = Calendar.getInstance();
    // start from day 1 so today's day of month cannot roll the date into the next month
    curTime.set(Calendar.DAY_OF_MONTH, 1);
    curTime.set(Calendar.YEAR, nYear);
    curTime.set(Calendar.MONTH, nMonth);
    int nMaxDay = curTime.getActualMaximum(Calendar.DAY_OF_MONTH);
    // Only lowers the day; a day already within range is kept.
    if (nDay > nMaxDay) {
      nDay = nMaxDay;
    }
  }

  /**
   * Returns the listener's answer, which decides whether the month and year handlers refresh the
   * day wheel; without a listener it returns false.
   */
  private boolean notifyDateChanged() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 23) != null) {
      return (Boolean) ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 23).accessFunc(23, new Object[]{}, this);
    }
    if (mOnDateChangedListener != null) {
      return mOnDateChangedListener.onDateChanged(CtripDatePicker.this, nYear, nMonth, nDay);
    }
    return false;
  }

  /**
   * Implementations receive the zero-based month and return true when the picker should redraw the
   * day wheel after a month or year change.
   */
  public interface OnCtripDateChangedListener {

    public boolean onDateChanged(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth);
  }

  /**
   * Carries the date across view recreation as three ints after the superclass state.
   */
  private static class SavedState extends BaseSavedState {

    private final int nYear;
    private final int nMonth;
    private final int nDay;

    private SavedState(Parcelable superState, int year, int month, int day) {
      super(superState);
      nYear = year;
      nMonth = month;
      nDay = day;
    }

    /**
     * Reads year, month and day in the same order writeToParcel writes them; changing one order
     * without the other mixes up the fields.
     */
    private SavedState(Parcel in) {
      super(in);
      nYear = in.readInt();
      nMonth = in.readInt();
      nDay = in.readInt();
    }

    public int getYear() {
      if (ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 1) != null) {
        return (Integer) ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 1).accessFunc(1, new Object[]{}, this);
      }
      return nYear;
    }

    public int getMonth() {
      if (ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 2) != null) {
        return (Integer) ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 2).accessFunc(2, new Object[]{}, this);
      }
      return nMonth;
    }

    public int getDay() {
      if (ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 3) != null) {
        return (Integer) ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 3).accessFunc(3, new Object[]{}, this);
      }
      return nDay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      if (ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 4) != null) {
        ASMUtils.getInterface("ec399369eaccaca29fdcb22d6668d00b", 4).accessFunc(4, new Object[]{dest, new Integer(flags)}, this);
        return;
      }
      super.writeToParcel(dest, flags);
      dest.writeInt(nYear);
      dest.writeInt(nMonth);
      dest.writeInt(nDay);
    }

    /**
     * Required by Parcelable so the framework can rebuild SavedState from the parcel written
     * above.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        if (ASMUtils.getInterface("a466051d33fbbc3c0126adc1b5ea20d1", 1) != null) {
          return (SavedState) ASMUtils.getInterface("a466051d33fbbc3c0126adc1b5ea20d1", 1).accessFunc(1, new Object[]{in}, this);
        }
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        if (ASMUtils.getInterface("a466051d33fbbc3c0126adc1b5ea20d1", 2) != null) {
          return (SavedState[]) ASMUtils.getInterface("a466051d33fbbc3c0126adc1b5ea20d1", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
        }
        return new SavedState[size];
      }
    };
  }

  /**
   * Sets only the field and the month wheel; it does not clamp the day, refresh the day range or
   * notify the listener.
   */
  public void setCurrentMonth(int month) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 24) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 24).accessFunc(24, new Object[]{new Integer(month)}, this);
      return;
    }
    nMonth = month;
    updateMonthDisplay();
  }

  /**
   * Sets only the field and the day wheel. The value is not checked against the month's length,
   * and no listener is called.
   */
  public void setCurrentDay(int dayOfMonth) {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 25) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 25).accessFunc(25, new Object[]{new Integer(dayOfMonth)}, this);
      return;
    }
    nDay = dayOfMonth;
    updateDayDisplay();
  }

  private void updateMonthDisplay() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 26) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 26).accessFunc(26, new Object[]{}, this);
      return;
    }
    mMonthPicker.setCurrent(nMonth);
  }

  private void updateDayDisplay() {
    if (ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 27) != null) {
      ASMUtils.getInterface("59fd51f93b17ca9cfe3d7accb13a8262", 27).accessFunc(27, new Object[]{}, this);
      return;
    }
    mDayPicker.setCurrent(nDay);
  }
}
