/*
 * RecyclerView adapter for a city picker that shows one current-city row, then the hot cities,
 * then the full city list, with row type decided only by position. When attached to a
 * GridLayoutManager it gives hot cities a narrower span so several share a row. It also supplies
 * sticky group headers: cityDataContainer repeats the three sources in row order, isHeader marks a
 * row whose search letter differs from the row before it, and bindHeaderData writes that letter
 * into the header view. Every city tap, whether current, hot or full-list, goes to the same click
 * listener.
 */
package com.ctrip.ct.ride.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.ctrip.ct.ui.widget.HeaderItemDecoration;

import java.util.ArrayList;

public class AllCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HeaderItemDecoration.StickyHeaderInterface {

    /**
     * Called without a null check from every clickable row.
     */
    private OnCityItemClickListener mItemClickListener;
    private ArrayList<CarServiceCity> mList;
    private ArrayList<CarServiceCity> mHotCityList;
    private CarServiceCity mCurrentCity;

    /**
     * View types chosen by getItemViewType from position alone: current city at 0, hot cities
     * next, the full list after.
     */
    private final int TYPE_HOT_CITY = 1001;
    private final int TYPE_ALL_CITY = 1002;
    private final int TYPE_CURRENT_CITY = 1003;

    private int resourceID;

    private String mCityID;

    /**
     * The one current-city row at position 0, subtracted to turn adapter positions into indexes in
     * the hot and full lists.
     */
    private final int headerCount = 1;
    // Current city, hot cities and all cities in display order.
    private ArrayList<CarServiceCity> cityDataContainer = new ArrayList<>();

