/*
 * Shows a list of gifts in a RecyclerView, one inflated item per gift with its image, name and
 * receive count. The list is given once to the constructor and read directly at bind time. Each
 * method first asks ASMUtils for a handler for its slot and, when one exists, passes the call to
 * it instead of running the local body.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

public class AgentGiftAdapter extends RecyclerView.Adapter<AgentGiftAdapter.GiftHolder> {

    /**
     * Held by reference from the constructor, and nothing in this class replaces it. A null list
     * counts as zero items.
     */
    private List<GiftInfo> list;
    private Context mContext;

    public AgentGiftAdapter(Context context, List<GiftInfo> childItems) {
        this.mContext = context;
        this.list = childItems;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("8330b6e0fce504df72f10b8f0c81133d", 1) != null) {
            return (GiftHolder) ASMUtils.getInterface("8330b6e0fce504df72f10b8f0c81133d", 1).accessFunc(1, new Object[]{parent, viewType}, this);
        }
        View itemView = LayoutInflater.from(this.mContext)
                .inflate(R.layout.imkit_agent_gift_item, parent, false);

        return new GiftHolder(itemView);
    }

    /**
     * Each bind looks the gift up by position again, and the position is below getItemCount, so
     * the list is non-null here. The image is loaded through IMImageLoaderUtil into the holder's
     * image view.
     */
    @Override
    public void onBindViewHolder(GiftHolder holder, final int position) {
        if (ASMUtils.getInterface("8330b6e0fce504df72f10b8f0c81133d", 2) != null) {
            ASMUtils.getInterface("8330b6e0fce504df72f10b8f0c81133d", 2).accessFunc(2, new Object[]{holder, position}, this);
            return;
        }
        IMImageLoaderUtil.displayCommonImg(list.get(position).giftUrl, holder.giftImage);
        holder.giftName.setText(list.get(position).giftName);
        // Concatenating with an empty string turns receiveCount into its text form before it is
        // shown.
        holder.giftCount.setText("" + list.get(position).receiveCount);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("8330b6e0fce504df72f10b8f0c81133d", 3) != null) {
            return (int) ASMUtils.getInterface("8330b6e0fce504df72f10b8f0c81133d", 3).accessFunc(3, new Object[]{}, this);
        }
        return list != null ? list.size() : 0;
    }

    /**
     * Inner holder that finds the image, name and count views once when the item is created, so
     * binding only fills them in.
     */
    class GiftHolder extends RecyclerView.ViewHolder {

        ImageView giftImage;
        IMTextView giftName;
        IMTextView giftCount;


        public GiftHolder(View itemView) {
            super(itemView);
            giftImage = (ImageView) itemView.findViewById(R.id.agent_gift_image);
            giftName = (IMTextView) itemView.findViewById(R.id.agent_gift_text);
            giftCount = (IMTextView) itemView.findViewById(R.id.agent_gift_sub_text);
        }

    }
}
