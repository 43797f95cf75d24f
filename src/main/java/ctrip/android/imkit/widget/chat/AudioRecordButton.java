/*
 * Push-to-talk voice recording button for the chat screen. A long press checks the record-audio
 * permission, stops any playback, has RecordManager prepare a recording, registers a screen-state
 * receiver and switches to the recording state. Later move events switch between recording and
 * want-to-cancel depending on where the finger is. Release or system cancel then either cancels or
 * finishes the recording, unregisters the receiver and resets. The flag isOnLongClick and
 * mCurrentState are shared by every path, and changeState is the one place that updates the
 * background, the text and the RecordManager dialogs.
 */
package ctrip.android.imkit.widget.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.CtripChatStatusManager;
import ctrip.android.imkit.manager.RecordManager;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatAudioManager;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.kit.widget.IMButton;

public class AudioRecordButton extends IMButton implements CTChatAudioManager.OnAudioErrorListener {

    /**
     * Vertical slack in pixels beyond the top and bottom edges before a drag counts as cancel;
     * there is no horizontal slack. With a height of 100, y of -51 or 151 cancels, while -50 or
     * 150 keeps recording.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 4;
    private static final int STATE_FINISHED = 3;
    /**
     * Set to true only after a long press passes the permission check and recording is prepared;
     * the MOVE, UP and CANCEL handling treats the gesture as a recording only while this is true.
     */
    private boolean isOnLongClick;

    /**
     * Starts as NORMAL, so a first changeState(STATE_NORMAL) changes nothing because changeState
     * skips unchanged states.
     */
    private int mCurrentState = STATE_NORMAL;
    private IMAudioRecordCallBack mListener;

    /**
     * One receiver per button, reused for each register/unregister cycle of a recording.
     */
    private ScreenBroadcastReceiver mScreenReceiver = null;
    private Context mContext;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();

        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When ASMUtils.getInterface returns a handler for this method, the call is handed
                // to it and the body below is skipped; the same check opens every method in these
                // files.
                if (ASMUtils.getInterface("4f1b3356ad898f7e717f712979486512", 1) != null) {
                    return (Boolean) ASMUtils.getInterface("4f1b3356ad898f7e717f712979486512", 1)
                            .accessFunc(1, new Object[]{v}, this);
                }

