/*
 * Opens the fingerprint guide page after payment when the user qualifies. isAsyncTask returns
 * whatever go2FingerprintGuidePage returns. Confirming in the guide calls proceedToNext and
 * cancelling calls handleFailure.
 */
package ctrip.android.pay.success.task

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.utils.go2FingerprintGuidePage

/**
 * Description: 无痛指纹开通
 *
 */
class GuideFingerPrintTask(context: FragmentActivity?, private val mCacheBean: PaymentCacheBean?) : AbsTask(context, null, mCacheBean) {

    override fun isAsyncTask(): Boolean {
        // The type check uses the inherited cacheBean, while the eligibility conditions read the
        // constructor's mCacheBean.
        return if (cacheBean is PaymentCacheBean && isShouldGuideFinger()) {
            // handledBeforeUnder is passed as the transition unchanged, whereas GuidePWDTask
            // passes its negation.
            go2FingerprintGuidePage(manager = context?.supportFragmentManager, cacheBean = cacheBean,
                    callback = object : PayForChoiceFragment.OperationCallback {
                        override fun onSuccess(f: Fragment) {
                            proceedToNext()
                        }

                        override fun onCancel(f: Fragment) {
                            handleFailure()
                        }
                    }, transition = (cacheBean as PaymentCacheBean).handledBeforeUnder)
        } else {
            false
        }
    }

    private fun isShouldGuideFinger(): Boolean {
        // Every condition must hold. Bit 4 of streamControlBitmap must be clear: for example, a
        // bitmap of 6 gives 6 and 4 = 4, which blocks the guide. At least one of the passport
        // password or the travel-money password must be non-empty.
        return if (mCacheBean == null) false else isRealTime() && ((mCacheBean.streamControlBitmap and 4) != 4) && (!TextUtils.isEmpty(mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.passportInformationModel.password) || !TextUtils.isEmpty(mCacheBean.giftCardViewPageModel.travelMoneyOfPassword)) && mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.hasRequestSucceed && !mCacheBean.payUserVerifyInfoModel.payUserVerifyModel.useFingerPay && mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.isNativeSupportFinger && !mCacheBean.payUserVerifyInfoModel.payAccountInfoModel.hasOpenFingerPay
    }

    private fun isRealTime(): Boolean {
        // Unlike DiscountOrSaveCardTask.isRealTimePay, errorCode 12 qualifies here without any
        // pay-type check.
        return if (mCacheBean == null) false else mCacheBean.errorCode == 12 || mCacheBean.selectPayType == 1
    }

    override fun isTaskFailed(): Boolean {
        // 指纹弹窗 异常是否fail
        return false
    }

}
