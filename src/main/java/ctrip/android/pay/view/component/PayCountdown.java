/*
 * Shows a seconds countdown in a TextView and calls a done callback when it reaches zero. A
 * main-looper Handler reposts mRunnable, and each tick calls refreshView(false), which shows the
 * current value, decrements it and schedules the next tick. startCountdown stores the settings and
 * makes the first refreshView(true) call. onPause and onResume stop and restart ticking only when
 * background pausing was requested. onDestroy clears the handler, view and text, after which
 * refreshView stops at once. Each method first hands off to an ASMUtils handler when one is
 * registered.
 */
package ctrip.android.pay.view.component;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;

public class PayCountdown {
    private TextView mView = null;
    private CharSequence mContent = null;
    private boolean mIsOnBackgroundPause = false;
    /**
     * Set by onPause and cleared by onResume, so a resume without an earlier pause does not start
     * a second chain of ticks.
     */
    private boolean mIsCalledPause = false;
    private boolean mIsAutoRelease = false;

    /**
     * Remaining seconds; -1 marks a finished countdown so onResume does not restart it.
     */
    private int mCountDownTime = 0;
    private CtripDialogHandleEvent mDoneCallback = null;
    /**
     * Posts run on the UI thread. onDestroy sets this to null, and because it is never recreated,
     * a destroyed instance cannot count again.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("02b70d2365ae6c8b9c131cb4cac8b556", 1) != null) {
                ASMUtils.getInterface("02b70d2365ae6c8b9c131cb4cac8b556", 1).accessFunc(1, new Object[0], this);
                return;
            }
            refreshView(false);
        }
    };

    /**
     * @param isOnBackgroundPause  在退到后台时是否需要停止计时，false：不停止，true：停止
     * @param isAutoRelease        倒计时结束后是否自动销毁，false：不销毁，true：销毁
     * @param view                 需要显示的TextView 控件
     * @param content              倒计时数字后面显示的文本，为空时用 "s"
     * @param countDownTime        倒计时时间
     * @param doneCallback         倒计时完成后的回调
     */

    public void startCountdown(boolean isOnBackgroundPause, boolean isAutoRelease, TextView view, CharSequence content, int countDownTime, CtripDialogHandleEvent doneCallback) {
        if (ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 1) != null) {
            ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 1).accessFunc(1, new Object[]{Byte.valueOf(isOnBackgroundPause ? (byte) 1 : (byte) 0), Byte.valueOf(isAutoRelease ? (byte) 1 : (byte) 0), view, content, Integer.valueOf(countDownTime), doneCallback}, this);
            return;
        }

        // Invalid input is ignored and leaves any running countdown untouched.
        if (view == null || countDownTime <= 0)
            return;

        // Removing the pending tick keeps a restart from running two tick chains at once.
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        mView = view;
        mContent = TextUtils.isEmpty(content) ? "s" : content;
        mCountDownTime = countDownTime;
        mIsOnBackgroundPause = isOnBackgroundPause;
        mIsAutoRelease = isAutoRelease;
        mDoneCallback = doneCallback;
        if (mView != null) {
            // Set directly because setContentText skips views that are not shown.
            mView.setText(mCountDownTime + mContent.toString());
        }

        refreshView(true);
    }

    public void refreshView(boolean isFirst) {
        if (ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 2) != null) {
            ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 2).accessFunc(2, new Object[]{Byte.valueOf(isFirst ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (mView == null || mHandler == null) {
            onDestroy();
            return;
        }

        // Shows "0" plus the suffix, then stores -1 as the finished marker.
        if (mCountDownTime <= 0) {
            mHandler.removeCallbacks(mRunnable);
            mCountDownTime = 0;
            setContentText();
            mCountDownTime = -1;

            // Release happens before the callback, and the callback still runs because onDestroy
            // leaves mDoneCallback set.
            if (mIsAutoRelease)
                onDestroy();

            if (mDoneCallback != null)
                mDoneCallback.callBack();

            return;
        }

        setContentText();
        mCountDownTime--;
        // Example with 3: the first call shows "3s", stores 2 and waits 1400 ms. The next ticks
        // show "2s" and "1s" one second apart. The fourth tick shows "0s" and fires the callback,
        // about 3.4 s after the start.
        mHandler.postDelayed(mRunnable, isFirst ? 1400 : 1000);
    }

    private void setContentText() {
        if (ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 3) != null) {
            ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // A hidden view keeps counting down without its text being updated.
        if (mView != null && mView.isShown()) {
            mView.setText(mCountDownTime + mContent.toString());
        }
    }

    public void onResume() {
        if (ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 4) != null) {
            ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (!mIsOnBackgroundPause || !mIsCalledPause || mHandler == null || mCountDownTime < 0)
            return;

        // The paused count was never decremented, so resuming waits one full second and then
        // continues from the same value.
        mHandler.postDelayed(mRunnable, 1000);
        mIsCalledPause = false;
    }

    public void onPause() {
        if (ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 5) != null) {
            ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (mIsOnBackgroundPause && mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mIsCalledPause = true;
        }
    }

    public void onDestroy() {
        if (ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 6) != null) {
            ASMUtils.getInterface("4fd4e1df9ec3db77449fb4536ef24bdb", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (mHandler != null) {
            // A null token removes every pending post of this handler, not only mRunnable.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mView != null) {
            mView = null;
        }

        if (mContent != null) {
            mContent = null;
        }
    }
}
