/*
 * Routes chat traffic for the IM library. Outgoing sends, thread creation, forwards, revokes and
 * typing status leave through IMSendMessageManager or the HTTP client. Incoming TCP messages,
 * receipts, send acks and sync progress become IMMessageEvent posts on the default EventBus, which
 * this singleton receives in onEvent and fans out to listeners keyed by a conversation id or by
 * "default_key", "chat_list_key" and "chat_tab_list_key". Received messages and system notices
 * also update the message, conversation, group and member stores and push refreshed conversations
 * through IMConversationManager. Send callbacks wait in a static map keyed by local id until their
 * ack event arrives.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupInfoDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatThreadDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMMessageEvent;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: 聊天职责场管理器
 */
public class IMChatManager extends IMManager implements IMChatService {

    /**
     * Eagerly built singleton. instance() returns it unless the handler at index 1 supplies
     * another object.
     */
    private static IMChatManager inst = new IMChatManager();
    private IMLogger logger = IMLogger.getLogger(IMChatManager.class);

    // 发送回调缓存，按 localId 存储，收到发送 ack 时回调
    private static Map<String,IMSendMessageCallBack> sendMessageCallBackMap = new HashMap<>();
    /**
     * Listener registry. Each key is a conversation id or one of the three fixed keys, and put
     * replaces any earlier listener under the same key, so a key holds at most one listener.
     * doOnStart replaces the map, and addChatListener creates it lazily if it is still null.
     */
    private static Map<String, IMChatManagerListener> imChatManagerListenerMap;
    /**
     * One slot for a read receipt whose target message was not in the database yet. A second early
     * receipt overwrites the first, so at most one waits for replay.
     */
    private IMMessage cachedReceiptMsg;

