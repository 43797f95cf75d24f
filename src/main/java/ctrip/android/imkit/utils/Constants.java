/*
 * Holds shared values for the chat module (biz-type codes, broadcast actions, chat status codes,
 * list item types and fixed prompt texts) plus two mutable static lists that track pinned
 * conversation ids. addTopConversationID and removeTopConversationID keep both lists in step, each
 * without duplicates. clearTopConversations drops from mTops only the ids held in
 * mTopConversationID, while clearAllTops empties both lists and MessageCenterManager.mTopMessageID
 * as well. The lists are plain ArrayLists shared by all callers for as long as the class is
 * loaded.
 */
package ctrip.android.imkit.utils;

import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.MessageCenterManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Constants {
    /**
     * 会话置顶ID列表
     */
    public static ArrayList<String> mTopConversationID = new ArrayList<>();
    /**
     * 聊天框页面所有置顶ID列表
     */
    public static ArrayList<String> mTops = new ArrayList<>();

    public static final String CHAT_BIZ_CODE = "ct_chat";

    public static final String UNKNOWN_MESSAGE_TIP = "消息内容不能够显示";
    public static final String UNSUPPORT_MESSAGE_TIP = "暂不支持的消息类型，请升级到最新版本";

    public static final String UNSUPPORT_SYS_MESSAGE_TIP = "暂不支持的消息类型，请升级到最新版本";

    public static final String ACTION_ONLINE_MESSAGE = IMSDKConfig.ACTION_CHAT_MESSAGE;
    public static final String ACTION_OFFLINE_MESSAGE = "ctrip.business.push.receiver.1.2043";

    public static final String ACTION_LOCATION_SUCCESS = "ctrip.location.coordinate.success";
    public static final String ACTION_NET_CHANGED = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final int CONVERSATION_BIZ_TYPE_TOUR = 1105;//国内跟团游|自由行
    public static final int CONVERSATION_BIZ_TYPE_CUSTOM_SERVICE = 1110;//人工客服
    public static final int CONVERSATION_BIZ_TYPE_TOUR_EBK = 1115;//国内跟团
    public static final int CONVERSATION_BIZ_TYPE_TRAIN = 1302;//火车票
    public static final int CONVERSATION_BIZ_TYPE_CORP = 1316;//商旅
    /**
     * Biz types with several codes are fixed-size lists from Arrays.asList; callers can test
     * membership with contains, but add or remove throws UnsupportedOperationException.
     */
    public static final List<Integer> CONVERSATION_BIZ_TYPE_FLIGHT = Arrays.asList(1325, 1335);
    public static final int CONVERSATION_BIZ_TYPE_HOTEL = 1003;
    public static final List<Integer> CONVERSATION_BIZ_TYPE_HOTEL_AI = Arrays.asList(1341);
    /**
     * The custom-service code 1110 sits in this list and in CONVERSATION_BIZ_TYPE_COMMON_AI, so a
     * 1110 conversation matches both.
     */
    public static final List<Integer> CONVERSATION_BIZ_TYPE_HOTEL_PAGE_AI = Arrays.asList(1381, 1334, CONVERSATION_BIZ_TYPE_CUSTOM_SERVICE);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_COMMON_AI = Arrays.asList(1328, 1338, 1342, CONVERSATION_BIZ_TYPE_CUSTOM_SERVICE);
    public static final List<Integer> CONVERSATION_BIZ_TYPE_PRE_SALE = Arrays.asList(1356, 1399, 1379);//1356租车 1399火车票 1379酒店价格识别 都有要单独显示的报价人工客服
    public static final List<Integer> CONVERSATION_BIZ_TYPE_EBK_TOUR = Arrays.asList(1405, 1406, 1407);// 三种线路的AI
    public static final List<Integer> CONVERSATION_BIZ_TYPE_DOMESTI_BUS = Arrays.asList(1409);//国内大巴
    public static final List<Integer> CONVERSATION_BIZ_TYPE_APPLYING = Arrays.asList(1357);//报价申请
    public static final int CONVERSATION_BIZ_TYPE_CAR = 108;// 自驾约伴
    public static final int CONVERSATION_BIZ_TYPE_HOTEL_EMAIL = 114;// 酒店email沟通业务线
    /**
     * Shares the value 1409 with CONVERSATION_BIZ_TYPE_DOMESTI_BUS, so a check against either
     * matches the same conversations.
     */
    public static final int CONVERSATION_BIZ_TYPE_SPECIAL_CAR = 1409;//国内专车
    public static final int CONVERSATION_BIZ_TYPE_BNB = 5; //民宿
    /**
     * Chat status codes, numbered 0 through 4.
     */
    public static final int IMKIT_CHAT_STATUS_OTHER = 0;
    public static final int IMKIT_CHAT_STATUS_ONLINE = 1;
    public static final int IMKIT_CHAT_STATUS_BUSY = 2;
    public static final int IMKIT_CHAT_STATUS_LEAVE = 3;
    public static final int IMKIT_CHAT_STATUS_OFFLINE = 4;

    /**
     * ARGB colour with alpha 0xFF, so fully opaque.
     */
    public static final int IMKIT_NEW_MAIN_BLUE = 0xFF0086F6;

    public static final String DEFAULT_ROBOT_URL = "https://images4.example/target/Z8010u000000jo5mq67AA_C_180_180.jpg";

    public static final int REQ_CODE_CHOOSE_FILE = 104;

    /**
     * Mutable, non-final statics shared across the process; preCallNum starts empty while the two
     * ids start as null, so readers must handle null.
     */
    public static String preCallNum = "";

    public static String preCallMsgId = null;

    public static String preCallLocalId = null;
    public static final String MESSAGE_FROM_OFFLINE_PUSH = "offlinepush";
    public static final String MESSAGE_FROM_ONLINE_PUSH = "onlinepush";
    public static final String TAG_NETWORK_CONFIRM = "NotWifiConfirm";
    public static final String LIST_TYPE_MESSAGE = "message_center";
    public static final String LIST_TYPE_FOOTER = "message_footer";
    public static final String LIST_TYPE_TOP_DIVIDER = "message_tip_divider";
    public static final String LIST_TYPE_LEAST_DIVIDER = "message_least_divider";
    public static final String LIST_TYPE_CHAT = "chat";
    public static final String LIST_TYPE_GROUP_CHAT = "groupchat";
    public static final String typingPrompt = "对方正在输入...";
    public static final String transferPromote = "正在转接中...";

    /**
     * 将会话的uid 添加到缓存位置，做置顶时候使用
     */
    public static void addTopConversationID(String uid) {
        if (ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 1) != null) {
            ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 1).accessFunc(1, new Object[]{uid}, null);
            return;
        }
        // Empty or null ids are ignored; an id is added to each list only if absent, so repeated
        // calls leave a single copy.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (!mTopConversationID.contains(uid)) {
            mTopConversationID.add(uid);
        }
        if (!mTops.contains(uid)) {
            mTops.add(uid);
        }
    }

    /**
     * 当将会话取消置顶时，将缓存中的uid清除，不缓存
     */
    public static void removeTopConversationID(String uid) {
        if (ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 2) != null) {
            ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 2).accessFunc(2, new Object[]{uid}, null);
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Because adds never duplicate an id, one remove per list is enough; an id not present
        // leaves the lists unchanged.
        if (mTopConversationID.contains(uid)) {
            mTopConversationID.remove(uid);
        }
        if (mTops.contains(uid)) {
            mTops.remove(uid);
        }
    }

    /**
     * 将在内存缓存中存储的待置顶的会话清除
     */
    public static void clearTopConversations() {
        if (ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 3) != null) {
            ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 3).accessFunc(3, new Object[0], null);
            return;
        }
        // Only ids in mTopConversationID are removed from mTops, so ids that reached mTops by
        // other means stay; e.g. mTopConversationID [a] and mTops [a, b] leave mTops as [b].
        if (mTopConversationID != null && mTopConversationID.size() > 0) {
            mTops.removeAll(mTopConversationID);
            mTopConversationID.clear();
        }
    }

    public static void clearAllTops() {
        if (ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 4) != null) {
            ASMUtils.getInterface("0970bb9773822d67a355772bca9a3cfd", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // Unlike clearTopConversations, this empties mTops entirely and also the message center's
        // pinned-message id list.
        mTopConversationID.clear();
        mTops.clear();
        MessageCenterManager.mTopMessageID.clear();
    }
}
