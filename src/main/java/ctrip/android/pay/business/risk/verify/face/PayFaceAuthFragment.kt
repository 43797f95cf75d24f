/*
 * Shows a half-screen page whose single button starts a face liveness check through
 * PayFaceAuthPresenter, and passes the outcome on to another IPayFaceAuthView. newInstance fills
 * the plain fields: trace model, result target, trace tag, background colour and close mode. The
 * presenter exists only when a trace model was given, and the button acts only in that case.
 * Progress callbacks spin a RotateActor beside the button and mark the root as loading, while
 * success, cancel and the close icon all report to targetFaceView and then go through closeAll.
 * Every method first hands off to an ASMUtils handler under its own index when one is returned.
 */
package ctrip.android.pay.business.risk.verify.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.foundation.util.threadUtils.ThreadUtils

open class PayFaceAuthFragment : PayBaseHalfScreenFragment(), IPayFaceAuthView, LoadingProgressListener {

    /**
     * Attached only on the first showProgress, to the button's parent, then started and ended on
     * each progress cycle.
     */
    private val actor: ViewActor = RotateActor()
    /**
     * 这个是调起认证的按钮
     */
    var continueBtn: View? = null

    var payFaceAuthPresenter: PayFaceAuthPresenter? = null

    /**
     * Receives every result from this page: success, failure and cancel, including a cancel from
     * the close icon.
     */
    var targetFaceView: IPayFaceAuthView? = null

    var logModel: LogTraceViewModel? = null

    /**
     * Passed to the presenter immediately before each liveness call.
     */
    var realSource: String? = null

    /**
     * Zero keeps the background from the layout; any other value is applied in initContentView.
     */
    var bgColor = 0

    var traceTag: String = ""

    /**
     * When true, closeAll always closes through the base close-icon path; when false it may only
     * step back one page.
     */
    var isCloseAll: Boolean = true

