/*
 * Provides a date picker view made of three wheels, for year, month and day. The constructor
 * builds the locale calendars and labels, inflates the layout and gives one shared value-change
 * listener to all three wheels. It then sets the minimum from defaultMinDate and the maximum to
 * thirty years from now, and selects today. Date changes from a wheel, updateDate, init or a state
 * restore go through setDate, which clamps mCurrentDate into [mMinDate, mMaxDate]. They then go
 * through updateSpinners, which recomputes each wheel's range, wrapping and labels from those
 * bounds. The shared calendars are created by setCurrentLocale, which must run before anything
 * reads them, and SavedState carries the chosen date across view state saves.
 */
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A FrameLayout whose inflated layout holds a pickers container with three CtripWheelNumberPicker
 * wheels and two dividers; the selection lives in mCurrentDate, month values are 0-based like
 * Calendar.MONTH and, once updateSpinners has run, day values are 1-based days of month.
 */
@TargetApi(16)
public class CtripWheelDatePicker extends FrameLayout {
    /**
     * Tag for LogUtil messages; parseDate logs under it when a string does not match DATE_FORMAT.
     */
    private static final String LOG_TAG = CtripWheelDatePicker.class.getSimpleName();

    /**
     * Pattern for mDateFormat: eight digits, year then month then day, with no separators.
     */
    private static final String DATE_FORMAT = "yyyyMMdd";

    /**
     * Initial value of mIsEnabled; setEnabled compares against mIsEnabled to skip calls that
     * change nothing.
     */
    private static final boolean DEFAULT_ENABLED_STATE = true;

    // 日期的滚轮
    private final CtripWheelNumberPicker mDaySpinner;
    /**
     * Text field inside the day wheel, found by R.id.np__numberpicker_input; updateInputState
     * checks it to close the soft keyboard.
     */
    private final EditText mDaySpinnerInput;
    // 月份的滚轮
    private final CtripWheelNumberPicker mMonthSpinner;
    private final EditText mMonthSpinnerInput;
    // 年份的滚轮
    private final CtripWheelNumberPicker mYearSpinner;
    private final EditText mYearSpinnerInput;

    // 三个日期的滚轮父控件
    private final LinearLayout mSpinners;

    // 第一个滚轮后面的分割线
    private final View mSpinnerDivider1;

