/*
 * Static helpers for IM conversations, keyed mostly by an integer conversation business type. They
 * classify types into IMPlus families, pick the jump type written into ChatActivity.Options, and
 * enrich a JSON profile string. They also read experiment groups from the "IMExpTestResult"
 * preferences, remember the last order ID per business key, and route quick-input actions to a
 * page jump, HTTP request, AI question event or local card. Every method first asks ASMUtils for a
 * handler under its own slot number; when one exists, the call and its result go through that
 * handler and the body below is skipped.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.corpfoundation.utils.AppInfoUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.mbconfig.SpecialJumpConfig;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.IMKitNotifyDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotParam;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import org.json.JSONException;

public class IMPlusUtil {
    /**
     * Defaults to true and changes only when setNeedTransAction finds a "switchOn" key in the
     * stored switch JSON; isNeedTransAction returns it.
     */
    private static boolean needTransAction = true;

    /**
     * 是否是IMPlus业务
     */
    public static boolean isBaseIMPlus(int bizType) {
        // When ASMUtils returns a handler for this slot, the arguments go to it in an Object array
        // and its boxed result is returned as is. The same pattern opens every method below, each
        // with its own slot number.
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 1)
                    .accessFunc(1, new Object[]{bizType}, null)).booleanValue();
        }
        // isIMPlusOld returns false when it has no handler, so this normally matches isIMPlusNew
        // alone: types 1300 to 1800 and 1110.
        return isIMPlusNew(bizType) || isIMPlusOld(bizType);
    }

    public static boolean isIMPlusNeedUnlimitPush(int conversationBizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 6)
                    .accessFunc(6, new Object[]{conversationBizType}, null)).booleanValue();
        }
        if (isBaseIMPlus(conversationBizType)) {
            // Base IMPlus types get unlimited push unless they are pre-sale, applying, 1115 or EBK
            // tour. For example, 1500 passes if it is in none of those sets.
            return !Constants.CONVERSATION_BIZ_TYPE_PRE_SALE.contains(conversationBizType)
                    && !Constants.CONVERSATION_BIZ_TYPE_APPLYING.contains(conversationBizType) && 1115 != conversationBizType && !Constants.CONVERSATION_BIZ_TYPE_EBK_TOUR.contains(conversationBizType);
        }
        // These two are not base IMPlus types, since both lie outside 1300 to 1800 and neither is
        // 1110, so they are matched here explicitly.
        if (1003 == conversationBizType) {
            return true;
        }
        return 1105 == conversationBizType;
    }

    /**
     * 生成跳转类型
     */
    public static ChatActivity.Options generateJumpType(int conversationBizType, ChatActivity.Options options, int imPlusJumpType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 7) != null) {
            return (ChatActivity.Options) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 7).accessFunc(7, new Object[]{conversationBizType, options, imPlusJumpType}, null);
        }
        // A null options returns null without touching configuration.
        if (options == null) {
            return null;
        }
        // Both branches below overwrite this value. The caller's value survives only through the
        // final fallback of getLocalDefaultJumpType.
        options.imPlusJumpType = imPlusJumpType;
        SpecialJumpConfig.SpecialJumpModel specialJumpModel = SpecialJumpConfig.checkJumpUrl(conversationBizType);
        // A configured jump type wins only when it is positive; a model with jumpType 0 falls
        // through to the local defaults.
        if (specialJumpModel != null && specialJumpModel.jumpType > 0) {
            options.imPlusJumpType = specialJumpModel.jumpType;
        } else {
            options.imPlusJumpType = getLocalDefaultJumpType(conversationBizType, imPlusJumpType);
        }
        return options;
    }

    // 配置中没有跳转类型时，按业务类型取本地默认值
    private static int getLocalDefaultJumpType(int conversationBizType, int imPlusJumpType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 8) != null) {
            return ((Integer) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 8).accessFunc(8, new Object[]{conversationBizType, imPlusJumpType}, null)).intValue();
        }
        if (Constants.CONVERSATION_BIZ_TYPE_FLIGHT.contains(conversationBizType)) {
            return 1;
        }
        if (Constants.CONVERSATION_BIZ_TYPE_HOTEL_AI.contains(conversationBizType) ||
                Constants.CONVERSATION_BIZ_TYPE_HOTEL_PAGE_AI.contains(conversationBizType)) {
            return 2;
        }
        if (Constants.CONVERSATION_BIZ_TYPE_COMMON_AI.contains(conversationBizType)) {
            return 3;
        }
        if (Constants.CONVERSATION_BIZ_TYPE_PRE_SALE.contains(conversationBizType) || 1115 == conversationBizType) {
            return 4;
        }
        if (Constants.CONVERSATION_BIZ_TYPE_APPLYING.contains(conversationBizType)) {
            return 5;
        }
        if (1302 == conversationBizType) {
            return 6;
        }
        if (1105 == conversationBizType) {
            return 7;
        }
        if (Constants.CONVERSATION_BIZ_TYPE_EBK_TOUR.contains(conversationBizType)) {
            return 8;
        }
        if (Constants.CONVERSATION_BIZ_TYPE_DOMESTI_BUS.contains(conversationBizType)) {
            return 9;
        }
        // Base IMPlus types not caught above get Integer.MAX_VALUE. For example, 1450, if it is in
        // none of the sets, gives MAX_VALUE rather than the caller's value.
        if (isBaseIMPlus(conversationBizType)) {
            return Integer.MAX_VALUE;
        }
        // Types outside IMPlus keep the jump type the caller passed in.
        return imPlusJumpType;
    }

    /**
     * Parses profile as a fastjson object, adds app version, token and page source, and returns
     * the new JSON text. An empty profile starts from an empty object.
     */
    public static String addCoordinateToProfile(String profile, String thirdPartytoken, String pageFrom, String channel) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 10) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 10).accessFunc(10, new Object[]{profile, thirdPartytoken, pageFrom, channel}, null);
        }
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        if (!TextUtils.isEmpty(profile)) {
            jsonObject = com.alibaba.fastjson.JSONObject.parseObject(profile);
        }
        // When parsing yields null, the original profile string is returned unchanged.
        if (jsonObject == null) {
            return profile;
        }

        String version_name = AppInfoUtil.getVersionName(BaseContextUtil.getApplicationContext());
        jsonObject.put("appVersion", version_name);
        jsonObject.put("thirdPartytoken", thirdPartytoken);
        jsonObject.put("pageFrom", pageFrom);
        // "Channel" is written with a capital C and only when channel is non-empty. For example,
        // profile {"a":1} with channel "" gives
        // {"a":1,"appVersion":…,"thirdPartytoken":…,"pageFrom":…}.
        if (!TextUtils.isEmpty(channel)) {
            jsonObject.put("Channel", channel);
        }
        return jsonObject.toString();
    }

    /**
     * 电商服务卡片是否是新样式
     */
    public static boolean isEBKCardStyleNew() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 12).accessFunc(12, new Object[0], null)).booleanValue();
        }
        return TextUtils.equals("B", getEBKCardStyleVersion()); // B为新样式
    }

    public static String getEBKCardStyleVersion() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 13) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 13).accessFunc(13, new Object[0], null);
        }
        // When test code is enabled the group is forced to "A", so isEBKCardStyleNew returns
        // false.
        if (FakeDataUtil.canGoTestCode()) {
            return "A";
        }
        // Mode 0 is Context.MODE_PRIVATE. A missing key gives group "A".
        return BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", 0).getString("IMEBKCardVersion", "A");
    }

    public static String getChatTrainOrderTest() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 14) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 14).accessFunc(14, new Object[0], null);
        }
        return BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", 0).getString("IMChatTrainOrder", "A");
    }

    public static String getChatRatingTest() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 15) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 15).accessFunc(15, new Object[0], null);
        }
        String chatRatingTest = BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", 0).getString("IMChatRating", "A");
        // The stored group is upper-cased, so "b" becomes "B". The isEmpty guard keeps an empty or
        // null value as it is.
        if (!TextUtils.isEmpty(chatRatingTest)) {
            return chatRatingTest.toUpperCase();
        }
        return chatRatingTest;
    }

    public static String getChatLikeTest() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 16) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 16).accessFunc(16, new Object[0], null);
        }
        // The same upper-casing as getChatRatingTest, guarded only against null.
        String chatRatingFaqLike = BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", 0).getString("IMChatFaqLike", "A");
        if (chatRatingFaqLike != null) {
            chatRatingFaqLike = chatRatingFaqLike.toUpperCase();
        }
        return chatRatingFaqLike;
    }

    public static String getIMListPageCode() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 17) != null) {
            return (String) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 17).accessFunc(17, new Object[0], null);
        }
        return "IM_messagelist";
    }

    public static boolean needQuickInputTip() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 18) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 18).accessFunc(18, new Object[0], null)).booleanValue();
        }
        // The comparison is exact and case-sensitive, so a stored "b" returns false here, unlike
        // the upper-cased getters above.
        return TextUtils.equals(BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", 0).getString("IMQuickInput", "A"), "B");
    }

    /**
     * 实验分组为B或可走测试代码时返回true
     */
    public static boolean sendAIMsgNew() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 19) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 19).accessFunc(19, new Object[0], null)).booleanValue();
        }
        // A stored "B" returns true even when test code is off. Either condition alone is enough.
        if (TextUtils.equals(BaseContextUtil.getApplicationContext().getSharedPreferences("IMExpTestResult", 0).getString("IMSendAIMsg", "A"), "B")) {
            return true;
        }
        if (FakeDataUtil.canGoTestCode()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the ID as a decimal string under bizTypeKey + "_OrderID". It is skipped for an empty
     * key or an ID of zero or less, so a saved value is never "-1".
     */
    public static void saveCurrentOrderID(String bizTypeKey, long currentOrderID) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 20) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 20).accessFunc(20, new Object[]{bizTypeKey, new Long(currentOrderID)}, null);
            return;
        }

        if (!TextUtils.isEmpty(bizTypeKey) && currentOrderID > 0) {
            SharedPreferencesUtil.putCPString(bizTypeKey + "_OrderID", String.valueOf(currentOrderID));
        }
    }

    /**
     * Pairs with saveCurrentOrderID and returns true only when the stored ID equals
     * currentOrderID. For example, after save("hotel", 123), check("hotel", 123) is true and
     * check("hotel", 124) is false.
     */
    public static boolean checkSameOrderID(String bizTypeKey, long currentOrderID) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 21) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 21).accessFunc(21, new Object[]{bizTypeKey, new Long(currentOrderID)}, null)).booleanValue();
        }
        if (!TextUtils.isEmpty(bizTypeKey) && currentOrderID > 0) {
            // "-1" is the default meaning nothing has been saved for this key, and the next check
            // treats it as no match.
            String lastOrderID = SharedPreferencesUtil.getCPString(bizTypeKey + "_OrderID", "-1");
            if (!TextUtils.isEmpty(lastOrderID) && !"-1".equalsIgnoreCase(lastOrderID)) {
                return lastOrderID.equalsIgnoreCase(String.valueOf(currentOrderID));
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 返回由setNeedTransAction读取的switchOn开关值，默认true
     */
    public static boolean isNeedTransAction() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 22) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 22).accessFunc(22, new Object[0], null)).booleanValue();
        }
        return needTransAction;
    }

    /**
     * Reloads needTransAction from the stored switch JSON. An empty string, a JSON value without
     * "switchOn", or a parse exception leaves the current value in place.
     */
    public static synchronized void setNeedTransAction() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 23) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 23).accessFunc(23, new Object[0], null);
            return;
        }
        String jsonString = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(),
                "key_save_im_plus_trans_switch", "");
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonString);
            if (jsonObject == null || !jsonObject.containsKey("switchOn")) {
                return;
            }
            // getBooleanValue turns the "switchOn" entry into a primitive boolean. For example,
            // {"switchOn":false} sets the flag to false.
            needTransAction = jsonObject.getBooleanValue("switchOn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void processQuickInputTip(Context context, ChatDetailContact.IPresenter presenter, AIQuickInput.QuickAction action, String messageGuid, long messageId, String chatFrom) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 24) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 24).accessFunc(24, new Object[]{context, presenter, action, messageGuid, new Long(messageId), chatFrom}, null);
            return;
        }

        // action must be non-null because its type is read before any check. Types 0, 1, 2 and 4
        // are routed; any other type, such as 3, does nothing.
        if (action.type == 0) {
            jumpPage(context, action);
        } else if (action.type == 1) {
            actionService(action, messageGuid, messageId, chatFrom);
        } else if (action.type == 2) {
            sendAIMsg(action);
        } else if (action.type == 4) {
            sendEBKSetCard(presenter, action);
        }
    }

    private static void jumpPage(Context context, AIQuickInput.QuickAction action) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 25) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 25).accessFunc(25, new Object[]{context, action}, null);
            return;
        }

        // Opens the app URL from jumpInfo, and does nothing when jumpInfo or its app field is
        // missing.
        if (action.jumpInfo != null && !TextUtils.isEmpty(action.jumpInfo.app)) {
            ChatH5Util.openUrl(context, action.jumpInfo.app);
        }
    }

    private static void sendAIMsg(AIQuickInput.QuickAction action) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 26) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 26).accessFunc(26, new Object[]{action}, null);
            return;
        }

        // An action without aiInfo is ignored, so no event is posted.
        if (action.aiInfo != null) {
            AIMsgModel aiMsgModel = new AIMsgModel();
            aiMsgModel.questionKey = action.aiInfo.relationGuid;
            aiMsgModel.questionValue = action.title;
            // The command is derived from relationGuid, which is also used as the question key.
            aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
            // The question goes out as an event tagged QUICK_FAQ, so whoever subscribes to
            // AIChatQuestionEvent sends it.
            EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.QUICK_FAQ));
        }
    }

    private static void actionService(AIQuickInput.QuickAction action, String messageGuid, long messageId, String chatFrom) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 27) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 27).accessFunc(27, new Object[]{action, messageGuid, new Long(messageId), chatFrom}, null);
            return;
        }

        // A null action, a missing serviceInfo or an empty URL means no request is sent.
        if (action == null || action.serviceInfo == null || TextUtils.isEmpty(action.serviceInfo.url)) {
            return;
        }

        // Sends serviceInfo.url with its params through the shared HTTP client. The callback's own
        // body only hands the result to a slot handler when one exists.
        IMHttpClientManager.instance().sendRequest(new AIQuickInputAPI.AIQuickInputServiceRequest(action.serviceInfo.url, action.serviceInfo.params), IMHttpResponse.class, new IMResultCallBack<IMHttpResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, IMHttpResponse httpResponse, Exception e) {
                if (ASMUtils.getInterface("b85cb88c0065202a85a04f05145721b5", 1) != null) {
                    ASMUtils.getInterface("b85cb88c0065202a85a04f05145721b5", 1).accessFunc(1, new Object[]{errorCode, httpResponse, e}, this);
                    return;
                }
            }
        });
    }

    private static void popAlert(Context context, AIQuickInput.QuickAction action) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 28) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 28).accessFunc(28, new Object[]{context, action}, null);
            return;
        }

        // Shows nothing unless alertInfo has non-empty content.
        if (action == null || action.alertInfo == null || TextUtils.isEmpty(action.alertInfo.content)) {
            return;
        }

        IMKitNotifyDialog imKitNotifyDialog = new IMKitNotifyDialog(context, action.alertInfo.content, null);
        // The dialog text is left-aligned.
        imKitNotifyDialog.setTextGravity(Gravity.LEFT);
        imKitNotifyDialog.show();
    }

    /**
     * 处理电商的营销设置卡片请求
     */
    private static void sendEBKSetCard(ChatDetailContact.IPresenter presenter, AIQuickInput.QuickAction action) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 29) != null) {
            ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 29).accessFunc(29, new Object[]{presenter, action}, null);
            return;
        }
        // A missing presenter, action or subscribeInfo ends the call with no card added.
        if (presenter == null || action == null || action.subscribeInfo == null) {
            return;
        }
        try {
            // subscribeInfo is turned into text and re-parsed as an org.json object for the card
            // payload. If that text is not a JSON object, the JSONException is caught and printed
            // and no card is added.
            presenter.addUICustomMessage("营销设置卡片", "CBZ120", false, "imbot123456",
                    "android_fake_ebk_switch_setting_card", new org.json.JSONObject(action.subscribeInfo.toString()), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static RobotParam.Coordinate getCooForRobotParam() {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 11) != null) {
            return (RobotParam.Coordinate) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 11).accessFunc(11, new Object[0], null);
        }
        // Without a handler there is no coordinate, so callers get null.
        return null;
    }

    public static boolean isIMPlusHotel(int conversationBizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 4).accessFunc(4, new Object[]{conversationBizType}, null)).booleanValue();
        }
        // Only type 1003 counts as hotel.
        return 1003 == conversationBizType;
    }

    public static boolean isIMPlusNew(int conversationBizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 2).accessFunc(2, new Object[]{conversationBizType}, null)).booleanValue();
        }
        // && binds tighter than ||, so this reads as (1300 ≤ type ≤ 1800) or type 1110. For
        // example, 1800 and 1110 are true, while 1801 and 1200 are false.
        return conversationBizType >= 1300
                && conversationBizType <= 1800
                || conversationBizType == 1110;
    }

    private static boolean isIMPlusOld(int conversationBizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 3).accessFunc(3, new Object[]{conversationBizType}, null)).booleanValue();
        }
        // With no handler no type counts as old IMPlus.
        return false;
    }

    public static boolean isIMPlusTour(int conversationBizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 5).accessFunc(5, new Object[]{conversationBizType}, null)).booleanValue();
        }
        // Exactly two tour types, 1105 and 1115, match.
        return 1105 == conversationBizType || 1115 == conversationBizType;
    }

    public static boolean needCallStartChat(int conversationBizType) {
        if (ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("502c22dc27885e8198c759a866de9b4b", 9).accessFunc(9, new Object[]{conversationBizType}, null)).booleanValue();
        }
        // Zero, negative types and type 5 skip the start-chat call; every other type returns true.
        if (conversationBizType <= 0 || 5 == conversationBizType) {
            return false;
        }
        return true;
    }
}
