package ctrip.android.pay.view.fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayCurrencySelectDialog;
import ctrip.android.pay.view.PayNoticeDialog;
import ctrip.android.pay.view.PayPaymentNoticeDialog;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.commonview.help.PayTypeSelectDialogCreator;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import org.jetbrains.annotations.Nullable;

/**
 * 支付方式列表
 */
public class PayTypeFragment extends PayBaseFragment implements
        ICardAVerisonCallback, IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView,
        IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {
    private DiscountViewHolder mDiscountViewHolder;
    private PayPointViewHolder pointViewHolder;
    // 信用卡过期日期提示
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;

    /**
     * When true, every selected card is handled as ADD, whatever its status bits or expiry.
     */
    private boolean isRestrictOneCardNoUsed = false;
    /**
     * Read in updateInfoBar. When true, a selected card skips the balance, expiry and point
     * handling.
     */
    private boolean isCardAmountLimited = false;
    private View rootView;
    /**
     * 当前选中支付方式展示及交互
     */
    private PaySelectInfoBar cibPayType;
    private CtripTextView ctvSubmit;

    private TakeSpendView viewTakeSpend;
    private View llpointLayout;
    private PayTypePointInfoView pointLayout;
    private PayTypeHandler mHandler = null;

    /**
     * 是否从顶部的优惠券View点击进入
     */
    private boolean mClickFromTopDiscount;

    //当前选中支付列表
    private LinearLayout llPayTypeParent;
    //当前选中支付方式展示
    private LinearLayout llSelectedPayType;

    private PayNoticeDialog mThirdPayWithGiftCardDialog;

    /**
     * Read by the expiry prompt both when deciding to show it and when its callback fires, so its
     * value at click time is the one saved as the old operation.
     */
    protected PayCardOperateEnum operateEnum;

    /**
     * 外卡手续费
     */
    private int fee;

    @Override
    public View getCustomerView(String tag) {
        // When a handler is registered under this class key and index 42, it receives the tag and
        // its result is returned in place of everything below. Every method and listener here
        // starts with the same check, each under its own key and index.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 42) != null) { // isSupport
            return (View) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 42).accessFunc(42, new Object[]{tag}, this);
        }
        // 线下付款提示
        if (tag.equals("cash_pay_notice")) {
            PayNoticeDialog dialog = new PayNoticeDialog(getActivity());
            // This dialog is 200 dp tall and the integral guarantee dialog below is 180 dp. Both
            // span the full width with 15 dp side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getPixelFromDip(200.0F), Gravity.CENTER);
            params.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
            params.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
            dialog.setLayoutParams(params);
            dialog.setOnSubmitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("dbd5b5aae07326074a4189d47c70de61", 1) != null) { // isSupport
                        ASMUtils.getInterface("dbd5b5aae07326074a4189d47c70de61", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Confirming offline payment sends verification with arguments false and 16.
                    // Cancelling only removes the dialog under this tag.
                    sendVeryfyPayInfo(false, 16);
                }
            });
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("ab83e22e143ecd5c0dcac337e11724af", 1) != null) { // isSupport
                        ASMUtils.getInterface("ab83e22e143ecd5c0dcac337e11724af", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
                }
            });
            SpannableString noticeContent = new SpannableString(mCacheBean.cashPayNotice);
            noticeContent.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_14_666666), 0, noticeContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialog.setTitleNotice(getString(R.string.creditcard_cash_pay_notice));
            // The same pixel padding is used on both sides of the notice content.
            int padding = FoundationContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.DP_7);
            dialog.setNoticeContent(noticeContent, padding, padding);
            dialog.setDialogTitle(getString(R.string.creditcard_cash_pay));
            dialog.setSubmitBtnText("确认使用线下付款");
            return dialog;
        }
        // 积分担保提示
        if (tag.equals("integral_guarantee_notice")) {
            String prefix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_prefix);
            // The amount is padded with a space on each side. The three spans follow the lengths
            // of the parts: with a 10-character prefix and " 500 ", the orange span covers 10 to
            // 15 and the postfix span starts at 15.
            String amount = " " + mCacheBean.integralGuaranteeAmount + " ";
            String postfix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_postfix);
            SpannableString noticeContent = new SpannableString(prefix + amount + postfix);
            noticeContent.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_000000), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeContent.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_ff6600), prefix.length(),
                    prefix.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeContent.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_000000), prefix.length() + amount.length(),
                    prefix.length() + amount.length() + postfix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            PayNoticeDialog dialog = new PayNoticeDialog(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getPixelFromDip(180.0F), Gravity.CENTER);
            params.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
            params.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
            dialog.setLayoutParams(params);
            dialog.setNoticeContent(noticeContent);
            dialog.setDialogTitle("积分担保");
            dialog.setSubmitBtnText("确认使用积分担保");
            dialog.setOnSubmitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("23ddc60bd43f7b48a9846336dc294d47", 1) != null) { // isSupport
                        ASMUtils.getInterface("23ddc60bd43f7b48a9846336dc294d47", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    go2IntegralGuarantee(false);
                }
            });
            dialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("9cc0c32e7c7709ea70da68cd5c2592c3", 1) != null) { // isSupport
                        ASMUtils.getInterface("9cc0c32e7c7709ea70da68cd5c2592c3", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
                }
            });
            return dialog;
        }
        // 外卡币种选择
        if (tag.equals("currency_select_notice")) {
            final PayCurrencySelectDialog currencySelectDialog = new PayCurrencySelectDialog(getContext());
            currencySelectDialog.setCurrencySelectVisible(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("90a0e18481bfa217accd77b32ea37b72", 1) != null) { // isSupport
                        ASMUtils.getInterface("90a0e18481bfa217accd77b32ea37b72", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    mCacheBean.paymentRateInfoModel.currencySelect = currencySelectDialog.getSelectCurrency();
                    // The log records the fee held in the cache. Only after logging is it replaced
                    // by fee, and only when fee is above 0; a fee of 0 keeps the cached value.
                    PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add",
                            Pair.create("foreignCardFee", "" + mCacheBean.foreignCardFee.priceValue));
                    if (fee > 0) {
                        mCacheBean.foreignCardFee.priceValue = fee;
                    }
                    // Payment starts before the dialog is removed, after the chosen currency has
                    // been stored on the rate model.
                    pay();
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
                }
            });
            // The dialog copy is built from the same fee value that is applied on confirm.
            currencySelectDialog.setCopywriter(mCacheBean.paymentRateInfoModel.payDisplaySettingsList, mCacheBean.foreignCardCharge, fee);
            currencySelectDialog.setCurrencySelectInfo(mCacheBean.paymentRateInfoModel.payTransInformationList);
            currencySelectDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1) != null) { // isSupport
                        ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Cancelling only logs and closes the dialog. The currency and fee in the
                    // cache stay unchanged.
                    countLogCode("c_pay_foreign_dcccancel");
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
                }
            });
            return currencySelectDialog;
        }
        if ("paytype_select".equals(tag)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener)
                    .createPayTypeSelectDialog("paytype_select");
        }
        if ("paytype_select_without_anim".equals(tag)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener)
                    .createPayTypeSelectDialog("paytype_select_without_anim", false, true);
        }
        if ("thirdpay_giftcard_notice".equals(tag)) {
            // The instance held in the field is returned; no new dialog is built here.
            return mThirdPayWithGiftCardDialog;
        }
        if ("payment_notice".equals(tag)) {
            PayPaymentNoticeDialog dialog = new PayPaymentNoticeDialog(getContext(), getFragmentManager(), "payment_notice");
            dialog.setTvPaymentNoticeContent(mCacheBean.paymentNoticeContent);
            return dialog;
        }
        // Tags not handled here get no custom view.
        return null;
    }

    /**
     * 非银行卡支付方式下，是否拦截第三方支付的重复提交
     */
    private boolean isInterceptThirdReSubmitToNonBankCard(int selectPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 43) != null) { // isSupport
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 43).accessFunc(43, new Object[]{new Integer(selectPayType)}, this);
        }
        // Pay types 1 and 2 are never intercepted. Type 2 is the card selection set in
        // onBankSelected; every other type defers to PayReSubmitUtil.
        if (selectPayType != 2 && selectPayType != 1) {
            return PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, this);
        }
        return false;
    }

    @Override
    public void onBankSelected(@Nullable CreditCardViewItemModel model, boolean discountIsClicked, @Nullable PDiscountInformationModel discountData, boolean pointIsAvailable) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44) != null) { // isSupport
            // Booleans go to the handler as Byte values of 1 or 0, in the same order as the
            // parameters.
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44).accessFunc(44, new Object[]{model, new Byte(discountIsClicked ? (byte) 1 : (byte) 0), discountData, new Byte(pointIsAvailable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (model != null) {
            checkCardAmountLimit(model);
            PaymentCardTypeCategoryEnum cardType = model.cardTypeCategory;
            PayInfoModel payInfoModel = new PayInfoModel();
            // With no card type category, selectPayType is not set to 2 here and operateEnum is
            // not changed. The card model is still cloned into the selection below.
            if (cardType != null) {
                payInfoModel.selectPayType = 2;
                // Only the lowest bit of cardStatusBitMap is tested. For example, 5 (binary 101)
                // takes the expiry branch, while 4 (binary 100) falls through to ADD.
                if ((model.cardStatusBitMap & 0x1) == 1) {
                    // An expiredStatus outside these three values leaves operateEnum as it was
                    // before this selection.
                    if (model.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL) {
                        updateOperateEnum(PayCardOperateEnum.CHECK);
                    } else if (model.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.EXPIRED) {
                        updateOperateEnum(PayCardOperateEnum.UPDATE);
                    } else if (model.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED) {
                        updateOperateEnum(PayCardOperateEnum.CHECK);
                    }
                } else {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }

                // This runs after the status checks so that it overrides them. While the flag is
                // set, every card selected here is handled as ADD.
                if (isRestrictOneCardNoUsed) {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }
            }

            // The selection holds a clone rather than the list item, so later writes to
            // selectCardModel go to the clone.
            payInfoModel.selectCardModel = model.clone();
            payInfoModel.brandId = model.brandId;
            updateSelectPayData(payInfoModel);
            updateInfoBar(payInfoModel);
            if (pointIsAvailable) {
                if (pointLayout == null || !pointLayout.isShown()) {
                    // The half-screen card page opens 500 ms later, and only when the point layout
                    // is missing or not shown.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("99fe309d42a31f394d09638a993ecff9", 1) != null) { // isSupport
                                ASMUtils.getInterface("99fe309d42a31f394d09638a993ecff9", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            go2CardHalfFragment(0, true);
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * 更新当前选中支付方式展示
     *
     * @param payInfo 选中支付方式
     */
    private void updateInfoBar(PayInfoModel payInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 45) != null) { // isSupport
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 45).accessFunc(45, new Object[]{payInfo}, this);
            return;
        }
        // The clicked item in the top discount view is marked checked only when the selection came
        // from that view.
        if (mClickFromTopDiscount && mDiscountViewHolder != null) {
            mDiscountViewHolder.setClickedItemViewChecked(true);
        }
        // This overload always passes false for both the discount-clicked and point-clickable
        // flags.
        updateInfoBar(payInfo, false, false);
    }

    /**
     * 更新当前选中支付方式展示
     *
     * @param payInfo      选中支付方式
     * @param discountClic 优惠模块是否点击
     * @param pointAble    积分列表是否可点击
     */
    private void updateInfoBar(PayInfoModel payInfo, boolean discountClic, boolean pointAble) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 46) != null) { // isSupport
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 46).accessFunc(46, new Object[]{payInfo, new Byte(discountClic ? (byte) 1 : (byte) 0), new Byte(pointAble ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null payInfo or a selectPayType of 0 switches back to list mode: the list is shown and
        // the submit button is hidden.
        if (payInfo != null && payInfo.selectPayType != 0) {
            llPayTypeParent.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.GONE);
            }
            cibPayType.refreshView(payInfo, mCacheBean, false);
            updatePayTypeItem();
            cibPayType.setIconLayoutType(4096);
            refreshInfoBarTopTip(payInfo);
            refreshInfoBarBottomTip(payInfo);
            // Type 512 shows the take-spend view. Its agreement is shown only when canActivate is
            // true.
            if (payInfo.selectPayType == 512) {
                handleTakeSpendView();
                if (mCacheBean.takeSpendViewModel.canActivate) {
                    showTakeSpendAgreement(true);
                } else {
                    showTakeSpendAgreement(false);
                }
            } else {
                // Submit is enabled again here because an earlier card selection can leave it
                // disabled (see the balance check below).
                ctvSubmit.setEnabled(true);
                showTakeSpendAgreement(false);
            }
            //设置背景
            refreshInfoBarBackground(payInfo, pointAble);

            // A card that failed the amount-limit check goes to the else branch, which clears the
            // point holder and hides the expiry prompt.
            if (payInfo.selectPayType == 2 && !isCardAmountLimited) {
                // A flash travel card whose balance is below the gift-card amount still to be paid
                // disables submit. In that case the expiry and point views are not refreshed.
                if (payInfo.selectCardModel.isFlashTravelCard()
                        && payInfo.selectCardModel.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                    ctvSubmit.setEnabled(false);
                } else {
                    if (mCacheBean != null
                            && mCacheBean.cardViewPageModel != null
                            && mCacheBean.cardViewPageModel.selectCreditCard != null) {
                        // The reference ID of the cached selected card is cleared whenever a
                        // usable card is shown. The null checks cover a missing cache bean, page
                        // model or selected card.
                        mCacheBean.cardViewPageModel.selectCreditCard.referenceID = "";
                    }
                    // 处理卡过期提示信息
                    handleExpiredView(payInfo.selectCardModel);

                    handlePointView(payInfo.selectCardModel, pointAble);
                }
            } else {
                if (pointViewHolder != null) {
                    pointViewHolder.setCardModel(null);
                }
                if (mCardExpireDatePromptViewHolder != null) {
                    mCardExpireDatePromptViewHolder.hideCardExpireDateView();
                }
            }

        } else {
            llPayTypeParent.setVisibility(View.VISIBLE);
            llSelectedPayType.setVisibility(View.GONE);
            ctvSubmit.setVisibility(View.GONE);
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            refreshDiscountView(pointAble);
        }
        // The bottom logo is refreshed in both modes, including when payInfo is null.
        updateBottomLogo(payInfo);
    }

    public void handleExpiredView(CreditCardViewItemModel cardModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47) != null) { // isSupport
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47).accessFunc(47, new Object[]{cardModel}, this);
            return;
        }
        // The prompt appears only for a card that is about to expire while the operation is CHECK.
        // onBankSelected sets CHECK for such a card unless the one-card restriction forced ADD.
        if (cardModel != null
                && cardModel.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED
                && operateEnum == PayCardOperateEnum.CHECK) {
            // The holder is built once and reused. Later calls only show or hide it.
            if (mCardExpireDatePromptViewHolder == null) {
                mCardExpireDatePromptViewHolder = new CardExpireDatePromptViewHolder(rootView, getContext(), new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("aa25616d88896a09dba698b423ea7bab", 1) != null) { // isSupport
                            ASMUtils.getInterface("aa25616d88896a09dba698b423ea7bab", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // 将查询的时候标志给true
                        mCardExpireDatePromptViewHolder.setCardExpireDateOperate(true);
                        mCardExpireDatePromptViewHolder.setOldOperateEnum(operateEnum);
                        updateOperateEnum(PayCardOperateEnum.UPDATE);
                        mCacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.UPDATE;
                        go2CardHalfFragment(0, true);
                    }
                });
                mCardExpireDatePromptViewHolder.initView();
            }
            mCardExpireDatePromptViewHolder.showCardExpireDateView();
        } else {
            if (mCardExpireDatePromptViewHolder != null) {
                mCardExpireDatePromptViewHolder.hideCardExpireDateView();
            }
        }
    }

    /**
     * 立即修改的时候走更新流程
     */
    public void setCardInfo2Update() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 48) != null) { // isSupport
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 48).accessFunc(48, new Object[]{}, this);
            return;
        }
        //如果是绑定过的卡，走更新流程
        if (!mCacheBean.cardViewPageModel.selectCreditCard.isNewCard) {
            updateOperateEnum(PayCardOperateEnum.UPDATE);
            mCacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.UPDATE;
        } else {
            updateOperateEnum(PayCardOperateEnum.ADD);
            mCacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.ADD;
        }
        go2CardHalfFragment(0, true);
    }

}
