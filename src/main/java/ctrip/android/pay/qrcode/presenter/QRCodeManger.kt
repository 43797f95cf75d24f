/*
 * Runs the QR payment page. Each generate request clears the shared response model, checks the
 * network and device info, then sends the request. Its callback either shows the code or routes
 * the failure by result code to an error view, the opening H5 page, password setup, the
 * expired-card view or the verifier. Views are swapped through updateView, which removes the
 * dialog fragments and, once the code is no longer shown, restores brightness and stops both
 * loops. While the code is shown, a 59 s loop regenerates it and a 2 s loop polls the payment
 * result. Host lifecycle calls must be forwarded in order so the loops, brightness and background
 * flag stay in step.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.fragment.app.FragmentActivity
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.JSONs
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.payFileWritePaymentLog
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.qrcode.component.QrCodeSelfVerifier
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment
import ctrip.android.pay.qrcode.listener.IDeviceInfoCallback
import ctrip.android.pay.qrcode.listener.IQRCodeCallback
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDiscountModel
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeStyleModel
import ctrip.android.pay.qrcode.model.viewmodel.QrCodeVerifyData
import ctrip.android.pay.qrcode.model.viewmodel.SwitchInfo
import ctrip.android.pay.qrcode.presenter.IPresenter.IQRCodeManager
import ctrip.android.pay.qrcode.service.QRCodeSOTPClient
import ctrip.android.pay.qrcode.util.QRCodeH5URL
import ctrip.android.pay.qrcode.util.findQRCardInfoModelByCardInfoID
import ctrip.android.pay.qrcode.util.findQRCardInfoModelByCardRecordID
import ctrip.android.pay.qrcode.util.getToSharedPreferences
import ctrip.android.pay.qrcode.util.go2SetPassword
import ctrip.android.pay.qrcode.util.initDeviceInfo
import ctrip.android.pay.qrcode.util.jump2H5Page
import ctrip.android.pay.qrcode.util.openOrBindQRCode
import ctrip.android.pay.qrcode.util.openUrl
import ctrip.android.pay.qrcode.util.saveScanCodeToList
import ctrip.android.pay.qrcode.util.saveToQRCodeSharedPreferences
import ctrip.android.pay.qrcode.util.saveToSharedPreferences
import ctrip.android.pay.qrcode.view.QRCodeErrorView
import ctrip.android.pay.qrcode.view.iview.IQRPageView
import ctrip.android.pay.view.fingeridentify.FingerSecurityUtil
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ct.feedback.business.config.CtripConfig
import ctrip.business.ubt.CtripActionLogUtil
import ctrip.foundation.util.CTBrightnessUtil
import ctrip.foundation.util.NetworkStateUtil
import java.util.concurrent.atomic.AtomicInteger

/**
 * requestId goes into every request and trace line; mType and mSource are only passed on to the
 * opening page and saved into QRCodeDataHolder.
 */
