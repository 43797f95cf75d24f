/*
 * Shows a prompt that offers to save a newly used bank card. It inflates a prompt layout, hides
 * its discount parts and shows its save-card parts, then fills in the card details and tip rows
 * from a SaveNewCardViewModel. Callers connect the confirm and cancel buttons through the two
 * listener setters. startLoading and endLoading switch a rotation animation on the confirm button
 * and the enabled state of both buttons. The actor is shared between them: it is attached to the
 * confirm button on the first startLoading and reused after that.
 */
package ctrip.android.pay.business.task.impl.savecard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.RotateActor
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.business.imageloader.CtripImageLoader
import ctrip.business.imageloader.listener.ImageLoadListener

import kotterknife.bindView

class SaveNewCardView(context: Context?) : LinearLayout(context) {

    private val actor: ViewActor = RotateActor()
    /**
     * bindView delegates look up their views lazily by id, so they must be read only after init
     * has inflated the layout into this view.
     */
    private val tvOk: CardView by bindView(R.id.pay_tv_discount_finish)
    private val tvOkText: TextView by bindView(R.id.pay_tv_discount_finish_text)
    private val tvCardNumber: TextView by bindView(R.id.pay_card_number)
    private val discountView: View by bindView(R.id.pay_rl_discount_container)
    private val cardView: View by bindView(R.id.pay_rl_save_card_container)
    private val discardContext: View by bindView(R.id.pay_discard_context)
    private val sizeView: View by bindView(R.id.pay_discount_size_view)
    private val tvSaveCardCancel: View by bindView(R.id.pay_tv_discount_cancel)
    private val tvSaveCardCancelText: TextView by bindView(R.id.pay_tv_discount_cancel_text)
    private val success: View by bindView(R.id.pay_payment_success)
    private val saveTitle: TextView by bindView(R.id.pay_save_card_title)
    private val payCardViewContainer: CardView by bindView(R.id.pay_card_view_container)
    private val bankIcon: ImageView by bindView(R.id.pay_card_bank_icon)
    private val bankName: TextView by bindView(R.id.pay_card_bank_name)
    private val holderName: TextView by bindView(R.id.pay_holder_name)
    private val payTipsContainer: LinearLayout by bindView(R.id.pay_tips_container)

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout, which
        // is where the bindView lookups search.
        LayoutInflater.from(context).inflate(R.layout.pay_dialog_pay_success_prompt_layout, this, true)
        val mFont = Typeface.createFromAsset(context?.assets, "typeface/bank_number.ttf")
        this.tvCardNumber.setTypeface(mFont)
        // Only the save-card variant of the layout is used: the discount parts are hidden here and
        // the save-card parts are made visible below.
        discountView.visibility = View.GONE
        discardContext.visibility = View.GONE

