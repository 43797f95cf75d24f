package ctrip.android.imkit.contract;

import java.util.List;

import ctrip.android.imkit.widget.pulltorefresh.PullToRefreshLayout;
import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * The conversation list a message is shared (forwarded) to.
 */
public interface ShareListContract {

    interface View extends BaseView {
        void onClick(android.view.View view, IMConversation data);

        void refreshHeaderAndFooter(boolean hasMore);

        void refreshUI(List<IMConversation> data);
    }

    interface Presenter extends BasePresenter {
        void refresh(PullToRefreshLayout pullToRefreshLayout);

        void loadMore(PullToRefreshLayout pullToRefreshLayout);

        void onClick(android.view.View v, IMConversation data);
    }
}
