/*
 * Feeds a chat RecyclerView from a list of ImkitChatMessage. It can frame that list with a loading
 * row at the front, shown when needLoadAtFront is set, and another after the last message, shown
 * when needLoading() is true; both use view type -1. Holders come from ChatMessageHolderFactory
 * and receive the chat id, presenter, listeners and audio controller when created, then message
 * data and read-tag visibility when bound. The adapter also listens to the RecyclerView's global
 * layout and, for short lists, switches the FixedLinearLayoutManager's stack-from-end according to
 * whether the list can scroll. Nearly every method first asks ASMUtils for a handler under its own
 * index and, when one exists, forwards its arguments to it and skips its own body.
 */
package ctrip.android.imkit.widget.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.IAudioController;
import ctrip.android.imkit.contract.OnAvatarLongClickedListener;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.extend.ChatExtendObject;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own OnReSendClickedListener, so every user-message holder reports resends here first
 * and onReSend can mark the message SENDING and redraw before the outer listener hears of it.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<BaseChatHolder> implements ViewTreeObserver.OnGlobalLayoutListener, OnReSendClickedListener {
    protected ChatDetailContact.IPresenter presenter;
    protected IAudioController audioController;
    protected RecyclerView recyclerView;
    private String chatId;
    private ChatExtendObject translateExtendOb;
    /**
     * Owned by the adapter: setMessages copies elements into it rather than keeping the caller's
     * list, and getMessages hands out this same instance.
     */
    private List<ImkitChatMessage> messages = new ArrayList<>();
    /**
     * Gates the trailing loading row through needLoading(); enableLoadMore changes it without
     * notifying, so the row count only changes on the next notify call.
     */
    private boolean needLoadMore = true;
    private int onePageMessageCount;
    /**
     * When true, position 0 is the loading row and every message index is shifted by one, both in
     * binding and in view-type lookup.
     */
    private boolean needLoadAtFront = false;
    private OnAvatarLongClickedListener onAvatarLongClickedListener;

    public ChatRecyclerAdapter(int onePageMessageCount, String chatId, ChatDetailContact.IPresenter presenter, RecyclerView recyclerView) {
        this.onePageMessageCount = onePageMessageCount;
        this.chatId = chatId;
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        // Registers for every global layout pass of the list; onGlobalLayout uses these passes to
        // re-check stack-from-end when the list height changes.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setAudioController(IAudioController audioController) {
        // If ASMUtils supplies a handler for index 1, the call is forwarded to it and the field
        // stays unchanged; the same check-forward-return step opens each later method of this
        // class with its own index.
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 1) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 1).accessFunc(1, new Object[]{audioController}, this);
            return;
        }
        // Only reaches holders created after this call, because onCreateViewHolder reads the field
        // when it builds audio and speech holders.
        this.audioController = audioController;
    }

    public void setTranslateExtendOb(ChatExtendObject extendOb) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 2) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 2).accessFunc(2, new Object[]{extendOb}, this);
            return;
        }
        // Read only in onCreateViewHolder, where it is passed to ChatMessageHolderFactory for each
        // new holder.
        this.translateExtendOb = extendOb;
    }

    /**
     * Last height seen by onGlobalLayout; it starts at 0, so the first layout pass with a nonzero
     * height always triggers a re-check.
     */
    protected int recyclerViewHeight;

    @Override
    public void onGlobalLayout() {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 3) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Lists of 15 or more messages are left alone here, matching setMessages, which turns
        // stack-from-end off at that size.
        if (messages != null && messages.size() >= 15) {
            return;
        }
        int cardWidth = recyclerView.getHeight();
        // Skips layout passes that did not change the height, so setStackFromEnd runs once per
        // height change rather than on every pass.
        if (recyclerViewHeight == cardWidth) {
            return;
        }
        recyclerViewHeight = cardWidth;
        // Posted to the view's message queue, so the scroll check runs after this layout callback
        // returns instead of during it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0929d0a16ad20e7e837b71ab4989cb1b", 1) != null) {
                    ASMUtils.getInterface("0929d0a16ad20e7e837b71ab4989cb1b", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                setStackFromEnd();
            }
        });
    }

    public void setMessages(List<ImkitChatMessage> mcs) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 4) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 4).accessFunc(4, new Object[]{mcs}, this);
            return;
        }
        // Replaces the whole content and redraws every row; no item-level change events are sent.
        messages.clear();
        messages.addAll(mcs);
        notifyDataSetChanged();
        // Example: 20 messages turn stack-from-end off so the list lays out from the top, while 3
        // messages go through setStackFromEnd, which pins them to the bottom only if the list
        // cannot scroll.
        if (mcs != null && mcs.size() >= 15) {
            ((FixedLinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(false);
        } else {
            setStackFromEnd();
        }
    }

    /**
     * Stacks items from the bottom only when the list cannot scroll in either direction; once it
     * can scroll either way, it lays out from the top.
     */
    private void setStackFromEnd() {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 5) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Direction 1 tests scrolling toward the bottom and -1 toward the top; either one being
        // possible means the content is taller than the view.
        boolean canScrollBottom = recyclerView.canScrollVertically(1);
        boolean canScrollTop = recyclerView.canScrollVertically(-1);

        boolean canScroll = canScrollBottom || canScrollTop;

        LogUtil.d("refreshChatRecyclerViewAdapter_BaseChatFragment", "scrollToBottom, canScrollTop = " + canScrollTop + ", canScrollBottom = " + canScrollBottom + "canScroll = " + canScroll);
        ((FixedLinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(!canScroll);
    }

    protected String lastReadMessageID;
    protected long lastReadTime;

    /**
     * Remembers the one message that should show the read tag; onBindViewHolder compares each
     * bound message id against it, ignoring case.
     */
    public void refreshReadTag(String readMessageID, long readTime, boolean needRefresh) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 6) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 6).accessFunc(6, new Object[]{readMessageID, readTime, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Empty ids or non-positive times are ignored and the previous marker stays, so this
        // method can move the marker but never clear it.
        if (TextUtils.isEmpty(readMessageID) || readTime <= 0) {
            return;
        }
        lastReadMessageID = readMessageID;
        lastReadTime = readTime;
        // With needRefresh false, the new marker only appears as rows are bound again.
        if (needRefresh) {
            notifyDataSetChanged();
        }
    }

    public void showHeadLoading(boolean needLoadAtFront) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 7) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 7).accessFunc(7, new Object[]{new Byte(needLoadAtFront ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Returns early when nothing changes, avoiding a full redraw; a real change shifts every
        // position by one, which is why notifyDataSetChanged is used.
        if (this.needLoadAtFront == needLoadAtFront)
            return;
        this.needLoadAtFront = needLoadAtFront;
        notifyDataSetChanged();
    }

    public void enableLoadMore(boolean needLoadMore) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 8) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 8).accessFunc(8, new Object[]{new Byte(needLoadMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needLoadMore = needLoadMore;
    }

    private OnReSendClickedListener onReSendClickedListener;

    public void setOnReSendClickedListener(OnReSendClickedListener onReSendClickedListener) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 9) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 9).accessFunc(9, new Object[]{onReSendClickedListener}, this);
            return;
        }
        this.onReSendClickedListener = onReSendClickedListener;
    }

    public void setOnAvatarLongClickedListener(OnAvatarLongClickedListener onAvatarLongClickedListener) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 10) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 10).accessFunc(10, new Object[]{onAvatarLongClickedListener}, this);
            return;
        }
        this.onAvatarLongClickedListener = onAvatarLongClickedListener;
    }

    @Override
    public BaseChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 11) != null) {
            return (BaseChatHolder) ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 11).accessFunc(11, new Object[]{parent, viewType}, this);
        }

        // -1 is the loading item type
        if (viewType == -1) {
            return new ChatLoadingHolder(parent.getContext());
        }

        BaseChatHolder holder = ChatMessageHolderFactory.createChatHolder(translateExtendOb, parent.getContext(), viewType);
        holder.setChatId(chatId);
        holder.setPresenter(presenter);
        // User-message holders report resend clicks to this adapter rather than directly to the
        // outer listener, so onReSend can set SENDING first.
        if (holder instanceof BaseChatUserMessageHolder) {
            ((BaseChatUserMessageHolder) holder).setOnReSendClickedListener(this);
            ((BaseChatUserMessageHolder) holder).setOnAvatarLongClickedListener(onAvatarLongClickedListener);
        }
        // Audio and speech holders share the one audio controller; if setAudioController has not
        // been called yet, they receive null.
        if (holder instanceof ChatUserAudioMessageHolder) {
            ((ChatUserAudioMessageHolder) holder).setAudioController(audioController);
        }
        if (holder instanceof ChatUserSpeechMessageHolder) {
            ((ChatUserSpeechMessageHolder) holder).setAudioController(audioController);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseChatHolder holder, int position) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 12) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 12).accessFunc(12, new Object[]{holder, position}, this);
            return;
        }
        // Example with the front loader: position 0 is the loader and position 3 maps to
        // messages[2]; the trailing loader at messages.size() + 1 fails the range check and is
        // left unbound.
        int startIndex = (needLoadAtFront ? 1 : 0);
        if (position >= messages.size() + startIndex)
            return;
        if (position < 0)
            return;
        int realIndex = (startIndex == 1 ? position - 1 : position);
        final ImkitChatMessage msg = messages.get(realIndex);
        // A null entry returns before binding, so the holder's views are not updated for that
        // position.
        if (msg == null)
            return;
        holder.setHolderData(msg, msg.getContent());
        holder.enableTimeStamp(msg.getReceivedTime(), msg.isShouldShowTimeStamp());
        if (holder instanceof BaseChatUserMessageHolder) {
            IMTextView readTag = ((BaseChatUserMessageHolder) holder).readTag;
            if (readTag != null) {
                // The tag is hidden first because holders are recycled, so a tag shown for an
                // earlier message does not carry over to this one.
                readTag.setVisibility(View.GONE);
                if (TextUtils.isEmpty(lastReadMessageID) || lastReadTime <= 0)
                    return;
                // Only the row whose id equals lastReadMessageID, ignoring case, shows the tag.
                if (!lastReadMessageID.equalsIgnoreCase(msg.getMessageId())) {
                    return;
                }
                readTag.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseChatHolder holder) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 13) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 13).accessFunc(13, new Object[]{holder}, this);
            return;
        }
        // Each holder hears of detach, attach and recycling before the base adapter handles the
        // event.
        holder.onViewDetachedFromWindow();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseChatHolder holder) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 14) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 14).accessFunc(14, new Object[]{holder}, this);
            return;
        }
        holder.onViewAttachedToWindow();
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewRecycled(BaseChatHolder holder) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 15) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 15).accessFunc(15, new Object[]{holder}, this);
            return;
        }
        holder.onViewRecycled();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 16) != null) {
            return (Integer) ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 16).accessFunc(16, new Object[0], this);
        }
        // Example: 10 messages with load-more on and the front loader shown give 10 + 1 + 1 = 12
        // rows; an empty list gives at most 1 row, since needLoading() is false with no messages.
        int loadingCount = needLoading() ? 1 : 0;
        return messages.size() + loadingCount + (needLoadAtFront ? 1 : 0);
    }

    public boolean needLoading() {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 17) != null) {
            return (Boolean) ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 17).accessFunc(17, new Object[0], this);
        }
        // An empty list never gets a trailing loader, whatever needLoadMore says.
        return messages.size() != 0 && needLoadMore;
    }

    @Override
    public int getItemViewType(int position) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 18) != null) {
            return (Integer) ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 18).accessFunc(18, new Object[]{position}, this);
        }
        // -2 is the empty item type, -1 the loading item type
        if (position < 0) {
            return -2;
        }

        // The slot right after the last message, shifted by one when the front loader is shown, is
        // the trailing loading row.
        if (position == messages.size() + (needLoadAtFront ? 1 : 0)) {
            return -1;
        }

        if (needLoadAtFront) {
            if (position == 0) {
                return -1;
            }
            // Shifted by one because position 0 is the front loader.
            IMMessage message = messages.get(position - 1);
            if (message == null) {
                return -2;
            }

            // The type depends on both the message and presenter.isBaseBizChatPage(), so the same
            // message can map to different holders.
            return ChatMessageHolderFactory.getViewType(message, presenter.isBaseBizChatPage());
        }

        IMMessage message = messages.get(position);
        if (message == null) {
            return -2;
        }

        return ChatMessageHolderFactory.getViewType(message, presenter.isBaseBizChatPage());
    }

    @Override
    public void onReSend(IMMessage reSendMessage) {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 19) != null) {
            ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 19).accessFunc(19, new Object[]{reSendMessage}, this);
            return;
        }
        // The status is set before notifying so the redrawn row shows SENDING; the outer listener,
        // if one is set, gets the message afterwards.
        reSendMessage.setSendStatus(MessageSendStatus.SENDING);
        notifyDataSetChanged();
        if (onReSendClickedListener != null) {
            onReSendClickedListener.onReSend(reSendMessage);
        }
    }

    public List<ImkitChatMessage> getMessages() {
        if (ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 20) != null) {
            return (List<ImkitChatMessage>) ASMUtils.getInterface("a37bac68fff29ecf5168835a32088f86", 20).accessFunc(20, new Object[0], this);
        }

        // Returns the live internal list, not a copy; changing it without a notify call leaves the
        // adapter out of step with the RecyclerView.
        return messages;
    }
}
