/*
 * Builds IMMessage objects for the chat SDK: outgoing messages of each content kind, plus
 * already-sent messages for local display. Each public factory first asks ASMUtils for a handler
 * registered under this class key and its own method index, and returns that handler's result if
 * there is one. Otherwise it checks its arguments and throws MessageBuilderException naming the
 * required fields. It then takes a base message from templateCTChatMessage, or from
 * templateSpecialUIMessage for creatSpecialUIMessage, and attaches content from the matching
 * model's obtain method. Apart from the MSGID_DEFAULT constant no state is kept, so the factories
 * can be called in any order.
 */
package ctrip.android.imlib.sdk.msg;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;

public class MessageBuilder {

    /**
     * Placeholder message ID that both templates put on every message they build.
     */
    private static final String MSGID_DEFAULT = "-1";

    /**
     * Builds a text message for partnerJId; content is required here, whereas creatCustomMessage
     * accepts empty content.
     */
    public static IMMessage createTextMessage(ConversationType conversationType, String partnerJId,
            String content) throws MessageBuilderException {
        // When ASMUtils returns a handler for index 1, the call is forwarded with the arguments in
        // an Object array and a null target, since the method is static. The handler's result is
        // returned as is, so none of the checks below run. Every method in this class opens the
        // same way with its own index.
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 1) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 1)
                    .accessFunc(1, new Object[]{conversationType, partnerJId, content},
                            null);
        }
        // TextUtils.isEmpty is true for both null and "", so either value fails the check.
        if (conversationType == null || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        }
        // The template gives a SEND message in SENDING state with the placeholder ID; the
        // factories differ only in the content they attach.
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMTextMessage.obtain(content));
        return IMMessage;
    }

    /**
     * Builds an image message from a local path; this method checks the path string only for
     * emptiness.
     */
    public static IMMessage creatImageMessage(ConversationType conversationType,
            String partnerJId, String imagePath) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 2) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 2)
                    .accessFunc(2, new Object[]{conversationType, partnerJId, imagePath},
                            null);
        }
        if (conversationType == null || TextUtils.isEmpty(imagePath)
                || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|imagePath参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMImageMessage.obtain(imagePath));
        return IMMessage;
    }

    /**
     * Only the conversation type, partner, title and clickUrl are required; content and
     * localImgPath may be null or empty.
     */
    public static IMMessage creatCardMessageWithLocalImage(ConversationType conversationType,
            String partnerJId, String title, String content, String clickUrl, String localImgPath)
            throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 3) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 3)
                    .accessFunc(3, new Object[]{conversationType, partnerJId, title, content,
                            clickUrl, localImgPath}, null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(clickUrl)) {
            throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        // Passes null where creatCardMessageWithImageUrl passes imageUrl, and localImgPath where
        // that method passes null, so a card carries at most one of the two image sources.
        IMMessage.setContent(
                IMCardMessage.obtain(title, content, null, clickUrl, localImgPath));
        return IMMessage;
    }

    /**
     * Only the conversation type, partner and filePath are required; fileName, fileId, fileType,
     * extra and length are passed to IMFileMessage.obtain as given, including a zero or negative
     * length.
     */
    public static IMMessage createFileMessage(ConversationType conversationType, String partnerJId,
            String fileName, String fileId, long length, String filePath, String fileType,
            String extra) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 4) != null) {
            // The primitive length is boxed to Long because accessFunc takes its arguments as an
            // Object array.
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 4)
                    .accessFunc(4,
                            new Object[]{conversationType, partnerJId, fileName, fileId,
                                    new Long(length), filePath, fileType, extra},
                            null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId)
                || TextUtils.isEmpty(filePath)) {
            throw new MessageBuilderException("conversationType|partnerJId|filePath参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMFileMessage.obtain(fileName, fileId, length, filePath, fileType,
                extra));
        return IMMessage;
    }

    /**
     * Has the same required fields as creatCardMessageWithLocalImage; the image is given as a URL
     * instead of a local path.
     */
    public static IMMessage creatCardMessageWithImageUrl(ConversationType conversationType,
            String partnerJId, String title, String content, String imageUrl, String clickUrl)
            throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 5) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 5)
                    .accessFunc(5, new Object[]{conversationType, partnerJId, title, content,
                            imageUrl, clickUrl}, null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(clickUrl)) {
            throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMCardMessage.obtain(title, content, imageUrl, clickUrl, null));
        return IMMessage;
    }

    /**
     * senderNickName and remindeUidList are required, but content may be empty.
     */
    public static IMMessage creatRemindMessage(ConversationType conversationType, String partnerJId,
            String senderNickName, String content, String remindeUidList)
            throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 6) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 6)
                    .accessFunc(6, new Object[]{conversationType, partnerJId, senderNickName,
                            content, remindeUidList}, null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId)
                || TextUtils.isEmpty(senderNickName) || TextUtils.isEmpty(remindeUidList)) {
            throw new MessageBuilderException("conversationType|partnerJId|sennderNickName|remindeUidList参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        // IMRemindMessage.obtain takes content first, then senderNickName and remindeUidList,
        // which is not the order of this method's parameters.
        IMMessage.setContent(IMRemindMessage.obtain(content, senderNickName, remindeUidList));
        return IMMessage;
    }

    /**
     * Only the conversation type and partner are checked; content goes to IMCustomMessage.obtain
     * even when it is null or empty.
     */
    public static IMMessage creatCustomMessage(ConversationType conversationType,
            String partnerJId, String content) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 7) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 7)
                    .accessFunc(7, new Object[]{conversationType, partnerJId, content},
                            null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMCustomMessage.obtain(content));
        return IMMessage;
    }

    /**
     * Builds a message that is already marked SENT, in either direction: isSend chooses SEND or
     * RECEIVE. The caller supplies the times, the sender and a localId, and the localId is
     * required.
     */
    public static IMMessage creatSpecialUIMessage(ConversationType conversationType,
            String partnerJId, boolean isSend, String senderJId, String content,
            long sentReceivedTime, String localId) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 8) != null) {
            // isSend travels in the forwarded array as a Byte of 1 or 0, not as a Boolean.
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 8)
                    .accessFunc(8,
                            new Object[]{conversationType, partnerJId,
                                    new Byte(isSend ? (byte) 1 : (byte) 0),
                                    senderJId, content, new Long(sentReceivedTime), localId},
                            null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        }
        // A zero or negative time becomes the current time, for both the
        // sent and the received time.
        if (sentReceivedTime <= 0) {
            sentReceivedTime = System.currentTimeMillis();
        }
        // An ID that IMLibUtil.effectiveID rejects stops the build before any message exists; the
        // time default above has no effect on that.
        if (!IMLibUtil.effectiveID(localId)) {
            throw new MessageBuilderException("localId参数不能够为空");
        }
        // Example: if sentReceivedTime was 0, it was replaced above by the current millis, so the
        // result's sent and received times are both that moment.
        IMMessage IMMessage = templateSpecialUIMessage(conversationType, partnerJId, isSend,
                senderJId, sentReceivedTime, localId);
        IMMessage.setLocalId(localId);
        IMMessage.setMessageId(MSGID_DEFAULT);
        // The content is an IMCustomMessage, as in creatCustomMessage; what sets this message
        // apart is the SENT status, the explicit direction and the fixed times set by the
        // template.
        IMMessage.setContent(IMCustomMessage.obtain(content));
        return IMMessage;
    }

    /**
     * title, description and extraData are not checked; isActive goes unchanged to
     * IMCustomSysMessage.obtain.
     */
    public static IMMessage creatCustomSysMessage(ConversationType conversationType,
            String partnerJId, String title, String description, String extraData, boolean isActive)
            throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 9) != null) {
            // isActive is forwarded as a Byte of 1 or 0.
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 9)
                    .accessFunc(9,
                            new Object[]{conversationType, partnerJId, title, description,
                                    extraData, new Byte(isActive ? (byte) 1 : (byte) 0)}, null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMCustomSysMessage.obtain(title, description, extraData, isActive));
        return IMMessage;
    }

    /**
     * Latitude and longitude are not range-checked, so any double goes to
     * IMLocationMessage.obtain; title, poi and imgUrl may be empty.
     */
    public static IMMessage creatLocationMessage(ConversationType conversationType,
            String partnerJId, double latitude, double longitude, String title, String poi,
            String imgUrl) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 10) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 10)
                    .accessFunc(10,
                            new Object[]{conversationType, partnerJId, new Double(latitude),
                                    new Double(longitude), title, poi, imgUrl},
                            null);
        }
        if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|imagePath参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMLocationMessage.obtain(latitude, longitude, title, poi, imgUrl));
        return IMMessage;
    }

    /**
     * Requires a conversation type, a non-empty path and a positive duration; this method does not
     * check partnerJId.
     */
    public static IMMessage creatAudioMessage(ConversationType conversationType, String partnerJId,
            String senderJId, String path, int duration, String strUrl, String extra)
            throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 11) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 11)
                    .accessFunc(11, new Object[]{conversationType, partnerJId, senderJId, path,
                            new Integer(duration), strUrl, extra}, null);
        }
        // A duration of 0 or less is rejected; for example 3 passes, and Math.round below still
        // gives 3.
        if (conversationType == null || TextUtils.isEmpty(path) || duration <= 0) {
            throw new MessageBuilderException("conversationType|audioPath|duration参数为空或者值错误");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMAudioMessage audioMessage = IMAudioMessage.obtain(senderJId, path, Math.round(duration),
                strUrl, extra);
        // The file name and size are read from the path through FileUtil when the message is built
        // and stored on the audio content.
        audioMessage.setFileName(FileUtil.getFileName(path));
        audioMessage.setSize(FileUtil.getFileSize(path));
        IMMessage.setContent(audioMessage);
        return IMMessage;
    }

    /**
     * Only conversationType is checked; partnerJId and content may be null or empty, and the
     * content is an IMCustomMessage, as in creatCustomMessage.
     */
    public static IMMessage creatSpeechMessage(ConversationType conversationType, String partnerJId,
            String content) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 12) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 12)
                    .accessFunc(12, new Object[]{conversationType, partnerJId, content},
                            null);
        }
        if (conversationType == null) {
            throw new MessageBuilderException("conversationType参数为空或者值错误");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMCustomMessage.obtain(content));
        return IMMessage;
    }

    /**
     * messageType is not checked and goes to IMSystemMessage.obtain together with content.
     */
    public static IMMessage createSysMessage(ConversationType conversationType, String partnerJId,
            String content, MessageType messageType) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 13) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 13)
                    .accessFunc(13,
                            new Object[]{conversationType, partnerJId, content, messageType},
                            null);
        }
        // content and partnerJId must both be non-empty, as in createTextMessage.
        if (conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        }
        IMMessage IMMessage = templateCTChatMessage(conversationType, partnerJId);
        IMMessage.setContent(IMSystemMessage.obtain(content, messageType));
        return IMMessage;
    }

    /**
     * Base message for every factory except creatSpecialUIMessage, whose callers add only content.
     * Unlike templateSpecialUIMessage it does not set the sender, local ID or times.
     */
    private static IMMessage templateCTChatMessage(ConversationType type, String partnerJId) {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 14) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 14)
                    .accessFunc(14, new Object[]{type, partnerJId}, null);
        }
        IMMessage IMMessage = new IMMessage();
        IMMessage.setPartnerJId(partnerJId);
        // 默认消息ID
        IMMessage.setMessageId(MSGID_DEFAULT);
        // 消息方向为发送
        IMMessage.setMessageDirection(MessageDirection.SEND);
        // 会话类型
        IMMessage.setConversationType(type);
        // 消息发送状态为发送中
        IMMessage.setSendStatus(MessageSendStatus.SENDING);
        // 消息阅读状态为已读
        IMMessage.setReceivedStatus(MessageReceivedStatus.READ);

        // 群聊使用业务类型1000，其余为0
        if (type == ConversationType.GROUP_CHAT) {
            // Example: ConversationType.GROUP_CHAT gives "1000", and any other value gives "0".
            IMMessage.setBizType("1000");
        } else {
            IMMessage.setBizType("0");
        }

        return IMMessage;
    }

    /**
     * Base message for creatSpecialUIMessage. Unlike templateCTChatMessage it fills in the sender,
     * local ID and both times from the arguments, takes the direction from isSend, marks the
     * message SENT, and sets no biz type.
     */
    private static IMMessage templateSpecialUIMessage(ConversationType conversationType,
            String partnerJId, boolean isSend, String senderJId, long sentReceivedTime,
            String localId) {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 15) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 15)
                    .accessFunc(15,
                            new Object[]{conversationType, partnerJId,
                                    new Byte(isSend ? (byte) 1 : (byte) 0),
                                    senderJId, new Long(sentReceivedTime), localId},
                            null);
        }
        IMMessage IMMessage = new IMMessage();
        // The sent and received times get the same value, so the message shows the same time
        // either way.
        IMMessage.setReceivedTime(sentReceivedTime);
        IMMessage.setSentTime(sentReceivedTime);
        IMMessage.setPartnerJId(partnerJId);
        IMMessage.setSenderJId(senderJId);
        IMMessage.setMessageId(MSGID_DEFAULT);
        IMMessage.setLocalId(localId);
        IMMessage.setMessageDirection(isSend ? MessageDirection.SEND : MessageDirection.RECEIVE);
        IMMessage.setConversationType(conversationType);
        // SENT rather than SENDING, because this message is built for display and is not queued
        // for sending.
        IMMessage.setSendStatus(MessageSendStatus.SENT);
        IMMessage.setReceivedStatus(MessageReceivedStatus.READ);
        return IMMessage;
    }
}
