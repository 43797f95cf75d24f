package ctrip.android.imkit.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * The IM pull-to-refresh layout: a PtrFrameLayout with the DefaultHeaderView, and, when enabled,
 * a load-more footer (DefaultFooterView) below a RecyclerView (whose adapter is a
 * PtrRecyclerSupport.RecyclerAdapterWithHF) or a ListView. Scrolling to the last item, or tapping
 * the footer, asks the LoadMoreListener for more.
 */
public class PullToRefreshLayout extends PtrFrameLayout {

    private DefaultHeaderView headerView;
    private FooterViewFactory footerViewFactory = new DefaultFooterView();
    private FooterViewFactory.IFooterView footerView;
    private FooterViewFactory.LoadMoreListener loadMoreListener;
    private boolean loadMoreEnable = false;
    private boolean hasMore = true;
    private boolean loadingMore = false;
    private boolean footerAttached = false;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerView = new DefaultHeaderView(context);
        setHeaderView(headerView);
        addPtrUIListener(headerView);
    }

    public DefaultHeaderView getDefaultHeader() {
        return headerView;
    }

    public void setLastUpdateTimeKey(String key) {
        headerView.setLastUpdateTimeKey(key);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        headerView.setLastUpdateTimeRelateObject(object);
    }

    public void setFooterViewFactory(FooterViewFactory factory) {
        if (factory != null) {
            footerViewFactory = factory;
        }
    }

    public void setOnLoadMoreListener(FooterViewFactory.LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (loadMoreEnable) {
            attachFooter();
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        if (loadMoreEnable == enable) {
            return;
        }
        loadMoreEnable = enable;
        if (enable) {
            if (footerAttached) {
                footerView.setFooterVisibility(true);
            } else {
                attachFooter();
            }
        } else if (footerView != null) {
            footerView.setFooterVisibility(false);
        }
    }

    /**
     * Ends a load-more: the footer offers more when hasMore, or says there is no more; it is shown
     * only while showFooter (the content fills the screen).
     */
    public void loadMoreComplete(boolean hasMore, boolean showFooter) {
        loadingMore = false;
        this.hasMore = hasMore;
        if (footerView == null) {
            return;
        }
        if (hasMore) {
            footerView.showNormal();
        } else {
            footerView.showNoMore();
        }
        footerView.setFooterVisibility(loadMoreEnable && showFooter);
    }

    public void loadMoreComplete(boolean hasMore) {
        loadMoreComplete(hasMore, true);
    }

    public void loadMoreFail(Exception e) {
        loadingMore = false;
        if (footerView != null) {
            footerView.showFail(e);
        }
    }

    void loadMore() {
        if (!loadMoreEnable || loadingMore || !hasMore || isRefreshing()) {
            return;
        }
        loadingMore = true;
        if (footerView != null) {
            footerView.showLoading();
        }
        if (loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }

    private void attachFooter() {
        if (footerAttached || mContent == null) {
            return;
        }
        FooterViewFactory.FootViewAdder adder = null;
        if (mContent instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) mContent;
            if (!(recyclerView.getAdapter() instanceof PtrRecyclerSupport.RecyclerAdapterWithHF)) {
                return;
            }
            final PtrRecyclerSupport.RecyclerAdapterWithHF adapter = (PtrRecyclerSupport.RecyclerAdapterWithHF) recyclerView.getAdapter();
            adder = new FooterViewFactory.FootViewAdder() {
                @Override
                public View addFootView(int layoutId) {
                    return addFootView(LayoutInflater.from(getContext()).inflate(layoutId, recyclerView, false));
                }

                @Override
                public View addFootView(View view) {
                    adapter.addFooter(view);
                    return view;
                }
            };
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(rv)) {
                        loadMore();
                    }
                }
            });
        } else if (mContent instanceof ListView) {
            final ListView listView = (ListView) mContent;
            adder = new FooterViewFactory.FootViewAdder() {
                @Override
                public View addFootView(int layoutId) {
                    return addFootView(LayoutInflater.from(getContext()).inflate(layoutId, listView, false));
                }

                @Override
                public View addFootView(View view) {
                    listView.addFooterView(view);
                    return view;
                }
            };
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
        if (adder == null) {
            return;
        }
        footerView = footerViewFactory.madeLoadMoreView();
        footerView.init(adder, new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        footerAttached = true;
    }

    private static boolean isLastItemVisible(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }
}