class QRCodeManger(
    private val mQRPageView: IQRPageView,
    private val requestId: String,
    private val mType: String? = null,
    private val mSource: String? = null) : IQRCodeCallback, IQRCodeManager {

    companion object {
        private const val GENERATE_QRCODE_SESSION = "GENERATE_QRCODE_SESSION" //接口生成二维码
        /**
         * Lives in the companion, so one fetch serves every later manager; it is written only by
         * the initDevices callback and is read into each request model.
         */
        private var sDeviceInfosModel: PayDeviceInformationModel? = null
    }

    /**
     * A single instance that is cleaned at the start of each generateQRCode and filled by
     * QRCodeSOTPClient; failure routing, discounts, switch info and card lookups all read whatever
     * the latest request left here.
     */
    private val mResponseModel: GenerateQRResponseModel = GenerateQRResponseModel()//获取请求接口的模型
    private var mRefreshLooperPresenter: QRCodeLooperPresenter? = null         //刷新二维码 loop
    private val scanLoadCounter = AtomicInteger(0)
    private var mInitRequestModel: GenerateQRRequestModel? = null
    /**
     * Set by any new intent that arrives after the password page; onResume finishes the activity
     * when result code 6 is still pending and this is false.
     */
    private var mIsSetPwdSuccess = false                                       //是否设置密码成功
    private var mQueryQRPayResultPresenter: QueryQRPayResultPresenter? = null  //查询二维码支付结果Presenter
    private var mQRCodePresenter: QRCodePresenter? = null                      //二维码主页
    /**
     * Set in onStop and cleared by onResume (which then regenerates the code), by onDestroy, or by
     * a bind-page return.
     */
    private var mIsBackground = false
    /**
     * Filled from the IS_MIDWAY_BACK extra of a bind return; while true, the next bind click
     * regenerates the code instead of reopening the bind page.
     */
    private var mIsMidwayBack = false
    private var mCardExpiredPresenter: CardExpiredPresenter? = null            //卡过期Presenter
    private var mVerifier: QrCodeSelfVerifier? = null                          //验证方式 Helper

    init { //验证方式初始化
        // The fingerprint flag is read once here from QRCodeDataHolder; case 23 later sets
        // touchPayStatus to 1, but this verifier is not rebuilt.
        mVerifier = QrCodeSelfVerifier(mQRPageView.hostActivity as FragmentActivity, QRCodeDataHolder.sTouchPayInfo?.touchPayStatus == 0)
        mVerifier?.let {
            it.style = 2
            // Confirmations from the verifier always send optType 1; the opening process can send
            // 1 or 3.
            it.setOnConfirmListener(pwdComplete(1)) //密码点击完成
            it.setOnCancelListener(clickCancel())//关闭卡片列表，显示到二维码页面
        }
    }

    /**
     * Overwritten with mResponseModel.status after each successful generate.
     */
    override var status = 0
        get() {
            return field
        }
        set(value) {
            field = value
        }

    override fun generateQRCode(requestModel: GenerateQRRequestModel?, isShowLoading: Boolean, isStartQueryResultLooper: Boolean) {
        // Clearing comes first, so even an early return below leaves the response model empty.
        mResponseModel.clean()
        if (getHostActivity() == null) {
            return
        }
        if (!NetworkStateUtil.checkNetworkState()) {//网络不可用直接展示
            noNetwork()
            return
        }
        // The first call ends here. The device callback stores the model and calls generateQRCode
        // again with a fresh default request and loading shown, so this call's requestModel and
        // looper flag are not carried over.
        if (sDeviceInfosModel == null) {//第一次使用必须先获取设备信息
            initDeviceInfo(initDevices())
            return
        }
        CtripActionLogUtil.logTrace("o_pay_qrcode_generateQRCode", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG generateQRCode()")
        // A null requestModel means a freshly built default request, which is how the retry
        // buttons regenerate.
        val mRequestModel = requestModel ?: getGenerateQRRequestModel()
        val mPaySOTPCallback: PaySOTPCallback<GenerateUnionPayQRCodeResponse> = GenerateQRCodeInterface(mRequestModel, isStartQueryResultLooper)
        // The fragment manager is passed only when isShowLoading is true, so the refresh loop,
        // which passes false, sends without it.
        QRCodeSOTPClient.sendGenerateQRCode(mRequestModel, mResponseModel, mPaySOTPCallback,
                if (isShowLoading) getHostActivity()?.supportFragmentManager else null)
    }

    //request参数
    override fun getGenerateQRRequestModel(isHasCardRecordId: Boolean): GenerateQRRequestModel {
        // With isHasCardRecordId true, the card record comes from the CARD_RECORD_ID_KEY
        // preference saved after the last success; false leaves it unset, as after binding or
        // opening.
        val requestModel = GenerateQRRequestModel()
        requestModel.requestId = requestId
        if (isHasCardRecordId) {
            val toSharedPreferences = getToSharedPreferences("CARD_RECORD_ID_KEY")
            requestModel.cardRecordID = toSharedPreferences
        }
        // This may still be null before the device fetch; generateQRCode returns before sending in
        // that case.
        requestModel.passportInformationModel.touchPayInfoModel.deviceInfoModel = sDeviceInfosModel
        return requestModel
    }

    /**
     * On a configuration change, any full-size QR view is closed through the presenter.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (mQRCodePresenter != null) {
            mQRCodePresenter!!.dismissFullView(true)
        }
    }

    private fun initDevices(): IDeviceInfoCallback {
        return object : IDeviceInfoCallback {
            override fun onCallback(deviceInfosModel: PayDeviceInformationModel?) {
                // Stores the result even when it is null, in which case the next generateQRCode
                // fetches the device info again.
                sDeviceInfosModel = deviceInfosModel
                generateQRCode(getGenerateQRRequestModel(), true)
            }
        }
    }

    override fun getHostActivity(): CtripBaseActivity? {
        return mQRPageView.hostActivity
    }

    override fun getCurrentQRCardInfoModel(cardInfoId: String): QRCardInfoModel? {
        // Searches only the card list of the latest response, so a lookup made before the callback
        // arrives sees the cleared model.
        val cardList: ArrayList<QRCardInfoModel>? = mResponseModel.payTypeInfoModel?.bankCardList
        return findQRCardInfoModelByCardInfoID(cardList, cardInfoId)
    }

    /**
     * Also the fallback for unlisted failure result codes; the retry button sends a default
     * request with loading shown, and the title's right button is hidden.
     */
    override fun noNetwork() {
        if (mQRPageView.hostActivity == null) {
            return
        }
        val mCtripBaseActivity = mQRPageView.hostActivity!!
        val view = QRCodeErrorView(mCtripBaseActivity)
        view.setImageView(R.drawable.pay_qrcode_tip)
        view.setTitle(R.string.pay_foundation_network_unavailable)
        view.setContent(R.string.pay_network_retry)
        view.setSingleButton(
            R.string.pay_retry
        ) { generateQRCode(null, true) }
        updateView(view, false)
    }

    /**
     * The shared bind entry for the card list (new bind) and the expired-card view (rebind).
     */
    private fun clickBind(isReBind: Boolean) {
        //中途返回时，直接重新生成二维码
        if (mIsMidwayBack) {
            generateQRCode(getGenerateQRRequestModel(), true)
            return
        }
        //是否是重新绑卡
        if (isReBind) {
            // Rebinding passes the current default card record ID to the rebind H5 page.
            openUrl(getHostActivity(), QRCodeH5URL.RE_BIND_CARD_URL, "&cardid=" + mResponseModel.payTypeInfoModel?.defaultCardRecordID, true)
        } else {
            openOrBindQRCode(getHostActivity())
        }
        // Registered after the page opens; only a new intent whose BUSINESS_CODE is 19101 triggers
        // regeneration.
        mQRPageView.setNewIntentListener(setBindCompleteCallback("19101"))
    }

    //跳开通页面
    private fun jumpOpeningPage() {
        // Clears the H5 activities before opening the page, then finishes this activity through
        // finishAndSaveData.
        mQRPageView.logPageToFirst("pay_qrcode_open")
        QRCodeDataHolder.removeAllH5Activity()
        jump2H5Page(getHostActivity(), QRCodeH5URL.URL_OPEN_QR_CODE,
                arrayListOf(Pair("paymchid", "9916"),
                        Pair("wsource", "11"),
                        Pair("type", mType ?: ""),
                        Pair("from", "backtolastpage"),//返回上一页
                        Pair("source", mSource ?: "")))
        finishAndSaveData()
    }

    /**
     * The saved values outlive this activity; handleOpeningProcess reads sResultCode when the
     * opening flow relaunches the page, for example code 4 leads to optType 3.
     */
    private fun finishAndSaveData() {
        //finish
        getHostActivity()?.finishCurrentActivity()
        //保存关于RequestId，Type，Source，ResultCode的值
        QRCodeDataHolder.sRequestId = requestId
        QRCodeDataHolder.sSource = mSource
        QRCodeDataHolder.sType = mType
        QRCodeDataHolder.sResultCode = mResponseModel.resultCode
    }

    private fun generateQRCodeFail() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_fail", "requestId= $requestId rc=${mResponseModel.resultCode}")
        payFileWritePaymentLog("QRCODE_TAG 309 generateQRCodeFail()--resultCode${mResponseModel.resultCode}")
        // Example: resultCode 5 opens the opening page and finishes; 22 passes resultMsg to the
        // verifier's password-error handling; 0 or any other unlisted code shows the no-network
        // view.
        when (mResponseModel.resultCode) {
            1 -> qrcodeInvalid()
            2, 3, 4, 5 -> jumpOpeningPage()
            6 -> {
                // The listener is registered after the password page is launched so that the
                // page's return comes back through onNewIntent.
                go2SetPassword(mQRPageView.hostActivity)
                mQRPageView.setNewIntentListener(setPwdCallbck())
            }
            7 -> {
                // Code 7 shows a notice whose only button finishes and recycles the page.
                val mCtripBaseActivity = mQRPageView.hostActivity!!
                val errorView = QRCodeErrorView(mCtripBaseActivity)
                errorView.setImageView(R.drawable.pay_qrcode_tip)
                errorView.setTitle(R.string.pay_qrcode_risk_tip)
                errorView.setContentHide()
                errorView.setSingleButton(R.string.pay_yes_i_know) { mQRPageView.finishAndRecycle() }
                updateView(errorView, true)
            }
            8 -> {
                // Built once and reused; it holds the same mResponseModel instance, so it reads
                // later responses too. Its callbacks rebind (clickBind(true)) or regenerate on
                // card selection.
                if (mCardExpiredPresenter == null) {
                    mCardExpiredPresenter =
                        CardExpiredPresenter(mQRPageView.hostActivity!!,
                            mResponseModel, clickReBindCallback(), clickCardListItem())
                }
                if (mCardExpiredPresenter?.view != null) {
                    updateView(mCardExpiredPresenter!!.view!!, true)
                }
            }
            21 -> mVerifier?.handlePwdLocked(mResponseModel.resultMsg)
            22 -> mVerifier?.handlePwdError(mResponseModel.resultMsg)
            23 -> {
                // Writes the shared touch-pay status before the verifier handles the failure.
                QRCodeDataHolder.sTouchPayInfo?.apply { touchPayStatus = 1 }
                mVerifier?.handleVerifyFail()
            }
            else -> noNetwork()
        }
    }

    //309之后，展示/隐藏二维码，
    private fun setQRPageViewVisibility(visibility: Int) {
        //若不相等
        if (mQRPageView.qrPageView == null || mQRPageView.qrPageView!!.visibility != visibility) {
            mQRPageView.qrPageView?.visibility = visibility
        }
    }

    private fun clickCardListItem(): QRCardItemClickListener {
        return object : QRCardItemClickListener {
            override fun onBindCard() {
                payLogCode("c_pay_qrcode_cardList_bind", "", requestId)
                clickBind(false)
            }

            /**
             * The chosen model is not used; the new request takes its card record ID from the
             * CARD_RECORD_ID_KEY preference.
             */
            override fun onSelectItem(model: QRCardInfoModel) {
                generateQRCode(getGenerateQRRequestModel(), true)
            }
        }
    }

    private fun setPwdCallbck(): NewIntentListener {
        return object : NewIntentListener {
            override fun onNewIntent(intent: Intent?) {
                // Any return counts as success and removes the listener, so a BUSINESS_CODE other
                // than 19102 still stops onResume from finishing the page, but it does not
                // regenerate.
                mIsSetPwdSuccess = true
                mQRPageView.removeNewIntentListener(this)
                val businessCode = intent?.getStringExtra("BUSINESS_CODE")
                if ("19102" == businessCode) {
                    generateQRCode(getGenerateQRRequestModel(), true)
                }
            }
        }
    }

    //二维码失效，点击刷新
    private fun qrcodeInvalid() {
        // Reached for result code 1; refresh sends a default request with loading shown.
        val mCtripBaseActivity = getHostActivity()!!
        val errorView = QRCodeErrorView(mCtripBaseActivity)
        errorView.setImageView(R.drawable.pay_qrcode_invalid)
        errorView.setTitle(R.string.pay_qrcode_invalid_title)
        errorView.setContent(R.string.pay_qrcode_invalid_content)
        errorView.setSingleButton(R.string.pay_qrcode_refresh_btn) { generateQRCode(null, true) }
        updateView(errorView, true)
    }

    private fun clickCancel(): QrCodeVerifyData.OnCancelListener {
        return object : QrCodeVerifyData.OnCancelListener {
            override fun onCancel(f: QrCodeVerifyFragment, from: Int): Boolean {
                // A hidden QR page means the page was reached through the opening process
                // (handleOpeningProcess hides it), so cancelling the verifier finishes and saves.
                // The method always returns true.
                if (mQRPageView.qrPageView != null && mQRPageView.qrPageView?.visibility == View.GONE) {
                    finishAndSaveData()
                }
                return true
            }
        }
    }

    //点击密码完成按钮(包括：指纹识别密码，指纹识别->密码识别)
    inner class pwdComplete(private val optType: Int) : QrCodeVerifyData.OnConfirmListener {
        override fun onConfirm(f: QrCodeVerifyFragment?, data: String?): Boolean {
            val mGenerateQRRequestModel = getGenerateQRRequestModel()
            //密码校验
            if (!data.isNullOrBlank()) {
                mGenerateQRRequestModel.passportInformationModel.password = data
                //指纹校验
            } else {
                // This runs before the token is read and is called on every fingerprint confirm.
                mVerifier?.setWillUseFingerPay(false)
                val encodedToken =
                    FingerSecurityUtil.getEncodedToken(QRCodeDataHolder.sTouchPayInfo?.payToken)
                mGenerateQRRequestModel.passportInformationModel.touchPayInfoModel.token = encodedToken
            }
            mGenerateQRRequestModel.optType = optType
            generateQRCode(mGenerateQRRequestModel, true)
            return false
        }
    }

    /**
     * A one-shot listener: it removes itself on the first new intent whether or not the code
     * matches. Clearing mIsBackground keeps onResume from sending a second request.
     */
    private fun setBindCompleteCallback(businessCode: String): NewIntentListener {
        return object : NewIntentListener {
            override fun onNewIntent(intent: Intent?) {
                CtripActionLogUtil.logTrace("o_pay_gen_qr_code_after_binding_card", "")
                mIsBackground = false
                mQRPageView.removeNewIntentListener(this)
                val intentBusinessCode = intent?.getStringExtra("BUSINESS_CODE")
                if (businessCode == intentBusinessCode) {
                    val transferPassword: String? = intent?.getStringExtra("TRANSFER_PASSWORD")
                    // A missing extra or a null intent counts as false.
                    mIsMidwayBack = intent?.getBooleanExtra("IS_MIDWAY_BACK", false) ?: false
                    //中途返回时不生成二维码
                    if (mIsMidwayBack) {
                        return
                    }
                    // No card record ID is sent after binding; the password passed back by the
                    // bind page goes with the request.
                    val requestModel = getGenerateQRRequestModel(false)
                    requestModel.passportInformationModel.password = transferPassword
                    generateQRCode(requestModel, true)
                }
            }
        }
    }

    override fun handleOpeningProcess(intent: Intent?): Boolean {
        // A null intent counts as not the opening process, so QRCodeDataHolder is reset and false
        // is returned.
        val isSysProcess = intent?.getBooleanExtra("JOB_PARAMS_OPENING_PROCESS", false) ?: false
        val transferPassword: String? = intent?.getStringExtra("TRANSFER_PASSWORD")
        if (isSysProcess) {
            // The QR page is hidden first; it becomes visible again when a generate succeeds or
            // any view is swapped in.
            setQRPageViewVisibility(View.GONE)
            val isPwdOrFingerVerified =
                intent?.getBooleanExtra("JOB_PARAMS_PWD_OR_FINGER_VERIFIED", false) ?: false
            //已通过密码或指纹验证,直接调309接口
            if (isPwdOrFingerVerified) {
                mVerifier?.updateFingerprintModifiedStatus()
                pwdComplete(1).onConfirm(null, transferPassword)
            } else if (QRCodeDataHolder.sResultCode == 4) {
                pwdComplete(3).onConfirm(null, transferPassword)
            } else {
                val reqModel = getGenerateQRRequestModel(false)
                reqModel.passportInformationModel.password = transferPassword
                generateQRCode(reqModel, true)
            }
            // True tells the caller that the opening process has already started a request.
            return true
        } else {
            QRCodeDataHolder.init()
        }
        return false
    }

    //显示二维码
    private fun showQRCodeView(isStartQueryResultLooper: Boolean) {
        CtripActionLogUtil.logTrace("o_pay_qrcode_showQRCodeView", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG call showQRCodeView()")
        // The first time, this builds the presenter, tags its view with pay_qrcode_page_id (the
        // tag that isShowingQRCode checks) and sets brightness. Later successes only remove the
        // dialog fragments before updating the image.
        if (!isShowingQRCode()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_showQRCodeViewNot", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG showQRCodeView() not show qrcode")
            mQRCodePresenter = QRCodePresenter(mQRPageView.hostActivity!!, clickCardListItem(), screenShot())
            val view = mQRCodePresenter?.view
            if (view != null) {
                view.setTag(R.id.pay_qrcode_page_id)
                updateView(view, true)
                mQRCodePresenter?.forbidScreenshot()
                CTBrightnessUtil.setScreenBrightnessForCRN(mQRPageView.hostActivity!!)
                // The result loop is created once with a 2000 ms delay. Its callback builds the
                // query presenter lazily; sDeviceInfosModel is set by then, because a request is
                // only sent once it is non-null.
                if (mResultLooperPresenter == null) {
                    mResultLooperPresenter = QRCodeLooperPresenter(object : CtripDialogHandleEvent {
                        override fun callBack() {
                            if (mQueryQRPayResultPresenter == null) {
                                mQueryQRPayResultPresenter = QueryQRPayResultPresenter(this@QRCodeManger, sDeviceInfosModel!!, requestId, mResultLooperPresenter!!)
                            }
                            mQueryQRPayResultPresenter?.queryQRPayResult()
                        }
                    }, 2000L)
                }
            }
        } else {
            removeFragments()
        }
        //更新二维码
        mQRCodePresenter?.updateQRCodeImage(mResponseModel)
        //刷新二维码 LOOP
        startRefreshLoop()
        //查询二维码支付结果LOOP 是否需要开启
        if (isStartQueryResultLooper) {
            // A refresh-loop request sends without loading; whether it also starts polling depends
            // on the flag that request was given.
            mResultLooperPresenter?.startPostDelayed()
        }
    }

    override fun getDiscountInfo(): MutableList<QRCodeDiscountModel>? {
        // A null discountTip is parsed as an empty string.
        val discountList: MutableList<QRCodeDiscountModel>? = JSONs.parseArray(mResponseModel.discountTip ?: "", QRCodeDiscountModel::class.java)
        if (discountList != null) {
            for (model in discountList) {
                // Each icon name becomes a full path: for example, bank icon base B and icon abc
                // give Bcommon/abc_<APP_ID>.png.
                model.icon = mResponseModel.payTypeInfoModel?.bankIconUrl + String.format("common/%s_%s.png", model.icon, CtripConfig.APP_ID)
            }
        }
        return discountList
    }

    override fun getSwitchInfo(): SwitchInfo? {
        return mResponseModel.switchInfo
    }

    private fun screenShot(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            /**
             * Handed to QRCodePresenter. When fired while the code is shown, it closes the
             * full-size view and replaces the code with a notice whose button regenerates it.
             */
            override fun callBack() {
                if (mQRPageView.hostActivity == null || !isShowingQRCode()) {
                    return
                }
                if (mQRCodePresenter != null) {
                    mQRCodePresenter!!.dismissFullView()
                }
                val mCtripBaseActivity = mQRPageView.hostActivity!!
                val errorView = QRCodeErrorView(mCtripBaseActivity)
                errorView.setImageView(R.drawable.pay_qrcode_tip)
                errorView.setTitleHide()
                errorView.setContent(R.string.pay_qrcode_screen_shot_tip, ctrip.android.pay.foundation.R.style.pay_16_333333)
                errorView.setContentTopMargin(getDimensionPixelOffset(R.dimen.DP_26))
                errorView.setSingleButton(R.string.pay_yes_i_know) { generateQRCode(null, true) }
                updateView(errorView, true)
            }
        }
    }

    /**
     * Created in showQRCodeView, stopped by stopLoops and destroyed in onDestroy; the query
     * presenter is built with this same instance.
     */
    private var mResultLooperPresenter: QRCodeLooperPresenter? = null  //查询二维码支付结果 loop

    /**
     * 更新二维码页面上的View,主要是二维码
     */
    override fun updateView(
        view: View, titleRightBtnShow: Boolean, styleModel: QRCodeStyleModel) {
        CtripActionLogUtil.logTrace("o_pay_qrcode_updateView", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG call updateView()")
        // Dialog fragments are removed and the QR page made visible before the swap, whatever view
        // is coming in.
        removeFragments()
        setQRPageViewVisibility(View.VISIBLE)
        // Captured before the swap so that brightness is reset only when moving away from the
        // code, not when one error view replaces another.
        val wasShowingQRCode = isShowingQRCode()
        mQRPageView.updateView(view, styleModel)
        // H5 activities are cleared on every view swap.
        QRCodeDataHolder.removeAllH5Activity()
        //不是显示二维码
        if (!isShowingQRCode()) {
            if (wasShowingQRCode) {
                getHostActivity()?.let { CTBrightnessUtil.resetScreenBrightness(it) }
            }
            // Leaving the code stops both loops, so no refresh or poll runs behind an error view.
            recover()
            if (mQRCodePresenter != null) {
                mQRCodePresenter!!.dismissFullView()
            }
            mQRCodePresenter?.allowScreenshot()
        }
        mQRPageView.setTitleRightButtonShow(titleRightBtnShow)
    }

    /**
     * Removes the bank-list dialog and the verify fragment by tag; it does nothing without a host
     * activity.
     */
    private fun removeFragments() {
        if (mQRPageView.hostActivity == null) {
            return
        }
        CtripActionLogUtil.logTrace("o_pay_qrcode_removeFragments", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG call removeFragments()")
        CtripFragmentExchangeController.removeFragment(mQRPageView.hostActivity!!.supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG")

        CtripFragmentExchangeController.removeFragment(mQRPageView.hostActivity!!.supportFragmentManager, QrCodeVerifyFragment.TAG)
    }

    //亮度恢复,暂停LOOP
    private fun recover() {
        // Brightness is reset only while the code is still shown; updateView calls this after the
        // swap, so it relies on its own reset for that case.
        recoverBrightnessValue()
        stopLoops()
    }

    //当前是否在显示二维码
    private fun isShowingQRCode(): Boolean {
        // The tag check is the single test of whether the code is shown, used by the lifecycle,
        // screenshot and view-swap logic.
        val pay_qrcode_page_id = R.id.pay_qrcode_page_id
        val currentViewTag = mQRPageView.currentViewTag
        return currentViewTag != null && pay_qrcode_page_id == currentViewTag
    }

    private fun clickReBindCallback(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            override fun callBack() {
                payLogCode("c_pay_qrcode_rebind", "", requestId)
                clickBind(true)
            }
        }
    }

    /**
     * While the code is shown, this re-blocks screenshots, raises brightness and resumes the
     * presenters.
     */
    override fun onResume() {
        if (getHostActivity() == null) return
        if (isShowingQRCode()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_onResume_showing", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 onResume()--showing")
            mQRCodePresenter?.forbidScreenshot()
            CTBrightnessUtil.setScreenBrightnessForCRN(mQRPageView.hostActivity!!)
            mQueryQRPayResultPresenter?.onResume()
            mQRCodePresenter?.onResume()
            // onStop stopped the loops, so returning from the background regenerates the code
            // instead of showing a stale one.
            if (mIsBackground) {
                mIsBackground = false
                generateQRCode()
            }
        } else {
            // Result code 6 with no password-page return is taken as the user backing out, so the
            // page is closed.
            if (mResponseModel.resultCode == 6 && !mIsSetPwdSuccess) {
                CtripActionLogUtil.logTrace("o_pay_qrcode_onResume_userback", "requestId= $requestId")
                payFileWritePaymentLog("QRCODE_TAG 309 onResume()--user back")
                getHostActivity()?.finishCurrentActivity()
            }
        }
        // Runs whether or not the code is shown.
        mCardExpiredPresenter?.onResume()
    }

    //暂停刷新 LOOP
    override fun stopRefreshLoop() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_stopRefreshLoop", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 stopRefreshLoop()")
        if (mRefreshLooperPresenter != null) {
            mRefreshLooperPresenter!!.stopPostDelayed()
        }
    }

    //暂停所有LOOP
    override fun stopLoops() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_stopLoops", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 stopLoops()")
        if (mRefreshLooperPresenter != null) {
            mRefreshLooperPresenter!!.stopPostDelayed()
        }
        if (mResultLooperPresenter != null) {
            mResultLooperPresenter!!.stopPostDelayed()
        }
    }

    /**
     * The loops keep running through onPause; only onStop stops them.
     */
    override fun onPause() {
        if (getHostActivity() == null) return
        if (isShowingQRCode()) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_309_onPause_showing", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 onPause()--showing")
            if (mQueryQRPayResultPresenter != null) {
                mQueryQRPayResultPresenter!!.onPause()
            }
            CTBrightnessUtil.resetScreenBrightness(mQRPageView.hostActivity!!)
            mQRCodePresenter?.allowScreenshot()
        }
    }

    private fun recoverBrightnessValue() {
        if (getHostActivity() == null) {
            return
        }
        if (isShowingQRCode()) {
            CTBrightnessUtil.resetScreenBrightness(mQRPageView.hostActivity!!)
        }
    }

    //将CardRecordID转成QRCardInfoModel
    override fun getCardInfoId(): String? {
        // Maps the stored card record ID to its card info ID through the latest response's card
        // list; returns null when nothing matches.
        val cardRecordId: String? = getToSharedPreferences("CARD_RECORD_ID_KEY")
        val cardList: ArrayList<QRCardInfoModel>? = mResponseModel.payTypeInfoModel?.bankCardList
        val qrCardInfo: QRCardInfoModel? = findQRCardInfoModelByCardRecordID(cardList, cardRecordId)
        return qrCardInfo?.cardInfoId
    }

    override fun onStop() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_onStop", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 onStop()")
        // Marks the page as backgrounded so that the next onResume, while the code is shown,
        // regenerates it.
        mIsBackground = true
        stopLoops()
    }

    /**
     * The verifier is not released here.
     */
    override fun onDestroy() {
        CtripActionLogUtil.logTrace("o_pay_qrcode_309_onDestory", "requestId= $requestId")
        payFileWritePaymentLog("QRCODE_TAG 309 onDestroy()")
        mIsBackground = false
        if (mQueryQRPayResultPresenter != null) {
            mQueryQRPayResultPresenter!!.onDestroy()
        }
        if (mQRCodePresenter != null) {
            mQRCodePresenter!!.onDestroy()
        }
        if (mRefreshLooperPresenter != null) {
            mRefreshLooperPresenter!!.onDestroy()
        }
        if (mResultLooperPresenter != null) {
            mResultLooperPresenter!!.onDestroy()
        }
        if (mCardExpiredPresenter != null) {
            mCardExpiredPresenter!!.onDestroy()
        }
    }

    //刷新二维码 Loop,每59s请求309接口
    private fun startRefreshLoop() {
        if (mRefreshLooperPresenter == null) {
            // Built once with a 59000 ms delay; each tick sends a default request without loading.
            mRefreshLooperPresenter = QRCodeLooperPresenter(
                object : CtripDialogHandleEvent {
                    override fun callBack() {
                        generateQRCode(getGenerateQRRequestModel(), false)
                    }
                }, 59000L)
        }
        if (mRefreshLooperPresenter != null) {
            mRefreshLooperPresenter!!.startPostDelayed()
        }
    }

    //309接口回调
    inner class GenerateQRCodeInterface(private val requestModel: GenerateQRRequestModel, private val isStartQueryResultLooper: Boolean) : PaySOTPCallback<GenerateUnionPayQRCodeResponse> {
        override fun onSucceed(response: GenerateUnionPayQRCodeResponse) {
            CtripActionLogUtil.logTrace("o_pay_qrcode_309_success", "requestId= $requestId")
            payFileWritePaymentLog("QRCODE_TAG 309 bussinessSuccess()")
            // The verifier is updated before the host check, so it also runs if the activity is
            // gone.
            mVerifier?.updateVerificationStatus()
            if (getHostActivity() == null) {
                return
            }
            // The opened flag is written on success and reset on failure, even when there is no
            // host activity.
            saveToQRCodeSharedPreferences("QRCODE_ISOPEND", 1)
            // The stored default card becomes the cardRecordID of the next default request.
            saveToSharedPreferences("CARD_RECORD_ID_KEY", mResponseModel.payTypeInfoModel?.defaultCardRecordID)
            val cardList: ArrayList<QRCardInfoModel>? = mResponseModel.payTypeInfoModel?.bankCardList
            val defaultCardInfo: QRCardInfoModel? = findQRCardInfoModelByCardRecordID(cardList, mResponseModel.payTypeInfoModel?.defaultCardRecordID)
            //记录扫码ID与卡的对应关系
            if (defaultCardInfo != null) {
                val scanCodeInfo = ScanCodeInfoModel()
                scanCodeInfo.scanCodeId = mResponseModel.scanCodeId
                scanCodeInfo.cardInfoId = defaultCardInfo.cardInfoId
                saveScanCodeToList(scanCodeInfo)
            }
            status = mResponseModel.status
            // Makes the page visible again after handleOpeningProcess hid it.
            setQRPageViewVisibility(View.VISIBLE)
            showQRCodeView(isStartQueryResultLooper)
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            saveToQRCodeSharedPreferences("QRCODE_ISOPEND", 0)
            if (getHostActivity() == null) {
                return
            }
            // Routing uses mResponseModel.resultCode; the SOTP error argument is not read.
            generateQRCodeFail()
        }
    }
}
