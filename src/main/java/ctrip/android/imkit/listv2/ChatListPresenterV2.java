/*
 * Builds and maintains the IM conversation list shown by the view. Conversations come from a local
 * fetch, a remote sync and conversation-service listener callbacks; each IMConversation becomes a
 * ChatListModel, is merged into one shared list, and a sorted copy is pushed to the view. Every
 * path ends in addConversationData, refreshUI, or both. mChatListData is shared across callback
 * threads, and every change to it happens inside synchronized(mChatListData). Three marker rows
 * (top divider, active divider, footer) live in the same list and are placed by sorting. The
 * listener registered in the constructor under "chat_list_key" is released only by clean().
 */
package ctrip.android.imkit.listv2;

import android.text.TextUtils;
import android.view.View;

import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.manager.MessageCenterManagerV2;
import ctrip.android.imkit.mbconfig.SpecialCovTag;
import ctrip.android.imkit.presenter.BasePresenter;
import ctrip.android.imkit.utils.ChatListUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.listener.IMSDKInitStatusListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatListPresenterV2 extends BasePresenter<IChatListViewV2> implements IChatListPresenterV2, IMConversationManagerListener {

    /**
     * Page size for the first local fetch and the step added on each load-more; a returned size at
     * or above it is read as "more pages may exist".
     */
    public static final int DEFAULT_LOAD_LIMIT = 20;

    private IMLogger logger = IMLogger.getLogger(ChatListPresenterV2.class);

    /**
     * Passed to logMsgList from the constructor, so the first trace records the total conversation
     * count rather than a load-more click.
     */
    private static final boolean NEED_LATEST_MSG = true;
    /**
     * Passed as the sync flag to fetchConversationList, so both local fetches ask only for stored
     * data; remote data comes from getOnlineCov.
     */
    private static final boolean NEED_SYNC_DATA = false;
    /**
     * Holds the conversation rows and the marker rows together, and is also the lock object for
     * every read-modify step on itself.
     */
    private List<ChatListModel> mChatListData;
    /**
     * Lets only the first onResume register the SDK init listener, so later resumes do not trigger
     * another full load.
     */
    private boolean mFirstLaunch;

    /**
     * Partner ids for the marker rows; markers are found with contains and indexOf, the same way
     * as conversation rows.
     */
    private static final String topDividerID = "top_divider_id";
    private static final String activeDividerID = "active_divider_id";
    private static final String footerID = "footer_id";
    /**
     * Scene codes for refreshUI. 1 means the end was reached: the footer is appended and load-more
     * is disabled. 0 means more may exist: load-more is enabled and no footer is added.
     */
    private static final int CONNERSATION_STATUS_BEFORE = 1;
    private static final int CONNERSATION_STATUS_NOW_LOADING = 0;
    /**
     * Set by refresh and never cleared, so after the first pull-to-refresh the title always
     * receives sync status 1.
     */
    private boolean covListRefreshed;
    private ChatListModel topDivider;
    private ChatListModel activeDivider;
    private ChatListModel footer;

    /**
     * The dividers are built before the listener is registered, because a listener callback can
     * reach refreshUI, which reads them.
     */
    public ChatListPresenterV2(IChatListViewV2 view) {
        super(view);
        mFirstLaunch = true;
        mChatListData = new ArrayList<>();

        calculateDividers();

        IMSDK.getService(IMConversationService.class).addConversationListener(this, "chat_list_key");

        //Log Msg count
        logMsgList(NEED_LATEST_MSG);
    }

    /**
     * Creates each marker once and reuses it. The active divider's timestamp is moved to one
     * calendar month before the current time on every call, so its sorted position follows the
     * clock across refreshes.
     */
    private void calculateDividers(){
        if (topDivider == null) {
            topDivider = new ChatListModel();
            topDivider.setPartnerId(topDividerID);
            topDivider.setLastActivityTime("0");
            topDivider.setTop(true);
            topDivider.setType("message_tip_divider");
        }
        if (activeDivider == null) {
            activeDivider = new ChatListModel();
            activeDivider.setPartnerId(activeDividerID);
            activeDivider.setType("message_least_divider");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        activeDivider.setLastActivityTime(String.valueOf(calendar.getTimeInMillis()));
        if (footer == null) {
            footer = new ChatListModel();
            footer.setPartnerId(footerID);
            footer.setLastActivityTime("0");
            footer.setType("message_footer");
        }
    }

    /**
     * If the view reports that a swiped row was open, this tap only closes it. Biz types listed in
     * overrideBizType, compared as strings, open the override screen; all others open the normal
     * detail with false.
     */
    @Override
    public void gotoChatDetail(View view, ChatListModel data) {

        if (mView.closeSwipeItem()) return;

        if(ChatDetailStartManager.overrideBizType.contains(String.valueOf(data.getConversationBizType()))){
            ChatDetailStartManager.instance(mView.getContext()).gotoOverrideDetail(view, data);
        }else{
            ChatDetailStartManager.instance(mView.getContext()).gotoChatDetail(view, data, false);
        }
    }

    @Override
    public void deleteChat(View view, final ChatListModel data) {
        mView.isShowLoadingDialog(true);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).deleteRemoteConversation(data.getPartnerId(), true, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object data, Exception e) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode != ErrorCode.SUCCESS) {
                                    ChatCommonUtil.showToast("删除失败，请重试");
                                }
                                mView.isShowLoadingDialog(false);
                            }
                        });
                    }
                });
            }
        }, 200);
    }

    @Override
    public void deleteMessageInfo(View view, ChatListModel data) {

    }

    /**
     * Logs a load-more trace, then re-fetches a page 20 rows larger than the current list.
     */
    @Override
    public void loadMore() {
        logMsgList(false);
        loadMoreConversations();
    }

    /**
     * Marks the list as refreshed, which fixes the title sync status at 1, and reloads from both
     * the local store and the remote sync.
     */
    @Override
    public void refresh() {
        covListRefreshed = true;
        getConversations();
    }

    /**
     * Uses a probe model holding only the partner id, so the match relies on ChatListModel
     * equality. If no row matches, nothing changes and no refresh happens; otherwise refreshUI
     * re-sorts so the row can move.
     */
    @Override
    public void topConversationChange(String partnerId, boolean top) {
        ChatListModel data = new ChatListModel();
        data.setPartnerId(partnerId);
        synchronized (mChatListData) {
            if (mChatListData.contains(data)) {
                int pos = mChatListData.indexOf(data);
                mChatListData.get(pos).setTop(top);
                refreshUI();
            }
        }
    }

    /**
     * The load waits for SDK initialisation through the listener, and loadingAll runs whatever
     * value isInited has.
     */
    @Override
    public void onResume() {
        if (mFirstLaunch) {
            mFirstLaunch = false;
            IMSDK.addIMSDKInitStatusListener(new IMSDKInitStatusListener() {
                @Override
                public void finishInited(boolean isInited) {
                    loadingAll();
                }
            });
        }
    }

    /**
     * A null conversation is dropped here, so the list overload never sees a list holding a single
     * null.
     */
    @Override
    public void onConversationChanged(final IMConversation conversation) {
        if (conversation == null) {
            return;
        }
        onConversationChanged(Arrays.asList(conversation));
    }

    /**
     * Converts, merges and redraws on the worker from ThreadUtils.getCovWork. The unread total is
     * requested only while the service sync status equals 1. The loading dialog is closed in case
     * a delete left it open.
     */
    @Override
    public void onConversationChanged(final List<IMConversation> conversations) {
        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                addConversationData(chatListModelChange(conversations));
                refreshUI();
                if (IMSDK.getService(IMConversationService.class).getSyncStatus() == 1){
                    mView.getAllUnReadCount();
                }
                mView.isShowLoadingDialog(false);
            }
        });
    }

    /**
     * Runs on the network thread. true records the total conversation count; false records only a
     * load-more code.
     */
    protected void logMsgList(final boolean latest) {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (latest) {
                    int count = IMSDK.getService(IMConversationService.class).allConversationCount();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("msgCount", count);
                    CtripActionLogUtil.logTrace("o_messagelist_im", hashMap);
                } else {
                    CtripActionLogUtil.logCode("c_messagelist_load_more");
                }
            }
        });
    }

    @Override
    public void loadingAll() {
        getConversations();
    }

    /**
     * Only successful removals are handled, and an empty id is ignored. refreshUI still runs when
     * no row matched, so the markers are recomputed anyway.
     */
    @Override //im listener
    public void onConversationRemove(String conversationID, IMResultCallBack.ErrorCode errorCode) {
        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
            if (StringUtil.isEmpty(conversationID)) {
                LogUtil.d("delete event", "received delete conversation with null");
                return;
            }
            ChatListModel data = new ChatListModel();
            data.setPartnerId(conversationID);
            LogUtil.d("delete event", "received delete conversation" + conversationID);
            synchronized (mChatListData) {
                if (mChatListData.contains(data)) {
                    int pos = mChatListData.indexOf(data);
                    mChatListData.remove(pos);
                    LogUtil.d("delete event", "received delete conversation success");
                }
            }
            refreshUI();
        }
    }

    /**
     * Before any refresh, the raw status is passed to the title; after one, 1 is always passed.
     */
    @Override
    public void onConversationSyncStatusChange(int status, boolean isInStandardTime) {
        logger.d("status = " + status);
        if (covListRefreshed) {
            mView.refreshTitleSyncStatus(1);
        } else {
            mView.refreshTitleSyncStatus(status);
        }
    }

    /**
     * Passes -1, which matches neither scene code, so the footer stays only if it was already in
     * the list.
     */
    private void refreshUI() {
        refreshUI(-1);
    }

    /**
     * Re-inserts both dividers and lifts out the footer so sorting cannot move it, sorts, trims
     * dividers left at the edges, then decides the footer and load-more state from scene.
     */
    private void refreshUI(int scene) {
        if (mChatListData != null) {
            synchronized (mChatListData) {
                calculateDividers();
                if (!mChatListData.contains(topDivider)) {
                    mChatListData.add(topDivider);
                }
                if (!mChatListData.contains(activeDivider)) {
                    mChatListData.add(activeDivider);
                }
                // contain records whether a footer was shown before, so the default scene can put
                // it back at the end.
                boolean contain = mChatListData.contains(footer);
                if (contain) {
                    mChatListData.remove(footer);
                }
                sortListData();

                // A top divider sorted to index 0 has no rows above it, so it is dropped.
                if (mChatListData.indexOf(topDivider) == 0) {
                    mChatListData.remove(topDivider);
                }

                // An active divider sorted to the last slot has nothing after it, so it is
                // dropped.
                if (mChatListData.indexOf(activeDivider) == mChatListData.size() - 1) {
                    mChatListData.remove(activeDivider);
                }

                // The footer is added after sorting, which always leaves it as the final row.
                if (scene == CONNERSATION_STATUS_NOW_LOADING) {
                    mView.setCanLoadMore(true);
                } else if (scene == CONNERSATION_STATUS_BEFORE) {
                    mChatListData.add(footer);
                    mView.setCanLoadMore(false);
                } else if (contain) {
                    mChatListData.add(footer);
                }
            }
        }
        // A divider removed above gives an index of -1 here. The view gets a copy taken under
        // the lock, so later changes by another thread do not reach what it reads.
        List<ChatListModel> snapshot;
        synchronized (mChatListData) {
            snapshot = new ArrayList<>(mChatListData);
        }
        mView.showList(snapshot,snapshot.indexOf(topDivider),snapshot.indexOf(activeDivider),true);
    }

    /**
     * Each remove(null) deletes one null, so the loop runs until none are left. An exception from
     * sorting is printed and swallowed, and callers carry on with the list as it stands.
     */
    private void sortListData() {
        if (mChatListData != null && mChatListData.size() > 1) {
            try {
                while (mChatListData.contains(null)) {
                    mChatListData.remove(null);
                }
                Collections.sort(mChatListData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both loads start together and merge into the same list. A row that arrives later with an
     * equal identity replaces the earlier one.
     */
    private void getConversations() {
        getDBCov();
        getOnlineCov();
    }

    /**
     * On success, canLoadAgain is true only for a full page; for example, 20 rows gives scene 0
     * and 12 rows gives scene 1 with a footer. The UI is refreshed only if top conversations or
     * page rows were merged.
     */
    private void getDBCov() {
        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchConversationList(DEFAULT_LOAD_LIMIT, NEED_SYNC_DATA, new IMResultCallBack<List<IMConversation>>() {
                    @Override
                    public void onResult(ErrorCode errorCode, List<IMConversation> data, Exception e) {
                        mView.onRefreshFinish();
                        boolean noData = true;
                        boolean canLoadAgain = true;
                        boolean isNeedUI = false;
                        if (errorCode == ErrorCode.SUCCESS) {
                            noData = data == null || data.size() <= 0;
                            canLoadAgain = data != null && data.size() >= DEFAULT_LOAD_LIMIT;
                            List<IMConversation> covList;
                            // In the main app, stored top conversations are merged before the
                            // page, so pinned rows are present even when they fall outside the
                            // first 20.
                            if (IMSDKConfig.isMainApp() && (covList = CTChatConversationDbStore.instance().getAllTopConversations()) != null
                                    && covList.size() > 0) {
                                addConversationData(chatListModelChange(covList));
                                isNeedUI = true;
                            }
                            if (!noData) {
                                addConversationData(chatListModelChange(data));
                                logger.d("ChatListPresenter", "Database not empty + " + data.size());
                                isNeedUI = true;
                            }
                            mView.getAllUnReadCount();
                        } else if (errorCode == ErrorCode.FAILED || errorCode == ErrorCode.EXCEPTION) {
                            if (mChatListData == null || mChatListData.size() <= 0) {
                                loadMoreConversations();
                                isNeedUI = false;
                            }
                        }
                        if (isNeedUI) {
                            refreshUI(canLoadAgain ? CONNERSATION_STATUS_NOW_LOADING : CONNERSATION_STATUS_BEFORE);
                        }
                        mView.isShowLoadingDialog(false);
                    }
                });
            }
        });
    }

    /**
     * The merge happens only when the sync succeeded with at least one conversation. Top
     * conversations go in first in the main app, and refreshUI() keeps the footer state as it was.
     */
    private void getOnlineCov() {
        IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(2, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, List<IMConversation> data, Exception e) {
                mView.onRefreshFinish();
                boolean noData = true;
                if (errorCode == ErrorCode.SUCCESS && data != null && data.size() > 0) {
                    noData = false;
                    List<IMConversation> covList;
                    if (IMSDKConfig.isMainApp() && (covList = CTChatConversationDbStore.instance().getAllTopConversations()) != null
                            && covList.size() > 0){
                        addConversationData(chatListModelChange(covList));
                    }
                    addConversationData(chatListModelChange(data));
                    logger.d("ChatListPresenter", "Database not empty + " + data.size());
                    mView.getAllUnReadCount();
                }
                if (!noData) refreshUI();
                mView.isShowLoadingDialog(false);
            }
        });
    }

    /**
     * The requested count is the current list size plus 20, and that size includes marker rows.
     * For example, 23 entries asks for 43; receiving 43 or more gives scene 0, while fewer gives
     * scene 1, which shows the footer and stops load-more.
     */
    private void loadMoreConversations() {
        final int count = getCount() + DEFAULT_LOAD_LIMIT;
        ThreadUtils.getCovWork(new Runnable() {
            @Override
            public void run() {
                IMSDK.getService(IMConversationService.class).fetchConversationList(count, NEED_SYNC_DATA, new IMResultCallBack<List<IMConversation>>() {
                    @Override
                    public void onResult(ErrorCode errorCode, List<IMConversation> data, Exception e) {
                        mView.onLoadMoreFinish();
                        if (errorCode == ErrorCode.SUCCESS && data != null) {
                            boolean needRefreshList = false;
                            if (data.size() > 0) {
                                addConversationData(chatListModelChange(data));
                                needRefreshList = true;
                            }
                            if (needRefreshList) {
                                refreshUI(data.size() >= count ? CONNERSATION_STATUS_NOW_LOADING : CONNERSATION_STATUS_BEFORE);
                            }
                            logger.d("ChatListPresenter", "load more conservations! + " + data.size());
                            mView.getAllUnReadCount();
                        }
                        logger.d("ChatListPresenter", "load more call back==========>" + errorCode);
                        if (errorCode == ErrorCode.EXCEPTION && e != null) {
                            logger.d("ChatListPresenter", "Exception " + Arrays.toString(e.getStackTrace()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts marker rows too, not only conversations.
     */
    private int getCount() {
        return mChatListData != null ? mChatListData.size() : 0;
    }

    /**
     * Replaces a row that equals an incoming one in place, or appends a new one, then saves the
     * latest stored message time and sorts. Null or empty input changes nothing, which covers the
     * null returned by chatListModelChange. Callers must call refreshUI themselves.
     */
    private void addConversationData(List<ChatListModel> data) {
        logger.e("addConversationData start & count = " + (data != null ? data.size() : 0));
        if (data != null && data.size() > 0) {
            synchronized (mChatListData) {
                for (ChatListModel eachData : data) {
                    if (eachData == null) {
                        continue;
                    }
                    logger.d("ChatListPresenter", "addConversationData in & conversationId = " + eachData.getPartnerId() +
                            " & conversation title = " + eachData.getTitle() + " & last message = " + eachData.getMessage()
                            + " & unreadCount = " + eachData.getUnReadCount());
                    if (mChatListData.contains(eachData)) {
                        int pos = mChatListData.indexOf(eachData);
                        // The bounds check guards against indexOf returning -1 after contains
                        // succeeded.
                        if (pos >= 0 && pos < mChatListData.size()) {
                            mChatListData.set(pos, eachData);
                        }
                    } else {
                        mChatListData.add(eachData);
                    }
                }
                MessageCenterManagerV2.saveCurrentActivityTime(getLastActivityTime());
                logger.d("ChatListPresenter", "save time");
                sortListData();
            }
        }
        logger.e("addConversationData end");
    }

    /**
     * Uses the received time of the newest message in the database, or "0" when the database has
     * no message.
     */
    private String getLastActivityTime() {
        IMMessage msgObject = CTChatMessageDbStore.instance().latestMsgInDB();
        return msgObject != null ? String.valueOf(msgObject.getReceivedTime()) : "0";
    }

    /**
     * Removes each matching row under the list lock; entries with no match are skipped.
     */
    private void delConversationData(List<ChatListModel> data) {
        if (data != null && data.size() > 0) {
            synchronized (mChatListData) {
                for (ChatListModel eachData : data) {
                    if (mChatListData.contains(eachData)) {
                        int pos = mChatListData.indexOf(eachData);
                        mChatListData.remove(pos);
                    }
                }
            }
        }
    }

    /**
     * Uses the same key as the constructor, so the registration made there is the one removed.
     */
    @Override
    public void clean() {
        IMSDK.getService(IMConversationService.class).removeConversationListener(this, "chat_list_key");
    }

    /**
     * Skips null entries, conversations the view filters out, and biz types that noNeedInsertCov
     * rejects. Returns null for null or empty input and an empty list when every entry is skipped.
     */
    protected List<ChatListModel> chatListModelChange(final List<IMConversation> conversationList) {
        if (conversationList != null && conversationList.size() > 0) {
            logger.e("chatListModelChange start & count = " + conversationList.size());
            List<ChatListModel> result = new ArrayList<>();
            ChatListModel data;
            for (IMConversation info : conversationList) {
                if (info == null || !mView.showAfterFilter(info)) {
                    continue;
                }
                if (IMLibUtil.noNeedInsertCov(String.valueOf(info.getBizType()))) {
                    continue;
                }
                data = new ChatListModel();
                data.setConversationTag(SpecialCovTag.checkCovTag(info.getBizType()));
                data.setUnReadCount(info.getUnReadCount());
                data.setType(info.getType());
                data.setOwnerId(info.getOwnerId());
                data.setPartnerId(info.getPartnerId());
                // With no display title, the partner id passed through StringUtil.encryptUID is
                // shown instead.
                data.setTitle(TextUtils.isEmpty(info.getDisplayTitle()) ? StringUtil.encryptUID(info.getPartnerId()) : info.getDisplayTitle());
                data.setAvatarUrl(info.getAvatarUrl());
                data.setBlock(info.getIsBlock());
                data.setCreateTime(info.getCreateTime());
                // An empty or "0" activity time falls back to the creation time, so a new
                // conversation sorts by when it was created.
                data.setLastActivityTime(TextUtils.isEmpty(info.getLastActivityTime()) || info.getLastActivityTime().equals("0") ? info.getCreateTime() : info.getLastActivityTime());
                data.setConversationBizType(info.getBizType());
                if (IMSDKConfig.isMainApp()){
                    // A conversation counts as pinned when its top-at time is non-empty; outside
                    // the main app the top flag is never set here.
                    data.setTop(!TextUtils.isEmpty(info.getTopAtTime()));
                }
                // A zero count from the conversation is re-read from the service, so stored unread
                // messages still show a badge.
                if (data.getUnReadCount() == 0) {
                    int unreadCount = IMSDK.getService(IMConversationService.class).unReadMessageCountInConversation(info.getPartnerId());
                    data.setUnReadCount(unreadCount);
                    logger.d("unreadcount in db = " + unreadCount);
                }
                IMMessage lastMessage = info.getChatMessage();
                logger.d("chatListModelChange in & lastmessage = " + lastMessage);
                if (lastMessage == null) {
                    // With no attached message, the single newest message of the conversation is
                    // read from the service.
                    List<IMMessage> messageList = IMSDK.getService(IMConversationService.class).messagesInConversation(info.getPartnerId(), null, 1);
                    if (messageList != null && messageList.size() > 0) {
                        lastMessage = messageList.get(0);
                    }
                    logger.d("chatListModelChange in read db and & lastmessage = " + lastMessage);
                }
                // When no message is found, the preview text and thread id are left unset.
                if (lastMessage != null) {
                    IMTextMessage textMessage = ChatListUtil.appendMessage(data, lastMessage);
                    if (textMessage != null) {
                        logger.d("chatListModelChange in & lastmessage body = " + textMessage.getText());
                        data.setMessage(textMessage.getText());
                    } else {
                        data.setMessage("");
                        logger.d("chatListModelChange in & lastmessage body = " + null);
                    }
                    // A null thread id becomes an empty string.
                    data.setThreadId(lastMessage.getThreadId() != null ? lastMessage.getThreadId() : "");
                }
                // A sender nickname is added only when the model says the preview needs one.
                if (data.isNeedSender()) {
                    data.setNickName(ChatListUtil.getNickName(info));
                }
                data.setThreadLinkUrl(Utils.getThreadUrl(info.getMessageThreadInfo()));
                result.add(data);
            }
            logger.e("chatListModelChange end & count");
            return result;
        } else {
            return null;
        }
    }

}
