package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;

/** Told of received messages, receipts, typing, revokes and message sync by IMChatService. */
public interface IMChatManagerListener {

    void onReceiveMessage(List<IMMessage> messages);

    void onReceiveMessageReceipt(String partnerJid, String messageId, long timestamp);

    void onReceiveTypingMessage(int status, String partnerJid, String messageId);

    void onRecvRevokeMessageNotification(IMRevokeMessageNotification notification);

    void onMessageSyncStatusChange(int syncStatus, boolean isSyncing);
}