    // 认证失败或者取消认证
    override fun faceAuthFailedOrCancel(isCancel: Boolean) {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 1) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 1).accessFunc(1, arrayOf(isCancel), this)
            return
        }
        // A failure is only forwarded here; unlike success and the close icon, it does not close
        // the page.
        targetFaceView?.faceAuthFailedOrCancel(isCancel)
    }

    override fun faceAuthSuccess(authToken: String) {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 6) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 6).accessFunc(6, arrayOf(authToken), this)
            return
        }
        // The page is closed first, and the success callback is posted to run later rather than
        // inside this call.
        closeAll()
        ThreadUtils.post(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("5b836b38e71f7cffe00903e5fc544c28", 1) != null) {
                    ASMUtils.getInterface("5b836b38e71f7cffe00903e5fc544c28", 1).accessFunc(1, arrayOf<Any>(), this)
                    return
                }
                targetFaceView?.faceAuthSuccess(authToken)
            }
        })
    }

    open fun pageID(): String {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 19) != null) {
            return ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 19).accessFunc(19, arrayOf<Any>(), this) as String
        }
        // newInstance sets this to "o_pay_face_regonizer" when no tag is passed.
        return traceTag
    }

    /**
     * 初始化主体内容view，该view作为半屏整体的内容区域
     *
     * @return main view
     */
    override fun initContentView(): View {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 20) != null) {
            return ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 20).accessFunc(20, arrayOf<Any>(), this) as View
        }
        // Inflated with no parent; the returned view becomes the half-screen content area.
        val mainView = LayoutInflater.from(context).inflate(R.layout.pay_layout_face_auth, null)
        continueBtn = mainView.findViewById(R.id.pay_for_face_positive_btn)
        continueBtn?.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
        continueBtn?.setOnClickListener(callClick)
        if (bgColor != 0) {
            mainView.setBackgroundColor(bgColor)
        }
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 21) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 21).accessFunc(21, arrayOf(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Logs the page view under pageID, which is the trace tag unless a subclass overrides it.
        PayLogTraceUtil.logPage(this.logModel, pageID())
    }

    /**
     * 初始化参数
     */
    override fun initParams() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 22) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 22).accessFunc(22, arrayOf<Any>(), this)
            return
        }
        super.initParams()
        // Clears the base class flag mIsHaveBottom after its own parameter setup.
        mIsHaveBottom = false
    }

    /**
     * 初始化Presenter
     */
    override fun initPresenter() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 23) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 23).accessFunc(23, arrayOf<Any>(), this)
            return
        }
        // With a null logModel the presenter stays null, so later button clicks have no effect.
        logModel?.let {
            payFaceAuthPresenter = PayFaceAuthPresenter(it, this)
        }
    }

    /**
     * 初始化View
     */
    override fun initView() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 24) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 24).accessFunc(24, arrayOf<Any>(), this)
            return
        }
        mRootView?.titleView?.let {
            it.setCloseSvgVisibility(View.VISIBLE)
            it.setBackSvgShow(View.INVISIBLE)
            it.setLineVisibility(View.GONE)
        }
    }

    companion object {
        /**
         * @param logtraceModel  随路参数
         * @param failedCloseAll 认证失败关闭所有提示
         * @param traceTag       本页面关联的traceCode
         * @param bgColor        页面的背景部分
         */
        @JvmOverloads
        fun newInstance(logtraceModel: LogTraceViewModel, authResultView: IPayFaceAuthView, failedCloseAll: Boolean = true, traceTag: String? = null, bgColor: Int = 0): PayFaceAuthFragment {
            if (ASMUtils.getInterface("dcc8c10fb6e4169b8ff26116d77b321f", 1) != null) {
                return ASMUtils.getInterface("dcc8c10fb6e4169b8ff26116d77b321f", 1).accessFunc(1, arrayOf(logtraceModel, authResultView, failedCloseAll, traceTag, bgColor), this) as PayFaceAuthFragment
            }
            val payFaceAuthFragment = PayFaceAuthFragment()
            payFaceAuthFragment.logModel = logtraceModel
            payFaceAuthFragment.targetFaceView = authResultView
            // A null tag falls back to the default page trace code.
            payFaceAuthFragment.traceTag = traceTag ?: "o_pay_face_regonizer"
            payFaceAuthFragment.bgColor = bgColor
            payFaceAuthFragment.isCloseAll = failedCloseAll
            return payFaceAuthFragment
        }
    }

    private val callClick: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (ASMUtils.getInterface("9758501e056d2004d8d7854956b4e287", 1) != null) {
                ASMUtils.getInterface("9758501e056d2004d8d7854956b4e287", 1).accessFunc(1, arrayOf(view), this)
                return
            }
            // The same guard as initPresenter: without a trace model, no liveness call is made.
            if (logModel != null) {
                payFaceAuthPresenter?.setPayRealSource(realSource)
                payFaceAuthPresenter?.callLiveness()
            }
        }
    }

    override fun showProgress() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 25) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 25).accessFunc(25, arrayOf<Any>(), this)
            return
        }
        // The actor is attached only once, so repeated progress calls just restart the same
        // animation in place.
        if (!actor.isAttached) {
            actor.attach(continueBtn?.parent as ViewGroup)
        }
        actor.start()
        mRootView?.setLoading(true)
    }

    override fun dismissProgress() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 26) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 26).accessFunc(26, arrayOf<Any>(), this)
            return
        }
        // Ends the animation and clears loading; the actor stays attached for the next
        // showProgress.
        actor.end()
        mRootView?.setLoading(false)
    }


    override fun clickCloseIcon() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 27) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 27).accessFunc(27, arrayOf<Any>(), this)
            return
        }
        // The close icon is reported as a cancel (isCancel = true) before the page closes.
        targetFaceView?.faceAuthFailedOrCancel(true)
        closeAll()
    }

    private fun closeAll() {
        if (ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 28) != null) {
            ASMUtils.getInterface("d240c4e843ef53c78197058b3194a4c3", 28).accessFunc(28, arrayOf<Any>(), this)
            return
        }
        // For example, with isCloseAll false and three fragments in the manager, the page goes
        // back one step; with exactly two fragments, or with isCloseAll true, the base close-icon
        // path runs.
        if (!this.isCloseAll) {
            if (fragmentManager == null) {
                super.clickKeyBack()
                return
            }
            val list = fragmentManager?.fragments
            // A null fragment list is treated the same as a count other than two.
            if (list == null || list.size != 2) {
                super.clickKeyBack()
                return
            }
        }
        super.clickCloseIcon()
    }

}
