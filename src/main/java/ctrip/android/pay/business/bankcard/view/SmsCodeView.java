/*
 * Phone-input field whose right-hand text shows a resend countdown for an SMS verification code. A
 * start method sets mIsSending and the remaining seconds, then runs mRefreshRunnable once. Each
 * run calls refreshView, which decrements the count and reposts the runnable one second later on
 * the main-thread handler until the count reaches zero, when resetVerifyBtnImmediately re-enables
 * the button. mIsSending is the shared state that blocks a second start and turns stale ticks into
 * no-ops, and onDestroy drops all pending posts.
 */
package ctrip.android.pay.business.bankcard.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.R;
import ctrip.android.pay.business.common.util.CountdownClocks;
import ctrip.android.pay.business.component.PayPhoneView;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.business.util.DeviceInfoUtil;

public class SmsCodeView extends PayPhoneView {

    /**
     * Countdown length in seconds. It is also scaled to 60000 ms for CountdownClocks.
     */
    private static final int RETRY_TIME_SPAN = 60;
    /**
     * Bound to the main looper, so delayed ticks run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds left on the countdown. refreshView lowers it by one per tick.
     */
    private int mTimeRunned;
    /**
     * True while a countdown is active. Only resetVerifyBtnImmediately clears it.
     */
    private boolean mIsSending;
    private Runnable mRefreshRunnable = new Runnable() {

        @Override
        public void run() {
            if(ASMUtils.getInterface("f9bacf88e0e66df7946c089abe41cca6", 1) != null){
                ASMUtils.getInterface("f9bacf88e0e66df7946c089abe41cca6", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // A tick that arrives after a reset does nothing, so a late run cannot revive the
            // countdown.
            if (mIsSending) {
                refreshView();
            }
        }
    };

    public SmsCodeView(Context context, String title) {
        super(context, title);
    }

    /**
     * 启动短信验证码的倒计时器
     */
    public boolean startVerifyCodeTimer() {
        if (ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 1) != null) {
            return (boolean) ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 1).accessFunc(1,
                    new Object[0], this);
        } else {
            // The progress indicator is dismissed even on the path that returns false.
            dissmissProgress();
            // Returns false without restarting while a countdown is active, so repeated calls
            // cannot extend the window.
            if (mIsSending) {
                return false;
            }
            mIsSending = true;
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setEnabled(false);
            mTimeRunned = RETRY_TIME_SPAN;
            setRightTv(mTimeRunned);
            // Runs the first tick synchronously. refreshView drops 60 to 59 at once, so the label
            // reads 59s straight away, and 59 further one-second posts bring it to zero and reset.
            mRefreshRunnable.run();
            // Starts the shared CountdownClocks for 60000 ms alongside the local ticker.
            CountdownClocks.INSTANCE.start(RETRY_TIME_SPAN * 1000L);
            return true;
        }
    }

    /**
     * Resumes a countdown from the given seconds. Unlike the no-argument form, it neither checks
     * mIsSending nor starts CountdownClocks. With time 1, the immediate tick drops the count to 0
     * and resets the button at once.
     */
    public void startVerifyCodeTimer(int time) {
        if (ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 2) != null) {
            ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 2).accessFunc(2,
                    new Object[]{time}, this);
        } else {
            mIsSending = true;
            mTimeRunned = time;
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setEnabled(false);
            setRightTv(mTimeRunned);
            mRefreshRunnable.run();
        }
    }

    private void setRightTv(int time) {
        if (ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 3) != null) {
            ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 3).accessFunc(3,
                    new Object[]{time}, this);
        } else {
            // The label is the seconds with an s suffix, so 45 gives 45s, shown in the cccccc
            // colour resource.
            String text = time + "s";
            rightTextView.setText(text);
            rightTextView.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_cccccc));
        }
    }

    /**
     * 倒计时器进行调用
     */
    public void refreshView() {
        if (ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 4) != null) {
            ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 4).accessFunc(4, new Object[0], this);
        } else {
            mTimeRunned--;
            // The clamp makes a count started at 0 or below still end in a reset instead of going
            // negative.
            if (mTimeRunned < 0) {
                mTimeRunned = 0;
            }
            if (mTimeRunned == 0) {
                resetVerifyBtnImmediately();
            } else {
                setRightTv(mTimeRunned);
                // Reposts the same runnable. The chain ends only through the zero branch or a
                // removal of callbacks.
                mHandler.postDelayed(mRefreshRunnable, 1000);
            }
        }
    }

    /**
     * 重置获取验证码按钮
     */
    public void resetVerifyBtnImmediately() {
        if (ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 5) != null) {
            ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 5).accessFunc(5, new Object[0], this);
        } else {
            // Clearing the flag and dropping any still-posted tick stops the countdown.
            mIsSending = false;
            // Removing the queued tick here, together with clearing the flag, stops the chain even
            // if a post is pending.
            mHandler.removeCallbacks(mRefreshRunnable);
            rightTextView.setEnabled(true);
            setTextAndAppearance(rightTextView, R.string.pay_sms_obtain , R.style.pay_text_13_0086F6);
        }
    }

    /**
     * 页面销毁时清空postDelay任务
     */
    public void onDestroy() {
        if (ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 6) != null) {
            ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 6).accessFunc(6, new Object[0], this);
        } else {
            if (mHandler != null) {
                // Passing null removes every pending callback and message on this handler,
                // including queued ticks. mIsSending and the label are left unchanged.
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void updateLayoutParams(){
        if(ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 7) != null){
            ASMUtils.getInterface("19f2254888e31ec574858a737121d6a7", 7).accessFunc(7,new Object[0],this);
            return;
        }
        // The parent's layout runs first. Then the edit field's clear icon, if the field exists,
        // gets dp sizes converted to pixels.
        super.updateLayoutParams();
        if (payEditText != null) {
            payEditText.setClearIconStyleVersionB(DeviceInfoUtil.getPixelFromDip(36), DeviceInfoUtil.getPixelFromDip(12),
                    PayResourcesUtilKt.getColor(R.color.color_ffcccccc), true, DeviceInfoUtil.getPixelFromDip(100));
        }
    }

    public SmsCodeView(Context context) {
        // Passes a null attribute set to the parent constructor.
        super(context, (AttributeSet) null);
    }

    public SmsCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmsCodeView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        super(context, attrs, 0);
    }
}
