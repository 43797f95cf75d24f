/*
 * Lists train order operations as tappable rows that show each action's title. The adapter
 * registers itself as the click listener of every holder it creates. It forwards each tap, with
 * the action and the row's current adapter position, to a listener set from outside, and drops the
 * tap if none is set. setDataList replaces the whole action list and redraws every row.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.viewmodel.IMKitOnTrainOperationClickListener;
import ctrip.android.imlib.sdk.implus.ai.ActionOrder.Action;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class TrainChatOperationAdapter extends
        RecyclerView.Adapter<TrainChatOperationAdapter.TrainChatOperationViewHolder>
        implements IMKitOnTrainOperationClickListener {

    public TrainChatOperationAdapter(Context context, List<Action> list) {
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Held as given, without copying; a null list yields no rows.
     */
    private List<Action> mList;
    private LayoutInflater mLayoutInflater;

    public void setDataList(List<Action> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * When this is null, taps are ignored.
     */
    private IMKitOnTrainOperationClickListener mListener;

    public void setOnTrainOperationClickListener(IMKitOnTrainOperationClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public TrainChatOperationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.imkit_item_chat_train_order_operation, viewGroup, false);
        TrainChatOperationViewHolder holder = new TrainChatOperationViewHolder(view);
        // Because the holder gets the adapter rather than mListener, a later
        // setOnTrainOperationClickListener call reaches rows already on screen without rebinding
        // them.
        holder.setOnTrainOperationCliclListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainChatOperationViewHolder holder, int position) {
        holder.bind(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onItemClicked(Action action, int position) {
        if (mListener != null) {
            mListener.onItemClicked(action, position);
        }
    }

    static class TrainChatOperationViewHolder extends RecyclerView.ViewHolder {

        public TrainChatOperationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.tv_operation_name);
            // Set once per holder; the handler reads the action and position at tap time, so it
            // stays correct as the holder is rebound to other rows. getAdapterPosition can return
            // RecyclerView.NO_POSITION while the row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that come before the first bind, or before the adapter has wired its
                    // listener, do nothing.
                    if(action != null && listener != null) {
                        listener.onItemClicked(action,getAdapterPosition());
                    }
                }
            });
        }

        private IMTextView nameTextView;
        private Action action;
        private IMKitOnTrainOperationClickListener listener;

        public void bind(Action action) {
            this.action = action;
            // title is read without a null check, so each entry in the list must be non-null.
            nameTextView.setText(action.title);
        }

        public void setOnTrainOperationCliclListener(IMKitOnTrainOperationClickListener listener) {
            this.listener = listener;
        }
    }
}
