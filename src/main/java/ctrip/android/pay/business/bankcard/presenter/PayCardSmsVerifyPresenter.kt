/*
 * Checks whether the SMS code step is ready before a card payment goes on, and hides the soft
 * keyboard. smsHandle returns true when the flow must stop so the user can deal with the code
 * field. It returns false when the flow may continue or when there is nothing to check. Each
 * method first routes to an ASMUtils handler when one is registered for its index. The context is
 * reached through the weak reference held by PayCommonPresenter.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.app.Activity
import android.content.Context
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.imm.CtripInputMethodManager

class PayCardSmsVerifyPresenter(context: Context?) : PayCommonPresenter<Context>(context), ICardSmsVerifyPresenter {

    /**
     * 短信验证处理
     */
    override fun smsHandle(smsCodeViewHolder: SmsCodeViewHolder?): Boolean {
        if (ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 1) != null) {
            return ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 1)
                    .accessFunc(1, arrayOf<Any?>(smsCodeViewHolder), this) as Boolean
        }
        return needRequestVerifySMS(smsCodeViewHolder)
    }

    /**
     *  是否需要请求短信验证
     *  @param smsCodeViewHolder 短信验证码输入项
     */
    private fun needRequestVerifySMS(smsCodeViewHolder: SmsCodeViewHolder?): Boolean {
        if (ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 2) != null) {
            return ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 2)
                    .accessFunc(2, arrayOf<Any?>(smsCodeViewHolder), this) as Boolean
        }
        if (!isAttached() || smsCodeViewHolder == null) {
            return false
        }
        val smsCode = smsCodeViewHolder.content
        // Logs three flags before any branch: whether a code was requested, whether the typed code
        // is non-blank, and whether no resend is needed.
        BusinessCardUtil.logSmsStrategy(smsCodeViewHolder.hasClickObtainSmsCode, smsCode.isNotBlank(), !smsCodeViewHolder.needResendObtainSmsCode)
        if (!smsCodeViewHolder.hasClickObtainSmsCode) { // 未点击获取验证码
            if (smsCodeViewHolder.needResendObtainSmsCode) {
                smsCodeViewHolder.clearContent()
                CommonUtil.showToast(getString(R.string.pay_sms_code_invalid_resend))
            } else {
                // Selects the code field and shows it in its error state, so the toast that
                // follows points at a visible field.
                BusinessCardUtil.setEditTextSelectWithError(smsCodeViewHolder, true, true)
                CommonUtil.showToast(getString(R.string.pay_request_verify_no))
            }
            return true
        }
        return false
    }

    /**
     * 关闭软键盘
     */
    override fun hideSoftInputFromWindow() {
        if (ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 3) != null) {
            ASMUtils.getInterface("d37113caefc818a4afe3e5be223d6a22", 3)
                    .accessFunc(3, arrayOf<Any?>(), this)
            return
        }
        if (isAttached()) {
            // The attached context must be an Activity; any other Context fails this cast.
            CtripInputMethodManager.hideSoftInput(attached as Activity)
        }
    }
}
