/*
 * Shows a small floating call-status window drawn over other apps through WindowManager, kept as
 * one shared instance and dragged only up and down. Once attached, it checks the VoIPCallEngine
 * status every 500 ms on its Handler and shows either the talk time or a dialing or login text. It
 * removes itself from the window manager when the call is incoming, finished or logging in. The
 * window params built in setUpWindowParams are shared by the fade loop, the drag handling and
 * callers of getWindowManagerParams. Each method first asks ASMUtils for a handler under its key
 * and index; when one is returned, the call is forwarded to it and the body below is skipped.
 */
package com.ctrip.ct.corpvoip.android.call.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpvoip.R;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallEngine;
import com.ctrip.ct.corpvoip.android.call.voip.VoIPCallStatus;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class VoIPDialView extends RelativeLayout {
    private static final String TAG = "VoIPDialView";
    private TextView mStatusTextView;
    /**
     * Replaced in onAttachedToWindow and set to null in onDetachedFromWindow; the polling and fade
     * code check for null, so both stop once the view is detached.
     */
    private Handler handler = new Handler();
    /**
     * Uses the application context's window manager, so the updateViewLayout calls in the fade and
     * drag code act on this floating window.
     */
    private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(getContext().WINDOW_SERVICE);
    /**
     * Position, alpha and window type of the floating view; the fade and drag code change it in
     * place and push it with updateViewLayout.
     */
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    /**
     * Start of the current fade cycle, reset by every fadeIn call.
     */
    private long startTime;
    /**
     * True from onAttachedToWindow until onDetachedFromWindow.
     */
    private boolean showing = false;
    /**
     * Kept here instead of being passed to the base View, so clicks come only from onTouchEvent
     * and from the finished-call branch of the status poll.
     */
    private OnClickListener mClickListener;

    public VoIPDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpWindowParams();
    }

    public VoIPDialView(Context context) {
        super(context);
        setUpWindowParams();
    }

    /**
     * Lazily creates the one shared instance with the context from CorpContextHolder; later calls
     * return the same object, so its listener and window params persist between calls.
     */
    public static VoIPDialView getFloatView() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 1) != null) {
            return (VoIPDialView) ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 1).accessFunc(1, new Object[0], null);

        }
        /**
         * 单例，不需要每次都去重新创建
         */
        if (floatView == null) {
            floatView = new VoIPDialView(CorpContextHolder.getContext());
        }
        return floatView;
    }

    /**
     * Detaches the shared view from the application window manager; if it is not attached, the
     * exception from removeView is only logged. When no instance exists yet, getFloatView creates
     * one first.
     */
    public static void removeDialViewIfNeed() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 2) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 2).accessFunc(2, new Object[0], null);
            return;
        }
        try {
            LogUtil.d(TAG, "remove dialview if need");
            WindowManager windowManager = (WindowManager) CorpContextHolder.getApplication().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(getFloatView());
        } catch (Exception e) {
            LogUtil.d(TAG, "error when remove dialview:" + e.getMessage());
        }
    }

    @Override
    protected void onFinishInflate() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 3) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 3).accessFunc(3, new Object[0], this);
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Called by both constructors, it picks a window type by platform level. Above N_MR1 it uses
     * an application overlay, at exactly N_MR1 a phone window, from KitKat up to N a toast window,
     * and a phone window below that. It then inflates the dial layout into this view and keeps the
     * status text view for the poll.
     */
    public void setUpWindowParams() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 4) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowManagerParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so touches outside the small window reach whatever is
        // underneath.
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With right and top gravity, x counts from the right edge and y from the top. The window
        // therefore starts 10 dp in from the right and 140 dp above the bottom of the visible
        // frame.
        windowManagerParams.gravity = Gravity.RIGHT | Gravity.TOP;
        Rect rect = new Rect();
        this.getWindowVisibleDisplayFrame(rect);
        windowManagerParams.x = DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 10);
        windowManagerParams.y = rect.bottom - DeviceUtil.getPixelFromDip(getResources().getDisplayMetrics(), 140);
        windowManagerParams.width = windowManagerParams.WRAP_CONTENT;
        windowManagerParams.height = windowManagerParams.WRAP_CONTENT;
        View rootView = View.inflate(getContext(), R.layout.call_voip_dail_view, this);
        mStatusTextView = (TextView) rootView.findViewById(R.id.voip_phone_status);

    }

    /**
     * Clears stale text, gives the view a fresh Handler and starts the status poll, whose first
     * run comes 500 ms later.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onAttachedToWindow() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 5) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onAttachedToWindow();

        if (mStatusTextView != null)
            mStatusTextView.setText("");

        handler = new Handler();
        updateVoIPStatus();
        showing = true;
    }

    /**
     * Cancels a pending status poll and drops the Handler; fade runnables already posted still run
     * but stop at their null check.
     */
    @Override
    protected void onDetachedFromWindow() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 6) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        handler.removeCallbacks(mRunnable);
        handler = null;
        showing = false;
    }

    /**
     * Does nothing while detached; otherwise it records the cycle start and starts the fade loop
     * on the shared params after 100 ms.
     */
    public void fadeIn() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 7) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 7).accessFunc(7, new Object[0], this);
            return;
        }

        if (handler != null) {
            startTime = System.currentTimeMillis();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("7f403ac976c20cf50cef6b9e786bc672", 1) != null) {
                        ASMUtils.getInterface("7f403ac976c20cf50cef6b9e786bc672", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    fadeInHandler(VoIPDialView.this, windowManagerParams, startTime);
                }
            }, 100);
        }
    }

    /**
     * Sets the window alpha from the time since startTime and re-posts itself every 100 ms for two
     * seconds, then calls fadeIn to begin a new cycle. The window therefore pulses for as long as
     * the Handler exists. Any exception ends the loop without logging.
     */
    public void fadeInHandler(final View view, final WindowManager.LayoutParams params, final long startTime) {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 8) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 8).accessFunc(8, new Object[]{view, params, new Long(startTime)}, this);
            return;
        }
        try {
            if (handler != null) {
                long time = System.currentTimeMillis() - startTime;
                long dwTime = 1000;
                //淡入淡出的值为采样0.6-1.0 subValue为叠加值，超过一秒则从1.0递减到0.6
                float subValue = time < dwTime ? time / (float) dwTime * 0.4f : 0.4f - (time - dwTime) / (float) dwTime * 0.4f;
                // Example: at 500 ms subValue is 0.2 and alpha 0.8; at 1000 ms alpha peaks at 1.0;
                // at 1500 ms it is back to 0.8, and at 2000 ms it reaches 0.6.
                float alpha = Math.abs(0.6f + subValue);
                params.alpha = alpha;
                windowManager.updateViewLayout(view, params);
                // The loop goes on while time is at most 2000 ms; the first tick past that starts
                // a new cycle through fadeIn, which resets startTime.
                if (time <= dwTime * 2) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (ASMUtils.getInterface("e2d96d73bae5cf2c0f2a71e6b8d671c8", 1) != null) {
                                ASMUtils.getInterface("e2d96d73bae5cf2c0f2a71e6b8d671c8", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            fadeInHandler(view, params, startTime);
                        }
                    }, 100);
                } else {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (ASMUtils.getInterface("ebc17459fbf8587d4b7cce641a52502f", 1) != null) {
                                ASMUtils.getInterface("ebc17459fbf8587d4b7cce641a52502f", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            fadeIn();
                        }
                    }, 100);

                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 9) != null) {
            return (Boolean) ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 9).accessFunc(9, new Object[0], this);
        }
        return showing;
    }

    /**
     * Status poll. Incoming, finished and login states remove the floating window and schedule no
     * further run. Talking and any other state update the text and schedule the next run.
     */
    private Runnable mRunnable = new Runnable() {

        public void run() {

            if (ASMUtils.getInterface("36ce417b720d5657ab2000a7dc678a9c", 1) != null) {
                ASMUtils.getInterface("36ce417b720d5657ab2000a7dc678a9c", 1).accessFunc(1, new Object[0], this);
                return;
            }
            if (VoIPCallEngine.getInstance().getCallStatus() == VoIPCallStatus.CallStatus.COMMING) {
                removeDialViewIfNeed();
            } else if (VoIPCallEngine.getInstance().getCallStatus() == VoIPCallStatus.CallStatus.FINISHED) {
                removeDialViewIfNeed();
                if (null != mClickListener) {
                    mClickListener.onClick(VoIPDialView.this);
                }
            } else if (VoIPCallEngine.getInstance().getCallStatus() == VoIPCallStatus.CallStatus.FINISHED) {
                removeDialViewIfNeed();
                if (null != mClickListener) {
                    mClickListener.onClick(VoIPDialView.this);
                }
            } else if (VoIPCallEngine.getInstance().getCallStatus() == VoIPCallStatus.CallStatus.LOGIN) {
                removeDialViewIfNeed();
                mStatusTextView.setText(getResources().getString(R.string.login));
            } else if (VoIPCallEngine.getInstance().getCallStatus() == VoIPCallStatus.CallStatus.TALKING) {
                // The engine's call duration is formatted for display by StringUtil.getTalkTime.
                int nCallDuration = VoIPCallEngine.getInstance().getCallDuration();
                mStatusTextView.setText(StringUtil.getTalkTime(nCallDuration));
                updateVoIPStatus();

            } else {
                mStatusTextView.setText(getResources().getString(R.string.dialing));
                updateVoIPStatus();
            }
        }
    };

    /**
     * 更新通话状态
     */
    private void updateVoIPStatus() {

        // Schedules one run of mRunnable after 500 ms; each talking or dialing run calls this
        // again, giving a half-second poll until the state changes or the view detaches.
        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 10) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (handler != null) {
            handler.postDelayed(mRunnable, 1000 / 2);
        }
    }

    // 用于记录开始滑动时的坐标
    private float mStartX;
    private float mStartY;
    // 用于记录悬浮窗拖动起始坐标
    private float x;
    private float y;
    /**
     * Straight-line drag distance in pixels from the touch-down point; reset on down and cancel,
     * and used on release to tell a tap from a drag.
     */
    private int offset = 0;

    /**
     * Always returns true so this view keeps receiving the move and up events of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 11) != null) {
            return (Boolean) ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 11).accessFunc(11, new Object[]{motionEvent}, this);

        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = motionEvent.getRawX();
                mStartY = motionEvent.getRawY();
                x = windowManagerParams.x;
                // The window position at touch-down, so each move is applied relative to where the
                // drag began instead of adding up.
                y = windowManagerParams.y;
                offset = 0;
                LogUtil.d(TAG, "onTouchEvent ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE: {
                float nowX = motionEvent.getRawX() - mStartX;
                float nowY = motionEvent.getRawY() - mStartY;
                // Example: a move of 3 px across and 4 px down gives an offset of 5.
                offset = (int) Math.sqrt(Math.pow(Math.abs(nowY), 2) + Math.pow(Math.abs(nowX), 2));
                // Only the vertical position follows the finger; x is recorded on down but never
                // changed, so the window keeps its distance from the right edge.
                windowManagerParams.y = (int) (y + nowY);
                // 更新悬浮窗口位置
                windowManager.updateViewLayout(this, windowManagerParams);
                LogUtil.d(TAG, "onTouchEvent ACTION_MOVE-- offset" + offset);
            }
            break;
            case MotionEvent.ACTION_UP:
                LogUtil.d(TAG, "onTouchEvent ACTION_UP mClickListener==null?=" + (mClickListener == null ? "true" : "false"));
                LogUtil.d(TAG, "ACTION_UP offset=" + offset + "getPixelFromDip(3)=" + DeviceUtil.getPixelFromDip(3.0F));
                // A release that moved less than 3 dp in total counts as a click; any larger drag
                // is only a move.
                if (offset < DeviceUtil.getPixelFromDip(3.0F)) {
                    if (null != mClickListener) {
                        mClickListener.onClick(this);
                        LogUtil.d(TAG, "onTouchEvent ACTION_UP mClickListener.onClick");
                    }
                }
                LogUtil.d(TAG, "onTouchEvent ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                break;

        }
        return true;
    }

    /**
     * Overrides the View method so the listener is stored only in mClickListener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 12) != null) {
            ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 12).accessFunc(12, new Object[]{l}, this);
            return;
        }
        this.mClickListener = l;
    }

    /**
     * Returns the params field itself, so a caller's changes affect the next layout update of this
     * window.
     */
    public WindowManager.LayoutParams getWindowManagerParams() {

        if (ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 13) != null) {
            return (WindowManager.LayoutParams) ASMUtils.getInterface("f08515dd4fb961042cfed6596ecb3a12", 13).accessFunc(13, new Object[0], this);
        }
        return windowManagerParams;
    }

    /**
     * Shared instance created by getFloatView; being public, it can also be read or replaced
     * directly.
     */
    public static VoIPDialView floatView;
}
