/*
 * Runs a gift-card selection and payment screen over the ticket list held in the shared
 * PaymentCacheBean. Each row click recomputes working amounts (order total, used, still due) and
 * redraws the rows and footer. The submit button either hands a partial deduction back through
 * OnFinishClickListener or, on full deduction, runs an optional confirmation dialog, password or
 * fingerprint checks through PayPasswordPresenter, and the verify-payment request, with risk or
 * face checks on some error codes. Dialogs are matched by tag in the two button handlers.
 * getInstance must supply the cache bean and callback before the view is created.
 */
package ctrip.android.pay.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.business.HandleAfterPasswordSetting;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.fragment.PayHalfFragmentUtilKt;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.PayNetworkHandler;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayAnimationUtilKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.view.BubbleLayout;
import ctrip.android.pay.presenter.PayPasswordPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.DoubleCheckUtils;
import ctrip.android.pay.view.utils.GiftCardUtil;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripCustomerFragmentCallBack;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogExchangeModel;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogManager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogType;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 礼品卡支付
 */
public class GiftCardFragment extends PayBaseFragment implements IPayFaceAuthView, IOnKeyBackEvent, IProcessPayFail, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent {

    /**
     * Dialog tags. Each is passed to AlertUtils or the dialog builder when a dialog is shown, and
     * matched again in onPositiveBtnClick and onNegtiveBtnClick to decide what a button press
     * does. Any new dialog needs both a tag here and a branch there, or its buttons do nothing.
     */
    public static final String DIALOG_TAG_NO_DISPATCH = "DIALOG_TAG_NO_DISPATCH";
    public static final String DIALOG_TAG_NO_INVOICE = "DIALOG_TAG_NO_INVOICE";
    public static final String DIALOG_TAG_NO_REBATE = "DIALOG_TAG_NO_REBATE";
    public static final String DIALOG_TAG_CHECK_TICKET_FAILED = "DIALOG_TAG_CHECK_TICKET_FAILED";
    private final static String DIALOG_TAG_PASSWORD_NOT_YET_SET = "DIALOG_TAG_PASSWORD_NOT_YET_SET";
    private final static String DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED = "DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED";
    private final static String DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO = "DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO";

