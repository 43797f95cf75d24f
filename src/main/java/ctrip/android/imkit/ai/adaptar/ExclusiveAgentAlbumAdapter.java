/*
 * Supplies image tiles to an AdapterView from a list of image URLs. The constructor computes one
 * tile height from the screen width, and setData replaces the URL list and refreshes. getView
 * builds a fresh ImageView of that height for each position and hands it to ItemViewHolder, which
 * loads the URL and sets the click. Every tile reports clicks through the same ItemClickListener,
 * without a position.
 */
package ctrip.android.imkit.ai.adaptar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveAgentAlbumAdapter extends BaseAdapter {

    private Context context;
    private List<String> images;
    private int itemHeight;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {

        /**
         * Called with no arguments, so the receiver cannot tell which tile was tapped.
         */
        void onClick();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        if (ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 1) != null) {
            ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 1).accessFunc(1, new Object[]{itemClickListener}, this);
            return;
        }

        
        this.itemClickListener = itemClickListener;
    }

    public ExclusiveAgentAlbumAdapter(Context context) {
        this.context = context;
        // Tile height is a third of the screen width left after removing five 2dp gaps, with
        // integer division. Example: on a 1080px screen where 2dp is 6px, (1080 - 30) / 3 = 350px.
        itemHeight = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 2) * 5) / 3;
    }

    public void setData(List<String> images) {
        if (ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 2) != null) {
            ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 2).accessFunc(2, new Object[]{images}, this);
            return;
        }

        
        // A null list is stored as an empty one. Before the first call, images is null and
        // getCount returns 0.
        this.images = images == null ? new ArrayList<String>() : images;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 4) != null) {
            return ((Integer) ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 4).accessFunc(4, new Object[0], this)).intValue();
        }

        
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 5) != null) {
            return ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 5).accessFunc(5, new Object[]{position}, this);
        }

        
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 6) != null) {
            return ((Long) ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 6).accessFunc(6, new Object[]{position}, this)).longValue();
        }

        
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 3) != null) {
            return (View) ASMUtils.getInterface("2af6d5fcae6fe5a57d9e771ac8b06e39", 3).accessFunc(3, new Object[]{position, convertView, parent}, this);
        }

        
        // A new ImageView is built on every call rather than reusing convertView. Its width fills
        // the parent and its height is the fixed tile height.
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight
        );
        imageView.setLayoutParams(params);
        ItemViewHolder itemViewHolder = new ItemViewHolder(imageView);
        // images is non-null here, because getCount is 0 while images is null, so getView is never
        // asked for a position.
        itemViewHolder.onBind(itemClickListener,images.get(position));
        return imageView;
    }


    static class ItemViewHolder {

        private ImageView image;

        public ItemViewHolder(View itemView) {
            image = (ImageView) itemView;
            // CENTER_CROP fills the tile and crops the excess, so each tile keeps the computed
            // height whatever the image's shape.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        public void onBind(final ItemClickListener itemClickListener,String imageUrl) {
            if (ASMUtils.getInterface("56e64b1eb39e5276fb39194b4d1245d5", 1) != null) {
                ASMUtils.getInterface("56e64b1eb39e5276fb39194b4d1245d5", 1).accessFunc(1, new Object[]{itemClickListener, imageUrl}, this);
                return;
            }

            
            // The listener is captured at bind time, so setItemClickListener affects only tiles
            // built afterwards.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("f41bd922b40cc81890ae5e33accc04e4", 1) != null) {
                        ASMUtils.getInterface("f41bd922b40cc81890ae5e33accc04e4", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    
                    if (itemClickListener != null) {
                        itemClickListener.onClick();
                    }
                }
            });
            IMImageLoaderUtil.displayCommonImg(imageUrl, image);
        }
    }
}
