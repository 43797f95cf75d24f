/*
 * Resizes the activity's content view when the on-screen keyboard opens or closes. It also shifts
 * a custom view inside two half-screen payment fragments so their inputs stay above the keyboard.
 * A global layout listener on the content FrameLayout records the content height on its first
 * callback as the keyboard-free baseline. On each later layout it compares the visible window
 * frame height with that baseline. A drop of more than a quarter of the baseline counts as the
 * keyboard being shown; otherwise the height is restored, and a pending close callback armed
 * through setCloseState and setCloseEventCallback fires once. The companion fields are shared by
 * every instance and are cleared by removeGlobalLayoutListener.
 */
package ctrip.android.pay.business.bankcard.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class SoftHideKeyBoardUtil(activity: CtripBaseActivity) {
    private var mChildOfContent: View? = null
    private var usableHeightPrevious = 0
    /**
     * Set only when the content view's layout params are LinearLayout.LayoutParams; otherwise it
     * stays null and every height write below is skipped.
     */
    private var frameLayoutParams: LinearLayout.LayoutParams? = null
    private var mCloseEvent: CtripDialogHandleEvent? = null
    /**
     * Becomes true when a caller asks for the keyboard to fold; the first layout pass that then
     * sees the keyboard hidden clears it and fires mCloseEvent.
     */
    private var mCloseState = false
    private var isfirst = true
    private var baseContentHeight = 0

    companion object {
        var isInit = false
        var windowHeight = 0
        var contentHeight = 0
    }

    private var mListener: ViewTreeObserver.OnGlobalLayoutListener? = ViewTreeObserver.OnGlobalLayoutListener {
        //要想获得原始的contentHeight 只能等虚拟按键已经显示完 此函数在虚拟按键之后执行
        if (isfirst) {
            // Captured once, after the navigation keys are shown, and kept in baseContentHeight as
            // the baseline for every later comparison.
            contentHeight = mChildOfContent?.height ?: 0
            baseContentHeight = contentHeight
            isfirst = false
        }
        possiblyResizeChildOfContent(activity)
    }

    init {
        val content = activity.findViewById<View>(android.R.id.content) as? FrameLayout
        windowHeight = content?.measuredHeight ?: 0
        mChildOfContent = content
        mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(mListener)
        frameLayoutParams = mChildOfContent?.layoutParams as? LinearLayout.LayoutParams
        isInit = true
    }

    private fun possiblyResizeChildOfContent(activity: CtripBaseActivity) {
        val fragmentPhone = activity.supportFragmentManager.findFragmentByTag(HalfFragmentTag.PayBillAddressFragment_TAG) // 地址栏
        val fragmentCard = activity.supportFragmentManager.findFragmentByTag(HalfFragmentTag.PayCardHalfFragment_TAG) // 使用其他银行卡

        val usableHeightNow = computeUsableHeight()
        // Acts only when the visible height has changed since the last pass, so the layout that
        // requestLayout triggers with the same height does nothing.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = baseContentHeight // 原始contentHeight
            val heightDifference = usableHeightSansKeyboard - usableHeightNow //原始contentHeight-变化contentHeight
            // Example: with a baseline of 2000 and a visible height of 1200, the difference 800
            // exceeds 500, so content becomes 1200 high and the custom views get an 800 top
            // margin; a visible height of 1900 gives 100 and counts as hidden.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams?.height = usableHeightSansKeyboard - heightDifference
                updateInputLayoutParams(fragmentCard, heightDifference)
                updateInputLayoutParams(fragmentPhone, heightDifference)
            } else {
                frameLayoutParams?.height = usableHeightSansKeyboard
                resetInputLayoutParams(fragmentCard)
                resetInputLayoutParams(fragmentPhone)
                if (mCloseState) {
                    mCloseState = false
                    mCloseEvent?.callBack()
                }
            }
            mChildOfContent?.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    fun isSoftKeyboardShow(): Boolean {
        val usableHeightNow = computeUsableHeight()
        val usableHeightSansKeyboard = baseContentHeight
        val heightDifference = usableHeightSansKeyboard - usableHeightNow
        // Uses the same quarter-of-baseline test as the layout pass, but only reads state and
        // changes nothing.
        return heightDifference > usableHeightSansKeyboard / 4
    }

    /**
     * 强制将解析解析layout
     */
    fun resetParentView() {
        if (isSoftKeyboardShow()) {
            frameLayoutParams?.height = baseContentHeight
            mChildOfContent?.requestLayout()
        }
    }

    fun updateInputLayoutParams(fragment: Fragment?, heightDifference: Int) {
        if (fragment is PayBaseHalfScreenFragment) {
            val customView = fragment.getPayRootView()?.findViewById<View>(R.id.pay_fl_custom_view)
            customView?.apply {
                // Requires the custom view's parent to be a RelativeLayout; otherwise this cast
                // throws ClassCastException.
                val layoutParam = layoutParams as RelativeLayout.LayoutParams
                layoutParam.topMargin = heightDifference
                setLayoutParams(layoutParam)
            }
        }
    }

    fun resetInputLayoutParams(fragment: Fragment?) {
        if (fragment is PayBaseHalfScreenFragment) {
            val customView = fragment.getPayRootView()?.findViewById<View>(R.id.pay_fl_custom_view)
            customView?.apply {
                val layoutParam = layoutParams as RelativeLayout.LayoutParams
                layoutParam.topMargin = 0
                setLayoutParams(layoutParam)
            }
        }
    }

    /**
     * 移除布局变化监听
     */
    fun removeGlobalLayoutListener() {
        if (mListener != null) {
            mChildOfContent?.viewTreeObserver?.removeOnGlobalLayoutListener(mListener)
            mListener = null
            // mListener is now null, so addGlobalLayoutListener no longer registers anything for
            // this instance.
            isfirst = false
            isInit = false
            windowHeight = 0
            contentHeight = 0
            mCloseState = false
            mCloseEvent = null
        }
    }

    /**
     * 加入布局变化监听
     */
    fun addGlobalLayoutListener() {
        if (mListener != null) {
            mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(mListener)
        }
    }

    fun setCloseEventCallback(closeEvent: CtripDialogHandleEvent) {
        mCloseEvent = closeEvent
    }

    fun setCloseState(closeState: Boolean) {
        mCloseState = closeState
    }

    /**
     * @return 当前窗口可见区域的高度
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mChildOfContent?.getWindowVisibleDisplayFrame(r)
        // The visible frame shrinks when the keyboard covers part of the window, which is the drop
        // the checks above measure.
        return r.bottom - r.top
    }
}
