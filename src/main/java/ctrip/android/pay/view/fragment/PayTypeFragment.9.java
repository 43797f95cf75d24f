package ctrip.android.pay.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.PriceUtil;
import ctrip.android.pay.business.viewholder.PayNoticeViewHolder;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Payment-type screen. It binds the price header, pay-type list, coupon tip, notices and submit
 * button, and implements many callback interfaces so child views and dialogs can report back to
 * it.
 */
public class PayTypeFragment extends PayBaseFragment
        implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent,
        IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener,
        IGoDescriptionView, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {

    private LinearLayout llPayTypeParent;
    // 支付类型的总块
    private LinearLayout llPayType;
    // 选中的支付类型
    private LinearLayout llSelectedPayType;

    private OrderDetailScrollView scAdditionInfoLay;
    private RelativeLayout rlAdditionInfoLay;

    private TextView tvTopTotalPrice;
    // second price 第二货币
    private TextView tvTopSlavePrice;
    private TextView tvTopAdditionInfoArrow;
    private SVGImageView svgTopAdditionInfoArrow;

    private TextView tvTotalPrice;
    private TextView tvSlavePrice;
    private TextView ctvSecurityExplain;
    private SVGImageView mSvgTipLogo;
    private TextView mCouponTipTv;
    private View mViewCouponTipPoint;
    private LinearLayout mCouponTipParent;
    private TextView tvAdditionInfoArrow;
    private CtripTextView ctvPayExplain;
    private SVGImageView svgAdditionInfoArrow;
    private CtripTextView ctvSubmit;

    protected TextView txtPayTypeHit;

    private LinearLayout includeCommonPriceContainer;
    private LinearLayout llOrderSummaryTV;
    private PayTypePointInfoView pointLayout;
    private View llpointLayout;
    private CtripTitleView ctvTitle;
    private View flScrollFrame;

    private View includeTopCommonPriceContainer; // topview
    private ViewGroup includePaymentNoticeViewGroup;
    private LinearLayout llAdditionInfoArrow;
    private LinearLayout llTopAdditionInfoArrow;
    private LinearLayout llAdditionInfoLay;
    private TextView mIsRestrictView;

    private PayTypeContentScrollView payTypeContentScrollView;

    private View rootView;
    private DiscountViewHolder mDiscountViewHolder;

    private View vBankListLine;
    private View vBankListLineBlue;

    private LinearLayout llCtvSecurityExplain;
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvPayWarmTip;
    private TextView ctvWarmTip;

    // 拿去花协议的描述
    private TextView tvTakeSpendAgreementDesc;

    private DefaultPayTypePresenter mDefaultPayTypePresenter;

    // 钱包说明文案
    private String walletInStr;
    /**
     * Set only by refreshInfoBarBottomTip. It is true exactly when walletInStr ended up non-empty
     * there.
     */
    private boolean isShowWalletInstr;

    private PayNoticeViewHolder payNoticeViewHolder;

    /**
     * Focus area near the bottom of the form. changeLastViewYPosition only acts when this is a
     * ViewGroup and the keyboard is shown.
     */
    private View mBottomView = null;
    private boolean mIsKeyboardShown = false;

    private void setCouponTipStyle(byte style) {
        // When a replacement is registered for this method index, it runs instead and the body
        // below is skipped. The same check opens every method here.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66).accessFunc(66, new Object[]{new Byte(style)}, this);
            return;
        }
        // The tag holds the last applied style as a Byte, so it must be a Byte. A null tag means
        // no style is ever applied here.
        if (mCouponTipParent.getTag() != null) {
            // The same style again is a no-op, which avoids resetting backgrounds and margins.
            if (((byte) mCouponTipParent.getTag()) == style) {
                return;
            }
            int topMargin = 0;
            // Styles 2 and 4 use a drawable background and a 5dp inset. Style 1 and any other
            // value get a flat colour and zero margins.
            if (style == 2) {
                topMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                mCouponTipParent.setBackground(PayResourcesUtilKt.getDrawable(R.drawable.pay_coupon_tip_rectangle_bg));
                mSvgTipLogo.setVisibility(View.GONE);
                mViewCouponTipPoint.setVisibility(View.VISIBLE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
            } else {
                // Style 1 uses the same dot and orange text as style 2, but a flat pink background
                // with no inset.
                if (style == 1) {
                    mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_fff0f1));
                    mSvgTipLogo.setVisibility(View.GONE);
                    mViewCouponTipPoint.setVisibility(View.VISIBLE);
                    mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
                } else if (style == 4) {
                    topMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                    mCouponTipParent.setBackgroundResource(R.drawable.pay_coupon_tip_rectangle_unavailable_bg);
                    mSvgTipLogo.setVisibility(View.VISIBLE);
                    mViewCouponTipPoint.setVisibility(View.GONE);
                    mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
                } else {
                    mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
                    mSvgTipLogo.setVisibility(View.VISIBLE);
                    mViewCouponTipPoint.setVisibility(View.GONE);
                    mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
                }
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCouponTipParent.getLayoutParams();
            // The margins are left, top, right, bottom, so top is always 0. For styles 2 and 4
            // that gives 5dp on the sides and bottom.
            layoutParams.setMargins(topMargin, 0, topMargin, topMargin);
            mCouponTipParent.setTag(style);
        }
    }

    private void refreshInfoBarBottomTip(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67).accessFunc(67, new Object[]{payInfoModel}, this);
            return;
        }
        // Clear both fields first so every early return leaves no stale wallet text.
        isShowWalletInstr = false;
        walletInStr = "";
        if (llSelectedPayType == null || payInfoModel == null) {
            isShowWalletInstr = false;
            return;
        }

        // Wallet text applies only while the selected pay type row is visible. It also needs a
        // positive wallet amount and a third-party pay type.
        if (llSelectedPayType.getVisibility() == View.VISIBLE) {
            // 展示钱包
            if (mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0 && OrdinaryPayThirdUtils.isThirdPay(payInfoModel)) {
                // The amount replaces "{0}" in the text-list template, and display setting 12 is
                // appended.
                walletInStr = mCacheBean.getStringFromTextList("31000101-11").replace("{0}", PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()))
                        + mCacheBean.getStringFromPayDisplaySettings(12);
            }
            if (!TextUtils.isEmpty(walletInStr)){
                isShowWalletInstr = true;
            }else{
                isShowWalletInstr = false;
            }
        }else{
            isShowWalletInstr = false;
        }
    }

    private void showPayNoticeView(boolean canActivateTakeSpend,String agreenmentDesc) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68).accessFunc(68, new Object[]{new Byte(canActivateTakeSpend ? (byte) 1 : (byte) 0), agreenmentDesc}, this);
            return;
        }
        // Created once and reused for later calls.
        if (payNoticeViewHolder == null) {
            payNoticeViewHolder = new PayNoticeViewHolder(payTypeContentScrollView, getContext());
        }
        PDiscountInformationModel discountInformationModel = null;


        // Without a presenter the notice is shown with no discount information.
        if (mDefaultPayTypePresenter != null) {
            discountInformationModel = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }

        payNoticeViewHolder.setMaxLines(4);
        payNoticeViewHolder.showPayNoticeView(
        		canActivateTakeSpend,
                agreenmentDesc,
                discountInformationModel,
                getFragmentManager(),
                mCacheBean.getStringFromTextList("31000101-Pay-Notice"),
                mCacheBean.getStringFromTextList("31000101-Wallet-Instruction"));
    }

    private void changeLastViewYPosition(View view) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69).accessFunc(69, new Object[]{view}, this);
            return;
        }
        // Only adjusts while the system keyboard is up and both views are known.
        if (!mIsKeyboardShown || mBottomView == null || view == null) {
            return;
        }

        // The custom keyboard is skipped, so it handles its own positioning.
        if (mBottomView instanceof CtripKeyboardEditText
                && ((CtripKeyboardEditText) mBottomView).isUseCtripKeyBoard()) {
            // 使用自定义键盘时不处理
            return;
        }

        if (!(mBottomView instanceof ViewGroup)) {
            return;
        }
        // Worked example: summary height 300, notice height 200, current scroll 50. With the
        // notice visible, scrollY is 500 and requestDis is 450. Without the notice, scrollY is 250
        // and requestDis is 200.
        int scrollNoNoticeY = llOrderSummaryTV.getMeasuredHeight();
        int scrollWithNoticeY = (includePaymentNoticeViewGroup == null ? scrollNoNoticeY : includePaymentNoticeViewGroup.getMeasuredHeight() + scrollNoNoticeY);
        boolean showPManual = includePaymentNoticeViewGroup != null && includePaymentNoticeViewGroup.getVisibility() == View.VISIBLE;
        // In the no-notice branch the current scroll is subtracted here and again on the next
        // line.
        int scrollY = showPManual ? scrollWithNoticeY : scrollNoNoticeY - payTypeContentScrollView.getScrollY();
        final int requestDis = scrollY - payTypeContentScrollView.getScrollY();

        LogUtil.d("TTTAG:otherInput " + "scrollNoNotice= " + scrollNoNoticeY
                + " scrollWithNotice= " + scrollWithNoticeY + " scrollY= " + scrollY
                + " otherSubScrollY= " + requestDis);

        // This is a containment check, so mBottomView has to be a ViewGroup, as ensured above.
        if (PayTypeFragmentUtil.isChildOfAnotherView(view, mBottomView)) {
            // 焦点在底部区域内
            payTypeContentScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1) != null) {
                        ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Zero means the submit button has not been laid out yet, so no scroll is
                    // made.
                    int submitY = ctvSubmit.getBottom();
                    if (submitY > 0) {
                        // scrollHeight: 总ScrollView高度
                        // scrollY: 当前ScrollView已滚动的高度
                        int y = submitY - payTypeContentScrollView.getHeight() - payTypeContentScrollView.getScrollY()
                                + DeviceInfoUtil.getPixelFromDip(10);
                        if (y > 0) {
                            LogUtil.d("TTTAG:submitPay " + "submitY= " + submitY + " y= " + y);
                            // Scrolls by the larger of the two distances, so the button and the
                            // summary offset are both cleared.
                            payTypeContentScrollView.scrollBy(0, y > requestDis ? y : requestDis);
                        }
                    }
                }
            }, 0);
        } else {
            // 焦点在其他输入框上
            if (requestDis > 0) {
                payTypeContentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1) != null) {
                            ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        payTypeContentScrollView.scrollBy(0, requestDis);
                    }
                }, 0);
            }
        }
    }

    /**
     * Binds all views and fills them from mCacheBean. The discount holder, the pay-type hint and
     * the point layout read the rootView field rather than the parameter, so that field must
     * already be set.
     */
    private void initViews(View rootView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 70) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 70).accessFunc(70, new Object[]{rootView}, this);
            return;
        }
        // Starts the card operation in CHECK mode before any view is bound.
        updateOperateEnum(PayCardOperateEnum.CHECK);
        ctvTitle = (CtripTitleView) rootView.findViewById(R.id.creditcard_title);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));

        payTypeContentScrollView = (PayTypeContentScrollView) rootView.findViewById(R.id.creditcard_scroll_new);

        includeTopCommonPriceContainer = rootView.findViewById(R.id.includeTopCommonPriceContainer);

        // The header price views are looked up inside their own include. The same ids exist in
        // includeCommonPriceContainer, so the container decides which copy is found.
        tvTopTotalPrice = (TextView) includeTopCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvTopSlavePrice = (TextView) includeTopCommonPriceContainer.findViewById(R.id.tvSlavePrice);
        llTopAdditionInfoArrow = (LinearLayout) includeTopCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvTopAdditionInfoArrow = (TextView) includeTopCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgTopAdditionInfoArrow = (SVGImageView) includeTopCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);

        payTypeContentScrollView.setOnScrollListener(this);

        includeCommonPriceContainer = (LinearLayout) rootView.findViewById(R.id.includeCommonPriceContainer);
        llOrderSummaryTV = (LinearLayout) rootView.findViewById(R.id.llOrderSummaryTV);

        llAdditionInfoArrow = (LinearLayout) includeCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvAdditionInfoArrow = (TextView) includeCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgAdditionInfoArrow = (SVGImageView) includeCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);
        scAdditionInfoLay = (OrderDetailScrollView) rootView.findViewById(R.id.scAdditionInfoLay);
        rlAdditionInfoLay = (RelativeLayout) rootView.findViewById(R.id.rlAdditionInfoLay);
        llAdditionInfoLay = (LinearLayout) rootView.findViewById(R.id.llAdditionInfoLay);
        // Must run after the addition-info views above are found.
        setClickedListenerToAmountLay();

        vBankListLine = rootView.findViewById(R.id.vBankListLine);

        tvTotalPrice = (TextView) includeCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvSlavePrice = (TextView) includeCommonPriceContainer.findViewById(R.id.tvSlavePrice);
        llPayType = (LinearLayout) rootView.findViewById(R.id.llPayType);
        llPayTypeParent = (LinearLayout) rootView.findViewById(R.id.llPayTypeParent);
        llCtvSecurityExplain = (LinearLayout) rootView.findViewById(R.id.llCtvSecurityExplain);
        ctvSecurityExplain = Views.findViewById(rootView, R.id.ctvSecurityExplain);
        ctvPayExplain = (CtripTextView) rootView.findViewById(R.id.ctvPayExplain);
        llCtvPayExplain = (LinearLayout) rootView.findViewById(R.id.llCtvPayExplain);
        llCtvPayWarmTip = (LinearLayout) rootView.findViewById(R.id.llCtvWarmTip);
        ctvWarmTip = Views.findViewById(rootView, R.id.ctvWarmTip);
        // 信用卡优惠
        if (mCacheBean.discountCacheModel != null && mCacheBean.discountCacheModel.isValidate()) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_pay_discouont_parent);
            LinearLayout llDiscont = (LinearLayout) stub.inflate();
            mDiscountViewHolder = new DiscountViewHolder(llDiscont, this, mCacheBean, this, mCacheBean.discountCacheModel, this.rootView);
        }

        initPayTypeItem(rootView);

        mIsRestrictView = (TextView) rootView.findViewById(R.id.is_restrict_layout);
        // 支付方式 hint
        txtPayTypeHit = (TextView) this.rootView.findViewById(R.id.pay_type_hint);
        tvTakeSpendAgreementDesc = (TextView) rootView.findViewById(R.id.pay_tv_take_spend_agreement_desc);

        vBankListLineBlue = rootView.findViewById(R.id.vBankListLineBlue);
        flScrollFrame = rootView.findViewById(R.id.creditcard_frame);

        initGiftCard(rootView);

        ctvSubmit = (CtripTextView) rootView.findViewById(R.id.ctvSubmit);

        pointLayout = Views.findViewById(this.rootView, R.id.layout_pay_type_info_area_point_b);
        llpointLayout = Views.findViewById(this.rootView, R.id.pay_ll_type_info_area_point);

        // The submit button is found just above, so it exists before the amount tracker watches
        // it. The tracker is seeded with order currency, amount, guarantee flag and take-spend
        // activation.
        CostAmount.Companion.getInstance().initParams().watch(ctvSubmit)
                .currency(PriceUtil.formatCNYCurrency(mCacheBean.orderInfoModel.mainCurrency))
                .orderAmount(mCacheBean.orderInfoModel.mainOrderAmount.priceValue)
                .isGurantee(mCacheBean.isGurantee)
                .canActivateWithTakeSpend(mCacheBean.takeSpendViewModel.canActivate);

        setOrderSummary();
        setPayRemind();
        setMyAccountTip();

        // orderInfoModel is null-checked only for the price header.
        if (mCacheBean.orderInfoModel != null) {
            setOrderSummaryPrice(
                    mCacheBean.orderInfoModel.mainOrderAmount.priceValue,
                    CharsHelper.getFormatCurrency(mCacheBean.orderInfoModel.mainCurrency),
                    mCacheBean.orderInfoModel.slaveOrderAmount.priceValue,
                    PriceUtil.formatCNYCurrency(mCacheBean.orderInfoModel.slaveCurrency));
        }

        // Both explain rows start hidden; later calls decide whether to show them.
        llCtvPayExplain.setVisibility(View.GONE);
        llCtvSecurityExplain.setVisibility(View.GONE);

        // 担保提示
        if (mCacheBean.payResultModel == null) {
            showGurantee();
        }

        initDefaultPayInfoLayout();

        // Hotel guarantee orders tag the submit button and retitle the page.
        if (PayUtil.isBU_Hotel(mCacheBean.busType) && mCacheBean.isGurantee) {
            ctvSubmit.setTag(R.string.hotel_order_assure);
            ctvTitle.setTitleText(R.string.guarantee_type);
        }
        initBaiduWalletDisplay();

        // One theme resource is shared by the dividers, both arrow tints and the arrow labels'
        // text style, so they stay consistent.
        int resId = CodeBasedThemeHelper.getResId(5);
        vBankListLineBlue.setBackgroundResource(resId);
        Views.findViewById(rootView, R.id.view_pay_desc_divider).setBackgroundResource(resId);
        Views.findViewById(rootView, R.id.view_pay_desc_security_divider).setBackgroundResource(resId);

        svgTopAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());

        svgAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());

        ctvSubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());

        TextViewCompat.setTextAppearance(tvTopAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(tvAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvPayExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvSecurityExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvWarmTip, CodeBasedThemeHelper.getStyleId(5));
        // When a coupon was already selected for this pay type, initialisation ends here and
        // nothing is posted.
        if (mCacheBean.isCouponSelectedForPayType) {
            return;
        }

        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("563dc2baf909f72a4caa742a58adf6cd", 1) != null) {
                    ASMUtils.getInterface("563dc2baf909f72a4caa742a58adf6cd", 1).accessFunc(1, new Object[0], this);
                    return;
                }
            }
        });
    }

}
