/*
 * Runs one speech-to-text session inside a panel. onStart resets the UI, starts the wave animation
 * and starts recognition through the shared SpeechHelper. Recognizer and helper callbacks feed
 * volume, partial text, countdown and errors into the view, posting UI work with
 * ThreadUtils.runOnUiThread. When recording ends, the view switches to an editable preview,
 * converts the raw recording to an AMR file on a background thread, and reads its duration in
 * seconds. The user can then play it back, edit the text, or send or cancel through
 * OnSpeechListener. Playback state is shared by the player callbacks, SpAudioHandler and
 * CountTimeThread, which advance a one-second position counter.
 */
package ctrip.android.imkit.widget.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.SpeechHelper;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.IMEquilTriangleView;
import ctrip.android.imlib.sdk.callback.IMAudioMeasureCallback;
import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;

import java.io.File;
import java.util.UUID;

/**
 * One instance acts as click handler, seek bar listener, recognizer listener, helper callback and
 * wave callback; onFinishInflate wires these registrations.
 */
public class SpeechView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RecognizerListener, SpeechHelper.OnSpeechCallBack, WaveLineView.WaveCallBack {

    private WaveLineView waveLineView;
    private View msgLayout;
    private IMEditText msgEditText;
    private View msgEditLayout;
    private View collectLayout;
    private IMTextView finishText;
    private IMButton sendBtn;
    private IMButton cancelBtn;
    private IMTextView timeText;
    private ImageView audioPlayImage;
    private SeekBar audioPlayBar;
    /**
     * Static, so it is shared by every SpeechView, and each inflation replaces it. It is created
     * on the inflating thread's looper, so messages from CountTimeThread are handled there.
     */
    private static SpAudioHandler handler;

    private OnSpeechListener speechListener;
    private CountTimeThread timeThread;

    /**
     * These codes serve both as audioStatus values and as Message.what codes for SpAudioHandler.
     * DEFAULT means the next play tap starts from the beginning.
     */
    private final int AUDIO_STATUS_DEFAULT = 32;
    private final int AUDIO_STATUS_PLAYING = 33;
    private final int AUDIO_STATUS_PAUSE = 34;
    private final int AUDIO_STATUS_END = 35;
    private int audioStatus = AUDIO_STATUS_DEFAULT;

    /**
     * Empty until processEndSpeech assigns a fresh AMR path; this path is what onSend hands to the
     * listener.
     */
    private String mVoiceFilePath = "";
    /**
     * Recording duration in whole seconds, since it is multiplied by 1000 for seeking. It stays 0
     * until conversion and measurement succeed, and send taps are ignored while it is 0.
     */
    private int mTimeInt = 0;
    /**
     * Playback position in seconds, advanced by PLAY_INTERVAL on each PLAYING message and kept in
     * step with the seek bar.
     */
    private int pastTime = 0;
    private final int PLAY_INTERVAL = 1;
    /**
     * True from resetView until toPreview or dismiss. It gates the countdown text and backs
     * isModifyMode.
     */
    private boolean isRecording = true;
    private View loadingView;

    /**
     * "Y"/"N" flags reported to the listener. serverresult becomes "Y" only after a successful AMR
     * conversion and drops back to "N" on any error path. modify becomes "Y" once the user taps
     * the text field in preview.
     */
    private String serverresult = "N";
    private String modify = "N";
    /**
     * Set by network-type recognizer errors and cleared by the next result; onNetworkWater reports
     * both changes.
     */
    private boolean isNetworkError = false;
    private View sLayout;
    private View rootLayout;
    private IMEquilTriangleView speechTriangle;
    /**
     * 是否补偿过启动语音识别引擎失败的GA日志
     * */
    private boolean reStartFailGaFlag = false;

    public SpeechView(Context context) {
        super(context);
    }

