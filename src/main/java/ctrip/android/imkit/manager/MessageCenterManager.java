/*
 * Loads, caches and deletes message-center service entries for the current account, and turns them
 * into ChatListModel rows for the conversation list. getMessageCenterInfo can answer first from
 * the JSON cached in SharedPreferencesUtil. It then posts the list request, stores the returned
 * MessageList and ConfigList under infoKey() and topKey(), and answers again with freshly parsed
 * rows. parseTopMessageID later reads the stored ConfigList to decide which of those rows are
 * pinned, keeping mTopMessageID and Constants.mTops in step. deleteMessageCenterInfo asks the
 * server to delete one service and, on success, removes it from the pinned IDs and from the cached
 * list.
 */
package ctrip.android.imkit.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterManager {
    /**
     * Read once when the class loads, so the two constants below keep that account. The cache
     * itself uses infoKey() and topKey(), which read the current account on each call.
     */
    private static String currentUid = IMSDK.getService(IMLoginService.class).currentAccount();
    public static final String MESSAGE_INFO_KEY = currentUid + "message_center_info";
    public static final String MESSAGE_TOP_KEY = currentUid + "message_center_top";

    /**
     * Cache key for the raw MessageList array. It is built from the account at call time, so after
     * an account switch, reads and writes go to that account's entry.
     */
    private static String infoKey() {
        return IMSDK.getService(IMLoginService.class).currentAccount() + "message_center_info";
    }

    /**
     * Cache key for the raw ConfigList array that parseTopMessageID reads, with the same per-call
     * account prefix as infoKey().
     */
    private static String topKey() {
        return IMSDK.getService(IMLoginService.class).currentAccount() + "message_center_top";
    }
    /**
     * IDs this class last added to Constants.mTops. parseTopMessageID removes exactly these before
     * adding the new set, so IDs added to Constants.mTops from elsewhere stay in place. The list
     * is public and is only guarded inside parseTopMessageID.
     */
    public static ArrayList<String> mTopMessageID = new ArrayList<>();

    /**
     * Posts MsgServiceID and Timestamp to the delete endpoint. The callback gets SUCCESS with a
     * null body only when the request succeeds with a non-null response; any other outcome gives
     * FAILED with the exception. Local cleanup runs after the success callback, so a caller that
     * reloads from cache inside that callback still sees the deleted entry.
     */
    public static void deleteMessageCenterInfo(final int msgServiceId, final String timestamp, final IMResultCallBack<JSONObject> callback) {
        // When ASMUtils returns a handler for this method's key and index, the call is handed to
        // it and nothing below runs. Every method in both classes opens with this same check.
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 1) != null) {
            ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 1).accessFunc(1, new Object[]{ new Integer(msgServiceId), timestamp, callback }, null); return;
        }
        String url = IMUrlConfig.deleteMessageCenterInfo();
        final Map<String, Object> params = new HashMap<>();
        params.put("MsgServiceID", msgServiceId);
        params.put("Timestamp", timestamp);
        IMHttpClientManager.instance().asyncPostRequest(url, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject response,Exception e) {
                if (ASMUtils.getInterface("94f31cf17cfdc50b94f490f458e5c093", 1) != null) {
                    ASMUtils.getInterface("94f31cf17cfdc50b94f490f458e5c093", 1).accessFunc(1, new Object[]{ errorCode, response, e }, this); return;
                }
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && response != null) {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, null,null);
                    }
                    // The numeric ID becomes a string, e.g. 12 becomes "12", which matches the
                    // partner IDs that parseMessageCenterInfo builds with String.valueOf.
                    Constants.removeTopConversationID(msgServiceId + "");
                    deleteLocalCache(msgServiceId);
                } else {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null,e);
                    }
                }
            }

        },15000);
    }

    /**
     * check and delete local cache message
     *
     * @param msgServiceId messageCenter id
     */
    private static void deleteLocalCache(int msgServiceId) {
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 2) != null) {
            ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 2).accessFunc(2, new Object[]{ new Integer(msgServiceId) }, null); return;
        }
        // JSONArray.remove is only available from API 19
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        // local cache
        String messageCenterInfo = String.valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), infoKey(), ""));
        // An empty or non-array cache string makes the JSONArray constructor throw. The catch
        // below only prints it, and the cache is left as it was.
        try {
            JSONArray messageInfoList = new JSONArray(messageCenterInfo);
            if (messageInfoList.length() > 0) {
                int size = messageInfoList.length();
                // Only the first entry with a matching MsgServiceID is removed and written back
                // before returning; later duplicates stay. Entries with a missing ID read as 0
                // through optInt, so a msgServiceId of 0 would match them.
                for (int i = 0; i < size; i++) {
                    JSONObject item = messageInfoList.optJSONObject(i);
                    if (item != null && item.optInt("MsgServiceID") == msgServiceId) {
                        messageInfoList.remove(i);
                        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), infoKey(), messageInfoList.toString());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can invoke the callback twice. The first call comes synchronously from the cache, when
     * isUserLocalCache is true and the cached array is non-empty. The second comes when the
     * network request finishes. Cached rows are parsed with the flag false, so only network rows
     * carry an unread count.
     */
    public static void getMessageCenterInfo(final Context context, final boolean isUserLocalCache, final IMResultCallBack<List<ChatListModel>> callback) {
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 3) != null) {
            ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 3).accessFunc(3, new Object[]{ context, new Byte(isUserLocalCache ? (byte) 1 : 0), callback }, null); return;
        }
        if (isUserLocalCache) {
            String messageCenterInfo = String.valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), infoKey(), ""));
            try {
                // parseMessageCenterInfo returns null for an empty array, so an empty cache
                // produces no first callback. A malformed cache string throws here and is only
                // printed.
                List<ChatListModel> messageInfoList = parseMessageCenterInfo(context, false, new JSONArray(messageCenterInfo));
                if (messageInfoList != null && callback != null) {
                    callback.onResult(IMResultCallBack.ErrorCode.SUCCESS, messageInfoList,null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The request is sent whether or not the cache was used above.
        String url = IMUrlConfig.getMessageCenterList();
        Map<String, Object> params = new HashMap<>();
        params.put("ChannelType", "APP");

        // getExtension() supplies the extra request data; it is an empty map unless a handler
        // provides one.
        IMHttpClientManager.instance().asyncPostRequestWithExtension(false, url, params, MessageCenterManager.getExtension(), new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, JSONObject response,Exception e) {
                if (ASMUtils.getInterface("23ec6c51bad5850afbb695b0087d2f86", 1) != null) {
                    ASMUtils.getInterface("23ec6c51bad5850afbb695b0087d2f86", 1).accessFunc(1, new Object[]{ errorCode, response, e }, this); return;
                }
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && response != null) {
                    JSONArray topMessages = response.optJSONArray("ConfigList");
                    JSONArray messageInfoList = response.optJSONArray("MessageList");
                    if (messageInfoList != null) {
                        // Each array is written only when present. A response missing one of them
                        // leaves that part of the cache from an earlier load in place.
                        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), infoKey(), messageInfoList.toString());
                    }
                    if (topMessages != null) {
                        SharedPreferencesUtil.put(BaseContextUtil.getApplicationContext(), topKey(), topMessages.toString());
                    }
                    // Parsing returns null for a missing MessageList, which is reported as
                    // FAILED; an empty MessageList is passed on as an empty list.
                    List<ChatListModel> data = parseMessageCenterInfo(context, true, messageInfoList);
                    if (data == null && messageInfoList != null) {
                        data = new ArrayList<>();
                    }
                    if (callback != null) {
                        callback.onResult(data != null ? IMResultCallBack.ErrorCode.SUCCESS : (IMResultCallBack.ErrorCode.FAILED), data,null);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(IMResultCallBack.ErrorCode.FAILED, null,e);
                    }
                }
            }
        },15000);
    }

    /**
     * Maps each entry to a message_center ChatListModel, taking the latest-message fields from the
     * first element of its Items array. Returns null for a null or empty array and a list
     * otherwise. isDeleteLocalCache only decides whether NewCount becomes the unread count. An
     * exception from any entry, such as a non-object element whose optJSONObject is null, ends the
     * loop, and the rows built so far are returned.
     */
    private static List<ChatListModel> parseMessageCenterInfo(Context context, boolean isDeleteLocalCache, JSONArray messageInfoList) {
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 4) != null) {
            return (List<ChatListModel>) ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 4).accessFunc(4, new Object[]{ context, new Byte(isDeleteLocalCache ? (byte) 1 : 0), messageInfoList }, null);
        }
        if (messageInfoList != null && messageInfoList.length() > 0) {
            List<ChatListModel> conversationList = new ArrayList<>();
            try {

                for (int i = 0; i < messageInfoList.length(); i++) {
                    JSONObject o = messageInfoList.optJSONObject(i);
                    ChatListModel chatListModel = new ChatListModel();
                    chatListModel.setType("message_center");
                    // A missing or non-numeric MsgServiceID gives the partner ID "0".
                    chatListModel.setPartnerId(String.valueOf(o.optInt("MsgServiceID")));
                    chatListModel.setServiceTitle(o.optString("MsgServiceTitle"));
                    chatListModel.setTitle(o.optString("MsgServiceTitle"));
                    if (isDeleteLocalCache) {
                        //only update UnReadCount from net
                        chatListModel.setUnReadCount(o.optInt("NewCount"));
                    }
                    chatListModel.setAvatarUrl(o.optString("MsgServiceIcon"));
                    JSONArray activityArray = o.optJSONArray("Items");
                    if (activityArray != null && activityArray.length() > 0) {
                        JSONObject messageInfoObj = activityArray.optJSONObject(0);
                        if (messageInfoObj != null) {
                            chatListModel.setBatchCode(messageInfoObj.optString("BatchCode"));
                            chatListModel.setRequestID(messageInfoObj.optString("RequestID"));
                            chatListModel.setBizType(messageInfoObj.optString("MsgType"));
                            chatListModel.setLinkUrl(messageInfoObj.optString("RedirectUrl"));
                            chatListModel.setMsgID(messageInfoObj.optLong("MsgID",0));
                            chatListModel.setMessage(messageInfoObj.optString("Content"));
                            // PostTime keeps the raw string, while the last activity time keeps
                            // only the text between the first '(' and the first '-'. For example,
                            // "/Date(1500000000000-0800)/" gives "1500000000000". Strings without
                            // both characters, including the default "0", pass through unchanged.
                            String time = messageInfoObj.optString("PostTime", "0");
                            chatListModel.setPostTime(time);
                            if (!TextUtils.isEmpty(time) && time.contains("(") && time.contains("-")) {
                                time = time.substring(time.indexOf("(") + 1, time.indexOf("-"));
                            }
                            chatListModel.setLastActivityTime(time);
                        }
                    }
                    chatListModel.setTrace_code("");
                    conversationList.add(chatListModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return conversationList;
        }
        return null;
    }

    /**
     * Rebuilds the pinned message-center IDs from the ConfigList cached by getMessageCenterInfo,
     * keeping only IDs that appear as partner IDs in mTopConList. It is synchronized on the class,
     * so concurrent calls do not interleave the remove, clear and re-add steps. Example: partner
     * IDs ["3","8"] and a top_messages ConfigContent listing 8 and 9 leave mTopMessageID as ["8"].
     */
    public synchronized static void parseTopMessageID(List<ChatListModel> mTopConList) {
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 5) != null) {
            ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 5).accessFunc(5, new Object[]{ mTopConList }, null); return;
        }
        List<String> partnerIds = new ArrayList<>();
        if (mTopConList != null && mTopConList.size() > 0) {
            for (ChatListModel topItem : mTopConList) {
                if (topItem != null) {
                    partnerIds.add(topItem.getPartnerId());
                }
            }
        }
        String topInfo = String.valueOf(SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), topKey(), ""));
        // The previous set is removed before parsing. If the cache is empty or invalid, the method
        // therefore ends with no message-center pins at all.
        Constants.mTops.removeAll(mTopMessageID);
        mTopMessageID.clear();
        try {
            JSONArray array = new JSONArray(topInfo);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        String type = item.optString("ConfigCategory");
                        // ConfigContent is itself a JSON array stored as a string, so it is parsed
                        // a second time. A malformed one throws JSONException, which stops the
                        // remaining config entries but keeps the IDs already added.
                        if ("top_messages".equalsIgnoreCase(type)) {
                            String config = item.optString("ConfigContent");
                            if (!TextUtils.isEmpty(config)) {
                                JSONArray configArray = new JSONArray(config);
                                if (configArray.length() != 0) {
                                    for (int j = 0; j < configArray.length(); j++) {
                                        JSONObject configArrayJSONObject = configArray.optJSONObject(j);
                                        if (configArrayJSONObject != null) {
                                            String messageId = configArrayJSONObject.optString("MsgServiceID");
                                            if (!TextUtils.isEmpty(messageId) && partnerIds.contains(messageId)) {
                                                mTopMessageID.add(messageId);
                                                Constants.mTops.add(messageId);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the time as a long under a global key that has no account prefix. The string must be
     * a decimal long, or Long.parseLong throws NumberFormatException to the caller.
     */
    public static void saveCurrentActivityTime(String currentActivityTime) {
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 6) != null) {
            ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 6).accessFunc(6, new Object[]{ currentActivityTime }, null); return;
        }
        SharedPreferenceUtil.putLong("last_conversation_activity_time", Long.parseLong(currentActivityTime));
    }

    /**
     * Also used by MessageCenterManagerV2. When no handler supplies a map, it returns a new empty
     * map on each call.
     */
    public static Map<String, Object> getExtension() {
        if (ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 7) != null)
            return (Map<String, Object>) ASMUtils.getInterface("19603e78ceffff5883a847320b48f334", 7).accessFunc(7, new Object[0], null);
        return new HashMap<>();
    }

}
