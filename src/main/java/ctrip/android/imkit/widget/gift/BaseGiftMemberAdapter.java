/*
 * Shows gift recipients as avatars in a RecyclerView, outlining those marked chosen and reporting
 * touches by position. The member list and chosen-state map are kept by reference from the
 * constructor, so edits to them show on the next bind; onBindViewHolder draws from both and stores
 * the position in each row's tag for the touch listener to read back.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.Member;

import java.util.List;

public class BaseGiftMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<Member> list;
    /**
     * Chosen flags keyed by adapter position; each bound position needs an entry, since its value
     * is unboxed straight into the if test.
     */
    protected SparseArray<Boolean> chosedMap;
    protected MemberItemClickInterface itemClickListener;

    public BaseGiftMemberAdapter(Context ctx, List<Member> list,
                                 SparseArray<Boolean> chosedMap) {
        this.mContext = ctx;
        this.list = list;
        this.chosedMap = chosedMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 1) != null) {
            // If ASMUtils supplies a handler for index 1, the holder comes from it instead of
            // inflation; the other adapter methods check indexes 2 to 4 of the same key.
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.imkit_gift_recycler_item, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 2) != null) {
            ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        if (holder instanceof MemberHolder) {
            MemberHolder memberHolder = (MemberHolder) holder;
            IMImageLoaderUtil.displayChatAvatar(list.get(position).avatar, memberHolder.headerImage);
            // Tag the row with its position so the touch listener can report which member was
            // touched.
            memberHolder.rootView.setTag(Integer.valueOf(position));
            if (chosedMap.get(position)) {
                memberHolder.rootView.setBackgroundResource(R.drawable.chat_gift_chosed_cicle);
            } else {
                // Clearing to 0 matters because holders are reused: a row last bound as chosen
                // would otherwise keep its ring.
                memberHolder.rootView.setBackgroundResource(0);
            }
            // A new listener replaces the old one on each bind, and it reads the itemClickListener
            // field at touch time, so a listener set later still applies.
            memberHolder.rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("6c8b00e048ce33cd03724ed71a5fafc7", 1) != null) {
                        return ((Boolean) ASMUtils.getInterface("6c8b00e048ce33cd03724ed71a5fafc7", 1).accessFunc(1, new Object[]{v, event}, this)).booleanValue();
                    }
                    // Down and move events fall through silently; with no listener set the touch
                    // is still consumed.
                    if (itemClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        itemClickListener.onClick((Integer) v.getTag());
                    }
                    // Returning true consumes the gesture; onClick runs only once, on its up event.
                    return true;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 3) != null) {
            return ((Integer) ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        // A null list shows zero rows instead of failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setItemClickListener(MemberItemClickInterface listener) {
        if (ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 4) != null) {
            ASMUtils.getInterface("f410af05163285456c39377ce70ecff8", 4).accessFunc(4, new Object[]{listener}, this);
            return;
        }
        this.itemClickListener = listener;
    }

    /**
     * Caches the avatar view once per inflated row so binding avoids repeated lookups.
     */
    class MemberHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView headerImage;

        public MemberHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            headerImage = (ImageView) itemView.findViewById(R.id.member_header_image);
        }
    }
}