    /**
     * Both lists must be non-null because their sizes and contents are read here and in
     * getItemCount; currentName may be null.
     */
    public AllCityAdapter(ArrayList<CarServiceCity> cityList,
                          ArrayList<CarServiceCity> hotNameList,
                          CarServiceCity currentName,
                          OnCityItemClickListener listener) {

        mList = cityList;
        mHotCityList = hotNameList;
        mCurrentCity = currentName;

        // A null current city is still stored at index 0 so the container indexes match adapter
        // positions; the container is built only here, so it matches the rows only while the
        // source lists stay unchanged.
        cityDataContainer.add(mCurrentCity);
        cityDataContainer.addAll(mHotCityList);
        cityDataContainer.addAll(mList);

        mItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        resourceID = parent.getId();
        // Any view type other than the hot and full-list types falls through to the current-city
        // row.
        if (viewType == TYPE_HOT_CITY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_hot_city, parent, false);
            return new HotCityHolder(view);
        } else if (viewType == TYPE_ALL_CITY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_city, parent, false);
            return new AllCityHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_current_city,parent,false);
            return new CurrentCityHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HotCityHolder) {
            // With 3 hot cities, position 2 maps to hot index 1.
            final CarServiceCity city = mHotCityList.get(position - headerCount);
            // An empty name makes the button INVISIBLE instead of GONE, so it still takes its grid
            // cell.
            if (!TextUtils.isEmpty(city.getName())) {
                ((HotCityHolder) holder).hotCityButton.setVisibility(View.VISIBLE);
                ((HotCityHolder) holder).hotCityButton.setText(city.getName());
                ((HotCityHolder) holder).hotCityButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(city);
                    }
                });
            } else {
                ((HotCityHolder) holder).hotCityButton.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof AllCityHolder) {
            // With 3 hot cities, position 4 maps to 4 - 1 - 3 = 0, the first city in the full
            // list.
            final CarServiceCity city = mList.get(position - headerCount - mHotCityList.size());
            ((AllCityHolder) holder).cityNameText.setText(city.getName());
            ((AllCityHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(city);
                }
            });
        } else if (holder instanceof CurrentCityHolder) {

            // Without a current city, the button and its label are hidden.
            if (mCurrentCity != null) {
                ((CurrentCityHolder) holder).currentCityButton.setText(mCurrentCity.getName());
                // An empty city ID shows the name but disables the button and attaches no click
                // listener.
                if (TextUtils.isEmpty(mCurrentCity.getCityID())) {
                    ((CurrentCityHolder) holder).currentCityButton.setEnabled(false);
                    ((CurrentCityHolder) holder).currentCityButton.setClickable(false);
                } else {
                    ((CurrentCityHolder) holder).currentCityButton.setEnabled(true);
                    ((CurrentCityHolder) holder).currentCityButton.setClickable(true);
                    ((CurrentCityHolder) holder).currentCityButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mItemClickListener.onItemClick(mCurrentCity);
                        }
                    });
                }
            } else {
                ((CurrentCityHolder)holder).currentCityButton.setVisibility(View.GONE);
                ((CurrentCityHolder)holder).currentCityText.setVisibility(View.GONE);
            }

            // With no hot cities, the hot-city label in this row is hidden as well.
            if (IOUtils.isListEmpty(mHotCityList)) {
                ((CurrentCityHolder)holder).hotCityText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One current-city row plus both lists; for 3 hot cities and 20 others this is 24.
        return mList.size() + mHotCityList.size() + headerCount;
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 hot cities, 0 is the current city, 1 to 3 are hot cities and 4 onward the full
        // list.
        if (position == 0) {
            return TYPE_CURRENT_CITY;
        } else if (position <= mHotCityList.size() && position > 0 ) {
            return TYPE_HOT_CITY;
        } else {
            return TYPE_ALL_CITY;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gm = (GridLayoutManager) lm;
            // Spans are only set for a GridLayoutManager; in a 6-span grid, three hot cities fit
            // in one row and every other row fills the width.
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        // Hot cities take 2 columns, all other rows take 6.
                        case TYPE_HOT_CITY:
                            return 2;
                        case TYPE_ALL_CITY:
                            return 6;
                        default:
                            return 6;
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getHeaderPositionForItem(int position) {
        // Walks back from the given position to the nearest row that starts a group and returns 0
        // if none is found down to position 0.
        int headerPosition = 0;
        do {
            if (this.isHeader(position)) {
                headerPosition = position;
                break;
            }
            position -= 1;
        } while (position >= 0);
        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Every group uses the same header layout.
        return R.layout.item_car_service_list_header;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // The letter is written only for a non-null row whose search letter has at most one
        // character; otherwise the header keeps whatever text it had.
        if (cityDataContainer.get(headerPosition) != null
                && cityDataContainer.get(headerPosition).getSearchLetter().length() <= 1)
        {
            ((TextView) header.findViewById(R.id.tv_group_name)).setText(cityDataContainer.get(headerPosition).getSearchLetter());
        }
    }

    /**
     * Position 0 is never a header because it has no previous row. A null row before it, such as a
     * missing current city at index 0, makes position 1 a header. Example: rows with letters A, A,
     * B make only the B row a header. Each row compared must have a non-null search letter.
     */
    @Override
    public boolean isHeader(int itemPosition) {

        // An item starts a group when its search letter differs from the previous item's.
        itemPosition = itemPosition - 1;
        return itemPosition >= 0
                && (cityDataContainer.get(itemPosition) == null
                || !cityDataContainer.get(itemPosition + 1).getSearchLetter().equals(
                cityDataContainer.get(itemPosition).getSearchLetter()));
    }

    /**
     * Hot-city cell whose button shows the city name.
     */
    class HotCityHolder extends RecyclerView.ViewHolder {

        Button hotCityButton;

        HotCityHolder(View itemView) {
            super(itemView);
            hotCityButton = (Button) itemView.findViewById(R.id.btn_hot_city);
        }

    }

    /**
     * Full-list row; rootView takes the click.
     */
    class AllCityHolder extends RecyclerView.ViewHolder {

        TextView cityNameText;
        TextView groupNameText;

        View rootView;

        AllCityHolder(View itemView) {
            super(itemView);
            cityNameText = (TextView) itemView.findViewById(R.id.tv_city_name);
            groupNameText = (TextView) itemView.findViewById(R.id.tv_group_name);
            rootView = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Row at position 0 with the current-city button, its label, and the label above the hot
     * cities.
     */
    class CurrentCityHolder extends RecyclerView.ViewHolder {

        Button currentCityButton;
        TextView currentCityText;
        TextView hotCityText;

        public CurrentCityHolder(View itemView) {
            super(itemView);
            currentCityButton = (Button) itemView.findViewById(R.id.btn_current_city);
            currentCityText = (TextView) itemView.findViewById(R.id.tv_current_city);
            hotCityText = (TextView) itemView.findViewById(R.id.tv_hot_city);
        }
    }
}
