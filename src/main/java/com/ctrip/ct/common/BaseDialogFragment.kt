/*
 * A DialogFragment base that adds a loading overlay, IOSConfirm alerts and a show that tolerates
 * saved state. initLoadingView must run first, or showLoading and hideLoading do nothing because
 * the view is still null. isFinishing guards the loading calls when the fragment is detached or
 * its activity is closing. show sets DialogFragment's private shown flags by reflection, commits
 * with state loss allowed, and falls back to the normal show on any failure.
 */
package com.ctrip.ct.common

import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.model.protocol.OnLoadingViewListener
import com.ctrip.ct.ui.widget.CTLoadingView
import com.ctrip.ct.util.LogUtils

open class BaseDialogFragment : DialogFragment() {
    /**
     * Always the name of BaseDialogFragment, even for subclasses, because it comes from a fixed
     * class literal.
     */
    private val logTag = BaseDialogFragment::class.java.canonicalName
    /**
     * Null until initLoadingView runs, so the safe calls in showLoading and hideLoading do nothing
     * before then.
     */
    private var ctLoadingView: CTLoadingView? = null

    /**
     * 加载加载视图
     */
    protected fun initLoadingView(container: ViewGroup?) {
        initLoadingView(container, null)
    }

    protected fun initLoadingView(container: ViewGroup?, listener: OnLoadingViewListener?) {
        // Replaces any earlier loading view and passes the fragment's current context, which is
        // null while it is detached.
        ctLoadingView = CTLoadingView(container, context, listener)
    }

    /**
     * 显示加载视图
     */
    protected fun showLoading() {
        if (isFinishing) {
            return
        }

        ctLoadingView?.updateLoading(true, true)
    }

    /**
     * 隐藏加载视图
     */
    protected fun hideLoading() {
        if (isFinishing) {
            return
        }

        ctLoadingView?.updateLoading(false, true)
    }

    /**
     * True when there is no activity, the fragment is not added, or the activity is finishing. The
     * null check short-circuits before activity!! is reached.
     */
    protected val isFinishing: Boolean
        get() = if (activity == null || !isAdded || activity!!.isFinishing) {
            true
        } else false

    protected fun showAlert(
        msg: String?,
        firstBtnName: String?,
        secondBtnName: String?,
        cancelable: Boolean,
        onFirstBtnClickListener: DialogInterface.OnClickListener?,
        onSecondBtnClickListener: DialogInterface.OnClickListener?
    ) {
        // Passes a null title, which the full overload's empty check skips.
        showAlert(
            null,
            msg,
            firstBtnName,
            secondBtnName,
            cancelable,
            onFirstBtnClickListener,
            onSecondBtnClickListener
        )
    }

    protected fun showAlert(
        title: String?, msg: String?,
        firstBtnName: String?, secondBtnName: String?,
        cancelable: Boolean,
        onFirstBtnClickListener: DialogInterface.OnClickListener?,
        onSecondBtnClickListener: DialogInterface.OnClickListener?
    ) {
        try {
            val builder: IOSConfirm.Builder = IOSConfirm.Builder(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setMessage(msg)
            builder.setPositiveButton(firstBtnName, onFirstBtnClickListener)
            builder.setNegativeButton(secondBtnName, onSecondBtnClickListener)
            val dialog: IOSConfirm = builder.createConfirm()

            dialog.setCancelable(cancelable)
            dialog.show()
        } catch (e: Exception) {
            LogUtils.logE(logTag, e)
        }
    }

    /**
     * show ios dialog
     *
     * @param message     message
     * @param buttonTitle buttonTitle
     */
    protected fun showIOSConfirmDialog(message: String?, buttonTitle: String? = null) {
        if (message.isNullOrEmpty()) {
            return
        }
        // For example, showIOSConfirmDialog("Saved") labels its single button with
        // R.string.dialog_ok, and a click dismisses it.
        val title: String = if (buttonTitle.isNullOrEmpty()) getString(R.string.dialog_ok) else buttonTitle
        IOSConfirm.Builder(activity).setMessage(message).setPositiveButton(
            title
        ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }.createAlert().show()
    }

    /**
     * 通过反射设置mDismissed和mShownByMe，并以commitAllowingStateLoss提交；失败时回退到默认show
     *
     * @param manager manager
     * @param tag     tag
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A missing field throws NoSuchFieldException, which lands in the catch and falls back
            // to super.show.
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shown = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            shown.isAccessible = true
            dismissed[this] = false
            shown[this] = true
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // commitAllowingStateLoss lets the add go through after the host has saved its state,
            // where a plain commit would throw IllegalStateException.
            ft.commitAllowingStateLoss()
        } catch (ignored: Exception) {
            super.show(manager, tag)
        }
    }
}
