/*
 * Builds a vertical panel of installment stages and switches it among four states: a full loading
 * animation, a smaller overlay shown while the stage changes, an error panel with a refresh link,
 * and the stage grid filled with data. loading(false) hides the content and plays the Lottie
 * animation, while loading(true) leaves the content in place and shows the overlay. showStage and
 * error both hide the loaders. A real-name protocol section sits in a ViewStub supplied through
 * setPayTakeSpendUserProtocol; generateUserProtocol inflates it once when the model's realSource
 * is "NEMO", and setVisibility then shows or hides it along with this view.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ctrip.android.pay.R;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.StageInfoModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.view.PayInfoLoadingView;
import ctrip.android.pay.view.iview.ITakeSpendCouponView;
import ctrip.android.pay.view.viewholder.TakeSpendUserProtocolViewHolder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TakeSpendView extends LinearLayout implements ITakeSpendCouponView {
    private LinearLayout llTakeSpendTitle;
    private TakeSpendRecyclerView gridTakeSpend;
    private LinearLayout llEmpty;
    private TextView tvRefresh;
    private RelativeLayout rlLoading;
    private RelativeLayout rlStageLoading;
    private PayInfoLoadingView payInfoLoadingView;
    private LottieAnimationView lottieLoading;
    private RelativeLayout rlFreeCoupon;
    private TextView mRepayDetail, mRepayTitle;
    //展示用户实名协议
    private TakeSpendUserProtocolViewHolder mUserProtocolViewHolder;
    private ViewStub mPayTakeSpendUserProtocol;
    /**
     * Set to true only by the stub's inflate listener. It stops a second inflate and lets
     * setVisibility show the protocol section.
     */
    private boolean isInflate = false;
    private OnRefreshListener onRefreshListener;

    public TakeSpendView(Context context){
        this(context, null);
    }

    public TakeSpendView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public TakeSpendView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // Inflating into this view attaches the layout's children here, so init must run after
        // this line for its lookups to find them.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_layout_take_spend, this);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    private void init() {
        llTakeSpendTitle = Views.findViewById(this,R.id.pay_ll_take_spend_title_container);
        gridTakeSpend = Views.findViewById(this,R.id.gv_take_spend_stage);
        llEmpty = Views.findViewById(this,R.id.ll_empty);
        tvRefresh = Views.findViewById(this,R.id.tv_refresh);
        rlLoading = Views.findViewById(this,R.id.rl_loading);
        rlStageLoading = Views.findViewById(this,R.id.pay_rl_stage_loading);
        payInfoLoadingView = Views.findViewById(this,R.id.pay_pb_stage_loading);
        lottieLoading = Views.findViewById(this,R.id.lottie_loading);
        mRepayDetail = Views.findViewById(this,R.id.pay_take_spend_repayment_detail);
        mRepayTitle = Views.findViewById(this,R.id.pay_take_spend_repayment_title);
        // When the init flag reports SMS verification support for this payment, the empty and
        // loading panels get white backgrounds.
        if (CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()){
            llEmpty.setBackgroundColor(Color.WHITE);
            rlLoading.setBackgroundColor(Color.WHITE);
        }
        payInfoLoadingView.setResource (PayResourcesUtilKt.getColor(R.color.pay_color_34475e), R.raw.pay_take_spend_stage_loading,
                PayResourcesUtilKt.getColor(R.color.pay_color_34475e), R.raw.pay_take_spend_stage_loading);
        // The refresh link only forwards to the registered listener; if none has been set, a click
        // does nothing.
        tvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        gridTakeSpend.setFocusable(false);
    }

    /**
     * 展示使用白条的分期还款时间
     */
    public void setRepayStatement (StageInfoWarpModel warpModel) {
        // A null model shows the "no statement" title and the total-amount label with no figure
        // appended.
        if(warpModel == null){
            CharSequence havnotRepays = new CharsHelper.SpanBuilder(PayResourcesUtilKt.getString(R.string.pay_take_spend_have_no_stage_statement)).
                    foregroundColorSpanFrom(PayResourcesUtilKt.getColor(R.color.pay_color_666666)).build();
            mRepayTitle.setText(havnotRepays);

            CharSequence repayDetailNoAmount = new CharsHelper.SpanBuilder(PayResourcesUtilKt.getString(R.string.pay_take_spend_repay_total_amount))
                    .appearanceSpanFrom(R.style.pay_text_14_333333).build();
            mRepayDetail.setText(repayDetailNoAmount);
        }else{
            // The code relies on the split returning at least three parts, and on
            // mStageInformationModel being non-null. Part 0 becomes the title, and parts 1 and 2
            // are joined in the detail line with two different text appearances.
            String[] repayTexts = TakeSpendUtils.splitRepaymentText(warpModel.mStageInformationModel.repayDesc);
            CharSequence repayTitle = new CharsHelper.SpanBuilder(repayTexts[0]).
                    foregroundColorSpanFrom(PayResourcesUtilKt.getColor(R.color.pay_color_666666)).build();
            mRepayTitle.setText(repayTitle);
            CharSequence repayDetail = new CharsHelper.MultiSpanBuilder().appendAppearance(repayTexts[1], R.style.pay_16_222222).
                    appendAppearance(repayTexts[2], R.style.pay_text_12_666666).build();
            mRepayDetail.setText(repayDetail);
        }

    }

    /**
     * Clears every other state (both loaders, both animations and the empty panel) before the list
     * goes to the grid, so only the title and grid remain visible.
     */
    public void showStage(List<StageInfoWarpModel> data) {
        rlLoading.setVisibility(View.GONE);
        rlStageLoading.setVisibility(View.GONE);
        payInfoLoadingView.stopLoading();
        llEmpty.setVisibility(View.GONE);
        gridTakeSpend.setVisibility(View.VISIBLE);
        llTakeSpendTitle.setVisibility(View.VISIBLE);
        lottieLoading.cancelAnimation();
        gridTakeSpend.setData(data);
    }

    /**
     * Hides only the overlay started by loading(true); the grid and the title keep their current
     * state.
     */
    public void stopStageChangeLoading() {
        if (null != rlStageLoading && null != payInfoLoadingView) {
            rlStageLoading.setVisibility(View.GONE);
            payInfoLoadingView.stopLoading();
        }
    }

    public TakeSpendRecyclerView getTakeSpendGridView() { return gridTakeSpend; }

    @Override
    public View getFreeCouponView() {
        // Stays null until the first setFreeCoupon call looks the row up.
        return rlFreeCoupon;
    }

    /**
     * With isEnlarge false the panel is reset to the full loading state. With true, only the
     * overlay and its loading view start, on top of whatever is already shown.
     */
    public void loading(boolean isEnlarge) {
        if (!isEnlarge) {
            llTakeSpendTitle.setVisibility(View.GONE);
            gridTakeSpend.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            hideProtocolAndUserName();
            ((View)gridTakeSpend.getParent()).setVisibility(View.VISIBLE);
            rlLoading.setVisibility(View.VISIBLE);
            if (rlFreeCoupon != null) {
                rlFreeCoupon.setVisibility(View.GONE);
            }
            // Rewinding to frame 0 makes each loading run start the animation from the beginning.
            lottieLoading.setProgress(0.f);
            lottieLoading.playAnimation();
        } else {
            hideProtocolAndUserName();
            rlStageLoading.setVisibility(View.VISIBLE);
            payInfoLoadingView.startLoading();
        }
    }

    /**
     * The error state mirrors showStage, but shows the empty panel with its refresh link instead
     * of the grid and title.
     */
    public void error() {
        hideProtocolAndUserName();
        llTakeSpendTitle.setVisibility(View.GONE);
        gridTakeSpend.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        rlStageLoading.setVisibility(View.GONE);
        payInfoLoadingView.stopLoading();
        ((View)gridTakeSpend.getParent()).setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
        if (rlFreeCoupon != null) {
            rlFreeCoupon.setVisibility(View.GONE);
        }
        lottieLoading.cancelAnimation();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        this.onRefreshListener=onRefreshListener;
    }

    @Override
    public void setFreeCoupon(@Nullable CharSequence title, @Nullable CharSequence statement,
            @Nullable String titleIcon, @Nullable String statementIcon,
            @Nullable OnClickListener clickListener, @Nullable OnClickListener statementClickListener,Boolean foreign) {
        // The row is found on the first call and reused after that. Because the field then becomes
        // non-null, loading and error hide the row from then on.
        if (rlFreeCoupon == null) {
            rlFreeCoupon = Views.findViewById(this, R.id.rl_pay_take_spend_free_coupon_module);
        }
        rlFreeCoupon.setVisibility(View.VISIBLE);
        rlFreeCoupon.setOnClickListener(clickListener);
        TextView tvTitle = Views.findViewById(rlFreeCoupon,R.id.tv_pay_take_spend_free_interest_title);
        tvTitle.setText(title);
        TextView tvStatement = Views.findViewById(rlFreeCoupon,R.id.tv_pay_take_spend_free_interest_statement);
        tvStatement.setText(statement);
    }

    public void hideBubbleView() {
        if (mUserProtocolViewHolder != null) {
            mUserProtocolViewHolder.hideBubbleView();
        }
    }

    /**
     * GONE hides the protocol section, and VISIBLE shows it again only once the stub has been
     * inflated. INVISIBLE leaves the section untouched.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility==View.GONE&&mUserProtocolViewHolder!=null){
            mUserProtocolViewHolder.hideProtocolAndUserName();
        }else{
            if (isInflate&&visibility==View.VISIBLE&&mUserProtocolViewHolder!=null){
                mUserProtocolViewHolder.showProtocolAndUserName();
            }
        }
    }

    public void updateUserName(String phone) {
        if(mUserProtocolViewHolder!=null){
            mUserProtocolViewHolder.updateUserName(phone);
        }
    }

    public void hideProtocolAndUserName() {
        if(mUserProtocolViewHolder!=null) {
            mUserProtocolViewHolder.hideProtocolAndUserName();
        }
    }

    public void showProtocolAndUserName() {
        if(mUserProtocolViewHolder!=null){
            mUserProtocolViewHolder.showProtocolAndUserName();
        }
    }

    /**
     * Anything that is not a ViewStub is ignored, so any previously registered stub is kept.
     */
    public void setPayTakeSpendUserProtocol(View contentView) {
        if(contentView instanceof ViewStub){
            mPayTakeSpendUserProtocol=(ViewStub)contentView;
        }

    }

    public void generateUserProtocol(StageInfoModel model){
        // The shared CostAmount real-name flag is set to true for a "NEMO" source even when no
        // stub is registered. Any other source, or a null model, sets it to false.
        if (model!=null&&"NEMO".equals(model.realSource)){
            if (mPayTakeSpendUserProtocol!=null){
                initTakeSpendUserProtocolView(model.payPhone);
            }
            CostAmount.Companion.getInstance().isNeedRealName(true);
        }else{
            CostAmount.Companion.getInstance().isNeedRealName(false);
        }

    }

    private void initTakeSpendUserProtocolView(String phone) {
        // The listener is attached before inflate(), and the stub calls it during inflation, so
        // isInflate is already true when inflate() returns.
        if(!isInflate){
            if(mPayTakeSpendUserProtocol!=null){
                mPayTakeSpendUserProtocol.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub viewStub, View view) {
                        isInflate=true;
                    }
                });
                View contentView = mPayTakeSpendUserProtocol.inflate();
                if(contentView!=null){
                    // The phone number is passed only when the holder is created; later changes go
                    // through updateUserName.
                    mUserProtocolViewHolder=new TakeSpendUserProtocolViewHolder(contentView,getContext(),phone);

                }
            }
        }

    }

    /**
     * Called when the error panel's refresh link is clicked.
     */
    public interface OnRefreshListener{
        void onRefresh();
    }
}
