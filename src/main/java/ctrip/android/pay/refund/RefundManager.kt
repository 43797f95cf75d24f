/*
 * Opens a refund flow from a JSON parameter string. goRefundPage validates it with checkParam,
 * which yields -1 when valid or an error code shown in a toast. A valid request with externalNO
 * goes straight to PayRefundWidget; otherwise sendISNewRefundInfo asks the server which flow to
 * use. Every method first asks ASMUtils for a handler under its index and, when one exists,
 * forwards the call and skips its own body.
 */
package ctrip.android.pay.refund

import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.service.IsNewRefundInforSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getStringFromJson
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.business.comm.SOTPClient
import ctrip.business.pay.IOnReundCallback
import ctrip.foundation.util.StringUtil

import org.json.JSONException
import org.json.JSONObject

object RefundManager {
     /*3101 ERROR_EMPTY_ORDERID 无效的订单ID
      3102 ERROR_EMPTY_BUSINESSTYPE 无效的订单业务类型
      3103 ERROR_EMPTY_EXTERNALNO_WITHB_ILLNO externalNO和billNO都为空
      3104 ERROR_EXIST_EXTERNALNOWithBill externalNO和billNO两个只能有一个值
      3105 ERROR_EMPTY_CONTEXT context为空*/

    private const val ERROR_EMPTY_ORDERID = 3101
    private const val ERROR_EMPTY_BUSINESSTYPE = 3102
    private const val ERROR_EMPTY_EXTERNALNO_WITHB_ILLNO = 3103
    private const val ERROR_EXIST_EXTERNALNOWithBill = 3104
    private const val ERROR_EMPTY_CONTEXT = 3105


    @Throws(JSONException::class)
    fun goRefundPage(context: Context?, paramJson: String?, onReundCallback: IOnReundCallback?) {
        if (ASMUtils.getInterface("b4426be1356dfb6a3bce49d1cc98a81a", 1) != null) {
            ASMUtils.getInterface("b4426be1356dfb6a3bce49d1cc98a81a", 1).accessFunc(1, arrayOf<Any?>(context, paramJson, onReundCallback), this)
            return
        }
        // A result other than -1 is an error code; for example a missing orderID gives 3101 and
        // the toast ends in (P3101).
        val i: Int = checkParam(context, paramJson)

        if (i != -1) {
            CommonUtil.showToast("系统繁忙,请稍后重试(P$i)")
            return
        }
        // Parsing cannot fail here because checkParam has already parsed the same string. An empty
        // externalNO means billNO is set, since checkParam rejects both being empty.
        val paramObj = JSONObject(paramJson!!)
        val externalNo = paramObj.getStringFromJson("externalNO")
        if(StringUtil.emptyOrNull(externalNo)){
            sendISNewRefundInfo(context, paramJson, onReundCallback)
            return
        }
        PayRefundWidget.initRefundWidget(context, paramJson, onReundCallback)
    }

    private fun sendISNewRefundInfo(context: Context?, paramJson: String, onReundCallback: IOnReundCallback?){
        if (ASMUtils.getInterface("b4426be1356dfb6a3bce49d1cc98a81a", 2) != null) {
            ASMUtils.getInterface("b4426be1356dfb6a3bce49d1cc98a81a", 2).accessFunc(2, arrayOf<Any?>(context, paramJson, onReundCallback), this)
            return
        }
        // The server query needs a FragmentManager, so it is only sent when the current activity
        // is a FragmentActivity; otherwise nothing opens and the callback is never passed on.
        if (CtripPayInit.currentActivity is FragmentActivity){
            PaymentSOTPClient.sendISNewRefundInfo((CtripPayInit.currentActivity as FragmentActivity).supportFragmentManager, object:
                PaySOTPCallback<IsNewRefundInforSearchResponse> {
                override fun onSucceed(response: IsNewRefundInforSearchResponse) {
                    if (ASMUtils.getInterface("d8469ea2fc75a99c3abb0f3b231cb296", 1) != null) {
                        ASMUtils.getInterface("d8469ea2fc75a99c3abb0f3b231cb296", 1).accessFunc(1, arrayOf<Any?>(response), this)
                        return
                    }
                    // resultCode 0 keeps the native refund widget; any other code opens the
                    // RefundPage of the rn_payment bundle through PayJumpUtil, handing it the raw
                    // parameter JSON.
                    if(response.resultCode == 0){
                        PayRefundWidget.initRefundWidget(context, paramJson, onReundCallback)
                    } else {
                        PayJumpUtil.jumpToRNPage(CtripPayInit.currentActivity, "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=RefundPage&isTransparentBg=YES", paramJson)
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    if (ASMUtils.getInterface("d8469ea2fc75a99c3abb0f3b231cb296", 2) != null) {
                        ASMUtils.getInterface("d8469ea2fc75a99c3abb0f3b231cb296", 2).accessFunc(2, arrayOf<Any?>(error), this)
                        return
                    }
                    // A failed request falls back to the native widget rather than dropping the
                    // refund.
                    PayRefundWidget.initRefundWidget(context, paramJson, onReundCallback)
                }
            })
        }
    }

    /**
     * Checks run in order and the first failure wins, so a null context reports 3105 even if
     * fields are also missing. Returns -1 only when every check passes.
     */
    private fun checkParam(context: Context?, paramJson: String?): Int {
        if (ASMUtils.getInterface("b4426be1356dfb6a3bce49d1cc98a81a", 3) != null) {
            return ASMUtils.getInterface("b4426be1356dfb6a3bce49d1cc98a81a", 3).accessFunc(3, arrayOf<Any?>(context, paramJson), this) as Int
        }
        if (context == null) {
            return ERROR_EMPTY_CONTEXT
        }

        if (TextUtils.isEmpty(paramJson)) {
            return ERROR_EMPTY_ORDERID
        }

        // A string that is not valid JSON is reported as 3101, the same code as an empty string.
        var paramObj: JSONObject? = null
        try {
            paramObj = JSONObject(paramJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (paramObj == null) {
            return ERROR_EMPTY_ORDERID
        }

        // optLong and optInt return the -1 fallback for absent or unparseable values, so a literal
        // -1 in orderID or businesstype is rejected too.
        if (paramObj.optLong("orderID", -1L) == -1L) {
            return ERROR_EMPTY_ORDERID
        }

        if (paramObj.optInt("businesstype", -1) == -1) {
            return ERROR_EMPTY_BUSINESSTYPE
        }

        val externalNo = paramObj.getStringFromJson("externalNO")
        val orderObject = paramObj.getStringFromJson("billNO")

        // Exactly one of externalNO and billNO must be non-empty: both empty gives 3103, both set
        // gives 3104.
        if (TextUtils.isEmpty(externalNo) && TextUtils.isEmpty(orderObject)) {
            return ERROR_EMPTY_EXTERNALNO_WITHB_ILLNO
        }

        return if (!TextUtils.isEmpty(externalNo) && !TextUtils.isEmpty(orderObject)) {
            ERROR_EXIST_EXTERNALNOWithBill
        } else -1

    }
}
