/*
 * Decides whether the WeChat Pay and Alipay options are shown, using the market channel, a remote
 * audit switch and the installed apps.
 */
package ctrip.android.pay.foundation.util

import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.business.market.CtripMarketManager
import ctrip.business.ubt.CtripActionLogUtil

/**
 * 微信支付是否安装
 */
fun isWXpayInstalled(): Boolean {
    val flag = ThirdPay.getInstance().isWeChatInstalled()
    CtripActionLogUtil.logTrace("o_pay_wechat_install_result", "result: $flag")
    return flag
}

fun isShowWeChat(): Boolean {
    var isCheckAudit = !CtripMarketManager.isGoogleChannel() //谷歌渠道不校验全局开关
    val department = CtripMobileConfigManager.getMobileConfigModelByCategory("AuditConfig")
    // Off the Google channel with no AuditConfig, isCheckAudit stays true and WeChat is shown; a
    // missing PaymentSwitch reads as false.
    if (isCheckAudit && department != null)
        isCheckAudit = department.configJSON()?.optBoolean("PaymentSwitch", false)
            ?: false

    // Short-circuits, so the install check and its trace log run only when the switch is false. On
    // the Google channel, for example, the result equals isWXpayInstalled().
    return isCheckAudit || isWXpayInstalled()
}

fun isShowAliPay(): Boolean {
    return if (CtripMarketManager.isGoogleChannel()) PackageUtils.isAlipayLocalInstalled() else true
}
