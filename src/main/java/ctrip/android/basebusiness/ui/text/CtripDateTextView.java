/*
 * Shows a calendar date in two child text views: a highlighted left view that takes the spare
 * width and a wrap-content right view with an optional trailing arrow. Both constructors run
 * initView first, because setDateText and setHasArrow write to the children it creates.
 * setDateText picks a short layout, where one styled string fills the left view and the right view
 * is cleared, or a long layout from setLongDate that splits the text across both views. Text comes
 * from DateUtil: a comparison string that replaces the month-day label when it is non-empty, plus
 * a holiday name or weekday.
 */
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.Calendar;

/**
 * 用于显示日历型的TextView
 */
public class CtripDateTextView extends LinearLayout {


	public static final int DATE_TYPE_LONG = 1;
	
	/**
	 * setDateText compares only against this value, so every other dateType, including
	 * DATE_TYPE_LONG and unknown values, is rendered as a long date.
	 */
	public static final int DATE_TYPE_SHORT = 2;
	
	private static final int DATE_COMMOM_STYLE = R.style.CtripDateTextViewCommonStyle;
	
	private static final int DATE_HIGHLIGHT_STYLE = R.style.CtripDateTextViewHighLightStyle;
	
	/**
	 * Resolves to the same style resource as DATE_COMMOM_STYLE, so holiday spans render with the
	 * common appearance.
	 */
	private static final int DATE_HOLIDAY_STYLE = R.style.CtripDateTextViewCommonStyle;
	
	/**
	 * Two spaces separate the date or year part from the weekday or holiday name, and this length
	 * of 2 enters the span offsets computed below.
	 */
	private static final String DATE_SEPARATE ="  ";
	
	/**
	 * The year is zero-padded to four digits, and callers pass Calendar.MONTH + 1 because Calendar
	 * months are zero-based.
	 */
	private static final String DATE_FORMAT_LONG_1 = "%04d年  %d月%d日";
	
	private static final String DATE_FORMAT_LONG_2 = "%d月%d日";
	
	private static final String DATE_FORMAT_LONG_3 = "%04d年";
	
	/**
	 * Month and day go on the first line and the year on the second; the first 日 ends the left
	 * span in getShortDateString.
	 */
	private static final String DATE_FORMAT_SHORT = "%d月%d日\n%04d年";
	
	private CtripTextView mLeftTextView;
	
	private CtripTextView mRightTextView;
	
	
	public CtripDateTextView(Context context) {
		this(context, null);
	}

