/*
 * Renders a chat bubble for a voice message: it reads the url, duration, size and transcript from
 * the message JSON's "ext" object, then shows a play button, a seek bar and a time label, and
 * drives playback through SpeechPlayManager and CTChatPlayerManager. Player events arrive on an
 * IMSpeechPlayAndLoadCallback, which posts state codes to a MsgHandler. A MsgTimeThread ticks once
 * per second and posts progress codes, and the handler advances pastTime, the seek bar and the
 * label. The playback phase lives in message.speechStatus on the shared chat message, so a newly
 * bound holder can restore a playing or paused view. Most methods first ask ASMUtils.getInterface
 * for a handler under their own index; if one exists, the call is handed to it and the body is
 * skipped.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.CtripChatStatusManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.SpeechPlayManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.SpeechMessageFinishedEvent;
import ctrip.android.imlib.sdk.callback.IMSpeechPlayAndLoadCallback;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserSpeechMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> implements SeekBar.OnSeekBarChangeListener {
    /**
     * Measured in seconds: once no more than this many seconds remain, the timer thread sleeps for
     * exactly the remaining time and then ends playback instead of ticking again.
     */
    private final int PLAY_INTERVAL = 1; //进度条动画播放的间隔时长
    /**
     * These status codes are stored in message.speechStatus, so they outlive this holder. onClick
     * also treats -1 like the default state. END is only transient, because the END branch of the
     * handler resets the status to DEFAULT straight away through resetAudioStatus.
     */
    private final int SPEECH_STATUS_DEFAULT = 38; // 默认初始状态，但未播放，未暂停
    private final int SPEECH_STATUS_PLAYING = 39; // 语音播放状态
    private final int SPEECH_STATUS_PAUSE = 40; // 语音暂停状态
    private final int SPEECH_STATUS_END = 41; // 结束，进度条消失

    /**
     * The "what" codes posted to MsgHandler. The player callback and the timer thread send them
     * from their own threads, and handleMessage applies them to the views on the looper the
     * handler was created on.
     */
    private final int HANDLER_SPEECH_DEFAULT = 22;
    private final int HANDLER_SPEECH_PLAYING = 23;
    private final int HANDLER_SPEECH_PAUSE = 24;
    private final int HANDLER_SPEECH_END = 25;

    private View speechView;
    private IAudioController audioController;
    private IMTextView translateText;
    private ImageView playImage;
    private SeekBar speechBar;
    private IMTextView timeText;
    private ProgressBar speechLoadingView;
    /**
     * The current per-second ticker. Each startTimeThread call replaces it, and it is interrupted
     * on pause, drag, end and recycle.
     */
    private MsgTimeThread timeThread;
    /**
     * Recreated on every setData call. Older instances belong to this same holder, so anything
     * still queued on them updates these same views.
     */
    private MsgHandler handler;

    /**
     * Whole seconds. It is the seek bar's maximum and is compared directly with pastTime. It is
     * multiplied by 1000 wherever the player is given a position.
     */
    private int duration = 0; //音频全长
    private String speechUrl = "";
    private long speechSize = 0;
    private String speechContent = "";
    /**
     * Seconds already played, as shown on the label and the seek bar. Each PLAYING tick in the
     * handler adds one, and a drag or a restore sets it directly.
     */
    private int pastTime = 0;

    /**
     * The message's play status captured at bind time. It is sent with SpeechMessageFinishedEvent,
     * so listeners see the status from before this playback changed it to PLAY.
     */
    private MessagePlayStatus lastPlayStatus;
    private JSONObject contentJson = null;
    private JSONObject extJson = null;

    private IMCustomMessage messageContent;
    private IMSpeechPlayAndLoadCallback audioPlayCallback;
    /**
     * Twice the horizontal item padding. It is subtracted from holderWidth to cap the width of the
     * transcript text.
     */
    private int holderPadding;

    public ChatUserSpeechMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        holderPadding = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_msg_horizontal_padding) * 2;
        this.speechView = itemView.findViewById(R.id.chat_message_speech_self);
        translateText = (IMTextView) itemView.findViewById(R.id.speech_translate_text);
        playImage = (ImageView) itemView.findViewById(R.id.item_speech_play);
        speechBar = (SeekBar) itemView.findViewById(R.id.item_speech_seekbar);
        timeText = (IMTextView) itemView.findViewById(R.id.item_speech_time);
        speechLoadingView = (ProgressBar) itemView.findViewById(R.id.speech_loading_status);
    }


    /**
     * The stored controller is only passed to ChatMessageManager.updateAudioStatus when playback
     * starts; if it was never set, null is passed.
     */
    public void setAudioController(IAudioController audioController) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 1) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 1).accessFunc(1, new Object[]{audioController}, this);
            return;
        }
        this.audioController = audioController;
    }

    /**
     * Binds a message. It wires the listeners, parses the ext JSON and builds the player callback.
     * It then checks whether the shared player is still playing, or is paused, on this message and
     * restores that view; otherwise it resets to the default state and shows the full duration.
     */
    @Override
    public void setData(ImkitChatMessage message, IMCustomMessage messageContent) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 2) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 2).accessFunc(2, new Object[]{message, messageContent}, this);
            return;
        }
        super.setData(message, messageContent);
        this.messageContent = messageContent;
        // A holderWidth of zero or less means the width is not known, so the transcript's max
        // width is left untouched.
        if (holderWidth > 0) {
            translateText.setMaxWidth(holderWidth - holderPadding);
        }
        speechView.setOnLongClickListener(onPopWindowLongClickListener);
        playImage.setOnClickListener(this);
        speechBar.setOnSeekBarChangeListener(this);
        handler = new MsgHandler();
        // If the content is not valid JSON or has no "ext" object, the exception is printed and
        // the fields keep their previous values. Within a valid ext, a missing duration gives 0
        // and a missing url or content gives "".
        try {
            contentJson = new JSONObject(this.messageContent.getContent());
            extJson = contentJson.getJSONObject("ext");
            speechUrl = extJson.optString("url");
            duration = extJson.optInt("duration", 0);
            speechSize = extJson.optLong("size");
            speechContent = extJson.optString("content");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The player calls these methods, so view changes are routed through
        // ThreadUtils.runOnUiThread or the handler rather than made directly.
        audioPlayCallback = new IMSpeechPlayAndLoadCallback() {
            @Override
            public void onAudioStarted() {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 1) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                //实际播放代码
                ChatUserSpeechMessageHolder.this.message.setPlayStatus(MessagePlayStatus.PLAYING);
                LogUtil.e("SpeechHolder", "-- onAudioStarted --");
                // pastTime is reset and speechStatus set to PLAYING before the timer thread
                // starts, because the thread exits on its first check unless the status is
                // PLAYING. The UI reset is only queued, so it can run after the thread has
                // started.
                pastTime = 0;
                ChatUserSpeechMessageHolder.this.message.speechStatus = SPEECH_STATUS_PLAYING;
                //1 更新自己
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("bbc342c3e09cb3c790add0b2e6071ab3", 1) != null) {
                            ASMUtils.getInterface("bbc342c3e09cb3c790add0b2e6071ab3", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        playImage.setImageResource(isSelf ? R.drawable.imkit_voice_play_pause_white
                                : R.drawable.imkit_voice_play_pause_black);
                        setProgressBarDisplay(true);
                        speechBar.setProgress(0);
                        timeText.setText(getPrefixTime(pastTime));
                    }
                });

                // 2 开启计时器线程，更新bar
                startTimeThread(handler, pastTime, duration);
                //3 更新音频状态
                LogUtil.e("SpeechHolder", "-- updateAudioStatus audioController=" + audioController);
                // Reports this message as playing, together with the controller given to
                // setAudioController.
                ChatMessageManager.instance().updateAudioStatus(audioController, ChatUserSpeechMessageHolder.this.messageContent, true);
            }

            @Override
            public void onAudioResume() {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 2) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 2).accessFunc(2, new Object[]{}, this);
                    return;
                }
                LogUtil.e("SpeechHolder", "-- onAudioResume --");
                // The status is PAUSE at this point, so the handler's first branch runs: it sets
                // PLAYING, switches to the pause icon and starts a new ticker from the current
                // pastTime.
                handler.sendEmptyMessage(HANDLER_SPEECH_PLAYING);
            }

            @Override
            public void onAudioPause() {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 3) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 3).accessFunc(3, new Object[]{}, this);
                    return;
                }
                LogUtil.e("SpeechHolder", "-- onAudioPause --");
                // The handler interrupts the ticker and records PAUSE, so progress freezes until a
                // resume arrives.
                handler.sendEmptyMessage(HANDLER_SPEECH_PAUSE);
            }

            @Override
            public void onAudioStop() {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 4) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 4).accessFunc(4, new Object[]{}, this);
                    return;
                }
                LogUtil.e("SpeechHolder", "-- onAudioStop --");
                // END resets the view. The play status moves from PLAYING to PLAY and is saved
                // only if it was PLAYING, so a stop in any other state leaves the stored status as
                // it was.
                handler.sendEmptyMessage(HANDLER_SPEECH_END);
                if (ChatUserSpeechMessageHolder.this.message.getPlayStatus() == MessagePlayStatus.PLAYING) {
                    ChatUserSpeechMessageHolder.this.message.setPlayStatus(MessagePlayStatus.PLAY);
                    ChatMessageManager.instance().updateAudioPlayStatus(ChatUserSpeechMessageHolder.this.message);
                }
            }

            @Override
            public void onAudioFinished() {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 5) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 5).accessFunc(5, new Object[]{}, this);
                    return;
                }
                //音频播放完成 做清理工作
                LogUtil.e("SpeechHolder", "-- onAudioFinished --");
                // Unlike a stop, a finish always sets PLAY and saves it. It then posts the
                // finished event on the UI thread with the status captured at bind time.
                handler.sendEmptyMessage(HANDLER_SPEECH_END);
                ChatUserSpeechMessageHolder.this.message.setPlayStatus(MessagePlayStatus.PLAY);
                // updateDBInfo
                ChatMessageManager.instance().updateAudioPlayStatus(ChatUserSpeechMessageHolder.this.message);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("d2429c1de1a2a856f069f464c69e1702", 1) != null) {
                            ASMUtils.getInterface("d2429c1de1a2a856f069f464c69e1702", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        EventBusManager.post(new SpeechMessageFinishedEvent(ChatUserSpeechMessageHolder.this.message, lastPlayStatus));
                    }
                });
            }

            @Override
            public void onDownloadStarted() {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 6) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 6).accessFunc(6, new Object[]{}, this);
                    return;
                }
                //音频开始下载
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("4c3bb7857e04f1fbac95599b142b9226", 1) != null) {
                            ASMUtils.getInterface("4c3bb7857e04f1fbac95599b142b9226", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        speechLoadingView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onDownloadComplete(final boolean success, final String s) {
                if (ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 7) != null) {
                    ASMUtils.getInterface("0abe04f5e4a2ec4e16f29c4c0784b6de", 7).accessFunc(7, new Object[]{new Byte(success ? (byte) 1 : (byte) 0), s}, this);
                    return;
                }
                //音频下载完成
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("64030c887ff14e1182a4d3be118d53f8", 1) != null) {
                            ASMUtils.getInterface("64030c887ff14e1182a4d3be118d53f8", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        // The loading spinner is hidden whether the download succeeded or failed.
                        // The path is stored only when success is true and s is not empty; it is
                        // written into messageContent's JSON and into the database so that
                        // getCachePath finds it directly next time.
                        speechLoadingView.setVisibility(View.GONE);
                        if (success && !TextUtils.isEmpty(s)) {
                            ChatUserSpeechMessageHolder.this.putSpeechPath(ChatUserSpeechMessageHolder.this.messageContent, s);
                            CTChatMessageDbStore.instance().updateSpeechLocalPathForConversationAndMsgId(ChatUserSpeechMessageHolder.this.message.getPartnerJId(),
                                    ChatUserSpeechMessageHolder.this.message.getMessageId(), ChatUserSpeechMessageHolder.this.messageContent);
                        }
                    }
                });
            }
        };

        //启动时检查当前是否有正处于播放或者暂停的消息，如果有，则继续保持对于播放或者暂停的UI处理
        boolean isPlay = false;
        // PLAYING counts only if the shared player really is playing, while PAUSE counts without
        // asking the player. The player position must also be below duration: with duration 10, a
        // position of 4 restores the view and a position of 10 falls through to the reset.
        // Re-registering the callback for the cached path routes further player events to this
        // holder.
        if ((this.message.speechStatus == SPEECH_STATUS_PLAYING &&
                CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).isPlaying())
                || this.message.speechStatus == SPEECH_STATUS_PAUSE) {
            pastTime = CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).getCurrentPlayPosition();
            if (pastTime < duration) {
                isPlay = true;
                SpeechPlayManager.instance().updateIMSpeechCallback(BaseContextUtil.getApplicationContext(), getCachePath(), audioPlayCallback);
            }
        }
        // Any other status, including a PLAYING that the player no longer backs, is forced back to
        // DEFAULT.
        if (!isPlay) {
            pastTime = 0;
            this.message.speechStatus = SPEECH_STATUS_DEFAULT;
        }
        lastPlayStatus = this.message.getPlayStatus();

        if (TextUtils.isEmpty(speechContent)) {
            translateText.setText("");
            translateText.setVisibility(View.GONE);
        } else {
            translateText.setText(speechContent);
            translateText.setVisibility(View.VISIBLE);
        }
        // With the maximum set to duration, seek bar progress is in seconds, the same unit as
        // pastTime.
        speechBar.setMax(duration);
        if (this.message.speechStatus == SPEECH_STATUS_PLAYING && isPlay) {
            setProgressBarDisplay(true);
            // The status is already PLAYING, so the handler takes its inner branch. If timeThread
            // is null or interrupted, it sets the pause icon and starts a ticker from pastTime;
            // otherwise it counts one tick.
            handler.sendEmptyMessage(HANDLER_SPEECH_PLAYING);
            timeText.setText(getPrefixTime(pastTime));
            speechBar.setProgress(pastTime);
        } else if (this.message.speechStatus == SPEECH_STATUS_PAUSE && isPlay) {
            setProgressBarDisplay(true);
            // The PAUSE message interrupts any live ticker and shows the start icon, while the bar
            // stays at the restored position.
            handler.sendEmptyMessage(HANDLER_SPEECH_PAUSE);
            timeText.setText(getPrefixTime(pastTime));
            speechBar.setProgress(pastTime);
        } else {
            //默认无语音，待播放状态
            playImage.setImageResource(isSelf ? R.drawable.imkit_voice_play_default_white :
                    R.drawable.imkit_voice_play_default_black);
            // The default view hides the bar and labels the full length, for example "0:08" for an
            // 8-second clip.
            speechBar.setVisibility(View.GONE);
            speechBar.setProgress(0);
            timeText.setText(getPrefixTime(duration));
        }

    }


    /**
     * The previous thread is not interrupted here; onDragSeekBar interrupts it before calling this
     * method.
     */
    private void startTimeThread(Handler handler, int pastTime, int duration) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 3) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 3).accessFunc(3, new Object[]{handler, pastTime, duration}, this);
            return;
        }
        timeThread = new MsgTimeThread();
        timeThread.initThread(handler, pastTime, duration);
        timeThread.start();
    }

    private void setProgressBarDisplay(boolean isShow) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 4) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 4).accessFunc(4, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isShow) {
            speechBar.setVisibility(View.VISIBLE);
        } else {
            speechBar.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens while the bar moves; seeking is applied only when the finger is lifted.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 5) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 5).accessFunc(5, new Object[]{seekBar, progress, new Byte(fromUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        //改变了Progress
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 6) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 6).accessFunc(6, new Object[]{seekBar}, this);
            return;
        }
        //按到进度条上

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 7) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 7).accessFunc(7, new Object[]{seekBar}, this);
            return;
        }
        //松开进度条
        onDragSeekBar(seekBar);
        //log
        logClickAction("c_implus_voice2text_dragprocess", message.getBizType());
    }

    /**
     * Converts the bar position in seconds to milliseconds for the player. For example, progress 7
     * becomes seekToProgress(7000), the label shows "0:07" and a new ticker counts from 7. The
     * ticker is restarted whatever the status, but it exits at once unless the status is PLAYING,
     * so while paused only the player position and the label change.
     */
    private void onDragSeekBar(SeekBar seekBar) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 8) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 8).accessFunc(8, new Object[]{seekBar}, this);
            return;
        }
        pastTime = seekBar.getProgress();
        CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).seekToProgress(pastTime * 1000);
        if (timeThread != null && timeThread.isAlive()) {
            timeThread.interrupt();
        }
        startTimeThread(handler, pastTime, duration);
        timeText.setText(getPrefixTime(pastTime));
    }


    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 9) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 9).accessFunc(9, new Object[]{view}, this);
            return;
        }
        // Acts by the stored status. DEFAULT or -1 starts playback, PLAYING pauses, PAUSE resumes,
        // and any other value stops the player. The status itself changes only when the matching
        // player callback reaches the handler.
        int id = view.getId();
        if (id == R.id.item_speech_play) {
            // Any other audio that is playing is stopped first, so only one message plays at a
            // time.
            if (message.speechStatus == SPEECH_STATUS_DEFAULT || message.speechStatus == -1) {
                // 默认无语音，点击播放语音逻辑
                // 直接播放
                logClickAction("c_implus_voice2text_playinmessage", message.getBizType());
                if (CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).isPlaying()) {
                    // 正在播放其他内容，直接停止
                    SpeechPlayManager.instance().stopAnyway(BaseContextUtil.getApplicationContext());
                }
                // During a call the audio is not played; a trace with the url and size is logged
                // and a toast is shown instead.
                boolean flag = CtripChatStatusManager.isP2PCalling(view.getContext());
                if (flag == false) {
                    //不在电话中，看是否已下载
                    String filePath = getCachePath();
                    //开始播放
                    SpeechPlayManager.instance().playSpeechAnyway(BaseContextUtil.getApplicationContext(), message,
                            filePath, true, audioPlayCallback);

                } else {
                    // 在语音通话中不允许点开语音播放
                    Map traceMap = new HashMap();
                    traceMap.put("audioUrl", speechUrl);
                    traceMap.put("status", "empty Url onPreLoad");
                    traceMap.put("size", speechSize + "");
                    CtripActionLogUtil.logTrace("o_im_audio_play", traceMap);
                    //当前正在语音通话中
                    ChatCommonUtil.showToast("当前正在语音通话中");
                }
            } else if (message.speechStatus == SPEECH_STATUS_PLAYING) {
                // 当前正在播放状态，点击暂停
                CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).pause();
                logClickAction("c_implus_voice2text_pauseinmessage", message.getBizType());
            } else if (message.speechStatus == SPEECH_STATUS_PAUSE) {
                CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).resume();
                // Resume and then seek to the bar position in milliseconds, so a drag made while
                // paused takes effect. The switch to PLAYING comes later through onAudioResume.
                CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).seekToProgress(speechBar.getProgress() * 1000);
            } else {
                //结束了还点？
                CTChatPlayerManager.getInstance(BaseContextUtil.getApplicationContext()).stop();
            }
        } else {
            // Clicks on other views go to the base class.
            super.onClick(view);
        }
    }


    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 10) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 10).accessFunc(10, new Object[]{}, this);
        }
        // The long-press menu offers only DELETE.
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 11) != null) {
            return (int) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 11).accessFunc(11, new Object[]{}, this);
        }
        // The layout is chosen by side: right for messages sent by the user, left for received
        // ones.
        return this.isSelf ? R.layout.imkit_chat_item_speech_right : R.layout.imkit_chat_item_speech_left;
    }

    /**
     * Finds a local file for the audio in this order: localFilePath in the message JSON, then the
     * global preLoadAudios map keyed by speechUrl, then the copy of the message in the database. A
     * path found in the later steps is written back into the JSON and the database, so the next
     * lookup succeeds at the first step. The result can be empty when nothing is found.
     */
    private String getCachePath() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 12) != null) {
            return (String) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 12).accessFunc(12, new Object[]{}, this);
        }

        // 从缓存中取加载filePath
        // 先从messageContent取，取不到从全局变量里的preLoadAudios取，然后去数据库里找，并且存入msg中，够倔强。。。
        String speechPath = getSpeechPath(messageContent);
        // When preLoadAudios is null, both the map and the database are skipped and the first
        // step's result is returned.
        if (TextUtils.isEmpty(speechPath) && Constants.preLoadAudios != null) {
            try {
                speechPath = Constants.preLoadAudios.get(speechUrl);
                if (TextUtils.isEmpty(speechPath)) {
                    speechPath = loadFromDB(message);
                }
                if (!TextUtils.isEmpty(speechPath)) {
                    putSpeechPath(messageContent, speechPath);
                    CTChatMessageDbStore.instance().updateSpeechLocalPathForConversationAndMsgId(message.getPartnerJId(),
                            message.getMessageId(), messageContent);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return speechPath;
    }

    /**
     * Re-parses the content, sets ext.localFilePath and stores the serialized JSON back, keeping
     * the other ext fields.
     */
    private void putSpeechPath(IMCustomMessage customMessage, String speechPath) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 13) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 13).accessFunc(13, new Object[]{customMessage, speechPath}, this);
            return;
        }
        try {
            JSONObject json = new JSONObject(customMessage.getContent());
            JSONObject extJson = json.optJSONObject("ext");
            extJson.put("localFilePath", speechPath);
            customMessage.setContent(json.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns "" when the key is missing or the content does not parse.
     */
    private String getSpeechPath(IMCustomMessage customMessage) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 14) != null) {
            return (String) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 14).accessFunc(14, new Object[]{customMessage}, this);
        }
        String speechPath = "";
        try {
            JSONObject json = new JSONObject(customMessage.getContent());
            JSONObject extJson = json.optJSONObject("ext");
            speechPath = extJson.optString("localFilePath", "");
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return speechPath;
    }

    /**
     * Looks the message up by its id and reads the path only if the stored content is an
     * IMCustomMessage; otherwise it returns "".
     */
    private String loadFromDB(IMMessage message) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 15) != null) {
            return (String) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 15).accessFunc(15, new Object[]{message}, this);
        }
        IMMessage dbMessage = CTChatMessageDbStore.instance().messageForId(message.getMessageId());
        if (dbMessage.getContent() instanceof IMCustomMessage) {
            return getSpeechPath((IMCustomMessage) dbMessage.getContent());
        }
        return "";
    }


    /**
     * A per-second ticker. Each loop reads the enclosing holder's message.speechStatus, so any
     * status other than PLAYING stops it. An interrupt during a sleep throws, and the exception is
     * caught and printed, which ends the thread.
     */
    class MsgTimeThread extends Thread {

        public Handler uiHandler;
        /**
         * Both counts are in seconds: countTime is the elapsed time and totalTime is the clip
         * length.
         */
        public int countTime = 0;
        public int totalTime = 0;

        public void initThread(Handler handler, int countTime, int totalTime) {
            if (ASMUtils.getInterface("145cbdd1c9854bfca445e14abe5734a3", 1) != null) {
                ASMUtils.getInterface("145cbdd1c9854bfca445e14abe5734a3", 1).accessFunc(1, new Object[]{handler, countTime, totalTime}, this);
                return;
            }
            this.uiHandler = handler;
            this.countTime = countTime;
            this.totalTime = totalTime;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("145cbdd1c9854bfca445e14abe5734a3", 2) != null) {
                ASMUtils.getInterface("145cbdd1c9854bfca445e14abe5734a3", 2).accessFunc(2, new Object[]{}, this);
                return;
            }
            try {

                while (true) {

                    // Leave quietly without posting anything once playback is no longer PLAYING,
                    // such as after a pause or a reset.
                    if (message.speechStatus != SPEECH_STATUS_PLAYING || uiHandler == null) {

                        return;
                    } else if (totalTime - countTime <= 0) {

                        // No time remains, so the seek bar is disabled and END is posted at once.
                        setSeekBarClickable(false);
                        uiHandler.sendEmptyMessage(HANDLER_SPEECH_END);
                        return;
                    } else if (totalTime - countTime <= PLAY_INTERVAL) {
                        // With PLAY_INTERVAL at 1 and the previous branch covering zero or less,
                        // this branch means exactly one second remains. For example, totalTime 10
                        // and countTime 9 sleep 1000 ms and then post END.
                        Thread.sleep(1000 * (totalTime - countTime));

                        //由于暂停线程有时间空隙，需要添加一个判断是否暂停
                        if (message.speechStatus != SPEECH_STATUS_PLAYING) {
                            return;
                        }
                        setSeekBarClickable(false);
                        uiHandler.sendEmptyMessage(HANDLER_SPEECH_END);
                        return;

                    } else {
                        // For example, with totalTime 3 starting from 0, this branch posts PLAYING
                        // at counts 1 and 2, then the one-second branch sleeps and posts END. The
                        // handler shows 0:01 and 0:02 before the reset.
                        Thread.sleep(1000);
                        countTime += 1;
                        //由于暂停线程有时间空隙，需要添加一个判断是否暂停
                        if (message.speechStatus == SPEECH_STATUS_PLAYING) {
                            uiHandler.sendEmptyMessage(HANDLER_SPEECH_PLAYING);
                        } else {

                            return;
                        }
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("53d159139a5b11adf64782b1c313e684", 1) != null) {
                ASMUtils.getInterface("53d159139a5b11adf64782b1c313e684", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // If the status is not yet PLAYING, as after a resume, playback is entered and a
            // ticker is started; otherwise the message is a one-second tick.
            if (msg.what == HANDLER_SPEECH_PLAYING) {
                if (message.speechStatus != SPEECH_STATUS_PLAYING) {
                    // 处于默认状态
                    message.speechStatus = SPEECH_STATUS_PLAYING;
                    playImage.setImageResource(isSelf ? R.drawable.imkit_voice_play_pause_white
                            : R.drawable.imkit_voice_play_pause_black);
                    startTimeThread(handler, pastTime, duration);
                } else {
                    // A tick is counted only while timeThread exists and is not interrupted;
                    // otherwise the pause icon is set and a fresh ticker starts from pastTime. A
                    // pastTime past duration is only logged and not shown.
                    if (timeThread != null && !timeThread.isInterrupted()) {
                        pastTime++;
                        if (pastTime <= duration) {
                            timeText.setText(getPrefixTime(pastTime));
                            speechBar.setProgress(pastTime);
                        } else {
                            // 输出异常时间量级
                            LogUtil.e("SpeechHolder", "- 出错啦， pastTime =" + pastTime);
                        }
                    } else {
                        playImage.setImageResource(isSelf ? R.drawable.imkit_voice_play_pause_white
                                : R.drawable.imkit_voice_play_pause_black);
                        startTimeThread(handler, pastTime, duration);
                    }
                }
            } else if (msg.what == HANDLER_SPEECH_PAUSE) {
                // Interrupt the ticker before recording PAUSE, so that a sleeping thread stops
                // rather than posting another tick.
                if (timeThread != null && timeThread.isAlive()) {
                    timeThread.interrupt();
                }
                // 当前还在播放状态
                // 停止计时线程
                message.speechStatus = SPEECH_STATUS_PAUSE;
                playImage.setImageResource(isSelf ? R.drawable.imkit_voice_play_start_white
                        : R.drawable.imkit_voice_play_start_black);
            } else if (msg.what == HANDLER_SPEECH_END) {
                if (message.speechStatus == SPEECH_STATUS_END) {
                    return;
                }
                // 播放结束，不论如何都要恢复到最初状态
                // 1.更新model
                message.speechStatus = SPEECH_STATUS_END;
                // 2.更新View
                resetAudioStatus();
            }
        }
    }


    /**
     * Returns the bubble to its idle look. It re-enables the seek bar, sets DEFAULT, shows the
     * default icon, zeroes pastTime, labels the full duration, interrupts the ticker and hides the
     * bar.
     */
    private void resetAudioStatus() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 16) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 16).accessFunc(16, new Object[]{}, this);
            return;
        }
        setSeekBarClickable(true);
        message.speechStatus = SPEECH_STATUS_DEFAULT;
        playImage.setImageResource(isSelf ? R.drawable.imkit_voice_play_default_white :
                R.drawable.imkit_voice_play_default_black);
        pastTime = 0;
        speechBar.setProgress(pastTime);
        timeText.setText(getPrefixTime(duration));
        if (timeThread != null && timeThread.isAlive()) {
            timeThread.interrupt();
        }
        setProgressBarDisplay(false);
    }

    /**
     * All four flags are switched together. The timer thread disables the bar just before posting
     * END, and resetAudioStatus enables it again.
     */
    private void setSeekBarClickable(boolean clickable) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 17) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 17).accessFunc(17, new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (clickable) {
            speechBar.setClickable(true);
            speechBar.setEnabled(true);
            speechBar.setSelected(true);
            speechBar.setFocusable(true);
        } else {
            speechBar.setClickable(false);
            speechBar.setEnabled(false);
            speechBar.setSelected(false);
            speechBar.setFocusable(false);
        }
    }

    /**
     * Formats whole seconds with a fixed "0:" minute part and pads single digits: 5 gives "0:05"
     * and 42 gives "0:42".
     */
    private String getPrefixTime(int time) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 18) != null) {
            return (String) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 18).accessFunc(18, new Object[]{time}, this);
        }
        return "0:" + (time > 9 ? time : ("0" + time));
    }

    /**
     * Returns 0 for empty text or a size of zero or less; otherwise it measures with a new Paint
     * that has only the text size set.
     */
    private float measureTextWidth(String text, int textSize) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 19) != null) {
            return (float) ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 19).accessFunc(19, new Object[]{text, textSize}, this);
        }
        if (!StringUtil.isEmpty(text) && textSize > 0) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            float width = paint.measureText(text);
            return width;
        }
        return 0.0f;
    }

    @Override
    public void onViewDetachedFromWindow() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 20) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 20).accessFunc(20, new Object[]{}, this);
            return;
        }
        super.onViewDetachedFromWindow();
    }

    /**
     * Interrupts and drops the ticker only while the status is PLAYING or PAUSE. The status and
     * the player are left as they are, so a later bind of the same message can restore the view.
     */
    @Override
    protected void onViewRecycled() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 21) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 21).accessFunc(21, new Object[]{}, this);
            return;
        }
        if (message.speechStatus == SPEECH_STATUS_PLAYING || message.speechStatus == SPEECH_STATUS_PAUSE) {
            if (timeThread != null && timeThread.isAlive()) {
                timeThread.interrupt();
                timeThread = null;
            }
        }
        super.onViewRecycled();
    }

    @Override
    public void onViewAttachedToWindow() {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 22) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 22).accessFunc(22, new Object[]{}, this);
            return;
        }
        super.onViewAttachedToWindow();
    }

    /**
     * Logs the action code with the business type under the "biztype" key.
     */
    protected void logClickAction(String code, String bizType) {
        if (ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 23) != null) {
            ASMUtils.getInterface("e78406fba83345b06b21f9a41fdc6de7", 23).accessFunc(23, new Object[]{code, bizType}, this);
            return;
        }
        Map<String, Object> props = new HashMap<>();
        props.put("biztype", bizType);
        CtripActionLogUtil.logCode(code, props);
    }

}
