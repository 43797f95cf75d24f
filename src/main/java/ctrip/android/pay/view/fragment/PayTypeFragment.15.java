package ctrip.android.pay.view.fragment;

import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.ordersummary.PayOrderSummaryController;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Pay-type page: builds the payment submit model, sends it, and shows progress on whichever half
 * screen or dialog is in front.
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener,
		 ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener,
		 CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {

	private PayTypePointInfoView pointLayout;
	private CtripTitleView ctvTitle;
	private LinearLayout llOrderSummaryTV;
	private LinearLayout llPayTypeParent; //"选择支付方式：" 布局父级
	private PayTypeContentScrollView payTypeContentScrollView; //支付页中间部分整体布局

	/**
	 * Overwritten from the card page model in pay().
	 */
	private boolean bSave = true;
	private List<Integer> mSupportPayTypes = new ArrayList<>();

	private GiftCardViewHolder mGiftCardViewHolder;
	private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private PayQueryResultHandle mPayQueryResultHandle = null;
    private PayPointViewHolder pointViewHolder;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Empty until sendPayServer stores the progress text.
     */
    private String mProcessText = "";

    /**
     * 显示占款未使用弹窗
     */
    public void showTakeSpendUnUseView() {
        // When ASMUtils returns a handler for this key, the call is passed to it with the
        // arguments and the body below is skipped; the same guard opens every method here.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136).accessFunc(136,
                    new Object[0], this); return;
        }
        AlertUtils.showErrorInfo(this,
            PayResourcesUtilKt.getString(R.string.pay_take_spend_unuse_dialog),
            PayResourcesUtilKt.getString(R.string.pay_take_spend_confirm),
            "TAKE_SPEND_UN_USE",
            new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("b9ff8ffad3bfd88eff813e72387041d9", 1) != null) {
                        ASMUtils.getInterface("b9ff8ffad3bfd88eff813e72387041d9", 1).accessFunc(1,
                                new Object[0], this); return;
                    }
                    // The numeric order ID and bus type are turned into strings for the log call.
                    PayUbtLogUtilKt.payLogCode("c_pay_loanpay_error",
                            mCacheBean.orderInfoModel.orderID + "",
                            mCacheBean.requestID,
                            mCacheBean.busType + "");
                }
            });
    }
    private int getForeignCardFee() {
		if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 137) != null) {
			return (int)ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 137).accessFunc(137,
					new Object[0], this);
		}
		double forwignfee = 0 ;
		try {
			// Any failure here, such as a value the string conversion or Float.valueOf cannot
			// handle, is logged and the fee stays 0.
			float forwignfeeTemp = Float.valueOf(
					PayAmountUtilsKt.toDecimalString(
							mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue
									* mCacheBean.foreignCardCharge / 10000L));
			// The fee is always a whole multiple of 100: a decimal string of "1.85" rounds to 2
			// and gives 200.
			forwignfee = Math.round(forwignfeeTemp) * 100;
		} catch (Exception e) {
			e.printStackTrace();
			PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_error", Pair.create("error info",e.getMessage()));
		}
    	return (int) forwignfee;
	}

    @Override
    public void pay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 138) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 138).accessFunc(138,
                    new Object[0], this); return;
        }
        // bSave keeps its last value, true at first, when there is no card page model.
        if (mCacheBean != null && mCacheBean.cardViewPageModel != null) {
            bSave = mCacheBean.cardViewPageModel.saveAsUsedCard;
        }

        go2CardPay(false);
    }

    /**
     * Every call from this class passes false, so card pay always goes through the ordinary
     * password step.
     */
    private void go2CardPay(boolean isNoPasswordPay) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 139) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 139).accessFunc(139,
                    new Object[]{new Byte(isNoPasswordPay ? (byte) 1 : (byte) 0)}, this); return;
        }
        sendVeryfyPayInfo(isNoPasswordPay, 2);
    }

    protected void sendVeryfyPayInfo(boolean isNoPasswordPay, int selectPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 140) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 140).accessFunc(140,
                    new Object[]{new Byte(isNoPasswordPay ? (byte) 1 : (byte) 0), new Integer(selectPayType)}, this); return;
        }
        final String progressText = PayResourcesUtilKt.getString(R.string.pay_progress_dialog_content);

        final BasicUseTypeEnum useType;
        if(mCacheBean.isGurantee){
            useType = BasicUseTypeEnum.Guarantee;
        } else {
            useType = BasicUseTypeEnum.Pay;
        }

        // Written to the cache before the password step, so it is already set when the request is
        // built in sendPayServer.
        mCacheBean.selectPayType = selectPayType;
        // The short circuit means mGiftCardViewHolder is only touched when selectPayType is not
        // 128. When a gift card is used, bit 0 is set on top, e.g. 2 becomes 3.
        if(selectPayType != 128 && mGiftCardViewHolder.isUsedGiftCard()){
            mCacheBean.selectPayType = mCacheBean.selectPayType | 1;
        }
        // Without the no-password flag the request goes out only from the presenter's callback;
        // the presenter is kept in a field so showLoading can reach its password progress.
        if(isNoPasswordPay) {
            sendPayServer(useType, progressText);
        }else {
            mPayOrdinaryPasswordPresenter = new PayOrdinaryPasswordPresenter(mCacheBean,
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("3d23e77c0f28f68b650f5a7c1211b90a", 1) != null) {
                                ASMUtils.getInterface("3d23e77c0f28f68b650f5a7c1211b90a", 1).accessFunc(1,
                                        new Object[0], this); return;
                            }
                            sendPayServer(useType, progressText);
                        }
                    });
            mPayOrdinaryPasswordPresenter.exec(this);
        }
    }

    private void sendPayServer(BasicUseTypeEnum useType, String progressText) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 141) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 141).accessFunc(141,
                    new Object[]{useType, progressText}, this); return;
        }
        // Must be stored before showLoading below, which reads mProcessText when it falls back to
        // the progress dialog.
        mProcessText = progressText;
        // Rebuilt from the cache on every submit; the discount is only filled in when the
        // presenter exists, otherwise the rebuilt model's value is kept.
        mCacheBean.orderSubmitPaymentModel = PayUtil.getOrderSubmitPaymentModel(mCacheBean);

        if(mDefaultPayTypePresenter != null) {
            mCacheBean.orderSubmitPaymentModel.discount = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }
        //使用积分金额
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.orderSubmitPaymentModel.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.orderSubmitPaymentModel.usedPointAmount = 0 ;
        }

        // Clears the request flags left by an earlier attempt, so the response to this request is
        // not read with stale state.
        resetRequestPayTag();

        showLoading();

        PaymentSOTPClient.sendVerifyPaymentInfo(getContext(),
                mCacheBean,
                useType,
                mCacheBean.orderSubmitPaymentModel,
                mCacheBean.pageTypeBusiness,
                ctripServerInterfaceNormalForPay2,
                null,
                "",
                mCacheBean.timeout);
    }

    private void showPaySuccessAnim(Fragment fragment, CtripDialogHandleEvent callback) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 142) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 142).accessFunc(142,
                    new Object[]{fragment, callback}, this); return;
        }
        // Only half-screen fragments show the success hook; for any other fragment the callback is
        // not registered here.
        if (fragment instanceof PayBaseHalfScreenFragment) {
            PayBaseHalfScreenFragment payBaseHalfScreenFragment = (PayBaseHalfScreenFragment)fragment;
            payBaseHalfScreenFragment.setPaySuccessCallBack(callback);
            payBaseHalfScreenFragment.showHookIcon();
        }
    }

    /**
     * 隐藏币种选择及卡支付半屏页面上支付按钮的loading
     */
    private void hideBtnLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 143) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 143).accessFunc(143,
                    new Object[0], this); return;
        }
        // Missing fragments are null and fail the instanceof check in hideLoading, so they need no
        // separate test.
        if (getFragmentManager() == null) return;
        Fragment payCurrencySelectFragment = getFragmentManager().findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCurrencySelectFragment_TAG());
        Fragment payCardHalfFragment = getFragmentManager().findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());

        hideLoading(payCurrencySelectFragment);
        hideLoading(payCardHalfFragment);
    }

    private void updatePayHalfScreenBtn() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 144) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 144).accessFunc(144,
                    new Object[0], this); return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        // The cast throws if a fragment under this tag is not a PayCardHalfFragment.
        PayCardHalfFragment payCardHalfFragment = (PayCardHalfFragment) fragmentManager.findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());
        if (payCardHalfFragment != null) payCardHalfFragment.updateHalfScreenSubmitBtn();
    }

    private boolean showBtnLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 145) != null) {
            return (boolean)ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 145).accessFunc(145,
                    new Object[0], this);
        }
        if (getFragmentManager() == null) return false;
        Fragment payCurrencySelectFragment = getFragmentManager().findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCurrencySelectFragment_TAG());
        Fragment payCardHalfFragment = getFragmentManager().findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());

        boolean s1 = showBtnLoadingByFragment(payCurrencySelectFragment);
        // Both calls run before the results are combined, so the currency and card half screens
        // each get a loading button; using s1 || s2 on the calls directly would skip the second
        // fragment whenever the first shows one.
        boolean s2 = showBtnLoadingByFragment(payCardHalfFragment);
        if (s1 || s2) return true;
        else          return false;
    }

    private void hideLoading(Fragment fragment) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 146) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 146).accessFunc(146,
                    new Object[]{fragment}, this); return;
        }
        if (fragment instanceof PayBaseHalfScreenFragment) {
            PayBaseHalfScreenFragment payBaseHalfScreenFragment = (PayBaseHalfScreenFragment)fragment;
            payBaseHalfScreenFragment.hidePayLoading();
        }
    }

    private boolean showBtnLoadingByFragment(Fragment fragment) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 147) != null) {
            return (boolean)ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 147).accessFunc(147,
                    new Object[]{fragment}, this);
        }
        if (fragment instanceof PayBaseHalfScreenFragment) {
            ((PayBaseHalfScreenFragment)fragment).showPayLoading();
            return true;
        } else {
            return false;
        }
    }

    private void showLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 148) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 148).accessFunc(148,
                    new Object[0], this); return;
        }
        // Order decides where progress appears: the password half screen's own progress first,
        // then a half-screen pay button, then nothing while the SMS verification screen is up, and
        // only otherwise the full dialog with mProcessText.
        if (isHalfPasswordFragmentShowing()) {
            // If the password screen is showing but no presenter was built by the password path,
            // this falls through to the button and dialog checks.
            if(mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().showProgress();
                return;
            }
        }
        if (showBtnLoading()) return;
        if (RichVerificationHelper.isSmsVerificationFragmentShowing(getFragmentManager()))
            return;
        showPayProgressDialog(mProcessText);

    }

    private boolean isHalfPasswordFragmentShowing() {
        if(ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 149) != null) {
            return (boolean)ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 149).accessFunc(149,
                    new Object[0], this);
        }
        Boolean ispassword = PayHalfScreenUtilKt.isHalfPasswordFragmentShowing(getFragmentManager());
        // A null answer counts as not showing.
        return ispassword != null && ispassword;
    }

    private void resetRequestPayTag() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 150) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 150).accessFunc(150,
                    new Object[0], this); return;
        }
        if (mPayQueryResultHandle != null) {
            mPayQueryResultHandle.mIsThirdPayRequestSuccess = false;
            mPayQueryResultHandle.mIsCardPayRequest = false;
        }
    }

    private void initPayQueryResultHandle() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 151) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 151).accessFunc(151,
                    new Object[0], this); return;
        }
        // Created once and reused, so its request flags persist across attempts until
        // resetRequestPayTag clears them.
        if (mPayQueryResultHandle == null) {
            mPayQueryResultHandle = new PayQueryResultHandle(this, mCacheBean);
        }
    }

    @Override
    public void go2CardBinWithDiscount(@Nullable PDiscountInformationModel info,
                                       @Nullable CharSequence subTitle,
                                       @Nullable String requestId,
                                       boolean isRest) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 152) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 152).accessFunc(152,
                    new Object[]{info, subTitle, requestId, new Byte(isRest ? (byte) 1 : (byte) 0)}, this); return;
        }
        getGoToCardBinPresenter().go2CardBinWithDiscount(info, subTitle, requestId, isRest);
    }

    private void removeFragment(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 153) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 153).accessFunc(153,
                    new Object[]{tag}, this); return;
        }
        // Empty tag, no fragment manager or no fragment under the tag all leave the stack
        // unchanged.
        if (TextUtils.isEmpty(tag)) return;
        if(getFragmentManager() == null) return;
        if(getFragmentManager().findFragmentByTag(tag) == null) {
            return;
        }
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), getFragmentManager().findFragmentByTag(tag));
    }

    private void thirdPayRoute(PayInfoModel payInfoModel, PDiscountInformationModel discountInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 154) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 154).accessFunc(154,
                    new Object[]{payInfoModel, discountInfo}, this); return;
        }
        // Submits directly only with no gift card money used and no discount. With gift card money
        // and a visible pay-type list a notice is shown instead; any other combination does
        // nothing here.
        if (mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() <= 0 && discountInfo == null) {
            excuteSubmit(payInfoModel);
        } else if (mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0 && llPayTypeParent.getVisibility() == View.VISIBLE) {
            showThirdPayWithGiftCardNotice(payInfoModel);
        }
    }

    private void refreshPayLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 155) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 155).accessFunc(155,
                    new Object[0], this); return;
        }
        int supportPayType = mCacheBean.supportPayType;

        payTypeContentScrollView.setVisibility(View.VISIBLE);
        setTitleRightButton();
        // The pay-type list is shown only when more than one pay type is supported.
        if (supportPayType > 1) {
            llPayTypeParent.setVisibility(View.VISIBLE);

            // 根据是否显示更多选择支付方式列表
            if (mCacheBean.isNeedShowMore) {
                setPayLayout(mCacheBean.needShowPayList, mCacheBean.isNeedShowMore);
            } else {
                setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
            }
        } else {
            llPayTypeParent.setVisibility(View.GONE);
        }
    }

    private void setTitleRightButton(){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 156) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 156).accessFunc(156,
                    new Object[0], this); return;
        }
        if(PaymentUtil.isBlockHelpIcon(mCacheBean.merchantSupport)) {
            ctvTitle.setTitleButtonEnable(false);
        }else {
            IconFontView iconFontView = new IconFontView(getContext());
            iconFontView.setText("\ue01f");
            iconFontView.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
            iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            // A view has no layout params until it is added to a parent, so they are read only
            // after this call; the cast requires the title view to place it in a RelativeLayout.
            ctvTitle.setTitleBtnView(iconFontView, 24.0f, 24.0f);
            ((RelativeLayout.LayoutParams)iconFontView.getLayoutParams()).rightMargin = DeviceInfoUtil.getPixelFromDip(15);
        }
    }

	private void setOrderSummary() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157).accessFunc(157,
                    new Object[0], this); return;
        }
		new PayOrderSummaryController(llOrderSummaryTV,
				getContext(),
				mCacheBean.payCustomTitleModels,
				mCacheBean.orderInfoModel.orderDesc,
				mCacheBean.paytoSubTitle);
	}
}
