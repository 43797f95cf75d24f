/*
 * Shows a list of AIAnnouncement items in a RecyclerView, one row per item with a title line and a
 * content line, and passes row taps to an OrderClickListener. setData stores the list and
 * refreshes the view. getItemCount, onCreateViewHolder and onBindViewHolder then read that list,
 * and each bind hands the current listener to its row. Each method other than the constructors
 * first asks ASMUtils.getInterface for a handler under its key and index; when one is returned,
 * the call goes to its accessFunc and the body below is skipped.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ChatAIAnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<AIAnnouncement> mData;
    /**
     * Read only at bind time, so a listener set after rows are bound reaches those rows only when
     * they are bound again.
     */
    private ChatAIAnnouncementAdapter.OrderClickListener scoreClickListener;

    public void setOrderClickListener(ChatAIAnnouncementAdapter.OrderClickListener scoreClickListener) {
        // With a handler for index 1, the handler gets the argument and this adapter, and the
        // assignment below does not run; the other methods follow the same pattern with their own
        // index.
        if (ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 1) != null) {
            ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 1).accessFunc(1, new Object[]{scoreClickListener}, this);
            return;
        }
        this.scoreClickListener = scoreClickListener;
    }

    public ChatAIAnnouncementAdapter(Context mcontext) {
        this.inflater = LayoutInflater.from(mcontext);
    }

    public void setData(List<AIAnnouncement> dataList) {
        if (ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 2) != null) {
            ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 2).accessFunc(2, new Object[]{dataList}, this);
            return;
        }
        // The list is kept by reference, so later changes the caller makes to it appear only after
        // another notify call; passing null shows no rows, because getItemCount counts null as
        // zero.
        this.mData = dataList;
        // Gives RecyclerView no detail about what changed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 3) != null) {
            return (RecyclerView.ViewHolder)
                    ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 3).accessFunc(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
        // layout params of the XML root are applied.
        View view = inflater.inflate(R.layout.imkit_pop_announcement_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 4) != null) {
            ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 4)
                    .accessFunc(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // The cast holds because the code above builds only OrderViewHolder, whatever the
        // viewType.
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // position is always below getItemCount, so mData is non-null whenever a row is bound.
        AIAnnouncement announcement = mData.get(position);
        orderViewHolder.onBind(announcement, scoreClickListener);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 5) != null) {
            return (int) ASMUtils.getInterface("86c0a3727c0f1897d2a2657b3221bc9e", 5).accessFunc(5, new Object[]{}, this);
        }
        // Null data counts as zero rows, so the list can be attached before setData is called.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up the two text views once per inflated row, so binding does no view lookups.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        private IMTextView orderTitle;
        private IMTextView orderSubTitle1;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderTitle = itemView.findViewById(R.id.announcement_title);
            orderSubTitle1 = itemView.findViewById(R.id.announcement_desc);
        }

        public void onBind(AIAnnouncement model, ChatAIAnnouncementAdapter.OrderClickListener clickListener) {
            if (ASMUtils.getInterface("2a4b341925272e5bb6b74edbfdd94c28", 1) != null) {
                ASMUtils.getInterface("2a4b341925272e5bb6b74edbfdd94c28", 1)
                        .accessFunc(1, new Object[]{model, clickListener}, this);
                return;
            }
            // An empty or null title hides its view with GONE, so it takes no space; content
            // follows the same rule below, and a row with neither shows only its container.
            if (!TextUtils.isEmpty(model.title)) {
                orderTitle.setText(model.title);
                orderTitle.setVisibility(View.VISIBLE);
            } else {
                orderTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.content)) {
                orderSubTitle1.setText(model.content);
                orderSubTitle1.setVisibility(View.VISIBLE);
            } else {
                orderSubTitle1.setVisibility(View.GONE);
            }
            // Each bind replaces the previous listener, so a recycled row reports the model it
            // shows now, not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("5357f050a32925e8c9cc240fbf8602f2", 1) != null) {
                        ASMUtils.getInterface("5357f050a32925e8c9cc240fbf8602f2", 1)
                                .accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // A null listener turns the tap into a no-op.
                    if (clickListener != null) {
                        clickListener.onClick(model);
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped announcement; it is registered through setOrderClickListener and passed
     * down on each bind.
     */
    public interface OrderClickListener {
        void onClick(AIAnnouncement announcement);
    }
}
