/*
 * Renders a choice panel with a description, an optional sub-description with tappable links, an
 * illustration chosen by type, and positive and negative buttons. The constructor inflates the
 * layout and applies theme styling to both buttons. After that, callers fill the panel through the
 * IPayForChoiceView setters. The view stores an operation callback for its callers, but none of
 * its own methods invokes it.
 */
package ctrip.android.pay.view

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.view.fragment.PayForChoiceFragment
import ctrip.android.pay.view.iview.IPayForChoiceView

import kotterknife.bindView

class PayForChioceView : RelativeLayout, IPayForChoiceView {

    /**
     * Written and read only through setOperationCallback and getOperationCallback.
     */
    private var operationCallback: PayForChoiceFragment.OperationCallback? = null

    /**
     * These bindView delegates look up their views when first read, so they work only after the
     * layout is inflated into this view.
     */
    private val mDescriptionText: TextView by bindView(R.id.pay_for_choice_description_text)
    private val mNegativeBtn: TextView by bindView(R.id.pay_for_choice_negative_btn)
    private val mPositiveBtn: TextView by bindView(R.id.pay_for_choice_positive_btn)
    private val mDescriptionImg: ImageView by bindView(R.id.pay_for_choice_description_img)
    private val mSubDescriptionText: TextView by bindView(R.id.pay_for_choice_sub_description_text)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        // This must run before the two theme lines below, which read the bound buttons.
        LayoutInflater.from(context).inflate(R.layout.pay_for_choice_layout, this)
        TextViewCompat.setTextAppearance(mNegativeBtn, CodeBasedThemeHelper.getStyleId(7))
        mPositiveBtn.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
    }

    override fun setDescription(description: String) {
        mDescriptionText.text = description
    }

    override fun setSubDescription(description: CharSequence, visibility: Int) {
        mSubDescriptionText.text = description
        mSubDescriptionText.visibility = visibility
        // The movement method lets clickable spans in the text respond to taps, and the
        // transparent highlight hides the tap highlight.
        mSubDescriptionText.movementMethod = LinkMovementMethod.getInstance()
        mSubDescriptionText.highlightColor = Color.TRANSPARENT
    }

    override fun setPositiveButton(text: String, listener: View.OnClickListener) {
        mPositiveBtn.text = text
        // The click target is the button's container, not the button itself
        val parent = mPositiveBtn.parent as ViewGroup
        // Because the listener sits on the parent, taps anywhere in that container trigger it.
        parent.setOnClickListener(listener)
    }

    override fun setNegativeButton(text: String, listener: View.OnClickListener) {
        mNegativeBtn.text = text
        mNegativeBtn.setOnClickListener(listener)
    }

    override fun setOperationCallback(operationCallback: PayForChoiceFragment.OperationCallback?) {
        this.operationCallback = operationCallback
    }

    override fun getOperationCallback(): PayForChoiceFragment.OperationCallback? {
        return operationCallback
    }

    override fun setDsecriptionImg(type: Int) {
        // Any type other than OPEN_PASSWORD_GUIDE shows the fingerprint logo.
        if (type == PayForChoiceFragment.OPEN_PASSWORD_GUIDE) {
            mDescriptionImg.setImageResource(R.drawable.pay_open_card_password_img)
        } else {
            mDescriptionImg.setImageResource(R.drawable.pay_fingerprint_logo)
        }
    }

    /**
     * Callers get the button itself, so they can change more than its text.
     */
    override fun getPositiveButton(): TextView {
        return mPositiveBtn
    }
}
