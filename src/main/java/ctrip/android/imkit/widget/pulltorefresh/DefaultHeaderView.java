/*
 * Header view for the pull-to-refresh frame: it reacts to PtrUIListener callbacks by showing a
 * title, either a progress bar or an icon, and a last-updated label. The frame drives it through
 * reset, prepare, begin, complete and position-change calls, and position changes swap the title
 * when the pull crosses the refresh offset. The last-update time is kept per key in
 * SharedPreferences, written when a refresh completes and read lazily when first needed. While a
 * pull is prepared, a Runnable reposted every second keeps the label current. Without a key, no
 * time is saved or shown.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.PtrUIListener;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrPositionIndicator;
import ctrip.android.kit.widget.IMTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header View
 */
public class DefaultHeaderView extends FrameLayout implements PtrUIListener {

	private ImageView mIconView;
	private ProgressBar mProgressBar;
	private IMTextView mTitleTextView;
	private IMTextView mLastUpdateTextView;
	/**
	 * Set true on reset and prepare and false once refreshing begins; the last-update label is
	 * shown only while true.
	 */
	private boolean mShouldShowLastUpdate;

	/**
	 * Rotation length in milliseconds; the layout attribute or setRotateAniTime may override the
	 * 150 default.
	 */
	private int mRotateAniTime = 150;

	/**
	 * Half turns from 0 to -180 degrees and back, rebuilt by buildAnimation whenever the duration
	 * changes.
	 */
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;

	private String mLastUpdateTimeKey;
	/**
	 * -1 means not loaded yet or never saved; getLastUpdateTime then tries SharedPreferences.
	 */
	private long mLastUpdateTime = -1;
	private LastUpdateTimeUpdater mLastUpdateTimeUpdater = new LastUpdateTimeUpdater();

	private static final String KEY_SharedPreferences = "cube_ptr_classic_last_update";
	/**
	 * Static, so all headers share one formatter using the default locale at class load; it
	 * formats updates more than 24 hours old.
	 */
	private static SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public DefaultHeaderView(Context context) {
		super(context);
		initViews(null);
	}

