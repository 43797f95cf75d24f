/*
 * A list adapter for GIF emotions. updateEmojis replaces the backing list and refreshes the view.
 * getView builds each cell by loading the cover image from its URL and showing the emotion's
 * description text. Every method first checks ASMUtils for a delegate under its own index, 1 to 5.
 * When a delegate exists, the method returns the delegate's result instead of running its own
 * code.
 */
package ctrip.android.imkit.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.widget.IMGifImageView;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * gif表情列表适配器
 */
public class GifEmotionAdapter extends BaseAdapter {

    /**
     * Starts empty and is only replaced as a whole by updateEmojis. getCount, getItem and getView
     * all read it, so an adapter position is a direct index into it.
     */
    private List<GifEmotionItemInfo> emotionIcons;
    private Context mContext;

    public GifEmotionAdapter(Context context) {
        this.mContext = context;
        this.emotionIcons = new ArrayList<>();
    }

    public void updateEmojis(List<GifEmotionItemInfo> infoList) {
        if (ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 1) != null) {
            ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 1).accessFunc(1, new Object[]{infoList}, this);
            return;
        }

        // A null or empty list is ignored, so the previous items stay on screen. This method
        // cannot clear the adapter.
        if (infoList != null && infoList.size() > 0) {
            emotionIcons.clear();
            emotionIcons.addAll(infoList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 2) != null) {
            return (int) ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 2).accessFunc(2, new Object[0], this);
        }

        return emotionIcons.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 3) != null) {
            return (Object) ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
        }

        return emotionIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 4) != null) {
            return (long) ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 4).accessFunc(4, new Object[]{new Integer(position)}, this);
        }

        // The id is just the row position, so an emotion that moves after updateEmojis gets a
        // different id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 5) != null) {
            return (View) ASMUtils.getInterface("bbd98e4fad1cb81bd835284498303171", 5).accessFunc(5, new Object[]{new Integer(position), convertView, parent}, this);
        }

        // A new cell and holder are inflated on every call, and the holder is used only locally to
        // reach the two child views.
        final ViewHolder viewHolder = new ViewHolder();
        View view = LayoutInflater.from(mContext).inflate(R.layout.imkit_emoji_gif_item, null);
        viewHolder.imageView = (IMGifImageView) view.findViewById(R.id.iv_emoji_gif);
        viewHolder.gifDes = (IMTextView) view.findViewById(R.id.iv_emoji_des);

        // get throws IndexOutOfBoundsException for a position outside 0 to getCount()-1. The
        // caller must only ask for positions in that range.
        GifEmotionItemInfo gifInfo = emotionIcons.get(position);
        IMImageLoaderUtil.displayCommonImg(gifInfo.getCoverUrl(), viewHolder.imageView);
        viewHolder.gifDes.setText(gifInfo.getDes());
        // The log repeats the list lookup and calls toString on the item, so a null entry in the
        // list would throw here.
        LogUtils.d("emoji info, position = " + position + "; info = " + emotionIcons.get(position).toString());
        return view;
    }

    /**
     * Holds the image and text views that getView looks up by id in each inflated cell.
     */
    static class ViewHolder {
        public IMGifImageView imageView;
        public IMTextView gifDes;
    }

}
