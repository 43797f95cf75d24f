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

import java.util.Calendar;

/**
 * A simple dialog containing an {@link CtripDatePicker}.
 */
public class CtripDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        CtripDatePicker.OnCtripDateChangedListener {

    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String SHOW_DAY = "showDay";//是否显示日

    private boolean bIsShowDay = true;

    public interface OnCtripDateSetListener {

        /**
         * @param view       The view associated with this listener.
         * @param year       The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *                   with {@link Calendar}.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(CtripDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final String TITLE_FORMAT_SHOW_DAY = "%d年%d月%d日";
    private static final String TITLE_FORMAT_NO_DAY = "%d年%d月";

    protected CtripDatePicker mDatePicker;
    private final OnCtripDateSetListener mCallBack;
    private final Calendar mCalendar;

    /** set年的最小值 */
    protected int minYear;
    /** set年的最大值 */
    protected int maxYear;
    /** 最小的月 */
    protected int minMonth;
    /** 最大的月 */
    protected int maxMonth;
    /** 最小的天 */
    protected int minDay;
    /** 最大的天 */
    protected int maxDay;
    /** Number picker的初始显示年 */
    private int nInitialYear;
    /** Number picker的初始显示月*/
    private int nInitialMonth;
    /** Number picker的初始显示日*/
    private int nInitialDay;

