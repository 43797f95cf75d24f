/*
 * Builds a date, time or date-and-time picker out of wheel views and reads the picked moment back
 * in the Asia/Shanghai zone. Chained setters store the bounds, the current value and display
 * options, and once show() has run they refill the existing wheels; setType instead inflates a
 * fresh layout. show() first fills unset bounds with defaults, then inflates the layout for the
 * chosen type and wires each wheel's listener. Listeners pull the selection back inside
 * minDate..maxDate with adjustDatePickerTime, then post the value to the change listener. The
 * value is rebuilt by parsing wheel labels with the unit texts stripped, and the year wheel may
 * end with a "长期有效" entry that maps to a fixed 9999 calendar.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateTimePickerV2 extends LinearLayout {

    /**
     * Each year, month and day label is a number followed by its unit text. Every parse strips the
     * text with replace() before Integer.parseInt, so labels and parsing must use the same texts
     * at the same moment.
     */
    private String yearText  = "";
    private String monthText = "";
    private String dayText   = "";

    private Type type          = Type.DATE_TIME;
    /**
     * -1 marks an unset value. configDefault replaces each -1 when the picker is shown, and
     * setCurrentDate clamps only against bounds that are no longer -1.
     */
    private long minDate       = -1;
    private long maxDate       = -1;
    private long currentDate   = -1;
    private int minuteInterval = 10;
    private OnDateChangeListener onDateChangeListener;
    private boolean displayChineseUnit = true;// 设置中文单位，默认显示
    /**
     * Sets wrapping on the year wheel and, at first, on the date-week wheel. setupDateTimeViews
     * later turns date-week wrapping off again.
     */
    private boolean displayWrap        = false;
    private boolean data_time_showYearText     = false; // 日期周轮盘跨年时显示年份
    private boolean data_showMaxYearText       = false; // 年份轮盘末尾追加"长期有效"
    /**
     * Set by show(). Until it is true the setters only store their values, because the wheels do
     * not exist yet and setupViews would have nothing to refill.
     */
    private boolean hasShowed;
    private boolean maxYearChanged = false;             // 是否已切换到"长期有效"
    /**
     * Read by the year listener when the user leaves "长期有效", so the month and day that were
     * showing before can be selected again.
     */
    private String  maxYearChangedBeforeMonth = ""; // 切换到"长期有效"前暂存的月份值
    private String  maxYearChangedBeforeDay = "";   // 切换到"长期有效"前暂存的日值


    /**
     * Each wheel field stays null until a layout containing that wheel is configured. The readers
     * below test these fields for null to decide which parts of the date come from wheels. The
     * date-week wheel's tag holds the Calendar of the selected day.
     */
    private WheelPickerView dateWeekWheel;
    private WheelPickerView yearWheel;
    private WheelPickerView monthWheel;
    private WheelPickerView dayWheel;
    private WheelPickerView hourWheel;
    private WheelPickerView minuteWheel;

    private static final String TIMEZONE_CN = "Asia/Shanghai";
    private static final String MaxYearText = "长期有效";
    /**
     * Number of blank rows that the month and day wheels show while the year wheel is on "长期有效".
     */
    private static final int    DefaultWheelSize = 5; // 默认Wheel显示Size


    public DateTimePickerV2(Context context) {
        this(context, null);
    }

    public DateTimePickerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calling show() again re-inflates the layout from scratch, because init ends in
     * setupViews(true), which removes all children first.
     */
    public void show() {

        // When ASMUtils returns an interface for this key and index, the call is forwarded to it
        // with the arguments boxed into an Object array, and the local body is skipped. The same
        // guard opens every method and callback below.
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 1) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 1).accessFunc(1, new Object[0], this); return;}
        init(type);
        hasShowed = true;
    }

    private void init(Type type) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 2) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 2).accessFunc(2, new Object[]{type}, this); return;}
        this.type = type;
        // Defaults must be filled before the views are built, since every setup method turns
        // minDate, maxDate and currentDate into calendars.
        configDefault();
        setupViews(true);
    }

    public DateTimePickerV2 setMaxDate(long maxDate) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 3) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 3).accessFunc(3, new Object[]{new Long(maxDate)}, this); }
        this.maxDate = maxDate;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public DateTimePickerV2 setMinDate(long minDate) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 4) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 4).accessFunc(4, new Object[]{new Long(minDate)}, this); }
        this.minDate = minDate;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public DateTimePickerV2 setCurrentDate(long currentDate) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 5) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 5).accessFunc(5, new Object[]{new Long(currentDate)}, this); }
        // A value inside the "长期有效" day skips clamping and switches on the extra year entry. Other
        // values are clamped only against the bounds already set, so call setMinDate and
        // setMaxDate first; later bound changes do not re-clamp. Example: minDate 1000 and a
        // request for 500 store 1000.
        if(isMaxYearCalendar(currentDate)){
            data_showMaxYearText = true;
            this.currentDate = currentDate;
        } else if(minDate != -1 && currentDate < minDate) {
            this.currentDate = minDate;
        } else if(maxDate != -1 && currentDate > maxDate) {
            this.currentDate = maxDate;
        } else { // 正常分支
            this.currentDate = currentDate;
        }

        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public DateTimePickerV2 setType(Type type) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 6) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 6).accessFunc(6, new Object[]{type}, this); }
        this.type = type;
        if (hasShowed) {
            setupViews(true);
        }
        return this;
    }

    public DateTimePickerV2 setDisplayWrap(boolean displayWrap) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 7) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 7).accessFunc(7, new Object[]{new Byte(displayWrap ? (byte) 1 : (byte) 0)}, this); }
        this.displayWrap = displayWrap;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public DateTimePickerV2 setMinuteInterval(int minuteInterval) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 8) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 8).accessFunc(8, new Object[]{new Integer(minuteInterval)}, this); }
        this.minuteInterval = minuteInterval;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * No rebuild is needed here, because notifyListener reads this field each time it fires.
     */
    public DateTimePickerV2 setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 9) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 9).accessFunc(9, new Object[]{onDateChangeListener}, this); }
        this.onDateChangeListener = onDateChangeListener;
        return this;
    }

    public boolean isData_time_showYearText() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 10) != null) { return (boolean) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 10).accessFunc(10, new Object[0], this); }
        return data_time_showYearText;
    }

    public DateTimePickerV2 setData_time_showYearText(boolean data_time_showYearText) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 11) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 11).accessFunc(11, new Object[]{new Byte(data_time_showYearText ? (byte) 1 : (byte) 0)}, this); }
        this.data_time_showYearText = data_time_showYearText;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public boolean isData_showMaxYearText() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 12) != null) { return (boolean) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 12).accessFunc(12, new Object[0], this); }
        return data_showMaxYearText;
    }

    public DateTimePickerV2 setData_showMaxYearText(boolean data_showMaxYearText) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 13) != null) { return (DateTimePickerV2) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 13).accessFunc(13, new Object[]{new Byte(data_showMaxYearText ? (byte) 1 : (byte) 0)}, this); }
        this.data_showMaxYearText = data_showMaxYearText;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public boolean isHasShowed() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 14) != null) { return (boolean) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 14).accessFunc(14, new Object[0], this); }
        return hasShowed;
    }

    /**
     * With relayout true, all children are removed and the layout for the current type is
     * inflated; its config method then finds the wheels and runs the matching setup. With relayout
     * false, only the setup runs, putting new adapters, selections and listeners on the wheels
     * that already exist.
     */
    private void setupViews(boolean relayout) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 15) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 15).accessFunc(15, new Object[]{new Byte(relayout ? (byte) 1 : (byte) 0)}, this); return;}
        View contentView = null;
        if (relayout) {
            removeAllViews();
        }
        switch (type) {
            case DATE_TIME: // 不做数据串联
                if (relayout) {
                    contentView = inflate(getContext(), R.layout.common_date_time_pickerv2_date_time, this);
                    configDateTimeView(contentView);
                } else {
                    setupDateTimeViews();
                }
                break;
            case DATE: // 做年月日的数据串联
                if (relayout) {
                    contentView = inflate(getContext(), R.layout.common_date_time_pickerv2_date, this);
                    configDateView(contentView);
                } else {
                    setupDateViews();
                }
                break;
            case TIME:
                if (relayout) {
                    contentView = inflate(getContext(), R.layout.common_date_time_pickerv2_time, this);
                    configTimeView(contentView);
                } else {
                    setupTimeViews();
                }
            default:
                break;
        }
    }


    /**
     * An unset minDate becomes the current instant with its year set to 1900, keeping the other
     * fields. An unset maxDate becomes now, so future days are unavailable unless setMaxDate is
     * called. An unset currentDate also becomes now.
     */
    private void configDefault() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 16) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 16).accessFunc(16, new Object[0], this); return;}
        if (minDate == -1) {
            Calendar calendar = getCNCalendarInstance();
            calendar.set(Calendar.YEAR, 1900);
            minDate = calendar.getTimeInMillis();
        }
        if (maxDate == -1) {
            maxDate = getCNCalendarInstance().getTimeInMillis();
        }
        if (currentDate == -1) {
            currentDate = System.currentTimeMillis();
        }
    }

    private void configTimeView(View contentView) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 17) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 17).accessFunc(17, new Object[]{contentView}, this); return;}
        hourWheel = (WheelPickerView) contentView.findViewById(R.id.hour);
        minuteWheel = (WheelPickerView) contentView.findViewById(R.id.minute);
        setupTimeViews();
    }

    private void setupTimeViews() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 18) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 18).accessFunc(18, new Object[0], this); return;}

        // Serves the TIME layout. Its wheel listeners only notify and never clamp, unlike the
        // date-time wheels set up by updateHourWheel and updateMinitueWheel.
        Calendar currentCalendar = getCNCalendarInstance();
        currentCalendar.setTimeInMillis(currentDate);


        // hours
        hourWheel.setAdapter(new DateAdapter(getHours()));
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // The hour list runs "1".."23" and then "00", so hour h sits at index h-1, and midnight is
        // moved to the last slot. Example: 14 gives index 13, and 0 becomes 24, giving index 23.
        hour = hour == 0 ? hourWheel.getAdapter().getItemsCount() : hour;
        final int currentHourIndex = hour - 1;
        hourWheel.setCurrentItem(currentHourIndex);

        hourWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelView, int position) {
                if (ASMUtils.getInterface("ec1a5b47001653bd2e549e2d3a711eb2", 1) != null) { ASMUtils.getInterface("ec1a5b47001653bd2e549e2d3a711eb2", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                notifyListener();
            }
        });

        // minute
        if (minuteInterval <= 0) {
            minuteInterval = 10;
        }
        minuteWheel.setAdapter(new DateAdapter(getMinutes(minuteInterval)));
        int minute = currentCalendar.get(Calendar.MINUTE);
        // The minute is rounded down to its step. Example: 37 with interval 10 gives index 3,
        // label "30"; with interval 7 it gives index 5, label "35".
        int currentIndex = minute / minuteInterval;
        minuteWheel.setCurrentItem(currentIndex);

        minuteWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelView, int position) {
                if (ASMUtils.getInterface("1ae47b2b0742f70038be342d8a765cea", 1) != null) { ASMUtils.getInterface("1ae47b2b0742f70038be342d8a765cea", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                notifyListener();
            }
        });


    }

    private void configDateView(View contentView) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 19) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 19).accessFunc(19, new Object[]{contentView}, this); return;}
        // Divider inset of 1.6% of the screen width on both sides of each wheel; a 1080 px wide
        // screen gives 17 px.
        final int dividerMarginLeftRight = (int) (DeviceUtil.getScreenWidth() * 0.016);

        yearWheel = (WheelPickerView) contentView.findViewById(R.id.year);
        yearWheel.setDividerMarginLeft(dividerMarginLeftRight);
        yearWheel.setDividerMarginRight(dividerMarginLeftRight);
        monthWheel = (WheelPickerView) contentView.findViewById(R.id.month);
        monthWheel.setDividerMarginLeft(dividerMarginLeftRight);
        monthWheel.setDividerMarginRight(dividerMarginLeftRight);
        dayWheel = (WheelPickerView) contentView.findViewById(R.id.day);
        dayWheel.setDividerMarginLeft(dividerMarginLeftRight);
        dayWheel.setDividerMarginRight(dividerMarginLeftRight);

        setupDateViews();

    }

    /**
     * The unit texts belong to this picker. Until it is called with true they are empty. After
     * show() the wheels are rebuilt with the new texts, since parsing always strips the current
     * texts.
     */
    public void setDisplayChineseUnit(boolean displayChineseUnit) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 20) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 20).accessFunc(20, new Object[]{new Byte(displayChineseUnit ? (byte) 1 : (byte) 0)}, this); return;}
        if (displayChineseUnit) {
            yearText = "年";
            monthText = "月";
            dayText = "日";
        } else {
            yearText = monthText = dayText = "";
        }
        if (hasShowed) {
            setupViews(false);
        }
    }

    /**
     * When min and max share a year, the list is minMonth..maxMonth. When they span twelve or more
     * months, it is 1..12. Otherwise it wraps across the year end. Example: min in month 11 and
     * max in month 3 of the next year give 1*12 + (3-11) = 4, so the list is 11, 12, 1, 2, 3.
     */
    private List<String> getInitDateMonths(Calendar minCalendar, Calendar maxCalendar) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 21) != null) { return (List) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 21).accessFunc(21, new Object[]{minCalendar, maxCalendar}, this); }
        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = maxCalendar.get(Calendar.YEAR);

        int minMonth = minCalendar.get(Calendar.MONTH) + 1;
        int maxMonth = maxCalendar.get(Calendar.MONTH) + 1;

        List<String> resultList;
        if (minYear == maxYear) {
            resultList = getFormatDataList(minMonth, maxMonth, monthText);
        } else {
            if ((maxYear - minYear) * 12 + (maxMonth - minMonth) >= 12) {
                resultList = getFormatDataList(1, 12, monthText);
            } else {
                resultList = getFormatDataList(minMonth, 12, monthText);
                resultList.addAll(getFormatDataList(1, maxMonth, monthText));
            }
        }
        return resultList;
    }

    /**
     * Only a range inside one month gets exact day bounds. Every other range gets 1..31 whatever
     * the month length, and the year and month listeners replace it when the real month length
     * differs.
     */
    private List<String> getInitDateDays(Calendar minCalendar, Calendar maxCalendar) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 22) != null) { return (List) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 22).accessFunc(22, new Object[]{minCalendar, maxCalendar}, this); }
        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = maxCalendar.get(Calendar.YEAR);

        int minMonth = minCalendar.get(Calendar.MONTH) + 1;
        int maxMonth = maxCalendar.get(Calendar.MONTH) + 1;

        int minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        int maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);

        List<String> resultList;

        if (minYear == maxYear && minMonth == maxMonth) {
            resultList = getFormatDataList(minDay, maxDay, dayText);
        } else {
            resultList = getFormatDataList(1, 31, dayText);
        }
        return resultList;
    }

    /**
     * Serves the DATE layout. It builds the year list from the bound years (plus "长期有效" when
     * enabled) and the month and day lists from the bounds, then trims the shown lists when the
     * current value sits exactly on a bound. The three wheel listeners keep month and day
     * consistent with the chosen year and month.
     */
    private void setupDateViews() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 23) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 23).accessFunc(23, new Object[0], this); return;}

        Calendar maxCalendar = getCNCalendarInstance();
        maxCalendar.setTimeInMillis(maxDate);
        Calendar minCalendar = getCNCalendarInstance();
        minCalendar.setTimeInMillis(minDate);
        Calendar currentCalendar = getCNCalendarInstance();
        currentCalendar.setTimeInMillis(currentDate);

        int minYear = minCalendar.get(Calendar.YEAR);
        int maxYear = maxCalendar.get(Calendar.YEAR);

        int currMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

        List<String> items_year = getFormatDataList(minYear, maxYear, yearText);
        if(data_showMaxYearText){
            items_year.add(MaxYearText);
        }
        final List<String> items_month = getInitDateMonths(minCalendar, maxCalendar);
        List<String> items_day = getInitDateDays(minCalendar, maxCalendar);
        List<String> showMonths = new ArrayList<>(items_month);
        List<String> showDays = new ArrayList<>(items_day);

        // A current value equal to minDate shows only its own month and day onward; one equal to
        // maxDate shows only up to them. Lookups match by label, so currMonth + monthText must
        // equal the labels built above. Example: current on min in month 4 over a 1..12 list shows
        // 4..12 with no wrapping.
        if (currentDate == minDate) {
            showMonths = items_month.subList(items_month.indexOf(currMonth + monthText), items_month.size());
            showDays = items_day.subList(items_day.indexOf(currDay + dayText), items_day.size());
            monthWheel.setWrapSelectorWheel(false);
            dayWheel.setWrapSelectorWheel(false);
        } else if (currentDate == maxDate) {
            showMonths = items_month.subList(0, items_month.indexOf(currMonth + monthText) + 1);
            showDays = items_day.subList(0, items_day.indexOf(currDay + dayText) + 1);
            monthWheel.setWrapSelectorWheel(false);
            dayWheel.setWrapSelectorWheel(false);
        }

        final DateAdapter yearAdapter = new DateAdapter(items_year);
        final DateAdapter dayAdapter = new DateAdapter(showDays);
        final DateAdapter monthAdapter = new DateAdapter(showMonths);

        yearWheel.setAdapter(yearAdapter);
        yearWheel.setWrapSelectorWheel(displayWrap);

        // Opening on "长期有效" selects that entry, fills month and day with blank rows and raises
        // maxYearChanged. The first real year choice then rebuilds both wheels instead of parsing
        // blanks.
        if(isMaxYearCalendar(currentDate)){
            int indexOf = yearAdapter.indexOf(MaxYearText);
            yearWheel.setCurrentItem(indexOf);
            dayWheel.setAdapter(new DateAdapter(getNullStringList(DefaultWheelSize)));
            monthWheel.setAdapter(new DateAdapter(getNullStringList(DefaultWheelSize)));
            maxYearChanged = true;
        } else {// 默认
            yearWheel.setCurrentItem(yearAdapter.indexOf(currentCalendar.get(Calendar.YEAR) + yearText));
        }

        yearWheel.setOnItemSelectedListenerWithHapticFeedback(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelView, int position) {
                if (ASMUtils.getInterface("29e3678a10a639acec484bcb74b0ec08", 1) != null) { ASMUtils.getInterface("29e3678a10a639acec484bcb74b0ec08", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                // Picking "长期有效" stores the month and day labels that are showing, blanks both
                // wheels, notifies, and raises the flag. The listener returns before any parsing,
                // since the entry has no number.
                if(MaxYearText.equals(yearAdapter.getItem(position))){
                    maxYearChangedBeforeMonth = (String) DateTimePickerV2.this.monthWheel.getAdapter().getItem(DateTimePickerV2.this.monthWheel.getCurrentItem());
                    maxYearChangedBeforeDay = (String) DateTimePickerV2.this.dayWheel.getAdapter().getItem(DateTimePickerV2.this.dayWheel.getCurrentItem());
                    DateTimePickerV2.this.dayWheel.setAdapter(new DateAdapter(getNullStringList(DefaultWheelSize)));
                    DateTimePickerV2.this.monthWheel.setAdapter(new DateAdapter(getNullStringList(DefaultWheelSize)));
                    notifyListener();
                    maxYearChanged = true;
                    return;
                }

                // While the flag is up the month and day wheels hold blank rows, so the labels
                // stored before the switch are used instead.
                String monthSelectItem = maxYearChanged ? maxYearChangedBeforeMonth : (String) DateTimePickerV2.this.monthWheel.getAdapter().getItem(DateTimePickerV2.this.monthWheel.getCurrentItem());
                String daySelectItem = maxYearChanged ? maxYearChangedBeforeDay :  (String) DateTimePickerV2.this.dayWheel.getAdapter().getItem(DateTimePickerV2.this.dayWheel.getCurrentItem());

                // The month wheel is refilled with the full month list when its count differs (it
                // was trimmed at a bound) or when leaving "长期有效". The old month is kept by label,
                // else the first item is taken.
                if (items_month.size() != DateTimePickerV2.this.monthWheel.getAdapter().getItemsCount() || maxYearChanged) {
                    DateTimePickerV2.this.monthWheel.setAdapter(new DateAdapter(items_month));
                    int monthIndex = items_month.indexOf(monthSelectItem);
                    DateTimePickerV2.this.monthWheel.setCurrentItem(monthIndex > -1 ? monthIndex : 0);
                    // The stored month is empty when the picker opened on "长期有效" and nothing was
                    // stored. indexOf("") is then -1, the wheel sits on index 0, and that label is
                    // used for parsing.
                    monthSelectItem = "".equalsIgnoreCase(monthSelectItem) ? (String) DateTimePickerV2.this.monthWheel.getAdapter().getItem(DateTimePickerV2.this.monthWheel.getCurrentItem()) : monthSelectItem;
                }

                Calendar calendar = getCNCalendarInstance();
                // The year and month labels are parsed after stripping their unit texts, and the
                // month is made 0-based for Calendar. daysOfMonth is the month length this
                // calendar reports.
                calendar.set(Calendar.YEAR, Integer.parseInt(((String) yearAdapter.getItem(position)).replace(yearText, "")));
                calendar.set(Calendar.MONTH, Integer.parseInt(monthSelectItem.replace(monthText, "")) - 1);
                int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                final int days = daysOfMonth;
                // The day wheel is refilled when its count differs from the month length or when
                // leaving "长期有效". The day is kept by label, else the first is taken. Example: "31"
                // selected and a 30-item list give indexOf -1, so index 0, the first day.
                if (days != DateTimePickerV2.this.dayWheel.getAdapter().getItemsCount() || maxYearChanged)  { // 去除差异性，完全重新计算
                    List<String> newDayList = getFormatDataList(1, daysOfMonth, dayText);
                    DateTimePickerV2.this.dayWheel.setAdapter(new DateAdapter(newDayList));
                    int dayIndex = newDayList.indexOf(daySelectItem);
                    DateTimePickerV2.this.dayWheel.setCurrentItem(dayIndex > -1 ? dayIndex : 0);
                }
                // The flag is cleared only after both wheels have been refilled from the stored
                // labels.
                if(maxYearChanged){
                    maxYearChanged = false;
                }

                // Wrapping is turned on once a wheel holds a full month or a full year; a trimmed
                // list left at a bound keeps it off.
                if (DateTimePickerV2.this.dayWheel.getAdapter().getItemsCount() >= days) {
                    DateTimePickerV2.this.dayWheel.setWrapSelectorWheel(true);
                }
                if (DateTimePickerV2.this.monthWheel.getAdapter().getItemsCount() >= 12) {
                    DateTimePickerV2.this.monthWheel.setWrapSelectorWheel(true);
                }

                // Clamping runs before notifying, and notifyListener posts its read, so the
                // listener sees the value after any snap back to a bound.
                adjustDatePickerTime();
                notifyListener();
            }
        }, true);

        // When the initial value is "长期有效", the month and day wheels keep their blank adapters
        // here. Only the year listener rebuilds them.
        if(!isMaxYearCalendar(this.currentDate)) {
            dayWheel.setAdapter(dayAdapter);
            dayWheel.setCurrentItem(dayAdapter.indexOf(currentCalendar.get(Calendar.DAY_OF_MONTH) + dayText));
        }

            // While the year wheel is on "长期有效" the day wheel holds blanks, so parsing and
            // clamping are skipped and only the listener is told.
            dayWheel.setOnItemSelectedListenerWithHapticFeedback(new WheelPickerView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPickerView wheelView, int position) {
                    if (ASMUtils.getInterface("a76778a4811f603a1a4763a7d97af1fa", 1) != null) { ASMUtils.getInterface("a76778a4811f603a1a4763a7d97af1fa", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                    if (!MaxYearText.equals(yearAdapter.getItem(DateTimePickerV2.this.yearWheel.getCurrentItem()))) {
                        Calendar calendar = getCNCalendarInstance();
                        calendar.set(Calendar.YEAR, Integer.parseInt(((String) yearAdapter.getItem(DateTimePickerV2.this.yearWheel.getCurrentItem())).replace(yearText, "")));
                        calendar.set(Calendar.MONTH, Integer.parseInt(((String) DateTimePickerV2.this.monthWheel.getAdapter().getItem(DateTimePickerV2.this.monthWheel.getCurrentItem())).replace(monthText, "")) - 1);
                        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        if (DateTimePickerV2.this.dayWheel.getAdapter().getItemsCount() >= daysOfMonth) {
                            DateTimePickerV2.this.dayWheel.setWrapSelectorWheel(true);
                        }
                        adjustDatePickerTime();
                    }
                    notifyListener();
                }
            }, true);


        if(!isMaxYearCalendar(this.currentDate)) {
            monthWheel.setAdapter(monthAdapter);
            monthWheel.setCurrentItem(monthAdapter.indexOf((currentCalendar.get(Calendar.MONTH) + 1) + monthText));
        }
            // The day label is read before any adapter change, so the same day can be reselected
            // in the new month's list. The keep-by-label-else-first rule matches the year
            // listener.
            monthWheel.setOnItemSelectedListenerWithHapticFeedback(new WheelPickerView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPickerView wheelView, int position) {
                    if (ASMUtils.getInterface("bdafed7455ee1a7d3008e2f50d3df35d", 1) != null) { ASMUtils.getInterface("bdafed7455ee1a7d3008e2f50d3df35d", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                    if (!MaxYearText.equals(yearAdapter.getItem(DateTimePickerV2.this.yearWheel.getCurrentItem()))) {
                        String daySelectItem = (String) DateTimePickerV2.this.dayWheel.getAdapter().getItem(DateTimePickerV2.this.dayWheel.getCurrentItem());

                        Calendar calendar = getCNCalendarInstance();
                        calendar.set(Calendar.YEAR, Integer.parseInt(((String) yearAdapter.getItem(DateTimePickerV2.this.yearWheel.getCurrentItem())).replace(yearText, "")));
                        calendar.set(Calendar.MONTH, Integer.parseInt(((String) DateTimePickerV2.this.monthWheel.getAdapter().getItem(position)).replace(monthText, "")) - 1);
                        int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                        final int days = daysOfMonth;
                        if (days != DateTimePickerV2.this.dayWheel.getAdapter().getItemsCount()) {
                            List<String> newDayList = getFormatDataList(1, daysOfMonth, dayText);
                            DateTimePickerV2.this.dayWheel.setAdapter(new DateAdapter(newDayList));
                            int dayIndex = newDayList.indexOf(daySelectItem);
                            DateTimePickerV2.this.dayWheel.setCurrentItem(dayIndex > -1 ? dayIndex : 0);
                        }

                        if (DateTimePickerV2.this.dayWheel.getAdapter().getItemsCount() >= days) {
                            DateTimePickerV2.this.dayWheel.setWrapSelectorWheel(true);
                        }
                        if (DateTimePickerV2.this.monthWheel.getAdapter().getItemsCount() >= 12) {
                            DateTimePickerV2.this.monthWheel.setWrapSelectorWheel(true);
                        }


                        adjustDatePickerTime();
                    }
                    notifyListener();
                }
            }, true);
    }

    private void configDateTimeView(View contentView) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 24) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 24).accessFunc(24, new Object[]{contentView}, this); return;}
        dateWeekWheel = (WheelPickerView) contentView.findViewById(R.id.date_week);
        hourWheel = (WheelPickerView) contentView.findViewById(R.id.hour);
        minuteWheel = (WheelPickerView) contentView.findViewById(R.id.minute);
        setupDateTimeViews();
    }


    /**
     * Serves the DATE_TIME layout. It builds one label per day from the min day to the max day,
     * selects the current day, stores its calendar as the wheel's tag, and then sets up the hour
     * and minute wheels from currentDate.
     */
    private void setupDateTimeViews() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 25) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 25).accessFunc(25, new Object[0], this); return;}
        ArrayList<String> items = new ArrayList<>();
        Calendar maxCalendar = getCNCalendarInstance();
        maxCalendar.setTimeInMillis(maxDate);
        Calendar minCalendar = getCNCalendarInstance();
        minCalendar.setTimeInMillis(minDate);

        Calendar minTempCalendar = getCNCalendarInstance();
        Calendar maxTempCalendar = getCNCalendarInstance();
        // Hour and minute are zeroed, but seconds and milliseconds keep the values this instance
        // was created with; day stepping starts from this instant.
        minTempCalendar.set(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH),
                minCalendar.get(Calendar.DAY_OF_MONTH), 0, 0);

        maxTempCalendar.set(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH),
                maxCalendar.get(Calendar.DAY_OF_MONTH), 0, 0);

        Calendar currentCalendar = getCNCalendarInstance();
        currentCalendar.setTimeInMillis(currentDate);

        long minTemp = minTempCalendar.getTimeInMillis();
        long maxTemp = maxTempCalendar.getTimeInMillis();
        // 86,400,000 ms, one fixed day step added per label.
        long dayLong = 24 * 60 * 60 * 1000;
        // Labels look like month, day and weekday, with "星期" shortened to "周" after formatting in
        // the fixed zone.
        SimpleDateFormat DateFormat = new SimpleDateFormat("M月d日 E");
        DateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));

        while (minTemp <= maxTemp) {
            // With year labels on and a range crossing years, the formatter switches to the year
            // form at the first day outside the min year. It is never switched back, so every
            // later label carries the year.
            if (data_time_showYearText) {
                SimpleDateFormat DateFormatYear = new SimpleDateFormat("y年M月d日 E");
                DateFormatYear.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
                Date compare = new Date(minTemp);
                if (minTempCalendar.get(Calendar.YEAR) != maxTempCalendar.get(Calendar.YEAR)) {
                    // Read the year in the same fixed zone as the labels.
                    Calendar compareCalendar = getCNCalendarInstance();
                    compareCalendar.setTime(compare);
                    int startTemp = compareCalendar.get(Calendar.YEAR);
                    int end = minTempCalendar.get(Calendar.YEAR);
                    if (startTemp != end) {
                        DateFormat = DateFormatYear;
                    }
                }
            }

            items.add(
                DateFormat.format(new Date(minTemp)).replace("星期", "周"));
            minTemp += dayLong;
        }

        final DateAdapter adapter = new DateAdapter(items);


        dateWeekWheel.setAdapter(adapter);
        dateWeekWheel.setWrapSelectorWheel(displayWrap);


        // The current day is looked up with the short form when it lies in the min year, otherwise
        // with whatever formatter the loop ended on, because an index is found only if the label
        // text matches exactly.
        SimpleDateFormat currentFormat = DateFormat;
        if (currentCalendar.get(Calendar.YEAR) == minTempCalendar.get(Calendar.YEAR)) {
            currentFormat = new SimpleDateFormat("M月d日 E");
            currentFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
        }
        final int indexOfTipsOld = adapter.indexOf(currentFormat.format(new Date(currentDate)).replace("星期", "周"));
        dateWeekWheel.setCurrentItem(indexOfTipsOld);
        dateWeekWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelView, int position) {
                if (ASMUtils.getInterface("dc399e3bf503b6a8f102a06a7d65ac15", 1) != null) { ASMUtils.getInterface("dc399e3bf503b6a8f102a06a7d65ac15", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                final Calendar selectCalendar = getCNCalendarInstance();
                // A position maps back to a day as the min day's start plus position whole days.
                // It is stored in the tag, from which getSelectDateCalendar copies year, month and
                // day.
                selectCalendar.setTimeInMillis(minTempCalendar.getTimeInMillis() + dayLong * position);
                dateWeekWheel.setTag(selectCalendar);

                adjustDatePickerTime();
                notifyListener();
            }
        });

        // The same index is applied again 100 ms after setup.
        dateWeekWheel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("370cd8a1183779e6d56efe80d4b8b1d1", 1) != null) { ASMUtils.getInterface("370cd8a1183779e6d56efe80d4b8b1d1", 1).accessFunc(1, new Object[0], this); return;}
                dateWeekWheel.setCurrentItem(indexOfTipsOld);
            }
        }, 100);
        dateWeekWheel.setTag(currentCalendar);
        // Because this call comes after setWrapSelectorWheel(displayWrap), the date-week wheel
        // never wraps.
        dateWeekWheel.setWrapSelectorWheel(false);

        // hour

        updateHourWheel(currentCalendar);
        updateMinitueWheel(currentCalendar);
    }

    /**
     * Returns early without a calendar or hour wheel. It uses the same hour-to-index mapping as
     * the TIME layout, but its listener clamps before notifying.
     */
    private void updateHourWheel(Calendar startCalendar) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 26) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 26).accessFunc(26, new Object[]{startCalendar}, this); return;}
        // defend
        if (startCalendar == null || hourWheel == null) { return; }

        hourWheel.setAdapter(new DateAdapter(getHours()));
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        hour = hour == 0 ? hourWheel.getAdapter().getItemsCount() : hour;
        final int currentHourIndex = hour - 1;
        hourWheel.setCurrentItem(currentHourIndex);

        hourWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelView, int position) {
                if (ASMUtils.getInterface("287d814dbeada28ca0162bbbfff12f69", 1) != null) { ASMUtils.getInterface("287d814dbeada28ca0162bbbfff12f69", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}

                adjustDatePickerTime();
                notifyListener();
            }
        });

    }

    private void updateMinitueWheel(Calendar startCalendar) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 27) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 27).accessFunc(27, new Object[]{startCalendar}, this); return;}
        // A non-positive interval is replaced before it is used as divisor and as the step in
        // getMinutes.
        if (startCalendar == null) return;
        if (minuteInterval <= 0) {
            minuteInterval = 10;
        }
        minuteWheel.setAdapter(new DateAdapter(getMinutes(minuteInterval)));
        int minute = startCalendar.get(Calendar.MINUTE);
        int currentIndex = minute / minuteInterval;
        minuteWheel.setCurrentItem(currentIndex);

        minuteWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelView, int position) {
                if (ASMUtils.getInterface("e9ff4f94f2d9867a3a5f130c1dbaf751", 1) != null) { ASMUtils.getInterface("e9ff4f94f2d9867a3a5f130c1dbaf751", 1).accessFunc(1, new Object[]{wheelView, new Integer(position)}, this); return;}
                adjustDatePickerTime();
                notifyListener();
            }
        });
    }

    /**
     * Refills the month wheel only when the clamped value equals a bound: minDate gives month..12
     * at index 0, and maxDate gives 1..month at index month-1, its last item. Example: max in
     * month 5 gives 1..5 at index 4. Otherwise the adapter is left alone and -1 is returned.
     */
    private int formatOverflowMonthWheel(long currentDate, Calendar currentCalendar) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 28) != null) { return (int) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 28).accessFunc(28, new Object[]{new Long(currentDate), currentCalendar}, this); }
        int currentIndex = -1;
        // reload monthWheel
        int month = currentCalendar.get(Calendar.MONTH) + 1;
        monthWheel.setWrapSelectorWheel(false);
        if (currentDate == minDate) {
            List<String> minList = getFormatDataList(month, 12, monthText);
            monthWheel.setAdapter(new DateAdapter(minList));
            currentIndex = 0;
        } else if (currentDate == maxDate) {
            List<String> maxList = getFormatDataList(1, month, monthText);
            monthWheel.setAdapter(new DateAdapter(maxList));
            currentIndex = month - 1;
        }
        if (currentIndex >= 0) {
            monthWheel.setCurrentItem(currentIndex);
        }
        return currentIndex;
    }

    /**
     * Same rule for days. At minDate the list runs from that day to the month's end at index 0,
     * and at maxDate from 1 to that day at its last index. Example: min on day 28 of a 30-day
     * month gives 28, 29, 30 at index 0.
     */
    private int formatOverflowDayWheel(long currentDate, Calendar currentCalendar) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 29) != null) { return (int) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 29).accessFunc(29, new Object[]{new Long(currentDate), currentCalendar}, this); }
        int currentIndex = -1;
        // reload dayWheel
        int currDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        dayWheel.setWrapSelectorWheel(false);
        int maxDayCount = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (currentDate == minDate) {
            List<String> maxList = getFormatDataList(currDay, maxDayCount, dayText);
            dayWheel.setAdapter(new DateAdapter(maxList));
            currentIndex = 0;
        } else if (currentDate == maxDate) {
            List<String> minList = getFormatDataList(1, currDay, dayText);
            dayWheel.setAdapter(new DateAdapter(minList));
            currentIndex = currDay - 1;
        }
        if (currentIndex >= 0) {
            dayWheel.setCurrentItem(currentIndex);
        }
        return currentIndex;
    }

    /*
    * 选中时间超出最小/最大日期时，把各轮盘拨回到对应的边界值
     */
    private void adjustDatePickerTime() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 30) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 30).accessFunc(30, new Object[0], this); return;}

        // The comparisons are inclusive, so a selection that lands exactly on a bound also
        // triggers the trimmed refills below. Inside the bounds nothing changes.
        final long selectDate = getSelectDate();
        long currentDateNew = selectDate;
        boolean currentDateChanged = false;
        if (minDate != -1 && selectDate <= minDate) {
            currentDateNew = minDate;
            currentDateChanged = true;
        } else if (maxDate != -1 && selectDate >= maxDate) {
            currentDateNew = maxDate;
            currentDateChanged = true;
        }

        Calendar currentCalendarNew = getCNCalendarInstance();
        currentCalendarNew.setTimeInMillis(currentDateNew);

        final Calendar currentDateNewFinal = currentCalendarNew;
        // defend wheel not exist
        if (currentDateChanged) {
            // Each wheel is set at once and then again after 100 ms and 200 ms through
            // postDelayed.
            if (yearWheel != null && yearWheel.getAdapter() != null) {
                final int yearWheelIndex = yearWheel.getAdapter()
                        .indexOf(currentCalendarNew.get(Calendar.YEAR) + yearText);
                yearWheel.setCurrentItem(yearWheelIndex);
                yearWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("b971bf3c77b0e9610cd04682d882cabf", 1) != null) { ASMUtils.getInterface("b971bf3c77b0e9610cd04682d882cabf", 1).accessFunc(1, new Object[0], this); return;}
                        yearWheel.setCurrentItem(yearWheelIndex);
                    }
                }, 100);
                yearWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("2264469c534c1c5c88ec33a7599099e5", 1) != null) { ASMUtils.getInterface("2264469c534c1c5c88ec33a7599099e5", 1).accessFunc(1, new Object[0], this); return;}
                        yearWheel.setCurrentItem(yearWheelIndex);
                    }
                }, 200);
            }
            if (monthWheel != null) {
                final int monthWheelIndex = formatOverflowMonthWheel(currentDateNew, currentCalendarNew);
                monthWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("1e78a6274b6834815660a1a54fccfe51", 1) != null) { ASMUtils.getInterface("1e78a6274b6834815660a1a54fccfe51", 1).accessFunc(1, new Object[0], this); return;}
                        monthWheel.setCurrentItem(monthWheelIndex);
                    }
                }, 100);
                monthWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("251c04d60ae9fac8060075db0ac3ca9b", 1) != null) { ASMUtils.getInterface("251c04d60ae9fac8060075db0ac3ca9b", 1).accessFunc(1, new Object[0], this); return;}
                        monthWheel.setCurrentItem(monthWheelIndex);
                    }
                }, 200);
            }
            // The target label is built with the short form, or with the year form when year
            // labels are on and the target's year differs from minDate's year. It must match the
            // labels of setupDateTimeViews exactly for indexOf to find it.
            if (dateWeekWheel != null && dateWeekWheel.getAdapter() != null) {
                SimpleDateFormat DateFormat = new SimpleDateFormat("M月d日 E");
                DateFormat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
                if (data_time_showYearText) {
                    SimpleDateFormat DateFormatYear = new SimpleDateFormat("y年M月d日 E");
                    DateFormatYear.setTimeZone(TimeZone.getTimeZone(TIMEZONE_CN));
                    Calendar compare = getCNCalendarInstance();
                    compare.setTimeInMillis(minDate);
                    if (currentDateNewFinal.get(Calendar.YEAR) != compare.get(Calendar.YEAR)) {
                        DateFormat = DateFormatYear;
                    }
                }
                int indexOfTipsNew = dateWeekWheel.getAdapter().indexOf(DateFormat.format(new Date(currentDateNew)).replace("星期", "周"));
                dateWeekWheel.setCurrentItem(indexOfTipsNew);
                // The tag is replaced so the next read of the selection uses the clamped day and
                // not the one scrolled to.
                dateWeekWheel.setTag(currentCalendarNew);
                final int index = indexOfTipsNew;
                dateWeekWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("4c878bffe5ec67f7f6702e1ced3b6c52", 1) != null) { ASMUtils.getInterface("4c878bffe5ec67f7f6702e1ced3b6c52", 1).accessFunc(1, new Object[0], this); return;}
                        dateWeekWheel.setCurrentItem(index);
                    }
                }, 100);
                dateWeekWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("41848f6460133622c27eeb8f2647eab4", 1) != null) { ASMUtils.getInterface("41848f6460133622c27eeb8f2647eab4", 1).accessFunc(1, new Object[0], this); return;}
                        dateWeekWheel.setCurrentItem(index);
                    }
                }, 200);
            }
            if (dayWheel != null) {
                final int dayWheelIndex = formatOverflowDayWheel(currentDateNew, currentCalendarNew);
                dayWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("d1e38f1f07957aa93e2f3ef1e4fdb732", 1) != null) { ASMUtils.getInterface("d1e38f1f07957aa93e2f3ef1e4fdb732", 1).accessFunc(1, new Object[0], this); return;}
                        dayWheel.setCurrentItem(dayWheelIndex);
                    }
                }, 100);
                dayWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("519dc88c5e93179d17591a122b9fdcfb", 1) != null) { ASMUtils.getInterface("519dc88c5e93179d17591a122b9fdcfb", 1).accessFunc(1, new Object[0], this); return;}
                        dayWheel.setCurrentItem(dayWheelIndex);
                    }
                }, 200);
            }
            if (hourWheel != null && hourWheel.getAdapter() != null) {
                // Same mapping as at setup: midnight goes to index 23 and any other hour h to h-1.
                int hour = currentCalendarNew.get(Calendar.HOUR_OF_DAY);
                hour = hour == 0 ? hourWheel.getAdapter().getItemsCount() : hour;
                final int currentHourIndex = hour - 1;
                hourWheel.setCurrentItem(currentHourIndex);
                hourWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("429fe4a16e77fdfc75019e03b98f4cd5", 1) != null) { ASMUtils.getInterface("429fe4a16e77fdfc75019e03b98f4cd5", 1).accessFunc(1, new Object[0], this); return;}
                        hourWheel.setCurrentItem(currentHourIndex);
                    }
                }, 100);
                hourWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("b9e3b9d6b9c5111237cb9255ef520878", 1) != null) { ASMUtils.getInterface("b9e3b9d6b9c5111237cb9255ef520878", 1).accessFunc(1, new Object[0], this); return;}
                        hourWheel.setCurrentItem(currentHourIndex);
                    }
                }, 200);
            }
            if (minuteWheel != null) {
                int minute = currentCalendarNew.get(Calendar.MINUTE);
                if (minuteInterval <= 0) {
                    minuteInterval = 10;
                }
                // The clamped minute is rounded down to its step, as at setup.
                final int currentIndex = minute / minuteInterval;
                minuteWheel.setCurrentItem(currentIndex);
                minuteWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("f287dd7c989c8485246ea3c567348298", 1) != null) { ASMUtils.getInterface("f287dd7c989c8485246ea3c567348298", 1).accessFunc(1, new Object[0], this); return;}
                        minuteWheel.setCurrentItem(currentIndex);
                    }
                }, 100);
                minuteWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("00ab9192da564f6415e755d8c843b29d", 1) != null) { ASMUtils.getInterface("00ab9192da564f6415e755d8c843b29d", 1).accessFunc(1, new Object[0], this); return;}
                        minuteWheel.setCurrentItem(currentIndex);
                    }
                }, 200);
            }

        }
    }

    /**
     * Returns selected data.
     */
    public String getSelectedData() {
        // Joins the label of each existing wheel with "-" in the order date-week, year, month,
        // day, then hour and minute, and drops the trailing "-". Example: a TIME picker on "14"
        // and "30" gives "14-30".
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 31) != null) { return (String) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 31).accessFunc(31, new Object[0], this); }
        StringBuilder date = new StringBuilder();
        if (dateWeekWheel != null) {
            date.append(((String) dateWeekWheel.getAdapter().getItem(dateWeekWheel.getCurrentItem())) + "-");
        }

        if (yearWheel != null) {
            // This local shadows the field of the same name, so year labels are appended with
            // their unit text.
            String yearText = ((String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem()));
            // "长期有效" ends the string at once with "9999-9-9", after any date-week label already
            // appended.
            if (MaxYearText.equals(yearText)) return date.append("9999-9-9").toString();
            else date.append(yearText + "-");
        }
        if (monthWheel != null) {
            date.append(((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem())) + "-");
        }
        if (dayWheel != null) {
            date.append(((String) dayWheel.getAdapter().getItem(dayWheel.getCurrentItem())) + "-");
        }

        if (hourWheel != null && minuteWheel != null) {
            date.append(((String) hourWheel.getAdapter().getItem(hourWheel.getCurrentItem())) + "-"
                + ((String) minuteWheel.getAdapter().getItem(minuteWheel.getCurrentItem())));
        }

        String result = date.toString();
        if (!TextUtils.isEmpty(result) && result.endsWith("-")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 获取 LongTerm Calendar
     */
    public static Calendar getMaxYearCalendar(){
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 32) != null) { return (Calendar) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 32).accessFunc(32, new Object[0], null); }
        Calendar c = getCNCalendarInstance();
        // Calendar months are 0-based, so month 8 here is September; time of day is 00:00:00.000
        // in the fixed zone.
        c.set(9999, 8, 9, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c;
    }

    /**
     * 判断 Calendar 是否是长期有效
     */
    public static boolean isMaxYearCalendar(Calendar c){
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 33) != null) { return (boolean) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 33).accessFunc(33, new Object[]{c}, null); }
        // Compares only year, month and day in the calendar's own zone, so any time on that day
        // matches; null gives false.
        return c != null && c.get(Calendar.YEAR) == 9999 && c.get(Calendar.MONTH) == 8 && c.get(Calendar.DAY_OF_MONTH) == 9;
    }

    /**
     * 判断当前时间戳是否是长期有效
     */
    public static boolean isMaxYearCalendar(long time){
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 34) != null) { return (boolean) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 34).accessFunc(34, new Object[]{new Long(time)}, null); }
        Calendar c = getCNCalendarInstance();
        c.set(9999, 8, 9, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        Calendar c1 = getCNCalendarInstance();
        c1.set(9999, 8, 10, 0, 0, 0);
        c1.set(Calendar.MILLISECOND, 0);

        // True for any instant from that day's start up to, but not including, the next day's
        // start in the fixed zone.
        return !(time < c.getTimeInMillis() || time >= c1.getTimeInMillis());
    }

    /**
     * Returns the selected Calendar instance.
     */
    public Calendar getSelectDateCalendar() {
        // Starts from currentDate, so fields no wheel covers (time of day for DATE, seconds and
        // milliseconds always) come from it. It then overlays the tag day, year, month, day, hour
        // and minute in that order. Parse failures are printed and the partly set calendar is
        // returned.
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 35) != null) { return (Calendar) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 35).accessFunc(35, new Object[0], this); }

        Calendar calendar = getCNCalendarInstance();
        try {
            calendar.setTimeInMillis(currentDate);
            if (dateWeekWheel != null) {
                Calendar dateWeekCalendar = (Calendar) dateWeekWheel.getTag();
                calendar.set(dateWeekCalendar.get(Calendar.YEAR), dateWeekCalendar.get(Calendar.MONTH),
                        dateWeekCalendar.get(Calendar.DAY_OF_MONTH));
            }

            if (yearWheel != null) {
                String year = (String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
                if(MaxYearText.equals(year)){
                    // "长期有效" returns the fixed 9999 calendar and ignores every other wheel.
                    calendar = getMaxYearCalendar();
                    return calendar;
                }
                calendar.set(Calendar.YEAR, Integer.parseInt(year.replace(yearText, "")));
            }
            if (monthWheel != null) {
                String month = (String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
                calendar.set(Calendar.MONTH, Integer.parseInt(month.replace(monthText, "")) - 1);
            }
            if (dayWheel != null) {
                String day = (String) dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day.replace(dayText, "")));
            }
            if (hourWheel != null && minuteWheel != null) {
                // Reverses the hour mapping: index 23 gives 24, stored as 0. Example: minute index
                // 3 with interval 10 gives 30.
                calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem() + 1 != 24 ? hourWheel.getCurrentItem() + 1 : 0);
                calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem() * minuteInterval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Returns the selected time.
     */
    public long getSelectDate() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 36) != null) { return (long) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 36).accessFunc(36, new Object[0], this); }
        return getSelectDateCalendar().getTimeInMillis();
    }

    /**
     * Returns null, not an empty list, when end is below start. Example: (1, 3, "月") gives "1月",
     * "2月", "3月".
     */
    private List<String> getFormatDataList(int start, int end, String format) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 37) != null) { return (List) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 37).accessFunc(37, new Object[]{new Integer(start), new Integer(end), format}, this); }
        List<String> dataList = null;
        if (end >= start) {
            dataList = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                dataList.add(i + format);
            }
        }
        return dataList;
    }

    private List<String> getHours() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 38) != null) { return (List) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 38).accessFunc(38, new Object[0], this); }
        List<String> hoursList = new ArrayList<>();
        // 24 entries: "1".."23" without padding, then "00" last for midnight.
        for (int i = 1; i < 24; i++) {
            hoursList.add(i + "");
        }
        hoursList.add("00");
        return hoursList;
    }

    private List<String> getMinutes(int minuteInterval) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 39) != null) { return (List) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 39).accessFunc(39, new Object[]{new Integer(minuteInterval)}, this); }
        List<String> minutesList = new ArrayList<>();
        // Counts from 0 up to 59 by the interval, zero-padding values below 10. Example: 15 gives
        // 00, 15, 30, 45. The interval must be positive; callers replace values at or below 0 with
        // 10 first.
        for (int i = 0; i <= 59; i += minuteInterval) {
            if (i < 10) {
                minutesList.add("0" + i);
            } else {
                minutesList.add(i + "");
            }
        }
        return minutesList;
    }


    private List<String> getNullStringList(int size) {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 40) != null) { return (List) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 40).accessFunc(40, new Object[]{new Integer(size)}, this); }
        List<String> minutesList = new ArrayList<>();
        for (int i = 0; i < size; i ++) {
            // Single-space rows used as blanks while "长期有效" is selected.
            minutesList.add(" ");
        }
        return minutesList;
    }

    private void notifyListener() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 41) != null) { ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 41).accessFunc(41, new Object[0], this); return;}
        if (onDateChangeListener != null) {
            // The read is posted to this view's queue, so it runs after the calling listener and
            // any clamping it did have finished. With no listener set nothing happens.
            post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("f905f3c51f0af0c5e6253636a686b0cb", 1) != null) { ASMUtils.getInterface("f905f3c51f0af0c5e6253636a686b0cb", 1).accessFunc(1, new Object[0], this); return;}
                    onDateChangeListener.onDateChange(getSelectDate());
                }
            });
        }
    }

    public static Calendar getCNCalendarInstance() {
        if (ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 42) != null) { return (Calendar) ASMUtils.getInterface("abcff15c67ff72d335a2027f59c3ebfe", 42).accessFunc(42, new Object[0], null); }
        // Every calendar in this class uses this fixed zone, whatever the device zone is.
        return Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_CN));
    }

    public enum Type {
        DATE, TIME, DATE_TIME
    }

    /**
     * Keeps the list it is given, not a copy, so sublists passed in stay backed by their source
     * lists.
     */
    private static class DateAdapter implements WheelAdapter {

        List<String> items = new ArrayList<>();

        public DateAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            if (ASMUtils.getInterface("11cb27574955fbda5b720a9f2d96be0c", 1) != null) { return (int) ASMUtils.getInterface("11cb27574955fbda5b720a9f2d96be0c", 1).accessFunc(1, new Object[0], this); }
            return items.size();
        }

        @Override
        public String getItem(int index) {
            if (ASMUtils.getInterface("11cb27574955fbda5b720a9f2d96be0c", 2) != null) { return (String) ASMUtils.getInterface("11cb27574955fbda5b720a9f2d96be0c", 2).accessFunc(2, new Object[]{new Integer(index)}, this); }
            // An out-of-range index, such as -1 from a failed lookup, yields an empty string
            // instead of throwing.
            String result = "";
            try {
                result = items.get(index);
            } catch (IndexOutOfBoundsException ex) {

            }
            return result;
        }

        @Override
        public int indexOf(Object item) {
            if (ASMUtils.getInterface("11cb27574955fbda5b720a9f2d96be0c", 3) != null) { return (int) ASMUtils.getInterface("11cb27574955fbda5b720a9f2d96be0c", 3).accessFunc(3, new Object[]{item}, this); }
            return items.indexOf(item);
        }
    }

    public interface OnDateChangeListener {

        /**
         * Receives the value of getSelectDate, in milliseconds.
         */
        void onDateChange(long currentDate);
    }
}
