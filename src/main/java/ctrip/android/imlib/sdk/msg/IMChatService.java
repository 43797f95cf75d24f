package ctrip.android.imlib.sdk.msg;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;

public interface IMChatService {

    void createThread(IMThreadInfo imThreadInfo, IMResultCallBack<IMThreadInfo> callBack);

    void sendMessage(IMMessage message, IMSendMessageCallBack messageCallBack);

    void sendMessage(IMMessage message, boolean isUpdated, IMSendMessageCallBack messageCallBack);

    void forwardMessage(IMMessage message, IMConversation conversation, IMSendMessageCallBack messageCallBack);

    void revokeMessage(IMMessage message, IMResultCallBack<IMMessage> callBack);

    void sendTypingStatus(int inputStatus, String targetUserId, ConversationType type);

    void addChatListener(IMChatManagerListener imChatManagerListener, String listenerType);

    void removeChatListener(IMChatManagerListener imChatManagerListener, String listenerType);
}