    public static IMChatManager instance() {
        // Every method in this class opens with the same guard. When ASMUtils yields a handler for
        // this key and index, the call goes to its accessFunc and the body below does not run.
        // Here the handler's return value replaces the singleton.
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",1) != null) {
            return (IMChatManager) ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",1).accessFunc(1, new Object[]{}, null);
        }
        return inst;
    }

    @Override
    public void doOnStart() {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",2) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",2).accessFunc(2, new Object[]{}, this);
            return;
        }
        // The isRegistered check stops a repeated start from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh map on each start drops every listener added before it, so listeners must be
        // added after doOnStart.
        imChatManagerListenerMap = new HashMap<>();
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",3) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // Unregistering stops further onEvent delivery. The map is cleared rather than nulled, so
        // addChatListener and later lookups keep working on an empty registry.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 清除监听器集合
        if (imChatManagerListenerMap != null) {
            imChatManagerListenerMap.clear();
        }
    }

    /**
     * 监听msg event
     *
     * @param messageEvent
     */
    @Subscribe
    public void onEvent(IMMessageEvent messageEvent) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",4) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",4).accessFunc(4, new Object[]{messageEvent}, this);
            return;
        }
        // The event's list is copied into a CopyOnWriteArrayList before it is handed to listeners.
        // It stays null when the event carries no list, and listeners must accept that null.
        List<IMMessage> msgList = messageEvent.getMsgList();
        CopyOnWriteArrayList<IMMessage> imMessageList = null;
        if (msgList != null) {
            imMessageList = new CopyOnWriteArrayList<>(msgList);
        }
        String conversationId = messageEvent.getConversationId();
        // Most cases call the same listener method on up to four entries, in this order: the
        // conversation-id key, "default_key", "chat_list_key", then "chat_tab_list_key".
        // MESSAGE_RECEIPT reaches only the conversation key. ACK_SEND_MESSAGE_OK reaches no
        // listener and resolves a send callback instead. Event kinds without a case, such as
        // MESSAGE_MULTIEND_READ, do nothing here. Every lookup assumes the registry map already
        // exists.
        switch (messageEvent.getEvent()) {
            // tcp 接收消息
            case MESSAGE_RECEIVE:
                LogUtils.e("imkit_lib onReceiveMessage Event");
                // 消息返回chat listener
                if (imChatManagerListenerMap.containsKey(conversationId)) {
                    imChatManagerListenerMap.get(conversationId).onReceiveMessage(imMessageList);
                    Map<String, Object> debugInfo = new HashMap<>();
                    if (imMessageList != null && imMessageList.size()>0){
                        String startMid = imMessageList.get(0).getMessageId();
                        String endMid = imMessageList.get(imMessageList.size() - 1).getMessageId();
                        debugInfo.put("startMid",startMid);
                        debugInfo.put("endMid",endMid);
                    }
                    debugInfo.put("stepInfo", "triggerMessageReceiveEvent");
                    CtripActionLogUtil.logTrace("o_imtcp_receivePullMessage", debugInfo);
                }

                // 消息返回默认 listener
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key").onReceiveMessage(imMessageList);
                }

                // 消息返回给chat list
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_list_key").onReceiveMessage(imMessageList);
                }

                // 消息返回chat tab listener
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_tab_list_key").onReceiveMessage(imMessageList);
                }

                break;
            case MESSAGE_RECEIPT:
                IMMessage message = null;
                // Only the first message is read. As built by doReceiveSingleChatSysMessage, it
                // carries the partner id, the acknowledged message id and the receipt time.
                if (imMessageList != null && imMessageList.size() > 0) {
                    message = imMessageList.get(0);
                }
                if (message != null && imChatManagerListenerMap.containsKey(conversationId)) {
                    imChatManagerListenerMap.get(conversationId).onReceiveMessageReceipt(message.getPartnerJId(),
                            message.getMessageId(), message.getReceivedTime());
                }
                break;
            case MESSAGE_SYNC:
                boolean isSuccess = false;
                // Any code other than SUCCESS, null included, is passed to listeners as a failed
                // sync, along with the raw status.
                if (messageEvent.getErrorCode() == IMResultCallBack.ErrorCode.SUCCESS) {
                    isSuccess = true;
                }
                if (imChatManagerListenerMap.containsKey(conversationId)) {
                    imChatManagerListenerMap.get(conversationId).onMessageSyncStatusChange(messageEvent.getSyncStatus(), isSuccess);
                }
                // 消息返回chat listener
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key").onMessageSyncStatusChange(messageEvent.getSyncStatus(),
                            isSuccess);
                }

                // 消息返回chat list listener
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    imChatManagerListenerMap.get("chat_list_key")
                            .onMessageSyncStatusChange(messageEvent.getSyncStatus(), isSuccess);
                }
                // 消息返回chat tab listener
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    imChatManagerListenerMap.get("chat_tab_list_key").onMessageSyncStatusChange(messageEvent.getSyncStatus(),
                            isSuccess);
                }
                break;
            // 正在输入状态
            case INPUT_STATUS_RECEIVE:
                // The sender is taken from the event's own list, not the copy. It stays an empty
                // string when triggerTypingMessageReceiveEvent was given no message.
                String fromId = "";
                if (msgList != null && msgList.size() > 0 && msgList.get(0) != null) {
                    fromId = msgList.get(0).getSenderJId();
                }
                // 单聊输入状态返回
                if (imChatManagerListenerMap.containsKey(conversationId)) {
                    imChatManagerListenerMap.get(conversationId).onReceiveTypingMessage(messageEvent.getInputStatus(),
                            conversationId, fromId);
                }

                // 消息返回chat listener
                if (imChatManagerListenerMap.containsKey("default_key")) {
                    imChatManagerListenerMap.get("default_key").onReceiveTypingMessage(messageEvent.getInputStatus(),
                            conversationId, fromId);
                }

                // 消息返回chat list listener
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    imChatManagerListenerMap.get("chat_list_key").onReceiveTypingMessage(messageEvent.getInputStatus(),
                            conversationId, fromId);
                }
                // 消息返回chat tab listener
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    imChatManagerListenerMap.get("chat_tab_list_key").onReceiveTypingMessage(messageEvent.getInputStatus(),
                            conversationId, fromId);
                }
                break;
            case ACK_SEND_MESSAGE_OK:
                IMMessage response = null;
                // The ack event carries the sent message, as updated by the sender, as its first
                // element.
                if (imMessageList != null && imMessageList.size() > 0) {
                    response = imMessageList.get(0);
                }
                if (response != null) {
                    String messageLocalId = response.getLocalId();
                    // The acked message is written back to the store unless it is a custom system
                    // message that is not present, the same rule sendMessage uses before storing.
                    if (isMessageNeedInsert(response)) {
                        CTChatMessageDbStore.instance().insertMessage(response);
                    }
                    // On a TIMEOUT ack the same callback is handed to the HTTP sender for a retry.
                    // The map entry is removed whether the retry starts or throws. On a throw, the
                    // callback hears the TIMEOUT status right away.
                    if (response.getSendStatus() == MessageSendStatus.TIMEOUT) {
                        // 超时消息转交由 httpPipe 发送
                        if (null != sendMessageCallBackMap && sendMessageCallBackMap.containsKey(messageLocalId)) {
                            IMSendMessageCallBack imSendMessageCallBack = sendMessageCallBackMap.get(messageLocalId);
                            try {
                                IMSendMessageManager.instance().sendMessageWithHttpPipe(response, imSendMessageCallBack);
                                sendMessageCallBackMap.remove(messageLocalId);
                            } catch (Exception e) {
                                imSendMessageCallBack.onSent(response, response.getSendStatus(), null);
                                sendMessageCallBackMap.remove(messageLocalId);
                            }
                        }
                    } else {
                        // 正常流程
                        if (null != sendMessageCallBackMap && sendMessageCallBackMap.containsKey(messageLocalId)) {
                            // For any other status, the waiting callback is called once with that
                            // status and then removed, so a duplicate ack for the same local id
                            // finds nothing and is ignored.
                            sendMessageCallBackMap.get(messageLocalId).onSent(response, response.getSendStatus(), null);
                            sendMessageCallBackMap.remove(messageLocalId);
                        }
                    }
                }
                break;
            case MESSAGE_SHARE:
                // Shared messages follow the same four-listener path as received ones, without the
                // receive trace.
                if (imChatManagerListenerMap.containsKey(conversationId))
                    imChatManagerListenerMap.get(conversationId).onReceiveMessage(imMessageList);

                // 消息返回chat listener
                if (imChatManagerListenerMap.containsKey("default_key"))
                    imChatManagerListenerMap.get("default_key").onReceiveMessage
                            (imMessageList);

                // 消息返回给chat list
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_list_key").onReceiveMessage(imMessageList);
                }
                // 消息返回给chat tab
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_tab_list_key").onReceiveMessage(imMessageList);
                }
                break;
            case MESSAGE_REVOKE:
                // Revoke notifications go to the conversation key (the partner id set by
                // postRevokeEvent) and then to the three fixed keys.
                if (imChatManagerListenerMap.containsKey(conversationId))
                    imChatManagerListenerMap.get(conversationId).onRecvRevokeMessageNotification(messageEvent.getRevokeMessageNotification());

                // 消息返回chat listener
                if (imChatManagerListenerMap.containsKey("default_key"))
                    imChatManagerListenerMap.get("default_key").onRecvRevokeMessageNotification
                            (messageEvent.getRevokeMessageNotification());

                // 消息返回给chat list
                if (imChatManagerListenerMap.containsKey("chat_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_list_key").onRecvRevokeMessageNotification(messageEvent.getRevokeMessageNotification());
                }
                // 消息返回给chat tab
                if (imChatManagerListenerMap.containsKey("chat_tab_list_key")) {
                    logger.d("onReceiveMessage listner CHAT_TAB_LIST_LISTENER_KEY");
                    imChatManagerListenerMap.get("chat_tab_list_key").onRecvRevokeMessageNotification(messageEvent.getRevokeMessageNotification());
                }
                break;
        }
        // After dispatch, a missing or empty registry is logged as an abnormal trace, so events
        // that arrive with nobody listening leave a record.
        if (imChatManagerListenerMap == null || imChatManagerListenerMap.size() <= 0) {
            Map<String, Object> debugInfo = new HashMap<>();
            debugInfo.put("optType", "notify ui thread");
            debugInfo.put("errorInfo", "empty messgae delegate ");
            CtripActionLogUtil.logTrace("im_native_abnormalinfo", debugInfo);
        }
    }

    /**
     * 触发消息接收事件
     *
     * @param msgList
     */
    public void triggerMessageReceiveEvent(String companyId, List<IMMessage> msgList) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",5) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",5).accessFunc(5, new Object[]{companyId, msgList}, this);
            return;
        }
        // Null or empty lists post nothing.
        if (msgList == null || msgList.size() == 0) return;
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_RECEIVE);
        messageEvent.setMsgList(msgList);
        // The first argument becomes the event's conversation id, which onEvent matches against
        // listener keys. doReceiveCTChatMessage passes the message's partner id here.
        messageEvent.setConversationId(companyId);
        EventBus.getDefault().post(messageEvent);
        LogUtils.e("imkit_lib triggerMessageReceiveEvent Event");
        logger.d("post triggerMessageReceiveEvent!!!");
    }

    /**
     * 根据TCP接收到的消息判断是系统消息
     * 还是普通消息，并分别处理
     *
     * @param message
     */

    public void triggerMessageReceiveEvent(@NonNull IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",6) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",6).accessFunc(6, new Object[]{message}, this);
            return;
        }
        logger.d("TCP sendMessageAck" + message.getMessageId());
        // Order matters. System messages of type MAM_RECEIPT go to receipt handling first. Any
        // other system or custom system content goes to doReceiveSysMessage. Everything else is
        // handled as an ordinary chat message.
        if (message.getContent() instanceof IMSystemMessage && ((IMSystemMessage) message.getContent()).getType() == MessageType.MAM_RECEIPT) {
            doReceiveSingleChatSysMessage(message);
        } else if (message.getContent() instanceof IMSystemMessage || message.getContent() instanceof IMCustomSysMessage) {
            doReceiveSysMessage(message);
        } else {
            if (message.getConversationType() == ConversationType.CHAT) {
                // For one-to-one chats, an input-status event with status 1, keyed by the partner
                // id, is posted before the message itself is handled.
                triggerTypingMessageReceiveEvent(1, message.getPartnerJId(), message);
            }
            // Ordinary messages are always stored (needInsert true) before listeners are told. A
            // trace with the message id follows.
            doReceiveCTChatMessage(message, true);
            Map<String, Object> debugInfo = new HashMap<>();
            debugInfo.put("msgId", message.getMessageId());
            debugInfo.put("stepInfo", "triggerMessageReceiveEvent");
            CtripActionLogUtil.logTrace("o_imtcp_receiveNotifyMessage", debugInfo);
        }
    }

    public void triggerMessageRevoke(IMRevokeMessageNotification revokeMessageNotification) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",7) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",7).accessFunc(7, new Object[]{revokeMessageNotification}, this);
            return;
        }
        logger.d("TCP Revoke message" + revokeMessageNotification.message.getMessageId());
        // A notification whose message id is empty posts nothing. Otherwise three steps follow in
        // order: the EventBus revoke event, the local broadcast, then a notification refresh.
        if (TextUtils.isEmpty(revokeMessageNotification.message.getMessageId())) return;
        // postRevoke EventBus
        postRevokeEvent(revokeMessageNotification);
        // postRevoke LocalBroadcast

        postRevokeLocalBroadcast();

        // postCancel Notification
        postCancelRevokeNotification(revokeMessageNotification);

    }

    private void postRevokeEvent(IMRevokeMessageNotification revokeMessageNotification) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",8) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",8).accessFunc(8, new Object[]{revokeMessageNotification}, this);
            return;
        }
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_REVOKE, revokeMessageNotification);
        // Keyed by the partner id so that the conversation's listener in onEvent receives the
        // revoke.
        messageEvent.setConversationId(revokeMessageNotification.message.getPartnerJId());
        EventBus.getDefault().post(messageEvent);
    }


    private void postRevokeLocalBroadcast() {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",9) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",9).accessFunc(9, new Object[]{}, this);
            return;
        }

        // Only the main app broadcasts. The intent carries no extras, so receivers learn only that
        // some message was revoked.
        if (!IMSDKConfig.isMainApp()) return; // 判断是否是主app
        Intent intent = new Intent("com.ctrip.im.message.revoke");
        LocalBroadcastManager.getInstance(BaseContextUtil.getApplicationContext()).sendBroadcast(intent);
    }

    private void postCancelRevokeNotification(IMRevokeMessageNotification revokeMessageNotification) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",10) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",10).accessFunc(10, new Object[]{revokeMessageNotification}, this);
            return;
        }

        if (!IMSDKConfig.isMainApp()) return; // 判断是否是主app
        final IMMessage revokeMessage = revokeMessageNotification.message;
        final IMConversation imConversation = revokeMessageNotification.conversation;
        // Uses the same call shape as doReceiveCTChatMessage: the partner id's hash code, true,
        // and the block flag. The flag is false when the notification has no conversation.
        MessageCenter.notifyMessage(BaseContextUtil.getApplicationContext(), revokeMessage.getPartnerJId().hashCode(), true, imConversation != null ? imConversation.getIsBlock() : false, revokeMessage);
    }


    private static void doReceiveSingleChatSysMessage(IMMessage imMessage) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",11) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",11).accessFunc(11, new Object[]{imMessage}, null);
            return;
        }

        try {
            if (null == imMessage) return;
            // The system message body is a JSON string. Its "content" object holds "tid", the id
            // of the message being acknowledged.
            String message = ((IMSystemMessage) imMessage.getContent()).getContent();
            JSONObject jsObj = new JSONObject(message);
            JSONObject info = jsObj.optJSONObject("content");
            String tid = info.optString("tid");
            long timestamp = imMessage.getReceivedTime();
            // Ten-digit receive times are treated as seconds and scaled to milliseconds. For
            // example, 1234567890 becomes 1234567890000, while a 13-digit value passes unchanged.
            if (("" + timestamp).length() == 10) timestamp *= 1000;
            Message cachedMessage = CTChatMessageDbStore.instance().messageEntiyForId(tid);
            // If the acknowledged message is not stored yet, the whole receipt is parked in the
            // singleton's slot and handling stops. checkAndInsertCachedReceiptMsg replays it
            // later.
            if (null == cachedMessage) {
                // 接收到sendMessage的回执信息时，消息未插入到数据库，将回执信息缓存
                instance().cachedReceiptMsg = imMessage;
                return;
            }
            // The stored entity gets receipt status 2 and the receipt time, then is written back
            // through insertMessageWithEntity.
            cachedMessage.setReceiptStatus(2);
            cachedMessage.setReceiptTime(timestamp);
            CTChatMessageDbStore.instance().insertMessageWithEntity(cachedMessage);
            String partnerJId = imMessage.getPartnerJId();
            // A non-empty partner id is lowercased before it becomes the receipt event's
            // conversation id, which onEvent uses as the listener key.
            if (!TextUtils.isEmpty(partnerJId)) {
                partnerJId = StringUtil.toLowerCase(partnerJId);
            }
            // A bare IMMessage carries just the three fields MESSAGE_RECEIPT reads in onEvent: the
            // acknowledged id, the time and the partner.
            IMMessage mainMessage = new IMMessage();
            mainMessage.setMessageId(tid);
            mainMessage.setReceivedTime(timestamp);
            mainMessage.setPartnerJId(partnerJId);
            instance().triggerMessageReceiptEvent(mainMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties the slot, then replays the one cached receipt; a receipt whose message is still
     * not stored is parked in the slot again.
     */
    public void checkAndInsertCachedReceiptMsg() {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",12) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",12).accessFunc(12, new Object[]{}, this);
            return;
        }

        if (null != cachedReceiptMsg) {
            IMMessage receiptMsg = cachedReceiptMsg;
            // The slot is cleared before the replay because the replay may park the same receipt
            // again. Clearing after the call would wipe that fresh entry.
            cachedReceiptMsg = null;
            doReceiveSingleChatSysMessage(receiptMsg);
        }
    }


    /**
     * When needInsert is false the message is not stored or posted to listeners, but it still
     * raises a notification and updates or creates its conversation.
     */
    private void doReceiveCTChatMessage(@NonNull IMMessage message, boolean needInsert) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",13) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",13).accessFunc(13, new Object[]{message, Byte.valueOf(needInsert ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        LogUtils.e("imkit_lib " + "doReceiveCTChatMessage");
        if (needInsert) {
            // Store first, then flag the message as from TCP, then post a one-message receive
            // event keyed by the partner id.
            CTChatMessageDbStore.instance().insertMessage(message);
            message.setFromTCP(1);
            List<IMMessage> msgList = new ArrayList<>();
            msgList.add(message);
            LogUtils.e("imkit_lib doReceiveCTChatMessage & sendEvent");
            triggerMessageReceiveEvent(message.getPartnerJId(), msgList);
        }

        // The conversation is looked up before notifying so that its block flag can go to
        // MessageCenter. A missing conversation counts as not blocked.
        IMConversation conversation = CTChatConversationDbStore.instance().conversationForId(message.getPartnerJId());
        if (message != null) {
            MessageCenter.notifyMessage(BaseContextUtil.getApplicationContext(), message.getPartnerJId().hashCode(), true,
                    conversation != null ? conversation.getIsBlock() : false, message);
        }

        // An existing conversation is refreshed. A first message from a partner builds and stores
        // a new conversation.
        if (conversation != null)
            updateConversationInfo(message, conversation);
        else
            insertConversationInfoByMessage(message);
    }

    private void updateConversationInfo(IMMessage message, IMConversation conversation) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",14) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",14).accessFunc(14, new Object[]{message, conversation}, this);
            return;
        }
        // For group chats, a non-empty group name and avatar from the group store are set on the
        // passed conversation object.
        if (message.getConversationType() == ConversationType.GROUP_CHAT) {
            GroupInfo groupInfo = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(message.getPartnerJId());
            if (groupInfo != null) {
                String title = groupInfo.getGroupName();
                String avatarUrl = groupInfo.getGroupAvatar();
                if (!TextUtils.isEmpty(title))
                    conversation.setTitle(groupInfo.getGroupName());
                if (!TextUtils.isEmpty(avatarUrl))
                    conversation.setAvatarUrl(groupInfo.getGroupAvatar());
            }
        }
        // 查询会话信息，刷新事件，头像，消息体，时间
        IMConversation updateConversation = CTChatConversationDbStore.instance().conversationInfo(message.getPartnerJId(), true);
        // The conversation is then re-read from the store with flag true, and that copy, not the
        // passed object, is sent to IMConversationManager.
        List<IMConversation> conversationList = new ArrayList<>();
        conversationList.add(updateConversation);

        IMConversationManager.instance().triggerConversationChangeEvent(conversationList);

    }

    private void insertConversationInfoByMessage(IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",15) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",15).accessFunc(15, new Object[]{message}, this);
            return;
        }
        // The message's sender becomes the conversation owner and its partner id the conversation
        // partner.
        final IMConversation conversation = new IMConversation();
        conversation.setOwnerId(message.getSenderJId());
        conversation.setPartnerId(message.getPartnerJId());

        // Type and bizType depend on the conversation type. Groups get "groupchat" and
        // StringUtil.toInt(bizType, 1000). Chats get "chat" and StringUtil.toInt(bizType, 0).
        // Anything else keeps "normal" with StringUtil.toInt(bizType, 0).
        String type = "normal";
        int bizType = 0;
        if (message.getConversationType() == ConversationType.GROUP_CHAT) {
            type = "groupchat";
            bizType = StringUtil.toInt(message.getBizType(), 1000);
            conversation.setIsBlock(false);
            GroupInfo groupInfo = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(message.getPartnerJId());
            if (groupInfo != null) {
                String title = groupInfo.getGroupName();

                // An empty group name falls back to StringUtil.encryptUID of the partner id. If no
                // group row exists, no title or avatar is set.
                if (TextUtils.isEmpty(title))
                    title = StringUtil.encryptUID(message.getPartnerJId());
                conversation.setTitle(title);
                String avatarUrl = groupInfo.getGroupAvatar();
                if (!TextUtils.isEmpty(avatarUrl))
                    conversation.setAvatarUrl(avatarUrl);
            }
        } else if (message.getConversationType() == ConversationType.CHAT) {
            type = "chat";
            final IMUserInfo userInfo = CTChatUserInfoDbStore.instance().userForID(message.getPartnerJId());
            if (userInfo != null) {
                String title = userInfo.getNick();
                // An empty nick falls back to StringUtil.encryptUID of the partner id. If the user
                // is not stored, the conversation gets no title or avatar here.
                if (TextUtils.isEmpty(title))
                    title = StringUtil.encryptUID(message.getPartnerJId());
                conversation.setTitle(title);
                String avatarUrl = userInfo.getPortraitUrl();
                if (!TextUtils.isEmpty(avatarUrl))
                    conversation.setAvatarUrl(avatarUrl);
            }
            conversation.setIsBlock(false);
            bizType = StringUtil.toInt(message.getBizType(), 0);
        } else {
            conversation.setIsBlock(false);
            bizType = StringUtil.toInt(message.getBizType(), 0);
        }

        conversation.setType(type);
        conversation.setBizType(bizType);
        // Creation time is the fixed string "0", and last activity is the message's receive time,
        // both stored as strings.
        conversation.setCreateTime("0");
        conversation.setLastActivityTime("" + message.getReceivedTime());
        CTChatConversationDbStore.instance().insertConversation(conversation);
        // 更新会话信息
        final String partnerJid = message.getPartnerJId();

        // After the insert, only chat and groupchat conversations fetch remote details. On success
        // the conversation is re-read from the store and broadcast. On failure the locally built
        // object is broadcast, so the list still shows it. Conversations of type "normal" get no
        // change event here.
        if (type.equalsIgnoreCase("chat")) {
            IMSDK.getService(IMUserService.class).fetchUserInfos(partnerJid, new IMResultCallBack<IMUserInfo>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, IMUserInfo result, Exception exception) {

                    if (ASMUtils.getInterface("b4317c88153a4e4ed990b3eaa85daac2",1) != null) {
                        ASMUtils.getInterface("b4317c88153a4e4ed990b3eaa85daac2",1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                        return;
                    }
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        IMConversation updateConversation = CTChatConversationDbStore.instance().conversationInfo(partnerJid, false);
                        List<IMConversation> conversationList = new ArrayList<>();
                        conversationList.add(updateConversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
                    } else {
                        if (null != conversation) {
                            List<IMConversation> list = new ArrayList<>();
                            list.add(conversation);
                            IMConversationManager.instance().triggerConversationChangeEvent(list);
                        }
                    }
                }
            });

        } else if (type.equalsIgnoreCase("groupchat")) {
            IMSDK.getService(IMGroupService.class).fetchGroupInfo(partnerJid, new IMResultCallBack<IMGroupInfo>() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, IMGroupInfo result, Exception exception) {

                    if (ASMUtils.getInterface("70ddb9d694f84a5e1e64c12dd21d672d",1) != null) {
                        ASMUtils.getInterface("70ddb9d694f84a5e1e64c12dd21d672d",1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                        return;
                    }
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        IMConversation updateConversation = CTChatConversationDbStore.instance().conversationInfo(partnerJid, false);
                        List<IMConversation> conversationList = new ArrayList<>();
                        conversationList.add(updateConversation);
                        IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
                    } else {
                        if (null != conversation) {
                            List<IMConversation> list = new ArrayList<>();
                            list.add(conversation);
                            IMConversationManager.instance().triggerConversationChangeEvent(list);
                        }
                    }
                }
            });
        }
    }

    private void doReceiveSysMessage(@NonNull IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",16) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",16).accessFunc(16, new Object[]{message}, this);
            return;
        }
        IMMessageContent messageSub = message.getContent();
        boolean needInsert = false;
        // Custom system messages are marked read. They are stored only when present and their
        // action is not "NBZ03". Either way they reach doReceiveCTChatMessage, which raises a
        // notification and updates the conversation.
        if (messageSub instanceof IMCustomSysMessage) {
            message.setReceivedStatus(MessageReceivedStatus.READ);
            IMCustomSysMessage customSysMessage = (IMCustomSysMessage) messageSub;
            needInsert = customSysMessage.isPresent() && !TextUtils.equals("NBZ03", customSysMessage.getAction());
            doReceiveCTChatMessage(message, needInsert);
        } else {
            IMSystemMessage systemMessage = (IMSystemMessage) message.getContent();
            final MessageType type = systemMessage.getType();
            // MUC_USER_CONFIG, MUC_QUIT, OFFSITE_LOGIN and CUSTOM notices end here. Nothing is
            // stored, posted or notified.
            if (type == MessageType.MUC_USER_CONFIG || type == MessageType.MUC_QUIT) {
                return;
            }

            if (type == MessageType.OFFSITE_LOGIN) {
                return; //忽略异地登录
            }

            if (type == MessageType.CUSTOM) {
                return;
            }
            // MUC_CONFIG only refreshes group info from the server. On success the re-read
            // conversation is broadcast. Failures are ignored, and the notice is neither stored
            // nor notified.
            if (type == MessageType.MUC_CONFIG) {
                final String groupId = message.getPartnerJId();
                IMSDK.getService(IMGroupService.class).fetchGroupInfo(groupId, new IMResultCallBack<IMGroupInfo>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, IMGroupInfo result, Exception exception) {

                        if (ASMUtils.getInterface("7b0475ff3585970a294c9bffb55ce884",1) != null) {
                            ASMUtils.getInterface("7b0475ff3585970a294c9bffb55ce884",1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                            return;
                        }
                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                            IMConversation updateConversation = CTChatConversationDbStore.instance().conversationInfo(groupId, false);
                            List<IMConversation> conversationList = new ArrayList<>();
                            conversationList.add(updateConversation);
                            IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
                        }
                    }
                });
                return;
            }
            if (type == MessageType.MUC_INVITE) {
                // For invites, the sender id is used to pick this message's entry out of the
                // invitee array.
                String partnerJId = message.getSenderJId();
                try {
                    String bizType = "";
                    JSONArray contentJson = new JSONArray(systemMessage.getContent());
                    JSONObject invitee = null;
                    String groupType = "1000";
                    String groupName = null;
                    // Each entry overwrites the name, type and butype, and the loop stops at the
                    // entry whose "user" equals the sender, ignoring case. Example: entries (user
                    // a, gname G1) and (user b, gname G2) with sender b give G2. Sender c also
                    // gives G2, because the last entry wins. An empty array keeps type "1000",
                    // name null and butype "".
                    for (int i = 0; i < contentJson.length(); i++) {
                        invitee = contentJson.getJSONObject(i);
                        groupName = invitee.optString("gname", null);
                        groupType = invitee.optString("gtype", "1000");
                        bizType = invitee.optString("butype", "");
                        String user = invitee.optString("user", null);
                        if (!TextUtils.isEmpty(partnerJId) && !TextUtils.isEmpty(user) && partnerJId.equalsIgnoreCase(user))
                            break;
                    }
                    // The group row is created if missing, then overwritten with the chosen type
                    // and name and an extend string of the form {"butype": value}.
                    GroupInfo groupInfo = CTChatGroupInfoDbStore.instance().getGroupInfoByGroupId(message.getPartnerJId());
                    if (groupInfo == null)
                        groupInfo = new GroupInfo();
                    groupInfo.setConversationID(message.getPartnerJId());
                    groupInfo.setGroupType(groupType);
                    groupInfo.setGroupName(groupName);
                    JSONObject extend = new JSONObject();
                    extend.put("butype", bizType);
                    groupInfo.setExtend(extend.toString());
                    CTChatGroupInfoDbStore.instance().insertGroupInfoWithEntity(groupInfo);
                    // The body is replaced by the default extend text, and the message is stored
                    // only when that text is non-empty. Group settings are then fetched with 0 and
                    // a null callback.
                    String text = systemMessage.getDefaultExtend();
                    systemMessage.setContent(systemMessage.getDefaultExtend());
                    doReceiveCTChatMessage(message, !TextUtils.isEmpty(text));
                    IMSDK.getService(IMGroupService.class).fetchGroupSettingInfos(message.getPartnerJId(), 0, null);
                } catch (Exception ex) {
                    CTChatLogWriteUtil.logExceptionMessage(ex, "Invite");
                    LogUtils.e("Invite error; message = " + ex.getMessage());
                }
                return;
            }

            if (type == MessageType.MUC_DIMISS) {
                // All stored members of the group are deleted, then the message gets the same
                // default-extend body and storage rule as invites.
                CTChatGroupMemberDbStore.instance().deleteInfoForGroupId(message.getPartnerJId());
                String text = systemMessage.getDefaultExtend();
                systemMessage.setContent(systemMessage.getDefaultExtend());
                doReceiveCTChatMessage(message, !TextUtils.isEmpty(text));
            } else if (type == MessageType.MUC_KICK) {
                //系统消息 踢出群
                String kickUId = systemMessage.getContent();//被踢的UId
                String groupId = message.getPartnerJId();
                // The kicked user's member row is found by group id and the uid carried in the
                // content, then updated and written back.
                IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, kickUId);
                member.setKickState(2);//已被踢状态
                CTChatGroupMemberDbStore.instance().insertGroupMember(member);

                String text = systemMessage.getDefaultExtend();
                systemMessage.setContent(systemMessage.getDefaultExtend());
                doReceiveCTChatMessage(message, !TextUtils.isEmpty(text));
            } else if (type == MessageType.MAM_READ || type == MessageType.MUC_READ) {
                // 多端已读通知
                triggerMultiEndReadEvent(message);
                // 同时更新消息的读取状态
                CTChatMessageDbStore.instance().markReadFlag(message.getPartnerJId(), message.getMessageId(), 1);

                IMConversation eidConversation = CTChatConversationDbStore.instance().conversationInfo(message.getPartnerJId(), false);
                List<IMConversation> conversationList = new ArrayList<>();
                conversationList.add(eidConversation);
                IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
            }
        }
    }

    private void triggerMultiEndReadEvent(IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",17) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",17).accessFunc(17, new Object[]{message}, this);
            return;
        }
        if (null == message)
            return;
        // Keyed by the partner id. onEvent in this class has no case for MESSAGE_MULTIEND_READ, so
        // only other bus subscribers act on it.
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_MULTIEND_READ, message);
        messageEvent.setConversationId(message.getPartnerJId());
        EventBus.getDefault().post(messageEvent);
        logger.d("post triggerMultiEndReadEvent!!!");
    }

    public void triggerMessageReceiptEvent(IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",18) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",18).accessFunc(18, new Object[]{message}, this);
            return;
        }
        if (null == message)
            return;
        // onEvent hands this to the listener under the message's partner id, reading its message
        // id and receive time.
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_RECEIPT, message);
        messageEvent.setConversationId(message.getPartnerJId());
        EventBus.getDefault().post(messageEvent);
        logger.d("post triggerMessageReceiptEvent!!!");
    }

    public void triggerMessageSyncEvent(int status, boolean isSuccess) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",19) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",19).accessFunc(19, new Object[]{status, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // No conversation id is set here. onEvent still reaches the three fixed-key listeners with
        // the status.
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.MESSAGE_SYNC);
        messageEvent.setSyncStatus(status);
        // The boolean is folded into SUCCESS or FAILED, and onEvent unfolds it back into a boolean
        // for listeners.
        messageEvent.setErrorCode(isSuccess ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED);
        EventBus.getDefault().post(messageEvent);
        logger.d("post triggerMessageSyncEvent!!!");
    }

    // 正在输入
    public void triggerTypingMessageReceiveEvent(int inputStatus, String targetId, IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",20) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",20).accessFunc(20, new Object[]{inputStatus, targetId, message}, this);
            return;
        }
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.INPUT_STATUS_RECEIVE);
        // The message is optional. onEvent reads the typing sender from it, so a null message
        // yields an empty sender id.
        if (message != null) {
            messageEvent.setMsgList(Arrays.asList(message));
        }
        messageEvent.setConversationId(targetId);
        messageEvent.setInputStatus(inputStatus);
        EventBus.getDefault().post(messageEvent);
        logger.d("post triggerTypingMessageReceiveEvent!!!");
    }

    // 触发发送消息ack 事件
    public void triggerSendMessageAckEvent(IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",21) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",21).accessFunc(21, new Object[]{message}, this);
            return;
        }
        if (message == null) return;
        // onEvent consumes this event to store the acked message and resolve the callback waiting
        // under its local id.
        IMMessageEvent messageEvent = new IMMessageEvent(IMMessageEvent.Event.ACK_SEND_MESSAGE_OK, message);
        messageEvent.setConversationId(message.getPartnerJId());
        EventBus.getDefault().post(messageEvent);
        logger.d("post triggerSendMessageAckEvent!!!");
    }

    /**
     * 创建聊天串
     */
    @Override
    public void createThread(IMThreadInfo imThreadInfo, IMResultCallBack<IMThreadInfo> callBack) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",22) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",22).accessFunc(22, new Object[]{imThreadInfo, callBack}, this);
            return;
        }
        // A null thread info is answered with EXCEPTION and a MessageBuilderException. The
        // callback is optional throughout.
        if (imThreadInfo == null) {
            if (null != callBack) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, new MessageBuilderException("user info is null,please login"));
            }
            return;
        }
        createMessageThread(imThreadInfo, callBack);
    }

    // 创建消息串
    private void createMessageThread(final IMThreadInfo imThreadInfo, final IMResultCallBack<IMThreadInfo> callBack) {

        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",23) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",23).accessFunc(23, new Object[]{imThreadInfo, callBack}, this);
            return;
        }

        logger.d("createMessageThread in...");
        String url = IMUrlConfig.getCreateThreadUrl();
        HashMap<String, Object> params = new HashMap<>();
        // threadInfo
        com.alibaba.fastjson.JSONObject thread = new com.alibaba.fastjson.JSONObject();
        thread.put("threadId", imThreadInfo.getThreadId());
        thread.put("subject", imThreadInfo.getSubject());
        thread.put("nativeLink", imThreadInfo.getNativeLink());
        thread.put("h5Link", imThreadInfo.getH5Link());
        thread.put("hybirdLink", imThreadInfo.getHybridLink());
        thread.put("extPropertys", JSON.parseObject(imThreadInfo.getExtend()));

        params.put("thread", thread);
        IMResultCallBack<JSONObject> callBackHttp = new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (ASMUtils.getInterface("e6cf1d58e71dde59434c75bdd287090e",1) != null) {
                    ASMUtils.getInterface("e6cf1d58e71dde59434c75bdd287090e",1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                    return;
                }
                // SUCCESS with a non-empty threadId sets the id, reports SUCCESS, then stores the
                // thread. An empty threadId reports FAILED with null. A result without the key
                // reports FAILED with the original info. A null result reports FAILED. Any other
                // code is forwarded with its exception.
                if (errorCode == ErrorCode.SUCCESS) {
                    if (result != null) {
                        if (result.has("threadId")) {
                            String threadId = result.optString("threadId");
                            if (!TextUtils.isEmpty(threadId)) {
                                imThreadInfo.setThreadId(threadId);
                                if (null != callBack) {
                                    callBack.onResult(ErrorCode.SUCCESS, imThreadInfo, null);
                                }
                                // The thread is stored after the callback runs, so code inside the
                                // callback cannot yet find it in the thread store.
                                CTChatThreadDbStore.instance().insertThread(imThreadInfo);
                            } else {
                                if (null != callBack) {
                                    callBack.onResult(ErrorCode.FAILED, null, null);
                                }
                            }
                        } else {
                            if (null != callBack) {
                                callBack.onResult(ErrorCode.FAILED, imThreadInfo, null);
                            }
                        }

                    } else if (null != callBack) {
                        callBack.onResult(ErrorCode.FAILED, null, null);
                    }
                } else if (null != callBack) {
                    callBack.onResult(errorCode, null, exception);
                }
            }
        };
        IMHttpClientManager.instance().asyncPostRequest(url, params, callBackHttp, 15000);

    }

    @Override
    public void sendMessage(IMMessage message, IMSendMessageCallBack messageCallBack) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",24) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",24).accessFunc(24, new Object[]{message, messageCallBack}, this);
            return;
        }
        // The two-argument form always passes isUpdated false.
        sendMessage(message, false, messageCallBack); // 默认不更新已存储的消息
    }

    /**
     * 发送聊天消息
     *
     * @param message
     * @param isUpdated  是否更新已存储的消息
     * @param messageCallBack
     */
    @Override
    public void sendMessage(IMMessage message, boolean isUpdated, IMSendMessageCallBack messageCallBack) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",25) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",25).accessFunc(25, new Object[]{message, Byte.valueOf(isUpdated ? (byte) 1 : (byte) 0), messageCallBack}, this);
            return;
        }
        logger.d("sendMessage in...");
        // A callback is required. Without one the call returns silently. A null message with a
        // callback is answered with ERROR.
        if (messageCallBack == null || message == null) {
            if (null != messageCallBack)
                messageCallBack.onSent(message, MessageSendStatus.ERROR, "illegal message : message can't be null.");
            return;
        }

        // If the SDK is not initialized, the message is marked ERROR and reported without being
        // queued or stored.
        if (!IMSDK.isInited()) {
            logger.e("not init");
            message.setSendStatus(MessageSendStatus.ERROR);
            if (null != messageCallBack)
                messageCallBack.onSent(message, MessageSendStatus.ERROR, "im sdk not init or not login");
            logger.e("sendMessage & not init or not login");
            return;
        }

        // An empty or "-1" local id is replaced by a fresh Smack stanza id, because the local id
        // keys the callback map that ack events are matched against.
        if (TextUtils.isEmpty(message.getLocalId()) || "-1".equals(message.getLocalId())) {
            String localId = StanzaIdUtil.newStanzaId();
            message.setLocalId(localId);
        }

        // 再次检测发送者id
        if (TextUtils.isEmpty(message.getSenderJId())) {
            // A missing sender is filled with the current login account.
            message.setSenderJId(IMLoginManager.instance().currentAccount());
        }

        final long now = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        // If either time is missing, both are set to now, overwriting the one that was present.
        // For example, sent 500 and received 0 both become now.
        if (message.getSentTime() == 0 || message.getReceivedTime() == 0) {
            message.setReceivedTime(now);
            message.setSentTime(now);
        }

        // The callback is registered before work is queued, so an ack arriving at any later point
        // finds it. Reusing a local id replaces the earlier pending callback.
        sendMessageCallBackMap.put(message.getLocalId(), messageCallBack); // 缓存回调，等待发送 ack

        // The rest runs through ThreadUtils.sendMsgWork, and the caller returns before any storage
        // or sending happens.
        ThreadUtils.sendMsgWork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ebc3ae20b3f0babcd6b66b5bbbc414ec",1) != null) {
                    ASMUtils.getInterface("ebc3ae20b3f0babcd6b66b5bbbc414ec",1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // Custom system messages that are not present skip the store and conversation
                // update. They go straight to the TCP sender and report SENDING.
                boolean needInsert = isMessageNeedInsert(message);
                if (!needInsert) {
                    logger.d("sendMessage & not needInsert");
                    IMSendMessageManager.instance().sendMessageWithTcpPipe(message, messageCallBack);
                    if (null != messageCallBack)
                        messageCallBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                    return;
                }

                insertAndSendMessage(message, isUpdated, messageCallBack);
            }
        });

    }

    /**
     * 异步插入db及网络请求处理
     *
     * @param message
     * @param isUpdated  是否更新已存储的消息
     * @param messageCallBack
     */
    private void insertAndSendMessage(IMMessage message, boolean isUpdated, final IMSendMessageCallBack messageCallBack) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",26) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",26).accessFunc(26, new Object[]{message, Byte.valueOf(isUpdated ? (byte) 1 : (byte) 0), messageCallBack}, this);
            return;
        }

        logger.d("insertAndSendMessage in");
        // Conversation type strings match insertConversationInfoByMessage: groupchat, chat, or
        // normal for anything else.
        String conversationType = "normal";
        if (message.getConversationType() == ConversationType.GROUP_CHAT) {
            conversationType = "groupchat";
        } else if (message.getConversationType() == ConversationType.CHAT) {
            conversationType = "chat";
        }
        // 信息插入数据库
        logger.d("sendMessage & try to insert local message in");
        // isUpdated is passed to insertMessage to choose whether an already stored message is
        // updated. A false result ends in the ERROR branch below.
        boolean success = CTChatMessageDbStore.instance().insertMessage(message, isUpdated);// 更新数据库消息
        logger.d("sendMessage & try to insert local message out & success = " + success);
        // 判断会话是否存在
        if (success) {
            boolean conversationExist;
            logger.d("sendMessage & messageTemp not null");
            conversationExist = CTChatConversationDbStore.instance().conversationForId(message.getPartnerJId()) != null;
            // A conversation is created only for the first message to a partner. Both its creation
            // and last activity times come from the sent time.
            if (!conversationExist) {
                logger.d("sendMessage & ctConversationInfo null in");

                IMConversation conversation = new IMConversation();
                conversation.setPartnerId(message.getPartnerJId());
                conversation.setOwnerId(message.getSenderJId());
                conversation.setType(conversationType);
                conversation.setBizType(StringUtil.toInt(message.getBizType(), 0));
                conversation.setLastActivityTime("" + message.getSentTime());
                conversation.setCreateTime("" + message.getSentTime());

                // Only chat conversations get a block flag and a title and avatar. An unknown user
                // leaves both empty strings. Group conversations get neither until the remote
                // fetch below, which has no callback.
                if ("chat".equalsIgnoreCase(conversationType)) {
                    conversation.setIsBlock(false);
                    String title;
                    final IMUserInfo userInfo = CTChatUserInfoDbStore.instance().userForID(message.getPartnerJId());

                    if (userInfo != null) {
                        title = userInfo.getNick();
                        if (TextUtils.isEmpty(title))
                            title = StringUtil.encryptUID(message.getPartnerJId());
                        conversation.setTitle(title);
                        title = userInfo.getPortraitUrl();
                        if (!TextUtils.isEmpty(title))
                            conversation.setAvatarUrl(title);

                    } else {
                        conversation.setAvatarUrl("");
                        conversation.setTitle("");
                    }
                }

                // 插入会话信息
                CTChatConversationDbStore.instance().insertConversation(conversation);
                //更新会话信息
                if (conversationType.equalsIgnoreCase("chat"))
                    IMSDK.getService(IMUserService.class).fetchUserInfos(message.getPartnerJId(), null);
                else if (conversationType.equalsIgnoreCase("groupchat"))
                    IMSDK.getService(IMGroupService.class).fetchGroupInfo(message.getPartnerJId(), null);
                logger.d("sendMessage & ctConversationInfo null out");
            }

            logger.d("sendMessage & do sendMessage in");

            final IMMessageContent messageSub = message.getContent();
            // Routing depends on the content class. Cards, images, audio and files each use their
            // own sender. Custom content is parsed as JSON, and action "CBZ09" goes to
            // sendSpeechMessage. Unparsable custom content logs and keeps action "", so it goes to
            // TCP. Only the TCP branches report SENDING here.
            if (messageSub instanceof IMCardMessage) {
                IMSendMessageManager.instance().sendCardMessage(message, messageCallBack);
            } else if (messageSub instanceof IMImageMessage) {
                IMSendMessageManager.instance().sendImageMessage(message, messageCallBack);
            } else if (messageSub instanceof IMAudioMessage) {
                IMSendMessageManager.instance().sendAudioMessage(message, messageCallBack);
            } else if (messageSub instanceof IMFileMessage) {
                IMSendMessageManager.instance().sendFileMessage(message, messageCallBack);
            } else if (messageSub instanceof IMCustomMessage) {
                String action = "";
                try {
                    JSONObject jsonObject = new JSONObject(((IMCustomMessage) messageSub).getContent());
                    action = jsonObject.optString("action", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.equals("CBZ09", action))
                    // 如果是语音消息
                    IMSendMessageManager.instance().sendSpeechMessage(message, messageCallBack);
                else {
                    IMSendMessageManager.instance().sendMessageWithTcpPipe(message, messageCallBack);
                    if (null != messageCallBack)
                        messageCallBack.onSent(message, MessageSendStatus.SENDING, "sending...");
                }
            } else {
                IMSendMessageManager.instance().sendMessageWithTcpPipe(message, messageCallBack);
                if (null != messageCallBack)
                    messageCallBack.onSent(message, MessageSendStatus.SENDING, "sending...");
            }

            logger.d("sendMessage & do sendMessage out");
            // After dispatch, the conversation's last-message time is set to the sent time, and
            // the conversation is re-read and broadcast, whatever the send outcome turns out to
            // be.
            CTChatConversationDbStore.instance().updateLastMsgAtForConversationId(message.getPartnerJId(), "" + message.getSentTime());
            IMConversation updateConversation = CTChatConversationDbStore.instance().conversationForId(message.getPartnerJId());
            List<IMConversation> conversationList = new ArrayList<>();
            conversationList.add(updateConversation);
            IMConversationManager.instance().triggerConversationChangeEvent(conversationList);
        } else {
            // If storing fails, the message is marked ERROR and the callback is told. The message
            // is never sent.
            message.setSendStatus(MessageSendStatus.ERROR);
            messageCallBack.onSent(message, MessageSendStatus.ERROR, "insert local db failed");
        }
    }

    private static boolean isMessageNeedInsert(IMMessage message) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",27) != null) {
            return (boolean) ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",27).accessFunc(27, new Object[]{message}, null);
        }

        // Only custom system messages can skip storage, and isPresent decides. Null content and
        // every other content type are stored.
        if (null != message.getContent() && message.getContent() instanceof IMCustomSysMessage) {
            return ((IMCustomSysMessage) message.getContent()).isPresent();
        } else
            return true;
    }

    /**
     * 转发聊天消息
     * 根据 转发会话信息更新转发消息相关数据
     *
     * @param message
     * @param conversation 转发会话信息
     */
    @Override
    public void forwardMessage(IMMessage message, IMConversation conversation, IMSendMessageCallBack messageCallBack) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",28) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",28).accessFunc(28, new Object[]{message, conversation, messageCallBack}, this);
            return;
        }

        logger.d("forwardMessage in...");
        // A message, a conversation and a non-empty partner id are all required. Otherwise the
        // callback, if any, gets ERROR.
        if (message == null || conversation == null || TextUtils.isEmpty(conversation.getPartnerId())) {
            if (null != messageCallBack)
                messageCallBack.onSent(message, MessageSendStatus.ERROR, "消息或会话不能为空!!!!");
            return;
        }

        String threadId = "";
        if (conversation != null) {
            // 读取该会话的最后一条消息，并获取 threadId
            IMMessage lastMessage = CTChatMessageDbStore.instance().latestMessageForConversation(conversation.getPartnerId(), conversation.getType());
            if (lastMessage != null) {
                threadId = lastMessage.getThreadId();
                if (message != null) {
                    message.setThreadId(threadId);
                }
            }
        }

        // Forwarding then follows the normal send path with isUpdated false.
        sendMessage(message, messageCallBack);
    }

    // 撤回消息
    @Override
    public void revokeMessage(IMMessage message, final IMResultCallBack<IMMessage> callBack) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",29) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",29).accessFunc(29, new Object[]{message, callBack}, this);
            return;
        }

        // The sender's result is passed through unchanged, and a null callback simply drops it.
        IMSendMessageManager.instance().revokeMessage(message, new IMResultCallBack<IMMessage>() {
            @Override
            public void onResult(ErrorCode errorCode, IMMessage result, Exception exception) {
                if (ASMUtils.getInterface("8ba499a8878478ce130255fd8768cddf",1) != null) {
                    ASMUtils.getInterface("8ba499a8878478ce130255fd8768cddf",1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                    return;
                }
                if (null != callBack)
                    callBack.onResult(errorCode, result, exception);
            }
        });
    }

    // 发送输入状态
    @Override
    public void sendTypingStatus(int inputStatus, String targetUserId, ConversationType type) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",30) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",30).accessFunc(30, new Object[]{inputStatus, targetUserId, type}, this);
            return;
        }

        logger.d("sendTypingStatus in... & targetId = " + targetUserId + ", inputStatus = " + inputStatus);
        // An empty target id sends nothing.
        if (TextUtils.isEmpty(targetUserId)) return;
        IMSendMessageManager.instance().sendTypingMessageToUserId(targetUserId, inputStatus, type);
    }


    /**
     * 添加监听器(chatManager)
     *
     * @param imChatManagerListener
     * @param listenerType          监听器类型 目前分为 "chat_list_key", "chat_tab_list_key", "default_key", conversationId
     */
    @Override
    public void addChatListener(IMChatManagerListener imChatManagerListener, String listenerType) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",31) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",31).accessFunc(31, new Object[]{imChatManagerListener, listenerType}, this);
            return;
        }

        // A null listener is ignored, and an empty key falls back to "default_key".
        if (null == imChatManagerListener) return;
        if (TextUtils.isEmpty(listenerType))
            listenerType = "default_key";
        // The map is created lazily when a listener is added before doOnStart, but a later
        // doOnStart replaces it.
        if (imChatManagerListenerMap == null) {
            imChatManagerListenerMap = new HashMap<>();
        }
        // put replaces any listener already under this key, so the newest registration wins.
        imChatManagerListenerMap.put(listenerType, imChatManagerListener);
    }

    /**
     * 移出监听器(chatManager)
     *
     * @param imChatManagerListener
     * @param listenerType          监听器类型 目前分为 "chat_list_key", "chat_tab_list_key", "default_key", conversationId
     */
    @Override
    public void removeChatListener(IMChatManagerListener imChatManagerListener, String listenerType) {
        if (ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",32) != null) {
            ASMUtils.getInterface("db155b80a1b61addd41a617bea456b9e",32).accessFunc(32, new Object[]{imChatManagerListener, listenerType}, this);
            return;
        }
        if (null == imChatManagerListener) return;
        if (TextUtils.isEmpty(listenerType))
            listenerType = "default_key";
        // The entry is removed only when the registered listener equals the one given, so a stale
        // screen removing itself cannot drop a newer listener under the same key.
        if (imChatManagerListenerMap != null && imChatManagerListenerMap.containsKey(listenerType)) {
            IMChatManagerListener listener = imChatManagerListenerMap.get(listenerType);
            if (imChatManagerListener.equals(listener))
                imChatManagerListenerMap.remove(listenerType);
        }
    }


}
