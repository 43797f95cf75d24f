/*
 * Builds and caches a bottom-anchored, non-focusable dialog that hosts a number keyboard view and
 * ties that keyboard to a given EditText. Callers get the single shared instance from getInstance
 * and then call getKeyBoardDialog. The public nine-parameter overload reuses the cached dialog,
 * view and context when it can; otherwise it goes through the private overload into buildDialog,
 * which inflates the layout and calls initKeyBoardView. Because every caller shares one instance,
 * the cached fields persist across uses until destroyAll clears them. Each method first asks
 * ASMUtils.getInterface for a handler; when one is returned, it hands its arguments to accessFunc
 * and returns that result instead of running its own body.
 */
package ctrip.android.pay.business.component.keyboard

import android.app.Dialog
import android.content.Context
import android.inputmethodservice.Keyboard
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.annotation.AnimRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.annotation.XmlRes

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R

class PayNumberKeyboardUtil {

    /**
     * Cached dialog returned on reuse; set by the private getKeyBoardDialog overload and cleared
     * by destroyAll.
     */
    private var keyboardDialog: Dialog? = null
    private var keyboardDialogView: View? = null
    /**
     * Context the cached dialog was built with; compared by equality with the caller's context to
     * decide whether the cache can be reused.
     */
    private var keyboardContext: Context? = null
    /**
     * Last measured height of the dialog view in pixels, 0 until the first layout pass; destroyAll
     * leaves it as it was.
     */
    private var keyboardHeight = 0
    /**
     * In this class it is written only by the mEditText setter and destroyAll, so building or
     * rebinding a dialog does not update it.
     */
    private var keyboardEditText: EditText? = null

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create one
         * instance.
         */
        private val keyboardUtilLazy: Lazy<PayNumberKeyboardUtil> = lazy(object : () -> PayNumberKeyboardUtil {
            override fun invoke(): PayNumberKeyboardUtil {
                ASMUtils.getInterface("a12b58204141b5b40a1dc2e934356bc0", 1)?.let { return it.accessFunc(1, arrayOf(), this) as PayNumberKeyboardUtil }
                return PayNumberKeyboardUtil()
            }
        })

        /**
         * Every path ends at keyboardUtilLazy, so all callers share the same cached dialog state.
         */
        fun getInstance(): PayNumberKeyboardUtil {
            ASMUtils.getInterface("b56430a7a6243c79c75ff8cb0dcabc8f", 2)?.let { return it.accessFunc(2, arrayOf(), this) as PayNumberKeyboardUtil }
            return PayNumberKeyboardUtil.getKeyboardUtil()
        }

