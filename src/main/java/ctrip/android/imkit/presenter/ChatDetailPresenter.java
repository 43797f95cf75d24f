/*
 * Runs one chat screen. It sits between the chat view and the IM SDK services for a single
 * conversation, chosen by chatId and conversationType. initChatInfo must run first, because it
 * sets those fields and registers the presenter as chat and connection listener; clean removes the
 * same listeners. Loading, paging, receiving, sending and local-only UI messages are all merged
 * into originMessages while holding that list's lock. After most changes, refreshMessages rebuilds
 * uiMessages from originMessages on a background thread and hands the result to the view on the UI
 * thread. Outgoing messages go sendMessage, then sendMessageOnUI (stamp and insert locally), then
 * sendMessageToServer.
 */
package ctrip.android.imkit.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ctrip.ct.ui.activity.IMJumpActivity;

import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatImageManager;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.manager.ShareActionManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.receiver.NetworkConnectReceiver;
import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.HandleMessageCallback;
import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionRequestRateMode;
import ctrip.android.imkit.viewmodel.events.AudioMessageFinishedEvent;
import ctrip.android.imkit.viewmodel.events.BNBCardMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.ChatUsersSyncFinishEvent;
import ctrip.android.imkit.viewmodel.events.GetConversationEvent;
import ctrip.android.imkit.viewmodel.events.ImageMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupInfoEvent;
import ctrip.android.imkit.viewmodel.events.LoadGroupMemberEvent;
import ctrip.android.imkit.viewmodel.events.LoadMemberInfoEvent;
import ctrip.android.imkit.viewmodel.events.LocationImageClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageSendEvent;
import ctrip.android.imkit.viewmodel.events.SendLocationParamsEvent;
import ctrip.android.imkit.viewmodel.events.ShareMessageEvent;
import ctrip.android.imkit.viewmodel.events.SpeechMessageFinishedEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imlib.sdk.implus.VoIPMessageType;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.support.CtripFileUploader;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ImageUtil;
import ctrip.android.imlib.sdk.utils.JsonUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK calls back into this object through the two listener interfaces: incoming messages, read
 * receipts, typing status, revokes and sync changes. Those calls arrive only for the chatId
 * registered in initChatInfo.
 */
