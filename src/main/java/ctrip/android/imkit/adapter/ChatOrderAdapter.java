/*
 * Shows AIOrderInfo entries as tappable order rows. setData stores the caller's list and redraws,
 * and onCreateViewHolder inflates one order row per view. OrderViewHolder.onBind fills in the
 * title, up to two subtitle lines, the status and the price. A tap reports the row's model and
 * position to the listener stored by setOrderClickListener, if one is set. Each method first
 * checks ASMUtils for a replacement at its index and, when one is found, hands the call over and
 * skips its own body.
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class ChatOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<AIOrderInfo> mData;
    /**
     * Passed to onBind and captured there. A listener set later reaches only rows bound after the
     * change.
     */
    private OrderClickListener scoreClickListener;

    public void setOrderClickListener(OrderClickListener listener) {
        if (ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 1) != null) {
            ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 1).accessFunc(1, new Object[]{listener}, this);
            return;
        }
        this.scoreClickListener = listener;
    }

    public ChatOrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's reference rather than a copy, then redraws every row. A null list gives
     * a count of zero.
     */
    public void setData(List<AIOrderInfo> data) {
        if (ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 2) != null) {
            ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 3) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 3).accessFunc(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = inflater.inflate(R.layout.imkit_pop_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * The position is captured into the row's click listener, so the listener reports the position
     * the row had when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 4) != null) {
            ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 4).accessFunc(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        ((OrderViewHolder) holder).onBind(position, mData.get(position), scoreClickListener);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 5) != null) {
            return (Integer) ASMUtils.getInterface("02529e358f81b1f662abf36e725c47de", 5).accessFunc(5, new Object[0], this);
        }
        // Before the first setData, or after setData(null), the adapter shows nothing.
        return mData != null ? mData.size() : 0;
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private IMTextView orderTitle;
        private IMTextView orderSubTitle1;
        private IMTextView orderSubTitle2;
        private IMTextView orderStatus;
        private IMTextView orderPrice;

        public OrderViewHolder(View itemView) {
            super(itemView);
            this.orderTitle = (IMTextView) itemView.findViewById(R.id.order_title);
            this.orderSubTitle1 = (IMTextView) itemView.findViewById(R.id.order_subtitle1);
            this.orderSubTitle2 = (IMTextView) itemView.findViewById(R.id.order_subtitle2);
            this.orderStatus = (IMTextView) itemView.findViewById(R.id.order_status);
            this.orderPrice = (IMTextView) itemView.findViewById(R.id.order_price);
        }

        /**
         * If both descriptions are empty, the first subtitle stays visible with empty text and the
         * second is hidden. Otherwise each subtitle is shown only when its own text is non-empty.
         * Example: an empty desp1 and a desp2 of "x" hide line one and show "x" on line two.
         */
        public void onBind(final int position, final AIOrderInfo model, final OrderClickListener clickListener) {
            if (ASMUtils.getInterface("ce49c146337dc7056fa0648470f74f70", 1) != null) {
                ASMUtils.getInterface("ce49c146337dc7056fa0648470f74f70", 1).accessFunc(1, new Object[]{new Integer(position), model, clickListener}, this);
                return;
            }
            this.orderTitle.setText(model.title);
            if (TextUtils.isEmpty(model.desp1) && TextUtils.isEmpty(model.desp2)) {
                this.orderSubTitle1.setText("");
                this.orderSubTitle1.setVisibility(View.VISIBLE);
                this.orderSubTitle2.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(model.desp1)) {
                    this.orderSubTitle1.setText(model.desp1);
                    this.orderSubTitle1.setVisibility(View.VISIBLE);
                } else {
                    this.orderSubTitle1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.desp2)) {
                    this.orderSubTitle2.setText(model.desp2);
                    this.orderSubTitle2.setVisibility(View.VISIBLE);
                } else {
                    this.orderSubTitle2.setVisibility(View.GONE);
                }
            }
            this.orderStatus.setText(model.status);
            this.orderPrice.setText(model.price);
            // The listener is replaced on each bind. With no listener set, a tap does nothing.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("be8997031e2a9dc2da7f44e3f61e38f5", 1) != null) {
                        ASMUtils.getInterface("be8997031e2a9dc2da7f44e3f61e38f5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(model, position);
                    }
                }
            });

        }
    }

    /**
     * Receives the tapped order and its bound position.
     */
    public interface OrderClickListener {
        void onClick(AIOrderInfo infoModel, int position);
    }
}
