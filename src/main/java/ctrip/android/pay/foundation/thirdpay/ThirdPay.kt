/*
 * Keeps a WeChat IWXAPI handle for the ThirdPay instance that getInstance returns, creating and
 * registering it lazily for an appID and rebuilding it when a different appID is requested.
 * getWeChatAPI resolves the appID from its argument or from the last one stored in appID.
 * isWeChatInstalled builds the handle on demand before querying it, and detach releases it so the
 * next request rebuilds it. Each method first asks ASMUtils for a handler under a fixed key and
 * its own index; when one is returned, the call goes to it instead of the local body.
 */
package ctrip.android.pay.foundation.thirdpay

import com.miderel.patchdispatcher.ASMUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.StringUtil

class ThirdPay {

    /**
     * Null until the first build, and null again after detach.
     */
    private var mApi: IWXAPI? = null
    private val NULL_APPID = "NULL_APPID"
    /**
     * The appID the handle was last built for; NULL_APPID means none has been chosen yet.
     */
    private var appID = NULL_APPID

    /**
     * Example: the first call with no argument stores the default appID and builds the handle. A
     * later call with "A" differs from appID, so the old handle is detached and a new one is
     * registered for "A". A call after that with no argument reuses "A" and rebuilds nothing.
     */
    fun getWeChatAPI(inputAppID: String = NULL_APPID): IWXAPI? {
        if (ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 1) != null) {
            return ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 1).accessFunc(1, arrayOf(inputAppID), this) as IWXAPI?
        }
        var appIDLocal = inputAppID
        var appChanged = false
        // An empty or null argument is only logged here; the next branch treats it like
        // NULL_APPID.
        if (StringUtil.emptyOrNull(appIDLocal)) {
            PayLogTraceUtil.logTrace("o_pay_wechat_app_id_request_appid_null")
        }
        // 未传入有效appID时：首次使用默认appID，否则沿用上次的appID
        if (StringUtil.emptyOrNull(appIDLocal) || NULL_APPID == appIDLocal) {
            if (NULL_APPID == appID) {
                appIDLocal = "YOUR_WECHAT_APP_ID"
                appID = appIDLocal
                PayLogTraceUtil.logTrace("o_pay_wechat_app_id_auto_assign_share")
            } else {
                appIDLocal = appID
                PayLogTraceUtil.logTrace("o_pay_wechat_app_id_auto_assign_last")
            }

        } else if (appIDLocal != appID) {
            appChanged = true
            appID = appIDLocal
            if (mApi != null) {
                PayLogTraceUtil.logTrace("o_pay_wechat_app_id_changed")
            }
        }

        if (mApi == null || appChanged) {
            PayLogTraceUtil.logTrace("o_pay_wechat_get_api_init")
            mApi?.detach()
            mApi = WXAPIFactory.createWXAPI(FoundationContextHolder.context, appIDLocal)
            mApi?.registerApp(appIDLocal)
        }

        // A null handle is logged and returned as is, so callers must check the result.
        if (mApi == null) {
            PayLogTraceUtil.logTrace("o_pay_wechat_get_api_null")
        }

        return mApi
    }

    fun isWeChatInstalled(): Boolean {
        if (ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 2) != null) {
            return ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 2).accessFunc(2, arrayOf(), this) as Boolean
        }
        // Builds the handle for the stored appID if none exists, so this works before any explicit
        // getWeChatAPI call; a null handle reads as not installed.
        if (mApi == null) getWeChatAPI(appID)
        return mApi?.isWXAppInstalled ?: false
    }

    fun detach() {
        if (ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 3) != null) {
            ASMUtils.getInterface("4c8f7aa49358dfb582a92565135b32f9", 3).accessFunc(3, arrayOf(), this)
            return
        }
        mApi?.detach()
        // appID is kept, so the next getWeChatAPI or isWeChatInstalled call rebuilds the handle
        // for the same appID.
        mApi = null
    }

    companion object {
        private val thirdPay = ThirdPay()

        fun getInstance(): ThirdPay {
            if (ASMUtils.getInterface("9af3a07f5df06c7dcfb6d696b06ed6f4", 1) != null) {
                return ASMUtils.getInterface("9af3a07f5df06c7dcfb6d696b06ed6f4", 1).accessFunc(1, arrayOf(), this) as ThirdPay
            }
            return thirdPay
        }
    }
}
