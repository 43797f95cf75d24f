/*
 * Supplies Mi Pay trace event names for the UnionPayLogEvent contract: success, fail, user cancel
 * and payment start, each a fixed string.
 */
package ctrip.android.pay.view.interpolator.unionpay

class MiPayLogEvent : UnionPayLogEvent {

    override fun getSuccessName(): String {
        return "o_pay_mipay_success"
    }

    override fun getFailName(): String {
        return "o_pay_mipay_fail"
    }

    override fun getUserCancelName(): String {
        return "o_pay_mipay_cancel"
    }

    override fun getStartPayName(): String {
        return "o_pay_mipay_start_pay"
    }

}
