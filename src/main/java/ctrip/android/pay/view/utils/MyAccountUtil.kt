/*
 * Builds a label that puts the account holder's name, from myAccountInfo, in quotes and follows it
 * with a suffix chosen by the card pay types found in supportPayList. It returns an empty string
 * when there is nothing to show.
 */
package ctrip.android.pay.view.utils

import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil

object MyAccountUtil {

    fun getMyAccountPartText(cacheBean: PaymentCacheBean?): String {
        if(ASMUtils.getInterface("250029dae1c62a9e62b2fb5a64d1a969",1)!= null) return ASMUtils.getInterface("250029dae1c62a9e62b2fb5a64d1a969",1).accessFunc(1,arrayOf(cacheBean),this) as String
        // Returns an empty string when the cache bean or its myAccountInfo is null. After this
        // line cacheBean is used as non-null.
        cacheBean?.myAccountInfo?:return ""

        val isDebitCardSupport = PayUtil.isSupportPayType(2, cacheBean.supportPayList)
        val isCreditCardSupport = PayUtil.isSupportPayType(1, cacheBean.supportPayList)

        // Both pay types (1 and 2) together, only credit (1) or only debit (2) each pick a
        // different fixed suffix after the quoted name. Neither type gives an empty string.
        return when {
            isCreditCardSupport && isDebitCardSupport ->
                "\u201c${cacheBean.myAccountInfo.name}\u201d\u7684\u94f6\u884c\u5361"
            isCreditCardSupport ->
                "\u201c${cacheBean.myAccountInfo.name}\u201d\u7684\u4fe1\u7528\u5361"
            isDebitCardSupport ->
                "\u201c${cacheBean.myAccountInfo.name}\u201d\u7684\u50a8\u84c4\u5361"
            else -> ""
        }
    }
}
