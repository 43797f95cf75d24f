/*
 * RecyclerView adapter that lists gift receivers as round avatars. Each item shows a member's
 * avatar and gets a circle background when its position is true in chosedMap. Taps are reported by
 * position to the OnItemClickListener set through setItemClickListener. The constructor stores the
 * caller's list and map references, so later changes show after a notify call.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.RoundImageView;
import ctrip.android.imlib.sdk.implus.ai.Member;

import java.util.List;

/**
 * 选择礼物接收人Adapter
 */
public class GiftMemberAdapter extends RecyclerView.Adapter<GiftMemberAdapter.MemberHolder> {

    private Context mContext;
    private List<Member> list;
    private OnItemClickListener itemClickListener;
    /**
     * Keyed by adapter position. onBindViewHolder reads an entry for every position it binds, so
     * the map needs one entry per member.
     */
    private SparseArray<Boolean> chosedMap;

    public GiftMemberAdapter(Context context, List<Member> list, SparseArray<Boolean> chosedMap) {
        this.mContext = context;
        this.list = list;
        this.chosedMap = chosedMap;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 1) != null) {
            return (MemberHolder) ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 1).accessFunc(1, new Object[]{parent, new Integer(position)}, this);
        }
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.imkit_gift_recycler_item, parent, false);
        MemberHolder holder = new MemberHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        if (ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 2) != null) {
            ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        Member member = list.get(position);
        IMImageLoaderUtil.displayChatAvatar(member.avatar, holder.headerImage);

        // The position is stored on the view, so after a holder is reused the click handler reads
        // the position of its current binding.
        holder.root.setTag(position);
        // Both branches set the background, so a reused holder loses the circle of the member it
        // showed before.
        if (chosedMap.get(position)) {
            holder.root.setBackgroundResource(R.drawable.chat_gift_chosed_cicle);
        } else {
            holder.root.setBackgroundResource(0);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("69927ff86b2654dea2f058cadbf89934", 1) != null) {
                    ASMUtils.getInterface("69927ff86b2654dea2f058cadbf89934", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Taps made before a listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onClick((Integer) v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 3) != null) {
            return (Integer) ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 3).accessFunc(3, new Object[0], this);
        }
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        if (ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 4) != null) {
            ASMUtils.getInterface("6bdadeaeaa843af6ef7618ee0f8f3acb", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        this.itemClickListener = listener;
    }

    /**
     * Keeps the item root and its avatar image so binding does not search the view tree each time.
     */
    class MemberHolder extends RecyclerView.ViewHolder {
        public MemberHolder(View itemView) {
            super(itemView);
            root = itemView;
            headerImage = (RoundImageView) root.findViewById(R.id.member_header_image);
        }

        RoundImageView headerImage;
        View root;

    }

    /**
     * Receives the adapter position of a tapped member.
     */
    public interface OnItemClickListener {
        void onClick(int position);

    }
}
