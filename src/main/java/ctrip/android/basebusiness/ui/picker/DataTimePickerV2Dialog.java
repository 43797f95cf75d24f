/*
 * Shows a DateTimePickerV2 in a dialog pinned to the bottom at full width and passes the chosen
 * date to OnDateSelectedListener when the confirm button is tapped. The constructors only store
 * the picker type, the current calendar and the min and max bounds, and log the type. onCreate
 * inflates the layout; initView then finds the title, buttons and picker and wires the clicks, and
 * refreshView clamps the dates and pushes text, bounds and flags into the picker. The setters only
 * store values, so they show up only if called before onCreate runs on the first show.
 */
package ctrip.android.basebusiness.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.LogUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日期挑选器
 */
public class DataTimePickerV2Dialog extends Dialog implements View.OnClickListener {

    private DateTimePickerV2 dateTimePickerV2;
    private static final String tag = "DataTimePickerV2Dialog";
    private static final String TIMEZONE_CN = "Asia/Shanghai";

    private CharSequence positiveText = "确定";
    private CharSequence title = "";
    private CharSequence negativeText = "";

    private boolean data_time_showYearText = false;    //展示年份的文字
    private boolean data_showMaxYearText = false;

    private DateTimePickerV2.Type mType = DateTimePickerV2.Type.DATE;
    /**
     * mMaxDate defaults to the moment the dialog object is built, in Asia/Shanghai; the first
     * constructor keeps it, and the second replaces it, possibly with null.
     */
    private Calendar mCalendar, mMinDate = null, mMaxDate = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_CN));
    private OnDateSelectedListener mOndateSelectedListener = null;

    private Context mContext;
    private TextView tvTitle, btn_sure;
    private TextView btn_cancel_text;
    private IconFontView btn_cancel_icon;

    /**
     * @param context    context
     * @param type       the picker type
     * @param calendar   Current calendar
     * @param okListener the callback when ok button tap
     */
    public DataTimePickerV2Dialog(Context context, DateTimePickerV2.Type type, Calendar calendar, OnDateSelectedListener okListener) {
        super(context, R.style.WheelDatePickerDialogV2);
        mMinDate = makeDefaultMinDate();
        mType = type;
        // A null calendar falls back to now in Asia/Shanghai; otherwise the caller's own object is
        // kept, so the clamping in limitedTimeEffective changes the caller's Calendar.
        mCalendar = (calendar == null) ? getCNCalendarInstance() : calendar;
        mOndateSelectedListener = okListener;
        // Logged on construction, whether or not the dialog is ever shown.
        logDialogShow(mType.name());
    }

    public DataTimePickerV2Dialog(Context context, DateTimePickerV2.Type type, Calendar calendar, Calendar minDate, Calendar maxDate, OnDateSelectedListener okListener) {
        super(context, R.style.WheelDatePickerDialogV2);
        mMaxDate = maxDate;
        mMinDate = minDate;
        mType = type;
        mCalendar = (calendar == null) ? getCNCalendarInstance() : calendar;
        mOndateSelectedListener = okListener;
        logDialogShow(mType.name());
    }

    /**
     * Returns 1 January 1900 in Asia/Shanghai, since Calendar months start at 0, keeping the
     * current time of day; each call builds a new instance.
     */
    private Calendar makeDefaultMinDate() {
        // When ASMUtils.getInterface returns a handler for this class key and method index 1, the
        // call goes to its accessFunc with the boxed arguments and this dialog, and the body is
        // skipped; every method below repeats this under its own index.
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 1) != null) {
            return (Calendar) ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 1).accessFunc(1, new Object[]{}, this);
        }
        Calendar c = getCNCalendarInstance();
        c.set(1900, 0, 1);
        return c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 2) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.common_date_time_pickerv2_dialog);

        initView();
        refreshView();
    }

    private void refreshView() {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 3) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // Bounds are repaired first, so mMinDate and mMaxDate are non-null by the time their
        // millis are read below.
        limitedTimeEffective();

        if (tvTitle != null) {
            tvTitle.setText(title);
        }

        // A null positiveText leaves the confirm button as the layout defines it.
        if (positiveText != null && btn_sure != null) {
            btn_sure.setVisibility(View.VISIBLE);
            btn_sure.setText(positiveText);
        }

        // The text and icon cancel buttons are exclusive: an empty or null negativeText shows the
        // icon, and anything else shows the text.
        if (TextUtils.isEmpty(negativeText)) {
            btn_cancel_text.setVisibility(View.GONE);
            btn_cancel_icon.setVisibility(View.VISIBLE);
        } else {
            btn_cancel_text.setVisibility(View.VISIBLE);
            btn_cancel_text.setText(negativeText);
            btn_cancel_icon.setVisibility(View.GONE);
        }

        if (dateTimePickerV2 != null) {
            // Bounds and the current date go to the picker as epoch milliseconds, followed by the
            // type and display flags, and show() is called last.
            dateTimePickerV2.setMaxDate(mMaxDate.getTimeInMillis());
            dateTimePickerV2.setMinDate(mMinDate.getTimeInMillis());
            dateTimePickerV2.setCurrentDate(mCalendar.getTimeInMillis());
            dateTimePickerV2.setType(mType);
            dateTimePickerV2.setDisplayChineseUnit(true);
            dateTimePickerV2.setData_time_showYearText(data_time_showYearText);
            // Once the current calendar counts as a max-year calendar, the flag is forced on, and
            // nothing here turns it off again.
            if (DateTimePickerV2.isMaxYearCalendar(mCalendar)) {
                data_showMaxYearText = true;
            }
            dateTimePickerV2.setData_showMaxYearText(data_showMaxYearText);
            dateTimePickerV2.show();
        }
    }

    private void initView() {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 4) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        this.tvTitle = (TextView) findViewById(R.id.btn_datetimepickerv2_title);
        this.btn_sure = (TextView) findViewById(R.id.btn_datetimepickerv2_sure);
        this.btn_cancel_text = (TextView) findViewById(R.id.btn_datetimepickerv2_cancel_text);
        this.btn_cancel_icon = (IconFontView) findViewById(R.id.btn_datetimepickerv2_cancel_icon);
        btn_cancel_text.setOnClickListener(this);
        btn_cancel_icon.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        dateTimePickerV2 = (DateTimePickerV2) findViewById(R.id.datepickerv2);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 5) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 5).accessFunc(5, new Object[]{v}, this);
            return;
        }
        // Cancel dismisses without calling the listener. Confirm reads the string and the calendar
        // from the picker before dismissing, and still dismisses when no listener is set.
        if (v == btn_cancel_text || v == btn_cancel_icon) {
            dismiss();
        } else if (v == btn_sure) {
            String selectedDateString = dateTimePickerV2.getSelectedData();
            Calendar calendar = dateTimePickerV2.getSelectDateCalendar();
            if (mOndateSelectedListener != null) {
                mOndateSelectedListener.dateSelected(calendar, selectedDateString);
            }
            dismiss();
        }
    }

    @Override
    public void setTitle(CharSequence titleVal) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 6) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 6).accessFunc(6, new Object[]{titleVal}, this);
            return;
        }
        // Only stored, and super.setTitle is not called; tvTitle shows the value in refreshView.
        this.title = titleVal;
    }

    public void setPositiveText(CharSequence PositiveText) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 7) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 7).accessFunc(7, new Object[]{PositiveText}, this);
            return;
        }
        this.positiveText = PositiveText;
    }

    public void setNegativeText(CharSequence NegativeText) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 8) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 8).accessFunc(8, new Object[]{NegativeText}, this);
            return;
        }
        this.negativeText = NegativeText;
    }

    /**
     * 给出是否展示年份的字段
     *
     * @param displayDatetimeYearText
     */
    public void setDisplayDatetimeYearText(boolean displayDatetimeYearText) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 9) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 9).accessFunc(9, new Object[]{new Byte(displayDatetimeYearText ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        data_time_showYearText = displayDatetimeYearText;
    }

    /**
     * 给出最大访问时间，是否等于最大年份
     *
     * @param isMaxYearCalendar
     */
    public void setData_showMaxYearText(boolean isMaxYearCalendar) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 10) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 10).accessFunc(10, new Object[]{new Byte(isMaxYearCalendar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        data_showMaxYearText = isMaxYearCalendar;
    }

    private void limitedTimeEffective() {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 11) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        //给最小值，避免导致访问日期错乱
        if (mMinDate == null) {
            mMinDate = makeDefaultMinDate();
        }

        if (mMaxDate == null) {
            mMaxDate = getCNCalendarInstance();
        }

        // Inverted bounds are dropped together: both go back to 1 January 1900 and now, not just
        // the one out of order.
        if (mMinDate.after(mMaxDate)) {
            mMinDate = makeDefaultMinDate();
            mMaxDate = getCNCalendarInstance();
        }

        // A calendar after the max is moved to the max unless DateTimePickerV2.isMaxYearCalendar
        // accepts it; the min check runs last, so it wins. Example: with bounds 1 March to 31
        // March, a current date of 5 April becomes 31 March and 1 February becomes 1 March.
        if (mCalendar.after(mMaxDate) && !DateTimePickerV2.isMaxYearCalendar(mCalendar)) {
            mCalendar.setTimeInMillis(mMaxDate.getTimeInMillis());
        }

        if (mMinDate.after(mCalendar)) {
            mCalendar.setTimeInMillis(mMinDate.getTimeInMillis());
        }
    }

    public void logDialogShow(String type) {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 12) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 12).accessFunc(12, new Object[]{type}, this);
            return;
        }
        // Records event code c_wheel_datepickv2 with the type name under the key type.
        Map<String, Object> extend = new HashMap<>();
        extend.put("type", type);
        LogUtil.logCode("c_wheel_datepickv2", extend);
    }

    public Calendar getCNCalendarInstance() {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 13) != null) {
            return (Calendar) ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 13).accessFunc(13, new Object[]{}, this);
        }
        // Every call returns a new Calendar set to the current moment in Asia/Shanghai.
        return Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_CN));
    }

    @Override
    public void show() {
        if (ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 14) != null) {
            ASMUtils.getInterface("2cae0ca70abba050d2bd88f6c862f09f", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        // The window changes follow super.show(), so each show anchors the dialog to the bottom,
        // removes the decor padding and makes it full width, with the height wrapping the content.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * Receives the picker's selected Calendar and the string from getSelectedData.
     */
    public interface OnDateSelectedListener {
        /**
         * 规定的日期处理方式
         *
         * @param calendar 日历类，可取年月日时分秒等
         * @param date     返回的时间字符串，与选择器输出的一致
         */
        void dateSelected(Calendar calendar, String date);
    }
}
