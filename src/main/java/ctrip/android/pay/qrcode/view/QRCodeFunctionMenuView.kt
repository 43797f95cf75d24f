/*
 * Builds a full-screen function menu from an inflated layout and forwards each tapped item to a
 * FuncItemClickListener. Construction inflates the layout and gives it match-parent RelativeLayout
 * params, then init() attaches click listeners to the items. It also decides from a stored flag
 * and isTimeOver() whether the shortcut red dot shows, and picks the small-amount password-free
 * label from isWithoutPWD. Every click ends with onCancel, after any item-specific callback.
 * Tapping create-shortcut while the dot is visible hides the dot and stores the current time.
 */
package ctrip.android.pay.qrcode.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.FuncItemClickListener
import ctrip.android.pay.qrcode.util.getToQRCodeSharedPreferences
import ctrip.android.pay.qrcode.util.isTimeOver
import ctrip.android.pay.qrcode.util.saveToQRCodeShortcutSharedPreferences

/**
 * isWithoutPWD is fixed for the life of the menu: it chooses the password-free label and is passed
 * unchanged to onPaySet.
 */
class QRCodeFunctionMenuView(private val context: Context, private val isWithoutPWD: Boolean, private val mFuncItemClickListener: FuncItemClickListener) {

    /**
     * Assigned once in the init block; the private setter keeps callers read-only.
     */
    var view : View? = null
        private set

    var shortcutdotView : View? = null
        private set
    init {
        // Inflating with a null root drops the layout root's own params, so the params on the next
        // two lines are what size the menu.
        view = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_function_menu_layout, null)
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        view?.layoutParams = lp

        // Must run after view is assigned, because every lookup in init() goes through view.
        init()
    }

    private fun init() {
        // Each call creates a separate listener instance, but all of them dispatch on the clicked
        // view's id in the same way.
        view?.findViewById<View>(R.id.pay_qrpay_func_trad_record_ll)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_pay_set_ll)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_instructions_ll)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_off_use_ll)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_cancel)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_parent)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_refresh_ll)?.setOnClickListener(mOnClickListener())
        view?.findViewById<View>(R.id.pay_qrpay_func_create_shortcut)?.setOnClickListener(mOnClickListener())
        shortcutdotView = view?.findViewById<View>(R.id.pay_shortcut_create_reddot)
        // A missing key reads as 0, so the dot is eligible until a non-zero value is stored.
        val bshow = getToQRCodeSharedPreferences("ORCODEINNER_SHORTCUT_ISSHOW", 0) //0 显示红点
        // The dot shows only when both conditions hold; any other flag value, or time not yet
        // over, hides it.
        if (bshow == 0 && isTimeOver()) {
            shortcutdotView?.visibility = View.VISIBLE
        } else shortcutdotView?.visibility = View.GONE

        // Unlike the safe-call lookups above, this cast requires the TextView to exist and throws
        // if it is absent.
        var tv: TextView = view?.findViewById<View>(R.id.pay_qrpay_func_pay_pwd_without_tv) as TextView
        // When password-free payment is already on, the label offers to close it; otherwise it
        // offers to open it.
        if (isWithoutPWD) {
            tv.text = getString(R.string.pay_qrcode_close_pwd_payment_with_small_amount)
        } else {
            tv.text = getString(R.string.pay_qrcode_open_pwd_payment_with_small_amount)
        }
    }

    private fun mOnClickListener(): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: View) {
                // The cancel and parent ids have no branch here, so they reach only onCancel
                // below.
                when (v.id) {
                    R.id.pay_qrpay_func_trad_record_ll -> {
                        mFuncItemClickListener.onTradRecord()
                    }
                    R.id.pay_qrpay_func_pay_set_ll -> {
                        mFuncItemClickListener.onPaySet(isWithoutPWD);
                    }
                    R.id.pay_qrpay_func_instructions_ll -> {
                        mFuncItemClickListener.onInstructions()
                    }
                    R.id.pay_qrpay_func_off_use_ll -> {
                        mFuncItemClickListener.onOffUse();
                    }
                    R.id.pay_qrpay_func_refresh_ll -> {
                        mFuncItemClickListener.onRefreshQRCode()
                    }
                    R.id.pay_qrpay_func_create_shortcut -> {
                        // Only the first tap while the dot is visible hides it and writes the
                        // timestamp; later taps skip straight to onCreateShortcut.
                        if (shortcutdotView != null && shortcutdotView?.visibility == View.VISIBLE) {
                            shortcutdotView?.visibility = View.GONE
                            saveToQRCodeShortcutSharedPreferences("sp_record_time", System.currentTimeMillis())
                        }
                        mFuncItemClickListener.onCreateShortcut()
                    }
                }
                // Runs after every click, whatever the id, so onCancel always follows the item's
                // own callback.
                mFuncItemClickListener.onCancel()
            }
        }
    }

}
