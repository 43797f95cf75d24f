/*
 * Builds the bit flags a payment request reports and turns server restriction strings into model
 * objects on a PaymentCacheBean. Both bitmap methods OR fixed constants together, so each
 * condition adds its bit independently. whiteAndBlackParser creates payRestrictModel when it is
 * missing, but cardNumSegmentParser writes into it without creating it, so on a fresh bean the
 * former has to run first.
 */
package ctrip.android.pay.view.sdk.ordinarypay

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.BlackPaymentWayEntityModel
import ctrip.android.pay.foundation.server.model.CardNumSegmentEntityModel
import ctrip.android.pay.foundation.server.model.PayRestrictEntityModel
import ctrip.android.pay.foundation.server.model.WhitePaymentWayEntityModel
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.foundation.util.isWXpayInstalled
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker
import ctrip.android.pay.view.utils.QQPayWorker

public object OrdinaryPayUtil {
  /**
   * @Description 获取支付功能支持 Bitmap
   */
  public fun getExtendBitMap(stageCount:  Int): Long {
    // Starts with no bits set. For example, QQ wallet support plus stageCount 3, with nothing else
    // true, gives 0x04 or 0x400 = 0x404.
    var extendBitMap = 0L
    // 1.判断QQ钱包
    if (QQPayWorker.isSupportQQWallet()) {
      extendBitMap = extendBitMap or 0x04
    }
    // 2.判断分期
    if (stageCount >= 0) {
      extendBitMap = extendBitMap or 0x400
    }
    // 3.判断 Samsung Pay
    if (UnionPayWorker.iUnionPayWorker.isPreSupportSamsungPay()) {
      extendBitMap = extendBitMap or 0x80
    }
    // 4.判断是否装有微信本地安装包
    if (isWXpayInstalled()) {
      extendBitMap = extendBitMap or 0x8000
    }
    // 5.判断是否装有本地支付宝安装包
    if (!PackageUtils.isAlipayLocalInstalled()) {
      extendBitMap = extendBitMap or 0x40000
    }
    // 6.判断是否装有本地百度钱包安装包
    if (PackageUtils.baiduWalletInstalled) {
      extendBitMap = extendBitMap or 0x800000
    }
    return extendBitMap
  }

  /**
   * @Description 获取支付类型 Bitmap
   */
  public fun getPayType(paymentCacheBean:  PaymentCacheBean): Int {
    // Example: a non-guarantee bean with subUseEType 3 and no points guarantee gets 0x01, then
    // 0x04, then 0x08, giving 0x0D.
    var payType = 0
    // 2.设置V1 / V2 类型
    payType = if (!paymentCacheBean.isGurantee) {
      payType or 0x01
    } else {
      payType or 0x02
    }
    // 3.设置分期的类型
    if (paymentCacheBean.subUseEType and 0x01 == 1) {
      payType = payType or 0x04
    }
    // 4.设置积分担保
    if (paymentCacheBean.isIntegralGuarantee) {
      payType = payType or 0x20
    }
    // 0x08 is set on every call, whatever the bean holds.
    payType = payType or 0x08
    return payType
  }

  /**
   * @Description 记录选中的支付方式到 SharePreference 中
   */
  public fun writePaymentRouteToSharedPrefrence(busType:  Int, paymentRoute:  Int) {
    val editor: SharedPreferences.Editor = CtripPayInit.getApplication().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE).edit()
    // Each business type keeps its own last route; busType 5 writes "key_route_5".
    editor.putInt("key_route_$busType", paymentRoute)
    editor.apply()
  }

  /**
   * @Description 白名单黑名单数据转换
   */
  public fun whiteAndBlackParser(cacheBean:  PaymentCacheBean?, payWayWhiteList:  String?, payWayBlackList:  String?) {
    if (cacheBean == null) {
      return
    }
    if (cacheBean.payRestrictModel == null) {
      cacheBean.payRestrictModel = PayRestrictEntityModel()
    }
    // A null or blank string leaves the existing white list untouched; any other value replaces it
    // with a new list instead of appending to it.
    if (payWayWhiteList != null && !payWayWhiteList.isBlank()) {
      cacheBean.payRestrictModel.whitePaymentWayIDList = ArrayList()
      // Only trailing empty pieces are dropped, so "a,b," gives a and b while "a,,b" keeps an
      // empty ID. Input like ",," passes the blank check but yields nothing to add.
      val whitePayList = Regex(",").split(payWayWhiteList, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
      if (whitePayList.isNotEmpty()) {
        for (whitePayId in whitePayList) {
          val whiteModel = WhitePaymentWayEntityModel()
          whiteModel.whitePaymentWayID = whitePayId
          cacheBean.payRestrictModel.whitePaymentWayIDList.add(whiteModel)
        }
      }
    }
    // Same rules as the white list, applied separately, so one list can be replaced while the
    // other is kept.
    if (payWayBlackList != null && !payWayBlackList.isBlank()) {
      cacheBean.payRestrictModel.blackPaymentWayIDList = ArrayList()
      val blackPayList = Regex(",").split(payWayBlackList, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
      if (blackPayList.isNotEmpty()) {
        for (blackPayId in blackPayList) {
          val blackModel = BlackPaymentWayEntityModel()
          blackModel.blackPaymentWayID = blackPayId
          cacheBean.payRestrictModel.blackPaymentWayIDList.add(blackModel)
        }
      }
    }
  }

  /**
   * @Description 卡号段优惠
   *
   */
  public fun cardNumSegmentParser(cacheBean:  PaymentCacheBean?, segmentList:  List<String>?) {
    if (cacheBean == null) {
      return
    }
    if (segmentList != null && segmentList.isNotEmpty()) {
      // Entries are appended without clearing earlier ones, so passing the same list twice
      // duplicates them.
      for (segment in segmentList) {
        if (!TextUtils.isEmpty(segment)) {
          // "A-100-200" gives ID A, start 100 and end 200, all kept as strings. Entries with fewer
          // than three parts are skipped, and parts after the third are ignored.
          val onlineCardNumSegment = Regex("-").split(segment, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
          if (onlineCardNumSegment.isEmpty() || onlineCardNumSegment.size < 3) {
            continue
          }
          val cardNumSegmentModel = CardNumSegmentEntityModel()
          cardNumSegmentModel.cNPayMentWayID = onlineCardNumSegment.get(0)
          cardNumSegmentModel.startNumber = onlineCardNumSegment.get(1)
          cardNumSegmentModel.endNumber = onlineCardNumSegment.get(2)
          cacheBean.payRestrictModel.cardNumSegmentList.add(cardNumSegmentModel)
        }
      }
    }
  }

  /**
   * @Description 判断当前卡的单笔支付限额是否小于支付金额
   * @param selectCardModel 当前卡
   * @param stillPayAmount  支付金额
   * @return Boolean 支付金额>限额=true
   */
  @JvmStatic
  public fun isCardAmountLimit(selectCardModel:  CreditCardViewItemModel?, stillPayAmount:  Long): Boolean {
    // A limit of 0 means no limit. Otherwise only an amount strictly above the limit counts: with
    // a limit of 50000, an amount of 50000 gives false and 50001 gives true. A null card gives
    // false.
    return if (selectCardModel != null && selectCardModel.maxPayLimitAmount.priceValue != 0L && stillPayAmount > selectCardModel.maxPayLimitAmount.priceValue) {
      true
    } else {
      false
    }
  }
}
