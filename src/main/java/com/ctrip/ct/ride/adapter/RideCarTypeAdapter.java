/*
 * Shows car types as fixed-size cells. Each cell is bound from a CarBean.ItemBean's itemInfoBean
 * and shows a name, a formatted price, an optional highlighted discount, the first promotion's
 * text and a checked or unchecked marker. Null items, or items without itemInfoBean, become blank
 * cells that ignore clicks. Each method first tries ASMUtils.getInterface with this class's key
 * and an index and, when an object is returned, delegates to its accessFunc and skips its own
 * body. Positions travel from onBindViewHolder to the click lambda through the item view's tag.
 */
package com.ctrip.ct.ride.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.model.dto.CarBean;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.Utils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.DeviceUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RideCarTypeAdapter extends RecyclerView.Adapter<RideCarTypeAdapter.ViewHolder> {
    /**
     * Entries may be null; both binding and the click handler check for a null item and a null
     * itemInfoBean before reading it.
     */
    private List<CarBean.ItemBean> data;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Cell width in pixels, a third of the display width truncated to int; e.g. a 1080 px display
     * gives 360.
     */
    private int width;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCarName;
        private TextView tvCarPrice;
        /**
         * Checked state is shown by swapping this image's background drawable, not through a
         * checkbox widget.
         */
        private ImageView cbChecked;
        private TextView tvDiscount;
        // 优惠信息
        private TextView promotionTv;


        public ViewHolder(View v) {
            super(v);
            tvCarName = (TextView)v.findViewById(R.id.tv_car_name);
            tvCarPrice = (TextView)v.findViewById(R.id.tv_car_price);
            tvDiscount = (TextView)v.findViewById(R.id.tv_discount);
            cbChecked = (ImageView)v.findViewById(R.id.cb_multi_thread_car);
            promotionTv = (TextView)v.findViewById(R.id.promotionTv);
        }
    }

    public interface  OnItemClickListener{
        void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 1) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 1).accessFunc(1, new Object[]{onItemClickListener}, this);
            return;
        }
        this.mOnItemClickListener = onItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public RideCarTypeAdapter(Context context, List<CarBean.ItemBean> itemList) {
        this.mContext = context;
        this.data = itemList;
        width = (int) (DeviceUtils.getDisplayWidth() / 3.0);
    }

    @NonNull
    @Override
    public RideCarTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 2) != null) {
            return (ViewHolder) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 2).accessFunc(2, new Object[]{parent, new Integer(viewType)}, this);
        }
        // create a new view
        final View v = View.inflate(mContext, R.layout.multi_thread_car_detail, null);
        // The view was inflated with no parent, so explicit params are needed: the width comes
        // from the field and the height is 84 dp converted to pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, DeviceUtil.getPixelFromDip(84.0f));
        v.setLayoutParams(layoutParams);
        ViewHolder vh = new ViewHolder(v);
        vh.itemView.setOnClickListener(view -> {
            if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 9) != null) {
                ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 9).accessFunc(9, new Object[]{view}, this);
                return;
            }
            // The position comes from the tag set in onBindViewHolder. Empty cells take no clicks.
            int position = (int) view.getTag();
            if (data.get(position) == null || data.get(position).itemInfoBean == null)
                return;
            // The listener must be set before a filled cell is clicked, as it is called here
            // without a null check.
            mOnItemClickListener.onItemClick(view, position);
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 3) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 3).accessFunc(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Null items, or items without info, get an empty cell, and the holder keeps nothing
        // from its previous binding.
        if (data.get(position) == null || data.get(position).itemInfoBean == null) {
            holder.tvCarName.setText("");
            holder.tvCarPrice.setText("");
            holder.tvDiscount.setVisibility(View.GONE);
            holder.promotionTv.setVisibility(View.GONE);
            // The tag is still set on blank cells, so the click handler can read a position and
            // then reject the cell.
            holder.itemView.setTag(position);
            return ;
        }
        CarBean.ItemInfoBean itemInfoBean = data.get(position).itemInfoBean;

        holder.tvCarName.setText(itemInfoBean.name);
        // Price text is replaced on every full bind, so a recycled holder shows no stale price.
        SpannableString priceStr = getPrice(itemInfoBean.price);
        holder.tvCarPrice.setText(priceStr);
        String discountStr = itemInfoBean.discount;
        SpannableString spannableString = getDiscount(discountStr);
        // getDiscount returns null when it finds no number to highlight; the raw string is then
        // set but the view is hidden.
        if (spannableString != null) {
            holder.tvDiscount.setText(spannableString);
            holder.tvDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.tvDiscount.setText(discountStr);
            holder.tvDiscount.setVisibility(View.GONE);
        }
        // Only the first promotion is shown, and only when its combined text is not empty;
        // getPromotionInfo runs twice, once for the test and once for the text.
        if (!IOUtils.isListEmpty(itemInfoBean.promotions) && !TextUtils.isEmpty(getPromotionInfo(itemInfoBean.promotions.get(0)))) {
            holder.promotionTv.setText(getPromotionInfo(itemInfoBean.promotions.get(0)));
            holder.promotionTv.setVisibility(View.VISIBLE);
        } else {
            holder.promotionTv.setVisibility(View.GONE);
        }
        // Colors and the marker drawable are set in both branches, so a recycled holder never
        // keeps a previous item's checked look.
        if (data.get(position).itemInfoBean.checked) {
            holder.tvCarName.setTextColor(mContext.getResources().getColor(R.color.multi_thread_car_selected_color));
            holder.tvCarPrice.setTextColor(mContext.getResources().getColor(R.color.multi_thread_car_selected_color));
            holder.cbChecked.setBackground(mContext.getResources().getDrawable(R.drawable.multi_thread_car_checkbox_true));
        } else {
            holder.tvCarName.setTextColor(mContext.getResources().getColor(R.color.text_color_default));
            holder.tvCarPrice.setTextColor(mContext.getResources().getColor(R.color.text_color_default));
            holder.cbChecked.setBackground(mContext.getResources().getDrawable(R.drawable.multi_thread_car_checkbox_false));
        }

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 4) != null) {
            return ((Integer) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    public void setData(List<CarBean.ItemBean> data) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 5) != null) {
            ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 5).accessFunc(5, new Object[]{data}, this);
            return;
        }
        // Only the reference is replaced and no notify method is called here, so the caller must
        // trigger the redraw.
        this.data = data;
    }

    /**
     * Formats the price with exactly two decimals, e.g. 12.5 becomes "12.50", and inserts it into
     * the price string resource. It then enlarges the text 1.5 times from index 1 up to, but not
     * including, length - 1, which leaves the first and last characters at normal size.
     */
    private SpannableString getPrice(double price) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 6) != null) {
            return (SpannableString) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 6).accessFunc(6, new Object[]{new Double(price)}, this);
        }
        DecimalFormat df = new DecimalFormat("0.00");
        String priceStr = df.format(price);
        priceStr = mContext.getResources().getString(R.string.easyride_multi_thread_car_price, priceStr);
        SpannableString sp = new SpannableString(priceStr);
        //字体大小
        RelativeSizeSpan sizeSpan02 = new RelativeSizeSpan(1.5f);
        sp.setSpan(sizeSpan02, 1, priceStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Takes the first string returned by Utils.cutOutNumbers, finds its first occurrence in the
     * discount text and colors just that range. For example, a piece "8" found at index 2 colors
     * the range from 2 to 3.
     */
    private SpannableString getDiscount(String discount) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 7) != null) {
            return (SpannableString) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 7).accessFunc(7, new Object[]{discount}, this);
        }
        SpannableString spannableString = null;
        List<String> discountList = Utils.cutOutNumbers(discount);
        if (discountList != null && discountList.size() > 0) {
            String discountNum = discountList.get(0);
            if (!android.text.TextUtils.isEmpty(discountNum)) {
                int start = discount.indexOf(discountNum);
                int end = start + discountNum.length();
                // indexOf gives -1 when the piece does not occur; then no span is made and null is
                // returned, as it is for a null or empty list or an empty first piece.
                if (start >= 0) {
                    spannableString = new SpannableString(discount);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA500")), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * Returns null for a null bean; otherwise it returns the name and desc joined by two spaces,
     * either one alone when the other is empty, or an empty string when both are empty.
     */
    private String getPromotionInfo(CarBean.PromotionBean promotionBean) {
        if (ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 8) != null) {
            return (String) ASMUtils.getInterface("b7d8794434cf1f9c7f7cef38367c7f1d", 8).accessFunc(8, new Object[]{promotionBean}, this);
        }
        if (promotionBean == null)
            return null;
        StringBuilder discountTextBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(promotionBean.name)) {
            discountTextBuilder.append(promotionBean.name);
        }
        // The builder is non-empty only when a name was appended, so the two-space separator goes
        // in only when both parts are present.
        if (!TextUtils.isEmpty(discountTextBuilder) && !TextUtils.isEmpty(promotionBean.desc)) {
            discountTextBuilder.append("  ");
            discountTextBuilder.append(promotionBean.desc);
        } else if (!TextUtils.isEmpty(promotionBean.desc)) {
            discountTextBuilder.append(promotionBean.desc);
        }
        return discountTextBuilder.toString();
    }

}
