/*
 * Maintains the chat list screen's single in-memory list of ChatListModel rows, which mixes
 * message-center entries with conversations, and pushes it to the view. Rows come from the message
 * center, a first database page, an online sync, paged database reads and SDK change callbacks.
 * Each conversation batch is converted by chatListModelChange and merged by addConversationData,
 * which replaces equal rows, re-sorts and saves the latest activity time. Every change to the list
 * runs while holding the list itself as the lock. The constructor registers the conversation
 * listener that clean() removes.
 */
package ctrip.android.imkit.presenter;

import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.MessageCenterManager;
import ctrip.android.imkit.service.IMKitServiceManager;
import ctrip.android.imkit.utils.ChatListUtil;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.ChatOPStatusModel;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Acts both as the list view's presenter and as an SDK conversation listener, so list changes
 * arrive from user actions and from the onConversationChanged, onConversationRemove and
 * onConversationSyncStatusChange callbacks.
 */
public class ChatListPresenter extends BasePresenter<ChatListContact.IChatListView> implements ChatListContact.IChatListPresenter, IMConversationManagerListener {

    /**
     * Passed only to the first-page database fetch in getDBCov; loadMoreConversations asks without
     * the latest message and fills it in per conversation inside chatListModelChange.
     */
    private static final boolean NEED_LATEST_MSG = true;

    private static final boolean NEED_SYNC_DATA = true;

    /**
     * Page size: getDBCov expects another page when a fetch returns at least this many, and
     * loadMoreConversations raises its fetch limit by this amount each time.
     */
    public static final int DEFAULT_LOAD_LIMIT = 20;

    private IMLogger logger = IMLogger.getLogger(ChatListPresenter.class);

    /**
     * Holds message-center rows and conversation rows together, and is the monitor for every
     * synchronized block here; it is never reassigned, which keeps that lock stable.
     */
    private List<ChatListModel> mChatListData = new ArrayList<>();
    /**
     * Count of message-center rows from the last non-empty message-center result; getCount
     * subtracts it so conversation paging counts only conversation rows.
     */
    private int mMessageInfoSize;


    public ChatListPresenter(ChatListContact.IChatListView view) {
        super(view);
        // The same key must be passed to removeConversationListener in clean(), or this presenter
        // stays registered.
        IMSDK.getService(IMConversationService.class).addConversationListener(this, "chat_list_key");
    }

    @Override
    public void gotoChatDetail(View view, ChatListModel model) {
        mView.gotoChatDetail(view, model);
    }

    /**
     * Each source is optional: the message center loads only when both the caller and the view ask
     * for it, and conversations load only when loadingConverastions is true.
     */
    @Override
    public void loadingAll(PullToRefreshLayout pullToRefreshLayout, boolean loadingConverastions,
                           boolean needMessageCenter, boolean forceRefresh) {
        // 消息中心加载
        if (needMessageCenter && mView.needMessageList()) {
            // forceRefresh is handed to the message center as its isRefresh flag.
            getMessageInfo(pullToRefreshLayout, forceRefresh);
        }

        // 对话列表的数据
        if(loadingConverastions) {
            getConversations();
        }


    }

    @Override
    public void refresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新
        if (mView.needMessageList()) {
            // A pull-to-refresh always asks the message center with isRefresh false.
            getMessageInfo(pullToRefreshLayout, false);
        }

