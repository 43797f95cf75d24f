/*
 * Holds the arguments of a quick-pay entry once their types have been checked.
 */
package ctrip.android.pay.business.initpay

class FastPayEntryModel {
    var operateCode: Int = 0
    var caller: Int = 0
    var cacheBean: String? = null
    var callBack: IOnPayCallBack? = null

}
