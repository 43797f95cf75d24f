/*
 * Shows instalment options as a list of cards and reports taps on them to a caller's listener.
 * setData copies new items into the one list the inner adapter also reads, recomputes the beacon
 * flag that sets card heights, and refreshes the adapter. initLayoutManager must run before any
 * card is laid out; it picks a horizontal strip or a two-column grid from the
 * IS_NEED_SMALL_SCREEN_FIT flag in PayDataStore, and the adapter reads that flag again when it
 * sizes and styles cards. A tap goes through select to a wrapper listener, which logs a trace code
 * by stage count and then calls the caller's listener. Each method first asks ASMUtils for a
 * handler under its key and index; if one is returned, the call is handed to it and the method's
 * own body is skipped.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.SpaceItemDecoration;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期list
 */
public class TakeSpendRecyclerView extends RecyclerView {

    /**
     * getSelectedPosition returns this when no item has mIsSelected set, and getSelectedItem turns
     * it into null.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * The wrapper listener reads this field when a click happens, not when it is created, so a
     * view model set after setOnStageSelectedListener is still the one used for logging.
     */
    private LogTraceViewModel logTraceViewModel = new LogTraceViewModel();
    /**
     * The adapter shares this list by reference. setData clears and refills it in place rather
     * than replacing it, so the adapter always sees the current items.
     */
    private List<StageInfoWarpModel> stageMethods = new ArrayList<>();
    private TakeSpendAdapter adapter = new TakeSpendAdapter(stageMethods);
    private OnStageSelectedListener onStageSelectedListener;
    /**
     * setData sets this flag and the adapter reads it when sizing cards. When true, the adapter
     * uses the taller heights.
     */
    private boolean takeSpendHasBeacon;
    /**
     * At bind time this value goes through TakeSpendUtils.getRealVersion, which picks whether a
     * card shows the corner mark, the discount text, or both.
     */
    private String mLoanPayStyle;


    public TakeSpendRecyclerView(Context context) {
        this(context, null);
    }

