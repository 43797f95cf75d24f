/*
 * Drives a swipeable RecyclerView of conversation rows. The adapter copies ChatListModel entries
 * into its own list, gives each position one of four view types, and inflates the same row layout
 * for every type. ChatListItemHolder.bind fills in the avatar, the title, an unread badge or dot,
 * the time, an optional OP tag and a preview line built by buildSender. It sends delete taps and
 * row taps to the presenter and registers the row with the inherited swipe manager. Every method
 * first asks ASMUtils for a replacement keyed by its index; when one is found, the call goes to
 * that replacement's accessFunc and the method's own body is skipped.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatListContact;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.ChatOPCategory;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imkit.widget.swipe.RecyclerSwipeAdapter;
import ctrip.android.imkit.widget.swipe.SwipeItemMangerImpl;
import ctrip.android.imkit.widget.swipe.SwipeLayout;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Static so that the static holder class and the static buildSender can log without an adapter
     * instance.
     */
    private static IMLogger logger = IMLogger.getLogger(ChatListAdapter.class);
    //t分为四种item
    public static final int VIEW_TYPE_TOP = 0;

    /**
     * Fallback type, used for any type string other than the two below and when the entry at a
     * position is null.
     */
    public static final int VIEW_TYPE_CHAT = 1;

    /**
     * Chosen for entries whose type equals "groupchat", ignoring case.
     */
    public static final int VIEW_TYPE_GROUP = 2;

    /**
     * Chosen for entries whose type equals "message_center", ignoring case.
     */
    public static final int VIEW_TYPE_MESSAGE = 3;
    /**
     * Created once in the constructor and never reassigned. Positions passed to onBindViewHolder
     * and getItemViewType index into it, and getmChatListInfos hands out this same instance, so
     * edits made through that getter reach the rows only after the adapter is notified.
     */
    private List<ChatListModel> mChatListInfos;
    private LayoutInflater mInflater;
    /**
     * Passed to every bind call, where it receives the delete and open-detail actions for that
     * row.
     */
    private ChatListContact.IChatListPresenter mPresenter;

    /**
     * The initial list is loaded before mPresenter is assigned. A null or empty list leaves the
     * adapter with zero rows.
     */
    public ChatListAdapter(Context context, List<ChatListModel> chatListInfos, ChatListContact.IChatListPresenter presenter) {
        mInflater = LayoutInflater.from(context);
        mChatListInfos = new ArrayList<>();
        refreshListData(chatListInfos, false, true);
        mPresenter = presenter;
    }

    /**
     * If isClear is true, the list is emptied first, and the new entries are then appended.
     * notifyDataSetChanged runs only when the input is non-empty and isAppend is true. Clearing
     * with a null or empty list, or any call with isAppend false, therefore changes the data
     * without notifying the RecyclerView. Example: isClear true, three entries and isAppend true
     * leave exactly those three rows and trigger a redraw.
     */
    public void refreshListData(List<ChatListModel> chatListInfos, boolean isClear, boolean isAppend) {
        // The replacement for index 1 receives the list and both flags, each flag packed as a byte
        // (1 for true, 0 for false).
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 1) != null) {
            ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 1).accessFunc(1, new Object[]{chatListInfos, new Byte(isClear ? (byte) 1 : (byte) 0), new Byte(isAppend ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isClear) {
            mChatListInfos.clear();
        }
        if (null != chatListInfos && chatListInfos.size() > 0) {
            mChatListInfos.addAll(chatListInfos);
            if (isAppend) {
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<ChatListModel> getmChatListInfos() {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 2) != null) {
            return (List<ChatListModel>) ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 2).accessFunc(2, new Object[0], this);
        }
        return mChatListInfos;
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 3) != null) {
            return (Integer) ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 3).accessFunc(3, new Object[0], this);
        }
        return mChatListInfos.size();
    }

    /**
     * The cast always holds because onCreateViewHolder builds only ChatListItemHolder. The base
     * class's shared mItemManger and the position are passed on so that bind can register the row
     * for swiping.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 4) != null) {
            ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 4).accessFunc(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        ((ChatListItemHolder) holder).bind(mChatListInfos.get(position), mPresenter, mItemManger, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 5) != null) {
            return (Integer) ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 5).accessFunc(5, new Object[]{new Integer(position)}, this);
        }
        // A null entry falls through to VIEW_TYPE_CHAT. The TOP type goes only to the one position
        // equal to Constants.mTops.size() - 1, whatever that entry's type string is. For example,
        // with three entries in mTops, position 2 is TOP and positions 0 and 1 go through the type
        // checks. An empty mTops gives -1, which matches no position.
        if (mChatListInfos != null && mChatListInfos.get(position) != null) {
            String type = mChatListInfos.get(position).getType();
            if (Constants.mTops != null) {
                if (position == (Constants.mTops.size() - 1)) {
                    return VIEW_TYPE_TOP;
                }
            }
            if ("message_center".equalsIgnoreCase(type)) {
                return VIEW_TYPE_MESSAGE;
            } else if ("groupchat".equalsIgnoreCase(type)) {
                return VIEW_TYPE_GROUP;
            } else {
                return VIEW_TYPE_CHAT;
            }
        }
        return VIEW_TYPE_CHAT;
    }

    /**
     * viewType is not used here; all four types inflate the same row. bind later reads
     * getItemViewType() to switch the dividers.
     */
    @Override
    public ChatListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 6) != null) {
            return (ChatListItemHolder) ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 6).accessFunc(6, new Object[]{parent, new Integer(viewType)}, this);
        }
        View holderView = mInflater.inflate(R.layout.imkit_item_chat_list, parent, false);
        return new ChatListItemHolder(holderView);
    }

    /**
     * Looks up the row's child views once per inflated row. bind resets every visibility and
     * listener it touches on each call, so a recycled row does not keep state from its previous
     * model.
     */
    public static class ChatListItemHolder extends RecyclerView.ViewHolder {
        private View lineDivider;
        private View higherDivider;
        private SwipeLayout mSwipeLayout;
        private RelativeLayout mChatLayout;
        private IMTextView mDeleteButton;

        private RoundImageView mChatAvatar;

        private IMTextView mUnreadCount;
        private View mUnreadDot;
        private ImageView mBlockTag;
        private IMTextView mChatTitle;
        private IMTextView mLastMsg;
        private IMTextView mTimeStamp;
        private ImageView mOPStatusIcon;
        private IMTextView mOPBU;
        private IMTextView mRemindMe;

        public ChatListItemHolder(View itemView) {
            super(itemView);
            mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.sl_chat_list);
            mDeleteButton = (IMTextView) itemView.findViewById(R.id.rl_chat_list_delete);
            mChatLayout = (RelativeLayout) itemView.findViewById(R.id.chat_layout);
            mChatAvatar = (RoundImageView) itemView.findViewById(R.id.chat_avatar);
            mUnreadCount = (IMTextView) itemView.findViewById(R.id.contact_unread_cnt);
            mUnreadDot = itemView.findViewById(R.id.contact_unread_dot);
            mTimeStamp = (IMTextView) itemView.findViewById(R.id.chat_contact_timestamp);
            mOPStatusIcon = (ImageView) itemView.findViewById(R.id.chat_op_status_icon);
            mOPBU = (IMTextView) itemView.findViewById(R.id.chat_op_bu);
            mChatTitle = (IMTextView) itemView.findViewById(R.id.contact_name);
            // Set once here because bind may append the thread subtitle to the title text.
            mChatTitle.setMaxLines(1);
            mBlockTag = (ImageView) itemView.findViewById(R.id.contact_unread_iamge_shielding);
            mLastMsg = (IMTextView) itemView.findViewById(R.id.contact_last_msg);
            mRemindMe = (IMTextView) itemView.findViewById(R.id.contact_remind_me);
            lineDivider = itemView.findViewById(R.id.chat_list_line_divider);
            higherDivider = itemView.findViewById(R.id.chat_list_top_divider);
        }

        public void bind(@NonNull final ChatListModel model, final ChatListContact.IChatListPresenter presenter,
                         SwipeItemMangerImpl itemManger, int position) {
            if (ASMUtils.getInterface("cc420980b3774583bfae106d49490b32", 1) != null) {
                ASMUtils.getInterface("cc420980b3774583bfae106d49490b32", 1).accessFunc(1, new Object[]{model, presenter, itemManger, new Integer(position)}, this);
                return;
            }
            // When either argument is null, the views are left unchanged and keep whatever the row
            // showed before.
            if (model == null || presenter == null) {
                return;
            }
            // Message-center rows get one fixed opaque title colour and all other rows get
            // another.
            if ("message_center".equalsIgnoreCase(model.getType())) {
                mChatTitle.setTextColor(0xff126291);
            } else {
                mChatTitle.setTextColor(0xff111111);
            }
            mSwipeLayout.setSwipeEnabled(true);
            // The holder's view type is the value the adapter returned for this position. TOP rows
            // show the taller divider in place of the thin line.
            if (getItemViewType() == VIEW_TYPE_TOP) {
                lineDivider.setVisibility(View.GONE);
                higherDivider.setVisibility(View.VISIBLE);
            } else {
                lineDivider.setVisibility(View.VISIBLE);
                higherDivider.setVisibility(View.GONE);
            }
            // A new listener is created on each bind and captures this model, so a recycled row
            // always deletes its current model. Message-center rows go to deleteMessageInfo and
            // all other rows go to deleteChat.
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("61ba13c03ec6c5a6b9f3bbb183d6281e", 1) != null) {
                        ASMUtils.getInterface("61ba13c03ec6c5a6b9f3bbb183d6281e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if ("message_center".equalsIgnoreCase(model.getType())) {
                        presenter.deleteMessageInfo(v, model);
                    } else {
                        presenter.deleteChat(v, model);
                    }
                }
            });
            // The avatar loader is chosen by the same type strings as getItemViewType: a round
            // image from a URL for message_center, a group avatar for groupchat, and a single
            // avatar otherwise.
            if ("message_center".equalsIgnoreCase(model.getType())) {
                IMImageLoaderUtil.displayRoundImage(model.getAvatarUrl(), mChatAvatar, R.drawable.imkit_image_default);
            } else if ("groupchat".equalsIgnoreCase(model.getType())) {
                IMImageLoaderUtil.displayGroupAvatar(model, mChatAvatar);
            } else {
                IMImageLoaderUtil.displaySingleAvatar(model, mChatAvatar);
            }
            // Counts above 99 are shown as "99+"; for example, 150 shows "99+" and 7 shows "7".
            int unreadCount = model.getUnReadCount();
            String end = "";
            if (unreadCount <= 99) {
                end = "" + unreadCount;
            } else {
                end = "99+";
            }
            // The badge and the dot are never visible together. The numeric badge appears only for
            // a non-zero count on a row that is neither message_center nor blocked. The dot
            // appears only for a positive count on a row that is message_center or blocked.
            // Example: a blocked chat with 5 unread shows the dot and no number.
            mUnreadCount.setText(end);
            //设置未读为0时的展示状态
            mUnreadCount.setVisibility(!"message_center".equalsIgnoreCase(model.getType()) && unreadCount != 0 && !model.isBlock() ? View.VISIBLE : View.GONE);
            //设置免打扰下的adDot
            mUnreadDot.setVisibility((!"message_center".equalsIgnoreCase(model.getType()) && !model.isBlock()) ? View.GONE : ((unreadCount <= 0) ? View.GONE : View.VISIBLE));
            // The stored activity time is a string, converted to a long before it is formatted.
            mTimeStamp.setText(TimeUtil.buildTimeString(StringUtil.toLong(model.getLastActivityTime())));
            // The tag needs both a non-zero status icon resource and a known category. Otherwise
            // both views are hidden so that a recycled row drops the old tag.
            if (model.getOpStatus() != null && model.getOpStatus().getResID() != 0
                    && model.getOpCategory() != ChatOPCategory.UNKNOWN) {
                LogUtil.d("ChatListAdapter", "OPStatus = " + model.getOpStatus().getStatus());
                mOPStatusIcon.setImageResource(model.getOpStatus().getResID());
                mOPBU.setTextColor(model.getOpCategory().getTextColor());
                mOPBU.setText(model.getOpCategory().getName());
                mOPBU.setBackgroundResource(model.getOpCategory().getResID());
                mOPBU.setVisibility(View.VISIBLE);
                mOPStatusIcon.setVisibility(View.VISIBLE);
            } else {
                mOPBU.setVisibility(View.GONE);
                mOPStatusIcon.setVisibility(View.GONE);
            }
            // The subtitle is joined with no separator; for example, title "Trip" and subtitle
            // "(2)" give "Trip(2)".
            String mainTitle = model.getTitle();
            if (!TextUtils.isEmpty(model.getThreadSubTitle())) {
                mainTitle = mainTitle + model.getThreadSubTitle();
            }
            mChatTitle.setText(mainTitle);
            mBlockTag.setVisibility(model.isBlock() ? View.VISIBLE : View.GONE);
            mLastMsg.setText(buildSender(model));
            mChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("cef1ea77315b241a38373ead9a2dd88b", 1) != null) {
                        ASMUtils.getInterface("cef1ea77315b241a38373ead9a2dd88b", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    presenter.gotoChatDetail(v, model);
                }
            });
            mRemindMe.setVisibility(model.isRemindMe() ? View.VISIBLE : View.GONE);
            // Registers this row and its position with the adapter's shared swipe manager.
            itemManger.bind(itemView, position);
            // The detailed row dump is logged only when the SDK environment is not PRD.
            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                logger.d("type:" + model.getType() + "/title:" + model.getTitle()
                        + "/url:" + model.getAvatarUrl() + "/id:" + mChatAvatar.getResources()
                        + "/unreadCount:" + model.getUnReadCount() + "/lastmessage:" + model.getMessage());
            }
        }

    }

    /**
     * Builds the preview from up to three parts, in this order. The first is an "[n条]" unread
     * prefix, added only for blocked rows with unread messages and no remind-me flag. Next comes
     * the nickname followed by a full-width colon, then the message text. Empty parts are skipped.
     * Example: a blocked row with 3 unread, nickname "Amy" and message "hi" gives "[3条]Amy：hi".
     */
    private static String buildSender(ChatListModel model) {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 8) != null) {
            return (String) ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 8).accessFunc(8, new Object[]{model}, null);
        }
        logger.d("buildSender in & conversaiotionId = " + model.getPartnerId() + " & conversaiotion title = " + model.getTitle() + " & last message = " + model.getMessage());
        if (model == null) return "";
        StringBuilder sender = new StringBuilder();
        if (model.isBlock() && model.getUnReadCount() > 0 && !model.isRemindMe()) {//消息免打扰并显示提示条数
            sender.append("[" + model.getUnReadCount() + "条]");
        }
        String nickName = model.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            sender.append(nickName + "：");
        }
        String title = model.getMessage();
        if (!TextUtils.isEmpty(title)) {
            sender.append(title);
        }
        logger.d("buildSender out & return string is : " + sender.toString());
        return sender.toString();
    }

    /**
     * Every position uses the same SwipeLayout id from the row layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        if (ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 7) != null) {
            return (Integer) ASMUtils.getInterface("acabac2124641b656b769b20f59c6e83", 7).accessFunc(7, new Object[]{new Integer(position)}, this);
        }
        return R.id.sl_chat_list;
    }
}
