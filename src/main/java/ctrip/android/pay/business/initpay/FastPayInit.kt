/*
 * Checks a positional argument list for a quick-pay entry and packs it into a FastPayEntryModel.
 */
package ctrip.android.pay.business.initpay

/**
 *
 * @param param
 * order cacheBean: String, operateCode: Int, caller: Int, callBack: IOnPayCallBack
 */
fun initFastPay(vararg param: Any?): ICtripPay? {
    val ctripPay: ICtripPay? = null
    getFastPayEntryModel(param = arrayOf(*param))
    return ctripPay
}

fun getFastPayEntryModel(vararg param: Any?): FastPayEntryModel? {
    // Exactly four arguments are accepted, in the order: cache bean String, operate code Int,
    // caller Int, callback.
    if (param.size != 4) {
        return null
    }
    var model: FastPayEntryModel? = null
    if (param[0] is String) {
        model = FastPayEntryModel()
        model.cacheBean = param[0] as String
    }
    if (model != null) {
        // A null or wrong-typed value in any slot makes the whole call return null, and no partly
        // filled model is returned.
        if (param[1] is Int && param[2] is Int && param[3] is IOnPayCallBack) {
            model.operateCode = param[1] as Int
            model.caller = param[2] as Int
            model.callBack = param[3] as (IOnPayCallBack)
            return model
        }
    }
    return null
}