    public TakeSpendRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeSpendRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The adapter is attached here, but no layout manager is set, so nothing is laid out until
        // initLayoutManager is called.
        setAdapter(adapter);
    }

    public void initLayoutManager() {
        // If ASMUtils returns a handler for this key and index 1, it replaces the whole set-up
        // below. Each real run adds one more item decoration, so this method is meant to be called
        // once per view.
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 1) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if (PayDataStore.getBooleanValue("IS_NEED_SMALL_SCREEN_FIT", false)) {
            // Small-screen mode uses a horizontal strip with nested scrolling enabled, so cards
            // scroll sideways.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(linearLayoutManager);
            setNestedScrollingEnabled(true);
            addItemDecoration(new SpaceItemDecoration(getContext(), 10) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    if (ASMUtils.getInterface("0a4e3abdf9949a64e5101f0544333fbf", 1) != null) {
                        ASMUtils.getInterface("0a4e3abdf9949a64e5101f0544333fbf", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
                        return;
                    }
                    super.getItemOffsets(outRect, view, parent, state);
                    // This is the card's position in the last layout. Only the last index of the
                    // shared list gets a right offset of DP_10, so the end of the strip has the
                    // same margin that the grid gets from padding. With an empty list, size minus
                    // one is -1, so no card matches.
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                    if (position == TakeSpendRecyclerView.this.stageMethods.size() - 1) {
                        outRect.right = PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_10);
                    }
                }
            });
        } else {
            //使用留白实现右边距10
            setPadding(0, 0, PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_10), 0);
            // The grid has two columns and nested scrolling is turned off, so it does not scroll
            // together with a nested-scrolling parent.
            setLayoutManager(new GridLayoutManager(getContext(), 2));
            setNestedScrollingEnabled(false);
            addItemDecoration(new SpaceItemDecoration(getContext(), 10));
        }
    }

    public void setData(List<StageInfoWarpModel> stageMethodList) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 2) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 2).accessFunc(2, new Object[]{stageMethodList}, this);
            return;
        }
        // A null or empty argument leaves the list empty. Otherwise the references are copied into
        // this list, so later changes to the caller's list are not seen until setData is called
        // again.
        stageMethods.clear();
        if (!CommonUtil.isListEmpty(stageMethodList)) {
            stageMethods.addAll(stageMethodList);
        }
        // This is computed before notifyDataSetChanged because onCreateViewHolder and
        // onBindViewHolder read it to pick item heights, so reused holders get the current height.
        takeSpendHasBeacon = TakeSpendUtils.isTakeSpendHasBeacon(stageMethods);
        adapter.notifyDataSetChanged();
    }

    public void setLogTraceViewModel(LogTraceViewModel logTraceViewModel) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 3) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 3).accessFunc(3, new Object[]{logTraceViewModel}, this);
            return;
        }
        this.logTraceViewModel = logTraceViewModel;
    }

    public int getSelectedPosition() {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 4) != null) {
            return (Integer) ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 4).accessFunc(4, new Object[0], this);
        }
        // Returns the index of the first flagged item; any later items that are also flagged are
        // ignored.
        for (int i = 0; i < stageMethods.size(); i++) {
            if (stageMethods.get(i).mIsSelected) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    public StageInfoWarpModel getSelectedItem() {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 5) != null) {
            return (StageInfoWarpModel) ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 5).accessFunc(5, new Object[0], this);
        }
        int position = getSelectedPosition();
        if (position == INVALID_POSITION) {
            return null;
        }
        // The index is known to be in range here, because it came from scanning this same list.
        return stageMethods.get(position);
    }

    public void setOnStageSelectedListener(final OnStageSelectedListener listener) {
        //ASMUtils
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 6) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        // Stores a wrapper rather than the given listener, so every selection logs before it is
        // passed on. select is the only caller, and it only calls this field when it is not null.
        this.onStageSelectedListener = new OnStageSelectedListener() {
            @Override
            public void onStageSelected(int position, StageInfoWarpModel stageInfoWarpModel) {
                //ASMUtils
                if (ASMUtils.getInterface("3a998552d6fc9bcbd8a07abda0d9dd3d", 1) != null) {
                    ASMUtils.getInterface("3a998552d6fc9bcbd8a07abda0d9dd3d", 1).accessFunc(1, new Object[]{position, stageInfoWarpModel}, this);
                    return;
                }
                //ubt code
                switch (stageInfoWarpModel.mStageInformationModel.stageCount) {
                    case 0:
                    case 1:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH05");
                        break;
                    case 3:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH01");
                        break;
                    case 6:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH02");
                        break;
                    case 9:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH03");
                        break;
                    case 12:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH04");
                        break;
                }
                // The caller's listener runs after logging, with the same position and model the
                // click supplied.
                listener.onStageSelected(position, stageInfoWarpModel);
            }
        };
    }

    private void select(int position) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 7) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 7).accessFunc(7, new Object[]{position}, this);
            return;
        }
        // Returns early for an empty list, a position past the end, or an item that is already
        // selected, so tapping the selected card fires nothing. This method does not set
        // mIsSelected; a card's highlight follows that flag only when the card is next bound.
        if (CommonUtil.isListEmpty(stageMethods)) {
            return;
        }
        if (position >= stageMethods.size()) {
            return;
        }
        if (stageMethods.get(position).mIsSelected) {
            return;
        }
        if (onStageSelectedListener != null) {
            onStageSelectedListener.onStageSelected(position, stageMethods.get(position));
        }
    }

    public void setLoanPayStyle(String loanPayStyle) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 8) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 8).accessFunc(8, new Object[]{loanPayStyle}, this);
            return;
        }
        // Only stored here. No refresh is triggered, so the style applies when cards are next
        // bound, for example after setData.
        mLoanPayStyle = loanPayStyle;
    }

    /**
     * Receives the tapped index and its model, after the outer view has logged the trace code.
     */
    public interface OnStageSelectedListener {
        void onStageSelected(int position, StageInfoWarpModel stageInfoWarpModel);
    }

    /**
     * Builds one card per item in the shared list. It sets the texts, selection colours,
     * style-dependent extras, text sizes and heights, and sends clicks back to the outer select
     * method.
     */
    class TakeSpendAdapter extends RecyclerView.Adapter<TakeSpendAdapter.ViewHolder> {
        private List<StageInfoWarpModel> stageMethods;

        public TakeSpendAdapter(List<StageInfoWarpModel> stageMethods) {
            this.stageMethods = stageMethods;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 1) != null) {
                return (ViewHolder) ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 1).accessFunc(1, new Object[]{parent, viewType}, this);
            }
            // Inflating with the parent but without attaching lets RecyclerView add the view
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_layout_take_spend_item, parent, false);
            boolean iscanshow = PayDataStore.getBooleanValue("IS_NEED_SMALL_SCREEN_FIT", false);
            if (iscanshow) {
                // getMeasuredWidth here is the outer RecyclerView's width. For example, if it
                // measures 1080 px and DP_10 is 30 px, 1080 minus 60 gives 1020, and 1020 divided
                // by 2.5 gives 408 px per card, so two and a half cards fit across.
                int screenWidth = getMeasuredWidth() - PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_10) * 2;
                //2.5代表显示两个半
                int realWidth = (int) (screenWidth / 2.5f);
                // In the strip, cards have a fixed height: DP_70 when any item has a beacon, DP_67
                // otherwise.
                int realHeight = takeSpendHasBeacon ? PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_70) : PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_67);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(realWidth, realHeight);
                itemView.setLayoutParams(layoutParams);
            } else {
                // In the grid, cards fill the column width and wrap their content. Their minimum
                // height is pay_dimen_76dp with a beacon and DP_70 without.
                int realHeight = takeSpendHasBeacon ? PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.pay_dimen_76dp) : PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_70);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                itemView.setMinimumHeight(realHeight);
                itemView.setLayoutParams(layoutParams);
            }

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 2) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 2).accessFunc(2, new Object[]{holder, position}, this);
                return;
            }

            StageInfoWarpModel stageInfoWarpModel = stageMethods.get(position);
            holder.titleView.setText(stageInfoWarpModel.getTitleText());
            holder.feeView.setText(stageInfoWarpModel.getDescText());

            // The background drawable's level goes to 1 for the selected card and 0 for the
            // others. The title and fee text turn opaque white when selected and grey otherwise.
            holder.itemView.getBackground().setLevel(stageInfoWarpModel.mIsSelected ? 1 : 0);
            holder.titleView.setTextColor(stageInfoWarpModel.mIsSelected ? 0xFFFFFFFF : 0xFF666666);
            holder.feeView.setTextColor(stageInfoWarpModel.mIsSelected ? 0xFFFFFFFF : 0xFF666666);

            //set beacon and marketingWords content here
            initBeaconAndMarketingWords(TakeSpendUtils.getRealVersion(mLoanPayStyle), holder, stageInfoWarpModel);
            boolean iscanshow = PayDataStore.getBooleanValue("IS_NEED_SMALL_SCREEN_FIT", false);
            adapterSmallScreen(holder, iscanshow, stageInfoWarpModel);
            if (iscanshow) {
                // Height is applied again on every bind as well as at creation, so recycled cards
                // pick up the current beacon flag.
                holder.itemView.getLayoutParams().height = takeSpendHasBeacon ? PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_70) : PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_67);
            } else {
                holder.itemView.setMinimumHeight(takeSpendHasBeacon ? PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.pay_dimen_76dp) : PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_70));
            }
            // A new listener is set on each bind, so the position captured here always matches the
            // card's latest binding.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    //ASMUtils
                    if (ASMUtils.getInterface("bdd3cc46e70084fcf0fbe1e2896e91ce", 1) != null) {
                        ASMUtils.getInterface("bdd3cc46e70084fcf0fbe1e2896e91ce", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }

                    select(position);
                }
            });
        }

        private void adapterSmallScreen(ViewHolder holder, boolean iscanshow, StageInfoWarpModel stageInfoWarpModel) {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 3) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 3).accessFunc(3, new Object[]{holder, new Byte(iscanshow ? (byte) 1 : (byte) 0), stageInfoWarpModel}, this);
                return;
            }

            // Base text sizes are 13, 10 and 10 sp in the strip, and 14, 12 and 12 sp in the grid,
            // for the title, fee and discount text.
            if (iscanshow) {
                adjustTextSize(holder.titleView, stageInfoWarpModel.getTitleText(), 13);
                adjustTextSize(holder.feeView, stageInfoWarpModel.getDescText(), 10);
                adjustTextSize(holder.discountFeeView, stageInfoWarpModel.mStageInformationModel.discountFeeDesc, 10);
            } else {
                adjustTextSize(holder.titleView, stageInfoWarpModel.getTitleText(), 14);
                adjustTextSize(holder.feeView, stageInfoWarpModel.getDescText(), 12);
                adjustTextSize(holder.discountFeeView, stageInfoWarpModel.mStageInformationModel.discountFeeDesc, 12);
            }
        }

        public void initBeaconAndMarketingWords(String loanPayStyle, ViewHolder holder, StageInfoWarpModel stageInfoWarpModel) {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 4) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 4).accessFunc(4, new Object[]{loanPayStyle, holder, stageInfoWarpModel}, this);
                return;
            }
            // Style A and any unlisted style show only the corner mark. Style B lets both helper
            // methods decide visibility. Style C shows only the discount text and hides the corner
            // mark.
            switch (loanPayStyle) {
                case "A":
                    initBeaconView(loanPayStyle, holder, stageInfoWarpModel);
                    holder.discountFeeView.setVisibility(View.GONE);
                    break;
                case "B":
                    initBeaconView(loanPayStyle, holder, stageInfoWarpModel);
                    initMarketingWordsView(loanPayStyle, holder, stageInfoWarpModel);
                    break;
                case "C":
                    initMarketingWordsView(loanPayStyle, holder, stageInfoWarpModel);
                    holder.cornerMarkView.setVisibility(View.GONE);
                    break;
                default:
                    initBeaconView(loanPayStyle, holder, stageInfoWarpModel);
                    holder.discountFeeView.setVisibility(View.GONE);
                    break;
            }
        }

        public void initMarketingWordsView(String loanPayStyle, ViewHolder holder, StageInfoWarpModel stageInfoWarpModel) {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 5) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 5).accessFunc(5, new Object[]{loanPayStyle, holder, stageInfoWarpModel}, this);
                return;
            }
            // A null or empty discountFeeDesc hides the view. Otherwise the text is white on the
            // selected card and uses the pay_color_FF7700 resource on others.
            if (StringUtil.emptyOrNull(stageInfoWarpModel.mStageInformationModel.discountFeeDesc)) {
                holder.discountFeeView.setVisibility(View.GONE);
            } else {
                holder.discountFeeView.setText(stageInfoWarpModel.mStageInformationModel.discountFeeDesc);
                holder.discountFeeView.setTextColor(stageInfoWarpModel.mIsSelected ? 0xFFFFFFFF : PayResourcesUtilKt.getColor(R.color.pay_color_FF7700));
                holder.discountFeeView.setVisibility(View.VISIBLE);
            }
        }

        public void initBeaconView(String loanPayStyle, ViewHolder holder, StageInfoWarpModel stageInfoWarpModel) {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 6) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 6).accessFunc(6, new Object[]{loanPayStyle, holder, stageInfoWarpModel}, this);
                return;
            }
            // The corner mark shows termNoSubscript and is hidden when that value is null or
            // empty, so a recycled card never keeps another item's mark.
            if (StringUtil.emptyOrNull(stageInfoWarpModel.mStageInformationModel.termNoSubscript)) {
                holder.cornerMarkView.setVisibility(View.GONE);
            } else {
                holder.cornerMarkView.setText(stageInfoWarpModel.mStageInformationModel.termNoSubscript);
                holder.cornerMarkView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 8) != null) {
                return (Integer) ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 8).accessFunc(8, new Object[0], this);
            }
            // Counts the shared list, so after setData the count matches without any separate
            // copy.
            return stageMethods.size();
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 7) != null) {
                return (Long) ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 7).accessFunc(7, new Object[]{position}, this);
            }
            // Uses the position as the item id.
            return position;
        }

        /**
         * Looks up the four text views once, when a card view is created, and onBindViewHolder
         * reuses them for every item it later binds.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            View itemView;
            TextView titleView;
            TextView feeView;
            TextView cornerMarkView;
            TextView discountFeeView;

            ViewHolder(View view) {
                super(view);
                // This field holds the same view as the base class's itemView.
                this.itemView = view;
                titleView = (TextView) Views.findViewById(view, R.id.tv_stage);
                feeView = (TextView) Views.findViewById(view, R.id.tv_fee);
                cornerMarkView = (TextView) Views.findViewById(view, R.id.pay_tv_take_spend_stage_item_corner_mark);
                discountFeeView = (TextView) Views.findViewById(view, R.id.pay_tv_discountFeeDesc);
            }
        }

        private void adjustTextSize(final TextView commonText, final String content, final int sp) {
            //ASMUtils
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 9) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 9).accessFunc(9, new Object[]{commonText, content, sp}, this);
                return;
            }
            // The change is posted to the view's message queue, so it runs after onBindViewHolder
            // returns rather than during binding.
            commonText.post(new Runnable() {
                @Override
                public void run() {
                    //ASMUtils
                    if (ASMUtils.getInterface("49b010136ddd8c66213f8e77f1b32f50", 1) != null) {
                        ASMUtils.getInterface("49b010136ddd8c66213f8e77f1b32f50", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Resets the size to the base sp before Views.adjustTextSize runs, so a size
                    // left over from an earlier item on a recycled card is not where the
                    // adjustment starts.
                    commonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
                    Views.adjustTextSize(commonText, content, getResources().getDimensionPixelOffset(R.dimen.DP_2));
                }
            });
        }
    }
 }
