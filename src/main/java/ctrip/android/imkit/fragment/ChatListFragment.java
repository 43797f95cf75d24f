package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatListAdapter;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.presenter.ChatListPresenter;
import ctrip.android.imkit.viewmodel.ChatListModel;

/**
 * The conversation list (ChatActivity.startList): conversations from the SDK with their unread
 * counts, pull to refresh, load more, swipe to delete or pin, and the sync state in the title.
 */
public class ChatListFragment extends BaseChatListFragment<ChatListContact.IChatListPresenter>
        implements ChatListContact.IChatListView {

    protected View imPlusTest;
    protected TextView mTitle;
    protected ChatListAdapter mAdapter;

    @Override
    protected ChatListContact.IChatListPresenter createPresenter() {
        return new ChatListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_fragment_chat_list, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitle = $(mRootView, R.id.chat_list_title);
        mEmptyView = $(mRootView, R.id.chat_list_empty);
        View back = $(mRootView, R.id.chat_list_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.back(v);
                }
            });
        }
        refreshTitle();

        mAdapter = new ChatListAdapter(getContext(), new ArrayList<ChatListModel>(), mPresenter);
        setUpList(mAdapter, () -> mPresenter.refresh(mPullLayout), () -> mPresenter.loadMore(mPullLayout));
        mPresenter.loadingAll(mPullLayout, true, true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.clean();
        }
    }

    @Override
    public void gotoChatDetail(View view, ChatListModel model) {
        closeSwipeItem();
        ChatDetailStartManager.instance(getContext()).gotoChatDetail(view, model, false);
    }

    @Override
    public boolean needMessageList() {
        return false;
    }

    @Override
    public boolean needOPStatus() {
        return false;
    }

    @Override
    public void closeSwipeItem() {
        if (mAdapter != null) {
            mAdapter.closeAllItems();
        }
    }

    @Override
    public void refreshDialog(final boolean show, final boolean finished) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                refreshLoadingDialog(show);
                if (finished && mPullLayout != null) {
                    mPullLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void refreshFooter(final boolean hasMore) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mPullLayout != null) {
                    mPullLayout.loadMoreComplete(hasMore, true);
                }
            }
        });
    }

    @Override
    public void refreshChatList(final List<ChatListModel> chatList, final boolean refresh) {
        final List<ChatListModel> copy = copyOf(chatList);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.refreshListData(copy, refresh, true);
                if (copy.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(copy.isEmpty() ? View.VISIBLE : View.GONE);
                }
                if (mPullLayout != null) {
                    mPullLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onDeleteConversation(final String partnerId) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                List<ChatListModel> rows = mAdapter.getmChatListInfos();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    ChatListModel row = rows.get(i);
                    if (row != null && partnerId != null && partnerId.equalsIgnoreCase(row.getPartnerId())) {
                        rows.remove(i);
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                }
                getAllUnReadCount();
            }
        });
    }

    /** While syncing the title ends in "收取中…". */
    @Override
    protected void showTitle(String title, boolean syncing) {
        if (mTitle != null) {
            mTitle.setText(syncing ? title + getString(R.string.imkit_chat_list_syncing) : title);
        }
    }

    @Override
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
