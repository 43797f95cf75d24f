package ctrip.android.pay.light.sign

import android.app.Activity
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback
import ctrip.android.pay.business.common.model.PayAgreementSignedModel
import ctrip.android.pay.foundation.controller.IExecuteController
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.server.service.PaymentSignContractResponse
import ctrip.android.pay.foundation.server.service.QueryThirdPayStatusResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.ActivityUtils
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.light.LightPaySOTPClient
import ctrip.android.pay.light.R
import ctrip.android.pay.light.common.callback.IAgreementSignedResult
import ctrip.android.pay.light.common.util.LightPayUtils
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.business.ubt.CtripActionLogUtil

class PayAgreementSignedController(
    mBuActivity: CtripBaseActivity?, mSignModel: PayAgreementSignedModel,
    mBuSignCallback: IPayAgreementSignedCallback?
) : IExecuteController {
    /**
     * 当前上下文
     */
    private var mCurrentActivity: CtripBaseActivity? = null
    private var mPayAgreementSignedModel: PayAgreementSignedModel? = null
    private var mPayAgreementSignedCallback: IPayAgreementSignedCallback? = null
    private var mCollectionId = ""

    /**
     * This is a getter, so every access builds a fresh callback object; sendAgreementSign() takes
     * a new one on each retry.
     */
    private val mSignCallback: PaySOTPCallback<PaymentSignContractResponse>
        get() = object : PaySOTPCallback<PaymentSignContractResponse> {
            public override fun onSucceed(response: PaymentSignContractResponse) {
                // Kept for the later queryThirdPayStatus calls, which send this id rather than
                // anything held on the model.
                mCollectionId = response.collectionId
                // The auth code is cleared after every sign response, both here and in onFailed,
                // so a retry never resends it.
                mPayAgreementSignedModel?.authCode = ""
                when (response.result) {
                    //免签约与支付
                    0 -> AlertUtils.showErrorInfo(mCurrentActivity as FragmentActivity?, response.resultMessage, getString(
                            R.string.pay_yes_i_know),
                        "pay_light_signed_dispense_with_open_again",
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                // Code 2 reaches the caller only after the result-0 dialog is
                                // dismissed.
                                callback2BU(2)
                            }
                        })
                    //签约与支付异常
                    1 -> retry(response.resultMessage)
                    //拉起签约页面,结果回调后查询签约结果
                    18, 19 -> {
                        // The third-party signature has to be on the model before the sign page is
                        // launched with it.
                        mPayAgreementSignedModel?.signature = response.thirdPaySigurature
                        LightPayUtils.startPayAgreementSignedActivity(mCurrentActivity as Activity?,
                            mPayAgreementSignedModel,
                            getMSignResultCallback())
                    }
                    //不做处理
                    42 -> {
                    }
                    else -> callback2BU(1)
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                mPayAgreementSignedModel?.authCode = ""
                if (error != null) {
                    // A null error is not logged, but the retry dialog is still shown.
                    CtripActionLogUtil.logTrace("o_pay_send_signed_fail", error.errorCode)
                }
                retry(getString(R.string.pay_foundation_network_error))
            }
        }

    /**
     * Both a success and an unknown outcome from the sign page are settled by querying the status.
     * Only an exception reports failure directly.
     */
    fun getMSignResultCallback(): IAgreementSignedResult {
        return object : IAgreementSignedResult {
            override fun onSuccess() {
                //调用快捷签约查询接口
                mPayAgreementSignedModel?.let {
                    LightPaySOTPClient.queryThirdPayStatus(
                        mCurrentActivity?.supportFragmentManager,
                        it.busType, it.brandId, it.orderId, mCollectionId,
                        it.subType, "", mQuerySignResultCallback)
                }
            }

            override fun exception(code: Int) {
                callback2BU(1)
                // The trace key has the code appended, so code 7 is logged as
                // "o_pay_sign_exception7".
                CtripActionLogUtil.logTrace("o_pay_sign_exception$code", code)
            }

            override fun onUnknown() {
                mPayAgreementSignedModel?.let {
                    LightPaySOTPClient.queryThirdPayStatus(
                        mCurrentActivity?.supportFragmentManager,
                        it.busType, it.brandId, it.orderId, mCollectionId,
                        it.subType, "", mQuerySignResultCallback)
                }
            }
        }
    }

    private var mShouldToast = false
    private val mQuerySignResultCallback: PaySOTPCallback<QueryThirdPayStatusResponse> = object : PaySOTPCallback<QueryThirdPayStatusResponse> {
        public override fun onSucceed(response: QueryThirdPayStatusResponse) {
            // Only result 0 together with thirdPayStatus 1 reports 0. Every other combination, and
            // any request failure, reports 1.
            if (response.result == 0 && response.thirdPayStatus == 1) {
                if (mShouldToast) {
                    CommonUtil.showToast("开启成功")
                }
                callback2BU(0)
            } else {
                callback2BU(1)
            }
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            callback2BU(1)
        }
    }

    /**
     * 免密支付协议签约的构造函数,MVC架构中的C
     */
    init {
        mCurrentActivity = mBuActivity
        mPayAgreementSignedModel = mSignModel
        mPayAgreementSignedCallback = mBuSignCallback
    }

    /**
     * 免密支付协议签约
     */
    override fun execute(mCurrentActivity: CtripBaseActivity) {
        // Replaces the activity given at construction. Every later dialog and callback uses this
        // one.
        this.mCurrentActivity = mCurrentActivity
        sendAgreementSign()
    }

    /**
     * 免密支付协议签约
     */
    fun startAgreementSigned() {
        try {
            preCheck()
        } catch (e: CtripPayException) {
            // On a failed check the pay activity is never started and the caller gets no result
            // code.
            CommonUtil.showToast(e.message)
            return
        }
        ActivityUtils.startCtripPayActivity2(mCurrentActivity as Activity?, this)
    }

    /**
     * 业务及风控前置校验
     */
    @Throws(CtripPayException::class)
    private fun preCheck() {
        //参数校验
        val result = checkParam()
        if (result != 0) {
            // The code is shown to the user, e.g. an empty brandId gives "...(Pay3001)".
            throw CtripPayException("系统繁忙,请稍后重试(Pay$result)")
        }
    }

    /**
     * 参数校验
     *
     * @return 错误码,校验通过返回0
     */
    private fun checkParam(): Int {
        // Checks run in order and the first failure wins: null model is 3000, empty brandId 3001,
        // busType 0 is 3002.
        if (null == mPayAgreementSignedModel) {
            return PARAM_ERROR
        }
        if (TextUtils.isEmpty(mPayAgreementSignedModel?.brandId)) {
            return BRANDID_ERROR
        }
        return if (mPayAgreementSignedModel?.busType == 0) {
            BUSTYPE_ERROR
        } else 0
    }

    /**
     * 启动协议签约流程
     */
    private fun sendAgreementSign() {
        // Only WechatQuick and AlipayQuick can get past this check. Any other brandId stops here
        // without a request.
        if (!handlePackageInstallation()) {
            return
        }
        LightPaySOTPClient.sendThirdSignOrQuery(mPayAgreementSignedModel,
            mCurrentActivity?.supportFragmentManager, mSignCallback)
    }

    /**
     * 提示重试
     *
     * @param errorInfo
     */
    private fun retry(errorInfo: String) {
        // Confirming re-runs the whole flow, app check included. Cancelling reports 1.
        // mCurrentActivity must be non-null for the cast.
        LightPayUtils.queryThirdPayFailedDialog(mCurrentActivity as FragmentActivity,
            errorInfo,
            object : CtripDialogHandleEvent {
                override fun callBack() {
                    sendAgreementSign()
                }
            }) {
            callback2BU(1)
        }
    }

    /**
     * 结果回调给BU
     *
     * @param resultCode 结果码
     */
    private fun callback2BU(resultCode: Int) {
        // The activity is finished before the caller is notified.
        mCurrentActivity?.finishCurrentActivity()
        if (mPayAgreementSignedCallback != null) {
            mPayAgreementSignedCallback?.onResult(resultCode)
        }
    }

    /**
     * 处理签约对应的app安装
     */
    private fun handlePackageInstallation(): Boolean {
        // Cancelling the app-install prompt reports 4.
        val cancelAction = CtripDialogHandleEvent { callback2BU(4) }
        return when (mPayAgreementSignedModel?.brandId) {
            "WechatQuick" -> LightPayUtils.isSupportWechatSign(mCurrentActivity, cancelAction)
            "AlipayQuick" -> LightPayUtils.isSupportAlipaySign(mCurrentActivity, cancelAction)
            else -> false
        }
    }

    companion object {
        private const val PARAM_ERROR = 3000
        private const val BRANDID_ERROR = PARAM_ERROR + 1
        private const val BUSTYPE_ERROR = PARAM_ERROR + 2
    }
}
