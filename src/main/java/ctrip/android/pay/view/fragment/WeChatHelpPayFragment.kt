/*
 * Shows a payment screen with the order amount, a server-supplied info text and a bulleted
 * description list. Tapping submit either sends a verify-payment request or, when PayUtil reports
 * too little time, shows an error dialog and closes the screen. The request result arrives in
 * submitInterface, which maps the cache bean's errorCode to successCallback or a toast.
 * successCallback then hands control to the hosting activity's pay worker once the user confirms
 * its dialog. newInstance sets mCacheBean and the exit listener before the view is built, and
 * hasRequested is reported to that listener when the screen closes.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.text.CtripTitleView
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.comm.SOTPClient
import ctrip.foundation.FoundationContextHolder

import kotterknife.bindView

class WeChatHelpPayFragment : PayBaseFragment(), IOnKeyBackEvent {

    private val mHelpPayTitle by bindView<CtripTitleView>(R.id.pay_wechathelp_title)

    private val mHelpPayAmount by bindView<TextView>(R.id.pay_wetchathelp_amount)

    private val mHelpPayInfo by bindView<TextView>(R.id.pay_wetchathelp_info)

    private val mHelpPaySubmit by bindView<TextView>(R.id.pay_wetchathelp_submit)

    private val mHelpPayDesc by bindView<LinearLayout>(R.id.pay_wetchathelp_desc)

    /**
     * Set to true in go2WechatHelpPay before the request goes out and never reset here;
     * consumeKeyBackEvent passes it to onExistListener.
     */
    private var hasRequested = false
    private var onExistListener: WeChatHelpPayInterface? = null

    /**
     * Branches on mCacheBean.errorCode, not on the response or error object. On success only code
     * 12 leads anywhere. On failure, codes 4 and 8 call successCallback(false), code 26 calls
     * successCallback(true), and any other code shows the error's info as a toast.
     */
    private val submitInterface = object : PaySOTPCallback<PaymentSubmitSearchResponse> {
        override fun onSucceed(response: PaymentSubmitSearchResponse) {
            if (mCacheBean.errorCode == 12)
                successCallback(false)
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (mCacheBean.errorCode == 4 || mCacheBean.errorCode == 8)
                successCallback(false)
            else if (mCacheBean.errorCode == 26)
                successCallback(true)
            else
                CommonUtil.showMoreToast(error?.errorInfo)
        }

    }

    companion object {
        val TAG = "WeChatHelpPayFragment"
        val SESSION_VERIFY_PAY_INFO = "PAY_SESSION_HELPPAY_VERIFY_PAY_INFO"

        /**
         * Both fields are assigned here so they are in place before onViewCreated runs initView
         * and before any back press reads the listener.
         */
        fun newInstance(cacheBean: PaymentCacheBean?, onExistListener: WeChatHelpPayInterface?): WeChatHelpPayFragment {
            val fragment = WeChatHelpPayFragment()
            fragment.mCacheBean = cacheBean
            fragment.onExistListener = onExistListener
            return fragment
        }
    }

    /**
     * A null root means the container's layout params are not applied during inflation; the
     * fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_layout_wechat_helppay, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val price = mCacheBean.orderInfoModel.mainOrderAmount.priceValue
        val priceStr = resources.getString(R.string.pay_rmb) + toDecimalString(price)
        val ssb = SpannableStringBuilder(priceStr)
        // The span 0..1 covers the first character, the currency symbol from pay_rmb, in the
        // smaller style, and the second span covers the rest. For example, "¥12.50" gets 0..1 for
        // "¥" and 1..6 for "12.50".
        ssb.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_40_ff913e), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(TextAppearanceSpan(FoundationContextHolder.context, R.style.pay_text_80_ff913e), 1, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mHelpPayAmount.text = ssb

        mHelpPayInfo.text = mCacheBean?.getStringFromTextList("31000308-3")

        // The text is pipe-separated, and each part becomes one row. A null text leaves the
        // description area empty.
        val descList = mCacheBean?.getStringFromTextList("31000308-4")?.split("|")
        initDescView(descList)
        mHelpPaySubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
        mHelpPaySubmit.setOnClickListener {
            PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_wechat_helpmetopay")
            // The time check runs on every tap. On failure, {0} in the message is replaced with
            // minTime / 60, so a minTime of 300 shows 5.
            if (PayUtil.weChatHelpPayTimeIsEnough(mCacheBean)) {
                go2WechatHelpPay()
            } else {
                AlertUtils.showErrorInfo(this, mCacheBean?.getStringFromTextList("31000308-1")?.replace("{0}", "${mCacheBean.minTime / 60}"), getString(R.string.third_pay_repeat_submit_ok), "", object : CtripDialogHandleEvent {
                    override fun callBack() {
                        // Closing the dialog goes through consumeKeyBackEvent, so the listener
                        // still learns whether a request was sent on an earlier tap.
                        consumeKeyBackEvent()
                        dismissSelf()
                    }
                })
            }
        }
    }

    /**
     * Adds a heading row from pay_wechat_help_pay_desc with its point hidden, then one pointed row
     * per non-empty entry. Empty parts, such as the middle one in "a||b", are skipped. The !!
     * relies on the isListEmpty check above.
     */
    private fun initDescView(descs: List<String>?) {
        if (!CommonUtil.isListEmpty(descs)) {
            val point = getString(R.string.pay_wechat_help_pay_desc)
            mHelpPayDesc.addView(buildDescView(false, point))
            for (s in descs!!) {
                if (s.isNullOrEmpty()) continue
                mHelpPayDesc.addView(buildDescView(true, s))
            }

        }
    }

    private fun buildDescView(needPoint: Boolean, content: String): View {
        val descView = LayoutInflater.from(context).inflate(R.layout.pay_layout_wechat_helppay_desc, null)
        val descPoint = descView.findViewById<View>(R.id.pay_helppay_desc_point) as TextView
        val descContent = descView.findViewById<View>(R.id.pay_helppay_desc_content) as TextView
        descContent.text = content
        if (needPoint) {
            descPoint.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the point's space in the row layout.
            descPoint.visibility = View.INVISIBLE
        }
        return descView
    }

    /**
     * Selects the third-party pay model for key 99 and stores its payType and a freshly built
     * submit model on the cache bean. It then sends the verify request with use type Guarantee or
     * Pay, depending on isGurantee. The reply goes to submitInterface.
     */
    private fun go2WechatHelpPay() {
        hasRequested = true
        mCacheBean.selectThirdPayViewModel = mCacheBean.getThirdPayViewModel(99)
        mCacheBean.selectPayType = mCacheBean.selectThirdPayViewModel.payType
        mCacheBean.orderSubmitPaymentModel = PayUtil.getOrderSubmitPaymentModel(mCacheBean)
        val useTypeEnum: BasicUseTypeEnum
        useTypeEnum = if (mCacheBean.isGurantee) {
            BasicUseTypeEnum.Guarantee
        } else {
            BasicUseTypeEnum.Pay
        }
        PaymentSOTPClient.sendVerifyPaymentInfo(context, mCacheBean, useTypeEnum, mCacheBean.orderSubmitPaymentModel, mCacheBean.pageTypeBusiness, submitInterface, fragmentManager, "", mCacheBean.timeout)
    }


    /**
     * Both branches show the same dialog. The flag only decides, on confirm, between
     * internalPaySuccess and onCreditCardSuccess with the stored submit model. Nothing happens if
     * the host is not a CtripPayBaseActivity or the transaction or worker is null.
     */
    private fun successCallback(succeed: Boolean) {
        AlertUtils.showErrorInfo(this, getString(R.string.pay_card_not_wechat_help_pay_repay), getString(R.string.pay_yes_i_know), "", object : CtripDialogHandleEvent {
            override fun callBack() {
                val activity = activity
                if (activity is CtripPayBaseActivity) {
                    if (succeed) {
                        activity.ctripPayTransaction?.payWorker?.internalPaySuccess()
                    } else {
                        activity.ctripPayTransaction?.payWorker?.onCreditCardSuccess(mCacheBean.orderSubmitPaymentModel)
                    }
                }
            }
        })
    }

    /**
     * Returning true consumes the back press. The listener is notified before the fragment
     * dismisses itself.
     */
    override fun consumeKeyBackEvent(): Boolean {
        onExistListener?.onExist(hasRequested)
        dismissSelf()
        return true
    }

    /**
     * Implemented by whoever calls newInstance. hasRequested tells it whether a verify request was
     * sent before the screen closed.
     */
    interface WeChatHelpPayInterface {
        fun onExist(hasRequested: Boolean)
    }
}
