/*
 * Compound button for requesting an SMS code: a FrameLayout with a centred label and a hidden
 * loading image stacked on each other. startLoading swaps the label for the animation while a send
 * is in flight. startCountdown then disables the button and ticks once a second through the timer
 * Runnable, reporting each remaining second to the SmsSendCallback until it reaches zero and
 * re-enables. reset undoes both states. The isLoading and isCountdown flags guard each state, so
 * repeated starts or stops are ignored. The boolean startCountdown overload also starts a shared
 * countdown clock that stopCountdown later cancels.
 */
package ctrip.android.pay.business.risk.verify.sms;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.util.CountdownClocks;
import ctrip.android.pay.business.common.util.RiskCountdownClocks;

/**
 * Sms send button; with loading animation and countdown function.
 */

public class SmsButton extends FrameLayout {

    /**
     * Default countdown length in seconds, used when startCountdown gets no positive time and
     * setCountdownTime has not changed it.
     */
    private static final int TIME_COUNT_DOWN = 60;

    protected TextView textView;
    protected ImageView loadingView;
    private boolean isLoading;
    private boolean isCountdown;
    private CharSequence text = "获取验证码";
    private AnimationDrawable loadingDrawable;
    /**
     * Seconds left in the running countdown; postCountdown decrements it before each report and
     * clamps it, so it is never reported below zero.
     */
    private int current;
    private int countdownTime = TIME_COUNT_DOWN;
    private SmsSendCallback callback;
    /**
     * One countdown tick; it does nothing once isCountdown is cleared, so a tick still queued
     * after a stop has no effect.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            // When ASMUtils returns a handler for this index, the call is handed to it and the
            // body is skipped; most methods in this class begin with the same check under their
            // own index.
            if (ASMUtils.getInterface("babe7a174ce590c8d688b3e42417cd0d", 1) != null) {
                ASMUtils.getInterface("babe7a174ce590c8d688b3e42417cd0d", 1).accessFunc(1, new Object[0], this);
                return;
            }
            if (isCountdown) {
                postCountdown();
            }
        }
    };
    /**
     * Chooses which clock stopCountdown cancels; it is set only by startCountdown(boolean) and
     * kept afterwards.
     */
    private boolean mIsRiskControl = false;

    public SmsButton(Context context) {
        this(context, null);
    }

