/*
 * Combines an SVG icon, a tip label and a check-mark view, all inflated from one layout, into a
 * loading toast. The caller sets the icon and text, then picks an animation with
 * startAnimationByType. Type 0 keeps the icon spinning and hides the mark. Any other value hides
 * the icon and draws the mark once.
 */
package ctrip.android.pay.business.dialog.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

class PayCustomToastStyleView(context: Context) : RelativeLayout(context) {
    private val animationSVGImg: SVGImageView
    private val tipText: TextView
    private val rightMark: RightMarkView

    init {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // lookups below search those children.
        LayoutInflater.from(context).inflate(R.layout.pay_custom_toast_layout, this)
        animationSVGImg = findViewById<SVGImageView>(R.id.pay_animation_svg_image)
        tipText = findViewById<TextView>(R.id.pay_tip_text)
        rightMark = findViewById<RightMarkView>(R.id.pay_animation_svg_right_mark)
    }

    public fun startAnimationByType(type: Int) {
        // Only 0 selects the spinner; 1, or any other number, falls to the check-mark branch.
        if (type == 0) {
            // The rotation animation is loaded through the app-wide context rather than this
            // view's context.
            val animation = AnimationUtils.loadAnimation(FoundationContextHolder.context, ctrip.android.pay.foundation.R.anim.pay_foundation_progress_anim_rotate_always)
            animationSVGImg.startAnimation(animation)
            animationSVGImg.visibility = View.VISIBLE
            rightMark.visibility = View.GONE
        } else {
            animationSVGImg.visibility = View.GONE
            rightMark.visibility = View.VISIBLE
            rightMark.startAnimator()
        }
    }

    public fun setSVGImageView(svgSrc: Int) {
        // The paint colour is applied before the SVG source is set, using the color_fdfdfd
        // resource.
        animationSVGImg.setSvgPaintColor(resources.getColor(R.color.color_fdfdfd))
        animationSVGImg.setSvgSrc(svgSrc, getContext())
    }

    public fun setText(text: CharSequence) {
        tipText.setText(text)
    }
}
