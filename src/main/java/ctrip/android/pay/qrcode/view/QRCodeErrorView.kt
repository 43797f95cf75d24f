/*
 * Builds an error panel in code, stacking an image, a title, a content text and then either one
 * centred button or a row of two buttons. The button mode is chosen once in the constructor.
 * initView creates and adds these children in order through getTextView, getButton and
 * addChildView, and keeps them in fields that the public setters fill in later. In single mode
 * mTwoButton stays null, so setRightButton has no effect, and setLeftButton always targets
 * mOneButton. Every method first asks ASMUtils for a handler under a fixed key and its own index;
 * if one is returned, the method delegates to it and returns.
 */
package ctrip.android.pay.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.R
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString

class QRCodeErrorView : QRCodeParentView {
    private var mImageView: ImageView? = null
    private var mTitle:TextView? = null
    private var mContent:TextView? = null
    private var mOneButton:TextView? = null
    private var mTwoButton:TextView? = null

    /**
     * Starts as true from the initializer and is overwritten in the constructor body before
     * initView reads it.
     */
    private var mIsSingleButton = true
    constructor(context: Context, isSingleButton:Boolean) : super(context) {
        gravity = Gravity.CENTER_HORIZONTAL
        mIsSingleButton = isSingleButton
        initView()
    }

    /**
     * A panel built with only a context uses the single-button layout.
     */
    constructor(context: Context) : this(context, true)

