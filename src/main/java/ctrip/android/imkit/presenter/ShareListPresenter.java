/*
 * Pages through conversations for a share list. Both refresh and loadMore ask the IM conversation
 * service for currentCount + 20 conversations. The callback merges the returned items into
 * conversationInfos, sorts them and hands the whole list to the view. currentCount moves forward
 * only on a successful, non-null result, so a failed call asks for the same window again next
 * time. Refresh empties the list before fetching while loadMore keeps it, and both first clone the
 * current items into tempConversationInfos.
 */
package ctrip.android.imkit.presenter;

import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ShareListContract;
import ctrip.android.imkit.fragment.ShareListFragment;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareListPresenter extends BasePresenter<ShareListContract.View> implements ShareListContract.Presenter {
    /**
     * Page step: each fetch asks for this many more conversations than the last successful one.
     */
    public static final int DEFAULT_LOAD_LIMIT = 20;
    /**
     * Size of the window requested by the last successful fetch; it starts at 0, so the first
     * fetch asks for 20.
     */
    private int currentCount;

    private List<IMConversation> conversationInfos = new ArrayList<>();   // 当前加载的数据
    private List<IMConversation> tempConversationInfos = new ArrayList<>();    // 上一次刷新后的数据拷贝
    private ShareListFragment.ShareType shareType;

    public ShareListPresenter(ShareListContract.View view, ShareListFragment.ShareType shareType) {
        super(view);
        this.currentCount = 0;
        this.shareType = shareType;
    }

    @Override
    public void refresh(PullToRefreshLayout pullToRefreshLayout) {
        // When a handler is registered for this method's index, the call and its arguments go to
        // it and the body below is skipped; every method in these files opens with the same check
        // under its own index.
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 1) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 1).accessFunc(1, new Object[]{pullToRefreshLayout}, this);
            return;
        }
        // The snapshot is taken before the clear, so tempConversationInfos holds the items shown
        // before this refresh.
        fillTempDataSet();
        // currentCount is not reset, so the window keeps growing: after two successful loads
        // (currentCount 40) a refresh requests 60.
        conversationInfos.clear();
        getConversations();
    }

    @Override
    public void loadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 2) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 2).accessFunc(2, new Object[]{pullToRefreshLayout}, this);
            return;
        }
        // The existing list is kept; items that come back again are replaced in place by
        // addConversationData rather than appended twice.
        fillTempDataSet();
        getConversations();
    }

    @Override
    public void onClick(View v, IMConversation data) {
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 3) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 3).accessFunc(3, new Object[]{v, data}, this);
            return;
        }
        mView.onClick(v, data);
    }

    private void getConversations() {
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 4) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Computed once and captured by the callback, which stores it as the new currentCount on
        // success; for example, currentCount 20 gives a limit of 40.
        final int limit = this.currentCount + DEFAULT_LOAD_LIMIT;
        IMResultCallBack<List<IMConversation>> callback = new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, List<IMConversation> result, Exception exception) {
                if (ASMUtils.getInterface("63c84778285e755fea3dc352fffd180a", 1) != null) {
                    ASMUtils.getInterface("63c84778285e755fea3dc352fffd180a", 1).accessFunc(1, new Object[]{errorCode, result, exception}, this);
                    return;
                }
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && result != null) {
                    // The new window is committed only here, so errors leave currentCount
                    // unchanged.
                    currentCount = limit;

                    if (result.size() > 0) {
                        addConversationData(result);
                        diffDataSet();
                    }

                    // More may exist only when the service filled the whole window: 40 requested
                    // and 40 returned means more, while 35 returned means the end.
                    boolean hasMore = result.size() == limit;

                    if (hasMore && (conversationInfos == null || conversationInfos.size() <= 0)) {
                        getConversations();
                    }

                    LogUtil.d("ChatListPresenter", "load more conservations!");

                    mView.refreshHeaderAndFooter(hasMore);
                } else {
                    // On error or a null result the view is redrawn with the unchanged list, and
                    // the footer is told more may exist so the user can try again.
                    diffDataSet();
                    mView.refreshHeaderAndFooter(true);
                }
            }
        };


        // The TRANSMIT share type reads the special conversation list; every other type reads the
        // ordinary one.
        if (shareType == ShareListFragment.ShareType.TRANSMIT) {
            IMSDK.getService(IMConversationService.class).fetchSpecialConversationList(limit, false, callback);
        } else {
            IMSDK.getService(IMConversationService.class).fetchConversationList(limit, false, callback);
        }
    }

    /**
     * 添加单条或多条会话数据
     *
     * @param conversationInfos
     */
    private void addConversationData(List<IMConversation> conversationInfos) {
        // Merges by equals: a conversation already in the list is overwritten at its index and a
        // new one is appended, then the list is re-sorted by IMConversation's natural order; null
        // or empty input leaves the list untouched.
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 5) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 5).accessFunc(5, new Object[]{conversationInfos}, this);
            return;
        }
        if (conversationInfos == null || conversationInfos.size() <= 0) {
            return;
        }
        // Locks on the list object itself while it is merged and sorted.
        synchronized (this.conversationInfos) {
            for (IMConversation data : conversationInfos) {
                if (this.conversationInfos.contains(data)) {
                    int index = this.conversationInfos.indexOf(data);
                    this.conversationInfos.set(index, data);
                } else {
                    this.conversationInfos.add(data);
                }
            }

            Collections.sort(this.conversationInfos);
        }
    }

    /**
     * UI刷新聊天数据集
     */
    private void diffDataSet() {
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 6) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Passes the live list rather than a copy, so later merges change what the view holds.
        mView.refreshUI(this.conversationInfos);
    }

    /**
     * 数据深度拷贝
     */
    private void fillTempDataSet() {
        if (ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 7) != null) {
            ASMUtils.getInterface("d6e2abdde2a01d7eab254a03fbb50520", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Each item is cloned; if any clone throws, the loop stops quietly and the copy holds only
        // the items cloned before it.
        this.tempConversationInfos.clear();
        try {
            for (IMConversation data : conversationInfos) {
                this.tempConversationInfos.add(data.clone());
            }
        } catch (Exception e) {
        }
    }

}
