/*
 * A mutable holder of payment-page state: many public fields that other code reads and writes
 * directly. The constructor gives most object fields a fresh instance or an empty string, so they
 * start non-null, but lastPayInfoModel, defaultPayInfo and discountCacheModel start null. Five
 * helper methods read from that state: one tests a bit of merchantSupport, and the others scan
 * payDisplaySettingsList, cardBinMessageList or thirdPayViewModels for the first matching entry.
 * Each helper first asks ASMUtils for a handler under one shared key, with slots 1 to 5, and
 * returns that handler's result instead when one exists.
 */
package ctrip.android.pay.sender.cachebean;

import android.util.ArrayMap;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.auth.model.PayGetShowUserInfo;
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel;
import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.common.model.PayUserVerifyInfoModel;
import ctrip.android.pay.business.sms.SMSRule;
import ctrip.android.pay.business.takespand.TakeSpendStageViewPageModel;
import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.StageInfoModel;
import ctrip.android.pay.foundation.server.basicModel.BasicItemSettingModel;
import ctrip.android.pay.foundation.server.model.AuthenticationUserInformationModel;
import ctrip.android.pay.foundation.server.model.CashABInformationModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.model.FncCouponResultInformationModel;
import ctrip.android.pay.foundation.server.model.GuaranteeInformationModel;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel;
import ctrip.android.pay.foundation.server.model.TravelerInfoModel;
import ctrip.android.pay.foundation.server.service.CommonGetAliInfoResponse;
import ctrip.android.pay.foundation.text.IntegerSplitter;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.sender.model.PaymentRateInfoModel;
import ctrip.android.pay.view.giftcard.GiftCardViewPageModel;
import ctrip.android.pay.view.sdk.ordinarypay.model.ABTestInfo;
import ctrip.android.pay.view.sdk.ordinarypay.model.CreatePayOrderTemp;
import ctrip.android.pay.view.viewmodel.DiscountCacheModel;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.pay.bus.model.PayRemindModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentCacheBean extends PayBaseCacheBean {
	public long currentTime;
	/**
	 * Only the trailing comment describes caller; the constructor leaves it at 0.
	 */
	public int caller;// 来源
	public CreatePayOrderTemp createPayOrderTemp;
	public ABTestInfo abTestInfo;
	public String originAbTestInfo;
	public String activityKey;
	public String backTip;
	public int identityVerify;
	public String faceToken;
	public AuthenticationUserInformationModel authenticationUser;
	/**
	 * getMessageByKey matches this value against the itemType of each entry in cardBinMessageList,
	 * so it must be set before that lookup.
	 */
	public int cardBinResult;
	public String errorMessage;
	/**
	 * These fields carry no defaults in the constructor, so they keep Java's zero or null until
	 * another part of the program sets them.
	 */
	public int errorCode;
	public int vCodeStatus;
	public String riskCode;
	public int effectiveTime;
	public String onlineHelpURL;
	public int minTime;
	public ArrayList<PayRemindModel> payRemindModels;
	public String passWordPayGuideInterval;
	public String rBack;
	public ArrayList<ViewModel> payCustomTitleModels;
	public ThirdPayRequestViewModel thirdPayRequestViewModel;
	public int maxActivityCount;
	public String ctripQuickPayAgreementTitle;
	public int streamControlBitmap;
	public FncCouponResultInformationModel fncCouponResultInformationModel;
	public long integralGuaranteeAmount;
	public boolean isRestrictCardSplit;
	public MyAccountInformationModel myAccountInfo;
	public PayCardOperateEnum operateEnum;

	public boolean isNeedInvoice;
	public boolean includeInTotalPrice;
	public PriceType invoiceDeliveryFee;

	public boolean isTakeSpendSwitch;
	public String takeSpendSwitchText;
	public TakeSpendViewModel takeSpendViewModel;
	public StageInfoModel stageInfoModel;
	public ArrayList<CreditCardViewItemModel> bankListOfUsed;

	public CreditCardViewPageModel cardViewPageModel;

	public boolean isUseCoupon;
	public PriceType couponAmountOfUsed;
	public OrderSubmitPaymentModel orderSubmitPaymentModel;

	public String takeSpendOfPassword;

	public long usedPointAmount;
	public GiftCardViewPageModel giftCardViewPageModel;

	public CashABInformationModel cashInfoModel;
	public int cashOfReceiveBranch;
	public int cashOfReceiveSite;
	public boolean isFlightMobileDisount;
	public String promotionURL;
	public boolean isOnDirectCashBack;
	public String instruction;
	public boolean isGurantee;
	public boolean isAboardBooking;

	public ThirdPayViewModel selectThirdPayViewModel;
	public ArrayList<ThirdPayViewModel> thirdPayViewModels;

	public ArrayList<CreditCardViewItemModel> bankListOfDebit;
	public ArrayList<CreditCardViewItemModel> bankListOfCredit;
	public boolean isCreditCardMore;
	public boolean isDebitCardMore;
	public boolean isCouponSelected;
	public boolean isCouponSelectedForPayType;
	public boolean isCouponSelectedNewCard;
	public PayUserVerifyInfoModel payUserVerifyInfoModel;
	/**
	 * getStringFromPayDisplaySettings searches this list by itemType.
	 */
	public ArrayList<BasicItemSettingModel> payDisplaySettingsList;
	public ArrayList<String> acceptableCCardList;
	public boolean isPayRestrict;
	public boolean isPayRestrictBlack;
	public PayRestrictEntityModel payRestrictModel;
	public int foreignCardCharge;
	public PriceType foreignCardFee;
	public String cashPayNotice;
	public PayOrderAdditionalInfoModel payOrderAdditionalInfoModel;
	public ArrayList<BasicItemSettingModel> cardBinMessageList;
	/**
	 * Read by nothing in this class; the constructor only makes it an empty list.
	 */
	public ArrayList<CreditCardModel> cardBinCreditCardList;
	public PayInfoModel lastPayInfoModel;
	public PayInfoModel defaultPayInfo;
	public PayInfoModel selectPayInfo;
	public boolean isNeedCardRisk;
	public RiskControlInfo riskCtrlInfo;
	public boolean isIntegralGuarantee;
	public GuaranteeInformationModel guaranteeInfoModel;
	public RecommendViewModel recommendViewModel;
	public DiscountCacheModel discountCacheModel;
	public TakeSpendStageViewPageModel takeSpendStageViewPageModel;
	public String creditCardActivityTitle;
	public String creditCardActivityContent;
	public String debitCardActivityTitle;
	public String debitCardActivityContent;
	public String baiduWalletDisplayContent;
	public boolean needPopCardList;
	/**
	 * Starts at -1 rather than 0, so a value of 0 set later can be told apart from the untouched
	 * default.
	 */
	public int mThirdPayResult;
	public List<CountryViewModel> countryList;
	public int userInfoSaveFlag;
	public int currentUserInfoSaveFlag;
	public String paymentNoticeContent;
	public String payNoticeTitle;

	public String goodstag;
	public String couponID;
	public String attach;
	public int supportPayType;
	public String travelMoneyOfPaymentWayID;
	public int selectPayType;
	public int subUseEType;
	public int subPayType;
	/**
	 * Read bitwise by isNeedPrecisedToJiao, which looks only at bit 0.
	 */
	public int  merchantSupport;
	public String walletMoneyOfPaymentWayID;

	public boolean isSupportPrePay; //是否支持预支付
	public int timeout;
	public String weChatMiniProgramUrl;

 	public int extend;
	public String paytoSubTitle;

	/**
	 * Defaults to -1, not 0, like mThirdPayResult.
	 */
	public int stageCount;
	public String cardInfoId;
	public String aliPayUID;
	public String authCode;
	public PayGetShowUserInfo payGetShowUserInfo;
	public CommonGetAliInfoResponse aliAuthInfoResponse;
	public String myTripSMSVerifyPhone;
	public ArrayList<AccountInfo> travelerInfoModelList;
	public int pageTypeBusiness;
	public List<Integer> supportPayList;
	public List<Integer> needShowPayList;
	public boolean isNeedShowMore;
	public String qunarExtendInfo;
	public String availableTime;
	public String paySort;
	public String lastPayForTime;
	public int autoPay;
	public boolean isAutoPay;
	public String exchange;
	public String riskShowPhoneNumber;
	public PaymentRateInfoModel paymentRateInfoModel;
	public ArrayList<TravelerInfoModel> travelerList;

	public ArrayList<PDiscountInformationModel> discountInfoList;
	public ArrayMap<String, String> agreementContents;
	public int notifyOptType;
	public long discountAmount;
	public ArrayList<PDiscountInformationModel> availableDiscount;

	public IntegerSplitter opBitmap;
	public String changeTerm;

	public boolean isStageChanged;
	public boolean isUnifiedParams;
	public String seqId;
	public String bankPhoneNo;
	public String phoneRegularExpression; //手机正则表达式
	public boolean bSave;
	// 第三方支付重复提交提示语
	public String thirdPayRepeatSubmitContent;
	public SMSRule ristControlVerifyCodeRule;
	public SMSRule creditVerifyCodeRule; // 增信验证码规则
	public boolean  handledBeforeUnder;
	public long participateDiscAmount;

	public PaymentCacheBean() {
		subUseEType = 0;
		createPayOrderTemp = new CreatePayOrderTemp();
		abTestInfo = new ABTestInfo();
		originAbTestInfo = "";
		isNeedInvoice = false;
		includeInTotalPrice = true;
		// The primitive defaults set below repeat Java's zero values and add no new state, but
		// they keep every default visible in one place.
		discountAmount = 0;
		invoiceDeliveryFee = new PriceType();
		paytoSubTitle = "";
		supportPayType = 0;
		selectPayType = 0;
		subPayType = 0;
		travelMoneyOfPaymentWayID = "";
		couponID = "";
		isTakeSpendSwitch = false;
		takeSpendSwitchText = "";
		takeSpendViewModel = new TakeSpendViewModel();
		stageInfoModel = new StageInfoModel();
		bankListOfUsed = new ArrayList<>();
		cardViewPageModel = new CreditCardViewPageModel();

		giftCardViewPageModel = new GiftCardViewPageModel();

		isUseCoupon = false;
		couponAmountOfUsed = new PriceType();
		orderSubmitPaymentModel = new OrderSubmitPaymentModel();
		usedPointAmount = 0;
		takeSpendOfPassword = "";
		walletMoneyOfPaymentWayID = "";
		cashInfoModel = new CashABInformationModel();
		// cashOfReceiveBranch, pageTypeBusiness and includeInTotalPrice are among the few fields
		// whose defaults are not zero, false or empty.
		cashOfReceiveBranch = 1;
		cashOfReceiveSite = 0;
		isFlightMobileDisount = false;
		promotionURL = "";
		isOnDirectCashBack = false;
		instruction = "";
		isGurantee = false;
		isAboardBooking = false;
		selectThirdPayViewModel = new ThirdPayViewModel();
		thirdPayViewModels = new ArrayList<>();
		bankListOfDebit = new ArrayList<>();
		bankListOfCredit = new ArrayList<>();
		notifyOptType = 0;
		isCreditCardMore = false;
		isDebitCardMore = false;
		isCouponSelected = false;
		isCouponSelectedForPayType = false;
		isCouponSelectedNewCard = false;

		payUserVerifyInfoModel = new PayUserVerifyInfoModel();
		payDisplaySettingsList = new ArrayList<>();

		acceptableCCardList = new ArrayList<>();
		isPayRestrict = false; // 是否限制
		isPayRestrictBlack = false; // 是否是黑名单
		payRestrictModel = new PayRestrictEntityModel();

		foreignCardCharge = 0;
		// foreignCardFee is built with an explicit 0L, while invoiceDeliveryFee and
		// couponAmountOfUsed use the no-argument PriceType constructor.
		foreignCardFee = new PriceType(0L);

		merchantSupport = 0;
		cashPayNotice = "";
		payOrderAdditionalInfoModel = new PayOrderAdditionalInfoModel();
		cardBinMessageList = new ArrayList<>();
		cardBinCreditCardList = new ArrayList<>();
		// These two stay null while selectPayInfo gets a real instance, so code reading
		// lastPayInfoModel or defaultPayInfo must check for null first.
		lastPayInfoModel = null;
		defaultPayInfo = null;
		selectPayInfo = new PayInfoModel();
		isNeedCardRisk = false;

		riskCtrlInfo = new RiskControlInfo();
		activityKey = "";
		isIntegralGuarantee = false;
		guaranteeInfoModel = new GuaranteeInformationModel();
		recommendViewModel = new RecommendViewModel();
		// discountCacheModel is also left null, unlike most model fields here.
		discountCacheModel = null;
		takeSpendStageViewPageModel = new TakeSpendStageViewPageModel();
		creditCardActivityTitle = "";
		creditCardActivityContent = "";
		debitCardActivityTitle = "";
		debitCardActivityContent = "";
		baiduWalletDisplayContent = "";
		creditVerifyCodeRule = new SMSRule();
		ristControlVerifyCodeRule = new SMSRule();
		thirdPayRepeatSubmitContent = "";
		phoneRegularExpression = "";
		seqId = "";
		pageTypeBusiness = 1;
		needPopCardList = false;
		mThirdPayResult = -1;
		supportPayList = new ArrayList<>();
		needShowPayList = new ArrayList<>();
		isNeedShowMore = false;
		paySort = "";
		lastPayForTime = "";
		autoPay = 0;
		isAutoPay = false;
		exchange = "";
		paymentRateInfoModel = new PaymentRateInfoModel();
		riskShowPhoneNumber = "";
		countryList = new ArrayList<>();
		userInfoSaveFlag = 0;
		currentUserInfoSaveFlag = 0;
		travelerInfoModelList = new ArrayList<>();
		paymentNoticeContent = "";
		qunarExtendInfo = "";
		stageCount = -1;
		cardInfoId = "";
		aliPayUID = "";
		authCode = "";
		payGetShowUserInfo = new PayGetShowUserInfo();
		aliAuthInfoResponse = new CommonGetAliInfoResponse();
		extend = 0;
		myTripSMSVerifyPhone = "";
		travelerList = new ArrayList<>();
		timeout = 0;
		weChatMiniProgramUrl = "";
		availableTime = "";
		discountInfoList = new ArrayList<>();
		agreementContents = new ArrayMap<>();
		availableDiscount = new ArrayList<>();
		// The splitter starts from an empty string.
		opBitmap = new IntegerSplitter("");
		// changeTerm is the only field with a non-empty string default; all the other string
		// fields start empty.
		changeTerm = "COUPON";
		isStageChanged = false;
		isUnifiedParams = false;
		bSave = false;
		handledBeforeUnder = false;
		participateDiscAmount = 0L;
		payNoticeTitle = "";
	}

	/**
	 * Example: merchantSupport 3 (binary 11) gives true, 2 gives false, the default 0 gives false,
	 * and any odd negative value such as -1 gives true.
	 */
	public boolean isNeedPrecisedToJiao() {
		if (ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 1) != null) {
			return (boolean) ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 1).accessFunc(1, new Object[0], this);
		}

		// merchantSupport 的最低位为 1 时返回 true
		return (merchantSupport & 1) == 1;
	}

	/**
	 * Returns the itemValue of the first entry whose itemType equals the argument. If itemType 4
	 * appears twice, the earlier entry wins. A null list, an empty list or no match all return an
	 * empty string, never null.
	 */
	public String getStringFromPayDisplaySettings(int itemType) {
		if (ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 2) != null) {
			return (String) ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 2).accessFunc(2, new Object[]{itemType}, this);
		}

		String key = "";
		if (payDisplaySettingsList != null && payDisplaySettingsList.size() > 0) {
			for (BasicItemSettingModel model : payDisplaySettingsList) {
				if (model.itemType == itemType) {
					return model.itemValue;
				}
			}
		}

		return key;
	}

	/**
	 * Takes no key argument and uses the cardBinResult field as the key. On no match or a null
	 * list it returns null, unlike getStringFromPayDisplaySettings, which returns an empty string.
	 */
	public String getMessageByKey() {

		if (ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 3) != null) {
			return (String) ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 3).accessFunc(3, new Object[0], this);
		}

		if ( cardBinMessageList != null ) {
			for ( BasicItemSettingModel model : cardBinMessageList ) {
				if ( model.itemType == cardBinResult ) {
					return model.itemValue;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first entry whose tag equals the argument, or null when none matches. There is
	 * no null check on thirdPayViewModels, so this relies on the list the constructor creates.
	 */
	public ThirdPayViewModel getThirdPayViewModel(int tag) {
		if (ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 4) != null) {
			return (ThirdPayViewModel) ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 4).accessFunc(4, new Object[]{tag}, this);
		}

		ThirdPayViewModel model = null;
		// The break keeps the first match when several entries share a tag.
		for (ThirdPayViewModel item : PaymentCacheBean.this.thirdPayViewModels) {
			if (item.tag == tag) {
				model = item;
				break;
			}
		}
		return model;
	}

	/**
	 * Matches on payType instead of tag. It never returns null: when nothing matches, callers get
	 * a new empty ThirdPayViewModel, which is not added to thirdPayViewModels.
	 */
	public ThirdPayViewModel getThirdPayViewModelByPayType(int payType) {
		if (ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 5) != null) {
			return (ThirdPayViewModel) ASMUtils.getInterface("88fb1721e5e877492e822f1b7564adc7", 5).accessFunc(5, new Object[]{payType}, this);
		}

		// The default object is created on every call, so two failed lookups return two different
		// instances.
		ThirdPayViewModel model = new ThirdPayViewModel();
		for (ThirdPayViewModel item : PaymentCacheBean.this.thirdPayViewModels) {
			if (item.payType == payType) {
				model = item;
				break;
			}
		}
		return model;
	}

}
