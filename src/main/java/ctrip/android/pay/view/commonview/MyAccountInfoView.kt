/*
 * Shows a person's account identity in a LinearLayout that inflates its own child layout, caches a
 * cancel control and four text fields, and fills them from a MyAccountInformationModel. The
 * constructor sets centred, full-width layout params with 25dp side margins and then calls
 * initView, which caches the child views. setAccountData and setCancelClickListener work only
 * through those cached references, so initView must have run first. Each method first asks
 * ASMUtils for an interface under this class's key and the method's own index; when one is
 * returned, the call is handed to its accessFunc and the local body is skipped.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel
import ctrip.android.pay.foundation.util.PaySpanFormatter
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder

/**
 * 个人身份信息的view
 */
class MyAccountInfoView : LinearLayout {

    /**
     * References filled by initView. Any of them stays null if the layout lacks its id, which is
     * why every later use goes through ?.let or a null check.
     */
    private var cancelView: View? = null
    private var userNameView: TextView? = null
    private var tipView: TextView? = null
    private var nameView: TextView? = null
    private var numView: TextView? = null

    /**
     * Returns the dispatcher's result when one is registered for index 1, otherwise the cached
     * cancel view. The other getters follow the same pattern with odd indices 3, 5, 7 and 9.
     */
    fun getCancel(): View? {
        return if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 1) != null) ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 1).accessFunc(1, arrayOf<Any>(), this) as View? else cancelView
    }

    /**
     * Only swaps the cached reference; the view already on screen is unchanged. Call it before
     * setCancelClickListener, because the listener goes to whichever view is cached at that
     * moment.
     */
    fun setCancel(cancelView: View?) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 2) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 2).accessFunc(2, arrayOf(cancelView), this)
            return
        }
        this.cancelView = cancelView
    }

    fun getUserName(): TextView? {
        return if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 3) != null) ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 3).accessFunc(3, arrayOf<Any>(), this) as TextView? else userNameView
    }

    fun setUserName(userNameView: TextView?) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 4) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 4).accessFunc(4, arrayOf(userNameView), this)
            return
        }
        this.userNameView = userNameView
    }

    fun getTip(): TextView? {
        return if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 5) != null) ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 5).accessFunc(5, arrayOf<Any>(), this) as TextView? else tipView
    }

    fun setTip(payTipView: TextView?) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 6) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 6).accessFunc(6, arrayOf(payTipView), this)
            return
        }
        this.tipView = payTipView
    }

    fun getName(): TextView? {
        return if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 7) != null) ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 7).accessFunc(7, arrayOf<Any>(), this) as TextView? else nameView
    }

    fun setName(nameView: TextView?) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 8) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 8).accessFunc(8, arrayOf(nameView), this)
            return
        }
        this.nameView = nameView
    }

    fun getNum(): TextView? {
        return if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 9) != null) ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 9).accessFunc(9, arrayOf<Any>(), this) as TextView? else numView
    }

    fun setNum(numView: TextView?) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 10) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 10).accessFunc(10, arrayOf(numView), this)
            return
        }
        this.numView = numView
    }

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Width fills the parent, height wraps the content, gravity is centred, and 25dp comes off
        // each side; initView does not touch these params.
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER)
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(25f)
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(25f)
        layoutParams = params
        initView()
    }

    private fun initView() {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 11) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 11).accessFunc(11, arrayOf<Any>(), this)
            return
        }
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so the lookups below search only this view's own subtree.
        val view = View.inflate(context, R.layout.pay_layout_account_info, this)
        cancelView = view.findViewById(R.id.pay_account_cancel)
        userNameView = view.findViewById(R.id.pay_account_user_name)
        tipView = view.findViewById(R.id.pay_account_product_tip)
        nameView = view.findViewById(R.id.pay_account_name)
        numView = view.findViewById(R.id.pay_account_num)
    }

    fun setAccountData(info: MyAccountInformationModel, partString: String, myAccountTip: String) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 12) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 12).accessFunc(12, arrayOf<Any>(info, partString, myAccountTip), this)
            return
        }
        // info.name goes straight into the user-name field. nameView instead receives the display
        // name of the ID type found for info.idType, not the person's name.
        userNameView?.let {
            it.text = info.name
        }
        nameView?.let {
            it.text = IDCardUtil.findAssignIDCardType(info.idType).idCardName
        }

        tipView?.let {
            val color = PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles())
                    .setNormalColor(FoundationContextHolder.context, R.color.pay_color_666666)
                    .setSpecialColor(FoundationContextHolder.context, R.color.pay_color_d9000000)
            // Every "{0}" in the tip is replaced, case-sensitively, by partString. partString is
            // also passed to format so that part can be styled with the special color while the
            // rest keeps the normal one. Example: tip "Use {0} to pay" with partString "card"
            // gives "Use card to pay".
            val text = myAccountTip.replace("{0}", partString, false)
            it.text = color.format(text, partString)
        }
        // Masks the ID number as its first character, sixteen asterisks and its last character,
        // whatever the real length. Example: "A12345678Z" becomes "A****************Z", and a
        // one-character "7" becomes "7****************7". A null or blank number is shown unmasked
        // in the else branch.
        if (info.idNum != null && !info.idNum.isBlank() && info.idNum.length > 0) {
            val number = info.idNum.substring(0, 1) + "****************" + info.idNum.substring(info.idNum.length - 1, info.idNum.length)
            numView?.let {
                it.text = number
            }
        } else {
            numView?.let {
                it.text = info.idNum
            }
        }
    }

    /**
     * Does nothing when no cancel view is cached. A listener set here does not move to a view
     * passed to setCancel later.
     */
    fun setCancelClickListener(listener: View.OnClickListener) {
        if (ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 13) != null) {
            ASMUtils.getInterface("2966f30a13d97fc2f68fadd288564722", 13).accessFunc(13, arrayOf(listener), this)
            return
        }
        cancelView?.let {
            it.setOnClickListener(listener)
        }
    }
}
