/*
 * Runs a screen that offers to turn on fingerprint payment and sends the request to open it. The
 * constructor stores the fragment, password and optional texts, and starts an asynchronous read of
 * device details into mDeviceInfo. setIView fills in the view's texts and wires both buttons. The
 * positive path checks storage permission, then goes through enableFingerprint and
 * sendFingerGuideOpen; on success it goes to go2FingerSuccessPage, and on failure it shows a
 * toast. The fragment is cast to LoadingProgressListener and PayForChoiceFragment along the way,
 * so it must implement both.
 */
package ctrip.android.pay.presenter

import android.Manifest
import android.view.View

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.permission.PermissionsDispatcher
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.business.server.PayBusinessSOTPClient
import ctrip.android.pay.business.viewmodel.PayFingerGuideOpenModel
import ctrip.android.pay.foundation.activity.PayBaseActivity
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.permission.PayPermissionAdapter
import ctrip.android.pay.foundation.permission.PayPermissionListener
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.service.WalletTouchPaySetResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.payCheckPermission
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.fragment.ResultFlowFragment
import ctrip.android.pay.view.iview.IPayForChoiceView
import ctrip.android.pay.view.utils.go2HalfFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

class PayFingerForChoicePresenter(f: Fragment?, password: String?, fingerOpenRemind: String?, fingerOpenSuccessDesc: String?) : PayForChoicePresenter {

    private var iView: IPayForChoiceView? = null
    /**
     * The request model receives this same object by reference. Any device fields the init
     * callback has not yet copied are missing from a request sent before that callback runs.
     */
    private val mDeviceInfo = PayDeviceInformationModel()
    /**
     * A null or empty password is left off the request; see enableFingerprint.
     */
    private var mPayPassWord: String? = ""
    private var mFragment: Fragment? = null
    private var fingerOpenRemind: String?= null
    private var fingerOpenSuccessDesc: String?= null
    private var mActivity: CtripBaseActivity? = null

    init {
        mPayPassWord = password
        mFragment = f
        this.fingerOpenRemind = fingerOpenRemind
        this.fingerOpenSuccessDesc = fingerOpenSuccessDesc
        if (mFragment != null) {
            // Set only when a fragment is passed in. If it stays null, the positive button does
            // nothing, because its handler runs inside mActivity?.run.
            mActivity = f?.activity as CtripBaseActivity
        }

        DeviceInfos.getInstance().handlerGetDeviceInfos(object : DeviceInfos.GetDeviceInfosListener {
            override fun onGetDeviceInfos(ctripPaymentDeviceInfosModel: CtripPaymentDeviceInfosModel?, isReadSuccess: Boolean) {
                // If either the result or its nested device model is null, mDeviceInfo keeps its
                // default fields.
                if (ctripPaymentDeviceInfosModel?.mPayDeviceInformationModel == null) return
                mDeviceInfo.deviceModel = ctripPaymentDeviceInfosModel.mPayDeviceInformationModel.deviceModel
                mDeviceInfo.wiFiMac = ctripPaymentDeviceInfosModel.mPayDeviceInformationModel.wiFiMac
                mDeviceInfo.iMEI = ctripPaymentDeviceInfosModel.mPayDeviceInformationModel.iMEI
            }
        })
    }