    // 第二个滚轮后面的分割线
    private final View mSpinnerDivider2;
    // 日期格式
    private final DateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);

    // 当前时间的日历对象
    private Calendar mCurrentDate;

    // 临时对象
    private Calendar mTempDate;

    // 最小和最大时间的日历对象
    private Calendar mMinDate;
    /**
     * mMinDate and mMaxDate bound the dates stored by setDate, setMinDate and setMaxDate; both
     * start at the construction time until the constructor replaces them.
     */
    private Calendar mMaxDate;

    // 可用的短日期数组
    private String[] mShortDays;

    // 可用的短月份数组
    private String[] mShortMonths;

    // 可用的短年份数组
    private String[] mShortYears;
    /**
     * Set to 31 by setCurrentLocale; shorter months are limited by each wheel's max value, not by
     * the number of labels.
     */
    private int mNumberOfDays;
    /**
     * Taken from the locale's calendar as getActualMaximum(MONTH) + 1, which is 12 for a Gregorian
     * calendar.
     */
    private int mNumberOfMonths;
    /**
     * Holds defaultMaxYear - defaultMinYear; the year label array holds one more entry so both end
     * years get a label.
     */
    private int mNumberOfYears;

    // 是否可用
    private boolean mIsEnabled = DEFAULT_ENABLED_STATE;

    // 日期改变的监听器
    private OnDateChangedListener mOnDateChangedListener;

    // 当前的语言环境
    private Locale mCurrentLocale;
    /**
     * Read only by the constructor to decide whether the wheels container is visible.
     */
    private boolean spinnersShown = true;
    /**
     * Read together with spinnersShown; if both were false the wheels would still be shown.
     */
    private boolean calendarViewShown = false;
    /**
     * Lowest year on the year wheel and the year of the first entry in mShortYears.
     */
    private int defaultMinYear = 1900;
    /**
     * Replaced in the constructor by the year of defaultMaxDate after that date is moved thirty
     * years ahead.
     */
    private int defaultMaxYear = 2050;
    /**
     * Used by the constructor as the minimum date.
     */
    private Calendar defaultMinDate = DateUtil.getCalendarByDateStr("19000101");
    /**
     * Starts at the current time; the constructor adds thirty years before using it as the maximum
     * date.
     */
    private Calendar defaultMaxDate = Calendar.getInstance();

    /**
     * Passes no attributes, so the style comes from R.attr.datePickerStyle.
     */
    public CtripWheelDatePicker(Context context) {
        this(context, null);
    }

    /**
     * Uses R.attr.datePickerStyle as the default style attribute.
     */
    public CtripWheelDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.datePickerStyle);
    }

    /**
     * The order of steps matters. Locale setup builds the calendars and labels, then the layout is
     * inflated and the wheels configured. Next the bounds are applied, then the current date is
     * set through init, and last the wheels are ordered to follow the system date format.
     */
    public CtripWheelDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int minYear = defaultMinYear;
        Calendar minDate = defaultMinDate;
        // Moves the maximum thirty years ahead of now; defaultMaxYear must be known before
        // setCurrentLocale, because the year labels span defaultMinYear to defaultMaxYear.
        defaultMaxDate.add(Calendar.YEAR, 30);
        Calendar maxDate = defaultMaxDate;
        int maxYear =  maxDate.get(Calendar.YEAR);
        defaultMaxYear = maxYear;

        // Creates mTempDate, mMinDate, mMaxDate and mCurrentDate and fills the label arrays and
        // counts; the wheel setup below reads all of them, so this call must stay ahead of it.
        setCurrentLocale(Locale.getDefault());

        // 获取配置值
        TypedArray attributesArray = context.obtainStyledAttributes(attrs,
                R.styleable.DatePicker, defStyle, 0);
        // A style may point dp_internalLayout at another layout, but that layout must still
        // contain pickers, divider1, divider2, wheelyear, wheelmonth and wheelday, because the
        // findViewById results below are cast and used directly.
        int layoutResId = attributesArray.getResourceId(R.styleable.DatePicker_dp_internalLayout,
                R.layout.common_ctrip_wheel_date_picker_holo);
        // The TypedArray is recycled as soon as its one value has been read.
        attributesArray.recycle();

        // 通过布局初始化view
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout.
        inflater.inflate(layoutResId, this, true);

        // 设置滚轮滚动变化的监听器
        CtripWheelNumberPicker.OnValueChangeListener onChangeListener = new CtripWheelNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(CtripWheelNumberPicker picker, int oldVal, int newVal) {
                // When ASMUtils.getInterface returns an object for this key and index, accessFunc
                // receives the boxed arguments and the method ends without running its own body;
                // the same guard, each with its own index, opens most methods in this class.
                if (ASMUtils.getInterface("07144007ff667e438c2bcf09d0caf2c9", 1) != null) {
                    ASMUtils.getInterface("07144007ff667e438c2bcf09d0caf2c9", 1).accessFunc(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
                    return;
                }

                // Clears focus from whichever wheel text field is being edited and hides the soft
                // keyboard before the date moves.
                updateInputState();
                // Starts from a copy of the current instant, so the wheel's delta is applied to
                // the date being shown.
                mTempDate.setTimeInMillis(mCurrentDate.getTimeInMillis());

                // 根据滚轮的不同修改时间
                if (picker == mDaySpinner) {
                    // Calendar.add carries into larger fields; for example, moving the day wheel
                    // from 28 to 30 adds 2 days.
                    mTempDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                } else if (picker == mMonthSpinner) {
                    // A month step keeps the day when it fits and otherwise uses the last day, for
                    // example from the 31st into a 30-day month gives the 30th.
                    mTempDate.add(Calendar.MONTH, newVal - oldVal);
                } else if (picker == mYearSpinner) {
                    mTempDate.add(Calendar.YEAR, newVal - oldVal);
                } else {
                    // Only the three wheels are given this listener, so any other picker is an
                    // error.
                    throw new IllegalArgumentException();
                }
                // setDate clamps the result into the bounds, and updateSpinners recomputes ranges
                // for the new month and year before the listener is told.
                setDate(mTempDate.get(Calendar.YEAR), mTempDate.get(Calendar.MONTH),
                        mTempDate.get(Calendar.DAY_OF_MONTH));
                updateSpinners();
                notifyDateChanged();
            }
        };

        // Parent of the three wheels and two dividers; reorderSpinners later empties and refills
        // it.
        mSpinners = (LinearLayout) findViewById(R.id.pickers);

        // 第一个滚轮后面的分割线
        mSpinnerDivider1 = findViewById(R.id.divider1);

        // 第二个滚轮后面的分割线
        mSpinnerDivider2 = findViewById(R.id.divider2);

        // 初始化年份滚轮
        mYearSpinner = (CtripWheelNumberPicker) findViewById(R.id.wheelyear);
        mYearSpinner.setOnLongPressUpdateInterval(100);
        mYearSpinner.setOnValueChangedListener(onChangeListener);
        mYearSpinner.setMinValue(defaultMinYear);
        // defaultMinYear + mNumberOfYears equals defaultMaxYear, so the range lines up one to one
        // with the mShortYears labels, and the values are actual years.
        mYearSpinner.setMaxValue(defaultMinYear + mNumberOfYears);
        mYearSpinner.setDisplayedValues(mShortYears);
        mYearSpinnerInput = (EditText) mYearSpinner.findViewById(R.id.np__numberpicker_input);

        // 初始化月份滚轮
        mMonthSpinner = (CtripWheelNumberPicker) findViewById(R.id.wheelmonth);
        // Month values run from 0 to mNumberOfMonths - 1, matching Calendar.MONTH and the indexes
        // of mShortMonths.
        mMonthSpinner.setMinValue(0);
        mMonthSpinner.setMaxValue(mNumberOfMonths - 1);
        mMonthSpinner.setDisplayedValues(mShortMonths);
        mMonthSpinner.setOnLongPressUpdateInterval(200);
        mMonthSpinner.setOnValueChangedListener(onChangeListener);
        mMonthSpinnerInput = (EditText) mMonthSpinner.findViewById(R.id.np__numberpicker_input);

        // 初始化天的滚轮
        mDaySpinner = (CtripWheelNumberPicker) findViewById(R.id.wheelday);
        mDaySpinner.setFormatter(CtripWheelNumberPicker.getTwoDigitFormatter());
        mDaySpinner.setOnLongPressUpdateInterval(100);
        // The initial range is 0 to 30 against 31 labels; the updateSpinners call inside init
        // replaces it with 1-based days of month.
        mDaySpinner.setMinValue(0);
        mDaySpinner.setMaxValue(mNumberOfDays - 1);
        mDaySpinner.setDisplayedValues(mShortDays);
        mDaySpinner.setOnValueChangedListener(onChangeListener);
        mDaySpinnerInput = (EditText) mDaySpinner.findViewById(R.id.np__numberpicker_input);

        // 如果两个同时为false，至少显示spinner
        if (!spinnersShown && !calendarViewShown) {
            setSpinnersShown(true);
        } else {
            setSpinnersShown(spinnersShown);
        }

        // 初始化时间设置
        mTempDate.clear();
        // With minDate null, the fallback is the first day of the first month of minYear.
        if (minDate != null) {
            mTempDate = minDate;
        } else {
            mTempDate.set(minYear, 0, 1);
        }
        // setMinDate pulls mCurrentDate up if it lies before the new minimum and refreshes the
        // wheels.
        setMinDate(mTempDate.getTimeInMillis());
        mTempDate.clear();
        if (maxDate != null) {
            mTempDate = maxDate;
        } else {
            Calendar calendar = Calendar.getInstance();
            mTempDate.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        }
        // setMaxDate pulls mCurrentDate down if it lies after the new maximum.
        setMaxDate(mTempDate.getTimeInMillis());

        // The selection starts at the current time; init clamps it into the bounds, refreshes the
        // wheels and leaves the listener null.
        mCurrentDate.setTimeInMillis(System.currentTimeMillis());
        init(mCurrentDate.get(Calendar.YEAR), mCurrentDate.get(Calendar.MONTH),
                mCurrentDate.get(Calendar.DAY_OF_MONTH), null);

        // Wheel order follows the system date format, so this runs after every wheel is
        // configured.
        reorderSpinners();

        // A picker left on auto is marked important for accessibility, so it reports itself with
        // the date text added in onPopulateAccessibilityEvent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getImportantForAccessibility() ==
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * 设置最小日期
     * 
     * @param minDate
     */
    public void setMinDate(long minDate) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 1) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 1)
                    .accessFunc(1, new Object[] { new Long(minDate) }, this);
            return;
        }

        // The comparison uses year and day of year, so a new bound on the same calendar day as the
        // old one is ignored; moving the minimum from morning to evening of one day changes
        // nothing.
        mTempDate.setTimeInMillis(minDate);
        if (mTempDate.get(Calendar.YEAR) == mMinDate.get(Calendar.YEAR)
                && mTempDate.get(Calendar.DAY_OF_YEAR) == mMinDate.get(Calendar.DAY_OF_YEAR)) {
            return;
        }
        // A selection before the new minimum is raised to it; the wheels are refreshed, but the
        // listener is not notified.
        mMinDate.setTimeInMillis(minDate);
        if (mCurrentDate.before(mMinDate)) {
            mCurrentDate.setTimeInMillis(mMinDate.getTimeInMillis());
        }
        updateSpinners();
    }

    /**
     * 设置最大日期
     * 
     * @param maxDate
     */
    public void setMaxDate(long maxDate) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 2) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 2)
                    .accessFunc(2, new Object[] { new Long(maxDate) }, this);
            return;
        }

        // Same day-level check as setMinDate, applied to the maximum.
        mTempDate.setTimeInMillis(maxDate);
        if (mTempDate.get(Calendar.YEAR) == mMaxDate.get(Calendar.YEAR)
                && mTempDate.get(Calendar.DAY_OF_YEAR) == mMaxDate.get(Calendar.DAY_OF_YEAR)) {
            return;
        }
        mMaxDate.setTimeInMillis(maxDate);
        // A selection after the new maximum is lowered to it, again without calling the listener.
        if (mCurrentDate.after(mMaxDate)) {
            mCurrentDate.setTimeInMillis(mMaxDate.getTimeInMillis());
        }
        updateSpinners();
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 3) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 3)
                    .accessFunc(3, new Object[] { new Byte(enabled ? (byte) 1 : 0) }, this);
            return;
        }

        // A call with the current value returns early, so the wheels are touched only on a real
        // change.
        if (mIsEnabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        // Each wheel is given the same enabled state as the container.
        mDaySpinner.setEnabled(enabled);
        mMonthSpinner.setEnabled(enabled);
        mYearSpinner.setEnabled(enabled);
        mIsEnabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 4) != null) {
            // The delegate's result is returned in place of the stored flag.
            return (Boolean) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 4)
                    .accessFunc(4, new Object[] {}, this);
        }

        // Reports the flag kept by setEnabled.
        return mIsEnabled;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 5) != null) {
            return (Boolean) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 5)
                    .accessFunc(5, new Object[] { event }, this);
        }

        // Returns true after adding only this view's date text, so no text is collected from the
        // wheels themselves.
        onPopulateAccessibilityEvent(event);
        return true;
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 6) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 6)
                    .accessFunc(6, new Object[] { event }, this);
            return;
        }

        super.onPopulateAccessibilityEvent(event);
        // Spoken text is the selected date including the year, formatted by DateUtils for the
        // context's locale.
        final String selectedDateUtterance = DateUtils.formatDateTime(getContext(),
                mCurrentDate.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 7) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 7)
                    .accessFunc(7, new Object[] { event }, this);
            return;
        }

        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of FrameLayout's.
        event.setClassName(CtripWheelDatePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 8) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 8)
                    .accessFunc(8, new Object[] { info }, this);
            return;
        }

        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CtripWheelDatePicker.class.getName());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 9) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 9)
                    .accessFunc(9, new Object[] { newConfig }, this);
            return;
        }

        super.onConfigurationChanged(newConfig);
        // Rebuilds calendars and labels for the new locale; setCurrentLocale returns early when
        // the locale is unchanged.
        setCurrentLocale(newConfig.locale);
    }

    /**
     * 是否可以显示滚轮
     * 
     * @return
     */
    public boolean getSpinnersShown() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 10) != null) {
            return (Boolean) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 10)
                    .accessFunc(10, new Object[] {}, this);
        }

        // View.isShown is true only when this container and all its ancestors are visible and
        // attached to a window, so it can be false even after setSpinnersShown(true).
        return mSpinners.isShown();
    }

    /**
     * 设置滚轮是否显示
     * 
     * @param shown
     */
    public void setSpinnersShown(boolean shown) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 11) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 11)
                    .accessFunc(11, new Object[] { new Byte(shown ? (byte) 1 : 0) }, this);
            return;
        }
        // GONE rather than INVISIBLE, so the hidden container takes no layout space.
        mSpinners.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置国际化语言环境
     * 
     * @param locale
     */
    private void setCurrentLocale(Locale locale) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 12) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 12)
                    .accessFunc(12, new Object[] { locale }, this);
            return;
        }

        // During construction mCurrentLocale is still null and equals(null) is false, so the first
        // call always runs.
        if (locale.equals(mCurrentLocale)) {
            return;
        }
        mCurrentLocale = locale;

        // Each calendar is rebuilt for the new locale at the same instant; on the first call all
        // four are null and start at the current time.
        mTempDate = getCalendarForLocale(mTempDate, locale);
        mMinDate = getCalendarForLocale(mMinDate, locale);
        mMaxDate = getCalendarForLocale(mMaxDate, locale);
        mCurrentDate = getCalendarForLocale(mCurrentDate, locale);

        // For a Gregorian calendar this gives 12 month labels, at indexes 0 to 11, in the same
        // order as Calendar.MONTH.
        mNumberOfMonths = mTempDate.getActualMaximum(Calendar.MONTH) + 1;
        mShortMonths = new String[mNumberOfMonths];
        for (int i = 0; i < mNumberOfMonths; i++) {
            // DateUtils.LENGTH_MEDIUM gives the medium form of each month name in the default
            // locale.
            mShortMonths[i] = DateUtils.getMonthString(Calendar.JANUARY + i,
                    DateUtils.LENGTH_MEDIUM);
        }
        // Year labels cover defaultMinYear to defaultMaxYear inclusive with the suffix 年, so a
        // span of 150 years gives 151 labels, index i holding defaultMinYear + i.
        mNumberOfYears = defaultMaxYear - defaultMinYear;
        mShortYears = new String[mNumberOfYears +1];
        for (int i = 0; i <= mNumberOfYears; i++) {
            int year = defaultMinYear + i;
            mShortYears[i] = year+ "年";
        }

        // Day labels are fixed at 31 entries, index i holding day i + 1 with the suffix 日; they
        // depend neither on the locale nor on the month's length.
        mNumberOfDays = 31;
        mShortDays = new String[mNumberOfDays];
        for (int i = 0; i < mNumberOfDays; i++) {
            mShortDays[i] = (i + 1) + "日";
        }
    }

    /**
     * 获取某个国际化语言环境的日历实例
     * 
     * @param oldCalendar 提供时间的日历对象，可以为空
     * @param locale 指定的国际化语言
     * @return
     */
    private Calendar getCalendarForLocale(Calendar oldCalendar, Locale locale) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 13) != null) {
            return (Calendar) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 13)
                    .accessFunc(13, new Object[] { oldCalendar, locale }, this);
        }

        // A null input yields a new calendar at the current time.
        if (oldCalendar == null) {
            return Calendar.getInstance(locale);
        } else {
            // Copying the millisecond instant keeps the moment unchanged while the new calendar
            // uses the locale's rules.
            final long currentTimeMillis = oldCalendar.getTimeInMillis();
            Calendar newCalendar = Calendar.getInstance(locale);
            newCalendar.setTimeInMillis(currentTimeMillis);
            return newCalendar;
        }
    }

    /**
     * 重新排列三个滚轮的顺序
     */
    private void reorderSpinners() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 14) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 14)
                    .accessFunc(14, new Object[] {}, this);
            return;
        }

        // 清除所有的滚轮控件
        mSpinners.removeAllViews();

        // 按系统日期格式的顺序加入滚轮控件到父控件
        char[] order = android.text.format.DateFormat.getDateFormatOrder(getContext());
        // Number of spinners
        final int spinnerCount = order.length;
        // Each character of the date-format order places one wheel. For the order y, M, d the
        // container becomes year, divider1, month, divider2, day. For d, M, y it becomes day,
        // divider1, month, divider2, year. The views must have been removed first, because a view
        // that still has a parent cannot be added again.
        for (int i = 0; i < spinnerCount; i++) {
            switch (order[i]) {
                case 'y':
                    mSpinners.addView(mYearSpinner);
                    setImeOptions(mYearSpinner, spinnerCount, i);
                    // 最后一个滚轮的后面没有分割线
                    if (i == spinnerCount - 1) {
                        // Only the last wheel gets no divider after it.
                        break;
                    }
                    // 第一个滚轮后面加分割线1，其余加分割线2
                    if (i == 0) {
                        // divider1 always follows the first wheel and divider2 the second,
                        // whichever wheels those are.
                        mSpinners.addView(mSpinnerDivider1);
                    } else {
                        mSpinners.addView(mSpinnerDivider2);
                    }
                    break;
                case 'M':
                    mSpinners.addView(mMonthSpinner);
                    setImeOptions(mMonthSpinner, spinnerCount, i);
                    if (i == spinnerCount - 1) {
                        break;
                    }
                    if (i == 0) {
                        mSpinners.addView(mSpinnerDivider1);
                    } else {
                        mSpinners.addView(mSpinnerDivider2);
                    }
                    break;
                case 'd':
                    mSpinners.addView(mDaySpinner);
                    setImeOptions(mDaySpinner, spinnerCount, i);
                    if (i == spinnerCount - 1) {
                        break;
                    }
                    if (i == 0) {
                        mSpinners.addView(mSpinnerDivider1);
                    } else {
                        mSpinners.addView(mSpinnerDivider2);
                    }
                    break;
                default:
                    // Any character other than y, M or d throws IllegalArgumentException, which
                    // aborts construction.
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * 更新时间
     * 
     * @param year 年
     * @param month 月0-11
     * @param dayOfMonth 日
     */
    public void updateDate(int year, int month, int dayOfMonth) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 15) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 15)
                    .accessFunc(15, new Object[] { new Integer(year), new Integer(month),
                            new Integer(dayOfMonth) }, this);
            return;
        }

        // Returns without refreshing or notifying when year, month and day all equal the current
        // selection.
        if (!isNewDate(year, month, dayOfMonth)) {
            return;
        }
        // Unlike init, this path notifies the listener, and because setDate clamps first, the
        // listener receives the stored date, which may differ from the arguments.
        setDate(year, month, dayOfMonth);
        updateSpinners();
        notifyDateChanged();
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 16) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 16)
                    .accessFunc(16, new Object[] { container }, this);
            return;
        }

        // Restores only this view's own state and skips the wheels; onRestoreInstanceState sets
        // them from SavedState through updateSpinners instead.
        dispatchThawSelfOnly(container);
    }

    /**
     * 保存当前的实例状态
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 17) != null) {
            return (Parcelable) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 17)
                    .accessFunc(17, new Object[] {}, this);
        }

        final Parcelable superState = super.onSaveInstanceState();
        // Stores the year, the 0-based month and the day from mCurrentDate next to the parent's
        // state.
        return new SavedState(superState, getYear(), getMonth(), getDayOfMonth());
    }

    /**
     * 恢复当前的实例状态
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 18) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 18)
                    .accessFunc(18, new Object[] { state }, this);
            return;
        }

        // The cast expects a state produced by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring clamps the date into the current bounds and refreshes the wheels, but does not
        // call the listener.
        setDate(ss.mYear, ss.mMonth, ss.mDay);
        updateSpinners();
    }

    /**
     * 初始化
     * 
     * @param year 年
     * @param monthOfYear 月
     * @param dayOfMonth 日
     * @param onDateChangedListener 日期变化监听器
     */
    public void init(int year, int monthOfYear, int dayOfMonth,
            OnDateChangedListener onDateChangedListener) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 19) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 19)
                    .accessFunc(19, new Object[] { new Integer(year), new Integer(monthOfYear),
                            new Integer(dayOfMonth), onDateChangedListener }, this);
            return;
        }

        // The date is set and the wheels refreshed before the listener is stored, and this method
        // itself never notifies it.
        setDate(year, monthOfYear, dayOfMonth);
        updateSpinners();
        // Passing null removes any earlier listener.
        mOnDateChangedListener = onDateChangedListener;
    }

    /**
     * 根据DATE_FORMAT来解析日期字符串
     * 
     * @param date
     * @return
     */
    private boolean parseDate(String date, Calendar outDate) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 20) != null) {
            return (Boolean) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 20)
                    .accessFunc(20, new Object[] { date, outDate }, this);
        }

        try {
            // The parsed date replaces the whole time of outDate; on a ParseException the error is
            // logged, outDate is left as it was and false is returned.
            outDate.setTime(mDateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            LogUtil.e(LOG_TAG, "Date: " + date + " not in format: " + DATE_FORMAT);
            return false;
        }
    }

    /**
     * 判断是否是新的日期
     * 
     * @return
     */
    private boolean isNewDate(int year, int month, int dayOfMonth) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 21) != null) {
            return (Boolean) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 21)
                    .accessFunc(21, new Object[] { new Integer(year), new Integer(month),
                            new Integer(dayOfMonth) }, this);
        }

        // True when any of the year, the 0-based month or the day of month differs; time of day is
        // ignored.
        return (mCurrentDate.get(Calendar.YEAR) != year
                || mCurrentDate.get(Calendar.MONTH) != month
                || mCurrentDate.get(Calendar.DAY_OF_MONTH) != dayOfMonth);
    }

    /**
     * 设置日期
     * 
     * @param year
     * @param month
     * @param dayOfMonth
     */
    private void setDate(int year, int month, int dayOfMonth) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 22) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 22)
                    .accessFunc(22, new Object[] { new Integer(year), new Integer(month),
                            new Integer(dayOfMonth) }, this);
            return;
        }

        // Only year, month and day are set, so the time of day is kept; Calendar is lenient by
        // default, so day 31 in a 30-day month rolls over to the 1st of the next month.
        mCurrentDate.set(year, month, dayOfMonth);
        // A date before mMinDate takes the minimum's full instant, and a date after or equal to
        // mMaxDate takes the maximum's, time of day included.
        if (mCurrentDate.before(mMinDate)) {
            mCurrentDate.setTimeInMillis(mMinDate.getTimeInMillis());
        } else if (mCurrentDate.after(mMaxDate) || mCurrentDate.equals(mMaxDate)) {
            mCurrentDate.setTimeInMillis(mMaxDate.getTimeInMillis());
        }
    }

    /**
     * 更新滚轮
     */
    private void updateSpinners() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 23) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 23)
                    .accessFunc(23, new Object[] {}, this);
            return;
        }

        // Values are pushed from mCurrentDate, the ranges below are recomputed, and the values are
        // pushed again once ranges and labels are final.
        mYearSpinner.setValue(mCurrentDate.get(Calendar.YEAR));
        mMonthSpinner.setValue(mCurrentDate.get(Calendar.MONTH));
        mDaySpinner.setValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));

        // Case where the minimum and maximum fall in the same month: the day wheel runs from the
        // minimum day to the maximum day and the month wheel holds that single month.
        if (mMinDate.get(Calendar.YEAR) == mMaxDate.get(Calendar.YEAR)
                && mMinDate.get(Calendar.MONTH) == mMaxDate.get(Calendar.MONTH)) {
            mDaySpinner.setWrapSelectorWheel(false);
            final int minDay = mMinDate.get(Calendar.DAY_OF_MONTH);
            final int maxDay = mMaxDate.get(Calendar.DAY_OF_MONTH);
            // Requests the day labels from index minDay - 1 onward, so the first label matches
            // minDay; for minDay 10 it starts at 10日.
            String daysRange[] = CtripWheelCVArrays.copyOfRange(mShortDays, minDay -1, minDay + mNumberOfDays);
            mDaySpinner.setDisplayedValues(daysRange);
            mDaySpinner.setMinValue(minDay);
            mDaySpinner.setMaxValue(maxDay);
            mMonthSpinner.setWrapSelectorWheel(false);
            // Month labels are cleared here and set again after the branches, from the final min
            // and max values.
            mMonthSpinner.setDisplayedValues(null);
            mMonthSpinner.setMinValue(mMinDate.get(Calendar.MONTH));
            mMonthSpinner.setMaxValue(mMaxDate.get(Calendar.MONTH));
        } else if (mMinDate.get(Calendar.YEAR) == mMaxDate.get(Calendar.YEAR)) {
            // 同年，跨月
            if (mCurrentDate.get(Calendar.MONTH) == mMinDate.get(Calendar.MONTH)) {
                // Case where the minimum and maximum share a year but not a month. In the
                // minimum's month the day wheel starts at the minimum day, and in the maximum's
                // month it ends at the maximum day. In months between them it covers the whole
                // month and wraps.
                mDaySpinner.setWrapSelectorWheel(false);
                final int minDay = mMinDate.get(Calendar.DAY_OF_MONTH);
                // The upper end is the length of the minimum's month, for example 30 for a 30-day
                // month.
                final int maxDay = mMinDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                String daysRange[] = CtripWheelCVArrays.copyOfRange(mShortDays, minDay - 1, minDay + mNumberOfDays);
                mDaySpinner.setDisplayedValues(daysRange);
                mDaySpinner.setMinValue(minDay);
                mDaySpinner.setMaxValue(maxDay);
            } else if (mCurrentDate.get(Calendar.MONTH) == mMaxDate.get(Calendar.MONTH)) {
                mDaySpinner.setWrapSelectorWheel(false);
                // getActualMinimum of DAY_OF_MONTH is 1 for a Gregorian calendar, so this range
                // runs from the 1st to the maximum's day.
                final int minDay = mMaxDate.getActualMinimum(Calendar.DAY_OF_MONTH);
                final int maxDay = mMaxDate.get(Calendar.DAY_OF_MONTH);
                String daysRange[] = CtripWheelCVArrays.copyOfRange(mShortDays, minDay - 1, minDay + mNumberOfDays);
                mDaySpinner.setDisplayedValues(daysRange);
                mDaySpinner.setMinValue(minDay);
                mDaySpinner.setMaxValue(maxDay);
            } else {
                mDaySpinner.setWrapSelectorWheel(true);
                int minDay = mCurrentDate.getActualMinimum(Calendar.DAY_OF_MONTH);
                int maxDay = mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                mDaySpinner.setDisplayedValues(mShortDays);
                mDaySpinner.setMinValue(minDay);
                mDaySpinner.setMaxValue(maxDay);
            }

            // The month wheel spans the minimum's month to the maximum's month and does not wrap.
            mMonthSpinner.setWrapSelectorWheel(false);
            mMonthSpinner.setDisplayedValues(null);
            mMonthSpinner.setMinValue(mMinDate.get(Calendar.MONTH));
            mMonthSpinner.setMaxValue(mMaxDate.get(Calendar.MONTH));
        } else {
            // 跨年
            if (mCurrentDate.equals(mMinDate)) {
                // Case where the bounds are in different years. An exact match with a bound is
                // tested first; Calendar.equals needs the same millisecond and settings, which
                // holds after setDate has clamped to that bound.
                mDaySpinner.setWrapSelectorWheel(false);
                final int minDay = mMinDate.get(Calendar.DAY_OF_MONTH);
                final int maxDay = mMinDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                String daysRange[] = CtripWheelCVArrays.copyOfRange(mShortDays, minDay - 1, minDay + mNumberOfDays);
                mDaySpinner.setDisplayedValues(daysRange);
                mDaySpinner.setMinValue(minDay);
                mDaySpinner.setMaxValue(maxDay);
                mMonthSpinner.setWrapSelectorWheel(false);
                mMonthSpinner.setDisplayedValues(null);
                mMonthSpinner.setMinValue(mMinDate.get(Calendar.MONTH));
                // In the minimum's year the months run from the minimum's month to the year's last
                // month, which is 11 for a Gregorian calendar.
                mMonthSpinner.setMaxValue(mMinDate.getActualMaximum(Calendar.MONTH));
            } else if (mCurrentDate.equals(mMaxDate)) {
                mDaySpinner.setWrapSelectorWheel(false);
                final int minDay = mMaxDate.getActualMinimum(Calendar.DAY_OF_MONTH);
                final int maxDay = mMaxDate.get(Calendar.DAY_OF_MONTH);
                String daysRange[] = CtripWheelCVArrays.copyOfRange(mShortDays, minDay - 1, minDay + mNumberOfDays);
                mDaySpinner.setDisplayedValues(daysRange);
                mDaySpinner.setMinValue(minDay);
                mDaySpinner.setMaxValue(maxDay);
                mMonthSpinner.setWrapSelectorWheel(false);
                mMonthSpinner.setDisplayedValues(null);
                // In the maximum's year the months run from the first month, 0, to the maximum's
                // month.
                mMonthSpinner.setMinValue(mMaxDate.getActualMinimum(Calendar.MONTH));
                mMonthSpinner.setMaxValue(mMaxDate.get(Calendar.MONTH));
            } else if (mCurrentDate.get(Calendar.YEAR) == mMinDate.get(Calendar.YEAR)) {
                // Within the minimum's month, days run from the minimum day to the month's end.
                // Other months of that year show the whole month with wrapping.
                if (mCurrentDate.get(Calendar.MONTH) == mMinDate.get(Calendar.MONTH)) {
                    mDaySpinner.setWrapSelectorWheel(false);
                    final int minDay = mMinDate.get(Calendar.DAY_OF_MONTH);
                    final int maxDay = mMinDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                    String daysRange[] = CtripWheelCVArrays.copyOfRange(mShortDays, minDay - 1, minDay + mNumberOfDays);
                    mDaySpinner.setDisplayedValues(daysRange);
                    mDaySpinner.setMinValue(minDay);
                    mDaySpinner.setMaxValue(maxDay);
                } else {
                    mDaySpinner.setWrapSelectorWheel(true);
                    mDaySpinner.setDisplayedValues(mShortDays);
                    mDaySpinner.setMinValue(1);
                    mDaySpinner.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                mMonthSpinner.setWrapSelectorWheel(false);
                mMonthSpinner.setDisplayedValues(null);
                mMonthSpinner.setMinValue(mMinDate.get(Calendar.MONTH));
                mMonthSpinner.setMaxValue(mMinDate.getActualMaximum(Calendar.MONTH));
            } else if (mCurrentDate.get(Calendar.YEAR) == mMaxDate.get(Calendar.YEAR)) {
                // Within the maximum's month, days run from the 1st to the maximum day without
                // wrapping. The full mShortDays labels fit because the range starts at 1.
                if (mCurrentDate.get(Calendar.MONTH) == mMaxDate.get(Calendar.MONTH)) {
                    mDaySpinner.setWrapSelectorWheel(false);
                    mDaySpinner.setDisplayedValues(mShortDays);
                    mDaySpinner.setMinValue(mMaxDate.getActualMinimum(Calendar.DAY_OF_MONTH));
                    mDaySpinner.setMaxValue(mMaxDate.get(Calendar.DAY_OF_MONTH));
                } else {
                    mDaySpinner.setWrapSelectorWheel(true);
                    mDaySpinner.setDisplayedValues(mShortDays);
                    mDaySpinner.setMinValue(1);
                    mDaySpinner.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                mMonthSpinner.setWrapSelectorWheel(false);
                mMonthSpinner.setDisplayedValues(null);
                mMonthSpinner.setMinValue(mMaxDate.getActualMinimum(Calendar.MONTH));
                mMonthSpinner.setMaxValue(mMaxDate.get(Calendar.MONTH));
            } else {
                // A year strictly between the bounds allows every day of the current month and
                // every month from 0 to 11, and both wheels wrap.
                mDaySpinner.setWrapSelectorWheel(true);
                mDaySpinner.setDisplayedValues(mShortDays);
                mDaySpinner.setMinValue(1);
                mDaySpinner.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                mMonthSpinner.setWrapSelectorWheel(true);
                mMonthSpinner.setDisplayedValues(null);
                mMonthSpinner.setMinValue(0);
                mMonthSpinner.setMaxValue(11);
            }
        }

        // Month labels follow the final month range; for min 3 and max 11 they are mShortMonths
        // entries 3 through 11, nine labels.
        String monthsRange[] = CtripWheelCVArrays.copyOfRange(mShortMonths, mMonthSpinner.getMinValue(), mMonthSpinner.getMaxValue() + 1);
        mMonthSpinner.setDisplayedValues(monthsRange);

        // The year wheel spans defaultMinYear to defaultMaxYear without wrapping, independent of
        // mMinDate and mMaxDate; a year picked outside the bounds is clamped by setDate in the
        // change listener.
        mYearSpinner.setMinValue(defaultMinYear);
        mYearSpinner.setMaxValue(defaultMaxYear);
        mYearSpinner.setWrapSelectorWheel(false);

        // Values are pushed after the ranges and labels are set, so each wheel shows the clamped
        // date.
        mYearSpinner.setValue(mCurrentDate.get(Calendar.YEAR));
        mMonthSpinner.setValue(mCurrentDate.get(Calendar.MONTH));
        mDaySpinner.setValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取选中日期的年
     * 
     * @return
     */
    public int getYear() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 24) != null) {
            return (Integer) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 24)
                    .accessFunc(24, new Object[] {}, this);
        }

        // Reads the year from mCurrentDate, which setDate keeps within the bounds.
        return mCurrentDate.get(Calendar.YEAR);
    }

    /**
     * 获取选中日期的月
     * 
     * @return
     */
    public int getMonth() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 25) != null) {
            return (Integer) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 25)
                    .accessFunc(25, new Object[] {}, this);
        }

        // The month is 0-based, with 0 for January, as in Calendar.MONTH.
        return mCurrentDate.get(Calendar.MONTH);
    }

    /**
     * 获取选中日期的天
     * 
     * @return
     */
    public int getDayOfMonth() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 26) != null) {
            return (Integer) ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 26)
                    .accessFunc(26, new Object[] {}, this);
        }

        // The day of month is 1-based.
        return mCurrentDate.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 通知日期变化
     */
    private void notifyDateChanged() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 27) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 27)
                    .accessFunc(27, new Object[] {}, this);
            return;
        }

        // The accessibility event is sent even when no listener is set.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (mOnDateChangedListener != null) {
            // Reports the stored, clamped date, with the month 0-based.
            mOnDateChangedListener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * 设置滚轮的键盘操作选项
     * 
     * @param spinner
     * @param spinnerCount
     * @param spinnerIndex
     */
    private void setImeOptions(CtripWheelNumberPicker spinner, int spinnerCount, int spinnerIndex) {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 28) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 28)
                    .accessFunc(28, new Object[] { spinner, new Integer(spinnerCount),
                            new Integer(spinnerIndex) }, this);
            return;
        }

        final int imeOptions;
        // Every wheel but the last moves on to the next field and the last closes input; with
        // three wheels, indexes 0 and 1 get NEXT and index 2 gets DONE.
        if (spinnerIndex < spinnerCount - 1) {
            imeOptions = EditorInfo.IME_ACTION_NEXT;
        } else {
            imeOptions = EditorInfo.IME_ACTION_DONE;
        }
        // The same text-field id is looked up inside each wheel, as in the constructor.
        TextView input = (TextView) spinner.findViewById(R.id.np__numberpicker_input);
        input.setImeOptions(imeOptions);
    }

    /**
     * 更新输入状态
     */
    private void updateInputState() {
        if (ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 29) != null) {
            ASMUtils.getInterface("5d4ee82321ce28c27853ef5b592a8210", 29)
                    .accessFunc(29, new Object[] {}, this);
            return;
        }

        // 让编辑控件和软键盘隐藏
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the first wheel field that the input method is serving is handled: its focus is
        // cleared and the keyboard is hidden for this view's window.
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive(mYearSpinnerInput)) {
                mYearSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mMonthSpinnerInput)) {
                mMonthSpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            } else if (inputMethodManager.isActive(mDaySpinnerInput)) {
                mDaySpinnerInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    /**
     * 日期变化事件监听
     */
    public interface OnDateChangedListener {
        /**
         * monthOfYear is 0-based, matching getMonth.
         */
        void onDateChanged(CtripWheelDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * Class for managing state storing/restoring.
     */
    private static class SavedState extends BaseSavedState {

        /**
         * Fields are written as year, month, day and read back in that same order, so
         * writeToParcel and the Parcel constructor must stay in step.
         */
        private final int mYear;

        private final int mMonth;

        private final int mDay;

        /**
         * Constructor called from {@link CtripWheelDatePicker#onSaveInstanceState()}
         */
        private SavedState(Parcelable superState, int year, int month, int day) {
            // The parent state is kept so onRestoreInstanceState can hand it back to FrameLayout.
            super(superState);
            mYear = year;
            mMonth = month;
            mDay = day;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            // Reads the parent's part first, then the three ints written by writeToParcel.
            super(in);
            mYear = in.readInt();
            mMonth = in.readInt();
            mDay = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (ASMUtils.getInterface("bd33d0d6cf59c5f9401f1c9710b1fedb", 1) != null) {
                ASMUtils.getInterface("bd33d0d6cf59c5f9401f1c9710b1fedb", 1).accessFunc(1, new Object[] { dest, new Integer(flags) }, this);
                return;
            }

            // The parent's data goes first, matching the order the Parcel constructor reads.
            super.writeToParcel(dest, flags);
            dest.writeInt(mYear);
            dest.writeInt(mMonth);
            dest.writeInt(mDay);
        }

        /**
         * The framework uses this to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                if (ASMUtils.getInterface("444b117428d26e938080e7a99dba19a2", 1) != null)
                    return (SavedState) ASMUtils.getInterface("444b117428d26e938080e7a99dba19a2", 1).accessFunc(1, new Object[] { in }, this);

                return new SavedState(in);
            }

            // Array factory that Parcelable.Creator requires.
            public SavedState[] newArray(int size) {
                if (ASMUtils.getInterface("444b117428d26e938080e7a99dba19a2", 2) != null)
                    return (SavedState[]) ASMUtils.getInterface("444b117428d26e938080e7a99dba19a2", 2).accessFunc(2, new Object[] { size }, this);

                return new SavedState[size];
            }
        };
    }
}
