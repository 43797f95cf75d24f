/*
 * Turns IM messages into short preview strings and answers questions about them. checkMessageType
 * is the main entry: it first routes revoked messages to getOtherRevokeMessageText or
 * getSystemRevokeMessageText, and otherwise picks text by content class, prefixing it in group
 * chats with the sender name built by fromNickGroup. isAtMe and getRemindBody read remind
 * (mention) content, and revokeAndStopAudioMessage halts playback of an audio message. Every
 * method first asks ASMUtils.getInterface for a handler under this class's key and its own index;
 * when one is returned, the arguments go to its accessFunc, that result is returned and the body
 * below is skipped. No state is kept between calls; names come from the group-member store and the
 * conversation service.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.AudioPlayManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.mbconfig.SystemRevokeConfig;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessageHandlerUtil {

    /**
     * Returns true only when the content is a remind message whose user list, parsed as a JSON
     * array, holds an entry equal to the login uid ignoring case; e.g. list ["u1","U2"] with login
     * uid "u2" gives true.
     */
    public static boolean isAtMe(IMMessage msg) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 1) != null) {
            return (boolean) ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 1).accessFunc(1, new Object[]{msg}, null);
        }
        IMMessageContent content = msg.getContent();
        if (content == null) {
            return false;
        }
        if (content instanceof IMRemindMessage) {
            try {
                IMRemindMessage remindMessage = (IMRemindMessage) content;
                JSONArray jsonArray = new JSONArray(remindMessage.getRemindUserList());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Empty entries are skipped, so they cannot match an empty login uid.
                    if (!TextUtils.isEmpty(jsonArray.get(i).toString())
                        && jsonArray.get(i).toString().equalsIgnoreCase(ChatUserManager.getLoginUid())) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Returns the body text of a remind message, or null for a null message, missing content or
     * any other content type.
     */
    public static String getRemindBody(IMMessage msg) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 2) != null) {
            return (String) ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 2).accessFunc(2, new Object[]{msg}, null);
        }
        String remindBody = null;
        if (msg != null) {
            IMMessageContent content = msg.getContent();
            if (content != null && content instanceof IMRemindMessage) {
                remindBody = ((IMRemindMessage) content).getContent();
            }
        }
        return remindBody;
    }

    /**
     * Builds the one-line preview for a message, or returns null for a null message, missing
     * content or a content class not handled below.
     */
    public static String checkMessageType(IMMessage imMessage) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 3) != null) {
            return (String) ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 3).accessFunc(3, new Object[]{imMessage}, null);
        }
        if (imMessage == null) {
            return null;
        }
        // 处理撤回消息
        if (MessageUtil.isOtherRevokeMessage(imMessage)) {
            return getOtherRevokeMessageText(imMessage, "");
        } else if (MessageUtil.isSystemRevokeMessage(imMessage)) {
            return getSystemRevokeMessageText(imMessage);
        }
        IMMessageContent content = imMessage.getContent();
        if (content != null) {
            if (content instanceof IMTextMessage) {
                IMTextMessage textMessage = (IMTextMessage) content;
                // Group chats get a "name:" prefix and one-to-one chats an empty one, e.g.
                // "Alice:hello" versus "hello".
                return fromNickGroup(imMessage) + textMessage.getText();
            } else if (content instanceof IMImageMessage) {
                // Media types show a fixed bracketed label after the same sender prefix.
                return fromNickGroup(imMessage) + "[图片]";
            } else if (content instanceof IMCardMessage) {
                return fromNickGroup(imMessage) + "[链接]";
            } else if (content instanceof IMLocationMessage) {
                return fromNickGroup(imMessage) + "[位置]";
            } else if (content instanceof IMAudioMessage) {
                return fromNickGroup(imMessage) + "[语音]";
            } else if (content instanceof IMFileMessage) {
                return fromNickGroup(imMessage) + "[文件]";
            } else if (content instanceof IMCustomMessage) {
                try {
                    IMCustomMessage customMessage = (IMCustomMessage) content;
                    // Custom content is a JSON string; its action field selects the voice-chat
                    // label, and any other action shows its title field.
                    JSONObject jsonObject = new JSONObject(customMessage.getContent());
                    String action = jsonObject.optString("action", "");
                    if (StringUtil.equalsIgnoreCase(action, "CBZ02")) {
                        // This label carries no sender prefix.
                        return "[语音聊天]";
                    } else {
                        String text = jsonObject.optString("title", "");
                        return fromNickGroup(imMessage) + text;
                    }
                } catch (Exception ex) {
                }
                // Reached only when the JSON fails to parse, so a broken custom message previews
                // as an empty string rather than null.
                return "";
            } else if (content instanceof IMRemindMessage) {
                IMRemindMessage remindMessage = (IMRemindMessage) content;
                String remindBody = remindMessage.getContent();
                String fromNickGroup = fromNickGroup(imMessage);
                String remindUserList = remindMessage.getRemindUserList();
                // The at-me text is added only when the current account appears in the remind
                // list; e.g. account "u1" with list ["u1"] yields the at-me string, then the
                // sender prefix, then the body, while an empty list or a list without the account
                // yields the bare body with no sender prefix.
                if (!TextUtils.isEmpty(remindUserList)) {
                    try {
                        String loginUid = IMSDK.getService(IMLoginService.class).currentAccount();
                        JSONArray jsonArray = new JSONArray(remindUserList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.get(i).toString().equalsIgnoreCase(loginUid)) {
                                String atme = BaseContextUtil.getApplicationContext().getString(R.string.somebody_at_me);
                                return atme + fromNickGroup + remindBody;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return remindBody;
            }
        }
        return null;
    }

    /**
     * Builds the sender prefix: empty outside group chats, otherwise the member's display name
     * from the group-member store followed by a colon.
     */
    private static String fromNickGroup(IMMessage imMessage) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 4) != null) {
            return (String) ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 4).accessFunc(4, new Object[]{imMessage}, null);
        }
        String fromNick = "";
        if (imMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            String groupId = imMessage.getPartnerJId();
            String fromUid = imMessage.getSenderJId();
            IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, fromUid);
            // 获取群成员名称
            if (groupMember != null) {
                fromNick = groupMember.getDisPlayPersonName();
            }
            // A missing name, or one that only repeats the uid ignoring case, is replaced by the
            // result of StringUtil.encryptUID on the uid.
            if (TextUtils.isEmpty(fromNick) || fromNick.toLowerCase(Locale.getDefault()).equalsIgnoreCase(fromUid.toLowerCase(Locale.getDefault()))) {
                fromNick = StringUtil.encryptUID(fromUid);
            }
            fromNick = fromNick + ":";
        }
        return fromNick;
    }

    /**
     * 撤回他人消息后，grayMessage的展示
     */
    public static String getOtherRevokeMessageText(IMMessage xMessage, String nickname) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 5) != null) {
            return (String) ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 5).accessFunc(5, new Object[]{xMessage, nickname}, null);
        }
        // The resource text is appended to the quoted placeholder before formatting, so the result
        // is the quoted name followed by that text; e.g. name Bob gives "Bob" and then the recall
        // text.
        String contentBean = ResourceUtil.getStringFromRes(R.string.imkit_recall_message_by_other);
        String uid = xMessage.getSenderJId();
        String groupId = xMessage.getPartnerJId();
        final String AT = "\"%s\"";

        if (xMessage.getConversationType() == ConversationType.GROUP_CHAT) {
            String fromNick = "";
            // In a group the name is the revoking sender's member display name, with the same
            // encryptUID fallback as fromNickGroup.
            IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, uid);
            if (groupMember != null) {
                fromNick = groupMember.getDisPlayPersonName();
            }
            if (TextUtils.isEmpty(fromNick) || fromNick.toLowerCase(Locale.getDefault()).equalsIgnoreCase(uid.toLowerCase(Locale.getDefault()))) {
                fromNick = StringUtil.encryptUID(uid);
            }
            String result = String.format(AT + contentBean, fromNick);
            return result;
        } else {
            // In a one-to-one chat a non-empty nickname argument is used as given; otherwise the
            // conversation's display title is looked up by partner id, falling back to encryptUID
            // of that id.
            if (TextUtils.isEmpty(nickname)) {
                String sessionNick = "";
                IMConversation conversation = IMSDK.getService(IMConversationService.class).converstaionInfo(groupId, false);
                if (conversation != null) {
                    sessionNick = conversation.getDisplayTitle();
                }
                if (TextUtils.isEmpty(sessionNick)) {
                    sessionNick = StringUtil.encryptUID(groupId);
                }
                String result = String.format(AT + contentBean, sessionNick);
                return result;
            } else {
                String result = String.format(AT + contentBean, nickname);
                return result;
            }
        }
    }

    /**
     * 系统撤回消息的提示文案，按bizType获取
     */
    public static String getSystemRevokeMessageText(IMMessage xMessage) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 6) != null) {
            return (String) ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 6).accessFunc(6, new Object[]{xMessage}, null);
        }
        // bizType stays -1 when the message is null or its biz type is not an integer; e.g. "1325"
        // gives 1325, while "abc" or a null biz type throws, is logged, and leaves -1.
        // SystemRevokeConfig then maps that number to the tip text.
        String result = "";
        int bizType = -1;
        try {
            String bizTypeStr = xMessage != null ? xMessage.getBizType() : "-1";
            bizType = Integer.valueOf(bizTypeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = SystemRevokeConfig.getRevokeTip(bizType);
        return result;
    }

    /**
     * Stops playback only when ChatMessageManager reports that this audio message is the one
     * currently playing under the given controller; otherwise nothing happens.
     */
    public static void revokeAndStopAudioMessage(Context context, IAudioController audioController, IMAudioMessage audioMessage) {
        if (ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 7) != null) {
            ASMUtils.getInterface("a2cc75bb757a9c9b7bd96b8f55865727", 7).accessFunc(7, new Object[]{context, audioController, audioMessage}, null);
            return;
        }
        boolean isPlayingMessage = ChatMessageManager.instance().isAudioPlaying(audioController, audioMessage);
        if (isPlayingMessage) {
            AudioPlayManager.instance().stopAnyway(context);
        }
    }
}
