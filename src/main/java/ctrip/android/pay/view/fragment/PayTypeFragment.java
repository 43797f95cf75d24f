package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderel.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.presenter.OrdianryPayToCardHalfPresenter;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.component.PayPhoneGetVerifyView;
import ctrip.android.pay.business.component.PayTakeSpendTextView;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewholder.PayNoticeViewHolder;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.GoToCardBinPresenter;
import ctrip.android.pay.presenter.IDSecondRoutePresenter;
import ctrip.android.pay.presenter.ModifyPhoneNumberPresenter;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.presenter.PayDescriptionRulePresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.presenter.ThirdBackflowPresenter;
import ctrip.android.pay.submit.LightCardPaymentPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayNoticeDialog;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.TakeSpendListView;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.android.view.h5.CtripH5Manager;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripBaseDialogFragmentV2;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripCustomerFragmentCallBack;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripHandleDialogFragmentEvent;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand;
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;
import java.util.HashMap;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import ctrip.android.pay.bankcard.callback.IBindCardCallback;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.foundation.callback.ResultCallback;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.view.listener.FragmentPointAbility;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.service.PaymentNoticeResponse;
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.presenter.PayTypeFramentNetwork;
import ctrip.android.pay.view.interpolator.WeChatLogListener;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.QQPayWorker;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.Objects;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment;
import ctrip.android.pay.business.bankcard.fragment.PayBankCardHelpFragment;
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt;
import ctrip.android.pay.business.fragment.DescriptionFragment;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.PayTypeFragmentContainerView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import ctrip.android.pay.view.PayCurrencySelectDialog;
import ctrip.android.pay.view.PayPaymentNoticeDialog;
import ctrip.android.pay.view.commonview.help.PayTypeSelectDialogCreator;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.view.utils.CouponsUtilKt;
import ctrip.android.pay.view.utils.DiscountUtils;
import androidx.core.widget.TextViewCompat;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.pay.business.utils.PriceUtil;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.foundation.util.LogUtil;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.view.giftcard.GiftCardViewHolderCallBack;
import java.util.Iterator;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.view.iview.ITakeSpendCouponView;
import java.math.BigDecimal;
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.sdk.base.CtripPayTransaction;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.business.utils.PayCallUtil;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayTakeSpendTotalPayView;
import ctrip.android.pay.view.commonview.PayRestrictCardViewHolder;
import ctrip.android.pay.view.commonview.PayTypeViewHolder;
import android.util.TypedValue;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.view.commonview.ordersummary.PayOrderSummaryController;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import ctrip.android.pay.business.Spans;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.util.PaySpanFormatter;
import android.view.animation.Transformation;
import ctrip.android.pay.view.PayOrderAdditionalInfoViewUtil;
import ctrip.android.pay.view.handle.ShowGoBackAlertHandle;
import ctrip.android.pay.view.utils.UIUtils;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import ctrip.android.pay.business.auth.util.AuthUtil;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.success.SuccessProcess;
import ctrip.android.pay.success.task.AuthTask;
import ctrip.android.pay.view.interpolator.UnionPayInterpolator;
import java.lang.ref.WeakReference;

/**
 * 收银台结算页
 */