    /**
     * @param context The context the dialog is to run in.
     * @param theme the theme to apply to this dialog
     * @param callBack How the parent is notified that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     */
    public CtripDatePickerDialog(Context context, int theme, OnCtripDateSetListener callBack, int year,
                                 int monthOfYear, int dayOfMonth, boolean isShowDay) {
        super(context, theme);
        bIsShowDay = isShowDay;
        mCallBack = callBack;
        nInitialYear = year;
        nInitialMonth = monthOfYear;
        nInitialDay = dayOfMonth;
        mCalendar = Calendar.getInstance();
        updateDisplayedDate(nInitialYear, nInitialMonth, nInitialDay);

        // The set and cancel labels swap button slots by API level. onClick ignores which, so the
        // date is reported from whichever slot carries this listener, and cancel only dismisses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setButton(BUTTON_NEGATIVE, context.getText(R.string.system_set_title), this);
            setButton(BUTTON_POSITIVE, context.getText(R.string.cancel), (OnClickListener) null);
        } else {
            setButton(BUTTON_POSITIVE, context.getText(R.string.system_set_title), this);
            setButton(BUTTON_NEGATIVE, context.getText(R.string.cancel), (OnClickListener) null);
        }
        setIcon(R.drawable.common_ic_dialog_time);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.common_ctrip_date_picker_dialog, null);
        setView(view);
        // These default bounds apply until setDateRange or setDateRangeValue replaces them. Month
        // is 0-based and day is 1-based.
        minYear = 1970;
        minMonth = 0;
        minDay = 1;
        maxYear = 2100;
        maxMonth = 11;
        maxDay = 31;
        mDatePicker = (CtripDatePicker) view.findViewById(R.id.datePicker);
        // This dialog registers itself as the change listener, so every user change goes through
        // onDateChanged for clamping.
        mDatePicker.init(nInitialYear, nInitialMonth, nInitialDay, this, bIsShowDay);
    }


    /**
     * @param context The context the dialog is to run in.
     * @param callBack How the parent is notified that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     */
    public CtripDatePickerDialog(Context context, OnCtripDateSetListener callBack, int year, int monthOfYear,
                                 int dayOfMonth) {
        this(context, R.style.CtripDialog, callBack, year, monthOfYear, dayOfMonth, true);
    }

    /**
     * @param context The context the dialog is to run in.
     * @param callBack How the parent is notified that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     */
    public CtripDatePickerDialog(Context context, OnCtripDateSetListener callBack, int year, int monthOfYear) {
        // A day of 0 is passed here; with the day hidden, the title shows only year and month.
        this(context, R.style.CtripDialog, callBack, year, monthOfYear, 0, false);
    }


    public void show() {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 1) != null) {
            // When an interface is registered for this method's index, it receives the boxed
            // arguments and this body is skipped; each method uses its own index.
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // hotfix
        super.show();
    }

    /**
     * 设置year的范围
     *
     * @param minYear year的最小值
     * @param maxYear year 的最大值
     */
    public void setYearRange(int minYear, int maxYear) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 2) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 2).accessFunc(2, new Object[]{new Integer(minYear), new Integer(maxYear)}, this);
            return;
        }
        // hotfix
        mDatePicker.setYearRange(minYear, maxYear);
        // Re-init applies the stored initial date rather than the date on screen, so any change
        // the user already made is reset.
        mDatePicker.init(nInitialYear, nInitialMonth, nInitialDay, this, bIsShowDay);

    }

    /**
     * 设置Month的范围.
     *
     * @param minMonth Month的最小值
     * @param maxMonth Month的最大值
     */
    public void setMonthRange(int minMonth, int maxMonth) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 3) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 3).accessFunc(3, new Object[]{new Integer(minMonth), new Integer(maxMonth)}, this);
            return;
        }
        // hotfix
        mDatePicker.setMonthRange(minMonth, maxMonth);
        mDatePicker.init(nInitialYear, nInitialMonth, nInitialDay, this, bIsShowDay);
    }

    /**
     * 设置day的范围.
     *
     * @param minday day的最小值 (1-31)
     * @param maxDay day的最大值 (1-31)
     */
    public void setDayRange(int minday, int maxDay) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 4) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 4).accessFunc(4, new Object[]{new Integer(minday), new Integer(maxDay)}, this);
            return;
        }
        // hotfix
        if (bIsShowDay) {
            mDatePicker.setDayRange(minday, maxDay);
        }
    }

    /**
     * 设置日期的范围:
     *
     * @param minday day的最小值 (1-31)
     * @param maxDay day的最大值 (1-31)
     * @param disables 禁止显示的日期
     */
    public void setDayRange(int minday, int maxDay, String[] disables) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 5) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 5).accessFunc(5, new Object[]{new Integer(minday), new Integer(maxDay), disables}, this);
            return;
        }
        // hotfix
        if (bIsShowDay) {
            mDatePicker.setDayRange(minday, maxDay, disables);
            mDatePicker.init(nInitialYear, nInitialMonth, nInitialDay, this, bIsShowDay);
        }
    }


    public void onClick(DialogInterface dialog, int which) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 6) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 6).accessFunc(6, new Object[]{dialog, new Integer(which)}, this);
            return;
        }
        // hotfix
        if (mCallBack != null) {
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
    }

    @Override
    public boolean onDateChanged(CtripDatePicker datePicker, int year, int month, int day) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 7) != null) {
            return (Boolean) ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 7).accessFunc(7, new Object[]{datePicker, new Integer(year), new Integer(month), new Integer(day)}, this);
        }
        // hotfix
        Calendar c = Calendar.getInstance();
        int startMonth, endMonth;
        int startDay, endDay;

        // Within a single year the month window is always minMonth..maxMonth; only the day window
        // changes, depending on whether the chosen month is the first, the last, or an inner
        // month.
        if (minYear == maxYear) {
            if (minMonth == maxMonth) {
                startMonth = minMonth;
                endMonth = maxMonth;
                startDay = minDay;
                endDay = maxDay;
            } else if (month == minMonth) {
                startMonth = minMonth;
                endMonth = maxMonth;
                startDay = minDay;
                c.set(year, month, startDay);
                endDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else if (month == maxMonth) {
                startMonth = minMonth;
                endMonth = maxMonth;
                startDay = 1;
                endDay = maxDay;
            } else {
                startMonth = minMonth;
                endMonth = maxMonth;
                startDay = 1;
                c.set(year, month, startDay);
                endDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        } else {
            if (year == minYear) {
                startMonth = minMonth;
                endMonth = 11;
                // In the first year the month wraps: scrolling past December lands on minMonth,
                // and scrolling below minMonth lands on December.
                if (month > endMonth) {
                    month = startMonth;
                } else if (month < startMonth) {
                    month = endMonth;
                }
                // Only the starting month of the first year begins at minDay; every later month
                // starts at 1.
                startDay = month == minMonth ? minDay : 1;
                c.set(year, month, startDay);
                endDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else if (year == maxYear) {
                startMonth = 0;
                endMonth = maxMonth;
                // In the last year, months before maxMonth run to their full length; maxMonth
                // itself stops at maxDay.
                if (month < endMonth) {
                    startDay = 1;
                    c.set(year, month, startDay);
                    endDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                } else {
                    startDay = 1;
                    endDay = maxDay;
                }

            } else {
                startMonth = 0;
                endMonth = 11;
                startDay = 1;
                c.set(year, month, startDay);
                endDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
        }
        // The month is applied before the day, and the values the picker returns replace the
        // incoming ones before the title and current month and day are set.
        month = mDatePicker.setMonthRange(startMonth, endMonth, month);
        day = mDatePicker.setDayRange(startDay, endDay, day);

        updateDisplayedDate(year, month, day);
        mDatePicker.setCurrentMonth(month);
        mDatePicker.setCurrentDay(day);

        return false;
    }

    /**
     * Set picker date , Just set default date call this method
     *
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 8) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 8).accessFunc(8, new Object[]{new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this);
            return;
        }
        // hotfix
        nInitialYear = year;
        nInitialMonth = monthOfYear;
        nInitialDay = dayOfMonth;
        mDatePicker.updateDate(nInitialYear, nInitialMonth, nInitialDay);
    }


    /**
     * @param year    更新显示的年
     * @param month   更新显示的月
     * @param day     更新显示的日
     */
    protected void updateDisplayedDate(int year, int month, int day) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 9) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 9).accessFunc(9, new Object[]{new Integer(year), new Integer(month), new Integer(day)}, this);
            return;
        }
        // hotfix
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        if (bIsShowDay) {
            // Calendar months are 0-based, so one is added for display, e.g. (2024, 0, 5) gives
            // "2024年1月5日".
            setTitle(String.format(TITLE_FORMAT_SHOW_DAY, year, month + 1, day));
        } else {
            setTitle(String.format(TITLE_FORMAT_NO_DAY, year, month + 1));
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 10) != null) {
            return (Bundle) ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 10).accessFunc(10, new Object[0], this);
        }
        // hotfix
        Bundle state = super.onSaveInstanceState();
        // The values on screen are saved, not the initial ones, so a restore shows what the user
        // had picked.
        state.putInt(YEAR, mDatePicker.getYear());
        state.putInt(MONTH, mDatePicker.getMonth());
        state.putInt(DAY, mDatePicker.getDayOfMonth());
        state.putBoolean(SHOW_DAY, bIsShowDay);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 11) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 11).accessFunc(11, new Object[]{savedInstanceState}, this);
            return;
        }
        // hotfix
        super.onRestoreInstanceState(savedInstanceState);
        final int year = savedInstanceState.getInt(YEAR);
        final int month = savedInstanceState.getInt(MONTH);
        final int day = savedInstanceState.getInt(DAY);
        // The show-day flag is restored before init and the title update, so both use the saved
        // column layout and title format.
        bIsShowDay = savedInstanceState.getBoolean(SHOW_DAY);
        mDatePicker.init(year, month, day, this, bIsShowDay);
        updateDisplayedDate(year, month, day);
    }

    /**
     * Set date range.
     *
     * @param startDate Start date value.Format: yyyyMMdd.
     * @param endDate   End date value.Format: yyyyMMdd.
     */
    public void setDateRange(String startDate, String endDate) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 12) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 12).accessFunc(12, new Object[]{startDate, endDate}, this);
            return;
        }
        // hotfix
        if (!TextUtils.isEmpty(startDate)) {
            // The string is read as yyyyMMdd, e.g. "20240315" gives year 2024, month 2 (0-based)
            // and day 15; the day is everything after the sixth character. An empty or null string
            // keeps the previous bound. Non-digits throw NumberFormatException, and fewer than six
            // characters throw StringIndexOutOfBoundsException.
            minYear = Integer.valueOf(startDate.substring(0, 4));
            minMonth = Integer.valueOf(startDate.substring(4, 6)) - 1;
            minDay = Integer.valueOf(startDate.substring(6));
        }
        if (!TextUtils.isEmpty(endDate)) {
            maxYear = Integer.valueOf(endDate.substring(0, 4));
            maxMonth = Integer.valueOf(endDate.substring(4, 6)) - 1;
            maxDay = Integer.valueOf(endDate.substring(6));
        }
        //init year range
        mDatePicker.setYearRange(minYear, maxYear, nInitialYear);

        //init month range
        int day = nInitialDay;
        if (minYear == maxYear) {
            mDatePicker.setMonthRange(minMonth, maxMonth, nInitialMonth);
            if (minMonth == maxMonth) {
                // When the range is a single month, an initial day below minDay is raised to
                // minDay; a day above maxDay is not lowered here.
                day = nInitialDay < minDay ? minDay : nInitialDay;
                mDatePicker.setDayRange(minDay, maxDay, day);
                //init month & day range
            } else if (nInitialMonth == minMonth) {
                Calendar calendar = Calendar.getInstance();
                // start at day 1 so the month is not rolled over by today's day of month
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, minYear);
                calendar.set(Calendar.YEAR, minYear);
                calendar.set(Calendar.MONTH, minMonth);

                // This local shadows the maxDay field and holds the length of minMonth in minYear.
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                day = (nInitialDay < minDay ? minDay : nInitialDay);
                mDatePicker.setDayRange(minDay, maxDay, day);

            } else if (nInitialMonth == maxMonth) {
                // this.maxDay is the field, the last allowed day of the range.
                mDatePicker.setDayRange(1, this.maxDay, nInitialDay);
            }
        } else {
            // When the initial year lies strictly between minYear and maxYear, the month and day
            // ranges are left as they are.
            if (nInitialYear <= minYear) {
                mDatePicker.setMonthRange(minMonth, 11, nInitialMonth);
            } else if (nInitialYear >= maxYear) {
                mDatePicker.setMonthRange(0, maxMonth, nInitialMonth);
            }

            Calendar calendar = Calendar.getInstance();
            // start at day 1 so the month is not rolled over by today's day of month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, minYear);
            calendar.set(Calendar.YEAR, minYear);
            calendar.set(Calendar.MONTH, minMonth);
            // This is the length of the start month; it is used only when the initial date is in
            // the start month.
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            //init month & day range
            if (nInitialYear <= minYear) {
                if (nInitialMonth == minMonth) {
                    mDatePicker.setDayRange(minDay, maxDay, nInitialDay);
                } else {
                    calendar.set(Calendar.MONTH, nInitialMonth);
                    mDatePicker.setDayRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), nInitialDay);
                }
            } else if (nInitialYear >= maxYear) {
                if (nInitialMonth == maxMonth) {
                    mDatePicker.setDayRange(1, this.maxDay, nInitialDay);
                } else {
                    calendar.set(Calendar.YEAR, maxYear);
                    calendar.set(Calendar.MONTH, nInitialMonth);
                    mDatePicker.setDayRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), nInitialDay);
                }
            }
        }

        // The stored initial day changes only when it was raised to minDay, so later re-inits and
        // the title use the adjusted day.
        if (day != nInitialDay) {
            this.nInitialDay = day;
            updateDisplayedDate(nInitialYear, nInitialMonth, nInitialDay);
        }
    }

    /**
     * Only the bounds and the year range are applied here; the month and day windows are left to
     * onDateChanged.
     */
    public void setDateRangeValue(String startDate, String endDate) {
        // hotfix
        if (ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 13) != null) {
            ASMUtils.getInterface("51ac8eb7048bfb17d5ebf90bdad5db61", 13).accessFunc(13, new Object[]{startDate, endDate}, this);
            return;
        }
        // hotfix
        if (!TextUtils.isEmpty(startDate)) {
            minYear = Integer.valueOf(startDate.substring(0, 4));
            minMonth = Integer.valueOf(startDate.substring(4, 6)) - 1;
            minDay = Integer.valueOf(startDate.substring(6));
        }
        if (!TextUtils.isEmpty(endDate)) {
            maxYear = Integer.valueOf(endDate.substring(0, 4));
            maxMonth = Integer.valueOf(endDate.substring(4, 6)) - 1;
            maxDay = Integer.valueOf(endDate.substring(6));
        }
        //init year range
        mDatePicker.setYearRange(minYear, maxYear, nInitialYear);
    }

}
