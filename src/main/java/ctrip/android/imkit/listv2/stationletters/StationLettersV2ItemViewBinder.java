package ctrip.android.imkit.listv2.stationletters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.MessageCenterInfoModel;
import me.drakeet.multitype.ItemViewBinder;

/**
 * One message category of the station-letter header: icon, title and new count (a dot, with no
 * number, for the category of the bubbled latest message). A tap opens the category's letters and
 * tells the listener the position.
 */
public class StationLettersV2ItemViewBinder extends ItemViewBinder<MessageCenterInfoModel.MessageInfo, StationLettersV2ItemViewBinder.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final MessageCenterInfoModel.Message lastMessage;
    private OnItemClickListener onItemClickListener;

    public StationLettersV2ItemViewBinder(MessageCenterInfoModel.Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.imkit_listv2_item_station_letters, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final MessageCenterInfoModel.MessageInfo item) {
        if (item.resId != 0) {
            holder.icon.setImageResource(item.resId);
        }
        holder.title.setText(item.Title);
        if (item.NewCount > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(item.NewCount > 99 ? "99+" : String.valueOf(item.NewCount));
        } else if (lastMessage != null && lastMessage.MsgServiceID == item.MsgServiceID) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("");
        } else {
            holder.count.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StationLettersUtil.goToStationLetters(v.getContext(), String.valueOf(item.MsgServiceID));
                int position = getPosition(holder);
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.station_letters_icon);
            title = itemView.findViewById(R.id.station_letters_title);
            count = itemView.findViewById(R.id.station_letters_count);
        }
    }
}