    public SpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain every one of these ids with the cast types, or the
        // lookups and casts below fail.
        loadingView = findViewById(R.id.speech_loading_view);
        msgEditText = (IMEditText) findViewById(R.id.msg_edit_text);
        msgEditLayout = findViewById(R.id.msg_edit_layout);
        collectLayout = findViewById(R.id.collect_layout);
        finishText = (IMTextView) findViewById(R.id.collect_finish_txt);
        waveLineView = (WaveLineView) findViewById(R.id.wave_line_view);
        msgLayout = findViewById(R.id.msg_layout);
        sendBtn = (IMButton) findViewById(R.id.msg_send_btn);
        cancelBtn = (IMButton) findViewById(R.id.msg_cancel_btn);
        audioPlayImage = (ImageView) findViewById(R.id.audio_play_img);
        audioPlayBar = (SeekBar) findViewById(R.id.speech_seekbar);
        timeText = (IMTextView) findViewById(R.id.audio_time_txt);
        rootLayout = findViewById(R.id.voice_content_layout);
        sLayout = findViewById(R.id.s_layout);
        speechTriangle = (IMEquilTriangleView) findViewById(R.id.speech_triangle);

        finishText.setOnClickListener(this);
        audioPlayImage.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // SpeechHelper is reached through getInstance, so the most recently inflated view receives
        // its callbacks.
        SpeechHelper.getInstance().setSpeechCallBack(this);
        SpeechHelper.getInstance().setRecognizerListener(this);

        handler = new SpAudioHandler();

        /**避免事件传播到下一层*/
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        waveLineView.setWaveCallBack(this);
        audioPlayBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 设置小三角位置
     */
    public void setArrowTopPosition(int centerPosition) {
        speechTriangle.setCenterPosition(centerPosition);
    }

    /**
     * The UI is reset before the recognizer starts, so early callbacks land on fresh session
     * state.
     */
    public void onStart() {
        resetView();
        waveLineView.startAnim();

        SpeechHelper.getInstance().start();
    }

    private void resetView() {
        // Recording layout heights (208dp and 98dp); toPreview shrinks them to 158dp and 50dp.
        rootLayout.getLayoutParams().height = DensityUtils.dp2px(getContext(), 208);
        ((LayoutParams) sLayout.getLayoutParams()).height = DensityUtils.dp2px(getContext(), 98);
        collectLayout.setVisibility(View.VISIBLE);
        waveLineView.setVisibility(View.VISIBLE);
        msgLayout.setVisibility(View.GONE);
        msgEditText.setText("");
        msgEditText.setClickable(false);
        msgEditText.setFocusable(false);
        msgEditText.setFocusableInTouchMode(false);
        msgEditText.setCursorVisible(false);
        msgEditText.setHint("正在收音...");
        finishText.setText("点击结束收音");
        // Clears per-session values so a new session does not report the previous one's duration,
        // flags or logging state.
        mTimeInt = 0;
        isRecording = true;
        serverresult = "N";
        modify = "N";
        isNetworkError = false;
        reStartFailGaFlag = false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the edit-text branch is reachable only after toPreview registers
        // this listener on the field.
        int id = v.getId();
        if (id == R.id.collect_finish_txt) {
            stopRecord();

        } else if (id == R.id.msg_send_btn) {
            // mTimeInt becomes non-zero only after the AMR file is measured, so a send tap before
            // then does nothing.
            if (mTimeInt == 0) {
                return;
            }
            if (speechListener != null) {
                speechListener.onSend(mTimeInt, mVoiceFilePath, msgEditText.getText().toString(), serverresult, modify);
            }
            dismiss();

        } else if (id == R.id.msg_cancel_btn) {
            if (speechListener != null) {
                speechListener.onDismiss(mTimeInt, serverresult, modify);
            }
            dismiss();

        } else if (id == R.id.audio_play_img) {
            if (speechListener != null) {
                speechListener.onLogPlayLocalSpeech();
            }
            notifyAudioPlay();

        } else if (id == R.id.msg_edit_text) {
            InputMethodUtils.showSoftKeyboard(msgEditText);
            modify = "Y";
        }
    }

    /**
     * The UI switches to preview right away, while the audio file arrives later through
     * onEndOfSpeech.
     */
    private void stopRecord() {
        waveLineView.setVisibility(View.GONE);
        toPreview();
        SpeechHelper.getInstance().stop(true);
    }

