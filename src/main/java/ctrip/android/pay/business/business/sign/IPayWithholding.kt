package ctrip.android.pay.business.business.sign

import android.app.Activity

/**
 * One way of signing a withholding agreement in a wallet app (Alipay, WeChat, WeChat pay score).
 */
interface IPayWithholding {
    /** Opens the wallet's signing page; answers whether it was opened. */
    fun openWithholding(activity: Activity?, url: String?, source: Int?): Boolean

    /** Tells the caller (an H5 page) that the user came back from the wallet. */
    fun callback2Caller()

    fun recycle()
}
