/*
 * Decides after payment whether to show a discount-result dialog or a save-new-card dialog, and
 * opens at most one of them. isAsyncTask checks the discount condition first and the save-card
 * condition second. When the discount dialog is chosen, its bundle also receives the save-card
 * result. Each dialog's callback removes the fragment tagged "TAG_DIALOG_PAY_CUSTOM" and then
 * calls proceedToNext.
 */
package ctrip.android.pay.success.task

import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.dialog.util.addCustomDialog
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.business.task.impl.discount.DiscountResultUtils
import ctrip.android.pay.business.task.impl.discount.ShowDiscountResultPresenter
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardPresenter
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.utils.buildDiscountBundle
import ctrip.android.pay.view.utils.buildSaveCardBundle
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment

/**
 * Description: 优惠弹窗和快捷卡弹窗
 *
 */
class DiscountOrSaveCardTask(context: FragmentActivity?, private val mCacheBean : PaymentCacheBean?) : AbsTask(context, null, mCacheBean) {

    override fun isTaskFailed(): Boolean {
        // 优惠/快捷卡弹窗 异常是否fail
        return false
    }

    override fun isAsyncTask(): Boolean {
        // Discount takes priority: when both conditions hold, only the discount dialog opens here,
        // and the save-card flag travels inside its bundle.
        return if (isShouldShowDiscount()) {
            // 优惠结果弹窗
            addCustomDialog(context!!.supportFragmentManager, buildDiscountBundle(mCacheBean, isShouldSaveCard()),
                    ShowDiscountResultPresenter::class.java.name, false, object : ResultCallback<Parcel, Void?> {
                override fun onResult(result: Result<Parcel>?): Void? {
                    // The result content is ignored, even when null; the callback always closes
                    // the tagged dialog before continuing.
                    CtripFragmentExchangeController.removeFragment((context as FragmentActivity).supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
                    proceedToNext()
                    return null
                }
            })
            // True is returned only when a dialog was opened; continuation then comes from the
            // callback above.
            true
        } else if (isShouldSaveCard()) {
            // Only this branch clears the half-screen fragments before opening its dialog.
            removeHalfScreenAllFragment(context!!.supportFragmentManager)
            // 保存新卡弹窗
            addCustomDialog(context!!.supportFragmentManager, buildSaveCardBundle(mCacheBean),
                    SaveNewCardPresenter::class.java.name, false, object : ResultCallback<Parcel, Void?> {
                override fun onResult(result: Result<Parcel>?): Void? {
                    CtripFragmentExchangeController.removeFragment((context as FragmentActivity).supportFragmentManager, "TAG_DIALOG_PAY_CUSTOM")
                    proceedToNext()
                    return null
                }
            })
            true
        } else {
            // Neither condition holds, so no dialog is shown.
            false
        }
    }

    private fun isShouldShowDiscount(): Boolean {
        // Example: discountAmount 500 gives true unless CostAmount reports decreased(). With
        // discountAmount 0, it falls back to the coupon model check. A decreased cost suppresses
        // the dialog in every case.
        return mCacheBean != null && (mCacheBean.discountAmount > 0L || (mCacheBean.fncCouponResultInformationModel != null
                && DiscountResultUtils.shouldShowDiscountResult(mCacheBean.fncCouponResultInformationModel.couponType,
                mCacheBean.fncCouponResultInformationModel.resultText))) && !CostAmount.getInstance().decreased()
    }

    private fun isShouldSaveCard(): Boolean {
        // All five checks must pass; bSave already true skips the dialog.
        return mCacheBean != null && isRealTimePay() && PaymentType.containPayType(mCacheBean.selectPayType, 2) && CardUtil.isNewCard(mCacheBean.operateEnum) && !mCacheBean.bSave
    }

    private fun isRealTimePay(): Boolean {
        // && binds tighter than ||, so selectPayType == 1 alone gives true whatever the error
        // code. Example: errorCode 0 with selectPayType 1 gives true. errorCode 12 gives true only
        // with pay type 2 or 512 contained.
        return if (mCacheBean == null) false else mCacheBean.errorCode == 12 && (PaymentType.containPayType(mCacheBean.selectPayType, 2)
                || PaymentType.containPayType(mCacheBean.selectPayType, 512)) || mCacheBean.selectPayType == 1
    }
}
