/*
 * Lists favorite agents in a RecyclerView, one row per Favorite in the list given to the
 * constructor. Each bind fills the avatar, a status icon chosen from the agent's status code, the
 * nickname and a rounded positive rating. It also sets two click listeners that report the row's
 * Favorite and position to a FavoriteAgentListener: one for the consult button and one for the
 * whole row. There is no setter for the list; getItemCount reads the held list on each call.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.Favorite;
import ctrip.android.kit.widget.IMButton;
import ctrip.android.kit.widget.IMTextView;

import java.math.BigDecimal;
import java.util.List;

public class FavoriteAgentAdapter extends RecyclerView.Adapter<FavoriteAgentAdapter.FavoriteViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so the row count follows the caller's list. A null list gives zero rows.
     */
    private List<Favorite> favoriteList;
    private FavoriteAgentListener favoriteAgentListener;

    /**
     * onItemClick fires for a tap anywhere on the row, and onConsult for the consult button.
     */
    public interface FavoriteAgentListener {
        void onItemClick(Favorite favorite, int pos);
        void onConsult(Favorite favorite, int pos);
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        ImageView statusIcon;
        IMTextView nameText;
        IMButton consultButton;
        IMTextView waitText;
        View recordDivider;
        IMTextView positiveRateText;
        IMTextView serverFormeText;

        public FavoriteViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.agent_avatar);
            statusIcon = view.findViewById(R.id.agent_status);
            nameText = view.findViewById(R.id.agent_name);
            consultButton = view.findViewById(R.id.agent_consult);
            waitText = view.findViewById(R.id.agent_wait);
            recordDivider = view.findViewById(R.id.record_divider_view);
            positiveRateText = view.findViewById(R.id.positive_rate_txt);
            serverFormeText = view.findViewById(R.id.server_forme_txt);
        }
    }

    public FavoriteAgentAdapter(Context context, List<Favorite> favoriteList) {
        this.mContext = context;
        this.favoriteList = favoriteList;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 1) != null) {
            return (FavoriteViewHolder) ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }

        
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.imkit_exclusive_agent_item, parent, false);
        return new FavoriteViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        if (ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 2) != null) {
            ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        
        final Favorite favorite = favoriteList.get(position);
        IMImageLoaderUtil.displayChatAvatar(favorite.avator, holder.avatar);
        // An unrecognised status yields 0, and setImageResource with 0 leaves the icon without an
        // image.
        holder.statusIcon.setImageResource(getAvatarStatusIcon(favorite.agentStatus));
        holder.nameText.setText(favorite.nickName);
        // Rounded half up to a whole number: a rate of 96.5 shows as 97, and 96.4 as 96. The label
        // prefix is put in front and a percent sign at the end.
        String positiveRate = BigDecimal.valueOf(favorite.positiveRate).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        holder.positiveRateText.setText("好评率" + positiveRate + "%");

        holder.consultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("04bacd59fb66b39c9c08c92fe2514b07", 1) != null) {
                    ASMUtils.getInterface("04bacd59fb66b39c9c08c92fe2514b07", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                
                // The listener field is read at click time. The Favorite is fetched again using
                // the position captured at bind, so the callback gets whatever is at that index
                // when tapped.
                if (null != favoriteAgentListener)
                    favoriteAgentListener.onConsult(favoriteList.get(position), position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("667064acdf9c0753844411e60a34518a", 1) != null) {
                    ASMUtils.getInterface("667064acdf9c0753844411e60a34518a", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                
                if (null != favoriteAgentListener)
                    favoriteAgentListener.onItemClick(favoriteList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 3) != null) {
            return ((Integer) ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 3).accessFunc(3, new Object[0], this)).intValue();
        }

        
        return favoriteList != null ? favoriteList.size() : 0;
    }

    /**
     * Maps the exact strings "1" to "4" to the online, busy, leave and offline icons. Any other
     * text, such as "01", returns 0, meaning no drawable.
     */
    private int getAvatarStatusIcon(String status) {
        if (ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 4) != null) {
            return ((Integer) ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 4).accessFunc(4, new Object[]{status}, this)).intValue();
        }

        
        if (status.equals("1")) {
            return R.drawable.imkit_chat_list_op_status_online;
        } else if (status.equals("2")) {
            return R.drawable.imkit_chat_list_op_status_busy;
        } else if (status.equals("3")) {
            return R.drawable.imkit_chat_list_op_status_leave;
        } else if (status.equals("4")) {
            return R.drawable.imkit_chat_list_op_status_offline;
        } else {
            return 0;
        }
    }

    public void setFavoriteAgentListener(FavoriteAgentListener favoriteAgentListener) {
        if (ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 5) != null) {
            ASMUtils.getInterface("2da7077bda45a376786daac676ef0403", 5).accessFunc(5, new Object[]{favoriteAgentListener}, this);
            return;
        }

        
        this.favoriteAgentListener = favoriteAgentListener;
    }
}
