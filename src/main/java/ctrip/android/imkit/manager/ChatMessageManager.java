/*
 * A single shared helper for a chat screen. It turns a message list into display order, marks
 * which messages show a timestamp, and inserts a divider before unread messages. It builds the
 * long-press action popup and turns each tapped action into a clipboard copy or an event posted on
 * the UI thread. It holds an in-memory copy of the last copied image or file message, sends
 * messages through the SDK chat service with optional share logging, and tracks audio play status
 * per controller. The popup, copied message, audio map and callback map are all instance fields,
 * so every caller of instance() shares them.
 */
package ctrip.android.imkit.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.DialogUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.CTChatMessageSendCallBack;
import ctrip.android.imkit.viewmodel.CustomMessageActionCode;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionDeleteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionFavoriteMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionForwardMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageEvent;
import ctrip.android.imkit.viewmodel.events.ActionTranslateMessageEvent;
import ctrip.android.imkit.widget.chat.ChatImagePreviewDialog;
import ctrip.android.imkit.widget.chat.ChatPreviewDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields of the one object returned by instance(), so every chat
 * screen shares one popup, one copied message and one audio status map.
 */
public class ChatMessageManager {

    /**
     * Labels shown on the popup items, in the order the caller passes them, plus actions this
     * class adds itself.
     */
    public enum PopActions {

        COPY("复制"),
        DELETE("删除"),
        FAVORITE("收藏"),
        FORWARD("转发"),
        TRANSLATE("翻译"),
        LANGUAGE("语言"),
        RECALL("撤回");

        String actionName;

        PopActions(String name) {
            actionName = name;
        }

        /**
         * Enum constants are shared across the process, so a label set here applies to every later
         * popup that uses this constant.
         */
        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getActionName() {
            return actionName;
        }
    }

    public interface OnPopActionProcessed {
        void onAction(IMMessage message, PopActions action);
    }

    /**
     * Recall window used when openRecallLimit is true: 60 * 1000 * 2 = 120000 ms, which is two
     * minutes.
     */
    private static final long MIN_TIME_ALLOW_RECALL_MESSAGE_OPEN = 60 * 1000 * 2;
    /**
     * With this value the recall check needs timeDistance >= 0 and timeDistance < 0 at once, so
     * recall is not offered when openRecallLimit is false.
     */
    private static final long MIN_TIME_ALLOW_RECALL_MESSAGE = 0;

    private static ChatMessageManager instance;

    /**
     * Maps each audio controller to a map from message content to its playing flag; the inner map
     * is created on the first update for that controller.
     */
    private ArrayMap<IAudioController, ArrayMap<IMMessageContent, Boolean>> audioPlayStatusMap = new ArrayMap<>();

    private ClipboardManager clipboardManager;
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;

    /**
     * Message id to send callback, created on the first add; a second add with the same id
     * replaces the first callback.
     */
    private Map<String, CTChatMessageSendCallBack> messageSendCallBackMap;

    /**
     * Detached copy of the last image or file message copied in the app, kept for pasting; cleared
     * on every new copy and on any primary clip change seen by the registered listener.
     */
    private IMMessage copyMessage;

