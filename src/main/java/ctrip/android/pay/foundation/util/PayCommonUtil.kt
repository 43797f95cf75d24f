/*
 * Top-level payment helpers for AB-test versions, OS-version checks, permission checks, login
 * state, discount flags, styled text, cookies, a currency fallback and short stack summaries.
 * Every function first asks ASMUtils.getInterface for a handler under the same key and its own
 * index. When one is returned, the call goes to its accessFunc with the arguments packed into an
 * array, and that result is cast to the return type. Otherwise the local body runs. The functions
 * keep no state of their own and can be called in any order.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.basebusiness.permission.PermissionUtils
import ctrip.android.bus.Bus
import ctrip.android.common.CommonHolder
import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.service.abtest.CtripABTestingManager
import ctrip.business.comm.CookieManager
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.StringUtil

import java.io.PrintWriter
import java.io.StringWriter

/**
 * 获取指定ABTest的版本号
 */
fun getABTestVersion(expCode: String): String {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 1) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 1).accessFunc(1, arrayOf<Any?>(expCode), null) as String
    }
        // An empty or blank code, a missing result model, or a model whose state is false all give
        // an empty string, so callers get "" rather than null when no version applies.
        return if (!expCode.isNullOrBlank()) {
            val abTestResultModel = CtripABTestingManager.getInstance().getABTestResultModelByExpCode(expCode, null)
            if (abTestResultModel != null && abTestResultModel.state) {
                abTestResultModel.expVersion
            } else {
                ""
            }
        } else {
            ""
        }
}

/**
 * 判断当前操作系统版本是否大于等于 Android M 版本
 */
fun isGreaterThanOrEqualToAndroidM(): Boolean {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 2) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 2).accessFunc(2, arrayOf<Any?>(), null) as Boolean
    }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/**
 * 判断当前操作系统版本是否等于 Android LOLLIPOP_MR1 版本 (SDK 22)
 */
fun isEqualToAndroidLOLLIPOP_MR1(): Boolean {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 3) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 3).accessFunc(3, arrayOf<Any?>(), null) as Boolean
    }
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
}

/**
 * 检查权限
 */
fun hasPermission(context: Context, permission: String): Boolean {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 4) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 4).accessFunc(4, arrayOf<Any?>(context, permission), null) as Boolean
    }
    // An exception from PermissionUtils counts as not granted, so the check itself never throws.
    var flag = false
    try {
        flag = PermissionUtils.hasSelfPermissions(context, permission)
    } catch (ex: Exception) {
        ex.printStackTrace()
        flag = false
    }

    // Only in the test environment, builds a debug line from localized pieces: the with/without
    // text, then the permission kind, then a closing word. For example, a granted CAMERA
    // permission logs the "with" text followed by the camera text.
    if (Env.isTestEnv()) {
        val sb = StringBuffer()
        if (flag) {
            sb.append(context.getString(R.string.pay_test_with))
        } else {
            sb.append(context.getString(R.string.pay_test_without))
        }

        when {
            permission.contains("CAMERA") -> sb.append(context.getString(R.string.pay_test_camera))
            permission.contains("RECEIVE_SMS") -> sb.append(context.getString(R.string.pay_test_receive_sms))
            permission.contains("READ_SMS") -> sb.append(context.getString(R.string.pay_test_read_sms))
            permission.contains("PHONE") -> sb.append(context.getString(R.string.pay_test_state))
            else -> { }
        }
        sb.append(context.getString(R.string.pay_test_permission))
        LogUtil.d("PayUtils", sb.toString())
    }

    return flag
}

/**
 * 首单优惠判断
 */
fun isFirstOrderDiscount(discountInformationViewModel: PDiscountInformationModel?): Boolean {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 5) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 5).accessFunc(5, arrayOf<Any?>(discountInformationViewModel), null) as Boolean
    }
        // True when the model is present and either the 0x10 or the 0x08 bit of discountStatus is
        // set. For example, 0x18 or 0x08 gives true, 0x04 gives false, and a null model gives
        // false.
        return discountInformationViewModel != null &&
                ((discountInformationViewModel.discountStatus and 0x10) == 0x10 ||
                        (discountInformationViewModel.discountStatus and 0x08) == 0x08)
}

