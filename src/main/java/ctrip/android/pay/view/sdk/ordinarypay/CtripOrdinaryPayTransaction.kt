package ctrip.android.pay.view.sdk.ordinarypay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.pagedata.CacheBean
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.auth.model.AccountInfo
import ctrip.android.pay.business.idtype.IdCardTypeData
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel
import ctrip.android.pay.business.viewmodel.PayOrderCommModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.data.PayDataStore
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.exception.CtripPayNeedAlertException
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel
import ctrip.android.pay.foundation.server.model.TravelerInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getErrorInfoFromThrowable
import ctrip.android.pay.foundation.util.getCurrency
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTraceSource
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.handle.PayEntryManager
import ctrip.android.pay.view.sdk.base.CtripPayTransaction
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.business.handle.PriceType
import ctrip.business.pay.bus.initpay.ICtripPayCallBack
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.DateUtil
import ctrip.foundation.util.StringUtil

/**
 * 旧支付交易
 *
 * @param mBundle 支付业务参数
 */
open class CtripOrdinaryPayTransaction(private val mBundle: Bundle?, onPayCallback: ICtripPayCallBack?): CtripPayTransaction(onPayCallback) {

	private var mCacheBean: PaymentCacheBean? = null
	protected fun setCacheBean(cacheBean: PaymentCacheBean?) {
		// When getInterface returns an object for this slot, its accessFunc handles the call and
		// the body below is skipped. The same pattern opens every method here.
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",2) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",2).accessFunc(2,arrayOf(cacheBean),this);return}
		mCacheBean = cacheBean
	}

	protected fun getPaymentCacheBean(): PaymentCacheBean? {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",1) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",1).accessFunc(1,arrayOf(),this) as PaymentCacheBean?}
		return mCacheBean
	}

	/**
	 * 支付前校验
	 *
	 * @throws CtripPayException 根据不同的错误抛出不同的异常
	 */
	@Throws(CtripPayException::class)
	override fun preCheck() {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",3) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",3).accessFunc(3,arrayOf(),this);return}
		var code = parsePayBusinessInfo(mBundle)
		// Only the account check gets its own alert. Every other non-zero code becomes the generic
		// busy message with the code appended, e.g. "(Pay-8)" for a blank request ID.
		when(code) {
			PARAM_CHECK_INVALIDE_MYACCOUNT -> {
				PaymentUtil.logTraceOrdinary("myAccountError", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
				throw CtripPayNeedAlertException("证件信息不正确！", "好的")
			}
			0 -> {
				//支付漏斗进入次数
				countOrdinaryPayLogTrace()
			}
			else -> throw CtripPayException("系统繁忙,请稍后重试(Pay" + code + ")")
		}
	}

	private fun countOrdinaryPayLogTrace() {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",4) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",4).accessFunc(4,arrayOf(),this);return}
		// Without a bundle no funnel trace is sent. Missing int and long keys below are logged as
		// "0" through the Bundle defaults.
		if (mBundle == null) return
		val logTraceMap = HashMap<String, String>()
		logTraceMap["paytoSubTitle"] = mBundle.getString("order_subtitle", "")
		logTraceMap["cashOfReceiveBranch"] = mBundle.getInt("cash_receiver_ranch").toString()
		logTraceMap["cashOfReceiveSite"] = mBundle.getInt("cash_receive_site").toString()
		logTraceMap["integralGuaranteeAmount"] = mBundle.getLong("integral_guranteeamount").toString()
		logTraceMap["activityKey"] = mBundle.getString("activity_key", "")
		logTraceMap["maxActivityCount"] = mBundle.getInt("activity_maxcount").toString()
		// Only the value 1 is logged as "true".
		logTraceMap["isAutoApplyBill"] = (mBundle.getInt("is_autoapplybill") == 1).toString()
		logTraceMap["pageTypeBusiness"] = mBundle.getInt("pay_source_type").toString()

		logTraceMap["autoPay"] = mBundle.getInt("autoPay").toString()
		logTraceMap["paymentNotifyUrl"] = mBundle.getString("paymentNotifyUrl", "")


		CtripActionLogUtil.logTrace("o_pay_102_no_transfer", logTraceMap)
	}

	override fun getCacheBean(): CacheBean? {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",5) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",5).accessFunc(5,arrayOf(),this) as CacheBean?}
		return mCacheBean as CacheBean?
	}

	override fun doOperate(activity: Activity) {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",6) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",6).accessFunc(6,arrayOf(activity),this);return}
			openPayEntryActivity(activity, object : PayEntryManager.PayEntryRequestResultHandler{
				override fun onPayEntryRequestResultHandler(resultCode: Int, extra: Int, message: String?) {
					if (ASMUtils.getInterface("63f1eb38f14fd831991334fd2d5775cb",1) != null) {ASMUtils.getInterface("63f1eb38f14fd831991334fd2d5775cb",1).accessFunc(1,arrayOf(resultCode, extra, message),this);return}
					// Only result codes 2 and 4 act; any other code is ignored.
					when(resultCode) {
						2 -> PayHandle.goToNoPayTypeFragment(activity, getPaymentCacheBean(), mOnPayCallback)
						4 -> startTargetActivity(activity, CtripOrdinaryPayActivity::class.java)
					}
				}
			})
	}

	protected fun openPayEntryActivity(activity: Activity, handler: PayEntryManager.PayEntryRequestResultHandler, isNewOrdinaryPay: Boolean = false) {
		// The Boolean is passed to accessFunc as a byte, 1 for true and 0 for false.
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",7) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",7).accessFunc(7,arrayOf(activity, handler, (if (isNewOrdinaryPay) 1 else 0).toByte()),this);return}
		val mExchangeModel = CtripPageExchangeModel()
		mExchangeModel.setViewData(mCacheBean)
		val extra = Bundle()
		extra.putParcelable("CtripBaseExchangeModel", mExchangeModel)
		val intent = Intent(activity, PayEntryActivity::class.java)
		intent.putExtra("IS_NEW_ORDINARY_PAY", isNewOrdinaryPay)
		intent.putExtras(extra)
		//这里intent跨进程传递不了，尽量少用这种方法
		val key = "PAY_REQUEST_RESULT_HANDLER" + System.currentTimeMillis()
		intent.putExtra("PAY_REQUEST_RESULT_HANDLER", key)
		// The handler is kept in PayDataStore under a time-stamped key, and only the key travels
		// in the intent.
		PayDataStore.putValue(key, handler)
		activity.startActivity(intent)
	}

	protected fun startTargetActivity(activity: Activity?, c: Class<*>?) {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",8) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",8).accessFunc(8,arrayOf(activity, c),this);return}
		// A null activity or class starts nothing.
		if (activity != null && c != null) {
			val intent = Intent(activity, c)
			startTransactionActivity(intent, activity)
		}
	}

	override fun getOrderSubmitModel(): OrderSubmitPaymentModel? {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",9) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",9).accessFunc(9,arrayOf(),this) as OrderSubmitPaymentModel?}
		return mCacheBean?.orderSubmitPaymentModel
	}

	/**
	 * 解析产品传递消息
	 *
	 * @param businessInfo 业务参数
	 * @return 参数有效性
	 */
	private fun parsePayBusinessInfo(businessInfo: Bundle?): Int {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",10) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",10).accessFunc(10,arrayOf(businessInfo),this) as Int}
		// Stays -1 when the bundle is null or anything in the try block throws. preCheck reports
		// that as "(Pay-1)".
		var errorCode = PARAM_CHECK_FORMAT_ERROR;
		try {
			if (businessInfo != null) {
				// This replaces mCacheBean with a fresh bean built from mBundle, so every check
				// below reads the values just parsed.
				initPaymentEntryModel()
				var checkCode = 0
				// 校验cashier所需要的基本参数
				mCacheBean?.let {
					//订单标题为必需参数
					if (it.orderInfoModel.orderDesc.isBlank()) {
						PaymentUtil.logTraceOrdinary("titleNull", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
						checkCode = PARAM_CHECK_INVALIDE_TITLE
					}
					//订单ID为必需参数
					if (it.orderInfoModel.orderID <= 0) {
						PaymentUtil.logTraceOrdinary("orderIdNull", mCacheBean?.requestID.toString(), mCacheBean?.busType?.toString())
						checkCode = PARAM_CHECK_INVALIDE_ORDERID
					}
					//请求ID为必需参数
					if (it.requestID.isBlank()) {
						PaymentUtil.logTraceOrdinary("requestIdNull", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
						checkCode = PARAM_CHECK_INVALIDE_REQUESTID
					}
					//业务类型判断
					if (it.busType <= 0) {
						PaymentUtil.logTraceOrdinary("buzTypeNull", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
						checkCode = PARAM_CHECK_INVALIDE_BUSINESSTYPE
					}
					//检查证件信息
					if (!checkMyAccountInfoValid(it.myAccountInfo, it)) {
						PaymentUtil.logTraceOrdinary("myAccountError", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
						checkCode = PARAM_CHECK_INVALIDE_MYACCOUNT
					}
				}
				// Each check above overwrites checkCode, so when several fail the last one wins.
				// The precedence is account, then business type, then request ID, then order ID,
				// then title. For example, a blank title with order ID 0 returns -3.
				errorCode = checkCode
			} else {
				PaymentUtil.logTraceOrdinary("checkFormatError", mCacheBean?.orderInfoModel?.orderID.toString(), mCacheBean?.busType?.toString())
			}
		} catch (e: Exception) {
			if (!Env.isProductEnv()) {
				payFileWritePaymentLog(getErrorInfoFromThrowable(e))
			}
			PayLogUtil.logException(e, mCacheBean?.orderInfoModel?.orderID ?: 0L, "", "")
			PaymentUtil.logTraceOrdinary("parseError", mCacheBean?.orderInfoModel?.orderID.toString(), e.message)
		}
		return errorCode;
	}

	open fun initPaymentEntryModel() {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",11) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",11).accessFunc(11,arrayOf(),this);return}
		if(mBundle==null){
			return
		}
		//初始化CacheBean
		mCacheBean = PaymentCacheBean()
		mCacheBean?.let {
			//订单信息
			it.orderInfoModel = PayOrderInfoViewModel()
			//订单描述（标题）
			it.orderInfoModel.orderDesc = mBundle.getString("order_title", "")
			//订单ID
			it.orderInfoModel.orderID = mBundle.getLong("order_id", 0)
			//订单主币种金额
			it.orderInfoModel.mainOrderAmount = PriceType(mBundle.getLong("order_main_amount"))
			//订单非主币种金额
			it.orderInfoModel.slaveOrderAmount = PriceType(mBundle.getLong("order_slave_amount"))
			//订单非主币种
			it.orderInfoModel.slaveCurrency = mBundle.getString("order_slave_currency", "")
			//回调类型(埋点使用）
			it.orderInfoModel.recallTypeForPay = mBundle.getString("recall_type", "")
			//是否自动申请发票
			it.orderInfoModel.isAutoApplyBill = mBundle.getInt("is_autoapplybill") == 1
			//支付目标子标题
			it.paytoSubTitle = mBundle.getString("order_subtitle", "")
			//是否检验卡风险
			it.isNeedCardRisk = mBundle.getInt("is_cardrisk") == 1

			//附加信息
			val sum = mBundle.getSerializable("order_summary")
			// Any other type, or a missing value, clears the field to null.
			if (sum is PayOrderAdditionalInfoModel) {
				it.payOrderAdditionalInfoModel = sum
			} else {
				it.payOrderAdditionalInfoModel = null
			}
			//活动号
			it.activityKey = mBundle.getString("activity_key", "")
			//最大使用次数
			it.maxActivityCount = mBundle.getInt("activity_maxcount")
			//支付限制信息
			it.payRestrictModel = PayRestrictEntityModel()
			//支付限制支付类型
			it.payRestrictModel.payTypeList = mBundle.getInt("restrict_paytype")
			//支付限制子类型
			it.payRestrictModel.subTypeList = mBundle.getInt("restrict_subpaytype")
			//是否为担保支付
			it.isGurantee = mBundle.getInt("usetype", 1) == 2
			//单独处理限制方式
			buildPayRestrictModel(it, mBundle.getString("restric_payway_whiteList", ""), mBundle.getString("restric_payway_blacklist", ""), mBundle.getString("restric_cardnumsegmentlist", ""))
			//支付限制位定义
			it.payRestrictModel.restrictBit = mBundle.getInt("restrict_bit")
			//有活动或卡号段限制则标志位置位
			if (it.activityKey.isNotBlank() || !CommonUtil.isListEmpty(
							it.payRestrictModel.cardNumSegmentList)) {
				// This must run after restrictBit is assigned from the bundle, because that
				// assignment overwrites the field. It must also run after buildPayRestrictModel
				// has filled cardNumSegmentList. Example: restrict_bit 1 with a non-blank
				// activity_key gives 3.
				it.payRestrictModel.restrictBit = it.payRestrictModel.restrictBit or 0x02
			}
			//支付限制优惠券id
			it.payRestrictModel.discountIDList = mBundle.getString("discount_id_list")
			//子支付信用卡等，等用来判断接口
			it.subPayType = mBundle.getInt("subpaytype")
			//支付标志（预授权）
			it.subUseEType = it.subUseEType or mBundle.getInt("is_preauth")

			//最晚担保时间
			val lastGuranteeDay = mBundle.getString("lastguranteeday", "")
			//是否有创建订单
			it.createPayOrderTemp?.lastGuranteeDay = lastGuranteeDay
			it.lastGuranteeDay = DateUtil.getCalendarByDateStr(lastGuranteeDay)
			//支付业务类型
			it.busType = mBundle.getInt("order_businesstype", -1)
			//请求ID，创建订单时获取
			it.requestID = mBundle.getString("order_requestid", "")
			//外部订单号(团购订单号)
			it.orderInfoModel.externalNOForGroup = mBundle.getString("order_external_no", "")

			//现金来源分公司
			it.cashOfReceiveBranch = mBundle.getInt("cash_receiver_ranch")
			//接收现金的票据站点
			it.cashOfReceiveSite = mBundle.getInt("cash_receive_site")
			//是否是积分担保单
			it.isIntegralGuarantee = mBundle.getInt("is_integralgurantee") == 1
			//积分担保离线金额
			it.integralGuaranteeAmount = mBundle.getLong("integral_guranteeamount")
			//发票是否包含与总额中
			it.includeInTotalPrice = mBundle.getInt("invoice_include_in_totalprice") == 1
			//是否需要发票
			it.isNeedInvoice = mBundle.getInt("invoice_isneed") == 1
			//发票配送费
			it.invoiceDeliveryFee = PriceType(mBundle.getLong("invoice_deliveryfee"))
			//付款指引（信用卡说明）
			it.instruction = mBundle.getString("instruction_creditcard")
			//是否境外预订单
			it.isAboardBooking = mBundle.getInt("is_aboard_booking") == 1
			it.pageTypeBusiness = mBundle.getInt("pay_source_type")
			//主币种
			val mainCurrency = mBundle.getString("order_main_currency", "")
			// Reads orderID, requestID and busType, so those must already be assigned above.
			it.orderInfoModel.mainCurrency = getCurrency(mainCurrency, LogTraceViewModel(it.orderInfoModel.orderID, it.requestID, it.busType))

			//公共模型
			val commModel = PayOrderCommModel()
			commModel.orderId = it.orderInfoModel.orderID
			commModel.requestId = it.requestID
			it.orderInfoModel.payOrderCommModel = commModel

			//下单使用的证件信息
			val traveler = mBundle.getSerializable("traveler_info")
			if (traveler is ArrayList<*> && traveler.isNotEmpty()) {
				val travelers: ArrayList<AccountInfo> = traveler as ArrayList<AccountInfo>
				// Unlike the safe call used for lastGuranteeDay, this throws when
				// createPayOrderTemp is null. parsePayBusinessInfo then catches it and returns -1.
				it.createPayOrderTemp!!.travelerList = travelers

				// Every traveler goes into travelerList as name plus ID type. Only those passing
				// isValidTravelerInfo also go into travelerInfoModelList.
				for ( traveler in travelers ) {
					if (PayUtil.isValidTravelerInfo(traveler)) {
						it.travelerInfoModelList.add(traveler)
					}
					val ctripTraveler = TravelerInfoModel()
					ctripTraveler.idName = traveler.name
					ctripTraveler.idCardType = traveler.idCardType
					it.travelerList.add(ctripTraveler)
				}
			}
			//Qunar扩展字段
			it.qunarExtendInfo = mBundle.getString("qunar_bus_type")
			//分期数
			it.stageCount = mBundle.getInt("qunar_stage_count", -1)
			//所支持的排序规则列表
			it.paySort = mBundle.getString("paySort", "")
			//最晚支付时间
			it.lastPayForTime = mBundle.getString("paydeadline", "")
			//过期时间（即为支付超时）
			it.availableTime = mBundle.getString("orderAvailableTime","")
			//自动支付
			val autoPay = mBundle.getInt("autoPay")
			// Only the value 1 turns auto pay on; any other value leaves both fields at their
			// defaults.
			if (autoPay == 1) {
				it.isAutoPay = true
				it.autoPay = autoPay
			}
			//自定义的异步通知的地址
			it.paymentNotifyUrl = mBundle.getString("paymentNotifyUrl")
			val isNotFinishPayPage = mBundle.getBoolean("IS_NOT_FINISH_PAY_PAGE",false)
			this.isNotFinishPayPage = isNotFinishPayPage

			//从哪里过来的
			it.caller = (mBundle.getInt("caller", 0))
			// A caller of 0 is logged as source 1.
			payLogTraceSource(if (it.caller != 0) it.caller else 1, it.orderInfoModel.orderID.toString(), it.requestID, it.busType.toString())

			//支持可以自定义的标题
			val cunstomTitle = mBundle.getSerializable("custom_title")
			it.payCustomTitleModels = asArrayList(cunstomTitle)

			//支付提醒
			val remind = mBundle.getSerializable("pay_remind")
			it.payRemindModels = asArrayList(remind)

			//返回时提示
			val backTip = mBundle.getString("backTip", "")
			if (backTip != null) {
				it.backTip = backTip
			}

			//保险信息
			val insuranceInfo = mBundle.getSerializable("insurance_infos")
			it.insuranceInfos = asArrayList(insuranceInfo)
			it.timeout = mBundle.getInt("timeout")
			PayUtil.logTraceInsurances(it.insuranceInfos, mainCurrency)

			//支持一些可自定义字段
			it.attach = mBundle.getString("attach")

			it.rBack = mBundle.getString("r_back")

			//认证信息
			val myAccountInfo = mBundle.getSerializable("accountinfo")
			it.myAccountInfo = transMyAccountInfo(myAccountInfo as? AccountInfo)
			//配置帮助url
			it.onlineHelpURL = mBundle.getString("onlineHelpURL")
			//商品标示
			it.goodstag = mBundle.getString("goodstag")
			//优惠券ID
			it.couponID = mBundle.getString("couponID")
			//创建订单参与优惠金额
			it.participateDiscAmount = mBundle.getLong("participateDiscAmount")
		}
	}

	//不是ArrayList时返回null
	@Suppress("UNCHECKED_CAST")
	private fun <T> asArrayList(value: Any?): ArrayList<T>? = value as? ArrayList<T>

	/**
	 * 处理支付限制方式
	 */
	private fun buildPayRestrictModel(cacheBean: PaymentCacheBean?, payWayWhiteList: String, payWayBlackList: String, cardNumSegmentList: String) {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",12) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",12).accessFunc(12,arrayOf(cacheBean, payWayWhiteList, payWayBlackList, cardNumSegmentList),this);return}
		var cacheBean = cacheBean
		if (cacheBean == null) {
			cacheBean = PaymentCacheBean()
		}
		OrdinaryPayUtil.whiteAndBlackParser(cacheBean, payWayWhiteList, payWayBlackList)
		// The segment list is created only for a non-empty string; otherwise it keeps whatever
		// PaymentCacheBean started with.
		if (!StringUtil.emptyOrNull(cardNumSegmentList)) {
			cacheBean.payRestrictModel.cardNumSegmentList = ArrayList()
			// Only trailing empty items are dropped: "622,623," gives ["622","623"], while
			// "622,,623" keeps the middle empty item.
			cardNumSegmentList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.let { OrdinaryPayUtil.cardNumSegmentParser(cacheBean, it) }
		}
		createPayRestrict(cacheBean, payWayWhiteList, payWayBlackList, cardNumSegmentList)
	}

	private fun createPayRestrict(cacheBean: PaymentCacheBean?, payWayWhiteList: String, payWayBlackList: String, cardNumSegmentList: String) {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",13) != null) {ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",13).accessFunc(13,arrayOf(cacheBean, payWayWhiteList, payWayBlackList, cardNumSegmentList),this);return}
		cacheBean?.createPayOrderTemp?.blackPayWays = payWayBlackList
		cacheBean?.createPayOrderTemp?.whitePayWays = payWayWhiteList
		cacheBean?.createPayOrderTemp?.let {
			// An empty string still splits into [""], which dropLastWhile turns into an empty
			// list.
			it.cardNumSegments = cardNumSegmentList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toList()
		}
	}

	//将证件信息转换为MyAccountInformationModel
	private fun transMyAccountInfo(info: AccountInfo?): MyAccountInformationModel? {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",14) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",14).accessFunc(14,arrayOf(info),this) as MyAccountInformationModel?}
		// Returns null for null input, which checkMyAccountInfoValid then accepts.
		if (info == null) {
			return null
		}
		val myAccountInfo = MyAccountInformationModel()
		myAccountInfo.name = info.name
		myAccountInfo.idType = info.idCardType
		myAccountInfo.idNum = info.idCardNumber
		return myAccountInfo
	}

	private fun checkMyAccountInfoValid(myAccountInfo: MyAccountInformationModel?, cacheBean: PaymentCacheBean?): Boolean {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",15) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",15).accessFunc(15,arrayOf(myAccountInfo, cacheBean),this) as Boolean}
		// No account info counts as valid. Only supplied info is checked.
		if (myAccountInfo == null) {
			return true
		}
		// An errorInfoResId of -1 means the holder name passed.
		if (CardInforUtil.checkHolderName(myAccountInfo.name).errorInfoResId != -1) {
			PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(cacheBean), "o_pay_account_name_error")
			return false
		}
		// The ID number is validated only for type 1; a result of 0 rejects it.
		if (myAccountInfo.idType == 1 && CardInforUtil.isValidIDCard(myAccountInfo.idNum) == 0) {
			PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(cacheBean), "o_pay_account_idnumber_error")
			return false
		}
		return checkIdType(cacheBean, myAccountInfo.idType)
	}

	private fun checkIdType(cacheBean: PaymentCacheBean?, idType: Int?): Boolean {
		if (ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",16) != null) {return ASMUtils.getInterface("ec7073fca8dd245b3661605ea954f6e6",16).accessFunc(16,arrayOf(cacheBean, idType),this) as Boolean}
		CtripActionLogUtil.logTrace("o_pay_account_idType", "idType: $idType")
		// A missing ID type or 0 is always rejected.
		if (idType == null || idType == 0) {
			return false
		}
		// Types 1, 2, 10, 22 and 25 pass directly. Any other type must appear in IdCardTypeData's
		// map.
		if (idType != 1 && idType != 2 && idType != 10 && idType != 22 && idType != 25) {
			if (IdCardTypeData.getInstance().idCardTypeMap[idType] == null) {
				PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(cacheBean), "o_pay_account_idcardtype_error")
				return false
			}
		}
		return true

	}

	companion object {
		/**
		 * 以下为参数有效性校验码，0为校验通过
		 */
		private const val PARAM_CHECK_FORMAT_ERROR = -1
		private const val PARAM_CHECK_INVALIDE_TITLE = -2
		private const val PARAM_CHECK_INVALIDE_ORDERID = -3
		private const val PARAM_CHECK_INVALIDE_BUSINESSTYPE = -5
		private const val PARAM_CHECK_INVALIDE_REQUESTID = -8
		private const val PARAM_CHECK_INVALIDE_MYACCOUNT = -9
	}
}
