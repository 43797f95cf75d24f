/*
 * Fills a result screen through an IPayResultView: an icon, a main line and a sub line in its
 * contentView, and a button label with its click listener in its bottomView. Each setter reaches
 * the view through safe calls, so a call made while no view is attached, or while a sub-view is
 * null, does nothing. Each first checks for an ASMUtils object under its own index and returns
 * after delegating to it.
 */
package ctrip.android.pay.presenter

import android.view.View

import androidx.annotation.DrawableRes

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.view.iview.IPayResultView

/**
 * 操作结果要展示一个ICON，结果，底部按钮的展示与处理
 */
class OperateResultPresenter : CommonPresenter<IPayResultView>() {

    fun setResultIcon(@DrawableRes resId: Int) {
        if (ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 1) != null) {
            ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 1).accessFunc(1, arrayOf(resId), this)
            return
        }

        this.view?.contentView?.setResultIcon(resId)
    }

    fun setResultText(text: CharSequence) {
        if (ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 2) != null) {
            ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 2).accessFunc(2, arrayOf(text), this)
            return
        }

        this.view?.contentView?.setResultText(text)
    }

    fun setOkButton(text: String, listener: View.OnClickListener) {
        if (ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 3) != null) {
            ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 3).accessFunc(3, arrayOf(text, listener), this)
            return
        }

        // Label and listener go to the same bottomView; if bottomView is null, neither is applied.
        this.view?.bottomView?.setTextView(text)
        this.view?.bottomView?.setBottomClickListener(listener)
    }

    fun setSubResultText(text: CharSequence?) {
        if (ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 4) != null) {
            ASMUtils.getInterface("9bf287a37f86ffeb035a046b17adbbbf", 4).accessFunc(4, arrayOf(text), this)
            return
        }

        // Unlike setResultText, this accepts null; what a null text shows is up to contentView.
        this.view?.contentView?.setSubResultText(text)
    }
}
