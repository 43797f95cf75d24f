/*
 * Fetches the message-center list for the current account, caches the whole response as JSON, and
 * turns it into a MessageCenterInfoModel. The model holds the per-service info list and at most
 * one highlighted last message. getOnlineMessageInfo and getCachedMessageInfo both end in
 * parseMessageCenterInfo, which also logs a trace event of the badges and the new message it
 * found. removeLastMessage stores the message the user dismissed. effectiveMessage compares each
 * later candidate against that stored message, so a dismissed message stays hidden until a
 * different, later one arrives.
 */
package ctrip.android.imkit.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.MessageCenterInfoModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageCenterManagerV2 {
    /**
     * Read once at class load, so these public constants keep the first account. The methods use
     * accountKey(), which reads the current account on every call.
     */
    private static String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
    public static final String MESSAGE_INFO_KEY = currentUid + "message_center_infoV2";
    public static final String LAST_MESSAGE_INFO_KEY = currentUid + "last_message_center_infoV2";

    private static String accountKey(String suffix) {
        return IMSDK.getService(IMLoginService.class).currentAccount() + suffix;
    }

    /**
     * Uses the same list endpoint, parameters and extension as
     * MessageCenterManager.getMessageCenterInfo, but keeps the whole response. The callback gets
     * FAILED with the exception for an error code, a null response or a null fastjson parse.
     * Otherwise it gets SUCCESS with the parsed model.
     */
    public static void getOnlineMessageInfo(final IMResultCallBack<MessageCenterInfoModel> callback) {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 1) != null) {
            ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 1).accessFunc(1, new Object[]{ callback }, null); return;
        }
        String url = IMUrlConfig.getMessageCenterList();
        Map<String, Object> params = new HashMap<>();
        params.put("ChannelType", "APP");

        IMHttpClientManager.instance().asyncPostRequestWithExtension(false, url, params, MessageCenterManager.getExtension(), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject response,Exception e) {
                if (ASMUtils.getInterface("b7429c50dff306b164b94aeeb187347d", 1) != null) {
                    ASMUtils.getInterface("b7429c50dff306b164b94aeeb187347d", 1).accessFunc(1, new Object[]{ errorCode, response, e }, this); return;
                }
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && response != null) {
                    // The org.json response is serialized and parsed again by fastjson, because
                    // the saving and parsing below work on fastjson objects.
                    com.alibaba.fastjson.JSONObject responseJson = com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                    if(responseJson != null) {
                        // Saved before parsing, so getCachedMessageInfo later returns the same
                        // data. Its last message is filtered again against whatever has been
                        // dismissed by then.
                        saveMessageCenterData(responseJson);
                        MessageCenterInfoModel messageCenterInfoModel = parseMessageCenterInfo(responseJson);
                        if (callback != null) {
                            callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, messageCenterInfoModel, null);
                        }
                        return;
                    }
                }

                if (callback != null) {
                    callback.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
                }
            }
        },15000);
    }

    /**
     * Returns null when nothing is cached for the current account. Otherwise it parses the saved
     * response again, which also repeats the o_msglist_notice trace.
     */
    public static MessageCenterInfoModel getCachedMessageInfo() {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 2) != null)
            return (MessageCenterInfoModel) ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 2).accessFunc(2, new Object[0], null);
        String messageCenterInfo = String.valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), accountKey("message_center_infoV2"), ""));
        if (TextUtils.isEmpty(messageCenterInfo)) {
            return null;
        }
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(messageCenterInfo);

        return parseMessageCenterInfo(jsonObject);
    }

    /**
     * Logs the close event and stores the message under the account's key as the dismissed last
     * message. Returns false for null, or when fastjson does not turn the message into a
     * JSONObject; in that case the previously dismissed message stays stored.
     */
    public static boolean removeLastMessage(MessageCenterInfoModel.Message message) {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 3) != null) {
            return (Boolean) ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 3).accessFunc(3, new Object[]{ message }, null);
        }
        if (message == null) {
            return false;
        }
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("MsgServiceID", String.valueOf(message.MsgServiceID));
        eventMap.put("MessageCode", String.valueOf(message.BizType));
        CtripActionLogUtil.logCode("c_msglist_closenewmsg", eventMap);
        Object messageSave = com.alibaba.fastjson.JSONObject.toJSON(message);
        if (messageSave != null && messageSave instanceof com.alibaba.fastjson.JSONObject) {
            SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), accountKey("last_message_center_infoV2"), ((com.alibaba.fastjson.JSONObject) messageSave).toString());
            return true;
        } else {
            return false;
        }
    }

    private static void saveMessageCenterData(com.alibaba.fastjson.JSONObject jsonObject) {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 4) != null) {
            ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 4).accessFunc(4, new Object[]{ jsonObject }, null); return;
        }
        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), accountKey("message_center_infoV2"), jsonObject.toString());
    }

    /**
     * A null MessageList leaves messageInfoList unset. Only the first element of LastMessageList
     * is considered, and only if effectiveMessage accepts it.
     */
    private static MessageCenterInfoModel parseMessageCenterInfo(com.alibaba.fastjson.JSONObject jsonObject) {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 5) != null) {
            return (MessageCenterInfoModel) ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 5).accessFunc(5, new Object[]{ jsonObject }, null);
        }
        if (jsonObject == null) {
            return null;
        }
        JSONArray messageArray = jsonObject.getJSONArray("MessageList");
        JSONArray lastMessageArray = jsonObject.getJSONArray("LastMessageList");
        MessageCenterInfoModel messageCenterInfoModel = new MessageCenterInfoModel();
        if (messageArray != null) {
            messageCenterInfoModel.messageInfoList = JSON.parseArray(messageArray.toString(), MessageCenterInfoModel.MessageInfo.class);
        }
        if (lastMessageArray != null && lastMessageArray.size() > 0) {
            com.alibaba.fastjson.JSONObject messageObj = lastMessageArray.getJSONObject(0);
            if (messageObj != null) {
                messageCenterInfoModel.lastMessage = JSON.parseObject(messageObj.toString(), MessageCenterInfoModel.Message.class);
                if (!effectiveMessage(messageCenterInfoModel.lastMessage)) {
                    messageCenterInfoModel.lastMessage = null;
                }
            }
        }
        // drop the last message when its service has no new messages
        if(messageCenterInfoModel.lastMessage != null && messageCenterInfoModel.messageInfoList != null && messageCenterInfoModel.messageInfoList.size()> 0) {
            // Only the first entry with the same MsgServiceID is checked, and if no entry matches,
            // the last message is kept. Example: entries {5, NewCount 2} and {7, NewCount 0} with
            // a last message from service 7 clear lastMessage.
            for(MessageCenterInfoModel.MessageInfo messageInfo : messageCenterInfoModel.messageInfoList) {
                if(messageInfo != null && messageInfo.MsgServiceID == messageCenterInfoModel.lastMessage.MsgServiceID) {
                    if(messageInfo.NewCount <= 0) {
                        messageCenterInfoModel.lastMessage = null;
                    }
                    break;
                }
            }
        }
        // The trace lists, as strings, the services with NewCount above zero under
        // badgeMsgServiceID, plus the kept last message. With the example above, it holds
        // badgeMsgServiceID ["5"] and no new-message fields. Nothing is logged when both parts are
        // empty.
        Map<String, Object> eventMap = new HashMap<>();
        if(!Utils.emptyList(messageCenterInfoModel.messageInfoList)) {
            List<String> conversations = new ArrayList<>();
            for(MessageCenterInfoModel.MessageInfo messageInfo : messageCenterInfoModel.messageInfoList) {
                if(messageInfo == null || messageInfo.NewCount <= 0) {
                    continue;
                }
                conversations.add(String.valueOf(messageInfo.MsgServiceID));
            }
            if(!Utils.emptyList(conversations)) {
                eventMap.put("badgeMsgServiceID", conversations);
            }
        }
        if(messageCenterInfoModel.lastMessage != null) {
            eventMap.put("newMsgServiceID", String.valueOf(messageCenterInfoModel.lastMessage.MsgServiceID));
            eventMap.put("MessageCode", String.valueOf(messageCenterInfoModel.lastMessage.BizType));
        }
        if(!eventMap.isEmpty()) {
            CtripActionLogUtil.logTrace("o_msglist_notice", eventMap);
        }
        return messageCenterInfoModel;
    }

    /**
     * A candidate needs a non-empty PostTime. It is then accepted when nothing dismissed is stored
     * or the stored one parses to null. Otherwise its MsgID must differ from the dismissed one's,
     * and either the dismissed one has no PostTime or the candidate's PostTime sorts after it.
     */
    private static boolean effectiveMessage(MessageCenterInfoModel.Message message) {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 6) != null) {
            return (Boolean) ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 6).accessFunc(6, new Object[]{ message }, null);
        }
        if (message == null || TextUtils.isEmpty(message.PostTime)) {
            return false;
        }
        String messageSaved = String.valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), accountKey("last_message_center_infoV2"), ""));
        if (TextUtils.isEmpty(messageSaved)) {
            return true;
        }
        MessageCenterInfoModel.Message messageInfo = JSON.parseObject(messageSaved, MessageCenterInfoModel.Message.class);
        if(messageInfo == null) {
            return true;
        }
        // The same MsgID is rejected even if its PostTime has changed.
        if(message.MsgID == messageInfo.MsgID) {
            return false;
        } else {
            if(TextUtils.isEmpty(messageInfo.PostTime)) {
                return true;
            } else {
                // This compares the strings character by character. For example,
                // "/Date(1700-0800)/" sorts after "/Date(1600-0800)/" because '7' is greater than
                // '6'.
                return message.PostTime.compareTo(messageInfo.PostTime) > 0;
            }
        }
    }

    /**
     * Uses the same global key, and throws the same NumberFormatException on non-numeric input, as
     * MessageCenterManager.saveCurrentActivityTime.
     */
    public static void saveCurrentActivityTime(String currentActivityTime) {
        if (ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 7) != null) {
            ASMUtils.getInterface("6215063561e8b21b97b843ee98ae697c", 7).accessFunc(7, new Object[]{ currentActivityTime }, null); return;
        }
        SharedPreferenceUtil.putLong("last_conversation_activity_time", Long.parseLong(currentActivityTime));
    }

}