    public SmsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        addView(textView);
        loadingView = new ImageView(context);
        addView(loadingView);
        // Applies the default label through setText so the text field and the TextView agree.
        setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setSingleLine();
        setCenterInParent(textView);
        // The loading image stays GONE until startLoading shows it.
        loadingView.setVisibility(View.GONE);
        setCenterInParent(loadingView);
    }

    public void setLoadingDrawable(AnimationDrawable drawable) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 1) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 1).accessFunc(1, new Object[]{drawable}, this);
            return;
        }
        loadingDrawable = drawable;
        loadingView.setImageDrawable(drawable);
    }


    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence sequence) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 2) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 2).accessFunc(2, new Object[]{sequence}, this);
            return;
        }
        text = sequence;
        textView.setText(sequence);
    }

    public void setCallback(SmsSendCallback callback) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 3) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 3).accessFunc(3, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }

    public void setTextAppearance(@StyleRes int res) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 4) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 4).accessFunc(4, new Object[]{res}, this);
            return;
        }
        TextViewCompat.setTextAppearance(textView, res);
    }

    /**
     * Start loading animation.
     */
    public void startLoading() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 5) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (isLoading) {
            return;
        }
        // Disabled so a second send cannot be triggered while loading. The label becomes INVISIBLE
        // rather than GONE, so FrameLayout still measures it and the button keeps its size.
        setEnabled(false);
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
        loadingView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.INVISIBLE);
        isLoading = true;
        if (callback != null) {
            callback.onStartLoading(this);
        }
    }

    /**
     * Cancel loading animation.
     */
    public void stopLoading() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 6) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (!isLoading) {
            return;
        }
        // Re-enables and shows the label again; unlike startLoading, no callback is notified.
        setEnabled(true);
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        loadingView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        isLoading = false;
    }

    /**
     * Start counting down.
     */
    public void startCountdown(int time) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 7) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 7).accessFunc(7, new Object[]{time}, this);
            return;
        }
        // A countdown already running is left alone, so a second start does not restart it.
        if (isCountdown) {
            return;
        }
        isCountdown = true;
        // Loading is stopped first because stopLoading re-enables the button; the
        // setEnabled(false) after it keeps the button disabled for the countdown.
        if (isLoading) {
            stopLoading();
        }
        setEnabled(false);
        // A positive time wins; otherwise countdownTime is used. For example, startCountdown(0)
        // with the default gives current = 60.
        if (time > 0) {
            current = time;
        } else {
            current = countdownTime;
        }
        // The first tick runs at once. With current = 60 the callback hears 59 immediately, then
        // one value per second down to 0, about 59 seconds later.
        timer.run();
    }

    /**
     * Always uses countdownTime by passing -1. It then starts CountdownClocks with 60 * 1000 for a
     * normal send, or RiskCountdownClocks with the current time in milliseconds for a risk-control
     * send.
     */
    public void startCountdown(boolean isRiskControl){
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 8) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 8).accessFunc(8, new Object[]{new Byte(isRiskControl ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Stored before starting, so stopCountdown later cancels the matching clock.
        mIsRiskControl = isRiskControl;
        startCountdown(-1);
        if(!isRiskControl){
            CountdownClocks.INSTANCE.start(60 * 1000);
        }else {
            RiskCountdownClocks.INSTANCE.start(System.currentTimeMillis());
        }
    }

    /**
     * Cancel loading animation, end countdown and reset button state.
     */
    public void reset() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 9) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 9).accessFunc(9, new Object[0], this);
            return;
        }
        stopLoading();
        stopCountdown();
    }

    private void stopCountdown() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 10) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // The clock is cancelled even when no countdown is running, because this happens before
        // the isCountdown guard.
        if(mIsRiskControl){
            RiskCountdownClocks.INSTANCE.cancel();
        }else {
            CountdownClocks.INSTANCE.cancel();
        }
        // onCancel fires only for a countdown that was still running. A countdown that already
        // reached zero cleared isCountdown itself, so reset then stays silent.
        if (!isCountdown) {
            return;
        }

        isCountdown = false;
        setEnabled(true);
        // Drops the queued tick so no further onCountdown call arrives after onCancel.
        removeCallbacks(timer);
        if (callback != null) {
            callback.onCancel(this);
        }
    }

    private void postCountdown() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 11) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 11).accessFunc(11, new Object[0], this);
            return;
        }
        current--;
        // The clamp matters when countdownTime is 0: current goes to -1 and is set back to 0, the
        // callback gets 0, and the countdown ends on the first tick.
        if (current < 0) {
            current = 0;
        }
        if (callback != null) {
            callback.onCountdown(this, current);
        }
        // Reaching zero ends the countdown without onCancel and re-enables the button.
        if (current == 0) {
            isCountdown = false;
            setEnabled(true);
        } else {
            // When the view is not attached yet, the tick is queued until it is attached.
            postDelayed(timer, 1000);
        }
    }

    protected void setCenterInParent(View view) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 12) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 12).accessFunc(12, new Object[]{view}, this);
            return;
        }
        // The params are the FrameLayout ones produced by generateDefaultLayoutParams when the
        // child was added without params, so the cast holds for the views added in the
        // constructor.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.gravity = Gravity.CENTER | Gravity.CLIP_HORIZONTAL;
        }
        view.setLayoutParams(params);
    }

    public boolean isCountdown() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 13) != null) {
            return (Boolean) ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 13).accessFunc(13, new Object[0], this);
        }
        return isCountdown;
    }

    public void setCountdownTime(int second) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 14) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 14).accessFunc(14, new Object[]{second}, this);
            return;
        }
        // Negative values and the current value are ignored, while 0 is accepted. The new length
        // applies only to the next countdown that starts without a positive time.
        if (second < 0 || second == countdownTime) {
            return;
        }
        countdownTime = second;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 15) != null) {
            return (LayoutParams) ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 15).accessFunc(15, new Object[0], this);
        }
        // WRAP_CONTENT FrameLayout params for children added without their own, which
        // setCenterInParent relies on.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 16) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 16).accessFunc(16, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        // Pending ticks are removed and the callback is dropped. A view attached again therefore
        // needs setCallback before it reports anything.
        removeCallbacks(timer);
        callback = null;
    }

    /**
     * Receives button events: onStartLoading from startLoading, onCountdown with each remaining
     * second, and onCancel when a running countdown is stopped.
     */
    public interface SmsSendCallback {

        void onStartLoading(SmsButton button);

        void onCancel(SmsButton button);

        void onCountdown(SmsButton button, int remainTime);
    }

}