        cardView.visibility = View.VISIBLE
        sizeView.visibility = View.VISIBLE
        tvSaveCardCancel.visibility = View.VISIBLE
        saveTitle.visibility = View.VISIBLE
        success.visibility = View.VISIBLE
        tvOkText.setText(R.string.pay_save_card_submit)
        payCardViewContainer.cardElevation = 0f
        // The theme colour from getResId(1) and the circle button background set here are applied
        // again in endLoading to undo the greyed cancel style from startLoading.
        tvOk.setCardBackgroundColor(getColor(CodeBasedThemeHelper.getResId(1)))
        tvSaveCardCancelText.setTextColor(getColor(CodeBasedThemeHelper.getResId(1)))
        tvSaveCardCancelText.setBackgroundResource(CodeBasedThemeHelper.getCircleButtonBackgroundId())
    }

    /**
     * Tip rows are appended to payTipsContainer and never cleared, so calling this twice on one
     * view repeats the tips.
     */
    fun setSaveNewCardView(viewModel: SaveNewCardViewModel) {
        tvCardNumber.text = viewModel.cardNumber
        bankName.text = viewModel.bankCardName
        holderName.text = viewModel.holderName
        cardView.setBackgroundResource(viewModel.cardViewBackgroundID)
        // The bitmap arrives through the listener, not straight into a view; the listener sets
        // bankIcon itself and uses the default bank icon on failure or a null bitmap.
        CtripImageLoader.getInstance().loadBitmap(viewModel.bankIconUrl, null, object : ImageLoadListener {
            override fun onLoadingStarted(s: String, imageView: ImageView?) {}

            override fun onLoadingFailed(s: String, imageView: ImageView?, throwable: Throwable) {
                bankIcon.setImageResource(R.drawable.pay_ico_bank_default)
            }

            override fun onLoadingComplete(s: String, imageView: ImageView?, bitmap: Bitmap?) {
                if (bitmap != null) {
                    bankIcon.setImageBitmap(bitmap)
                } else {
                    bankIcon.setImageResource(R.drawable.pay_ico_bank_default)
                }
            }
        })
        // Only the first tip is passed isFirst = true. For three tips, the first row gets no top
        // margin and the second and third get DP_4. An empty list adds no rows.
        var isFirst = true
        viewModel.saveCardTips.forEach {
            addTip(it, isFirst)
            isFirst = false
        }
    }

    /**
     * Builds one horizontal row: a DP_10-square checkmark SVG with a DP_10 right margin, followed
     * by the tip text. The whole row is indented DP_20 from the left.
     */
    fun addTip(tip: String, isFirst: Boolean) {
        val tipLayout: LinearLayout
        val imageView: SVGImageView?
        val tipTextView: TextView?
        val lpIcon: LinearLayout.LayoutParams
        val lpRoot: LinearLayout.LayoutParams

        val context = getContext()
        tipTextView = TextView(context)
        tipTextView.text = tip
        tipTextView.setTextColor(getColor(R.color.color_666666))
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX; the default
        // sp unit would scale the value a second time.
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.DP_14))
        lpIcon = LinearLayout.LayoutParams(this.context.resources.getDimension(R.dimen.DP_10).toInt(), this.context.resources.getDimension(R.dimen.DP_10).toInt())
        lpIcon.rightMargin = this.context.resources.getDimension(R.dimen.DP_10).toInt()

        imageView = SVGImageView(getContext())
        imageView.setSvgPaintColor(getColor(R.color.pay_color_b5e6b1))
        imageView.setSvgSrc(R.raw.pay_success_correct, getContext())

        lpRoot = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (!isFirst) {
            lpRoot.topMargin = this.context.resources.getDimension(R.dimen.DP_4).toInt()
        }
        lpRoot.leftMargin = this.context.resources.getDimension(R.dimen.DP_20).toInt()

        tipLayout = LinearLayout(this.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(imageView, lpIcon)
            addView(tipTextView)
        }
        payTipsContainer.addView(tipLayout, lpRoot)
    }

    fun setOkBtnClickListener(listener: OnClickListener) {
        tvOk.setOnClickListener(listener)
    }

    fun setCancelBtnClickListener(listener: OnClickListener) {
        tvSaveCardCancel.setOnClickListener(listener)
    }

    /**
     * The actor is attached only once, so repeated loading cycles reuse the same attachment to
     * tvOk.
     */
    fun startLoading() {
        if (!actor.isAttached) {
            actor.attach(tvOk)
        }
        actor.start()
        // Clicks on the container and on both buttons are blocked while loading, and the cancel
        // text and background switch to a greyed, disabled look.
        this.isClickable = false
        tvOk.isEnabled = false
        tvSaveCardCancel.isEnabled = false
        tvSaveCardCancelText.setTextColor(getColor(R.color.pay_color_bbbbbb))
        tvSaveCardCancelText.setBackgroundResource(R.drawable.pay_corner_white_bg_with_border_disable)
    }

    /**
     * Reverses startLoading and restores the themed cancel colours from init. The actor stays
     * attached, so the next startLoading only restarts it.
     */
    fun endLoading() {
        actor.end()
        this.isClickable = true
        tvOk.isEnabled = true
        tvSaveCardCancel.isEnabled = true
        val color = getColor(CodeBasedThemeHelper.getResId(1))
        tvSaveCardCancelText.setTextColor(color)
        tvSaveCardCancelText.setBackgroundResource(CodeBasedThemeHelper.getCircleButtonBackgroundId())
    }
}
