package ctrip.android.imkit.listv2;

import java.util.List;

import ctrip.android.imkit.contract.BaseView;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * The conversation list (second version): one list with a pinned block, a "last month" divider
 * and a footer.
 */
public interface IChatListViewV2 extends BaseView {

    /** Closes an open swipe row; true when one was open (the tap is then used up). */
    boolean closeSwipeItem();

    void isShowLoadingDialog(boolean show);

    void getAllUnReadCount();

    void refreshTitleSyncStatus(int status);

    void setCanLoadMore(boolean canLoadMore);

    void showList(List<ChatListModel> chatList, int topDividerIndex, int activeDividerIndex, boolean refresh);

    void onRefreshFinish();

    void onLoadMoreFinish();

    boolean showAfterFilter(IMConversation conversation);
}
