package ctrip.android.imkit.listv2;

import android.view.View;

import ctrip.android.imkit.contract.BasePresenter;
import ctrip.android.imkit.viewmodel.ChatListModel;

/**
 * The presenter of the second-version conversation list.
 */
public interface IChatListPresenterV2 extends BasePresenter {

    void gotoChatDetail(View view, ChatListModel data);

    void deleteChat(View view, ChatListModel data);

    void deleteMessageInfo(View view, ChatListModel data);

    void loadMore();

    void refresh();

    void loadingAll();

    void topConversationChange(String partnerId, boolean top);

    void onResume();

    void clean();
}
