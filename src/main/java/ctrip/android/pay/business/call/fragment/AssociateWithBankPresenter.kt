/*
 * Shows a prompt offering to contact the user's bank and, if the user picks the bank option, asks
 * the server for the bank's phone details and starts a call widget with them. showPrompt builds an
 * AssociateWithBankPrompt whose listener routes each button: changing pay type runs the caller's
 * handleEvent callback, and choosing the bank goes to handlePermission once the code is not blank.
 * handlePermission finds the shown prompt again by its tag to toggle loading or dismiss it. Each
 * failure path shows a toast and writes a trace through PayCallUtil.
 */
package ctrip.android.pay.business.call.fragment

import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.bus.BusObject
import ctrip.android.pay.business.R
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.utils.PayCallUtil
import ctrip.android.pay.foundation.server.service.CallBankPhoneResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogTrace
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient

/**
 * The activity may be null; then no prompt is shown and no request is sent.
 */
class AssociateWithBankPresenter(activity: FragmentActivity?) {

    private var mActivity: FragmentActivity? = activity

    fun showPrompt(msg: String?, bankCode: String?, handleEvent: CtripDialogHandleEvent?, logTrace: LogTraceViewModel?) {
        AssociateWithBankPrompt.newInstance(msg, bankCode, object : AssociateWithBankPrompt.ActionListener {
            override fun onChooseOtherPayType() {
                handleEvent?.let {
                    it.callBack()
                }
            }

            override fun onChooseBank(bankCode: String?) {
                // A null or blank code stops here with a toast and a trace, so no request is made.
                if (bankCode.isNullOrBlank()) {
                    CommonUtil.showToast(getString(R.string.pay_fail_to_get_information))
                    PayCallUtil.printCallWidgetTrace("133528", logTrace, "bankCode is empty")
                } else {
                    handlePermission(bankCode, logTrace)
                }
            }

            // The prompt has already dismissed itself before calling this, so nothing else is
            // needed.
            override fun onCancel() {
            }

        }).apply {
            // The prompt is only shown while the activity exists and is not finishing. Showing it
            // under TAG is what lets handlePermission look it up later.
            mActivity?.let {
                if (!it.isFinishing) {
                    show(it.supportFragmentManager, AssociateWithBankPrompt.TAG)
                }
            }
        }
    }

    private fun handlePermission(phone: String?, logTraceViewModel: LogTraceViewModel?) {
        mActivity?.let { activity ->
            val prompt = activity.supportFragmentManager.findFragmentByTag(AssociateWithBankPrompt.TAG) as? AssociateWithBankPrompt
            // Loading stays on for the whole request; onSucceed and onFailed both turn it off
            // before anything else.
            prompt?.isLoading(true)
            PayBusinessSOTPClient.requestBankPhone(phone, object : PaySOTPCallback<CallBankPhoneResponse> {
                override fun onSucceed(response: CallBankPhoneResponse) {
                    prompt?.isLoading(false)
                    // A result of 0 takes the success path; any other value shows the server's
                    // message.
                    if (response.result == 0) {
                        val telephoneInfo = response.telephoneInfo
                        if (telephoneInfo.isNullOrBlank()) {
                            CommonUtil.showToast(activity.getString(R.string.pay_fail_to_get_information))
                            PayCallUtil.printCallWidgetTrace("133526", logTraceViewModel, "telephoneInfo is empty")
                        } else {
                            // The prompt is closed before the call widget starts. The widget's
                            // result is only logged.
                            prompt?.dismissAllowingStateLoss()
                            PayCallUtil.startCallWidget(mActivity!!,
                                    BusObject.AsyncCallResultListener { result, _ -> payLogTrace("o_pay_call_phone_result: $result") }, telephoneInfo)
                            PayCallUtil.printCallWidgetTrace("133487", logTraceViewModel, "startCallWidget,result:${response.result}")
                        }
                    } else {
                        // The server's own message is preferred, and the generic failure text is
                        // used when it is blank.
                        if (response.resultMessage.isNullOrBlank()) {
                            CommonUtil.showToast(activity.getString(R.string.pay_fail_to_get_information))
                        } else {
                            CommonUtil.showToast(response.resultMessage)
                        }
                        PayCallUtil.printCallWidgetTrace("133526", logTraceViewModel, "result:${response.result},resultMessage:${response.resultMessage}")
                    }
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    prompt?.isLoading(false)
                    CommonUtil.showToast(activity.getString(R.string.pay_request_network_error))
                    PayCallUtil.printCallWidgetTrace("133526", logTraceViewModel, "network error")
                }
            })
        }
    }
}
