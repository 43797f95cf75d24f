/*
 * Shows a vertical list of payment methods in a RecyclerView with a white background, dividers and
 * an optional header view at adapter position 0. setData hands a list to an inner adapter, which
 * binds each PayListItemModel's name, extra label, card logo and loading spinner. The adapter
 * forwards taps to the registered OnItemClickListener with the model index. startLoading and
 * cancelLoading set both the visible spinner and the model's loading flag, so a row that is bound
 * again shows the same state. A header shifts every adapter position by one, so startLoading,
 * cancelLoading and onBindViewHolder add or subtract one to convert between model index and
 * adapter position.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration;
import ctrip.android.pay.view.viewmodel.PayListItemModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class PaymentMethodView extends RecyclerView {

    /**
     * The same list object the adapter reads, so loading flags written here are seen when rows are
     * bound.
     */
    private List<PayListItemModel> payList;
    /**
     * Null until the first setData with a non-null list creates it.
     */
    private PayListAdapter adapter;
    /**
     * Cleared in onDetachedFromWindow, so a reattached view must be given the listener again.
     */
    private OnItemClickListener onItemClickListener;

    public PaymentMethodView(Context context) {
        this(context, null);
    }

    public PaymentMethodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The LinearLayoutManager defaults to vertical orientation. Each row is separated by
     * SimpleDividerDecoration.
     */
    public PaymentMethodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        addItemDecoration(new SimpleDividerDecoration());
    }

    /**
     * A null list is ignored. The header is applied only when the adapter is first created. For
     * example, setData(A, h) and then setData(B, null) still shows A with header h, with every row
     * rebound by notifyDataSetChanged.
     */
    public void setData(List<PayListItemModel> inList, View headerView) {
        if(ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",1)!=null){
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",1).accessFunc(1,new Object[]{inList,headerView},this);
            return;
        }
        if (null == inList) {
            return;
        }
        // The first list is kept; later calls only refresh the adapter
        if (null == payList) {
            payList = inList;
        }
        if (null == getAdapter()) {
            adapter = new PayListAdapter(payList);
            if (null != headerView) {
                adapter.setHeaderView(headerView);
            }
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        if(ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",2)!=null){
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",2).accessFunc(2,new Object[]{listener},this);
            return;
        }
        onItemClickListener = listener;
    }

    /**
     * position is a model index. With a header, index 2 maps to adapter position 3. A row that is
     * not laid out yields no holder, so neither the spinner nor the model flag is set.
     */
    public void startLoading(int position) {
        if(ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",3)!=null){
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",3).accessFunc(3,new Object[]{position},this);
            return;
        }
        final ViewHolder vh = findViewHolderForAdapterPosition(adapter != null && adapter.getHeaderView() != null ? position + 1 : position);
        if(vh instanceof PayListAdapter.PayViewHolder) {
            ((PayListAdapter.PayViewHolder) vh).pbLoading.setVisibility(View.VISIBLE);
            // Storing the flag lets onBindViewHolder show the spinner again when the row is
            // rebound.
            payList.get(position).loading = true;
        }
    }

    /**
     * Walks every adapter position, hides the spinner of each laid-out row and clears its model's
     * loading flag.
     */
    public void cancelLoading() {
        if(ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",4)!=null){
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",4).accessFunc(4,new Object[0],this);
            return;
        }
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int headerCount = this.adapter != null && this.adapter.getHeaderView() != null ? 1 : 0;
        for(int i = 0; i < count; i++) {
            final ViewHolder vh = findViewHolderForAdapterPosition(i);
            if (vh instanceof PayListAdapter.PayViewHolder) {
                // The header is also wrapped in a PayViewHolder, but its fields stay null, so this
                // check skips it and i - headerCount never becomes -1. For example, with a header,
                // i = 0 is skipped and i = 1 clears model 0.
                if (((PayListAdapter.PayViewHolder) vh).pbLoading != null) {
                    ((PayListAdapter.PayViewHolder) vh).pbLoading.setVisibility(View.GONE);
                    payList.get(i - headerCount).loading = false;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",5)!=null){
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b",5).accessFunc(5,new Object[0],this);
            return;
        }
        // After the super call the listener reference is dropped, so later taps find it null and
        // do nothing.
        super.onDetachedFromWindow();
        onItemClickListener = null;
    }

    /**
     * Serves two view types: the header at position 0 when one is set, and one inflated item per
     * model.
     */
    class PayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_HEADER = 1;
        private View mHeaderView = null;

        private List<PayListItemModel> items;

        public PayListAdapter(List<PayListItemModel> inItems) {
            items = inItems;
        }

        public void setHeaderView(View headerView) {
            if(ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",1)!=null){
                ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",1).accessFunc(1,new Object[]{headerView},this);
                return;
            }
            mHeaderView = headerView;
            // The header takes position 0, so RecyclerView is told that one item was inserted
            // there and the model rows move down by one.
            notifyItemInserted(0);
        }

        public View getHeaderView() {
            if(ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",2)!=null){
                return (View) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",2).accessFunc(2,new Object[0],this);
            }
            return mHeaderView;
        }

        @Override
        public int getItemViewType(int position) {
            if(ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",3)!=null){
                return (int) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",3).accessFunc(3,new Object[]{position},this);
            }
            // Without a header every position is a normal row.
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if(ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",4)!=null){
                return (RecyclerView.ViewHolder) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",4).accessFunc(4,new Object[]{parent,viewType},this);
            }
            View inflate = null;
            // The header view is used as it is rather than inflated, so the adapter keeps one
            // header holder around that single View.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                inflate = mHeaderView;
                return new PayViewHolder(inflate);
            }
            // attachToRoot is false because RecyclerView adds the item view itself.
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.pay_layout_payment_method_item, parent, false);
            return new PayViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",5)!=null){
                ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",5).accessFunc(5,new Object[]{holder,position},this);
                return;
            }
            // The header holder has no fields to bind.
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            PayViewHolder vh = null;
            if (holder instanceof PayViewHolder) {
                vh = (PayViewHolder) holder;
            }
            if (null == vh) {
                return;
            }

            // Converts the adapter position to a model index. This reads the outer adapter field,
            // which setData set to this same adapter.
            int p = position;

            if (null != adapter.getHeaderView()) {
                p = position - 1;
            }
            final PayListItemModel model = items.get(p);
            vh.tvPayName.setText(model.payName);

            if(!StringUtil.emptyOrNull(model.payNameExtra)){
                vh.tvPayNameExtra.setText(model.payNameExtra);
                vh.tvPayNameExtra.setVisibility(View.VISIBLE);
                final PayViewHolder capturedHolder = vh;
                // Posting defers the measurement until after layout, when llPayNameView has a
                // width. The name is capped at the container width minus the measured extra text.
                // For example, 600 px minus 150 px gives a maximum of 450 px.
                vh.tvPayNameExtra.post(new Runnable() {
                    @Override
                    public void run() {
                        if(ASMUtils.getInterface("e2264c11b7ab65275bea8d3b9e825724",1)!=null){
                            ASMUtils.getInterface("e2264c11b7ab65275bea8d3b9e825724",1).accessFunc(1,new Object[0],this);
                            return;
                        }
                        TextPaint paint = capturedHolder.tvPayNameExtra.getPaint();
                        float extraTextWidth = paint.measureText(model.payNameExtra);
                        int maxWidth = (int) (capturedHolder.llPayNameView.getWidth()-extraTextWidth);
                        capturedHolder.tvPayName.setMaxWidth(maxWidth);
                    }
                });
            } else {
                vh.tvPayNameExtra.setVisibility(View.GONE);
                // Clears any cap left by an earlier bind of a recycled holder.
                vh.tvPayName.setMaxWidth(Integer.MAX_VALUE);
            }

            // The logo gets 2 dp of right padding, or none when the selected card is marked as
            // overseas.
            int b = DeviceInfoUtil.getPixelFromDip(2.0f);
            if (model.viewData != null && model.viewData.selectCardModel != null && model.viewData.selectCardModel.isOverSea) {
                b = 0;
            }
            vh.ivLogo.setPadding(0, 0, b, 0);

            CardIconUtil.setBankCardIcon(getContext(), model.logo, vh.ivLogo);
            // Set on every bind, so a recycled holder never keeps another row's spinner.
            if (model.loading) {
                vh.pbLoading.setVisibility(View.VISIBLE);
            } else {
                vh.pbLoading.setVisibility(View.GONE);
            }

            // The click reports the model index, not the adapter position.
            final int clickPosition = p;
            vh.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ASMUtils.getInterface("894b4dd98b70833e87d2b8f3989eaacc",1)!=null){
                        ASMUtils.getInterface("894b4dd98b70833e87d2b8f3989eaacc",1).accessFunc(1,new Object[]{v},this);
                        return;
                    }
                    // A tap that CheckDoubleClick counts as a fast repeat is dropped.
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    // The listener is read at tap time, so taps after onDetachedFromWindow are not
                    // delivered.
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(PaymentMethodView.this, holder.itemView, clickPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if(ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",6)!=null){
                return (int) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881",6).accessFunc(6,new Object[0],this);
            }
            // One extra item for the header when it is set.
            if (mHeaderView == null) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        }

        class PayViewHolder extends RecyclerView.ViewHolder {

            SVGImageView ivLogo;
            TextView tvPayName;
            TextView tvPayNameExtra;
            ProgressBar pbLoading;
            LinearLayout llPayNameView;

            public PayViewHolder(View itemView) {
                super(itemView);

                // The header holder skips the lookups and leaves every field null; cancelLoading
                // relies on this to skip the header.
                if (itemView == mHeaderView) {
                    return;
                }

                ivLogo = (SVGImageView) Views.findViewById(itemView, R.id.iv_logo);
                tvPayName = (TextView) Views.findViewById(itemView, R.id.tv_pay_name);
                tvPayNameExtra = (TextView) Views.findViewById(itemView, R.id.tv_pay_name_extra);
                pbLoading = (ProgressBar) Views.findViewById(itemView, R.id.pb_loading);
                llPayNameView = (LinearLayout) Views.findViewById(itemView, R.id.ll_pay_name_view);
            }
        }
    }

    /**
     * position is the index into the list given to setData, with any header already subtracted.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView itemList, View view, int position);
    }
}
