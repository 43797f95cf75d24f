/*
 * Holds one bank card's data for the payment screens and turns it into display text: card names
 * with type and last two digits, a month/year expiry, and formatted or masked numbers. Each method
 * first asks ASMUtils for a dispatcher registered under this class key and the method's own index.
 * When one exists, the arguments and this object go to its accessFunc, and its result is returned
 * in place of the body. The name getters build on getShowCardName, getCardTypeName and
 * getLast2CardNum, and isFlashTravelCard overrides names and the bank code. equals matches cards
 * by their id fields, and clone gives the copy its own input-control models.
 */
package ctrip.android.pay.foundation.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

public class CreditCardViewItemModel extends ViewModel implements Cloneable{
	private static final long serialVersionUID = -1918329400498179298L;

	/**
	 * Expiry state of the card; only GOINGEXPIRED is tested in this class, by isGoingExpired, and
	 * the field below defaults to NORMAL.
	 */
	public enum CreditCardExpiredEnum{
		EXPIRED,//已经过期啦
		GOINGEXPIRED,//即将过期（查询接口返回)
		NORMAL,
	}
	public boolean isNewCard = false;//否
	public int cardTypeId = 0 ;//银行卡类型ID
	public String brandId = ""; //卡品牌名称
	public int cardTypeMain = 0;
	public String cardTypeName = "";//银行卡中文名称，例如“浦发信用卡”
	public String cardTypeNameOrgin = "";//银行卡中文名称，原始
	public String paymentWayID = "";//支付方式
	public String last4Code = "";
	/**
	 * Bit 0x40000 marks a flash travel card, as read by isFlashTravelCard; no other bit is read in
	 * this class.
	 */
	public int cardStatusBitMap = 0;//卡状态BitMap
	public boolean isOverSea = false ;//是否海外卡
	public boolean isCardOrganization = false ;//是否团体卡
	public boolean isPhoneUnModify = false ;//是否菲律宾或者马来西亚手机需要屏蔽
	public boolean isSupportPreAuth = false ;//是否支持预授权
	public boolean isHaveForeignCardCharge = false ;//是否有外卡服务费
	public boolean isSupportDCC = false ;//是否支持DCC(DynamicCurrencyConversion 动态货币兑换)
	public String dccCurrency = "" ;//DCC币种
	public PriceType dccAmount = new PriceType() ;//DCC加币值
	public String dccExchange = "" ;//DCC汇率
	public String cardInfoId = "";//添加银行卡传给服务端做传改查询的标示，在银行卡分享时无意义，银行卡编码
	/**
	 * cardInfoId and origCardInfoId are the main keys equals compares, each against both ids of
	 * the other card.
	 */
	public String origCardInfoId = "";
	/**
	 * Read through getBankCode, which replaces it with FLASH_TRAVEL for flash travel cards, and
	 * getOriginalBankCode, which does not.
	 */
	private String bankCode;
	public CreditCardExpiredEnum expiredStatus = CreditCardExpiredEnum.NORMAL;
	public boolean isFirstOrderDiscount = false ;//是否选中首单优惠的银行卡
	public boolean isSupportFirstOrder = false ;//是否支持首单优惠

