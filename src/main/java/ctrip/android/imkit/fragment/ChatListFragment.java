package ctrip.android.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatListAdapter;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.presenter.ChatListPresenter;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.pulltorefresh.PtrDefaultListener;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * The conversation list (ChatActivity.startList): conversations from the SDK with their unread
 * counts, pull to refresh, load more, swipe to delete or pin, and the sync state in the title.
 */
public class ChatListFragment extends BasePresenterFragment<ChatListContact.IChatListPresenter>
        implements ChatListContact.IChatListView {

    protected View mRootView;
    protected View imPlusTest;
    protected TextView mTitle;
    protected RecyclerView mRecyclerView;
    protected PullToRefreshLayout mPullLayout;
    protected ChatListAdapter mAdapter;
    private View mEmptyView;
    private int mUnreadCount;
    private int mSyncStatus = 1;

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

        mRecyclerView = $(mRootView, R.id.chat_list_view);
        mAdapter = new ChatListAdapter(getContext(), new ArrayList<ChatListModel>(), mPresenter);
        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mPullLayout = $(mRootView, R.id.chat_list_ptr_layout);
        mPullLayout.setLoadMoreEnable(true);
        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPresenter.refresh(mPullLayout);
            }
        });
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            @Override
            public void loadMore() {
                mPresenter.loadMore(mPullLayout);
            }
        });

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

    protected boolean needNickRecommend() {
        return false;
    }

    /** Every conversation with a partner id is listed. */
    @Override
    public boolean showAfterFilter(IMConversation conversation) {
        return conversation != null && conversation.getPartnerId() != null && !conversation.getPartnerId().isEmpty();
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
    public void getAllUnReadCount() {
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                final int count = IMSDK.getService(IMConversationService.class).allUnreadMessageCount(false);
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        mUnreadCount = count;
                        refreshTitle();
                        sendUpdateBroadCast(count);
                    }
                });
            }
        });
    }

    @Override
    public void refreshChatList(final List<ChatListModel> chatList, final boolean refresh) {
        final List<ChatListModel> copy;
        synchronized (chatList) {
            copy = new ArrayList<>(chatList);
        }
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

    @Override
    public void refreshTitleSyncStatus(final int status) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mSyncStatus = status;
                refreshTitle();
            }
        });
    }

    /** Title: "消息", with the unread count when there is one, and "收取中…" while syncing (status 0). */
    private void refreshTitle() {
        if (mTitle == null || !isAdded()) {
            return;
        }
        StringBuilder title = new StringBuilder(getString(R.string.imkit_chat_list_title));
        if (mUnreadCount > 0) {
            title.append('(').append(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount)).append(')');
        }
        if (mSyncStatus == 0) {
            title.append(getString(R.string.imkit_chat_list_syncing));
        }
        mTitle.setText(title.toString());
    }

    @Override
    public void back() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void runOnUi(Runnable runnable) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadUtils.runOnUiThread(runnable);
        }
    }
}
