package ctrip.android.pay.view.fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.PayCallUtil;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;

//支付主界面逻辑集合
public class PayTypeFragment extends PayBaseFragment implements
        ICardAVerisonCallback, IOrdinayPaySmsCodeCallback,
        ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus,
        OnBankSelectListener,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView,
        IPayTypeCallback, PayTypeContentScrollView.OnScrollListener,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {
    /**
     * Only updateFirstOrderOperate changes this field. It turns HAS_REALNAME into ADD and
     * COMMON_CARD into CHECK, and leaves every other value as it is.
     */
    protected PayCardOperateEnum operateEnum;

    private LinearLayout mCouponTipParent;
    private DiscountViewHolder mDiscountViewHolder;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    public boolean isPWDHome = false;

    private TakeSpendRecyclerView gridTakeSpend;
    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;
    private TakeSpendStagePresenter.OnOperateListener onOperateListener;

    private void associateWithBank(final String bankName, String cardNo) {
        // If a replacement is registered under this key and index 102, it runs with the same
        // arguments and this method's own body is skipped. Every method below has the same guard
        // with its own index.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102).accessFunc(102, new Object[]{bankName, cardNo}, this);
            return;
        }

        PayCallUtil.INSTANCE.showBankPrompt(getActivity(), bankName, cardNo,
                new CtripDialogHandleEvent() {
                    @Override public void callBack() {
                        // The anonymous handler has its own key and index 1, and it passes itself,
                        // not the fragment, as the receiver.
                        if (ASMUtils.getInterface("e40317b2e18a91992b3216b664b07324", 1) != null) {
                            ASMUtils.getInterface("e40317b2e18a91992b3216b664b07324", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        PayTypeFragmentUtil
                                .showPayTypeSelectDialog("paytype_select",
                                        getFragmentManager(), PayTypeFragment.this,
                                        PayTypeFragment.this.getActivity());
                    }
                }, new LogTraceViewModel(mCacheBean.orderInfoModel.orderID,
                        mCacheBean.requestID, mCacheBean.busType));
    }

    private void hidePayDiscountView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 103) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 103).accessFunc(103, new Object[0], this);
            return;
        }
        mCouponTipParent.setVisibility(View.GONE);
        setBankDividerShown(true);
    }

    public void gaveUpDiscount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 104) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 104).accessFunc(104, new Object[0], this);
            return;
        }
        hidePayDiscountView();
        // Order matters here. The view is hidden first, then 1 is appended to opBitmap, then the
        // operate mode is recomputed.
        mCacheBean.opBitmap.append(1);
        updateFirstOrderOperate();
    }

    private void updateFirstOrderOperate() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105).accessFunc(105, new Object[0], this);
            return;
        }
        // This only applies when the current credit card supports first order. The flag is cleared
        // so the same switch is not applied again.
        if (CardUtil.INSTANCE.isCurrentCreditCardSupportFirstOrder(mCacheBean)) {
            if (PayCardOperateEnum.HAS_REALNAME == operateEnum) {
                operateEnum = PayCardOperateEnum.ADD;
            } else if (PayCardOperateEnum.COMMON_CARD == operateEnum) {
                operateEnum = PayCardOperateEnum.CHECK;
            }
            if (mCacheBean.selectPayInfo.selectCardModel != null) {
                mCacheBean.selectPayInfo.selectCardModel.isSupportFirstOrder = false;
            }
        }

        // The submit button is refreshed even when first order is not supported.
        CardUtil.INSTANCE.updateSubmitBtn(null);
    }

    //取消掉所有低价营销策略
    public void removeDiscountItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 106) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 106).accessFunc(106, new Object[0], this);
            return;
        }

        // The operate mode is recomputed before the tip is removed. The presenter and view holder
        // may still be null.
        updateFirstOrderOperate();

        if (mDefaultPayTypePresenter != null) {
            mDefaultPayTypePresenter.addOrDelDiscountTip(null);
        }
        if (mDiscountViewHolder != null)
            mDiscountViewHolder.refreshView();
    }

    public void reloadFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 107) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 107).accessFunc(107, new Object[0], this);
            return;
        }
        ((CtripOrdinaryPayActivity) getActivity()).reloadOrdinaryPayActivity();
    }


    //指纹弹框用户取消支付
    //消除影响
    private void responseOnFingerPayFailed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 108) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 108).accessFunc(108, new Object[0], this);
            return;
        }
        FingerInfoControl.INSTANCE.cleanFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
    }

    /**
     * 功能描述: 关闭提示弹框后进入风控验证页
     *
     * @param iExcuteBlockProcess
     */
    private void blockProcessWithRiskCtrl(IExcuteBlockProcess iExcuteBlockProcess) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 109) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 109).accessFunc(109, new Object[]{iExcuteBlockProcess}, this);
            return;
        }
        // With no fragment manager, for example after detaching, nothing happens and the risk page
        // is not opened.
        if(getFragmentManager() != null){
            // Both notice dialogs are removed by their tags before the risk page opens. The tags
            // must match those used in excuteSubmit.
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
            PayHalfScreenUtilKt.go2RiskPage(getFragmentManager(), mCacheBean, iExcuteBlockProcess, isPWDHome);
        }
    }

    private void goThirdPay(boolean needSmsCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110) != null) {
            // The dispatcher takes the boolean as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110).accessFunc(110, new Object[]{new Byte(needSmsCode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // If no third-party method is selected, or it has an empty name, the method returns
        // without any message.
        if (mCacheBean.selectThirdPayViewModel == null || StringUtil
                .emptyOrNull(mCacheBean.selectThirdPayViewModel.name)) {
            return;
        }
        // Pay type 2048 is only sent when isSupportSamsungPay is true. Otherwise a generic error
        // toast is shown.
        if (mCacheBean.selectThirdPayViewModel.payType == 2048
                && !UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
            CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_unknown_error));
            return;
        }

        // For pay type 4, thirdSubPayType is forced to 4 before sending.
        if (mCacheBean.selectThirdPayViewModel.payType == 4) {
            mCacheBean.selectThirdPayViewModel.thirdSubPayType = 4;
        }
        sendVeryfyPayInfo(needSmsCode, mCacheBean.selectThirdPayViewModel.payType);
    }

    /**
     * 品牌分期支付
     */
    private void checkTakeSpendPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 111) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 111).accessFunc(111, new Object[0], this);
            return;
        }
        if (!this.checkTakeSpendEnabled()) {
            return;
        }
        this.checkStageAndPay();
    }

    private boolean checkTakeSpendEnabled() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112) != null) {
            // The replacement's result is cast straight to boolean, so it must return a Boolean.
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112).accessFunc(112, new Object[0], this);
        }

        // The switch check comes first. After it, takeSpendViewModel.info is read without a null
        // check.
        if (mCacheBean.isTakeSpendSwitch) {
            CommonUtil.showToast(mCacheBean.takeSpendSwitchText);
            return false;
        }

        PayTakeSpendUnUseInfo info = mCacheBean.takeSpendViewModel.info;
        if (!info.isCanUse) {
            CommonUtil.showToast(info.unUseToast);
            return false;
        }

        return true;
    }

    //校验分期并开启票钱分期功能
    private void checkStageAndPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 113) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 113).accessFunc(113, new Object[0], this);
            return;
        }
        // A missing stage model, an unsupported status or an empty stage list all show the
        // unusable view.
        if (mCacheBean.stageInfoModel == null) {
            this.showTakeSpendUnUseView();
            return;
        }

        // Only bit 0 of currentStatus is tested. For example, status 3 supports stages and status
        // 2 does not.
        boolean isSupportStage =
                (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
        boolean hasStageInfo = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);

        if (!isSupportStage || !hasStageInfo) {
            this.showTakeSpendUnUseView();
            return;
        }

        // -1 means no stage is selected, and it stays -1 when gridTakeSpend is null.
        int selectedPosition = -1;
        if (gridTakeSpend != null) {
            selectedPosition = gridTakeSpend.getSelectedPosition();
        }

        if (selectedPosition == -1) {
            CommonUtil.showToast(getString(R.string.pay_take_spend_unselected_remind));
        } else {
            //票钱分期
            this.initTakeSpendStagePresenter();
            if (onOperateListener != null) {
                StageInfoWarpModel selectStage = gridTakeSpend.getSelectedItem();
                onOperateListener.onStagePayClick(selectStage);
            }

        }

    }

    private void go2IntegralGuarantee(boolean hadOpenedSMS) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 114) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 114).accessFunc(114, new Object[]{new Byte(hadOpenedSMS ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag is passed as the SMS flag with a fixed pay type of 128, matching the branch in
        // excuteSubmit.
        sendVeryfyPayInfo(hadOpenedSMS, 128);
    }

    private void go2CreditCardSecurityInstruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115).accessFunc(115, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            boolean hasOpenH5 = false;
            // Bit 0 of extend (value 1) together with the Ctrip app selects the RN page.
            if (((mCacheBean.extend & 1) == 1) &&
                    CtripPayInit.INSTANCE.isCtripAPP()) {
                String payCreditCardUrl =
                      mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_AND");
                if (StringUtil.emptyOrNull(payCreditCardUrl)) {
                    payCreditCardUrl = "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayTips2";
                }
                // The suffix starts with "&", so the URL must already have a query string. The
                // default URL does.
                payCreditCardUrl = payCreditCardUrl + "&navbarstyle=white";
                hasOpenH5 = CtripH5Manager
                        .openUrl(getActivity(), payCreditCardUrl, "");
            }
            // If openUrl returns false, or the RN path was not taken, the H5 container is used
            // instead.
            if (!hasOpenH5) {
                PayJumpUtil.goToH5AdvContainer(getActivity(),
                        H5PayURL.eH5PayURLType.H5PayURLType_Credit_Security_Tip);
            }
        }
    }

    private void go2CreditCardPayIntruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 116) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 116).accessFunc(116, new Object[0], this);
            return;
        }
        if (this.getActivity() != null) {
            PayTypeFragmentUtil.go2CreditCardPayIntruction(getActivity(),
                    mCacheBean.isGurantee,
                    mCacheBean.instruction,
                    (((mCacheBean.extend & 4) == 4) &&
                            CtripPayInit.INSTANCE.isCtripAPP()));
        }
    }

    private void go2WarmTipPayIntruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 117) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 117).accessFunc(117, new Object[0], this);
            return;
        }
        if (this.getActivity() != null) {
                      // This value may be null or empty and is passed on unchanged.
                      String warnTripUrl =
                              mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_Tips");
            PayTypeFragmentUtil.go2WarmTipPage(getActivity(),
                    warnTripUrl,
                    (((mCacheBean.extend & 8) == 8) &&
                            CtripPayInit.INSTANCE.isCtripAPP()));
        }
    }


    //判断某种支付方式是否被stop了
    private boolean checkPayTypeSwitch(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 118) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 118)
                    .accessFunc(118, new Object[]{payInfoModel}, this);
        }
        // True means the selected third-party method is under maintenance, and its text is shown
        // as a toast. With no third-party selection the result is false.
        boolean isMaintain = false;
        if (mCacheBean.selectThirdPayViewModel != null) {
            if (mCacheBean.selectThirdPayViewModel.isMaintain) {
                isMaintain = true;
                CommonUtil.showToast(mCacheBean.selectThirdPayViewModel.maintainText);
            }

        }

        return isMaintain;
    }

    //按所选支付方式提交
    private void excuteSubmit(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 119) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 119).accessFunc(119, new Object[]{payInfoModel}, this);
            return;
        }
        // The cache is reset before the null check, so even a null payInfoModel clears it.
        resetData(mCacheBean);
        if (payInfoModel == null) {
            return;
        }
        int selectPayType = payInfoModel.selectPayType;
        // Pay types 16, 128 and 512 are tested before the third-party comparison, so a third-party
        // type with one of those values never reaches goThirdPay from here.
        if (selectPayType == 16) {
            //线下付款
            if (StringUtil.emptyOrNull(mCacheBean.cashPayNotice)) {
                AlertUtils.showExcute(this, "",
                        "\u60a8\u9009\u62e9\u7ebf\u4e0b\u4ed8\u6b3e\uff0c\u786e\u8ba4\u63d0\u4ea4\u5417\uff1f",
                        getString(R.string.ok), getString(R.string.cancel), "tag_cash_pay_confirm", true, true);
            } else {
                PayTypeFragmentUtil.showCustomerDialogWithDiffTag("cash_pay_notice", getFragmentManager(), this,
                        getActivity());
            }
        } else if (selectPayType == 128) {
            // When isIntegralGuarantee is false, this branch does nothing.
            if (mCacheBean.isIntegralGuarantee) {
                PayTypeFragmentUtil.showCustomerDialogWithDiffTag("integral_guarantee_notice", getFragmentManager(),
                        this, getActivity());
            }
        } else if (selectPayType == 512) {
            checkTakeSpendPay();
        } else if (mCacheBean.selectThirdPayViewModel != null
                && selectPayType == mCacheBean.selectThirdPayViewModel.payType) {
            goThirdPay(false);
        }
    }

    public void setFragmentDelegate(PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 120) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 120)
                    .accessFunc(120, new Object[]{mPayTypeFragmentDelegate}, this);
            return;
        }
        this.mPayTypeFragmentDelegate = mPayTypeFragmentDelegate;
    }


    private boolean verifyCardLimit(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121)
                    .accessFunc(121, new Object[]{payInfoModel}, this);
        }
        // No dialog is shown when there is no card, when the limit is 0 (no limit), or when the
        // limit covers the remaining amount. For example, with a limit of 5000 and 6000 still to
        // pay, the dialog is shown.
        if (payInfoModel.selectCardModel == null ||
                payInfoModel.selectCardModel.maxPayLimitAmount.priceValue == 0L ||
                payInfoModel.selectCardModel.maxPayLimitAmount.priceValue >=
                        mCacheBean.giftCardViewPageModel.getStillNeedToPay()
                                .priceValue) {
            return false;
        }
        AlertUtils.showErrorInfo(this,
                StringUtil.emptyOrNull(
                        mCacheBean.getStringFromTextList("31000101-18")) ?
                        getString(R.string.pay_card_limit_default_info) :
                        mCacheBean.getStringFromTextList("31000101-18")
                                .replace("{0}", getString(R.string.pay_rmb) +
                                        mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount
                                                .getPriceValueForDisplay()),
                getString(R.string.pay_change_pay_type), "DIALOG_CARD_AMOUNT_LIMITED",
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("dc16177ddff42d7852f4dfa4526e6ddb", 1) != null) {
                            ASMUtils.getInterface("dc16177ddff42d7852f4dfa4526e6ddb", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        PayUbtLogUtilKt
                                .payLogCode("c_pay_payway_change", "" + mCacheBean.orderInfoModel.orderID,
                                        mCacheBean.requestID, "" + mCacheBean.busType);
                        PayTypeFragmentUtil
                                .showPayTypeSelectDialog("paytype_select",
                                        getFragmentManager(),
                                        PayTypeFragment.this,
                                        getActivity());
                    }
                });
        // The trace is logged after the dialog is shown. Returning true tells the caller the card
        // cannot cover the payment.
        PayUbtLogUtilKt.payLogTrace("o_pay_card_limit_amount", "" + mCacheBean.orderInfoModel.orderID,
                mCacheBean.requestID, "" + mCacheBean.busType, "", "");
        return true;
    }

}
