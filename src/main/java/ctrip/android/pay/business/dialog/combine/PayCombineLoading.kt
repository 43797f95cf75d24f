/*
 * Shows a loading block that credits a credit-assessment provider: a rotating SVG, the provider's
 * logo, and a sentence with the provider name in that provider's text style. The field type picks
 * the provider. The constructor inflates the layout and renders once with Wechat, and setType
 * re-renders with the new value. The rotation only starts once startAnimationByType is called.
 * Each public method first asks ASMUtils for a replacement under its key and index and, if one
 * exists, hands the call over and skips its own body.
 */
package ctrip.android.pay.business.dialog.combine

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

class PayCombineLoading(context: Context) : RelativeLayout(context) {

    /**
     * Any value other than AliPay renders the WeChat branding.
     */
    private var type = Wechat


    /**
     * These are assigned in init after inflation; if an id is missing from the layout,
     * findViewById returns null and the non-null assignment throws.
     */
    private val animationSVGImg: SVGImageView
    private val tipText: TextView
    private val combineImage: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.pay_combine_loading, this)
        animationSVGImg = findViewById(R.id.pay_animation_svg_image)
        tipText = findViewById(R.id.pay_tip_text)
        combineImage = findViewById(R.id.pay_tip_combine_img)

        // Rendering here means the view shows WeChat content even if setType is never called.
        rebuildData()
    }

    fun startAnimationByType() {
        if (ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114",1) != null) {
            ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114",1).accessFunc(1, arrayOf(), this)
            return
        }
        // Each call loads a new animation and restarts the rotation.
        val anim = AnimationUtils.loadAnimation(
            FoundationContextHolder.context,
            ctrip.android.pay.foundation.R.anim.pay_foundation_progress_anim_rotate_always
        )
        animationSVGImg.startAnimation(anim)
    }

    fun setType(type: Int) {
        if (ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114",2) != null) {
            ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114",2).accessFunc(2, arrayOf(type), this)
            return
        }
        this.type = type
        rebuildData()
    }

    fun rebuildData() {
        if (ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114",3) != null) {
            ASMUtils.getInterface("d932ac5b07c2f58dd93d504b46286114",3).accessFunc(3, arrayOf(), this)
            return
        }
        val providerRes: Int
        val providerName: String
        val providerTextStyle: Int
        // Only an exact match with AliPay (1) takes this branch.
        if (type == AliPay) {
            providerRes = R.drawable.pay_combine_loading_alipay
            providerName = "芝麻信用"
            providerTextStyle = R.style.pay_text_14_00A0E9_bold
        } else {
            providerRes = R.drawable.pay_combine_loading_wechat
            providerName = "微信支付分"
            providerTextStyle = R.style.pay_text_14_2AAD66_bold
        }
        val template = "由 {name} 提供信用评估"
        // For example, "微信支付分" gives "由 微信支付分 提供信用评估": start 2 and end 7; "芝麻信用" gives start 2 and
        // end 6.
        val content = template.replace("{name}", providerName)
        val start = content.indexOf(providerName)
        val end = start + providerName.length

        val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(content)
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the name does not take the
        // provider style.
        spannableStringBuilder.setSpan(
            TextAppearanceSpan(FoundationContextHolder.context, providerTextStyle),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tipText.setText(spannableStringBuilder)
        combineImage.setImageResource(providerRes)
    }

    companion object{
        /**
         * AliPay is 1 and Wechat is 2; the presenter's default type of 1 therefore means AliPay.
         */
        val AliPay = 0x01
        val Wechat = 0x02
    }

}
