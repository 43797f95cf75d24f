/*
 * Supplies Huawei Pay trace event names for the UnionPayLogEvent contract: success, fail, user
 * cancel and payment start, each a fixed string.
 */
package ctrip.android.pay.view.interpolator.unionpay

class HuaweiPayLogEvent : UnionPayLogEvent {

    override fun getSuccessName(): String {
    return "o_pay_huaweipay_success"
    }

    override fun getFailName(): String {
        return "o_pay_huaweipay_fail"
    }

    override fun getUserCancelName(): String {
        return "o_pay_huaweipay_cancel"
    }

    override fun getStartPayName(): String {
        return "o_pay_huaweipay_start_pay"
    }
}
