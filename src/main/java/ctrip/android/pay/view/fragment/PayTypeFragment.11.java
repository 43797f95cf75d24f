package ctrip.android.pay.view.fragment;

import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.iview.ITakeSpendCouponView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import java.math.BigDecimal;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Pay-type page fragment. It shows the take-spend stage and coupon section, wires the page's click
 * listeners, and routes touches between the outer content scroll view and the order-detail scroll
 * area so the detail panel can be expanded or collapsed by gesture.
 */
public class PayTypeFragment extends PayBaseFragment
        implements ICardAVerisonCallback
        , IOrdinayPaySmsCodeCallback
        , ISmsCodeCallback
        , IPayFaceAuthView
        , IOnKeyBackEvent
        , IThirdPayStatus
        , OnBankSelectListener
        , ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>
        , IProcessPayFail
        , CardBinFragment.OnCardbinFinishClickListener
        , IGoDescriptionView
        , IPayTypeCallback
        , PayTypeContentScrollView.OnScrollListener
        , CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {

    // 表示键盘是显示还是隐藏，默认表示键盘没显示出来
    private boolean mIsKeyboardShown = false;
    // -----支付方式------
    private PaySelectInfoBar cibPayType;

    // -------金额信息---------
    private LinearLayout includeCommonPriceContainer;
    private View includeTopCommonPriceContainer;

    // ----引导文字----
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvPayWarmTip;
    private LinearLayout llCtvSecurityExplain;
    private LinearLayout mCouponTipParent;

    private CtripTextView ctvSubmit;
    private CtripTitleView ctvTitle;

    //订单详情，整个区域，当屏幕高度不够的时候，所有内容都需要可滑动
    private PayTypeContentScrollView payTypeContentScrollView;
    //拆分为多个可滑动区域
    private OrderDetailScrollView scAdditionInfoLay;
    private ViewGroup includePaymentNoticeViewGroup;
    private TakeSpendView viewTakeSpend;
    private LinearLayout llOrderSummaryTV;
    private LinearLayout llAdditionInfoLay;
    private View rootView;
    private View.OnTouchListener orderDetailOnTouchListener;
    private boolean mHasOrderDetail;
    private boolean mIsFlingStartWithOrderDetail;
    private boolean mIsOrderDetailExpanded;
    private boolean mIsOrderDetailCollapsing;
    private boolean mIsOrderDetailExpanding;
    private boolean mIsOrderDetailFlingStartFromBottom;
    private boolean mIsOrderDetailScrollToBottom;

    /**
     * Rebuilds the take-spend section from the given stages: user protocol, account name, stage
     * list and coupon row.
     */
    public void updateTakeSpendStageLayout(List<StageInformationModel> stageInformationModels) {
        // When a replacement is registered for this key and index, the call goes to it with the
        // arguments and this fragment, and the body below is skipped.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81).accessFunc(81, new Object[]{stageInformationModels}, this);
            return;
        }

        // The take-spend layout is inflated on first use only; later calls reuse the same view.
        if (viewTakeSpend == null) {
            inflateTakeSpendLayout();
        }

        viewTakeSpend.setVisibility(View.VISIBLE);
        if (rootView != null) {
            // The protocol view is attached only when rootView is set.
            viewTakeSpend.setPayTakeSpendUserProtocol(rootView.findViewById(R.id.vs_pay_takespend_protocol));
        }
        viewTakeSpend.generateUserProtocol(mCacheBean.stageInfoModel);
        viewTakeSpend.hideBubbleView();

        final String userName;

        // Tests bit 5 of userInfoSaveFlag. Shift runs before AND, so 42 (0b101010) gives 42 >> 5 =
        // 1 and the account line is blanked when SMS verify with take-spend is not supported; 31
        // gives 0 and the name is shown.
        if ((mCacheBean.userInfoSaveFlag >> 5 & 1) == 1 && !CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()) {
            userName = "";
        } else {
            userName = PayResourcesUtilKt.getString(R.string.pay_takespend_account, mCacheBean.stageInfoModel.userName);
        }
        viewTakeSpend.updateUserName(userName);

        viewTakeSpend.showProtocolAndUserName();

        final List<StageInfoWarpModel> stageInfoWarpModels = TakeSpendUtils.makeStages(stageInformationModels);

        // With no usable stages, the section shows an error, submit is disabled, and the coupon
        // row is left as it was.
        if (CommonUtil.isListEmpty(stageInfoWarpModels)) {
            // 没有可用期数，展示错误并禁止提交
            viewTakeSpend.error();
            ctvSubmit.setEnabled(false);
            return;
        }

        StageInfoWarpModel selectedStageInfoModel = null;

        for (StageInfoWarpModel stageInfoWarpModel : stageInfoWarpModels) {
            if (stageInfoWarpModel.mStageInformationModel != null) {
                // Only the first stage whose status has its lowest bit set is marked selected, and
                // the loop stops there. If none matches, selectedStageInfoModel stays null.
                if ((stageInfoWarpModel.mStageInformationModel.status & 1) == 1) {
                    stageInfoWarpModel.mIsSelected = true;
                    selectedStageInfoModel = stageInfoWarpModel;
                    break;
                }
            }
        }

        // 更新一下期数
        if (selectedStageInfoModel != null && selectedStageInfoModel.mStageInformationModel != null) {
            // The stage count is updated only when a stage is selected. Otherwise CostAmount keeps
            // its previous count.
            CostAmount.Companion.getInstance().takeSpendStageCount(selectedStageInfoModel.mStageInformationModel.stageCount);
        }

        // Submit is disabled when no stage is selected, but the stage list is still shown so the
        // user can pick one.
        if (selectedStageInfoModel == null) {
            ctvSubmit.setEnabled(false);
        }

        viewTakeSpend.setRepayStatement(selectedStageInfoModel);

        // 展示期数选择
        viewTakeSpend.showStage(stageInfoWarpModels);

        // 展示优惠券
        updateTakeSpendCouponView(viewTakeSpend);
    }

    /**
     * Fills the take-spend coupon row and sets the cash-coupon amount in CostAmount. With no
     * coupons, the row is hidden if it exists.
     */
    private void updateTakeSpendCouponView(final ITakeSpendCouponView takeSpendView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 82) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 82).accessFunc(82, new Object[]{takeSpendView}, this);
            return;
        }

        // 检测是否展示优惠券
        final List<FncCouponInfoModel> coupons = mCacheBean.stageInfoModel.allCoupons;
        //默认给0
        CostAmount.Companion.getInstance().takeSpendcouponAmount(0L);
        if (!CommonUtil.isListEmpty(coupons)) {

            String couponStr;

            if (mCacheBean.stageInfoModel.fetchSelectedCoupon() == null) {
                couponStr = PayResourcesUtilKt.getString(R.string.pay_take_spend_coupons_to_select, coupons.size());
            } else {
                couponStr = mCacheBean.stageInfoModel.fetchSelectedCoupon().activityTitle;
                if ("CASH_COUPON".equals(mCacheBean.stageInfoModel.fetchSelectedCoupon().activityType)) {
                    try {
                        BigDecimal value = new BigDecimal(mCacheBean.stageInfoModel.fetchSelectedCoupon().value);
                        //单位换成分
                        BigDecimal dValue = value.multiply(new BigDecimal(100));

                        CostAmount.Companion.getInstance().takeSpendcouponAmount(dValue.longValue());
                    } catch (Throwable e) {
                        PayLogTraceUtil.logTrace("o_pay_amount_trans_long_error", Pair.create("value", mCacheBean.stageInfoModel.fetchSelectedCoupon().value));
                    }
                }
            }

            // Final copy so the listeners below can capture it.
            final String couponDescStr = couponStr;

            View.OnClickListener showCouponDialogClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("0b408bfc2e9878ee5937006277105e1e", 1) != null) {
                        ASMUtils.getInterface("0b408bfc2e9878ee5937006277105e1e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // 弹出优惠券列表
                    final TakeSpendCouponListFragment fragment = TakeSpendCouponListFragment.newInstance(
                            TakeSpendUtils.makeCouponViewModel(coupons, mCacheBean.stageInfoModel.fetchSelectedCoupon()),
                            mCacheBean.stageInfoModel.stageInformationList,
                            new TakeSpendCouponListFragment.OnItemClickListener() {
                                @Override
                                public boolean onItemClick(@Nullable FreeInterestCouponViewModel freeInterestCouponViewModel, Fragment fragment) {
                                    if (ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 1) != null) {
                                        return (boolean) ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 1).accessFunc(1, new Object[]{freeInterestCouponViewModel, fragment}, this);
                                    }

                                    // The stage list is reloaded only when the picked coupon
                                    // differs by equals from the current one. Re-picking the same
                                    // coupon changes nothing.
                                    if (!freeInterestCouponViewModel.getCoupon().equals(mCacheBean.stageInfoModel.fetchSelectedCoupon())) {
                                        // 换了优惠券，需要重新请求期数
                                        mCacheBean.stageInfoModel.assignCoupons(freeInterestCouponViewModel.getCoupon());
                                        // Set before the reload so the stage request carries the
                                        // reason for the change.
                                        mCacheBean.changeTerm = "COUPON";
                                        loadTakeSpendStage();
                                    }

                                    return true;
                                }

                                @Override
                                public boolean onCheckedChanged(boolean isChecked) {
                                    if (ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 2) != null) {
                                        return (boolean) ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 2).accessFunc(2, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                                    }

                                    // When the box is checked and a coupon is selected, the
                                    // selection is cleared and stages are reloaded. In every other
                                    // case nothing happens.
                                    if (mCacheBean.stageInfoModel.fetchSelectedCoupon() != null && isChecked) {
                                        mCacheBean.stageInfoModel.assignCoupons(null);
                                        mCacheBean.changeTerm = "COUPON";
                                        loadTakeSpendStage();
                                    }

                                    return true;
                                }
                            }
                    );

                    PayUbtLogUtilKt.payTakeSpendClickLogTrace("", "COUPON",
                            mCacheBean.takeSpendViewModel.takeSpendStageCount, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                    PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), fragment, null);
                }
            };

            View.OnClickListener onRecommendClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("c86fd5bd19fb5b9a6430dc7ff5be3272", 1) != null) {
                        ASMUtils.getInterface("c86fd5bd19fb5b9a6430dc7ff5be3272", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    mCacheBean.stageInfoModel.assignCoupons(mCacheBean.stageInfoModel.recommendCouponInfoModel);
                    mCacheBean.changeTerm = "COUPON";
                    loadTakeSpendStage();
                }
            };


            String recomCouponText;
            FncCouponInfoModel couponInfo = mCacheBean.stageInfoModel.fetchSelectedCoupon();
            // Flag is true when there is no recommended coupon, or the selected coupon has the
            // same couponNo as it. Its negation is passed below, so the recommend action is active
            // only when a different coupon is recommended.
            boolean isSelectedenable = true;
            if (couponInfo != null) {
                if (mCacheBean.stageInfoModel.recommendCouponInfoModel == null || TextUtils.equals(mCacheBean.stageInfoModel.recommendCouponInfoModel.couponNo, couponInfo.couponNo)) {
                    isSelectedenable = true;
                } else {
                    isSelectedenable = false;
                }
            } else {
                // 这里说明没有选中的优惠券，如果这里不存在推荐的优惠券，那么没得说，则说明已经选择了
                if (mCacheBean.stageInfoModel.recommendCouponInfoModel == null) {
                    isSelectedenable = true;
                } else {
                    isSelectedenable = false;
                }
            }

            // With no recommended coupon, the title is formatted with an empty string.
            recomCouponText = PayResourcesUtilKt.getString(
                    R.string.pay_take_spend_recommend_title,
                    mCacheBean.stageInfoModel.recommendCouponInfoModel == null ? "" : mCacheBean.stageInfoModel.recommendCouponInfoModel.getRecommendContent(mCacheBean.stageInfoModel.recommendCouponInfoModel.activityName));

            takeSpendView.setFreeCoupon(
                    TakeSpendUtils.getCouponTitle(mCacheBean.getStringFromTextList("31000102-LoanPay-Discount-Title")),
                    mCacheBean.stageInfoModel.fetchSelectedCoupon() == null ? couponDescStr :
                            new CharsHelper.MultiSpanBuilder().appendAppearance("已选：", R.style.pay_text_14_999999).appendAppearance(couponDescStr, R.style.pay_text_14_ee6724).build(),
                    recomCouponText,
                    PayResourcesUtilKt.getString(R.string.pay_take_spend_recommend_use),
                    showCouponDialogClickListener,
                    onRecommendClickListener,
                    !isSelectedenable
            );
        } else {
            if (takeSpendView.getFreeCouponView() != null) {
                takeSpendView.getFreeCouponView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listeners are attached only when there is order detail, so scAdditionInfoLay must be set by
     * then.
     */
    private void registerAdditionInfoScrollListener() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 83) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 83).accessFunc(83, new Object[0], this);
            return;
        }

        // 有展开信息的才注册滑动监听
        if (mHasOrderDetail) {
            scAdditionInfoLay.setScrollViewListener(new OrderDetailScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(OrderDetailScrollView scrollView, int x, int y, int oldx, int oldy) {
                    if (ASMUtils.getInterface("74f07f846f26974eb6ec4c5fb0a6a5a5", 1) != null) {
                        ASMUtils.getInterface("74f07f846f26974eb6ec4c5fb0a6a5a5", 1).accessFunc(1, new Object[]{scrollView, x, y, oldx, oldy}, this);
                        return;
                    }

                    // Distance from the viewport bottom to the last child's bottom. Child bottom
                    // 1200, height 400 and scrollY 800 give 0, which counts as scrolled to the
                    // bottom.
                    View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                    int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                            .getScrollY()));// 调用onScrollChanged时，判断有没有滑到底部
                    mIsOrderDetailScrollToBottom = diff == 0;
                }
            });

            scAdditionInfoLay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ASMUtils.getInterface("795ff8fffd8eddfdf6a1c2c50184928c", 1) != null) {
                        return (boolean) ASMUtils.getInterface("795ff8fffd8eddfdf6a1c2c50184928c", 1).accessFunc(1, new Object[]{v, event}, this);
                    }

                    // Stops the parent from intercepting while the finger is on the detail list.
                    // The outer scroll view's listener releases this again on its next event.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The bottom state is captured once per gesture at ACTION_DOWN. Scrolling
                        // during the same gesture does not change how its later events are routed.
                        mIsOrderDetailFlingStartFromBottom = mIsOrderDetailScrollToBottom;
                    }

                    // Returning false lets the detail list scroll its own content. Only gestures
                    // that began at the bottom go to the shared gesture detector.
                    if (!mIsOrderDetailFlingStartFromBottom) {
                        return false;
                    } else if (mIsOrderDetailCollapsing || mIsOrderDetailExpanding) {
                        // 动画过程中屏蔽触屏事件
                        return true;
                    } else {
                        return contentViewGestureDetector.onTouchEvent(event);
                    }
                }
            });
        }
    }

    /**
     * Attaches keyboard detection, click listeners and the touch routing between the content
     * scroll view and the order-detail areas.
     */
    protected void registerListeners(final View view) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 84) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 84).accessFunc(84, new Object[]{view}, this);
            return;
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (ASMUtils.getInterface("3e769c03f07f48e1673461941d15f72e", 1) != null) {
                    ASMUtils.getInterface("3e769c03f07f48e1673461941d15f72e", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }

                // 可见高度与根布局高度差超过100，认为键盘弹出
                int mheight = Views.getWindowAppShowHeight(getActivity()) - view.getHeight();
                mIsKeyboardShown = mheight > 100;
                if (getActivity() != null) {
                    changeLastViewYPosition(getActivity().getCurrentFocus());
                }

                // Re-applies the scroll handling for the current position after each layout
                // change.
                onScroll(payTypeContentScrollView.getScrollY());

                getFragmentManager();
            }
        });

        /**
         * 添加点击事件
         */
        if (mOnClickListener != null) {
            if (null != ctvSubmit) {
                ctvSubmit.setOnClickListener(mOnClickListener);
            }

            if (null != llCtvSecurityExplain) {
                llCtvSecurityExplain.setOnClickListener(mOnClickListener);
            }

            if (null != llCtvPayExplain) {
                llCtvPayExplain.setOnClickListener(mOnClickListener);
            }

            if (null != llCtvPayWarmTip) {
                llCtvPayWarmTip.setOnClickListener(mOnClickListener);
            }

            if (null != includePaymentNoticeViewGroup) {
                includePaymentNoticeViewGroup.setOnClickListener(mOnClickListener);
            }

            if (null != ctvTitle) {
                ctvTitle.setOnTitleClickListener(mSimpleTitleClickListener);
            }

            if (null != cibPayType) {
                cibPayType.setOnClickListener(mOnClickListener);
            }
        }

        //拦截事件，避免父容器拦截子控件touch事件。
        payTypeContentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("80dfb4c2e2bc27cec6c10c7a295c272a", 1) != null) {
                    return (boolean) ASMUtils.getInterface("80dfb4c2e2bc27cec6c10c7a295c272a", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                if (getActivity() == null) {
                    return false;
                }

                // When the scroll view itself holds focus, down and move are consumed here and
                // never reach the gesture detector.
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                        && v == getActivity().
                        getCurrentFocus()) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // ACTION_UP ends any gesture that the order-detail header listener marked as
                    // started on it.
                    mIsFlingStartWithOrderDetail = false;
                }
                if (mHasOrderDetail && null != scAdditionInfoLay) {
                    // Gives interception back to the parent that the detail list's touch listener
                    // disabled.
                    scAdditionInfoLay.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // 动画过程中屏蔽touch事件，否则交给手势处理
                boolean gdResult = !mIsOrderDetailCollapsing && !mIsOrderDetailExpanding ? contentViewGestureDetector.onTouchEvent(event) : true;
                // While the detail panel is expanded, every event is consumed whatever the
                // detector returns.
                return mIsOrderDetailExpanded ? true : gdResult;
            }
        });

        // 订单详情展开、收起
        includeCommonPriceContainer.setOnClickListener(orderDetailToggleListener);
        includeTopCommonPriceContainer.setOnClickListener(orderDetailToggleListener);
        mCouponTipParent.setOnClickListener(mOnClickListener);

        orderDetailOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("b38eae3b54e4f2a50f53b175a668e4fa", 1) != null) {
                    return (boolean) ASMUtils.getInterface("b38eae3b54e4f2a50f53b175a668e4fa", 1).accessFunc(1, new Object[]{v, event}, this);
                }

                // 订单详情header部分展开、收起拦截
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Marks the gesture as started on the order-detail header. The outer scroll
                    // view's listener clears it on ACTION_UP.
                    mIsFlingStartWithOrderDetail = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsFlingStartWithOrderDetail = false;
                }
                // 动画过程中屏蔽touch事件
                return !mIsOrderDetailCollapsing && !mIsOrderDetailExpanding ? contentViewGestureDetector.onTouchEvent(event) : true;
            }
        };
        llOrderSummaryTV.setOnTouchListener(orderDetailOnTouchListener);
        llAdditionInfoLay.setOnTouchListener(orderDetailOnTouchListener);
        // 金额面板也需要响应滑动展开
        includeCommonPriceContainer.setOnTouchListener(orderDetailOnTouchListener);
        includeTopCommonPriceContainer.setOnTouchListener(orderDetailOnTouchListener);
    }

}
