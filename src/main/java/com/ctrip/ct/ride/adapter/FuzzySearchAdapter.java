package com.ctrip.ct.ride.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.model.dto.CarServiceAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Results of the address search: one row per address, with up to six of its sub-addresses (gates,
 * terminals) in a grid that an arrow expands to all of them, and a footer row showing the paging
 * state while a load state is set.
 */
public class FuzzySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int STATE_NONE = -1;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADING_COMPLETE = 2;
    public static final int STATE_LOADING_END = 3;
    private static final int LIMITED_SUB_ADDRESS = 6;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnChildItemClickListener {
        void onChildItemClick(View itemView, int position, int childPosition);
    }

    private final List<CarServiceAddress> list = new ArrayList<>();
    private int loadState = STATE_NONE;
    private OnItemClickListener onItemClickListener;
    private OnChildItemClickListener onChildItemClickListener;

    public List<CarServiceAddress> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        onChildItemClickListener = listener;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void resetList(List<CarServiceAddress> addresses) {
        list.clear();
        list.addAll(addresses);
        notifyDataSetChanged();
    }

    public void addList(List<CarServiceAddress> addresses) {
        list.addAll(addresses);
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (list.isEmpty()) {
            return 0;
        }
        return loadState == STATE_NONE ? list.size() : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.footer_fuzzy_search_load_more, parent, false));
        }
        return new FuzzySearchHolder(inflater.inflate(R.layout.item_fuzzy_search_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(loadState);
            return;
        }
        FuzzySearchHolder itemHolder = (FuzzySearchHolder) holder;
        CarServiceAddress address = list.get(position);
        itemHolder.addressTv.setText(address.getAddress());
        itemHolder.detailTv.setText(TextUtils.isEmpty(address.getTravel()) ? address.getDetail() : address.getTravel());
        itemHolder.distanceTv.setText(address.getDistance());
        itemHolder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, itemHolder.getAdapterPosition());
            }
        });

        CarServiceAddress[] subAddresses = address.getSubAddress();
        ArrayList<CarServiceAddress> shown = new ArrayList<>();
        if (subAddresses == null || subAddresses.length == 0) {
            itemHolder.subAddress.setVisibility(View.GONE);
            itemHolder.arrowDownIv.setVisibility(View.GONE);
            itemHolder.arrowUpIv.setVisibility(View.GONE);
            return;
        }
        itemHolder.subAddress.setVisibility(View.VISIBLE);
        if (subAddresses.length > LIMITED_SUB_ADDRESS) {
            shown.addAll(Arrays.asList(subAddresses).subList(0, LIMITED_SUB_ADDRESS));
            itemHolder.arrowDownIv.setVisibility(View.VISIBLE);
            itemHolder.arrowUpIv.setVisibility(View.GONE);
            itemHolder.arrowDownIv.setOnClickListener(new ShowAllSubAddressListener(shown, address, itemHolder));
            itemHolder.arrowUpIv.setOnClickListener(new ShowLimitedSubAddressListener(shown, address, itemHolder));
        } else {
            shown.addAll(Arrays.asList(subAddresses));
            itemHolder.arrowDownIv.setVisibility(View.GONE);
            itemHolder.arrowUpIv.setVisibility(View.GONE);
        }
        itemHolder.subAddress.setAdapter(new SubAddressAdapter(shown, itemHolder));
    }

    private class SubAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CarServiceAddress> subList;
        private final FuzzySearchHolder parent;

        SubAddressAdapter(List<CarServiceAddress> subList, FuzzySearchHolder parent) {
            this.subList = subList;
            this.parent = parent;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fuzzy_search_sub_address, viewGroup, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView name = holder.itemView.findViewById(R.id.tv_sub_address);
            name.setText(subList.get(position).getAddress());
            holder.itemView.setOnClickListener(v -> {
                if (onChildItemClickListener != null) {
                    onChildItemClickListener.onChildItemClick(v, parent.getAdapterPosition(), holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return subList.size();
        }
    }

    public static class FuzzySearchHolder extends RecyclerView.ViewHolder {
        public final TextView addressTv;
        public final TextView detailTv;
        public final TextView distanceTv;
        public final RecyclerView subAddress;
        public final ImageView arrowDownIv;
        public final ImageView arrowUpIv;

        FuzzySearchHolder(View itemView) {
            super(itemView);
            addressTv = itemView.findViewById(R.id.tv_address);
            detailTv = itemView.findViewById(R.id.tv_detail_address);
            distanceTv = itemView.findViewById(R.id.tv_distance);
            subAddress = itemView.findViewById(R.id.list_sub_address);
            subAddress.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            arrowDownIv = itemView.findViewById(R.id.iv_arrow_down);
            arrowUpIv = itemView.findViewById(R.id.iv_arrow_up);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progress;
        private final TextView stateTv;

        FooterHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pb_load_more);
            stateTv = itemView.findViewById(R.id.tv_load_more);
        }

        void bind(int state) {
            progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            if (state == STATE_LOADING) {
                stateTv.setText(R.string.car_service_loading_more);
            } else if (state == STATE_LOADING_END) {
                stateTv.setText(R.string.car_service_no_more);
            } else {
                stateTv.setText(R.string.car_service_load_more);
            }
        }
    }
}