public class PayTypeFragment extends PayBaseFragment implements ICardAVerisonCallback,
        IOrdinayPaySmsCodeCallback, ISmsCodeCallback, IPayFaceAuthView, IOnKeyBackEvent,IThirdPayStatus,
        OnBankSelectListener, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IProcessPayFail,
        CardBinFragment.OnCardbinFinishClickListener, IGoDescriptionView, IPayTypeCallback,
        PayTypeContentScrollView.OnScrollListener,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSpaceAndCancelCallBack {
    public static final String ACTION_CODE_PREFIX = "PAY";
    private static final int ARROW_DOWN = 0;
    private static final int ARROW_UP = 1;
    /**
     * Matches the 15000 ms delay that dismissPayProgressDialogDelay posts, after which
     * PayTypeHandler closes the progress dialog.
     */
    private static final int DISMISS_THIRD_PAY_PROGRESS_DIALOG_TIME = 15000;
    public static final String FRAGMENT_TAG = "PayTypeFragment";
    /**
     * Message code handled by PayTypeHandler; dismissPayProgressDialogDelay posts it and
     * dismissPayProgressDialog removes any pending copy. The methods use the literal 4096, so this
     * value and those literals must change together.
     */
    private static final int MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG = 4096;
    /**
     * Fragment tags for dialogs hosted by this fragment. getCustomerView, onPositiveBtnClick and
     * onNegtiveBtnClick compare against the same strings written as literals, so a tag changed
     * here must also change at those call sites.
     */
    private static final String TAG_CASH_PAY_CONFIRM = "tag_cash_pay_confirm";
    public static final String TAG_CUSTOM_PAYTYPE_SELECT = "paytype_select";
    public static final String TAG_CUSTOM_PAYTYPE_SELECT_WITHOUT_ANIM = "paytype_select_without_anim";
    private static final String TAG_CUSTOM_VIEW_CASH_PAY_NOTICE = "cash_pay_notice";
    private static final String TAG_CUSTOM_VIEW_CURRENCY_SELECT_NOTICE = "currency_select_notice";
    private static final String TAG_CUSTOM_VIEW_INTEGRAL_GUARANTEE_NOTICE = "integral_guarantee_notice";
    private static final String TAG_CUSTOM_VIEW_PAYMENT_NOTICE = "payment_notice";
    private static final String TAG_CUSTON_THIRDPAY_GIFTCARD_NOTICE = "thirdpay_giftcard_notice";
    private static final String TAG_INSTALL_WECHAT = "tag_install_wechat";
    private static final String TAG_INSTALL_WECHAT_CHANGE = "tag_install_wechat_change";
    /**
     * createPayIconProgressDialog shows the progress dialog under this tag, and onResume looks for
     * DialogFragments carrying it when shouldDismiss is set.
     */
    public static final String THIRD_PAY_PROGRESS_TAG = "ThirdPayProgressTag";
    /**
     * Static, so shared by every instance of this class: onDestroy sets it, and the next non-first
     * onResume of any instance dismisses leftover progress dialogs tagged ThirdPayProgressTag and
     * clears the flag again.
     */
    private static boolean shouldDismiss = false;
    /**
     * Computed once when the class loads; initPayOrderAdditionalInfoView subtracts it as a top gap
     * when it caps the height of the order-detail panel.
     */
    private static final int DIP_20 = DeviceInfoUtil.getPixelFromDip(20.0F);
    private PayPhoneGetVerifyView ceibPhoneVerifyCode;
    /**
     * 当前选中支付方式展示及交互
     */
    private PaySelectInfoBar cibPayType;
    /**
     * Only read by stopStageLoading, which sets its bIsSpaceable flag before stopping the stage
     * list loading.
     */
    public CtripBaseDialogFragmentV2 ctripBaseDialogFragmentV2;
    private CtripTextView ctvPayExplain;
    private TextView ctvSecurityExplain;

    /**
     * The submit button. Take-spend state, a flash travel card whose balance is too low and stage
     * loading all switch its enabled state, and initViews registers it with CostAmount so the
     * amount shown on it follows the selection.
     */
    private CtripTextView ctvSubmit;


    private CtripTitleView ctvTitle;
    private TextView ctvWarmTip;
    //优惠处理
    private PayDiscountPresenter disPresenter;

    /**
     * 外卡手续费
     */
    private int fee;
    private View flScrollFrame;

    /**
     * Taken from viewTakeSpend when inflateTakeSpendLayout first runs; until then it is null,
     * which is why checkStageAndPay and clearGridTakeSpendData test it.
     */
    private TakeSpendRecyclerView gridTakeSpend;
    /**
     * Created on the first submit with type 16384 or the first tap on list type 99, then reused;
     * its handleSpecialScene may take over the flow before the help-pay fragment opens.
     */
    private PayBalanceNotEnoughPresenter helpPayPresenter;

    // -------金额信息---------
    private LinearLayout includeCommonPriceContainer; // topview
    /**
     * Null until mGetPaymentNoticeInterface inflates the notice stub; that callback sets the click
     * listener itself because registerListeners has already run by then.
     */
    private ViewGroup includePaymentNoticeViewGroup;

    /**
     * A second amount header pinned over the scroll content; onScroll lays it out at the larger of
     * the scroll offset and the top of includeCommonPriceContainer so it appears to stick once the
     * original scrolls off.
     */
    private View includeTopCommonPriceContainer;

    /**
     * Set once the notice text has been placed in the banner; onScroll uses it to drop the banner
     * in when the page returns to the top.
     */
    private boolean isShowPaymentNoticeBanner;

    /**
     * True when the notice text is wider than its view or contains a newline; a banner click opens
     * the full dialog only in that case.
     */
    private boolean isShowPaymentNoticeDialog;
    /**
     * Recomputed by refreshInfoBarBottomTip each time the info bar refreshes;
     * refreshInfoBarBackground passes its negation to showPayNoticeView together with walletInStr.
     */
    private boolean isShowWalletInstr; //优惠信息

    private LinearLayout llAdditionInfoArrow;
    private LinearLayout llAdditionInfoLay;

    // ----引导文字----
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvPayWarmTip;

    private LinearLayout llCtvSecurityExplain;

    private LinearLayout llMorePayType;
    private LinearLayout llOrderSummaryTV;
    // 支付类型的总块
    private LinearLayout llPayType;

    //当前选中支付列表
    private LinearLayout llPayTypeParent;
    protected ViewGroup llSaveBtnContainer;
    //当前选中支付方式展示
    private LinearLayout llSelectedPayType;
    private LinearLayout llTopAdditionInfoArrow;
    private View llpointLayout;
    private Drawable mBottomViewOriginalDrawable;
    // 信用卡过期日期提示
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;

    /**
     * 是否从顶部的优惠券View点击进入
     */
    private boolean mClickFromTopDiscount;


    private Context mContext;

    private LinearLayout mCouponTipParent;
                 // 记录是否需要刷新分期数据。
    private TextView mCouponTipTv;

    // 默认选中支付方式
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private DiscountViewHolder mDiscountViewHolder;

    private GiftCardViewHolder mGiftCardViewHolder;
    /**
     * Built lazily by getGoToCardBinPresenter; onDestroy calls its onDestroy when it exists.
     */
    private GoToCardBinPresenter mGoToCardBinPresenter;//is order detail collapsing now.
    /**
     * Set by initPayOrderAdditionalInfoView once detail content exists; the toggle listener, the
     * gesture expansion and registerAdditionInfoScrollListener all do nothing without it.
     */
    private boolean mHasOrderDetail;
    private IDSecondRoutePresenter mIDSecondRoutePresenter;
    private int mIdCardPosition;

    // 首次测量后再计算
    private boolean mIsFirstLayoutFinished;
    //从订单明细区域执行fling动作，展开订单明细
    private boolean mIsFlingStartWithOrderDetail;// is order detail expanding now?
    /**
     * True from the start of collapseOrderDetail until its animation ends. While this or
     * mIsOrderDetailExpanding is set, the toggle listener returns early and the touch listeners
     * consume events without running gestures, so a second animation cannot start on top of the
     * first.
     */
    private boolean mIsOrderDetailCollapsing;

    // 订单摘要动画展开
    private boolean mIsOrderDetailExpanded;//Order Details is expanded or not.
    /**
     * True from the start of expandOrderDetail until its animation ends; see
     * mIsOrderDetailCollapsing for how touch input is blocked meanwhile.
     */
    private boolean mIsOrderDetailExpanding;
    /**
     * Snapshot of mIsOrderDetailScrollToBottom taken at ACTION_DOWN inside the detail scroll view;
     * only a drag that began with the panel at its bottom is passed to the gesture detector, so an
     * upward drag there can collapse the panel instead of only scrolling it.
     */
    private boolean mIsOrderDetailFlingStartFromBottom;
    // 订单摘要是否滑动到底部
    private boolean mIsOrderDetailScrollToBottom;
    private TextView mIsRestrictView;
    /**
     * Created on the first card submit that reaches cardSmsVerifyAndPay and reused afterwards; it
     * hands mSmsVerifyCallback and this fragment to each new LightCardPaymentPresenter.
     */
    private LightCardPaymentPresenter.ViewRole mLightPayViewRole;//是否超出银行卡限额
    /**
     * Set to this fragment in initVariables; initDefaultPayInfoLayout routes a restored bank card
     * through it so the normal onBankSelected path runs.
     */
    private OnBankSelectListener mOnBankSelectListener;

    private OrdianryPayToCardHalfPresenter mOrdianryPayToCardHalfPresenter;
    private PayDescriptionRulePresenter mPayDescriptionRulePresenter;
    private PayTakeSpendTextView mPayTvtakespendRasie;//是否销毁正在加载的Fragment
    /**
     * Supplied from outside through setFragmentDelegate; onResume forwards to it only when
     * mCacheBean.selectPayType contains 512.
     */
    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;

    // 记录订单详情展开之前的滚动条位置,单位：像素
    private int mPreviousScrollPosition;
    private View mRestrictView;

    private SVGImageView mSVGRestrictView;

    // 订单摘要展开后的高度，不超过可用Content高度
    private int mScAdditionInfoLayHeight;

    private SVGImageView mSvgTipLogo;//cib通用infoBar控件，用来表示选择的支付方式
    private View mTakeSpendRaiseView;

    /**
     * The dialog returned by PayUtil.showProcess; dismissPayProgressDialog dismisses it and
     * onDestroy drops the reference.
     */
    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;

    /**
     * Built by showThirdPayWithGiftCardNotice and returned from getCustomerView for tag
     * thirdpay_giftcard_notice, so it must be built before that dialog tag is shown.
     */
    private PayNoticeDialog mThirdPayWithGiftCardDialog;
    /**
     * Set in onCreateView from ViewConfiguration; a vertical drag must move further than this
     * before the gesture detector expands or collapses the order detail. It stays 0 when
     * onCreateView runs without an activity.
     */
    private int mTouchSlop;
    private TextView mTvRestrictView;
    private View mViewCouponTipPoint;
    private ModifyPhoneNumberPresenter modifyPhoneNumberPresenter;

    /**
     * When true, handleTakeSpendView reloads stages from the server; when false it redraws the
     * last stageInformationList. Several selection paths set it, and only clickCouponTakeSpend
     * sets it back to false.
     */
    public boolean needReloadStage;

    /**
     * Supplied through setOnOperateListener; checkStageAndPay hands it the selected stage. When it
     * is null a stage submit does nothing beyond creating the stage presenter.
     */
    private TakeSpendStagePresenter.OnOperateListener onOperateListener;

    /**
     * Operation to perform on the selected card. updateOperateEnum keeps
     * cardViewPageModel.isNewCard in step with it, updateDetaultSelectPayData copies it onto the
     * selected card, and initSuccessParams records it after payment. initViews starts it at CHECK.
     */
    protected PayCardOperateEnum operateEnum;
    private View.OnTouchListener orderDetailOnTouchListener;
    /**
     * Registered in onCreateView and removed in onDestroyView so it does not outlive the view.
     */
    private FragmentManager.OnBackStackChangedListener mBackStackChangedListener;

    private PayNoticeViewHolder payNoticeViewHolder;

    //订单详情，整个区域，当屏幕高度不够的时候，所有内容都需要可滑动
    private PayTypeContentScrollView payTypeContentScrollView;//是否展示顶部banner
    /**
     * Last scroll offset reported to onScroll; the notice banner animates in right away on arrival
     * only when this is 0.
     */
    private int paymentNoticeYPosition;
    private PayTypePointInfoView pointLayout; //账户积分信息
    private PayPointViewHolder pointViewHolder;
    private RelativeLayout rlAdditionInfoLay;//支付方式选择列表和银行卡选择列表中间分割线
    private View rootView;
    //拆分为多个可滑动区域
    private OrderDetailScrollView scAdditionInfoLay;
    private SVGImageView svgAdditionInfoArrow;
    protected SVGImageView svgSaveBtn;
    private SVGImageView svgTopAdditionInfoArrow;
    private TakeSpendListView takeSpendListView;//是否需要重新加载分期方式
    private TakeSpendStagePresenter takeSpendStagePresenter;
    private ThirdBackflowPresenter tbPresenter;
    private TextView tvAdditionInfoArrow;
    private TextView tvCardAgreement;
    private TextView tvPayRemind;
    private TextView tvSlavePrice;

    // 拿去花协议的描述
    private TextView tvTakeSpendAgreementDesc;
    private TextView tvTopAdditionInfoArrow;
    // second price 第二货币
    private TextView tvTopSlavePrice;

    private TextView tvTopTotalPrice;

    private TextView tvTotalPrice;

    protected TextView txtPayTypeHit;//安全保障说明
    private View vBankListLine;//支付方式选择列表和银行卡选择列表中间分割线
    private View vBankListLineBlue;

    private TakeSpendView viewTakeSpend;

    // 钱包说明文案
    private String walletInStr;
    private final String TAG = getClass().getSimpleName();
    /**
     * The first onResume only logs; later resumes run the checks for returning from a third-party
     * payment.
     */
    private boolean mIsFirst = true; //支付页中间部分整体布局

	/**
	 * Starts true; pay() copies cardViewPageModel.saveAsUsedCard into it and initSuccessParams
	 * writes it into mCacheBean.bSave.
	 */
	private boolean bSave = true;

    /**
     * Computed in initVariables. When true, onBankSelected forces ADD on any selected card and
     * isNoChange reports it for a list that offers only type 1 or only type 2.
     */
    private boolean isRestrictOneCardNoUsed = false;
    /**
     * Result of the last checkCardAmountLimit call, which updates it as a side effect;
     * updateInfoBar and updatePayTypeItem read it without recomputing.
     */
    private boolean isCardAmountLimited = false;

    /**
     * Set to pointLayout by handlePointView when the card supports points; changeLastViewYPosition
     * scrolls the submit button into view when the focused input lies inside it.
     */
    private View mBottomView = null;

    // 表示键盘是显示还是隐藏，默认表示键盘没显示出来
    private boolean mIsKeyboardShown = false;
    /**
     * Cleared in onDestroy.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<>();
    /**
     * Replaced in initVariables by mCacheBean.supportPayList when that list is not empty, and then
     * holds the same list object, not a copy; otherwise it stays as this empty list.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();

    /**
     * Taken lazily by initPayWorker from the hosting activity's pay transaction; it stays null
     * when the activity is not the pay base activity, and callers check for that.
     */
    private PayTransationWorker mPayWorker = null;

    // 避免内存泄露，如果需要用到外部变量，则需要使用弱引用
    private PayTypeHandler mHandler = null;

    // query失败处理器
    private PayQueryResultHandle mPayQueryResultHandle = null;
    //密码弹框方法类
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Progress text of the last sendPayServer call; showLoading and handleThirdPayJump reuse it
     * for the progress dialog.
     */
    private String mProcessText = "";

    /**
     * Computed once in initCibPayType from isNoChange; updatePayTypeItem uses it to choose the
     * single or change style of the info bar and to enable or disable it.
     */
    private boolean canPayTypeChanged = true;
    /**
     * Set from closePasswordFragment when the error code is 16 and passed to go2RiskPage so the
     * risk page knows how the password page was closed.
     */
    public boolean isPWDHome = false;

    /**
     * Title bar handler. The logo click logs and hides the keyboard; the right button opens
     * onlineHelpURL when the cache bean has one, otherwise a fixed chat page whose address depends
     * on Env.isTestEnv.
     */
    private CtripTitleView.SimpleTitleClickListener mSimpleTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View view) {
            // When ASMUtils returns an interface for this key and index, the call and its
            // arguments go to that interface and the local body is skipped; the same guard opens
            // nearly every method and callback below.
            if (ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 1) != null) {
                ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Order id and bus type are turned into strings with + "" because the logging helper
            // takes strings.
            PayUbtLogUtilKt.payLogCode("c_pay_payway_back", mCacheBean.orderInfoModel.orderID + "",
                    mCacheBean.requestID, mCacheBean.busType + "");
            CtripInputMethodManager.hideSoftInput(PayTypeFragment.this);
        }

        @Override
        public void onButtonClick(View view) {
            if (ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 2) != null) {
                ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 2).accessFunc(2, new Object[]{view}, this);
                return;
            }
            PayUbtLogUtilKt.payLogCode("c_pay_service_" + mCacheBean.busType, mCacheBean.orderInfoModel.orderID + "",
                    mCacheBean.requestID, mCacheBean.busType + "");
            if (!StringUtil.emptyOrNull(mCacheBean.onlineHelpURL)) {
                PayLogTraceUtil.logTrace("o_pay_online_help_url", Pair.create("url", mCacheBean.onlineHelpURL));
                CtripH5Manager.openUrl(getActivity(), mCacheBean.onlineHelpURL, "");
            } else {
                String serviceUrl;
                if (Env.isTestEnv()) {
                    serviceUrl = "https://m.test.service.example/webapp/LivechatH5/chat?version=2.0&origin=1&groupcode=payment";
                } else {//生产环境
                    serviceUrl = "https://m.service.example/webapp/LivechatH5/chat?version=2.0&origin=1&groupcode=payment";
                }
                CtripH5Manager.goToH5Container(getActivity(), serviceUrl, "");
            }
        }
    };


    /**
     * Sent from onActivityCreated when payResultModel exists. On success the guarantee explanation
     * and the order-detail panel are redrawn from the extended order data.
     */
    private PaySOTPCallback orderExtendSuccessCallbcak = new PaySOTPCallback() {
        @Override
        public void onSucceed(@NotNull CtripBusinessBean ctripBusinessBean) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1).accessFunc(1, new Object[]{ctripBusinessBean}, this);
                return;
            }
            showGurantee();
            setPayOrderAdditionalInfoView();
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // retry the order extend request only once
            if (!isRetried) {
                PaymentSOTPClient.INSTANCE.sendGetOrderExtend(
                        mCacheBean.orderInfoModel.payOrderCommModel, mCacheBean, orderExtendSuccessCallbcak);
                isRetried = true;
                return;
            }
        }
    };
    /**
     * Receives the reply to sendVerifyPaymentInfo, which sendPayServer sends for every payment
     * type.
     */
    private PaySOTPCallback<PaymentSubmitSearchResponse> ctripServerInterfaceNormalForPay2 = new PaySOTPCallback<PaymentSubmitSearchResponse>() {
        @Override
        public void onSucceed(@NotNull final PaymentSubmitSearchResponse searchResponse) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1).accessFunc(1, new Object[]{searchResponse}, this);
                return;
            }
            // The password step is marked as passed before the success display is chosen,
            // whichever branch follows.
            if (mPayOrdinaryPasswordPresenter != null) {
                mPayOrdinaryPasswordPresenter.passwordVerifySucceed();
            }
            // Without a fragment manager no half screen can show the success state, so success
            // processing starts immediately.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                processSuccess();
                return;
            }
            // The top half screen decides how success is shown: the currency-select and card half
            // screens get a hook icon and run the event afterwards, the password screen shows a
            // success toast first, and any other case continues at once.
            Fragment halfScreenFragment = PayHalfScreenUtilKt.getTopHalfScreenFragment(fragmentManager);
            CtripDialogHandleEvent successEvent = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1) != null) {
                        ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    processSuccess();
                }
            };
            if (halfScreenFragment instanceof PayCurrencySelectFragment) {
                showPaySuccessAnim(halfScreenFragment, successEvent);

            } else if (halfScreenFragment instanceof PayCardHalfFragment) {
                showPaySuccessAnim(halfScreenFragment, successEvent);

            } else if (halfScreenFragment instanceof PayPasswordFragment) {
                PayCustomDialogUtilKt.showPaymentSuccessToast(getFragmentManager(), successEvent);
            } else {
                processSuccess();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // payFailed removes the password or stage password screen first so the failure display
            // is not hidden behind it.
            payFailed();
            initPayWorker();
            if (mPayWorker == null) {
                return;
            }
            // Marks the query handle for a card request before the failure is processed, only when
            // type 2 is selected.
            isCardPayRequest();
            String errorMsg = "";
            if (sotpError != null) {
                errorMsg = sotpError.errorInfo;
            }
            mPayWorker.setRequestId(mCacheBean.requestID);
            // The error code comes from mCacheBean.errorCode, which the request sets, while the
            // message comes from sotpError and is empty when no error object arrived.
            mPayWorker.processSubmitFail(mCacheBean.errorCode, errorMsg, PayTypeFragment.this, mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID,
                    mCacheBean.orderSubmitPaymentModel, mCacheBean.notifyOptType);
            dismissPayProgressDialog();
        }
    };
    private boolean isRetried = false;
    /**
     * Handles clicks on the submit button, the explanation rows, the title call button, the info
     * bar, the notice banner and the coupon tip, dispatched by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1) != null) {
                ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Taps that arrive too close to the previous one are dropped so one submit cannot
            // start twice.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == R.id.ctvSubmit) {
                // With type 262144 selected, submit opens card entry instead of paying. If the
                // first discount chosen by the business is a DiscountSupportBrand, its bank code
                // is passed only for catalog code 1, or code 2 with a brand id; for example code 2
                // without a brand id passes an empty code. Otherwise the plain bank selection
                // opens.
                if (mCacheBean.selectPayInfo.selectPayType == 262144) {
                    if (mCacheBean.discountCacheModel != null && mCacheBean.discountCacheModel.getCurrentDiscountModel() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().size() > 0
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0) instanceof DiscountSupportBrand) {
                        DiscountSupportBrand discountSupportBrand = (DiscountSupportBrand) mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0);
                        if (discountSupportBrand.getBrandCatalogCode() == 1
                                || (discountSupportBrand.getBrandCatalogCode() == 2 && discountSupportBrand.isHasBrandId())) {
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), discountSupportBrand.getBankName(), discountSupportBrand.getBankCode(), discountSupportBrand.isDeposit());
                        } else {
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), discountSupportBrand.getBankName(), "", discountSupportBrand.isDeposit());
                        }
                    } else {
                        getGoToCardBinPresenter().selectBankCard(false, null, false, PayTypeFragment.this);
                    }
                    return;
                }
                // The selected brand id is attached to the submit log.
                HashMap<String, String> map = new HashMap<>();
                map.put("brandId", mCacheBean.selectPayInfo.brandId);
                PayUbtLogUtilKt.payLogCode(
                        "c_pay_submit", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "", map);
                // submitCardPay handles type 2 completely, including verification, direct payment
                // or the card half screen, and then the click ends here.
                if (submitCardPay()) {
                    return;
                }
                // Type 2048 needs NFC; without it an error dialog is shown and nothing is sent.
                if (mCacheBean.selectPayInfo.selectPayType == 2048) {
                    if (!PayUtil.isSupportNfc(mContext)) {
                        AlertUtils.showErrorInfo(getActivity(), PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc),
                                PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "");
                        return;
                    }
                } else if (mCacheBean.selectPayInfo.selectPayType == 16384) {
                    if (helpPayPresenter == null) {
                        helpPayPresenter = PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this);
                    }
                    if (helpPayPresenter.handleSpecialScene("")) {
                        return;
                    }
                    WeChatHelpPayFragment weChatHelpPayFragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean, new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                        @Override
                        public void onExist(boolean isHelpPay) {
                            if (ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1) != null) {
                                ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1).accessFunc(1, new Object[]{new Byte(isHelpPay ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }
                            if (isHelpPay) {
                                reloadSelectInfoBar(16384, "WechatScanCode");
                            }
                        }
                    });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), weChatHelpPayFragment, WeChatHelpPayFragment.Companion.getTAG());
                    return;
                } else {
                    // Type 8 needs the app checked by isWXpayInstalled; without it an alert with
                    // tag tag_install_wechat opens, whose positive button is handled in
                    // onPositiveBtnClick.
                    if (mCacheBean.selectPayInfo.selectPayType == 8 && !ThirdPayUtilsKt.isWXpayInstalled()) {
                        PayUtil.showWeChatIsNotInstallAlert(getActivity()
                                .getSupportFragmentManager(), "tag_install_wechat", PayTypeFragment.this);
                        return;
                    }
                }
                // Blocks a repeated third-party submit when PayReSubmitUtil reports one should not
                // go ahead.
                boolean interceptThirdReSubmit = PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this);
                if (interceptThirdReSubmit) {
                    return;
                }
                submitPay();
            } else if (v.getId() == R.id.llCtvSecurityExplain) {
                PayUbtLogUtilKt.payLogCode(
                        "c_pay_payway_safe", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                go2CreditCardSecurityInstruction();

            } else if (v.getId() == R.id.llCtvPayExplain) {
                if (mCacheBean.isGurantee) {
                    PayUbtLogUtilKt.payLogCode(
                            "c_pay_payway_guarantee", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                } else {
                    PayUbtLogUtilKt.payLogCode(
                            "c_pay_payway_dis", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                }
                go2CreditCardPayIntruction();
            } else if (v.getId() == R.id.common_titleview_btn_right1) {
                CtripActionLogUtil.logCode("c_item");
                if (getActivity() != null) {
                    Bus.callData(getActivity(), "call/goCall", getActivity(),
                            Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
                }
            } else if (v.getId() == R.id.pay_cibPayType) {
                PayUbtLogUtilKt.payLogCode(
                        "c_pay_payway_change", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
            } else if (v.getId() == R.id.llCtvWarmTip) {
                go2WarmTipPayIntruction();
            } else if (v.getId() == R.id.includePaymentNoticeLayout) {
                if (isShowPaymentNoticeDialog) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("payment_notice", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            } else if (v.getId() == R.id.pay_coupon_tip_parent_ll) {
                String promotionId = "";
                if (mDefaultPayTypePresenter != null && mDefaultPayTypePresenter.getCurrentDiscountInformationModel() != null) {
                    promotionId = mDefaultPayTypePresenter.getCurrentDiscountInformationModel().promotionId;
                }
                if (!TextUtils.isEmpty(promotionId)) {
                    PayLogTraceUtil.INSTANCE.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_select_campaign_detail");
                    go2DescriptionRuleFragment(PayTypeFragment.this, promotionId, true, true,
                            null, false, true, PayHalfScreenUtilKt.getHalfFragmentContentHeight(getActivity()));
                }
            }
        }
    };

    /**
     * Passed to go2RiskPage by blockProcessWithRiskCtrl. After risk verification it stores the
     * returned subtype under its risk_PayType, creating the map as needed, repeats the resubmit
     * and maintenance checks, and submits again with isNoPasswordPay true.
     */
    private IExcuteBlockProcess mExcuteBlockProcess = new IExcuteBlockProcess() {
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo riskSubtypeInfo) {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1).accessFunc(1, new Object[]{riskSubtypeInfo}, this);
                return;
            }
            if (riskSubtypeInfo != null) {
                if (mCacheBean.riskCtrlInfo == null) {
                    mCacheBean.riskCtrlInfo = new RiskControlInfo();
                }
                if (mCacheBean.riskCtrlInfo.riskTypeInfoMap == null) {
                    mCacheBean.riskCtrlInfo.riskTypeInfoMap = new HashMap<>();
                }
                mCacheBean.riskCtrlInfo.riskTypeInfoMap.put(riskSubtypeInfo.risk_PayType, riskSubtypeInfo);
            }
            boolean interceptThirdReSubmit = PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this);
            if (interceptThirdReSubmit) {
                return;
            }
            PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
            boolean checkPayTypeSwitch = checkPayTypeSwitch(payInfoModel);
            if (checkPayTypeSwitch) {
                return;
            }
            excuteSubmitWithRiskCtrl(payInfoModel);
        }

        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // Leaving the risk page without passing clears seqId so a later submit starts a fresh
            // sequence.
            mCacheBean.seqId = "";
        }
    };

    // 切换支付方式监听事件
    protected View.OnClickListener mPayTypeSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1) != null) {
                 ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1).accessFunc(1, new Object[]{v}, this);
                 return;
            }

            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // A click whose parent is not llPayType came from the selection dialog; this chooses
            // the change log codes and the dialog variants reopened later.
            boolean isInSelectList = false;//是否是从切换支付方式列表中点击
            int payType = (Integer) v.getTag();
            if (v.getParent() != llPayType) {
                isInSelectList = true;
            }
            //如果不是切换支付方式的点击，即添加支付方式的点击
            if (!isInSelectList && isInterceptThirdReSubmitToNonBankCard(payType)) {
                return;
            }

            // Types 1 and 2 open bank selection, passing true for 1 and false for 2, plus the
            // ResultCallback stored under R.id.pay_select_pay_callback on the tapped view.
            if (1 == payType) {//信用卡
                countLogCode(isInSelectList ? "c_pay_change_cc" : "c_pay_payway_cc");
                getGoToCardBinPresenter().selectBankCard(true, (ResultCallback) v.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
            } else if (2 == payType) {//借记卡
                countLogCode(isInSelectList ? "c_pay_change_dc" : "c_pay_payway_dc");
                getGoToCardBinPresenter().selectBankCard(false, (ResultCallback) v.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
            } else {
                // Tapping list type 12 while 512 is already selected changes nothing.
                if (mCacheBean.selectPayInfo.selectPayType == 512 && 12 == payType) {//已选中信用支付时再次点击信用支付
                    return;
                }
                // Type 4 needs the app checked by isWXpayInstalled; the alert tag records where
                // the tap came from, and onNegtiveBtnClick reopens selection only for the dialog
                // variant.
                if (payType == 4 && !ThirdPayUtilsKt.isWXpayInstalled()) {//微信需要先判断是否安装了微信App
                    PayUtil.showWeChatIsNotInstallAlert(getActivity().getSupportFragmentManager(), isInSelectList ? "tag_install_wechat_change" : "tag_install_wechat", PayTypeFragment.this);
                    return;
                }
                // Type 99 opens the help-pay fragment unless the presenter handles a special case;
                // coming back with help pay chosen selects type 16384, otherwise the selection
                // dialog reopens without animation.
                if (99 == payType) {//微信好友代付
                    if (helpPayPresenter == null) {
                        helpPayPresenter = PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this);
                    }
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
                    if (viewTakeSpend != null) {
                        viewTakeSpend.setVisibility(View.GONE);
                    }
                    //这是点选操作
                    PayInfoModel payInfoModel = new PayInfoModel();
                    // 第三方支付
                    ThirdPayViewModel thirdPayViewModel = mCacheBean.getThirdPayViewModel(payType);
                    if (thirdPayViewModel != null) {
                        // isSupportThirdPay shows the NFC alert for type 14 and returns false, and
                        // then the selection is left unchanged.
                        if (isSupportThirdPay(payType)) {//检查支付方式是否可用
                            mCacheBean.selectThirdPayViewModel = thirdPayViewModel;
                            countLogCode(isInSelectList ? thirdPayViewModel.changelogCode : thirdPayViewModel.payWaylogCode);
                            payInfoModel = new PayInfoModel(thirdPayViewModel.payType, null, (null == thirdPayViewModel.infoModel) ? "" : thirdPayViewModel.infoModel.brandId);
                            updateSelectPayData(payInfoModel);
                            if (mDefaultPayTypePresenter != null) {
                                mDefaultPayTypePresenter.updateDiscountInformationModel(thirdPayViewModel.payType);
                            }
                            // thirdPayRoute submits at once when no gift money or discount is
                            // involved, or asks about gift money first; the discount is the first
                            // usable one that fits the amount still to pay.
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
                            excuteSubmit(payInfoModel);
                        } else if (6 == payType) {//积分担保
                            countLogCode(isInSelectList ? "c_pay_change_integral_guarantee" : "c_pay_payway_integral_guarantee");
                            payInfoModel = new PayInfoModel(128, null, "CreditsGuarantee");
                            excuteSubmit(payInfoModel);
                        }
                    }
                    // Every path that reaches here stores and redraws the selection, including the
                    // third-party path, which already stored it before routing.
                    updateSelectPayData(payInfoModel);
                    updateInfoBar(payInfoModel);
                }
            }
        }
    };

    /**
     * After a card is bound it becomes the selection with no discount, and pointIsAvailable is
     * false so the card half screen is not reopened.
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
     * Given to the card half-screen presenter; when the half screen finishes its success display,
     * success processing continues.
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
     * Handed to PayPointViewHolder so the points area can drive this page: select a bound card,
     * switch discounts on or off, read the current discount and block page scrolling while it is
     * being used.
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

            // Disabling forces the discount off; enabling clears the force and then stops early
            // when there is no current discount. Otherwise the tip is refreshed and given the
            // false style.
            if (mDefaultPayTypePresenter == null) {
                return;
            }
            if (!disable) {
                mDefaultPayTypePresenter.setForceDisabledDiscount(false);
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

            // Stops the page scroll view from intercepting touches while the points area handles
            // them; enableTouch undoes this.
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

            // Reports false, whereas mBindCardCallback reads the points switch.
            return false;
        }
    };

    /**
     * Callback for the SMS and light-card verification screens; each method forwards to the
     * matching operation of this fragment.
     */
    private RichVerificationCallback mSmsVerifyCallback = new RichVerificationCallback() {
        @Nullable
        @Override
        public CtripDialogHandleEvent callbackOfChangingPayType() {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1) != null) {
                 return (CtripDialogHandleEvent) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1).accessFunc(1, new Object[0], this);
            }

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

            // Reads the presenter directly, so unlike getCurrentDiscountInformationModel it
            // returns the discount even when the coupon tip is hidden; it requires
            // mDefaultPayTypePresenter to exist.
            return mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }

        @Override
        public void pay(boolean isPointChecked) {
            if(ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3) != null) {
                 ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3).accessFunc(3, new Object[]{new Byte(isPointChecked ? (byte) 1 : (byte) 0)}, this);
                 return;
            }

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

            // operateEnum is updated before the selection so updateDetaultSelectPayData copies the
            // new operation onto the selected card.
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

            // Once the user answers the discount alert, the half-screen home page is shown again
            // and any SMS code already entered is cleared.
            showDiscountAlertHandler(tip, validCouponList, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if(ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1) != null) {
                         ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1).accessFunc(1, new Object[0], this);
                         return;
                    }

                    PayHalfScreenUtilKt.showHalfHomeFragment(getFragmentManager());
                    RichVerificationHelper.clearSmsCode(getFragmentManager(), false);
                }
            });

        }
    };

    /**
     * Toggles the order detail from the amount headers; it ignores taps during an animation or
     * when there is no detail, and the panel's visibility chooses expand or collapse.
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
            if (mIsOrderDetailCollapsing || mIsOrderDetailExpanding) {
                return;
            }
            if (!mHasOrderDetail) {
                return;
            }
            if (rlAdditionInfoLay.getVisibility() == View.GONE) {
                expandOrderDetail();
                PayUbtLogUtilKt.payLogCode("c_order_expand", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
            } else if (rlAdditionInfoLay.getVisibility() == View.VISIBLE) {
                collapseOrderDetail();
            }
        }
    };
    /**
     * Drives the order detail from drags. distanceY is the previous y minus the current y, so it
     * is positive when the finger moves up: an upward drag past mTouchSlop collapses an open
     * panel, and a downward drag that began on the detail header opens a closed one. With
     * mTouchSlop 24 and distanceY -30 the panel opens; any other drag returns false so it is not
     * consumed.
     */
    private GestureDetector contentViewGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        //当滑动拖动时的操作
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (ASMUtils.getInterface("a1c6d2c3f8cd1f886a681eb07f303b9b", 1) != null)
                return (Boolean) ASMUtils
                        .getInterface("a1c6d2c3f8cd1f886a681eb07f303b9b", 1)
                        .accessFunc(1, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)}, this);
            boolean result = true;
            if (mIsOrderDetailExpanded && distanceY > mTouchSlop && Math.abs(distanceY) > Math.abs(distanceX)) {
                collapseOrderDetail();
            } else if (mIsOrderDetailCollapsing || mIsOrderDetailExpanding) {
                //正在执行收起或展开，不响应任何事件
                result = true;
            } else if (!mIsOrderDetailExpanded && -distanceY > mTouchSlop && mIsFlingStartWithOrderDetail) {
                if (mHasOrderDetail && rlAdditionInfoLay.getVisibility() == View.GONE) {
                    expandOrderDetail();
                    PayUbtLogUtilKt.payLogCode("c_s_c_order_expand", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                }
            } else {
                result = false;
            }
            return result;
        }
    });

    /**
     * Reply to the payment notice request sent in onActivityCreated. The text comes from
     * mCacheBean.paymentNoticeContent, not from the response object, and an empty text leaves the
     * banner stub uninflated.
     */
    private PaySOTPCallback mGetPaymentNoticeInterface = new PaySOTPCallback<PaymentNoticeResponse>() {

        @Override
        public void onSucceed(@NonNull PaymentNoticeResponse responseModel) {
            if (ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 1) != null) {
                ASMUtils.getInterface("11bb3ff38453d20edf23631d59f5acaf", 1).accessFunc(1, new Object[]{responseModel}, this);
                return;
            }
            if (TextUtils.isEmpty(mCacheBean.paymentNoticeContent))
                return;
            ViewStub vsPaymentNoticeLayout = rootView.findViewById(R.id.includePaymentNoticeLayout);
            includePaymentNoticeViewGroup = (ViewGroup) vsPaymentNoticeLayout.inflate();
            includePaymentNoticeViewGroup.setOnClickListener(mOnClickListener);
            final TextView paymentNoticeTextView = includePaymentNoticeViewGroup.findViewById(R.id.tvPaymentNoticeContent);
            final ImageView paymentNoticeArrow = includePaymentNoticeViewGroup.findViewById(R.id.ivPaymentNoticeArrow);
            if (paymentNoticeTextView == null) {
                return;
            }
            // With a newline only the first line goes into the banner, and the full text is left
            // for the dialog.
            final boolean hasNewLine = mCacheBean.paymentNoticeContent.contains("\n");
            if (hasNewLine) {
                paymentNoticeTextView.setText(mCacheBean.paymentNoticeContent.substring(0, mCacheBean.paymentNoticeContent.indexOf("\n")));
            } else {
                paymentNoticeTextView.setText(mCacheBean.paymentNoticeContent);
            }
            // The overflow test needs the laid-out width, so it runs in a global layout listener
            // that stays registered and re-evaluates on every layout.
            paymentNoticeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (ASMUtils.getInterface("83cc86b2a192ec2e7e2f11bfdcb0e910", 1) != null) {
                        ASMUtils.getInterface("83cc86b2a192ec2e7e2f11bfdcb0e910", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Overflow compares the pixel width of the whole text with the view width: a
                    // 600 px view and 750 px of text show the arrow and allow the dialog; text
                    // that fits and has no newline hides the arrow with INVISIBLE, keeping its
                    // space.
                    double textViewLength = paymentNoticeTextView.getWidth();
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

            isShowPaymentNoticeBanner = true;

            // The banner drops in at once only when the page is at the top; otherwise onScroll
            // shows it when the user scrolls back up.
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
            // A failed request clears both flags, so the banner and the dialog stay off.
            isShowPaymentNoticeDialog = false;
            isShowPaymentNoticeBanner = false;
        }

    };

    //dcc关闭的回调
    @Override
    public void onSpaceClick(String tag) {
        // Logs a cancel only for the currency-select dialog; other tags are ignored. onCanceled
        // below does the same for the cancel path.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 1) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 1).accessFunc(1, new Object[]{tag}, this);
            return;
        }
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

    public void setOnOperateListener(TakeSpendStagePresenter.OnOperateListener listener) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 3) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 3).accessFunc(3, new Object[]{listener}, this);
            return;
        }
        // Stored for checkStageAndPay, which passes it the selected stage on submit.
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
        // Puts the page scroll view into its loading state, and a spinner on the discount item the
        // user tapped, if any.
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

        // Stops the item spinner before taking the page out of its loading state, the reverse of
        // startLoading.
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
        // The token is stored in mCacheBean for the next request, and that request is sent
        // straight away without a password step, as a guarantee when isGurantee is set and as a
        // payment otherwise.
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
        // The token is cleared in both cases; only a failure shows the message, and its confirm
        // closes every half screen, while a cancel leaves them open.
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
        // Every half screen is closed first so the bank prompt is shown on the checkout page.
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
        // The flag is true only while the selection runs, so updateInfoBar marks the tapped
        // discount item as checked; it is reset once the half screens are closed.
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

        // A null type is ignored without touching mClickFromTopDiscount.
        if (setPayTypeValue == null){
            return;
        }

        mClickFromTopDiscount = clickFromTopDiscount;

        // Type 3 selects a card and type 4 a third-party method, each only when the object has the
        // matching class. Type 128 casts without checking, so it requires a TakeSpendViewModel.
        // After any case every half screen closes.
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

    /**
     * Opens the card half screen. showType is passed on unchanged, and saveContent keeps the
     * entered card details: the selected card is cloned into cardViewPageModel, so it must not be
     * null, and CardUtil may restore the operation that applied before first-order handling.
     */
    private void go2CardHalfFragment(int showType, boolean saveContent) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 11) != null) {
            ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 11)
                    .accessFunc(11, new Object[]{new Integer(showType), new Byte(saveContent ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // An old verification number is never carried into a new card page.
        mCacheBean.cardViewPageModel.verifyNo = "";

        if (saveContent) {
            //需要保留当前的内容
            mCacheBean.cardViewPageModel.selectCreditCard = mCacheBean.selectPayInfo.selectCardModel.clone();
            mCacheBean.cardViewPageModel.operateEnum = this.operateEnum;
            //首单保存的时候还原首单以前的操作状态
            PayCardOperateEnum updateOperateEnum = CardUtil.INSTANCE.updateFirstOrderOperateEnum(mCacheBean, operateEnum);
            if (updateOperateEnum != null && updateOperateEnum != this.operateEnum) {
                mCacheBean.cardViewPageModel.selectCreditCard.operateEnum = updateOperateEnum;
                mCacheBean.selectPayInfo.selectCardModel.operateEnum = updateOperateEnum;
                this.operateEnum = updateOperateEnum;
            }
        }

        // When the page was opened from the expiry prompt, a rollback event goes with it; when it
        // runs it restores the operation the prompt replaced with UPDATE and clears the prompt's
        // flag.
        CtripDialogHandleEvent operateCardRollBack = null;
        if (mCardExpireDatePromptViewHolder != null && mCardExpireDatePromptViewHolder.isCardExpireDateOperate()) {
            operateCardRollBack = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1) != null) {
                        ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
                    PayCardOperateEnum oldOperateEnum = mCardExpireDatePromptViewHolder.getOldOperateEnum();
                    updateOperateEnum(oldOperateEnum);
                    mCacheBean.selectPayInfo.selectCardModel.operateEnum = oldOperateEnum;
                }
            };
        }

        // The submit button text is passed so the half screen can show the same label.
        getOrdianryPayToCardHalfPresenter().go2PayCardHalfFragment(showType, ctvSubmit.getText().toString(), mPaySuccessCallback, operateCardRollBack, false);
    }

    private OrdianryPayToCardHalfPresenter getOrdianryPayToCardHalfPresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 12) != null) {
            return (OrdianryPayToCardHalfPresenter) ASMUtils
                    .getInterface("299a4280793759ddc90f51f3f0bc54bb", 12)
                    .accessFunc(12, new Object[]{}, this);
        }
        // Created once; this fragment fills several callback roles for it, and mBindCardCallback
        // receives newly bound cards.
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
        // isFromSecondary chooses which submit presenter runs; submitCardPay passes false.
        getOrdianryPayToCardHalfPresenter().getIPaySubmitPresenter(isFromSecondary).submit();
    }

    /**
     * 银行卡支付前的校验与短信验证，返回 true 表示已处理
     */
    private boolean cardSmsVerifyAndPay() {
        // The light-card presenter is built fresh for each attempt, while the view role is reused.
        // A failed check ends the submit here. When no SMS page is needed the caller continues;
        // otherwise a single password check runs first and then opens the SMS page.
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            LightCardPaymentPresenter presenter = new LightCardPaymentPresenter(mCacheBean.selectPayInfo.selectCardModel,
                    mCacheBean);
            if (mLightPayViewRole == null) {
                mLightPayViewRole = new LightCardPaymentPresenter.ViewRole() {
                    @Override
                    @Nullable
                    public RichVerificationCallback callback() {
                        return mSmsVerifyCallback;
                    }

                    @Override
                    public Fragment getFragment() {
                        return PayTypeFragment.this;
                    }

                    @Override
                    public void calcPointAmount() {
                    }

                    @Override
                    public void pay(boolean payFlag) {
                    }
                };
            }
            presenter.attachView(mLightPayViewRole);
            presenter.setPayType(mGiftCardViewHolder.isUsedGiftCard(), operateEnum);
            if (!presenter.check()) {
                return true;
            }
            if (!RichVerificationHelper.needJump2SmsVerificationPage(operateEnum,
                    mCacheBean.selectPayInfo.selectCardModel)) {
                return false;
            }
            mPayOrdinaryPasswordPresenter = new PayOrdinaryPasswordPresenter(mCacheBean, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    go2VerifySmsFragment();
                }
            });
            mPayOrdinaryPasswordPresenter.setSinglePwdVerification(true);
            mPayOrdinaryPasswordPresenter.exec(this);
            return true;
        }
        return false;
    }

    /**
     * Runs only for type 2 and then returns true in every branch, so the click handler stops:
     * verification may take over, a bound card with nothing left to enter pays at once, and
     * anything else opens the card half screen with its content kept.
     */
    private boolean submitCardPay() {
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            if (cardSmsVerifyAndPay()) {
                return true;
            }
            if (!BusinessCardUtil.INSTANCE.isNewCard(operateEnum)
                    && !CardUtil.INSTANCE.hasInputItems(mCacheBean.selectPayInfo.selectCardModel)) {
                cardPay(false);
                return true;
            }
            go2CardHalfFragment(0, true);
            return true;
        }
        return false;
    }

    private GoToCardBinPresenter getGoToCardBinPresenter() {
        // The presenter keeps the mDiscountViewHolder and cibPayType present at its first use; a
        // discount holder created later is not seen by it.
        if (mGoToCardBinPresenter == null) {
            mGoToCardBinPresenter = new GoToCardBinPresenter(this, mDiscountViewHolder, mCacheBean, this, cibPayType);
        }
        return mGoToCardBinPresenter;
    }

    /**
     * The rule presenter is built once from the agreement data of the cache bean. The two calls
     * differ only in whether the target fragment is passed as an IGoDescriptionView; this requires
     * mDefaultPayTypePresenter to exist.
     */
    private void go2DescriptionRuleFragment(CtripServiceFragment fragment, String content, boolean firstOption,
            boolean secondOption, View.OnClickListener listener, boolean thirdOption, boolean fourthOption,
            Integer extraValue) {
        if (mPayDescriptionRulePresenter == null) {
            mPayDescriptionRulePresenter = new PayDescriptionRulePresenter(mCacheBean.agreementContents,
                    mCacheBean.busType, mCacheBean.orderInfoModel.orderID, mCacheBean.requestID,
                    mCacheBean.orderInfoModel.payOrderCommModel.getPayToken());
        }
        PDiscountInformationModel currentDiscountInformationModel = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        String payNotice = mCacheBean.getStringFromTextList("31000101-Pay-Notice");
        String discountNotice = currentDiscountInformationModel != null ? currentDiscountInformationModel.notice : "";
        if (fragment instanceof IGoDescriptionView) {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(fragment, 4, content, firstOption,
                    (IGoDescriptionView) fragment, secondOption, listener, thirdOption, fourthOption, extraValue,
                    getString(R.string.pay_copons_rule_title), payNotice, discountNotice);
        } else {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(fragment, 4, content, firstOption, null,
                    secondOption, listener, thirdOption, fourthOption, extraValue,
                    getString(R.string.pay_copons_rule_title), payNotice, discountNotice);
        }
    }

    /**
     * Stops when the selected third-party method is under maintenance, and stops type 128 when the
     * wallet is used, with the text-list message or the default string as a toast.
     */
    private void submitPay() {
        PayInfoModel selectPayInfo = mCacheBean.selectPayInfo;
        if (checkPayTypeSwitch(selectPayInfo)) {
            return;
        }
        if (mCacheBean.selectPayInfo.selectPayType == 128 && PayUtil.isUsedWallet(mCacheBean)) {
            String toastText = mCacheBean.getStringFromTextList("31000101-52");
            CommonUtil.showToast(TextUtils.isEmpty(toastText) ? getString(R.string.pay_not_mixture_toast)
                    : toastText);
            return;
        }
        excuteSubmit(selectPayInfo);
    }

    private void updateTotalPayView(PayInfoModel model) {
        // The list is rebuilt only when no type is selected; isNeedShowMore chooses the short list
        // needShowPayList or the full list.
        if (model != null && model.selectPayType == 0) {
            if (mCacheBean.isNeedShowMore) {
                setPayLayout(mCacheBean.needShowPayList, mCacheBean.isNeedShowMore);
            } else {
                setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a cache bean nothing is requested. Requests go out only for a real order id: the
        // extended order data when a payResultModel exists, the payment notice, the account info
        // without a loading view, and the cash-pay notice.
        super.onActivityCreated(savedInstanceState);
        if (mCacheBean == null){
            return;
        }
        mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().setNativeSupportFinger(
                DeviceInfos.Companion.getInstance().isNativeSupportFinger());
        if (mCacheBean.orderInfoModel != null && mCacheBean.orderInfoModel.orderID != 0L) {
            if (mCacheBean.payResultModel != null) {
                PaymentSOTPClient.INSTANCE.sendGetOrderExtend(mCacheBean.orderInfoModel.payOrderCommModel,
                        mCacheBean, orderExtendSuccessCallbcak);
            }
            PaymentSOTPClient.INSTANCE.sendGetPaymentNoticeInfo(mCacheBean, mGetPaymentNoticeInterface, null);
            PayTypeFramentNetwork payTypeFragmentNetwork = new PayTypeFramentNetwork((CtripBaseActivity)getActivity(),
                    LogTraceUtil.getLogTraceViewModel(mCacheBean), mCacheBean.ctripPaymentDeviceInfosModel,
                    mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(),
                    mCacheBean.orderInfoModel.payOrderCommModel);

            payTypeFragmentNetwork.sendWithoutLoadingGetAccountInfoService();
            sendGetCashPayNoticeService();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With no cache bean the page is logged and left empty. The decor-view post waits for the
        // first frame, then 500 ms pass before the main-page log reads the submit button.
        super.onCreate(savedInstanceState);
        if (null == mCacheBean) {
            PayUbtLogUtilKt.payLogPage("widget_pay_main", "mCacheBean is null");
            return;
        }
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                PayTypeFragmentUtil.logWidgetPayMain(mCacheBean, ctvSubmit);
                            }
                        });
                    }
                }, 500L);
            }
        });

        // The amount still to pay is reset to the main order amount when that is positive and they
        // differ: 10000 against 8000 becomes 10000, while a main amount of 0 leaves it unchanged.
        if((mCacheBean.orderInfoModel.mainOrderAmount.priceValue > 0L)
                && (mCacheBean.orderInfoModel.mainOrderAmount.priceValue != mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)){
            mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        }
        qqWalletHandlerIntent();
    }

    public void onNewIntent() {
        // Handles a new intent the activity passes on, in the same way as onCreate.
        qqWalletHandlerIntent();
    }

    private void qqWalletHandlerIntent() {
        QQPayWorker.INSTANCE.initHandleIntent(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes usually follow a return from another app or page, so they check for
        // third-party results and clean up dialogs.
        if (mIsFirst) {
            mIsFirst = false;
            PayLogTraceUtil.INSTANCE.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean),"o_pay_type_onResume()");
        } else {
            // The delegate only cares about resumes while selectPayType contains 512.
            if (null != mPayTypeFragmentDelegate && PaymentType.containPayType(mCacheBean.selectPayType, 512)) {
                mPayTypeFragmentDelegate.onResume();
            }
            handleThirdPayCallback();
            handleCCBCallBack();
            // Dismisses progress dialogs left by an instance that has been destroyed and clears
            // the shared flag first, so this runs once.
            if (shouldDismiss && null != getFragmentManager()) {
                List<Fragment> fragmentList = getFragmentManager().getFragments();
                shouldDismiss = false;
                if (null == fragmentList) {
                    return;
                }
                for (Fragment fragment : fragmentList) {
                    if (null != fragment.getTag() && fragment.getTag().equals("ThirdPayProgressTag") && fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismiss();
                    }
                }
            }
            // The password presenter and the points holder get their own resume handling after the
            // checks above.
            if (this.mPayOrdinaryPasswordPresenter != null) {
                mPayOrdinaryPasswordPresenter.onResume();
            }
            if (this.pointViewHolder != null) {
                this.pointViewHolder.onResume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page again logs a third-party cancel through PayUtil.
        if (!hidden) {
            PayUtil.traceThirdPayCancelLog(mCacheBean);
        }
    }

    /**
     * 处理微信、支付宝支付回调、及补单操作
     * */
    private void handleThirdPayCallback() {
        // Polls for a result 500 ms after a resume when a third-party payment was started, no
        // direct response arrived and the stored result is not 0, but not for types where
        // isContainsAliPay is true. Those are polled only when their A/B setting is B and the
        // result is 4.
        WeChatLogListener.INSTANCE.successCallBack();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //支付宝不轮训
                if (!OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType) && PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP && mCacheBean.mThirdPayResult != 0) {
                    queryPaymentResult();
                }
                PayUtil.traceThirdPayCancelLog(mCacheBean);
                //支付宝需要轮训
                if(OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType)
                        && Objects.equals(mCacheBean.abTestInfo.getRequirePolling(), "B")
                        && mCacheBean.mThirdPayResult == 4){
                    queryPaymentResult();
                }
            }
        },500L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the page inside a PayTypeFragmentContainerView; auto pay, if needed, is submitted
        // before the view is returned.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 30) != null) {
            return (View) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 30).accessFunc(30, new Object[]{inflater, container, savedInstanceState}, this);
        }

        if(getActivity() != null){
            // The original soft input mode is saved before it is forced hidden, so
            // handleFragmentStackChange can restore it for pages outside its lists.
            final int softInputMode = getActivity().getWindow().getAttributes().softInputMode;
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // 取栈顶的Fragment，据此调整软键盘模式
                    if (ASMUtils.getInterface("7829f808e3495e916d23f74abe984b3c", 1) != null) {
                        ASMUtils.getInterface("7829f808e3495e916d23f74abe984b3c", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    if (getActivity() == null || getFragmentManager() == null) {
                        return;
                    }
                    // The name of the top back-stack entry is used as a fragment tag, so this only
                    // works for fragments added with their tag as the entry name.
                    int frameCnt = ((CtripBaseActivity) mContext).getSupportFragmentManager().getBackStackEntryCount();
                    if(frameCnt < 1){
                        return;
                    }
                    FragmentManager.BackStackEntry backStackEntry = ((CtripBaseActivity) mContext).getSupportFragmentManager()
                            .getBackStackEntryAt(frameCnt - 1);
                    final Fragment fragment = getFragmentManager().findFragmentByTag(backStackEntry.getName());
                    handleFragmentStackChange(fragment, softInputMode);
                }
            };
            getFragmentManager().addOnBackStackChangedListener(mBackStackChangedListener);
            mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        }

        rootView = inflater.inflate(R.layout.pay_type_layout, null);
        initVariables();
        // Auto pay with no selection picks type 8 before the views are built, so the default info
        // bar already shows it.
        boolean isAutoPay = isAutoPay();
        if (isAutoPay && mCacheBean.selectPayInfo.selectPayType == 0) {
            mCacheBean.selectPayInfo.selectPayType = 8;
        }
        initViews(rootView);
        // 添加监听器
        registerListeners(rootView);
        initDefaultPayTypePresenter();

        PayTypeFragmentContainerView payTypeFragmentContainerView = new PayTypeFragmentContainerView(getActivity());
        payTypeFragmentContainerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        payTypeFragmentContainerView.setAnimationListener(new Animation.AnimationListener(){
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 2) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
                // When the container's animation ends with stageCount -2, the
                // unavailable-instalment alert appears; confirming sets stageCount to -1 so it is
                // not shown again.
                if (mCacheBean.stageCount == -2) {
                    AlertUtils.showErrorInfo(PayTypeFragment.this,
                            getString(R.string.pay_take_spend_unuse_string),
                            getString(R.string.pay_yes_i_know), "TAKE_SPEND_UN_USE", new CtripDialogHandleEvent() {
                                @Override
                                public void callBack() {
                                    if (ASMUtils.getInterface("259b42d4400040bbb811a51beae1f726", 1) != null) {
                                        ASMUtils.getInterface("259b42d4400040bbb811a51beae1f726", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    mCacheBean.stageCount = -1;
                                }
                            });
                }
            }

            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 3) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
            }

            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 1) != null) {
                    ASMUtils.getInterface("cd8e187ad261e98e3de8d2dca4078a9f", 1).accessFunc(1, new Object[]{animation}, this);
                }
            }
        });

        payTypeFragmentContainerView.addView(rootView);

        if (isAutoPay) {
            autoPay();
        }
        return payTypeFragmentContainerView;
    }

    /**
     * Sets the keyboard mode for the fragment now on top: the first group hides the keyboard and
     * keeps it hidden, the gift-card and card-bin pages resize the window for the keyboard, and
     * any other page gets back the mode saved in onCreateView.
     */
    private void handleFragmentStackChange(Fragment fragment,int softInputMode){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31).accessFunc(31, new Object[]{fragment,softInputMode}, this);
            return;
        }

        if(fragment instanceof PayTypeFragment
                || fragment instanceof PayPasswordFragment
                || fragment instanceof PayPhoneSetAndVerifyFragment
                || fragment instanceof RichVerifyHalfFragment
                || fragment instanceof DescriptionFragment
                || fragment instanceof PayCardHalfFragment
                || fragment instanceof PayBillAddressFragment
                || fragment instanceof PayBankCardHelpFragment
                || fragment instanceof PayMyAccountHelpFragment
                || fragment instanceof PayCertificationSelectFragemnt){
            // 这些Fragment下隐藏软键盘
            CtripInputMethodManager.hideSoftInput(getActivity());
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }else if(fragment instanceof GiftCardFragment
                || fragment instanceof CardBinFragment){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else{
            getActivity().getWindow().setSoftInputMode(softInputMode);
        }
    }

    private void autoPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32).accessFunc(32, new Object[0], this);
            return;
        }

        // Runs from onCreateView after the views and listeners exist, so the normal submit path
        // can read them.
        submitPay();
    }

    private boolean isAutoPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 33) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 33).accessFunc(33, new Object[0], this);
        }
        // Auto pay applies only when the flag is set and the selection is 0 or 8; for example a
        // bound card selection of type 2 disables it.
        return mCacheBean.isAutoPay && (mCacheBean.selectPayInfo.selectPayType == 0 || mCacheBean.selectPayInfo.selectPayType == 8);
    }

    /**
     * 查询支付结果
     */
    private void queryPaymentResult() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28).accessFunc(28, new Object[0], this);
            return;
        }

        // The presenter is created once, but the callback is replaced each time; every status is
        // logged and then handled like a direct third-party response.
        if (tbPresenter == null) {
            tbPresenter = new ThirdBackflowPresenter(this, mCacheBean);
        }
        tbPresenter.setBuCallback(new ThirdBackflowPresenter.BuCallback() {
            @Override
            public void call(int status) {
                if (ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1) != null) {
                    ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1).accessFunc(1, new Object[]{status}, this);
                    return;
                }

                LogTraceViewModel viewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean);
                if (viewModel != null) {
                    PayLogTraceUtil.INSTANCE.logTrace(viewModel, "o_pay_third_query_pay_result_" + status);
                }
                handleThirdPayResult(status);
            }
        });
        boolean isExsistAliCodePay = OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType);
        tbPresenter.queryPayResult(isExsistAliCodePay);
    }

    // 确保CCB H5支付结果只查询一次
    private void handleCCBCallBack() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29).accessFunc(29, new Object[0], this);
            return;
        }

        // Runs only when selectPayType contains 8192. The activity's mShouldCheck is cleared
        // before the query so later resumes do not repeat it; the activity must be the pay base
        // activity for the cast.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
            if (((CtripPayBaseActivity) getActivity()).mShouldCheck) {
                ((CtripPayBaseActivity) getActivity()).mShouldCheck = false;
                initPayQueryResultHandle();
                mPayQueryResultHandle.sendQueryCCBH5PayResult();
            }
        }
    }

    public boolean checkCardAmountLimit() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34).accessFunc(34, new Object[0], this);
        }
        // Checks the card currently stored in the selection.
        return checkCardAmountLimit(mCacheBean.selectPayInfo.selectCardModel);
    }

    public boolean checkCardAmountLimit(CreditCardViewItemModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35).accessFunc(35, new Object[]{model}, this);
        }

        // 检查一下是不是超限
        if (mCacheBean.selectPayInfo.selectPayType != 2) {
            isCardAmountLimited = false;
        } else {
            isCardAmountLimited = OrdinaryPayUtil
                    .isCardAmountLimit(model, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
        }
        return isCardAmountLimited;
    }


    @Override
    public void onChoiceListener(CreditCardViewItemModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36).accessFunc(36, new Object[]{model}, this);
            return;
        }

        // Only DC, CCD and CCY categories are accepted. A back press closes the list first, then
        // the card is selected with both flags true, which opens the card half screen after 500 ms
        // when the points area is not showing.
        PaymentCardTypeCategoryEnum cardTypeCategory = model.cardTypeCategory;
        if (cardTypeCategory != null
                && (cardTypeCategory == PaymentCardTypeCategoryEnum.DC
                ||cardTypeCategory == PaymentCardTypeCategoryEnum.CCD
                || cardTypeCategory == PaymentCardTypeCategoryEnum.CCY)) {
            PayUtil.onKeyBack(getActivity());
            onBankSelected(model, true, null, true);
        }
    }

    protected void initVariables() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37).accessFunc(37, new Object[0], this);
            return;
        }
        // Runs before initViews, so it sets only data and non-view state; views are created
        // afterwards.
        mHandler = new PayTypeHandler(this);
        mOnBankSelectListener = this;
        mContext = getActivity();
        if (mCacheBean != null) {
            if (mCacheBean.defaultPayInfo != null) {
                // Restores the default selection with updateDetaultSelectPayData because the views
                // updateSelectPayData needs do not exist yet.
                updateDetaultSelectPayData(mCacheBean.defaultPayInfo);
            }
            isRestrictOneCardNoUsed = false;
            if (mCacheBean.isPayRestrict) {
                setIsRestrictOneCardNoUsed();
            }
            if (!CommonUtil.isListEmpty(mCacheBean.supportPayList)) {
                mSupportPayTypes = mCacheBean.supportPayList;
                // Offering more than one type removes the single-card restriction worked out
                // above.
                if (mSupportPayTypes.size() > 1) {
                    isRestrictOneCardNoUsed = false;
                }
            }
        }
        // Runs after the default card is restored so isCardAmountLimited reflects it.
        checkCardAmountLimit();
    }

    private void setIsRestrictOneCardNoUsed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 38) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 38).accessFunc(38, new Object[0], this);
            return;
        }

        // Applies only when isOneCreditAndDebit holds and the user has no used bank cards.
        isRestrictOneCardNoUsed = isOneCreditAndDebit() && CommonUtil.isListEmpty(mCacheBean.bankListOfUsed);
    }

    private boolean isOneCreditAndDebit() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 39) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 39).accessFunc(39, new Object[0], this);
        }

        boolean isOneCreditAndDebit = false;
        if (mCacheBean != null) {
            // True when one card kind is restricted and the other kind's type is missing from the
            // list: isRestrictOneCard(true) with type 2 unsupported, or isRestrictOneCard(false)
            // with type 1 unsupported.
            if ((PayUtil.isRestrictOneCard(true, mCacheBean)
                    && !PayUtil.isSupportPayType(2, mSupportPayTypes))
                    || (PayUtil.isRestrictOneCard(false, mCacheBean)
                    && !PayUtil.isSupportPayType(1, mSupportPayTypes))) {
                isOneCreditAndDebit = true;
            }
        }
        return isOneCreditAndDebit;
    }

    public OnBankSelectListener getBankSelectListener() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 40) != null) {
            return (OnBankSelectListener) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 40).accessFunc(40, new Object[0], this);
        }
        return mOnBankSelectListener;
    }

    public View.OnClickListener getPayTypeSelectListener() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 41) != null) {
            return (View.OnClickListener) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 41).accessFunc(41, new Object[0], this);
        }
        return mPayTypeSelectListener;
    }

    @Override
    public View getCustomerView(String tag) {
        // Builds the content view for a dialog tag and returns null for unknown tags; the first
        // checks call equals on tag, so a null tag is not allowed here.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 42) != null) { // isSupport
            return (View) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 42).accessFunc(42, new Object[]{tag}, this);
        }
        // 线下付款提示
        if (tag.equals("cash_pay_notice")) {
            // The cash-pay notice uses a 200 dp box with 15 dp side margins; confirm submits type
            // 16 through the password step and cancel closes the dialog.
            PayNoticeDialog dialog = new PayNoticeDialog(getActivity());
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
            int padding = FoundationContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.DP_7);
            dialog.setNoticeContent(noticeContent, padding, padding);
            dialog.setDialogTitle(getString(R.string.creditcard_cash_pay));
            dialog.setSubmitBtnText("确认使用线下付款");
            return dialog;
        }
        // 积分担保提示
        if (tag.equals("integral_guarantee_notice")) {
            // The amount is padded with spaces and each part gets its own style; with a
            // six-character prefix and amount " 300 ", the spans cover 0 to 6, 6 to 11 and 11 to
            // the end.
            String prefix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_prefix);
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
                    // Submits type 128 through the password step, since the flag passed is false.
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
                    // Confirming stores the chosen currency, copies fee into the foreign-card fee
                    // when positive, pays through pay() and closes the dialog.
                    mCacheBean.paymentRateInfoModel.currencySelect = currencySelectDialog.getSelectCurrency();
                    PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add",
                            Pair.create("foreignCardFee", "" + mCacheBean.foreignCardFee.priceValue));
                    if (fee > 0) {
                        mCacheBean.foreignCardFee.priceValue = fee;
                    }
                    pay();
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
                }
            });
            currencySelectDialog.setCopywriter(mCacheBean.paymentRateInfoModel.payDisplaySettingsList, mCacheBean.foreignCardCharge, fee);
            currencySelectDialog.setCurrencySelectInfo(mCacheBean.paymentRateInfoModel.payTransInformationList);
            currencySelectDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1) != null) { // isSupport
                        ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    countLogCode("c_pay_foreign_dcccancel");
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
                }
            });
            return currencySelectDialog;
        }
        // Both selection variants use the same creator with mPayTypeSelectListener; the second
        // passes extra flags for the no-animation form.
        if ("paytype_select".equals(tag)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener)
                    .createPayTypeSelectDialog("paytype_select");
        }
        if ("paytype_select_without_anim".equals(tag)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener)
                    .createPayTypeSelectDialog("paytype_select_without_anim", false, true);
        }
        if ("thirdpay_giftcard_notice".equals(tag)) {
            // Returns the dialog prepared by showThirdPayWithGiftCardNotice; it is null if that
            // method has not run.
            return mThirdPayWithGiftCardDialog;
        }
        if ("payment_notice".equals(tag)) {
            PayPaymentNoticeDialog dialog = new PayPaymentNoticeDialog(getContext(), getFragmentManager(), "payment_notice");
            dialog.setTvPaymentNoticeContent(mCacheBean.paymentNoticeContent);
            return dialog;
        }
        return null;
    }

    /**
     * 非银行卡支付方式下，是否拦截第三方支付的重复提交
     */
    private boolean isInterceptThirdReSubmitToNonBankCard(int selectPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 43) != null) { // isSupport
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 43).accessFunc(43, new Object[]{new Integer(selectPayType)}, this);
        }
        // Card types 1 and 2 are never blocked here; every other type asks PayReSubmitUtil.
        if (selectPayType != 2 && selectPayType != 1) {
            return PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, this);
        }
        return false;
    }

    @Override
    public void onBankSelected(@Nullable CreditCardViewItemModel model, boolean discountIsClicked, @Nullable PDiscountInformationModel discountData, boolean pointIsAvailable) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44) != null) { // isSupport
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44).accessFunc(44, new Object[]{model, new Byte(discountIsClicked ? (byte) 1 : (byte) 0), discountData, new Byte(pointIsAvailable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null model changes nothing.
        if (model != null) {
            checkCardAmountLimit(model);
            PaymentCardTypeCategoryEnum cardType = model.cardTypeCategory;
            PayInfoModel payInfoModel = new PayInfoModel();
            if (cardType != null) {
                payInfoModel.selectPayType = 2;
                // Bit 0 of cardStatusBitMap marks a bound card: NORMAL and GOINGEXPIRED become
                // CHECK, EXPIRED becomes UPDATE, and a clear bit becomes ADD; for example bitmap 5
                // has bit 0 set. A null category leaves both the type and the operation unchanged.
                if ((model.cardStatusBitMap & 0x1) == 1) {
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

                // The single-card restriction overrides the result with ADD.
                if (isRestrictOneCardNoUsed) {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }
            }

            // The card is cloned so later edits to the selection do not change the item in the
            // card list.
            payInfoModel.selectCardModel = model.clone();
            payInfoModel.brandId = model.brandId;
            updateSelectPayData(payInfoModel);
            updateInfoBar(payInfoModel);
            // With points offered but the points area not showing, the card half screen opens
            // after 500 ms through mHandler, so onDestroy cancels it if the page goes away first.
            if (pointIsAvailable) {
                if (pointLayout == null || !pointLayout.isShown()) {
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
        // Marks the tapped discount item checked only for selections made from the top discount
        // area.
        if (mClickFromTopDiscount && mDiscountViewHolder != null) {
            mDiscountViewHolder.setClickedItemViewChecked(true);
        }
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
        // A non-zero type shows the selected-method block and hides the list; the take-spend and
        // points areas are hidden first and shown again only by the branches below that need them.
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
            // The info bar is redrawn before updatePayTypeItem and the tips, which read the same
            // selection.
            cibPayType.refreshView(payInfo, mCacheBean, false);
            updatePayTypeItem();
            cibPayType.setIconLayoutType(4096);
            refreshInfoBarTopTip(payInfo);
            refreshInfoBarBottomTip(payInfo);
            // For 512, handleTakeSpendView decides submit visibility and enabling; the agreement
            // text shows only when the account can be activated.
            if (payInfo.selectPayType == 512) {
                handleTakeSpendView();
                if (mCacheBean.takeSpendViewModel.canActivate) {
                    showTakeSpendAgreement(true);
                } else {
                    showTakeSpendAgreement(false);
                }
            } else {
                // Other types re-enable submit, which the take-spend path or a flash travel card
                // may have disabled.
                ctvSubmit.setEnabled(true);
                showTakeSpendAgreement(false);
            }
            //设置背景
            refreshInfoBarBackground(payInfo, pointAble);

            // A card within its limit: a flash travel card with too little balance only disables
            // submit; otherwise the referenceID is cleared and the expiry prompt and points area
            // are redrawn. A limited card or another type clears the points card and hides the
            // expiry prompt.
            if (payInfo.selectPayType == 2 && !isCardAmountLimited) {
                if (payInfo.selectCardModel.isFlashTravelCard()
                        && payInfo.selectCardModel.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                    ctvSubmit.setEnabled(false);
                } else {
                    if (mCacheBean != null
                            && mCacheBean.cardViewPageModel != null
                            && mCacheBean.cardViewPageModel.selectCreditCard != null) {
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
            // With type 0 the list is shown, submit is hidden and the discount view redraws,
            // passing pointAble as the amount-change flag.
            llPayTypeParent.setVisibility(View.VISIBLE);
            llSelectedPayType.setVisibility(View.GONE);
            ctvSubmit.setVisibility(View.GONE);
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            refreshDiscountView(pointAble);
        }
        updateBottomLogo(payInfo);
    }

    public void handleExpiredView(CreditCardViewItemModel cardModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47) != null) { // isSupport
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47).accessFunc(47, new Object[]{cardModel}, this);
            return;
        }
        // The prompt appears only for a card about to expire under CHECK. Its action remembers the
        // current operation, switches to UPDATE and opens the card page with content kept;
        // go2CardHalfFragment passes a rollback that restores the old operation.
        if (cardModel != null
                && cardModel.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED
                && operateEnum == PayCardOperateEnum.CHECK) {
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

    public void secondRouteUpdateOperateEnumInVersionB(PayCardOperateEnum operateEnum) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 49) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 49).accessFunc(49, new Object[]{operateEnum}, this);
            return;
        }
        //经过2次路由确定的状态修改
        mCacheBean.selectPayInfo.selectCardModel.operateEnum = operateEnum;
        updateOperateEnum(operateEnum);
        go2CardHalfFragment(0, true);
    }

    private void refreshDiscountView(boolean isAmoutChanged) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50).accessFunc(50, new Object[]{new Byte(isAmoutChanged ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Does nothing until the discount stub has been inflated in initViews.
        if (mDiscountViewHolder == null) {
            return;
        }
        mDiscountViewHolder.isAmountChange(isAmoutChanged);
        mDiscountViewHolder.initView();
    }

    private void handleTakeSpendView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51).accessFunc(51, new Object[0], this);
            return;
        }
        PayTakeSpendUnUseInfo info = mCacheBean.takeSpendViewModel.info;
        // When the only offered type is 12 and take-spend is switched off or unusable, submit is
        // hidden.
        if (PayUtil.supportOnly(mCacheBean.supportPayList, 12) && (mCacheBean.isTakeSpendSwitch ||
                !info.isCanUse)) {
            ctvSubmit.setVisibility(View.GONE);
        }
        // An unusable take-spend hides its view, clears the stage grid and disables submit;
        // otherwise stages are reloaded when needReloadStage is set and the last list is redrawn
        // when it is not.
        if (mCacheBean.isTakeSpendSwitch || !info.isCanUse) {
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
                //不传递数据，载入默认值
                gridTakeSpend.setData(null);
            }
            ctvSubmit.setEnabled(false);
        } else {
            if (needReloadStage) {
                //接口重新设置过有白条的情况，reloadStage
                loadTakeSpendStage();
            } else {
                //没有重新设置的情况，保存上次数据
                updateTakeSpendStageLayout(mCacheBean.stageInfoModel.stageInformationList);
            }
        }
    }

    public void updateSelectPayData(@NotNull PayInfoModel selectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52).accessFunc(52, new Object[]{selectPayInfoModel}, this);
            return;
        }
        // Needs mTakeSpendRaiseView, so it works only after initPayTypeItem; before the views
        // exist use updateDetaultSelectPayData, as initVariables does.
        updateDetaultSelectPayData(selectPayInfoModel);
        if (mCardExpireDatePromptViewHolder != null) {
            mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
        }
        // Selecting 512 resets the stage load flags and copies stageCount, so the stage list is
        // treated as a first load.
        if (mCacheBean.selectPayInfo.selectPayType == 512) {
            mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
            mCacheBean.stageInfoModel.isFirstLoad = true;
            mCacheBean.takeSpendViewModel.takeSpendStageCount = mCacheBean.stageCount;
            initTakeSpendTemporaryRaiseView();
        } else {
            mTakeSpendRaiseView.setVisibility(View.GONE);
        }
    }

    public void updateDetaultSelectPayData(PayInfoModel selectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53).accessFunc(53, new Object[]{selectPayInfoModel}, this);
            return;
        }
        // A null model only pushes the current type to CostAmount. isNeedRequestPointInfo must run
        // before the copy because it compares the old selection with the new one. The card is
        // stored by reference and gets the current operation.
        if (selectPayInfoModel != null) {
            isNeedRequestPointInfo(selectPayInfoModel);
            mCacheBean.selectPayInfo.selectPayType = selectPayInfoModel.selectPayType;
            mCacheBean.selectPayInfo.selectCardModel = selectPayInfoModel.selectCardModel;
            if (mCacheBean.selectPayInfo.selectCardModel != null) {
                CostAmount.Companion.getInstance().cardStatusBitMap(mCacheBean.selectPayInfo.selectCardModel.cardStatusBitMap);
                mCacheBean.selectPayInfo.selectCardModel.operateEnum = operateEnum;
                mCacheBean.selectPayInfo.selectCardModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
            }
            mCacheBean.selectPayInfo.brandId = selectPayInfoModel.brandId;
        }
        CostAmount.Companion.getInstance().selectPayType(mCacheBean.selectPayInfo.selectPayType);
    }

    public void isNeedRequestPointInfo(PayInfoModel selectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54).accessFunc(54, new Object[]{selectPayInfoModel}, this);
            return;
        }
        // Points are fetched again when the type changes, or when type 2 stays but the card id
        // differs, for example card 11 replaced by card 12.
        if (mCacheBean.selectPayInfo.selectPayType != selectPayInfoModel.selectPayType) {
            if (pointViewHolder != null) {
                pointViewHolder.setNeedRequest(true);
            }
        } else if (mCacheBean.selectPayInfo.selectPayType == selectPayInfoModel.selectPayType
                && selectPayInfoModel.selectPayType == 2
                && mCacheBean.selectPayInfo.selectCardModel != null
                && selectPayInfoModel.selectCardModel != null
                && mCacheBean.selectPayInfo.selectCardModel.cardInfoId != selectPayInfoModel.selectCardModel.cardInfoId) {
            if (pointViewHolder != null) {
                pointViewHolder.setNeedRequest(true);
            }
        }
    }

    /**
     * 在上方展示动态文案提示
     */
    private void refreshInfoBarTopTip(PayInfoModel mSelectPayInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55).accessFunc(55, new Object[]{mSelectPayInfoModel}, this);
            return;
        }
        boolean isShowTip = false;
        boolean isUseRestrictVIew = false;
        int rawID = 0;
        String tipStr = null;
        // The card tip takes the first match: bank switching, then amount limit, then a
        // foreign-card charge that is positive after rounding. When none matched, the restriction
        // white list gives a fallback text; other types show only that restriction text.
        if (mSelectPayInfoModel != null) {
            if (mSelectPayInfoModel.selectPayType == 2 &&
                    mSelectPayInfoModel.selectCardModel != null) {
                if (mSelectPayInfoModel.selectCardModel.isCardSwitch) {
                    isShowTip = true;
                    if (StringUtil.emptyOrNull(mSelectPayInfoModel.selectCardModel.cardSwitchTxt)) {
                        tipStr = getString(R.string.pay_bank_is_maintaining);
                    } else {
                        tipStr = mSelectPayInfoModel.selectCardModel.cardSwitchTxt;
                    }
                } else if (checkCardAmountLimit(mSelectPayInfoModel.selectCardModel)) {
                    isShowTip = true;
                    isUseRestrictVIew = true;
                    rawID = R.raw.pay_consume_limit;
                    // The text-list template replaces {0} with the R.string.pay_rmb text followed
                    // by the card's maximum in display form, and the default string is used when
                    // the template is empty.
                    if (TextUtils.isEmpty(mCacheBean.getStringFromTextList("31000101-17"))) {
                        tipStr = getString(R.string.pay_card_limit_default_info);
                    } else {
                        tipStr = mCacheBean.getStringFromTextList("31000101-17").replace("{0}", getString(R.string.pay_rmb) +
                                mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount.getPriceValueForDisplay());
                    }
                } else if (mSelectPayInfoModel.selectCardModel.isOverSea && mSelectPayInfoModel.selectCardModel.isHaveForeignCardCharge && mCacheBean.foreignCardCharge > 0 && getForeignCardFee() > 0) {
                    isShowTip = true;
                    isUseRestrictVIew = true;
                    rawID = R.raw.pay_foreigncardcharge;
                    tipStr = mCacheBean.getStringFromTextList("31000101-21").replace("{0}", PayUtil.getChargeContent(mCacheBean.foreignCardCharge));
                }
                if (!isShowTip && TextUtils.isEmpty(tipStr)) {
                    if (PayUtil.isPayRestrictWhite(mCacheBean)) {
                        isShowTip = true;
                        isUseRestrictVIew = true;
                        rawID = R.raw.pay_bank_limit;
                        if (PayUtil.areAllBankCard(mCacheBean.supportPayList)) {
                            tipStr = getString(R.string.pay_bank_card_limited_check_hint);
                        } else {
                            tipStr = getString(R.string.pay_type_limited_hint);
                        }
                    }
                }
            } else if (PayUtil.isPayRestrictWhite(mCacheBean)) {
                isUseRestrictVIew = true;
                isShowTip = true;
                rawID = R.raw.pay_bank_limit;
                tipStr = getString(R.string.pay_type_limited_hint);
            }
        }
        // Restriction tips use the icon view when its stub could be inflated, and the plain text
        // view otherwise; plain tips use the text view alone.
        if (isShowTip && !TextUtils.isEmpty(tipStr)) {
            if (isUseRestrictVIew) {
                inflateRestrictView();
                // 没有 mRestrictView 的情况下，使用 mIsRestrictView
                if (mRestrictView == null || mSVGRestrictView == null || mTvRestrictView == null) {
                    hideRestrictView();
                    mIsRestrictView.setVisibility(View.VISIBLE);
                    mIsRestrictView.setText(tipStr);
                    setResTricViewGravity();
                } else {
                    mRestrictView.setVisibility(View.VISIBLE);
                    mTvRestrictView.setText(tipStr);
                    if (rawID != 0) {
                        mSVGRestrictView.setSvgSrc(rawID, getContext());
                        mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                    }
                    hideIsRestrictView();
                }
            } else {
                hideRestrictView();
                mIsRestrictView.setVisibility(View.VISIBLE);
                mIsRestrictView.setText(tipStr);
                setResTricViewGravity();
            }
        } else {
            hideIsRestrictView();
            hideRestrictView();
        }
    }

    private void hideIsRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56).accessFunc(56, new Object[0], this);
            return;
        }
        if (mIsRestrictView != null) {
            // Text is cleared as well as hidden so a stale tip cannot reappear with the next
            // visibility change.
            mIsRestrictView.setText("");
            mIsRestrictView.setVisibility(View.GONE);
        }
    }

    private void hideRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57).accessFunc(57, new Object[0], this);
            return;
        }
        if (mRestrictView != null) {
            mRestrictView.setVisibility(View.GONE);
        }
    }

    // 多行时左对齐，单行时居中
    private void setResTricViewGravity() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58).accessFunc(58, new Object[0], this);
            return;
        }
        if (mIsRestrictView != null && mIsRestrictView.getVisibility() == View.VISIBLE) {
            // The line count is only known after layout, so gravity is set in a pre-draw listener.
            // The listener removes itself after its first run; each call sets it up again.
            // Returning true lets the draw proceed.
            mIsRestrictView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1).accessFunc(1, new Object[0], this);
                    }
                    mIsRestrictView.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (mIsRestrictView.getLineCount() > 1) {
                        mIsRestrictView.setGravity(Gravity.LEFT);
                    } else {
                        mIsRestrictView.setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
    }

    public void updateCouponViews(PDiscountInformationModel informationModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59).accessFunc(59, new Object[]{informationModel}, this);
            return;
        }
        // The presenter switches the tip to the given discount, or removes it for null, and the
        // discount list redraws; the bank divider is hidden in both cases.
        if (mCouponTipTv != null && mDefaultPayTypePresenter != null) {
            mDefaultPayTypePresenter.addOrDelDiscountTip(informationModel);
            if (mDiscountViewHolder != null) {
                mDiscountViewHolder.initView();
            }

        }
        setBankDividerShown(false);
    }

    /**
     * @param useStillNeedToPay true : 可取 “应付” 作为筛选条件
     *                          false：不能取 “应付” 作为筛选条件
     * @return 第1个 “可用” 的 “优惠” model
     */
    private PDiscountInformationModel getShowCouponModel(boolean useStillNeedToPay) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60) != null) {
            return (PDiscountInformationModel) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60).accessFunc(60, new Object[]{new Byte(useStillNeedToPay ? (byte) 1 : (byte) 0)}, this);
        }
        // Without discount keys for the current method there is nothing to match and null is
        // returned.
        String supportKey = DiscountUtils.INSTANCE.getSupportDiscountKeys(mCacheBean);
        if (!TextUtils.isEmpty(supportKey)) {
            // Passing false lifts the amount filter by using Long.MAX_VALUE; passing true keeps
            // only discounts usable with the amount still to pay.
            long stillNeed = useStillNeedToPay ? mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue : Long.MAX_VALUE;
            return CouponsUtilKt.getFirstSupportDiscount(mCacheBean.discountInfoList, stillNeed,
                    supportKey);
        }
        return null;
    }

    private void initDefaultPayTypePresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 61) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 61).accessFunc(61, new Object[0], this);
            return;
        }
        // Needs the coupon tip views from initPayTypeItem. refreshInfoBarBackground also calls it,
        // so the presenter usually exists by the time onCreateView reaches its own call.
        if (mDefaultPayTypePresenter == null) {
            mDefaultPayTypePresenter = new DefaultPayTypePresenter(mCacheBean, mCouponTipParent, mCouponTipTv);
        }
    }

    public void refreshInfoBarBackground(PayInfoModel selectPayInfoModel, boolean isAmountChange) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 62) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 62).accessFunc(62, new Object[]{selectPayInfoModel, new Byte(isAmountChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        initDefaultPayTypePresenter();
        // The presenter decides whether a discount tip is shown for this type, and the style below
        // is applied only when it is.
        boolean isHasDiscountTip = mDefaultPayTypePresenter.showDiscountTipHandler(selectPayInfoModel.selectPayType, isAmountChange);

        // The first argument is the negated wallet flag from refreshInfoBarBottomTip, and the
        // second is the wallet text.
        showPayNoticeView(!isShowWalletInstr, walletInStr);
        // 刷新优惠View
        refreshDiscountView(isAmountChange);
        // Type 2 uses the false style; 512 uses it while the take-spend view is visible and the
        // true style otherwise; every other type uses the true style.
        if (selectPayInfoModel.selectPayType == 2) {
            if (isHasDiscountTip) {
                setCouponTipStyle(false);
            }
        } else if (selectPayInfoModel.selectPayType == 512) {
            if (viewTakeSpend != null && viewTakeSpend.getVisibility() == View.VISIBLE) {
                if (isHasDiscountTip) {
                    setCouponTipStyle(false);
                }
            } else if (isHasDiscountTip) {
                setCouponTipStyle(true);
            }
        } else {
            if (isHasDiscountTip) {
                setCouponTipStyle(true);
            }
        }
    }

    private void setBankDividerShown(boolean isShow) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 63) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 63).accessFunc(63, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Hidden hides both lines; otherwise a new card shows the themed line and a bound card the
        // plain one.
        if (!isShow) {
            vBankListLineBlue.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
        } else if (BusinessCardUtil.INSTANCE.isNewCard(operateEnum)) {
            vBankListLineBlue.setVisibility(View.VISIBLE);
            vBankListLine.setVisibility(View.GONE);
        } else {
            vBankListLine.setVisibility(View.VISIBLE);
            vBankListLineBlue.setVisibility(View.GONE);
        }
    }

    private void setCouponTipStyle(boolean isBlueStyle) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 64) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 64).accessFunc(64, new Object[]{new Byte(isBlueStyle ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        setBCouponTipStyle(isBlueStyle);
    }


    private void setBCouponTipStyle(boolean isBlueStyle) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 65) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 65).accessFunc(65, new Object[]{new Byte(isBlueStyle ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Does nothing while the tip text is not visible.
        if (mDefaultPayTypePresenter == null || mCouponTipTv == null || mCouponTipTv.getVisibility() != View.VISIBLE) {
            return;
        }
        // 不可用的优惠使用样式 3/4，其余使用样式 1/2
        Object tag = mCouponTipTv.getTag();
        // The tag is compared by identity, so it matches only when the same string literal was
        // stored; unavailable discounts get styles 3 and 4 and the rest styles 1 and 2.
        if (tag != null && tag == "DISCOUNT_UNAVAILABLE") {
            if (isBlueStyle) {
                setCouponTipStyle((byte) 4);
            } else {
                setCouponTipStyle((byte) 3);
            }
            return;
        }
        if (isBlueStyle) {
            setCouponTipStyle((byte) 2);
        } else {
            setCouponTipStyle((byte) 1);
        }

    }

    private void setCouponTipStyle(byte style) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66).accessFunc(66, new Object[]{new Byte(style)}, this);
            return;
        }
        // The tag holds the last Byte style applied, so a repeated style is skipped, and a parent
        // without a tag is never restyled; initPayTypeItem sets tag 1 for that reason.
        if (mCouponTipParent.getTag() != null) {
            if (((byte) mCouponTipParent.getTag()) == style) {
                return;
            }
            int topMargin = 0;
            if (style == 2) {
                topMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                mCouponTipParent.setBackground(PayResourcesUtilKt.getDrawable(R.drawable.pay_coupon_tip_rectangle_bg));
                mSvgTipLogo.setVisibility(View.GONE);
                mViewCouponTipPoint.setVisibility(View.VISIBLE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
            } else {
                if (style == 1) {
                    mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_fff0f1));
                    mSvgTipLogo.setVisibility(View.GONE);
                    mViewCouponTipPoint.setVisibility(View.VISIBLE);
                    mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
                } else if (style == 4) {
                    topMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                    mCouponTipParent.setBackgroundResource(R.drawable.pay_coupon_tip_rectangle_unavailable_bg);
                    mSvgTipLogo.setVisibility(View.VISIBLE);
                    mViewCouponTipPoint.setVisibility(View.GONE);
                    mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
                } else {
                    mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
                    mSvgTipLogo.setVisibility(View.VISIBLE);
                    mViewCouponTipPoint.setVisibility(View.GONE);
                    mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
                }
            }
            // Styles 2 and 4 get a DP_5 margin on the left, right and bottom, and the others get
            // none.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCouponTipParent.getLayoutParams();
            layoutParams.setMargins(topMargin, 0, topMargin, topMargin);
            mCouponTipParent.setTag(style);
        }
    }

    private void refreshInfoBarBottomTip(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67).accessFunc(67, new Object[]{payInfoModel}, this);
            return;
        }
        // Both values are reset first so a method without a wallet note clears the previous one.
        isShowWalletInstr = false;
        walletInStr = "";
        if (llSelectedPayType == null || payInfoModel == null) {
            isShowWalletInstr = false;
            return;
        }

        if (llSelectedPayType.getVisibility() == View.VISIBLE) {
            // 展示钱包
            if (mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0 && OrdinaryPayThirdUtils.isThirdPay(payInfoModel)) {
                walletInStr = mCacheBean.getStringFromTextList("31000101-11").replace("{0}", PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()))
                        + mCacheBean.getStringFromPayDisplaySettings(12);
            }
            if (!TextUtils.isEmpty(walletInStr)){
                isShowWalletInstr = true;
            }else{
                isShowWalletInstr = false;
            }
        }else{
            isShowWalletInstr = false;
        }
    }

    private void showPayNoticeView(boolean canActivateTakeSpend,String agreenmentDesc) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68).accessFunc(68, new Object[]{new Byte(canActivateTakeSpend ? (byte) 1 : (byte) 0), agreenmentDesc}, this);
            return;
        }
        // The holder is built once on the page scroll view; each call sets four lines and redraws
        // with the current discount and text-list notices.
        if (payNoticeViewHolder == null) {
            payNoticeViewHolder = new PayNoticeViewHolder(payTypeContentScrollView, getContext());
        }
        PDiscountInformationModel discountInformationModel = null;


        if (mDefaultPayTypePresenter != null) {
            discountInformationModel = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }

        payNoticeViewHolder.setMaxLines(4);
        payNoticeViewHolder.showPayNoticeView(
        		canActivateTakeSpend,
                agreenmentDesc,
                discountInformationModel,
                getFragmentManager(),
                mCacheBean.getStringFromTextList("31000101-Pay-Notice"),
                mCacheBean.getStringFromTextList("31000101-Wallet-Instruction"));
    }

    private void changeLastViewYPosition(View view) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69).accessFunc(69, new Object[]{view}, this);
            return;
        }
        // Runs only while the keyboard is shown, a bottom view is set and a view has focus; the
        // custom keyboard and a bottom view that is not a ViewGroup are skipped.
        if (!mIsKeyboardShown || mBottomView == null || view == null) {
            return;
        }

        if (mBottomView instanceof CtripKeyboardEditText
                && ((CtripKeyboardEditText) mBottomView).isUseCtripKeyBoard()) {
            // 使用自定义键盘时不处理
            return;
        }

        if (!(mBottomView instanceof ViewGroup)) {
            return;
        }
        int scrollNoNoticeY = llOrderSummaryTV.getMeasuredHeight();
        int scrollWithNoticeY = (includePaymentNoticeViewGroup == null ? scrollNoNoticeY : includePaymentNoticeViewGroup.getMeasuredHeight() + scrollNoNoticeY);
        boolean showPManual = includePaymentNoticeViewGroup != null && includePaymentNoticeViewGroup.getVisibility() == View.VISIBLE;
        // With the banner visible, the target is the summary height plus banner height; otherwise
        // the scroll offset is subtracted here and again below. Summary 200 and banner 80 at
        // scroll 100 give 180; without the banner, 200 minus 100 minus 100 gives 0.
        int scrollY = showPManual ? scrollWithNoticeY : scrollNoNoticeY - payTypeContentScrollView.getScrollY();
        final int requestDis = scrollY - payTypeContentScrollView.getScrollY();

        LogUtil.d("TTTAG:otherInput " + "scrollNoNotice= " + scrollNoNoticeY
                + " scrollWithNotice= " + scrollWithNoticeY + " scrollY= " + scrollY
                + " otherSubScrollY= " + requestDis);

        if (PayTypeFragmentUtil.isChildOfAnotherView(view, mBottomView)) {
            // 焦点在底部区域内
            payTypeContentScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1) != null) {
                        ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Scrolls so the submit button's bottom plus 10 dp is visible: bottom 1500,
                    // view height 1000, scroll 300 and 30 px give 230, and the larger of this and
                    // the earlier distance is used.
                    int submitY = ctvSubmit.getBottom();
                    if (submitY > 0) {
                        // scrollHeight: 总ScrollView高度
                        // scrollY: 当前ScrollView已滚动的高度
                        int y = submitY - payTypeContentScrollView.getHeight() - payTypeContentScrollView.getScrollY()
                                + DeviceInfoUtil.getPixelFromDip(10);
                        if (y > 0) {
                            LogUtil.d("TTTAG:submitPay " + "submitY= " + submitY + " y= " + y);
                            payTypeContentScrollView.scrollBy(0, y > requestDis ? y : requestDis);
                        }
                    }
                }
            }, 0);
        } else {
            // 焦点在其他输入框上
            if (requestDis > 0) {
                payTypeContentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1) != null) {
                            ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        payTypeContentScrollView.scrollBy(0, requestDis);
                    }
                }, 0);
            }
        }
    }

    private void initViews(View rootView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 70) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 70).accessFunc(70, new Object[]{rootView}, this);
            return;
        }
        // The operation starts at CHECK before anything reads it, and updateOperateEnum writes the
        // matching new-card flag into cardViewPageModel.
        updateOperateEnum(PayCardOperateEnum.CHECK);
        ctvTitle = (CtripTitleView) rootView.findViewById(R.id.creditcard_title);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));

        payTypeContentScrollView = (PayTypeContentScrollView) rootView.findViewById(R.id.creditcard_scroll_new);

        includeTopCommonPriceContainer = rootView.findViewById(R.id.includeTopCommonPriceContainer);

        tvTopTotalPrice = (TextView) includeTopCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvTopSlavePrice = (TextView) includeTopCommonPriceContainer.findViewById(R.id.tvSlavePrice);
        llTopAdditionInfoArrow = (LinearLayout) includeTopCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvTopAdditionInfoArrow = (TextView) includeTopCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgTopAdditionInfoArrow = (SVGImageView) includeTopCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);

        payTypeContentScrollView.setOnScrollListener(this);

        includeCommonPriceContainer = (LinearLayout) rootView.findViewById(R.id.includeCommonPriceContainer);
        llOrderSummaryTV = (LinearLayout) rootView.findViewById(R.id.llOrderSummaryTV);

        llAdditionInfoArrow = (LinearLayout) includeCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvAdditionInfoArrow = (TextView) includeCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgAdditionInfoArrow = (SVGImageView) includeCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);
        scAdditionInfoLay = (OrderDetailScrollView) rootView.findViewById(R.id.scAdditionInfoLay);
        rlAdditionInfoLay = (RelativeLayout) rootView.findViewById(R.id.rlAdditionInfoLay);
        llAdditionInfoLay = (LinearLayout) rootView.findViewById(R.id.llAdditionInfoLay);
        // Needs the detail views found just above, because it builds the detail panel from them.
        setClickedListenerToAmountLay();

        vBankListLine = rootView.findViewById(R.id.vBankListLine);

        tvTotalPrice = (TextView) includeCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvSlavePrice = (TextView) includeCommonPriceContainer.findViewById(R.id.tvSlavePrice);
        llPayType = (LinearLayout) rootView.findViewById(R.id.llPayType);
        llPayTypeParent = (LinearLayout) rootView.findViewById(R.id.llPayTypeParent);
        llCtvSecurityExplain = (LinearLayout) rootView.findViewById(R.id.llCtvSecurityExplain);
        ctvSecurityExplain = Views.findViewById(rootView, R.id.ctvSecurityExplain);
        ctvPayExplain = (CtripTextView) rootView.findViewById(R.id.ctvPayExplain);
        llCtvPayExplain = (LinearLayout) rootView.findViewById(R.id.llCtvPayExplain);
        llCtvPayWarmTip = (LinearLayout) rootView.findViewById(R.id.llCtvWarmTip);
        ctvWarmTip = Views.findViewById(rootView, R.id.ctvWarmTip);
        // 信用卡优惠
        if (mCacheBean.discountCacheModel != null && mCacheBean.discountCacheModel.isValidate()) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.vs_pay_discouont_parent);
            LinearLayout llDiscont = (LinearLayout) stub.inflate();
            mDiscountViewHolder = new DiscountViewHolder(llDiscont, this, mCacheBean, this, mCacheBean.discountCacheModel, this.rootView);
        }

        initPayTypeItem(rootView);

        mIsRestrictView = (TextView) rootView.findViewById(R.id.is_restrict_layout);
        // 支付方式 hint
        txtPayTypeHit = (TextView) this.rootView.findViewById(R.id.pay_type_hint);
        tvTakeSpendAgreementDesc = (TextView) rootView.findViewById(R.id.pay_tv_take_spend_agreement_desc);

        vBankListLineBlue = rootView.findViewById(R.id.vBankListLineBlue);
        flScrollFrame = rootView.findViewById(R.id.creditcard_frame);

        // Must come before initDefaultPayInfoLayout, whose list building reads
        // mGiftCardViewHolder.
        initGiftCard(rootView);

        ctvSubmit = (CtripTextView) rootView.findViewById(R.id.ctvSubmit);

        pointLayout = Views.findViewById(this.rootView, R.id.layout_pay_type_info_area_point_b);
        llpointLayout = Views.findViewById(this.rootView, R.id.pay_ll_type_info_area_point);

        // CostAmount holds the pieces of the amount shown on the submit button; the selection,
        // stage count, coupon and points amounts are pushed into it later.
        CostAmount.Companion.getInstance().initParams().watch(ctvSubmit)
                .currency(PriceUtil.formatCNYCurrency(mCacheBean.orderInfoModel.mainCurrency))
                .orderAmount(mCacheBean.orderInfoModel.mainOrderAmount.priceValue)
                .isGurantee(mCacheBean.isGurantee)
                .canActivateWithTakeSpend(mCacheBean.takeSpendViewModel.canActivate);

        setOrderSummary();
        setPayRemind();
        setMyAccountTip();

        if (mCacheBean.orderInfoModel != null) {
            setOrderSummaryPrice(
                    mCacheBean.orderInfoModel.mainOrderAmount.priceValue,
                    CharsHelper.getFormatCurrency(mCacheBean.orderInfoModel.mainCurrency),
                    mCacheBean.orderInfoModel.slaveOrderAmount.priceValue,
                    PriceUtil.formatCNYCurrency(mCacheBean.orderInfoModel.slaveCurrency));
        }

        // Both explanation rows start hidden; showGurantee reveals them here when there is no
        // payResultModel, and otherwise the order extension callback does.
        llCtvPayExplain.setVisibility(View.GONE);
        llCtvSecurityExplain.setVisibility(View.GONE);

        // 担保提示
        if (mCacheBean.payResultModel == null) {
            showGurantee();
        }

        // Needs the submit button, lists, coupon tip and gift card, so it runs after all of them.
        initDefaultPayInfoLayout();

        // A guarantee for a hotel order tags the button with the assurance string and changes the
        // title.
        if (PayUtil.isBU_Hotel(mCacheBean.busType) && mCacheBean.isGurantee) {
            ctvSubmit.setTag(R.string.hotel_order_assure);
            ctvTitle.setTitleText(R.string.guarantee_type);
        }
        initBaiduWalletDisplay();

        // Divider and arrow colours come from the theme helper, so one theme id drives both lines,
        // both arrows and the row text styles.
        int resId = CodeBasedThemeHelper.getResId(5);
        vBankListLineBlue.setBackgroundResource(resId);
        Views.findViewById(rootView, R.id.view_pay_desc_divider).setBackgroundResource(resId);
        Views.findViewById(rootView, R.id.view_pay_desc_security_divider).setBackgroundResource(resId);

        svgTopAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());

        svgAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());

        ctvSubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());

        TextViewCompat.setTextAppearance(tvTopAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(tvAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvPayExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvSecurityExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvWarmTip, CodeBasedThemeHelper.getStyleId(5));
        if (mCacheBean.isCouponSelectedForPayType) {
            return;
        }

        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("563dc2baf909f72a4caa742a58adf6cd", 1) != null) {
                    ASMUtils.getInterface("563dc2baf909f72a4caa742a58adf6cd", 1).accessFunc(1, new Object[0], this);
                    return;
                }
            }
        });
    }//银行卡选择项变化监听器

    private void showGurantee() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71).accessFunc(71, new Object[0], this);
            return;
        }
        //支持信用卡则显示安全说明
        boolean isHasCreditCard = false;
        // Security explanations show when the supported list contains type 1; the payment
        // explanation also needs instruction text, and a guarantee swaps in the guarantee wording.
        if (mSupportPayTypes != null) {
            Iterator<Integer> it = mSupportPayTypes.iterator();
            while (it.hasNext()) {
                if (1 == it.next().intValue()) {
                    isHasCreditCard = true;
                    break;
                }
            }
        }
        if (isHasCreditCard) {
            if (llCtvSecurityExplain != null)
                llCtvSecurityExplain.setVisibility(View.VISIBLE);
        }
        if (isHasCreditCard && !TextUtils.isEmpty(mCacheBean.instruction) && llCtvPayExplain != null) {
            llCtvPayExplain.setVisibility(View.VISIBLE);
            if (mCacheBean.isGurantee && ctvPayExplain != null)
                ctvPayExplain.setText(R.string.pay_creditcard_guarantee_instruction);
        }
    }

    private void initGiftCard(View rootView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 72) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 72).accessFunc(72, new Object[]{rootView}, this);
            return;
        }
        ViewStub giftCardViewStub = (ViewStub) rootView.findViewById(R.id.vs_gift_card_view);
        mGiftCardViewHolder = new GiftCardViewHolder(getActivity(), giftCardViewStub, mCacheBean.giftCardViewPageModel,
                mCacheBean.orderInfoModel, LogTraceUtil.getLogTraceViewModel(mCacheBean), new GiftCardViewHolderCallBack() {
            @Override
            public void submitFromGiftCardFragment(boolean isUsedGiftCard) {
                if (ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 1) != null) {
                    ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 1).accessFunc(1, new Object[]{new Byte(isUsedGiftCard ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // After the gift card page closes, the take-spend availability is rebuilt from the
                // amount still to pay.
                mCacheBean.takeSpendViewModel.info = PayTakeSendUtil.buildTakeSpendViewModel(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue,
                        mCacheBean.orderInfoModel.mainOrderAmount.priceValue, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel);
                // With 512 selected and the gift card not used nothing else changes; using the
                // gift card resets the stage flags so stages reload for the new amount.
                if ((mCacheBean.selectPayInfo.selectPayType == 512) && !isUsedGiftCard)
                    return;
                if (isUsedGiftCard) {
                    needReloadStage = true;
                    mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
                    mCacheBean.stageInfoModel.isFirstLoad = true;
                    mCacheBean.takeSpendViewModel.takeSpendStageCount = mCacheBean.stageCount;
                }
                // pointAble carries isUsedGiftCard, which updateInfoBar passes on as the
                // amount-change flag for discounts and points.
                updateInfoBar(mCacheBean.selectPayInfo, true, isUsedGiftCard);
                updateTotalPayView(mCacheBean.selectPayInfo);
            }

            @Override
            public void goGiftCardFragment() {
                if (ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 2) != null) {
                    ASMUtils.getInterface("73850aa1a2c479d4c3c7e3c3a9d34d48", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                if (getActivity() != null) {
                    // The gift card page can reload the whole activity or finish the payment
                    // directly through doSuccessTask.
                    GiftCardFragment giftCardFragment = GiftCardFragment.getInstance(mCacheBean, mGiftCardViewHolder.isUsedGiftCard(), new GiftCardFragment.OnFinishClickListener() {
                        @Override
                        public void onFinishClick(boolean isUseGiftCardBtn) {
                            if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 1) != null) {
                                ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 1).accessFunc(1, new Object[]{new Byte(isUseGiftCardBtn ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }
                            mGiftCardViewHolder.getOnFinishCilck(isUseGiftCardBtn);
                        }

                        @Override
                        public void reloadPage() {
                            if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 2) != null) {
                                ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                            PayTypeFragment.this.reloadFragment();
                        }

                        @Override
                        public void paymentSuccess() {
                            if (ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 3) != null) {
                                ASMUtils.getInterface("c68029ed72aab7f24c9056e2b73274c6", 3).accessFunc(3, new Object[0], this);
                                return;
                            }
                            PayTypeFragment.this.doSuccessTask();
                        }
                    });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), giftCardFragment, "GiftCardFragment");
                }
            }
        });
    }

    /**
     * baidu钱包扩展附加显示
     */
    private void initBaiduWalletDisplay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73).accessFunc(73, new Object[0], this);
            return;
        }
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.pay_ll_baidu_display);
        TextView textView = (TextView) viewGroup.findViewById(R.id.pay_txt_baidu_display);
        SVGImageView imageView = (SVGImageView) viewGroup.findViewById(R.id.pay_img_baidu_display);
        // Shown only when supportPayType has bit 256 set and there is display text.
        boolean isBaiduWalletDisplayed = PaymentType.containPayType(mCacheBean.supportPayType, 256);
        // 有显示内容时才显示
        boolean isBaiduWalletValid = !TextUtils.isEmpty(mCacheBean.baiduWalletDisplayContent);
        if (isBaiduWalletDisplayed && isBaiduWalletValid) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(mCacheBean.baiduWalletDisplayContent);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 选中第三方推荐支付方式，
     */
    private void selectRecommendThirdPayType(RecommendViewModel item) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 74) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 74).accessFunc(74, new Object[]{item}, this);
            return;
        }
        PayInfoModel payInfo = new PayInfoModel();
        payInfo.brandId = item.getBrandId();
        // 推荐类别转换为支付方式
        switch (item.recommendCategory) {
            case 3:
                payInfo.selectPayType = 4;
                break;
            case 4:
                payInfo.selectPayType = 8;
                break;
            case 5:
                payInfo.selectPayType = 16;
                break;
            case 6:
                payInfo.selectPayType = 128;
                break;
            case 7:
                payInfo.selectPayType = 256;
                break;
            case 10:
                payInfo.selectPayType = 8192;
                break;
            case 12:
                payInfo.selectPayType = 512;
                if (mCacheBean.selectPayInfo.selectPayType != 512)
                    needReloadStage = true;
                break;
            case 13:
                payInfo.selectPayType = 1024;
                break;
            case 14:
                payInfo.selectPayType = 2048;
                break;
            case 19:
                payInfo.selectPayType = 131072;
                break;
            case 21:
                payInfo.selectPayType = 32768;
                break;
            case 22:
                payInfo.selectPayType = 65536;
                break;
            default:
                LogUtil.d(TAG, "no such pay type" + item.recommendCategory);
                return;
        }

        updateSelectPayData(payInfo);
        updateInfoBar(payInfo);


    }

    private void initPayTypeItem(View rootView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 75) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 75).accessFunc(75, new Object[]{rootView}, this);
            return;
        }
        llSelectedPayType = (LinearLayout) Views.findViewById(rootView, R.id.ll_pay_selected_pay_type);
        mCouponTipParent = (LinearLayout) rootView.findViewById(R.id.pay_coupon_tip_parent_ll);
        // The coupon tip starts tagged with style 1, which lets setCouponTipStyle compare later
        // styles against it.
        mCouponTipParent.setTag(Byte.valueOf((byte) 1)); //初始化优惠券底色标志
        mCouponTipTv = (TextView) rootView.findViewById(R.id.pay_coupon_tip_tv);
        mSvgTipLogo = (SVGImageView) Views.findViewById(rootView, R.id.svg_pay_type_discount_tip_logo);
        mViewCouponTipPoint = (View) Views.findViewById(rootView, R.id.ll_pay_type_discount_tip_point);

        cibPayType = (PaySelectInfoBar) rootView.findViewById(R.id.pay_cibPayType);

        mTakeSpendRaiseView = Views.findViewById(rootView, R.id.pay_raise_in_counter_layout);
        mPayTvtakespendRasie = (PayTakeSpendTextView) Views.findViewById(mTakeSpendRaiseView, R.id.pay_tv_takespend_rasie);

        //cib通用控件初始化
        cibPayType.setLabelWidth(PaySelectInfoBar.LABEL_WIDTH_DEFAULT);
        cibPayType.setValueGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        initCibPayType();
    }

    /**
     * 临时提额展示文案
     */
    private void initTakeSpendTemporaryRaiseView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 76) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 76).accessFunc(76, new Object[0], this);
            return;
        }
        FinanceExtendPayWayInformationModel tempModel = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
        // Shown only when take-spend is on, 512 is selected and the model allows a temporary
        // raise; this method never hides the view, updateSelectPayData does.
        boolean isTakeSpendTemporaryRaise = !mCacheBean.isTakeSpendSwitch && (mCacheBean.selectPayInfo != null && mCacheBean.selectPayInfo.selectPayType == 512) && tempModel != null && PayTakeSendUtil.isTakeSpendCanTemporyRaise(tempModel);
        if (isTakeSpendTemporaryRaise) {
            mTakeSpendRaiseView.setVisibility(View.VISIBLE);
            mTakeSpendRaiseView.setBackgroundColor(getResources().getColor(R.color.pay_color_F2FBF8));
            mTakeSpendRaiseView.setPadding(ResoucesUtils.getPixelFromDip(getContext(), 10.0F), 0, 0, 0);
            mPayTvtakespendRasie.setText(tempModel.overDraftText);
        }

    }

    /**
     * 顶部cib初始化
     */
    private void initCibPayType() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77).accessFunc(77, new Object[0], this);
            return;
        }
        if (cibPayType == null) {
            return;
        }
        // Computed once here; updatePayTypeItem reuses it.
        canPayTypeChanged = !isNoChange();
        updatePayTypeItem();
    }

    /**
     * 更新支付方式的点击状态、布局状态等信息
     */
    private void updatePayTypeItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78).accessFunc(78, new Object[0], this);
            return;
        }
        // A fixed choice shows the single style and disables the bar.
        if (!canPayTypeChanged) {
            cibPayType.setSingleChoiceStyle();
            cibPayType.setEnabled(false);
        } else {
            cibPayType.setChangeChoiceStyle();
            cibPayType.setEnabled(true);
        }
        checkCardAmountLimit();

        //交通卡金额不足以支付产品金额时，"支付方式"列表置灰
        CreditCardViewItemModel selectCardItem = mCacheBean.selectPayInfo.selectCardModel;
        // A flash travel card within its limit but with too little balance dims the change option.
        if (mCacheBean.selectPayInfo.selectPayType == 2
                && selectCardItem != null && selectCardItem.isFlashTravelCard() && !isCardAmountLimited
                && selectCardItem.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
            cibPayType.setPayTypeChoiceAlpha(true);
        } else {
            cibPayType.setPayTypeChoiceAlpha(false);
        }
    }

    private boolean isNoChange() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 79) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 79).accessFunc(79, new Object[0], this);
        }
        // With one offered type, types 1 and 2 allow a change only when the restriction flag is
        // clear, and any other single type cannot change. A list of several types can always
        // change.
        if (PayUtil.isSizeOne(mSupportPayTypes)) {
            if (PayUtil.isSupportPayType(1, mSupportPayTypes)) {
                return isRestrictOneCardNoUsed;
            } else if (PayUtil.isSupportPayType(2, mSupportPayTypes)) {
                return isRestrictOneCardNoUsed;
            }

            return true;
        }
        return false;
    }

    public void initDefaultPayInfoLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80).accessFunc(80, new Object[0], this);
            return;
        }
        // A default type shows the selected block. Other types redraw through updateInfoBar; a
        // stored card goes through onBankSelected with bit 0 of its status as the discount flag; a
        // type 2 selection without a card model only sets visibility.
        if (mCacheBean.selectPayInfo.selectPayType != 0) {
            String selectPayInfoJson = mCacheBean.selectPayInfo.brandId;
            if (!TextUtils.isEmpty(selectPayInfoJson)) {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", selectPayInfoJson, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            } else {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", "", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            }

            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            llPayTypeParent.setVisibility(View.GONE);

            if (mCacheBean.selectPayInfo.selectPayType != 2) {
                //非银行卡支付方式需要主动调用updateInfoBar，如果选中的是银行卡，选中卡片的回调里面会调用updateInfoBar.
                initTakeSpendTemporaryRaiseView();
                updateInfoBar(new PayInfoModel(mCacheBean.selectPayInfo.selectPayType, null, mCacheBean.selectPayInfo.brandId));
            } else if (mCacheBean.selectPayInfo.selectCardModel != null) {
                //银行卡已存在情况下选中
                if (mOnBankSelectListener != null) {
                    mOnBankSelectListener.onBankSelected(
                            mCacheBean.selectPayInfo.selectCardModel,
                            ((mCacheBean.selectPayInfo.selectCardModel.cardStatusBitMap
                                    & 1)
                                    == 1),
                            null, false);
                }
            }
            setTitleRightButton();
        } else {
            // With no default the list is shown and restriction text is added when the order is
            // restricted but not black-listed.
            PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", "NoDefaultPayType", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            //没有默认支付方式，显示选择支付方式
            llPayTypeParent.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
            vBankListLineBlue.setVisibility(View.GONE);
            refreshPayLayout();
            if (mCacheBean.isPayRestrict) {
                // 显示支付限制文案
                if (!mCacheBean.isPayRestrictBlack && llPayTypeParent.getVisibility() == View.VISIBLE) {
                    inflateRestrictView();
                    if (mRestrictView != null && mSVGRestrictView != null && mTvRestrictView != null) {
                        mRestrictView.setVisibility(View.VISIBLE);
                        mTvRestrictView.setText(getString(R.string.pay_type_limited_hint));
                        mSVGRestrictView.setSvgSrc(R.raw.pay_bank_limit, getContext());
                        mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                        hideIsRestrictView();
                    } else {
                        mIsRestrictView.setVisibility(View.VISIBLE);
                        // The icon fallback leaves the text empty when every offered type is a
                        // bank card.
                        if (!PayUtil.areAllBankCard(mSupportPayTypes)) {
                            mIsRestrictView.setText(getString(R.string.pay_type_limited_hint));
                        }
                        setResTricViewGravity();
                    }
                }
            } else {
                hideIsRestrictView();
                hideRestrictView();
            }
            // 中间优惠券信息栏
            refreshDiscountView(false);
        }
    }

    public void updateTakeSpendStageLayout(List<StageInformationModel> stageInformationModels) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81).accessFunc(81, new Object[]{stageInformationModels}, this);
            return;
        }

        // The stub is inflated on first use, then shown with protocol, user name and stages.
        if (viewTakeSpend == null) {
            inflateTakeSpendLayout();
        }

        viewTakeSpend.setVisibility(View.VISIBLE);
        if (rootView != null) {
            viewTakeSpend.setPayTakeSpendUserProtocol(rootView.findViewById(R.id.vs_pay_takespend_protocol));
        }
        viewTakeSpend.generateUserProtocol(mCacheBean.stageInfoModel);
        viewTakeSpend.hideBubbleView();

        final String userName;

        // The name is blank when bit 5 of userInfoSaveFlag is set and SMS verification with
        // take-spend is unsupported; flag 0x20 gives (0x20 >> 5) & 1 = 1.
        if ((mCacheBean.userInfoSaveFlag >> 5 & 1) == 1 && !CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()) {
            userName = "";
        } else {
            userName = PayResourcesUtilKt.getString(R.string.pay_takespend_account, mCacheBean.stageInfoModel.userName);
        }
        viewTakeSpend.updateUserName(userName);

        viewTakeSpend.showProtocolAndUserName();

        final List<StageInfoWarpModel> stageInfoWarpModels = TakeSpendUtils.makeStages(stageInformationModels);

        // No usable stage shows the error state and blocks submit.
        if (CommonUtil.isListEmpty(stageInfoWarpModels)) {
            // 没有可用期数，展示错误并禁止提交
            viewTakeSpend.error();
            ctvSubmit.setEnabled(false);
            return;
        }

        StageInfoWarpModel selectedStageInfoModel = null;

        // The first stage with status bit 0 set is selected and its count goes to CostAmount; when
        // none has it, submit is disabled.
        for (StageInfoWarpModel stageInfoWarpModel : stageInfoWarpModels) {
            if (stageInfoWarpModel.mStageInformationModel != null) {
                if ((stageInfoWarpModel.mStageInformationModel.status & 1) == 1) {
                    stageInfoWarpModel.mIsSelected = true;
                    selectedStageInfoModel = stageInfoWarpModel;
                    break;
                }
            }
        }

        // 更新一下期数
        if (selectedStageInfoModel != null && selectedStageInfoModel.mStageInformationModel != null) {
            CostAmount.Companion.getInstance().takeSpendStageCount(selectedStageInfoModel.mStageInformationModel.stageCount);
        }

        if (selectedStageInfoModel == null) {
            ctvSubmit.setEnabled(false);
        }

        viewTakeSpend.setRepayStatement(selectedStageInfoModel);

        // 展示期数选择
        viewTakeSpend.showStage(stageInfoWarpModels);

        // 展示优惠券
        updateTakeSpendCouponView(viewTakeSpend);
    }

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

            // Without a selection the text shows how many coupons there are; with one, its
            // activity title.
            if (mCacheBean.stageInfoModel.fetchSelectedCoupon() == null) {
                couponStr = PayResourcesUtilKt.getString(R.string.pay_take_spend_coupons_to_select, coupons.size());
            } else {
                couponStr = mCacheBean.stageInfoModel.fetchSelectedCoupon().activityTitle;
                if ("CASH_COUPON".equals(mCacheBean.stageInfoModel.fetchSelectedCoupon().activityType)) {
                    try {
                        // A cash coupon's value is multiplied by 100 into the smaller unit, for
                        // example "12.5" becomes 1250; a value that fails to parse is logged and
                        // the amount stays 0.
                        BigDecimal value = new BigDecimal(mCacheBean.stageInfoModel.fetchSelectedCoupon().value);
                        //单位换成分
                        BigDecimal dValue = value.multiply(new BigDecimal(100));

                        CostAmount.Companion.getInstance().takeSpendcouponAmount(dValue.longValue());
                    } catch (Throwable e) {
                        PayLogTraceUtil.logTrace("o_pay_amount_trans_long_error", Pair.create("value", mCacheBean.stageInfoModel.fetchSelectedCoupon().value));
                    }
                }
            }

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

                                    // Choosing a different coupon stores it, marks the change as
                                    // COUPON and reloads stages; choosing the current one only
                                    // closes the list.
                                    if (!freeInterestCouponViewModel.getCoupon().equals(mCacheBean.stageInfoModel.fetchSelectedCoupon())) {
                                        // 换了优惠券，需要重新请求期数
                                        mCacheBean.stageInfoModel.assignCoupons(freeInterestCouponViewModel.getCoupon());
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

                                    // Turning the no-coupon switch on clears the selection and
                                    // reloads; with no coupon selected nothing changes.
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

                    // Applies the recommended coupon and reloads stages.
                    mCacheBean.stageInfoModel.assignCoupons(mCacheBean.stageInfoModel.recommendCouponInfoModel);
                    mCacheBean.changeTerm = "COUPON";
                    loadTakeSpendStage();
                }
            };


            String recomCouponText;
            FncCouponInfoModel couponInfo = mCacheBean.stageInfoModel.fetchSelectedCoupon();
            boolean isSelectedenable = true;
            // The recommendation counts as applied when no recommendation exists, or when its
            // couponNo equals the selected coupon's; for example selected A and recommended B
            // leaves it unapplied, and the negated value is passed on.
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
            // Without coupons the free-coupon row is hidden, if the view has one.
            if (takeSpendView.getFreeCouponView() != null) {
                takeSpendView.getFreeCouponView().setVisibility(View.GONE);
            }
        }
    }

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

                    // The panel is at its bottom when the last child's bottom equals the visible
                    // height plus the scroll: child bottom 900, height 600, scroll 300 give 0.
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

                    // The parent never intercepts, so the detail scrolls itself; gestures run only
                    // for drags that began at the bottom, and are swallowed during an animation.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mIsOrderDetailFlingStartFromBottom = mIsOrderDetailScrollToBottom;
                    }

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

    protected void registerListeners(final View view) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 84) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 84).accessFunc(84, new Object[]{view}, this);
            return;
        }

        // A gap over 100 px between the window's visible height and the root view's height counts
        // as an open keyboard; each layout also repositions the focused input and the pinned
        // header.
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

                // Down and move events on the focused scroll view are consumed here.
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
                        && v == getActivity().
                        getCurrentFocus()) {
                    return true;
                }
                // Lifting the finger ends any drag that began on the detail header.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mIsFlingStartWithOrderDetail = false;
                }
                if (mHasOrderDetail && null != scAdditionInfoLay) {
                    scAdditionInfoLay.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // 动画过程中屏蔽touch事件，否则交给手势处理
                boolean gdResult = !mIsOrderDetailCollapsing && !mIsOrderDetailExpanding ? contentViewGestureDetector.onTouchEvent(event) : true;
                return mIsOrderDetailExpanded ? true : gdResult;
            }
        });

        // 订单详情展开、收起
        includeCommonPriceContainer.setOnClickListener(orderDetailToggleListener);
        includeTopCommonPriceContainer.setOnClickListener(orderDetailToggleListener);
        mCouponTipParent.setOnClickListener(mOnClickListener);

        // Marks drags that begin on the summary, the detail or either header so the gesture
        // detector may expand from them.
        orderDetailOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("b38eae3b54e4f2a50f53b175a668e4fa", 1) != null) {
                    return (boolean) ASMUtils.getInterface("b38eae3b54e4f2a50f53b175a668e4fa", 1).accessFunc(1, new Object[]{v, event}, this);
                }

                // 订单详情header部分展开、收起拦截
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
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

    /**
     * 设置订单金额
     *
     * @param curCurrency
     */
    private void setOrderSummaryPrice(long totalAmout, String curCurrency, long slavePrice, String slaveTitle) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85).accessFunc(85, new Object[]{totalAmout, curCurrency, slavePrice, slaveTitle}, this);
            return;
        }
        // The main amount is written to both headers; a secondary currency line is added only when
        // its amount is positive and its title is not empty.
        PayUtil.setConvexAmountShow(getActivity(), tvTotalPrice, "", curCurrency, totalAmout,
                R.style.pay_text_14_000000_a60, CodeBasedThemeHelper.getStyleId(10), CodeBasedThemeHelper.getStyleId(14), CodeBasedThemeHelper.getStyleId(10));
        PayUtil.setConvexAmountShow(getActivity(), tvTopTotalPrice, "", curCurrency, totalAmout,
                R.style.pay_text_14_000000_a60, CodeBasedThemeHelper.getStyleId(10), CodeBasedThemeHelper.getStyleId(14), CodeBasedThemeHelper.getStyleId(10));
        //处理副标题
        if (slavePrice > 0 && !StringUtil.emptyOrNull(slaveTitle)) {
            StringBuilder priceStringBuilder = new StringBuilder();
            // The line is the title between spaces, the decimal form of the amount and the
            // text-list suffix when present.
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
        // After card bin entry the limit is checked again, and a successful entry with a selection
        // reopens the selection dialog.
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
        // The result code is stored for onResume's polling check before the progress dialog closes
        // and the code is handled.
        mCacheBean.mThirdPayResult = resultCode;
        dismissPayProgressDialog();
        handleThirdPayResult(resultCode);
    }

    private void handleThirdPayResult(int resultCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88).accessFunc(88, new Object[]{resultCode}, this);
            return;
        }
        // 0 is success; for any other code a user cancel resets the worker's flag and may show the
        // large-amount prompt, and every non-zero code then goes to the worker.
        if (resultCode == 0) {
            doSuccessTask();
        } else {
            if (mPayWorker != null && mPayWorker.isUserCancel()) {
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
                // An empty text-list entry leaves the message empty while the dialog still opens.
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
        boolean result = false;
        // More than one type always counts; one type counts only when it is not 4 for the case
        // isWeChat and not 3 otherwise, so a single 4 with isWeChat true gives false.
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
        // Without a worker the result is not forwarded.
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
        // Only type 2 marks the query handle, which is created on demand.
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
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
        // Without a worker there is nothing to continue, so only the progress dialog closes.
        initPayWorker();
        if (mPayWorker == null) {
            dismissPayProgressDialog();
            return;
        }
        isCardPayRequest();
        mPayWorker.setRequestId(mCacheBean.requestID);
        // When processSubmitSucceed shows something first it returns true, and the callback
        // continues the flow instead.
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
        // Third-party payments still need the jump to the other app; everything else closes
        // progress, logs and finishes.
        if (OrdinaryPayThirdUtils.isThirdPay(new PayInfoModel(mCacheBean.selectPayType, null, ""))) {
            handleThirdPayJump();
        } else {
            dismissPayProgressDialog();
            verifySuccessLogCode();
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
        // Password screens close only when removePasswordFragment allows it; codes 8 and 4 also
        // mark the password as passed.
        if (mPayOrdinaryPasswordPresenter != null) {
            removePasswordFragment();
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
        boolean isRepeateOneKeyPay = !CardUtil.INSTANCE.hasInputItems(mCacheBean.selectPayInfo.selectCardModel);
        // Error 1 closes the password screen only when no SMS page is showing; other codes close
        // it when the card has no fields to enter.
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
        // Finger use takes precedence over a typed password for the log code; with neither nothing
        // is logged.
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
        // The worker is looked up once and kept.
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
        // An open password half screen is closed and progress shown, except for type 8192.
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
        // The stored result is reset so a stale code is not polled on resume; the query handle is
        // marked as having started a third-party request.
        mCacheBean.mThirdPayResult = -1;//先恢复
        initPayQueryResultHandle();
        mPayQueryResultHandle.mIsThirdPayRequestSuccess = true;
        mPayWorker.setIThirdPayStatus(this);
        mPayWorker.initInvoked();
        if (mCacheBean.thirdPayRequestViewModel == null) {
            mCacheBean.thirdPayRequestViewModel = new ThirdPayRequestViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        // Types 8192 and 65536 close progress before the other app opens.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192) || PaymentType.containPayType(mCacheBean.selectPayType, 65536)) {
            dismissPayProgressDialog();
        }
        ThirdPayInterpolator payInterpolator = OrdinaryPayThirdUtils.getThirdPayInterpolator(mPayWorker, mCacheBean, getActivity(), true);
        if (payInterpolator != null) {
            payInterpolator.goPay();
        }
        // The dialog closes by itself after 15 seconds if the app never reports back.
        dismissPayProgressDialogDelay(15000);//15秒后关闭进度弹框
    }

    @Override
    public boolean startPayFailProcssWithErrorCode(int errorCode, String resultMessage) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 100) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 100).accessFunc(100, new Object[]{errorCode, resultMessage}, this);
        }
        boolean isContinueProcess = true;
        // Switches on mCacheBean.errorCode, not on the parameter. The return value tells the
        // caller whether to continue its own failure handling; for example 17 opens the risk page
        // and returns false, while 16 opens it and returns true.
        switch (mCacheBean.errorCode) {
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
                // Codes 8 and 4 mark the failure as handled before success processing.
                mCacheBean.handledBeforeUnder = true;
                doSuccessTask();
                break;
            case 48://关联银行卡引导
                // The bank prompt gets the result message and the card's original bank code.
                associateWithBank(resultMessage, mCacheBean.cardViewPageModel.selectCreditCard.getOriginalBankCode());
                break;
            case 41://唤起人脸识别
                PayFaceAuthFragment mFaceAuthFragment = PayFaceAuthFragment.Companion.newInstance(LogTraceUtil.getLogTraceViewModel(mCacheBean), this);
                // For 512 the face page also receives the instalment source.
                if (mCacheBean.selectPayInfo.selectPayType == 512 && mFaceAuthFragment != null && mCacheBean != null && mCacheBean.stageInfoModel != null ){
                    mFaceAuthFragment.setRealSource(mCacheBean.stageInfoModel.realSource);
                }
                PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), mFaceAuthFragment);
                break;
            case 42: //人脸识别失败或取消
                faceAuthFailedOrCancel(false);
                break;
            case 26:
                // Code 26 requires mPayWorker to exist.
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
        // The presenter is built once; its settings are overwritten on every call.
        if (disPresenter == null) {
            disPresenter = new PayDiscountPresenter();
            disPresenter.attachView(this);
            disPresenter.setLogModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        String mTypeName=null;
        // The method name is looked up only when the message has a {0} placeholder.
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

    private void associateWithBank(final String bankName, String cardNo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102).accessFunc(102, new Object[]{bankName, cardNo}, this);
            return;
        }

        // Confirming the prompt reopens the selection dialog.
        PayCallUtil.INSTANCE.showBankPrompt(getActivity(), bankName, cardNo,
                new CtripDialogHandleEvent() {
                    @Override public void callBack() {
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
        // Hiding the tip also shows the bank divider so the layout keeps its separator.
        mCouponTipParent.setVisibility(View.GONE);
        setBankDividerShown(true);
    }

    public void gaveUpDiscount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 104) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 104).accessFunc(104, new Object[0], this);
            return;
        }
        // Hides the tip, records the choice in opBitmap and undoes first-order card handling.
        hidePayDiscountView();
        mCacheBean.opBitmap.append(1);
        updateFirstOrderOperate();
    }

    private void updateFirstOrderOperate() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105).accessFunc(105, new Object[0], this);
            return;
        }
        // First-order handling is undone only for a current credit card that supports it:
        // HAS_REALNAME becomes ADD and COMMON_CARD becomes CHECK. operateEnum is assigned directly
        // here, so cardViewPageModel.isNewCard is not updated.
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

        CardUtil.INSTANCE.updateSubmitBtn(null);
    }

    //取消掉所有低价营销策略
    public void removeDiscountItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 106) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 106).accessFunc(106, new Object[0], this);
            return;
        }

        // First-order handling is undone and the presenter removes the discount tip before the
        // discount list redraws.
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
        // Clears the stored finger data so the next attempt asks again.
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
        // The integral and cash notices close before the risk page opens.
        if(getFragmentManager() != null){
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
            PayHalfScreenUtilKt.go2RiskPage(getFragmentManager(), mCacheBean, iExcuteBlockProcess, isPWDHome);
        }
    }

    private void goThirdPay(boolean needSmsCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110).accessFunc(110, new Object[]{new Byte(needSmsCode ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Needs a selected third-party model with a name; type 2048 also needs device support, and
        // type 4 sets subtype 4 before verification.
        if (mCacheBean.selectThirdPayViewModel == null || StringUtil
                .emptyOrNull(mCacheBean.selectThirdPayViewModel.name)) {
            return;
        }
        if (mCacheBean.selectThirdPayViewModel.payType == 2048
                && !UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
            CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_unknown_error));
            return;
        }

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
        // The switch and usability checks show their own toast and stop.
        if (!this.checkTakeSpendEnabled()) {
            return;
        }
        this.checkStageAndPay();
    }

    private boolean checkTakeSpendEnabled() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112).accessFunc(112, new Object[0], this);
        }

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
        // Missing stage data, no support bit or an empty stage list shows the unavailable dialog.
        if (mCacheBean.stageInfoModel == null) {
            this.showTakeSpendUnUseView();
            return;
        }

        boolean isSupportStage =
                (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
        boolean hasStageInfo = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);

        if (!isSupportStage || !hasStageInfo) {
            this.showTakeSpendUnUseView();
            return;
        }

        int selectedPosition = -1;
        if (gridTakeSpend != null) {
            selectedPosition = gridTakeSpend.getSelectedPosition();
        }

        // With no stage picked a toast asks for one; otherwise the presenter is created and the
        // listener receives the picked stage.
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
        // The flag passes straight through as isNoPasswordPay, so true skips the password step.
        sendVeryfyPayInfo(hadOpenedSMS, 128);
    }

    private void go2CreditCardSecurityInstruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115).accessFunc(115, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            boolean hasOpenH5 = false;
            // With extend bit 0 set in this app, the configured page opens with a white navigation
            // bar parameter; otherwise, or when it fails to open, the fixed security tip page
            // opens.
            if (((mCacheBean.extend & 1) == 1) &&
                    CtripPayInit.INSTANCE.isCtripAPP()) {
                String payCreditCardUrl =
                      mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_AND");
                if (StringUtil.emptyOrNull(payCreditCardUrl)) {
                    payCreditCardUrl = "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayTips2";
                }
                payCreditCardUrl = payCreditCardUrl + "&navbarstyle=white";
                hasOpenH5 = CtripH5Manager
                        .openUrl(getActivity(), payCreditCardUrl, "");
            }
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
            // Extend bit 2, value 4, decides whether the helper uses the app page.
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
                      // Extend bit 3, value 8, decides whether the helper uses the app page.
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
        // Only the selected third-party model's maintenance flag is checked, and its text is shown
        // as a toast.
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
        // The foreign-card fee is reset first.
        resetData(mCacheBean);
        if (payInfoModel == null) {
            return;
        }
        int selectPayType = payInfoModel.selectPayType;
        // Type 16 asks for confirmation, or shows the notice dialog when notice text exists; 128
        // shows its notice only when integral guarantee is enabled; 512 checks take-spend; a type
        // matching the selected third-party model pays through it. Other types do nothing here.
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
        // Stored for onResume.
        this.mPayTypeFragmentDelegate = mPayTypeFragmentDelegate;
    }


    private boolean verifyCardLimit(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121)
                    .accessFunc(121, new Object[]{payInfoModel}, this);
        }
        // No card, a limit of 0 or a limit at least the amount still to pay passes; for example
        // limit 500000 with 600000 to pay shows the change dialog, logs and returns true.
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
        PayUbtLogUtilKt.payLogTrace("o_pay_card_limit_amount", "" + mCacheBean.orderInfoModel.orderID,
                mCacheBean.requestID, "" + mCacheBean.busType, "", "");
        return true;
    }

    private void excuteSubmitWithRiskCtrl(PayInfoModel currentSelectedPayInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122).accessFunc(122, new Object[]{currentSelectedPayInfo}, this);
            return;
        }
        // After risk checks, verification runs with the password step skipped: type 2 is checked
        // against its limit first, 128 needs integral guarantee, and any other type goes through
        // goThirdPay.
        if (currentSelectedPayInfo != null) {
            switch (currentSelectedPayInfo.selectPayType) {
                case 2:
                    if (verifyCardLimit(currentSelectedPayInfo)) {
                        return;
                    }
                    if (fee > 0) {
                        mCacheBean.foreignCardFee.priceValue = fee;
                    }
                    go2CardPay(true);
                    break;
                case 128:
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
        // The fee is reset unless currencySelect is 2.
        if (cacheBean != null && mCacheBean.paymentRateInfoModel != null && mCacheBean.paymentRateInfoModel.currencySelect != 2) {
            cacheBean.foreignCardFee.priceValue = 0;
        }
    }

    private void setPayLayout(List<Integer> supportPayTypes, boolean isNeedShowMore) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124).accessFunc(124, new Object[]{supportPayTypes, new Byte(isNeedShowMore ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The list is rebuilt from scratch each time, so old rows and listeners are removed.
        llPayType.removeAllViews();
        int supportPayTypesSize = supportPayTypes.size();
        List<RelativeLayout> rlList = new ArrayList<>();

        // The show-more row, when used, switches to the full list.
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
                    setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
                }
            });
        }
        // Show-more with an empty short list leaves only that row.
        if (isNeedShowMore && supportPayTypes.size() == 0) {
            llPayType.addView(llMorePayType);
            return;
        }
        // In split mode the restricted cards go first, so types 1 and 2 are skipped in the loop.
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
            // Type 12 builds its own row; an unusable type 13 row is held back and added at the
            // end.
            if (12 == payType) {
                //拿去花
                PayTakeSpendTotalPayView tsTotalPay = new PayTakeSpendTotalPayView(getActivity(), mCacheBean, rlItem);
                tsTotalPay.addTotalPayView();
                boolean isSetClick = tsTotalPay.getIsSetClick();
                if (isSetClick) {
                    payTypeSetSuccess = true;
                }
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
                    // Type 14 is skipped entirely without device support, and a maintained one
                    // dims its icon to 0.4.
                    if (14 == payType) {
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
            // Rows whose builder attached no click handler get one that sets discount click source
            // 1 and forwards to mPayTypeSelectListener.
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

            // The first kept row gets a divider above it when restricted cards were added; later
            // rows get one between them, and held-back rows get one before each. For three kept
            // types this gives rows separated by two dividers.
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
        // When nothing was added the whole list block is hidden.
        if (llPayType.getChildCount() == 0) {
            llPayTypeParent.setVisibility(View.GONE);
        }
    }



    private void setRestrictPayLayout(List<Integer> supportPayTypes) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125).accessFunc(125, new Object[]{supportPayTypes}, this);
            return;
        }
        // Debit cards come first, with a divider only when both kinds have cards, then credit
        // cards.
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

    private void setRestrictCardItem(List<CreditCardViewItemModel> list) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126).accessFunc(126, new Object[]{list}, this);
            return;
        }
        // An empty list adds nothing.
        if (CommonUtil.isListEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CreditCardViewItemModel item = list.get(i);
            LinearLayout cardItem = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_item, null);
            final PayRestrictCardViewHolder cardViewHolder = new PayRestrictCardViewHolder(cardItem, item, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            cardViewHolder.initItemViewStyle();
            cardViewHolder.setLogo(mCacheBean.getStringFromTextList("31000101-34"));
            cardViewHolder.setName(mCacheBean.isGurantee, list.size() == 1);
            cardViewHolder.setCardLimitedRemind(mCacheBean.getStringFromTextList("31000101-16"));
            cardViewHolder.setContent();
            llPayType.addView(cardItem);
            // Dividers go between rows, not after the last one.
            if (i != list.size() - 1) {
                addDivider(llPayType);
            }
            final CreditCardViewItemModel card = item;
            cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1) != null) {
                        ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The card is used only when its holder reports it as available.
                    if (cardViewHolder.checkAvailable(PayTypeFragment.this)) {
                        getGoToCardBinPresenter().go2CardBinWithPromptListener().onChoiceListener(card);
                    }
                }
            });
        }
    }

    private void addDivider(LinearLayout llPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 127) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 127).accessFunc(127, new Object[]{llPayType}, this);
            return;
        }
        // A 1 px line with DP_54 left and DP_15 right margins.
        View divider = new View(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_54);
        layoutParams.rightMargin = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_15);
        divider.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_ui_bg_divider));
        llPayType.addView(divider, layoutParams);
    }

    private boolean isSupportThirdPay(int payType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 128) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 128).accessFunc(128, new Object[]{payType}, this);
        }
        // Type 14 needs NFC; without it an alert is shown and false returned.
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
        // The model is built before the support check and then discarded when the check fails.
        PayInfoModel payInfoModel = new PayInfoModel(selectThirdPayViewModel.payType, null, selectThirdPayViewModel.infoModel == null ? "" : selectThirdPayViewModel.infoModel.brandId);
        if (!isSupportThirdPay(selectThirdPayViewModel.payType)) {
            return;
        }

        // The discount passed in decides routing before the selection is stored, the reverse of
        // the list-click order.
        mCacheBean.selectThirdPayViewModel = selectThirdPayViewModel;
        thirdPayRoute(payInfoModel, discountModel);
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    private void clickCouponTakeSpend(TakeSpendViewModel takeSpendViewModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130).accessFunc(130, new Object[]{takeSpendViewModel}, this);
            return;
        }
        PayInfoModel payInfoModel = new
                PayInfoModel(512, null,
                takeSpendViewModel.financeExtendPayWayInformationModel == null ? "" : takeSpendViewModel.financeExtendPayWayInformationModel.brandId);
        // Reselecting 512 keeps the loaded stages and updates only the stored data; switching to
        // 512 reloads stages with full selection handling.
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
        if (gridTakeSpend != null) {
            gridTakeSpend.setData(null);
        }
    }

    private void loadTakeSpendStage() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132).accessFunc(132, new Object[0], this);
            return;
        }
        // The presenter is created on first use.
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


        // Loading blocks page interaction and shows the stage view's loading state.
        payTypeContentScrollView.setLoading(isShowLoading);

        if (isShowLoading) {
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
        // Empty log codes are skipped.
        if (TextUtils.isEmpty(logCode)) {
            return;
        }
        PayUbtLogUtilKt.payLogCode(logCode, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
    }

    @Override
    public void calculateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135).accessFunc(135, new Object[0], this);
            return;
        }
        // Points count only while the points area is actually showing; otherwise 0.
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.usedPointAmount = 0;
        }
    }

    /**
     * 显示占款未使用弹窗
     */
    public void showTakeSpendUnUseView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136).accessFunc(136,
                    new Object[0], this); return;
        }
        // Confirming the unavailable dialog logs the take-spend error.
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
		// stillNeed multiplied by the charge is divided by 10000 with integer division, formatted
		// as a decimal, parsed, rounded and multiplied by 100: 99999 at 150 gives 1499. A parse
		// error logs and returns 0.
		double forwignfee = 0 ;
		try {
			float forwignfeeTemp = Float.valueOf(
					PayAmountUtilsKt.toDecimalString(
							mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue
									* mCacheBean.foreignCardCharge / 10000L));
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
        // The save choice is copied before paying so initSuccessParams can record it.
        if (mCacheBean != null && mCacheBean.cardViewPageModel != null) {
            bSave = mCacheBean.cardViewPageModel.saveAsUsedCard;
        }

        // Pays with the password step.
        go2CardPay(false);
    }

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

        // Gift card use adds bit 1 except for 128, so type 2 becomes 3.
        mCacheBean.selectPayType = selectPayType;
        if(selectPayType != 128 && mGiftCardViewHolder.isUsedGiftCard()){
            mCacheBean.selectPayType = mCacheBean.selectPayType | 1;
        }
        // isNoPasswordPay sends at once; otherwise a new password presenter sends after
        // verification.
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
        mProcessText = progressText;
        // The order model is rebuilt on each send, and then the current discount and point amount
        // are added to it.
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

        // Query flags are cleared so a previous request's result cannot be mistaken for this one.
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
        // Only half screens of the base half-screen class can show the hook icon; other fragments
        // are ignored.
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
        // Loading stops on both the currency and card half screens.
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
        // The tag is assumed to belong to a PayCardHalfFragment for the cast.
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

        // Both fragments are always tried, so each shows loading when present.
        boolean s1 = showBtnLoadingByFragment(payCurrencySelectFragment);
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
        // Loading shows on the password screen, then on a half-screen button, is skipped on the
        // SMS page, and otherwise uses the progress dialog.
        if (isHalfPasswordFragmentShowing()) {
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
        // A null answer counts as not showing.
        Boolean ispassword = PayHalfScreenUtilKt.isHalfPasswordFragmentShowing(getFragmentManager());
        return ispassword != null && ispassword;
    }

    private void resetRequestPayTag() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 150) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 150).accessFunc(150,
                    new Object[0], this); return;
        }
        // Nothing to reset before the handle exists.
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
        // Created once and shared by card and third-party requests.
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
        // Forwards to the card bin presenter.
        getGoToCardBinPresenter().go2CardBinWithDiscount(info, subTitle, requestId, isRest);
    }

    private void removeFragment(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 153) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 153).accessFunc(153,
                    new Object[]{tag}, this); return;
        }
        // Does nothing for an empty tag, no manager or a missing fragment.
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
        // No gift money and no discount pays at once; gift money with the list visible asks first;
        // a discount without gift money only keeps the selection.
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
        // More than 1 in supportPayType shows the list; otherwise the list is hidden.
        int supportPayType = mCacheBean.supportPayType;

        payTypeContentScrollView.setVisibility(View.VISIBLE);
        setTitleRightButton();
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
        // A blocked help icon disables the button; otherwise a 22 dip icon in a 24 by 24 box with
        // a 15 dp right margin is used.
        if(PaymentUtil.isBlockHelpIcon(mCacheBean.merchantSupport)) {
            ctvTitle.setTitleButtonEnable(false);
        }else {
            IconFontView iconFontView = new IconFontView(getContext());
            iconFontView.setText("\ue01f");
            iconFontView.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
            iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            ctvTitle.setTitleBtnView(iconFontView, 24.0f, 24.0f);
            ((RelativeLayout.LayoutParams)iconFontView.getLayoutParams()).rightMargin = DeviceInfoUtil.getPixelFromDip(15);
        }
    }

	private void setOrderSummary() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157).accessFunc(157,
                    new Object[0], this); return;
        }
		// Builds the summary from custom titles, the description and subtitle into
		// llOrderSummaryTV.
		new PayOrderSummaryController(llOrderSummaryTV,
				getContext(),
				mCacheBean.payCustomTitleModels,
				mCacheBean.orderInfoModel.orderDesc,
				mCacheBean.paytoSubTitle);
	}

    private void setPayRemind() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158).accessFunc(158, new Object[0], this); return;}
        // An empty reminder leaves the stub uninflated.
        SpannableStringBuilder richStr = Spans.genSpannableString(mCacheBean.payRemindModels);
        if (Spans.isEmpty(richStr)) { return; }
        tvPayRemind = (TextView) ((ViewStub) rootView.findViewById(R.id.vs_order_remind)).inflate();
        tvPayRemind.setText(richStr);
    }

    private void setMyAccountTip() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 159) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 159).accessFunc(159, new Object[0], this); return;}
        // Without account info there is no tip.
        if (mCacheBean.myAccountInfo == null) {
            return;
        }

        ViewStub viewStub = ((ViewStub)rootView.findViewById(R.id.pay_my_account));
        String textStr = mCacheBean.getStringFromTextList("31000102-MyAccount-PayTip");
        Spanned spanString = PaySpanFormatter.Companion.getBuilder(new PaySpanFormatter.PaySpanFormatStyles())
                .setNormalColor(FoundationContextHolder.context, R.color.pay_color_474747)
                .setSpecialColor(FoundationContextHolder.context, R.color.pay_color_ff6c3f)
                .format(textStr.replace("{0}", mCacheBean.myAccountInfo.name), mCacheBean.myAccountInfo.name);
        TextView tvMyAccountTip = (TextView)viewStub.inflate();
        tvMyAccountTip.setText(spanString);

    }

    private void inflateRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160).accessFunc(160, new Object[0], this); return;}
        // The stub exists only before its first inflation, so later calls keep the fields already
        // set.
        ViewStub stub = ((ViewStub)rootView.findViewById(R.id.pay_viewstub_restrict));
        if(stub != null){
            View view = stub.inflate();
            mRestrictView = view.findViewById(R.id.pay_ll_restrict_card_layout);
            mSVGRestrictView = (SVGImageView)view.findViewById(R.id.pay_svg_restrict_card);
            mTvRestrictView = (TextView) view.findViewById(R.id.pay_restrict_card_layout);
        }
    }

    private void sendGetCashPayNoticeService() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 161) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 161).accessFunc(161, new Object[0], this); return;}
        // Bit 16 of supportPayType sends the cash notice request.
        if(PaymentType.containPayType(mCacheBean.supportPayType, 16)){
            PaymentSOTPClient.INSTANCE.sendQuerySubPayInfo(mCacheBean, mCacheBean.busType,new OrderSubmitPaymentModel(), 3);
        }
    }

    private boolean handlePointView(CreditCardViewItemModel model,boolean isPriceChanged) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162).accessFunc(162, new Object[]{model, new Byte(isPriceChanged ? (byte) 1 : (byte) 0)}, this);
        }
        // Supported points show the area and render the card; otherwise they are hidden and the
        // point amount is reset to 0. The return value tells whether points are shown.
        if (model.pointInfo.pointSupported) {
            mBottomView = pointLayout;
            if(llpointLayout != null){
                llpointLayout.setVisibility(View.VISIBLE);
            }
            if(pointViewHolder == null){//第一次
                pointViewHolder = new PayPointViewHolder(pointLayout, mPointAbility,mCacheBean);
            }
            pointViewHolder.setCardModel(model);
            pointViewHolder.setCardAmount(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            pointViewHolder.setPriceChanged(isPriceChanged);
            pointViewHolder.render();
            return true;
        } else {
            if(llpointLayout != null){
                llpointLayout.setVisibility(View.GONE);
            }
            if(pointViewHolder != null){
                pointViewHolder.setCardModel(null);
            }
            CostAmount.Companion.getInstance().pointUsedAmount(0L);
        }
        return false;
    }

    private void updateOperateEnum(PayCardOperateEnum operateEnum) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163).accessFunc(163, new Object[]{operateEnum}, this); return;}
        // The new-card flag is kept in step with every operation change.
        this.operateEnum = operateEnum;
        mCacheBean.cardViewPageModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
    }

    private void pointSwitchOff(){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164).accessFunc(164, new Object[0], this); return;}
        // Only a visible, checked switch is turned off.
        if (pointLayout != null && pointLayout.isShown() && pointLayout.getSwitch().isChecked()) {
            pointLayout.getSwitch().setChecked(false);
        }
    }

    private boolean isPointChecked(){
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 165) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 165).accessFunc(165, new Object[0], this);
        }
        // Requires pointLayout to have been found.
        if(pointLayout.isShown() && pointLayout.getSwitch().isChecked()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void showDiscountAlertHandler(CharSequence chooseTip,
                                         ArrayList<PDiscountInformationModel> couponModels,
                                         final CtripDialogHandleEvent e) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166).accessFunc(166, new Object[]{chooseTip, couponModels, e}, this); return;}
        // Discount items are removed before the alert so the choice starts clean.
        removeDiscountItem();
        updatePayHalfScreenBtn();
        showDiscountAlert(chooseTip, couponModels, new PayDiscountPresenter.DiscountCallbackAdapter() {
            @Override
            public void onContinue() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1) != null) { ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1).accessFunc(1, new Object[0], this); return;}
                // Continuing without a discount gives it up; choosing one applies it and turns the
                // points switch off; cancelling closes every half screen.
                gaveUpDiscount();
                if(e != null){
                    e.callBack();
                }
            }

            @Override
            public void onChooseDiscount(@NotNull PDiscountInformationModel model) {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2) != null) { ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2).accessFunc(2, new Object[]{model}, this); return;}
                updateCouponViews(model);
                pointSwitchOff();
                if(e != null){
                    e.callBack();
                }
            }

            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3) != null) { ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3).accessFunc(3, new Object[0], this); return;}
                PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
            }
        }, 2, -1);
    }

    private void go2VerifySmsFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167).accessFunc(167, new Object[0], this); return;}
        // Opens the SMS page with the card page data.
        RichVerificationHelper.go2VerifySmsFragment(mCacheBean, mCacheBean.cardViewPageModel, mSmsVerifyCallback, getFragmentManager());
    }

    @Override
    @Nullable
    public PDiscountInformationModel getCurrentDiscountInformationModel() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 168) != null) { return (PDiscountInformationModel) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 168).accessFunc(168, new Object[0], this);}
        // A hidden coupon tip means no discount applies.
        if (mCouponTipParent != null && mCouponTipParent.getVisibility() == View.GONE) {
            return null;
        }
        return mDefaultPayTypePresenter != null ? mDefaultPayTypePresenter.getCurrentDiscountInformationModel() : null;
    }

    @Override
    public void updateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169).accessFunc(169, new Object[0], this); return;}
        // Same rule as calculateUsedPointAmount.
        if(pointViewHolder != null && pointLayout.isShown()){
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        }else{
            mCacheBean.usedPointAmount = 0;
        }
    }

    @Nullable
    @Override
    public PaymentCacheBean getPaymentCacheBean() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170) != null) { return (PaymentCacheBean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170).accessFunc(170, new Object[0], this);}
        return mCacheBean;
    }

    private void showPayProgressDialog(String message) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171).accessFunc(171, new Object[]{message}, this); return;}
        // An open dialog is closed before a new one is created.
        dismissPayProgressDialog();
        createPayIconProgressDialog(message);
    }


    private void createPayIconProgressDialog(String message) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172).accessFunc(172, new Object[]{message}, this); return;}
        // The dialog is shown under tag ThirdPayProgressTag.
        mThirdPayProgressDialog = PayUtil.showProcess(getActivity(), "ThirdPayProgressTag", false, message);
    }

    // Schedules the progress dialog to be dismissed after a 15 second timeout
    private void dismissPayProgressDialogDelay(int payTypeID) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173).accessFunc(173, new Object[]{payTypeID}, this); return;}
        // Posts the dismissal message to mHandler.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(4096, 15000L);
        }
    }

    private void dismissPayProgressDialog() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174).accessFunc(174, new Object[0], this); return;}
        // Closes the password progress, the custom loading, half-screen button loading, the
        // delayed message and the dialog.
        if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
            mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().dismissProgress();
        }
        PayCustomDialogUtilKt.dismissCustomLoading(getFragmentManager());
        hideBtnLoading();
        if (mHandler != null && mHandler.hasMessages(4096)) {
            mHandler.removeMessages(4096);
        }
        if (mThirdPayProgressDialog != null) {
            mThirdPayProgressDialog.dismissSelf();
        }
    }

    @Override
    public void onNegtiveBtnClick(String flag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 175) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 175).accessFunc(175, new Object[]{flag}, this); return;}
        // Only the change variant reopens selection.
        if (flag.equalsIgnoreCase("tag_install_wechat_change")) {
            // 切换支付方式
            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), this, getActivity());
        }
    }

    @Override
    public void onPositiveBtnClick(String flag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 176) != null) { ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 176).accessFunc(176, new Object[]{flag}, this); return;}
        if (StringUtil.emptyOrNull(flag)) {
            return;
        }
        // Both install tags open the download page; errors when no activity handles it are logged.
        if (flag.equalsIgnoreCase("tag_install_wechat") || flag.equalsIgnoreCase("tag_install_wechat_change")) {
            if (getActivity() != null) {
                Uri uri = Uri.parse("http://weixin.qq.com/m");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (flag.equalsIgnoreCase("tag_cash_pay_confirm")) {
            // Cash confirmation submits type 16 through the password step.
            sendVeryfyPayInfo(false, 16);
        } else if("error dialog with call".equals(flag) && getActivity() != null){
            Bus.callData(getActivity(), "call/goCall", getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
        }
    }

    private boolean judgePayOrderAdditionalInfo() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177) != null) { return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177).accessFunc(177, new Object[0], this);}
        // With no title, content or detail list the arrows and panel are hidden and false
        // returned.
        if (mCacheBean.payOrderAdditionalInfoModel != null && (mCacheBean.payOrderAdditionalInfoModel.getDescriptionTitle() != null || mCacheBean.payOrderAdditionalInfoModel.getDescriptionContent() != null || mCacheBean.payOrderAdditionalInfoModel.detailInfoList != null)) {
            return true;
        }
        llAdditionInfoArrow.setVisibility(View.GONE);
        llTopAdditionInfoArrow.setVisibility(View.GONE);
        rlAdditionInfoLay.setVisibility(View.GONE);
        return false;
    }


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
        // Fills the detail content and measures it once to cap the height.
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
                // The cap is the screen height minus status bar, title, summary, amount and
                // DIP_20; 2000 minus 60, 120, 200, 150 and 60 gives 1410, so a measured height of
                // 900 keeps 899.
                if (!mIsFirstLayoutFinished && (llAdditionInfoLay.getMeasuredHeight() > 0)) {
                    // 可用Content高度 = UIUtils.getScreenHeight() - UIUtils.getStatusBarHeight() -
                    //                    Title高度 - 订单商品详情（距左边界）- 金额 - 20（订单详情距离顶部20px）
                    int validContentHeight = UIUtils.getSreenHeight(getActivity()) - UIUtils.getStatusBarHeight(getActivity()) -
                            ctvTitle.getMeasuredHeight() - llOrderSummaryTV.getMeasuredHeight() -
                            includeCommonPriceContainer.getMeasuredHeight() - DIP_20;
                    // 订单摘要高度
                    int payLayoutMeasuredHeight = llAdditionInfoLay.getMeasuredHeight()-1;
                    int scAdditionInfoLayHeight;
                    if (validContentHeight > payLayoutMeasuredHeight) { // 没有超过最大值
                        scAdditionInfoLayHeight = payLayoutMeasuredHeight;
                    } else {    // 超过最大值，裁剪
                        scAdditionInfoLayHeight = validContentHeight;
                    }
                    mScAdditionInfoLayHeight = scAdditionInfoLayHeight;
                    // 第一次布局结束后
                    mIsFirstLayoutFinished = true;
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
        // Shows the arrows and panel before filling.
        if(judgePayOrderAdditionalInfo()) {
            llAdditionInfoArrow.setVisibility(View.VISIBLE);
            llTopAdditionInfoArrow.setVisibility(View.VISIBLE);
            rlAdditionInfoLay.setVisibility(View.VISIBLE);
            initPayOrderAdditionalInfoView();
        }
    }

    private void setClickedListenerToAmountLay() {
        // master修复bug代码
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 180) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 180).accessFunc(180, new Object[0], this);
            return;
        }
        // Builds the detail panel when it has content.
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
        // Needs an activity; the dialog text comes from the matched third-party model and
        // text-list entries.
        if (getActivity() != null) {
            mThirdPayWithGiftCardDialog = new PayNoticeDialog(getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfoUtil.getPixelFromDip(180), Gravity.CENTER);
            layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15);
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
            mThirdPayWithGiftCardDialog.setLayoutParams(layoutParams);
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
                        // Confirming closes the dialog, redraws the bar and pays.
                        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "thirdpay_giftcard_notice");
                        updateInfoBar(model);
                        goThirdPay(false);
                    }
                });
            }
            mThirdPayWithGiftCardDialog.setDialogTitle(dialogTitle);
            mThirdPayWithGiftCardDialog.setSubmitBtnText(dialogSubmitText);
            String noticeContent = mCacheBean.getStringFromTextList("31000101-11");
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
        if (nowAtTop && isShowPaymentNoticeBanner && includePaymentNoticeViewGroup != null && includePaymentNoticeViewGroup.getVisibility() != View.VISIBLE) {
            includePaymentNoticeViewGroup.setVisibility(View.VISIBLE);
            PayTypeFragmentUtil.createNoticeDropAnim(includePaymentNoticeViewGroup, 0, DeviceInfoUtil.getPixelFromDip(26)).start();
        }

        // The header is pinned at the larger of the scroll offset and the top of the original; for
        // scroll 500 and top 300 it sits at 500.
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
        // The panel grows from 0 to mScAdditionInfoLayHeight.
        mIsOrderDetailExpanding = true;

        rlAdditionInfoLay.measure(ViewGroup.LayoutParams.MATCH_PARENT, mScAdditionInfoLayHeight);
        final int height = mScAdditionInfoLayHeight;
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
        // Duration in ms equals the height in dp: 600 px at density 3 gives 200 ms.
        animation.setDuration(Math.abs((int) (height / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density)));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // master修复bug代码
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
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
        // Shrinks from the measured height and hides the panel at the end.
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
                // The page scrolls back to where it was before expanding.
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
        // 0 shows the detail label and down arrow, 1 the close label and up arrow.
        switch (status) {
            case 0: // 折叠
                tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
                tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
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
        // Closes at once when an input is tapped.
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
        // The query handle, once created, decides the back press; otherwise a back prompt is
        // shown.
        countLogCode("o_pay_keyback");
        if (this.mPayQueryResultHandle != null) {
            return mPayQueryResultHandle.clickKeyBack();
        } else {
            ShowGoBackAlertHandle handle = new ShowGoBackAlertHandle(this, LogTraceUtil.getLogTraceViewModel(this.mCacheBean));
            handle.showGoBackPrompt(this.mCacheBean.backTip);
            return true;
        }
    }

    // 注册Presenter
    public void registerPresenter() {

    }

    private void updateBottomLogo(PayInfoModel payInfoModel) {
        // DC and CCY cards show the alternative background.
        ImageView imgPromise = (ImageView) rootView.findViewById(R.id.pay_img_promise);
        if (payInfoModel != null && payInfoModel.selectPayType == 2 && payInfoModel.selectCardModel != null
                && (PaymentCardTypeCategoryEnum.DC == payInfoModel.selectCardModel.cardTypeCategory
                || PaymentCardTypeCategoryEnum.CCY == payInfoModel.selectCardModel.cardTypeCategory)) {
            imgPromise.setBackgroundResource(R.drawable.pay_bg_promise_with_unionpay);
        } else {
            imgPromise.setBackgroundResource(R.drawable.pay_bg_promise_new);
        }
    }

    @Override
    public void onDetach() {
        // Presenters and holders are detached before detaching.
        if (disPresenter != null) {
            disPresenter.detachView();
        }
        if (takeSpendStagePresenter != null) {
            takeSpendStagePresenter.detachView();
        }
        if (pointViewHolder != null) {
            pointViewHolder.detach();
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Removes the back stack listener.
        if (mBackStackChangedListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(mBackStackChangedListener);
            mBackStackChangedListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared flag and cancels pending messages.
        shouldDismiss = true;
        mThirdPayProgressDialog = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mEditableInpuViews != null) {
            mEditableInpuViews.clear();
        }
        if (mGoToCardBinPresenter != null) {
            mGoToCardBinPresenter.onDestroy();
        }
    }

    // 首次使用时inflate分期选择布局，已inflate则直接返回
    private void inflateTakeSpendLayout() {
        // Inflates the stage view once and sets up its grid and listeners.
        if (viewTakeSpend != null) {
            return;
        }

        ViewStub viewStub = (ViewStub) Views.findViewById(rootView, R.id.vs_take_spend);
        viewTakeSpend = (TakeSpendView) viewStub.inflate();
        PayDataStore.putValue("IS_NEED_SMALL_SCREEN_FIT", UIUtils.getSreenHeight(getActivity()) <= 667 && viewTakeSpend.getBottom() > 667);
        gridTakeSpend = viewTakeSpend.getTakeSpendGridView();
        gridTakeSpend.setLoanPayStyle(mCacheBean.abTestInfo.getLoanPayStyle());
        gridTakeSpend.setLogTraceViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        gridTakeSpend.initLayoutManager();
        gridTakeSpend.setOnStageSelectedListener(new TakeSpendRecyclerView.OnStageSelectedListener() {
            @Override
            public void onStageSelected(int position, StageInfoWarpModel stageInfoWarpModel) {
                // Choosing a stage marks TERM and reloads.
                mCacheBean.changeTerm = "TERM";
                mCacheBean.takeSpendViewModel.takeSpendStageCount = stageInfoWarpModel.mStageInformationModel.stageCount;
                mCacheBean.isStageChanged = true;
                PayUbtLogUtilKt.payTakeSpendClickLogTrace("", "TERM", mCacheBean.takeSpendViewModel.takeSpendStageCount,
                        mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                loadTakeSpendStage();
            }
        });
        viewTakeSpend.setOnRefreshListener(new TakeSpendView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTakeSpendStage();
            }
        });
    }

    private void initTakeSpendStagePresenter() {
        // The listener sends type 512 with the password step.
        if (takeSpendStagePresenter == null) {
            takeSpendStagePresenter = new TakeSpendStagePresenter(mCacheBean, new TakeSpendStagePresenter.OnTakeSpendStageSubmitListener() {
                @Override
                public void onSendVerifyPayInfo() {
                    sendVeryfyPayInfo(false, 512);
                }
            });
            takeSpendStagePresenter.attachView(this);
        }
    }

    public void showTakeSpendAgreement(boolean isNeedShow) {
        if (isNeedShow) {
            // Links in the agreement are clickable with no highlight colour.
            tvTakeSpendAgreementDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvTakeSpendAgreementDesc.setHighlightColor(0);
            tvTakeSpendAgreementDesc.setText(TakeSpendUtils.buildAgreementDeclaration(getActivity(), mCacheBean.getStringFromPayDisplaySettings(54)));
            tvTakeSpendAgreementDesc.setVisibility(View.VISIBLE);
        } else {
            if (tvTakeSpendAgreementDesc != null)
                tvTakeSpendAgreementDesc.setVisibility(View.GONE);
        }
    }

    public void stopStageLoading() {
        // Stops the stage list loading when shown in a dialog.
        if (takeSpendListView != null && ctripBaseDialogFragmentV2 != null) {
            ctripBaseDialogFragmentV2.bIsSpaceable = true;
            takeSpendListView.stopStageLoading();
        }
    }

    public void stopStageChangeLoading() {
        if (viewTakeSpend != null) {
            viewTakeSpend.stopStageChangeLoading();
        }
    }

    public void reloadStage() {
        PayInfoModel payInfoModel = new PayInfoModel(512,
                null, (mCacheBean.takeSpendViewModel != null && mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel != null) ? mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.brandId : "");
        // Forces a stage reload for 512.
        needReloadStage = true;
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    public void reloadSelectInfoBar(int selectPayType, String payInfo) {
        // The second argument becomes the brand id.
        PayInfoModel payInfoModel = new PayInfoModel(selectPayType,
                null, payInfo);
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }

    private class OnEditTextClickListener implements View.OnClickListener {
        private String code;

        public OnEditTextClickListener(String code) {
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // Logs, closes an open detail and repositions the input.
            if (!TextUtils.isEmpty(code)) {
                countLogCode(code);
            }
            if (mIsOrderDetailExpanded) {
                collapseOrderDetailNoAnimation();
            }

            changeLastViewYPosition(v);
        }
    }

    private static class PayTypeHandler extends Handler {
        // 定义Fragment的弱引用
        private WeakReference<PayTypeFragment> mFragmentWeakReference = null;

        /**
         * Holds the fragment weakly so pending messages do not keep it alive.
         */
        public PayTypeHandler(PayTypeFragment fragment) {
            mFragmentWeakReference = new WeakReference<PayTypeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mFragmentWeakReference == null)
                return;

            PayTypeFragment fragment = mFragmentWeakReference.get();
            if (fragment == null)
                return;

            // Message 4096 closes progress.
            if (msg.what == 4096) {
                fragment.dismissPayProgressDialog();
            }
        }
    }

    public PayOrdinaryPasswordPresenter getPasswordPresenter() {
        return mPayOrdinaryPasswordPresenter;
    }

    private void doSuccessTask() {
        // 支付成功后直接走成功流程
        if (getActivity() instanceof CtripPayBaseActivity && mCacheBean != null) {
            initSuccessParams();
            SuccessProcess successProcess = new SuccessProcess((CtripPayBaseActivity) getActivity(), mCacheBean);
            successProcess.handleSuccess();
            return;
        }

        initPayWorker();
        if (mPayWorker == null)
            return;

        if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean.selectPayType)) {
            mPayWorker.internalPaySuccess();
        } else {
            mPayWorker.onCreditCardSuccess(null);
        }
    }

    private void initSuccessParams() {
        rootView.clearFocus();
        // A stored discount is added to discountAmount, for example 300 raises 1000 to 1300.
        Object removeValue = PayDataStore.getAndRemove(UnionPayInterpolator.Companion.getDISCOUNT_KEY());
        if (removeValue instanceof Integer) {
            mCacheBean.discountAmount += (long) (int) removeValue;
        }
        // 记录此次单子的操作类型
        mCacheBean.operateEnum = operateEnum;
        mCacheBean.bSave = bSave;
        // Type 1 with travel authentication, tickets and time-difference support sets
        // identityVerify to 1.
        if (mCacheBean.selectPayType == 1 && AuthTask.Companion.isSupportTravelPeopleAuth(mCacheBean)
                && mCacheBean.giftCardViewPageModel.getTravelTicketList().size() > 0 && AuthUtil.isSupportTimeDifferenceAuth()) {
            mCacheBean.identityVerify = 1;
        }
    }

    @Override
    public String getTagName() {
        return "PayTypeFragment";
    }
}