	public DefaultHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
	}

	public DefaultHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(attrs);
	}

	protected void initViews(AttributeSet attrs) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 1) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 1).accessFunc(1, new Object[]{attrs}, this);
            return;
        }
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrDefaultHeader, 0, 0);
		if (arr != null) {
			// Index 0 is the first attribute of PtrDefaultHeader; the current value stays when the
			// layout does not set it.
			mRotateAniTime = arr.getInt(0, mRotateAniTime);
		}
		arr.recycle();
		buildAnimation();

		// Inflated with this as parent and attached, so header is this FrameLayout and the lookups
		// below search its new children.
		View header = LayoutInflater.from(getContext()).inflate(R.layout.imkit_widget_ptr_header, this);
		mTitleTextView = (IMTextView) header.findViewById(R.id.ptr_header_tip_text);
		mLastUpdateTextView = (IMTextView) header.findViewById(R.id.ptr_header_update_time_text);
		mProgressBar = (ProgressBar) header.findViewById(R.id.ptr_header_progress_bar);
		mIconView = (ImageView) header.findViewById(R.id.ptr_header_c);
		// Starts with the icon shown and the progress bar hidden.
		resetView();
	}

	public void setRotateAniTime(int time) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 2) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 2).accessFunc(2, new Object[]{new Integer(time)}, this);
            return;
        }
		// Zero and an unchanged value are ignored, so the animations are only rebuilt for a real
		// change.
		if (time == mRotateAniTime || time == 0) {
			return;
		}
		mRotateAniTime = time;
		buildAnimation();
	}

	/**
	 * Specify the last update time by this key string
	 */
	public void setLastUpdateTimeKey(String key) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 3) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 3).accessFunc(3, new Object[]{key}, this);
            return;
        }
		// Null or empty keys are ignored, so a key once set cannot be cleared through this method.
		if (TextUtils.isEmpty(key))
			return;
		mLastUpdateTimeKey = key;
	}

	public void setLastUpdateTimeRelateObject(Object object) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 4) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 4).accessFunc(4, new Object[]{object}, this);
            return;
        }
		// Uses the class name as key, so all objects of one class share one saved time; a null
		// object throws NullPointerException.
		setLastUpdateTimeKey(object.getClass().getName());
	}

	private void buildAnimation() {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 5) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 5).accessFunc(5, new Object[0], this);
            return;
        }
		// A pivot of 0.5 relative to self rotates the view about its centre; fillAfter keeps the
		// end angle once each animation stops.
		float pivot = 1 / 2f;
		mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, pivot, RotateAnimation.RELATIVE_TO_SELF, pivot);
		mFlipAnimation.setInterpolator(new LinearInterpolator());
		mFlipAnimation.setDuration(mRotateAniTime);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, pivot, RotateAnimation.RELATIVE_TO_SELF, pivot);
		mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
		mReverseFlipAnimation.setDuration(mRotateAniTime);
		mReverseFlipAnimation.setFillAfter(true);
	}

	private void resetView() {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 6) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 6).accessFunc(6, new Object[0], this);
            return;
        }
		hideRotateView();
		mProgressBar.setVisibility(View.INVISIBLE);
		mIconView.setVisibility(View.VISIBLE);
	}

	private void hideRotateView() {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 7) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 7).accessFunc(7, new Object[0], this);
            return;
        }
	}

	/**
	 * Back to idle: the label may show again and is refreshed once, but the per-second updater is
	 * stopped.
	 */
	@Override
	public void onUIReset(PtrFrameLayout frame) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 8) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 8).accessFunc(8, new Object[]{frame}, this);
            return;
        }
		resetView();
		mShouldShowLastUpdate = true;
		tryUpdateLastUpdateTime();
		mLastUpdateTimeUpdater.stop();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 9) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 9).accessFunc(9, new Object[]{frame}, this);
            return;
        }
		// Shows the label and starts the per-second updater, which stops again on begin or reset.
		mShouldShowLastUpdate = true;
		tryUpdateLastUpdateTime();
		mLastUpdateTimeUpdater.start();
		mProgressBar.setVisibility(View.INVISIBLE);
		mIconView.setVisibility(View.VISIBLE);
		mTitleTextView.setVisibility(View.VISIBLE);
		// The title follows the frame's pull-to-refresh mode, the same choice
		// crossRotateLineFromBottomUnderTouch makes when the pull falls back.
		if(frame.isPullToRefresh()) {
			mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
		}else{
			mTitleTextView.setText(getResources().getString(R.string.cube_ptr_pull_down));
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 10) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 10).accessFunc(10, new Object[]{frame}, this);
            return;
        }
		// Clearing the flag before tryUpdateLastUpdateTime hides the label while refreshing.
		mShouldShowLastUpdate = false;
		hideRotateView();
		mProgressBar.setVisibility(View.VISIBLE);
		mIconView.setVisibility(View.INVISIBLE);
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleTextView.setText(R.string.cube_ptr_refreshing);
		tryUpdateLastUpdateTime();
		mLastUpdateTimeUpdater.stop();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 11) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 11).accessFunc(11, new Object[]{frame}, this);
            return;
        }
		hideRotateView();
		mProgressBar.setVisibility(View.INVISIBLE);
		mIconView.setVisibility(View.VISIBLE);
		// update data and time
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleTextView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sharedPreferences = getContext().getSharedPreferences(KEY_SharedPreferences, 0);
		// Stores the completion time both in memory and under the key, with commit writing
		// synchronously, so later labels count from this refresh; with no key nothing is saved.
		if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
			mLastUpdateTime = new Date().getTime();
			sharedPreferences.edit().putLong(mLastUpdateTimeKey, mLastUpdateTime).commit();
		}

	}

	private void tryUpdateLastUpdateTime() {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 12) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 12).accessFunc(12, new Object[0], this);
            return;
        }
		// The label is hidden when there is no key, when the flag is off, or when
		// getLastUpdateTime gives no text.
		if (TextUtils.isEmpty(mLastUpdateTimeKey) || !mShouldShowLastUpdate) {
			mLastUpdateTextView.setVisibility(View.GONE);
		} else {
			String time = getLastUpdateTime();
			if (TextUtils.isEmpty(time)) {
				mLastUpdateTextView.setVisibility(View.GONE);
			} else {
				mLastUpdateTextView.setVisibility(View.VISIBLE);
				mLastUpdateTextView.setText(time);
			}
		}
	}

	private String getLastUpdateTime() {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 13) != null) {
            return (String) ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 13).accessFunc(13, new Object[0], this);
        }
		// Reads SharedPreferences only while the in-memory value is still -1, so once a time is
		// found it is not read again.
		if (mLastUpdateTime == -1 && !TextUtils.isEmpty(mLastUpdateTimeKey)) {
			mLastUpdateTime = getContext().getSharedPreferences(KEY_SharedPreferences, 0).getLong(mLastUpdateTimeKey, -1);
		}
		if (mLastUpdateTime == -1) {
			return null;
		}
		// Whole seconds since the update; a time in the future or less than one second old yields
		// null, which hides the label.
		long diffTime = new Date().getTime() - mLastUpdateTime;
		int seconds = (int) (diffTime / 1000);
		if (diffTime < 0) {
			return null;
		}
		if (seconds <= 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(getContext().getString(R.string.cube_ptr_last_update));

		// Example: 45 s gives 45 with the seconds-ago text; 3600 s gives 60 minutes, since only
		// more than 60 minutes switch to hours; 3725 s gives 62 minutes and so 1 hour; 90000 s
		// gives 25 hours, over 24, so the saved date is formatted in full.
		if (seconds < 60) {
			sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
		} else {
			int minutes = seconds / 60;
			if (minutes > 60) {
				int hours = minutes / 60;
				if (hours > 24) {
					Date date = new Date(mLastUpdateTime);
					sb.append(sDataFormat.format(date));
				} else {
					sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
				}

			} else {
				sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
			}
		}
		return sb.toString();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrPositionIndicator ptrIndicator) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 14) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 14).accessFunc(14, new Object[]{frame, new Byte(isUnderTouch ? (byte) 1 : (byte) 0), new Byte(status), ptrIndicator}, this);
            return;
        }
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();

		// Acts only on the move that crosses the refresh offset, and only under touch with status
		// 2: going from at least the offset to under it restores the pull text, and going from at
		// most the offset to over it may show the release text.
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
			if (isUnderTouch && status == 2) {
				crossRotateLineFromBottomUnderTouch(frame);
			}
		} else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
			if (isUnderTouch && status == 2) {
				crossRotateLineFromTopUnderTouch(frame);
			}
		}
	}

	private void crossRotateLineFromTopUnderTouch(PtrFrameLayout frame) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 15) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 15).accessFunc(15, new Object[]{frame}, this);
            return;
        }
		// In pull-to-refresh mode the title is left unchanged when the offset is passed.
		if (!frame.isPullToRefresh()) {
			mTitleTextView.setVisibility(View.VISIBLE);
			mTitleTextView.setText(R.string.cube_ptr_release_to_refresh);
		}
	}

	private void crossRotateLineFromBottomUnderTouch(PtrFrameLayout frame) {
        if (ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 16) != null) {
            ASMUtils.getInterface("37a4deaa83585970147366125b1ffb70", 16).accessFunc(16, new Object[]{frame}, this);
            return;
        }
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleTextView.setText(getResources().getString(frame.isPullToRefresh() ? R.string.cube_ptr_pull_down_to_refresh : R.string.cube_ptr_pull_down));
	}

	/**
	 * Runs on this view's message queue, refreshing the label once per tick while running.
	 */
	private class LastUpdateTimeUpdater implements Runnable {

		private boolean mRunning = false;

		private void start() {
            if (ASMUtils.getInterface("2422c5259d346265c657f1fd5703e338", 1) != null) {
                ASMUtils.getInterface("2422c5259d346265c657f1fd5703e338", 1).accessFunc(1, new Object[0], this);
                return;
            }
			// Without a key there is nothing to show, so the updater never starts.
			if (TextUtils.isEmpty(mLastUpdateTimeKey)) {
				return;
			}
			mRunning = true;
			// Updates the label at once; run then reposts itself every 1000 ms.
			run();
		}

		private void stop() {
            if (ASMUtils.getInterface("2422c5259d346265c657f1fd5703e338", 2) != null) {
                ASMUtils.getInterface("2422c5259d346265c657f1fd5703e338", 2).accessFunc(2, new Object[0], this);
                return;
            }
			mRunning = false;
			// Drops any pending post so no further tick runs after stop.
			removeCallbacks(this);
		}

		@Override
		public void run() {
            if (ASMUtils.getInterface("2422c5259d346265c657f1fd5703e338", 3) != null) {
                ASMUtils.getInterface("2422c5259d346265c657f1fd5703e338", 3).accessFunc(3, new Object[0], this);
                return;
            }
			tryUpdateLastUpdateTime();
			if (mRunning) {
				// Reposts only while mRunning is set, so clearing it ends the cycle after the
				// current tick.
				postDelayed(this, 1000);
			}
		}
	}

}
