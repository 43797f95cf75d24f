package ctrip.android.imlib.sdk.conversation;

import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;

public interface IMConversationService {

    void fetchConversationList(int limit, boolean needSync, IMResultCallBack<List<IMConversation>> callBack);

    void fetchSpecialConversationList(int limit, boolean needSync, IMResultCallBack<List<IMConversation>> callBack);

    IMConversation converstaionInfo(String conversationId, boolean withLatestMessage);

    void fetchConversationInfo(String conversationId, boolean withLatestMessage, IMResultCallBack<IMConversation> callBack);

    int allConversationCount();

    int unReadMessageCountInConversation(String conversationId);

    int allUnreadMessageCount(boolean includeBlocked);

    boolean hasUnReadAtMeMessageInConversation(String conversationId);

    void markLocalMessagesReadInConversation(String conversationId, IMResultCallBack callBack, boolean notifyServer);

    void sendReadReceiptRequest(String conversationId, IMResultCallBack callBack);

    void deleteRemoteConversation(String conversationId, boolean forceDelete, IMResultCallBack callBack);

    boolean deleteMessage(IMMessage message);

    void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean notifyConversation);

    List<IMMessage> messagesInConversation(String conversationId, IMMessage beforeMessage, int limit);

    void latestMessagesInConversation(String conversationId, int limit, IMResultCallBack<List<IMMessage>> callBack);

    void fetchLatestMessagesInConversation(String conversationId, int limit, IMResultCallBack<List<IMMessage>> callBack);

    void fetchHistoryMessagesInConversation(String conversationId, IMMessage beforeMessage, int limit, IMResultCallBack<List<IMMessage>> callBack);

    void updateMessageLocalExtStatusInConversation(String conversationId, IMMessage message, MessagePlayStatus status);

    void fetchThreadInfo(String threadId, IMResultCallBack<IMThreadInfo> callBack);

    int getSyncStatus();

    void addConversationListener(IMConversationManagerListener listener, String listenerType);

    void removeConversationListener(IMConversationManagerListener listener, String listenerType);
}
