/*
 * Drives the secondary-verify screen for changing the bound bank phone number. onAttach sets the
 * title and listens for input; once input is finished it checks the input against mPhoneRegex and
 * either shows the error as a toast or hands the number to the view's callback.
 * setPhoneFormatRegex replaces the default pattern and takes effect for any check made after it,
 * because the listener reads mPhoneRegex at check time. Each method first tries the ASMUtils
 * object for its index and returns early when one exists.
 */
package ctrip.android.pay.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.risk.verify.sms.IMultiVerifyView
import ctrip.android.pay.business.risk.verify.sms.SecondaryVerifyInputView
import ctrip.android.pay.business.utils.CardInforUtil
import ctrip.android.pay.foundation.util.getString

/**
 * 修改绑定手机号的展示处理。
 */
class ModifyPhonePresenter : CommonPresenter<IMultiVerifyView>() {
    /**
     * Default pattern of eleven digits; how it is matched against the input is decided by
     * CardInforUtil.checkPhoneNO.
     */
    private var mPhoneRegex: String? = "\\d{11}"

    private var mMobileNumber: String? = null

    override fun onAttach() {
        if (ASMUtils.getInterface("e4048f751dce180146967bbb74fa9354", 1) != null) {
            ASMUtils.getInterface("e4048f751dce180146967bbb74fa9354", 1).accessFunc(1, arrayOf(), this)
            return
        }

        super.onAttach()
        this.view?.rootView?.titleView?.setTitle(getString(R.string.pay_modify_bank_phone_number))
        this.view?.contentView?.setOnInputChangedListener(object : SecondaryVerifyInputView.OnInputChangedListener {
            override fun onChanged(finished: Boolean, inputData: String?) {
                if (ASMUtils.getInterface("a1b91d79e4150b3b7c9374588a999011", 1) != null) {
                    // The Boolean is passed to accessFunc as a byte, 1 for finished and 0
                    // otherwise.
                    ASMUtils.getInterface("a1b91d79e4150b3b7c9374588a999011", 1).accessFunc(1, arrayOf(if (finished) 1.toByte() else 0.toByte(), inputData), this)
                    return
                }

                // Partial input is ignored; validation runs only once the input view reports it
                // finished.
                if (!finished) {
                    return
                }
                val pn = CardInforUtil.checkPhoneNO(inputData, mPhoneRegex)
                val errorMessage = pn.errorInfoResId
                // An errorInfoResId of -1 means the number passed; any other value is a string
                // resource id shown as a toast.
                if (errorMessage != -1) {
                    CommonUtil.showToast(getString(errorMessage))
                } else {
                    var remove = false
                    // Without a callback, remove stays false and the view stays open; with one,
                    // its Boolean result decides whether the view removes itself.
                    val callback = this@ModifyPhonePresenter.view?.callback()
                    if (callback != null) {
                        remove = callback.onResult(inputData)
                    } // 交给调用方处理
                    if (remove) {
                        // 去掉修改绑定手机号
                        this@ModifyPhonePresenter.view?.remove(true)
                    }
                }
            }
        })
    }

    fun setPhoneFormatRegex(regex: String?) {
        if (ASMUtils.getInterface("e4048f751dce180146967bbb74fa9354", 2) != null) {
            ASMUtils.getInterface("e4048f751dce180146967bbb74fa9354", 2).accessFunc(2, arrayOf(regex), this)
            return
        }
        // A null or blank regex is ignored, so the previous pattern is kept rather than cleared.
        if (regex.isNullOrBlank()) {
            return
        }
        mPhoneRegex = regex
    }

    fun setPhoneNumber(number: String?) {
        if (ASMUtils.getInterface("e4048f751dce180146967bbb74fa9354", 3) != null) {
            ASMUtils.getInterface("e4048f751dce180146967bbb74fa9354", 3).accessFunc(3, arrayOf(number), this)
            return
        }
        this.mMobileNumber = number
    }
}