        // Reloads the first database page and the online sync; the merge in addConversationData
        // stops rows already shown from appearing twice.
        refreshConversations();
    }

    /**
     * Only conversations are paged; message-center rows are left as they are.
     */
    @Override
    public void loadMore(PullToRefreshLayout pullToRefreshLayout) {
        //上拉加载
        loadMoreConversations();
    }

    /**
     * Closes the swipe item and shows the progress dialog, then asks the server to delete the
     * conversation. The local list is not edited here; a successful removal reaches the view
     * through onConversationRemove.
     */
    @Override
    public void deleteChat(final View view, final ChatListModel model) {
        mView.closeSwipeItem();
        mView.refreshDialog(true, false);
        // Starts the remote delete 200 ms later, posted on the tapped view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            IMSDK.getService(IMConversationService.class).deleteRemoteConversation(
                        model.getPartnerId(), true, new IMResultCallBack() {
                    @Override
                    public void onResult(final ErrorCode errorCode, Object o, Exception e) {
                        // The callback result is moved to the UI thread before the toast and the
                        // dialog are touched.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode != ErrorCode.SUCCESS) {
                                    ChatCommonUtil.showToast("删除失败，请重试");
                                }
                                mView.refreshDialog(false, false);
                            }
                        });
                    }
                });
            }
        }, 200);
    }

    /**
     * Deletes a message-center row. Unlike deleteChat, the row is removed from the local list
     * here, and only after the server reports success.
     */
    @Override
    public void deleteMessageInfo(View view, final ChatListModel model) {
        mView.closeSwipeItem();
        mView.refreshDialog(true, false);
        int tempId = 0;
        try {
            // The message center takes an int id; a partner id that does not parse leaves tempId
            // at 0, and that value is what gets sent.
            tempId = Integer.valueOf(model.getPartnerId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        MessageCenterManager.deleteMessageCenterInfo(
                tempId, model.getPostTime(),
                new IMResultCallBack() {
            @Override
            public void onResult(final ErrorCode errorCode, Object o, Exception e) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == ErrorCode.SUCCESS) {
                            // Wrapped in a new ArrayList because delConversationData only iterates
                            // its argument and matches rows by equality.
                            delConversationData(new ArrayList<ChatListModel>(
                                    Arrays.asList(model)));
                            refreshUI();
                        } else {
                            ChatCommonUtil.showToast("删除失败，请重试");
                        }
                        mView.refreshDialog(false, false);
                    }
                });
            }
        });
    }

    /**
     * Wraps the single conversation and sends it through the list overload, so it runs the same
     * convert, merge and refresh path; a null conversation is ignored.
     */
    @Override
    public void onConversationChanged(IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        List<IMConversation> conversations =
                Arrays.asList(conversation);

        onConversationChanged(conversations);
    }

    /**
     * Loads message-center rows and merges them into the shared list. A failed or empty result
     * changes neither the list nor mMessageInfoSize.
     */
    private void getMessageInfo(final PullToRefreshLayout pullToRefreshLayout,
                                boolean isRefresh) {
        MessageCenterManager.getMessageCenterInfo(mView.getContext(), isRefresh,
                new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        if (errorCode == ErrorCode.SUCCESS) {
                            List<ChatListModel> messageList =
                                    (List<ChatListModel>) o;
                            if (messageList != null && messageList.size() > 0) {

                                mMessageInfoSize = messageList.size();
                                ChatListModel chatModel = messageList.get(0);
                                if (chatModel != null) {

                                }
                                // Old message-center rows are removed before the new batch is
                                // added, so entries dropped by the server disappear instead of
                                // staying next to the fresh ones.
                                MessageCenterManager.parseTopMessageID(messageList);
                                removeOldMessageCenterItem();
                                addConversationData(messageList);
                                // Only the view refresh is posted to the UI thread; the merge
                                // above runs on the callback's own thread under the list lock.
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshUI();
                                    }
                                });
                                logger.d("ChatListPresenter", "message back");
                            }
                        }
                    }
                });
    }

    /**
     * 删除之前消息中心的列表数据
     */
    private void removeOldMessageCenterItem() {
        // Collects matching rows first and removes them afterwards, because removing while
        // iterating mChatListData would throw ConcurrentModificationException.
        if (mChatListData != null && mChatListData.size() > 0) {
            List<ChatListModel> removeList = new ArrayList<>();
            synchronized (mChatListData) {

                for (ChatListModel chatListModel : mChatListData) {
                    if (chatListModel == null) {
                        continue;
                    }
                    // Matched by exact type string, where getLastActivityTime compares the same
                    // text ignoring case.
                    if ("message_center"
                        .equals(chatListModel.getType())) {
                        removeList.add(chatListModel);
                        logger.d("ChatListPresenter", "removeOldMessageCenterItem : " + chatListModel.getPartnerId());
                    }
                }
                if (removeList.size() > 0) {
                    mChatListData.removeAll(removeList);
                }
            }
        }
    }

    /**
     * @description 获取数据库的最近20条会话数据与在线数据的并集
     */
    private void getConversations() {
        // Starts two independent async loads that can finish in either order; both merge into the
        // same list, so the later one updates rows instead of duplicating them.
        getDBCov();
        getOnlineCov();
    }

    private void getDBCov() {
        //获取数据库的20条会话列表
        mView.refreshFooter(true);
        // The fetch and its callback run inside a Runnable given to ThreadUtils.getCovWork.
        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchConversationList(
                    DEFAULT_LOAD_LIMIT, NEED_LATEST_MSG, new IMResultCallBack<List<IMConversation>>() {

                        @Override
                        public void onResult(ErrorCode errorCode,
                                             List<IMConversation> conversations,
                                             Exception exception) {
                            boolean hasData = false;
                            boolean mLoadMore = true;
                            if (errorCode == ErrorCode.SUCCESS) {
                                // The footer stays enabled when a full page came back: 20 rows
                                // returned sets mLoadMore true, 12 rows sets it false. On a
                                // non-success result mLoadMore keeps its initial true.
                                mLoadMore = conversations != null && conversations.size() >= DEFAULT_LOAD_LIMIT;
                                // In the main app, pinned conversations are read from the database
                                // store and merged first, so they are listed even when the first
                                // page does not include them.
                                if (IMSDKConfig.isMainApp()) {
                                    List<IMConversation> topList = CTChatConversationDbStore.instance().getAllTopConversations();
                                    if (topList != null && topList.size() > 0){
                                        List<ChatListModel> topCovs = chatListModelChange(topList);
                                        addConversationData(topCovs);
                                        hasData = true;
                                    }
                                }
                                if (conversations != null && conversations.size() > 0) {
                                    List<ChatListModel> chatListModels =
                                        chatListModelChange(conversations);
                                    addConversationData(chatListModels);
                                    hasData = true;
                                    logger.d("ChatListPresenter",
                                        "Database not empty + " + conversations.size());
                                }
                                mView.getAllUnReadCount();
                            } else if (errorCode == ErrorCode.FAILED || errorCode == ErrorCode.EXCEPTION) {
                                // When the database read fails and the list holds nothing beyond
                                // message-center rows, the code falls back to a paged load.
                                // Example: 3 message-center rows, list size 3, so
                                // loadMoreConversations runs.
                                if (mChatListData == null || mChatListData.size() <= mMessageInfoSize) {
                                    loadMoreConversations();
                                }
                             }
                            if (hasData) {
                                refreshUI();
                            }
                            // The dialog is always closed, even when nothing was loaded, so a
                            // failed fetch does not leave it open.
                            mView.refreshDialog(false, true);
                            mView.refreshFooter(mLoadMore);
                        }
                    });
            }
        });
    }
    private void getOnlineCov() {
        // Rows are taken only from a successful non-empty sync; a failure or an empty result still
        // closes the dialog below without changing the list.
        IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(2,
                new IMResultCallBack<List<IMConversation>>() {

            @Override
            public void onResult(ErrorCode errorCode,
                                 List<IMConversation> conversations,
                                 Exception exception) {
                boolean hasData = false;
                if (errorCode == ErrorCode.SUCCESS
                    && conversations != null
                    && conversations.size() > 0) {
                    // Pinned conversations are merged again, as in getDBCov, before the synced
                    // batch.
                    if (IMSDKConfig.isMainApp()) {
                        List<IMConversation> topList = CTChatConversationDbStore.instance().getAllTopConversations();
                        if (topList != null && topList.size() > 0){
                            List<ChatListModel> topCovs = chatListModelChange(topList);
                            addConversationData(topCovs);
                        }
                    }
                    List<ChatListModel> chatListModels = chatListModelChange(conversations);
                    addConversationData(chatListModels);
                    hasData = true;
                    logger.d("ChatListPresenter", "Database not empty + " + conversations.size());
                    mView.getAllUnReadCount();
                }
                if (hasData) {
                    refreshUI();
                }
                mView.refreshDialog(false, true);
            }
        });
    }

    /**
     * Pull-to-refresh reuses the initial load instead of asking for anything newer.
     */
    private void refreshConversations() {
        //刷新
        getConversations();
    }

    /**
     * 从数据库中拉取更多的会话数据
     */
    private void loadMoreConversations() {
        // The limit grows from the first row instead of paging by offset. Example: 25 rows with 5
        // from the message center gives getCount 20 and limit 40; the first 20 returned are merged
        // into rows already present.
        final int limit = getCount() + DEFAULT_LOAD_LIMIT;
        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchConversationList(limit,
                     false, new IMResultCallBack<List<IMConversation>>() {

                        @Override
                        public void onResult(ErrorCode errorCode,
                                             List<IMConversation> conversations,
                                             Exception exception) {

                            if (errorCode == ErrorCode.SUCCESS) {
                                if (conversations != null) {
                                    if (conversations.size() > 0) {
                                        addConversationData(
                                            chatListModelChange(conversations));
                                        refreshUI();
                                        getAllOPSTatus();//获取新的对话窗口技术状态
                                    }
                                    logger.d("ChatListPresenter", "load more conservations! + " + conversations.size());
                                    mView.getAllUnReadCount();

                                }
                                // More pages are assumed only when exactly limit rows came back;
                                // with limit 40, a result of 33 turns the footer off.
                                mView.refreshFooter(conversations != null && conversations.size() == limit);
                            }
                            logger.d("ChatListPresenter", "load more call back==========>" + errorCode);
                            if (errorCode == ErrorCode.EXCEPTION && exception != null) {
                                logger.d("ChatListPresenter", "Exception " + Arrays.toString(exception.getStackTrace()));
                            }

                        }
                    });
            }
        });

    }

    /**
     * Returns the activity time to save for the list as it stands after sorting. It skips
     * message-center rows and remembers the first pinned row's time. The first unpinned row wins
     * if it is newer; otherwise the pinned time is used. Example: pinned 500, then unpinned 800
     * gives "800"; unpinned 300 gives "500". An empty list gives "0".
     */
    private String getLastActivityTime() {
        long lastTime = 0;
        long top_lastTime = 0;
        if(mChatListData != null && mChatListData.size() > 0) {
            for(ChatListModel chatListModel : mChatListData) {
                if (chatListModel == null ) continue;
                if("message_center".equalsIgnoreCase(chatListModel.getType()) )
                    continue;
                try {
                    // An unparsable time counts as 0 for this row.
                    lastTime = Long.parseLong(chatListModel.getLastActivityTime());
                } catch (NumberFormatException e) {
                    lastTime = 0;
                    e.printStackTrace();
                }
                if (chatListModel.isTop() ) {
                    // Only the first pinned row whose time is non-zero sets top_lastTime; later
                    // pinned rows are skipped.
                    if(top_lastTime == 0) {
                        top_lastTime = lastTime;
                    }
                    continue;
                }
                // 第一条非置顶会话决定结果
                if(lastTime > top_lastTime) {
                    return String.valueOf(lastTime);
                }
                // The scan stops at the first unpinned row, newer or not; later rows are not read.
                break;
            }
            // Reached after a break or when every row was skipped, so the pinned time, or 0, is
            // returned.
            lastTime = top_lastTime;
        }
        return String.valueOf(lastTime);
    }

    /**
     * Counts conversation rows only. Example: 25 rows with mMessageInfoSize 5 gives 20; the max
     * keeps the result at 0 if the list holds fewer rows than that.
     */
    private int getCount() {
          if (mChatListData != null) {
            return  Math.max(mChatListData.size() - mMessageInfoSize, 0); //排除异常情况
        }
        return 0;
    }

    /**
     * 向对话列表里面添加数据
     */
    private void addConversationData(List<ChatListModel> conversationDatas) {
        // A null or empty batch, which chatListModelChange can return, does nothing. Otherwise
        // rows are merged, the list is re-sorted and the activity time is saved, all under the
        // list lock.
        if (conversationDatas != null && conversationDatas.size() > 0) {
            synchronized (mChatListData) {
                for (ChatListModel listModel : conversationDatas) {
                    if (listModel == null ) continue;
                    logger.d("ChatListPresenter", "addConversationData in & conversaiotionId = " + listModel.getPartnerId() + " & conversaiotion title = " + listModel.getTitle() +
                            " & last message = " + listModel.getMessage() + " & unReadCount = " + listModel.getUnReadCount());

                    // Rows are found with ChatListModel.equals, so a reloaded conversation
                    // replaces its old row instead of being added again.
                    if (mChatListData.contains(listModel)) {
                        int index = mChatListData.indexOf(listModel);
                        // The new row inherits the business status and category from the row it
                        // replaces, because converted rows come without them and they are set only
                        // by refreshOPStatus.
                        listModel.setOpStatus(mChatListData.get(index).getOpStatus());
                        listModel.setOpCategory(mChatListData.get(index).getOpCategory());
                        mChatListData.set(index, listModel);

                    } else {
                        mChatListData.add(listModel);
                    }
                }
                // Sorting has to come before getLastActivityTime, which reads the first rows in
                // list order.
                sortListData();
                MessageCenterManager.saveCurrentActivityTime(getLastActivityTime());
                logger.d("ChatListPresenter", "save time");
            }
        }
    }

    /**
     * Each row is removed by the index of its equal match, and its partner id is also dropped from
     * the pinned set kept in Constants.
     */
    private void delConversationData(List<ChatListModel> conversationDatas) {
        if (conversationDatas != null && conversationDatas.size() > 0) {
            synchronized (mChatListData) {
                for (ChatListModel listModel : conversationDatas) {
                    if (mChatListData.contains(listModel)) {
                        int index = mChatListData.indexOf(listModel);
                        mChatListData.remove(index);
                        Constants.removeTopConversationID(listModel.getPartnerId());
                    }
                }
            }
        }
    }

    /**
     * Asks for business status only when the view needs it; on success the statuses are applied to
     * rows and the unread count is refreshed.
     */
    private void getAllOPSTatus() {
        if (!mView.needOPStatus()){  //没有业务过滤不需要获取业务状态
            return;
        }
        IMKitServiceManager.getAllOPStatus(new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object o, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && o != null) {
                    List<ChatOPStatusModel> opStatusModels = (ArrayList<ChatOPStatusModel>) o;
                    refreshOPStatus(opStatusModels);
                    mView.getAllUnReadCount();
                }
            }
        });
    }

    /**
     * Applies every status whose partner id matches a row, ignoring case; rows with an empty
     * partner id are skipped. The view refreshes once after the whole list has been updated.
     */
    private void refreshOPStatus(List<ChatOPStatusModel> opStatusModels) {
        if (mChatListData != null && mChatListData.size() > 0 && opStatusModels != null && opStatusModels.size() > 0) {

            synchronized (mChatListData) {
                for (ChatListModel model : mChatListData) {
                    for (ChatOPStatusModel opStatusModel : opStatusModels) {
                        if (model != null && opStatusModel != null && !TextUtils.isEmpty(model.getPartnerId()) && model.getPartnerId().equalsIgnoreCase(opStatusModel.getPartnerID())) {
                            model.setOpStatus(opStatusModel.getStatus());
                            model.setOpCategory(opStatusModel.getCategory());
                            logger.d("ChatListPresenter", "Get One OPStatus = " + opStatusModel.getStatus().getStatus() +
                                    ", category = " + opStatusModel.getCategory().getName() + ", title = " + model.getTitle());
                        }
                    }
                }
            }
            refreshUI();
        }
    }

    /**
     * 把会话集合转换为对话列表数据，被视图过滤掉的会话不转换
     */
    protected List<ChatListModel> chatListModelChange(
            List<IMConversation> conversations) {
        // Returns null, not an empty list, for null or empty input; a non-empty input where the
        // view filters out every conversation returns an empty list.
        if (conversations != null && conversations.size() > 0) {
            List<ChatListModel> listModels = new ArrayList<>();
            for (IMConversation conversation : conversations) {

                // The view decides which conversations become rows at all.
                if (!mView.showAfterFilter(conversation)){
                    continue;
                }

                logger.d("chatListModelChange in & conversaiotionId "
                        + "= " + conversation.getPartnerId()
                        + " & conversaiotion title "
                        + "= " + conversation.getDisplayTitle()
                        + " & unread count  = " + conversation.getUnReadCount());

                ChatListModel model = new ChatListModel();
                model.setUnReadCount(conversation.getUnReadCount());
                model.setType(conversation.getType());
                model.setOwnerId(conversation.getOwnerId());
                model.setPartnerId(conversation.getPartnerId());
                // Uses StringUtil.encryptUID of the partner id as the title when there is no
                // display title.
                model.setTitle(TextUtils.isEmpty(conversation.getDisplayTitle()) ?
                            StringUtil.encryptUID(conversation.getPartnerId())
                            : conversation.getDisplayTitle());
                model.setAvatarUrl(conversation.getAvatarUrl());
                model.setBlock(conversation.getIsBlock());
                model.setCreateTime(conversation.getCreateTime());
                // Falls back to the creation time when the last activity time is empty or "0", so
                // getLastActivityTime and the sort have a value to read.
                model.setLastActivityTime(TextUtils.isEmpty(conversation.getLastActivityTime())
                        || conversation.getLastActivityTime().equals("0")
                        ? conversation.getCreateTime()
                        : conversation.getLastActivityTime());
                model.setConversationBizType(conversation.getBizType());
                // Pinning is only tracked in the main app; elsewhere setTop is not called here.
                if (IMSDKConfig.isMainApp()) {
                    boolean isTop = !TextUtils.isEmpty(conversation.getTopAtTime());
                    model.setTop(isTop);
                    if (isTop) {
                        Constants.addTopConversationID(model.getPartnerId());
                    }
                }

                // An unread count of 0 from the conversation is checked against the database count
                // for that partner.
                if (model.getUnReadCount() == 0) {
                    int unReadCount = IMSDK.getService(IMConversationService.class).unReadMessageCountInConversation(conversation.getPartnerId());
                    model.setUnReadCount(unReadCount);
                    logger.d("unreadcount in db = " + unReadCount);
                }


                IMMessage message = conversation
                        .getChatMessage();
                logger.d("chatListModelChange in & lastmessage = " + message);
                // Without an attached message, the newest message is read from the database,
                // asking for one; this is what makes the false latest-message flag in
                // loadMoreConversations work.
                if (message == null) {

                    List<IMMessage> messages = IMSDK.getService(IMConversationService.class)
                            .messagesInConversation(conversation.getPartnerId(), null, 1);
                    if(messages != null && messages.size() > 0) {
                        message = messages.get(0);
                    }
                    logger.d("chatListModelChange in read db and & lastmessage = " + message);
                }
                if (message != null) {
                    IMTextMessage textMessage =
                            ChatListUtil.appendMessage(model, message);
                    // A message that ChatListUtil.appendMessage does not turn into text sets an
                    // empty preview instead of keeping an old one.
                    if (textMessage != null) {
                        logger.d("chatListModelChange in & lastmessage body = " + textMessage
                                .getText());
                        model.setMessage(textMessage.getText());
                    } else {
                        model.setMessage("");
                        logger.d("chatListModelChange in & lastmessage body = null");
                    }
                    model.setThreadId(message.getThreadId() == null ? "" : message.getThreadId());
                }

                // The sender nickname is looked up only for rows that ask for it.
                if (model.isNeedSender()) {
                    String nickname = ChatListUtil.getNickName(conversation);
                    model.setNickName(nickname);
                }
                //设置需要显示的附加消息
                model.setThreadSubTitle(conversation.getMessageThreadInfo() == null ? "" : conversation.getMessageThreadInfo().getSubject());
                // Both thread fields come from the conversation's thread info, with an empty
                // subtitle when there is none.
                model.setThreadLinkUrl(Utils.getThreadUrl(conversation.getMessageThreadInfo()));

                logger.d("chatListModelChange out & conversaiotionId = " +
                                model.getPartnerId() + " & conversaiotion title = " + model.getTitle() +
                                " & last message = " + model.getMessage()
                );
                listModels.add(model);
            }
            return listModels;
        }

        return null;
    }

    @Override
    public void back(View view) {
        mView.back();
    }

    /**
     * Saves the pin state to the store and to the Constants pin set, then updates the matching
     * in-memory row if one exists. Pinning stores the current time in milliseconds as the pin
     * time; unpinning stores null.
     */
    @Override
    public void topConversationChange(final String partnerId, final boolean isTop) {
        String topTime = null;
        if (isTop) {
            topTime = String.valueOf(System.currentTimeMillis());
            Constants.addTopConversationID(partnerId);
        } else {
            Constants.removeTopConversationID(partnerId);
        }
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(partnerId, topTime);

        // A lookup row carrying only the partner id is used to find the shown row through equals.
        ChatListModel model = new ChatListModel();
        model.setPartnerId(partnerId);

        synchronized (mChatListData) {
            // When no row matches, only the stored pin state changes and the view is not
            // refreshed.
            if(mChatListData.contains(model)){
                int index = mChatListData.indexOf(model);
                mChatListData.get(index).setTop(isTop);
                sortListData();
                refreshUI();
            }
        }
    }

    /**
     * Sorts by ChatListModel's natural order only when there are at least two rows. Exceptions are
     * printed and the list may be left unsorted.
     */
    private void sortListData() {
        if (mChatListData != null && mChatListData.size() > 1) {
            try {
                // Nulls are removed first, because Collections.sort would hit them when comparing.
                while (mChatListData.contains(null)) {
                    mChatListData.remove(null);
                }
                Collections.sort(mChatListData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    private void refreshUI() {
        // The view copies the list at once, so the copy is taken under the list's lock.
        synchronized (mChatListData) {
            mView.refreshChatList(mChatListData, true);
        }
    }

    @Override
    public void onConversationChanged(final List<IMConversation> conversations) {
        // The conversion runs inside a ThreadUtils.getCovWork Runnable because chatListModelChange
        // can read the database for unread counts and last messages.
        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                addConversationData(chatListModelChange(conversations));
                refreshUI();
                // The unread total is re-queried only while the service sync status is 1.
                if (IMSDK.getService(IMConversationService.class).getSyncStatus() == 1) {
                    mView.getAllUnReadCount();
                }
                mView.refreshDialog(false, true);
            }
        });
    }

    /**
     * Only successful removals reach the view; a failure is ignored here.
     */
    @Override
    public void onConversationRemove(String partnerId, IMResultCallBack.ErrorCode code) {
        if (code == IMResultCallBack.ErrorCode.SUCCESS){
            mView.onDeleteConversation(partnerId);
        }
    }

    @Override
    public void onConversationSyncStatusChange(int status, boolean isMessageInfo) {
        logger.d("status = " + status);
        // The view gets every sync status.
        mView.refreshTitleSyncStatus(status);
        // Status 1 triggers a fresh business-status fetch for all rows.
        if (status == 1) {
            getAllOPSTatus();//拉取所有会话的技术状态
        }
    }


    /**
     * Pairs with the constructor: unregisters with the same key and clears the shared pin set in
     * Constants.
     */
    @Override
    public void clean() {
        IMSDK.getService(IMConversationService.class).removeConversationListener(
            this, "chat_list_key");
       Constants.clearAllTops();
    }
}
