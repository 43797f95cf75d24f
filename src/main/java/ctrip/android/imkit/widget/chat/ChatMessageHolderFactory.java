/*
 * Maps chat messages to integer view types and view types to holder objects for a chat list.
 * getViewType checks the message in this order: recall status, then content class, then the JSON
 * "action" of custom messages, and finally the content classes registered at runtime.
 * createChatHolder turns the resulting number back into a holder instance. Two static registries,
 * filled by registerMessageType and registerCustomMessage, share one counter starting at 1000, so
 * extension types sit above the built-in range 0 to 72. Every method first asks
 * ASMUtils.getInterface for its own slot number; when that returns an object, the arguments go to
 * its accessFunc and that result replaces the method body.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.extend.ChatExtendHolderFactory;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holder type factory class
 */
public class ChatMessageHolderFactory {

    /**
     * Class-based extensions, each pairing a content class with a view type and a holder listener.
     * getContentType searches it by exact content class, and the default branch of
     * createChatHolder searches it by view type. It is public and reassignable, so the null checks
     * elsewhere guard against outside code clearing it.
     */
    public static ArrayList<ChatExtendObject> mExtendType = new ArrayList<ChatExtendObject>();
    /**
     * Action-based extensions for custom messages. getCustomMessageObject looks entries up by
     * their action string; createChatHolder's default branch looks them up by view type after
     * mExtendType has been tried.
     */
    private static ArrayList<ChatExtendObject> mExtendCustomMessageType = new ArrayList<ChatExtendObject>();

    /**
     * View type numbers shared by getViewType and createChatHolder. Built-in values run from -2 to
     * 72; registered extensions get 1000 and up, so they never collide with these.
     */
    public static final int TYPE_LOADING = -1;//loading item,progress
    public static final int TYPE_UNKNOWN = -2;
    public static final int TYPE_TIME = 0;

    public static final int TYPE_EVENT = 1;//事件，那个进入组，开始聊天等等
    public static final int TYPE_SYSTEM = 2;//系统提示，如：“您的订单已支持退款”
    /**
     * Most message kinds come as a SELF/OTHER pair chosen from message direction. The numbering
     * has no parity rule: text has SELF 3 and OTHER 4, while audio below has OTHER 16 and SELF 17,
     * so always compare against the named constants.
     */
    public static final int TYPE_TEXT_SELF = 3;
    public static final int TYPE_TEXT_OTHER = 4;
    public static final int TYPE_IMAGE_SELF = 5;
    public static final int TYPE_IMAGE_OTHER = 6;
    public static final int TYPE_MIXED_SELF = 7;
    public static final int TYPE_MIXED_OTHER = 8;
    public static final int TYPE_REMIND_SELF = 9;
    public static final int TYPE_REMIND_OTHER = 10;
    public static final int TYPE_LOCATION_SELF = 11;
    public static final int TYPE_LOCATION_OTHER = 12;
    public static final int TYPE_CUSTOM_SELF = 13;//自定义消息（除开酒店卡片etc）
    public static final int TYPE_CUSTOM_OTHER = 14;
    public static final int TYPE_CUSTOM_SYS = 15;//sys custom

    public static final int TYPE_AUDIO_OTHER = 16;
    public static final int TYPE_AUDIO_SELF = 17;
    public static final int TYPE_P2P_AUDIO_SELF = 18;
    public static final int TYPE_P2P_AUDIO_OTHER = 19;

    public static final int TYPE_ORDER_SELF = 20;
    public static final int TYPE_ORDER_OTHER = 21;

    public static final int TYPE_QA_SELF = 22;
    public static final int TYPE_QA_OTHER = 23;

    public static final int TYPE_CUS_SCORE = 24;//满意度评价

    public static final int TYPE_EMOTION_SELF = 25;
    public static final int TYPE_EMOTION_OTHER = 26;

    public static final int TYPE_EMAIL_SELF = 27;
    public static final int TYPE_EMAIL_OTHER = 28;

    public static final int TYPE_RECALL = 29;

    public static final int TYPE_UNSUPPORT_MESSAGE_SELF = 30;//unsupportMsg self
    public static final int TYPE_UNSUPPORT_MESSAGE_OTHER = 31;//unsupportMsg other

    public static final int TYPE_UNSUPPORT_SYS_MESSAGE = 32;//unsupport sys message
    public static final int TYPE_FILE_SELF = 33;//file message self
    public static final int TYPE_FILE_OTHER = 34;//file message other

