/*
 * Drives the voice-recording dialog and timing for chat audio on top of the shared
 * CTChatAudioManager, which this class listens to for prepare results. Public gesture methods
 * (prepareAudio, recordingDialog, wantToCancelRecordDialog, cancelRecord, finishRecord) and the
 * audio callbacks only post message codes to mhandler. The handler switches the dialog between
 * loading, recording, want-to-cancel, too-short and countdown views, and releases or cancels the
 * recorder. Once the recorder is prepared, a background thread adds 0.1 to mTime every 100 ms and
 * posts voice-level, countdown and finish messages. reset, which is synchronized with that
 * thread's tick, clears the shared flags and time so the next recording starts from zero.
 */
package ctrip.android.imkit.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatAudioManager;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.kit.widget.IMTextView;

public class RecordManager implements IMAudioStageCallBack {
    /**
     * Codes for mhandler's what field. The MSG_ and STATE_ groups are handled by the same handler,
     * so every value must stay distinct; MSG_AUDIO_PREPARED_FAILED is tested before the switch
     * rather than as a case.
     */
    private static final int MSG_AUDIO_INIT = 272;
    private static final int MSG_AUDIO_PREPARED = 273;
    private static final int MSG_AUDIO_PREPARED_FAILED = 288;
    private static final int MSG_COUNT_DOWN = 277;
    private static final int MSG_DIALOG_DIMISS = 275;
    private static final int MSG_RECOED_FINISHED = 276;
    private static final int MSG_VOICE_CHANGE = 274;
    private static final int STATE_IS_RECORDING = 279;
    private static final int STATE_RECORD_TOO_SHORT = 280;
    private static final int STATE_TO_CANCEL = 281;
    private static final int STATE_WANT_TO_CANCEL = 278;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RecordManager mInstance;
    private IMAudioRecordCallBack callBack;
    private IMTextView mCountdownText;
    private Dialog mDialog;
    private ImageView mIcon;
    private IMTextView mLable;
    private ImageView mVoice;
    private ProgressBar progressBar;
    /**
     * Elapsed recording time, raised by 0.1 per 100 ms tick, so it tracks seconds only
     * approximately because of float rounding; it is passed to onFinished as the duration.
     */
    private float mTime = 0.0f;
    /**
     * Thresholds in the same units as mTime: below 50 the tick posts voice levels, from 50 up to
     * 60 it posts countdown, and at 60 it posts finish. The 10-unit gap matches the 10-second
     * countdown started in countDownDialog; minTime is the shortest recording finishRecord
     * accepts.
     */
    private float maxTime = 60.0f;
    private float countDownTime = 50.0f;
    private float minTime = 1.0f;
    private boolean mReady = false;
    private boolean isRecording = false;
    private boolean isCountDown = false;
    // Ticks every 100 ms while recording: voice level updates, then countdown, then finish at maxTime.
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("ff664a3bfd94599747af11531046afe1", 1) != null) {
                ASMUtils.getInterface("ff664a3bfd94599747af11531046afe1", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // Runs until isRecording turns false, which the handler's finish, too-short, cancel
            // and failed paths and reset all do.
            while (RecordManager.this.isRecording) {
                try {
                    Thread.sleep(100L);
                    // Locks the same monitor as the synchronized reset. A reset during the sleep
                    // is seen by the recheck below, so the loop stops without adding time or
                    // posting stale messages.
                    synchronized (RecordManager.this) {
                    if (!RecordManager.this.isRecording) {
                        break;
                    }
                    RecordManager.this.mTime = RecordManager.this.mTime + 0.1f;
                    // Example: after about 500 ticks mTime reaches 50 and voice updates stop;
                    // after about 600 ticks it reaches 60 and finish is posted.
                    if (RecordManager.this.mTime < RecordManager.this.countDownTime) {
                        RecordManager.this.mhandler.sendEmptyMessage(RecordManager.MSG_VOICE_CHANGE);
                    } else if (RecordManager.this.mTime < RecordManager.this.maxTime) {
                        // isCountDown is set on the handler thread by countDownDialog, so a few
                        // MSG_COUNT_DOWN messages may queue before it turns true; countDownDialog
                        // starts the text chain only once.
                        if (!RecordManager.this.isCountDown) {
                            RecordManager.this.mhandler.sendEmptyMessage(RecordManager.MSG_COUNT_DOWN);
                        }
                    } else {
                        RecordManager.this.mhandler.sendEmptyMessage(RecordManager.MSG_RECOED_FINISHED);
                    }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created this manager; all dialog and view work goes through here.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (ASMUtils.getInterface("7af9ecf559a2869bd11fa0a1db5076fb", 1) != null) {
                ASMUtils.getInterface("7af9ecf559a2869bd11fa0a1db5076fb", 1).accessFunc(1, new Object[]{message}, this);
                return;
            }
            int i = message.what;
            // Every code except prepare-failed goes through the switch; prepare-failed falls
            // through to the block after it.
            if (i != RecordManager.MSG_AUDIO_PREPARED_FAILED) {
                switch (i) {
                    case RecordManager.MSG_AUDIO_INIT:
                        RecordManager.this.showRecordingDialogInit();
                        return;
                    case RecordManager.MSG_AUDIO_PREPARED:
                        RecordManager.this.showRecordingDialog();
                        RecordManager.this.isRecording = true;
                        // Each prepared message starts a new polling thread. Voice-change and
                        // finish messages remove any still-queued prepared message, so a late one
                        // cannot start a second thread.
                        new Thread(RecordManager.this.mGetVoiceLevelRunnable).start();
                        return;
                    case RecordManager.MSG_VOICE_CHANGE:
                        removeMessages(RecordManager.MSG_AUDIO_PREPARED);
                        RecordManager recordManager = RecordManager.this;
                        // Asks the audio manager for a level with 7 passed in, matching the seven
                        // images in updateVoiceLevel.
                        recordManager.updateVoiceLevel(recordManager.mAudioManager.getVoiceLevel(7));
                        return;
                    case RecordManager.MSG_DIALOG_DIMISS:
                        RecordManager.this.dimissDialog();
                        return;
                    case RecordManager.MSG_RECOED_FINISHED:
                        removeMessages(RecordManager.MSG_AUDIO_PREPARED);
                        RecordManager.this.dimissDialog();
                        // isRecording is cleared before release so the polling thread stops at its
                        // next recheck.
                        RecordManager.this.isRecording = false;
                        RecordManager.this.mAudioManager.release();
                        if (RecordManager.this.callBack != null) {
                            // Reports the elapsed mTime and the recorder's file path; reset then
                            // zeroes mTime, so the callback must read the values during this call.
                            RecordManager.this.callBack.onFinished(RecordManager.this.mTime, RecordManager.this.mAudioManager.getCurrentFilePath());
                        }
                        RecordManager.this.reset();
                        return;
                    case RecordManager.MSG_COUNT_DOWN:
                        RecordManager.this.countDownDialog();
                        return;
                    case RecordManager.STATE_WANT_TO_CANCEL:
                        RecordManager.this.wantToCancel();
                        return;
                    case RecordManager.STATE_IS_RECORDING:
                        // Returning from the cancel gesture restores the countdown view if a
                        // countdown is running, otherwise the normal recording view.
                        if (RecordManager.this.isCountDown) {
                            RecordManager.this.countDownDialog();
                            return;
                        } else {
                            RecordManager.this.recording();
                            return;
                        }
                    case RecordManager.STATE_RECORD_TOO_SHORT:
                        // A recording shorter than minTime is discarded: the recorder is cancelled
                        // rather than released and no callback runs. The too-short view stays
                        // visible for 1000 ms before a delayed dismiss.
                        RecordManager.this.isRecording = false;
                        RecordManager.this.tooShort();
                        RecordManager.this.mAudioManager.cancel();
                        RecordManager.this.reset();
                        RecordManager.this.mhandler.sendEmptyMessageDelayed(RecordManager.MSG_DIALOG_DIMISS, 1000L);
                        return;
                    case RecordManager.STATE_TO_CANCEL:
                        // Cancel discards the recording without calling the callback and closes
                        // the dialog at once.
                        RecordManager.this.mAudioManager.cancel();
                        RecordManager.this.dimissDialog();
                        RecordManager.this.isRecording = false;
                        RecordManager.this.reset();
                        return;
                    default:
                        return;
                }
            }
            // Prepare failed: the dialog closes and the callback gets a zero duration and a null
            // path.
            RecordManager.this.dimissDialog();
            RecordManager.this.isRecording = false;
            RecordManager.this.mAudioManager.release();
            if (RecordManager.this.callBack != null) {
                RecordManager.this.callBack.onFinished(0.0f, null);
            }
            RecordManager.this.reset();
        }
    };
    private Context mContext;
    /**
     * Shared audio manager; clean sets it to null when the singleton is torn down.
     */
    private CTChatAudioManager mAudioManager = CTChatAudioManager.getInstance();

    /**
     * Registers this instance for prepare results, which arrive through wellPrepared and
     * failedPrepares.
     */
    private RecordManager(Context context) {
        this.mContext = context;
        this.mAudioManager.setOnAudioStageListener(this);
    }

    /**
     * When ASMUtils returns an interface for this key and index, the call is handed to it and the
     * body is skipped; each method below follows the same pattern. Otherwise the first caller's
     * context builds the single instance, and later context arguments here are ignored, although
     * the gesture methods overwrite mContext.
     */
    public static RecordManager getInstance(Context context) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 1) != null) {
            return (RecordManager) ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 1).accessFunc(1, new Object[]{context}, null);
        }
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager(context);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void wellPrepared() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 2) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 2).accessFunc(2, new Object[0], this);
        } else {
            // Posted rather than handled directly so the dialog and thread start happen on the
            // handler's thread.
            this.mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        }
    }

    @Override
    public void failedPrepares() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 3) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 3).accessFunc(3, new Object[0], this);
        } else {
            // Posted to the handler so the failure handling runs on the same thread as the dialog.
            this.mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED_FAILED);
        }
    }

    /**
     * The loading dialog is queued before the recorder is prepared. The prepare result then
     * arrives as MSG_AUDIO_PREPARED or MSG_AUDIO_PREPARED_FAILED through wellPrepared or
     * failedPrepares.
     */
    public void prepareAudio(Context context, IMAudioRecordCallBack callBack) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 4) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 4).accessFunc(4, new Object[]{context, callBack}, this);
            return;
        }
        this.mContext = context;
        this.mReady = true;
        // Drops a pending too-short message and the delayed dismiss from the previous attempt so
        // they cannot close or change the new dialog.
        this.mhandler.removeMessages(STATE_RECORD_TOO_SHORT);
        this.mhandler.removeMessages(MSG_DIALOG_DIMISS);
        this.mhandler.sendEmptyMessage(MSG_AUDIO_INIT);
        // The loading message is queued first, so the handler shows the loading view before the
        // prepared or failed message that this call leads to.
        this.mAudioManager.prepareAudio();
        this.callBack = callBack;
    }

    public void removeRecordManager() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 5) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 5).accessFunc(5, new Object[0], this);
        } else {
            // With no callback, the finish and failure paths still clean up but report nothing.
            this.callBack = null;
        }
    }

    public void setAudioErrorListener(CTChatAudioManager.OnAudioErrorListener onAudioErrorListener) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 6) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 6).accessFunc(6, new Object[]{onAudioErrorListener}, this);
        } else {
            // Passed straight to the audio manager; clean later sets it back to null.
            this.mAudioManager.setAudioErrorListener(onAudioErrorListener);
        }
    }

    public void recordingDialog(Context context) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 7) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 7).accessFunc(7, new Object[]{context}, this);
            return;
        }
        this.mContext = context;
        // Only switches views once recording has started, so the loading view is not replaced
        // while the recorder is still preparing.
        if (this.isRecording) {
            this.mhandler.sendEmptyMessage(STATE_IS_RECORDING);
        }
    }

    public void wantToCancelRecordDialog(Context context) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 8) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 8).accessFunc(8, new Object[]{context}, this);
            return;
        }
        this.mContext = context;
        // Sent whether or not recording has begun; wantToCancel changes the view only if a dialog
        // is showing.
        this.mhandler.sendEmptyMessage(STATE_WANT_TO_CANCEL);
    }

    public void cancelRecord(Context context) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 9) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 9).accessFunc(9, new Object[]{context}, this);
            return;
        }
        this.mContext = context;
        // Handled by STATE_TO_CANCEL, which discards the recording with no callback.
        this.mhandler.sendEmptyMessage(STATE_TO_CANCEL);
    }

    public void finishRecord(Context context) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 10) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 10).accessFunc(10, new Object[]{context}, this);
            return;
        }
        this.mContext = context;
        // Finish is sent when not recording, or when at least minTime has elapsed. Example:
        // releasing after 1.3 sends MSG_RECOED_FINISHED, while releasing after 0.5 while recording
        // takes the too-short path below.
        if (!this.isRecording || this.mTime >= this.minTime) {
            this.mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
            return;
        }
        // isRecording is cleared here, before the message is handled, so the polling thread stops
        // without posting another tick.
        this.isRecording = false;
        this.mhandler.sendEmptyMessage(STATE_RECORD_TOO_SHORT);
        this.mAudioManager.cancel();
        reset();
        // The 1000 ms delay keeps the too-short view on screen; prepareAudio removes this message
        // if a new recording starts first.
        this.mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000L);
    }

    /**
     * synchronized so it cannot interleave with the polling thread's tick, which checks
     * isRecording and adds to mTime under the same lock.
     */
    private synchronized void reset() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 11) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 11).accessFunc(11, new Object[0], this);
            return;
        }
        this.isRecording = false;
        this.mReady = false;
        this.isCountDown = false;
        this.mTime = 0.0f;
    }

    public void showRecordingDialogInit() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 12) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Any old dialog is closed and dropped, and a fresh one is built so it uses the current
        // mContext.
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mDialog.dismiss();
        }
        this.mDialog = null;
        initDialog();
        // Loading view: only the progress bar and the loading label are visible.
        this.mVoice.setVisibility(View.GONE);
        this.mCountdownText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.mLable.setText(R.string.chat_audio_loading);
        this.mLable.setBackground(null);
        if (!this.mDialog.isShowing()) {
            this.mDialog.show();
        }
    }

    public void showRecordingDialog() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 13) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // The dialog is rebuilt if dimissDialog cleared it; initDialog must run before the view
        // fields are used.
        if (this.mDialog == null) {
            initDialog();
        }
        this.mVoice.setVisibility(View.VISIBLE);
        this.mIcon.setVisibility(View.VISIBLE);
        this.mCountdownText.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.mIcon.setImageResource(R.drawable.chat_recorder);
        this.mLable.setText(R.string.chat_release_cancle);
        this.mLable.setBackground(null);
        if (!this.mDialog.isShowing()) {
            this.mDialog.show();
        }
    }

    private void initDialog() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 14) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Creates the dialog and binds every view field; the display methods rely on these fields
        // being non-null.
        Dialog dialog = new Dialog(this.mContext, R.style.Theme_audioDialog_IM);
        this.mDialog = dialog;
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.chat_record_dialog, null);
        dialog.setContentView(inflate);
        this.mIcon = (ImageView) dialog.findViewById(R.id.dialog_icon);
        this.mVoice = (ImageView) dialog.findViewById(R.id.dialog_voice);
        this.mCountdownText = (IMTextView) dialog.findViewById(R.id.countdown_dialogtext);
        this.mLable = (IMTextView) dialog.findViewById(R.id.recorder_dialogtext);
        this.progressBar = (ProgressBar) dialog.findViewById(R.id.chat_progressBar);
    }

    public void recording() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 15) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 15).accessFunc(15, new Object[0], this);
            return;
        }
        Dialog dialog = this.mDialog;
        // Does nothing unless the dialog is showing, so a late message after dismissal has no
        // effect; the other view-state methods are guarded in the same way.
        if (dialog != null && dialog.isShowing()) {
            this.mCountdownText.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.mIcon.setVisibility(View.VISIBLE);
            this.mVoice.setVisibility(View.VISIBLE);
            this.mLable.setVisibility(View.VISIBLE);
            this.mIcon.setImageResource(R.drawable.chat_recorder);
            this.mLable.setText(R.string.chat_release_cancle);
            this.mLable.setBackground(null);
        }
    }

    public void wantToCancel() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 16) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 16).accessFunc(16, new Object[0], this);
            return;
        }
        Dialog dialog = this.mDialog;
        // Want-to-cancel view: the cancel icon and the cancel label with its background shape, and
        // no voice level.
        if (dialog != null && dialog.isShowing()) {
            this.mIcon.setVisibility(View.VISIBLE);
            this.mVoice.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.mCountdownText.setVisibility(View.GONE);
            this.mLable.setVisibility(View.VISIBLE);
            this.mIcon.setImageResource(R.drawable.chat_voice_cancel);
            this.mLable.setText(R.string.chat_want_to_cancle);
            this.mLable.setBackgroundResource(R.drawable.chat_shape_cancle_send);
        }
    }

    public void tooShort() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 17) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 17).accessFunc(17, new Object[0], this);
            return;
        }
        Dialog dialog = this.mDialog;
        // Too-short view; called from the STATE_RECORD_TOO_SHORT case just before the recorder is
        // cancelled.
        if (dialog != null && dialog.isShowing()) {
            this.mIcon.setVisibility(View.VISIBLE);
            this.mVoice.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.mCountdownText.setVisibility(View.GONE);
            this.mLable.setVisibility(View.VISIBLE);
            this.mIcon.setImageResource(R.drawable.chat_voice_to_short);
            this.mLable.setText(R.string.imkit_record_tooshort);
            this.mLable.setBackground(null);
        }
    }

    public void countDownDialog() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 18) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 18).accessFunc(18, new Object[0], this);
            return;
        }
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            this.mIcon.setVisibility(View.GONE);
            this.mVoice.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.mCountdownText.setVisibility(View.VISIBLE);
            this.mLable.setVisibility(View.VISIBLE);
            // The flag makes sure the 10-second text chain starts only once per recording; reset
            // clears it for the next one.
            if (!this.isCountDown) {
                this.isCountDown = true;
                updateCountDownText(10);
            }
            this.mLable.setText(R.string.imkit_record_countdown);
            this.mLable.setBackground(null);
        }
    }

    public void dimissDialog() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 19) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 19).accessFunc(19, new Object[0], this);
            return;
        }
        Dialog dialog = this.mDialog;
        // mDialog is cleared only after a successful dismiss; a dialog that is not showing stays
        // referenced and is reused by showRecordingDialog.
        if (dialog != null && dialog.isShowing()) {
            try {
                this.mDialog.dismiss();
                this.mDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void updateVoiceLevel(int level) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 20) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 20).accessFunc(20, new Object[]{new Integer(level)}, this);
            return;
        }
        LogUtils.d("audio updateVoiceLevel---" + level);
        Dialog dialog = this.mDialog;
        if (dialog != null && dialog.isShowing()) {
            // Levels 1 to 7 pick images chat_v1 to chat_v7; any other value, including 0, shows
            // chat_v1.
            switch (level) {
                case 1:
                    this.mVoice.setImageResource(R.drawable.chat_v1);
                    return;
                case 2:
                    this.mVoice.setImageResource(R.drawable.chat_v2);
                    return;
                case 3:
                    this.mVoice.setImageResource(R.drawable.chat_v3);
                    return;
                case 4:
                    this.mVoice.setImageResource(R.drawable.chat_v4);
                    return;
                case 5:
                    this.mVoice.setImageResource(R.drawable.chat_v5);
                    return;
                case 6:
                    this.mVoice.setImageResource(R.drawable.chat_v6);
                    return;
                case 7:
                    this.mVoice.setImageResource(R.drawable.chat_v7);
                    return;
                default:
                    this.mVoice.setImageResource(R.drawable.chat_v1);
                    return;
            }
        }
    }

    /**
     * Shows seconds, then posts seconds - 1 on the countdown view every 1000 ms. The chain stops after 1 is
     * shown, or if the view is null.
     */
    private void updateCountDownText(final int seconds) {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 21) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 21).accessFunc(21, new Object[]{new Integer(seconds)}, this);
            return;
        }
        LogUtils.d("audio countDown--11-" + seconds);
        if (seconds <= 0 || this.mCountdownText == null) {
            return;
        }
        // Example: a call with 10 shows 10, then 9 after 1000 ms, down to 1 after 9000 ms; the
        // next call with 0 returns. The posts run on the view's thread and are not cancelled by
        // reset.
        this.mCountdownText.setText("" + seconds);
        this.mCountdownText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ad778ee08a7c92c0f82bace14b883553", 1) != null) {
                    ASMUtils.getInterface("ad778ee08a7c92c0f82bace14b883553", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                LogUtils.d("audio countDown--22-" + seconds);
                RecordManager.this.updateCountDownText(seconds - 1);
            }
        }, 1000L);
    }

    public void clean() {
        if (ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 22) != null) {
            ASMUtils.getInterface("683f5b0707f27fe652d510d02897fe7d", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Resets state and drops queued voice and finish messages so no further dialog or callback
        // work runs from them.
        reset();
        this.mhandler.removeMessages(MSG_VOICE_CHANGE);
        this.mhandler.removeMessages(MSG_RECOED_FINISHED);
        CTChatAudioManager audioManager = this.mAudioManager;
        if (audioManager != null) {
            // Detaches both listeners from the shared audio manager before dropping it.
            audioManager.setOnAudioStageListener(null);
            this.mAudioManager.setAudioErrorListener(null);
            this.mAudioManager = null;
        }
        this.mContext = null;
        // Clearing the singleton makes the next getInstance build a new manager, which registers
        // itself as the stage listener again.
        mInstance = null;
    }
}
