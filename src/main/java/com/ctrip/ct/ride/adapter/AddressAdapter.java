/*
 * RecyclerView adapter that shows a list of car service addresses, optionally followed by a single
 * footer row with a button that clears the list. getItemCount adds the footer slot only when the
 * list is non-empty and needFooter is set, getItemViewType marks any position at or past the list
 * size as the footer, and onCreateViewHolder inflates the matching layout. A click on an address
 * row reports that address to the item listener. The footer button empties the list, refreshes the
 * view, hides the footer and then notifies the optional clear listener. The adapter keeps the list
 * reference it was given and changes it in place.
 */
package com.ctrip.ct.ride.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.ride.helper.OnAddressItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called on every row click with no null check, so the constructor needs a non-null listener.
     */
    private OnAddressItemClickListener mItemListener;
    /**
     * Optional listener set through setListener; it may stay null, and the clear button checks for
     * that.
     */
    private ClearSearchHistoryListener mListener;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * The caller's list itself, not a copy: addList, removeAll and the footer button all modify it
     * directly.
     */
    private List<CarServiceAddress> list;
    private boolean needFooter;

    public interface ClearSearchHistoryListener{
        void clearSearchHistory();
    }

    public AddressAdapter(List<CarServiceAddress> list, boolean needFooter, OnAddressItemClickListener itemListener) {
        this.list = list;
        this.needFooter = needFooter;
        this.mItemListener = itemListener;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        // The footer view type is only used when the list was created with a footer.
        if (viewType == TYPE_FOOTER && needFooter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_car_service_list, parent, false);
            return new FooterHolder(view);
        }
        // Any other view type gets an address row; with needFooter false, getItemCount never adds
        // the extra slot that would produce a footer position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_address, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TextHolder) {
            final CarServiceAddress address = list.get(position);
            TextHolder textHolder = (TextHolder) holder;
            textHolder.addressText.setText(address.getAddress());
            // Travel text wins over the detail text when present; for example, a travel of "" with
            // detail "Gate 3" shows "Gate 3".
            textHolder.detailText.setText(TextUtils.isEmpty(address.getTravel())?address.getDetail():address.getTravel());

            textHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address is captured when the row is bound, so the click reports the item
                    // shown at that moment.
                    mItemListener.onItemClick(address);
                }
            });
        } else if (holder instanceof FooterHolder) {
            // Made visible again on every bind because hide() sets the same view to GONE and the
            // holder may be reused later.
            holder.itemView.setVisibility(View.VISIBLE);
            ((FooterHolder) holder).clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the list first makes getItemCount return 0, so the refresh removes
                    // the footer along with the rows.
                    list.clear();
                    notifyDataSetChanged();
                    ((FooterHolder) holder).hide();
                    if (mListener != null){
                        mListener.clearSearchHistory();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; with 3 addresses and a footer this
        // returns 4, positions 0 to 2 being addresses and 3 the footer.
        if (list.isEmpty())
            return 0;
        return needFooter ? list.size() + 1 : list.size();
    }

    public void addList(ArrayList<CarServiceAddress> list) {
        // Input that IOUtils.isListEmpty reports as empty is ignored and triggers no refresh.
        if (IOUtils.isListEmpty(list)) return;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    static class TextHolder extends RecyclerView.ViewHolder {

        TextView addressText;
        TextView detailText;
        TextView distanceText;

        View rootView;

        TextHolder(View itemView) {
            super(itemView);

            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail_address);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
            rootView = itemView.findViewById(R.id.rl_root);
        }
    }

    /*
     * Footer of the address list. It holds a button that clears the
     * search history; the footer is hidden after the list was cleared.
     */
    static class FooterHolder extends RecyclerView.ViewHolder{

        private View footerView;
        Button clearButton;

        FooterHolder(View itemView) {
            super(itemView);

            footerView = itemView;
            clearButton = (Button) itemView.findViewById(R.id.btn_clear_search_history);
        }

        void hide() {

            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only the slot right after the last address can reach this, because getItemCount adds at most
     * one extra position.
     */
    private boolean isPositionFooter(int position) {
        return position >= list.size();
    }

    /**
     * Registers the callback run after the footer button has cleared the list; passing null turns
     * it off.
     */
    public void setListener(ClearSearchHistoryListener listener) {
        this.mListener = listener;
    }
}
