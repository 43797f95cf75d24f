package ctrip.android.pay.view.fragment;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayNoticeDialog;
import ctrip.android.pay.view.PayOrderAdditionalInfoViewUtil;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.handle.ShowGoBackAlertHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.UIUtils;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;

/**
 * Every method here begins with an ASMUtils.getInterface check. When that check returns non-null,
 * the arguments are boxed into an Object array and passed to accessFunc, the rest of the method is
 * skipped, and any value is returned from that call. Edits to a method body therefore have no
 * effect while an interface is returned for that index.
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback
        , IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView
        , IOnKeyBackEvent, IThirdPayStatus, OnBankSelectListener
        , ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail
        , CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback
        , PayTypeContentScrollView.OnScrollListener
        , CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent
        , CtripSpaceAndCancelCallBack {


    private CtripTitleView ctvTitle;
    private PayTypeContentScrollView payTypeContentScrollView;
    private LinearLayout llOrderSummaryTV;
    private LinearLayout llAdditionInfoArrow;
    private TextView tvAdditionInfoArrow;
    private SVGImageView svgAdditionInfoArrow;
    private OrderDetailScrollView scAdditionInfoLay;
    private RelativeLayout rlAdditionInfoLay;
    private LinearLayout llAdditionInfoLay;
    private View includeTopCommonPriceContainer;
    private LinearLayout includeCommonPriceContainer;
    private LinearLayout llTopAdditionInfoArrow;
    private TextView tvTopAdditionInfoArrow;
    private SVGImageView svgTopAdditionInfoArrow;
    private ViewGroup includePaymentNoticeViewGroup;

    // 是否有订单摘要(订单明细)
    private boolean mHasOrderDetail;

    // 订单摘要动画展开
    private boolean mIsOrderDetailExpanded;
    private boolean mIsOrderDetailExpanding;
    // 订单摘要是否滑动到底部
    private boolean mIsOrderDetailScrollToBottom;

    // 首次测量后再计算
    private boolean mIsFirstLayoutFinished;

    // 订单摘要展开后的高度，不超过可用Content高度
    private int mScAdditionInfoLayHeight;

    // 订单摘要是否正在折叠
    private boolean mIsOrderDetailCollapsing;

    // 记录订单详情展开之前的滚动条位置,单位：像素
    private int mPreviousScrollPosition;

    // 订单详情距离顶部 20，单位：像素(Pixel)
    private static final int DIP_20 = DeviceInfoUtil.getPixelFromDip(20f);

    private PayNoticeDialog mThirdPayWithGiftCardDialog;

    // query失败处理器
    private PayQueryResultHandle mPayQueryResultHandle = null;

    private boolean isShowPaymentNoticeBanner;//是否展示顶部banner
    private int paymentNoticeYPosition;


    /**
     * 初始化订单摘要(订单明细)View
     *
     */
    private void initPayOrderAdditionalInfoView(){
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 178) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 178).accessFunc(178, new Object[0], this);
            return;
        }
        // This flag is set before the summary views are built, and it stays true even when the
        // summary turns out to be empty.
        mHasOrderDetail = true;
        PayOrderAdditionalInfoViewUtil.getViewByAdditionalInfo(getActivity()
                ,mCacheBean.payOrderAdditionalInfoModel, false, llAdditionInfoLay);
        llAdditionInfoLay.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            // 设置为最大高度，初始状态为最大
            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("bd78371f20c08910f32f907414260c13", 1) != null) {
                    ASMUtils.getInterface("bd78371f20c08910f32f907414260c13", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The global layout listener fires on every layout pass, so this guard makes the
                // size calculation run once. It waits until the summary has a non-zero measured
                // height, because before the first layout every measured height reads 0.
                if (!mIsFirstLayoutFinished && (llAdditionInfoLay.getMeasuredHeight() > 0)) {
                    // 可用Content高度 = UIUtils.getScreenHeight() - UIUtils.getStatusBarHeight() -
                    //                    Title高度 - 订单商品详情（距左边界）- 金额 - 20（订单详情距离顶部20px）
                    int validContentHeight = UIUtils.getSreenHeight(getActivity()) - UIUtils.getStatusBarHeight(getActivity()) -
                            ctvTitle.getMeasuredHeight() - llOrderSummaryTV.getMeasuredHeight() -
                            includeCommonPriceContainer.getMeasuredHeight() - DIP_20;
                    // 订单摘要高度
                    int payLayoutMeasuredHeight = llAdditionInfoLay.getMeasuredHeight()-1;
                    int scAdditionInfoLayHeight;
                    // The expanded height is the smaller of content height and available height.
                    // For example, with screen 1920, status bar 72, title 144, summary 120, price
                    // 200 and DIP_20 of 60 at density 3, the available height is 1324. A 900 px
                    // summary then expands to 899, while a 1500 px summary is cut to 1324. When
                    // the two values are equal, the else branch gives the same number.
                    if (validContentHeight > payLayoutMeasuredHeight) { // 没有超过最大值
                        scAdditionInfoLayHeight = payLayoutMeasuredHeight;
                    } else {    // 超过最大值，裁剪
                        scAdditionInfoLayHeight = validContentHeight;
                    }
                    mScAdditionInfoLayHeight = scAdditionInfoLayHeight;
                    // 第一次布局结束后
                    mIsFirstLayoutFinished = true;
                    // The container is shown only so it can be measured. It is hidden once the
                    // height is stored, so the summary starts out collapsed.
                    rlAdditionInfoLay.setVisibility(View.GONE);
                }
            }
        });
        //注册滚动监听,监听订单详情是否滚动到底部
        registerAdditionInfoScrollListener();
    }

    /**
     * 设置订单摘要(订单明细)View
     *
     */
    private void setPayOrderAdditionalInfoView(){
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 179) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 179).accessFunc(179, new Object[0], this);
            return;
        }
        if(judgePayOrderAdditionalInfo()) {
            llAdditionInfoArrow.setVisibility(View.VISIBLE);
            llTopAdditionInfoArrow.setVisibility(View.VISIBLE);
            // The container is made visible before the layout listener is registered, because a
            // GONE view is not measured and the listener would never see a height above 0.
            rlAdditionInfoLay.setVisibility(View.VISIBLE);
            initPayOrderAdditionalInfoView();
        }
    }

    /**
     * Unlike setPayOrderAdditionalInfoView, this builds the summary without first making the
     * arrows or the container visible.
     */
    private void setClickedListenerToAmountLay() {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 180) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 180).accessFunc(180, new Object[0], this);
            return;
        }
        if(judgePayOrderAdditionalInfo()){
            initPayOrderAdditionalInfoView();
        }
    }

    private void showThirdPayWithGiftCardNotice(final PayInfoModel model) {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 181) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 181).accessFunc(181, new Object[]{model}, this);
            return;
        }
        // Without an activity no dialog is built or added.
        if (getActivity() != null) {
            mThirdPayWithGiftCardDialog = new PayNoticeDialog(getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getPixelFromDip(180), Gravity.CENTER);
            layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
            mThirdPayWithGiftCardDialog.setLayoutParams(layoutParams);
            // The title and submit text stay empty when no third-party pay model matches
            // model.selectPayType. In that case no submit listener is set either.
            String dialogTitle = "";
            String dialogSubmitText = "";
            mThirdPayWithGiftCardDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // master修复bug代码
                    if (ASMUtils.getInterface("aefa6d55607ca30bb1c508a41ec16610", 1) != null) {
                        ASMUtils.getInterface("aefa6d55607ca30bb1c508a41ec16610", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    // This tag must match the one passed to addChildDialogView below, or the
                    // dialog is not removed.
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "thirdpay_giftcard_notice");
                }
            });
            ThirdPayViewModel thirdPayViewModel = mCacheBean.getThirdPayViewModelByPayType(model.selectPayType);
            if (thirdPayViewModel != null) {
                dialogTitle = thirdPayViewModel.name;
                dialogSubmitText = thirdPayViewModel.dialogSubmitText;
                mThirdPayWithGiftCardDialog.setOnSubmitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // master修复bug代码
                        if (ASMUtils.getInterface("c202a1f89824f92a00a659383dc75ee4", 1) != null) {
                            ASMUtils.getInterface("c202a1f89824f92a00a659383dc75ee4", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }
                        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "thirdpay_giftcard_notice");
                        // The dialog is removed first, then the info bar is updated from the
                        // chosen model, and only then does third-party pay start.
                        updateInfoBar(model);
                        goThirdPay(false);
                    }
                });
            }
            mThirdPayWithGiftCardDialog.setDialogTitle(dialogTitle);
            mThirdPayWithGiftCardDialog.setSubmitBtnText(dialogSubmitText);
            String noticeContent = mCacheBean.getStringFromTextList("31000101-11");
            // The gift card amount excludes the service fee and is formatted as a decimal string
            // before it is merged into the notice text.
            String giftNum = PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee());
            SpannableString notice = PayUtil.convertMixPayNotice(noticeContent, giftNum, getActivity());

            String subNoticeContent = mCacheBean.getStringFromTextList("31000101-12");
            mThirdPayWithGiftCardDialog.setNoticeContent(notice);
            mThirdPayWithGiftCardDialog.setSubNoticeContent(subNoticeContent);
            PayTypeFragmentUtil.addChildDialogView("thirdpay_giftcard_notice", getFragmentManager(), this, getActivity(), true, false);
        }
    }


    @Override
    public void onScroll(int x) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 182) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 182).accessFunc(182, new Object[]{x}, this);
            return;
        }
        //顶部banner满足展示条件时从上方下拉显示
        this.paymentNoticeYPosition = x;
        boolean nowAtTop = x == 0;
        // The banner drop animation starts only when scrolled exactly to the top and the banner is
        // not already visible. Without the visibility check, each scroll event at offset 0 would
        // restart the animation.
        if (nowAtTop && isShowPaymentNoticeBanner && includePaymentNoticeViewGroup != null && includePaymentNoticeViewGroup.getVisibility() != View.VISIBLE) {
            includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
            PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup, 0, DeviceInfoUtil.getPixelFromDip(26)).start();
        }

        // The top copy of the price bar follows the scroll offset but never rises above the
        // in-content price container. For example, with the container top at 300, scroll offsets 0
        // to 300 keep it at 300 and an offset of 450 places it at 450. Because layout() is called
        // directly, the position is set again on every scroll event.
        x = Math.max(x, includeCommonPriceContainer.getTop());
        includeTopCommonPriceContainer.layout(includeTopCommonPriceContainer.getLeft(), x,
                includeTopCommonPriceContainer.getLeft() + includeTopCommonPriceContainer.getWidth(),
                x + includeTopCommonPriceContainer.getHeight());
    }

    /**
     * 展开订单摘要
     */
    private void expandOrderDetail() {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 183) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 183).accessFunc(183, new Object[0], this);
            return;
        }
        mIsOrderDetailExpanding = true;

        rlAdditionInfoLay.measure(ViewGroup.LayoutParams.MATCH_PARENT, mScAdditionInfoLayHeight);
        final int height = mScAdditionInfoLayHeight;
        // The height is set to 0 before the view is made visible, so the first frame does not
        // flash the full height before the animation grows it.
        rlAdditionInfoLay.getLayoutParams().height = 0;
        rlAdditionInfoLay.setVisibility(View.VISIBLE);
        // 展开动画
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // master修复bug代码
                if (ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 1) != null) {
                    ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 1).accessFunc(1, new Object[]{new Float(interpolatedTime), t}, this);
                    return;
                }
                // The final frame uses the exact stored height, because truncating height * time
                // could leave it short. For example, 899 at time 0.5 gives 449.
                rlAdditionInfoLay.getLayoutParams().height = interpolatedTime == 1
                        ? height
                        : (int) (height * interpolatedTime);
                rlAdditionInfoLay.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                if (ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 2) != null) {
                    return (boolean) ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 2).accessFunc(2, new Object[0], this);
                }
                return true;
            }
        };
        // The duration is 1 ms per dp of height. For example, 900 px at density 3 gives 300 ms.
        // Math.abs keeps the duration non-negative when the stored height is negative, which
        // happens when the available height computed on a short screen is below zero.
        animation.setDuration(Math.abs((int) (height / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density)));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // The expanded flag is set when the animation starts, not when it ends. The scroll
                // position is recorded before the content shifts, so collapsing can restore it.
                mIsOrderDetailExpanded = true;
                // 记录一下展开之前的位置
                mPreviousScrollPosition = payTypeContentScrollView.getScrollY();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 3) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
                mIsOrderDetailExpanding = false;
                payTypeContentScrollView.smoothScrollTo(0, 0);
                // 更新箭头
                refreshOrderSummayArrowStatus(1);
                // If the inner layout is exactly as tall as its scroll view, the content fits
                // without scrolling, so it counts as already scrolled to the bottom.
                if (llAdditionInfoLay.getHeight() == scAdditionInfoLay.getHeight()) {
                    mIsOrderDetailScrollToBottom = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 2) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
            }
        });
        rlAdditionInfoLay.startAnimation(animation);
    }

    /**
     * 折叠订单摘要
     */
    private void collapseOrderDetail() {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 184) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 184).accessFunc(184, new Object[0], this);
            return;
        }
        mIsOrderDetailCollapsing = true;

        // 折叠动画
        final int height = rlAdditionInfoLay.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // master修复bug代码
                if (ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 1) != null) {
                    ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 1).accessFunc(1, new Object[]{new Float(interpolatedTime), transformation}, this);
                    return;
                }
                // The last frame hides the view instead of setting the height to 0. The layout
                // height keeps its last intermediate value, and expandOrderDetail resets it to 0
                // before the next expansion.
                if (interpolatedTime == 1) {
                    rlAdditionInfoLay.setVisibility(View.GONE);
                } else {
                    rlAdditionInfoLay.getLayoutParams().height = height - (int) (height * interpolatedTime);
                    rlAdditionInfoLay.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                if (ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 2) != null) {
                    return (boolean) ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 2).accessFunc(2, new Object[0], this);
                }
                return true;
            }
        };
        animation.setDuration((int) (height / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 1) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 3) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
                mIsOrderDetailExpanded = false;
                mIsOrderDetailCollapsing = false;
                // 恢复到展开之前的位置
                payTypeContentScrollView.smoothScrollTo(0, mPreviousScrollPosition);
                rlAdditionInfoLay.setVisibility(View.GONE);
                // 更新箭头
                refreshOrderSummayArrowStatus(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 2) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
            }
        });
        rlAdditionInfoLay.startAnimation(animation);
    }

    /**
     * 更新订单详情箭头状态
     *
     * @param status 0-折叠 1-展开
     */
    private void refreshOrderSummayArrowStatus(int status) {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 185) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 185).accessFunc(185, new Object[]{status}, this);
            return;
        }
        // Only 0 and 1 are handled. Any other value leaves the text and icons unchanged.
        switch (status) {
            case 0: // 折叠
                tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
                tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
                // The text is always updated, but the arrow icons change only while the fragment
                // is attached to an activity.
                if (getActivity() != null) {
                    svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getActivity());
                    svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getActivity());
                }
                break;
            case 1: // 展开
                tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_close));
                tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_close));
                if (getActivity() != null) {
                    svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_up_svg, getActivity());
                    svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_up_svg, getActivity());
                }
                break;
        }
    }

    /**
     * 无动画折叠订单详情
     */
    private void collapseOrderDetailNoAnimation() {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 186) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 186).accessFunc(186, new Object[0], this);
            return;
        }
        // This path leaves mIsOrderDetailCollapsing and the scroll position unchanged, and it does
        // not restore mPreviousScrollPosition.
        mIsOrderDetailExpanded = false;
        rlAdditionInfoLay.setVisibility(View.GONE);
        // 更新箭头
        refreshOrderSummayArrowStatus(0);
    }


    @Override
    public boolean consumeKeyBackEvent() {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 187) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 187).accessFunc(187, new Object[0], this);
        }
        countLogCode("o_pay_keyback");
        // When a query result handler exists, it decides whether the back key is consumed.
        // Otherwise the go-back prompt is shown and the event is always consumed.
        if (this.mPayQueryResultHandle != null) {
            return mPayQueryResultHandle.clickKeyBack();
        } else {
            ShowGoBackAlertHandle handle = new ShowGoBackAlertHandle(this, LogTraceUtil.getLogTraceViewModel(this.mCacheBean));
            handle.showGoBackPrompt(this.mCacheBean.backTip);
            return true;
        }
    }
}