	public String getExpireDate() {
		// When a dispatcher is registered for index 2, it supplies the result and the stored field
		// is not read.
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 2) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 2)
					.accessFunc(2, new Object[0], this);
		}
		return expireDate;
	}

	/**
	 * Written inside this class only by setExpireDate, so it holds CreditCardUtil.formatDate
	 * output or the empty default.
	 */
	private String expireDate="";//过期时间
	/**
	 * Kept without spaces by setCardNum; the display and last-two-digit methods read it directly.
	 */
	private String cardNum="";  //银行卡账号
	
	public PayWayViewModel payWayViewModel=new PayWayViewModel();
	
	public String bindID = "";
	public String debitCardCode = "";//借记卡打折code
	/**
	 * CCY and CCD count as credit cards in getCardTypeName and isDiscountCreditCard; every other
	 * value, NULL included, is shown as a debit card.
	 */
	public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;

	/**
	 * Has no default, so it stays null until set, and isGoingExpired then returns false.
	 */
	public PayCardOperateEnum operateEnum;

	
	//微信、银联卡返回的 最大支持可支付值, 0-不限制;>0表示最大可支付额度，以stillNeedToPay为准
	public PriceType maxPayLimitAmount = new PriceType();
	
	public CreditCardViewItemModel(){}
	
	public String phoneNO = "";		//签约手机号
	// 修改手机号后,临时保存的值,因为原来的sdk中 在修改手机后,手机可能会被还原到 原始手机
	public String PhoneNONew = "";	//签约手机号更改后

	
	//手机号风控作为一类数据需要特殊处理
	public boolean isNeedRiskCtrl=false;// 是否需要风控
	
	// 新增卡模式下获取的手机控制
	public PayCardInputCtrlViewModel inputCtrl_Add = new PayCardInputCtrlViewModel() ;
	// 验证是否有实名制信息时,返回的手机控制
	public PayCardInputCtrlViewModel inputCtrl_Check = new PayCardInputCtrlViewModel() ;
	//修改卡的时候，返回的手机控制
	public PayCardInputCtrlViewModel inputCtrl_Update = new PayCardInputCtrlViewModel() ;
	//修改卡的时候，返回的手机控制  需要重填手机号时动态修改
	public PayCardInputCtrlViewModel inputCtrl_UpdatePhone = new PayCardInputCtrlViewModel() ;
	// 重新绑卡时需要修改的内容
	public PayCardInputCtrlViewModel inputCtrl_RebindCard = new PayCardInputCtrlViewModel() ;
	// 点击有实名制账户获取的手机控制
	public PayCardInputCtrlViewModel inputCtrl_HasRealName = new PayCardInputCtrlViewModel() ;
	// 保存在从信用卡回调出来时候的状态
	public PayCardInputCtrlViewModel inputCtrl_CommonCard = new PayCardInputCtrlViewModel() ;

	public String referenceID="";
	public String activityDesc = "";//活动描述

	public String mIdCardTypeList = null;
	public String mIdCardTypeListForBillAddr = null;

	// 认证证件列表
	public String mAvailableIdCardTypeList = null;


	/**
	 * Zero means unset: equals matches on this value only when it is non-zero.
	 */
	public long mCardNoRefID = 0L;//卡号查找

    public boolean isCardSwitch = false;//是否是卡切换状态
    public String cardSwitchTxt = "";//卡切换文案
    public String bankQuickPayAgreementTitle = "";
    public String bankAgreementID = "";

    public String supportedDiscountKeys = "";//信用卡打折
	//创建bankCardModel
	public boolean defaultSaveCard = true;
	public PointInfoViewModel pointInfo = new PointInfoViewModel();

	// 卡busno，预授权成功后，返回 队列化消费成功
	public String cardRecordId = "";

	/**
	 * Starts at -1, which isBalanceNotEnough treats as an unknown balance and never reports as too
	 * low.
	 */
	public PriceType balance = new PriceType(-1L);//快捷支付的卡余额

	/**
	 * Null by default, unlike the other PriceType fields, so readers must check it.
	 */
	public PriceType stillNeedToPay=null;//支付的余额

	public boolean isCardLimited = false ;//是否卡街边

	public boolean isConfirmCharge = false ;//点击保存按钮的时候，是否需要确定是否转化费用

	//是否为待过期的快要过期的卡片
    public boolean isGoingExpired(){
        if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 1) != null) {
            return (Boolean) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 1)
                    .accessFunc(1, new Object[0], this);
        }
        // Both conditions are required: a card marked GOINGEXPIRED counts only while operateEnum
        // is CHECK, and a null operateEnum gives false.
        if(expiredStatus== CreditCardExpiredEnum.GOINGEXPIRED && operateEnum == PayCardOperateEnum.CHECK) {
            return true;
        }
        return false;
    }

    public String getExpireDateFormatToShow(){
        if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 4) != null) {
            return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 4)
                    .accessFunc(4, new Object[0], this);
        }
		String expireDate=this.expireDate;
		// Only an eight-character value is reformatted: characters five and six become the month
		// and three and four the year, so 'abcdefgh' shows as 'ef/cd'. Any other length, or an
		// empty value, is returned as stored.
		if(!StringUtil.emptyOrNull(expireDate) && expireDate.length() == 8) {
			String m = expireDate.substring(4, 6);
			String y = expireDate.substring(2, 4);
			return m + "/" + y;
		}
		return expireDate;
    }
	public void setExpireDate(String expireDate){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 3) != null) {
			ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 3).accessFunc(3, new Object[]{expireDate}, this);
			return;
		}
		// The raw argument is not kept; only what CreditCardUtil.formatDate returns is stored, and
		// getExpireDateFormatToShow then reads that value.
		this.expireDate = CreditCardUtil.formatDate(expireDate);
	}

	public String getCardNum(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 5) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 5)
					.accessFunc(5, new Object[0], this);
		}
		return cardNum;
	}

	public void setCardNum(String cardNum){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 6) != null) {
			ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 6).accessFunc(6, new Object[]{cardNum}, this);
			return;
		}
		// An empty argument leaves the previous number in place instead of clearing it; otherwise
		// spaces are stripped, so '12 34 56' is stored as '123456'.
		if(!StringUtil.isEmpty(cardNum)){
			this.cardNum = cardNum.replace(" ", "");
		}
	}
	
	public String getCardNumToShow(boolean pre){
		// The flag reaches the dispatcher as a Byte, 1 for true and 0 for false.
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 7) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 7)
					.accessFunc(7, new Object[]{new Byte(pre ? (byte) 1 : (byte) 0)}, this);
		}
		// An empty stored number returns an empty string before CreditCardUtil is called.
		if(TextUtils.isEmpty(cardNum)){
			return "";
		}
		return CreditCardUtil.getCardNumToShow(cardNum,pre);
	}

	public String getCardNumToShowWithStar(boolean pre){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 8) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 8)
					.accessFunc(8, new Object[]{new Byte(pre ? (byte) 1 : (byte) 0)}, this);
		}
		if(TextUtils.isEmpty(cardNum)){
			return "";
		}
		// Same guard as getCardNumToShow; only the CreditCardUtil formatter differs, and pre is
		// passed through unchanged.
		return CreditCardUtil.getCardNumberIncloudStar(cardNum,pre);
	}

	public String getNameAndLast2CardNum(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 9) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 9)
					.accessFunc(9, new Object[0], this);
		}
		// Joins the show name and the last two digits with no space, so a cardTypeName of 'X' with
		// a credit category and digits '34' gives 'X 信用卡(34)'. Without digits, the name alone is
		// returned.
		String banktName = getShowCardName();
		if(!TextUtils.isEmpty(banktName)) {
			String last2Num = getLast2CardNum();
			if(!TextUtils.isEmpty(last2Num)) {
				return banktName + "(" + last2Num + ")";
			}else{
				return banktName;//有名字无卡号
			}
		}else{
			return banktName;
		}
	}

	public String getCardFullName() {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 10) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 10)
					.accessFunc(10, new Object[0], this);
		}
		// Flash travel cards ignore cardTypeName and category: digits '34' give '闪游卡 ( 尾号34)'.
		if (isFlashTravelCard()){
			String last2Num = getLast2CardNum();
			if(!TextUtils.isEmpty(last2Num)) {
				return "闪游卡 ( 尾号" + last2Num + ")";
			}else{
				return "闪游卡";//有名字无卡号
			}
		}
		// cardTypeName 'X' with a CCY category and digits '34' gives 'X 信用卡 (尾号34)', because
		// getCardTypeName supplies the leading space.
		return cardTypeName + getCardTypeNameAndLast2CardNum(true);
	}

	public String getCardFullNameForNewCard() {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 11) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 11)
					.accessFunc(11, new Object[0], this);
		}
		if (isFlashTravelCard()){
			return "闪游卡";
		}
		// Same name as getCardFullName without the digit suffix, for example 'X 储蓄卡' for a
		// non-credit category.
		return cardTypeName + getCardTypeName();
	}
	public String getCardTypeNameAndLast2CardNum(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 12) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 12)
					.accessFunc(12, new Object[0], this);
		}
		// Delegates with isWithTail false, so digits '34' appear as ' 信用卡 (34)' with no tail
		// label.
		return getCardTypeNameAndLast2CardNum(false);
	}

	public String getCardTypeNameAndLast2CardNum(boolean isWithTail){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 13) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 13)
					.accessFunc(13, new Object[]{new Byte(isWithTail ? (byte) 1 : (byte) 0)}, this);
		}
		// getCardTypeName returns only the type mark with its leading space, never cardTypeName,
		// so this result always starts with a space.
		String bankTypeName = getCardTypeName();
		if(!TextUtils.isEmpty(bankTypeName)) {
			String last2Num = getLast2CardNum();
			if(!TextUtils.isEmpty(last2Num)) {
				return bankTypeName + " (" + (isWithTail ? "尾号" : "") + last2Num + ")";
			}else{
				return bankTypeName;//有名字无卡号
			}
		}else{
			return bankTypeName;
		}
	}

	private String getCardTypeName() {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 14) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 14)
					.accessFunc(14, new Object[0], this);
		}
		String typeMark;
		// Same category test as isDiscountCreditCard, so both methods agree on which cards are
		// credit cards.
		if (cardTypeCategory == PaymentCardTypeCategoryEnum.CCY || cardTypeCategory == PaymentCardTypeCategoryEnum.CCD) {
			typeMark = " 信用卡";
		} else {
			typeMark = " 储蓄卡";
		}

		return typeMark;
	}

	/**
	 * 获取显示的卡名，包括 卡类型
	 *
	 * @return  格式为  平安信用卡 or 平安储蓄卡 or 闪游卡
	 */
	public String getShowCardName() {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 15) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 15)
					.accessFunc(15, new Object[0], this);
		}
		// Checked before the category, so a flash travel card never gets a credit or debit suffix.
		if (isFlashTravelCard()) return "闪游卡";

		if (isDiscountCreditCard()) {
			return cardTypeName + " 信用卡";
		} else {
			return cardTypeName + " 储蓄卡";
		}
	}

	public String getLast2(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 16) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 16)
					.accessFunc(16, new Object[0], this);
		}
		// Used as a suffix: digits '34' give ' (尾号34)' with a leading space, and no digits give an
		// empty string.
		String last2CardNum = getLast2CardNum();
		if(!TextUtils.isEmpty(last2CardNum)) {
			return " (尾号"+ last2CardNum+")";
		}else{
			return "";
		}
	}

	/**
	 * 是否是一个"闪游卡"
	 *
	 * @return
	 */
	public boolean isFlashTravelCard() {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 17);
		if (dispatcher != null) {
			return (Boolean) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 17)
					.accessFunc(17, new Object[0], this);
		}
		// True only when bit 0x40000 of cardStatusBitMap is set; no other bit affects it.
		return (cardStatusBitMap & 0x40000) == 0x40000;
	}

	/**
	 * 是否是一个优惠信用卡
	 *
	 * @return
	 */
	public boolean isDiscountCreditCard() {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 18) != null) {
			return (Boolean) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 18)
					.accessFunc(18, new Object[0], this);
		}
		return cardTypeCategory == PaymentCardTypeCategoryEnum.CCY || cardTypeCategory == PaymentCardTypeCategoryEnum.CCD;
	}

	public  String getLast2CardNum(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 19) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 19)
					.accessFunc(19, new Object[0], this);
		}
		// A number of two characters or fewer yields an empty string rather than itself, so '12'
		// gives '' and '123456' gives '56'.
		if(TextUtils.isEmpty(cardNum) || cardNum.length() <= 2){
			return "";
		}
		return  cardNum.substring(cardNum.length()-2);
	}

	public boolean isBalanceNotEnough(long order){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 20) != null) {
			return (Boolean) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 20)
					.accessFunc(20, new Object[]{new Long(order)}, this);
		}
		// A null or negative balance means it is unknown, so the order is allowed. Otherwise the
		// check is strict: a balance of 5000 is not enough for an order of 6000 but is enough for
		// 5000.
		if(balance!=null&&balance.priceValue>=0){
			return balance.priceValue<order;
		}
		return false;
	}
	
	/**
	 * 浅Clone
	 * @return
	 */
	@Override
	public CreditCardViewItemModel clone(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 21) != null) {
			return (CreditCardViewItemModel) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 21)
					.accessFunc(21, new Object[0], this);
		}
		CreditCardViewItemModel cloneModel = null;
		try {
			// The copy from super.clone then gets its own clones of the seven input-control
			// models, so edits to the copy's controls stay off the original. payWayViewModel,
			// pointInfo and the PriceType fields are not re-cloned here.
			cloneModel = (CreditCardViewItemModel)super.clone();
			
			if(null != inputCtrl_Add)
				cloneModel.inputCtrl_Add = inputCtrl_Add.clone() ;
			if(null != inputCtrl_Check)
				cloneModel.inputCtrl_Check = inputCtrl_Check.clone();
			if(null != inputCtrl_Update)
				cloneModel.inputCtrl_Update = inputCtrl_Update.clone();
			if(null != inputCtrl_UpdatePhone)
				cloneModel.inputCtrl_UpdatePhone = inputCtrl_UpdatePhone.clone();
			if(null != inputCtrl_RebindCard)
				cloneModel.inputCtrl_RebindCard = inputCtrl_RebindCard.clone();
			if(null != inputCtrl_HasRealName)
				cloneModel.inputCtrl_HasRealName = inputCtrl_HasRealName.clone();
			if(null != inputCtrl_CommonCard)
				cloneModel.inputCtrl_CommonCard = inputCtrl_CommonCard.clone();
		} catch (Exception e) {
			// Any exception is only logged. Null is returned when super.clone itself failed, and a
			// null returned by PayCardInputCtrlViewModel.clone is stored as is.
			LogUtil.d("Exception", e);
		}
        
        return  cloneModel;
    }

	@Override
	public boolean equals(Object obj) {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 22) != null) {
			return (Boolean) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 22)
					.accessFunc(22, new Object[]{obj}, this);
		}
		// Cards match on any of four id pairings, this cardInfoId or origCardInfoId against the
		// other's cardInfoId or origCardInfoId, as judged by CreditCardUtil.isSamesCardinfoId.
		// Each pairing counts only when this side's id is non-empty, so empty ids never match
		// through them.
		if(!(obj instanceof CreditCardViewItemModel))
			return false ;
		
		CreditCardViewItemModel creditCardViewItemModel = (CreditCardViewItemModel)obj ;
		if((CreditCardUtil.isSamesCardinfoId(this.cardInfoId, creditCardViewItemModel.cardInfoId, false))
				&& (TextUtils.isEmpty(cardInfoId) == false)) {
			return true;
		}
		if((CreditCardUtil.isSamesCardinfoId(this.cardInfoId, creditCardViewItemModel.origCardInfoId, false))
				&& (TextUtils.isEmpty(cardInfoId) == false)) {
			return true;
		}
		if((CreditCardUtil.isSamesCardinfoId(this.origCardInfoId, creditCardViewItemModel.cardInfoId, false))
				&& (TextUtils.isEmpty(origCardInfoId) == false)) {
			return true;
		}
		if((CreditCardUtil.isSamesCardinfoId(this.origCardInfoId, creditCardViewItemModel.origCardInfoId, false))
				&& (TextUtils.isEmpty(origCardInfoId) == false)) {
			return true;
		}
		// Equal non-zero reference ids match, for example 7 and 7; two zeros do not.
		if(this.mCardNoRefID == creditCardViewItemModel.mCardNoRefID && this.mCardNoRefID != 0)
			return true;
		
		return false;
	}
	/**
	 * 标记首单优惠选中的卡
	 * @param isFirstDiscount
	 */
	public void setSelectedCardSupportFirstOrder(boolean isFirstDiscount){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 23) != null) {
			ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 23)
					.accessFunc(23, new Object[]{new Byte(isFirstDiscount ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Both flags always take the same value, so clearing the selection also clears
		// isSupportFirstOrder.
		this.isFirstOrderDiscount=this.isSupportFirstOrder=isFirstDiscount;
	}

	/**
	 * 获取当前卡的卡类型代码（FLASH_TRAVEL:闪游卡)
	 * @return
	 */
    public String getBankCode(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 24) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 24)
					.accessFunc(24, new Object[0], this);
		}
		// Flash travel status wins over the stored code; getOriginalBankCode returns bankCode
		// without this override.
		if(isFlashTravelCard()){
			return "FLASH_TRAVEL";
		}else {
			return bankCode;
		}
	}

	/**
	 * 获取当前卡的原始卡类型代码
	 * @return
   */
	public String getOriginalBankCode(){
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 25) != null) {
			return (String) ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 25)
					.accessFunc(25, new Object[0], this);
		}
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		if (ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 26) != null) {
			ASMUtils.getInterface("b29ad881438b92fcf003a2e44618c824", 26).accessFunc(26, new Object[]{bankCode}, this);
			return;
		}
        // Stored as given, with no formatting, unlike setExpireDate and setCardNum.
        this.bankCode = bankCode;
    }
}
