/*
 * Builds and sends two payment service requests through the SOTPCreator builder: a third-party
 * agreement sign-or-query request and a third-party pay status query. Each method copies its
 * inputs onto a new request bean. It then attaches the caller's main-thread callback, the loading
 * text and the fragment manager for the default loading display, and sends the request. The sign
 * request also attaches its own sub-thread callback, which only writes trace and file logs, while
 * the caller handles results through mainThreadCallBack.
 */
package ctrip.android.pay.light

import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.android.pay.foundation.server.service.PaymentSignContractRequest
import ctrip.android.pay.foundation.server.service.PaymentSignContractResponse
import ctrip.android.pay.foundation.server.service.QueryThirdPayStatusRequest
import ctrip.android.pay.foundation.server.service.QueryThirdPayStatusResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.util.RequestUtils
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

object LightPaySOTPClient {

    /**
     * 发送第三方协议签约或查询请求
     */
    fun sendThirdSignOrQuery(payAgreementSignedModel: PayAgreementSignedModel?,
        supportFragmentManager: FragmentManager?,
        mainThreadCallBack: PaySOTPCallback<PaymentSignContractResponse>,
        loadingText: String = "") {
        // If a handler is registered for this key and index, the call is delegated to it with all
        // arguments and nothing below runs.
        if (ASMUtils.getInterface("e5c9e8df2dd9bd2e92c17a92b5615e32", 1) != null) {
            ASMUtils.getInterface("e5c9e8df2dd9bd2e92c17a92b5615e32", 1).accessFunc(1, arrayOf(payAgreementSignedModel, supportFragmentManager, mainThreadCallBack, loadingText), this);return
        }

        // A null model returns before any trace or request, so this method never invokes
        // mainThreadCallBack in that case.
        if (payAgreementSignedModel == null)
            return
        // orderId and busType are converted to strings for the trace, and the remaining arguments
        // are passed as empty strings.
        payLogTrace("o_pay_sendAgreementSigned_request", payAgreementSignedModel.orderId.toString() + "", "", payAgreementSignedModel.busType.toString() + "", "", "")
        val requestBean = PaymentSignContractRequest().apply {
            serviceVersion = RequestUtils.getServiceVersion()
            platform = 2
            businessEType = payAgreementSignedModel.busType
            brandId = payAgreementSignedModel.brandId
            orderID = payAgreementSignedModel.orderId
            subType = payAgreementSignedModel.subType
            // flag is set to 1 and cmdCode is filled only when authCode is neither null nor empty;
            // otherwise both keep the bean's initial values.
            if (!StringUtil.emptyOrNull(payAgreementSignedModel.authCode)) {
                flag = 1
                cmdCode = payAgreementSignedModel.authCode
            }
            bizParam = payAgreementSignedModel.bizParam
            subOrderType = payAgreementSignedModel.subOrderType
        }
        SOTPCreator.getInstance(PaymentSignContractResponse::class.java)
            .setRequestBean(requestBean)
            .setSubThreadCallBack(object : PaySOTPCallback<PaymentSignContractResponse>{
                override fun onSucceed(response: PaymentSignContractResponse) {
                    if (ASMUtils.getInterface("6ad16972f3b5fa8aff68d2335fa08478", 1) != null) {
                        ASMUtils.getInterface("6ad16972f3b5fa8aff68d2335fa08478", 1).accessFunc(1, arrayOf(response), this);return
                    }
                    // The success file log is written only outside the production environment,
                    // while the trace is recorded in every environment.
                    if (!Env.isProductEnv()) {
                        payFileWritePaymentLog("31003301，服务结果是：bussinessSuccess")
                    }
                    payLogTrace("o_pay_sendAgreementSigned_zero_response", payAgreementSignedModel.orderId.toString() + "", "", payAgreementSignedModel.busType.toString() + "", "", "")
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    if (ASMUtils.getInterface("6ad16972f3b5fa8aff68d2335fa08478", 2) != null) {
                        ASMUtils.getInterface("6ad16972f3b5fa8aff68d2335fa08478", 2).accessFunc(2, arrayOf(error), this);return
                    }
                    payLogTrace("o_pay_sendAgreementSigned_nozero_response", payAgreementSignedModel.orderId.toString() + "", "", payAgreementSignedModel.busType.toString() + "", "", "")
                    // error is null-checked here, so a null error produces the text "error is
                    // null" in place of its errorInfo.
                    payFileWritePaymentLog("31003301，服务结果是：bussinessFail；error.errorInfo：$error${if (error == null) "error is null" else error.errorInfo}")
                }
            })
            .setShowDefaultLoading(supportFragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .setLoadingText(loadingText)
            .cancelOtherSession("sendThirdSignOrQuery")
            .create(false)
            .send()

    }

    /**
     * 查询第三方支付状态
     */
    fun queryThirdPayStatus(fragmentManager: FragmentManager?,
                            busType: Int,
                            brandId: String,
                            orderId: Long,
                            collectionId: String,
                            subType: Int?,
                            loadingText: String = "",
                            mainThreadCallBack: PaySOTPCallback<QueryThirdPayStatusResponse>) {
        // Same delegation as above: a registered handler receives every argument and replaces the
        // body.
        if (ASMUtils.getInterface("e5c9e8df2dd9bd2e92c17a92b5615e32", 2) != null) {
            ASMUtils.getInterface("e5c9e8df2dd9bd2e92c17a92b5615e32", 2).accessFunc(2, arrayOf(fragmentManager, busType, brandId, orderId, collectionId, subType, loadingText, mainThreadCallBack), this);return
        }

        // No argument is checked before the bean is built. Because loadingText has a default value
        // but comes before mainThreadCallBack, a caller that omits it must pass the callback by
        // name.
        val requestBean = QueryThirdPayStatusRequest().apply {
            serviceVersion = RequestUtils.getServiceVersion()
            platform = 2
            businessEType = busType
            this.brandId = brandId
            orderID = orderId
            this.collectionId = collectionId
            // Only bit 0 of subType is tested. A subType of 1 or 3 ORs 2 into status and keeps its
            // existing bits, while 0, 2 or null leave status unchanged.
            if (subType != null && subType and 1 == 1) {
                status = status or 2
            }
        }
        SOTPCreator.getInstance(QueryThirdPayStatusResponse::class.java)
            .setRequestBean(requestBean)
            .setShowDefaultLoading(fragmentManager)
            .setMainThreadCallBack(mainThreadCallBack)
            .setLoadingText(loadingText)
            .cancelOtherSession("sendQueryThirdPayStatus")
            .create()
            .send()
    }
}
