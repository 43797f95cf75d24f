/*
 * Shows agreement or rule text in a DescriptionFragment, and fetches the text over the network
 * only when the shared agreementContents map has no entry for the requested ID.
 * go2DescriptionRuleFragment either shows a cached entry at once through go2DescriptionFragment,
 * or saves its arguments in fields, starts the loading view and sends a query. The reply to the
 * latest query goes to mQueryAgreementInfoInterface, which reads the saved fields, caches the
 * returned text and shows it. Each request gets a new PayServerResult, so only the reply to the
 * newest request opens a fragment.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.DescriptionFragment
import ctrip.android.pay.business.utils.PayNetworkHandler
import ctrip.android.pay.business.utils.calculateHalfScreenFragmentHeight
import ctrip.android.pay.business.utils.getHalfScreenContentViewMaxHeight
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.base.component.CtripServiceFragment
import ctrip.business.comm.SOTPClient

class PayDescriptionRulePresenter(private val agreementContents: ArrayMap<String, String>,
                                  private val busType: Int,
                                  private val orderId: Long,
                                  private val requestId: String?,
                                  private val payToken: String?) {
    /**
     * Agreement ID of the latest network request; the success callback uses it as the cache key.
     */
    private var mAgreementID: String = ""
    /**
     * The identity of this object, not its content, decides which reply is current.
     */
    private var mPayServerResult: PayServerResult? = null
    private var mLoadingView: IGoDescriptionView? = null
    private var mHome: Boolean? = null
    private var mOnUsingListener: View.OnClickListener? = null
    private var mShowBottomButton: Boolean? = null
    private var mBottomButtonEnabled: Boolean? = null
    private var mContentHeight: Int? = null
    /**
     * Starts as the coupon-rule title, and each network request replaces it with that call's
     * title.
     */
    private var mTitle: CharSequence = getString(R.string.pay_copons_rule_title)
    private var mCurrentFragment: CtripServiceFragment? = null
    private var mPayNoticeTitle: String? = ""
    private var mPayNoticeContent: String? = ""

    /**
     * 跳转页面
     * @param currentFragment 当前Fragment
     * @param agreementType 协议类型
     * @param agreementID 协议ID
     * @param isShowCover 是否强制显示蒙层
     * @param loadingView 加载状态视图，请求协议时显示加载状态
     */
    fun go2DescriptionRuleFragment(currentFragment: CtripServiceFragment, agreementType: Int,
                             agreementID: String, isShowCover: Boolean, loadingView: IGoDescriptionView? = null,
                             isHome: Boolean, onUsingListener: View.OnClickListener?,
                             showBottomButton: Boolean = false, bottomButtonEnabled: Boolean,
                             contentHeight: Int?, title: CharSequence = getString(R.string.pay_copons_rule_title), payNoticeTitle: String? = "", payNoticeContent: String? = "") {
        mCurrentFragment = currentFragment
        mPayNoticeTitle = payNoticeTitle
        mPayNoticeContent = payNoticeContent
        //如果已有该数据，则不进行网络请求
        if (agreementContents.isNotEmpty()) {
            val content = agreementContents[agreementID]
            if (content != null) {
                go2DescriptionFragment(content, isHome, onUsingListener, showBottomButton, bottomButtonEnabled, contentHeight, title, currentFragment, payNoticeTitle, payNoticeContent)
                return
            }
        }
        // These fields hold the call's arguments for the async callback. Only the reply to the
        // latest call uses them; an earlier reply only caches its own text under its own ID.
        mAgreementID = agreementID
        mLoadingView = loadingView
        // Loading is shown only on the network path; the cached path opens the fragment directly.
        mLoadingView?.startLoading()
        // Each request gets a new result object. Comparing against it with === lets an older reply
        // detect that a newer call has replaced it.
        val payServerResult = PayServerResult()
        mPayServerResult = payServerResult
        val callback = object : PaySOTPCallback<QueryAgreementInfoResponse> {
            override fun onSucceed(response: QueryAgreementInfoResponse) {
                if (mPayServerResult === payServerResult) {
                    mQueryAgreementInfoInterface.onSucceed(response)
                } else {
                    // An outdated reply closes the loading view of its own call and caches its
                    // text under its own ID, but opens no fragment.
                    loadingView?.closeLoading()
                    agreementContents[agreementID] = payServerResult.reulstMessage
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                // Same rule as on success: only the latest request reaches the shared failure
                // handler and its toast.
                if (mPayServerResult === payServerResult) {
                    mQueryAgreementInfoInterface.onFailed(error)
                } else {
                    loadingView?.closeLoading()
                }
            }
        }
        // These are saved before the request is sent, so the callback reads this call's options.
        mHome = isHome
        mOnUsingListener = onUsingListener
        mShowBottomButton = showBottomButton
        mBottomButtonEnabled = bottomButtonEnabled
        mContentHeight = contentHeight
        mTitle = title
        // The request uses mCurrentFragment, which was set at the top of this call, as its host.
        PayNetworkHandler.sendQueryAgreementInfo(mCurrentFragment, busType, orderId, agreementType, agreementID, isShowCover, payServerResult, callback, payToken)
    }

    /**
     *
     *@param content 数据内容
     *@param Home  是否首页
     *@param onUsingListener 去使用点击事件
     *@param showBottomButton 是否显示底部按钮，默认为false
     *@param contentHeight 内容高度
     */
    fun go2DescriptionFragment(
        content: String,
        Home: Boolean,
        onUsingListener: View.OnClickListener? = null,
        showBottomButton: Boolean = false,
        bottomButtonEnabled: Boolean,
        contentHeight: Int?,
        title: CharSequence = getString(R.string.pay_copons_rule_title),
        currentFragment: CtripServiceFragment?,
        payNoticeTitle: String? = "",
        payNoticeContent: String? = "",
    ) {
        // Nothing is shown for blank text, or when the host fragment is null or not resumed, for
        // example when it was paused while the request was pending.
        if (currentFragment == null || content.isBlank() || currentFragment?.isResumed == false) {
            return
        }

        // Wraps the caller's listener so each click is followed by a click log. With no listener,
        // clickListener is null.
        val clickListener = onUsingListener?.let {
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    it.onClick(p0)
                    payLogCode("c_pay_show_campaign_rule_use", orderId.toString(), requestId, busType.toString())
                }
            }
        }

        val descriptionFragment = DescriptionFragment.newInstance(content, clickListener, showBottomButton, bottomButtonEnabled, title)
        descriptionFragment.setHome(Home)
        // 设置真实高度
        val maxHeight = getHalfScreenContentViewMaxHeight(currentFragment.activity)
        // The requested height is combined with the largest half-screen content height for this
        // activity.
        descriptionFragment.contentHeight = calculateHalfScreenFragmentHeight(maxHeight, contentHeight)
        // The notice is set only when both its title and its content are non-empty.
        if (!TextUtils.isEmpty(payNoticeTitle) && !TextUtils.isEmpty(payNoticeContent)) {
            descriptionFragment.setTitleAndContent(payNoticeTitle, payNoticeContent)
        }

        // Hands the fragment to go2HalfFragment with the host's fragment manager, then logs the
        // page view.
        go2HalfFragment(currentFragment.fragmentManager, descriptionFragment)
        payLogPage("pay_show_campaign_rule", orderId.toString(), requestId, busType.toString())
    }

    /**
     * 协议内容的网路回调
     */
    private val mQueryAgreementInfoInterface = object : PaySOTPCallback<QueryAgreementInfoResponse> {

        override fun onSucceed(response: QueryAgreementInfoResponse) {
            // Reached only for the latest request, by way of the per-call wrapper callback.
            mLoadingView?.closeLoading()
             mPayServerResult?.let {
                 agreementContents[mAgreementID] = it.reulstMessage
                 // Missing saved options default to not home, bottom button hidden, and button
                 // enabled.
                 go2DescriptionFragment(it.reulstMessage, mHome
                     ?: false, mOnUsingListener, mShowBottomButton
                     ?: false, mBottomButtonEnabled
                     ?: true, mContentHeight, mTitle, mCurrentFragment, mPayNoticeTitle, mPayNoticeContent)
            }
        }

        // Nothing is cached on failure, so the next call for the same ID sends the request again.
        override fun onFailed(error: SOTPClient.SOTPError?) {
            mLoadingView?.closeLoading()
            CommonUtil.showToast(getString(R.string.pay_network_not_available))
        }
    }
}
