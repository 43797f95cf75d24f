/*
 * Shows a countdown through three phases, before the start (PRE), until the end (SALE) and after
 * it (FINISH), using a status label and a timing label styled for each phase. The constructor
 * reads colors, backgrounds and status texts from XML attributes and inflates the chosen layout.
 * onFinishInflate then binds the two labels and builds the tick listener, so it must run before
 * start. start takes times relative to now, turns them into deadlines on the
 * SystemClock.elapsedRealtime clock and registers with the shared IMKitTimerManager. Each tick
 * recomputes the remaining times and redraws through setTimeText, which ends the countdown once
 * both fall below a second.
 */
package ctrip.android.imkit.widget.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.kit.widget.IMTextView;
import ctrip.foundation.util.LogUtil;

/**
 * 用于一些定时活动的定时展示
 */
public class IMKitTimerView extends LinearLayout {

    private static final String TAG = "IMKitTimerView";

    private static final long mMillsPerDay = 24 * 60 * 60 * 1000;
    private static final long mMillsPerHour = 60 * 60 * 1000;
    private static final long mMillsPerMin = 60 * 1000;
    private static final long mMillsPerSecond = 1000;

    /**
     * setTimeText picks one of these on each redraw from the remaining times, checking PRE first,
     * then SALE.
     */
    public enum TimerStatus {
        PRE, SALE, FINISH
    }


    /**
     * Called only when the phase changes, including on the first redraw after start, where
     * oldValue is null because stop has cleared the status.
     */
    public interface TimerStatueListener {
        void statusChanged(TimerStatus oldValue, TimerStatus newValue);
    }

    /*view*/
    private IMTextView mStatus;
    private IMTextView mTiming;

    /*status text*/
    private String preText;
    private String saleText;
    private String endText;

    /*status text color*/
    private int preTextColor = Color.WHITE;
    private int saleTextColor = 0XFFFF6913;
    private int endTextColor = Color.WHITE;

    private int preStatusColor = Color.WHITE;
    private int saleStatusColor = Color.WHITE;
    private int endStatusColor = Color.WHITE;

    /*status bg*/
    private int preTextBG = 0;
    private int saleTextBG = R.drawable.chat_item_bargain_timer_bg;
    private int endTextBG = 0;
    /**
     * When false, the three background attributes are not read and getTextBG returns 0 for every
     * phase.
     */
    private boolean needTextBG = true;

    /*runtime data*/
    private boolean mRunning = false;
    /**
     * Milliseconds left until the start and the end; the caller sets them in start and each tick
     * recomputes them from the deadlines.
     */
    private long timeToStart = 0;
    private long timeToEnd = 0;
    /**
     * Deadlines on the elapsedRealtime clock; Long.MIN_VALUE means no countdown is set.
     */
    private long absoluteStartFlag = Long.MIN_VALUE;
    private long absoluteEndFlag = Long.MIN_VALUE;
    /**
     * Null before the first redraw and after each stop.
     */
    private TimerStatus timerStatus;
    private TimerStatueListener listener;

    private IMKitTimerManager.TimerListener timerListener;