public class ChatDetailPresenter extends BasePresenter<ChatDetailContact.IView> implements ChatDetailContact.IPresenter
        , IMChatManagerListener, IMConnectionStatusListener {
    /**
     * Page size for latestMessagesInConversation, fetchHistoryMessagesInConversation and
     * fetchLatestMessagesInConversation. A value of 0 makes loadChatMessages return before any
     * query.
     */
    public int messageLimit; /*每次加载获取的消息数*/
    /**
     * Last typing status this side sent in a one-to-one chat. resetOutGoingStatus sets it to 3 so
     * that a repeated status 2 can be sent again.
     */
    private int outGoingStatus;
    /**
     * Non-null only while a delayed resetOutGoingStatus is pending. It is bound to the looper of
     * the thread that called sendTypingMessageToUserId.
     */
    private Handler outGoingStatusHandler;

    /**
     * Cache of sender JID to display name, nickname and avatar, filled lazily by getChatUserInfo.
     * Entries are not refreshed until clearUserInfoMap empties the map.
     */
    private ConcurrentHashMap<String, ChatUserManager.ChatUserInfo> userInfosMap = new ConcurrentHashMap<>();

    /**
     * Set by the fetch in loadConversationInfo. A null fetch result also overwrites it, so the
     * next call fetches again.
     */
    private IMConversation mConversationInfo;/*会话基本信息*/

    /**
     * Kept in the natural order of ImkitChatMessage by sortOrigMessages. Every access that changes
     * it synchronizes on the list itself. A stay-on-top entry, such as the typing message, is kept
     * last by the insert logic in sendMessageOnUI and onReceiveMessage.
     */
    private List<ImkitChatMessage> originMessages = new ArrayList<>();/*最原始的消息列表*/

    /**
     * Display list produced from originMessages in getHandledMessages and guarded by its own lock.
     * The same instance is passed to the view callback and returned by getUIMessages.
     */
    private List<ImkitChatMessage> uiMessages = new ArrayList<>();/*传到UI的数据*/

    private String chatId;/*聊天id，用户ID或群聊ID*/
    /**
     * Built once on the first addUITypingMessage call, with sent time Long.MAX_VALUE and stayOnTop
     * set. Later calls reuse this instance rather than building a new one.
     */
    private ImkitChatMessage typingMessage;
    /**
     * The single local UI message with action CBZ0009. Adding a new one removes this one from both
     * lists first.
     */
    private ImkitChatMessage chatTrainOrderMessage;

    private ConversationType conversationType;
    /**
     * Last typing status received from the partner. While it is 0 or 4, sendTypingMessageToUserId
     * sends nothing in one-to-one chats.
     */
    private int inComingStatus;
    /**
     * Passed to the view on every refresh. It turns false when a load-more query returns nothing
     * and true again when one succeeds.
     */
    private boolean needLoadMore = true;
    /**
     * Gallery entries built by the last browseImages(IMMessage, View) call. checkImageOnShowList
     * reads it to tell whether a revoked image is among those shown.
     */
    private ArrayList<ChatImageManager.ChatImageItem> imageUrls;

    /**
     * When true, each batch handled by onReceiveMessage also sends a read receipt to the server,
     * after the local mark-as-read.
     */
    private boolean pageOnShow = true;
    private boolean sharedMessageSent = false;//分享消息是否已经发送

    private boolean oncePollRateStatus = true; // 仅仅记录用户聊天时候，轮询一次，去获取评价状态

    public ChatDetailPresenter(ChatDetailContact.IView mView) {
        super(mView);
    }

    /**
     * Stores the conversation key and page size, then subscribes to connection events and to chat
     * events for this chatId. clean must later be called with the same chatId still set, or the
     * chat listener stays registered.
     */
    @Override
    public void initChatInfo(int messageLimit, String chatId, ConversationType conversationType) {
        this.chatId = chatId;
        this.conversationType = conversationType;
        this.messageLimit = messageLimit;

        IMSDK.getService(IMConnectionService.class).addConnectionListener(this);
        IMSDK.getService(IMChatService.class).addChatListener(this, chatId);
    }

    /**
     * Without needRefresh, a cached conversation is posted at once with flag false and no fetch
     * happens. Otherwise the fetch runs on the conversation worker thread, and a non-null result
     * is posted with flag true.
     */
    @Override
    public void loadConversationInfo(boolean needRefresh) {
        if (mConversationInfo != null && !needRefresh) {
            EventBusManager.post(new GetConversationEvent(mConversationInfo, false));
            return;
        }

        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchConversationInfo(chatId, true,
                        new IMResultCallBack<IMConversation>() {
                    @Override
                    public void onResult(ErrorCode errorCode, IMConversation ConversationInfo, Exception exception) {
                        mConversationInfo = ConversationInfo;
                        // A null result stops here with no event posted, so subscribers see
                        // nothing on failure.
                        if (ConversationInfo == null || !(ConversationInfo instanceof IMConversation)) {
                            return;
                        }
                        EventBusManager.post(new GetConversationEvent(ConversationInfo, true));
                    }
                });
            }
        });

    }

    /**
     * Only shows a toast when the device reports no connection. The load that follows still runs.
     */
    public void checkNetworkAndToast() {
        NetworkConnectReceiver.NetworkStatus status = NetworkConnectReceiver.getNetworkStatus(mView.getContext());
        if (status == NetworkConnectReceiver.NetworkStatus.NOT_CONNECTED) {
            ChatCommonUtil.showToast("加载未成功，请稍后再试");
        }
    }

    /**
     * Pages backwards through history on the load-message worker. The anchor is
     * originMessages.get(0), which is the oldest message after sorting, provided its sent time is
     * not zero. With no usable anchor, the latest page is fetched instead. For example, with an
     * empty list it calls latestMessagesInConversation(chatId, messageLimit).
     */
    @Override
    public void loadMoreChatMessages() {
        checkNetworkAndToast();

        ThreadUtils.getLoadMsgWork(new Runnable() {
            @Override
            public void run() {
                // 获取原始消息列表的第一条消息，如果为空则拉取最新消息，否则拉取其之前的历史消息
                int originMessagesSize = originMessages.size();

                IMMessage nextMessage = null;
                if (originMessagesSize > 0) {
                    IMMessage message = originMessages.get(0);
                    // A message with sent time 0 is not used as the history anchor. In that case
                    // loadLatest becomes true.
                    if (message.getSentTime() != 0) {
                        nextMessage = message;
                    }
                }
                final boolean loadLatest = (nextMessage == null);

                IMResultCallBack<List<IMMessage>> callback = new IMResultCallBack<List<IMMessage>>() {
                    @Override
                    public void onResult(ErrorCode code, List<IMMessage> msgList, Exception exception) {
                        // Called before any check, so the pull-to-refresh indicator stops on
                        // success, on an empty result and on an error code.
                        mView.ptrComplete();
                        // A null or empty page means there is nothing older. needLoadMore is
                        // cleared and the view is still refreshed so it receives the flag.
                        if (msgList == null || msgList.size() == 0) {
                            needLoadMore = false;
                            refreshMessages(false);
                            return;
                        }
                        if (code == ErrorCode.SUCCESS) {
                            needLoadMore = true;
                            // needSending is false, so paging never triggers the automatic resend
                            // of messages stuck in SENDING.
                            List<ImkitChatMessage> imkitMsgList = parseImkitChatsMessages(msgList, false, false);
                            if (imkitMsgList == null || imkitMsgList.size() <= 0) {
                                return;
                            }

                            synchronized (originMessages) {
                                // Walking the page from its end and inserting each item at index 0
                                // keeps the page's own order at the front. For example, page
                                // [A,B,C] in front of [D] gives C, then B, then A inserted at 0,
                                // so the list becomes [A,B,C,D]. A message equal to one already
                                // held replaces it in place.
                                if (!loadLatest) /*历史消息从后往前插入*/ {
                                    for (int i = imkitMsgList.size() - 1; i >= 0; i--) {
                                        ImkitChatMessage chatMessage = imkitMsgList.get(i);
                                        if (chatMessage == null) {
                                            continue;
                                        }

                                        LogUtil.e("imkit onReceiveMessage && msgID = " + chatMessage.getMessageId());

                                        if (originMessages.contains(chatMessage)) {
                                            int index = originMessages.indexOf(chatMessage);
                                            LogUtil.d("markMessageTime", "receiveTime = " + chatMessage.getReceivedTime() + ", messageId = " + chatMessage.getMessageId());
                                            originMessages.set(index, chatMessage);
                                        } else {
                                            originMessages.add(0, chatMessage);
                                        }
                                    }
                                } else/*根据最新点去拉取消息 直接addAll*/ {
                                    // The latest page has nothing before it to merge with, so it
                                    // is appended whole. Duplicates are not checked on this path.
                                    originMessages.addAll(imkitMsgList);
                                }

                                // Sorting runs while the lock is still held, so the order is
                                // restored whichever branch inserted the items.
                                sortOrigMessages();
                            }

                            // saveScrollPos is false here, the same as on the empty-result path.
                            refreshMessages(false);
                        } else {
                            if (exception != null) {
                                LogUtil.d("queryLocalMessageList failed:", exception.getMessage());
                            }
                        }
                    }
                };

                // The same callback handles both queries; only the SDK call and its anchor differ.
                if (loadLatest) {
                    IMSDK.getService(IMConversationService.class).latestMessagesInConversation(chatId, messageLimit, callback);
                } else {
                    IMSDK.getService(IMConversationService.class).fetchHistoryMessagesInConversation(chatId, nextMessage, messageLimit, callback);
                }

            }
        });
    }

    @Override
    public void loadChatMessages() {
        loadChatMessages(messageLimit);
    }

    @Override
    public void loadChatMessages(int messageLimit) {
        loadChatMessages(messageLimit, true);
    }

    /**
     * First load of a screen. It queries the latest messageLimit messages and merges them with
     * replace-or-append. It then sorts, shows the last-read marker, refreshes and tells the view
     * via onMessageFirstLoad. After that it calls pullMessages(needRefresh) and checks for a
     * pending shared message. A messageLimit of 0 only hides the header loader.
     */
    @Override
    public void loadChatMessages(final int messageLimit, final boolean needRefresh) {
        if (messageLimit == 0) {
            mView.showHeadLoading(false);
            return;
        }
        ThreadUtils.getLoadMsgWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).latestMessagesInConversation(chatId, messageLimit, new IMResultCallBack<List<IMMessage>>() {
                    @Override
                    public void onResult(ErrorCode errorCode, final List<IMMessage> msgList, Exception exception) {
                        mView.showHeadLoading(false);
                        // A null list skips merging, pullMessages and the deferred share check.
                        // The pending share is checked right away on this thread instead.
                        if (msgList == null) {
                            checkPreShareMessage();
                            mView.onMessageFirstLoad(msgList);
                            return;
                        }
                        LogUtil.e("imkit originMessages loadChatMessages in " + msgList.size());
                        if (errorCode == ErrorCode.SUCCESS) {
                            LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                            synchronized (originMessages) {
                                // needSending is true, so any parsed message still in SENDING is
                                // handed back to the view for automatic resend.
                                List<ImkitChatMessage> imkitMsgList = parseImkitChatsMessages(msgList, true);
                                for (ImkitChatMessage chatMessage : imkitMsgList) {
                                    if (chatMessage == null) {
                                        continue;
                                    }
                                    // Same merge rule as the other loaders: an equal message is
                                    // replaced at its index, otherwise it is appended. The sort
                                    // that follows fixes the order.
                                    if (originMessages.contains(chatMessage)) {
                                        int index = originMessages.indexOf(chatMessage);
                                        originMessages.set(index, chatMessage);
                                    } else {
                                        originMessages.add(chatMessage);
                                    }
                                }
                                sortOrigMessages();
                            }

                            LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());
                            LogUtil.e("imkit load ok" + System.currentTimeMillis());
                            // Passes isReaded false to the view with the newest read message from
                            // the local store.
                            loadLastReadMessage(false);

                            refreshMessages();
                            mView.onMessageFirstLoad(msgList);
                            LogUtil.d("IM_Liu", "onMessageFirstLoad");

                        } else {
                            if (exception != null) {
                                LogUtil.d("queryLocalMessageList failed:", exception.getMessage());
                            }
                        }

                        // Runs whatever the error code was, as long as the list was not null.
                        pullMessages(needRefresh);

                        // Posted to the network thread after the merge, so any pending shared
                        // message is sent after history is in place.
                        ThreadUtils.runOnNetwork(new Runnable() {
                            @Override
                            public void run() {
                                checkPreShareMessage();
                            }
                        });

                    }
                });
            }
        });


    }


    /**
     * Emptying the cache makes the next getChatUserInfo call rebuild each sender from the user,
     * group-member and login stores.
     */
    @Override
    public void clearUserInfoMap() {
        if (userInfosMap == null) {
            userInfosMap = new ConcurrentHashMap<>();
        } else {
            userInfosMap.clear();
        }
    }


    @Override
    public void pullMessages() {
        pullMessages(true);
    }

    /**
     * Runs fetchLatestMessagesInConversation on the load-message worker. When needUIRefresh is
     * false the query is still made, but its result is ignored and the header loader is not
     * touched. Otherwise the result is merged exactly like in loadChatMessages.
     */
    @Override
    public void pullMessages(boolean needUIRefresh) {
        ThreadUtils.getLoadMsgWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(chatId, messageLimit, new IMResultCallBack<List<IMMessage>>() {
                    @Override
                    public void onResult(ErrorCode errorCode, List<IMMessage> msgList, Exception exception) {
                        if (!needUIRefresh) {
                            return;
                        }
                        mView.showHeadLoading(false);
                        if (msgList == null) {
                            return;
                        }
                        if (errorCode == ErrorCode.SUCCESS) {

                            LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                            synchronized (originMessages) {
                                List<ImkitChatMessage> imkitMsgList = parseImkitChatsMessages(msgList, true);
                                for (ImkitChatMessage chatMessage : imkitMsgList) {
                                    if (chatMessage == null) {
                                        continue;
                                    }

                                    if (originMessages.contains(chatMessage)) {
                                        int index = originMessages.indexOf(chatMessage);
                                        originMessages.set(index, chatMessage);
                                    } else {
                                        originMessages.add(chatMessage);
                                    }
                                }
                                sortOrigMessages();
                            }

                            LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());
                            LogUtil.e("imkit load ok" + System.currentTimeMillis());

                            loadLastReadMessage(false);

                            refreshMessages();
                            LogUtil.d("IM_Liu", "onMessageFirstLoad");

                        } else {
                            if (exception != null) {
                                LogUtil.d("queryLocalMessageList failed:", exception.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 进行消息重新排序
     */
    private void sortOrigMessages() {
        // Lists of zero or one element are already ordered.
        if (originMessages == null || originMessages.size() <= 1) {
            return;
        }

        try {
            // remove(null) takes out one occurrence per call, so it loops until none are left.
            // Collections.sort would fail on a null element when comparing.
            while (originMessages.contains(null)) {
                originMessages.remove(null);
            }

            Collections.sort(originMessages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the list first, so the full load rebuilds it from the messages returned. The view
     * keeps its last list until the next refresh.
     */
    @Override
    public void reLoadChatMessages() {
        if (originMessages != null) {
            synchronized (originMessages) {
                originMessages.clear();
            }
        }
        loadChatMessages();
    }

    /**
     * Does nothing until at least one message has been loaded.
     */
    @Override
    public void checkNewMessages() {
        if (originMessages.size() != 0) {
            refreshMessages();
        }
    }


    /**
     * Starts two independent group requests with no ordering between them. Group info posts
     * success only when the code is SUCCESS and the info is non-null.
     */
    @Override
    public void loadGroupChatInfo() {
        IMSDK.getService(IMGroupService.class).fetchGroupInfo(chatId, new IMResultCallBack<IMGroupInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMGroupInfo ConversationInfo, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && ConversationInfo != null) {
                    EventBusManager.post(new LoadGroupInfoEvent(true, ConversationInfo));
                } else {
                    EventBusManager.post(new LoadGroupInfoEvent(false, ConversationInfo));
                }
            }
        });


        IMSDK.getService(IMGroupService.class).fetchGroupExistedMembers(chatId, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> groupMembers, Exception exception) {
                // Members are read from the local store whatever the fetch returned, capped at
                // 1000 rows. The event's flag only reports whether the fetch succeeded.
                List<IMGroupMember> members = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, 1000);
                if (errorCode == ErrorCode.SUCCESS) {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(true, members));
                } else {
                    EventBusManager.postOnUiThread(new LoadGroupMemberEvent(false, members));
                }
            }
        });
    }

    /**
     * Only a SUCCESS result posts an event; failures are silent here.
     */
    @Override
    public void loadUserInfo() {
        LogUtil.d("refreshTitle", "presenter loadUserInfo");
        IMSDK.getService(IMUserService.class).fetchUserInfos(chatId, new IMResultCallBack<IMUserInfo>() {
            @Override
            public void onResult(ErrorCode errorCode, IMUserInfo userInfo, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    LogUtil.d("refreshTitle", "presenter loadUserInfo Result Success");
                    EventBusManager.postOnUiThread(new ChatUsersSyncFinishEvent(userInfo));
                }
            }
        });
    }

    /**
     * Looks up the current account's member record in this group on the network thread. The event
     * always carries true, even if the lookup returned null.
     */
    @Override
    public void getMembersInfo() {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                String currentId = IMSDK.getService(IMLoginService.class).currentAccount();
                IMGroupMember member = IMSDK.getService(IMGroupService.class).groupMember(currentId, chatId);
                EventBusManager.postOnUiThread(new LoadMemberInfoEvent(true, member));
            }
        });
    }

    @Override
    public void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String[] mimeTypes = {
                "application/msword",
                "application/vnd.ms-excel",
                "application/pdf",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            int mimeTypeLen = mimeTypes.length;
            String mimeTypeStr = "";
            for (int i = 0; i < mimeTypeLen; i++)
                mimeTypeStr += mimeTypes[i] + "|";

            intent.setType(mimeTypeStr.substring(0, mimeTypeStr.length() - 1));
        }

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent destIntent = Intent.createChooser(intent, "请选择应用");
        PackageManager packageManager = mView.getContext().getPackageManager();
        // Resolvers are queried for the plain intent, not the chooser, because the chooser itself
        // would always resolve.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (activities != null && activities.size() > 0) {
            ((Activity) mView.getContext()).startActivityForResult(destIntent, 104);
        } else {
            ChatCommonUtil.showToast("没有可用应用");
        }
    }

    /**
     * Builder failures are logged and the message is dropped.
     */
    @Override
    public void sendTextMessage(String msgContent) {
        try {
            IMMessage message = MessageBuilder.createTextMessage(conversationType, chatId, msgContent);
            sendMessage(message);
        } catch (Exception e) {
            LogUtil.e("sendTextMessage failed:", e.getMessage());
        }
    }

    /**
     * Sends a custom message whose JSON holds title, action CBZ02 and an ext object with duration
     * and the VoIP status code.
     */
    @Override
    public void sendP2PAudioMessage(String audioTitle, String audioDuration, VoIPMessageType statusCode) {
        try {
            JSONObject customMsg = new JSONObject();
            customMsg.put("title", audioTitle);
            customMsg.put("action", "CBZ02");

            JSONObject ext = new JSONObject();
            ext.put("duration", audioDuration);
            ext.put("statusCode", statusCode.getStatusCode());

            customMsg.put("ext", ext);

            IMMessage message = MessageBuilder.creatCustomMessage(conversationType, chatId, customMsg.toString());
            sendMessage(message);
        } catch (Exception e) {
            LogUtil.e("sendP2PAudioMessage failed:", e.getMessage());
        }
    }

    /**
     * Logs the orderId and jumpUrl from orderBody for tracking. It then sends the whole orderBody
     * as the ext of a CBZ03 custom message, under the given title.
     */
    @Override
    public void sendOrderMessage(String title, JSONObject orderBody) {
        String orderID = orderBody.optString("orderId");
        String bizTypeV3 = orderBody.optString("title");
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("orderID", orderID);
        orderMap.put("jumpUrl", orderBody.optString("jumpUrl"));
        CtripActionLogUtil.logCode("send_selectorder", orderMap);

        sendCustomMessage(title, "CBZ03", orderBody);
    }

    @Override
    public void sendCardMessage(String cardTitle, String cardContent, String MsgPicUrl, String cardUrl) {
        sendCardMessage(cardTitle, cardContent, MsgPicUrl, cardUrl, null);
    }

    /**
     * Unlike sendMessage(IMMessage), this attaches the special UI type to the outgoing message so
     * the view can tell it apart.
     */
    @Override
    public void sendCardMessage(String cardTitle, String cardContent, String MsgPicUrl, String cardUrl, ImkitChatMessage.SpecialUIMsgType type) {
        try {
            IMMessage message = MessageBuilder.creatCardMessageWithImageUrl(conversationType, chatId, cardTitle, cardContent, MsgPicUrl, cardUrl);
            sendMessage(message, true, false, type);
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's conversation type and partner id instead of this presenter's chatId and
     * conversationType.
     */
    @Override
    public void sendFileMessage(ConversationType type, String partnerId, String filePath, long fileSize, String messageContent) {
        try {
            IMMessage message = MessageBuilder.createFileMessage(type, partnerId, "[文件]", filePath, fileSize, messageContent, "", "");
            sendMessage(message);
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps title, ext and action into one JSON string and sends it as a custom message. JSON or
     * builder failures are logged and the message is dropped.
     */
    @Override
    public void sendCustomMessage(String title, String action, JSONObject ext) {
        try {
            JSONObject customMsg = new JSONObject();
            customMsg.put("title", title);
            customMsg.put("ext", ext);
            customMsg.put("action", action);

            IMMessage message = MessageBuilder.creatCustomMessage(conversationType, chatId, customMsg.toString());
            sendMessage(message);
        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }


    /**
     * Adds a custom message to the list without sending it. It is marked SENT, and its sent time,
     * received time and message id all take the current time in milliseconds. It is appended
     * without a duplicate check or sort before the refresh.
     */
    @Override
    public void addUICustomMessage(String title, String action, JSONObject ext) {
        try {
            JSONObject customMsg = new JSONObject();
            customMsg.put("title", title);
            customMsg.put("ext", ext);
            customMsg.put("action", action);

            IMMessage message = MessageBuilder.creatCustomMessage(conversationType, chatId, customMsg.toString());
            message.setSendStatus(MessageSendStatus.SENT);
            Calendar cal = ChatDateUtil.getCurrentCalendar();
            long time = cal.getTimeInMillis();
            message.setSentTime(time);
            message.setReceivedTime(time);
            message.setMessageId(String.valueOf(time));
            synchronized (originMessages) {
                originMessages.addAll(parseImkitChatsMessages(Arrays.asList(message), false));
            }
            refreshMessages();
        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    /**
     * Builds a local-only special UI message timestamped now, with no time stamp shown.
     * removeUIMessage later finds it by using messageType as the local id. If an equal message
     * exists, removeNeeded moves it to the end; otherwise it replaces that message in place. New
     * messages are appended.
     */
    @Override
    public void addUICustomMessage(String title, String action, boolean isSendFromMe, String bizType, String messageType, JSONObject ext, boolean removeNeeded) {
        try {
            JSONObject customMsg = new JSONObject();
            customMsg.put("title", title);
            customMsg.put("ext", ext);
            customMsg.put("action", action);
            IMMessage message = MessageBuilder.creatSpecialUIMessage(conversationType, chatId, isSendFromMe, bizType,
                    customMsg.toString(), System.currentTimeMillis(), messageType);
            // isSendFromMe is passed as ignorePresent, so the system-message presence filter only
            // applies to messages not from this side.
            ImkitChatMessage chatMessage = parseImkitChatsMessage(message, conversationType == ConversationType.GROUP_CHAT, isSendFromMe);
            chatMessage.setNeedTimeStamp(false);
            synchronized (originMessages) {
                if (originMessages.contains(chatMessage)) {
                    int index = originMessages.indexOf(chatMessage);
                    if (removeNeeded) {
                        originMessages.remove(index);
                        originMessages.add(chatMessage);
                    } else {
                        originMessages.set(index, chatMessage);
                    }
                } else {
                    // Only one CBZ0009 message is kept. The previous one is removed from both
                    // originMessages and uiMessages before the new one is recorded and added.
                    if (action.equals("CBZ0009")) {
                        if (chatTrainOrderMessage != null) {
                            originMessages.remove(chatTrainOrderMessage);
                            uiMessages.remove(chatTrainOrderMessage);
                        }
                        chatTrainOrderMessage = chatMessage;
                    }
                    originMessages.add(chatMessage);
                }
            }
            refreshMessages();
        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    /**
     * Shows a typing indicator. The first call builds typingMessage with sent time Long.MAX_VALUE
     * and stayOnTop set. Each call then appends that same instance to originMessages and
     * refreshes. Because it is marked stay-on-top, later sends and received messages are inserted
     * before it while it is last.
     */
    @Override
    public void addUITypingMessage(String title, String action, boolean isSendFromMe, String bizType, JSONObject ext) {
        try {
            if (typingMessage == null) {
                JSONObject customMsg = new JSONObject();
                customMsg.put("title", title);
                customMsg.put("ext", ext);
                customMsg.put("action", action);

                IMMessage message = MessageBuilder.creatSpecialUIMessage(conversationType, chatId, isSendFromMe, bizType,
                        customMsg.toString(), Long.MAX_VALUE, "android_typing_message_local_id");
                typingMessage = parseImkitChatsMessage(message, conversationType == ConversationType.GROUP_CHAT, isSendFromMe);
                typingMessage.setNeedTimeStamp(false);
                typingMessage.setStayOnTop(true);
            }

            synchronized (originMessages) {
                originMessages.addAll(Arrays.asList(typingMessage));
            }


            refreshMessages();
        } catch (Exception e) {
            LogUtil.e("sendCustomMessage failed:", e.getMessage());
        }
    }

    /**
     * Waiting messages always use the fixed id "android_waiting_message_local_id" and replace an
     * existing one in place rather than moving it.
     */
    @Override
    public void addUIWaitingMessage(String title, String action, boolean isSendFromMe, String bizType, JSONObject ext) {
        addUICustomMessage(title, action, isSendFromMe, bizType, "android_waiting_message_local_id", ext, false);
    }

    /**
     * Builds a probe message with messageId "-1" and the given string as local id, then looks for
     * an equal entry in uiMessages first and originMessages second. Only a match is passed to
     * actionDeleteMessage, which in turn only acts if the match is in originMessages.
     */
    @Override
    public void removeUIMessage(String messageType) {
        IMMessage tmpMessage = new IMMessage();
        tmpMessage.setMessageId("-1");
        tmpMessage.setLocalId(messageType);

        IMMessage matchMessage = null;

        if (uiMessages.contains(tmpMessage)) {
            int index = uiMessages.indexOf(tmpMessage);
            matchMessage = uiMessages.get(index);
        }
        if (matchMessage == null) {
            if (originMessages.contains(tmpMessage)) {
                int index = originMessages.indexOf(tmpMessage);
                matchMessage = originMessages.get(index);
            }

        }
        if (matchMessage != null) {
            actionDeleteMessage(matchMessage);
        }
    }

    /**
     * Uses the image URL when present, otherwise the local path, to build a new message for this
     * conversation. It then replaces that message's content with the pasted content. After
     * sending, the copied message held by ChatMessageManager is reset.
     */
    @Override
    public void sendPasteImageMessage(IMMessage message) {
        try {
            String url = ((IMImageMessage) message.getContent()).getImageUrl();
            if (TextUtils.isEmpty(url)) {
                url = ((IMImageMessage) message.getContent()).getImagePath();
            }

            IMMessage chatTargetMessage = MessageBuilder.creatImageMessage(conversationType, chatId, url);

            chatTargetMessage.setContent(message.getContent());

            sendMessage(chatTargetMessage);

            ChatMessageManager.instance().resetCTChatMessage();
        } catch (Exception e) {
            LogUtils.e("sendImageMessage error; message = " + e.getMessage());
        }
    }

    /**
     * Receives location parameters from SendLocationParamsEvent.
     */
    @Override
    public void sendLocationMessage(IMLocationParams params) {

    }

    @Override
    public void sendImageMessage(ArrayList<ChatImageManager.ChatImageInfo> chatImages) {
        if (Utils.emptyList(chatImages))
            return;

        for (ChatImageManager.ChatImageInfo info : chatImages) {
            try {
                String filePath = info.originImagePath;
                String thumbPath = info.thumbnailPath;
                String imagePath = info.imagePath;

                // 数据不足不发消息
                if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(thumbPath) && !TextUtils.isEmpty(imagePath)) {
                    IMMessage chatTargetMessage = MessageBuilder.creatImageMessage(conversationType, chatId, filePath);
                    IMImageMessage chatImageMessage = ((IMImageMessage) chatTargetMessage.getContent());
                    chatImageMessage.setThumbPath(thumbPath);
                    chatImageMessage.setImagePath(imagePath);
                    chatImageMessage.setThumbUrl("file://" + thumbPath);
                    chatImageMessage.setImageUrl("file://" + imagePath);

                    BitmapFactory.Options opts = ImageUtil.getImageOpts(thumbPath);

                    LogUtils.d("bitmapSize ；width = " + opts.outWidth + "; height = " + opts.outHeight);
                    chatImageMessage.setThumbWidth(opts.outWidth);
                    chatImageMessage.setThumbHeight(opts.outHeight);
                    sendMessage(chatTargetMessage);
                }
            } catch (Exception e) {
                LogUtil.d("handlerPictures:" + e.getMessage());
            }
        }
    }

    /**
     * Passes the AI token and secret straight to the view.
     */
    @Override
    public void updateAIToken(String aiToken, String aiSecret) {
        mView.updateAIToken(aiToken, aiSecret);
    }

    /**
     * Here the same path serves as both thumbnail and full-image URL, with the caller's size as
     * the thumbnail size. An empty path sends nothing.
     */
    @Override
    public void sendImageMessage(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            IMMessage chatTargetMessage = MessageBuilder.creatImageMessage(conversationType, chatId, path);
            IMImageMessage chatImageMessage = ((IMImageMessage) chatTargetMessage.getContent());
            chatImageMessage.setThumbUrl(path);
            chatImageMessage.setImageUrl(path);
            chatImageMessage.setThumbWidth(width);
            chatImageMessage.setThumbHeight(height);
            sendMessage(chatTargetMessage);
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }

    }


    /**
     * The length is rounded to whole seconds, so 2.4 gives 2 and 2.5 gives 3. The file size is
     * read from disk. Play status is set to PLAY so this side's own voice message does not count
     * as unplayed.
     */
    @Override
    public void sendAudioMessage(float audioLengthInSeconds, String audioPath) {
        try {
            IMMessage chatMessage = MessageBuilder.creatAudioMessage(conversationType, chatId,
                    "[语音]", audioPath, Math.round(audioLengthInSeconds), "", "");
            long size = FileUtil.getFileSize(audioPath);
            IMAudioMessage ctMessageObject = ((IMAudioMessage) chatMessage.getContent());
            ctMessageObject.setSize(size);
            chatMessage.setPlayStatus(MessagePlayStatus.PLAY);
            sendMessage(chatMessage);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send audio message", e);
        }
    }

    /**
     * Rejects an empty URL or a duration of 0 or less. The speech is sent as a custom message with
     * action CBZ09, the same action that actionDeleteMessage and SpeechMessageFinishedEvent
     * handle. The title is a fixed prefix plus the spoken text, and ext holds file name, URL,
     * duration, size, an empty secret and the text.
     */
    @Override
    public void sendSpeechMessage(int duration, String audioUrl, String audioContent) {
        if (TextUtils.isEmpty(audioUrl) || duration <= 0) {
            LogUtil.e("error when send voice message", "audioPath|duration参数为空或者值错误");
            return;
        }
        try {
            JSONObject ext = new JSONObject();
            ext.put("filename", FileUtil.getFileName(audioUrl));
            ext.put("url", audioUrl);
            ext.put("duration", duration);
            ext.put("size", FileUtil.getFileSize(audioUrl));
            ext.put("secret", "");
            ext.put("content", audioContent);

            JSONObject customMsg = new JSONObject();
            customMsg.put("title", "[语音消息]" + audioContent);
            customMsg.put("ext", ext);
            customMsg.put("action", "CBZ09");

            IMMessage message = MessageBuilder.creatSpeechMessage(conversationType, chatId, customMsg.toString());
            message.setPlayStatus(MessagePlayStatus.PLAY);
            sendMessage(message, true, false, ImkitChatMessage.SpecialUIMsgType.SPEECH);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send voice message", e);
        } catch (Exception e) {
            LogUtil.e("error when send voice message", e);
        }
    }

    @Override
    public void sendAtMessage(String content, Collection<String> remindUidList) {
        try {
            // The display name falls back in order: group nickname, then user-service nickname,
            // then the encrypted login UID. The mentioned UIDs are serialized to JSON for the
            // remind message.
            String displayName = Utils.encryptUID(ChatUserManager.getLoginUid());
            IMGroupMember member = IMSDK.getService(IMGroupService.class).groupMember(ChatUserManager.getLoginUid(), chatId);
            if (member != null && !TextUtils.isEmpty(member.getNick())) {
                displayName = member.getNick();
            } else {
                IMUserInfo info = IMSDK.getService(IMUserService.class).userInfo(ChatUserManager.getLoginUid());
                if (info != null && !TextUtils.isEmpty(info.getNick())) {
                    displayName = info.getNick();
                }
            }
            IMMessage message = MessageBuilder.creatRemindMessage(conversationType, chatId, displayName, content, JsonUtil.toJson(remindUidList));
            sendMessage(message);
        } catch (MessageBuilderException e) {
            LogUtil.e("error when send at message", e);
        }
    }

    /**
     * Builds an outgoing custom system message by hand, with messageId "-1", SENDING status and
     * the view's biz type. For actions NBZ04 and NHT09, onlyAddToLocalDB is true. sendMessageOnUI
     * then leaves it out of originMessages and just sets SENDING before it goes to
     * sendMessageToServer.
     */
    @Override
    public void sendCustomSysMessage(ConversationType conversationType, String partnerId, String title, String action, String ext, boolean isUserPush) {
        IMMessage message = new IMMessage();
        message.setPartnerJId(partnerId);
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setConversationType(conversationType);
        message.setSendStatus(MessageSendStatus.SENDING);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType(String.valueOf(mView.getBizType()));

        boolean needNotifyServer = "NBZ04".equals(action);
        boolean needNotifySupplier = "NHT09".equals(action);
        boolean isNeedSyncMessage = needNotifyServer || needNotifySupplier;
        message.setContent(IMCustomSysMessage.obtain(title, action, ext, isUserPush));

        sendMessage(message, true, isNeedSyncMessage, null);
    }

    /**
     * Adds a custom system message to the list only, marked SENT and read, with sent and received
     * time set to now. It is appended without sorting or a duplicate check.
     */
    @Override
    public void addUICustomSysMessage(String title, String action, String ext, boolean isUserPush) {
        IMMessage message = new IMMessage();
        message.setPartnerJId(chatId);
        message.setMessageId("-1");
        message.setMessageDirection(MessageDirection.SEND);
        message.setConversationType(conversationType);
        message.setSendStatus(MessageSendStatus.SENT);
        message.setReceivedStatus(MessageReceivedStatus.READ);
        message.setBizType(String.valueOf(mView.getBizType()));
        message.setContent(IMCustomSysMessage.obtain(title, action, ext, isUserPush));

        Calendar cal = ChatDateUtil.getCurrentCalendar();
        long time = cal.getTimeInMillis();
        message.setSentTime(time);
        message.setReceivedTime(time);

        synchronized (originMessages) {
            originMessages.addAll(parseImkitChatsMessages(Arrays.asList(message), false));
        }
        refreshMessages();
    }

    /**
     * addToUIList is false so the message is not inserted again. sendMessageOnUI still sets it to
     * SENDING and moves its times to now. An ImkitChatMessage keeps its special UI type across the
     * resend.
     */
    @Override
    public void reSendChatMessages(IMMessage message, boolean isSelfSent) {
        sendMessage(message, false, false, message instanceof ImkitChatMessage ? ((ImkitChatMessage) message).msgType : null);
    }

    /**
     * For a file message, any upload in progress is cancelled at once on the calling thread.
     * Removal runs on the network thread and only for messages present in originMessages: they are
     * removed from the list and from the SDK store. Playback stops if the message is audio or a
     * CBZ09 speech message, and then the view is refreshed.
     */
    @Override
    public void actionDeleteMessage(final IMMessage delMsg) {
        if (delMsg != null && delMsg.getContent() != null && delMsg.getContent() instanceof IMFileMessage) {
            if (IMSendMessageManager.isUploading(delMsg.getLocalId())) {
                CtripFileUploader uploader = IMSendMessageManager.getCurrentInstance(delMsg.getLocalId());
                if (uploader != null) {
                    uploader.cancelAll();
                    LogUtil.d("ChatDetailPresenter", "delete Message & cancel uploading");
                }
            }
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                synchronized (originMessages) {
                    if (originMessages.contains(delMsg)) {
                        originMessages.remove(delMsg);
                        boolean result = IMSDK.getService(IMConversationService.class).deleteMessage(delMsg);
                        LogUtil.d("ChatDetailPresenter", "delete Message : " + result + " " + delMsg.getMessageId());
                        if (delMsg.getContent() instanceof IMAudioMessage) {
                            CTChatPlayerManager.getInstance(mView.getContext()).stop();
                        }
                        if (delMsg.getContent() instanceof IMCustomMessage) {
                            // If the content is not valid JSON, action stays empty and playback is
                            // left running.
                            String action = "";
                            try {
                                JSONObject contentMessage = new JSONObject(((IMCustomMessage) delMsg.getContent()).getContent());
                                action = contentMessage.optString("action", "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.equals("CBZ09", action)) {
                                CTChatPlayerManager.getInstance(mView.getContext()).stop();
                            }
                        }
                        refreshMessages();
                    }
                }
            }
        });
    }

    /**
     * Turns the given message, changed in place, into a new outgoing message in this conversation.
     * Clearing the local id and id makes sendMessageOnUI generate a fresh stanza id. The sender is
     * set to the current account.
     */
    @Override
    public void shareChatMessage(IMMessage chatMessage) {
        chatMessage.setPartnerJId(chatId);
        chatMessage.setMessageId("-1");
        chatMessage.setLocalId(null);
        chatMessage.setId(null);
        chatMessage.setConversationType(conversationType);
        chatMessage.setMessageDirection(MessageDirection.SEND);
        chatMessage.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());

        sendMessage(chatMessage, true, false, null);
    }

    /**
     * Each URL serves as both small and large image. The gallery only opens when the thumbnail
     * view is attached to a context, and an empty or null list does nothing.
     */
    @Override
    public void browseImages(View thumbImageView, List<String> imageUrls, int index) {
        if (imageUrls == null || imageUrls.size() <= 0) {
            return;
        }
        List<ChatImageManager.ChatImageItem> concatURLsWithTheSameHost = new ArrayList<>();
        for (String url : imageUrls) {
            ChatImageManager.ChatImageItem item = new ChatImageManager.ChatImageItem();
            item.smallUrl = url;
            item.largeUrl = url;
            concatURLsWithTheSameHost.add(item);
        }

        if (thumbImageView != null && thumbImageView.getContext() != null) {
            mView.showImagesGallery(thumbImageView, concatURLsWithTheSameHost, index);
        }
    }

    /**
     * Only image messages open the gallery. imageUrls is replaced with a new list before the
     * background scan. The scan collects every unrevoked image in originMessages order and notes
     * the position of the clicked one. If the clicked message is not found, the gallery opens at
     * index 0. The gallery is shown on the UI thread.
     */
    public void browseImages(final IMMessage ctChatMessage, final View thumbImageView) {
        if (!(ctChatMessage.getContent() instanceof IMImageMessage)) {
            return;
        }

        imageUrls = new ArrayList<>();
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                int clickIndex = 0;
                for (int i = 0; i < originMessages.size(); i++) {
                    IMMessage ctMessage = originMessages.get(i);
                    if (ctMessage == null || !(ctMessage.getContent() instanceof IMImageMessage)) {
                        continue;
                    }

                    if (MessageUtil.isRevokeMessage(ctMessage)) {
                        continue;
                    }

                    IMImageMessage ctChatMessageObject = (IMImageMessage) ctMessage.getContent();
                    ChatImageManager.ChatImageItem item = new ChatImageManager.ChatImageItem();
                    item.smallUrl = Utils.getImageMessageUrl(ctChatMessageObject.getThumbPath(), ctChatMessageObject.getImageUrl(), ctMessage.getSenderJId());
                    item.largeUrl = Utils.getImageMessageUrl(ctChatMessageObject.getImagePath(), ctChatMessageObject.getImageUrl(), ctMessage.getSenderJId());

                    imageUrls.add(item);
                    if (ctMessage.equals(ctChatMessage)) {
                        clickIndex = imageUrls.size() - 1;
                    }
                }

                final int finalClickIndex = clickIndex;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (thumbImageView != null && thumbImageView.getContext() != null) {
                            mView.showImagesGallery(thumbImageView, imageUrls, finalClickIndex);
                        }
                    }
                });
            }
        });
    }

    /**
     * Called for LocationImageClickEvent; a null location returns at once.
     */
    public void gotoLocation(BaseActivity context, IMLocationMessage locationObject) {
        if (locationObject == null) {
            return;
        }
    }

    /**
     * Opens the order's jump URL through ChatH5Util with the chat id, the jump data and the order
     * jump type.
     */
    private void gotoOrderDetail(final OrderMessage orderMessage) {
        if (orderMessage == null) {
            return;
        }

        ChatH5Util.openCorpUrl(orderMessage.getOrderJumpUrl(), chatId, orderMessage.getOrderJumpData(), IMJumpActivity.TYPE_ORDER);
    }


    @Override
    public void registerEvent() {
        EventBusManager.register(this);
    }

    @Override
    public void unregisterEvent() {
        EventBusManager.unregister(this);
    }

    /**
     * Only changes the cached conversation; if none has been loaded yet, nothing happens.
     */
    @Override
    public void updateConversationBlockStatus(boolean isBlock) {
        if (mConversationInfo != null) {
            mConversationInfo.setIsBlock(isBlock);
        }
    }

    @Subscribe
    public void onEvent(final SendLocationParamsEvent event) {
        sendLocationMessage(event.params);
    }

    @Subscribe
    public void onEvent(final LocationImageClickEvent event) {
        gotoLocation((BaseActivity) mView.getContext(), event.message);
    }

    @Subscribe
    public void onEvent(final ImageMessageClickEvent event) {
        browseImages(event.message, event.thumbView);
    }

    /**
     * Ignores a missing event or order body; otherwise behaves like a direct sendOrderMessage.
     */
    @Subscribe
    public void onEvent(final OrderMessageSendEvent event) {
        if (event == null || event.orderBody == null) {
            return;
        }
        sendOrderMessage(event.title, event.orderBody);
    }

    /**
     * Only order cards flagged isSelf open the order detail.
     */
    @Subscribe
    public void onEvent(final OrderMessageClickEvent event) {
        if (event == null || !event.isSelf) {
            return;
        }

        gotoOrderDetail(event.orderDetail);
    }

    /**
     * Needs both a title and a jump URL. A send request posts a card whose content is the price, a
     * newline and the description. Otherwise the jump URL is opened in the H5 page.
     */
    @Subscribe
    public void onEvent(BNBCardMessageClickEvent event) {
        if (event == null || TextUtils.isEmpty(event.title) || TextUtils.isEmpty(event.jumpUrl)) {
            return;
        }

        if (event.isSend) {
            try {
                IMMessage message = MessageBuilder.creatCardMessageWithImageUrl(conversationType, chatId, event.title, event.price + "\n" + event.description, event.imageUrl, event.jumpUrl);
                sendMessage(message);
            } catch (MessageBuilderException e) {
                e.printStackTrace();
            }
        } else {
            ChatH5Util.openUrl(mView.getContext(), event.jumpUrl, null);
        }
    }

    /**
     * Events for another chat, compared case-insensitively, are ignored. The shared message is
     * appended on the network thread when not already present, without sorting. The refresh is
     * then posted to the UI thread, and refreshMessages moves the rebuild back off the main
     * thread.
     */
    @Subscribe
    public void onEvent(final ShareMessageEvent event) {
        if (!StringUtil.equalsIgnoreCase(event.chatId, this.chatId)) {
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                synchronized (originMessages) {
                    if (!originMessages.contains(event.ctChatMessage)) {
                        originMessages.add(event.ctChatMessage);
                    }
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }
        });
    }

    /**
     * After an audio message finishes, the next message is marked PLAYING and the view refreshed.
     * This only happens when that message is unplayed, unrevoked audio with a URL or a local path.
     */
    @Subscribe
    public void onEvent(AudioMessageFinishedEvent event) {
        IMMessage nextMessage = getNextMessage(event.ctChatMessage);
        if (nextMessage != null && nextMessage.getContent() instanceof IMAudioMessage) {
            IMAudioMessage audioObject = (IMAudioMessage) nextMessage.getContent();
            if (StringUtil.isEmpty(audioObject.getUrl()) && StringUtil.isEmpty(audioObject.getPath())) {
                return;
            }

            if (nextMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                nextMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                refreshMessages();
            }
        }
    }

    /**
     * Same chaining for speech messages: the next unplayed custom message must carry action CBZ09
     * and an ext with a URL or a file name.
     */
    @Subscribe
    public void onEvent(SpeechMessageFinishedEvent event) {
        IMMessage nextMessage = getNextMessage(event.ctChatMessage);
        if (nextMessage != null && nextMessage.getContent() instanceof IMCustomMessage) {
            String action = "";
            JSONObject contentMessage = null;
            try {
                // On a JSON error, action stays empty and contentMessage stays null, so the CBZ09
                // branch that reads ext is skipped.
                contentMessage = new JSONObject(((IMCustomMessage) nextMessage.getContent()).getContent());
                action = contentMessage.optString("action", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.equals("CBZ09", action)) {
                try {
                    JSONObject ext = contentMessage.getJSONObject("ext");
                    String filename = ext.optString("filename");
                    String url = ext.optString("url");
                    if (StringUtil.isEmpty(url) && StringUtil.isEmpty(filename)) {
                        return;
                    }

                    if (nextMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                        nextMessage.setPlayStatus(MessagePlayStatus.PLAYING);
                        refreshMessages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the element right after currentMessage under the list lock. len - index > 1 ensures
     * that element exists. For example, with len 5, index 3 gives 2, so element 4 is checked;
     * index 4 gives 1, so the result is null.
     */
    private IMMessage getNextMessage(IMMessage currentMessage) {
        if (currentMessage != null) {
            synchronized (originMessages) {
                int len = originMessages.size();
                int index = originMessages.indexOf(currentMessage);
                if (index >= 0 && (len - index) > 1) {
                    IMMessage nextMessage = originMessages.get(index + 1);
                    IMMessageContent messageContent = nextMessage.getContent();
                    // Only an unrevoked audio or custom message still in UNPLAY directly after the
                    // current one is returned. Any other kind of neighbour yields null.
                    if (!MessageUtil.isRevokeMessage(nextMessage) && (messageContent instanceof IMAudioMessage || messageContent instanceof IMCustomMessage) && nextMessage.getPlayStatus() == MessagePlayStatus.UNPLAY) {
                        return nextMessage;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called on the main thread, it moves the rebuild to the network thread; from other threads it
     * runs in place. Both paths pass saveScrollPos false.
     */
    @Override
    public void refreshMessages() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadUtils.runOnNetwork(new Runnable() {
                @Override
                public void run() {
                    refreshMessages(false);
                }
            });
        } else {
            refreshMessages(false);
        }
    }

    /**
     * Synchronized on the presenter, but getHandledMessages only schedules work, so the lock
     * covers scheduling and not the rebuild.
     */
    private synchronized void refreshMessages(final boolean saveScrollPos) {
        getHandledMessages(new HandleMessageCallback() {
            @Override
            public void onFinished(List<ImkitChatMessage> result) {
                LogUtil.e("imkit refresh ui start" + System.currentTimeMillis());
                CtripActionLogUtil.logTrace("o_im_presenter_refreshMessages", null);
                refreshUI(result, saveScrollPos);
                LogUtil.e("imkit refresh ui end" + System.currentTimeMillis());
            }
        });
    }

    /**
     * needLoadMore is passed along, so the view learns about the end of history on every refresh.
     */
    private void refreshUI(List<ImkitChatMessage> result, boolean saveScrollPos) {
        mView.resetAllMessages(result, needLoadMore, saveScrollPos);
    }

    /**
     * On the network thread, ChatMessageManager builds the display list from originMessages while
     * holding its lock, using the view's earliest unread message id. That list replaces uiMessages
     * under the uiMessages lock. When the view reports that history is not shown, a system tip is
     * appended as the last item. A null result leaves uiMessages unchanged, but the callback still
     * runs at the front of the UI queue with the live uiMessages list.
     */
    private void getHandledMessages(final HandleMessageCallback callback) {
        if (callback == null) {
            return;
        }
        LogUtil.e("imkit getHandledMessages start" + System.currentTimeMillis());
        LogUtil.e("imkit machiningMessagesWithTime start" + System.currentTimeMillis());
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                // originMessages is read here while holding its lock.
                List<ImkitChatMessage> tmpMessages;
                synchronized (originMessages) {
                    tmpMessages = ChatMessageManager.instance().machiningMessagesWithTime(mView.getContext(), chatId, conversationType, originMessages, mView.getEarliestUnreadMesId());
                }
                LogUtil.e("imkit machiningMessagesWithTime end" + System.currentTimeMillis());
                synchronized (uiMessages) {
                    if (tmpMessages != null) {
                        uiMessages.clear();
                        uiMessages.addAll(tmpMessages);

                        if (!mView.checkShowHistoryMessage()) {
                            IMMessage historyMessage = IMMessage.obtain(chatId, conversationType, IMSystemMessage.obtain("下拉查看历史消息", MessageType.SYS_CUSTOM));
                            uiMessages.add(ImkitChatMessage.parse(historyMessage));
                        }
                    }

                    ThreadUtils.runOnUiThreadAtFront(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("imkit uiMessages start" + System.currentTimeMillis());
                            callback.onFinished(uiMessages);
                            LogUtil.e("imkit uiMessages end" + System.currentTimeMillis());
                        }
                    });
                }
            }
        });
    }

    /**
     * 发送消息到服务端（UI需要使用的地方）
     */
    @Override
    public void sendMessage(final IMMessage chatMessage) {
        // Public sends are always added to the UI list and are never local-DB-only.
        sendMessage(chatMessage, true, false, null);
    }

    /**
     * Runs on the send-message worker: the view fills in its parameters, the message is stamped
     * and inserted locally, and the UI type is attached. The message is then passed to
     * ChatMessageManager.
     */
    private void sendMessage(final IMMessage chatMessage, final boolean addToUIList, final boolean onlyAddToLocalDB, final ImkitChatMessage.SpecialUIMsgType msgtype) {
        ThreadUtils.sendMsgWork(new Runnable() {
            @Override
            public void run() {
                mView.setMessageParams(chatMessage);
                ImkitChatMessage message = sendMessageOnUI(chatMessage, addToUIList, onlyAddToLocalDB);
                message.msgType = msgtype;
                sendMessageToServer(message, onlyAddToLocalDB);
            }
        });

    }

    /**
     * Returns the ImkitChatMessage that is actually sent. A plain IMMessage is wrapped first, and
     * an ImkitChatMessage is used as it is. Sent and received time become now. A new stanza id is
     * generated when the local id is empty or "-1", so a resend with a real local id keeps it.
     * When added to the list, the message goes before a trailing stay-on-top entry: [A, B, Typing]
     * becomes [A, B, New, Typing]. Otherwise only the status changes to SENDING.
     */
    @Override
    public ImkitChatMessage sendMessageOnUI(IMMessage chatMessage, boolean addToUIList, boolean onlyAddToLocalDB) {
        if (StringUtil.isEmpty(chatMessage.getSenderJId())) {
            chatMessage.setSenderJId(IMSDK.getService(IMLoginService.class).currentAccount());
        }

        ImkitChatMessage message;
        if (!(chatMessage instanceof ImkitChatMessage)) {
            message = parseImkitChatsMessage(chatMessage, conversationType == ConversationType.GROUP_CHAT, true);
        } else {
            message = (ImkitChatMessage) chatMessage;
        }
        if (message.getUserInfo() == null) {
            message.setUserInfo(getChatUserInfo(message.getSenderJId()));
        }

        Calendar calendar = ChatDateUtil.getCurrentCalendar();
        long timeInMills = calendar.getTimeInMillis();
        message.setSentTime(timeInMills);
        message.setReceivedTime(timeInMills);
        if (TextUtils.isEmpty(message.getLocalId()) || "-1".equals(message.getLocalId())) {
            String localId = StanzaIdUtil.newStanzaId();
            message.setLocalId(localId);
        }


        if (addToUIList && !onlyAddToLocalDB) {
            synchronized (originMessages) {
                int size = originMessages.size();
                if (size > 0) {
                    if (originMessages.get(size - 1).isStayOnTop()) {
                        originMessages.add(size - 1, message);
                    } else {
                        originMessages.add(message);
                    }
                } else {
                    originMessages.add(message);
                }
            }

            // Called directly with saveScrollPos true, so the view can keep its scroll position
            // while the new message appears.
            refreshMessages(true);
        } else {
            message.setSendStatus(MessageSendStatus.SENDING);
        }

        return message;
    }

    /**
     * 发送消息到服务端（内部使用方式）
     */
    @Override
    public void sendMessageToServer(final ImkitChatMessage chatMessage, boolean onlyAddToLocalDB) {
        ChatMessageManager.instance().doSendMessage(chatMessage, onlyAddToLocalDB, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage message, MessageSendStatus status, String exception) {
                message.setSendStatus(status);
                // 首次发送消息时候，去刷新评价状态
                if (status == MessageSendStatus.SENT && oncePollRateStatus) {
                    oncePollRateStatus = false;
                    EventBusManager.postOnUiThread(new ActionRequestRateMode());
                }
                if (status == MessageSendStatus.SENT) {
                    mView.internalSendMediaMsgToAI(chatMessage);
                }
                if (status != MessageSendStatus.SENDING) {
                    if (status == MessageSendStatus.TIMEOUT) {
                        message.setSendStatus(MessageSendStatus.ERROR);
                    }
                    refreshMessages();
                }

                mView.messageSent(message, status);
                Map<String, String> map = new HashMap<>();
                map.put("localID", message.getLocalId());
                map.put("sendStatus", status.toString());
                map.put("msgID", message.getMessageId());
                map.put("messageBody", message.getContent() != null ? message.getContent().toString() : null);
                CtripActionLogUtil.logMonitor("o_im_message_onSent", 0d, map);
                LogUtil.d("IM_Liu", "Message Sent, status = " + status);
            }

        });


    }

    /**
     * External appends take the same path as messages pushed by the SDK.
     */
    @Override
    public void appendReceiveMessage(List<IMMessage> chatMessages) {
        onReceiveMessage(chatMessages);
    }

    /**
     * Shorthand with isSelf false.
     */
    public List<ImkitChatMessage> parseImkitChatsMessages(List<IMMessage> messages, boolean needSending) {
        return parseImkitChatsMessages(messages, needSending, false);
    }

    /**
     * Converts SDK messages, dropping nulls and those parseImkitChatsMessage rejects. While
     * history is not shown and the view has a last stored message, older messages are filtered
     * out. When both ids are valid, a message whose id compares lower or equal as a string is
     * dropped. Otherwise the received-time check applies. For example, id "120" against "100"
     * passes the id test, but a received time of 500 against 600 still drops it.
     */
    public List<ImkitChatMessage> parseImkitChatsMessages(List<IMMessage> chatMessages, boolean needSending, boolean isSelf) {
        List<ImkitChatMessage> messages = new ArrayList<>();
        if (chatMessages == null) {
            return messages;
        }

        boolean isGroupChat = conversationType == ConversationType.GROUP_CHAT;
        for (IMMessage messageObject : chatMessages) {
            // 以防万一，做一下数据检查
            if (messageObject == null) {
                continue;
            }

            String messageID = messageObject.getMessageId();
            long receivedTime = messageObject.getReceivedTime();

            // Queried from the view once for every message in the batch.
            IMMessage lastMessage = mView.getLastMsgInDB();
            if (lastMessage != null) {
                String lastMsgID = lastMessage.getMessageId();
                long lastMsgReceivedTime = lastMessage.getReceivedTime();
                // 判断消息时候需要过滤掉或者替换界面上的消息
                if (!mView.checkShowHistoryMessage()) {
                    if (IMLibUtil.effectiveID(messageID) && IMLibUtil.effectiveID(lastMsgID) && messageID.compareTo(lastMsgID) <= 0) {
                        continue;
                    } else if (receivedTime <= lastMsgReceivedTime) {
                        // 历史消息过滤
                        continue;
                    }
                }

            }
            ImkitChatMessage chatMessage = parseImkitChatsMessage(messageObject, isGroupChat, false);
            if (chatMessage == null) {
                continue;
            }

            /*这里针对发送中的消息（可能出现问题）做自动重发机制*/
            if (needSending) {
                // A message still in SENDING is logged as an automatic resend and handed to the
                // view. It is also added to the result, so the list shows it while the resend
                // runs.
                if (chatMessage.getSendStatus() == MessageSendStatus.SENDING) {
                    // 重发时候记录日志
                    Map<String, Object> data = new HashMap<String, Object>() {{
                        put("reSendType", "auto");
                        put("localId", chatMessage.getLocalId());
                        put("bizType", chatMessage.getBizType());
                        put("chatId", chatMessage.getPartnerJId());
                        put("currentStatus", mView.currentChatStatus());
                    }};
                    CtripActionLogUtil.logCode("c_im_message_reSend", data);
                    mView.reSendChatMessage(chatMessage, true);
                }

            }
            messages.add(chatMessage);

            // 保存日志
            Map<String, Object> data = new HashMap<String, Object>() {{
                put("msgId", messageObject.getMessageId());
                put("stepInfo", "presenterOnReceive");
            }};
            CtripActionLogUtil.logTrace("o_imtcp_receiveNotifyMessage_presenter_parse", data);
        }
        return messages;
    }

    /**
     * Returns null for messages that should not be shown. This covers a type-1007 system message
     * without isPresent, and one whose content is not valid JSON, which is also logged. Passing
     * ignorePresent true skips that check. Group flag, the view's session id and cached sender
     * info are set first.
     */
    public ImkitChatMessage parseImkitChatsMessage(IMMessage chatMessage, boolean isGroupChat, boolean ignorePresent) {
        ImkitChatMessage message = ImkitChatMessage.parse(chatMessage);
        message.setGroupChat(isGroupChat);
        message.setBindSessionId(mView.getSessionId());
        message.setUserInfo(getChatUserInfo(chatMessage.getSenderJId()));

        IMMessageContent content = chatMessage.getContent();
        // 类型值 1007 的系统消息需要 isPresent 为 true 才展示
        if (!ignorePresent && content != null && content instanceof IMSystemMessage && ((IMSystemMessage) content).getType().getValue() == 1007) {
            boolean isPresent = false;
            try {
                JSONObject object = new JSONObject(((IMSystemMessage) content).getContent());
                isPresent = object.optBoolean("isPresent", false);
            } catch (Exception e) {
                CTChatLogWriteUtil.logExceptionMessage(e, "appendMessageInfoParseContentMessage");
                return null;
            }
            if (!isPresent) {
                return null;
            }
        }
        return message;
    }

    /**
     * Builds or reuses display info for a sender, starting from the name Utils.getUserName gives
     * for the bare JID and an empty avatar. In one-to-one chats, this side's own entry comes from
     * login info and is returned before caching, so it is rebuilt on each call. The partner takes
     * user-service data, or the stored conversation's title and avatar. In groups, the stored
     * member record fills name, nickname, avatar and the leader flag. For this side, the login
     * name and avatar then overwrite those. An empty JID gives null.
     */
    public ChatUserManager.ChatUserInfo getChatUserInfo(String senderJid) {
        if (TextUtils.isEmpty(senderJid)) {
            return null;
        }

        String uid = IMSDK.getService(IMLoginService.class).currentAccount();

        ChatUserManager.ChatUserInfo userInfo = userInfosMap.get(senderJid);
        if (userInfo == null) {
            userInfo = new ChatUserManager.ChatUserInfo(Utils.getUserName(senderJid, null), "");

            IMLoginInfo loginInfo = IMSDK.getService(IMLoginService.class).currentLoginInfo();
            if (conversationType == ConversationType.CHAT) {
                // 首先判断发送者是不是自己
                if (StringUtil.equalsIgnoreCase(senderJid, uid)) {
                    userInfo.userName = Utils.getUserName(senderJid, loginInfo == null ? "" : loginInfo.getNickName());
                    userInfo.avatar = loginInfo == null ? "" : loginInfo.getAvatar();
                    return userInfo;
                } else {
                    // 不是自己那就是对方了
                    IMConversation conversation = CTChatConversationDbStore.instance().conversationInfo(chatId, false);
                    IMUserInfo IMUserInfo = IMSDK.getService(IMUserService.class).userInfo(senderJid);
                    if (IMUserInfo != null) {
                        userInfo.userName = Utils.getUserName(senderJid, IMUserInfo.getDisPlayPersonName());
                        userInfo.nickName = Utils.getUserName(senderJid, IMUserInfo.getNick());
                        userInfo.avatar = IMUserInfo.getPortraitUrl();
                    } else {
                        if (conversation != null) {
                            userInfo.userName = Utils.getUserName(senderJid, conversation.getDisplayTitle());
                            userInfo.nickName = Utils.getUserName(senderJid, "");
                            userInfo.avatar = conversation.getAvatarUrl();
                        }
                    }
                }
            } else if (conversationType == ConversationType.GROUP_CHAT) {
                IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(chatId, senderJid);
                if (member != null) {
                    userInfo.userName = Utils.getUserName(senderJid, member.getDisPlayPersonName());
                    userInfo.nickName = Utils.getUserName(senderJid, member.getNick());
                    userInfo.avatar = member.getPortraitUrl();
                    userInfo.isLeader = UserRoleV2Util.isVLeaderOrTalent(member.getUserRole());
                }
                // 群聊中又有可能是自己
                if (StringUtil.equalsIgnoreCase(senderJid, uid)) {
                    // 是自己就直接从登陆本地缓存中去要就行
                    userInfo.userName = Utils.getUserName(senderJid, loginInfo == null ? "" : loginInfo.getNickName());
                    userInfo.avatar = loginInfo == null ? "" : loginInfo.getAvatar();
                }
            }
            // 数据部分填充完毕，进行放入map
            userInfosMap.put(senderJid, userInfo);
        }
        return userInfo;
    }

    /**
     * Marks all of this conversation's local messages read or unread on a worker thread.
     */
    @Override
    public void markAsReadLocal(final boolean isReaded) {
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).markLocalMessagesReadInConversation(chatId, null, isReaded);
            }
        });
    }

    /**
     * Sends a read receipt for this conversation on a worker thread.
     */
    @Override
    public void markAsReadToServer() {
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).sendReadReceiptRequest(chatId, null);
            }
        });
    }

    /**
     * Undoes the two registrations from initChatInfo; event bus subscriptions are removed
     * separately by unregisterEvent.
     */
    @Override
    public void clean() {
        IMSDK.getService(IMConnectionService.class).removeConnectionListener(this);
        IMSDK.getService(IMChatService.class).removeChatListener(this, chatId);
    }

    /**
     * Returns the live list, not a copy. Readers should synchronize on it, because
     * getHandledMessages replaces its contents from a background thread.
     */
    @Override
    public List<ImkitChatMessage> getUIMessages() {
        return uiMessages;
    }

    @Override
    public List<ImkitChatMessage> getOriginMessages() {
        return originMessages;
    }

    /**
     * Groups always forward the status. In one-to-one chats nothing is sent while the partner's
     * last status is 0 or 4. A repeated status 2 sends nothing, but the first repeat schedules a
     * reset of outGoingStatus after 3000 ms. For example, 2 at 0 s is sent, 2 at 1 s schedules the
     * reset, and 2 at 5 s is sent again. Any other call cancels a pending reset and, for CHAT
     * conversations only, records and sends the status.
     */
    @Override
    public void sendTypingMessageToUserId(String userId, int status) {
        if (conversationType == ConversationType.GROUP_CHAT) {
            IMSDK.getService(IMChatService.class).sendTypingStatus(status, userId, conversationType);
            return;
        }
        if (this.inComingStatus == 0 || this.inComingStatus == 4) return;
        if (this.outGoingStatus == status && status == 2) {
            if (this.outGoingStatusHandler == null) {
                this.outGoingStatusHandler = new Handler(Looper.myLooper());
                this.outGoingStatusHandler.postDelayed(this.resetOutGoingStatus, 3000);
            }
            return;
        }
        if (this.outGoingStatusHandler != null) {
            this.outGoingStatusHandler.removeCallbacks(this.resetOutGoingStatus);
            this.outGoingStatusHandler = null;
        }

        if (conversationType == ConversationType.CHAT) {
            this.outGoingStatus = status;
            IMSDK.getService(IMChatService.class).sendTypingStatus(status, userId, conversationType);
        }
    }

    /**
     * Sets outGoingStatus to 3 so the next status 2 differs from it. It does not clear
     * outGoingStatusHandler, so further repeats of status 2 schedule nothing until another status
     * is sent.
     */
    private Runnable resetOutGoingStatus = new Runnable() {
        public void run() {
            outGoingStatus = 3;
        }
    };

    /**
     * Appends the parsed messages on the send worker without a duplicate check or sort, then
     * refreshes.
     */
    @Override
    public void addExtendMessages(final List<IMMessage> messages) {
        ThreadUtils.sendMsgWork(new Runnable() {
            @Override
            public void run() {
                if (messages != null) {
                    synchronized (originMessages) {
                        originMessages.addAll(parseImkitChatsMessages(messages, false));
                    }
                    refreshMessages();
                }
            }
        });
    }

    /**
     * Merges SDK-pushed messages on the receive worker: equal messages are replaced in place, and
     * new ones are inserted before a trailing stay-on-top entry. A new message whose id compares
     * greater, as a string, than the last message's valid id updates the view's thread id. Only
     * batches of more than one message are re-sorted. Each batch that yields at least one message
     * is refreshed and marked read locally, and marked read on the server while the page is shown.
     */
    @Override
    public void onReceiveMessage(final List<IMMessage> messages) {
        LogUtil.e("imkit onReceiveMessage && msgID = null");
        CtripActionLogUtil.logTrace("o_imtcp_receiveNotifyMessage_presenter_rec", null);

        ThreadUtils.getRecMsgWork(new Runnable() {
            @Override
            public void run() {
                if (messages == null || messages.size() <= 0) {
                    return;
                }

                List<ImkitChatMessage> list = parseImkitChatsMessages(messages, false, messages.size() == 1);
                Map<String, Object> data = new HashMap<String, Object>() {{
                    put("msgCount", String.valueOf(list != null ? list.size() : 0));
                    put("stepInfo", "after Parse");
                }};


                // A batch where every message was filtered out leaves the list and read state
                // unchanged.
                if (list == null || list.size() <= 0) {
                    return;
                }
                synchronized (originMessages) {
                    for (ImkitChatMessage chatMessage : list) {
                        if (chatMessage == null) {
                            continue;
                        }

                        LogUtil.e("imkit onReceiveMessage && msgID = " + chatMessage.getMessageId());

                        if (originMessages.contains(chatMessage)) {
                            int index = originMessages.indexOf(chatMessage);
                            LogUtil.d("markMessageTime", "receiveTime = " + chatMessage.getReceivedTime() + ", messageId = " + chatMessage.getMessageId());
                            originMessages.set(index, chatMessage);
                        } else {
                            ImkitChatMessage lastMessage = null;
                            if (originMessages != null && originMessages.size() > 0) {
                                lastMessage = originMessages.get(originMessages.size() - 1);
                            }
                            if (lastMessage != null
                                    && !TextUtils.isEmpty(lastMessage.getMessageId())
                                    && !TextUtils.equals(lastMessage.getMessageId(), "-1")
                                    && !TextUtils.isEmpty(chatMessage.getMessageId())
                                    && !TextUtils.equals(chatMessage.getMessageId(), "-1")
                                    && chatMessage.getMessageId().compareTo(lastMessage.getMessageId()) > 0) {
                                LogUtil.d("RefreshThreadID_onReceive", chatMessage.getThreadId());
                                mView.refreshThreadID(chatMessage.getThreadId());
                            }
                            int size = originMessages.size();
                            if (lastMessage != null && lastMessage.isStayOnTop()) {
                                originMessages.add(size - 1, chatMessage);
                            } else {
                                originMessages.add(chatMessage);
                            }
                        }

                        LogUtil.e("imkit onReceiveMessage parseEnd && msgID = " + chatMessage.getMessageId());
                    }
                    // 这里做一下排序
                    if (messages.size() > 1) {
                        sortOrigMessages();
                    }

                    refreshMessages();

                    CtripActionLogUtil.logTrace("o_imtcp_receiveNotifyMessage_presenter_refresh", null);

                    markAsReadLocal(true);

                    if (pageOnShow) {
                        markAsReadToServer();
                    }
                }
            }
        });
    }

    /**
     * Passes the partner's receipt to the view on the UI thread as read.
     */
    @Override
    public void onReceiveMessageReceipt(final String partnerJid, final String messageId, final long timestamp) {
        LogUtil.d("onReceivedReceiptsMessage & partnerJId = " + partnerJid + " & messageId = " + messageId + " & timeStamp = " + timestamp);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.refreshReadTag(partnerJid, messageId, timestamp, true);
                }
            }
        });
    }

    /**
     * When the partner's previous status was 0 or 4 and status 1 arrives, this side answers with
     * its own status 1. inComingStatus is set before that call so the guard in
     * sendTypingMessageToUserId lets it through; for example, 0 followed by 1 sends 1 back. The
     * view then gets the status on the UI thread.
     */
    @Override
    public void onReceiveTypingMessage(final int status, final String partnerJid, final String messageId) {
        if (this.inComingStatus == 4 || this.inComingStatus == 0) {
            if (status == 1) {
                this.inComingStatus = status;
                sendTypingMessageToUserId(chatId, 1);
            }
        }

        // The incoming status is recorded here for every status.
        this.inComingStatus = status;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.refreshTypingStatus(status, partnerJid, messageId);
                }
            }
        });
    }

    /**
     * Handles a revoke for this chat only. If the local copy is audio, playback is stopped through
     * ChatMessageHandlerUtil. If it is an image in the open gallery, a dialog explains the recall,
     * using the conversation's display title in one-to-one chats. The revoked message then goes
     * through onReceiveMessage, replacing the stored copy it equals.
     */
    @Override
    public void onRecvRevokeMessageNotification(IMRevokeMessageNotification revokeNotification) {

        LogUtil.d("onRecvRevokeMessageNotification & partnerJId = " + revokeNotification.conversation.getPartnerId() + " & messageId = " + revokeNotification.message.getMessageId() + " & timeStamp = " + revokeNotification.timestamp);
        if (revokeNotification == null) {
            return;
        }

        IMConversation conversation = revokeNotification.conversation;
        IMMessage message = revokeNotification.message;
        if (conversation == null || message == null) {
            return;
        }

        if (!StringUtil.equalsIgnoreCase(revokeNotification.conversation.getPartnerId(), this.chatId)) {
            return;
        }


        ImkitChatMessage chatMessage = parseImkitChatsMessage(message, conversationType == ConversationType.GROUP_CHAT, false);
        int originIndex = originMessages.indexOf(chatMessage);
        ImkitChatMessage originMessage = originIndex >= 0 ? originMessages.get(originIndex) : null;
        if (originMessage != null) {
            IMMessageContent content = originMessage.getContent();
            if (content != null) {
                if (content instanceof IMAudioMessage) {
                    ChatMessageHandlerUtil.revokeAndStopAudioMessage(mView.getContext(), mView.getAudioController(), (IMAudioMessage) content);
                } else if (content instanceof IMImageMessage &&
                        mView.getGalleryView() != null &&
                        mView.getGalleryView().isViewPagerVisiable() &&
                        checkImageOnShowList(((IMImageMessage) content).getImageUrl())) {
                    String presentUid = "";
                    if (conversationType == ConversationType.CHAT && mConversationInfo != null) {
                        presentUid = mConversationInfo.getDisplayTitle();
                    }

                    mView.showSingleButtonFragmentDialog("recallImageMessage",
                            ChatMessageHandlerUtil.getOtherRevokeMessageText(originMessage, presentUid), false);
                }
            }
        }

        onReceiveMessage(Arrays.asList(message));
    }

    @Override
    public void onMessageSyncStatusChange(int syncStatus, boolean isSyncing) {

    }

    /**
     * Sends the pending shared message that ShareActionManager returns for this chat, if any, and
     * remembers that one was sent. The static pending message is then cleared whatever the result.
     */
    @Override
    public void checkPreShareMessage() {
        ImkitChatMessage message = ShareActionManager.getPreShareMessage(chatId);
        if (message != null) {
            sendMessage(message);
            sharedMessageSent = true;
        }
        ShareActionManager.preShareMessage = null;
    }

    /**
     * True once a share was sent from this presenter, or while one is still pending for this chat.
     */
    @Override
    public boolean hasSharedMessage() {
        ImkitChatMessage message = ShareActionManager.getPreShareMessage(chatId);
        return sharedMessageSent || message != null;
    }

    /**
     * Controls whether onReceiveMessage also sends server read receipts.
     */
    @Override
    public void setPageOnShow(boolean isOnShow) {
        this.pageOnShow = isOnShow;
    }

    /**
     * Looks up the newest read message for this chat in the local store and gives its id and
     * receipt time to the view. With no such message it does nothing.
     */
    private void loadLastReadMessage(boolean isReaded) {
        Message targetMsg = CTChatMessageDbStore.instance().latestReadedMessageByPartnerJid(chatId);
        if (targetMsg == null) {
            return;
        }

        mView.refreshReadTag(chatId, targetMsg.getMessageID(), targetMsg.getReceiptTime(), isReaded);
    }

    @Override
    public void onChanged(int i) {

    }

    /**
     * Starts a thread-info fetch with no callback, so the result is not handled here.
     */
    @Override
    public void getThreadInfo(String threadId) {
        IMSDK.getService(IMConversationService.class).fetchThreadInfo(threadId, null);
    }

    /**
     * Matches only against the large URL of items from the last gallery scan, as an exact string
     * compare. No scan yet, or an empty URL, gives false.
     */
    private boolean checkImageOnShowList(String url) {
        if (imageUrls == null || TextUtils.isEmpty(url)) {
            return false;
        }

        for (ChatImageManager.ChatImageItem item : imageUrls) {
            if (item != null && TextUtils.equals(item.largeUrl, url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * This accessor and the ones below forward directly to the view and hold no state of their
     * own.
     */
    @Override
    public String getSessionId() {
        return mView.getSessionId();
    }

    @Override
    public boolean isIMPlusNew() {
        return mView.isIMPlusNew();
    }

    @Override
    public boolean isBaseBizChatPage() {
        return mView.isBaseBizChatPage();
    }

    @Override
    public boolean isRentalCarEBK() {
        return mView.isRentalCarEBK();
    }

    /**
     * The view's call is always made with true as its first argument.
     */
    @Override
    public void sendGetCommonFAQ(String receiver, IMResultCallBack<JSONObject> callback) {
        mView.sendGetCommonFAQ(true, receiver, callback);
    }

    @Override
    public boolean checkStayOnQStatus() {
        return mView.checkStayOnQStatus();
    }

    @Override
    public SpecialNickConfig.SpecialNickModel specializeMsgSenderNick() {
        return mView.specializeMsgSenderNick();
    }

    @Override
    public ChatDetailContact.IView getView() {
        return mView;
    }
}