	public CtripDateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * Adds the left child first and the right child second. Weights 1 and 0 make the left view
	 * absorb the spare width, while the right view wraps its text plus the arrow, which sits 10dp
	 * from that text.
	 */
	private void initView() {
		// When ASMUtils returns an interface for this key and index, the call is handed to it and
		// the local body is skipped; the other methods follow the same pattern with their own
		// index.
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 1) != null) {
			ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 1).accessFunc(1, new Object[0], this);
			return;
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mLeftTextView = new CtripTextView(this.getContext());
		mLeftTextView.setTextAppearance(getContext(), DATE_HIGHLIGHT_STYLE);
		addView(mLeftTextView, new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
		mRightTextView = new CtripTextView(getContext());
		mRightTextView.setTextAppearance(getContext(), DATE_COMMOM_STYLE);
		mRightTextView.setGravity(Gravity.RIGHT);
		mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.common_icon_arrow), null);
		mRightTextView.setCompoundDrawablePadding(DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 10));
		addView(mRightTextView, new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
	}
	
	/**
	 * 设置日期显示
	 * @param dateType
	 * @param date
	 */
	public void setDateText(int dateType,Calendar date) {	
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 2) != null) {
			ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 2).accessFunc(2, new Object[]{new Integer(dateType), date}, this);
			return;
		}
		// Uses the highlight style for the left span.
		this.setDateText(dateType, date, DATE_HIGHLIGHT_STYLE);
	}
	
	/**
	 * 设置日期显示
	 * @param dateType
	 * @param date
	 * @param leftStyleResId
	 */
	public void setDateText(int dateType,Calendar date,int leftStyleResId) {	
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 3) != null) {
			ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 3).accessFunc(3, new Object[]{new Integer(dateType), date, new Integer(leftStyleResId)}, this);
			return;
		}
		// In short mode the whole styled string, line break included, goes into the left view and
		// the right view is emptied; otherwise setLongDate fills both views.
		if (dateType == DATE_TYPE_SHORT) {
			mLeftTextView.setText(getShortDateString(date, leftStyleResId));
			mRightTextView.setText("");
		} else {
			setLongDate(date, leftStyleResId);
		}
	}
	
	/**
	 * 设置右侧文本是否带箭头
	 * @param hasArrow
	 */
	public void setHasArrow(boolean hasArrow){
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 4) != null) {
			ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 4).accessFunc(4, new Object[]{new Byte(hasArrow ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Restores the same arrow that initView installs; passing all nulls removes it, but the
		// compound padding set in initView stays.
		if(hasArrow){
			mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.common_icon_arrow), null);
		}else{
			mRightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	/**
	 * The date must be non-null, since both branches call Calendar.get on it.
	 */
	private void setLongDate(Calendar myDate,int leftStyleResId) {
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 5) != null) {
			ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 5).accessFunc(5, new Object[]{myDate, new Integer(leftStyleResId)}, this);
			return;
		}
		// Re-applies the highlight appearance to the left view before every long render.
		mLeftTextView.setTextAppearance(getContext(), DATE_HIGHLIGHT_STYLE);
		SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
		// Format index 6 builds the key that is passed to both the comparison lookup and the
		// holiday lookup below.
		String simpleDateString=DateUtil.getCalendarStrBySimpleDateFormat(myDate, 6);
		String dateString=DateUtil.getDateStrCompareToDay(simpleDateString);
		// When the comparison string is empty, the left view shows plain month and day (month
		// index 11 and day 25 give 12月25日), and the year moves to the right view.
		if(TextUtils.isEmpty(dateString)){
			//左边文本
			String lefDateString = String.format(DATE_FORMAT_LONG_2, myDate.get(Calendar.MONTH) + 1, myDate.get(Calendar.DAY_OF_MONTH));
			mLeftTextView.setText(lefDateString);
			//右边文本
			spannableStringBuilder.append(String.format(DATE_FORMAT_LONG_3, myDate.get(Calendar.YEAR))).append(DATE_SEPARATE);
			String holidayName = DateUtil.getHolidayString(simpleDateString);
			if(TextUtils.isEmpty(holidayName)){
				
				spannableStringBuilder.append(DateUtil.getShowWeekByCalendar2(myDate)) ;
			}else{
				// Records where the holiday name starts, so the span covers only the name; a
				// four-digit year plus 年 and two spaces puts this at 7.
				int length=spannableStringBuilder.length();
				spannableStringBuilder.append(holidayName);
				spannableStringBuilder.setSpan(new TextAppearanceSpan(getContext(), DATE_HOLIDAY_STYLE), length, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			 mRightTextView.setText(spannableStringBuilder);
		}else{
			// When the comparison string is non-empty it takes the left view, and the full year,
			// month and day go to the right view.
			mLeftTextView.setText(dateString);
			String rightDateString =  String.format(DATE_FORMAT_LONG_1, myDate.get(Calendar.YEAR), myDate.get(Calendar.MONTH) + 1, myDate.get(Calendar.DAY_OF_MONTH));
			mRightTextView.setText(rightDateString);
			
		}
	}
	
	/**
	 * 获取日期
	 * @param myDate
	 * @return
	 */
	private SpannableString getLongDateString(Calendar myDate,int leftStyleResId) {
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 6) != null) {
			return (SpannableString)ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 6).accessFunc(6, new Object[]{myDate, new Integer(leftStyleResId)}, this);
		}
		// Builds one string whose left part is styled with leftStyleResId and whose rest uses the
		// common style. leftSize marks where the left part ends, and rightSize is set only when a
		// holiday name is found, marking where the holiday span starts.
		StringBuffer dateString = new StringBuffer();
		int leftSize = 0;
		int rightSize = 0;
		boolean isShowHoliday = false;
		String simpleDateString=DateUtil.getCalendarStrBySimpleDateFormat(myDate, 6);
		String dateTypeString=DateUtil.getDateStrCompareToDay(simpleDateString);
		if(TextUtils.isEmpty(dateTypeString)){
			isShowHoliday = true;
			dateTypeString = String.format(DATE_FORMAT_LONG_2, myDate.get(Calendar.MONTH) + 1, myDate.get(Calendar.DAY_OF_MONTH), myDate.get(Calendar.YEAR));
			// For month index 11 and day 25 the text is 12月25日, so leftSize becomes 6.
			leftSize = dateTypeString.indexOf("日") + 1;
			dateString.append(dateTypeString);
			dateString.append(DATE_SEPARATE);
			String holidayTemp = DateUtil.getHolidayString(simpleDateString);
			if(TextUtils.isEmpty(holidayTemp)){
				isShowHoliday = false;
				holidayTemp = DateUtil.getShowWeekByCalendar2(myDate);
			}else{
				// Taken after the separator, so the holiday span starts right after the two
				// spaces: 12月25日 plus two spaces gives 8.
				rightSize = dateString.length();
			}
			dateString.append(holidayTemp);
		}else{
			isShowHoliday = false;
			dateString.append(dateTypeString);
			dateString.append(DATE_SEPARATE);
			leftSize = dateTypeString.length();
			dateString.append(String.format(DATE_FORMAT_LONG_1, myDate.get(Calendar.YEAR), myDate.get(Calendar.MONTH) + 1, myDate.get(Calendar.DAY_OF_MONTH)));
		}
		
		SpannableString spannableString = new SpannableString(dateString.toString());
		spannableString.setSpan(new TextAppearanceSpan(getContext(), leftStyleResId), 0, leftSize, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		//正常字体样式
		if (isShowHoliday){
			spannableString.setSpan(new TextAppearanceSpan(getContext(), DATE_COMMOM_STYLE), leftSize, rightSize, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(getContext(), DATE_HOLIDAY_STYLE), rightSize, dateString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			spannableString.setSpan(new TextAppearanceSpan(getContext(), DATE_COMMOM_STYLE), leftSize, dateString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
	/**
	 * 获取日期
	 * @param myDate
	 * @return
	 */
	private SpannableString getShortDateString(Calendar myDate,int leftStyleResId) {
		if (ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 7) != null) {
			return (SpannableString)ASMUtils.getInterface("56da794aaffaff751fe95b68931c53e2", 7).accessFunc(7, new Object[]{myDate, new Integer(leftStyleResId)}, this);
		}
		// Uses the same span scheme as getLongDateString, but the left part is month and day with
		// the year on the next line, or the comparison string above the full date.
		StringBuffer dateString = new StringBuffer();
		int leftSize = 0;
		int rightSize = 0;
		boolean isShowHoliday = false;
		String simpleDateString=DateUtil.getCalendarStrBySimpleDateFormat(myDate, 6);
		String dateTypeString=DateUtil.getDateStrCompareToDay(simpleDateString);
		if(TextUtils.isEmpty(dateTypeString)){
			isShowHoliday = true;
			dateTypeString = String.format(DATE_FORMAT_SHORT, myDate.get(Calendar.MONTH) + 1, myDate.get(Calendar.DAY_OF_MONTH), myDate.get(Calendar.YEAR));
			// For month index 2 and day 5 the string begins with 3月5日 followed by a newline, so
			// leftSize is 4 and the common span starts at the newline.
			leftSize = dateTypeString.indexOf("日") + 1;
			dateString.append(dateTypeString);
			dateString.append(DATE_SEPARATE);
			String holidayTemp = DateUtil.getHolidayString(simpleDateString);
			if(TextUtils.isEmpty(holidayTemp)){
				isShowHoliday = false;
				holidayTemp = DateUtil.getShowWeekByCalendar2(myDate);
			}else{
				// For 3月5日 with a four-digit year this is 12: 3月5日 and the newline (5), the year
				// with 年 (5), and two spaces (2).
				rightSize = dateString.length();
			}
			dateString.append(holidayTemp);
		}else{
			isShowHoliday = false;
			dateString.append(dateTypeString);
			// The newline puts the full date on a second line under the comparison string; unlike
			// the long variant, no separator spaces are added here.
			dateString.append("\n");
			leftSize = dateTypeString.length();
			dateString.append(String.format(DATE_FORMAT_LONG_1, myDate.get(Calendar.YEAR), myDate.get(Calendar.MONTH) + 1, myDate.get(Calendar.DAY_OF_MONTH)));
		}
		
		SpannableString spannableString = new SpannableString(dateString.toString());
		spannableString.setSpan(new TextAppearanceSpan(getContext(), leftStyleResId), 0, leftSize, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		//正常字体样式
		if (isShowHoliday){
			spannableString.setSpan(new TextAppearanceSpan(getContext(), DATE_COMMOM_STYLE), leftSize, rightSize, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(getContext(), DATE_HOLIDAY_STYLE), rightSize, dateString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			// Without a holiday rightSize stays 0, so a single common span runs from leftSize to
			// the end.
			spannableString.setSpan(new TextAppearanceSpan(getContext(), DATE_COMMOM_STYLE), leftSize, dateString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
	
}
