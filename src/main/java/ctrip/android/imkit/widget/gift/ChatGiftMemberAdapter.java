/*
 * Binds receiver items for the chat version of the avatar row, using the list, chosedMap, mContext
 * and itemClickListener inherited from BaseGiftMemberAdapter. Each item shows an avatar, a
 * nickname and a selection mark taken from the shared chosedMap. A touch on the avatar or anywhere
 * on the item reports the item's position to itemClickListener when the finger lifts. The
 * selection itself is changed by the listener's owner, which then calls notifyDataSetChanged.
 */
package ctrip.android.imkit.widget.gift;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.kit.widget.IMTextView;

import java.util.List;

/*
 * chat中送礼物
 */
public class ChatGiftMemberAdapter extends BaseGiftMemberAdapter {

    public ChatGiftMemberAdapter(Context context, List<Member> memberList, SparseArray<Boolean> chosedMemberMap) {
        super(context, memberList, chosedMemberMap);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("284876926e6e12cbf7a0f2de02198e3a", 1) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("284876926e6e12cbf7a0f2de02198e3a", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        // The parent is passed only for layout params and the view is not attached; RecyclerView
        // attaches it later.
        return new ChatMemberHolder(LayoutInflater.from(mContext).inflate(R.layout.imkit_gift_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (ASMUtils.getInterface("284876926e6e12cbf7a0f2de02198e3a", 2) != null) {
            ASMUtils.getInterface("284876926e6e12cbf7a0f2de02198e3a", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Holder types other than ChatMemberHolder are not bound.
        if (holder instanceof ChatMemberHolder) {
            ChatMemberHolder chatMemberHolder = (ChatMemberHolder) holder;
            IMImageLoaderUtil.displayChatAvatar(list.get(position).avatar, chatMemberHolder.avatarImage);
            chatMemberHolder.nameText.setText(list.get(position).nick);
            // The position goes into the root tag, and both touch listeners read it from there at
            // touch time.
            chatMemberHolder.rootView.setTag(Integer.valueOf(position));
            // The Boolean is unboxed, so chosedMap needs an entry for every position, as the map
            // built in BaseGiftView has.
            if (chosedMap.get(position)) {
                chatMemberHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                chatMemberHolder.selectedMark.setVisibility(View.GONE);
            }

            // Reports the position once per gesture, on the up event. Returning true consumes the
            // events.
            chatMemberHolder.avatarImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("3106b82ac45c2db6de764bb8b6bb535d", 1) != null) {
                        return (boolean) ASMUtils.getInterface("3106b82ac45c2db6de764bb8b6bb535d", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    if (itemClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        // Reads the root view's tag rather than the avatar's, so the avatar and
                        // the rest of the row report the same position.
                        itemClickListener.onClick((Integer) chatMemberHolder.rootView.getTag());
                    }
                    return true;
                }
            });

            // Same rule for the rest of the item: report on ACTION_UP and consume every event.
            chatMemberHolder.rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("93446566778095283a03fe697c7f541b", 1) != null) {
                        return (boolean) ASMUtils.getInterface("93446566778095283a03fe697c7f541b", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    if (itemClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        itemClickListener.onClick((Integer) v.getTag());
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Caches the item's views. selectedMark is the member_header_layout view, shown or hidden by
     * the selection flag.
     */
    class ChatMemberHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarImage;
        IMTextView nameText;
        View selectedMark;

        public ChatMemberHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            avatarImage = (ImageView) itemView.findViewById(R.id.member_header_image);
            selectedMark = (View) itemView.findViewById(R.id.member_header_layout);
            nameText = (IMTextView) itemView.findViewById(R.id.member_header_name);
        }
    }

}