    private ChatMessageManager() {

    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static ChatMessageManager instance() {
        if (instance == null) {
            instance = new ChatMessageManager();
        }
        return instance;
    }

    /**
     * 根据时间戳算法，输出每个message是否显示时间戳
     * 并添加聊天历史分割线
     */
    public List<ImkitChatMessage> machiningMessagesWithTime(Context context, String partnerId, ConversationType conversationType, List<ImkitChatMessage> messageList, String firstNewMessageId) {

        // With no context the input list comes back as it is, not reversed and without the
        // divider.
        if (context == null) {
            return messageList;
        }

        // Every message is inserted at index 0, so the result is the input in reverse order.
        List<ImkitChatMessage> ctMessageList = new ArrayList<>();
        if (messageList != null && messageList.size() > 0) {
            // Starts at -1, so with received times in epoch milliseconds the first message that
            // needs a timestamp always shows one.
            long timestamp = -1;
            for (int i = 0; i < messageList.size(); i++) {
                ImkitChatMessage message = messageList.get(i);

                // Null messages and messages with a received time of zero or less are dropped from
                // the result.
                if (message == null || message.getReceivedTime() <= 0) {
                    continue;
                }

                // The divider is inserted at the front just before the message itself. For input
                // [a, b, c] with b the first new message, the result is [c, b, divider, a], so the
                // divider sits right after b.
                if (TextUtils.equals(message.getMessageId(), firstNewMessageId)) {
                    IMSystemMessage imSystemMessage = IMSystemMessage.obtain("以下为新消息", MessageType.SYS_CUSTOM);
                    ctMessageList.add(0, ImkitChatMessage.parse(IMMessage.obtain(partnerId, conversationType, imSystemMessage)));
                }

                // Each message that needs a timestamp is compared with the previous such message
                // and shows its time only when the gap is over one minute. For example, 1000000
                // then 1030000 hides the second time, while 1000000 then 1070000 shows it; abs
                // covers either order.
                if (message.isNeedTimeStamp()) {
                    message.setShouldShowTimeStamp(Math.abs(message.getReceivedTime() - timestamp) > DateUtils.MINUTE_IN_MILLIS);
                    timestamp = message.getReceivedTime();
                }

                ctMessageList.add(0, message);
            }
        }
        return ctMessageList;
    }

    /**
     * 更新语音消息播放状态
     */
    public void updateAudioPlayStatus(IMMessage imMessage) {
        // Marks the audio message as played in its conversation through the SDK conversation
        // service.
        IMSDK.getService(IMConversationService.class).updateMessageLocalExtStatusInConversation(imMessage.getPartnerJId(), imMessage, MessagePlayStatus.PLAY);
    }

    /**
     * 显示消息操作 PopWindow
     */
    public void showOperationWindow(View view, IMMessage message, List<PopActions> actions, boolean openRecallLimit, boolean hideForward, boolean showTranslate, String clipText) {
        if (view == null || view.getContext() == null || message == null) {
            return;
        }

        // Sent messages go on even with no actions, because recall may still be added below.
        boolean isSendMessage = message.getMessageDirection() == MessageDirection.SEND;

        // Inflates a fresh container on each call and replaces the view field from any earlier
        // call.
        popupWindowView = (LinearLayout) View.inflate(view.getContext(), R.layout.chat_message_operation_window, null);

        if ((actions == null || actions.size() == 0) && !isSendMessage) {
            return;
        }

        // Works on a copy, so the adds and removes below never change the caller's list.
        List<PopActions> operationActions = new ArrayList<>(actions != null ? actions : new ArrayList<PopActions>());

        // 只有我自己的消息，并且已发送，才允许撤回
        if (isSendMessage) {
            // Recall is put first, and only for sent messages inside the window. With
            // openRecallLimit, a message sent 90 s ago gives 90000 < 120000, so recall shows; one
            // sent 3 minutes ago does not. A negative distance, meaning a local clock behind
            // sentTime, is excluded.
            if (message.getSendStatus() == MessageSendStatus.SENT) {
                long timeDistance = ChatDateUtil.getCurrentCalendar().getTimeInMillis() - message.getSentTime();
                if (timeDistance >= 0 && timeDistance < (openRecallLimit ? MIN_TIME_ALLOW_RECALL_MESSAGE_OPEN : MIN_TIME_ALLOW_RECALL_MESSAGE)) {
                    operationActions.add(0, PopActions.RECALL);
                }
            }
        }
        // List.remove(Object) takes out only the first FORWARD entry.
        if (operationActions.contains(PopActions.FORWARD) && hideForward) {
            operationActions.remove(PopActions.FORWARD);
        }
        // TRANSLATE is appended last, only for text content when the caller allows it and has not
        // already listed it. For an ImkitChatMessage, its currentHolderStatus must also be zero or
        // less.
        if (!operationActions.contains(PopActions.TRANSLATE)
                && showTranslate
                && (message.getContent() != null && message.getContent() instanceof IMTextMessage)
                && (!(message instanceof ImkitChatMessage) || ((ImkitChatMessage) message).currentHolderStatus <= 0)) {
            operationActions.add(PopActions.TRANSLATE);
        }

        // Adds one item per action and a divider after every item but the last; three actions give
        // item, divider, item, divider, item.
        for (int i = 0; i < operationActions.size(); i++) {
            PopActions action = operationActions.get(i);
            IMTextView textView = generateItem(view.getContext(), message, action, clipText);

            popupWindowView.addView(textView);

            if (operationActions.size() > 1) {
                if (i <= operationActions.size() - 2) {
                    popupWindowView.addView(generateDivider(view.getContext()));
                }
            }
        }

        // Unspecified measure specs give the content's natural size, which becomes the window's
        // fixed width and height.
        popupWindowView.measure(0, 0);
        popupWindow = new PopupWindow(popupWindowView, popupWindowView.getMeasuredWidth(), popupWindowView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // The window is not focusable but accepts outside touches, and it gets an empty background
        // drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] array = new int[2];
        view.getLocationOnScreen(array);
        // Aims 5 px above the anchor's top, but never above status bar height plus 50 dp minus the
        // popup height. For example, with a 60 px bar, 50 dp = 150 px and a 100 px popup, the
        // floor is 110; an anchor top of 80 gives -25, so 110 is used. X centers the window over
        // the anchor.
        int yOff = Math.max(DensityUtils.getStatusBarHeight(view.getContext()) + (DensityUtils.dp2px(view.getContext(), 50) - popupWindow.getHeight()), array[1] - popupWindow.getHeight() - 5);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, (view.getWidth() - popupWindow.getWidth()) / 2 + array[0], yOff);
    }

    /**
     * Builds one white 15 dp label with 5 dp padding. Its click dismisses the popup, then
     * dispatches on the action; the log map holds the channel and partner id for this message.
     */
    private IMTextView generateItem(final Context context, final IMMessage message, final PopActions action, final String text) {
        final IMTextView textView = new IMTextView(context);
        int padding = DensityUtils.dp2px(context, 5);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(action.getActionName());
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        final Map<String, Object> logMap = new HashMap<>();
        logMap.put("ChannelCode", "im");
        logMap.put("partnerId", message.getPartnerJId());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Chooses the group or private prefix of the action log code.
                final boolean isGroup = message.getConversationType() == ConversationType.GROUP_CHAT;
                if (action == PopActions.COPY) {
                    handlerCopyMessage(context, message, text);
                    CtripActionLogUtil.logCode(isGroup ? "im_groupchat_copy" : "im_privatechat_copy", logMap);
                } else if (action == PopActions.DELETE) {
                    // Delete only runs, and is only logged, from the confirm button of the notice
                    // dialog; cancelling does nothing.
                    DialogUtils.showNoticeDialog(v.getContext(), "删除该消息将不会出现在你的消息记录中", "取消", "删除", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleDeleteMessage(message);
                                    CtripActionLogUtil.logCode(isGroup ? "im_groupchat_delete" : "im_privatechat_delete", logMap);
                                }
                            });
                } else if (action == PopActions.FAVORITE) {
                    // Favorite is dispatched without an action log.
                    handleFavoriteMessage(message);
                } else if (action == PopActions.FORWARD) {
                    CtripActionLogUtil.logCode(isGroup ? "im_groupchat_forward" : "im_privatechat_forward", logMap);
                    handleForwardMessage(message);
                } else if (action == PopActions.RECALL) {
                    CtripActionLogUtil.logCode(isGroup ? "im_groupchat_recall" : "im_privatechat_recall", logMap);
                    handleRecallMessage(message);
                } else {
                    // TRANSLATE and LANGUAGE both land here, with the action passed along so the
                    // event carries which one was chosen.
                    handleTranslateMessage(message, action);
                }
            }
        });
        return textView;
    }

    /**
     * Vertical 1 dp white line as tall as the row, with a 5 dp margin on every side.
     */
    private View generateDivider(Context context) {
        View view = new View(context);
        int margin = DensityUtils.dp2px(context, 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin,margin,margin,margin);
        view.setLayoutParams(params);
        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }

    /**
     * 处理“删除”操作
     */
    private void handleDeleteMessage(IMMessage message) {
        // Only posts the event on the UI thread; the removal is left to whatever subscribes to it.
        EventBusManager.postOnUiThread(new ActionDeleteMessageEvent(message, message.getPartnerJId()));
    }

    /**
     * 处理“收藏”操作
     */
    private void handleFavoriteMessage(IMMessage message) {
        EventBusManager.postOnUiThread(new ActionFavoriteMessageEvent(message, message.getPartnerJId()));
    }

    /**
     * 处理“转发”操作
     */
    private void handleForwardMessage(IMMessage message) {
        // Only ImkitChatMessage instances can be forwarded; any other IMMessage is ignored.
        if (message instanceof ImkitChatMessage) {
            EventBusManager.postOnUiThread(new ActionForwardMessageEvent((ImkitChatMessage) message, message.getPartnerJId()));
        }
    }

    /**
     * 处理“撤回”操作
     */
    private void handleRecallMessage(IMMessage message) {
        // As with forward, recall needs an ImkitChatMessage; other messages post nothing.
        if (message instanceof ImkitChatMessage) {
            EventBusManager.postOnUiThread(new ActionRecallMessageEvent((ImkitChatMessage) message, message.getPartnerJId()));
        }
    }

    /**
     * 处理翻译动作
     */
    private void handleTranslateMessage(IMMessage message, PopActions action) {
        // TRANSLATE and LANGUAGE share one event type, told apart by the action field.
        EventBusManager.postOnUiThread(new ActionTranslateMessageEvent(message, action, false));
    }

    /**
     * 设置剪切板内容
     */
    private void handlerCopyMessage(Context context, IMMessage message, String text) {
        // Caller-supplied text wins over the message content and skips the reset of the copied
        // message.
        if (!TextUtils.isEmpty(text)) {
            handleTextCopy(context, text);
            return;
        }
        if (message == null || message.getContent() == null || context == null) {
            return;
        }
        // Clears any earlier copied message first; text, remind and custom copies leave it null.
        resetCTChatMessage();
        if (message.getContent() instanceof IMTextMessage) {
            handleTextCopy(context, ((IMTextMessage) message.getContent()).getText());
        } else if (message.getContent() instanceof IMRemindMessage) {
            handleTextCopy(context, ((IMRemindMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof IMImageMessage) {
            // Image and file content is not placed on the system clipboard as data; it is kept in
            // copyMessage for pasting inside the app.
            setPasteChatMessage(message);
        } else if (message.getContent() instanceof IMFileMessage) {
            setPasteChatMessage(message);
        } else if (message.getContent() instanceof IMCustomMessage) {
            handleCustomMsgCopy(context, (IMCustomMessage) message.getContent());
        }
    }

    /**
     * 文本消息、系统+文本消息复制，直接将文案放剪切板
     */
    private void handleTextCopy(Context context, String text) {
        // Empty text is ignored. Otherwise the copied text is logged, then set as a plain text
        // clip with no label.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Map<String, Object> headers = new HashMap<>();
        headers.put("copyText", text);
        CtripActionLogUtil.logCode("c_im_copy_text", headers);
        getClipboardManager(context).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * CustomMessage 复制用title作为文案
     */
    private void handleCustomMsgCopy(Context context, IMCustomMessage message) {
        try {
            // A malformed or missing payload throws and is caught below, or parses to null, and
            // then nothing is copied.
            JSONObject jsonObject = JSONObject.parseObject(message.getContent());
            if (jsonObject == null) {
                return;
            }

            String title = jsonObject.getString("title");
            String action = jsonObject.getString("action");
            // Only custom messages whose action is in the copyable set put their title on the
            // clipboard.
            if (CustomMessageActionCode.canCopiedAction.contains(action)) {
                handleTextCopy(context, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏 PopupWindow
     */
    public void dismissOperationWindow() {
        // Drops both references after dismissing, so isPopWindowShow reports false until the next
        // show.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupWindowView = null;
    }

    /**
     * 获取系统剪切板，剪切板内容变化时清除复制的消息
     */
    private ClipboardManager getClipboardManager(Context context) {
        // The clipboard service and its listener are set up once, on the first call. After that,
        // any primary clip change, including this class's own text copies, clears copyMessage.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    resetCTChatMessage();
                }
            });
        }
        return clipboardManager;
    }


    /**
     * Ignores content that is neither image nor file. Otherwise it builds a new IMMessage with a
     * new content object carrying the listed fields, so later setter calls on the source content
     * do not reach the copy.
     */
    public void setPasteChatMessage(IMMessage message) {
        if (!(message.getContent() instanceof IMImageMessage) && !(message.getContent() instanceof IMFileMessage)) {
            return;
        }

        copyMessage = new IMMessage();
        IMMessageContent messageContent = null;

        if (message.getContent() instanceof IMImageMessage) {
            messageContent = new IMImageMessage();
            ((IMImageMessage) messageContent).setImagePath(((IMImageMessage) message.getContent()).getImagePath());
            ((IMImageMessage) messageContent).setImageUrl(((IMImageMessage) message.getContent()).getImageUrl());
            ((IMImageMessage) messageContent).setThumbHeight(((IMImageMessage) message.getContent()).getThumbHeight());
            ((IMImageMessage) messageContent).setThumbWidth(((IMImageMessage) message.getContent()).getThumbWidth());
            ((IMImageMessage) messageContent).setThumbPath(((IMImageMessage) message.getContent()).getThumbPath());
            ((IMImageMessage) messageContent).setThumbUrl(((IMImageMessage) message.getContent()).getThumbUrl());
        } else if (message.getContent() instanceof IMFileMessage) {
            messageContent = new IMFileMessage();
            ((IMFileMessage) messageContent).setFileName(((IMFileMessage) message.getContent()).getFileName());
            ((IMFileMessage) messageContent).setExt(((IMFileMessage) message.getContent()).getExt());
            ((IMFileMessage) messageContent).setFilePath(((IMFileMessage) message.getContent()).getFilePath());
            ((IMFileMessage) messageContent).setFileSize(((IMFileMessage) message.getContent()).getFileSize());
            ((IMFileMessage) messageContent).setFileTitle(((IMFileMessage) message.getContent()).getFileTitle());
            ((IMFileMessage) messageContent).setFileUrl(((IMFileMessage) message.getContent()).getFileUrl());
        }

        // Copies identity, direction, status, timing and thread fields so the pasted message can
        // be matched to its source.
        copyMessage.setMessageId(message.getMessageId());
        copyMessage.setConversationType(message.getConversationType());
        copyMessage.setContent(messageContent);

        copyMessage.setExtend(message.getExtend());

        copyMessage.setLocalId(message.getLocalId());
        copyMessage.setMessageDirection(message.getMessageDirection());
        copyMessage.setId(message.getId());
        copyMessage.setPartnerJId(message.getPartnerJId());
        copyMessage.setReceivedStatus(message.getReceivedStatus());
        copyMessage.setSentTime(message.getSentTime());
        copyMessage.setReceivedTime(message.getReceivedTime());
        copyMessage.setThreadId(message.getThreadId());

        // The clipboard check is posted to the UI thread, since this method may be called from
        // elsewhere.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSystemClipboard();
            }
        });
    }

    /**
     * Shows the image preview dialog for the message; the listener is handed to the dialog as it
     * is.
     */
    public void showImagePreviewDialog(Context context, IMMessage imMessage, View.OnClickListener onClickListener) {
        new ChatImagePreviewDialog(context, imMessage, onClickListener).show();
    }

    /**
     * Shows the share preview dialog for the given data string.
     */
    public void showSharePreviewDialog(Context context, String data, View.OnClickListener onClickListener) {
        new ChatPreviewDialog(context, data, onClickListener).show();
    }

    /**
     * Builds an outgoing one-to-one message with placeholder id "-1", sending status and a custom
     * system content whose JSON data is {"type":"INIT"}. The fallback text and a fixed code string
     * go with it. It is sent online, and the result is only logged.
     */
    public void sendVOIPInviteMessage(String targetId) {
        IMMessage imMessage = new IMMessage();
        imMessage.setPartnerJId(targetId);
        imMessage.setMessageId("-1");
        imMessage.setMessageDirection(MessageDirection.SEND);
        imMessage.setConversationType(ConversationType.CHAT);
        imMessage.setSendStatus(MessageSendStatus.SENDING);
        imMessage.setReceivedStatus(MessageReceivedStatus.READ);
        imMessage.setBizType("0");
        try {
            // A JSONException from put, or any exception from sending, is caught and logged below.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("type", "INIT");
            imMessage.setContent(IMCustomSysMessage.obtain("暂不支持该消息", "CBZ02", jsonObject.toString(), false));
            doSendMessage(imMessage, false, new IMSendMessageCallBack() {
                @Override
                public void onSent(IMMessage message, MessageSendStatus status, String s) {
                    LogUtil.e("----sendVOIPInviteMessage status" + status);
                }
            });
        } catch (Exception e) {
            LogUtil.e("error when sendVOIPInviteMessage ", e);
        }
    }

    /**
     * Thin pass-through to the SDK chat service; offline is passed through unchanged.
     */
    public void doSendMessage(IMMessage message, boolean offline, IMSendMessageCallBack callBack) {
        IMSDK.getService(IMChatService.class).sendMessage(message, offline, callBack);
    }

    /**
     * Forwards every result to the caller's callback first. It writes the share trace only when
     * shareLog is set and the status is final, either ERROR or SENT.
     */
    public void doShareMessage(final ImkitChatMessage shareMessage, final IMSendMessageCallBack callBack, final boolean shareLog) {
        IMSDK.getService(IMChatService.class).sendMessage(shareMessage, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage message, MessageSendStatus status, String s) {
                if (callBack != null) {
                    callBack.onSent(message, status, s);
                }

                if (shareLog && (status == MessageSendStatus.ERROR || status == MessageSendStatus.SENT)) {
                    // Group or user is decided from the original share message; completion is true
                    // only for SENT.
                    doShareActionCode(message, shareMessage.getConversationType() == ConversationType.GROUP_CHAT, status == MessageSendStatus.SENT);
                }
            }
        });
    }

    /**
     * Trace fields name sender, partner and destination type; SourceUri is added only for card
     * content.
     */
    private void doShareActionCode(final IMMessage imMessage, boolean isGroup, boolean isCompleted) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("ChannelCode", "im");
        headers.put("From", imMessage.getSenderJId());
        headers.put("To", imMessage.getPartnerJId());
        headers.put("DestType", isGroup ? "Group" : "User");
        if(imMessage.getContent() != null && imMessage.getContent() instanceof IMCardMessage) {
            headers.put("SourceUri", ((IMCardMessage) imMessage.getContent()).getClickUrl());
        }
        headers.put("Status", isCompleted);
        CtripActionLogUtil.logTrace("o_chat_share", headers);
    }

    public void resetCTChatMessage() {
        copyMessage = null;
    }


    /**
     * Returns the pending copied image or file message, or null after a reset.
     */
    public IMMessage getCTChatMessage() {
        return copyMessage;
    }

    /**
     * 系统剪切板为空时放入空文本
     */
    public void initSystemClipboard() {
        try {
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) BaseContextUtil.getApplicationContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && !clipboardManager.hasPrimaryClip()) {
                ClipData clipData = ClipData.newPlainText(null, "");
                clipboardManager.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
            LogUtil.e("error when initSystemClipboard", e);
        }
    }

    /**
     * Needs a current login: a null login info throws NullPointerException. The display name comes
     * from account and nickname via Utils.getUserName.
     */
    public static ChatUserManager.ChatUserInfo getMe() {
        final IMLoginInfo loginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
        return new ChatUserManager.ChatUserInfo(Utils.getUserName(loginInfo.getAccount(), loginInfo.getNickName()), loginInfo.getAvatar());
    }

    /**
     * Returns false for an unknown controller and for content never recorded; a stored null also
     * reads as false.
     */
    public boolean isAudioPlaying(IAudioController controller, IMMessageContent messageContent) {
        if (!audioPlayStatusMap.containsKey(controller)) {
            return false;
        }
        Boolean audioPlayStatus = audioPlayStatusMap.get(controller).get(messageContent);
        return audioPlayStatus != null ? audioPlayStatus.booleanValue() : false;
    }

    /**
     * Creates the inner map on the first update for a controller, then records or overwrites the
     * flag for this content.
     */
    public void updateAudioStatus(IAudioController controller, IMMessageContent messageContent, boolean isPlaying) {
        if (!audioPlayStatusMap.containsKey(controller)) {
            audioPlayStatusMap.put(controller, new ArrayMap<IMMessageContent, Boolean>());
        }
        audioPlayStatusMap.get(controller).put(messageContent, isPlaying);
    }

    /**
     * Forgets every status for this controller, then stops playback through AudioPlayManager
     * whichever controller started it.
     */
    public void stopAndClearAudio(IAudioController controller, Context context) {
        audioPlayStatusMap.remove(controller);
        AudioPlayManager.instance().stopAnyway(context);
    }

    public void addMessageSendCallBack(CTChatMessageSendCallBack callBack, String messageId) {

        // Null callbacks and empty ids are ignored, so the map is never created by them.
        if (callBack == null || TextUtils.isEmpty(messageId)) {
            return;
        }

        if (messageSendCallBackMap == null) {
            messageSendCallBackMap = new HashMap<>();
        }
        messageSendCallBackMap.put(messageId, callBack);
    }

    /**
     * Empty ids, or a map not yet created, return at once; an unknown id leaves the map unchanged.
     */
    public void removeMessageSendCallback(String messageId) {
        if (TextUtils.isEmpty(messageId) || messageSendCallBackMap == null) {
            return;
        }

        if (messageSendCallBackMap.containsKey(messageId)) {
            messageSendCallBackMap.remove(messageId);
        }
    }

    /**
     * True only while a popup exists and is currently showing.
     */
    public boolean isPopWindowShow() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