    public static final int TYPE_GIFT_SELF = 35;//gift message self
    public static final int TYPE_GIFT_OTHER = 36;//gift message other

    public static final int TYPE_AI_RICH_SELF = 37;//AI rich message self
    public static final int TYPE_AI_RICH_OTHER = 38;//AI rich message other

    public static final int TYPE_TYPING = 39;//正在输入消息...
    public static final int TYPE_WAITING = 40;//正在输入等待消息...

    public static final int TYPE_EBK_CARD = 41;

    public static final int TYPE_EBK_ROOM_SELF = 42; //房券
    public static final int TYPE_EBK_ROOM_OTHER = 43; //房券

    public static final int TYPE_EBK_FAKE_QA_SELF = 44; //EBK 快速问答 self
    public static final int TYPE_EBK_FAKE_QA_OTHER = 45; //EBK 快速问答 other
    public static final int TYPE_CHAT_APPLY = 46; //EBK 加入排队信息

    public static final int TYPE_EBK_AGENT_BUSY = 47; //EBK A部门繁忙流程

    public static final int TYPE_COMMON_FAKE_QA_SELF = 48; //通用快速问答 self（进入消息为前后端一致的快速问答 self）
    public static final int TYPE_COMMON_FAKE_QA_OTHER = 49; //通用快速问答 other（进入消息为前后端一致的快速问答 other）

    public static final int TYPE_NOTIFY_CARD_SELF = 50;  // Notify card for self
    public static final int TYPE_NOTIFY_CARD_OTHER = 51;  // Notify card for other
    public static final int TYPE_SPEECH_SELF = 52;  // 语音话术 -- 第一版 self
    public static final int TYPE_SPEECH_OTHER = 53;  // 语音话术 -- 第一版 other
    public static final int TYPE_HIGH_LIGHT_HOTEL = 54;  //高亮酒店卡片
    public static final int TYPE_HOTEL_RECOMMEND = 55;  //介绍卡片酒店卡片
    public static final int TYPE_EBK_DETAIL_SELF = 56;  // 商品详情 --self
    public static final int TYPE_EBK_DETAIL_OTHER = 57; // 商品详情 -- other
    public static final int TYPE_EBK_COUPON_SELF = 58;  // 优惠券 --self
    public static final int TYPE_EBK_COUPON_OTHER = 59; // 优惠券 -- other
    public static final int TYPE_EBK_BARGAIN_SELF = 60;  // 砍价 --self
    public static final int TYPE_EBK_BARGAIN_OTHER = 61; // 砍价 -- other
    public static final int TYPE_EBK_ARTICLE_SELF = 62;  // 文章推荐 --self
    public static final int TYPE_EBK_ARTICLE_OTHER = 63; // 文章推荐 -- other
    public static final int TYPE_EBK_ARTICLE_NEW = 64; // 文章推荐 -- new
    public static final int TYPE_TOUR_ANNOUNCE = 65; // tour announcement
    public static final int TYPE_CHAT_TRAIN_ORDER = 66; // 火车票预订完成
    public static final int TYPE_BUS_END_TIP = 67; //旅游管家结束会话
    public static final int TYPE_BNB_ROOM_CARD = 68;  // bnb UI card
    public static final int TYPE_TO_AGENT_FAILED_TIP = 69; // 转人工失败
    public static final int TYPE_EBK_BARGAIN_NEW = 70;  // new bargain card
    public static final int TYPE_EBK_SWITCH_CHANGE = 71;  // 开关变更
    public static final int TYPE_EBK_ORDER_CONFIRM = 72;  // 订单确认卡片


    //custom message start index
    private static int TYPE_REGISTER_MESSAGE_START_INDEX = 1000;

