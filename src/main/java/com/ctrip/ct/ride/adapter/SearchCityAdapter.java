/*
 * Lists cities as a RecyclerView of name rows, built from an ArrayList of CarServiceCity, and
 * reports taps to an OnCityItemClickListener. Each method first checks ASMUtils.getInterface with
 * a class key and an index and, when it returns an object, hands the call to accessFunc and skips
 * its own body. Each bind attaches a fresh click listener that holds the bound city. On a tap that
 * listener cuts the city's name down to the part before the first comma, writes it back to the
 * same object and then passes the city on.
 */
package com.ctrip.ct.ride.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; a click renames elements of this list in place through setName.
     */
    private ArrayList<CarServiceCity> mList;
    private OnCityItemClickListener mListener;

    public SearchCityAdapter(ArrayList<CarServiceCity> list, OnCityItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 1) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        // Inflated against the parent without attaching it, so the row keeps the layout parameters
        // from its XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_city, parent, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 2) != null) {
            ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        CarServiceCity city = mList.get(position);
        CityHolder cityHolder = (CityHolder) holder;
        cityHolder.cityName.setText(city.getName());
        // The listener is replaced on every bind, so a recycled row always reports the city at its
        // current position.
        cityHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("eba22919de912ecc44035ced0f162bc4", 1) != null) {
                    ASMUtils.getInterface("eba22919de912ecc44035ced0f162bc4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                String cityName = city.getName();
                if (!TextUtils.isEmpty(cityName)) {
                    // For example, "Paris,France" becomes "Paris", a name without a comma stays
                    // whole, and a name starting with a comma becomes empty, since the first split
                    // piece is then "".
                    String[] split = cityName.split(",");
                    String con = split[0];
                    city.setName(con);
                }
                mListener.onItemClick(city);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 3) != null) {
            return ((Integer) ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return mList.size();
    }


    /**
     * Keeps the row root as the click target and the text view for the city name.
     */
    class CityHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView cityName;

        CityHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_root);
            cityName = view.findViewById(R.id.tv_city_name);
        }

    }
}
