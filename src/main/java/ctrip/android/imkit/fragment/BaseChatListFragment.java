package ctrip.android.imkit.fragment;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.BasePresenter;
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
 * What both conversation lists (ChatListFragment, ChatListFragmentV2) share: the list views, the
 * unread count and sync state in the title, and view work run on the UI thread.
 */
public abstract class BaseChatListFragment<T extends BasePresenter> extends BasePresenterFragment<T> {

    protected View mRootView;
    protected RecyclerView mRecyclerView;
    protected PullToRefreshLayout mPullLayout;
    protected View mEmptyView;
    private int mUnreadCount;
    private int mSyncStatus = 1;

    /** Finds the list and its pull layout: a pull runs refresh, the footer runs loadMore. */
    protected void setUpList(RecyclerView.Adapter<?> adapter, final Runnable refresh, final Runnable loadMore) {
        mRecyclerView = $(mRootView, R.id.chat_list_view);
        mRecyclerView.setLayoutManager(new FixedLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        mPullLayout = $(mRootView, R.id.chat_list_ptr_layout);
        mPullLayout.setLoadMoreEnable(true);
        mPullLayout.setPtrListener(new PtrDefaultListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh.run();
            }
        });
        mPullLayout.setOnLoadMoreListener(new FooterViewFactory.LoadMoreListener() {
            @Override
            public void loadMore() {
                loadMore.run();
            }
        });
    }

    /** A copy of the presenter's list, taken under its lock before the UI thread shows it. */
    protected static List<ChatListModel> copyOf(List<ChatListModel> chatList) {
        synchronized (chatList) {
            return new ArrayList<>(chatList);
        }
    }

    protected boolean needNickRecommend() {
        return false;
    }

    /** Every conversation with a partner id is listed. */
    public boolean showAfterFilter(IMConversation conversation) {
        return conversation != null && !TextUtils.isEmpty(conversation.getPartnerId());
    }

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

    public void refreshTitleSyncStatus(final int status) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mSyncStatus = status;
                refreshTitle();
            }
        });
    }

    /** Title: "消息", with the unread count when there is one; showTitle adds the sync state (status 0). */
    protected void refreshTitle() {
        if (!isAdded()) {
            return;
        }
        StringBuilder title = new StringBuilder(getString(R.string.imkit_chat_list_title));
        if (mUnreadCount > 0) {
            title.append('(').append(mUnreadCount > 99 ? "99+" : String.valueOf(mUnreadCount)).append(')');
        }
        showTitle(title.toString(), mSyncStatus == 0);
    }

    protected abstract void showTitle(String title, boolean syncing);

    protected void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ThreadUtils.runOnUiThread(runnable);
        }
    }
}
