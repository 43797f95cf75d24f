/*
 * Builds view data for a scan-to-pay screen from one shared ScanPayInfo and writes the user's card
 * and coupon choices back into it. The text methods read straight from ScanPayInfo, while
 * submitInfo, paywaysInfo and couponsInfo build model objects from its current selection.
 * updatePayway and updateCoupon change that selection, so objects built after them reflect the
 * newer choice. Every method first asks ASMUtils for an interface under the same key and its own
 * index; when one is returned, the call goes to its accessFunc and the local body is skipped.
 */
package ctrip.android.pay.qrcode.scan.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.server.model.PassportInformationModel
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.viewmodel.CouponInfos
import ctrip.android.pay.qrcode.scan.viewmodel.PayWaysInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayInfo
import ctrip.android.pay.qrcode.scan.viewmodel.SubmitInfo

/**
 * mScanPayInfo is the only state here; the presenter reads and changes it but never creates or
 * replaces it.
 */
class ScanPayPresenter(private val mScanPayInfo: ScanPayInfo) {

    fun submitInfo(): SubmitInfo {
        // Each method uses its own index from 1 to 9, passing the same number to getInterface and
        // accessFunc. The local body builds a new PassportInformationModel instead of reading one
        // from ScanPayInfo.
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 1) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 1).accessFunc(1, arrayOf(), this) as SubmitInfo
        } else SubmitInfo(mScanPayInfo.requestURL, mScanPayInfo.getSelectedCard(), PassportInformationModel(),
                mScanPayInfo.getSelectedCoupon(), mScanPayInfo.isSupportFingerPay, mScanPayInfo.fingerToken(),
                mScanPayInfo.orderInfo(), "", "")
    }

    fun couponText(): CharSequence? {
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 2) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 2).accessFunc(2, arrayOf(), this) as CharSequence?
        } else mScanPayInfo.couponText()

    }

    fun cardInfoText(): CharSequence? {
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 3) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 3).accessFunc(3, arrayOf(), this) as CharSequence?
        } else mScanPayInfo.cardInfoText()

    }

    fun orderInfoText(): CharSequence? {
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 4) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 4).accessFunc(4, arrayOf(), this) as CharSequence?
        } else mScanPayInfo.orderInfoText()

    }

    fun amountText(): CharSequence? {
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 5) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 5).accessFunc(5, arrayOf(), this) as CharSequence?
        } else mScanPayInfo.amountText()

    }

    /**
     * getCardList() must return non-null here, or the !! throws NullPointerException.
     */
    fun paywaysInfo(): PayWaysInfo {
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 6) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 6).accessFunc(6, arrayOf(), this) as PayWaysInfo
        } else PayWaysInfo(mScanPayInfo.requestURL, mScanPayInfo.getBankIconURL(),
                mScanPayInfo.getSelectedCard(), mScanPayInfo.getCardList()!!)

    }

    /**
     * A null selected coupon gives a null extend, but getCouponInfos() must be non-null because of
     * !!.
     */
    fun couponsInfo(): CouponInfos {
        return if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 7) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 7).accessFunc(7, arrayOf(), this) as CouponInfos
        } else CouponInfos(mScanPayInfo.getSelectedCoupon()?.extend, mScanPayInfo.getCouponInfos()!!)
    }

    /**
     * The dispatched branch returns early, so the selection is not changed a second time by the
     * local call.
     */
    fun updatePayway(data: PaywayWithCouponsInfo) {
        if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 8) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 8).accessFunc(8, arrayOf(data), this)
            return
        }
        mScanPayInfo.setSelectCardWithCouponsInfo(data)
    }

    /**
     * data may be null and is passed to setSelectCoupon unchanged.
     */
    fun updateCoupon(data: QRCouponInfoModel?) {
        if (ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 9) != null) {
            ASMUtils.getInterface("dc3a2fc55d27ee9fbaad2587689751c5", 9).accessFunc(9, arrayOf(data), this)
            return
        }
        mScanPayInfo.setSelectCoupon(data)
    }
}
