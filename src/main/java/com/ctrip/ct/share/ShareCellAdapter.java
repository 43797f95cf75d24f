/*
 * Backs a list of share targets. Each item is a map whose "image" (a URL string or a drawable
 * resource id), "item" (label text) and "sharetype" entries are bound to a reused cell. Cells are
 * inflated once and keep a CellHolder in the view tag. URL icons load on an AsyncTask and are
 * applied only if the cell still shows the same image when loading ends. Each method first asks
 * ASMUtils for a replacement keyed by its index; if one exists, its accessFunc result is returned
 * instead of running the local body.
 */
package com.ctrip.ct.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ui.CtripCircleImageView;
import com.ctrip.ct.share.util.ShareUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareCellAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference from the constructor, so the adapter reads the caller's list and maps
     * directly.
     */
    private ArrayList<HashMap<String, Object>> listItems;

    public ShareCellAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
        listItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 1) != null) {
            return ((int) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 1).accessFunc(1, new Object[0], this));
        }
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 2) != null) {
            return ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 2).accessFunc(2, new Object[]{position}, this);
        }
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 3) != null) {
            return ((long) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 3).accessFunc(3, new Object[]{position}, this));
        }
        // The position is used as the id, so an id follows the slot, not the item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 4) != null) {
            return ((View) ASMUtils.getInterface("0e6caf91b9a0776ebbed99fcec41caf7", 4).accessFunc(4, new Object[]{position, convertView, parent}, this));
        }
        final HashMap<String, Object> listItem = listItems.get(position);
        System.out.println(parent.getChildCount()+"/"+position);

        CellHolder setItemStyle = null;

        // A null convertView means there is no cell to reuse, so one is inflated and its holder is
        // cached in the tag. Otherwise the cached holder is reused.
        if(convertView == null){
            setItemStyle = new CellHolder();
            convertView = RelativeLayout.inflate(mContext, R.layout.alter_share_sdk_item, null);
            setItemStyle.icon = (CtripCircleImageView) convertView.findViewById(R.id.item_imageView_share_sdk);
            setItemStyle.label = (TextView) convertView.findViewById(R.id.item_textView_share_sdk);
            convertView.setTag(setItemStyle);
        } else {
            setItemStyle = (CellHolder) convertView.getTag();
        }

        // Binds the icon, label and tag on every call.
        {
            // This is a reference comparison. When a reused cell gets a different image object,
            // setted is cleared so the icon is loaded again. The same object keeps setted as it
            // is.
            if (setItemStyle.image != listItem.get("image")) {
                setItemStyle.setted = false;
                setItemStyle.image = listItem.get("image");
            }
            if (!setItemStyle.setted) {
                // 为icon设置图片
                final Object imageObj = listItem.get("image");
                // Strings are fetched from the web off the UI thread. Any other value is cast to
                // Integer and used as a drawable resource id.
                if (imageObj instanceof String) {
                    final CellHolder finalSetItemStyle = setItemStyle;
                    AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            setIcon(bitmap);
                        }

                        @Override
                        protected Bitmap doInBackground(String... strings) {
                            return loadIcon(strings);
                        }

                        protected Bitmap loadIcon(String... params) {
                            if (ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 1) != null) {
                                return ((Bitmap) ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 1).accessFunc(1, new Object[]{params}, this));
                            }
                            // With no URL argument there is nothing to fetch, so null is returned.
                            if (params.length < 1)
                                return null;
                            return ShareUtil.getShareIconFromWeb(mContext, params[0]);
                        }

                        protected void setIcon(Bitmap bitmap) {
                            if (ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 2) != null) {
                                ASMUtils.getInterface("513594da72250de44f9fcacec6aa5c49", 2).accessFunc(2, new Object[]{bitmap}, this);
                                return;
                            }
                            // The result is dropped if the cell was bound to another image while
                            // loading, so a slow download cannot overwrite a newer icon.
                            if (finalSetItemStyle.image != imageObj)
                                return;
                            super.onPostExecute(bitmap);
                            finalSetItemStyle.icon.setImageBitmap(bitmap);
                            // Only this async path marks setted. Icons given by resource id stay
                            // unset and are applied again on each call.
                            finalSetItemStyle.setted = true;
                        }
                    };
                    task.execute((String) imageObj);
                } else {
                    setItemStyle.icon.setImageDrawable(mContext.getResources().getDrawable(((Integer) imageObj).intValue()));
                }
            }

            // 为label设置文字
            String title = (String) listItem.get("item");
            // In English, the two labels compared here get text sizes of 8 and 11. Other labels
            // keep the size from the layout.
            if (com.ctrip.ct.corpfoundation.base.Config.CURRENT_LANGUAGE.equals("en")) {
                if (MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_wxwork).equals(title)) {
                    setItemStyle.label.setTextSize(8);
                }
                if (MyContextWrapper.getContextWrapper().getString(R.string.share_sdk_wechat_circle).equals(title)) {
                    setItemStyle.label.setTextSize(11);
                }
            }

            setItemStyle.label.setText(title);
            ShareType shareType = (ShareType) listItem.get("sharetype");
            // The share type's value is stored on the holder. getView never reads it back.
            setItemStyle.tag =  shareType.getValue();
        }

        return convertView;
    }

    /**
     * Caches the views of one cell. setted records whether icon already shows image, compared by
     * reference.
     */
    static class CellHolder {
        CtripCircleImageView icon;
        TextView label;
        boolean setted;
        int tag;
        Object image;
    }
}
