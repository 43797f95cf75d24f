/*
 * Helpers that turn IM SDK messages and conversations into what a conversation-list row shows.
 * appendMessage reduces a message to a one-line preview wrapped as an IMTextMessage. As side
 * effects it updates the ChatListModel's needSender and remindMe flags. getNickName picks the
 * sender name for group-style conversations from group membership or StringUtil.encryptUID of an
 * id, reading services through IMSDK.getService and the login uid from ChatUserManager.
 * getRadomRes picks one of five rating drawables at random, and none of the helpers keep state of
 * their own.
 */
package ctrip.android.imkit.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ChatListUtil {

    /**
     * Order matters: the three revoke checks return first with fixed text and the sender hidden,
     * so revoked messages never reach the content mapping or the @-mention check at the end.
     * needSender is only ever set to false in this method, never back to true.
     */
    public static IMTextMessage appendMessage(ChatListModel chatListModel, IMMessage message) {
        // When ASMUtils supplies an interface for this key and index, its accessFunc result is
        // cast and returned in place of the code below; each method in this class starts with such
        // a check under its own index.
        if (ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 1) != null) {
            return (IMTextMessage) ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 1).accessFunc(1, new Object[]{chatListModel, message}, null);
        }
        // 会话列表撤回消息文案处理
        if (MessageUtil.isSelfRevokeMessage(message)) {
            // 不显示发送者名字
            String sourceMsg = ResourceUtil.getStringFromRes(R.string.imkit_recall_message_by_self);
            chatListModel.setNeedSender(false);
            return IMTextMessage.obtain(sourceMsg);
        }
        if (MessageUtil.isOtherRevokeMessage(message)) {
            // 不显示发送者名字
            String sourceMsg = ChatMessageHandlerUtil.getOtherRevokeMessageText(message, chatListModel.getTitle());
            chatListModel.setNeedSender(false);
            return IMTextMessage.obtain(sourceMsg);
        }
        if (MessageUtil.isSystemRevokeMessage(message)) {
            String sourceMsg = ChatMessageHandlerUtil.getSystemRevokeMessageText(message);
            // 不显示发送者名字
            chatListModel.setNeedSender(false);
            return IMTextMessage.obtain(sourceMsg);
        }
        // 除了主动发出的消息，都显示发送者姓名
        if (message.getMessageDirection() == MessageDirection.SEND) {
            chatListModel.setNeedSender(false);
        }
        // 取message中文本
        IMMessageContent messageContent = message.getContent();
        String sourceMsg = null;
        // A null content matches none of the instanceof branches below, so this placeholder text
        // is what the preview finally carries.
        if (null == messageContent) {
            sourceMsg = "消息内容不能够显示";
        }
        // Custom system messages show their title and always hide the sender.
        if (messageContent instanceof IMCustomSysMessage) {
            IMCustomSysMessage sysMessage = (IMCustomSysMessage) messageContent;
            sourceMsg = sysMessage.getTitle();
            chatListModel.setNeedSender(false);
        } else if (messageContent instanceof IMSystemMessage) {
            int MESSAGE_SYSTEM_ICON = MessageType.UNKNOW.getValue();
            IMSystemMessage systemMessage = (IMSystemMessage) messageContent;
            // The numeric type values are matched directly. Types 1004, 1005 and 1008, and any
            // unlisted value, leave sourceMsg null, and that null is what reaches
            // IMTextMessage.obtain at the end.
            int systemMessageType = systemMessage.getType().getValue();
            chatListModel.setNeedSender(false);
            switch (systemMessageType) {
                case 1001:
                case 1002:
                case 1003:
                case 1006:
                    sourceMsg = systemMessage.getContent();
                    break;
                case 1004:
                case 1005:
                case 1008:
                    // 不展示
                    break;
                case 1007:
                    try {
                        // 内容为JSON，取其标题
                        JSONObject systemJson = new JSONObject(((IMSystemMessage) messageContent).getContent());
                        // A missing title gives an empty preview; content that is not valid JSON
                        // is logged and replaced with the placeholder text.
                        sourceMsg = systemJson.optString("title", "");
                    } catch (Exception e) {
                        CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");// 上报日志
                        sourceMsg = "消息内容不能够显示";
                    }
                    break;
                default:
                    break;
            }
        } else if (messageContent instanceof IMTextMessage) {
            sourceMsg = ((IMTextMessage) messageContent).getText();
        } else if (messageContent instanceof IMImageMessage) {
            sourceMsg = "[图片]";
        } else if (messageContent instanceof IMCardMessage) {
            sourceMsg = "[链接]";
        } else if (messageContent instanceof IMAudioMessage) {
            sourceMsg = "[语音]";
        } else if (messageContent instanceof IMLocationMessage) {
            sourceMsg = "[位置]";
        } else if (messageContent instanceof IMFileMessage) {
            sourceMsg = "[文件]";
        } else if (messageContent instanceof IMCustomMessage) {
            try {
                // Custom content must parse as a JSON object; anything else throws, is logged and
                // becomes the placeholder text.
                JSONObject contentJson = new JSONObject(((IMCustomMessage) messageContent).getContent());
                String action = contentJson.optString("action", "");
                // Only CBZ02 is compared ignoring case; the other action codes must match exactly,
                // so "cbz03" falls through to the generic title branch.
                if (StringUtil.equalsIgnoreCase(action, "CBZ02")) {
                    sourceMsg = "[语音聊天]";
                } else if (TextUtils.equals(action, "CBZ03")) {
                    sourceMsg = "[订单]";
                } else if (TextUtils.equals(action, "CHT05")) {
                    sourceMsg = "[民宿卡片]";
                } else if (TextUtils.equals(action, "CBZ04") || TextUtils.equals(action, "CBZ10")) {
                    // ext.answer is preferred; when ext is absent or its answer is empty, the
                    // top-level title is used, e.g. {"action":"CBZ10","title":"T"} shows T.
                    JSONObject contentExt = contentJson.optJSONObject("ext");
                    if (contentExt != null) {
                        sourceMsg = contentExt.optString("answer");
                    }
                    if (TextUtils.isEmpty(sourceMsg)) {
                        sourceMsg = contentJson.optString("title");
                    }
                } else {
                    sourceMsg = contentJson.optString("title", "");
                }
            } catch (Exception e) {
                sourceMsg = "消息内容不能够显示";
                CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");// 上报日志
            }
           
        } else if (messageContent instanceof IMRemindMessage) {
            sourceMsg = ((IMRemindMessage) messageContent).getContent();
        } else if (messageContent != null) {
            sourceMsg = "暂不支持的消息类型，请升级到最新版本";
        }
        // 是否有未读@消息（仅群聊可@）
        if (message.getConversationType() == ConversationType.GROUP_CHAT &&
                IMSDK.getService(IMConversationService.class)
                        .hasUnReadAtMeMessageInConversation(message.getPartnerJId())) {
            chatListModel.setRemindMe(true);
        }
        return IMTextMessage.obtain(sourceMsg);
    }

    public static String getNickName(IMConversation conversation) {
        if (ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 2) != null) {
            return (String) ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 2).accessFunc(2, new Object[]{conversation}, null);
        }
        // A null conversation, the message_center or chat types (compared ignoring case), and a
        // conversation without a last message all yield an empty name.
        if (conversation == null) {
            return "";
        }
        String nickName = "";
        if ("message_center".equalsIgnoreCase(conversation.getType()) || "chat".equalsIgnoreCase(conversation.getType())) {
            return "";
        } else {
            IMMessage message = conversation.getChatMessage();
            if (message == null) {
                return "";
            }
            String fromJId = message.getSenderJId();
            String userId = ChatUserManager.getLoginUid();
            // A non-empty sender other than the login uid is looked up as a member of the group
            // named by the conversation's partner id. The member's display name wins, then
            // encryptUID of the member's user id, and with no member found encryptUID of the
            // sender JId. The comparison ignores case, so a sender differing from the login uid
            // only in case counts as self.
            if(!TextUtils.isEmpty(fromJId) && !fromJId.equalsIgnoreCase(userId)) {
                IMGroupMember member = IMSDK.getService(IMGroupService.class).groupMember(fromJId, conversation.getPartnerId());
                if (member != null) {
                    nickName = member.getDisPlayPersonName();
                    if(TextUtils.isEmpty(nickName)){
                        nickName = StringUtil.encryptUID(member.getUserId());
                    }
                } else {
                    nickName = StringUtil.encryptUID(fromJId);
                }
            } else {
                // Own messages and messages with an empty sender JId fall back to encryptUID of
                // the raw sender JId.
                nickName = StringUtil.encryptUID(fromJId);
            }
        }
        return nickName;
    }

    /**
     * Returns one of the five rating-score drawable ids, chosen with equal chance.
     */
    private static int getRadomRes() {
        if (ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 4) != null) {
            return (int) ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 4).accessFunc(4, new Object[0], null);
        }
        List<Integer> source = Arrays.asList(R.drawable.imkit_rate_score_one, R.drawable.imkit_rate_score_two, R.drawable.imkit_rate_score_three, R.drawable.imkit_rate_score_four, R.drawable.imkit_rate_score_five); // 将数组转换为集合
        //随机从集合中抽取一个数
        int randomNum = (int) (Math.random() * source.size());
        // Math.random() lies in [0, 1), so the index is 0 to 4; e.g. 0.73 × 5 = 3.65 truncates to
        // 3, the fourth drawable.
        return source.get(randomNum);
    }

    /**
     * Apart from the ASMUtils check this method has no body, so with no interface supplied it
     * returns without touching the activity.
     */
    public static void processSideBar(Activity activity) {
        if (ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 3) != null) {
            ASMUtils.getInterface("d9f5e5e97bd29da0725cf8354d355ade", 3).accessFunc(3, new Object[]{activity}, null);
            return;
        }
    }

}
