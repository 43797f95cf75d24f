/*
 * Top-level helpers that open pay H5 pages through CtripH5Manager. openUrl and go2SetPassword
 * append a fixed query string that carries source=11 and from=backtolastpage. jump2H5Page instead
 * builds the query from key/value pairs. Each helper returns early when there is no context, and
 * openUrl and jump2H5Page also return early for a blank URL.
 */
package ctrip.android.pay.qrcode.util

import android.content.Context

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.h5.url.H5PayURL
import ctrip.android.view.h5.CtripH5Manager
import ctrip.foundation.util.StringUtil

import kotlin.Pair

fun openUrl(
    context: Context?,
    url: String,
    params: String = "",
    hasPaymchid: Boolean = false,
    hasFrom: Boolean = true
): Boolean {
    if (context == null || url.isBlank()) return false

    val sb = java.lang.StringBuilder()
    sb.append("?source=").append("11")
    if (hasFrom)
    //从哪里来 回到哪里去
        sb.append("&from=").append("backtolastpage")
    if (hasPaymchid) sb.append("&paymchid=").append("9916")
    sb.append("&isHideNavBar=YES")
    // params is appended verbatim, so the caller supplies its leading "&".
    if (params.isNotBlank()) sb.append(params)
    return CtripH5Manager.openUrl(context, url + sb.toString(), "", true, false)
}

fun go2SetPassword(context: Context?, params: String? = "") {
    if (context == null) return
    var url = H5PayURL.makeUrl(H5PayURL.eH5PayURLType.H5PayURLType_QRCode_Set_Password.ordinal)
    url = "$url?source=11&qrpsd=1&from=backtolastpage"
    // Extra params are concatenated directly after the fixed query, so they must begin with "&".
    if (!StringUtil.emptyOrNull(params)) url = "$url$params"
    CtripH5Manager.goToH5Container(context, url, null)
}

fun openOrBindQRCode(context: Context?): Boolean {
    if (context == null) return false
    // hasPaymchid is true here, so paymchid=9916 is added to the query.
    return openUrl(context, QRCodeH5URL.OPEN_OR_BIND_QRCODE_URL, "", true)
}

fun jump2H5Page(
    context: Context?,
    url: String?,
    params: List<Pair<String?, String?>>? = null,
    isHideNativeBar: Boolean = true
) {
    if (context == null || url.isNullOrBlank()) return
    val sb = StringBuilder(url)
    // The pairs are joined as-is with no encoding, and a null key or value prints as "null"; for
    // example, [("a","1"),("b","2")] gives url?a=1&b=2.
    if (!CommonUtil.isListEmpty(params)) sb.append("?")
    params?.forEachIndexed { index, pair ->
        sb.append(pair.first).append("=").append(pair.second)
        if (index != params.lastIndex) sb.append("&")
    }
    CtripH5Manager.openUrl(context, sb.toString(), "", true, isHideNativeBar)
}