    /**
     * mTimeInt may still be 0 here, so the time reads "0:00" until afterEndOfSpeech calls
     * updateAudio. The end-of-speech log also carries the values current at this moment.
     */
    private void toPreview() {
        rootLayout.getLayoutParams().height = DensityUtils.dp2px(getContext(), 158);
        ((LayoutParams) sLayout.getLayoutParams()).height = DensityUtils.dp2px(getContext(), 50);
        msgLayout.setVisibility(View.VISIBLE);
        collectLayout.setVisibility(View.GONE);
        msgEditText.setClickable(true);
        msgEditText.setFocusable(true);
        msgEditText.setFocusableInTouchMode(true);
        msgEditText.setCursorVisible(true);
        msgEditText.setOnClickListener(this);
        msgEditText.setHint("");
        timeText.setText(getPrefixTime(mTimeInt));
        isRecording = false;
        // The seek bar stays hidden until the player reports onPrepared.
        audioPlayBar.setVisibility(View.GONE);
        if (speechListener != null) {
            speechListener.onLogEndOfSpeech(mTimeInt, serverresult);
        }
    }

    /**
     * A zero duration means no playable recording, so the text is cleared and the field locked
     * again.
     */
    private void updateAudio() {
        timeText.setText(getPrefixTime(mTimeInt));
        if (mTimeInt == 0) {
            msgEditText.setText("");
            msgEditText.setClickable(false);
            msgEditText.setFocusable(false);
            msgEditText.setFocusableInTouchMode(false);
            msgEditText.setCursorVisible(false);
        }
    }

    /**
     * Pads the seconds to two digits under a fixed "0:" minute part, for example 7 → "0:07" and 42
     * → "0:42".
     */
    private String getPrefixTime(int time) {
        String timeSeconds;
        if (time > 9) {
            timeSeconds = String.valueOf(time);
        } else {
            timeSeconds = "0" + time;
        }
        String prefixTime = "0:" + timeSeconds;
        return prefixTime;
    }

    /**
     * True once recording has stopped, either through preview or through dismiss.
     */
    public boolean isModifyMode() {
        return !isRecording;
    }

    /**
     * Stops recognition and playback and hides the keyboard, but leaves visibility of the panel
     * itself to the listener. Unlike stopRecord, this passes false to SpeechHelper.stop.
     */
    public void dismiss() {
        SpeechHelper.getInstance().stop(false);
        CTChatPlayerManager.getInstance(getContext()).stop();
        if (waveLineView.isRunning()) {
            waveLineView.setVisibility(GONE);
        }
        isRecording = false;
        if (InputMethodUtils.isSoftKeyboardShowing(msgEditText.getContext())) {
            InputMethodUtils.hideSoftKeyboard(getRootView());
        }
    }

    public void setSpeechListener(OnSpeechListener listener) {
        this.speechListener = listener;
    }

