/*
 * Renders one text chat message and, when both the chat view's needTransTextMsg and
 * IMPlusUtil.isNeedTransAction allow it, a translation panel under it with loading, failed,
 * no-result and result states plus like and unlike feedback. setData shows the text and restores
 * any earlier translation and vote from the message's ext JSON. onEvent is reached from the event
 * bus or from the retry tap. It may show a one-time notice dialog, then calls sendTransTextMsg,
 * whose checked reply goes to a callback that writes transText, origin and translateId into ext,
 * saves the message to CTChatMessageDbStore and shows the result. The panel state lives on the
 * message as currentHolderStatus, so a recycled holder redraws the right state, and extJ carries
 * the parsed ext between setData, the vote clicks and the callback.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.ShowTransOriginConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.URLUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionBaseTransMsgEvent;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.ai.MsgTransLateAPI;
import ctrip.android.imlib.sdk.implus.ai.Translate;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The type argument makes setData receive the message content as an IMTextMessage.
 */
public class ChatUserTextMessageHolder extends BaseChatUserMessageHolder<IMTextMessage> {

    private Context context;
    private View vWhole, vTransLayout, vLoadingLayout;
    private IMTextView messageText, tvTransText, tvOrigin, tvLoadingTip;
    private ProgressBar pvTransLoading;
    private ImageView ivLoadingError, ivTransLike, ivTransUnlike;
    /**
     * Raw message text from setData; getCopiedText returns this instead of the text as formatted
     * in the view.
     */
    private String origText;
    /**
     * Horizontal padding counted for both sides, subtracted from holderWidth wherever a text width
     * is capped.
     */
    private int holderPadding;
    /**
     * Parsed ext of the bound message. setData resets it, a vote click creates it if it is
     * missing, and a translation result replaces it.
     */
    public JSONObject extJ;
    /**
     * Static, so it is shared by every holder; it takes the first holderWidth that setData sees
     * while its value is still zero.
     */
    public static int minLayoutWidth;

