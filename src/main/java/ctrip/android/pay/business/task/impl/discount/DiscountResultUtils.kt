/*
 * Decides whether a discount result is shown: only when both type and text are non-empty and type
 * is neither CASH_COUPON nor PAY_RANDOM_REDUCE.
 */
package ctrip.android.pay.business.task.impl.discount

import com.miderel.patchdispatcher.ASMUtils
import ctrip.foundation.util.StringUtil

object DiscountResultUtils {
  fun shouldShowDiscountResult(type: String?, text: String?):Boolean{
      return if (ASMUtils.getInterface("131eec324fe0c986d84f409b0589e673", 1) != null)
       ASMUtils.getInterface("131eec324fe0c986d84f409b0589e673", 1)
           .accessFunc(1, arrayOf<Any?>(type, text), this) as Boolean else (run {
         // For example, ("CASH_COUPON", "5 off") gives false, and any other non-empty type with
         // non-empty text gives true.
         !(StringUtil.emptyOrNull(type) || type.equals(
             "CASH_COUPON") ||
                 type.equals("PAY_RANDOM_REDUCE") ||
                 StringUtil.emptyOrNull(text))
     })
  }
}