    /**
     * Builds the holder for a view type produced by getViewType. Paired types pass a boolean that
     * is true only for the SELF constant. extendObject is consulted only for text types and may be
     * null. Any number not matched by a case or by a registered extension, including TYPE_LOADING,
     * TYPE_TIME and TYPE_EVENT, ends at ChatUnsupportedMessageHolder.
     */
    public static BaseChatHolder createChatHolder(ChatExtendObject extendObject, Context context, int viewType) {
        // When the lookup returns an object, view type selection is handed over entirely and
        // nothing below runs.
        if (ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 1) != null) {
            return (BaseChatHolder) ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 1).accessFunc(1, new Object[]{extendObject, context, viewType}, null);
        }
        BaseChatHolder holder = null;
        switch (viewType) {
            case TYPE_UNKNOWN: {
                holder = new ChatUnknownMessageHolder(context);
                return holder;
            }
            case TYPE_SYSTEM: {
                holder = new ChatSysMessageHolder(context);
                return holder;
            }
            case TYPE_TEXT_SELF:
            case TYPE_TEXT_OTHER: {
                boolean isSelf = viewType == TYPE_TEXT_SELF;
                // Text messages give an extension listener the first chance to supply a holder. It
                // receives the class of the extend object itself plus the direction flag; a null
                // result falls through to the built-in text holder.
                if (extendObject != null && extendObject.getListener() != null) {
                    holder = extendObject.getListener().getItemHolder(extendObject.getClass(), isSelf);
                }
                if (holder != null) {
                    return holder;
                }
                holder = new ChatUserTextMessageHolder(context, viewType == TYPE_TEXT_SELF);
                return holder;
            }
            case TYPE_IMAGE_SELF:
            case TYPE_IMAGE_OTHER: {
                holder = new ChatUserImageMessageHolder(context, viewType == TYPE_IMAGE_SELF);
                return holder;
            }
            case TYPE_MIXED_SELF:
            case TYPE_MIXED_OTHER: {
                holder = new ChatUserMixedMessageHolder(context, viewType == TYPE_MIXED_SELF);
                return holder;
            }
            case TYPE_REMIND_SELF:
            case TYPE_REMIND_OTHER: {
                holder = new ChatUserRemindMessageHolder(context, viewType == TYPE_REMIND_SELF);
                return holder;
            }
            case TYPE_LOCATION_SELF:
            case TYPE_LOCATION_OTHER: {
                holder = new ChatUserLocationMessageHolder(context, viewType == TYPE_LOCATION_SELF);
                return holder;
            }
            case TYPE_CUSTOM_SELF:
            case TYPE_CUSTOM_OTHER: {
                holder = new ChatUserCustomMessageHolder(context, viewType == TYPE_CUSTOM_SELF);
                return holder;
            }
            case TYPE_CUSTOM_SYS: {
                holder = new ChatCustomSysMessageHolder(context);
                return holder;
            }
            case TYPE_AUDIO_OTHER:
            case TYPE_AUDIO_SELF: {
                holder = new ChatUserAudioMessageHolder(context, viewType == TYPE_AUDIO_SELF);
                return holder;
            }
            case TYPE_P2P_AUDIO_SELF:
            case TYPE_P2P_AUDIO_OTHER: {
                holder = new ChatUserP2PCallMessageHolder(context, viewType == TYPE_P2P_AUDIO_SELF);
                return holder;
            }
            case TYPE_ORDER_SELF:
            case TYPE_ORDER_OTHER: {
                holder = new ChatUserOrderMessageHolder(context, viewType == TYPE_ORDER_SELF);
                return holder;
            }
            case TYPE_QA_SELF:
            case TYPE_QA_OTHER: {
                holder = new ChatUserQAMessageHolder(context, viewType == TYPE_QA_SELF);
                return holder;
            }
            case TYPE_CUS_SCORE: {
                holder = new ChatScoreMessageHolder(context);
                return holder;
            }
            case TYPE_EMOTION_SELF:
            case TYPE_EMOTION_OTHER: {
                holder = new ChatUserEmotionMessageHolder(context, viewType == TYPE_EMOTION_SELF);
                return holder;
            }

            case TYPE_EMAIL_SELF:
            case TYPE_EMAIL_OTHER: {
                holder = new ChatUserEmailMessageHolder(context, viewType == TYPE_EMAIL_SELF);
                return holder;
            }
            case TYPE_EBK_CARD: {
                holder = new ChatEBKRoomCardHolder(context);
                return holder;
            }

            case TYPE_EBK_ROOM_SELF:
            case TYPE_EBK_ROOM_OTHER: {
                holder = new ChatUserEBKRoomMessageHolder(context, viewType == TYPE_EBK_ROOM_SELF);
                return holder;
            }

            case TYPE_RECALL: {
                holder = new ChatRecallHolder(context);
                return holder;
            }
            case TYPE_UNSUPPORT_MESSAGE_SELF:
            case TYPE_UNSUPPORT_MESSAGE_OTHER: {
                holder = new ChatUserUnSupportMessageHolder(context, viewType == TYPE_UNSUPPORT_MESSAGE_SELF);
                return holder;
            }
            case TYPE_UNSUPPORT_SYS_MESSAGE: {
                holder = new ChatUnsupportedMessageHolder(context);
                return holder;
            }
            case TYPE_GIFT_SELF:
            case TYPE_GIFT_OTHER: {
                holder = new ChatUserGiftMessageHolder(context, viewType == TYPE_GIFT_SELF);
                return holder;
            }
            case TYPE_AI_RICH_SELF:
            case TYPE_AI_RICH_OTHER: {
                holder = new ChatUserAIMessageHolder(context, viewType == TYPE_AI_RICH_SELF);
                return holder;
            }
            case TYPE_FILE_SELF:
            case TYPE_FILE_OTHER: {
                holder = new ChatUserFileMessageHolder(context, viewType == TYPE_FILE_SELF);
                return holder;
            }
            case TYPE_TYPING: {
                // The typing indicator is always built with false as its flag, so it renders on
                // the same side whatever the message direction.
                holder = new ChatUserTypingMessageHolder(context, false);
                return holder;
            }
            case TYPE_WAITING: {
                holder = new ChatWaitingMessageHolder(context);
                return holder;
            }
            case TYPE_CHAT_APPLY: {
                holder = new ChatApplyingMessageHolder(context);
                return holder;
            }
            case TYPE_EBK_AGENT_BUSY: {
                holder = new ChatUserAgentBusyHolder(context);
                return holder;
            }

            case TYPE_EBK_FAKE_QA_SELF:
            case TYPE_EBK_FAKE_QA_OTHER: {
                holder = new ChatUserQAFakeHolder(context, viewType == TYPE_EBK_FAKE_QA_SELF);
                return holder;
            }

            case TYPE_COMMON_FAKE_QA_SELF:
            case TYPE_COMMON_FAKE_QA_OTHER: {
                holder = new ChatUserQAFakeV2Holder(context, viewType == TYPE_COMMON_FAKE_QA_SELF);
                return holder;
            }

            case TYPE_NOTIFY_CARD_SELF:
            case TYPE_NOTIFY_CARD_OTHER: {
                holder = new ChatUserNotifyCardHolder(context, viewType == TYPE_NOTIFY_CARD_SELF);
                return holder;
            }
            case TYPE_SPEECH_SELF:
            case TYPE_SPEECH_OTHER: {
                holder = new ChatUserSpeechMessageHolder(context, viewType == TYPE_SPEECH_SELF);
                return holder;
            }
            case TYPE_HIGH_LIGHT_HOTEL: {
                holder = new ChatEBKHighLightHolder(context);
                return holder;
            }
            case TYPE_HOTEL_RECOMMEND: {
                holder = new ChatEBKRecommendMsgHolder(context);
                return holder;
            }
            case TYPE_EBK_DETAIL_SELF:
            case TYPE_EBK_DETAIL_OTHER: {
                holder = new ChatUserEBKDetailHolder(context, viewType == TYPE_EBK_DETAIL_SELF);
                return holder;
            }
            case TYPE_EBK_COUPON_SELF:
            case TYPE_EBK_COUPON_OTHER: {
                holder = new ChatUserEBKCouponHolder(context, viewType == TYPE_EBK_COUPON_SELF);
                return holder;
            }
            case TYPE_EBK_BARGAIN_SELF:
            case TYPE_EBK_BARGAIN_OTHER: {
                holder = new ChatUserEBKBargainHolder(context, viewType == TYPE_EBK_BARGAIN_SELF);
                return holder;
            }
            case TYPE_EBK_ARTICLE_SELF:
            case TYPE_EBK_ARTICLE_OTHER: {
                holder = new ChatUserEBKArticleHolder(context, viewType == TYPE_EBK_ARTICLE_SELF);
                return holder;
            }
            case TYPE_EBK_ARTICLE_NEW: {
                holder = new ChatEBKArticleNewHolder(context);
                return holder;
            }
            case TYPE_TOUR_ANNOUNCE: {
                holder = new ChatUserTourAnnounceHolder(context);
                return holder;
            }
            case TYPE_CHAT_TRAIN_ORDER: {
                holder = new ChatTrainQaIndexHolder(context);
                return holder;
            }
            case TYPE_BUS_END_TIP:{
                holder = new ChatUserBusEndTipHolder(context);
                return holder;
            }
            case TYPE_BNB_ROOM_CARD:{
                holder = new ChatBnBUICardHolder(context);
                return holder;
            }
            case TYPE_TO_AGENT_FAILED_TIP:{
                holder = new ChatUserToAgentFailedHolder(context);
                return holder;
            }
            case TYPE_EBK_BARGAIN_NEW:{
                holder= new ChatEBKBargainNewHolder(context);
                return holder;
            }
            case TYPE_EBK_SWITCH_CHANGE:{
                holder= new ChatEBKSettingCardHolder(context);
                return holder;
            }
            case TYPE_EBK_ORDER_CONFIRM:{
                holder= new ChatEBKOrderConfirmHolder(context);
                return holder;
            }
            default: {
                // Reached for registered view types of 1000 and up. The class-based registry is
                // searched before the action-based one. The first entry whose view type matches
                // and whose listener is non-null wins, and its holder is requested with isSelf
                // true regardless of direction.
                if (mExtendType != null && mExtendType.size() > 0) {
                    for (ChatExtendObject object : mExtendType) {
                        if (object != null && object.getViewType() == viewType
                                && object.getListener() != null) {
                            return object.getListener().getItemHolder(object.getClass(), true);
                        }
                    }
                }
                // Because both registries take numbers from the same counter, a view type issued
                // to an action-based entry is not also issued by registerMessageType. The second
                // loop is therefore reached for action types that had no match in the first.
                if (mExtendCustomMessageType != null && mExtendCustomMessageType.size() > 0) {
                    for (ChatExtendObject object : mExtendCustomMessageType) {
                        if (object != null && object.getViewType() == viewType
                                && object.getListener() != null) {
                            return object.getListener().getItemHolder(object.getClass(), true);
                        }
                    }
                }
            }

            // Still part of the default case. Any view type left unmatched after both registry
            // loops, or whose matching entry lacks a listener, gets the unsupported-message
            // holder.
            holder = new ChatUnsupportedMessageHolder(context);
            return holder;
        }
    }

    /**
     * Derives the view type for one message. isLocal only widens which custom actions are
     * recognised. Checks run top to bottom and the first match returns, so a new content class or
     * action must be placed before any broader test that would catch it. Direction SEND selects
     * the SELF constant and any other direction selects OTHER.
     */
    public static int getViewType(IMMessage message, boolean isLocal) {
        if (ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 2) != null) {
            return (int) ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 2).accessFunc(2, new Object[]{message, new Byte(isLocal ? (byte) 1 : (byte) 0)}, null);
        }
        IMMessageContent imMessageContent = message.getContent();
        // Recall status is checked before content, so a recalled message of any content class
        // becomes TYPE_RECALL.
        if (MessageUtil.isRevokeMessage(message)) {
            return TYPE_RECALL;
        }

        if (imMessageContent instanceof IMTextMessage) {//text message
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_TEXT_SELF : TYPE_TEXT_OTHER;
        }
        if (imMessageContent instanceof IMSystemMessage) {//system message
            return TYPE_SYSTEM;
        }
        if (imMessageContent instanceof IMAudioMessage) {//语音消息
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_AUDIO_SELF : TYPE_AUDIO_OTHER;
        }
        if (imMessageContent instanceof IMCardMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_MIXED_SELF : TYPE_MIXED_OTHER;
        }
        if (imMessageContent instanceof IMFileMessage) {// file message
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_FILE_SELF : TYPE_FILE_OTHER;
        }
        // Custom messages carry a JSON string whose "action" field picks the view type. An action
        // that matches nothing here and is not registered through registerCustomMessage becomes
        // TYPE_CUSTOM_SELF or TYPE_CUSTOM_OTHER.
        if (imMessageContent instanceof IMCustomMessage) {
            try {
                String content = ((IMCustomMessage) imMessageContent).getContent();
                // A content string that is not a JSON object throws here. The catch below then
                // prints the stack trace, and the plain custom type is returned.
                JSONObject jsonObject = new JSONObject(content);
                // A missing action becomes "", which matches none of the literals and is rejected
                // by getCustomMessageObject, so it ends at the plain custom type.
                String action = jsonObject.optString("action", "");
                // Some actions are compared with TextUtils.equals, which needs an exact,
                // case-sensitive match, and others through StringUtil.equalsIgnoreCase. Keep the
                // existing comparison for each action when editing.
                if (StringUtil.equalsIgnoreCase(action, "CBZ02")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_P2P_AUDIO_SELF : TYPE_P2P_AUDIO_OTHER;
                } else if (TextUtils.equals(action, "CBZ03")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_ORDER_SELF : TYPE_ORDER_OTHER;
                } else if (TextUtils.equals(action, "CBZ05")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EMOTION_SELF : TYPE_EMOTION_OTHER;
                } else if (TextUtils.equals(action, "CBZ07")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EMAIL_SELF : TYPE_EMAIL_OTHER;
                } else if (TextUtils.equals(action, "CBZ04") || TextUtils.equals(action, "CBZ10")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_QA_SELF : TYPE_QA_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CHT01")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_GIFT_SELF : TYPE_GIFT_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CHT04")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_AI_RICH_SELF : TYPE_AI_RICH_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ0003")) {

                    // Typing and waiting types ignore direction, as do the other single-constant
                    // returns below.
                    return TYPE_TYPING;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ0001")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EBK_FAKE_QA_SELF : TYPE_EBK_FAKE_QA_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ0005")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_COMMON_FAKE_QA_SELF : TYPE_COMMON_FAKE_QA_OTHER;
                } else if (isLocal) { //notify_card
                    if (StringUtil.equalsIgnoreCase(action, "CTL01")) {
                        return message.getMessageDirection() == MessageDirection.SEND ? TYPE_NOTIFY_CARD_SELF : TYPE_NOTIFY_CARD_OTHER;
                    } else if (StringUtil.equalsIgnoreCase(action, "CTL03") || StringUtil.equalsIgnoreCase(action, "CTL04")) {
                        return message.getMessageDirection() == MessageDirection.SEND ? TYPE_COMMON_FAKE_QA_SELF : TYPE_COMMON_FAKE_QA_OTHER;
                    }
                }
                // Because the isLocal branch only returns on its own matches, the checks from here
                // down run for both local and non-local messages.
                if (StringUtil.equalsIgnoreCase(action, "CBZ16") || StringUtil.equalsIgnoreCase(action, "CHT06")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_NOTIFY_CARD_SELF : TYPE_NOTIFY_CARD_OTHER;
                }
                if (StringUtil.equalsIgnoreCase(action, "CBZ0004_1") || StringUtil.equalsIgnoreCase(action, "CBZ0004_2")) {
                    return TYPE_WAITING;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ0002")) {
                    return TYPE_EBK_CARD;
                }
                if (StringUtil.equalsIgnoreCase(action, "CBZ12")) {
                    //进入排队触发的消息
                    return TYPE_CHAT_APPLY;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ11") || StringUtil.equalsIgnoreCase(action, "CBZ23")) {
                    return TYPE_EBK_AGENT_BUSY;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ33")) {
                    return TYPE_TOUR_ANNOUNCE;
                } else if(StringUtil.equalsIgnoreCase(action,"CBZ34")){
                    return TYPE_BUS_END_TIP;
                } else if (StringUtil.equalsIgnoreCase(action, "ebk_room_message")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EBK_ROOM_SELF : TYPE_EBK_ROOM_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ09")) {
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_SPEECH_SELF : TYPE_SPEECH_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ0006") || StringUtil.equalsIgnoreCase(action, "CBZ0008")) {
                    //扩展类型
                    return TYPE_HIGH_LIGHT_HOTEL;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ0007")) {
                    return TYPE_HOTEL_RECOMMEND;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ24")) {
                    //详情
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EBK_DETAIL_SELF : TYPE_EBK_DETAIL_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ25")) {
                    //优惠券
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EBK_COUPON_SELF : TYPE_EBK_COUPON_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ26")) {
                    //砍价
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EBK_BARGAIN_SELF : TYPE_EBK_BARGAIN_OTHER;
                } else if (StringUtil.equalsIgnoreCase(action, "CBZ27")) {
                    //文章
                    return message.getMessageDirection() == MessageDirection.SEND ? TYPE_EBK_ARTICLE_SELF : TYPE_EBK_ARTICLE_OTHER;
                } else if(StringUtil.equalsIgnoreCase(action,"CBZ31")){
                    return   TYPE_EBK_ARTICLE_NEW;
                }else if (StringUtil.equalsIgnoreCase(action,"CBZ0009")) {
                    return  TYPE_CHAT_TRAIN_ORDER;
                }else if(StringUtil.equalsIgnoreCase(action,"CBZ120")){//开关变更
                    return TYPE_EBK_SWITCH_CHANGE;
                } else if (StringUtil.equalsIgnoreCase(action, "CHT05")) {
                    return TYPE_BNB_ROOM_CARD;
                }

                // Runtime registrations are consulted only after every built-in action has been
                // ruled out, so registering a built-in action name has no effect here. An entry
                // without a listener is ignored, giving the plain custom type.
                ChatExtendObject extendObject = getCustomMessageObject(action);
                if (extendObject != null && extendObject.getListener() != null) {
                    return extendObject.getViewType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fallback for custom messages: unknown action, unparsable JSON, or a registered
            // action without a listener.
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_CUSTOM_SELF : TYPE_CUSTOM_OTHER;
        }
        // System-style custom messages expose their action directly, with no JSON parsing. Any
        // action not listed falls to TYPE_CUSTOM_SYS.
        if (imMessageContent instanceof IMCustomSysMessage) {
            String action = ((IMCustomSysMessage) imMessageContent).getAction();
            // These two actions use the exact-match TextUtils.equals, so a different letter case
            // goes to TYPE_CUSTOM_SYS instead of the score holder.
            if (TextUtils.equals("NBZ22", action) || TextUtils.equals("NBZ24", action)) {
                return TYPE_CUS_SCORE;
            } else if (StringUtil.equalsIgnoreCase(action, "CHT04")) {
                return message.getMessageDirection() == MessageDirection.SEND ? TYPE_AI_RICH_SELF : TYPE_AI_RICH_OTHER;
            } else if(StringUtil.equalsIgnoreCase(action,"CBZ34")){
                return TYPE_BUS_END_TIP;
            } else if (StringUtil.equalsIgnoreCase(action, "NBZ48") || StringUtil.equalsIgnoreCase(action, "NBZ56")) {
                return TYPE_TO_AGENT_FAILED_TIP;
            } else if (StringUtil.equalsIgnoreCase(action, "NBZ55")) {
                return TYPE_EBK_BARGAIN_NEW;
            } else if (StringUtil.equalsIgnoreCase(action, "local_NBZ57")) {
                return TYPE_EBK_ORDER_CONFIRM;
            } else {
                return TYPE_CUSTOM_SYS;
            }
        }
        if (imMessageContent instanceof IMImageMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_IMAGE_SELF : TYPE_IMAGE_OTHER;
        }
        if (imMessageContent instanceof IMLocationMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_LOCATION_SELF : TYPE_LOCATION_OTHER;
        }
        if (imMessageContent instanceof IMRemindMessage) {
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_REMIND_SELF : TYPE_REMIND_OTHER;
        }
        if (imMessageContent instanceof IMUnSupportMessage) {//unsupport sys message
            // Message type codes of 1000 and above are treated as system messages without a side.
            // For example, type 1005 gives TYPE_UNSUPPORT_SYS_MESSAGE, while type 20 gives SELF or
            // OTHER by direction.
            if (((IMUnSupportMessage) imMessageContent).getMessageType() >= 1000) {
                return TYPE_UNSUPPORT_SYS_MESSAGE;
            }
            return message.getMessageDirection() == MessageDirection.SEND ? TYPE_UNSUPPORT_MESSAGE_SELF : TYPE_UNSUPPORT_MESSAGE_OTHER;
        }
        // Content classes with no built-in branch are matched against classes registered through
        // registerMessageType. -1 means no registration matched.
        int type = getContentType(imMessageContent);
        if (type != -1) return type;
        // Unregistered content classes fall back to the system-style unsupported type, which has
        // no direction.
        return TYPE_UNSUPPORT_SYS_MESSAGE;
    }


    /**
     * Registers a content class for getContentType and createChatHolder. A new entry receives the
     * current counter value, and the counter then advances. For example, the first registration
     * gets 1000; a following registerCustomMessage call then gets 1001.
     */
    public static void registerMessageType(Class<?> messageContentClass, ChatExtendHolderFactory itemHolder) {
        // Delegated calls return before touching the registry or the counter.
        if (ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 3) != null) {
            ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 3).accessFunc(3, new Object[]{messageContentClass, itemHolder}, null);
            return;
        }

        // A null class is ignored, and no number is consumed.
        if(messageContentClass == null) return;
        LogUtil.d("IM_Dev", "registerMessageType clazz = " + messageContentClass.getName() + " type = " + TYPE_REGISTER_MESSAGE_START_INDEX);
        // The candidate is always stamped with the current counter value. Whether it is new is
        // decided afterwards through ChatExtendObject equality.
        ChatExtendObject mObject = new ChatExtendObject(TYPE_REGISTER_MESSAGE_START_INDEX, messageContentClass, itemHolder);
        if (mExtendType == null) {
            mExtendType = new ArrayList<ChatExtendObject>();
        }
        // An entry equal to an existing one replaces it in place but keeps the old view type.
        // Holders and messages already mapped to that number therefore stay valid, and the counter
        // does not advance.
        if (mExtendType.contains(mObject)) {
            int index = mExtendType.indexOf(mObject);
            mObject.setViewType(mExtendType.get(index).getViewType());
            mExtendType.set(index, mObject);
        } else {
            // Only a genuinely new entry consumes a number. Repeated registration of the same
            // entry therefore does not leave gaps.
            mExtendType.add(mObject);
            TYPE_REGISTER_MESSAGE_START_INDEX++;
        }
    }

    /**
     * Registers a custom message action for getViewType's action lookup and createChatHolder's
     * default branch. It uses the same counter as registerMessageType, so numbers from the two
     * registries do not overlap.
     */
    public static void registerCustomMessage(String action, Class<?> messageContentClass, ChatExtendHolderFactory itemHolder) {
        if (ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 4) != null) {
            ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 4).accessFunc(4, new Object[]{action, messageContentClass, itemHolder}, null);
            return;
        }

        // No null check on any argument, unlike registerMessageType. The entry is built with the
        // current counter value before the duplicate test.
        ChatExtendObject mObject = new ChatExtendObject(action, TYPE_REGISTER_MESSAGE_START_INDEX, messageContentClass, itemHolder);
        if (mExtendCustomMessageType == null) {
            mExtendCustomMessageType = new ArrayList<ChatExtendObject>();
        }
        // On a duplicate, both the stored view type and the stored action are kept. Only the class
        // and holder listener of the new entry take effect, and the counter stays unchanged.
        if (mExtendCustomMessageType.contains(mObject)) {
            int index = mExtendCustomMessageType.indexOf(mObject);
            mObject.setViewType(mExtendCustomMessageType.get(index).getViewType());
            mObject.setAction(mExtendCustomMessageType.get(index).getAction());
            mExtendCustomMessageType.set(index, mObject);
        } else {
            // A new action entry consumes the next number; for example, if the counter is at 1002
            // this entry gets 1002 and the counter becomes 1003.
            mExtendCustomMessageType.add(mObject);
            TYPE_REGISTER_MESSAGE_START_INDEX++;
        }
    }


    /**
     * Finds the registered view type for a content object by scanning mExtendType in insertion
     * order. Returns -1 when nothing matches, which getViewType treats as unsupported.
     */
    private static int getContentType(IMMessageContent cloneContent) {
        if (ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 5) != null) {
            return (int) ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 5).accessFunc(5, new Object[]{cloneContent}, null);
        }
        if (mExtendType != null && mExtendType.size() > 0) {
            for (int i = 0; i < mExtendType.size(); i++) {
                ChatExtendObject object = mExtendType.get(i);
                // Matching uses class equality, not instanceof. A subclass of a registered class
                // therefore is not matched and falls to the unsupported type.
                if (object != null && object.getMessageClass() != null && object.getMessageClass().equals(cloneContent.getClass()))
                    return object.getViewType();
            }
        }
        // -1 is only a "not found" marker here. Registered types start at 1000, so it cannot be
        // confused with a real registered type.
        return -1;

    }

    /**
     * Returns the first action-based registration whose action equals the given one, or null. The
     * caller still requires a non-null listener before using the result.
     */
    private static ChatExtendObject getCustomMessageObject(String action) {
        if (ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 6) != null) {
            return (ChatExtendObject) ASMUtils.getInterface("3002bfb724c5d2c0bf49cf2e03ae4e36", 6).accessFunc(6, new Object[]{action}, null);
        }
        // A null or empty action returns null at once. This covers the "" that getViewType uses
        // for a missing action field.
        if (TextUtils.isEmpty(action)) return null;
        if (mExtendCustomMessageType == null || mExtendCustomMessageType.size() == 0) return null;
        for (ChatExtendObject object : mExtendCustomMessageType) {
            if (object != null) {
                // This comparison is exact and case-sensitive, unlike most of the built-in action
                // checks in getViewType.
                if (TextUtils.equals(action, object.getAction())) {
                    return object;
                }
            }
        }
        return null;
    }

}
