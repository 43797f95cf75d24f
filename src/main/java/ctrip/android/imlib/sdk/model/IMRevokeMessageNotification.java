package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;

/**
 * The other party revoked a message: the revoked message is marked OTHER_REVOKE in the local
 * store, and the notification carries it with its conversation.
 */
public class IMRevokeMessageNotification {
    public final IMMessage message;
    public final IMConversation conversation;
    public final long timestamp;

    public IMRevokeMessageNotification(org.jivesoftware.smack.packet.Message notice, IMMessage revokedMessage) {
        this.message = revokedMessage;
        this.timestamp = System.currentTimeMillis();
        revokedMessage.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
        CTChatMessageDbStore.instance().updateMessageReadStatusForConversationIdAndMsgId(
                revokedMessage.getPartnerJId(), revokedMessage.getMessageId(), MessageReceivedStatus.OTHER_REVOKE);
        this.conversation = CTChatConversationDbStore.instance().conversationInfo(revokedMessage.getPartnerJId(), true);
    }
}
