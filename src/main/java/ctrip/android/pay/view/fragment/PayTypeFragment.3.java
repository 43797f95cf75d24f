package ctrip.android.pay.view.fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.IBindCardCallback;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.callback.ResultCallback;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.FragmentPointAbility;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.CheckDoubleClick;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment for choosing a pay type. It is also the listener, dialog callback and scroll callback
 * for the views and dialogs it opens, so many child screens call back into this one instance.
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback, ISmsCodeCallback,
        IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {

    private LinearLayout llPayType;
    private RelativeLayout rlAdditionInfoLay;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private TakeSpendView viewTakeSpend;
    private boolean mHasOrderDetail;
    private PayBalanceNotEnoughPresenter helpPayPresenter;
    public boolean needReloadStage;
    private boolean mIsOrderDetailCollapsing;
    private boolean mIsOrderDetailExpanding;
    private PayTypeContentScrollView payTypeContentScrollView;

    // 切换支付方式监听事件
    protected View.OnClickListener mPayTypeSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When ASMUtils.getInterface returns a handler for this method, the arguments are
            // forwarded to accessFunc and the body below is skipped. The same guard opens every
            // method in this file.
            if(ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1) != null) {
                 ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1).accessFunc(1, new Object[]{v}, this);
                 return;
            }

            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            boolean isInSelectList = false;//是否是从切换支付方式列表中点击
            // Every view wired to this listener must carry an Integer tag; a missing tag fails on
            // unboxing here.
            int payType = (Integer) v.getTag();
            // Only views sitting directly inside llPayType count as add-payment-method clicks; any
            // other parent means the click came from the switch list.
            if (v.getParent() != llPayType) {
                isInSelectList = true;
            }
            //如果不是切换支付方式的点击，即添加支付方式的点击
            if (!isInSelectList && isInterceptThirdReSubmitToNonBankCard(payType)) {
                return;
            }

            // payType 1 and 2 both open card bin selection and differ only in the credit flag. The
            // ResultCallback stored under pay_select_pay_callback is passed through unchanged.
            if (1 == payType) {//信用卡
                countLogCode(isInSelectList ? "c_pay_change_cc" : "c_pay_payway_cc");
                getGoToCardBinPresenter().selectBankCard(true, (ResultCallback) v.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
            } else if (2 == payType) {//借记卡
                countLogCode(isInSelectList ? "c_pay_change_dc" : "c_pay_payway_dc");
                getGoToCardBinPresenter().selectBankCard(false, (ResultCallback) v.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
            } else {
                if (mCacheBean.selectPayInfo.selectPayType == 512 && 12 == payType) {//已选中信用支付时再次点击信用支付
                    return;
                }
                if (payType == 4 && !ThirdPayUtilsKt.isWXpayInstalled()) {//微信需要先判断是否安装了微信App
                    // Each entry point gets its own dialog tag, so this fragment, passed as the
                    // dialog callback, can tell which one raised the alert.
                    PayUtil.showWeChatIsNotInstallAlert(getActivity().getSupportFragmentManager(), isInSelectList ? "tag_install_wechat_change" : "tag_install_wechat", PayTypeFragment.this);
                    return;
                }
                if (99 == payType) {//微信好友代付
                    // Created on the first friend-pay click and reused for later clicks.
                    if (helpPayPresenter == null) {
                        helpPayPresenter = PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this);
                    }
                    // When the presenter handles this scene itself, the friend-pay page is not
                    // opened.
                    if (helpPayPresenter.handleSpecialScene("paytype_select_without_anim")) {
                        return;
                    }
                    WeChatHelpPayFragment fragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean, new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                        @Override
                        public void onExist(boolean isback) {
                            if(ASMUtils.getInterface("765fc281c4079ecbc5305c97e639555a", 1) != null) {
                                 ASMUtils.getInterface("765fc281c4079ecbc5305c97e639555a", 1).accessFunc(1, new Object[]{new Byte(isback ? (byte) 1 : (byte) 0)}, this);
                                 return;
                            }

                            // On back, the installment view is hidden and the info bar is reloaded
                            // with 16384 / "WechatScanCode". Otherwise the selection dialog is
                            // reopened under the no-animation tag.
                            if (isback) {
                                if (viewTakeSpend != null) {
                                    viewTakeSpend.setVisibility(View.GONE);
                                }
                                reloadSelectInfoBar(16384, "WechatScanCode");
                            } else {
                                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select_without_anim", getFragmentManager(), PayTypeFragment.this, getActivity());
                            }
                        }
                    });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, WeChatHelpPayFragment.Companion.getTAG());
                } else {
                    // Hidden before every remaining branch, including the ones that later return
                    // early.
                    if (viewTakeSpend != null) {
                        viewTakeSpend.setVisibility(View.GONE);
                    }
                    //这是点选操作
                    PayInfoModel payInfoModel = new PayInfoModel();
                    // 第三方支付
                    ThirdPayViewModel thirdPayViewModel = mCacheBean.getThirdPayViewModel(payType);
                    // A configured third-party route wins over the credit branches for the same
                    // payType.
                    if (thirdPayViewModel != null) {
                        // When the route is unavailable, the method returns before any selection
                        // or info bar update, so the previous choice stays shown.
                        if (isSupportThirdPay(payType)) {//检查支付方式是否可用
                            mCacheBean.selectThirdPayViewModel = thirdPayViewModel;
                            countLogCode(isInSelectList ? thirdPayViewModel.changelogCode : thirdPayViewModel.payWaylogCode);
                            payInfoModel = new PayInfoModel(thirdPayViewModel.payType, null, (null == thirdPayViewModel.infoModel) ? "" : thirdPayViewModel.infoModel.brandId);
                            // On the third-party path the selection is set before routing and then
                            // set again with the same model further down.
                            updateSelectPayData(payInfoModel);
                            if (mDefaultPayTypePresenter != null) {
                                mDefaultPayTypePresenter.updateDiscountInformationModel(thirdPayViewModel.payType);
                            }
                            thirdPayRoute(payInfoModel, getShowCouponModel(true));
                        } else {
                            return;
                        }
                    } else {
                        // 信用支付
                        if (12 == payType) {//信用额度
                            countLogCode(isInSelectList ? "c_pay_change_loanpay" : "c_pay_payway_loanpay");
                            payInfoModel = new PayInfoModel(512, null, "LoanPay");
                            needReloadStage = true;
                        }
                        //信用现金支付
                        if (5 == payType) {//信用现金
                            countLogCode(isInSelectList ? "c_pay_change_cash" : "c_pay_payway_cash");
                            payInfoModel = new PayInfoModel(16, null, "Cash");
                            // Cash submits at once, as PayInfoModel(16, null, "Cash"), and the
                            // selection and info bar are still updated afterwards.
                            excuteSubmit(payInfoModel);
                        } else if (6 == payType) {//积分担保
                            countLogCode(isInSelectList ? "c_pay_change_integral_guarantee" : "c_pay_payway_integral_guarantee");
                            payInfoModel = new PayInfoModel(128, null, "CreditsGuarantee");
                            excuteSubmit(payInfoModel);
                        }
                    }
                    updateSelectPayData(payInfoModel);
                    updateInfoBar(payInfoModel);
                }
            }
        }
    };

    /**
     * Binding a new card is treated as selecting that card from the bank list.
     */
    private IBindCardCallback mBindCardCallback = new IBindCardCallback() {
        @Override
        public void onBindCardSuccess(@Nullable CreditCardViewItemModel creditCardViewItemModel) {
            if(ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 1) != null) {
                 ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 1).accessFunc(1, new Object[]{creditCardViewItemModel}, this);
                 return;
            }

            onBankSelected(creditCardViewItemModel, false, null, false);
        }

        @Override
        public boolean getIsPointChecked() {
            if(ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 2) != null) {
                 return (boolean) ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 2).accessFunc(2, new Object[0], this);
            }

            return isPointChecked();
        }
    };

    /**
     * Runs the success flow when the dialog it is attached to is confirmed.
     */
    private CtripDialogHandleEvent mPaySuccessCallback = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if(ASMUtils.getInterface("c9528c7726fcd8ba980765ab5e4e24ae", 1) != null) {
                 ASMUtils.getInterface("c9528c7726fcd8ba980765ab5e4e24ae", 1).accessFunc(1, new Object[0], this);
                 return;
            }

            processSuccess();
        }
    };

    /**
     * Callbacks for the points and discount screens. Binding is forwarded to mBindCardCallback, so
     * both paths select the card the same way.
     */
    private FragmentPointAbility mPointAbility = new FragmentPointAbility() {
        @Override
        public void onBindCardSuccess(@Nullable CreditCardViewItemModel creditCardViewItemModel) {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 1) != null) {
                 ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 1).accessFunc(1, new Object[]{creditCardViewItemModel}, this);
                 return;
            }

            mBindCardCallback.onBindCardSuccess(creditCardViewItemModel);
        }

        @Override
        public void updateDiscount(boolean disable, long tip) {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 2) != null) {
                 ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 2).accessFunc(2, new Object[]{new Byte(disable ? (byte) 1 : (byte) 0), new Long(tip)}, this);
                 return;
            }

            // Nothing to update while the presenter is not set.
            if (mDefaultPayTypePresenter == null) {
                return;
            }
            if (!disable) {
                mDefaultPayTypePresenter.setForceDisabledDiscount(false);
                // When re-enabling with no current discount, the method returns before the
                // refresh, so the coupon tip style is left as it is. Disabling always refreshes.
                if (mDefaultPayTypePresenter.getCurrentDiscountInformationModel() == null) {
                    return;
                }
            } else {
                mDefaultPayTypePresenter.setForceDisabledDiscount(true);
            }
            mDefaultPayTypePresenter.refreshDiscountTip();

            setCouponTipStyle(false);
        }

        @Nullable
        @Override
        public PDiscountInformationModel getCurrentDiscount() {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 3) != null) {
                 return (PDiscountInformationModel) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 3).accessFunc(3, new Object[0], this);
            }

            return getCurrentDiscountInformationModel();
        }

        @Override
        public void disableTouch() {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 4) != null) {
                 ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 4).accessFunc(4, new Object[0], this);
                 return;
            }

            // Blocks touches on the scroll view until enableTouch is called, so calls are expected
            // in pairs.
            payTypeContentScrollView.setInterceptTouch(true);
        }

        @Override
        public void enableTouch() {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 5) != null) {
                 ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 5).accessFunc(5, new Object[0], this);
                 return;
            }

            payTypeContentScrollView.setInterceptTouch(false);
        }

        @NotNull
        @Override
        public PayTypeFragment getFragment() {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 6) != null) {
                 return (PayTypeFragment) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 6).accessFunc(6, new Object[0], this);
            }

            return PayTypeFragment.this;
        }

        @Override
        public boolean getIsPointChecked() {
            if(ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 7) != null) {
                 return (boolean) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 7).accessFunc(7, new Object[0], this);
            }

            // Reports false whatever the point state; mBindCardCallback is the one that reports
            // isPointChecked().
            return false;
        }
    };

    private RichVerificationCallback mSmsVerifyCallback = new RichVerificationCallback() {
        @Nullable
        @Override
        public CtripDialogHandleEvent callbackOfChangingPayType() {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1) != null) {
                 return (CtripDialogHandleEvent) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1).accessFunc(1, new Object[0], this);
            }

            // A new handler is built on every call. It reopens the selection dialog under the
            // animated "paytype_select" tag.
            return new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if(ASMUtils.getInterface("061a22db66f0b4e9ddccd6cc721079c1", 1) != null) {
                         ASMUtils.getInterface("061a22db66f0b4e9ddccd6cc721079c1", 1).accessFunc(1, new Object[0], this);
                         return;
                    }

                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            };
        }

        @Nullable
        @Override
        public PDiscountInformationModel getCurrentDiscount() {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 2) != null) {
                 return (PDiscountInformationModel) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 2).accessFunc(2, new Object[0], this);
            }

            return mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }

        @Override
        public void pay(boolean isPointChecked) {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3).accessFunc(3, new Object[]{new Byte(isPointChecked ? (byte) 1 : (byte) 0)}, this);
                 return;
            }

            // Point usage chosen on the verification screen is passed straight to the card
            // payment.
            go2CardPay(isPointChecked);
        }

        @Override
        public void calcPointAmount() {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 4) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 4).accessFunc(4, new Object[0], this);
                 return;
            }

            calculateUsedPointAmount();
        }

        @Override
        public void handleAfterPaySuccess() {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 5) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 5).accessFunc(5, new Object[0], this);
                 return;
            }

            PayTypeFragment.this.handleAfterPaySuccess();
        }

        @Override
        public void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel) {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 6) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 6).accessFunc(6, new Object[]{creditCardViewItemModel}, this);
                 return;
            }

            mPointAbility.onBindCardSuccess(creditCardViewItemModel);
        }

        @Override
        public void go2MultiVerificationPage(int verifyType) {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 7) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 7).accessFunc(7, new Object[]{new Integer(verifyType)}, this);
                 return;
            }

            // The false argument is always used for this entry.
            go2CardHalfFragment(verifyType, false);
        }

        @Override
        public boolean pointUsed() {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 8) != null) {
                 return (boolean) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 8).accessFunc(8, new Object[0], this);
            }

            return isPointChecked();
        }

        @Override
        public void updateSelectedPayType(@Nullable PayInfoModel payinfo, @Nullable PayCardOperateEnum operateEnum) {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 9) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 9).accessFunc(9, new Object[]{payinfo, operateEnum}, this);
                 return;
            }

            // The operate mode changes only when one is supplied; payinfo is passed on even when
            // null.
            if (operateEnum != null) {
                PayTypeFragment.this.updateOperateEnum(operateEnum);
            }
            updateSelectPayData(payinfo);
        }

        @Override
        public void showDiscountAlert(CharSequence tip, ArrayList<PDiscountInformationModel> validCouponList) {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 10) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 10).accessFunc(10, new Object[]{tip, validCouponList}, this);
                 return;
            }

            showDiscountAlertHandler(tip, validCouponList, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if(ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1) != null) {
                         ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1).accessFunc(1, new Object[0], this);
                         return;
                    }

                    // On confirm, the half-screen home is shown again and the SMS code is cleared
                    // with false.
                    PayHalfScreenUtilKt.showHalfHomeFragment(getFragmentManager());
                    RichVerificationHelper.clearSmsCode(getFragmentManager(), false);
                }
            });

        }
    };

    /**
     * Expands or collapses the order detail under rlAdditionInfoLay.
     */
    private View.OnClickListener orderDetailToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("ceec0bfe500d6205cc7ce1059ea96587", 1) != null) {
                 ASMUtils.getInterface("ceec0bfe500d6205cc7ce1059ea96587", 1).accessFunc(1, new Object[]{v}, this);
                 return;
            }

            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // Ignores taps while an expand or collapse is still running, so the two flags never
            // overlap.
            if (mIsOrderDetailCollapsing || mIsOrderDetailExpanding) {
                return;
            }
            if (!mHasOrderDetail) {
                return;
            }
            // Only GONE and VISIBLE are handled; an INVISIBLE layout makes the tap a no-op.
            if (rlAdditionInfoLay.getVisibility() == View.GONE) {
                expandOrderDetail();
                // Only expansion is logged. The order id and bus type are turned into strings with
                // "" +.
                PayUbtLogUtilKt.payLogCode("c_order_expand", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
            } else if (rlAdditionInfoLay.getVisibility() == View.VISIBLE) {
                collapseOrderDetail();
            }
        }
    };

}
