package ctrip.android.imkit.contract;

import android.view.View;

import java.util.List;

import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * The conversation list: the presenter loads conversations (and the message center) from the
 * SDK, the view shows them with unread counts, swipe actions and sync status.
 */
public interface ChatListContact {

    interface IChatListView extends BaseView {
        void gotoChatDetail(View view, ChatListModel model);

        boolean needMessageList();

        boolean needOPStatus();

        boolean showAfterFilter(IMConversation conversation);

        void closeSwipeItem();

        void refreshDialog(boolean show, boolean finished);

        void refreshFooter(boolean hasMore);

        void getAllUnReadCount();

        void refreshChatList(List<ChatListModel> chatList, boolean refresh);

        void onDeleteConversation(String partnerId);

        void refreshTitleSyncStatus(int status);

        void back();
    }

    interface IChatListPresenter extends BasePresenter {
        void gotoChatDetail(View view, ChatListModel model);

        void loadingAll(PullToRefreshLayout pullToRefreshLayout, boolean loadingConversations, boolean needMessageCenter, boolean forceRefresh);

        void refresh(PullToRefreshLayout pullToRefreshLayout);

        void loadMore(PullToRefreshLayout pullToRefreshLayout);

        void deleteChat(View view, ChatListModel model);

        void deleteMessageInfo(View view, ChatListModel model);

        void back(View view);

        void topConversationChange(String partnerId, boolean isTop);

        void clean();
    }
}
