/*
 * Supplies QuickPass trace event names for the UnionPayLogEvent contract: success, fail, user
 * cancel and payment start, each a fixed string.
 */
package ctrip.android.pay.view.interpolator.unionpay

class QuickPassLogEvent : UnionPayLogEvent {

    override fun getSuccessName(): String {
        return "o_pay_quickpass_success"
    }

    override fun getFailName(): String {
        return "o_pay_quickpass_fail"
    }

    override fun getUserCancelName(): String {
        return "o_pay_quickpass_cancel"
    }

    override fun getStartPayName(): String {
        return "o_pay_quickpass_start_pay"
    }

}
