/*
 * Base for the scan-pay presenters. A view is stored by attachView, and subclasses send a request
 * built from PresentData in startPresent. They report ResultData or ErrorData back through that
 * view. attachView must come first, because both subclasses' startPresent return false without a
 * view.
 */
package ctrip.android.pay.qrcode.scan.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.presenter.IPresenter
import ctrip.android.pay.qrcode.scan.view.IScanPayView

/** 固定流程, 支持泛型数据, 和IScanPayView共同使用
 * [PresentData] 为需要发送请求本身的数据
 * [ResultData] 请求成功的返回数据
 * [ErrorData] 请求失败的返回数据
 */
abstract class AbsScanPresenter<PresentData, ResultData, ErrorData> :
    IPresenter {
    /**
     * Stays null until attachView is called. Nothing here clears it, so the presenter keeps the
     * view reference for its whole life.
     */
    protected var mView : IScanPayView<ResultData, ErrorData>? = null
        get() {
            return if (ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 1) != null) ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 1).accessFunc(1, arrayOf(), this) as IScanPayView<ResultData, ErrorData>? else field
        }
        set(value) {
            if (ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 2) != null) {
                ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }

    /** 开始请求 */
    abstract fun startPresent(data : PresentData) : Boolean
    fun attachView(view : IScanPayView<ResultData, ErrorData>) {
        if (ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 3) != null) { ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 3).accessFunc(3, arrayOf(view), this); return}
        mView = view
    }
    /**
     * Read-only public access to the same view that subclasses reach through mView.
     */
    val iView : IScanPayView<ResultData, ErrorData>? get() = if (ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 4) != null) ASMUtils.getInterface("d67d68bfe86d5938c41cef33eea95cb5", 4).accessFunc(4, arrayOf(), this) as IScanPayView<ResultData, ErrorData>? else mView
}
