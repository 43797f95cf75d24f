package ctrip.android.imkit.widget.pulltorefresh.interfaces;

import android.view.View;

/**
 * Makes the load-more footer of a PullToRefreshLayout.
 */
public interface FooterViewFactory {

    IFooterView madeLoadMoreView();

    /** The footer's states. init comes first and attaches the footer through the adder. */
    interface IFooterView {
        void init(FootViewAdder adder, View.OnClickListener clickListener);

        void showNormal();

        void showLoading();

        void showFail(Exception exception);

        void showNoMore();

        void setFooterVisibility(boolean isVisibility);
    }

    /** Attaches a footer view below the content's items. */
    interface FootViewAdder {
        View addFootView(int layoutId);

        View addFootView(View view);
    }

    interface LoadMoreListener {
        void loadMore();
    }
}
