package ctrip.android.imkit.listv2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.fragment.BaseChatListFragment;
import ctrip.android.imkit.listv2.msglist.ListItemEmptyV1ViewBinder;
import ctrip.android.imkit.listv2.msglist.ListItemEmptyV2ViewBinder;
import ctrip.android.imkit.listv2.msglist.ListItemFooterViewBinder;
import ctrip.android.imkit.listv2.stationletters.ImStationLetters;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imkit.widget.IMKitVariedTitleBar;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imkit.widget.swipe.SwipeLayout;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The conversation list, second version: one list that ChatListPresenterV2 fills with the pinned
 * conversations, a divider, the conversations of the last month, a "one month ago" divider, the
 * older ones and a footer when nothing more can be loaded. The station letters sit above the list
 * when needMessageList() says so.
 */
public class ChatListFragmentV2 extends BaseChatListFragment<IChatListPresenterV2> implements IChatListViewV2 {

    private static final String TYPE_TOP_DIVIDER = "message_tip_divider";
    private static final String TYPE_ACTIVE_DIVIDER = "message_least_divider";
    private static final String TYPE_FOOTER = "message_footer";

    protected IMKitVariedTitleBar titleBar;
    protected ImStationLetters mStationLetters;
    private MultiTypeAdapter mAdapter;
    private final List<ChatListModel> mItems = new ArrayList<>();
    private final List<SwipeLayout> mOpenItems = new ArrayList<>();

