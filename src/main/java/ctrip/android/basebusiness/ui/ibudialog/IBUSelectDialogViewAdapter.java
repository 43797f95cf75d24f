/*
 * Shows a list of IBUDialogSelectConfig items as rows, each with a title and a check icon whose
 * selected state mirrors the item's isSelected flag. The type decides what a tap does:
 * "SELECT_SINGLECHOICE" clears every flag and sets the tapped one, and any other type toggles only
 * the tapped item. Taps change the items in place and rebind the whole list, so a caller reading
 * getConfigs gets the current choices. setType needs a non-null value before rows are bound or
 * tapped, because both paths call type.equals.
 */
package ctrip.android.basebusiness.ui.ibudialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusinessui.R;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

public class IBUSelectDialogViewAdapter extends RecyclerView.Adapter<IBUSelectDialogViewAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference, so flag changes are visible to whoever passed it in. A
     * null list yields zero rows.
     */
    private ArrayList<IBUDialogSelectConfig> configs;
    /**
     * Row padding in pixels, computed from 24dp when the first holder is created, so it is set
     * before any row is bound.
     */
    private int padding;
    private String type;

    public void setType(String type) {
        if (ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 1) != null) {
            ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 1).accessFunc(1, new Object[]{type}, this);
            return;
        }

        this.type = type;
    }

    public void setConfigs(ArrayList<IBUDialogSelectConfig> configs) {
        if (ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 2) != null) {
            ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 2).accessFunc(2, new Object[]{configs}, this);
            return;
        }

        this.configs = configs;
    }

    public ArrayList<IBUDialogSelectConfig> getConfigs() {
        if (ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 3) != null) {
            // noinspection unchecked
            return (ArrayList<IBUDialogSelectConfig>) ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 3).accessFunc(3, new Object[0], this);
        }

        return configs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 4) != null) {
            return (ViewHolder) ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 4).accessFunc(4, new Object[]{parent, viewType}, this);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_basebusinessui_baseview_view_dialog_select_item, parent, false);

        padding = DeviceUtil.getPixelFromDip(24.0F);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 5) != null) {
            ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 5).accessFunc(5, new Object[]{holder, position}, this);
            return;
        }

        // Rebinding sets both the title and the icon state from the item, so a recycled row does
        // not keep an old row's check state.
        final IBUDialogSelectConfig config = configs.get(position);
        holder.titleView.setText(config.text);

        boolean isSelected;

        if (type.equals("SELECT_SINGLECHOICE")) {
            isSelected = config.isSelected;
        } else {
            isSelected = config.isSelected;
        }
        holder.checkIcon.setSelected(isSelected);

        // Each bind installs a new listener that captures this position's item and replaces the
        // previous one.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("75710594e4b20396de609b3735db6fee", 1) != null) {
                    ASMUtils.getInterface("75710594e4b20396de609b3735db6fee", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Example with rows A (selected) and B: in single choice, tapping B clears A and
                // sets B. In any other type, tapping B toggles only B, so A and B both end up
                // selected.
                if (type.equals("SELECT_SINGLECHOICE")) {
                    for (IBUDialogSelectConfig config : configs) {
                        config.isSelected = false;
                    }
                    config.isSelected = true;
                } else {
                    config.isSelected = !config.isSelected;
                }
                // The whole list is rebound, because a single-choice tap can change rows other
                // than the tapped one.
                notifyDataSetChanged();
            }
        });

        // Only the last row also gets bottom padding. With three items, position 2 is padded on
        // all sides, while positions 0 and 1 get none at the bottom.
        if (position == getItemCount() - 1) {
            holder.itemView.setPadding(padding, padding, padding, padding);
        } else {
            holder.itemView.setPadding(padding, padding, padding, 0);
        }
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 6) != null) {
            return (int) ASMUtils.getInterface("9881023ac1d046f5e1c7139ee7d112c1", 6).accessFunc(6, new Object[0], this);
        }

        // Returns zero until setConfigs has supplied a non-null list.
        return configs != null ? configs.size() : 0;
    }

    /**
     * Caches the title and check-icon views of one inflated row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        IconFontView checkIcon;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            checkIcon = itemView.findViewById(R.id.v_check);
        }
    }
}