    public ChatUserTextMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        this.context = context;
        // The dimension is doubled for the left and right sides, so a 12px padding gives 24.
        holderPadding = context.getResources().getDimensionPixelSize(R.dimen.imkit_new_msg_horizontal_padding) * 2;
        vWhole = itemView.findViewById(R.id.text_layout);
        messageText = (IMTextView) itemView.findViewById(R.id.chat_text);
        tvTransText = (IMTextView) itemView.findViewById(R.id.text_trans_result);
        tvOrigin = (IMTextView) itemView.findViewById(R.id.text_trans_origin);
        tvLoadingTip = (IMTextView) itemView.findViewById(R.id.text_trans_tip);
        ivLoadingError = (ImageView) itemView.findViewById(R.id.text_trans_status_error);
        ivTransLike = (ImageView) itemView.findViewById(R.id.chat_trans_like);
        ivTransUnlike = (ImageView) itemView.findViewById(R.id.chat_trans_unlike);
        pvTransLoading = (ProgressBar) itemView.findViewById(R.id.text_trans_status_loading);
        vTransLayout = itemView.findViewById(R.id.text_trans_layout);
        vLoadingLayout = itemView.findViewById(R.id.text_trans_loading);
        messageText.setTextColor(itemView.getResources().getColor(this.isSelf ? R.color.chat_color_ffffff : R.color.imkit_new_msg_txt_main_color_left));
        messageText.setOnLongClickListener(onPopWindowLongClickListener);
        // The holder subscribes while its item view is attached to a window, so onEvent receives
        // translate events for the shown messages and a detached holder is not kept by the bus.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBusManager.register(ChatUserTextMessageHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBusManager.unregister(ChatUserTextMessageHolder.this);
            }
        });
    }


    /**
     * Each method below except the constructor and the attach listener first asks ASMUtils for a
     * replacement under its key and index. When one is returned, the call is handed to it and the
     * rest of the body is skipped.
     */
    @Override
    public void setData(ImkitChatMessage message, IMTextMessage data) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 1) != null) {
            ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 1).accessFunc(1, new Object[]{message, data}, this);
            return;
        }
        // Runs first because the steps below read holderWidth and this.message from the base
        // class.
        super.setData(message, data);
        // Caps the bubble text to the row width minus padding; with holderWidth 800 and padding 24
        // the maximum width is 776. A zero width leaves the cap unchanged.
        if (holderWidth > 0) {
            messageText.setMaxWidth(holderWidth - holderPadding);
        }
        if (minLayoutWidth == 0) {
            minLayoutWidth = holderWidth;
        }
        origText = data.getText();
        // The text is drawn through URLUtils with the message and local ids; the last argument is
        // true only for messages from the other side.
        URLUtils.changeHttpOrTelURLView(messageText, origText, message.getMessageId(), message.getLocalId(), !isSelf);
        if (presenter.getView().needTransTextMsg() && IMPlusUtil.isNeedTransAction()) {
            // First redraws the status saved on this message, so a holder reused for another row
            // does not keep the old panel.
            refreshLoading(message, message.currentHolderStatus);
            String ext = data.getExt();
            // Cleared before parsing so a vote on this message can never write into the previous
            // message's ext.
            extJ = null;
            if (!TextUtils.isEmpty(ext)) {
                extJ = JSONObject.parseObject(ext);
                if (extJ != null) {
                    String transText = extJ.getString("transText");
                    String supplier = extJ.getString("origin");
                    // getIntValue yields 0 when the key is missing, so a message with no stored
                    // vote gets clickable like and unlike buttons.
                    int feedbackCode = extJ.getIntValue("feedbackCode");
                    String translateId = extJ.getString("translateId");
                    // Only a stored translation replaces the saved status with 4; without one the
                    // status drawn above stays.
                    if (!TextUtils.isEmpty(transText)) {
                        refreshFeedback(feedbackCode, data, translateId);
                        tvTransText.setText(transText);
                        String displayName = ShowTransOriginConfig.getTransSourceName(supplier);
                        if (!TextUtils.isEmpty(displayName)) {
                            tvOrigin.setText(displayName);
                            tvOrigin.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the label's space in the layout.
                            tvOrigin.setVisibility(View.INVISIBLE);
                        }
                        // Called after tvOrigin is filled because refreshLoading measures the
                        // tvOrigin text to size the result box.
                        refreshLoading(message, 4);
                    }
                }
            }
        }
    }

    /**
     * Code 0 arms both buttons, 1 marks like, 2 marks unlike; any other code leaves the buttons as
     * they were. A click logs the vote, redraws with the chosen code, which removes both listeners
     * so only one vote counts, then saves feedbackCode into ext and persists the message.
     */
    private void refreshFeedback(int feedbackCode, final IMTextMessage data, final String translateId) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 2) != null) {
            ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 2).accessFunc(2, new Object[]{Integer.valueOf(feedbackCode), data, translateId}, this);
            return;
        }
        if (feedbackCode == 0) {
            ivTransLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("138e1041c55e4c17a1e3b237cc139f0e", 1) != null) {
                        ASMUtils.getInterface("138e1041c55e4c17a1e3b237cc139f0e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    logCode(message, "c_implus_transcorrect", translateId, false);
                    refreshFeedback(Feedback_Correct, data, translateId);
                    // extJ is null when the message had no ext or its ext did not parse, so a
                    // fresh object is made to hold the vote.
                    if (extJ == null) {
                        extJ = new JSONObject();
                    }
                    extJ.put("feedbackCode", Feedback_Correct);
                    // Writing ext back and setting the content again is what lets
                    // updateMsgExtendForConversationAndMsgId store the vote.
                    data.setExt(extJ.toString());
                    message.setContent(data);
                    CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(message);
                }
            });
            ivTransUnlike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("1b5f105ce838fe732162c705bfbc4a3c", 1) != null) {
                        ASMUtils.getInterface("1b5f105ce838fe732162c705bfbc4a3c", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    logCode(message, "c_implus_transwrong", translateId, false);
                    refreshFeedback(Feedback_Error, data, translateId);
                    if (extJ == null) {
                        extJ = new JSONObject();
                    }
                    extJ.put("feedbackCode", Feedback_Error);
                    data.setExt(extJ.toString());
                    message.setContent(data);
                    CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(message);
                }
            });
            ivTransLike.setImageResource(R.drawable.imkit_translate_like_normal);
            ivTransUnlike.setImageResource(R.drawable.imkit_translate_unlike_normal);
            ivTransLike.setAlpha(1f);
            ivTransUnlike.setAlpha(1f);
        } else if (feedbackCode == 1) {
            ivTransLike.setOnClickListener(null);
            ivTransUnlike.setOnClickListener(null);
            ivTransLike.setImageResource(R.drawable.imkit_translate_like_pressed);
            ivTransUnlike.setImageResource(R.drawable.imkit_translate_unlike_normal);
            ivTransLike.setAlpha(1f);
            ivTransUnlike.setAlpha(0.5f);
        } else if (feedbackCode == 2) {
            ivTransLike.setOnClickListener(null);
            ivTransUnlike.setOnClickListener(null);
            ivTransLike.setImageResource(R.drawable.imkit_translate_like_normal);
            ivTransUnlike.setImageResource(R.drawable.imkit_translate_unlike_pressed);
            ivTransLike.setAlpha(0.5f);
            ivTransUnlike.setAlpha(1f);
        }
    }

    // status: 0 hidden, 1 loading, 2 failed (retry), 3 no result, 4 result shown
    private void refreshLoading(ImkitChatMessage message, int status) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 3) != null) {
            ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 3).accessFunc(3, new Object[]{message, Integer.valueOf(status)}, this);
            return;
        }
        // The status is stored on the message before the id check. A late result for a message
        // that is no longer bound is therefore kept and shown when that message is bound again.
        message.currentHolderStatus = status;
        // A holder recycled to another message while a request was running leaves its views alone.
        if (!TextUtils.equals(message.getMessageId(), this.message.getMessageId())) {
            return;
        }
        // Cleared on every call so only the failed state (2) answers taps on the tip.
        tvLoadingTip.setOnClickListener(null);
        if (status == 4) {
            // The result box is kept at least as wide as the source label plus 55dp. A 120px label
            // at density 2 gives 120 + 110 = 230px, and the cast drops any fraction.
            String originText = tvOrigin.getText().toString();
            float originWidth = 0;
            if (!TextUtils.isEmpty(originText)) {
                originWidth = tvOrigin.getPaint().measureText(originText);
            }
            originWidth = originWidth + DensityUtils.dp2px(context, 55);
            tvTransText.setMinWidth((int) originWidth);
            // Same width cap as the message text in setData.
            if (holderWidth > 0) {
                tvTransText.setMaxWidth(holderWidth - holderPadding);
            }
        }
        switch (status) {
            case 4:
                vLoadingLayout.setVisibility(View.GONE);
                vTransLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                vLoadingLayout.setVisibility(View.VISIBLE);
                vTransLayout.setVisibility(View.GONE);
                tvLoadingTip.setText("正在翻译…");
                pvTransLoading.setVisibility(View.VISIBLE);
                ivLoadingError.setVisibility(View.GONE);
                break;
            case 2:
                vLoadingLayout.setVisibility(View.VISIBLE);
                vTransLayout.setVisibility(View.GONE);
                // The joined text is nine characters; the span covers offsets 5 to 9, the four
                // characters after the comma.
                String indicator = "翻译失败，" + "点击重试";
                SpannableString errorText = new SpannableString(indicator);
                if (isSelf) {
                    errorText.setSpan(new UnderlineSpan(), 5, errorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    errorText.setSpan(new ChatClickableSpan(null), 5, errorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvLoadingTip.setText(errorText);
                pvTransLoading.setVisibility(View.GONE);
                ivLoadingError.setVisibility(View.VISIBLE);
                // A tap re-enters onEvent with retry true for the message bound at tap time.
                tvLoadingTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("ac4a01fe9a9125989c329f268a0bb6ed", 1) != null) {
                            ASMUtils.getInterface("ac4a01fe9a9125989c329f268a0bb6ed", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        onEvent(new ActionBaseTransMsgEvent(ChatUserTextMessageHolder.this.message, ChatMessageManager.PopActions.TRANSLATE, true));
                    }
                });
                break;
            case 3:
                vLoadingLayout.setVisibility(View.VISIBLE);
                vTransLayout.setVisibility(View.GONE);
                tvLoadingTip.setText("未找到翻译结果");
                pvTransLoading.setVisibility(View.GONE);
                ivLoadingError.setVisibility(View.VISIBLE);
                break;
            // Covers 0 and any value not listed, hiding both the loading row and the result box.
            default:
                vLoadingLayout.setVisibility(View.GONE);
                vTransLayout.setVisibility(View.GONE);
        }

    }


    @Override
    protected List<ChatMessageManager.PopActions> getPopActions() {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 4) != null) {
            return (List<ChatMessageManager.PopActions>) ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 4).accessFunc(4, new Object[0], this);
        }
        return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.FORWARD, ChatMessageManager.PopActions.DELETE);
    }

    @Override
    protected String getCopiedText() {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 5) != null) {
            return (String) ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 5).accessFunc(5, new Object[0], this);
        }
        return origText;
    }

    @Override
    protected int contentResId() {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 6) != null) {
            return (Integer) ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 6).accessFunc(6, new Object[0], this);
        }
        return isSelf ? R.layout.imkit_chat_item_text_right : R.layout.imkit_chat_item_text_left;
    }

    @Subscribe
    public void onEvent(ActionBaseTransMsgEvent actionEvent) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 7) != null) {
            ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 7).accessFunc(7, new Object[]{actionEvent}, this);
            return;
        }
        // Same gate as in setData, so with translation off an event does nothing.
        if (!presenter.getView().needTransTextMsg() || !IMPlusUtil.isNeedTransAction()) return;
        if (actionEvent == null || actionEvent.message == null) {
            return;
        }
        // Every attached holder receives every translate event, and only the one bound to the
        // event's message id goes on.
        IMMessage event = actionEvent.message;
        final ImkitChatMessage msg = message;
        if (!TextUtils.equals(event.getMessageId(), msg.getMessageId())) {
            return;
        }
        LogUtil.d("translateMsg", "onEvent");
        // While the dialog is up this call stops; confirming it calls onEvent again with the same
        // event.
        if (showTranslateDialog(actionEvent)) return;
        if (msg != null && msg.getContent() != null && msg.getContent() instanceof IMTextMessage) {
            // Inside this block message is the text content and hides the holder's message field,
            // which is reached as ChatUserTextMessageHolder.this.message.
            final IMTextMessage message = (IMTextMessage) msg.getContent();
            String ext = message.getExt();
            String transText = "";
            if (!TextUtils.isEmpty(ext)) {
                JSONObject extJ = JSONObject.parseObject(ext);
                if (extJ != null) {
                    transText = extJ.getString("transText");
                }
            }
            // A request is sent only when no translation is stored yet; for an already translated
            // message the event does nothing.
            if (TextUtils.isEmpty(transText)) {
                final String text = message.getText();
                // Shows the loading state before the request so the user sees progress at once.
                refreshLoading(msg, 1);

                // Success with text saves it and shows state 4. Success with empty text shows
                // state 3, and any failure shows state 2, which offers the retry tap.
                IMResultCallBack callback = new IMResultCallBack<Translate>() {
                    @Override
                    public void onResult(ErrorCode errorCode, Translate data, Exception exception) {
                        if (ASMUtils.getInterface("fbfac3fe775835626383dfc7f061a81a", 1) != null) {
                            ASMUtils.getInterface("fbfac3fe775835626383dfc7f061a81a", 1).accessFunc(1, new Object[]{errorCode, data, exception}, this);
                            return;
                        }
                        if (errorCode == ErrorCode.SUCCESS && data != null) {
                            if (!TextUtils.isEmpty(data.translateText)) {
                                // Parses the current ext again so keys already stored there, such
                                // as feedbackCode, are kept next to the new translation.
                                JSONObject extJ = JSONObject.parseObject(message.getExt());
                                if (extJ == null) {
                                    extJ = new JSONObject();
                                }
                                extJ.put("transText", data.translateText);
                                extJ.put("origin", data.supplier);
                                extJ.put("translateId", data.translateId);
                                message.setExt(extJ.toString());
                                msg.setContent(message);
                                CTChatMessageDbStore.instance().updateMsgExtendForConversationAndMsgId(msg);
                                // The holder may have been rebound while the request ran, so views
                                // are filled only if it still shows this message.
                                if (TextUtils.equals(msg.getMessageId(), ChatUserTextMessageHolder.this.message.getMessageId())) {
                                    ChatUserTextMessageHolder.this.extJ = extJ;
                                    // A new translation starts with no vote, so both feedback
                                    // buttons are armed.
                                    refreshFeedback(0, message, data.translateId);
                                    tvTransText.setText(data.translateText);
                                    tvOrigin.setText(ShowTransOriginConfig.getTransSourceName(data.supplier));
                                }
                                // Called even when the holder has moved on; refreshLoading records
                                // the status on msg and skips the views.
                                refreshLoading(msg, 4);
                            } else {
                                refreshLoading(msg, 3);
                            }
                        } else {
                            refreshLoading(msg, 2);
                        }
                    }
                };
                // The retry flag only affects the logged event; the request itself is the same.
                sendTransTextMsg(text, actionEvent.retry, msg.getMessageId(), callback);
            }
        }
    }

    /**
     * Returns true when the notice dialog is shown, telling onEvent to stop. It returns false once
     * the user has confirmed it before, as recorded in the IMPlusTransDialog preference.
     */
    protected boolean showTranslateDialog(final ActionBaseTransMsgEvent actionEvent) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 8) != null) {
            return (Boolean) ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 8).accessFunc(8, new Object[]{actionEvent}, this);
        }
        if (SharedPreferencesUtil.getCPBoolean("IMPlusTransDialog", false))
            return false;
        final IMKitNotifyDialog imKitDialog = new IMKitNotifyDialog(context, "将把选中的文本内容翻译成中文，翻译结果仅供参考。", new IMKitNotifyDialog.NotifyDialogCallback() {
            @Override
            public void onClick() {
                if (ASMUtils.getInterface("6c32c385a7258d84a9132325b3be722a", 1) != null) {
                    ASMUtils.getInterface("6c32c385a7258d84a9132325b3be722a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The flag is set before onEvent runs again, so the re-entrant call passes
                // straight through this method.
                SharedPreferencesUtil.putCPBoolean("IMPlusTransDialog", true);
                onEvent(actionEvent);
            }
        });
        // Not cancelable, so the dialog cannot be dismissed without the confirm callback.
        imKitDialog.setCancelable(false);
        imKitDialog.show();
        return true;
    }

    /**
     * Logs the request, then sends it with the view's session id, or chatId when that is empty. A
     * reply counts as success only when the error code is SUCCESS, status.code is 0, translate is
     * present with status 0 and its messageId equals the requested one. Anything else reaches the
     * callback as FAILED with a null result and the transport exception, which may itself be null.
     */
    protected void sendTransTextMsg(String text, boolean retry, final String messageId, final IMResultCallBack<Translate> callback) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 9) != null) {
            // The boolean is passed as byte 1 or 0.
            ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 9).accessFunc(9, new Object[]{text, Byte.valueOf(retry ? (byte) 1 : (byte) 0), messageId, callback}, this);
            return;
        }
        logCode(message, "c_implus_translate", null, retry);
        String sessionId = presenter.getView().getSessionId();
        // An empty session id from the view falls back to chatId, which is also sent as the second
        // request field.
        sessionId = TextUtils.isEmpty(sessionId) ? chatId : sessionId;
        IMHttpClientManager.instance().sendRequest(new MsgTransLateAPI.MsgTransLateRequest(sessionId, chatId, messageId, text), MsgTransLateAPI.MsgTransLateResponse.class,
                new IMResultCallBack<MsgTransLateAPI.MsgTransLateResponse>() {
                    @Override
                    public void onResult(ErrorCode errorCode, MsgTransLateAPI.MsgTransLateResponse msgTransLateResponse, Exception e) {
                        if (ASMUtils.getInterface("00abdded081ca6f87f275c9f962dc2a7", 1) != null) {
                            ASMUtils.getInterface("00abdded081ca6f87f275c9f962dc2a7", 1).accessFunc(1, new Object[]{errorCode, msgTransLateResponse, e}, this);
                            return;
                        }
                        if (errorCode == ErrorCode.SUCCESS && msgTransLateResponse != null && msgTransLateResponse.status != null && msgTransLateResponse.status.code == 0
                                && msgTransLateResponse.translate != null && msgTransLateResponse.translate.status == 0 && TextUtils.equals(messageId, msgTransLateResponse.translate.messageId)) {
                            if (callback != null)
                                callback.onResult(ErrorCode.SUCCESS, msgTransLateResponse.translate, null);
                        } else {
                            if (callback != null)
                                callback.onResult(ErrorCode.FAILED, null, e);
                        }
                    }
                });
    }

    /**
     * Builds the log map and sends it on a network thread so the click or request path is not held
     * up. translateId is null for request logs from sendTransTextMsg.
     */
    protected void logCode(final IMMessage msg, final String code, final String translateId, final boolean isRetry) {
        if (ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 10) != null) {
            // As in sendTransTextMsg, isRetry is passed as byte 1 or 0.
            ASMUtils.getInterface("b8801bd6ab67b2151437153365c05158", 10).accessFunc(10, new Object[]{msg, code, translateId, Byte.valueOf(isRetry ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ceaa6fa93694d2da49baeabc45b28404", 1) != null) {
                    ASMUtils.getInterface("ceaa6fa93694d2da49baeabc45b28404", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map map = new HashMap<String, Object>();
                map.put("translateid", translateId);
                map.put("isRetry", isRetry);
                map.put("msgid", msg.getMessageId());
                // The session id here comes from the presenter, not from the view as in
                // sendTransTextMsg.
                map.put("sessionid", presenter.getSessionId());
                CtripActionLogUtil.logCode(code, map);
            }
        });
    }

    /**
     * Vote values stored as feedbackCode in ext and matched by refreshFeedback; 0 means no vote
     * yet.
     */
    private static final int Feedback_Correct = 1;
    private static final int Feedback_Error = 2;

}
