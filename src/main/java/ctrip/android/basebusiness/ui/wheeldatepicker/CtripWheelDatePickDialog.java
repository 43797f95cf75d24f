/*
 * Shows a wheel date picker in a dialog, limits it to a date range, and reports the confirmed date
 * to an OnDateChangedListener. The constructors fix the range (from DEFAULTMINDATE to today, or a
 * caller's start and end) and log a show event. onCreate inflates the layout, and initView applies
 * the title, the button texts, the bounds and the starting date to the picker. The confirm button
 * reads the picker, stores the date in the static date field, calls birthDateChanged with a
 * 1-based month and dismisses. Every method other than the constructors first asks ASMUtils for a
 * replacement handler and, if one is returned, forwards the call to it and returns.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Calendar;
import java.util.HashMap;

public class CtripWheelDatePickDialog extends Dialog implements View.OnClickListener,
        CtripWheelDatePicker.OnDateChangedListener {
    private final static String DEFAULTMINDATE = "19000101";
    private final static String tag = "CtripWheelDatePickDialog";
    /**
     * minYear and maxYear are static, so each constructor overwrites them for every instance of
     * this class.
     */
    public static int maxYear = 2020; // 年的最大值
    public static int minYear = 1900; // 年的最小值
    /**
     * Holds the last confirmed date as "year-month-day" without zero padding, for example
     * "1990-1-5". It is shared by all instances and overwritten by whichever dialog is confirmed
     * last.
     */
    public static String date = null;
    public static boolean isLimited = false; // 是否有时间范围的控制
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    /**
     * Assigned only in initView, so onClick, onSaveInstanceState and onRestoreInstanceState need
     * onCreate to have run first.
     */
    CtripWheelDatePicker picker;
    OnDateChangedListener listener;
    /**
     * Starting date for the picker; monthOfYear is zero-based, like Calendar.MONTH.
     */
    private int year, monthOfYear, dayOfMonth;
    private final Context mContext;
    private Calendar mCalendar;
    private TextView tvTitle;
    private TextView btn_sure, btn_cancel;
    /**
     * A null text leaves that button's visibility and text as the layout defines them, because
     * initView only touches them when the text is non-null.
     */
    private CharSequence positiveText = "确定";
    private CharSequence title = "选择出生日期";
    private CharSequence negativeText = "取消";

    /**
     * maxDate starts at the current instant; the constructors then set only its date fields, so it
     * keeps its creation time of day.
     */
    private Calendar minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
    private Calendar maxDate = Calendar.getInstance();

    /**
     * cl may be null, in which case initView starts the picker at 1990-01-01 (monthOfYear 0 is
     * January).
     */
    public CtripWheelDatePickDialog(Context context, Calendar cl, OnDateChangedListener listener) {
        super(context, R.style.WheelDatePickerDialog);
        this.mContext = context;
        this.mCalendar = cl;
        Calendar ncl = Calendar.getInstance();
        // Calendar.set(year, month, day) changes only the date fields, so the picker's upper bound
        // is today.
        maxDate.set(ncl.get(Calendar.YEAR), ncl.get(Calendar.MONTH),
                ncl.get(Calendar.DAY_OF_MONTH));
        minYear = 1900;
        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        this.listener = listener;
        logDialogShow();
    }


    /**
     * Uses startCl and endCl as bounds only when isLimitedTimeEffective accepts them; otherwise
     * falls back to the same range as the three-argument constructor.
     */
    public CtripWheelDatePickDialog(Context context, Calendar cl,
                                    Calendar startCl, Calendar endCl,
                                    OnDateChangedListener listener) {
        super(context, R.style.WheelDatePickerDialog);
        this.mContext = context;
        this.mCalendar = cl;
        boolean isLimited = isLimitedTimeEffective(startCl, endCl);
        if (!isLimited) {
            minDate = DateUtil.getCalendarByDateStr(DEFAULTMINDATE);
            Calendar ncl = Calendar.getInstance();

            maxDate.set(ncl.get(Calendar.YEAR), ncl.get(Calendar.MONTH),
                    ncl.get(Calendar.DAY_OF_MONTH));
            minYear = 1900;
            maxYear = ncl.get(Calendar.YEAR);

        } else {
            // Only year, month and day are copied from startCl and endCl. Example: a start of
            // 2000-03-15 and an end of 2010-06-01 give bounds on those dates, with minYear 2000
            // and maxYear 2010.
            minDate.set(startCl.get(Calendar.YEAR), startCl.get(Calendar.MONTH),
                    startCl.get(Calendar.DAY_OF_MONTH));
            maxDate.set(endCl.get(Calendar.YEAR), endCl.get(Calendar.MONTH),
                    endCl.get(Calendar.DAY_OF_MONTH));
            minYear = startCl.get(Calendar.YEAR);
            maxYear = endCl.get(Calendar.YEAR);

        }
        this.listener = listener;
        logDialogShow();
    }


    /**
     * Overrides Dialog.setTitle without calling super, so the text goes only to tvTitle. It must
     * be called before onCreate, because initView reads title only once.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 1) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 1).accessFunc(1, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    /**
     * Takes effect only if called before the dialog is first created, since initView applies the
     * text once.
     */
    public void setPositiveText(CharSequence positiveText) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 2) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 2).accessFunc(2, new Object[]{positiveText}, this);
            return;
        }
        this.positiveText = positiveText;
    }

    public void setNegativeText(CharSequence negativeText) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 3) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 3).accessFunc(3, new Object[]{negativeText}, this);
            return;
        }
        this.negativeText = negativeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 4) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws; the layout
        // supplies its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_ctrip_wheel_time_layout);
        initView();
    }

    private void initView() {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 5) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 5).accessFunc(5, new Object[0], this);
            return;
        }
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        btn_sure = (TextView) findViewById(R.id.btn_datetime_sure);
        if (positiveText != null) {
            btn_sure.setVisibility(View.VISIBLE);
            btn_sure.setText(positiveText);
        }
        btn_cancel = (TextView) findViewById(R.id.btn_datetime_cancel);
        if (negativeText != null) {
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setText(negativeText);
        }
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        // Picks the starting date from mCalendar, or from a fixed default when mCalendar is null.
        if (mCalendar != null) {
            year = mCalendar.get(Calendar.YEAR);
            monthOfYear = mCalendar.get(Calendar.MONTH);
            dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = 1990;
            monthOfYear = 0;
            dayOfMonth = 1;
        }
        // Initialize
        picker = (CtripWheelDatePicker) this.findViewById(R.id.datePicker);
        // The bounds are passed as epoch milliseconds taken from minDate and maxDate.
        picker.setMinDate(minDate.getTimeInMillis());
        picker.setMaxDate(maxDate.getTimeInMillis());
        // Passing this registers the dialog as the picker's listener, so the picker's changes
        // arrive in onDateChanged.
        picker.init(year, monthOfYear, dayOfMonth, this);
    }

    @Override
    public void onDateChanged(CtripWheelDatePicker picker, int year, int monthOfYear,
                              int dayOfMonth) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 6) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 6).accessFunc(6, new Object[]{picker, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this);
            return;
        }
        // Re-initialises the dialog's own picker field, not the picker parameter, with the
        // reported date, keeping this as the listener.
        this.picker.init(year, monthOfYear, dayOfMonth, this);

    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 7) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }
        // Identifies the tapped button by reference against the two fields set in initView.
        if (v == btn_cancel) {
            dismiss();
        } else if (v == btn_sure) {
            final int year = picker.getYear();
            // The picker's month is zero-based, so 1 is added. Picker month 0 becomes month 1 for
            // the listener and the string "1990-1-1".
            final int month = picker.getMonth() + 1;
            final int day = picker.getDayOfMonth();
            date = year + "-" + month + "-" + day;
            // listener is used without a null check, so a dialog built with a null listener throws
            // here on confirm.
            listener.birthDateChanged(year, month, day);
            dismiss();
        }
    }


    @Override
    public Bundle onSaveInstanceState() {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 8) != null) {
            return (Bundle) ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 8).accessFunc(8, new Object[0], this);
        }
        // Saves the picker's zero-based month unchanged, because onRestoreInstanceState passes it
        // straight back to init.
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, picker.getYear());
        state.putInt(MONTH, picker.getMonth());
        state.putInt(DAY, picker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 9) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 9).accessFunc(9, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, which would restore year 0, January, day 0.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        picker.init(year, month, day, this);
    }

    /**
     * Returns true only when both calendars are non-null and start is not after end; equal
     * instants count as a valid range. The comparison uses full instants, including time of day.
     */
    private boolean isLimitedTimeEffective(Calendar startCl, Calendar endCl) {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 10) != null) {
            return (boolean) ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 10).accessFunc(10, new Object[]{startCl, endCl}, this);
        }
        if (startCl != null && endCl != null) {
            if (startCl.after(endCl)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from each constructor, so the event is logged when the dialog is built, even if it is
     * never shown.
     */
    public void logDialogShow() {
        if (ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 11) != null) {
            ASMUtils.getInterface("2e4e3861874e6e29c327c0f4f78ef048", 11).accessFunc(11, new Object[0], this);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        LogUtil.logCode("c_birth_keyboard", params);
    }

    /**
     * month is 1-based in birthDateChanged, because onClick adds 1 to the picker's value.
     */
    public interface OnDateChangedListener {
        public void birthDateChanged(int year, int month, int day);
    }
}
