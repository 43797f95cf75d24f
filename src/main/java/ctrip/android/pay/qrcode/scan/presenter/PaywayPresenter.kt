/*
 * Manages picking a payment card and loading the coupons for it. initPaywaysData stores the card
 * list, the selected card, the request URL and the icon URL. The view reads the cards and a click
 * listener from here. Tapping the already-selected card only pops the back stack. Tapping any
 * other card calls startPresent, which remembers the tapped card in mClickPayWay and requests its
 * coupons. onSucceed then pairs that card with the returned coupons for the view.
 */
package ctrip.android.pay.qrcode.scan.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.scan.sender.ScanPaySOTPClient
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeCouponResponse
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.PayWaysInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.business.comm.SOTPClient

class PaywayPresenter
    : AbsScanPresenter<PaywayInfo, PaywayWithCouponsInfo, MessageData>(),
        PaySOTPCallback<QRCodeCouponResponse> {
    // Must be set through initPaywaysData before getBankIconURL or getCardData is called, since
    // both use !! and throw NullPointerException while it is null.
    var mPayWaysInfo: PayWaysInfo? = null
        get() = if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 1) != null) ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 1).accessFunc(1, arrayOf(), this) as PayWaysInfo? else field
        set(value) {
            if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 2) != null) {
                ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }
    // Set only by startPresent just before the request goes out. onSucceed reads it with !!, so it
    // depends on startPresent having run first.
    var mClickPayWay: PaywayInfo? = null
        get() = if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 3) != null) ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 3).accessFunc(3, arrayOf(), this) as PaywayInfo? else field
        set(value) {
            if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 4) != null) {
                ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 4).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }

    override fun onSucceed(response: QRCodeCouponResponse) {
        if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 5) != null) { ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 5).accessFunc(5, arrayOf(response), this); return}
        // Copies the coupons into a new list. A null couponList becomes an empty list, so the view
        // always gets a non-null list.
        val list = ArrayList<QRCouponInfoModel>()
        list.addAll(response.couponList ?: ArrayList<QRCouponInfoModel>())
        // The card comes from the last startPresent call, not from the response.
        mView?.handleResult(PaywayWithCouponsInfo(mClickPayWay!!.selectCard, list))
    }

    override fun onFailed(error: SOTPClient.SOTPError?) {
        if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 6) != null) { ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 6).accessFunc(6, arrayOf(error), this); return}
        mView?.handleError(MessageData(error?.errorCode, error?.errorInfo))
    }

    override fun startPresent(data: PaywayInfo): Boolean {
        if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 7) != null) return ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 7).accessFunc(7, arrayOf(data), this) as Boolean
        // With no activity, nothing is sent and mClickPayWay keeps its previous value.
        if (mView?.contextActivity == null) {
            return false
        }
        mClickPayWay = data
        ScanPaySOTPClient.getPaywayCoupon(
                mView?.contextActivity?.supportFragmentManager,
                data, this)
        return true
    }
    // Throws NullPointerException if no data has been set or its bankIconURL is null.
    fun getBankIconURL(): String = if(ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 8) != null) ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 8).accessFunc(8, arrayOf(), this) as String else mPayWaysInfo?.bankIconURL!!
    fun getQRCardItemClickListener(): QRCardItemClickListener {
        if(ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 9) != null) return ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 9).accessFunc(9, arrayOf(), this) as QRCardItemClickListener
        // A new listener is built on each call. It reads mPayWaysInfo when a click happens, not
        // when the listener is created.
        return object : QRCardItemClickListener {
            override fun onSelectItem(model: QRCardInfoModel) {
                // The anonymous listener has its own dispatch key, separate from the presenter's.
                if (ASMUtils.getInterface("f52568e6c47809e2fb9d301c44279fb5", 1) != null) { ASMUtils.getInterface("f52568e6c47809e2fb9d301c44279fb5", 1).accessFunc(1, arrayOf(model), this); return}
                // For example, if the selected card's cardRecordID is "A" and the user taps "A",
                // the back stack is popped and no request is sent. Tapping "B" requests coupons
                // with the stored requestURL and card B.
                if (mPayWaysInfo?.selectCard?.cardRecordID == model.cardRecordID) {
                    mView?.contextActivity?.supportFragmentManager?.popBackStack()
                    return
                }
                startPresent(PaywayInfo(mPayWaysInfo?.requestURL!!, model))
            }

            override fun onBindCard() {
                if (ASMUtils.getInterface("f52568e6c47809e2fb9d301c44279fb5", 2) != null) { ASMUtils.getInterface("f52568e6c47809e2fb9d301c44279fb5", 2).accessFunc(2, arrayOf(), this); return}
                // Card binding is handed to FunctionUtils with the view's activity, which may be
                // null if no view is attached.
                FunctionUtils.goBindCard(mView?.contextActivity)
            }
        }
    }

    fun initPaywaysData(data: PayWaysInfo) {
        if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 10) != null) { ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 10).accessFunc(10, arrayOf(data), this); return}
        // Replaces any earlier data. The listener and getters see the new value on their next
        // call.
        mPayWaysInfo = data
    }
    // Throws NullPointerException when no data has been set or its card list is null.
    fun getCardData(): List<QRCardInfoModel> = if (ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 11) != null) ASMUtils.getInterface("329f7855ca972da38e1b449189205515", 11).accessFunc(11, arrayOf(), this) as List<QRCardInfoModel> else mPayWaysInfo?.cards!!
}
