package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.utils.SoftHideKeyBoardUtil
import ctrip.android.pay.business.bankcard.utils.SoftKeyBoardHelper
import ctrip.android.pay.business.bankcard.view.PayCardView
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.foundation.imm.CtripInputMethodManager

/**
 *<p>
 *** 录卡/标准键盘/完整录卡 半屏输入卡号</p>
 *
 * @Description: 银行卡UI使用
 */
abstract class PayBaseCardHalfFragment : PayBaseHalfScreenFragment() {

    /**
     * 记录log
     */
    protected var mLogTraceViewModel: LogTraceViewModel? = null
    protected var mPayCardView: PayCardView? = null
    private var mSoftHideKeyBoardUtil: SoftHideKeyBoardUtil? = null

    /**
     *  当前卡片展示
     */
    protected var mIsHasSaveCardView = false

    /**
     * 初始化底部文字
     * @return
     */
    abstract fun getBottomText(): String

    /**
     * 底部点击操作
     */
    abstract fun onBottomClickListener(v: View)

    /**
     * 获取标题
     * @return
     */
    abstract fun getTitleText(): String

    /**
     * 获取银行卡展示View
     * @return
     */
    abstract fun getPayCardInfoView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = activity?.window?.decorView
        // Resize mode is set before the window height is read below.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (!mIsFastPay && view != null) {
            view.setBackgroundColor(getColor(R.color.white))
        }
        // The util is only created when none is initialised yet. Otherwise mSoftHideKeyBoardUtil
        // stays null, and the keyboard fold helpers below receive null.
        if (!SoftHideKeyBoardUtil.isInit) {
            mSoftHideKeyBoardUtil = SoftHideKeyBoardUtil(activity as CtripBaseActivity).apply { setCloseState(false) }
            setResetParentViewCallBack(object: CtripDialogHandleEvent {
                override fun callBack() {
                    mSoftHideKeyBoardUtil?.resetParentView()
                }
            })
        }
        windowHeight = SoftHideKeyBoardUtil.windowHeight
        isInputView = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var pxContentHeight = getContentHeight()
        // When the window height is known and the card would leave less than DP_44 above it, the
        // card is shrunk to keep DP_44 free. For example, with a 2000 px window, 1950 px content
        // and a 132 px DP_44, the height becomes 1868 px.
        if (SoftHideKeyBoardUtil.windowHeight - getContentHeight() < getDimensionPixelOffset(R.dimen.DP_44) && SoftHideKeyBoardUtil.windowHeight > 0)  //设置半屏卡片高度
            pxContentHeight = SoftHideKeyBoardUtil.windowHeight - getDimensionPixelOffset(R.dimen.DP_44)
        // A content height of 0 means the card wraps its content instead of using a fixed height.
        mRootView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (getContentHeight() == 0) ViewGroup.LayoutParams.WRAP_CONTENT else pxContentHeight).apply {
            topMargin = getContentTopMargin()
            gravity = Gravity.BOTTOM
        }
        updateParentTopMargin()
    }

    override fun initParams() {
        mBottomLayoutParams = getBottomLayoutParams()
    }

    private fun getBottomLayoutParams(): RelativeLayout.LayoutParams? {
        // With a saved card shown, no bottom layout params are supplied.
        if (mIsHasSaveCardView) {
            return null
        }
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelOffset(R.dimen.DP_48)).apply {
            addRule(RelativeLayout.BELOW, R.id.pay_fl_custom_view)
            bottomMargin = getDimensionPixelOffset(R.dimen.DP_15)
            leftMargin = getDimensionPixelOffset(R.dimen.DP_15)
            rightMargin = getDimensionPixelOffset(R.dimen.DP_15)
        }
    }

    override fun initContentView(): View {
        // Needs an attached activity, or the !! throws.
        mPayCardView = PayCardView(activity!!, getPayCardInfoView())
        return mPayCardView!!
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            updateParentTopMargin()
        }
    }

    fun updateParentTopMargin() {
        mRootView?.post(Runnable {
            // Posted so it runs after layout. The parent's top margin is the window height minus
            // the content height, never below DP_44.
            var pxParentTopMargin = SoftHideKeyBoardUtil.windowHeight - getContentHeight().toInt() //名片展示时的marinTop
            if (pxParentTopMargin < getDimensionPixelOffset(R.dimen.DP_44))
                pxParentTopMargin = getDimensionPixelOffset(R.dimen.DP_44)
            if (mParentView != null) {
                mParentView?.setTopMargin(pxParentTopMargin)
            }
        })
    }

    override fun initView() {
        mRootView?.titleView?.setTitle(getTitleText())
        mRootView?.bottomView?.setTextView(getBottomText())
        // The bottom button stays disabled until the listener from lastItemCompleteListener
        // enables it.
        setBottomEnable(false)
        mRootView?.bottomView?.setBottomClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                onBottomClickListener(v)
            }
        })
    }

    override fun clickCloseIcon() {
        // When foldUpSoftKeyBoard returns true, only the keyboard is hidden here, and the close is
        // left to the block handed to the helper.
        if (SoftKeyBoardHelper.foldUpSoftKeyBoard(mSoftHideKeyBoardUtil) {
                    super@PayBaseCardHalfFragment.clickCloseIcon()
                }) {
            CtripInputMethodManager.hideSoftInput(activity)
        } else {
            super.clickCloseIcon()
        }
        // Logged on every close tap, whether or not the screen actually closes.
        PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_show_show_fill_in_bankcard_cancel")
    }

    protected fun lastItemCompleteListener(): CtripDialogHandleEvent = object : CtripDialogHandleEvent {
        override fun callBack() {
            setBottomEnable(true)
        }
    }

    fun setBottomEnable(isEnable: Boolean) {
        mRootView?.bottomView?.isEnabled = isEnable
        if (isEnable) {
            mRootView?.bottomView?.setTextViewColor(getColor(R.color.pay_color_ffffff))
        } else {
            mRootView?.bottomView?.setTextViewColor(getColor(R.color.pay_color_999999))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resetParentViewIfNeed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetParentViewIfNeed()
    }

    /**
     * Runs from both onDestroyView and onDestroy. The field is nulled, so the second call does
     * nothing.
     */
    private fun resetParentViewIfNeed() {
        mSoftHideKeyBoardUtil?.removeGlobalLayoutListener()
        mSoftHideKeyBoardUtil = null
    }

    override fun clickKeyBack() {
        if (SoftKeyBoardHelper.foldUpSoftKeyBoard(mSoftHideKeyBoardUtil) {
                    super@PayBaseCardHalfFragment.clickKeyBack()
                }) {
            CtripInputMethodManager.hideSoftInput(activity)
        } else {
            super.clickKeyBack()
        }
    }
}
