/*
 * Shows a row of car service tabs in a RecyclerView, one cell per CarBean, labelled with its name
 * and, when nonzero, its count, and highlighted when the bean is checked. Every method first asks
 * ASMUtils.getInterface with this class's key and a method index; when that returns an object, the
 * call goes to its accessFunc and the body here is skipped. onBindViewHolder stores each position
 * as the item view's tag. The click listener made in onCreateViewHolder reads that tag back and
 * reports the position to the registered OnItemClickListener.
 */
package com.ctrip.ct.ride.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.model.dto.CarBean;
import com.ctrip.ct.util.DeviceUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.List;

public class RideCarServiceAdapter extends RecyclerView.Adapter<RideCarServiceAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; binding reads name, count and checked from each element.
     */
    private List<CarBean> data;
    private Context mContext;
    /**
     * Must be set before any cell is clicked, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Minimum cell width in pixels, a quarter of the display width taken once at construction;
     * e.g. a 1080 px display gives 270.
     */
    private int width;

    // Provide a suitable constructor (depends on the kind of dataset)
    public RideCarServiceAdapter(Context context, List<CarBean> itemList) {
        this.mContext = context;
        this.data = itemList;
        width = DeviceUtils.getDisplayWidth() / 4;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 1) != null) {
            ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 1).accessFunc(1, new Object[]{onItemClickListener}, this);
            return;
        }
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setData(List<CarBean> data) {
        if (ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 2) != null) {
            ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        // Only the reference is replaced and no notify method is called here, so the list redraws
        // only when the caller triggers it.
        this.data = data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        if (ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 3) != null) {
            return (ViewHolder) ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 3).accessFunc(3, new Object[]{parent, new Integer(viewType)}, this);
        }
        // create a new view
        View v = null;
        // Inflated with no parent, so the root's XML layout parameters are not applied; the width
        // is enforced instead by setMinimumWidth during binding.
        v = View.inflate(mContext, R.layout.multi_thread_car_type, null);
        ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("47473f64ebd7695835659a307ecc35b7", 1) != null) {
                    ASMUtils.getInterface("47473f64ebd7695835659a307ecc35b7", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The tag is the Integer set by onBindViewHolder, so this reports the position as
                // of the holder's last bind.
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        });
        return vh;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 4) != null) {
            ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 4).accessFunc(4, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        holder.rootLayout.setMinimumWidth(width);
        int count = data.get(position).count;
        String name = "";
        // A zero count shows the bare name; any other count is appended in parentheses, e.g. name
        // "Comfort" with count 3 gives "Comfort(3)".
        if (count == 0) {
            name = data.get(position).name;
        } else {
            name = data.get(position).name + "(" + count + ")";
        }
        holder.mTextView.setText(name);
        // Both branches set the text color and the underline visibility, so a recycled holder
        // never keeps the selected look of its previous item.
        if (data.get(position).checked) {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.multi_thread_car_selected_color));
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_black_rest));
            holder.bottomLine.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 5) != null) {
            return ((Integer) ASMUtils.getInterface("a4c8eef75afb0d38d1aa404e901abd05", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        // A null list counts as empty, so no cells are bound until data is present.
        return data != null ? data.size() : 0;
    }

    /**
     * Looks up the three child views once per holder, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public LinearLayout rootLayout;
        public View bottomLine;

        public ViewHolder(View v) {
            super(v);
            rootLayout = v.findViewById(R.id.car_type_item_layout);
            mTextView = (TextView) v.findViewById(R.id.tv_car_type);
            bottomLine = v.findViewById(R.id.bottom_line);
        }
    }
}
