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
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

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
    /**
     * ARROW_DOWN and ARROW_UP are two distinct state values and must stay different from each
     * other.
     */
    private static final int ARROW_DOWN = 0;
    private static final int ARROW_UP = 1;
    private static final int DISMISS_THIRD_PAY_PROGRESS_DIALOG_TIME = 15000;
    public static final String FRAGMENT_TAG = "PayTypeFragment";
    /**
     * The two "THRID" and "CUSTON" spellings in these constant names are part of the identifiers.
     * Renaming them means updating every place that uses them.
     */
    private static final int MSG_DISMISS_THRID_PAY_PROGRESS_DIALOG = 4096;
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
    public static final String THIRD_PAY_PROGRESS_TAG = "ThirdPayProgressTag";
    /**
     * This flag is static, so all PayTypeFragment instances share it. It keeps its value when a
     * fragment is recreated, for as long as the class stays loaded.
     */
    private static boolean shouldDismiss = false;
    /**
     * 20dp is turned into pixels once, when the class is initialized. Later changes in screen
     * density do not update this value.
     */
    private static final int DIP_20 = DeviceInfoUtil.getPixelFromDip(20.0F);
    private PayPhoneGetVerifyView ceibPhoneVerifyCode;
    private PaySelectInfoBar cibPayType;
    public CtripBaseDialogFragmentV2 ctripBaseDialogFragmentV2;
    private CtripTextView ctvPayExplain;
    private TextView ctvSecurityExplain;
    private CtripTextView ctvSubmit;
    private CtripTitleView ctvTitle;
    private TextView ctvWarmTip;
    private PayDiscountPresenter disPresenter;
    private int fee;
    private View flScrollFrame;
    private TakeSpendRecyclerView gridTakeSpend;
    private PayBalanceNotEnoughPresenter helpPayPresenter;
    private LinearLayout includeCommonPriceContainer;
    private ViewGroup includePaymentNoticeViewGroup;
    private View includeTopCommonPriceContainer;
    private boolean isShowPaymentNoticeBanner;
    private boolean isShowPaymentNoticeDialog;
    private boolean isShowWalletInstr;
    private LinearLayout llAdditionInfoArrow;
    private LinearLayout llAdditionInfoLay;
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvPayWarmTip;
    private LinearLayout llCtvSecurityExplain;
    private LinearLayout llMorePayType;
    private LinearLayout llOrderSummaryTV;
    private LinearLayout llPayType;
    private LinearLayout llPayTypeParent;
    protected ViewGroup llSaveBtnContainer;
    private LinearLayout llSelectedPayType;
    private LinearLayout llTopAdditionInfoArrow;
    private View llpointLayout;
    private Drawable mBottomViewOriginalDrawable;
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    private boolean mClickFromTopDiscount;
    private Context mContext;
    private LinearLayout mCouponTipParent;
    private TextView mCouponTipTv;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private DiscountViewHolder mDiscountViewHolder;
    private GiftCardViewHolder mGiftCardViewHolder;
    private GoToCardBinPresenter mGoToCardBinPresenter;
    private boolean mHasOrderDetail;
    private IDSecondRoutePresenter mIDSecondRoutePresenter;
    private int mIdCardPosition;
    private boolean mIsFirstLayoutFinished;
    private boolean mIsFlingStartWithOrderDetail;
    private boolean mIsOrderDetailCollapsing;
    private boolean mIsOrderDetailExpanded;
    private boolean mIsOrderDetailExpanding;
    private boolean mIsOrderDetailFlingStartFromBottom;
    private boolean mIsOrderDetailScrollToBottom;
    private TextView mIsRestrictView;
    private LightCardPaymentPresenter.ViewRole mLightPayViewRole;
    private OnBankSelectListener mOnBankSelectListener;
    private OrdianryPayToCardHalfPresenter mOrdianryPayToCardHalfPresenter;
    private PayDescriptionRulePresenter mPayDescriptionRulePresenter;
    private PayTakeSpendTextView mPayTvtakespendRasie;
    private PayTypeFragmentUtil.TakeSpendStageDelegate mPayTypeFragmentDelegate;
    private int mPreviousScrollPosition;
    private View mRestrictView;
    private SVGImageView mSVGRestrictView;
    private int mScAdditionInfoLayHeight;
    private SVGImageView mSvgTipLogo;
    private View mTakeSpendRaiseView;
    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;
    private PayNoticeDialog mThirdPayWithGiftCardDialog;
    private int mTouchSlop;
    private TextView mTvRestrictView;
    private View mViewCouponTipPoint;
    private ModifyPhoneNumberPresenter modifyPhoneNumberPresenter;
    public boolean needReloadStage;
    private TakeSpendStagePresenter.OnOperateListener onOperateListener;
    protected PayCardOperateEnum operateEnum;
    private View.OnTouchListener orderDetailOnTouchListener;
    private PayNoticeViewHolder payNoticeViewHolder;
    private PayTypeContentScrollView payTypeContentScrollView;
    private int paymentNoticeYPosition;
    private PayTypePointInfoView pointLayout;
    private PayPointViewHolder pointViewHolder;
    private RelativeLayout rlAdditionInfoLay;
    private View rootView;
    private OrderDetailScrollView scAdditionInfoLay;
    private SVGImageView svgAdditionInfoArrow;
    protected SVGImageView svgSaveBtn;
    private SVGImageView svgTopAdditionInfoArrow;
    private TakeSpendListView takeSpendListView;
    private TakeSpendStagePresenter takeSpendStagePresenter;
    private ThirdBackflowPresenter tbPresenter;
    private TextView tvAdditionInfoArrow;
    private TextView tvCardAgreement;
    private TextView tvPayRemind;
    private TextView tvSlavePrice;
    private TextView tvTakeSpendAgreementDesc;
    private TextView tvTopAdditionInfoArrow;
    private TextView tvTopSlavePrice;
    private TextView tvTopTotalPrice;
    private TextView tvTotalPrice;
    protected TextView txtPayTypeHit;
    private View vBankListLine;
    private View vBankListLineBlue;
    private TakeSpendView viewTakeSpend;
    private String walletInStr;
    /**
     * getClass() returns the runtime class, so a subclass instance gets the subclass's simple name
     * here, not "PayTypeFragment".
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Starts true, so whatever depends on it treats the first pass as the first one.
     */
    private boolean mIsFirst = true;
    private boolean bSave = true;

    private boolean isRestrictOneCardNoUsed = false;
    private boolean isCardAmountLimited = false;
    private View mBottomView = null;

    private boolean mIsKeyboardShown = false;
    /**
     * Created empty here, so it is never null even before views are added.
     */
    private ArrayList<View> mEditableInpuViews = new ArrayList<>();
    /**
     * Created empty here, so it is never null before any supported pay types are added.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private PayTransationWorker mPayWorker = null;
    private PayTypeHandler mHandler = null;

    private PayQueryResultHandle mPayQueryResultHandle = null;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

    private String mProcessText = "";

    /**
     * Changing the pay type is allowed by default until something clears this flag.
     */
    private boolean canPayTypeChanged = true;

    public boolean isPWDHome = false;

    /**
     * This is an anonymous inner class created for each fragment instance, so it holds a reference
     * to the enclosing fragment. It uses that reference for mCacheBean and PayTypeFragment.this.
     */
    private CtripTitleView.SimpleTitleClickListener mSimpleTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View view) {
            // When the dispatcher returns a handler for index 1, it receives the view and this
            // listener, and the rest of the method is skipped. getInterface is called twice, once
            // to test and once to dispatch.
            if (ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 1) != null) {
                ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Logs the back-click event before the keyboard is hidden. mCacheBean and its
            // orderInfoModel must be non-null by the time the title bar is clicked, or this line
            // throws.
            PayUbtLogUtilKt.payLogCode("c_pay_payway_back", mCacheBean.orderInfoModel.orderID + "",
                    mCacheBean.requestID, mCacheBean.busType + "");
            // Only hides the soft keyboard here; this method does nothing else after logging.
            CtripInputMethodManager.hideSoftInput(PayTypeFragment.this);
        }

        @Override
        public void onButtonClick(View view) {
            // Same dispatch pattern as onLogoClick, with index 2. A non-null handler takes over
            // the whole click.
            if (ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 2) != null) {
                ASMUtils.getInterface("0a6a272a03f7ea2cf77fc45f9ce2e6db", 2).accessFunc(2, new Object[]{view}, this);
                return;
            }
            // The event code carries the business type, so busType 1 logs "c_pay_service_1". The
            // order ID and busType are turned into strings by concatenation.
            PayUbtLogUtilKt.payLogCode("c_pay_service_" + mCacheBean.busType, mCacheBean.orderInfoModel.orderID + "",
                    mCacheBean.requestID, mCacheBean.busType + "");
            // A non-empty onlineHelpURL always wins over the built-in chat address. It is traced
            // first, then opened with openUrl.
            if (!StringUtil.emptyOrNull(mCacheBean.onlineHelpURL)) {
                PayLogTraceUtil.logTrace("o_pay_online_help_url", Pair.create("url", mCacheBean.onlineHelpURL));
                CtripH5Manager.openUrl(getActivity(), mCacheBean.onlineHelpURL, "");
            } else {
                String serviceUrl;
                // Only the environment flag picks between the two chat addresses. Both ask for the
                // same group code and chat version.
                if (Env.isTestEnv()) {
                    serviceUrl = "https://m.test.service.example/webapp/LivechatH5/chat?version=2.0&origin=1&groupcode=payment";
                } else {//生产环境
                    serviceUrl = "https://m.service.example/webapp/LivechatH5/chat?version=2.0&origin=1&groupcode=payment";
                }
                // The fallback address is opened with goToH5Container, not openUrl, so the two
                // branches can open pages in different ways.
                CtripH5Manager.goToH5Container(getActivity(), serviceUrl, "");
            }
        }
    };

}
