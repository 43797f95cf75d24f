package ctrip.android.pay.view.interpolator.unionpay

/**
 * Trace event names of one UnionPay channel (UnionPay app, Quick Pass, Huawei/Mi/Samsung Pay).
 */
interface UnionPayLogEvent {
    fun getSuccessName(): String

    fun getFailName(): String

    fun getUserCancelName(): String

    fun getStartPayName(): String
}
