/*
 * Shows a modal help card that explains one bank card field: the expiry date, a three-digit CVV or
 * a four-digit CVV. The caller puts the card type in the arguments bundle under VIEW_TYPE.
 * onCreate reads that type into view_type, and onCreateView then builds the layout from it through
 * initView. The dialog cannot be cancelled, so the card's close button is the only way out. That
 * button removes the fragment and then calls onClose if one is set.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.view.PayCardInfoTipView
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder

class PayBankCardHelpFragment: DialogFragment() {

    companion object {

        /**
         * Values for the VIEW_TYPE argument. Any other value, including the default 0, matches no
         * branch in initView, so the tip view is shown without initializeInfo being called.
         */
        const val Type_CardExpireDate: Int = 1
        const val Type_CVVThree: Int = 2
        const val Type_CVVFour: Int = 3

        const val VIEW_TYPE = "VIEW_TYPE"
    }

    private var view_type = 0

    /**
     *    关闭按钮点击事件
    */
    public var  onClose: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, R.style.help_fragment_style)

        val args = arguments
        if(args != null){
            // If arguments are null or lack the key, view_type stays 0.
            view_type = args.getInt(VIEW_TYPE, 0)
        }

        // Back press and outside touches do not dismiss the dialog, which leaves the card's close
        // click as the exit path.
        isCancelable = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Guarded because the dialog or its window may be null, in which case no animation is set.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setWindowAnimations(R.style.help_fragment_animate)
        }
        return initView()
    }

    /**
     * Wraps the tip view in a full-screen LinearLayout that centers it with 38dp side margins.
     */
    fun initView(): View {

        var container: LinearLayout = LinearLayout(activity)
        var view = PayCardInfoTipView(activity)

        when(view_type){
            Type_CardExpireDate -> {
                //有效期
                view.initializeInfo(R.drawable.pay_card_date,
                        FoundationContextHolder.context.getString(R.string.pay_bank_card_date),
                        FoundationContextHolder.context.getString(R.string.pay_bank_card_date_example),
                        FoundationContextHolder.context.getString(R.string.pay_bank_card_date_desc))
            }

            Type_CVVThree -> {
                // The CVV cases use the named des argument, so the example text keeps its default.
                view.initializeInfo(R.drawable.pay_card_cvv_three,
                        FoundationContextHolder.context.getString(R.string.pay_bank_card_cvv),
                        des = FoundationContextHolder.context.getString(R.string.pay_bank_card_cvv_desc))
            }

            Type_CVVFour -> {
                view.initializeInfo(R.drawable.pay_card_cvv_four,
                        FoundationContextHolder.context.getString(R.string.pay_bank_card_cvv),
                        des = FoundationContextHolder.context.getString(R.string.pay_bank_card_cvv_desc))
            }
        }

        view.closeClick = (object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The removal is requested before onClose runs, and onClose receives this
                // fragment's root view.
                CtripFragmentExchangeController.removeFragment(fragmentManager,
                        this@PayBankCardHelpFragment)
                if(onClose != null){
                    onClose!!.onClick(this@PayBankCardHelpFragment.view)
                }
            }
        })

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(38f)
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(38f)

        container.addView(view, params)
        // Centering in a MATCH_PARENT container places the wrap-content card in the middle of the
        // screen.
        container.gravity = Gravity.CENTER
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return container
    }

}