    /**
     * Posted to the UI thread so WaveLineView is only touched there.
     */
    @Override
    public void onVolumeChanged(String arg0, final int volume) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waveLineView.setVolume(volume);
            }
        });
    }

    /**
     * Replaces the loading view with the text area and starts the helper's countdown on the UI
     * thread. The start event is logged with "0" right away; onError logs the same event with "1".
     */
    @Override
    public void onBeginOfSpeech(String arg0) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                msgEditLayout.setVisibility(View.VISIBLE);
                sLayout.setVisibility(View.VISIBLE);
                SpeechHelper.getInstance().startCountTime();
            }
        });

        SpeechHelper.getInstance().logRecognizer("o_implus_voice2text_sdk_start_record", 0L, "0");
    }

    /**
     * The conversion does file I/O, so it runs through runOnNetwork rather than on the caller's
     * thread.
     */
    @Override
    public void onEndOfSpeech(final String sessionId, final String recordFilePath) {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                processEndSpeech(sessionId, recordFilePath);
            }
        });
    }

    //将语音流原格式转换成amr
    private void processEndSpeech(String sessionId, final String recordFilePath) {
        // Each call picks a new file name. On success it deletes the raw recording, then reads the
        // AMR duration on the UI thread. If the duration is 0 or reading it throws, the finally
        // block asks the player to measure asynchronously, and onMeasure stores the result. If
        // conversion fails, mTimeInt stays 0, so send remains ignored.
        LogUtil.e("SpeechView", " recordFilePath=" + recordFilePath);
        mVoiceFilePath = generalFilePath();
        boolean isSuccess = Utils.pcm2Amr(recordFilePath, mVoiceFilePath);
        if (isSuccess) {
            LogUtil.e("SpeechView", " convert success!! mVoiceFilePath=" + mVoiceFilePath);
            serverresult = "Y";
            if (recordFilePath != null) {
                File file = new File(recordFilePath);
                file.delete();
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext());
                        mTimeInt = CTChatPlayerManager.getAmrDuration(new File(mVoiceFilePath));
                        if (mTimeInt != 0) {
                            afterEndOfSpeech();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // fall back to measuring with the player when the duration could not be read
                        if (mTimeInt == 0) {
                            CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).measureAudioTime(mVoiceFilePath, new IMAudioMeasureCallback() {
                                @Override
                                public void onMeasure(int duration) {
                                    mTimeInt = duration;
                                    afterEndOfSpeech();
                                }

                                @Override
                                public void onError(int what, int extra) {
                                    LogUtil.e("SpeechView", " onError: what=" + what + " extra=" + extra);
                                }
                            });
                        }
                    }
                }
            });
        } else {
            LogUtil.e("SpeechView", " convert failed !!!");
        }
    }

    /**
     * isShown is false while msgLayout or any ancestor is hidden, so preview is entered here when
     * the session ended without stopRecord having run.
     */
    private void afterEndOfSpeech() {
        waveLineView.setVisibility(View.GONE);
        if (!msgLayout.isShown()) {
            toPreview();
        }
        updateAudio();
    }

    /**
     * Each result replaces the whole field and puts the cursor at the end. A result arriving after
     * a network error clears the flag and reports false to the listener.
     */
    @Override
    public void onResult(String sessionId, final RecognizerResult recognizerResult) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String resultText = recognizerResult.getResult();
                msgEditText.setText(resultText);
                msgEditText.setSelection(resultText.length());

                if (isNetworkError && speechListener != null) {
                    isNetworkError = false;
                    speechListener.onNetworkWater(isNetworkError);
                }
            }
        });
    }

    /**
     * Ignored; the field keeps the text from the latest onResult.
     */
    @Override
    public void onFinalResult(String sessionId, RecognizerResult arg1) {

    }

    /**
     * There are three outcomes. Session-conflict warnings dismiss silently without telling the
     * listener. Network-type errors keep the session and only raise the network flag. Any other
     * code shows a toast, reports onDismiss with serverresult "N" and dismisses.
     */
    @Override
    public void onError(String arg0, final ErrorCode errorCode) {
        LogUtil.e("SpeechView", " onError=" + errorCode);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serverresult = "N";
                if (errorCode == ErrorCode.WARN_HAVE_INCOMPLETE_SESSION || errorCode == ErrorCode.WARN_ILLEGAL_OPERATION) {
                    LogUtil.e("SpeechView", "非法操作");
                    dismiss();
                } else if (errorCode == ErrorCode.WARN_NETWORK_CONNECTION_TIMEOUT
                        || errorCode == ErrorCode.WARN_SPEECH_RECOGNIZ_TIMEOUT || errorCode == ErrorCode.ERROR_NETWORK_CONNECTION) {
                    LogUtil.e("SpeechView", "当前未连接网络，语音无法转换为文字");
                    isNetworkError = true;
                    if (speechListener != null) {
                        speechListener.onNetworkWater(isNetworkError);
                    }
                } else {
                    Toast.makeText(getContext(), "好尴尬啊，出了点小问题，再试一次吧！", Toast.LENGTH_SHORT).show();
                    if (speechListener != null) {
                        speechListener.onDismiss(mTimeInt, serverresult, modify);
                    }
                    dismiss();
                }
            }
        });

        // Runs on the caller's thread at once, not in the posted block. The flag limits this
        // failure log to once per session until resetView clears it.
        if (!reStartFailGaFlag) {
            reStartFailGaFlag = true;
            SpeechHelper.getInstance().logRecognizer("o_implus_voice2text_sdk_start_record", 0L, "1");
        }
    }

    /**
     * Runs on the calling thread without posting. It reports a dismissal with serverresult "N" but
     * does not call dismiss() itself.
     */
    @Override
    public void onCallBack() {
        Toast.makeText(getContext(), "好尴尬啊，出了点小问题，再试一次吧！", Toast.LENGTH_SHORT).show();
        serverresult = "N";
        if (speechListener != null) {
            speechListener.onDismiss(mTimeInt, serverresult, modify);
        }
    }

    /**
     * Tears the session down before showing the toast, then reports the dismissal with
     * serverresult "N".
     */
    @Override
    public void onSpeechInitFailed(ErrorCode errorCode) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                serverresult = "N";
                dismiss();
                Toast.makeText(getContext(), "语音转文字服务启动失败", Toast.LENGTH_SHORT).show();
                if (speechListener != null) {
                    speechListener.onDismiss(mTimeInt, serverresult, modify);
                }
            }
        });
    }

    /**
     * Negative values are ignored, and the text only changes while still recording, since the
     * finish text is hidden in preview.
     */
    @Override
    public void onSpeechCountDown(final int countDown) {
        LogUtil.d("SpeechView", "countDown: " + countDown);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRecording && countDown >= 0 && finishText != null) {
                    finishText.setText(String.format("还可以说%d秒", countDown));
                }
            }
        });
    }

    /**
     * recodeTime is not used; an automatic stop follows the same path as tapping the finish text.
     */
    @Override
    public void onSpeechStop(float recodeTime) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRecord();
            }
        });
    }

    @Override
    public void onSpeechTooShort() {
        ChatCommonUtil.showToast(getContext().getString(R.string.imkit_record_tooshort));
    }

    /**
     * Creates the audio folder on demand; the random UUID name gives each recording its own file.
     */
    private String generalFilePath() {
        File folder = new File(FileUtil.IM_AUDIO_FOLDER);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String fileName = UUID.randomUUID().toString() + ".amr";
        String mediaPath = new File(folder, fileName).getAbsolutePath();
        return mediaPath;
    }


    /**
     * A PLAYING message that arrives while not already playing switches the icon and restarts the
     * counter. Every PLAYING message then advances pastTime by one second and updates the label
     * and the bar.
     */
    class SpAudioHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUDIO_STATUS_PLAYING) {
                if (audioStatus != AUDIO_STATUS_PLAYING) {
                    audioStatus = AUDIO_STATUS_PLAYING;
                    audioPlayImage.setImageResource(R.drawable.imkit_voice_play_pause_black);
                    if (timeThread != null && timeThread.isAlive()) {
                        timeThread.interrupt();
                    }
                    timeThread = new CountTimeThread();
                    timeThread.start();
                }
                pastTime = pastTime + PLAY_INTERVAL;
                timeText.setText(getPrefixTime(pastTime));
                audioPlayBar.setProgress(pastTime);

            } else if (msg.what == AUDIO_STATUS_PAUSE) {
                if (timeThread != null && timeThread.isAlive()) {
                    timeThread.interrupt();
                }
                audioStatus = AUDIO_STATUS_PAUSE;
                audioPlayImage.setImageResource(R.drawable.imkit_voice_play_start_black);

            } else if (msg.what == AUDIO_STATUS_END) {
                if (audioStatus != AUDIO_STATUS_END) {
                    audioStatus = AUDIO_STATUS_END;
                    resetAudioStatus();
                }
            }
        }
    }

    /**
     * Ticks once per second while audioStatus is PLAYING; an interrupt during sleep ends the
     * thread through the catch block. Example with mTimeInt 3: onPrepared sets pastTime to 0, then
     * ticks take it to 1 and 2. At 3-2=1 ≤ PLAY_INTERVAL it sleeps 1 s and sends END, which resets
     * to DEFAULT and ends the loop.
     */
    class CountTimeThread extends Thread {

        @Override
        public void run() {
            try {
                while (audioStatus == AUDIO_STATUS_PLAYING) {
                    if (mTimeInt - pastTime <= 0) {
                        handler.sendEmptyMessage(AUDIO_STATUS_END);
                    } else if (mTimeInt - pastTime <= PLAY_INTERVAL) {
                        Thread.sleep((mTimeInt - pastTime) * 1000);
                        if (audioStatus == AUDIO_STATUS_PLAYING) {
                            handler.sendEmptyMessage(AUDIO_STATUS_END);
                        }
                    } else {
                        Thread.sleep(PLAY_INTERVAL * 1000);
                        if (audioStatus == AUDIO_STATUS_PLAYING) {
                            handler.sendEmptyMessage(AUDIO_STATUS_PLAYING);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A tap acts on the current state. DEFAULT starts playback from the start. PLAYING pauses.
     * PAUSE resumes and seeks to the bar position converted to milliseconds, so progress 4 becomes
     * 4000. Any other state stops the player.
     */
    private void notifyAudioPlay() {
        if (audioStatus == AUDIO_STATUS_DEFAULT) {
            CTChatPlayerManager.getInstance(getContext()).play(mVoiceFilePath, new IMAudioPalyCallBack() {

                @Override
                public void onPrepared() {
                    // The bar's max is the duration in seconds, so one progress step equals one
                    // tick of CountTimeThread.
                    audioStatus = AUDIO_STATUS_PLAYING;
                    audioPlayBar.setVisibility(View.VISIBLE);
                    audioPlayBar.setMax(mTimeInt);
                    audioPlayBar.setProgress(0);
                    audioPlayImage.setImageResource(R.drawable.imkit_voice_play_pause_black);
                    pastTime = 0;
                    timeText.setText(getPrefixTime(pastTime));

                    if (timeThread != null && timeThread.isAlive()) {
                        timeThread.interrupt();
                    }
                    timeThread = new CountTimeThread();
                    timeThread.start();
                }

                // The pause is routed through the handler so the counter stops and the icon
                // changes on the handler's thread.
                @Override
                public void onPause() {
                    handler.sendEmptyMessage(AUDIO_STATUS_PAUSE);
                }

                @Override
                public void onResume() {
                    audioStatus = AUDIO_STATUS_PLAYING;
                    audioPlayImage.setImageResource(R.drawable.imkit_voice_play_pause_black);
                    if (timeThread != null && timeThread.isAlive()) {
                        timeThread.interrupt();
                    }
                    timeThread = new CountTimeThread();
                    timeThread.start();
                }

                // Stop and error only drop pending END messages; audioStatus is left as it is.
                @Override
                public void onStop() {
                    handler.removeMessages(AUDIO_STATUS_END);
                }

                @Override
                public void onError(int what, int extra) {
                    handler.removeMessages(AUDIO_STATUS_END);
                }

                @Override
                public void onComplete() {
                    handler.sendEmptyMessage(AUDIO_STATUS_END);
                }
            });
        } else if (audioStatus == AUDIO_STATUS_PLAYING) {
            CTChatPlayerManager.getInstance(getContext()).pause();
        } else if (audioStatus == AUDIO_STATUS_PAUSE) {
            CTChatPlayerManager.getInstance(getContext()).resume();
            CTChatPlayerManager.getInstance(getContext()).seekToProgress(audioPlayBar.getProgress() * 1000);
        } else {
            CTChatPlayerManager.getInstance(getContext()).stop();
        }
    }

    /**
     * Returning to DEFAULT makes the next tap replay from the start, and the label shows the total
     * duration again.
     */
    private void resetAudioStatus() {
        audioPlayBar.setVisibility(View.GONE);
        audioPlayImage.setImageResource(R.drawable.imkit_voice_play_default_black);
        timeText.setText(getPrefixTime(mTimeInt));
        audioStatus = AUDIO_STATUS_DEFAULT;
        pastTime = 0;
        audioPlayBar.setProgress(0);
        if (timeThread != null && timeThread.isAlive()) {
            timeThread.interrupt();
        }
    }

    /**
     * When the host pauses during recording, the session is ended into preview so the recording is
     * still converted.
     */
    public void onPause() {
        if (waveLineView.isShown() || waveLineView.isRunning()) {
            stopRecord();
        }
    }

    /**
     * onSend receives the duration in seconds, the AMR path, the edited text, and the serverresult
     * and modify flags.
     */
    public interface OnSpeechListener {
        public void onSend(int time, String filePath, String content, String serverresult, String modify);

        public void onDismiss(int time, String serverresult, String modify);

        public void onLogPlayLocalSpeech();

        public void onLogEndOfSpeech(int time, String serverresult);

        /**
         * Called with true on a network-type error and with false when a later result arrives.
         */
        public void onNetworkWater(boolean isNetworkError);
    }

    /**
     * Progress set by the handler needs no handling here; only a finished user drag acts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * After a drag, pastTime takes the bar value and the player seeks to it in milliseconds, so
     * dragging to 5 seeks to 5000 and shows "0:05". The counter restarts whatever the state, but
     * its loop exits at once unless playing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pastTime = seekBar.getProgress();
        CTChatPlayerManager.getInstance(getContext()).seekToProgress(pastTime * 1000);
        if (timeThread != null && timeThread.isAlive()) {
            timeThread.interrupt();
        }
        timeThread = new CountTimeThread();
        timeThread.start();
        timeText.setText(getPrefixTime(pastTime));
    }
}