    @Override
    protected IChatListPresenterV2 createPresenter() {
        return new ChatListPresenterV2(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.imkit_listv2_fragment_chat_list, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = $(mRootView, R.id.chat_list_title_bar);
        titleBar.setOnTitleClickListener(new IMKitVariedTitleBar.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onTitleTextClick() {
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });
        refreshTitle();

        mStationLetters = $(mRootView, R.id.chat_list_station_letters);
        mStationLetters.setVisibility(needMessageList() ? View.VISIBLE : View.GONE);
        mEmptyView = $(mRootView, R.id.chat_list_empty);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ChatListModel.class).to(new ConversationViewBinder(), new ListItemEmptyV1ViewBinder(),
                new ListItemEmptyV2ViewBinder(), new ListItemFooterViewBinder()).withLinker(new Linker<ChatListModel>() {
            @Override
            public int index(int position, @NonNull ChatListModel model) {
                if (TYPE_TOP_DIVIDER.equals(model.getType())) {
                    return 1;
                } else if (TYPE_ACTIVE_DIVIDER.equals(model.getType())) {
                    return 2;
                } else if (TYPE_FOOTER.equals(model.getType())) {
                    return 3;
                }
                return 0;
            }
        });
        mAdapter.setItems(mItems);
        setUpList(mAdapter, () -> {
            closeSwipeItem();
            mPresenter.refresh();
        }, () -> mPresenter.loadMore());
        EventBusManager.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        if (needMessageList() && mStationLetters != null) {
            mStationLetters.request();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        if (mPresenter != null) {
            mPresenter.clean();
        }
    }

    /** A conversation pinned or unpinned on its settings page moves at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TopConversationEvent event) {
        if (event != null && mPresenter != null) {
            mPresenter.topConversationChange(event.partnerId, event.isTop);
        }
    }

    /** Whether the station letters (the message center) head the list. */
    public boolean needMessageList() {
        return false;
    }

    @Override
    public boolean closeSwipeItem() {
        if (mOpenItems.isEmpty()) {
            return false;
        }
        for (SwipeLayout layout : new ArrayList<>(mOpenItems)) {
            layout.close();
        }
        mOpenItems.clear();
        return true;
    }

    @Override
    public void isShowLoadingDialog(boolean show) {
        refreshLoadingDialog(show);
    }

    @Override
    public void setCanLoadMore(final boolean canLoadMore) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mPullLayout != null) {
                    mPullLayout.setLoadMoreEnable(canLoadMore);
                }
            }
        });
    }

    /** The dividers' indexes are -1 when the presenter dropped them; the rows carry their own type. */
    @Override
    public void showList(final List<ChatListModel> chatList, int topDividerIndex, int activeDividerIndex, boolean refresh) {
        final List<ChatListModel> copy = copyOf(chatList);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mOpenItems.clear();
                mItems.clear();
                mItems.addAll(copy);
                mAdapter.notifyDataSetChanged();
                boolean empty = true;
                for (ChatListModel model : copy) {
                    if (!isMarkerRow(model)) {
                        empty = false;
                        break;
                    }
                }
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onRefreshFinish() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mPullLayout != null) {
                    mPullLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMoreFinish() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mPullLayout != null) {
                    mPullLayout.loadMoreComplete(mPullLayout.isLoadMoreEnable(), false);
                }
            }
        });
    }

    private static boolean isMarkerRow(ChatListModel model) {
        String type = model.getType();
        return TYPE_TOP_DIVIDER.equals(type) || TYPE_ACTIVE_DIVIDER.equals(type) || TYPE_FOOTER.equals(type);
    }

    /** While syncing the bar shows the sync state. */
    @Override
    protected void showTitle(String title, boolean syncing) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
            titleBar.setSyncState(title, syncing, !NetworkUtil.isNetworkAvailable(getContext()));
        }
    }

    /** One conversation: avatar, title, last message, time, unread badge; swipe left to delete. */
    private class ConversationViewBinder extends ItemViewBinder<ChatListModel, ConversationViewBinder.Holder> {

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.imkit_item_chat_list, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull final ChatListModel model) {
            holder.swipeLayout.close(false);
            holder.lineDivider.setVisibility(View.VISIBLE);
            holder.topDivider.setVisibility(View.GONE);
            if ("groupchat".equalsIgnoreCase(model.getType())) {
                IMImageLoaderUtil.displayGroupAvatar(model, holder.avatar);
            } else {
                IMImageLoaderUtil.displaySingleAvatar(model, holder.avatar);
            }
            int unread = model.getUnReadCount();
            holder.unreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // A muted conversation shows a dot instead of the number.
            holder.unreadCount.setVisibility(unread > 0 && !model.isBlock() ? View.VISIBLE : View.GONE);
            holder.unreadDot.setVisibility(unread > 0 && model.isBlock() ? View.VISIBLE : View.GONE);
            holder.blockTag.setVisibility(model.isBlock() ? View.VISIBLE : View.GONE);
            holder.opStatusIcon.setVisibility(View.GONE);
            holder.opBU.setVisibility(View.GONE);
            String title = model.getTitle();
            if (!TextUtils.isEmpty(model.getThreadSubTitle())) {
                title = title + model.getThreadSubTitle();
            }
            holder.title.setText(title);
            holder.time.setText(TimeUtil.buildTimeString(StringUtil.toLong(model.getLastActivityTime())));
            holder.remindMe.setVisibility(model.isRemindMe() ? View.VISIBLE : View.GONE);
            StringBuilder last = new StringBuilder();
            if (model.isBlock() && unread > 0 && !model.isRemindMe()) {
                last.append('[').append(unread).append("条]");
            }
            if (!TextUtils.isEmpty(model.getNickName())) {
                last.append(model.getNickName()).append('：');
            }
            if (!TextUtils.isEmpty(model.getMessage())) {
                last.append(model.getMessage());
            }
            holder.lastMessage.setText(last.toString());
            holder.chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.gotoChatDetail(v, model);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSwipeItem();
                    mPresenter.deleteChat(v, model);
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            final SwipeLayout swipeLayout;
            final View chatLayout;
            final IMTextView delete;
            final RoundImageView avatar;
            final IMTextView unreadCount;
            final View unreadDot;
            final ImageView blockTag;
            final IMTextView title;
            final IMTextView lastMessage;
            final IMTextView time;
            final ImageView opStatusIcon;
            final IMTextView opBU;
            final IMTextView remindMe;
            final View lineDivider;
            final View topDivider;

            Holder(View itemView) {
                super(itemView);
                swipeLayout = itemView.findViewById(R.id.sl_chat_list);
                chatLayout = itemView.findViewById(R.id.chat_layout);
                delete = itemView.findViewById(R.id.rl_chat_list_delete);
                avatar = itemView.findViewById(R.id.chat_avatar);
                unreadCount = itemView.findViewById(R.id.contact_unread_cnt);
                unreadDot = itemView.findViewById(R.id.contact_unread_dot);
                blockTag = itemView.findViewById(R.id.contact_unread_iamge_shielding);
                title = itemView.findViewById(R.id.contact_name);
                lastMessage = itemView.findViewById(R.id.contact_last_msg);
                time = itemView.findViewById(R.id.chat_contact_timestamp);
                opStatusIcon = itemView.findViewById(R.id.chat_op_status_icon);
                opBU = itemView.findViewById(R.id.chat_op_bu);
                remindMe = itemView.findViewById(R.id.contact_remind_me);
                lineDivider = itemView.findViewById(R.id.chat_list_line_divider);
                topDivider = itemView.findViewById(R.id.chat_list_top_divider);
                swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        for (SwipeLayout open : new ArrayList<>(mOpenItems)) {
                            if (open != layout) {
                                open.close();
                            }
                        }
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        if (!mOpenItems.contains(layout)) {
                            mOpenItems.add(layout);
                        }
                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        mOpenItems.remove(layout);
                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    }
                });
            }
        }
    }
}
