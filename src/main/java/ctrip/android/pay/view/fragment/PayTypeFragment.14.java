package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTakeSpendTotalPayView;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayRestrictCardViewHolder;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.PayTypeViewHolder;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import java.util.ArrayList;
import java.util.List;

public class PayTypeFragment
    extends PayBaseFragment
    implements
        ICardAVerisonCallback,
        IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback,
        IPayFaceAuthView,
        IOnKeyBackEvent,
        IThirdPayStatus,
        OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail,
        CardBinFragment.OnCardbinFinishClickListener,
        IGoDescriptionView,
        IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener,
        CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent,
        CtripSpaceAndCancelCallBack {

    private Context mContext;

    private CtripTextView ctvSubmit;

    //支付方式内容部分
    private LinearLayout llPayTypeParent;
    private LinearLayout llPayType;
    private PayTypePointInfoView pointLayout; //账户积分信息
    private PayPointViewHolder pointViewHolder;

    private LinearLayout llMorePayType;
    private PayTypeContentScrollView payTypeContentScrollView;

    private TakeSpendView viewTakeSpend;
    private TakeSpendRecyclerView gridTakeSpend;

    /**
     * Set by clickCouponTakeSpend: false when the selected type was already 512, true otherwise.
     */
    public boolean needReloadStage;//是否需要重新加载分期方式
    private TakeSpendStagePresenter takeSpendStagePresenter;

    /**
     * The full type list that the show-more click rebuilds from.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private int fee;
    private GiftCardViewHolder mGiftCardViewHolder;

    /**
     * Runs the submit path for the selected pay type. A null selection does nothing; an unmatched
     * type falls through to the third-party route.
     */
    private void excuteSubmitWithRiskCtrl(PayInfoModel currentSelectedPayInfo) {
        // When a patch is registered for this method index, it runs instead and the body below is
        // skipped. The same guard opens every method here.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122).accessFunc(122, new Object[]{currentSelectedPayInfo}, this);
            return;
        }
        if (currentSelectedPayInfo != null) {
            switch (currentSelectedPayInfo.selectPayType) {
                case 2:
                    // A card over its limit stops the submit here, before any fee is written or
                    // card pay starts.
                    if (verifyCardLimit(currentSelectedPayInfo)) {
                        return;
                    }
                    // Only a positive fee is copied, so zero leaves the cached foreign card fee as
                    // it was.
                    if (fee > 0) {
                        mCacheBean.foreignCardFee.priceValue = fee;
                    }
                    go2CardPay(true);
                    break;
                case 128:
                    // Type 128 submits only when the cache marks an integral guarantee; otherwise
                    // the call ends without action.
                    if (mCacheBean.isIntegralGuarantee) {
                        go2IntegralGuarantee(true);
                    }
                    break;
                case 16:
                    sendVeryfyPayInfo(true, 16);
                    break;
                case 512:
                    sendVeryfyPayInfo(true, 512);
                    break;
                default:
                    goThirdPay(true);
                    break;
            }
        }
    }

    private void resetData(PaymentCacheBean cacheBean) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 123) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 123).accessFunc(123, new Object[]{cacheBean}, this);
            return;
        }
        // The rate info is read from mCacheBean but the fee is cleared on the passed bean. Any
        // currencySelect other than 2 resets the fee to 0.
        if (cacheBean != null && mCacheBean.paymentRateInfoModel != null && mCacheBean.paymentRateInfoModel.currencySelect != 2) {
            cacheBean.foreignCardFee.priceValue = 0;
        }
    }

    /**
     * Rebuilds the whole pay type list from scratch, so it can be called again, as the show-more
     * click does.
     */
    private void setPayLayout(List<Integer> supportPayTypes, boolean isNeedShowMore) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124).accessFunc(124, new Object[]{supportPayTypes, new Byte(isNeedShowMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Clearing first keeps a rebuild from stacking rows on top of the old ones.
        llPayType.removeAllViews();
        int supportPayTypesSize = supportPayTypes.size();
        List<RelativeLayout> rlList = new ArrayList<>();

        if (isNeedShowMore) {
            llMorePayType = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.pay_layout_show_more_item, new LinearLayout(getContext()));
            llMorePayType.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a378c4b6cce674d484acb7ff92248eae", 1) != null) {
                        ASMUtils.getInterface("a378c4b6cce674d484acb7ff92248eae", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    //展示全部支付方式
                    mCacheBean.isNeedShowMore = false;
                    // Rebuilds from the field, not from the list passed in, with show-more now off
                    // so every type is listed.
                    setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
                }
            });
        }
        // With show-more on and no types, only the show-more row is shown.
        if (isNeedShowMore && supportPayTypes.size() == 0) {
            llPayType.addView(llMorePayType);
            return;
        }
        // Restricted card rows are drawn first; types 1 and 2 are then skipped in the loop below.
        if (mCacheBean.isRestrictCardSplit) {
            setRestrictPayLayout(supportPayTypes);
        }

        int realIndex = 0;
        for (int i = 0; i < supportPayTypesSize; i++) {
            int payType = supportPayTypes.get(i);
            boolean needCustomDrawDivider = false;//true:该项放到最后单独添加
            boolean payTypeSetSuccess = false;
            if (mCacheBean.isRestrictCardSplit && (payType == 1 || 2 == payType)) {
                continue;
            }
            RelativeLayout rlItem = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.pay_type_item, new RelativeLayout(getContext()));
            if (12 == payType) {
                //拿去花
                PayTakeSpendTotalPayView tsTotalPay = new PayTakeSpendTotalPayView(getActivity(), mCacheBean, rlItem);
                tsTotalPay.addTotalPayView();
                boolean isSetClick = tsTotalPay.getIsSetClick();
                if (isSetClick) {
                    payTypeSetSuccess = true;
                }
                // An unusable take-spend row is held back and added after all other rows.
                if (mCacheBean.takeSpendViewModel.info.unUseType == 13) {
                    rlList.add(rlItem); //不可用的拿去花项最后添加
                    needCustomDrawDivider = true;
                }
            } else {
                PayTypeViewHolder viewHolder = new PayTypeViewHolder(rlItem);
                ImageView samsungPayUnionQuickIcon = (ImageView) rlItem.findViewById(R.id.samsungPayUnionQuickIcon);
                samsungPayUnionQuickIcon.setVisibility(View.GONE);
                if (1 == payType) {
                    viewHolder.buildRLPayType(PayUtil.getPayValueContent(getContext(), mCacheBean, true),
                            R.color.pay_icon_card_blue, R.raw.pay_icon_card_64_svg, mCacheBean.creditCardActivityTitle, mCacheBean.creditCardActivityContent, 1);
                } else if (2 == payType) {
                    viewHolder.buildRLPayType(PayUtil.getPayValueContent(getContext(), mCacheBean, false),
                            R.color.pay_icon_saving_purple, R.raw.pay_icon_saving_64_svg, mCacheBean.debitCardActivityTitle, mCacheBean.debitCardActivityContent, 2);
                } else if (5 == payType) {
                    viewHolder.buildRLPayTypeOther(getString(R.string.creditcard_cash_pay), R.color.pay_icon_cash_yellow, R.raw.pay_icon_cash_64_svg, 5);
                } else if (6 == payType) {
                    payTypeSetSuccess = viewHolder.buildRLPayTypeIntegral(getString(R.string.creditcard_integral_guarantee), R.color.pay_icon_integral_green, R.raw.pay_icon_integral_64_svg, 6, mGiftCardViewHolder.isUsedGiftCard());
                } else if (mCacheBean.getThirdPayViewModel(payType) != null) {
                    ThirdPayViewModel thirdPayModel = mCacheBean.getThirdPayViewModel(payType);
                    if (14 == payType) {
                        // Type 14 gets no row on a device that does not support it; the inflated
                        // item is dropped.
                        if (!UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
                            continue;
                        }
                        samsungPayUnionQuickIcon.setVisibility(View.VISIBLE);
                        if (thirdPayModel.isMaintain) {
                            samsungPayUnionQuickIcon.setAlpha(0.4f);
                        }
                    }
                    if (21 == payType) {
                        samsungPayUnionQuickIcon.setVisibility(View.VISIBLE);
                        samsungPayUnionQuickIcon.setImageResource(R.drawable.pay_icon_union_pay_logo);
                    }
                    payTypeSetSuccess = viewHolder.buildRLThirdPayType(mCacheBean.getThirdPayViewModel(payType));
                }
            }
            // The default click handler is added only when the row builder did not set its own.
            if (!payTypeSetSuccess) {
                rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("ede10d6daca5acf41461f4a91e1719c5", 1) != null) {
                            ASMUtils.getInterface("ede10d6daca5acf41461f4a91e1719c5", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        //默认下，元素没有点击，交给这里处理。
                        if (mCacheBean.discountCacheModel != null) {
                            mCacheBean.discountCacheModel.setClickSource(1);
                        }
                        mPayTypeSelectListener.onClick(v);
                    }
                });
            }
            int endIndex = supportPayTypesSize - 1;

            if (!needCustomDrawDivider) {
                //第一项前，与已添加的受限卡列表之间加分割线
                if (++realIndex == 1 &&
                        mCacheBean.isRestrictCardSplit &&
                        ((!CommonUtil.isListEmpty(mCacheBean.bankListOfCredit) &&
                                supportPayTypes.contains(1)) ||
                                (!CommonUtil.isListEmpty(mCacheBean.bankListOfDebit) &&
                                        supportPayTypes.contains(2)))) {
                    addDivider(llPayType);
                }
                llPayType.addView(rlItem);
            }

            // A divider follows every added row except the one at the last index of the input
            // list.
            if (i != endIndex && !needCustomDrawDivider) {
                addDivider(llPayType);
            }
        }
        //最后添加不可用的拿去花项
        for (RelativeLayout rlUnuseItem : rlList) {
            addDivider(llPayType);
            llPayType.addView(rlUnuseItem);
        }

        if (isNeedShowMore) {
            //展示“查看全部支付方式”
            addDivider(llPayType);
            llPayType.addView(llMorePayType);
        }
        // With no rows at all, the whole pay type section is hidden.
        if (llPayType.getChildCount() == 0) {
            llPayTypeParent.setVisibility(View.GONE);
        }
    }



    /**
     * Debit card rows come first, then credit card rows. A divider separates them only when both
     * lists are non-empty and both types are supported.
     */
    private void setRestrictPayLayout(List<Integer> supportPayTypes) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125).accessFunc(125, new Object[]{supportPayTypes}, this);
            return;
        }
        boolean hasDebitCard = false, hasCreditCard = false;
        if (supportPayTypes.contains(2)) {
            setRestrictCardItem(mCacheBean.bankListOfDebit);
        }
        if (!CommonUtil.isListEmpty(mCacheBean.bankListOfCredit) &&
                supportPayTypes.contains(1)) {
            hasCreditCard = true;
        }
        if (!CommonUtil.isListEmpty(mCacheBean.bankListOfDebit) &&
                supportPayTypes.contains(2)) {
            hasDebitCard = true;
        }
        if (hasDebitCard && hasCreditCard) {
            addDivider(llPayType);
        }
        if (supportPayTypes.contains(1)) {
            setRestrictCardItem(mCacheBean.bankListOfCredit);
        }

    }

    /**
     * Adds one row per card, with dividers between rows but not after the last. A null or empty
     * list adds nothing.
     */
    private void setRestrictCardItem(List<CreditCardViewItemModel> list) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126).accessFunc(126, new Object[]{list}, this);
            return;
        }
        if (CommonUtil.isListEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CreditCardViewItemModel item = list.get(i);
            LinearLayout cardItem = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_item, null);
            final PayRestrictCardViewHolder cardViewHolder = new PayRestrictCardViewHolder(cardItem, item, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            cardViewHolder.initItemViewStyle();
            cardViewHolder.setLogo(mCacheBean.getStringFromTextList("31000101-34"));
            // Passes whether this is the only card in the list, which setName takes as its second
            // argument.
            cardViewHolder.setName(mCacheBean.isGurantee, list.size() == 1);
            cardViewHolder.setCardLimitedRemind(mCacheBean.getStringFromTextList("31000101-16"));
            cardViewHolder.setContent();
            llPayType.addView(cardItem);
            if (i != list.size() - 1) {
                addDivider(llPayType);
            }
            // Captured per iteration so each row's click opens its own card.
            final CreditCardViewItemModel card = item;
            cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1) != null) {
                        ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The card bin step starts only when the holder reports the card as available.
                    if (cardViewHolder.checkAvailable(PayTypeFragment.this)) {
                        getGoToCardBinPresenter().go2CardBinWithPromptListener().onChoiceListener(card);
                    }
                }
            });
        }
    }

    /**
     * Adds a 1 px full-width line inset 54 dp on the left and 15 dp on the right.
     */
    private void addDivider(LinearLayout llPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 127) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 127).accessFunc(127, new Object[]{llPayType}, this);
            return;
        }
        View divider = new View(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_54);
        layoutParams.rightMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_15);
        divider.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_ui_bg_divider));
        llPayType.addView(divider, layoutParams);
    }

    /**
     * Type 14 needs NFC. Without it an alert is shown and false is returned; every other type
     * returns true.
     */
    private boolean isSupportThirdPay(int payType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 128) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 128).accessFunc(128, new Object[]{payType}, this);
        }
        if (14 == payType && !PayUtil.isSupportNfc(mContext)) {
            String openText = PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc);
            AlertUtils.showErrorInfo(getActivity(), openText, PayResourcesUtilKt.getString(R.string.yes_i_know), "");
            return false;
        }
        return true;
    }


    private void clickCouponThirdPayHandler(ThirdPayViewModel selectThirdPayViewModel, PDiscountInformationModel discountModel) {

        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 129) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 129).accessFunc(129, new Object[]{selectThirdPayViewModel, discountModel}, this);
            return;
        }
        if (selectThirdPayViewModel == null) {
            return;
        }
        // A missing infoModel gives an empty brand id instead of a null dereference.
        PayInfoModel payInfoModel = new PayInfoModel(selectThirdPayViewModel.payType, null, selectThirdPayViewModel.infoModel == null ? "" : selectThirdPayViewModel.infoModel.brandId);
        // The NFC check runs before the selection is stored, so a rejected type leaves mCacheBean
        // unchanged.
        if (!isSupportThirdPay(selectThirdPayViewModel.payType)) {
            return;
        }

        mCacheBean.selectThirdPayViewModel = selectThirdPayViewModel;
        thirdPayRoute(payInfoModel, discountModel);
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    /**
     * takeSpendViewModel and mCacheBean.selectPayInfo must be non-null; both are dereferenced
     * without a check.
     */
    private void clickCouponTakeSpend(TakeSpendViewModel takeSpendViewModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130).accessFunc(130, new Object[]{takeSpendViewModel}, this);
            return;
        }
        PayInfoModel payInfoModel = new
                PayInfoModel(512, null,
                takeSpendViewModel.financeExtendPayWayInformationModel == null ? "" : takeSpendViewModel.financeExtendPayWayInformationModel.brandId);
        // Reselecting 512 while 512 is already selected skips the stage reload; switching from
        // another type forces it.
        if (mCacheBean.selectPayInfo.selectPayType == payInfoModel.selectPayType && payInfoModel.selectPayType == 512) {
            needReloadStage = false;
            updateDetaultSelectPayData(payInfoModel);
        } else {
            needReloadStage = true;
            updateSelectPayData(payInfoModel);
        }
        updateInfoBar(payInfoModel);
    }

    public void clearGridTakeSpendData() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 131) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 131).accessFunc(131, new Object[0], this);
            return;
        }
        // Before the grid exists this does nothing.
        if (gridTakeSpend != null) {
            gridTakeSpend.setData(null);
        }
    }

    private void loadTakeSpendStage() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132).accessFunc(132, new Object[0], this);
            return;
        }
        // The presenter is set up before loading so the load call always has an instance.
        initTakeSpendStagePresenter();
        takeSpendStagePresenter.loadStageData();
    }

    /**
     * 设置拿去花分期的加载状态
     */
    public void setTakeSpendLoading(boolean isShowLoading) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 133) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 133).accessFunc(133, new Object[]{new Byte(isShowLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }


        payTypeContentScrollView.setLoading(isShowLoading);

        // Turning loading off does not touch the take-spend view; only the scroll view and the
        // submit button change.
        if (isShowLoading) {
            // The take-spend view is inflated lazily on the first loading call.
            if (viewTakeSpend == null) {
                inflateTakeSpendLayout();
            }
            viewTakeSpend.setVisibility(View.VISIBLE);
            viewTakeSpend.hideBubbleView();
            viewTakeSpend.loading(mCacheBean.isStageChanged);
        }

        // 加载中禁用提交
        ctvSubmit.setEnabled(!isShowLoading);
    }

    private void countLogCode(String logCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 134) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 134).accessFunc(134, new Object[]{logCode}, this);
            return;
        }
        // A null or empty code logs nothing.
        if (TextUtils.isEmpty(logCode)) {
            return;
        }
        // Numeric ids are turned into strings by concatenating with an empty string.
        PayUbtLogUtilKt.payLogCode(logCode, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
    }

    @Override
    public void calculateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135).accessFunc(135, new Object[0], this);
            return;
        }
        // Points count only while the point layout is on screen; otherwise the used amount is
        // reset to 0. A non-null holder requires pointLayout to be non-null too.
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.usedPointAmount = 0;
        }
    }
}
