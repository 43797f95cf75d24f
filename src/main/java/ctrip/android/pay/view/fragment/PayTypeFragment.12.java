package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.CtripPayTransaction;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Payment-type screen. It receives the results of card, password, SMS, face, third-party and
 * discount flows through the implemented callbacks, and its fields hold the state those flows
 * share.
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback,
        IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView,
        IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener, CtripCustomerFragmentCallBack,CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {

    //所支持的支付方式列表
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    //交易处理器
    private PayTransationWorker mPayWorker = null;
    //交易结果事件处理器
    private PayQueryResultHandle mPayQueryResultHandle = null;
    //密码弹框方法类
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    //支付进度弹框的文案
    private String mProcessText = "";
    /**
     * Set only in error case 16, from what closePasswordFragment returns when the password sheet
     * is closed before risk blocking.
     */
    public boolean isPWDHome = false;
    //优惠处理
    private PayDiscountPresenter disPresenter;
    private TakeSpendStagePresenter takeSpendStagePresenter;
    private TextView tvTotalPrice, tvTopTotalPrice;
    private TextView tvSlavePrice, tvTopSlavePrice;

    /**
     * 设置订单金额
     *
     * @param curCurrency
     */
    private void setOrderSummaryPrice(long totalAmout, String curCurrency, long slavePrice, String slaveTitle) {
        // If a patch is registered for index 85, it handles the call and the body below is
        // skipped. Every method here starts with the same guard under its own index, and the inner
        // dialog callbacks have their own guards too.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85).accessFunc(85, new Object[]{totalAmout, curCurrency, slavePrice, slaveTitle}, this);
            return;
        }
        PayUtil.setConvexAmountShow(getActivity(), tvTotalPrice, "", curCurrency, totalAmout,
                R.style.pay_text_14_000000_a60, CodeBasedThemeHelper.getStyleId(10), CodeBasedThemeHelper.getStyleId(14), CodeBasedThemeHelper.getStyleId(10));
        PayUtil.setConvexAmountShow(getActivity(), tvTopTotalPrice, "", curCurrency, totalAmout,
                R.style.pay_text_14_000000_a60, CodeBasedThemeHelper.getStyleId(10), CodeBasedThemeHelper.getStyleId(14), CodeBasedThemeHelper.getStyleId(10));
        //处理副标题
        if (slavePrice > 0 && !StringUtil.emptyOrNull(slaveTitle)) {
            StringBuilder priceStringBuilder = new StringBuilder();
            priceStringBuilder.append(" ").append(slaveTitle).append(" ");
            String price = PayAmountUtilsKt.toDecimalString(slavePrice);
            priceStringBuilder.append(price);
            String viewTexts31000101_13 = mCacheBean.getStringFromTextList("31000101-13");
            if (!TextUtils.isEmpty(viewTexts31000101_13)) {
                priceStringBuilder.append(viewTexts31000101_13);
            }
            tvSlavePrice.setText(priceStringBuilder.toString());
            tvTopSlavePrice.setText(priceStringBuilder.toString());
            tvSlavePrice.setVisibility(View.VISIBLE);
            tvTopSlavePrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCardbinFinishClick(boolean clickSuccess) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 86) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 86).accessFunc(86, new Object[]{clickSuccess}, this);
            return;
        }
        // The amount limit is checked even when clickSuccess is false. The selection dialog opens
        // only on success with a nonzero selectPayType.
        checkCardAmountLimit();
        if (clickSuccess && mCacheBean.selectPayInfo.selectPayType != 0) {
            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select",getFragmentManager(), PayTypeFragment.this,getActivity());
        }
    }

    /**
     * 第三方支付结果回调
     */
    @Override
    public void onThirdPayResponseReceived(int resultCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 87) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 87).accessFunc(87, new Object[]{resultCode}, this);
            return;
        }
        // The result is stored before handling. This overwrites the -1 set in handleThirdPayJump,
        // so anything reading mThirdPayResult sees the latest outcome.
        mCacheBean.mThirdPayResult = resultCode;
        dismissPayProgressDialog();
        handleThirdPayResult(resultCode);
    }

    private void handleThirdPayResult(int resultCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88).accessFunc(88, new Object[]{resultCode}, this);
            return;
        }
        // Only 0 counts as success. Every other code still reaches sendThirdCallback.
        if (resultCode == 0) {
            doSuccessTask();
        } else {
            if (mPayWorker != null && mPayWorker.isUserCancel()) {
                // The cancel flag is cleared first so that a later result does not show the
                // large-payment prompt again. isWeChat is true when selectPayType contains type 8.
                mPayWorker.setUserCancel(false);
                handleThirdLargePayment(PaymentType.containPayType(mCacheBean.selectPayType, 8));
            }
            sendThirdCallback(resultCode);
        }
    }

    /**
     * 处理支付宝、微信大额支付限制
     *
     * @param isWeChat
     */
    private void handleThirdLargePayment(boolean isWeChat) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 89) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 89).accessFunc(89, new Object[]{isWeChat}, this);
            return;
        }
        //待支付金额超过限额且有其他支付方式可选时，弹框提示更换支付方式
        if (mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue > 1000000 && isMultiPayWay(isWeChat) && !PayUtil.isPayRestrictWhite(mCacheBean)) {
            String message = "";
            if (!StringUtil.isEmpty(mCacheBean.getStringFromTextList("31000101-50"))) {
                // If text "31000101-50" is missing, the alert shows an empty message. Otherwise
                // {0} is replaced with the channel name.
                message = mCacheBean.getStringFromTextList("31000101-50").replace("{0}", isWeChat ? "微信" : "支付宝");
            }
            AlertUtils.showExcute(getActivity(), "", message, "更换支付方式", "取消", "ThirdLargePaymentAlert", false, false, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("d0257bfaa6ff07dfdf0ac943f775fe12", 1) != null) {
                        ASMUtils.getInterface("d0257bfaa6ff07dfdf0ac943f775fe12", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select",getFragmentManager(), PayTypeFragment.this,getActivity());
                    if (isWeChat) {
                        countLogCode("c_pay_wechat_overrun");
                    } else {
                        countLogCode("c_pay_alipay_overrun");
                    }
                }
            }, null);
        }
    }

    /**
     * 是否是多种支付方式
     *
     * @param isWeChat
     * @return
     */
    private boolean isMultiPayWay(boolean isWeChat) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 90) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 90).accessFunc(90, new Object[]{isWeChat}, this);
        }
        // An empty list gives false. A single entry gives false when it equals the current
        // channel's code (4 for WeChat, 3 otherwise), because there is nothing to switch to.
        boolean result = false;
        if (mSupportPayTypes.size() > 1) {
            result = true;
        } else if (mSupportPayTypes.size() == 1 && mSupportPayTypes.get(0).intValue() != (isWeChat ? 4 : 3)) {
            result = true;
        }
        return result;
    }

    /**
     * 第三方支付完成回调
     *
     * @param result
     */
    private void sendThirdCallback(int result) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 91) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 91).accessFunc(91, new Object[]{result}, this);
            return;
        }
        // Without a worker, the result is dropped silently.
        if (mPayWorker != null) {
            mPayWorker.sendThirdCallback(result);
        }
    }

    //银行卡支付时标记为银行卡支付请求
    private void isCardPayRequest() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 92) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 92).accessFunc(92, new Object[0], this);
            return;
        }
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            // The handle field is used right after without a null check, so
            // initPayQueryResultHandle must run first.
            initPayQueryResultHandle();
            mPayQueryResultHandle.mIsCardPayRequest = true;
        }
    }

    //支付成功
    private void processSuccess() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 93) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 93).accessFunc(93, new Object[0], this);
            return;
        }
        // The worker may still be null when the activity is not a CtripPayBaseActivity. The
        // progress dialog is then closed so it does not stay on screen.
        initPayWorker();
        if (mPayWorker == null) {
            dismissPayProgressDialog();
            return;
        }
        // This must run before processSubmitSucceed so the card-pay flag is already on the result
        // handle.
        isCardPayRequest();
        mPayWorker.setRequestId(mCacheBean.requestID);
        boolean processRichVerificationFlag = mPayWorker.processSubmitSucceed(new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("6c2311f7f7e4a726a00a64136a0abf23", 1) != null) {
                    ASMUtils.getInterface("6c2311f7f7e4a726a00a64136a0abf23", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                handleAfterPaySuccess();
            }
        }, PayTypeFragment.this);//已处理时由弹框确认回调继续后续流程
        // handleAfterPaySuccess runs exactly once here: either from the dialog callback or
        // directly, never both.
        if (processRichVerificationFlag) {
            return;
        }
        handleAfterPaySuccess();
    }

    //支付成功后的处理
    private void handleAfterPaySuccess() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 94) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 94).accessFunc(94, new Object[0], this);
            return;
        }
        // On the third-party path the progress dialog stays open. handleThirdPayJump decides when
        // to close it.
        if (OrdinaryPayThirdUtils.isThirdPay(new PayInfoModel(mCacheBean.selectPayType, null, ""))) {
            handleThirdPayJump();
        } else {
            dismissPayProgressDialog();
            verifySuccessLogCode();
            // Reset to false for a normal success. Error cases 8 and 4 set it to true before
            // calling doSuccessTask.
            mCacheBean.handledBeforeUnder = false;
            doSuccessTask();
        }
    }

    //支付失败
    private void payFailed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 95) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 95).accessFunc(95, new Object[0], this);
            return;
        }
        if (mPayOrdinaryPasswordPresenter != null) {
            removePasswordFragment();
            // Codes 8 and 4 are the same codes that startPayFailProcssWithErrorCode treats as
            // success.
            if (mCacheBean.errorCode == 8 || mCacheBean.errorCode == 4) {
                mPayOrdinaryPasswordPresenter.passwordVerifySucceed();
            }
        }
        if (takeSpendStagePresenter != null) {
            takeSpendStagePresenter.removePasswordFragment();
        }
    }

    //根据错误码和验证状态决定是否移除密码弹框
    private void removePasswordFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 96) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 96).accessFunc(96, new Object[0], this);
            return;
        }
        // Precondition: mPayOrdinaryPasswordPresenter is non-null, which payFailed checks before
        // calling. With errorCode 1, the sheet is removed only if no SMS verification fragment is
        // showing. Otherwise it is removed only when the selected card has no input items.
        boolean isRepeateOneKeyPay = !CardUtil.INSTANCE.hasInputItems(mCacheBean.selectPayInfo.selectCardModel);
        if (1 == mCacheBean.errorCode ? !RichVerificationHelper.isSmsVerificationFragmentShowing(getFragmentManager()) : isRepeateOneKeyPay) {
            mPayOrdinaryPasswordPresenter.removePasswordFragment();
        }
    }

    //特定的支付验证成功的LogCode统计
    private void verifySuccessLogCode() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 97) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 97).accessFunc(97, new Object[0], this);
            return;
        }
        String logCodeString = "";
        // Fingerprint wins over password. If neither applies, nothing is logged.
        if (mCacheBean.payUserVerifyInfoModel.getPayUserVerifyModel().isUseFingerPay()) {
            logCodeString = "pay_touchid_bankcard";
        } else if (!TextUtils.isEmpty(mCacheBean.payUserVerifyInfoModel.getPayUserVerifyModel().getPassportInformationModel().password)) {
            logCodeString = "pay_password_bankcard";
        }
        if (!TextUtils.isEmpty(logCodeString)) {
            countLogCode(logCodeString);
        }
    }

    //初始化payWorker
    private void initPayWorker() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 98) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 98).accessFunc(98, new Object[0], this);
            return;
        }
        // The first worker found is kept. Later calls never replace it.
        if (mPayWorker != null) {
            return;
        }
        CtripBaseActivity pActivity = (CtripBaseActivity) getActivity();
        if (pActivity != null && pActivity instanceof CtripPayBaseActivity) {
            CtripPayTransaction ctripTransaction = ((CtripPayBaseActivity) pActivity).getCtripPayTransaction();
            if (ctripTransaction != null) {
                mPayWorker = ctripTransaction.getPayWorker();
            }
        }
    }

    //处理第三方支付跳转
    private void handleThirdPayJump() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 99) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 99).accessFunc(99, new Object[0], this);
            return;
        }
        // If the half-screen password sheet was up, it is closed. A progress dialog replaces it,
        // except for type 8192.
        if (isHalfPasswordFragmentShowing()) {//移除密码键盘
            if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().removePasswordFragment();
            }
            if (!PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
                showPayProgressDialog(mProcessText);
            }
        }
        if (mPayWorker == null) {
            return;
        }
        // Clearing the previous result keeps a stale code from an earlier attempt from being read
        // as this attempt's outcome.
        mCacheBean.mThirdPayResult = -1;//先恢复
        initPayQueryResultHandle();
        mPayQueryResultHandle.mIsThirdPayRequestSuccess = true;
        // The status listener must be registered before goPay so that onThirdPayResponseReceived
        // reaches this fragment.
        mPayWorker.setIThirdPayStatus(this);
        mPayWorker.initInvoked();
        if (mCacheBean.thirdPayRequestViewModel == null) {
            mCacheBean.thirdPayRequestViewModel = new ThirdPayRequestViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        // Types 8192 and 65536 never keep the progress dialog during the jump.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192) || PaymentType.containPayType(mCacheBean.selectPayType, 65536)) {
            dismissPayProgressDialog();
        }
        ThirdPayInterpolator payInterpolator = OrdinaryPayThirdUtils.getThirdPayInterpolator(mPayWorker, mCacheBean, getActivity(), true);
        if (payInterpolator != null) {
            payInterpolator.goPay();
        }
        // The delayed dismiss is scheduled even when no interpolator was found, so the dialog
        // cannot stay up indefinitely.
        dismissPayProgressDialogDelay(15000);//15秒后关闭进度弹框
    }

    @Override
    public boolean startPayFailProcssWithErrorCode(int errorCode, String resultMessage) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 100) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 100).accessFunc(100, new Object[]{errorCode, resultMessage}, this);
        }
        // The switch reads mCacheBean.errorCode. resultMessage is used only in case 48. The method
        // returns true for 16, 8, 4, 48, 41, 42 and 26, and false for all other codes.
        boolean isContinueProcess = true;
        switch (mCacheBean.errorCode) {
            // Unlike 17, this closes the password sheet first and still returns true.
            case 16:
                if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                    isPWDHome = mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().closePasswordFragment();
                }
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                break;
            case 17://风控拦截
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                isContinueProcess = false;
                break;
            case 9://指纹支付失败
                responseOnFingerPayFailed();
                isContinueProcess = false;
                break;
            case 5:
            case 18://重新初始化
                reloadFragment();
                isContinueProcess = false;
                break;
            case 13:
                isContinueProcess = false;
                break;
            case 8:
            case 4:
                mCacheBean.handledBeforeUnder = true;
                doSuccessTask();
                break;
            case 48://关联银行卡引导
                associateWithBank(resultMessage, mCacheBean.cardViewPageModel.selectCreditCard.getOriginalBankCode());
                break;
            case 41://唤起人脸识别
                PayFaceAuthFragment mFaceAuthFragment = PayFaceAuthFragment.Companion.newInstance(LogTraceUtil.getLogTraceViewModel(mCacheBean), this);
                // The face fragment gets a real source only for pay type 512 when stageInfoModel
                // is present.
                if (mCacheBean.selectPayInfo.selectPayType == 512 && mFaceAuthFragment != null && mCacheBean != null && mCacheBean.stageInfoModel != null ){
                    mFaceAuthFragment.setRealSource(mCacheBean.stageInfoModel.realSource);
                }
                PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), mFaceAuthFragment);
                break;
            case 42: //人脸识别失败或取消
                faceAuthFailedOrCancel(false);
                break;
            case 26:
                mPayWorker.internalPaySuccess();
                break;
            default:
                isContinueProcess = false;
                break;
        }
        return isContinueProcess;
    }

    /**
     * 展示优惠提示弹框
     *
     * @param message
     * @param discounts
     * @param callback
     * @param source
     * @param errCode
     */
    public void showDiscountAlert(CharSequence message, ArrayList<PDiscountInformationModel> discounts, PayDiscountPresenter.DiscountCallback callback, int source, int errCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 101) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 101).accessFunc(101, new Object[]{message, discounts, callback, source, errCode}, this);
            return;
        }
        // The presenter is created once and reused. Each call below overwrites all of its
        // settings.
        if (disPresenter == null) {
            disPresenter = new PayDiscountPresenter();
            disPresenter.attachView(this);
            disPresenter.setLogModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        // Objects.toString turns a null message into "null", so a null message skips the lookup
        // instead of throwing. The type name goes back to null when there is no placeholder, so
        // the previous alert's name does not carry over.
        String mTypeName=null;
        if(Objects.toString(message).contains("{0}")){
            mTypeName = PaymentUtil.getPayTypeNameForCoupon(
                    mCacheBean.selectPayInfo.selectPayType,
                    mCacheBean.selectPayInfo.selectCardModel,
                    mCacheBean.selectThirdPayViewModel
            );
        }
        disPresenter.setPayTypeName(mTypeName);
        disPresenter.setSource(source);
        disPresenter.setDiscounts(discounts);
        disPresenter.setMessage(message);
        disPresenter.setCallback(callback);
        disPresenter.setErrorCode(errCode);
        disPresenter.showDiscountAlert();
    }

}
