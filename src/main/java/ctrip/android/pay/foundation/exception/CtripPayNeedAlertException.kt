package ctrip.android.pay.foundation.exception

/**
 * 需要弹窗错误异常
 */
class CtripPayNeedAlertException(
        // 顶部的msg
        detailMessage: String,
        // 底部的msg
        val bottomMsg: String
) : Exception(detailMessage)