                // Runtime permission is only needed from Android M on. The request casts the
                // context to Activity, so the button needs an Activity context in that case.
                // Returning false starts nothing, so the user must long-press again after
                // granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                        PermissionsDispatcher.requestPermissions((Activity) context, 1, Manifest.permission.RECORD_AUDIO);
                        return false;
                    }
                }


                // Set before preparing, so the following MOVE and UP events of this same gesture
                // are handled as a recording.
                isOnLongClick = true;
                // Stops any voice message that is playing before recording starts.
                CTChatPlayerManager.getInstance(context).stop();
                //初始化录音
                RecordManager.getInstance(context).prepareAudio(context, mListener);
                // Registered once per recording; the UP, CANCEL, error and screen-off paths each
                // undo it through unregisterListener.
                registerListener();
                changeState(STATE_RECORDING);
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        // Makes onError below run when RecordManager reports an audio error.
        RecordManager.getInstance(context).setAudioErrorListener(this);
    }

    /**
     * The stored listener is read only at the next long press, where it is passed to prepareAudio.
     */
    public void setAudioFinishRecorderListener(IMAudioRecordCallBack listener) {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 1) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 2) != null) {
            return (Boolean) ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 2)
                    .accessFunc(2, new Object[]{event}, this);
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on DOWN means this view does not get the rest of the gesture, so
                // no long press and no recording can start during a call.
                if (CtripChatStatusManager.isP2PCalling(getContext())) {
                    ChatCommonUtil.showToast("当前正在语音通话中");
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果当前已经显示 录音中状态
                if (isOnLongClick) {
                    // Moves before the long press fall through to super unchanged; repeated moves
                    // in the same zone do nothing because changeState ignores unchanged states.
                    if (wantToCancel(x, y)) {
                        // 如果在录音中，并且已经手势上滑准备取消
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果没在录音中
                if (!isOnLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // 如果在等待录音过程中 ，触摸后释放
                LogUtils.d("audio ACTION_UP:" + mCurrentState);
                // Releasing while in the cancel zone discards the recording; releasing anywhere
                // else finishes it.
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    RecordManager.getInstance(mContext).cancelRecord(getContext());
                    unregisterListener();
                } else {
                    // 结束录音后解除监听
                    RecordManager.getInstance(mContext).finishRecord(getContext());
                    unregisterListener();
                }
                reset();
                break;
            // A system cancel, for example when a parent takes over the touch, is handled exactly
            // like a release.
            case MotionEvent.ACTION_CANCEL:
                // 如果没在录音中
                if (!isOnLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                LogUtils.d("audio ACTION_CANCEL:" + mCurrentState);
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    RecordManager.getInstance(mContext).cancelRecord(getContext());
                    unregisterListener();
                } else {
                    // 结束录音后解除监听
                    RecordManager.getInstance(mContext).finishRecord(getContext());
                    unregisterListener();
                }
                reset();
                break;

        }

        return super.onTouchEvent(event);
    }

    //恢复状态标志位
    public void reset() {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 3) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Only clears the flag and restores the normal look; it does not stop a recording, so
        // callers cancel or finish it first.
        isOnLongClick = false;
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 4) != null) {
            return (Boolean) ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 4)
                    .accessFunc(4, new Object[]{new Integer(x), new Integer(y)}, this);
        }
        // 判断手指是否已经移动的控件外侧，如果移动了，提示取消发送
        if (x < 0 || x > getWidth()) {
            // 超过按钮x轴
            return true;
        }
        // With a width of 300 and a height of 100, x = -1 or x = 301 cancels at once, and x = 150,
        // y = -60 cancels through the vertical slack.
        return y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    private void changeState(int state) {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 5) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 5)
                    .accessFunc(5, new Object[]{new Integer(state)}, this);
            return;
        }
        // Only real transitions touch the UI, so the dialogs are shown once per change rather than
        // on every move event.
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.chat_button_record_normal);
                    setText(R.string.chat_record_normal);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.chat_button_recording);
                    setText(R.string.chat_recording);
                    RecordManager.getInstance(mContext).recordingDialog(mContext);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(R.drawable.chat_button_recording);
                    // The cancel state keeps the recording background but shows the normal text,
                    // together with the cancel dialog.
                    setText(R.string.chat_record_normal);
                    RecordManager.getInstance(mContext).wantToCancelRecordDialog(mContext);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
            }
        }

    }

    @Override
    public void onError() {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 6) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // On an audio error the recording is cancelled, not finished, and the button returns to
        // normal.
        if (getContext() != null) {
            RecordManager.getInstance(mContext).cancelRecord(getContext());
            unregisterListener();
            reset();
        }
    }

    public void unregisterListener() {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 7) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Android throws when unregistering a receiver that is not registered; catching it lets
        // this run unconditionally, for example from clean() or twice in a row.
        try {
            mContext.unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            LogUtils.e("error at unregisterListener AudioRecordButton", e.getMessage());
        }
    }

    // 在录音过程中注册监听
    private void registerListener() {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 8) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 8).accessFunc(8, new Object[0], this);
            return;
        }
        IntentFilter screenActiveFilter = new IntentFilter();
        screenActiveFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenActiveFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenActiveFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on mContext, so unregisterListener must use the same context, which it does.
        mContext.registerReceiver(mScreenReceiver, screenActiveFilter);
    }

    // 锁屏时结束录音的监听对象
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("0a5afbe06b7fdcc8fdf8bec7bdd34d48", 1) != null) {
                ASMUtils.getInterface("0a5afbe06b7fdcc8fdf8bec7bdd34d48", 1)
                        .accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  // 锁屏
                // Locking the screen finishes the recording rather than discarding it; screen-on
                // and unlock do nothing.
                RecordManager.getInstance(context).finishRecord(context);
                unregisterListener();
                reset();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
            }
        }

    }

    /**
     * Final teardown: it unregisters, resets, releases RecordManager state and then nulls
     * mContext. Methods that use mContext must not run after this, so it has to be the last call
     * on the button.
     */
    public void clean() {
        if (ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 9) != null) {
            ASMUtils.getInterface("b8e94e29d01a5c7fb4dba37265ad1461", 9).accessFunc(9, new Object[0], this);
            return;
        }
        unregisterListener();
        reset();
        RecordManager.getInstance(mContext).removeRecordManager();
        RecordManager.getInstance(mContext).clean();
        mContext = null;
    }
}