    override fun setIView(view: IPayForChoiceView) {
        iView = view
        // Null or whitespace-only reminder text falls back to the bundled default string.
        if (fingerOpenRemind.isNullOrBlank()) {
            view.setDescription(getString(R.string.pay_finger_open_for_payment))
        } else {
            view.setDescription(this.fingerOpenRemind!!)
        }
        val text = getString(R.string.pay_finger_agree_agreement)
        // The link covers the text from index 2 to its end. For a 10-character string, characters
        // 2 to 9 open the agreement page and the first two stay plain.
        view.setSubDescription(CharsHelper.SpanBuilder(text).clickableSpanFrom(2, text.length, View.OnClickListener {
            PayJumpUtil.jumpToFingerprintAgreementPage(mFragment?.activity)
        }, getColor(R.color.pay_color_19a0f0)).build(), 0)
        view.setNegativeButton(getString(R.string.pay_not_open_temporarily), View.OnClickListener {
            // Asks the user to confirm giving up. The dialog's handler logs the skip event and
            // reports cancellation through the view's operationCallback with the fragment.
            AlertUtils.showExcute(mFragment, "", getString(R.string.pay_finger_pay_set_alert_text),
                    getString(R.string.pay_keep_on_opening), getString(R.string.pay_gave_up),
                    "DIALOG_TAG_FINGER_PAY_SET", false, false, null, object : CtripDialogHandleEvent {
                override fun callBack() {
                    log("c_pay_bioinformatics_guide_skip")
                    view.operationCallback?.onCancel(mFragment!!)
                }
            })
        })
        view.setPositiveButton(getString(R.string.pay_open_immediately), View.OnClickListener {
            log("c_pay_bioinformatics_guide_confirm")
            mActivity?.run {
                // With storage permission already held, opening starts at once. Otherwise the
                // request goes through the permission dispatcher with request code 0.
                if (payCheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    enableFingerprint()
                } else {
                    // Opening continues once the permission has been granted
                    (this as PayBaseActivity).permissionListener = PayPermissionListener(this, this@PayFingerForChoicePresenter.getPermissionListener())
                    PermissionsDispatcher.requestPermissions(this, 0, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        })
    }

    private fun getPermissionListener(): PayPermissionAdapter {
        return object : PayPermissionAdapter() {
            override fun onPermissionsGranted(requestCode: Int, grantResults: IntArray?, vararg permissions: String?) {
                // The adapter's own handling runs first, then the open request is sent.
                super.onPermissionsGranted(requestCode, grantResults, *permissions)
                enableFingerprint()
            }
        }
    }

    private fun enableFingerprint() {
        // Builds the open request from the shared device info and, if present, the payment
        // password.
        val model = PayFingerGuideOpenModel()
        model.payDeviceInformationModel = mDeviceInfo
        model.requestType = 2
        if (!StringUtil.emptyOrNull(mPayPassWord))
            model.paymentPassword = mPayPassWord
        (mFragment as LoadingProgressListener).showProgress()
        sendFingerGuideOpen(model)
    }

    private fun sendFingerGuideOpen(model: PayFingerGuideOpenModel) {
        PayBusinessSOTPClient.sendFingerGuideOpen(model, object : PaySOTPCallback<WalletTouchPaySetResponse> {
            override fun onSucceed(response: WalletTouchPaySetResponse) {
                log("o_pay_bioinformatics_guide_success")
                // When the fragment is no longer visible, the callback returns after logging, so
                // neither progress dismissal nor navigation happens.
                if (!mFragment!!.isVisible) return
                (mFragment as LoadingProgressListener).dismissProgress()
                go2FingerSuccessPage()
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                log("o_pay_bioinformatics_guide_failure")
                if (!mFragment!!.isVisible) return
                (mFragment as LoadingProgressListener).dismissProgress()
                // The toast shows the error's info text, or null when no error object was given.
                CommonUtil.showToast(error?.errorInfo)
            }

        }, null)
    }

    fun go2FingerSuccessPage() {
        // A null or blank success text falls back to the default sub-remind string.
        val subDesc = if (fingerOpenSuccessDesc.isNullOrBlank()) {
            getString(R.string.pay_finger_open_success_sub_remind)
        }else{
            fingerOpenSuccessDesc
        }

        // The result page receives the view's operationCallback, which is null if setIView was
        // never called, so the flow continues from there.
        val fragment = ResultFlowFragment.newInstance(0,
                R.drawable.pay_icon_operate_result_oval_ripple, getString(R.string.pay_finger_open_success_remind),
                subDesc, iView?.operationCallback, 2850L)

        fragment.setTraceModel((mFragment as PayForChoiceFragment).genTraceModel())
        // The result is shown as a half-screen fragment through the presenter fragment's fragment
        // manager.
        go2HalfFragment(mFragment!!.fragmentManager, fragment)
    }

    fun log(code: String) {
        // Codes starting with "pay" are logged as page events and all others as code events. Every
        // code used in this class starts with "c_" or "o_", so they all go to logCode.
        if (code.startsWith("pay")) {
            PayLogTraceUtil.logPage((mFragment as PayForChoiceFragment).genTraceModel(), code)
        } else {
            PayLogTraceUtil.logCode((mFragment as PayForChoiceFragment).genTraceModel(), code)
        }
    }
}
