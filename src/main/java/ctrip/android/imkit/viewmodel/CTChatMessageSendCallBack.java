package ctrip.android.imkit.viewmodel;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A chat page registered with ChatMessageManager (keyed by chat id) to take part in sending:
 * it prepares each outgoing message and hears its send result.
 */
public interface CTChatMessageSendCallBack {

    void prepareSend(IMMessage message);

    void messageSent(IMMessage message, MessageSendStatus status);
}
