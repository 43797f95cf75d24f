/*
 * Shows a result screen with an icon, a main text, an optional sub text and one button, then
 * reports back through the callback's onSuccess when the button is pressed or after a delay.
 * newInstance stores the inputs in fields. The base fragment's init hooks then build the
 * PayResultView and attach an OperateResultPresenter. initView passes the stored values through
 * that presenter and starts the timer. The button and onDestroy both cancel the pending timer, and
 * a trace model, when set, drives page and click logging chosen by from.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.DrawableRes
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayBottomView
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getString as getPayString
import ctrip.android.pay.presenter.OperateResultPresenter
import ctrip.android.pay.view.commonview.PayResultView
import ctrip.android.pay.view.iview.IPayResultView

class ResultFlowFragment : PaymentBaseFragment(), IPayResultView {

    /*
     * result
     * 必传：
     * 1、ICON
     * 2、主文案
     * 可传：
     * 1、副文案
     * */

    //初始化数据
    private var from: Int = 0

    private var iconRes: Int = 0

    private var remind: CharSequence? = null

    private var subRemind: CharSequence? = null

    private var callback: PayForChoiceFragment.OperationCallback? = null

    /**
     * Delay in milliseconds before the automatic onSuccess; if it is null, 1500 is used when the
     * timer is posted.
     */
    private var during: Long? = 1500

    //逻辑代码
    private var timer: Handler? = null
    private var presenter: OperateResultPresenter? = null

    //UI相关
    private var resultView: PayResultView? = null

    //日志相关
    private var traceModel: LogTraceViewModel? = null

    /**
     * Valid only after initContentView has set resultView; before that, casting the null field
     * throws.
     */
    override fun getContentView(): PayResultView {
        return resultView as PayResultView
    }

    override fun getBottomView(): PayBottomView {
        return mRootView!!.bottomView as PayBottomView
    }

    override fun initContentView(): View {
        val context = context!!
        resultView = PayResultView(context)
        return resultView as PayResultView
    }

    override fun initParams() {
        super.initParams()
        // No title bar, and the bottom area gets a zero top margin.
        mIsHaveTitle = false
        mBottomTopMarginDPId = R.dimen.dimen_0dp
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initPresenter() {
        presenter = OperateResultPresenter()
        presenter?.attachView(this)
    }

    override fun initView() {

        // The base bottom view is hidden, so the only action is the OK button set through the
        // presenter below.
        mRootView?.bottomView?.visibility = View.GONE
        presenter?.let {
            it.setResultIcon(iconRes)
            // remind must be non-null here; newInstance takes it as a non-null parameter.
            it.setResultText(remind!!)
            it.setSubResultText(subRemind)
            // A from of 1 selects the confirm label and its click code; any other value selects
            // the completion label.
            it.setOkButton(
                    when (from) {
                        1 -> getPayString(R.string.pay_confirm)
                        else -> getPayString(R.string.pay_finger_open_btn_complete_content)
                    }, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    traceModel?.let {
                        PayLogTraceUtil.logCode(it, when (from) {
                            1 -> "c_pay_guide_success_confirm"
                            else -> "c_pay_bioinformatics_guide_second_confirm"
                        })
                    }
                    // Cancels the pending automatic call so the timer cannot call onSuccess a
                    // second time after the click.
                    timer?.removeCallbacksAndMessages(null)
                    callback?.onSuccess(this@ResultFlowFragment)
                }
            })
        }
        // The runnable calls onSuccess once the delay has passed, unless a click or onDestroy
        // removes it first.
        timer = Handler()
        timer?.postDelayed(object : Runnable {
            override fun run() {
                callback?.onSuccess(this@ResultFlowFragment)
            }
        }, during ?: 1500)
    }

    fun setTraceModel(traceModel: LogTraceViewModel) {
        this.traceModel = traceModel
    }


    override fun onResume() {
        super.onResume()
        // Logs the page only while visible and only if setTraceModel was called; a from of 0 logs
        // the guide page name, and any other value logs the success page.
        if (isVisible && traceModel != null) {
            when (from) {
                0 -> PayLogTraceUtil.logPage(traceModel!!, "pay_bioinformatics_guide")
                else -> PayLogTraceUtil.logPage(traceModel!!, "pay_guide_success")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a still-pending delayed onSuccess from reaching the callback after the fragment is
        // destroyed.
        timer?.removeCallbacksAndMessages(null)
        if (presenter != null) {
            presenter?.detachView()
        }
        presenter = null
    }

    companion object {
        /*
        * 返回Fragment信息
        * fragment
        * */
        fun newInstance(
                from: Int,
                @DrawableRes iconRes: Int, remind: CharSequence,
                subRemind: CharSequence? = null,
                callback: PayForChoiceFragment.OperationCallback?, during: Long? = 1500
        ): ResultFlowFragment {
            // The fields read later by initView and onResume are set directly; when omitted,
            // during defaults to 1500 and subRemind to null.
            val fragment = ResultFlowFragment()
            fragment.from = from
            fragment.iconRes = iconRes
            fragment.remind = remind
            fragment.subRemind = subRemind
            fragment.callback = callback
            fragment.during = during
            return fragment
        }
    }
}
