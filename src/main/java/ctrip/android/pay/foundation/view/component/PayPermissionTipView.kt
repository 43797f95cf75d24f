/*
 * Builds a permission prompt from the pay_permission_tip layout, which contains a cancel button
 * and an open button. The view fills its parent and has 15 dp side margins. Each button gets a tag
 * and passes its clicks to the single click listener, so the listener tells the two apart by the
 * clicked view's tag.
 */
package ctrip.android.pay.foundation.view.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.foundation.R
import ctrip.business.util.DeviceInfoUtil

/**
 * 权限提示View
 */
class PayPermissionTipView(context: Context) : LinearLayout(context) {
    companion object {
        /**
         * Tag values set on the two buttons, which let the shared listener compare v.tag against
         * them.
         */
        const val TAG_CANCLE = "cancle"
        const val TAG_OPEN = "open"
    }

    /**
     * Read at click time, so it can be set after construction. While it is null, clicks are
     * ignored.
     */
    var click: View.OnClickListener? = null
        get() {
            val patch = ASMUtils.getInterface("c6736b429d22bd2bdad2c86b1d0cc38e", 1)
            if (patch != null) {
                return patch.accessFunc(1, arrayOf<Any>(), this) as View.OnClickListener?
            }

            return field
        }
        set(value) {
            val patch = ASMUtils.getInterface("c6736b429d22bd2bdad2c86b1d0cc38e", 2)
            if (patch != null) {
                patch.accessFunc(2, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }

    init {
        // The match-parent size and 15 dp margins apply as long as the parent keeps these layout
        // params when the view is added.
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        (layoutParams as LinearLayout.LayoutParams).leftMargin = DeviceInfoUtil.getPixelFromDip(15f)
        (layoutParams as LinearLayout.LayoutParams).rightMargin = DeviceInfoUtil.getPixelFromDip(15f)
        // Passing this as the root attaches the inflated children to this view and returns this
        // view.
        val root = View.inflate(context, R.layout.pay_permission_tip, this)
        // !! throws if the layout has no view with this id.
        val cancle = root.findViewById<View>(R.id.pay_permission_cancle)!!
        cancle.tag = TAG_CANCLE
        cancle.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val patch = ASMUtils.getInterface("ba7ff27fb1b9b7b766f8a99570a4b244", 1)
                if (patch != null) {
                    patch.accessFunc(1, arrayOf<Any>(v), this)
                    return
                }

                click?.onClick(v)
            }
        })
        val open = root.findViewById<View>(R.id.pay_permission_start)!!
        open.tag = TAG_OPEN
        open.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val patch = ASMUtils.getInterface("6fda2f25741f99739d941c20ea542edc", 1)
                if (patch != null) {
                    patch.accessFunc(1, arrayOf<Any>(v), this)
                    return
                }

                click?.onClick(v)
            }
        })
    }
}
