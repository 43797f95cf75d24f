/*
 * Binds an audio chat message to its bubble: it sets the duration label, the unread dot and a
 * bubble width that grows with duration, and resumes playback if the message is already playing.
 * Each setData call builds a new playback and download callback, and both setData and onClick pass
 * it to AudioPlayManager. Its playback events update the message's play status, the playing record
 * in ChatMessageManager and the icon animation on the UI thread. A finished download stores the
 * local path on the message and in the database. A tap on the bubble toggles play and stop, except
 * when the message has no URL or path, or a P2P call is active. getCachePath prefers the message's
 * own file and otherwise falls back to the preloaded file for its URL.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.AudioPlayManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.CtripChatStatusManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AudioMessageFinishedEvent;
import ctrip.android.imlib.sdk.callback.IMAudioPlayAndLoadCallback;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.Constants;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUserAudioMessageHolder extends BaseChatUserMessageHolder<IMAudioMessage> {

    private IMTextView tvTime;
    private View contentView;
    private ImageView tvImage;
    /**
     * Content from the latest setData; onClick, getCachePath and the playback callbacks all read
     * this field, not a bind-time copy.
     */
    private IMAudioMessage messageContent;
    private IMAudioPlayAndLoadCallback audioPlayCallback;
    private ProgressBar pbLoading;
    /**
     * Play status captured at bind time, before any playback started by that bind changes it; it
     * is sent with the finished event.
     */
    private MessagePlayStatus lastPlayStatus;
    /**
     * Pixel bounds for the bubble width, read once from dimension resources and used to clamp the
     * width in setData.
     */
    private int minContent;
    private int maxContent;
    /**
     * Stays unset until setAudioController is called; it is passed with the content to every
     * ChatMessageManager playing-state query and update.
     */
    private IAudioController audioController;
    /**
     * Null-checked wherever it is used, since the layout for one side may not contain this view.
     */
    private View readStatus;

    public void setAudioController(IAudioController audioController) {
        this.audioController = audioController;
    }

    public ChatUserAudioMessageHolder(Context context, boolean self) {
        super(context, self);
        tvTime = itemView.findViewById(R.id.recorder_time);
        tvImage = itemView.findViewById(R.id.id_recorder_anim);
        pbLoading = itemView.findViewById(R.id.loading_status);
        contentView = itemView.findViewById(R.id.recorder_length);
        readStatus = itemView.findViewById(R.id.read_status);

        // Clicks on the bubble go to this holder's onClick, and a long press opens the popup whose
        // actions come from getPopActions.
        contentView.setOnClickListener(this);
        contentView.setOnLongClickListener(onPopWindowLongClickListener);

        this.minContent = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_audio_msg_min_width);
        this.maxContent = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_audio_msg_max_width);
    }

    @Override
    public void setData(ImkitChatMessage message, IMAudioMessage messageContent) {
        super.setData(message, messageContent);

        this.messageContent = messageContent;

        // Still (non-animated) icon for the sender's side; playback swaps in an animated one and
        // the stop and finish callbacks restore this one.
        if (isSelf) {
            tvImage.setBackgroundResource(R.drawable.chat_v_anim_self);
        } else {
            tvImage.setBackgroundResource(R.drawable.chat_v_anim_other);
        }

        // Rebuilt on every bind. The playback callbacks read the holder's message fields when they
        // fire; the download callback writes to the message bound at the time of this bind.
        final ImkitChatMessage boundMessage = this.message;
        final IMAudioMessage boundContent = messageContent;
        audioPlayCallback = new IMAudioPlayAndLoadCallback() {
            @Override
            public void onAudioStarted() {
                //音频播放开始
                //更新状态为正在播放
                ChatUserAudioMessageHolder.this.message.setPlayStatus(MessagePlayStatus.PLAYING);
                // Marks this content as playing under audioController, which is what
                // isAudioPlaying checks in setData and onClick.
                ChatMessageManager.instance().updateAudioStatus(audioController, ChatUserAudioMessageHolder.this.messageContent, true);
                // Playback callbacks can arrive off the main thread, so view changes are posted to
                // the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvImage.setBackgroundResource(isSelf ? R.drawable.chat_play_self : R.drawable.chat_play_other);
                        // The cast assumes the chat_play drawables are animation lists; starting
                        // the animation is needed because setting a background does not start it.
                        AnimationDrawable drawable = (AnimationDrawable) tvImage.getBackground();
                        drawable.start();
                    }
                });
            }

            @Override
            public void onAudioStop() {
                // 音频停止
                if (ChatUserAudioMessageHolder.this.message.getPlayStatus() == MessagePlayStatus.PLAYING) {
                    // A stop is acted on only when the message is currently PLAYING: the status
                    // goes back to PLAY and is persisted, and a stop in any other state changes
                    // nothing.
                    ChatUserAudioMessageHolder.this.message.setPlayStatus(MessagePlayStatus.PLAY);
                    ChatMessageManager.instance().updateAudioPlayStatus(ChatUserAudioMessageHolder.this.message);
                    ChatMessageManager.instance().updateAudioStatus(audioController, ChatUserAudioMessageHolder.this.messageContent, false);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvImage.setBackgroundResource(isSelf ? R.drawable.chat_v_anim_self : R.drawable.chat_v_anim_other);
                        }
                    });
                }
            }

            @Override
            public void onAudioFinished() {
                //音频播放结束
                ChatUserAudioMessageHolder.this.message.setPlayStatus(MessagePlayStatus.PLAY);
                // Persists the PLAY status, so an unheard (UNPLAY) message stays marked as heard
                // after a rebind and its unread dot stays hidden.
                ChatMessageManager.instance().updateAudioPlayStatus(ChatUserAudioMessageHolder.this.message);
                ChatMessageManager.instance().updateAudioStatus(audioController, ChatUserAudioMessageHolder.this.messageContent, false);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvImage.setBackgroundResource(isSelf ? R.drawable.chat_v_anim_self : R.drawable.chat_v_anim_other);
                        //发送语音播放完毕事件
                        AudioMessageFinishedEvent audioPlayEvent = new AudioMessageFinishedEvent(ChatUserAudioMessageHolder.this.message, lastPlayStatus);
                        EventBusManager.post(audioPlayEvent);
                    }
                });
            }

            @Override
            public void onDownloadStarted() {
                //音频下载开始
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner shows while the file downloads and is hidden again in
                        // onDownloadComplete whether or not the download succeeded.
                        pbLoading.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onDownloadComplete(final boolean success, final String localFilePath) {
                //音频下载完成
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pbLoading.setVisibility(View.GONE);
                        // A failed download or an empty path only hides the spinner and leaves the
                        // stored path unchanged.
                        if (success && !TextUtils.isEmpty(localFilePath)) {
                            // Writes to the bind-time message and content, so a download that
                            // finishes after this holder has been rebound still updates the
                            // message that started it.
                            boundContent.setPath(localFilePath);
                            //更新数据库
                            CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(boundMessage.getPartnerJId(), boundMessage.getMessageId(), boundContent);
                        }
                    }
                });
            }
        };

        // Duration followed by a double-quote mark, for example 12 shows as 12".
        tvTime.setText(messageContent.getDuration() + "\"");
        lastPlayStatus = this.message.getPlayStatus();
        if (readStatus != null) {
            // The unread dot shows only for UNPLAY; PLAY and PLAYING hide it.
            readStatus.setVisibility(this.message.getPlayStatus() == MessagePlayStatus.UNPLAY ? View.VISIBLE : View.GONE);
        }
        // Resumes playback when the stored status or the manager says this content is playing, for
        // example after the row is recycled and rebound, and hands playback this bind's callback.
        if (this.message.getPlayStatus() == MessagePlayStatus.PLAYING || ChatMessageManager.instance().isAudioPlaying(audioController, messageContent)) {
            String audioUrl = messageContent.getUrl();
            // Playback is only attempted when there is either a remote URL or a local path.
            if (!TextUtils.isEmpty(audioUrl) || !TextUtils.isEmpty(messageContent.getPath())) {
                AudioPlayManager.instance().playAudioAnyway(itemView.getContext(), this.message, getCachePath(), true, audioPlayCallback);
            }
        }

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Width is minContent plus 5dp per unit of duration, computed as a long and then narrowed.
        // With minContent 60px and dp2px(5) equal to 15, a duration of 10 gives 210px, which is
        // then clamped to maxContent.
        layoutParams.width = Long.valueOf(minContent + DensityUtils.dp2px(itemView.getContext(), 5) * messageContent.getDuration()).intValue();
        // This lower bound matters only if the duration is negative.
        if (layoutParams.width < minContent) {
            layoutParams.width = minContent;
        }
        if (layoutParams.width > maxContent) {
            layoutParams.width = maxContent;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == contentView) {
            // Tapping hides the unread dot at once, before any playback callback runs.
            if (readStatus != null) {
                readStatus.setVisibility(View.GONE);
            }
            // With neither a URL nor a path nothing can be played, so the tap only logs a trace
            // and returns.
            if (TextUtils.isEmpty(messageContent.getUrl()) && TextUtils.isEmpty(messageContent.getPath())) {
                Map<String, Object> extraInfo = new HashMap<>();
                extraInfo.put("audioUrl", messageContent.getUrl());
                extraInfo.put("status", "empty Url onClick");
                extraInfo.put("size", messageContent.getSize() + "");
                CtripActionLogUtil.logTrace("o_im_audio_play", extraInfo);
                return;
            }
            // Acts as a toggle: a tap while this content is playing stops it and clears its
            // playing record.
            if (ChatMessageManager.instance().isAudioPlaying(audioController, messageContent)) {
                AudioPlayManager.instance().stopAnyway(itemView.getContext());
                ChatMessageManager.instance().updateAudioStatus(audioController, messageContent, false);
            } else {
                // Playback is refused during a P2P call; a trace is logged and a toast is shown
                // instead.
                if (!CtripChatStatusManager.isP2PCalling(v.getContext())) {
                    AudioPlayManager.instance().playAudioAnyway(itemView.getContext(), message, getCachePath(), true, audioPlayCallback);
                } else {
                    Map<String, Object> extraInfo = new HashMap<>();
                    extraInfo.put("audioUrl", messageContent.getUrl());
                    extraInfo.put("status", "empty Url onPreLoad");
                    extraInfo.put("size", messageContent.getSize() + "");
                    CtripActionLogUtil.logTrace("o_im_audio_play", extraInfo);
                    ChatCommonUtil.showToast("当前正在语音通话中");
                }
            }
            return;
        }
        // Taps on any other view fall through to the base holder's handling.
        super.onClick(v);
    }

    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        // The long-press menu for audio offers only delete.
        return Arrays.<ChatMessageManager.PopActions>asList(ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected int contentResId() {
        // Picks the right-hand layout for the user's own messages and the left-hand layout for the
        // other side.
        return isSelf ? R.layout.imkit_chat_item_audio_right : R.layout.imkit_chat_item_audio_left;
    }

    /**
     * Returns the message's own path if it has one, otherwise the preloaded file for its URL. A
     * preloaded hit is saved to the content and the database so later calls find it directly. Any
     * exception during the lookup or save is printed and swallowed, and the method may return null
     * or empty.
     */
    private String getCachePath() {
        //音频消息自带的file路径
        String localFilePath = messageContent.getPath();

        //如果音频消息自带的path为空，再去使用预加载的path
        if (TextUtils.isEmpty(localFilePath)) {
            if (Constants.preLoadAudios != null) {
                try {
                    //获取预加载的本地路径
                    localFilePath = Constants.preLoadAudios.get(messageContent.getUrl());
                    if (!TextUtils.isEmpty(localFilePath)) {
                        messageContent.setPath(localFilePath);
                        //更新数据库
                        CTChatMessageDbStore.instance().updateAudioLocalPathForConversationAndMsgId(message.getPartnerJId(), message.getMessageId(), messageContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return localFilePath;
    }
}