/**
 * 拼接富文本
 */
fun getSpannable(context: Context?, text: String?, textApperanceId: Int?): Spannable {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 6) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 6).accessFunc(6, arrayOf<Any?>(context, text, textApperanceId), null) as Spannable
    }
        // The span covers the whole text, from 0 to its length. A missing context, a missing style
        // id or a blank text gives an empty SpannableString, never null.
        return if (!text.isNullOrBlank() && context != null && textApperanceId != null) {
            val spannable = SpannableString(text)
            val textAppendStyle = TextAppearanceSpan(context, textApperanceId)
            spannable.setSpan(textAppendStyle, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable
        } else {
            SpannableString("")
        }
}

/**
 * 判断是否非会员登录
 */
fun isNonMemberLogin(): Boolean {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 7) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 7).accessFunc(7, arrayOf<Any?>(), null) as Boolean
    }
        // A null or non-Boolean result from the bus call counts as not logged in as a non-member.
        return Bus.callData(CtripPayInit.application, "login/isNonMemberLogin") as? Boolean ?: false
}

/**
 * 判断是否会员登录
 */
fun isMemberLogin(): Boolean {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 8) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 8).accessFunc(8, arrayOf<Any?>(), null) as Boolean
    }
        // Member login is inferred only from a non-empty user id held in CommonHolder.
        return StringUtil.isNotEmpty(CommonHolder.USER_ID)
}

/**
 * 将cookie设置到指定的域名列表
 */
fun setCookie(key: String, value: String) {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 9) != null) {
        ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 9).accessFunc(9, arrayOf<Any?>(key, value), null)
        return
    }
    // An empty or null key skips the call entirely. Otherwise the same key and value are written
    // for each entry of the fixed two-item domain list.
    if (!StringUtil.emptyOrNull(key)) {
        val domainList = ArrayList<String>()
        domainList.add("31")
        domainList.add("32")
        CookieManager.getInstance().setCookieForDomainList(key, value, domainList)
    }
}

/**
 * Returns the given currency, or "CNY" when it is null or empty, and logs a trace event in that
 * case so the fallback can be tracked.
 */
fun getCurrency(mainCurrency: String?, logTraceViewModel: LogTraceViewModel?): String {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 10) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 10).accessFunc(10, arrayOf<Any?>(mainCurrency, logTraceViewModel), null) as String
    }
        return if (StringUtil.emptyOrNull(mainCurrency)) {
            PayLogTraceUtil.logTrace(logTraceViewModel, "o_pay_currency_null")
            "CNY"
        } else {
            // The !! relies on the emptyOrNull check above having ruled out null.
            mainCurrency!!
        }
}

/**
 * Outside production, returns at most the first six pieces of the stack trace behind a label. In
 * production it returns the fixed "none dev" text.
 */
fun getErrorInfoFromThrowable(e: Throwable): String {
    if (ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 11) != null) {
        return ASMUtils.getInterface("442e09c2017f25b1d98686b473ca4646", 11).accessFunc(11, arrayOf<Any?>(e), null) as String
    }
    if (!Env.isProductEnv()) {
            // 上生产的build时不执行此代码
            val output = StringWriter()
            val writer = PrintWriter(output)
            e.printStackTrace(writer)
            writer.close()

            // Splitting on newline-tab-"at" separates the message line from each frame. For
            // example, "msg\n\tat a\n\tat b" splits into "msg", " a" and " b".
            val stackArray = output.toString().split("\n\tat".toRegex())

        // Trailing empty pieces are removed before the count below is taken.
        val validStack = stackArray.dropLastWhile { it.isEmpty() }.toTypedArray()

        var errorInfo = ""
            // Caps the output at six pieces, so a trace with ten frames keeps the message plus
            // five frames, and a shorter trace is copied whole. Each piece gets the separator
            // appended again so the text reads like the printed trace.
            for (index in 0 until if (validStack.size > 6) 6 else validStack.size) {
                errorInfo += validStack[index] + "\n\tat"
            }

            errorInfo = "异常内容：$errorInfo"

            return errorInfo
    }
    return "none dev"
}
