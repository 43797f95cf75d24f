/*
 * Opens an Alipay pay-and-sign link through an ACTION_VIEW intent. The caller's pay controller is
 * first stored in GlobalDataController under IAliPayController's class name. If the URL is empty
 * or the Alipay checks fail, the method returns without doing anything.
 */
package ctrip.android.pay.view.alipay

import android.content.Context
import android.content.Intent
import android.net.Uri

import ctrip.android.pay.controller.IAliPayController
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.foundation.data.GlobalDataController
import ctrip.android.pay.foundation.util.PackageUtils
import ctrip.android.pay.view.PayUtil
import ctrip.foundation.util.StringUtil

class AliPayAndSign private constructor() {

    companion object {
        val INSTANCE = AliPayAndSign()
        val instance: AliPayAndSign
            get() = INSTANCE
    }

    fun payAndSign(context: Context, payController: IPayController, jumpUrl: String) {
        if (StringUtil.emptyOrNull(jumpUrl) || !PackageUtils.isAlipayLocalInstalled() || !PayUtil.isAlipayWalletInstalled()) return
        // The controller is stored before the launch. If startActivity then throws, the exception
        // is printed and swallowed, and the controller stays stored.
        GlobalDataController.putPayController(payController, IAliPayController::class.java.name)
        val uri = Uri.parse(jumpUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            context.startActivity(intent)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