        private fun getKeyboardUtil(): PayNumberKeyboardUtil {
            ASMUtils.getInterface("b56430a7a6243c79c75ff8cb0dcabc8f", 1)?.let { return it.accessFunc(1, arrayOf(), this) as PayNumberKeyboardUtil }
            return keyboardUtilLazy.value
        }
    }


    /**
     * Drops the references without dismissing the dialog. The next getKeyBoardDialog call finds
     * keyboardDialog null and builds a new one, while keyboardHeight keeps its last value.
     */
    fun destroyAll() {
        ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 11)?.let { it.accessFunc(11, arrayOf(), this); return }
        keyboardDialog = null
        keyboardDialogView = null
        keyboardContext = null
        keyboardEditText = null

    }

    /**
     * Six arguments resolve to the private overload, because the public one has no default for
     * needRebuild. This call therefore always builds a fresh dialog with no animation,
     * highlightPressure true and hapticFeedback false, and it replaces the cached dialog.
     */
    fun getKeyBoardDialog(context: Context, editText: EditText, @StyleRes theme: Int, @LayoutRes layoutId: Int, @XmlRes keyboardRes: Int): Dialog {
        ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 12)?.let { return it.accessFunc(12, arrayOf(context, editText, theme, layoutId, keyboardRes), this) as Dialog }
        return getKeyBoardDialog(context, editText, theme, layoutId, keyboardRes, 0)
    }

    /**
     * @param layoutId              dialog view
     * @param animtionId 动画
     */
    fun getKeyBoardDialog(context: Context, editText: EditText, @StyleRes theme: Int, @LayoutRes layoutId: Int, @XmlRes keyboardRes: Int, @AnimRes animtionId: Int, needRebuild: Boolean, highlightPressure: Boolean = true, hapticFeedback: Boolean = false): Dialog {
        ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 13)?.let {
            // Booleans are passed to accessFunc as bytes, 1 for true and 0 for false.
            return it.accessFunc(13, arrayOf(context, editText, theme, layoutId, keyboardRes, animtionId, (if (needRebuild) 1 else 0).toByte(), (if (highlightPressure) 1 else 0).toByte(), (if (hapticFeedback) 1 else 0).toByte()), this) as Dialog
        }
        // Reuse the cached dialog unless a rebuild is requested or the context changed
        return if (needRebuild || keyboardDialog == null || keyboardDialogView == null || keyboardContext != context) {
            // Eight arguments match the private overload exactly, so this builds through
            // buildDialog and stores the result in keyboardDialog.
            getKeyBoardDialog(context, editText, theme, layoutId, keyboardRes, animtionId, highlightPressure, hapticFeedback)
        } else {
            // On reuse, a different EditText only needs the cached view rebound, so keys type into
            // the new field. The comparison is against keyboardEditText, which this path does not
            // write.
            if (keyboardEditText != editText) {
                initKeyBoardView(context, keyboardDialogView!!, editText, keyboardRes, highlightPressure, hapticFeedback)
            }
            keyboardDialog!!
        }
    }

    private fun getKeyBoardDialog(context: Context, editText: EditText, @StyleRes theme: Int, @LayoutRes layoutId: Int, @XmlRes keyboardRes: Int, @AnimRes animtionId: Int, highlightPressure: Boolean = true, hapticFeedback: Boolean = false): Dialog {
        ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 14)?.let {
            return it.accessFunc(14, arrayOf(context, editText, theme, layoutId, keyboardRes, animtionId, (if (highlightPressure) 1 else 0).toByte(), (if (hapticFeedback) 1 else 0).toByte()), this) as Dialog
        }
        // Caching here is what lets a later call with needRebuild false and the same context
        // return this same dialog.
        keyboardDialog = buildDialog(context, editText, theme, layoutId, keyboardRes, animtionId, highlightPressure, hapticFeedback)
        return keyboardDialog!!
    }

    /**
     * These m-properties expose the private fields, each behind the same handler check as the
     * methods.
     */
    var mEditText: EditText?
        get() {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 9)?.let { return it.accessFunc(9, arrayOf(), this) as EditText? }
            return keyboardEditText
        }
        set(value) {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 10)?.let { it.accessFunc(10, arrayOf(value), this); return }
            keyboardEditText = value
        }

    var mContext: Context?
        get() {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 5)?.let { return it.accessFunc(5, arrayOf(), this) as Context? }
            return keyboardContext
        }
        set(value) {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 6)?.let { it.accessFunc(6, arrayOf(value), this); return }
            keyboardContext = value
        }

    var mKeyboardHeight: Int
        get() {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 7)?.let { return it.accessFunc(7, arrayOf(), this) as Int }
            return keyboardHeight
        }
        set(value) {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 8)?.let { it.accessFunc(8, arrayOf(value), this); return }
            keyboardHeight = value
        }

    var mDialogView: View?
        get() {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 3)?.let { return it.accessFunc(3, arrayOf(), this) as View? }
            return keyboardDialogView
        }
        set(value) {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 4)?.let { it.accessFunc(4, arrayOf(value), this); return }
            keyboardDialogView = value
        }

    var mDialog: Dialog?
        get() {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 1)?.let { return it.accessFunc(1, arrayOf(), this) as Dialog? }
            return keyboardDialog
        }
        set(value) {
            ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 2)?.let { it.accessFunc(2, arrayOf(value), this); return }
            keyboardDialog = value
        }

    /**
     * Records the context before building, so the next reuse check compares against it. The view
     * is inflated with no parent because the dialog becomes its parent through setContentView.
     */
    private fun buildDialog(context: Context, editText: EditText, @StyleRes theme: Int, @LayoutRes layoutId: Int, @XmlRes keyboardRes: Int, @AnimRes animtionId: Int, highlightPressure: Boolean = true, hapticFeedback: Boolean = false): Dialog {
        ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 15)?.let {
            return it.accessFunc(15, arrayOf(context, editText, theme, layoutId, keyboardRes, animtionId, (if (highlightPressure) 1 else 0).toByte(), (if (hapticFeedback) 1 else 0).toByte()), this) as Dialog
        }
        keyboardContext = context
        val dialog = Dialog(context, theme)
        val layoutInflater = LayoutInflater.from(context)
        var attr: WindowManager.LayoutParams? = null
        keyboardDialogView = layoutInflater.inflate(layoutId, null)
        // Fires on every layout pass, so the stored height follows any change in the view's size.
        keyboardDialogView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ASMUtils.getInterface("b121c4e4f3a4d9fb80db226ecbcd8f15", 1)?.let { it.accessFunc(1, arrayOf(), this); return }
                // Reads mDialogView at callback time, meaning the currently cached view. For
                // example, a view measured at 720 px sets mKeyboardHeight to 720, and a null view
                // after destroyAll sets it to 0.
                mKeyboardHeight = (mDialogView?.measuredHeight ?: 0)
            }
        })
        // Zero means no animation, which is what the six-argument public overload passes.
        if (animtionId != 0) {
            keyboardDialogView!!.animation = AnimationUtils.loadAnimation(context, animtionId)
        }
        if (keyboardDialogView != null) {
            /* 可在此作键盘元素的初始化操作 */
            initKeyBoardView(context, keyboardDialogView!!, editText, keyboardRes, highlightPressure, hapticFeedback)
            // Runs after the keyboard is bound, so the dialog shows a view that is already wired
            // to the EditText.
            dialog.setContentView(keyboardDialogView!!)
        }
        val window = dialog.window
        if (null != window) {
            attr = window.attributes
        }
        window?.let {
            if (null != attr) {
                attr.gravity = Gravity.BOTTOM          //这句是改变dialog显示位置
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // This assignment replaces all the window's existing flags rather than adding one.
                attr.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE   // 必须，这一句实现了dialog非模态，点击外部可以传递给部分进行操作
            }
        }
        return dialog
    }

    /**
     * The layout must contain R.id.pay_num_keyboard as a PayNumberKeyBoardView, or the cast
     * throws. It is called both when a dialog is built and when a cached view is rebound to a new
     * EditText.
     */
    fun initKeyBoardView(context: Context, rootView: View, editText: EditText, @XmlRes keyboardRes: Int, highlightPressure: Boolean = true, hapticFeedback: Boolean = false) {
        ASMUtils.getInterface("2eb7c3e92745c2b872e87dbcb5156bd8", 16)?.let {
            it.accessFunc(16, arrayOf(context, rootView, editText, keyboardRes, (if (highlightPressure) 1 else 0).toByte(), (if (hapticFeedback) 1 else 0).toByte()), this)
            return
        }
        (rootView.findViewById<View>(R.id.pay_num_keyboard) as PayNumberKeyBoardView)
                .apply {
                    // A new Keyboard is parsed from the XML resource on every call, so rebinding
                    // also reloads the key layout.
                    keyboard = Keyboard(context, keyboardRes)
                    isEnabled = true
                    // The action object receives both the target EditText and this view. The
                    // haptic setting is applied to it before it is registered.
                    setOnKeyboardActionListener(PayNumberKeyboardAction(editText, this).apply {
                        setHapticFeedback(hapticFeedback)
                    })
                    highlightPressure(highlightPressure)
                }
    }

}
