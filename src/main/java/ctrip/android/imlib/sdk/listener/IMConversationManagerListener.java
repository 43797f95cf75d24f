package ctrip.android.imlib.sdk.listener;

import java.util.List;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMConversation;

/** Told of conversation changes, removals and sync progress by IMConversationService. */
public interface IMConversationManagerListener {

    void onConversationChanged(IMConversation conversation);

    void onConversationChanged(List<IMConversation> conversations);

    void onConversationRemove(String conversationId, IMResultCallBack.ErrorCode errorCode);

    void onConversationSyncStatusChange(int status, boolean isInStandardTime);
}
