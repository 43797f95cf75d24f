/*
 * Supplies Samsung Pay trace event names for the UnionPayLogEvent contract: success, fail, user
 * cancel and payment start, each a fixed string.
 */
package ctrip.android.pay.view.interpolator.unionpay

class SamsungPayLogEvent : UnionPayLogEvent {

    override fun getSuccessName(): String {
        return "o_pay_samsungpay_success"
    }

    override fun getFailName(): String {
        return "o_pay_samsungpay_fail"
    }

    override fun getUserCancelName(): String {
        return "o_pay_samsungpay_cancel"
    }

    override fun getStartPayName(): String {
        return "o_pay_samsungpay_start_pay"
    }

}
