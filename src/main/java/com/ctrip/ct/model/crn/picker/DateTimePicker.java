/*
 * A LinearLayout that shows scroll wheels for a date, a time, or a date-with-weekday plus hour and
 * minute, and reports the chosen moment as epoch milliseconds. Callers chain setters for the
 * bounds, starting value, minute step, year-label flag and listener, then call show(), which fills
 * unset values and inflates the layout for the current Type. Setters called after show() refill
 * the existing wheels, and setType inflates a new layout. In the date and combined modes every
 * wheel's selection listener runs adjustDatePickerTime, which reads the whole selection through
 * getSelectDate and snaps the wheels back onto a bound it reaches, and then notifyListener posts
 * the result.
 */
package com.ctrip.ct.model.crn.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ctrip.ct.R;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePicker extends LinearLayout{
    /**
     * Read by show() through init and by setupViews to choose the layout; set it before show() or
     * use setType afterwards.
     */
    private Type type = Type.DATE_TIME;

    public enum Type {DATE, TIME,DATE_TIME}

    /**
     * -1 means unset: the clamps in setCurrentDate and adjustDatePickerTime skip a bound still at
     * -1, and configDefault replaces all three on show().
     */
    private long minDate = -1, maxDate = -1, currentDate = -1;
    /**
     * Step of the minute wheel. A value of zero or less is replaced by 10 whenever the minute
     * wheel is built or snapped. With 15 the items are 00, 15, 30, 45, and minute 40 lands on
     * index 40 / 15 = 2, "30".
     */
    private int minuteInterval = 10;
    private boolean displayPast = false;


    //滚轮控件
    private WheelPickerView
            yearWheel, monthWheel, dayWheel,//日期控件
            hourWheel, minuteWheel,//时间控件
            dateWeekWheel//日期+星期控件
    ;

    /**
     * False until show() runs. Before that, setters only store their values; afterwards they
     * rebuild the wheels at once.
     */
    private boolean hasShowed;

    private OnDateChangeListener onDateChangeListener;

    public DateTimePicker(Context context) {
        super(context);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Defaults are filled before the views are built, because the wheel contents are computed from
     * minDate, maxDate and currentDate.
     */
    private void init(Type type) {
        this.type = type;
        configDefault();
        setupViews(true);
    }


    /**
     * @param date 传入的时间戳
     * @return self
     */
    public DateTimePicker setMaxDate(long date) {
        // currentDate is not re-clamped here, so set the bounds before calling setCurrentDate.
        this.maxDate = date;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * @param date 传入的时间戳
     * @return self
     */
    public DateTimePicker setMinDate(long date) {
        this.minDate = date;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * @param date 传入的时间戳
     * @return self
     */
    public DateTimePicker setCurrentDate(long date) {
        // Clamps only against bounds that are already set. With minDate 1000 and date 500,
        // currentDate becomes 1000; with no bounds set, 500 is stored as given.
        if (minDate != -1 && date < minDate) {
            this.currentDate = minDate;
        } else if (maxDate != -1 && date > maxDate) {
            this.currentDate = maxDate;
        } else {
            this.currentDate = date;
        }
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    public DateTimePicker enableDisplayPast(boolean enable) {
        this.displayPast = enable;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 设置分钟间隔
     *
     * @param minuteInterval 分钟间隔
     * @return self
     */
    public DateTimePicker setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 设置日期变化监听
     *
     * @param dateChangeListener 日期变化监听器
     * @return self
     */
    public DateTimePicker setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
        this.onDateChangeListener = dateChangeListener;
        return this;
    }

    /**
     * Read only by the combined date-and-weekday wheel. When the shown range spans two calendar
     * years, days outside the minimum date's year get a year prefix.
     */
    private boolean data_time_showYearText = false;

    public boolean isData_time_showYearText() {
        return data_time_showYearText;
    }

    /**
     * 跨年时，日期是否显示年
     */
    public DateTimePicker setData_time_showYearText(boolean data_time_showYearText) {
        this.data_time_showYearText = data_time_showYearText;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * Unlike the other setters, this passes true, so after show() the old children are removed and
     * the layout for the new type is inflated.
     */
    public DateTimePicker setType(Type type) {
        this.type = type;
        if (hasShowed) {
            setupViews(true);
        }
        return this;
    }

    /**
     * init runs before the flag is set, so the setters called inside it do nothing extra. Calling
     * show() again inflates a fresh layout, but it fills only values that are still -1.
     */
    public void show() {
        init(type);
        hasShowed = true;
    }

    public boolean isHasShowed() {
        return hasShowed;
    }

    /**
     * With init true, all six wheel fields are cleared before inflating. getSelectDate and
     * adjustDatePickerTime decide which wheels exist by null checks, so wheels from an earlier
     * layout would otherwise still be read. inflate attaches the layout to this view and returns
     * this view, so the find calls search the new children.
     */
    private void setupViews(boolean init) {
        if (init) {
            removeAllViews();
            yearWheel = monthWheel = dayWheel = hourWheel = minuteWheel = dateWeekWheel = null;
        }
        switch (type) {
            case DATE_TIME:
                if (init) {
                    configDateTimeView(inflate(getContext(), R.layout.rn_date_time_picker_date_time, this));
                } else {
                    setupDateTimeViews();
                }
                break;
            case DATE:
                if (init) {
                    configDateView(inflate(getContext(), R.layout.rn_date_time_picker_date, this));
                } else {
                    setupDateViews();
                }
                break;
            case TIME:
                if (init) {
                    configTimeView(inflate(getContext(), R.layout.rn_date_time_picker_time, this));
                } else {
                    setupTimeViews();
                }
                break;
        }
    }


    /**
     * Calendar.getInstance() starts from the present moment and only YEAR is changed, so the
     * default bounds keep today's month, day and time of day in 1900 and 2050.
     */
    private void configDefault() {
        if (minDate == -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1900);
            minDate = calendar.getTimeInMillis();
        }

        if (maxDate == -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2050);
            maxDate = calendar.getTimeInMillis();
        }

        if (currentDate == -1) {
            currentDate = System.currentTimeMillis();
        }

    }

    private void configTimeView(View view) {
        hourWheel = (WheelPickerView) view.findViewById(R.id.hour);
        minuteWheel = (WheelPickerView) view.findViewById(R.id.minute);
        setupTimeViews();
    }

    /**
     * Builds the two time wheels from currentDate. In this mode the listeners only notify and do
     * not clamp to the bounds.
     */
    private void setupTimeViews() {
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDate);

        hourWheel.setAdapter(new DateAdapter(getHours()));
        //0 时对应最后一项 "00"
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // The hour list runs "1" to "23" and then "00", so hour h sits at index h-1. Hour 14 gives
        // index 13, "14"; hour 0 becomes the item count 24, giving index 23, "00".
        if (hour == 0) {
            hour = hourWheel.getAdapter().getItemsCount();
        }
        hourWheel.setCurrentItem(hour - 1);
        hourWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                notifyListener();
            }


        });
        if (minuteInterval <= 0) minuteInterval = 10;
        minuteWheel.setAdapter(new DateAdapter(getMinutes(minuteInterval)));
        int minute = currentCalendar.get(Calendar.MINUTE);
        // Integer division rounds down to the nearest step. Minute 37 with a step of 10 selects
        // index 3, "30".
        int pos = minute / minuteInterval;
        minuteWheel.setCurrentItem(pos);
        minuteWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                notifyListener();
            }
        });
    }

    private void configDateView(View view) {
        yearWheel = (WheelPickerView) view.findViewById(R.id.year);
        monthWheel = (WheelPickerView) view.findViewById(R.id.month);
        dayWheel = (WheelPickerView) view.findViewById(R.id.day);
        setupDateViews();
    }

    /**
     * Builds the year, month and day wheels from the bounds and currentDate. Each listener reads
     * the other wheels, so all three are set up here together.
     */
    private void setupDateViews() {
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(maxDate);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(minDate);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDate);


        int min = minCalendar.get(Calendar.YEAR);
        // The years are forced by these tests: a minimum year that is zero or less, or 1970 or
        // later, becomes 1970, and a maximum year that is 2050 or less becomes 2050. With the
        // defaults (1900, 2050) the list runs 1900 to 2050, 151 items.
        if (min <= 0 || min >= 1970) {
            min = 1970;
        }
        int max = maxCalendar.get(Calendar.YEAR);
        if (max <= 0 || max <= 2050) {
            max = 2050;
        }
        List<String> yearList = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            yearList.add(i + "");
        }
        final DateAdapter dateYearAdapter = new DateAdapter(yearList);

        yearWheel.setAdapter(dateYearAdapter);
        // The year is looked up by its text, because the list starts at min rather than at zero.
        yearWheel.setCurrentItem(dateYearAdapter.indexOf(currentCalendar.get(Calendar.YEAR) + ""));
        // A change of year can change February's length, for example 29 days in 2024 against 28 in
        // 2023. The day adapter is replaced only when the count differs, so the day list matches
        // the chosen year and month.
        yearWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                Calendar cal = Calendar.getInstance();
                int year = Integer.parseInt(dateYearAdapter.getItem(yearWheel.getCurrentItem()));
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthWheel.getCurrentItem());
                int maxDays = cal.getActualMaximum(Calendar.DATE);
                if (maxDays != dayWheel.getAdapter().getItemsCount()) {
                    dayWheel.setAdapter(new DateAdapter(getDays(maxDays)));
                }

                adjustDatePickerTime();
                notifyListener();
            }
        });

        // The first day list uses the length of currentDate's month, and its index is the day of
        // the month minus one.
        int maxDays = currentCalendar.getActualMaximum(Calendar.DATE);
        dayWheel.setAdapter(new DateAdapter(getDays(maxDays)));
        dayWheel.setCurrentItem(currentCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                adjustDatePickerTime();
                notifyListener();
            }
        });
        // Months are shown as "1" to "12" at indexes 0 to 11, which match Calendar.MONTH, so the
        // index is used directly as the month.
        monthWheel.setAdapter(new DateAdapter(getMonths()));
        monthWheel.setCurrentItem(currentCalendar.get(Calendar.MONTH));
        monthWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                Calendar cal = Calendar.getInstance();
                int year = Integer.parseInt(dateYearAdapter.getItem(yearWheel.getCurrentItem()));
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, index);
                int maxDays = cal.getActualMaximum(Calendar.DATE);
                if (maxDays != dayWheel.getAdapter().getItemsCount()) {
                    dayWheel.setAdapter(new DateAdapter(getDays(maxDays)));
                }
                adjustDatePickerTime();
                notifyListener();
            }
        });
    }

    private void configDateTimeView(View view) {
        dateWeekWheel = (WheelPickerView) view.findViewById(R.id.date_week);
        hourWheel = (WheelPickerView) view.findViewById(R.id.hour);
        minuteWheel = (WheelPickerView) view.findViewById(R.id.minute);
        setupDateTimeViews();
    }

    /**
     * Builds one item per day, from the minimum date's day to the maximum date's day, plus hour
     * and minute wheels. The day the user picks is kept as a Calendar in the date wheel's tag and
     * is read back by getSelectDate.
     */
    private void setupDateTimeViews() {
        List<String> dateWeekList = new ArrayList<>();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(maxDate);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(minDate);


        final Calendar showMinCalendar = Calendar.getInstance();
        Calendar showMaxCalendar = Calendar.getInstance();
        // This set call sets only year, month, day, hour and minute, so seconds and milliseconds
        // come from the moment the Calendar was created. The items depend only on the day, so this
        // does not change them.
        showMinCalendar.set(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH), 0, 0);
        showMaxCalendar.set(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DAY_OF_MONTH), 0, 0);

        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDate);

        // The E pattern gives the weekday in the default locale. The loop replaces "星期" with "周"
        // so the item uses the short form.
        SimpleDateFormat sdf1 = new SimpleDateFormat("M月d日 E");

        long startLong = showMinCalendar.getTimeInMillis();
        long endLong = showMaxCalendar.getTimeInMillis();

        while (startLong <= endLong) {
            // Once an item falls outside the minimum date's year, sdf1 is replaced and never
            // reset, so that item and every later one carry the year. A range from 30 Dec 2023 to
            // 2 Jan 2024 yields "12月30日 …", "12月31日 …", "2024年1月1日 …", "2024年1月2日 …".
            if (data_time_showYearText && showMinCalendar.get(Calendar.YEAR) != showMaxCalendar.get(Calendar.YEAR)) {

                if (new Date(startLong).getYear() + 1900 != showMinCalendar.get(Calendar.YEAR)) {
                    sdf1 = new SimpleDateFormat("y年M月d日 E");
                }
            }

            String item = sdf1.format(new Date(startLong));
            item = item.replace("星期", "周");
            dateWeekList.add(item);
            // Steps forward by a fixed 86,400,000 ms.
            startLong += 24L * 60 * 60 * 1000;
        }

        final DateAdapter adapterDate = new DateAdapter(dateWeekList);
        dateWeekWheel.setAdapter(adapterDate);
        // Applies the same year rule as the loop, so the lookup text matches the stored item.
        SimpleDateFormat currentSdf = new SimpleDateFormat(data_time_showYearText && showMinCalendar.get(Calendar.YEAR) != showMaxCalendar.get(Calendar.YEAR) && currentCalendar.get(Calendar.YEAR) != showMinCalendar.get(Calendar.YEAR) ? "y年M月d日 E" : "M月d日 E");
        // indexOf returns -1 when no item has this text.
        final int needSetIndex = adapterDate.indexOf(currentSdf.format(new Date(currentDate)).replace("星期", "周"));
        dateWeekWheel.setCurrentItem(needSetIndex);
        dateWeekWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                Calendar cal = Calendar.getInstance();
                // The picked day is derived from its position: index 2 means the first shown day
                // plus two days. It is stored in the tag before clamping so getSelectDate sees it.
                cal.setTimeInMillis(showMinCalendar.getTimeInMillis() + index * 24L * 60 * 60 * 1000);
                dateWeekWheel.setTag(cal);
                adjustDatePickerTime();
                notifyListener();
            }
        });

        //延迟后再次设置选中项
        final int finalNeedSetIndex = needSetIndex;
        dateWeekWheel.postDelayed(new Runnable() {
            @Override
            public void run() {
                dateWeekWheel.setCurrentItem(finalNeedSetIndex);

            }
        }, 100);

        // Seeds the tag with currentDate, so getSelectDate has a day to read before the user first
        // scrolls this wheel.
        dateWeekWheel.setTag(currentCalendar);
        dateWeekWheel.setWrapSelectorWheel(false);

        // The hour and minute wheels here use listeners that clamp to the bounds, unlike those in
        // time-only mode.
        updateHourWheel(currentCalendar);
        updateMinitueWheel(currentCalendar);

    }

    /**
     * Uses the same hour-to-index rule as setupTimeViews. It returns early when given no calendar
     * or when this layout has no hour wheel.
     */
    private void updateHourWheel(Calendar calendar) {
        if (calendar == null || hourWheel == null) return;
        hourWheel.setAdapter(new DateAdapter(getHours()));
        //0 时对应最后一项 "00"
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour == 0) {
            hour = hourWheel.getAdapter().getItemsCount();
        }
        hourWheel.setCurrentItem(hour - 1);
        hourWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {

                adjustDatePickerTime();
                notifyListener();
            }

        });
    }

    private void updateMinitueWheel(Calendar calendar) {
        if (calendar == null) return;
        if (minuteInterval <= 0) minuteInterval = 10;
        minuteWheel.setAdapter(new DateAdapter(getMinutes(minuteInterval)));
        int minute = calendar.get(Calendar.MINUTE);

        // Rounds down to a step. Minute 59 with a step of 15 gives index 3, "45".
        int pos = minute / minuteInterval;
        minuteWheel.setCurrentItem(pos);
        minuteWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView wheelPickerView, int index) {
                adjustDatePickerTime();
                notifyListener();
            }
        });
    }


    /**
     * Reads the combined selection and, if it is at or beyond a bound, moves every wheel in the
     * layout onto that bound. A selection strictly inside the range leaves the wheels untouched.
     * Example: maxDate at 18:30 and a pick of 19:00 snaps the hour to index 17 ("18") and the
     * minute to 30 / 10 = index 3.
     */
    private void adjustDatePickerTime() {
        boolean needFix = false;
        long function_currrentDate = getSelectDate();
        final long finalCurrentDate;
        // The checks use <= and >=, so a selection exactly on a bound also rewrites the wheels,
        // each to the value it already shows.
        if (minDate != -1 && function_currrentDate <= minDate) {
            finalCurrentDate = minDate;
            needFix = true;
        } else if (maxDate != -1 && function_currrentDate >= maxDate) {
            finalCurrentDate = maxDate;
            needFix = true;
        } else {
            finalCurrentDate = function_currrentDate;
        }
        if (!needFix) return;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(finalCurrentDate);


        //各滚轮设置选中项后，延迟再次设置
        if (yearWheel != null && yearWheel.getAdapter() != null) {
            // The year is found by its text. The index is final so the delayed runnables can reuse
            // it.
            final int now = yearWheel.getAdapter().indexOf(cal.get(Calendar.YEAR) + "");
            yearWheel.setCurrentItem(now);
            // The same item is set now and again after 100 and 200 ms. Every wheel below does the
            // same.
            yearWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    yearWheel.setCurrentItem(now);
                }
            }, 100);

            yearWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    yearWheel.setCurrentItem(now);
                }
            }, 200);
        }

        if (monthWheel != null) {
            final int now = cal.get(Calendar.MONTH);
            monthWheel.setCurrentItem(now);
            monthWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    monthWheel.setCurrentItem(now);
                }
            }, 100);

            monthWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    monthWheel.setCurrentItem(now);
                }
            }, 200);

        }


        // Rebuilds the item text for the bound's day, with the year prefix chosen by comparing
        // against the minimum date's year, and looks it up in the list.
        if (dateWeekWheel != null && dateWeekWheel.getAdapter() != null) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("M月d日 E");
            if (data_time_showYearText && cal.get(Calendar.YEAR) != new Date(minDate).getYear() + 1900) {
                sdf1 = new SimpleDateFormat("y年M月d日 E");
            }

            final int now = dateWeekWheel.getAdapter().indexOf(sdf1.format(new Date(finalCurrentDate)).replace("星期", "周"));
            dateWeekWheel.setCurrentItem(now);
            // Updates the tag as well, because getSelectDate reads the day from the tag and not
            // from the wheel position.
            dateWeekWheel.setTag(cal);
            dateWeekWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateWeekWheel.setCurrentItem(now);
                }
            }, 100);

            dateWeekWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dateWeekWheel.setCurrentItem(now);
                }
            }, 200);
        }


        if (dayWheel != null) {
            // Days are listed from "1", so day d is at index d-1.
            final int now = cal.get(Calendar.DAY_OF_MONTH) - 1;
            dayWheel.setCurrentItem(now);
            dayWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dayWheel.setCurrentItem(now);
                }
            }, 100);

            dayWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dayWheel.setCurrentItem(now);
                }
            }, 200);

        }
        // Uses the same "00"-last mapping: hour 0 goes to the last index.
        if (hourWheel != null && hourWheel.getAdapter() != null) {
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            if (hour == 0) {
                hour = hourWheel.getAdapter().getItemsCount();
            }
            final int now = hour - 1;
            hourWheel.setCurrentItem(now);
            hourWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hourWheel.setCurrentItem(now);
                }
            }, 100);

            hourWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hourWheel.setCurrentItem(now);
                }
            }, 200);
        }
        if (minuteWheel != null) {
            int minute = cal.get(Calendar.MINUTE);
            if (minuteInterval <= 0) minuteInterval = 10;
            final int now = minute / minuteInterval;
            minuteWheel.setCurrentItem(now);
            minuteWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    minuteWheel.setCurrentItem(now);
                }
            }, 100);

            minuteWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    minuteWheel.setCurrentItem(now);
                }
            }, 200);
        }
    }

    /**
     * @return 获取日期控件当前时间
     */
    public long getSelectDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        if (dateWeekWheel != null) {
            Calendar cal = (Calendar) dateWeekWheel.getTag();
            // In the combined mode, year, month and day come from the Calendar held in the tag,
            // not from the wheel position.
            calendar.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        }
        if (yearWheel != null) {
            // Year is set before month and day, so the day is checked against the chosen year's
            // month.
            calendar.set(Calendar.YEAR, Integer.parseInt((String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem())));
        }
        if (monthWheel != null) {
            calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        }
        if (dayWheel != null) {
            calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);
        }
        if (hourWheel != null && minuteWheel != null) {
            // Reverses the hour mapping: index 23 gives 24, which becomes 0; index 8 gives 9.
            calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem() + 1 == 24 ? 0 : hourWheel.getCurrentItem() + 1);
            // Minute index times the step: index 3 with a step of 10 gives 30.
            calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem() * minuteInterval);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Returns "1" to maxDays, so an item's index is its day minus one.
     */
    private List<String> getDays(int maxDays) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= maxDays; i++) {
            list.add(i + "");
        }
        return list;
    }


    private List<String> getMonths() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(i + "");
        }
        return list;
    }

    /**
     * Returns 24 items, "1" to "23" and then "00". Midnight is the last item, which is why callers
     * map hour 0 to the item count.
     */
    private List<String> getHours() {
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 24; i++) {
            list.add(i + "");
        }
        list.add("00");
        return list;
    }

    /**
     * Returns zero-padded multiples of the step up to 59. A step of 7 gives 00, 07, 14 … 56 (nine
     * items), and a step over 59 gives only "00". Callers replace a step of zero or less before
     * calling.
     */
    private List<String> getMinutes(int minuteInterval) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= 59; i += minuteInterval) {
            list.add(i < 10 ? ("0" + i) : (i + ""));
        }
        return list;

    }

    /**
     * The value is read when the posted runnable runs, not at call time, so it already reflects
     * the wheel positions that adjustDatePickerTime set synchronously.
     */
    private void notifyListener() {
        if (onDateChangeListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    onDateChangeListener.onDateChange(getSelectDate());
                }
            });
        }
    }

    /**
     * Receives the selection as epoch milliseconds, as computed by getSelectDate.
     */
    public interface OnDateChangeListener {
        void onDateChange(long date);
    }

    /**
     * Serves a list of strings to a wheel. The constructor keeps the given list itself rather than
     * copying it.
     */
    private static class DateAdapter implements WheelAdapter {
        List<String> data = new ArrayList<>();

        public DateAdapter(List<String> list) {
            data = list;
        }


        @Override
        public int getItemsCount() {
            return data.size();
        }

        @Override
        public String getItem(int index) {
            // An index out of range gives an empty string instead of throwing.
            String item = "";
            try {
                item = data.get(index);
            } catch (IndexOutOfBoundsException ignored) {

            }
            return item;
        }

        @Override
        public int indexOf(Object o) {
            // Returns -1 when the text is not in the list.
            return data.indexOf(o);
        }
    }
}
