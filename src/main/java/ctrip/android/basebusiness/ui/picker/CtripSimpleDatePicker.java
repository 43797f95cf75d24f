/*
 * Shows one date between a minimum and a maximum and moves it a day at a time with an increment
 * and a decrement button. A tap on a button calls stepDate once. A long press sets mIncrement or
 * mDecrement and posts mRunnable, which keeps stepping and reposting itself every mSpeed
 * milliseconds until the button reports the end of the press through cancelIncrement or
 * cancelDecrement. stepDate clamps the new day to the range, and only a real change notifies the
 * OnSimpleDateChangedListener and redraws the text through the Formatter. A range must be set with
 * setRange before any step, since stepping reads currentDate, minDate and maxDate. Each method
 * first hands off to a handler from ASMUtils.getInterface when one exists under its index.
 */
package ctrip.android.basebusiness.ui.picker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;

import java.util.Calendar;

public class CtripSimpleDatePicker extends LinearLayout implements
        View.OnClickListener, View.OnLongClickListener, IWheelPicker {

    /**
     * Receives the new date after each step that actually moved it; notifyDateChanged ignores the
     * boolean it returns.
     */
    public interface OnSimpleDateChangedListener {
        /**
         * 时间选择发生改变时回调
         */
        boolean onDateChanged(CtripSimpleDatePicker picker, Calendar date);
    }

    /**
     * Called with the date text view when it is tapped, after that view has been asked to take
     * focus.
     */
    public static interface onDateClickListener {
        void onClick(View view);
    }

    /**
     * 回调
     */
    private OnSimpleDateChangedListener mListener;

    /**
     * 日期文字的点击回调
     */
    private onDateClickListener mDateClickListener;

    /**
     * controllers
     */
    private CtripNumberPickerButton mIncrementButton;
    private CtripNumberPickerButton mDecrementButton;

    /**
     * 时间显示
     */
    private final TextView mText;

    /**
     * A Handler built with no looper argument runs on the constructing thread's looper, so the
     * repeated steps run on that thread, normally the main one.
     */
    private final Handler mHandler;
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("cdbe6fc799f17bf75d36b39d514eb2a4", 1) != null) {
                ASMUtils.getInterface("cdbe6fc799f17bf75d36b39d514eb2a4", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Each run does one step and schedules the next. Once both flags are false the run
            // ends without reposting, which is how a long press stops.
            if (mIncrement) {
                stepDate(true);
                mHandler.postDelayed(this, mSpeed);
            } else if (mDecrement) {
                stepDate(false);
                mHandler.postDelayed(this, mSpeed);
            }
        }
    };

    /**
     * 当前是增加还是减少
     */
    private boolean mIncrement;
    /**
     * Both flags are set only by onLongClick and cleared only by the cancel methods the buttons
     * call.
     */
    private boolean mDecrement;

    /**
     * 长按时的重复间隔(毫秒)，附加信息
     */
    private long mSpeed = 300;
    private String mAddinfo = "";

    /**
     * 当前时间，上一次时间，最大时间，最小时间
     */
    protected Calendar currentDate;
    /**
     * The date held before the last step that changed the value; only stepDate sets it.
     */
    protected Calendar previousDate;
    protected Calendar maxDate;
    protected Calendar minDate;
    /**
     * 时间格式化函数
     */
    private Formatter mFormatter;

    public CtripSimpleDatePicker(Context context) {
        this(context, null);
    }

    public CtripSimpleDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripSimpleDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true puts the layout's children inside this view, so the
        // findViewById calls below find the buttons and the text.
        inflater.inflate(R.layout.common_simple_date_picker, this, true);
        mHandler = new Handler();

        /**
         * 初始化加减按钮
         */
        mIncrementButton = (CtripNumberPickerButton) findViewById(R.id.increment);
        mIncrementButton.setOnClickListener(this);
        mIncrementButton.setOnLongClickListener(this);
        // Links the button back to this picker so that releasing it can call cancelIncrement; the
        // decrement button below is linked the same way for cancelDecrement.
        mIncrementButton.setNumberPicker(this);

        mDecrementButton = (CtripNumberPickerButton) findViewById(R.id.decrement);
        mDecrementButton.setOnClickListener(this);
        mDecrementButton.setOnLongClickListener(this);
        mDecrementButton.setNumberPicker(this);

        mText = (TextView) findViewById(R.id.datepicker_input);
        mText.setOnClickListener(this);

        // When this view starts disabled, calling setEnabled(false) also disables both buttons and
        // the text.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 1) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 1)
                    .accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Each child is updated by hand because disabling a layout does not disable its children.
        super.setEnabled(enabled);
        mIncrementButton.setEnabled(enabled);
        mDecrementButton.setEnabled(enabled);
        mText.setEnabled(enabled);
    }

    public void setAddinfo(String info){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 2) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 2).accessFunc(2, new Object[]{info}, this);
            return;
        }
        mAddinfo = info;
    }

    public void setOnSimpleDateChangeListener(OnSimpleDateChangedListener listener){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 3) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }

    public void setOnDateClickListener(onDateClickListener listener){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 4) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 4)
                    .accessFunc(4, new Object[]{listener}, this);
            return;
        }
        mDateClickListener = listener;
    }

    public void setFormatter(Formatter formatter){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 5) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 5).accessFunc(5, new Object[]{formatter}, this);
            return;
        }
        mFormatter = formatter;
    }

    /**
     * 设置最小、最大时间，当前时间设为最小时间
     */
    public void setRange(Calendar minCal, Calendar maxCal){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 6) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 6)
                    .accessFunc(6, new Object[]{minCal, maxCal}, this);
            return;
        }
        // The current date starts as a copy of the minimum. minCal must not be null, since it is
        // cloned.
        minDate = minCal;
        maxDate = maxCal;
        currentDate = (Calendar) minDate.clone();
        updateView();
    }

    /**
     * 设置滑动范围和当前时间，当前时间超出范围时换到另一端
     * @return 实际使用的当前时间
     */
    public Calendar setRange(Calendar minCal, Calendar maxCal, Calendar current) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 7) != null) {
            return (Calendar) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 7)
                    .accessFunc(7, new Object[]{minCal, maxCal, current}, this);
        }
        minDate = minCal;
        maxDate = maxCal;
        // Out-of-range values go to the opposite end. For a range from 1 to 10 June, a current of
        // 12 June becomes 1 June and a current of 28 May becomes 10 June. The returned Calendar is
        // the very object chosen from minCal, maxCal or current.
        if (current.compareTo(maxDate) > 0) {
            currentDate = minDate;
        } else if (current.compareTo(minDate) < 0) {
            currentDate = maxDate;
        } else {
            currentDate = current;
        }
        updateView();
        return currentDate;
    }


    /**
     * 设置当前时间
     */
    public void setCurrent(Calendar current){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 8) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 8).accessFunc(8, new Object[]{current}, this);
            return;
        }
        // Unlike setRange, this does no range check, so a date outside the range is shown as
        // given. The next step then clamps it to the nearer bound.
        currentDate = current;
        updateView();
    }

    public void setSpeed(long speed) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 9) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 9)
                    .accessFunc(9, new Object[]{new Long(speed)}, this);
            return;
        }
        mSpeed = speed;
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 10) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 10).accessFunc(10, new Object[]{v}, this);
            return;
        }
        // Focus moves to the text on every click before the id is checked, including clicks on the
        // text itself.
        if (!mText.hasFocus()) {
            mText.requestFocus();
        }
        final int id = v.getId();
        if (id == R.id.increment) {
            stepDate(true);
        } else if (id == R.id.decrement) {
            stepDate(false);
        } else if (id == R.id.datepicker_input) {
            dispatchDateClick(v);
        }
    }

    /**
     * 用于格式化日期,如果formatter不为空，则调用接口, 否则转成string
     * @return a formatted string representing the given date.
     */
    private String formatCalendar(Calendar calendar) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 11) != null) {
            return (String) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 11)
                    .accessFunc(11, new Object[]{calendar}, this);
        }
        // Without a formatter, the text is String.valueOf of the Calendar, which is its full
        // toString output.
        return (mFormatter != null) ? mFormatter.toString(calendar) : String.valueOf(calendar);
    }

    /**
     * Sets the current date, up or down
     *
     * @param increment True to increment, false to decrement.
     */
    protected void stepDate(boolean increment) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 12) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 12)
                    .accessFunc(12, new Object[]{new Byte(increment ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Working on a clone leaves currentDate untouched until the result is accepted, so
        // previousDate can still take the old day.
        Calendar step =  (Calendar) currentDate.clone();
        // DAY_OF_MONTH rolls over into the next or previous month and year, so 31 January plus one
        // gives 1 February.
        step.add(Calendar.DAY_OF_MONTH, increment ? 1 : -1);
        // Clamping swaps in the bound object itself. At the maximum, an increment gives max plus
        // one day, which is replaced by maxDate. That compares equal to currentDate, so nothing
        // below runs and the listener is not called.
        if (step.compareTo(maxDate) > 0) {
            step = maxDate;
        } else if (step.compareTo(minDate) < 0) {
            step = minDate;
        }
        if (currentDate.compareTo(step) != 0) {
            previousDate = currentDate;
            currentDate = step;
            // The listener is told before the text is redrawn. During the callback the view still
            // shows the old date, while getCurrent already returns the new one.
            notifyDateChanged();
            updateView();
        }
    }

    /**
     * Notifies the listener, if registered, of a change of the value of this
     * SimpleDatePicker.
     */
    protected void notifyDateChanged() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 13) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (mListener != null) {
            // The listener's return value is not used.
            mListener.onDateChanged(this, currentDate);
        }
    }

    protected void dispatchDateClick(View view){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 14) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 14).accessFunc(14, new Object[]{view}, this);
            return;
        }
        if (mDateClickListener != null) {
            mDateClickListener.onClick(view);
        }
    }

    /**
     * Shows the current date in the text view.
     */
    public void updateView() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 15) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 15).accessFunc(15, new Object[0], this);
            return;
        }
        mText.setText(formatCalendar(currentDate));
    }

    /**
     * For the arrow view on longclick
     */
    @Override
    public boolean onLongClick(View v) {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 16) != null) {
            return (Boolean) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 16)
                    .accessFunc(16, new Object[]{v}, this);
        }

        /*
         * The text view may still have focus, so clear it.
         */
        mText.clearFocus();

        // Only the flag for the pressed direction is set, and the first step runs on the handler's
        // next pass, with later ones every mSpeed milliseconds. Returning true consumes the long
        // click, so no extra click step follows when the button is released.
        if (R.id.increment == v.getId()) {
            mIncrement = true;
            mHandler.post(mRunnable);
        } else if (R.id.decrement == v.getId()) {
            mDecrement = true;
            mHandler.post(mRunnable);
        }
        return true;
    }

    @Override
    public void cancelIncrement() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 17) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Clearing the flag does not remove the posted runnable; its next run finds both flags
        // false and stops rescheduling.
        mIncrement = false;
    }

    @Override
    public void cancelDecrement() {
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 18) != null) {
            ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 18).accessFunc(18, new Object[0], this);
            return;
        }
        mDecrement = false;
    }

    /**
     * @return 得到当前时间
     */
    public Calendar getCurrent(){
        if (ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 19) != null) {
            return (Calendar) ASMUtils.getInterface("d0a0e9fe49897b69417af891895dc936", 19)
                    .accessFunc(19, new Object[0], this);
        }
        // Returns the stored object itself, so changing it changes this picker's date without a
        // redraw.
        return currentDate;
    }

    /**
     * The formatter for determining what string to display for the day of the
     * month in the 'add/remove days' view. Default is NULL
     */
    public interface Formatter {
        /**
         * 关于today的显示
         */
        String toString(Calendar calendar);

        /**
         * 只输出月日
         */
        String toDateString(Calendar calendar);
    }

    /**
     * 默认格式化，当天显示“今天”，否则显示月日和星期
     */
    public static final Formatter DATE_FORMATTER = new Formatter(){

        // Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 through Saturday as
        // 7.
        final String[] weekdayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // One builder, formatter and argument array serve every call on this shared instance, so
        // each method empties the builder before formatting.
        final StringBuilder builder = new StringBuilder();
        final java.util.Formatter formatter = new java.util.Formatter(builder);
        final Object[] formatArgs = new Object[3];

        @Override
        public String toString(Calendar calendar) {
            if (ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 1) != null) {
                return (String) ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 1)
                        .accessFunc(1, new Object[]{calendar}, this);
            }
            // The date is compared by calendar day with the calendar from
            // DateUtil.getCurrentCalendar, and a match shows as 今天. Otherwise a Friday 5 March
            // gives MONTH 2 plus one, DATE 5 and weekday index 5, formatted as 3月5日 周五.
            if (compareCalendarByDay(calendar, DateUtil.getCurrentCalendar())) {
                return "今天";
            } else {
                formatArgs[0] = calendar.get(Calendar.MONTH) + 1;
                formatArgs[1] = calendar.get(Calendar.DATE);
                formatArgs[2] = weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                builder.delete(0, builder.length());
                formatter.format("%d月%d日 %s", formatArgs);
                return formatter.toString();
            }
        }

        @Override
        public String toDateString(Calendar calendar) {
            if (ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 2) != null) {
                return (String) ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 2)
                        .accessFunc(2, new Object[]{calendar}, this);
            }
            formatArgs[0] = calendar.get(Calendar.MONTH) + 1;
            formatArgs[1] = calendar.get(Calendar.DATE);
            // The third slot is cleared, and the two-field pattern ignores it, so 5 March prints
            // as 3月5日.
            formatArgs[2] = null;
            builder.delete(0, builder.length());
            formatter.format("%d月%d日", formatArgs);
            return formatter.toString();
        }

        /**
         * 比较两个calendar实例是否表示同一天
         */
        private boolean compareCalendarByDay(Calendar first, Calendar second) {
            if (ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 3) != null) {
                return (Boolean) ASMUtils.getInterface("4b613d881936a4c67c7521a0776d1cb8", 3)
                        .accessFunc(3, new Object[]{first, second}, this);
            }
            // A null argument on either side gives false. Only year, month and day are compared,
            // so two times within the same day match.
            return first != null
                    && second != null
                    && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                    && first.get(Calendar.MONTH) == second.get(Calendar.MONTH)
                    && first.get(Calendar.DAY_OF_MONTH) == second.get(Calendar.DAY_OF_MONTH);
        }
    };

}