    private fun initView() {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 1) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 1).accessFunc(1, arrayOf<Any>(), this); return
        }
        mImageView = ImageView(context)
        // The image is 128dp wide and 138dp tall. Because these params are set here, addChildView
        // reuses them and ignores its WRAP_CONTENT arguments; only the 50dp top margin is added.
        val imageViewParams = LinearLayout.LayoutParams(getDimensionPixelOffset(R.dimen.pay_dp_128), getDimensionPixelOffset(R.dimen.pay_dp_138))
        mImageView?.layoutParams = imageViewParams

        addChildView(mImageView, ctrip.android.pay.R.dimen.DP_50, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        mTitle = getTextView(R.style.pay_22_333333)
        addChildView(mTitle, ctrip.android.pay.R.dimen.DP_20, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        mContent = getTextView(R.style.pay_16_999999)
        // A TextView fresh from getTextView has no layout params yet, so in practice the first
        // branch runs and the content gets 25dp margins on each side.
        val contentParams = if (mContent?.layoutParams == null){
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        }else{
            mContent?.layoutParams as LinearLayout.LayoutParams
        }
        contentParams.leftMargin = getDimension(ctrip.android.pay.R.dimen.DP_25).toInt()
        contentParams.rightMargin = getDimension(ctrip.android.pay.R.dimen.DP_25).toInt()
        mContent?.gravity = Gravity.CENTER
        mContent?.layoutParams = contentParams

        addChildView(mContent, R.dimen.DP_10, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        mOneButton = getButton()

        // In single mode the button's MATCH_PARENT width from getButton is narrowed to 110dp and
        // centred, with a 30dp top margin.
        if (mIsSingleButton){
            val params = mOneButton?.layoutParams as LinearLayout.LayoutParams
            params.width = getDimension(ctrip.android.pay.R.dimen.DP_110).toInt()
            params.gravity = Gravity.CENTER_HORIZONTAL

            addChildView(mOneButton, R.dimen.DP_30, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }else{
            // In two-button mode, both buttons are 110dp wide, with a 10dp gap after the left one.
            // They sit centred in a horizontal row that spans the full width and is 36dp tall, and
            // the row is added with a 30dp top margin.
            mTwoButton = getButton()
            val twoLayer = LinearLayout(context)
            twoLayer.gravity = Gravity.CENTER
            var btnParams = mOneButton?.layoutParams as LinearLayout.LayoutParams
            btnParams.width = getDimension(ctrip.android.pay.R.dimen.DP_110).toInt()
            btnParams.rightMargin = getDimension(R.dimen.DP_10).toInt()
            twoLayer.addView(mOneButton, btnParams)

            btnParams = mTwoButton?.layoutParams as LinearLayout.LayoutParams
            btnParams.width = getDimension(ctrip.android.pay.R.dimen.DP_110).toInt()
            twoLayer.addView(mTwoButton, btnParams)

            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDimension(ctrip.android.pay.R.dimen.DP_36).toInt())
            twoLayer.layoutParams = layoutParams
            addChildView(twoLayer, R.dimen.DP_30, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * A styleRes of 0 leaves the TextView with its default text appearance.
     */
    private fun getTextView(styleRes: Int):TextView {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 2) != null) {
            return ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 2).accessFunc(2, arrayOf<Any>(styleRes), this) as TextView
        }
        val text = TextView(context)
        if (styleRes != 0){
            TextViewCompat.setTextAppearance(text, styleRes)
        }
        return text
    }

    /**
     * The text colour state list is loaded from an R.drawable id, which lint's resource-type check
     * would otherwise flag.
     */
    @SuppressLint("ResourceType")
    private fun getButton():TextView
    {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 3) != null) {
            return ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 3).accessFunc(3, arrayOf<Any>(), this) as TextView
        }
        // Returns an 18sp centred clickable label with selector text colours and a shaped
        // background, sized MATCH_PARENT by 36dp. Callers then narrow the width.
        val button = TextView(context)
        button.textSize = 18f
        button.isClickable = true
        button.gravity = Gravity.CENTER
        button.setTextColor(ResourcesCompat.getColorStateList(
            resources,
            ctrip.android.pay.R.drawable.pay_qrcode_button_selector,
            null
        ));
        button.setBackgroundResource(ctrip.android.pay.R.drawable.pay_qrcode_button_shape);
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getDimension(ctrip.android.pay.R.dimen.DP_36).toInt()
        )
        button.layoutParams = layoutParams
        return button
    }

    /**
     * Layout params already on the view take priority over width and height, which apply only when
     * the view has none. Existing params must be LinearLayout.LayoutParams, or the cast fails. A
     * null view is ignored, and a dimen id of 0 or less leaves the top margin unchanged.
     */
    private fun addChildView(view: View?, topMarginDimenId: Int, width:Int, height:Int) {
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 4) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 4).accessFunc(4, arrayOf<Any?>(view, topMarginDimenId, width, height), this); return
        }
        if (view == null) return
        val layoutParams = if (view.layoutParams == null){
            LinearLayout.LayoutParams(width, height)
        }else{
            view.layoutParams as LinearLayout.LayoutParams
        }
        if (topMarginDimenId > 0){
            layoutParams.topMargin = getDimension(topMarginDimenId).toInt()
        }
        addView(view, layoutParams)
    }

    fun setImageView(resId: Int){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 5) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 5).accessFunc(5, arrayOf<Any>(resId), this); return
        }
        mImageView?.setImageResource(resId)
    }

    fun setTitle(textResId: Int){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 6) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 6).accessFunc(6, arrayOf<Any>(textResId), this); return
        }
        mTitle?.setText(textResId)
    }

    /**
     * Reapplying the text appearance resets text size and colour to the given style. Gravity and
     * margins are kept, since they are not part of the appearance.
     */
    fun setContent(textResId: Int, styleResId:Int = R.style.pay_16_999999){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 7) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 7).accessFunc(7, arrayOf<Any>(textResId, styleResId), this); return
        }
        mContent?.text = getString(textResId)
        TextViewCompat.setTextAppearance(mContent!!, styleResId)
    }

    fun setContent(text: CharSequence, styleResId:Int = R.style.pay_16_999999){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 8) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 8).accessFunc(8, arrayOf<Any>(text, styleResId), this); return
        }
        mContent?.text = text
        TextViewCompat.setTextAppearance(mContent!!, styleResId)
    }

    /**
     * The value is in pixels, not a dimen id, and it replaces the 10dp top margin set in initView.
     */
    fun setContentTopMargin(topMargin: Int){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 9) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 9).accessFunc(9, arrayOf<Any>(topMargin), this); return
        }
        val params = mContent?.layoutParams as LinearLayout.LayoutParams
        params.topMargin = topMargin
    }

    /**
     * GONE removes the content from layout, so its top margin no longer adds space either.
     */
    fun setContentHide(){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 10) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 10).accessFunc(10, arrayOf<Any>(), this); return
        }
        mContent?.visibility = View.GONE
    }

    fun setTitleHide(){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 11) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 11).accessFunc(11, arrayOf<Any>(), this); return
        }
        mTitle?.visibility = View.GONE
    }

    fun setSingleButton(textResId: Int, onClickListener:((View)->Unit)){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 12) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 12).accessFunc(12, arrayOf<Any>(textResId, onClickListener), this); return
        }
        setButton(mOneButton, textResId, onClickListener)
    }

    /**
     * This behaves exactly like setSingleButton, so in both modes it sets mOneButton.
     */
    fun setLeftButton(textResId: Int, onClickListener:((View)->Unit)){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 13) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 13).accessFunc(13, arrayOf<Any>(textResId, onClickListener), this); return
        }
        setSingleButton(textResId, onClickListener)
    }

    /**
     * This only has an effect in two-button mode, since mTwoButton is null otherwise.
     */
    fun setRightButton(textResId: Int, onClickListener:((View)->Unit)){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 14) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 14).accessFunc(14, arrayOf<Any>(textResId, onClickListener), this); return
        }
        setButton(mTwoButton, textResId, onClickListener)
    }

    private fun setButton(button:TextView?, textResId: Int, onClickListener:((View)->Unit)?){
        if (ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 15) != null) {
            ASMUtils.getInterface("24abfff3dfee4afa5b49b8d238b0c754", 15).accessFunc(15, arrayOf<Any?>(button, textResId, onClickListener), this); return
        }
        button?.setText(textResId)
        // The Kotlin lambda is wrapped as a View.OnClickListener, and a null lambda clears any
        // earlier listener.
        button?.setOnClickListener(if (onClickListener != null) View.OnClickListener(onClickListener) else null)
    }
}
