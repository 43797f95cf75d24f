/*
 * Builds Leoma MessageHandler objects that answer IM requests from web pages, plus two helpers.
 * Each factory returns a handler whose execute reads interactionData, calls IMSDKManager or the IM
 * kit, and reports back through finishHandler with a ResponseStatusCode. Most handlers answer at
 * once by returning finishHandler's result. conversation_list and conversation_avaliable instead
 * return null from execute and call finishHandler later, from an SDK callback or the UI thread.
 * analysisMessage turns a conversation's last message into preview text, and jump pushes
 * IMJumpActivity. conversation_start writes the static CorpConfig.isIMPage and
 * CorpConfig.currentBizType fields.
 */
package com.ctrip.ct.model.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.IMSDKManager;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.H5LoginInfo;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.model.dto.Conversation;
import com.ctrip.ct.model.log.IMLogger;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.activity.IMJumpActivity;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.viewmodel.events.OrderMessageSendEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.utils.JsonUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static factories and helpers and keeps no fields of its own; the only state it changes
 * lives in CorpConfig and in Leoma's handler map.
 */
public class CorpConversation {

    public static MessageHandler conversation_list() {
        // Every method here opens with the same guard: when ASMUtils returns an interface for this
        // class key and the method's index, that interface's accessFunc result is returned and the
        // body below never runs. Indexes run from 1 for conversation_list to 9 for
        // analysisMessage.
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 1).accessFunc(1, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                // Handler bodies use their own key. Index 1 guards execute and index 2 guards the
                // callback lambda, and the handler is passed as the target object.
                if (ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 1) != null) {
                    return (Object) ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Holds the handler in a local so that the callback's guard can pass it as the
                // accessFunc target.
                MessageHandler handler = this;
                // The list arrives in this callback, and execute has already returned null by
                // then, so the caller gets its answer only when finishHandler runs inside the
                // callback. errorCode and exception are not read, so a null or empty list is
                // reported as Success with an empty list.
                IMSDKManager.fetchConversationList(20, true, (errorCode, chatMessageList, exception) -> {
                    if (ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 2) != null) {
                        ASMUtils.getInterface("28dab789260092a2abd15c697c4251e4", 2).accessFunc(2, new Object[]{errorCode, chatMessageList, exception}, handler);
                        return;
                    }
                    List<Conversation> conversationList = new ArrayList<>();
                    if (chatMessageList != null && chatMessageList.size() > 0) {
                        for (IMConversation imConversation : chatMessageList) {
                            Conversation conversation = new Conversation();
                            conversation.setConversationTitile(imConversation.getTitle());
                            // Only the exact type string "groupchat" maps to 1. Any other type,
                            // for example "chat", maps to 0.
                            conversation.setConversationType(imConversation.getType().equals("groupchat") ? 1 : 0);
                            conversation.setAvatar(imConversation.getAvatarUrl());
                            conversation.setCreateAt(imConversation.getCreateTime());
                            conversation.setPartnerJid(imConversation.getPartnerId());
                            conversation.setLastActivityTime(imConversation.getLastActivityTime());
                            conversation.setBlock(imConversation.getIsBlock());
                            conversation.setTopAt(imConversation.getTopAtTime());
                            // The preview text comes from analysisMessage, which returns "" when
                            // the conversation has no last message.
                            conversation.setLastContent(analysisMessage(imConversation.getChatMessage()));
                            conversation.setUnReadCount(imConversation.getUnReadCount());
                            conversation.setBizType(imConversation.getBizType());
                            CorpLog.d("conversation_list", conversation.toString());
                            conversationList.add(conversation);
                        }
                    }
                    finishHandler(ResponseStatusCode.Success, conversationList);
                });
                return null;
            }
        };
    }

    public static MessageHandler conversation_delete() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 2).accessFunc(2, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("51b60cf68ceac83083d1bc693ee7ab2f", 1) != null) {
                    return (Object) ASMUtils.getInterface("51b60cf68ceac83083d1bc693ee7ab2f", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // A request without data is rejected as Illegal before any SDK call.
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    // The cast only accepts an ArrayList. Any other type throws
                    // ClassCastException, which the catch below turns into Fail.
                    ArrayList<String> partnerJidList = (ArrayList<String>) interactionData.getData();
                    if (partnerJidList != null && partnerJidList.size() > 0) {
                        for (int i = 0, size = partnerJidList.size(); i < size; i++) {
                            // Each deletion is issued with a null callback, so the Success at the
                            // end means every call was made, not that the remote deletions have
                            // finished.
                            IMSDKManager.deleteRemoteConversation(partnerJidList.get(i), true, null);
                        }
                    } else {
                        // An empty list is Illegal rather than a no-op Success.
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler conversation_mark_read() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 3).accessFunc(3, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5c33573fab48a91d9e143576cff93316", 1) != null) {
                    return (Object) ASMUtils.getInterface("5c33573fab48a91d9e143576cff93316", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    // The data is serialised with JsonUtils and re-parsed as a JSONArray, so any
                    // list-shaped value is accepted. A value that does not serialise to an array
                    // raises JSONException, which ends in Fail.
                    JSONArray partnerArray = new JSONArray(JsonUtils.toJson(interactionData.getData()));
                    int len = partnerArray.length();
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                            // Each element must be a String; the marking is local, with a null
                            // second argument and true.
                            IMSDKManager.markLocalMessagesReadInConversation((String) partnerArray.get(i), null, true);
                        }
                    } else {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (interactionData.getData() == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler conversation_avaliable() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 4).accessFunc(4, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 1) != null) {
                    return (Object) ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                MessageHandler handler = this;
                // The registration check runs on the UI thread. execute returns null at once, and
                // the page later receives a Boolean payload with Success.
                ThreadUtils.runOnUIThread(() -> {
                    if (ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 2) != null) {
                        ASMUtils.getInterface("87f8008dc4c53c672263d1f5f79c8dd0", 2).accessFunc(2, new Object[0], handler);
                        return;
                    }
                    boolean isAvail = IMSDKManager.isRegisterIMService();
                    // Calls finishHandler on the captured handler, because this lambda runs after
                    // execute has already returned.
                    handler.finishHandler(ResponseStatusCode.Success, isAvail);
                });
                return null;
            }
        };
    }

    public static MessageHandler conversation_start() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 5).accessFunc(5, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 1) != null) {
                    return (Object) ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                // RequestModel collects the fields that startCustomerService needs. Keys missing
                // from the JSON leave the model's own defaults in place.
                CTIMCustomerServiceManager.RequestModel model;
                model = new CTIMCustomerServiceManager.RequestModel();
                try {
                    // The data is re-parsed as a JSON object. An empty object such as {} is
                    // Illegal, and non-object data raises JSONException and ends in Fail.
                    JSONObject jsonData = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                    if (jsonData.length() < 1) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    if (jsonData.has("bizType")) {
                        model.bizType = jsonData.optString("bizType");
                    }
                    if (jsonData.has("buType")) {
                        model.buType = jsonData.optString("buType");
                    }
                    if (jsonData.has("ext")) {
                        // getJSONObject throws when "ext" is not an object, so a string ext ends
                        // in Fail instead of being copied.
                        JSONObject ext = jsonData.getJSONObject("ext");
                        model.ext = ext.toString();
                    }
                    if (jsonData.has("pageId")) {
                        model.pageId = jsonData.optString("pageId");
                    }
                    if (jsonData.has("userProfile")) {
                        model.userProfile = jsonData.optString("userProfile");
                    }
                    // The request key is spelled "scenceType" and fills model.sceneType. If the
                    // value cannot be read as an int, 0 is used.
                    if (jsonData.has("scenceType")) {
                        model.sceneType = jsonData.optInt("scenceType", 0);
                    }
                    if (jsonData.has("knowledgeType")) {
                        model.knowledgeType = jsonData.optInt("knowledgeType", 0);
                    }
                    if (jsonData.has("custom")) {
                        model.extraParams = jsonData.getJSONObject("custom").toString();
                    }
                    // "partnerJid" fills model.groupId. getString throws if the value is null.
                    if (jsonData.has("partnerJid")) {
                        model.groupId = jsonData.getString("partnerJid");
                    }
                    if (jsonData.has("saleType")) {
                        model.saleType = jsonData.optInt("saleType", 0);
                    }
                    if (jsonData.has("sourceFrom")) {
                        // If sourceFrom is present but not numeric, the fallback is 1, not 0.
                        model.sourceFrom = jsonData.optInt("sourceFrom", 1);
                    }
                    // Removes every ".0" from the value, so a bizType of "12.0" becomes "12". The
                    // same applies to buType below.
                    if (model.bizType.endsWith(".0")) {
                        model.bizType = model.bizType.replace(".0", "");
                    }
                    if (model.buType.endsWith(".0")) {
                        model.buType = model.buType.replace(".0", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                // Shows a loading indicator with a 5000 ms argument before the asynchronous start.
                // The callback hides it whatever the outcome.
                CorpActivityNavigator.getInstance().currentWebActivity().showLoading(true, 5000L);
                // The model is logged before the SDK call, and again inside the callback with a
                // success or failure status.
                IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION, model.toString());
                IMSDKManager.startCustomerService(CorpEngine.currentActivity(), model, (errorCode, result, extra) -> {
                    if (ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 2) != null) {
                        // This guard passes the captured model and the three callback values, with
                        // a null target.
                        ASMUtils.getInterface("bf6631d6766ff9a45a5504f6291b88a5", 2).accessFunc(2, new Object[]{model, errorCode, result, extra}, null);
                        return;
                    }
                    CorpActivityNavigator.getInstance().currentWebActivity().hideLoading();
                    if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                        // On success the app is flagged as being on an IM page, and the current
                        // bizType is stored as a string.
                        CorpConfig.isIMPage = true;
                        CorpConfig.currentBizType = model.bizType + "";
                        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION_SUCCESS, model.toString());
                    } else {
                        // On failure the stored bizType is cleared and the
                        // "CorpConversation.conversation_start" entry is removed from Leoma's
                        // handler map.
                        CorpConfig.currentBizType = "";
                        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.START_CONVERSATION_FAILED, model.toString());
                        Leoma.getInstance().removeHandlerFromMap("CorpConversation.conversation_start");
                    }
                });
                // Success is returned as soon as the start request is issued, before the callback
                // reports whether the conversation opened.
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler conversation_land() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 6).accessFunc(6, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("b38f2c85f96357808643750d31b9c92d", 1) != null) {
                    return (Object) ASMUtils.getInterface("b38f2c85f96357808643750d31b9c92d", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // Null data means logout: the IM service is unregistered and a logout status is
                // logged. Non-null data is treated as login data.
                if (interactionData.getData() == null) {
                    IMSDKManager.unRegisterIMService(null);
                    IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGOUT_IM, IMLogger.IMStatus.LOGOUT_IM.toString());
                } else {
                    // The JSON form of the data is logged as well as parsed, so the login fields
                    // go into the push log.
                    String imInfo = JsonUtils.toJson(interactionData.getData());
                    IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM, imInfo);
                    // userId, auth and ticket from the H5LoginInfo build the IMLoginInfo. If
                    // valid() rejects it, the handler logs and returns Illegal without
                    // registering.
                    H5LoginInfo h5LoginInfo = JsonUtils.fromJson(imInfo, H5LoginInfo.class);
                    IMLoginInfo loginInfo = new IMLoginInfo(h5LoginInfo.getUserId(), h5LoginInfo.getAuth(), h5LoginInfo.getTicket());
                    if (!loginInfo.valid()) {
                        IMLogger.getInstance().sendPushLog(IMLogger.IMStatus.LOGIN_IM_INFO_INVALID, imInfo);
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // Registration is started with a null callback, so the Success that follows
                    // does not wait for the login result.
                    IMSDKManager.registerIMService(loginInfo, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler conversation_send_order() {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 7).accessFunc(7, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("25cb0381100f7e8727a4346ba5235497", 1) != null) {
                    return (Object) ASMUtils.getInterface("25cb0381100f7e8727a4346ba5235497", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    // Parsing goes through the IM library's JsonUtil. A missing or empty
                    // partnerJid is Illegal.
                    JSONObject jsonData = new JSONObject(JsonUtil.toJson(interactionData.getData()));
                    String partnerJid = jsonData.optString("partnerJid");
                    int bizType = jsonData.optInt("bizType");
                    if (TextUtils.isEmpty(partnerJid)) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // getJSONArray throws JSONException when "orders" is missing or is not an
                    // array, and that ends in Fail. An empty array posts nothing and still returns
                    // Success.
                    JSONArray orders = jsonData.getJSONArray("orders");
                    if (orders != null && orders.length() > 0) {
                        for (int i = 0, len = orders.length(); i < len; i++) {
                            // Each order object is posted to the UI thread as its own
                            // OrderMessageSendEvent, in array order.
                            JSONObject orderObj = (JSONObject) orders.get(i);
                            EventBusManager.postOnUiThread(new OrderMessageSendEvent(orderObj));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Pushes IMJumpActivity with url, chatId, data and type in its bundle. An empty or null url
     * returns without navigating, while a null chatId or data is stored as is.
     */
    public static void jump(String url, String chatId, String data, int type) {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 8) != null) {
            // The int type is boxed so it fits the guard's Object array.
            ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 8).accessFunc(8, new Object[]{url, chatId, data, new Integer(type)}, null);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IMJumpActivity.KEY_URL, url);
        bundle.putString(IMJumpActivity.KEY_CHAT_ID, chatId);
        bundle.putString(IMJumpActivity.KEY_DATA, data);
        bundle.putInt(IMJumpActivity.KEY_TYPE, type);
        ActNavigationModel actNavigationModel = new ActNavigationModel(IMJumpActivity.class, bundle, NavigationType.push);
        CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
    }

    /**
     * Maps a message to preview text. The content class picks a base text, and in group chats a
     * pending mention replaces it.
     */
    private static String analysisMessage(IMMessage imMessage) {
        if (ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 9) != null) {
            return (String) ASMUtils.getInterface("0dad831229df16fcb806186d975cb7f2", 9).accessFunc(9, new Object[]{imMessage}, null);
        }
        // A conversation with no last message yields "", not null.
        if (imMessage == null) {
            return "";
        }
        IMMessageContent content = imMessage.getContent();
        String messageInformation = null;
        // Null content gets the fixed placeholder text. The same text is also used for parse
        // failures and for unknown content classes.
        if (content == null) {
            messageInformation = "消息内容不能够显示";
        } else if (content instanceof IMCustomSysMessage) {
            IMCustomSysMessage customSysMessage = (IMCustomSysMessage) content;
            messageInformation = customSysMessage.getTitle();
        } else if (content instanceof IMSystemMessage) {
            IMSystemMessage systemMessage = (IMSystemMessage) content;
            // Type values 1001, 1002, 1003 and 1006 show the raw content. 1007 reads a title from
            // JSON. Any other value leaves the text null.
            switch (systemMessage.getType().getValue()) {
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                    messageInformation = systemMessage.getContent();
                    break;
                case 1007:// JSON content carrying a title
                    try {
                        // For content such as {"title":"A"} the preview is "A". A missing title
                        // gives "", and invalid JSON is logged and gives the placeholder.
                        JSONObject objMessageContent = new JSONObject(((IMSystemMessage) content).getContent());
                        messageInformation = objMessageContent.optString("title", "");
                    } catch (Exception e) {
                        CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                        messageInformation = "消息内容不能够显示";
                    }
                    break;
                default:
                    break;
            }
        } else if (content instanceof IMTextMessage) {
            messageInformation = ((IMTextMessage) content).getText();
        } else if (content instanceof IMImageMessage) {
            // Image, card, audio and location messages show fixed bracketed labels instead of
            // their content.
            messageInformation = "[图片]";
        } else if (content instanceof IMCardMessage) {
            messageInformation = "[链接]";
        } else if (content instanceof IMAudioMessage) {
            messageInformation = "[语音]";
        } else if (content instanceof IMLocationMessage) {
            messageInformation = "[位置]";
        } else if (content instanceof IMCustomMessage) {
            try {
                // The custom content is parsed as JSON and dispatched on its "action" string.
                // "CBZ02" is matched ignoring case and the other codes only exactly, so "cbz03"
                // falls through to the title branch.
                JSONObject objMessageContent = new JSONObject(((IMCustomMessage) content).getContent());
                String actionType = objMessageContent.optString("action", "");

                if (StringUtil.equalsIgnoreCase(actionType, "CBZ02")) {
                    messageInformation = "[语音聊天]";
                } else if (TextUtils.equals(actionType, "CBZ03")) {
                    messageInformation = "[订单]";
                } else if (TextUtils.equals(actionType, "CHT05")) {
                    messageInformation = "[民宿卡片]";
                } else if (TextUtils.equals(actionType, "CBZ04")) {
                    // For CBZ04, ext.answer is preferred and the top-level title is the fallback.
                    // For example, {"action":"CBZ04","ext":{"answer":""},"title":"T"} gives "T",
                    // and with no ext it also gives "T".
                    JSONObject jsonObject = objMessageContent.optJSONObject("ext");
                    if (jsonObject != null) {
                        messageInformation = jsonObject.optString("answer");
                    }
                    if (TextUtils.isEmpty(messageInformation)) {
                        messageInformation = objMessageContent.optString("title");
                    }
                } else {
                    // Any other action shows the top-level title, or "" when it is absent.
                    messageInformation = objMessageContent.optString("title", "");
                }
            } catch (Exception e) {
                CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                messageInformation = "消息内容不能够显示";
            }
        } else if (content instanceof IMRemindMessage) {
            messageInformation = ((IMRemindMessage) content).getContent();
        } else {
            messageInformation = "消息内容不能够显示";
        }

        String messageInfoText;
        // In group chats the conversation service is asked about each message. An unread mention
        // of the user replaces the preview with "[有人@我]", whatever the content.
        if (imMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            IMConversationService conversationService = IMSDK.getService(IMConversationService.class);
            String partnerId = imMessage.getPartnerJId();
            boolean hasAt = conversationService.hasUnReadAtMeMessageInConversation(partnerId);
            if (hasAt) {
                messageInfoText = "[有人@我]";
            } else {
                messageInfoText = messageInformation;
            }
        } else {
            // Outside group chats the base text is returned unchanged. It can be null for system
            // types not handled above.
            messageInfoText = messageInformation;
        }

        return messageInfoText;
    }
}
