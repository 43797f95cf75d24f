/*
 * Holds the state for a discount alert on a PayTypeFragment and turns the user's answer into a
 * trace log plus a forwarded callback. Callers fill the fields through the setters, then call
 * showDiscountAlert, which passes the view, discounts and message to the showDiscountAlert utility
 * along with a wrapping DiscountCallback. When the user responds, the wrapper picks a trace code
 * from source and the discount list, logs it through logTrace, and forwards the event to the
 * callback given to setCallback. Every method first asks ASMUtils.getInterface for a handler under
 * its own index, and if one exists the call goes to accessFunc and the body is skipped.
 */
package ctrip.android.pay.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.utils.showDiscountAlert

/**
 * Presenter模式展示特价信息
 */
class PayDiscountPresenter : CommonPresenter<PayTypeFragment>() {

    private var discounts: ArrayList<PDiscountInformationModel>? = null
    private var message: CharSequence? = null
    private var payTypeName: String? = null
    /**
     * A value of 1 selects the commit-payment trace codes and 2 selects the SMS-send codes; null
     * or any other value logs nothing, but the event is still forwarded.
     */
    private var source: Int? = null
    /**
     * Starts at -1, the same value setErrorCode stores when called without an argument.
     */
    private var errorCode: Int? = -1
    fun setDiscounts(discounts: ArrayList<PDiscountInformationModel>?) {
        // If a handler exists for index 1, it receives the argument array and this presenter, and
        // the assignment is skipped; the other setters follow the same pattern with indices 2 to
        // 7.
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 1) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 1).accessFunc(1, arrayOf<Any?>(discounts), this)
            return
        }
        this.discounts = discounts
    }

    fun setMessage(msg: CharSequence?) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 2) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 2).accessFunc(2, arrayOf<Any?>(msg), this)
            return
        }
        message = msg
    }

    fun setCallback(callback: DiscountCallback) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 3) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 3).accessFunc(3, arrayOf<Any?>(callback), this)
            return
        }
        this.callback = callback
    }

    fun setPayTypeName(payTypeName: String?) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 4) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 4).accessFunc(4, arrayOf<Any?>(payTypeName), this)
            return
        }
        this.payTypeName = payTypeName
    }

    fun setSource(source: Int) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 5) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 5).accessFunc(5, arrayOf<Any?>(source), this)
            return
        }
        this.source = source
    }

    fun setLogModel(logModel: LogTraceViewModel?) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 6) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 6).accessFunc(6, arrayOf<Any?>(logModel), this)
            return
        }
        this.logModel = logModel
    }

    fun setErrorCode(errorCode: Int? = -1) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 7) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 7).accessFunc(7, arrayOf<Any?>(errorCode), this)
            return
        }
        this.errorCode = errorCode
    }

    fun showDiscountAlert() {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 8) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        // Only a list of exactly one discount yields a preselected model; a null list or sizes 0
        // or 2 all pass null here, while the full list is still passed.
        var discountModel: PDiscountInformationModel? = null
        if (discounts?.size == 1) {
            discountModel = discounts!![0]
        }

        // message is read now, but discounts, source, logModel and callback are read only when the
        // user responds, so setter calls made after this still change the logging and forwarding.
        showDiscountAlert(view, discounts, discountModel, message?.toString(), object : DiscountCallback {
            override fun onCancel() {
                if (ASMUtils.getInterface("918cd752839d933c148ef08ebbb49831", 1) != null) {
                    ASMUtils.getInterface("918cd752839d933c148ef08ebbb49831", 1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                // Both branches forward onCancel the same way and differ only in the trace code:
                // an empty list logs the discount as invalid, a non-empty one as other discounts
                // being available but unselected.
                if (CommonUtil.isListEmpty(discounts)) {
                    // This is only a null check; the == 1 and == 2 tests below choose the code.
                    if (source?.toInt() != null) {
                        if (source == 1) {
                            logTrace("o_pay_commit_payment_discount_invalid_then_cancel")
                        } else if (source == 2) {
                            logTrace("o_pay_sms_send_discount_invalid_then_cancel")
                        }
                    }
                    callback?.onCancel()
                } else {
                    if (source?.toInt() != null) {
                        if (source == 1) {
                            logTrace("o_pay_commit_payment_discount_unselected_other_available")
                        } else if (source == 2) {
                            logTrace("o_pay_sms_send_discount_unselected_other_available")
                        }
                    }
                    callback?.onCancel()
                }
            }

            override fun onContinue() {
                if (ASMUtils.getInterface("918cd752839d933c148ef08ebbb49831", 2) != null) {
                    ASMUtils.getInterface("918cd752839d933c148ef08ebbb49831", 2).accessFunc(2, arrayOf<Any?>(), this)
                    return
                }
                // Logs the invalid-then-continue code whether or not discounts is empty.
                if (source?.toInt() != null) {
                    if (source == 1) {
                        logTrace("o_pay_commit_payment_discount_invalid_then_continue")
                    } else if (source == 2) {
                        logTrace("o_pay_sms_send_discount_invalid_then_continue")
                    }
                }
                callback?.onContinue()
            }

            override fun onChooseDiscount(discount: PDiscountInformationModel?) {
                if (ASMUtils.getInterface("918cd752839d933c148ef08ebbb49831", 3) != null) {
                    ASMUtils.getInterface("918cd752839d933c148ef08ebbb49831", 3).accessFunc(3, arrayOf<Any?>(discount), this)
                    return
                }
                if (source?.toInt() != null) {
                    if (source == 1) {
                        logTrace("o_pay_commit_payment_discount_selected_other_available")
                    } else if (source == 2) {
                        logTrace("o_pay_sms_send_discount_selected_other_available")
                    }
                }
                // The discount chosen in the alert is passed through unchanged, null included.
                callback?.onChooseDiscount(discount)
            }
        })
    }

    /**
     * Set only by setCallback; while it is null, the wrapper still logs but forwards nothing.
     */
    private var callback: DiscountCallback? = null
    private var logModel: LogTraceViewModel? = null

    interface DiscountCallback {
        fun onCancel()
        fun onContinue()
        fun onChooseDiscount(discount: PDiscountInformationModel?)
    }

    /**
     * Gives onCancel an empty body, so a subclass has to implement only onContinue and
     * onChooseDiscount.
     */
    abstract class DiscountCallbackAdapter : DiscountCallback {
        override fun onCancel() {
            if (ASMUtils.getInterface("3d59f8d29f82f5f89cbea552f0f8b2d3", 1) != null) {
                ASMUtils.getInterface("3d59f8d29f82f5f89cbea552f0f8b2d3", 1).accessFunc(1, arrayOf<Any?>(), this)
                return
            }
        }
    }

    /**
     * All trace codes above go through here and use whatever logModel holds when the user
     * responds, even if that is null.
     */
    private fun logTrace(code: String) {
        if (ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 9) != null) {
            ASMUtils.getInterface("c9757adde1951f1b1b22fbab1049dbda", 9).accessFunc(9, arrayOf<Any?>(code), this)
            return
        }
        PayLogTraceUtil.logTrace(logModel, code)
    }
}
