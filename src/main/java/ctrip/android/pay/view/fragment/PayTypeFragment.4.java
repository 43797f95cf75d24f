package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.presenter.OrdianryPayToCardHalfPresenter;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayTypeFragment extends PayBaseFragment
        implements ICardAVerisonCallback, IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView,
        IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        IProcessPayFail, CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {

    private View rootView;
    private CtripTextView ctvSubmit;
    private ViewGroup includePaymentNoticeViewGroup;
    private boolean isShowPaymentNoticeBanner;
    private boolean isShowPaymentNoticeDialog;
    private int paymentNoticeYPosition;
    private RelativeLayout rlAdditionInfoLay;
    private boolean mIsOrderDetailExpanded;//Order Details is expanded or not.
    private boolean mIsOrderDetailExpanding;// is order detail expanding now?
    private boolean mIsOrderDetailCollapsing;//is order detail collapsing now.
    private boolean mHasOrderDetail;
    private boolean mClickFromTopDiscount;
    private Context mContext;
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    private DiscountViewHolder mDiscountViewHolder;
    private int mTouchSlop;
    protected PayCardOperateEnum operateEnum;
    private PayTypeContentScrollView payTypeContentScrollView;
    /**
     * Detects vertical drags on the content area to collapse or expand the order detail.
     * GestureDetector reports distanceY as previous Y minus current Y, so it is positive when the
     * finger moves up.
     */
    private GestureDetector contentViewGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        //当滑动拖动时的操作
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // When a replacement is registered under this key and index, it handles the call and
            // the body below is skipped. The same check opens every method here. Boolean arguments
            // are passed as a Byte of 1 or 0, and numbers are boxed.
            if (ASMUtils.getInterface("a1c6d2c3f8cd1f886a681eb07f303b9b", 1) != null)
                return (Boolean) ASMUtils
                        .getInterface("a1c6d2c3f8cd1f886a681eb07f303b9b", 1)
                        .accessFunc(1, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this);
            boolean result = true;
            // An upward drag that is mostly vertical collapses an expanded detail. For example, a
            // finger moving from y=500 to y=480 gives distanceY=20, which collapses it if
            // mTouchSlop is below 20 and the horizontal change is smaller.
            if (mIsOrderDetailExpanded && distanceY > mTouchSlop && Math.abs(distanceY) > Math.abs(distanceX)) {
                collapseOrderDetail();
            } else if (mIsOrderDetailCollapsing || mIsOrderDetailExpanding) {
                //正在执行收起或展开，不响应任何事件
                result = true;
            } else if (!mIsOrderDetailExpanded && -distanceY > mTouchSlop && mIsFlingStartWithOrderDetail) {
                // Expands only when an order detail exists and the addition info layout is hidden,
                // so repeated drags do not expand it twice.
                if (mHasOrderDetail && rlAdditionInfoLay.getVisibility() == View.GONE) {
                    expandOrderDetail();
                    PayUbtLogUtilKt.payLogCode("c_s_c_order_expand", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                }
            } else {
                // Returning false leaves the event unconsumed, so ordinary scrolling still works.
                result = false;
            }
            return result;
        }
    });
    //从订单明细区域执行fling动作，展开订单明细
    private boolean mIsFlingStartWithOrderDetail;

    private PaySOTPCallback mGetPaymentNoticeInterface = new PaySOTPCallback<PaymentNoticeResponse>() {

        @Override
        public void onSucceed(@NonNull PaymentNoticeResponse responseModel) {
            if (ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 1) != null) {
                ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 1).accessFunc(1, new Object[]{responseModel}, this);
                return;
            }
            // With no notice text, nothing is inflated and both notice flags keep their current
            // values.
            if (TextUtils.isEmpty(mCacheBean.paymentNoticeContent))
                return;
            ViewStub vsPaymentNoticeLayout = rootView.findViewById(R.id.includePaymentNoticeLayout);
            includePaymentNoticeViewGroup = (ViewGroup) vsPaymentNoticeLayout.inflate();
            final TextView paymentNoticeTextView = includePaymentNoticeViewGroup.findViewById(R.id.tvPaymentNoticeContent);
            final ImageView paymentNoticeArrow = includePaymentNoticeViewGroup.findViewById(R.id.ivPaymentNoticeArrow);
            if (paymentNoticeTextView == null) {
                return;
            }
            // The banner shows only the first line. For "A\nB" it shows "A".
            final boolean hasNewLine = mCacheBean.paymentNoticeContent.contains("\n");
            if (hasNewLine) {
                paymentNoticeTextView.setText(mCacheBean.paymentNoticeContent.substring(0, mCacheBean.paymentNoticeContent.indexOf("\n")));
            } else {
                paymentNoticeTextView.setText(mCacheBean.paymentNoticeContent);
            }
            paymentNoticeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (ASMUtils.getInterface("83cc86b2a192ec2e7e2f11bfdcb0e910", 1) != null) {
                        ASMUtils.getInterface("83cc86b2a192ec2e7e2f11bfdcb0e910", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    double textViewLength = paymentNoticeTextView.getWidth();
                    // Measures the full content, including any text after a line break, against
                    // the banner width. If it overflows or has several lines, the arrow is shown
                    // and tapping opens the full notice in a dialog.
                    if (paymentNoticeTextView.getPaint().measureText(mCacheBean.paymentNoticeContent) > textViewLength || hasNewLine) {
                        isShowPaymentNoticeDialog = true;
                        if (paymentNoticeArrow != null) {
                            paymentNoticeArrow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        isShowPaymentNoticeDialog = false;
                        if (paymentNoticeArrow != null) {
                            paymentNoticeArrow.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });

            // The banner counts as shown even when the drop animation below does not run.
            isShowPaymentNoticeBanner = true;

            // The banner is made visible and dropped in only while paymentNoticeYPosition is still
            // 0. The animation runs from 0 to 26 dp converted to pixels.
            if (paymentNoticeYPosition == 0 && includePaymentNoticeViewGroup != null) {
                includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
                PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup, 0,
                        DeviceInfoUtil.getPixelFromDip(26.0F)).start();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 2) != null) {
                ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            // On failure, neither the banner nor the notice dialog is offered.
            isShowPaymentNoticeDialog = false;
            isShowPaymentNoticeBanner = false;
        }

    };

    //dcc关闭的回调
    @Override
    public void onSpaceClick(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 1) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 1).accessFunc(1, new Object[]{tag}, this);
            return;
        }
        // Both close paths log the same cancel code, but only for the currency select notice
        // dialog.
        if (!StringUtil.emptyOrNull(tag) && "currency_select_notice".equals(tag)) {
            countLogCode("c_pay_foreign_dcccancel");
        }
    }

    //dcc关闭的回调
    @Override
    public void onCanceled(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 2) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 2).accessFunc(2, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag) && "currency_select_notice".equals(tag)) {
            countLogCode("c_pay_foreign_dcccancel");
        }
    }

    private TakeSpendStagePresenter.OnOperateListener onOperateListener;

    public void setOnOperateListener(TakeSpendStagePresenter.OnOperateListener listener) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 3) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        this.onOperateListener = listener;
    }

    /**
     * 展示Loading
     */
    @Override
    public void startLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 4) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        // The scroll view loading state is set before the clicked discount item starts its own
        // spinner. closeLoading undoes both steps in reverse order.
        payTypeContentScrollView.setLoading(true);
        if (mDiscountViewHolder != null){
            PayTypeDiscountItemView payTypeDiscountItemView = mDiscountViewHolder.getClickedItemView();
            if (payTypeDiscountItemView != null){
                payTypeDiscountItemView.startLoading();
            }
        }
    }

    /**
     * 收起Loading
     */
    @Override
    public void closeLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 5) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        if (mDiscountViewHolder != null){
            PayTypeDiscountItemView payTypeDiscountItemView = mDiscountViewHolder.getClickedItemView();
            if (payTypeDiscountItemView != null){
                payTypeDiscountItemView.stopLoading();
            }
        }

        payTypeContentScrollView.setLoading(false);
    }

    /**
     * 人脸通过
     *
     * @param token 人脸token
     */
    @Override
    public void faceAuthSuccess(@NotNull String token) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 6) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 6).accessFunc(6, new Object[]{token}, this);
            return;
        }
        // The token is stored before the pay request is sent. A guarantee order sends a Guarantee
        // request instead of Pay.
        mCacheBean.faceToken = token;
        BasicUseTypeEnum basicPayType = BasicUseTypeEnum.Pay;
        if (mCacheBean.isGurantee) {
            basicPayType = BasicUseTypeEnum.Guarantee;
        }
        sendPayServer(basicPayType, getString(R.string.pay_progress_dialog_content));
    }


    /**
     * 人脸失败，取消
     *
     * @param isCancel 是否是取消人脸（不显示人脸失败的提示）
     */
    @Override
    public void faceAuthFailedOrCancel(boolean isCancel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 7) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 7)
                    .accessFunc(7, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The token is cleared on both failure and cancel. The error alert appears only on
        // failure, and dismissing it closes every half screen fragment.
        mCacheBean.faceToken = "";
        if (!isCancel) {
            AlertUtils.showErrorInfo(getActivity(), mCacheBean.getStringFromTextList("31003601-FaceVerification-Fail"), PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "", new CtripDialogHandleEvent() {


                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("e42663e5110dad1ff1af6357474cf90b", 1) != null) {
                        ASMUtils.getInterface("e42663e5110dad1ff1af6357474cf90b", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
                }
            });
        }
    }

    @Override
    public void associateWithBankOnError(@Nullable String orderListText, @Nullable String detailHTMLContent) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 8) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 8)
                    .accessFunc(8, new Object[]{orderListText, detailHTMLContent}, this);
            return;
        }
        // Half screens are closed before the bank association flow starts.
        PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
        associateWithBank(orderListText, detailHTMLContent);
    }

    @Override
    public void clickRecommendThird(@NotNull RecommendViewModel recommendViewModel, boolean clickFromTopDiscount) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 9) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 9)
                    .accessFunc(9, new Object[]{recommendViewModel, new Byte(clickFromTopDiscount ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // mClickFromTopDiscount is true only while the selection runs, then reset, so later
        // selections are not treated as top discount clicks.
        mClickFromTopDiscount = clickFromTopDiscount;
        selectRecommendThirdPayType(recommendViewModel);
        PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
        mClickFromTopDiscount = false;
    }

    @Override
    public void clickDiscountPayType(@Nullable Integer setPayTypeValue, @Nullable Object setPayTypeObj, @Nullable PDiscountInformationModel pDiscountInformationModel, boolean clickFromTopDiscount) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 10) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 10)
                    .accessFunc(10, new Object[]{setPayTypeValue, setPayTypeObj, pDiscountInformationModel, new Byte(clickFromTopDiscount ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A null type returns early and leaves mClickFromTopDiscount untouched.
        if (setPayTypeValue == null){
            return;
        }

        mClickFromTopDiscount = clickFromTopDiscount;

        // 3 selects a card, 4 a third party pay type, and 128 take spend. Any other value selects
        // nothing, but half screens are still closed and the flag is reset.
        switch (setPayTypeValue) {
            case 3:
                if (setPayTypeObj instanceof CreditCardViewItemModel) {
                    onBankSelected((CreditCardViewItemModel) setPayTypeObj, false, pDiscountInformationModel, false);
                }
                break;
            case 4:
                if (setPayTypeObj instanceof ThirdPayViewModel) {
                    clickCouponThirdPayHandler((ThirdPayViewModel) setPayTypeObj, pDiscountInformationModel);
                }
                break;
            case 128:
                clickCouponTakeSpend((TakeSpendViewModel) setPayTypeObj);
                break;
            default:
                break;
        }

        PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
        mClickFromTopDiscount = false;
    }

    private void go2CardHalfFragment(int showType, boolean saveContent) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 11) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 11)
                    .accessFunc(11, new Object[]{new Integer(showType), new Byte(saveContent ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Any earlier verification number is cleared each time the card half screen opens.
        mCacheBean.cardViewPageModel.verifyNo = "";

        if (saveContent) {
            //需要保留当前的内容
            mCacheBean.cardViewPageModel.selectCreditCard = mCacheBean.selectPayInfo.selectCardModel.clone();
            mCacheBean.cardViewPageModel.operateEnum = this.operateEnum;
            //首单保存的时候还原首单以前的操作状态
            PayCardOperateEnum updateOperateEnum = CardUtil.INSTANCE.updateFirstOrderOperateEnum(mCacheBean, operateEnum);
            // When the first order rule changes the operate state, the cached card clone, the
            // selected card and this fragment all get the same value so they stay consistent.
            if (updateOperateEnum != null && updateOperateEnum != this.operateEnum) {
                mCacheBean.cardViewPageModel.selectCreditCard.operateEnum = updateOperateEnum;
                mCacheBean.selectPayInfo.selectCardModel.operateEnum = updateOperateEnum;
                this.operateEnum = updateOperateEnum;
            }
        }

        CtripDialogHandleEvent operateCardRollBack = null;
        // The rollback callback exists only while a card expiry date operation is pending. It is
        // null otherwise.
        if (mCardExpireDatePromptViewHolder != null && mCardExpireDatePromptViewHolder.isCardExpireDateOperate()) {
            operateCardRollBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1) != null) {
                        ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Rollback clears the pending expiry operation and restores the operate state
                    // saved before it, in both this fragment and the selected card.
                    mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
                    PayCardOperateEnum oldOperateEnum = mCardExpireDatePromptViewHolder.getOldOperateEnum();
                    updateOperateEnum(oldOperateEnum);
                    mCacheBean.selectPayInfo.selectCardModel.operateEnum = oldOperateEnum;
                }
            };
        }

        // The current submit button text is passed on to the half screen.
        getOrdianryPayToCardHalfPresenter().go2PayCardHalfFragment(showType, ctvSubmit.getText().toString(), mPaySuccessCallback, operateCardRollBack, false);
    }

    private OrdianryPayToCardHalfPresenter mOrdianryPayToCardHalfPresenter;

    private OrdianryPayToCardHalfPresenter getOrdianryPayToCardHalfPresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 12) != null) {
            return (OrdianryPayToCardHalfPresenter) ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 12)
                    .accessFunc(12, new Object[]{}, this);
        }
        // Created on first use and reused afterwards. It captures mContext and the callbacks at
        // that moment, so mContext must already be set.
        if (mOrdianryPayToCardHalfPresenter == null) {
            mOrdianryPayToCardHalfPresenter = new OrdianryPayToCardHalfPresenter(
                    mContext, this, mCacheBean, this, this, this, mBindCardCallback);
        }
        return mOrdianryPayToCardHalfPresenter;
    }

    //卡支付提交
    private void cardPay(boolean isFromSecondary) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 13) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 13)
                    .accessFunc(13, new Object[]{new Byte(isFromSecondary ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // isFromSecondary chooses which submit presenter handles the card payment.
        getOrdianryPayToCardHalfPresenter().getIPaySubmitPresenter(isFromSecondary).submit();
    }

}
