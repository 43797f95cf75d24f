/*
 * Declares the contract between a chat detail screen's view and its presenter as two nested
 * interfaces with no code of their own. IPresenter covers message loading, sending, UI-only
 * message insertion and read state. Its getView returns the paired IView, which covers rendering
 * calls such as resetAllMessages, scrollToBottom and showHeadLoading, and queries about the page's
 * business type and session. Some members, such as checkStayOnQStatus, isRentalCarEBK,
 * isBaseBizChatPage, isIMPlusNew, specializeMsgSenderNick, updateAIToken and getSessionId, are
 * declared on both sides with matching signatures, so implementations of each side must provide
 * them.
 */
package ctrip.android.imkit.contract;

import android.view.View;

import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public interface ChatDetailContact {


    /**
     * Screen-side half of the contract; an implementation must also provide whatever BaseView
     * declares.
     */
    interface IView extends BaseView {

        /**
         * Reports a send outcome per message by pairing the IMMessage with its MessageSendStatus.
         */
        void messageSent(IMMessage imMessage, MessageSendStatus status);

        String getSessionId();

        GalleryView getGalleryView();

        /**
         * Replaces the shown list with view-model messages; isSelectPosition and goBottom are
         * independent flags, so all four combinations are valid inputs.
         */
        void resetAllMessages(List<ImkitChatMessage> imChatMessageList, boolean isSelectPosition, boolean goBottom);

        void scrollToBottom();

        void showHeadLoading(boolean isLoading);

        Member getMemberForUid(String uid);

        IAudioController getAudioController();

        void refreshTypingStatus(int type, String conversationId, String wording);

        void onMessageFirstLoad(List<IMMessage> msg);

        void onMessageReload();

        void updateSessionId(String sessionId);

        void showSingleButtonFragmentDialog(String title, String content, boolean showTitleBar);

        /**
         * One entry point for read marks in both conversation kinds: the isImplus flag selects the
         * kind, alongside conversation id, user id and a numeric message id.
         */
        void refreshReadTag(String conId, String uid, long msgID, boolean isImplus);

        void ptrComplete();

        void showImagesGallery(View origin, List<ChatImageManager.ChatImageItem> items, int touchedPosition);

        boolean needTransTextMsg();

        boolean isRentalCarEBK();

        boolean isBaseBizChatPage();

        boolean isEBKChat();

        boolean isIMPlusNew();

        //IMPLus业务
        boolean isIMPlusPage();

        void reSendChatMessage(IMMessage imMessage, boolean isFromClick);

        void setMessageParams(IMMessage msg);

        IMMessage getLastMsgInDB();

        void refreshThreadID(String threadID);

        boolean checkStayOnQStatus();

        boolean checkShowHistoryMessage();

        String getBu();

        String getBusUrl();

        String getSupplierId();

        int getBizType();

        String getEarliestUnreadMesId();

        String generateProfile();

        String currentChatStatus();

        String getCustomAIFakeFAQTitle();

        String getQATestResult();

        String getChatStatusMode();

        SpecialNickConfig.SpecialNickModel specializeMsgSenderNick();

        void refreshUnreadCount(boolean fromPush, int messageCount);

        void internalSendMediaMsgToAI(ImkitChatMessage imkitChatMessage);

        /**
         * Takes untyped varargs, so the argument count, order and types are fixed only by the
         * implementation and its callers, not by the compiler.
         */
        void callBUOnAIMsg(Object... params);

        /**
         * The result arrives through the IMResultCallBack as a JSONObject rather than as a return
         * value; the presenter's method of the same name takes a question id instead of
         * needAutoReply and groupName.
         */
        void sendGetCommonFAQ(boolean needAutoReply, String groupName, IMResultCallBack<JSONObject> imResultCallBack);

        void updateAIToken(String token, String llmSessionId);

        void increaseOneMsg(IMMessage imLibMessage);

        /**
         * Forms a pair with markEBKCardMsgShown, and both are keyed by the same bizID and
         * bookingID arguments.
         */
        boolean isEBKCardMsgShown(String bizID, String bookingID);

        void markEBKCardMsgShown(String bizID, String bookingID);

    }


    /**
     * Logic-side half, extending BasePresenter; getView hands back the IView it drives.
     */
    interface IPresenter extends BasePresenter {

        /**
         * Takes the business type, session id and conversation type together; the loading methods
         * below take no session or conversation parameters of their own.
         */
        void initChatInfo(int bizType, String sessionId, ConversationType conversationType);

        void clean();

        IView getView();

        String getSessionId();

        void loadConversationInfo(boolean load);

        boolean hasSharedMessage();

        void checkPreShareMessage();

        void checkNewMessages();

        /**
         * Declared with and without the isPtrComplete flag.
         */
        void pullMessages(boolean isPtrComplete);

        void pullMessages();

        /**
         * Three overloads: request count with a load-more flag, count alone, and no arguments. The
         * defaults used by the shorter forms are left to the implementation.
         */
        void loadChatMessages(int cReqCount, boolean isLoadMore);

        void loadChatMessages(int cReqCount);

        void loadChatMessages();

        void loadUserInfo();

        void loadGroupChatInfo();

        void getMembersInfo();

        void reLoadChatMessages();

        void loadMoreChatMessages();

        void refreshMessages();

        void shareChatMessage(IMMessage implusMessage);
        //发图片
        void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> imageInfoList);

        void sendImageMessage(String path, int type, int orientation);

        void browseImages(View origin, List<String> list, int position);

        void sendPasteImageMessage(IMMessage imLibMessage);
        //选文件
        void chooseFile();

        /**
         * The two sendCardMessage overloads differ only in the trailing SpecialUIMsgType.
         */
        void sendCardMessage(String photo, String name, String price,
                             String bizId, ImkitChatMessage.SpecialUIMsgType type);

        void sendCardMessage(String photo, String name, String price,
                             String bizId);

        /**
         * The duration is passed as a float bothTime together with the audio file path.
         */
        void sendAudioMessage(float bothTime, String audioFile);

        void sendMessage(IMMessage stringMessage);

        void sendTextMessage(String text);
        //发文件消息
        void sendFileMessage(ConversationType conversationType, String sessionId, String fileName, long fileSize, String extension);

        void sendLocationMessage(IMLocationParams params);

        void unregisterEvent();

        void registerEvent();

        void sendSpeechMessage(int status, String sessionId, String text);

        void sendP2PAudioMessage(String status, String recordSeqId, VoIPMessageType voIPMessageType);

        void removeUIMessage(String msgId);

        SpecialNickConfig.SpecialNickModel specializeMsgSenderNick();

        void actionDeleteMessage(IMMessage imLibMessage);

        /**
         * Both this and getUIMessages return ImkitChatMessage lists; the contract does not say
         * whether the two lists share elements.
         */
        List<ImkitChatMessage> getOriginMessages();

        void updateConversationBlockStatus(boolean isBlock);

        void appendReceiveMessage(List<IMMessage> imLibMessages);

        void markAsReadToServer();

        /**
         * Local marking takes an async flag, while markAsReadToServer takes none.
         */
        void markAsReadLocal(boolean async);

        boolean isIMPlusNew();

        /**
         * addUITypingMessage and addUIWaitingMessage share one parameter list; the longer
         * addUICustomMessage overload adds leftUid and a send flag.
         */
        void addUITypingMessage(String content, String callStatus, boolean leftAvatar, String avatar, JSONObject ext);

        void addUIWaitingMessage(String content, String callStatus, boolean leftAvatar, String avatar, JSONObject ext);

        void addUICustomMessage(String content, String callStatus, JSONObject ext);

        void addUICustomMessage(String content, String callStatus, boolean leftAvatar, String avatar, String leftUid, JSONObject ext, boolean send);

        void sendCustomMessage(String content, String customMsgUniqueKey, JSONObject json);

        void addUICustomSysMessage(String content, String callStatus, String leftUid, boolean send);

        void sendCustomSysMessage(ConversationType conversationType, String sessionId, String leftUid, String title, String customMsgUniqueKey, boolean sendToServer);

        void sendOrderMessage(String orderID,  JSONObject ext);

        void sendMessageToServer(ImkitChatMessage imMsg, boolean isFromClick);

        void reSendChatMessages(IMMessage imMsg, boolean isFromClick);

        /**
         * Returns the ImkitChatMessage created for the new IMMessage, so the caller can keep a
         * reference to that row.
         */
        ImkitChatMessage sendMessageOnUI(IMMessage newMsg, boolean isSendResult, boolean isSaveContext);

        void clearUserInfoMap();

        void getThreadInfo(String threadId);

        List<ImkitChatMessage> getUIMessages();

        void setPageOnShow(boolean onShow);

        void addExtendMessages(List<IMMessage> imMessageList);

        /**
         * Member ids come as a Collection, so the caller's collection decides whether duplicates
         * or an order are present.
         */
        void sendAtMessage(String GroupName, Collection<String> atMembersById);

        boolean checkStayOnQStatus();

        boolean isBaseBizChatPage();

        boolean isRentalCarEBK();

        void updateAIToken(String token, String llmSessionId);

        void sendTypingMessageToUserId(String id,int type);

        void sendGetCommonFAQ(String questionID, IMResultCallBack<JSONObject> imResultCallBack);
    }

}
