/*
 * Draws a vertical letter index beside a list and reports the entry under the finger to an
 * onLetterSelectedListener. The constructor picks one of two label arrays. onMeasure derives a
 * fixed row height from the screen size. onDraw and onTouchEvent both use that height with the
 * same two-row offset, so drawn and touched positions line up. Each method first asks
 * ASMUtils.getInterface for an object under one shared key and its own index; if one is returned,
 * the call goes to its accessFunc and the local body is skipped.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.model.protocol.onLetterSelectedListener;
import com.ctrip.ct.util.DeviceUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.ResoucesUtils;

public class IndexableListView extends View {
	private int itemHeight, itemWidth;
	private Paint wordsPaint;
	private Paint bgPaint;
	/**
	 * Address-book labels, 27 entries, used when the styleable flag is true.
	 */
	private String[] lettersAddressBook = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };// 26个字母加#
	/**
	 * City labels, 24 entries; these are the default for both constructors, and the first two are
	 * two-character words.
	 */
	private String[] lettersCity = new String[] { "当前", "热门", "A", "B", "C", "D", "E", "F", "G",
			"H", "J", "K", "L", "M", "N", "P", "Q", "R",
	 "S","T", "W", "X", "Y", "Z" };
	private String[] letters;
	/**
	 * Holds the last touched index even when it is out of range; only in-range values reach the
	 * listener.
	 */
	private int touchIndex = 0;
	private onLetterSelectedListener mListener;
	private boolean isAddressBook;

	public IndexableListView(Context context) {
		super(context);
		letters = lettersCity;
		// A View that draws no background may skip onDraw unless this flag is cleared.
		setWillNotDraw(false);
		init();
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Index 0 of the IndexableListView styleable chooses the list; a missing attribute reads
		// as false, which gives the city labels.
		TypedArray tyTpd = context.obtainStyledAttributes(attrs, R.styleable.IndexableListView);
		isAddressBook = tyTpd.getBoolean(0, false);
		tyTpd.recycle();
		if(isAddressBook) {
			letters = lettersAddressBook;
		}else {
			letters = lettersCity;
		}
		setWillNotDraw(false);
		init();
	}

	private void init() {
		if (ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 1) != null) {
			ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 1).accessFunc(1, new Object[]{}, this);
			return;
		}
		wordsPaint = new Paint();
		wordsPaint.setColor(Color.parseColor("#F7F7F7"));
		wordsPaint.setAntiAlias(true);
		wordsPaint.setTextSize(ConvertUtils.spTopx(12));
		wordsPaint.setTypeface(Typeface.DEFAULT);

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(Color.parseColor("#1dcdef"));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 2) != null) {
			ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 2).accessFunc(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		itemWidth = getMeasuredWidth();
		// Row height comes from the display height, not the view, divided by the entry count, e.g.
		// for the city list (1920 - 72 - 144 - 144) / 24 = 65 px, truncated.
		itemHeight = (int) (DeviceUtils.getDisplayHeight() - ResoucesUtils.getStatusBarHeight()- getResources().getDimension(R.dimen.titlePreferredHeightNoShadow) - getResources().getDimension(R.dimen.city_select_search_height)) / letters.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 3) != null) {
			ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 3).accessFunc(3, new Object[]{canvas}, this);
			return;
		}
		super.onDraw(canvas);
		for (int i = 0; i < letters.length; i++) {
			wordsPaint.setColor(Color.parseColor("#1dcdef"));
			Rect bounds = new Rect();
			// Only the first character is measured, so for the two-character labels wSize is the
			// width of one character.
			wordsPaint.getTextBounds(letters[i], 0, 1, bounds);
			int wSize = bounds.width();
			float Xx;
			// Entries 0 and 1 are placed half their measured width from the left edge, and the
			// rest are centred; for example, itemWidth 60 and wSize 10 give x = 25.
			if(i<2) {
				Xx = wSize/2f;
			}else {
				Xx = itemWidth / 2f - wSize / 2f;
			}
			// The baseline sits at (i + 3) * itemHeight, the bottom of the band that onTouchEvent
			// maps to index i; with itemHeight 65, entry 0 is drawn at y 195 and touches from 130
			// up to 195 select it.
			canvas.drawText(letters[i], Xx, itemHeight
					+ (itemHeight * 2)
					+ i * itemHeight, wordsPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 4) != null) {
			return (boolean) ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 4).accessFunc(4, new Object[]{event}, this);
		}
		// Only DOWN and MOVE are handled, yet every event, including UP and CANCEL, returns true,
		// so this view keeps receiving the whole gesture.
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Math.floor rounds down, so only touches from two to three rows down give 0.
			int index = (int) Math.floor(event.getY() / itemHeight -2);
			if (index != touchIndex) {
				touchIndex = index;
			}
			// The callback fires on the DOWN event and on every MOVE event that is in range, so
			// one drag can report the same letter many times.
			if (mListener != null&&0<=touchIndex&&touchIndex<=letters.length-1) {
				mListener.letterSelected(letters[touchIndex]);
			} 
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * A null listener is accepted; onTouchEvent then skips the callback.
	 */
	public void setListener(onLetterSelectedListener mListener) {
		if (ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 5) != null) {
			ASMUtils.getInterface("b220478f40ddd13129865555aaee4961", 5).accessFunc(5, new Object[]{mListener}, this);
			return;
		}
		this.mListener = mListener;
	}

}
