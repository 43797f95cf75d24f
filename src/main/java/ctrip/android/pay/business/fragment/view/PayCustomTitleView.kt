/*
 * A vertical title bar that inflates its own layout and lets callers set a title, subtitle, back
 * and close icons, a divider line and a shortcut close icon. Child views are looked up by id the
 * first time they are used, so they rely on the layout that every constructor inflates through
 * init(). Most setters return the view itself so calls can be chained; a few return nothing.
 */
package ctrip.android.pay.business.fragment.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.setExtendOnClickListener
import ctrip.android.pay.foundation.view.BubbleLayout
import ctrip.foundation.util.DeviceUtil
import kotterknife.bindView

class PayCustomTitleView : LinearLayout {
    
    /**
     * Resolved lazily by bindView, so this only works once the layout has been inflated into this
     * view.
     */
    private val mTitle: TextView by bindView(R.id.pay_custom_title_tv)
    
    private val mBackSvg: SVGImageView by bindView(R.id.pay_custom_title_back_svg)
    
    private val mCloseSvg: SVGImageView by bindView(R.id.pay_custom_title_close_svg)
    
    private val mLine: View by bindView(R.id.pay_custom_title_line)
    
    private val mBackText: TextView by bindView(R.id.pay_custom_title_back_txt)
    
    /**
     * Public, so callers can show or hide the red dot and the bubble directly.
     */
    val mShortcutdotView: View by bindView(R.id.pay_shortcut_reddot)
    
    val mShortcutTipView: BubbleLayout by bindView(R.id.pay_bubble_left)
    
    private val mShortcutClose: SVGImageView by bindView(R.id.pay_shortcut_close)
    
    private val mSubTitle: TextView by bindView(R.id.pay_sub_title)

    /**
     * Used only by setIconPadding to pick which icon gets padded.
     */
    companion object {
        val ICON_ALL = -1
        val ICON_LEFT = 0
        val ICON_RIGHT = 1
    }

    /**
     * The other two constructors delegate here, so init() runs once on every construction path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun init() {
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.pay_custom_title_layout, this)
        orientation = LinearLayout.VERTICAL
    }

    fun setTitle(title: CharSequence,
                 color: Int = 0) : PayCustomTitleView {
        mTitle.text = title
        // 0 keeps the current text color; any other value goes through getColor before it is
        // applied.
        if (color != 0) {
            mTitle.setTextColor(color.getColor())
        }
        return this
    }

    /**
     * Bolds by setting the paint's fake-bold flag, without changing the typeface.
     */
    fun setTitleBold() {
        val paint = mTitle.paint
        paint.isFakeBoldText = true
    }

    fun setSubTitle(title: CharSequence) {
        mSubTitle.text = title
    }
    
    fun setSubTitleVisibility(visibility: Int) {
        mSubTitle.visibility = visibility
    }

    fun setBackSvgShow(visibility: Int): PayCustomTitleView {
        mBackSvg.visibility = visibility
        return this
    }

    fun setBackText(text: String?): PayCustomTitleView {
        // Null or blank text leaves the back area untouched.
        if(!text.isNullOrBlank()){
            mBackText.text = text
            mBackText.visibility = View.VISIBLE
            // Pads the icon 15dp on the left, top and bottom but 0 on the right, then sets its
            // width to 27dp, so it sits right next to the text.
            mBackSvg.setPadding(DeviceUtil.getPixelFromDip(15F), DeviceUtil.getPixelFromDip(15F), 0, DeviceUtil.getPixelFromDip(15F))
            mBackSvg.layoutParams.width = DeviceUtil.getPixelFromDip(27F)
            // Needed because the width was changed in place on the existing layout params.
            requestLayout()
        }
        return this
    }

    fun setBackSvgSrc(colorID: Int,
                      srcId: Int = 0): PayCustomTitleView {
        // The color is always applied, while srcId 0 keeps the current SVG source.
        mBackSvg.setSvgPaintColor(colorID.getColor())
        if (srcId != 0) {
            mBackSvg.setSvgSrc(srcId, context)
        }
        return this
    }

    fun setBackImgSrc(@DrawableRes srcId: Int): PayCustomTitleView {
        mBackSvg.setImageDrawable(ContextCompat.getDrawable(context, srcId))
        return this
    }

    fun setBackAnim(needAnim: Boolean,
                    @AnimRes animId: Int): PayCustomTitleView {
        // When needAnim is false, any running animation is cleared and animId is ignored.
        if (!needAnim) {
            mBackSvg.clearAnimation()
            return this
        }
        val animation = AnimationUtils.loadAnimation(context, animId)
        mBackSvg.startAnimation(animation)
        return this
    }

    fun setRightSvgSrc(color: Int,
                       srcId: Int = 0): PayCustomTitleView {
        mCloseSvg.setSvgPaintColor(color.getColor())
        if(srcId != 0){
            mCloseSvg.setSvgSrc(srcId, context)
        }
        return this
    }

    fun setCloseSvgVisibility(visibility: Int) : PayCustomTitleView {
        mCloseSvg.visibility = visibility
        return this
    }

    fun setBackSvgClickListener(listener: View.OnClickListener) : PayCustomTitleView {
        // The same listener goes on both the icon and the text, so tapping either one triggers it.
        this.setExtendOnClickListener(mBackSvg, listener)
        this.setExtendOnClickListener(mBackText, listener)
        return this
    }

    fun setCloseSvgClickListener(listener: View.OnClickListener) : PayCustomTitleView{
        this.setExtendOnClickListener(mCloseSvg, listener)
        return this
    }

    fun setLineVisibility(visibility: Int) : PayCustomTitleView {
        mLine.visibility = visibility
        return this
    }

    /**
     * For example, setIconPadding(ICON_ALL, 10) pads both icons by 10 on every side; a which value
     * other than the three constants changes nothing.
     */
    fun setIconPadding(which: Int, padding: Int) {
         if (which == ICON_LEFT) {
            mBackSvg.setPadding(padding, padding, padding, padding)
        } else if (which == ICON_RIGHT) {
            mCloseSvg.setPadding(padding, padding, padding, padding)
        } else if (which == ICON_ALL) {
            mBackSvg.setPadding(padding, padding, padding, padding)
            mCloseSvg.setPadding(padding, padding, padding, padding)
        }
    }

    fun setShortcutClickListener(listener: View.OnClickListener) : PayCustomTitleView {
        // Only the shortcut close icon gets this listener.
        this.setExtendOnClickListener(mShortcutClose, listener)
        return this
    }
}