    /**
     * Callback for the account-info request sent by sendGetAccountInfoService. A response whose
     * result is not 0 goes through onFailed, so a bad result and a network error both end in the
     * same retry dialog. A result of 0 does nothing further here.
     */
    private PaySOTPCallback<GetAccountInfoResponse> getAccountInfoInterface = new PaySOTPCallback<GetAccountInfoResponse>() {
        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse getAccountInfoResponseModel) {
            // When ASMUtils.getInterface returns a handler for this key and index, the call and
            // its arguments are forwarded to it and the rest of the body is skipped. Methods that
            // return a value return the handler's value instead. The same guard opens the other
            // method bodies in this file, each with its own index.
            if (ASMUtils.getInterface("bfd42774353f8e5a2ada432379b02774", 1) != null) {
                ASMUtils.getInterface("bfd42774353f8e5a2ada432379b02774", 1).accessFunc(1, new Object[]{getAccountInfoResponseModel}, this);
                return;
            }
            // Only a non-zero result is handled. onFailed is called with a null error, which that
            // method never reads.
            if (getAccountInfoResponseModel.result != 0) {
                onFailed(null);
            }

        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("bfd42774353f8e5a2ada432379b02774", 2) != null) {
                ASMUtils.getInterface("bfd42774353f8e5a2ada432379b02774", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            // Retry dialog tagged DIALOG_TAG_CHECK_TICKET_FAILED. In onPositiveBtnClick its retry
            // button sends the account-info request again, and in onNegtiveBtnClick its cancel
            // button removes this fragment.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_CHECK_TICKET_FAILED);
            // Back is turned off so the dialog can only be closed through retry or cancel. The
            // strings come from the pay resources and the application's resources.
            builder.setBackable(false).setSpaceable(false)
                    .setPostiveText(PayResourcesUtilKt.getString(R.string.pay_retry))
                    .setNegativeText(CtripPayInit.INSTANCE.getApplication().getResources().getString(R.string.cancel))
                    .setDialogContext(PayResourcesUtilKt.getString(R.string.pay_commom_error_service_fail));
            // This fragment is passed as the handler, so both buttons come back to its
            // onPositiveBtnClick and onNegtiveBtnClick.
            CtripDialogManager.showDialogFragment(getFragmentManager(), builder.creat(), GiftCardFragment.this, null);
        }
    };
    /**
     * Required by CtripCustomerFragmentCallBack. Without a forwarding handler it returns null for
     * every tag, so no dialog here gets a custom view.
     */
    @Nullable
    @Override
    public View getCustomerView(String tag) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 38) != null) {
            return (View) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 38).accessFunc(38, new Object[]{tag}, this);
        }
        return null;
    }

    public static final String TAG = "GiftCardFragment";

    /**
     * Bubble shown above the order amount only when a full deduction leaves a delivery fee to
     * point out (see refreshGiftCardInfoView).
     */
    private BubbleLayout bubbleLayout;       // 泡泡显示布局
    private TextView bubbleText;            // 泡泡显示内容

    private RelativeLayout mPaySubmintContainer;    //底部提交容器
    private TextView mTxtNeedPay;
    private CtripTextView ctvSubmit;
    private CtripTitleView ctvTitle;

    /**
     * Snapshot of the ticket list, with one clone per model, taken in onCreateView.
     * consumeKeyBackEvent compares the live list against it, and it is written back into the page
     * model when the user leaves with no changes or discards changes.
     */
    private ArrayList<TravelTicketPaymentModel> mOriginalTicketList;
    private LinearLayout llGiftCardItemContainer;

    /**
     * One holder per ticket type, set in initGiftCardItemLayout only for models whose
     * mIsShouldShow is true. A null holder means no row exists for that type, and every use checks
     * for null before touching it.
     */
    private GiftCardInfoViewHolder vRenWoYouLayoutViewHolder;
    private GiftCardInfoViewHolder vRenWoXingLayoutViewHolder;
    private GiftCardInfoViewHolder vWalletLayoutViewHolder;
    @Deprecated
    private GiftCardInfoViewHolder vGenericGiftCardLayoutViewHolder;

    private TextView tvTip;
    private TextView tvTotalOrderAmountValue;           // 总金额数值

    /**
     * Filled by blockProcessWithRiskCtrl just before the risk page opens.
     * writeRiskSuccessInfoToCache later copies its entries into the cache bean. While it is empty,
     * that write is skipped.
     */
    private List<RiskSubtypeInfo> riskSubList = new ArrayList<>();
    /**
     * True while any ticket is in use. It starts from getInstance and is recomputed after each row
     * click. On submit it picks between the payment path and the zero-and-leave path, and it
     * decides which tip, footer text and back dialog are shown.
     */
    private boolean mUseTicket = false;

    /**
     * Created lazily by initPasswordPresenter and null until some path needs verification. Code
     * that uses it either checks for null or calls initPasswordPresenter first.
     */
    private PayPasswordPresenter mPasswordPresenter = null;
    private OnFinishClickListener callback = null;
    /**
     * Working amounts for the current selection, written back to the cache bean only by partPay,
     * processSuccess and sendTicketCheckServiceSuccess. After any row click, mStillNeedToPay
     * equals mOrderTotalAmount minus mTravelMoneyOfUsed. mTravelMoneyOfTotal is set once in
     * onCreateView and is not recomputed on clicks.
     */
    private long mOrderTotalAmount;                 // 订单总额
    private long mTravelMoneyOfTotal;
    private long mTravelMoneyOfUsed;
    private long mStillNeedToPay;
    /**
     * Fingerprint-pay flag read when the view is created. On back with no changes, or on discard,
     * it is used to set or clear the fingerprint setting again.
     */
    private boolean mOriginUseFinger;

    /**
     * Password from the presenter callback. getOrderSubmitPaymentModel puts it into the submit
     * model, and processSuccess stores it in the page model when it is not empty.
     */
    private String tmpPwd;

    /**
     * Row click handler. Each row's tag holds its TravelTicketTypeEnum, set in
     * initGiftCardItemLayout. The tag is used to look up the matching model in the cache bean, and
     * the amounts are recomputed with that model as the user's choice.
     */
    private View.OnClickListener mOnGiftInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("63dd84921db801321a71522a685a2bb5", 1) != null) {
                ASMUtils.getInterface("63dd84921db801321a71522a685a2bb5", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Clicks on the same view within 500 ms of the last one are dropped, so one tap cannot
            // run the recalculation twice.
            if (DoubleCheckUtils.INSTANCE.isFastDoubleClick(v, 500)) {
                return;
            }

            // A row with a null tag is ignored. This happens when its ticket type matched none of
            // the switch cases in initGiftCardItemLayout.
            if (v.getTag() instanceof TravelTicketTypeEnum) {
                TravelTicketTypeEnum clickTicketTypeEnum = (TravelTicketTypeEnum) v.getTag();
                TravelTicketPaymentModel clickTicketPaymentModel = GiftCardUtil.INSTANCE.findTravelTicketPaymentModelByType(clickTicketTypeEnum, mCacheBean);

                // Starts without the delivery fee. calculateMoneyVariables calls itself once with
                // true if GiftCardUtil decides the fee must be included.
                calculateMoneyVariables(false, clickTicketPaymentModel);

                // The used flag is read again from the cache bean, because the click may have
                // added or removed the only ticket in use. The whole list and footer are then
                // redrawn from the new amounts.
                mUseTicket = GiftCardUtil.INSTANCE.isUseTicket(mCacheBean);
                refreshGiftCardInfoView();
            }
        }
    };

    /**
     * Submit button handler. It logs the click, and stops if PayReSubmitUtil reports that a repeat
     * third-party submit must be blocked. Otherwise it takes the ticket payment path or the
     * no-ticket path depending on mUseTicket.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("88296bb44411db94e8638a2f4db097cc", 1) != null) {
                ASMUtils.getInterface("88296bb44411db94e8638a2f4db097cc", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Uses the global fast-double-click guard, unlike the per-view 500 ms guard on the
            // rows.
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            int vId = v.getId();
            if (vId == R.id.pay_gift_card_submit_ctv) {
                // The click is logged before the repeat-submit check, so blocked attempts are
                // logged twice: once here and once as an interception.
                PayUbtLogUtilKt.payLogCode("c_pay_wallet_submit", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                //禁止三方支付再次提交(拦截再次提交)
                if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, GiftCardFragment.this)) {
                    PayUbtLogUtilKt.payLogTrace("o_pay_gift_intercept_thirdpay", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "", "", "");
                    return;
                }
                // Paying with tickets needs a ticket password to be set already. Without one, a
                // dialog offers to go and set it (DIALOG_TAG_PASSWORD_NOT_YET_SET), and payment
                // does not start.
                if (mUseTicket) {
                    if (!mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().getHasSetTicketPassword()) {
                        PayUbtLogUtilKt.payLogCode("c_pay_setpassword_wallet_alert", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                        AlertUtils.showExcute(
                                GiftCardFragment.this, "",
                                getString(R.string.pay_password_not_set_hint),
                                getString(R.string.pay_go_to_set),
                                getString(R.string.cancel),
                                DIALOG_TAG_PASSWORD_NOT_YET_SET, false, true);
                        return;
                    }
                    giftCardPay();
                } else { // 点击确认，前往选择页面
                    //礼品卡如果未使用,传0。
                    mCacheBean.giftCardViewPageModel.setTravelMoneyOfUsedWithoutServiceFee(0);
                    mCacheBean.giftCardViewPageModel.setWalletMoneyOfUsedWithoutServiceFee(0);
                    // With both used amounts at 0, the caller receives onFinishClick(false) and
                    // this fragment closes. No payment request is sent on this path.
                    if (callback != null) {
                        callback.onFinishClick(false);
                    }
                    dismissSelf();
                }
            }
        }
    };
    /**
     * Callback for the verify-payment request sent by sendVeryfyPayInfo. Both outcomes first hide
     * the presenter's progress indicator.
     */
    private PaySOTPCallback<PaymentSubmitSearchResponse> mVeryfyPayInfoServerInterface = new PaySOTPCallback<PaymentSubmitSearchResponse>() {

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("0a75817f73929a8606af4e698fc9212e", 1) != null) {
                ASMUtils.getInterface("0a75817f73929a8606af4e698fc9212e", 1).accessFunc(1, new Object[]{error}, this);
                return;
            }
            if (mPasswordPresenter != null) {
                mPasswordPresenter.dismissProgress();
            }
            // The password page is closed here unless the error code is 16 or 17 (see
            // removePassword).
            removePassword();

            // Stays an empty string when the failure arrives without an error object.
            String errorInfo = "";
            if (error != null) {
                errorInfo = error.errorInfo;
            }
            // Failure handling is passed to the activity's pay worker, with this fragment as the
            // IProcessPayFail handler. If the activity is gone, or is not a CtripPayBaseActivity,
            // nothing more happens after the password page is handled.
            CtripBaseActivity ctripBaseActivity = (CtripBaseActivity) getActivity();
            if (ctripBaseActivity != null && ctripBaseActivity instanceof CtripPayBaseActivity) {
                PayTransationWorker payTransationWorker = ((CtripPayBaseActivity) ctripBaseActivity).getCtripPayTransaction().getPayWorker();
                payTransationWorker.processSubmitFail(mCacheBean.errorCode,
                        errorInfo,
                        GiftCardFragment.this,
                        mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID,
                        mCacheBean.orderSubmitPaymentModel,
                        mCacheBean.notifyOptType);
            }

        }

        @Override
        public void onSucceed(@NotNull PaymentSubmitSearchResponse veryfyPayInfoServerModel) {
            if (ASMUtils.getInterface("0a75817f73929a8606af4e698fc9212e", 2) != null) {
                ASMUtils.getInterface("0a75817f73929a8606af4e698fc9212e", 2).accessFunc(2, new Object[]{veryfyPayInfoServerModel}, this);
                return;
            }
            if (mPasswordPresenter != null) {
                mPasswordPresenter.dismissProgress();
            }
            // With fingerprint pay, success is processed at once. Otherwise a success toast is
            // shown first, and processSuccess runs from the toast's callback.
            if (mCacheBean.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay()) {
                processSuccess();
            } else {
                PayCustomDialogUtilKt.showPaymentSuccessToast(getFragmentManager(), new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("c8d0e3d2898f88428b9142c197d0231d", 1) != null) {
                            ASMUtils.getInterface("c8d0e3d2898f88428b9142c197d0231d", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        processSuccess();
                    }
                });
            }
        }
    };

    /**
     * Starts payment with the selected tickets. checkNotNeedToPay may show a confirmation dialog
     * and stop here; that dialog's positive button starts verification later. Example: total 10000
     * with 10000 used leaves 0 due, which is a full deduction; with 6000 used, 4000 is still due
     * and partPay runs.
     */
    private void giftCardPay() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 1) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        if (checkNotNeedToPay()) {
            return;
        }

        // 足额支付
        if (mTravelMoneyOfTotal > 0 && mStillNeedToPay == 0) {
            // Full deduction: tickets exist and nothing is left to pay. The presenter is created
            // if needed and password or fingerprint verification begins. Its result arrives in
            // mFinishedCallback.
            initPasswordPresenter();
            mPasswordPresenter.startVerify();
            return;
        }
        // Partial deduction needs no verification here. The amounts are handed back to the caller.
        partPay();
    }

    /**
     * Final success step, reached from the verify-payment callback. It does nothing when
     * orderInfoModel is null. The callback is used without a null check, so it must have been
     * supplied through getInstance.
     */
    private void processSuccess() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 2) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        if (mCacheBean.orderInfoModel != null) {
            // Sets bit 1 in selectPayType and keeps any bits already set.
            // sendTicketCheckServiceSuccess had already assigned exactly 1.
            mCacheBean.selectPayType |= 1;

            // Writes the working order total back, which may include the delivery fee if
            // calculateMoneyVariables recursed.
            mCacheBean.orderInfoModel.mainOrderAmount.priceValue = mOrderTotalAmount;
            if (!TextUtils.isEmpty(tmpPwd)) {
                mCacheBean.giftCardViewPageModel.setTravelMoneyOfPassword(tmpPwd);
            }
            callback.paymentSuccess();
        }

    }

    /**
     * Closes the password page after a verify failure. For error codes 16 and 17 the page is kept,
     * and startPayFailProcssWithErrorCode sends those codes on to risk verification.
     */
    private void removePassword() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 3) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        if (mCacheBean.errorCode == 16 || mCacheBean.errorCode == 17) {
            return;
        }
        if (mPasswordPresenter != null) {
            mPasswordPresenter.removePasswordFragment();
        }
    }

    /**
     * Compares two ticket lists element by element with equals. Different sizes return false at
     * once. Order matters: [a, b] against [b, a] is unequal. Both lists, and every element of
     * originalList, must be non-null. The loop does not stop at the first mismatch, but one false
     * keeps the result false.
     */
    private static boolean isEqualTwoTravelList(ArrayList<TravelTicketPaymentModel> originalList, ArrayList<TravelTicketPaymentModel> currentList) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 4) != null) {
            return (boolean) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 4).accessFunc(4, new Object[]{originalList, currentList}, null);
        }
        if (originalList.size() != currentList.size()) {
            return false;
        }
        boolean result = true;
        for (int i = 0; i < originalList.size(); i++) {
            TravelTicketPaymentModel originalListModel = originalList.get(i);
            TravelTicketPaymentModel currentListModel = currentList.get(i);
            result &= originalListModel.equals(currentListModel);
        }
        return result;
    }

    /**
     * Results reported to the screen that opened this fragment. onFinishClick(true) comes from
     * partPay, and onFinishClick(false) comes when leaving with nothing used. paymentSuccess comes
     * from processSuccess. reloadPage comes for error code 5 in startPayFailProcssWithErrorCode.
     */
    public interface OnFinishClickListener {
        // 完成使用礼品卡，使用钱包
        void onFinishClick(boolean hasUsed);

        // 支付成功回调
        void paymentSuccess();

        void reloadPage();
    }

    /**
     * The only way the fields below get set. They are assigned directly on the instance, not
     * through fragment arguments, and onCreateView reads mCacheBean at once. mUseTicket is
     * unboxed, so passing a null Boolean throws a NullPointerException.
     */
    public static GiftCardFragment getInstance(PaymentCacheBean paymentCacheBean, Boolean mUseTicket, GiftCardFragment.OnFinishClickListener callback) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 5) != null) {
            return (GiftCardFragment) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 5).accessFunc(5, new Object[]{paymentCacheBean, mUseTicket, callback}, null);
        }
        GiftCardFragment subFragment = new GiftCardFragment();
        subFragment.mCacheBean = paymentCacheBean;
        subFragment.mUseTicket = mUseTicket;
        subFragment.callback = callback;
        return subFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 6) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 6).accessFunc(6, new Object[]{activity}, this);
            return;
        }
        super.onAttach(activity);
    }

    // 足额抵扣且未使用钱包、需要发票时，先弹框确认，返回true表示已弹框
    private boolean checkNotNeedToPay() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 7) != null) {
            return (boolean) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 7).accessFunc(7, new Object[]{}, this);
        }
        // Only a full deduction can need the dialog: tickets exist and nothing is due, no wallet
        // money is used, and an invoice is needed. Both messages share DIALOG_TAG_NO_DISPATCH.
        // With a positive delivery fee, the used amount is appended to the message. The presenter
        // is created first, so the positive button can start verification.
        if (mTravelMoneyOfTotal > 0 && mStillNeedToPay == 0) {
            if ((!GiftCardUtil.INSTANCE.isUsedWallet()) && mCacheBean.isNeedInvoice) {
                initPasswordPresenter();
                if (mCacheBean.invoiceDeliveryFee.priceValue > 0) {
                    AlertUtils.showExcute(GiftCardFragment.this, "",
                            getString(R.string.pay_use_gift_card_should_pay) + PayAmountUtilsKt.toDecimalStringWithRMB(mTravelMoneyOfUsed),
                            getString(R.string.pay_btn_confirm),
                            getString(R.string.cancel),
                            DIALOG_TAG_NO_DISPATCH, false, true);
                } else {
                    AlertUtils.showExcute(GiftCardFragment.this, "",
                            getString(R.string.pay_use_gift_card_no_invoice),
                            getString(R.string.pay_btn_confirm),
                            getString(R.string.cancel),
                            DIALOG_TAG_NO_DISPATCH, false, true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 8) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 8).accessFunc(8, new Object[]{savedInstanceState}, this);
            return;
        }
        // PageCode is assigned before super.onCreate, so the value is already in place while the
        // base class's onCreate runs.
        PageCode = "pay_wallet";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 9) != null) {
            return (View) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 9).accessFunc(9, new Object[]{inflater, container, savedInstanceState}, this);
        }
        View view = inflater.inflate(R.layout.pay_layout_gift_card, null);
        // initViews must run first. It finds llGiftCardItemContainer, which initGiftCardItemLayout
        // adds rows to, and it reads mCacheBean to show the order amount.
        initViews(view);
        initGiftCardItemLayout(inflater);
        PayUbtLogUtilKt.payLogPage("pay_wallet", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");

        // Total available on all tickets is the travel-money total plus the wallet total from the
        // page model. For example, 5000 + 2000 = 7000. Later full-deduction checks only test that
        // this is above 0.
        mTravelMoneyOfTotal = mCacheBean.giftCardViewPageModel.getTravelMoneyOfTotal().priceValue + mCacheBean.giftCardViewPageModel.getWalletMoneyOfTotal().priceValue;         //使用支付组下发的礼品卡信息

        // Seeds the total, still-due and used amounts from the cache bean, so the first redraw
        // shows the state the caller handed in.
        initMoneyVariables();

        // Snapshot for back handling. A clone of each model is stored, so it can be compared with
        // and restored over the live list later.
        mOriginalTicketList = new ArrayList<>();
        for (TravelTicketPaymentModel model : mCacheBean.giftCardViewPageModel.getTravelTicketList()) {
            mOriginalTicketList.add(model.clone());

            if (model != null && model.mTicketType == TravelTicketTypeEnum.W) {
                GiftCardUtil.INSTANCE.setWalletPaymentModel(model);
            }
        }
        // Read before the user can change anything, so back handling can set or clear fingerprint
        // pay to match it.
        mOriginUseFinger = mCacheBean.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay();
        refreshGiftCardInfoView();
        registerListeners();
        // The account info is requested only if no earlier request succeeded. A failure shows the
        // retry dialog, whose cancel button closes this fragment.
        if (!mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().isHasRequestSucceed()) {
            sendGetAccountInfoService();
        }
        return view;
    }

    /**
     * Creates the presenter once and reuses it afterwards. It reports the entered password to
     * mFinishedCallback. Paths that call mPasswordPresenter without a null check call this method
     * first.
     */
    private void initPasswordPresenter() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 10) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 10).accessFunc(10, new Object[]{}, this);
            return;
        }
        if (mPasswordPresenter == null) {
            mPasswordPresenter = new PayPasswordPresenter(this, mCacheBean.payUserVerifyInfoModel, mFinishedCallback, LogTraceUtil.getLogTraceViewModel(mCacheBean), 0);
        }
    }

    /**
     * Inflates a row for each visible model, keeps its holder in the field for its ticket type,
     * and tags the row with that type for the click handler. Rows are added in the fixed order Y,
     * X, W, NULL, whatever the list order. If two visible models share a type, the later holder
     * replaces the earlier one, and only the later row is added.
     */
    private void initGiftCardItemLayout(LayoutInflater inflater) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 11) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 11).accessFunc(11, new Object[]{inflater}, this);
            return;
        }
        for (TravelTicketPaymentModel model : mCacheBean.giftCardViewPageModel.getTravelTicketList()) {
            if (!model.mIsShouldShow) continue;

            View itemView = inflater.inflate(R.layout.pay_layout_gift_card_item, null);
            // Stays -1, with a null tag and no stored holder, for any type outside the four cases.
            // Such a row is never added to the container.
            int id = -1;
            GiftCardInfoViewHolder vHolder = new GiftCardInfoViewHolder();
            TravelTicketTypeEnum travelTicketTypeEnum = null;
            switch (model.mTicketType) {
                case X: {
                    vRenWoXingLayoutViewHolder = vHolder;
                    travelTicketTypeEnum = TravelTicketTypeEnum.X;
                    id = R.id.pay_giftcard_x;
                    break;
                }
                case Y: {
                    vRenWoYouLayoutViewHolder = vHolder;
                    travelTicketTypeEnum = TravelTicketTypeEnum.Y;
                    id = R.id.pay_giftcard_y;
                    break;
                }
                case W: {
                    vWalletLayoutViewHolder = vHolder;
                    travelTicketTypeEnum = TravelTicketTypeEnum.W;
                    id = R.id.pay_giftcard_w;
                    break;
                }
                case NULL: {
                    vGenericGiftCardLayoutViewHolder = vHolder;
                    travelTicketTypeEnum = TravelTicketTypeEnum.NULL;
                    id = R.id.pay_giftcard_null;
                    break;
                }
            }
            // Read back in mOnGiftInfoClickListener to find which model was clicked.
            itemView.setTag(travelTicketTypeEnum);
            vHolder.itemView = itemView;
            vHolder.itemView.setId(id);
            vHolder.checkBoxIcon = (SVGImageView) itemView.findViewById(R.id.svgIcon);
            vHolder.titleText = (TextView) itemView.findViewById(R.id.list_item_line_1);
            vHolder.balanceText = (TextView) itemView.findViewById(R.id.list_item_line_2);
            vHolder.amountText = (TextView) itemView.findViewById(R.id.tv_right);
            vHolder.lineView = itemView.findViewById(R.id.list_item_line);
        }

        // The container gets rows only here. refreshGiftCardInfoView updates them in place and
        // never adds or removes rows.
        if (vRenWoYouLayoutViewHolder != null) llGiftCardItemContainer.addView(vRenWoYouLayoutViewHolder.itemView);
        if (vRenWoXingLayoutViewHolder != null) llGiftCardItemContainer.addView(vRenWoXingLayoutViewHolder.itemView);
        if (vWalletLayoutViewHolder != null) llGiftCardItemContainer.addView(vWalletLayoutViewHolder.itemView);
        if (vGenericGiftCardLayoutViewHolder != null)
            llGiftCardItemContainer.addView(vGenericGiftCardLayoutViewHolder.itemView);
    }

    /**
     * Routes the positive button of each tagged dialog. A fast second click and an empty tag are
     * ignored. DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED has an empty branch, so confirming it keeps
     * the user on the page with the changes kept.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 12) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 12).accessFunc(12, new Object[]{tag}, this);
            return;
        }

        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        if (StringUtil.emptyOrNull(tag)) return;

        if (DIALOG_TAG_NO_DISPATCH.equals(tag)) {
            // 用户点击“确认使用”按钮，等待访问支付信息验证服务的回调
            noDispatch = true;
            if (mPasswordPresenter != null) {
                mPasswordPresenter.startVerify();
            }
        } else if ("error dialog with call".equals(tag)) {
            if (getActivity() != null) {
                // Asks the Bus route call/goCall to place a call, passing the number returned by
                // the call/getChannelNumber route. It is skipped when the fragment has no
                // activity.
                Bus.callData(getActivity(), "call/goCall", getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
            }
        } else if (DIALOG_TAG_NO_INVOICE.equals(tag)) {
            if (mPasswordPresenter != null) {
                mPasswordPresenter.startVerify();
            }
        } else if (DIALOG_TAG_NO_REBATE.equals(tag)) {
            // 没有返现
            giftCardPay();
        } else if (DIALOG_TAG_CHECK_TICKET_FAILED.equals(tag)) {
            // Retry of the account-info request after the failure dialog. A new failure shows the
            // same dialog again.
            sendGetAccountInfoService();
        } else if (DIALOG_TAG_PASSWORD_NOT_YET_SET.equals(tag)) {
            // Before the password-setting page opens, flags and order info are stored in
            // PayDataStore. HandleAfterPasswordSetting is registered as activity-lifecycle
            // callbacks on the application. A new callbacks object is registered on each press.
            PayUbtLogUtilKt.payLogCode("c_pay_setpassword_wallet", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            // 设置密码流程终点判断
            PayDataStore.putValue("password_setting_gift_card_pay", true);
            PayDataStore.putValue("DATA_ORDER_INFO", new LogTraceViewModel(mCacheBean.orderInfoModel.orderID,
                    mCacheBean.requestID,
                    mCacheBean.busType));

            FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new HandleAfterPasswordSetting());

            PayJumpUtil.jumpToSetTradingPasswordPage(getActivity());

            //如果当前没有presenter，这里是为了服务“设置密码”的后续业务
            initPasswordPresenter();
            // The presenter is marked as started from the password-setting flow. onResume later
            // resumes it whenever it exists.
            mPasswordPresenter.setFromMyCtrip(true);

        } else if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED.equals(tag)) {
        } else if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO.equals(tag)) {
            // The user confirmed not using the changed amounts. Both used amounts are set to 0,
            // the caller receives onFinishClick(false), and the fragment closes, just like the
            // no-ticket submit.
            mCacheBean.giftCardViewPageModel.setTravelMoneyOfUsedWithoutServiceFee(0);
            mCacheBean.giftCardViewPageModel.setWalletMoneyOfUsedWithoutServiceFee(0);
            if (callback != null) {
                callback.onFinishClick(false);
            }
            dismissSelf();
        }

    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 13) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 13).accessFunc(13, new Object[]{tag}, this);
            return;
        }

        // Only two tags act on cancel. A cancel on DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO
        // does nothing, so the user stays on the page.
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        if (DIALOG_TAG_CHECK_TICKET_FAILED.equals(tag)) {
            // Cancelling the account-info retry removes this fragment without any callback.
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
        } else if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED.equals(tag)) {
            //不使用钱包，还原数据
            mCacheBean.giftCardViewPageModel.setTravelTicketList(mOriginalTicketList);
            // Discarding changes puts the snapshot list back and sets or clears fingerprint pay to
            // match its value at view creation. The inner tag test repeats the outer one, so the
            // fragment always closes on this branch.
            if (mOriginUseFinger) {
                FingerInfoControl.INSTANCE.setFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
            } else {
                FingerInfoControl.INSTANCE.cleanFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
            }
            if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED.equals(tag)) {
                dismissSelf();
            }
        }
    }

    private void initMoneyVariables() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 14) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 14).accessFunc(14, new Object[]{}, this);
            return;
        }
        // Reads the starting amounts from the cache bean. These may differ from totals minus used
        // until the first row click recomputes them.
        mOrderTotalAmount = mCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        mStillNeedToPay = mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue;
        mTravelMoneyOfUsed = mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee();
    }

    /**
     * @param useDeliveryTicket 是否计入配送费
     * @param paymentModel      用户所选的钱包信息
     */
    private void calculateMoneyVariables(boolean useDeliveryTicket, TravelTicketPaymentModel paymentModel) {
        // Recomputes the working amounts for a clicked model. The order total and the still-due
        // amount come from GiftCardUtil, with or without the delivery fee. The page model then
        // applies that still-due amount to the chosen model, and the used total is summed from the
        // cache bean.
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 15) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 15).accessFunc(15, new Object[]{new Byte(useDeliveryTicket ? (byte) 1 : (byte) 0), paymentModel}, this);
            return;
        }
        //订单总额
        mOrderTotalAmount = GiftCardUtil.INSTANCE.getOrderTotalAmount(useDeliveryTicket, mCacheBean);

        //还需要支付
        long stillNeedPay = GiftCardUtil.INSTANCE.calculateStillNeedPay(paymentModel, useDeliveryTicket, mCacheBean, mOrderTotalAmount);
        // paymentModel is replaced by the page model's result, and that result is what the
        // recursive call receives.
        paymentModel = mCacheBean.giftCardViewPageModel.calculateUseTravelTicketPrice(stillNeedPay, paymentModel);
        mTravelMoneyOfUsed = GiftCardUtil.INSTANCE.getTotalMoneyOfUsed(mCacheBean);
        // Example: order total 10000 and 7000 used gives 3000 still due. If more was used than the
        // total, this becomes negative.
        mStillNeedToPay = mOrderTotalAmount - mTravelMoneyOfUsed;
        // When GiftCardUtil says the fee must be included, the whole calculation runs again with
        // useDeliveryTicket true. The !useDeliveryTicket check stops it after one recursion.
        if (GiftCardUtil.INSTANCE.isNeedIncludeDeliveryFee(mStillNeedToPay, mCacheBean, mOrderTotalAmount) && !useDeliveryTicket) {
            calculateMoneyVariables(true, paymentModel);
        }
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    private void initViews(View view) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 16) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 16).accessFunc(16, new Object[]{view}, this);
            return;
        }
        /* find view */
        // 标题导航条
        ctvTitle = (CtripTitleView) view.findViewById(R.id.ctvTitle);
        // Finds every view the later methods touch and sets the title icon color, the submit text
        // and the themed button background.
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        // 卡包列表拆分容器
        llGiftCardItemContainer = (LinearLayout) view.findViewById(R.id.gift_card_item_container);
        //支付提交容器
        mPaySubmintContainer = (RelativeLayout) view.findViewById(R.id.pay_submint_container);

        // 提示
        tvTip = (TextView) view.findViewById(R.id.pay_gift_card_tip_tv);
        // 还需支付
        mTxtNeedPay = (TextView) view.findViewById(R.id.pay_gift_card_still_needpay_tv);
        // 确定
        ctvSubmit = (CtripTextView) view.findViewById(R.id.pay_gift_card_submit_ctv);
        ctvSubmit.setText(R.string.confirm_to_use);
        ctvSubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        TextView tvTotalOrderAmount = (TextView) view.findViewById(R.id.pay_gift_card_service_amount_tv);
        tvTotalOrderAmountValue = (TextView) view.findViewById(R.id.pay_gift_card_service_amount_value);
        View topBubbleContainer = view.findViewById(R.id.pay_giftcard_bubble_layout);

        // The plain order amount is shown first. refreshGiftCardInfoView swaps in the
        // struck-through amount when a delivery fee applies.
        tvTotalOrderAmount.setText(getDisplayOrderAmountTitle());
        tvTotalOrderAmountValue.setText(getDisplayOrderAmount(mCacheBean));
        bubbleLayout = (BubbleLayout) view.findViewById(R.id.pay_giftcard_bubble_layout);
        // The bubble's arrow offset is set in a posted Runnable, which runs later on the UI thread
        // after this setup returns.
        bubbleLayout.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5e588fab73cac6a2e8c01e03463a956b", 1) != null) {
                    ASMUtils.getInterface("5e588fab73cac6a2e8c01e03463a956b", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                // Integer arithmetic on the window width. Example: with width 1080 and 10 dp at 30
                // px, (540 - 30) / 5 * 4 = 102 * 4 = 408.
                bubbleLayout.setTriangleOffset(((DeviceUtil.getWindowWidth() / 2 - DeviceUtil.getPixelFromDip(10)) / 5 * 4));
            }
        });
        bubbleText = (TextView) view.findViewById(R.id.pay_giftcard_bubble_txt);
    }

    private SpannableString getDisplayOrderAmountTitle() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 17) != null) {
            return (SpannableString) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 17).accessFunc(17, new Object[]{}, this);
        }
        // Builds the order-amount label with one TextAppearanceSpan over the whole text, using
        // theme style 2 from CodeBasedThemeHelper.
        String orderTitleText = getString(R.string.pay_order_sum_prefix);
        SpannableString spannableOrderTitle = new SpannableString(orderTitleText);
        spannableOrderTitle.setSpan(new TextAppearanceSpan(getActivity(), CodeBasedThemeHelper.getStyleId(2)), 0, orderTitleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableOrderTitle;
    }

    private SpannableString getDisplayOrderAmount(PaymentCacheBean paymentCacheBean) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 18) != null) {
            return (SpannableString) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 18).accessFunc(18, new Object[]{paymentCacheBean}, this);
        }
        String rmbText = getString(R.string.pay_rmb);
        // Shows the currency text plus the formatted full order total, styled as one span with
        // theme style 3.
        String amountText = PayAmountUtilsKt.toDecimalString(paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue);

        SpannableString spannableAmount = new SpannableString(rmbText + amountText);

        spannableAmount.setSpan(new TextAppearanceSpan(getActivity(), CodeBasedThemeHelper.getStyleId(3)), 0, rmbText.length() + amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableAmount;
    }

    private SpannableString getDisplayOrderAmountWithoutDeliveryFee(PaymentCacheBean paymentCacheBean) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 19) != null) {
            return (SpannableString) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 19).accessFunc(19, new Object[]{paymentCacheBean}, this);
        }
        // Builds an "old new" amount: the full order total in grey with a strike-through, then a
        // space, then the total minus the invoice delivery fee in theme style 3. Example: with a
        // one-character symbol and amount text 100.00, the strike covers characters 0 to 6, and
        // the theme span runs from 7, the space, to the end.
        String rmbText = getString(R.string.pay_rmb);
        String amountText = PayAmountUtilsKt.toDecimalString(paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue);
        String discountAmountText = PayAmountUtilsKt.toDecimalString(paymentCacheBean.orderInfoModel.mainOrderAmount.priceValue - mCacheBean.invoiceDeliveryFee.priceValue);

        SpannableString spannableAmount = new SpannableString(rmbText + amountText + " " + rmbText + discountAmountText);

        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableAmount.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_12_999999), 0, rmbText.length() + amountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAmount.setSpan(strikethroughSpan, 0, rmbText.length() + amountText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableAmount.setSpan(new TextAppearanceSpan(getActivity(), CodeBasedThemeHelper.getStyleId(3)), rmbText.length() + amountText.length(), spannableAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableAmount;
    }

    /**
     * 刷新礼品卡列表信息
     */
    private void refreshGiftCardInfoView() {
        // Redraws each visible row from its model, then the tip, the still-due line, the bubble
        // and the submit button text. Rows without a holder are skipped.
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 20) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 20).accessFunc(20, new Object[]{}, this);
            return;
        }
        for (int i = 0; i < mCacheBean.giftCardViewPageModel.getTravelTicketList().size(); i++) {
            TravelTicketPaymentModel paymentModel = mCacheBean.giftCardViewPageModel.getTravelTicketList().get(i);
            GiftCardInfoViewHolder viewHolder = null;
            if (paymentModel.mIsShouldShow) {
                switch (paymentModel.mTicketType) {
                    case W: {
                        viewHolder = vWalletLayoutViewHolder;
                        break;
                    }
                    case X: {
                        viewHolder = vRenWoXingLayoutViewHolder;
                        break;
                    }
                    case Y: {
                        viewHolder = vRenWoYouLayoutViewHolder;
                        break;
                    }
                    case NULL: {
                        viewHolder = vGenericGiftCardLayoutViewHolder;
                        break;
                    }
                }

                if (viewHolder != null) {
                    updateGiftCardStatus(viewHolder, paymentModel);
                }
            }
        }

        setPriceTip(tvTip);
        if (mUseTicket) {
            // Money is still due, so the footer shows the due amount, the bubble is hidden and the
            // plain confirm-to-use text is shown.
            if (mStillNeedToPay > 0) {
                initNeedPayLayout();
                hideDeliveryFeeTipView();
                ctvSubmit.setText(R.string.confirm_to_use);
            } else {
                //实际已足额，欲含邮费，且需要具体提示
                if ((!GiftCardUtil.INSTANCE.isUsedWallet()) && mCacheBean.isNeedInvoice && mCacheBean.invoiceDeliveryFee.priceValue > 0) {
                    // The bubble and the struck-through amount appear only when both bubble views
                    // exist. The delivery fee shown is the cache bean's invoice fee.
                    if (bubbleLayout != null && bubbleText != null) {
                        bubbleLayout.setVisibility(View.VISIBLE);
                        bubbleText.setText(getString(R.string.pay_delivery_deduction, PayAmountUtilsKt.toDecimalString(mCacheBean.invoiceDeliveryFee.priceValue)));
                        tvTotalOrderAmountValue.setText(getDisplayOrderAmountWithoutDeliveryFee(mCacheBean));
                    }
                } else {
                    hideDeliveryFeeTipView();
                }
                initNeedPayLayout();
                // At 0 due, the button switches to the full-deduction text whether or not the
                // bubble was shown.
                ctvSubmit.setText(R.string.pay_confirm_to_full_deduction);
            }
            // Also called on the no-ticket branch below. Only the first call makes the footer
            // visible and animates it.
            showPaySubmitContainer();
        } else {
            // No ticket in use: no bubble, the due line from the current amounts, and a plain
            // confirm button that zeroes the amounts and leaves.
            hideDeliveryFeeTipView();
            initNeedPayLayout();
            showPaySubmitContainer();
            ctvSubmit.setText(R.string.pay_btn_confirm);
        }
    }

    private void hideDeliveryFeeTipView() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 21) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 21).accessFunc(21, new Object[]{}, this);
            return;
        }
        // Hides the bubble and puts back the plain order amount that the delivery-fee case
        // replaced. Nothing happens if the bubble was never found.
        if (bubbleLayout != null) {
            bubbleLayout.setVisibility(View.GONE);
            tvTotalOrderAmountValue.setText(getDisplayOrderAmount(mCacheBean));
        }
    }

    private void initNeedPayLayout() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 22) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 22).accessFunc(22, new Object[]{}, this);
            return;
        }
        // Builds prefix, currency text and amount from mStillNeedToPay. The prefix is grey, and
        // the symbol with the amount takes theme style 11. Example: a 4-character prefix followed
        // by 6 characters of currency and amount gives the second span the range 4 to 10.
        String needPayText = getString(R.string.pay_quick_need_pay);
        String rmbText = PayResourcesUtilKt.getString(R.string.pay_rmb);
        String amountText = PayAmountUtilsKt.toDecimalString(mStillNeedToPay);
        String payText = needPayText + rmbText + amountText;

        SpannableString spanPayText = new SpannableString(payText);
        spanPayText.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_14_999999), 0, needPayText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPayText.setSpan(new TextAppearanceSpan(getContext(), CodeBasedThemeHelper.getStyleId(11)), needPayText.length(), payText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTxtNeedPay.setText(spanPayText);
    }

    private void showPaySubmitContainer() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 23) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 23).accessFunc(23, new Object[]{}, this);
            return;
        }
        // Acts only while the container is not yet visible, so later refreshes do not replay the
        // expand animation.
        if (mPaySubmintContainer.getVisibility() != View.VISIBLE) {
            mPaySubmintContainer.setVisibility(View.VISIBLE);

            //计算需要扩展的高度
            mPaySubmintContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The container is measured first to get the height to expand to. Its height is then
            // set to 0, so it grows from nothing instead of first appearing at full size.
            int expandHeight = mPaySubmintContainer.getMeasuredHeight();
            //设置高度为0，执行动画
            mPaySubmintContainer.getLayoutParams().height = 0;

            mPaySubmintContainer.startAnimation(PayAnimationUtilKt.createExpandAnimation(mPaySubmintContainer, expandHeight, 300, 0));
        }
    }

    private void updateCheckBoxStatus(SVGImageView checkBoxImage, boolean isChecked) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 24) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 24).accessFunc(24, new Object[]{checkBoxImage, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A row without an icon view is skipped. Checked uses theme color 5 and the select icon;
        // unchecked uses grey and the unselect icon.
        if (checkBoxImage == null) return;

        int selectedColor = PayResourcesUtilKt.getColor(CodeBasedThemeHelper.getResId(5));

        checkBoxImage.setSvgPaintColor(isChecked ? selectedColor : getResources().getColor(R.color.pay_color_999999));
        int svgResourceId = isChecked ? R.raw.pay_icon_checkout_select_svg : R.raw.pay_icon_checkbox_unselect_svg;
        checkBoxImage.setSvgSrc(svgResourceId, getActivity());
    }

    private void registerListeners() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 25) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 25).accessFunc(25, new Object[]{}, this);
            return;
        }
        // Must run after initViews and initGiftCardItemLayout, because the title, submit view and
        // holders must already exist. Missing holders get no listener.
        ctvTitle.setOnTitleClickListener(mOnTitleClickListener);
        if (vRenWoXingLayoutViewHolder != null)
            vRenWoXingLayoutViewHolder.itemView.setOnClickListener(mOnGiftInfoClickListener);
        if (vRenWoYouLayoutViewHolder != null)
            vRenWoYouLayoutViewHolder.itemView.setOnClickListener(mOnGiftInfoClickListener);
        if (vWalletLayoutViewHolder != null)
            vWalletLayoutViewHolder.itemView.setOnClickListener(mOnGiftInfoClickListener);

        if (vGenericGiftCardLayoutViewHolder != null)
            vGenericGiftCardLayoutViewHolder.itemView.setOnClickListener(mOnGiftInfoClickListener);

        ctvSubmit.setOnClickListener(mOnClickListener);
    }

    /**
     * One-shot flag, set when the no-dispatch dialog is confirmed. getOrderSubmitPaymentModel
     * reads it and clears it.
     */
    @Deprecated
    private boolean noDispatch = false;
    private CtripTitleView.SimpleTitleClickListener mOnTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View v) {
            if (ASMUtils.getInterface("ab0532cb64ac5d257805ea31ccc1618e", 1) != null) {
                ASMUtils.getInterface("ab0532cb64ac5d257805ea31ccc1618e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Only logs the click. It does not close the page or restore any state.
            PayUbtLogUtilKt.payLogCode("c_pay_wallet_back", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
        }
    };

    private void blockProcessWithRiskCtrl(IExcuteBlockProcess process) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 26) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 26).accessFunc(26, new Object[]{process}, this);
            return;
        }
        // The risk list is built from the current ticket list before the risk page opens, so
        // mExcuteBlockProcess has entries to write into the cache when it reports success.
        riskSubList = RiskCtrlProcProxy.getGiftCardSelectListFromRoutinePay(mCacheBean.giftCardViewPageModel.getTravelTicketList());
        PayHalfScreenUtilKt.go2RiskPage(getFragmentManager(), mCacheBean, process, false);
    }

    /*
     * 通过服务器获取最新账户信息，来更新数据
     */
    private void sendGetAccountInfoService() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 27) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 27).accessFunc(27, new Object[]{}, this);
            return;
        }
        // Skipped when the fragment is detached or has no cache bean. The response goes to
        // getAccountInfoInterface.
        if (getActivity() == null || mCacheBean == null) {
            return;
        }

        PayNetworkHandler.sendGetAccountInfoService(
                (CtripBaseActivity) getActivity(), getAccountInfoInterface,
                LogTraceUtil.getLogTraceViewModel(mCacheBean),
                mCacheBean.ctripPaymentDeviceInfosModel,
                mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(),
                mCacheBean.orderInfoModel.payOrderCommModel);
    }

    /**
     * 校验通过后写入风控信息，足额抵扣时发起支付信息验证
     */
    private void sendTicketCheckServiceSuccess(RiskSubtypeInfo gcRiskSubtypeInfo) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 28) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 28).accessFunc(28, new Object[]{gcRiskSubtypeInfo}, this);
            return;
        }
        // Reached after a password check or a risk result. Risk data is written only when
        // riskSubList has entries and the argument is non-null, so the password path's null
        // argument writes nothing.
        writeRiskSuccessInfoToCache(mCacheBean, riskSubList, gcRiskSubtypeInfo);
        //使用支付组下发的礼品卡信息
        mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mStillNeedToPay;
        // The still-due amount was just written into the page model. Only when tickets exist and
        // that amount is 0 is verification sent; otherwise this method only stores the amount.
        if (mTravelMoneyOfTotal > 0 && mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue == 0) {
            //移除其他的支付方式，修改为这次使用
            mCacheBean.selectPayType = 1;
            // The used total is passed as the second argument. getOrderSubmitPaymentModel
            // subtracts the wallet part from it to get the travel-money part.
            mCacheBean.orderSubmitPaymentModel = getOrderSubmitPaymentModel(mOrderTotalAmount, mTravelMoneyOfUsed);
            // Guarantee or Pay is chosen by the cache bean's isGurantee flag, as in
            // faceAuthSuccess.
            if (mCacheBean.isGurantee) {
                sendVeryfyPayInfo(BasicUseTypeEnum.Guarantee, mCacheBean.orderSubmitPaymentModel);
            } else {
                sendVeryfyPayInfo(BasicUseTypeEnum.Pay,mCacheBean.orderSubmitPaymentModel);
            }
        }
    }

    private void partPay() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 29) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 29).accessFunc(29, new Object[]{}, this);
            return;
        }
        //使用支付组下发的礼品卡信息
        mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mStillNeedToPay;
        // Partial deduction: still due, order total and both used amounts go into the cache bean,
        // the caller receives onFinishClick(true), and the fragment closes. The wallet amount is
        // narrowed to int for the setter.
        mCacheBean.orderInfoModel.mainOrderAmount.priceValue = mOrderTotalAmount;
        mCacheBean.giftCardViewPageModel.setTravelMoneyOfUsedWithoutServiceFee(mTravelMoneyOfUsed);
        mCacheBean.giftCardViewPageModel.setWalletMoneyOfUsedWithoutServiceFee((int) (GiftCardUtil.INSTANCE.getWalletMoneyOfUsed()));
        if (callback != null) {
            callback.onFinishClick(true);
        }
        dismissSelf();
    }

    private void writeRiskSuccessInfoToCache(PaymentCacheBean mCacheBean, List<RiskSubtypeInfo> riskSubList, RiskSubtypeInfo riskSubtypeInfo) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 30) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 30).accessFunc(30, new Object[]{mCacheBean, riskSubList, riskSubtypeInfo}, this);
            return;
        }
        // Does nothing with an empty list, a null cache bean or a null result. The parameters
        // share names with the fields, and they hide those fields here.
        if (riskSubList == null || riskSubList.size() <= 0 || mCacheBean == null || riskSubtypeInfo == null) {
            return;
        }

        // The container and its map are created on first use, so earlier risk entries from other
        // payments are kept.
        if (mCacheBean.riskCtrlInfo == null) {
            mCacheBean.riskCtrlInfo = new RiskControlInfo();
        }

        if (mCacheBean.riskCtrlInfo.riskTypeInfoMap == null) {
            mCacheBean.riskCtrlInfo.riskTypeInfoMap = new HashMap<BasicPayTypeEnum, RiskSubtypeInfo>();
        }

        // Each entry takes the pass flag and the entered code from the result and is stored under
        // its risk_PayType. A later entry with the same pay type replaces an earlier one.
        for (RiskSubtypeInfo riskSubtypeInfoForEach : riskSubList) {
            riskSubtypeInfoForEach.riskCtrlPassed = riskSubtypeInfo.riskCtrlPassed;
            riskSubtypeInfoForEach.verifyCodeFromInput = riskSubtypeInfo.verifyCodeFromInput;
            mCacheBean.riskCtrlInfo.riskTypeInfoMap.put(riskSubtypeInfoForEach.risk_PayType, riskSubtypeInfoForEach);
        }
    }

    /**
     * 礼品卡提示
     *
     * @param textView
     */
    private void setPriceTip(TextView textView) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 31) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 31).accessFunc(31, new Object[]{textView}, this);
            return;
        }
        // The tip is shown only while tickets are in use.
        if (mUseTicket) { //只有在选择礼品卡的时候才显示
            StringBuilder stringBuilder = new StringBuilder();

            // The text is built as HTML from display setting 10. On full deduction, a <br> and the
            // finish-order hint are appended, so that hint starts on a new line.
            String displaySettingsBehindPayAmount = mCacheBean.getStringFromPayDisplaySettings(10);
            if (!StringUtil.emptyOrNull(displaySettingsBehindPayAmount)) {
                stringBuilder.append(displaySettingsBehindPayAmount);
            }
            if (mTravelMoneyOfTotal > 0 && mStillNeedToPay == 0) {
                stringBuilder.append("<br>");
                stringBuilder.append(PayResourcesUtilKt.getString(R.string.pay_click_pay_button_to_finish_order));
            }
            textView.setText(Html.fromHtml(stringBuilder.toString()));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求支付信息验证服务
     * 对下单过程中的字段合法性进行校验
     *
     * @param basicUseTypeEnum
     * @param orderSubmitPaymentModel
     */
    private void sendVeryfyPayInfo(BasicUseTypeEnum basicUseTypeEnum, OrderSubmitPaymentModel orderSubmitPaymentModel) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 32) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 32).accessFunc(32, new Object[]{basicUseTypeEnum, orderSubmitPaymentModel}, this);
            return;
        }
        // The presenter must exist before the request is sent. Progress is shown only when
        // fingerprint pay will not be used.
        initPasswordPresenter();
        if (!mPasswordPresenter.isWillUseFingerPay()) {
            if (mPasswordPresenter != null)
                mPasswordPresenter.showProgress();
        }

        // The request gets the fragment manager and a "paying" title only when fingerprint pay
        // will be used or the half-screen home is not showing. Otherwise it gets null and an empty
        // title.
        boolean isShowTitle = (mPasswordPresenter != null && mPasswordPresenter.isWillUseFingerPay()) || !PayHalfFragmentUtilKt.isHalfHomeShowing(getFragmentManager());
        // The response goes to mVeryfyPayInfoServerInterface, which completes payment or hands the
        // failure to the activity's pay worker.
        PaymentSOTPClient.sendVerifyPaymentInfo(getContext(), mCacheBean, basicUseTypeEnum, orderSubmitPaymentModel, mCacheBean.pageTypeBusiness, mVeryfyPayInfoServerInterface, isShowTitle ? getFragmentManager() : null, isShowTitle ? PayResourcesUtilKt.getString(R.string.pay_ing) + PayResourcesUtilKt.getString(R.string.pay_foundation_suspension_points) : "");
    }

    public OrderSubmitPaymentModel getOrderSubmitPaymentModel(long orderTotalAmount, long stillNeedToPay) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 33) != null) {
            return (OrderSubmitPaymentModel) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 33).accessFunc(33, new Object[]{orderTotalAmount, stillNeedToPay}, this);
        }
        // Builds the submit model from a clone of the order info, with the given total as the main
        // amount and the cache bean's business type. The clone keeps the cached order info
        // unchanged by this method.
        OrderSubmitPaymentModel orderSubmitPaymentModel = new OrderSubmitPaymentModel();
        orderSubmitPaymentModel.orderInfoModel = mCacheBean.orderInfoModel.clone();
        orderSubmitPaymentModel.businessTypeEnum = mCacheBean.busType;
        if (orderSubmitPaymentModel.orderInfoModel != null && orderSubmitPaymentModel.orderInfoModel.mainOrderAmount != null) {
            orderSubmitPaymentModel.orderInfoModel.mainOrderAmount.priceValue = orderTotalAmount;
        }
        // The second argument is treated as the total deducted, and the wallet amount used is
        // subtracted to get the travel-money part. Example: 10000 used with 3000 from the wallet
        // gives 7000 travel money and both use flags true. With 3000 used, all from the wallet,
        // travel money is 0 and only isUseWallet is set.
        int selectedWalletMoneyOfUsed = (int) GiftCardUtil.INSTANCE.getWalletMoneyOfUsed();
        long selectedTravelMoneyOfUsed = stillNeedToPay - selectedWalletMoneyOfUsed;

        if (selectedTravelMoneyOfUsed > 0) {
            orderSubmitPaymentModel.isUseTravelMoney = true;
        }
        if (selectedWalletMoneyOfUsed > 0) {
            orderSubmitPaymentModel.isUseWallet = true;
        }
        // Card and third-party flags are always false here, because this model only describes a
        // ticket deduction.
        orderSubmitPaymentModel.isUseCreditCard = false;
        orderSubmitPaymentModel.isUseThirdPay = false;
        orderSubmitPaymentModel.travelMoneyOfUsed.priceValue = selectedTravelMoneyOfUsed;
        orderSubmitPaymentModel.walletMoneyOfUsed.priceValue = selectedWalletMoneyOfUsed;
        orderSubmitPaymentModel.travelMoneyOfPassword = tmpPwd;
        // Reads and clears the one-shot flag, so only the submit that follows the no-dispatch
        // confirmation is marked as needing no delivery.
        if (noDispatch) {
            noDispatch = false;
            //不需要快递
            orderSubmitPaymentModel.isNotNeedDelivery = true;
        }
        orderSubmitPaymentModel.travelMoneyOfPaymentWayID = mCacheBean.travelMoneyOfPaymentWayID;
        // Bit 1 is set only when the cache bean asks for card risk. Bit 4 is always set. Bit 0x10
        // is set only when fingerprint pay is on and some ticket money is used. Existing bits are
        // kept through |=.
        if (mCacheBean.isNeedCardRisk) {
            orderSubmitPaymentModel.opAdapterBitMap |= 1;
        }
        orderSubmitPaymentModel.opAdapterBitMap |= 4;
        if (mCacheBean.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay() && (orderSubmitPaymentModel.isUseWallet || orderSubmitPaymentModel.isUseTravelMoney)) {
            orderSubmitPaymentModel.opAdapterBitMap |= 0x10;
        }
        return orderSubmitPaymentModel;
    }

    /**
     * Receives the presenter's result. An empty pwd goes straight to
     * sendTicketCheckServiceSuccess. Otherwise the password is kept in tmpPwd and checked by the
     * presenter, and the same next step runs from the check's callback.
     */
    private IPayContentCallback mFinishedCallback = new IPayContentCallback() {
        @Override
        public void onCallback(String pwd) {
            if (ASMUtils.getInterface("83efd4e945966f6b08c518071b658271", 1) != null) {
                ASMUtils.getInterface("83efd4e945966f6b08c518071b658271", 1).accessFunc(1, new Object[]{pwd}, this);
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                sendTicketCheckServiceSuccess(null);
            } else {
                tmpPwd = pwd;
                initPasswordPresenter();
                mPasswordPresenter.sendPasswordCheckService(pwd, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("e28f871a720aed3aca47350ae7293c77", 1) != null) {
                            ASMUtils.getInterface("e28f871a720aed3aca47350ae7293c77", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        sendTicketCheckServiceSuccess(null);
                    }
                });
            }
        }
    };

    private void updateGiftCardStatus(GiftCardInfoViewHolder viewHolder, TravelTicketPaymentModel giftCard) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 34) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 34).accessFunc(34, new Object[]{viewHolder, giftCard}, this);
            return;
        }
        // The check box is set first from mIsSelected. setGiftCardStyle then forces it unchecked
        // for rows that are unavailable or not selectable, so this order must stay.
        updateCheckBoxStatus(viewHolder.checkBoxIcon, giftCard.mIsSelected);
        setGiftCardStyle(viewHolder, giftCard);
    }

    private void setGiftCardStyle(GiftCardInfoViewHolder viewHolder, TravelTicketPaymentModel giftCard) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 35) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 35).accessFunc(35, new Object[]{viewHolder, giftCard}, this);
            return;
        }
        // Skipped while the fragment has no activity, because the styles and strings below need a
        // context.
        if (viewHolder == null || getActivity() == null) {
            return;
        }

        ViewGroup layout = (ViewGroup) viewHolder.itemView;

        String strTitle = getPaymentTitle(giftCard);

        String balance = "";
        String consumeInfo = "";

        // An available row shows the amount used, or the not-used text, plus the total balance. An
        // unavailable row shows the service-error text with no balance, or the not-available text
        // with its balance.
        if (giftCard.mIsAvailable) {
            // The zero test compares formatted text against the currency text plus "0.00", so any
            // amount that formats that way counts as unused.
            if (PayAmountUtilsKt.toDecimalStringWithRMB(giftCard.getUsePaymentPrice().priceValue).equals(PayResourcesUtilKt.getString(R.string.pay_rmb) + "0.00")) {
                consumeInfo = "未使用";
            } else {
                consumeInfo = PayAmountUtilsKt.toDecimalStringWithRMBInGiftCrad(giftCard.getUsePaymentPrice().priceValue);
            }
            balance = getString(R.string.trip_all_balance) + PayAmountUtilsKt.toDecimalStringWithRMB(giftCard.mOriginAmount.priceValue);
        } else {
            if (giftCard.mIsServiceError) {
                consumeInfo = getString(R.string.pay_wallet_service_error);
            } else {
                consumeInfo = getString(R.string.pay_this_order_unavailable);
                balance = getString(R.string.trip_all_balance) + PayAmountUtilsKt.toDecimalStringWithRMB(giftCard.mOriginAmount.priceValue);
            }
        }

        // Only rows that are both available and selectable get the normal styles. The used amount
        // is darker when the row is selected.
        if (giftCard.mIsAvailable && giftCard.mIsSelectable) {
            viewHolder.titleText.setTextAppearance(getContext(), R.style.pay_text_16_333333);
            viewHolder.balanceText.setTextAppearance(getContext(), R.style.pay_text_12_999999);
            viewHolder.amountText.setTextAppearance(getContext(), !giftCard.mIsSelected ? R.style.pay_text_14_666666 : R.style.pay_text_14_333333);
        } else {
            viewHolder.titleText.setTextAppearance(getContext(), R.style.pay_text_16_333333_80);
            viewHolder.balanceText.setTextAppearance(getContext(), R.style.pay_text_12_999999_80);
            viewHolder.amountText.setTextAppearance(getContext(), R.style.pay_text_14_474747_80);
            updateCheckBoxStatus(viewHolder.checkBoxIcon, false);
        }

        viewHolder.titleText.setText(strTitle);
        // An empty balance hides the second line. This happens only for the service-error case.
        if (!TextUtils.isEmpty(balance)) {
            viewHolder.balanceText.setVisibility(View.VISIBLE);
            viewHolder.balanceText.setText(balance);
        } else {
            viewHolder.balanceText.setVisibility(View.GONE);
        }

        viewHolder.amountText.setText(consumeInfo);

        // A disabled row does not deliver clicks to mOnGiftInfoClickListener, so rows that are not
        // selectable cannot change the amounts.
        layout.setEnabled(giftCard.mIsSelectable);
    }

    private String getPaymentTitle(TravelTicketPaymentModel paymentModel) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 36) != null) {
            return (String) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 36).accessFunc(36, new Object[]{paymentModel}, this);
        }
        String strTitle;
        // Types X and Y get the gift-card prefix string before the model's name. Every other type
        // shows the name alone.
        switch (paymentModel.mTicketType) {
            case X: {
                strTitle = getString(R.string.pay_gift_card_front) + paymentModel.getName();
                break;
            }
            case Y: {
                strTitle = getString(R.string.pay_gift_card_front) + paymentModel.getName();
                break;
            }
            default: {
                strTitle = paymentModel.getName();
                break;
            }
        }
        return strTitle;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 37) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 37).accessFunc(37, new Object[]{}, this);
            return;
        }
        super.onResume();
        // A presenter is resumed with the device info and order data only if one was created
        // earlier on this screen.
        if (mPasswordPresenter != null) {
            mPasswordPresenter.onResume(mCacheBean.ctripPaymentDeviceInfosModel, true, mCacheBean.orderInfoModel.payOrderCommModel);
        }
    }

    // 返回true表示此处已处理该错误码
    @Override
    public boolean startPayFailProcssWithErrorCode(int errorCode, String errorMessageStr) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 40) != null) {
            return (boolean) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 40).accessFunc(40, new Object[]{errorCode, errorMessageStr}, this);
        }
        // Switches on mCacheBean.errorCode, not on the errorCode parameter. The result is true
        // unless a branch sets it false. Code 5 asks the caller to reload and closes. Code 9 shows
        // the password input again but reports the error as not handled. Codes 16 and 17 open risk
        // verification.
        boolean processed = true;
        switch (mCacheBean.errorCode) {
            case 5: {
                if (callback != null) {
                    callback.reloadPage();
                }
                dismissSelf();
                break;
            }
            case 9: {
                if (mPasswordPresenter != null) {
                    mPasswordPresenter.showPassword();
                }
                processed = false;
                break;
            }
            case 16: {
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                break;
            }
            case 17:
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                break;
            // The default branch comes before 41 and 42 in the text, but switch order does not
            // matter: 41 and 42 still reach their own cases.
            default: {
                processed = false;
                break;
            }
            // Code 41 opens face verification in a half screen. When the pay type is 512 and stage
            // info exists, the stage info's realSource is passed on first.
            case 41: {
                PayFaceAuthFragment payFaceAuthFragment = PayFaceAuthFragment.Companion.newInstance(LogTraceUtil.getLogTraceViewModel(mCacheBean), this);
                if (mCacheBean.selectPayInfo.selectPayType == 512
                        && payFaceAuthFragment != null
                        && mCacheBean != null
                        && mCacheBean.stageInfoModel != null) {
                    payFaceAuthFragment.setRealSource(mCacheBean.stageInfoModel.realSource);
                }
                PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), payFaceAuthFragment);
                break;
            }
            // Code 42 runs the same path as a face failure that was not cancelled.
            case 42: {
                faceAuthFailedOrCancel(false);
                break;
            }
        }
        return processed;
    }

    /**
     * Risk-page results. On success, the result goes to sendTicketCheckServiceSuccess, which
     * writes it into the cache and may send verification again. Leaving the risk page clears
     * seqId.
     */
    private IExcuteBlockProcess mExcuteBlockProcess = new IExcuteBlockProcess() {
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo gcRiskSubtypeInfo) {
            if (ASMUtils.getInterface("c81b1535cf236f40ee44133dc6862deb", 1) != null) {
                ASMUtils.getInterface("c81b1535cf236f40ee44133dc6862deb", 1).accessFunc(1, new Object[]{gcRiskSubtypeInfo}, this);
                return;
            }
            sendTicketCheckServiceSuccess(gcRiskSubtypeInfo);
        }

        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("c81b1535cf236f40ee44133dc6862deb", 2) != null) {
                ASMUtils.getInterface("c81b1535cf236f40ee44133dc6862deb", 2).accessFunc(2, new Object[]{}, this);
                return;
            }
            mCacheBean.seqId = "";
        }
    };

    /****************** 以下 人脸识别 相关 API *******************/
    @Override
    public void faceAuthSuccess(@NotNull String faceToken) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 41) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 41).accessFunc(41, new Object[]{faceToken}, this);
            return;
        }
        // The token is stored, and verification is sent again with the submit model already in the
        // cache bean. That model must have been built earlier by sendTicketCheckServiceSuccess.
        mCacheBean.faceToken = faceToken;
        sendVeryfyPayInfo(mCacheBean.isGurantee ? BasicUseTypeEnum.Guarantee : BasicUseTypeEnum.Pay, mCacheBean.orderSubmitPaymentModel);
    }

    @Override
    public void faceAuthFailedOrCancel(boolean isCancel) {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 42) != null) {
            ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 42).accessFunc(42, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The token is cleared in both cases. Only a failure, not a cancel, shows an error text
        // looked up by key, and its button removes all half-screen fragments.
        mCacheBean.faceToken = "";
        if (!isCancel) {
            AlertUtils.showErrorInfo(getActivity(),
                    mCacheBean.getStringFromTextList("31003601-FaceVerification-Fail"),
                    PayResourcesUtilKt.getString(R.string.pay_yes_i_konw),
                    "",
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("8c0fd8ded29fdf3ac627fb6ade89cf4d", 1) != null) {
                                ASMUtils.getInterface("8c0fd8ded29fdf3ac627fb6ade89cf4d", 1).accessFunc(1, new Object[]{}, this);
                                return;
                            }
                            PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
                        }
                    });
        }
    }
    /****************** 以上 人脸识别 相关 API *******************/

    private class GiftCardInfoViewHolder {
        /**
         * Views of one row, filled in initGiftCardItemLayout and updated in setGiftCardStyle.
         */
        public View itemView; // item layout
        public SVGImageView checkBoxIcon; // icon
        public TextView titleText; // line 1
        public TextView balanceText; // line 2
        public TextView amountText; // price
        public View lineView;  // line
    }

    @Override
    public boolean consumeKeyBackEvent() {
        if (ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 39) != null) {
            return (boolean) ASMUtils.getInterface("d0f0d9448bf3ad6cde7774bd690eba01", 39).accessFunc(39, new Object[]{}, this);
        }
        // Returns true to keep the page open. If the snapshot or the cache bean is missing, it
        // returns false without restoring anything.
        boolean cancelled = false;
        if (mOriginalTicketList != null && mCacheBean != null) {
            boolean isEqual = isEqualTwoTravelList(mOriginalTicketList, mCacheBean.giftCardViewPageModel.getTravelTicketList());
            if (!isEqual) {
                // With tickets in use, the dialog offers confirm or discard. Discard goes through
                // onNegtiveBtnClick, which restores and closes. Without tickets, confirming goes
                // through onPositiveBtnClick, which zeroes the amounts and closes.
                if (mUseTicket) {
                    AlertUtils.showExcute(this, "",
                            getString(R.string.pay_input_pay_password_to_confirm_update),
                            getString(R.string.pay_btn_confirm),
                            getString(R.string.discard_change),
                            DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED, false, false);
                } else {
                    AlertUtils.showExcute(this, "",
                            "确认不使用携程钱包的金额?",
                            "不使用",
                            "再想想",
                            DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO, false, false);
                }

                cancelled = true;
            } else {
                //还原数据
                mCacheBean.giftCardViewPageModel.setTravelTicketList(mOriginalTicketList);
                // Nothing changed, so the snapshot list and the original fingerprint setting are
                // put back, and false is returned.
                if (mOriginUseFinger) {
                    FingerInfoControl.INSTANCE.setFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
                } else {
                    FingerInfoControl.INSTANCE.cleanFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
                }
            }
        }
        return cancelled;
    }
}
