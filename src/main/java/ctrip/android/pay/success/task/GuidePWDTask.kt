/*
 * Opens the password guide after payment when PayUtil.isSupportPasswordGuide allows it.
 * isAsyncTask first checks eligibility, then returns the result of go2PasswordGuide. Confirming in
 * the guide calls proceedToNext and cancelling calls handleFailure. isTaskFailed returns true,
 * unlike the fingerprint and discount tasks.
 */
package ctrip.android.pay.success.task

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.utils.go2PasswordGuide

/**
 * Description: 无痛密码弹窗
 *
 */
class GuidePWDTask(context: FragmentActivity?, cacheBean: PayBaseCacheBean?)
    : AbsTask(context, null, cacheBean) {

    override fun isAsyncTask(): Boolean {
        if (!isShouldGo2PasswordGuide()) {
            return false
        }
        return if (cacheBean is PaymentCacheBean) {
            val cacheBean = cacheBean as PaymentCacheBean
            // The transition flag is the negation of handledBeforeUnder.
            go2PasswordGuide(fragmentManager = context?.supportFragmentManager, cacheBean = cacheBean,
                    callback = object : PayForChoiceFragment.OperationCallback {
                override fun onSuccess(f: Fragment) {
                    proceedToNext()
                }

                override fun onCancel(f: Fragment) {
                    handleFailure()
                }

            }, transition = !cacheBean.handledBeforeUnder)
        } else {
            false
        }

    }

    private fun isShouldGo2PasswordGuide(): Boolean {
        if (cacheBean == null || cacheBean !is PaymentCacheBean) return false

        // If passWordPayGuideInterval cannot be parsed, the value stays 0. For example, null or
        // "abc" gives 0, while "7" gives 7.
        var intervalTime = 0
        try {
            intervalTime = Integer.parseInt((cacheBean as PaymentCacheBean).passWordPayGuideInterval)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The interval, stream-control bitmap and account-request success flag are all passed on,
        // and the decision is made there.
        return PayUtil.isSupportPasswordGuide(context as Context?, intervalTime, (cacheBean as PaymentCacheBean).streamControlBitmap, (cacheBean as PaymentCacheBean).payUserVerifyInfoModel.payAccountInfoModel.hasRequestSucceed)
    }

    override fun isTaskFailed(): Boolean {
        // 密码引导弹窗 异常是否fail
        return true
    }
}