    public IMKitTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.IMKitTimerView);
        // The inflated layout must hold views with ids timer_status and timer_timing, which
        // onFinishInflate looks up.
        int layout = attributes.getResourceId(R.styleable.IMKitTimerView_imtimer_style, 0);
        if (layout != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layout, this, true);
        }

        preTextColor = attributes.getColor(R.styleable.IMKitTimerView_imtimer_preText_color, preTextColor);
        saleTextColor = attributes.getColor(R.styleable.IMKitTimerView_imtimer_saleText_color, saleTextColor);
        endTextColor = attributes.getColor(R.styleable.IMKitTimerView_imtimer_endText_color, endTextColor);

        // status colors are read from the same attributes as the timing text colors
        preStatusColor = attributes.getColor(R.styleable.IMKitTimerView_imtimer_preText_color, preStatusColor);
        saleStatusColor = attributes.getColor(R.styleable.IMKitTimerView_imtimer_saleText_color, saleStatusColor);
        endStatusColor = attributes.getColor(R.styleable.IMKitTimerView_imtimer_endText_color, endStatusColor);

        needTextBG = attributes.getBoolean(R.styleable.IMKitTimerView_imtimer_need_textBG, needTextBG);
        // With backgrounds turned off, the background fields keep their defaults, but getTextBG
        // ignores them.
        if (needTextBG) {
            preTextBG = attributes.getResourceId(R.styleable.IMKitTimerView_imtimer_preText_bg, preTextBG);
            saleTextBG = attributes.getResourceId(R.styleable.IMKitTimerView_imtimer_saleText_bg, saleTextBG);
            endTextBG = attributes.getResourceId(R.styleable.IMKitTimerView_imtimer_endText_bg, endTextBG);
        }

        preText = attributes.getString(R.styleable.IMKitTimerView_imtimer_status_preText);
        // A missing or empty attribute falls back to a built-in label; the same holds for the sale
        // and end texts below.
        if (TextUtils.isEmpty(preText))
            preText = "距开始";

        saleText = attributes.getString(R.styleable.IMKitTimerView_imtimer_status_saleText);
        if (TextUtils.isEmpty(saleText))
            saleText = "距结束";

        endText = attributes.getString(R.styleable.IMKitTimerView_imtimer_status_endText);
        if (TextUtils.isEmpty(endText))
            endText = "已结束";
        // The TypedArray is returned to the system once every attribute has been read.
        attributes.recycle();
    }

    @Override
    protected void onFinishInflate() {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 1) != null)
        { ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 1).accessFunc(1, new Object[]{}, this); return; }
        super.onFinishInflate();
        // setTimeText writes to both labels, so start is only usable after these lookups.
        mStatus = (IMTextView) findViewById(R.id.timer_status);
        mTiming = (IMTextView) findViewById(R.id.timer_timing);
        // Each view has its own listener object, so stop can remove exactly this view's
        // registration from the shared manager.
        timerListener = new IMKitTimerManager.TimerListener() {

            @Override
            public void onTick() {
                if (ASMUtils.getInterface("4beb5e237df80c2a77b224b69f8c0314", 1) != null)
                { ASMUtils.getInterface("4beb5e237df80c2a77b224b69f8c0314", 1).accessFunc(1, new Object[]{}, this); return; }
                // Remaining times come from fixed deadlines, not from subtracting 1000 per tick,
                // so late ticks cause no drift; for example, a start deadline of 65000 on the
                // clock with the clock at 20500 leaves 44500 ms.
                long currentTime = getTimeStamp();
                timeToStart = absoluteStartFlag - currentTime;
                timeToEnd = absoluteEndFlag - currentTime;
                setTimeText();
            }
        };
    }

    /**
     * Reuses the texts already held, whether they came from attributes or from an earlier start.
     */
    public TimerStatus start(long startTime, long endTime, TimerStatueListener listener) {


        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 2) != null)
           return (TimerStatus) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 2).accessFunc(2, new Object[]{startTime, endTime, listener}, this);

        return start(startTime, endTime, preText, saleText, endText, listener);
    }

    /**
     * startTime and endTime are milliseconds from now. For example, start(5000, 65000, ...) first
     * shows PRE with 00:00:05 and sets deadlines now+5000 and now+65000. The first tick with less
     * than 1000 ms before the start switches it to SALE.
     */
    public TimerStatus start(long startTime, long endTime, String preText, String saleText, String endText, TimerStatueListener listener) {


        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 3) != null)
           return (TimerStatus) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 3).accessFunc(3, new Object[]{startTime, endTime, preText, saleText, endText, listener}, this);


        // Clears any running countdown and its registration first, so a restarted view never holds
        // two registrations and its status starts again from null.
        stop();
        timeToStart = startTime;
        timeToEnd = endTime;
        this.preText = preText;
        this.saleText = saleText;
        this.endText = endText;
        // The listener is set before the first redraw so it receives the initial change.
        this.listener = listener;

        // Ticks are scheduled only if the first redraw left PRE or SALE. If both times are already
        // under a second, setTimeText shows the end text, hides the timing label and calls stop,
        // so this method returns null.
        if (setTimeText()) {
            if (!mRunning) {
                LogUtil.d(TAG, "timer start!");
                long currentTime = getTimeStamp();
                // Both deadlines come from one clock reading, so the two phases count from the
                // same instant.
                absoluteStartFlag = timeToStart + currentTime;
                absoluteEndFlag = timeToEnd + currentTime;
                countingDown();
                mRunning = true;
            }
        }
        return timerStatus;
    }

    public void stop() {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 4) != null)
        { ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 4).accessFunc(4, new Object[]{}, this); return; }
        LogUtil.d(TAG, "timer stop!");
        // If this was the last listener, the manager also cancels the shared timer.
        IMKitTimerManager.getInstance().stop(timerListener);
        timeToStart = 0;
        timeToEnd = 0;
        absoluteStartFlag = Long.MIN_VALUE;
        absoluteEndFlag = Long.MIN_VALUE;
        timerStatus = null;
        mRunning = false;
    }

    /**
     * Returns whether ticking should go on. A phase counts as over once less than 1000 ms remain,
     * so a running phase never shows 00:00:00: 1999 ms shows 00:00:01, while 999 ms moves on to
     * the next phase.
     */
    private boolean setTimeText() {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 5) != null)
           return (boolean) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 5).accessFunc(5, new Object[]{}, this);


        boolean needSetText = true;
        if (timerStatus == TimerStatus.FINISH){
            return false;
        }

        TimerStatus oldValue = timerStatus;
        if (timeToStart >= mMillsPerSecond)
            timerStatus = TimerStatus.PRE;
        else if (timeToEnd >= mMillsPerSecond)
            timerStatus = TimerStatus.SALE;
        else
            timerStatus = TimerStatus.FINISH;

        mStatus.setText(getStatusText(timerStatus));
        mStatus.setTextColor(getStatusTextColor(timerStatus));
        // Reporting only real changes keeps steady ticks from calling the listener.
        if (timerStatus != oldValue && listener != null)
            listener.statusChanged(oldValue, timerStatus);

        // Finishing unregisters this view through stop, which also resets the status to null.
        if (timerStatus == TimerStatus.FINISH) {
            mTiming.setVisibility(GONE);
            stop();
            return false;
        }

        // PRE counts down to the start, SALE counts down to the end.
        long time = timerStatus == TimerStatus.PRE ? timeToStart : timeToEnd;

        // For example, 90061000 ms gives day 1, hour 1, minute 1 and second 1, shown as "1天
        // 01:01:01"; hours wrap at 24 and the day part appears only when day is above 0.
        long day = time / mMillsPerDay;
        long hour = time % mMillsPerDay / mMillsPerHour;
        long left = time % mMillsPerHour;
        long minute = left / mMillsPerMin;
        long second = left % mMillsPerMin / mMillsPerSecond;
        String dayText = day == 0 ? "" : day + "天 ";
        String hourText = fillingText(hour);
        String minuteText = fillingText(minute);
        String secondText = fillingText(second);
        String timerText = String.format("%s:%s:%s", hourText, minuteText, secondText);

        mTiming.setText(dayText + timerText);
        mTiming.setVisibility(VISIBLE);

        mTiming.setTextColor(getTextColor(timerStatus));
        mTiming.setBackgroundResource(getTextBG(timerStatus));

        return needSetText;
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07" and 42 stays "42".
     */
    private String fillingText(long time) {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 6) != null)
           return (String) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 6).accessFunc(6, new Object[]{time}, this);


        String text = String.valueOf(time);
        return time < 10 ? "0" + text : text;
    }

    private void countingDown() {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 7) != null)
        { ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 7).accessFunc(7, new Object[]{}, this); return; }
        // If the manager's timer is idle, this creates it and the first tick follows at once.
        IMKitTimerManager.getInstance().start(timerListener);
    }

    private long getTimeStamp() {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 8) != null)
           return (long) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 8).accessFunc(8, new Object[]{}, this);

        // elapsedRealtime counts from boot, including deep sleep, and ignores wall-clock changes,
        // so a user changing the clock does not move the deadlines.
        long now = SystemClock.elapsedRealtime();
        LogUtil.d(TAG, "currentTime is : " + now);
        return now;
    }

    /**
     * Any status other than PRE or SALE, null included, gets the end value; the same fallback
     * applies to the status color, status text and background below.
     */
    private int getTextColor(TimerStatus timerStatus) {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 9) != null)
           return (int) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 9).accessFunc(9, new Object[]{timerStatus}, this);

        return timerStatus == TimerStatus.PRE ? preTextColor : timerStatus == TimerStatus.SALE ? saleTextColor : endTextColor;
    }

    private int getStatusTextColor(TimerStatus timerStatus) {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 10) != null)
           return (int) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 10).accessFunc(10, new Object[]{timerStatus}, this);

        return timerStatus == TimerStatus.PRE ? preStatusColor : timerStatus == TimerStatus.SALE ? saleStatusColor : endStatusColor;
    }

    private String getStatusText(TimerStatus timerStatus) {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 11) != null)
           return (String) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 11).accessFunc(11, new Object[]{timerStatus}, this);

        return timerStatus == TimerStatus.PRE ? preText : timerStatus == TimerStatus.SALE ? saleText : endText;
    }

    private int getTextBG(TimerStatus timerStatus) {
        if (ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 12) != null)
           return (int) ASMUtils.getInterface("5998174565281dc3bdf3172317f257db", 12).accessFunc(12, new Object[]{timerStatus}, this);


        // A result of 0 passed to setBackgroundResource removes the timing label's background.
        if (!needTextBG) {
            return 0;
        } else {
            return timerStatus == TimerStatus.PRE ? preTextBG : timerStatus == TimerStatus.SALE ? saleTextBG : endTextBG;
        }
    }
}
