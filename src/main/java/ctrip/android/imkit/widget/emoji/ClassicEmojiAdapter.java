/*
 * A BaseAdapter for classic emoji cells: updateEmojis copies a list into the adapter's own list,
 * and getView turns each entry into either a delete-key image or an emoji text cell, chosen by its
 * code. Code 0 cells get a transparent background, and other emoji cells get a selector drawable.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

public class ClassicEmojiAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and starts empty. Callers' lists are copied in, so later changes to
     * them do not show until updateEmojis runs again.
     */
    private List<ClassicEmojiItemInfo> emojicons;

    private Context mContext;

    static class ViewHolder{
        public IMTextView textview;
        public ImageView imageView;
    }

    public ClassicEmojiAdapter(Context context) {
        mContext = context;
        emojicons = new ArrayList();
    }

    public void updateEmojis(List<ClassicEmojiItemInfo> emojicons) {
        if (ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 1) != null) {
            ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 1).accessFunc(1, new Object[]{emojicons}, this);
            return;
        }
        // A null or empty list is ignored and the current items stay, so this method cannot clear
        // the adapter.
        if (emojicons == null || emojicons.size() <= 0)
            return;
        this.emojicons.clear();
        this.emojicons.addAll(emojicons);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if (ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 2) != null) {
            return (Integer) ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 2).accessFunc(2, new Object[0], this);
        }
        return emojicons.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 3) != null) {
            return (Object) ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
        }
        return emojicons.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 4) != null) {
            return (Long) ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 4).accessFunc(4, new Object[]{new Integer(position)}, this);
        }
        // The position doubles as the id, so ids are not stable across updateEmojis calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 5) != null) {
            return (View) ASMUtils.getInterface("fd7d409e60ae10f46b5ba3fc88045df4", 5).accessFunc(5, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Every call inflates a fresh cell and ignores convertView, so no state from a recycled
        // view carries over.
        ViewHolder holder = new ViewHolder();
        // With a null parent, the root's layout parameters from the XML are not applied.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.imkit_emoji_classic_item, null);
        holder.textview = (IMTextView) convertView.findViewById(R.id.tv_emoji_item);
        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_emoji_delete);
        LogUtils.d("emoji info, position = " + position + "; info = " + emojicons.get(position).toString());
        int emojiType = emojicons.get(position).getCode();
        // code -1 marks the delete key
        if (emojiType == -1) {
            holder.textview.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(R.drawable.imkit_common_sym_keyboard_delete);
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.textview.setVisibility(View.VISIBLE);
            holder.textview.setText(emojicons.get(position).getValue());
            // Code 0 gets a transparent background and any other emoji code gets the selector; the
            // delete branch leaves the layout's own background.
            if (emojiType == 0)
                convertView.setBackgroundResource(R.color.chat_color_transparent);
            else
                convertView.setBackgroundResource(R.drawable.imkit_emoji_item_selector);
        }
        return convertView;
    }
}
