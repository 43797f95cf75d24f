/*
 * Shows a half-screen sheet that lists bank cards for a discount, and treats the last entry of the
 * card list as an "add new card" row. The companion factory stores the title, back flag and cards.
 * The content and view hooks inflate the list and attach CardViewBuilder, which binds each row
 * from mCards. Without back navigation, the title's back slot becomes a discount-rule info button.
 * startLoading and closeLoading swap that icon for a spinner and toggle mLoading, which blocks row
 * clicks and the rule callback while it is set.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.widget.TextViewCompat

import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.business.utils.CardIconUtil
import ctrip.android.pay.business.viewmodel.PayLogo
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.view.PayCardDiscountRecyclerView
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.utils.getHalfFragmentContentHeight
import ctrip.android.pay.view.utils.PaymentUtil
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.DeviceUtil

import kotlin.jvm.JvmStatic

class PayCardDiscountHalfFragment : PaymentBaseFragment(), IGoDescriptionView {
    private var mTitle: CharSequence? = null
    private var mCards: List<CreditCardViewItemModel>? = null
    private var mHasBack = true
    /**
     * Called from clickKeyBack only when mHasBack is false, so the back slot works as a rule
     * button.
     */
    private var mDiscountRuleListener: CtripDialogHandleEvent? = null
    private lateinit var mCardListView: PayCardDiscountRecyclerView

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnCloseListener: OnCloseListener? = null
    /**
     * Set by startLoading and cleared by closeLoading. While true, row taps and the rule callback
     * are ignored.
     */
    private var mLoading = false

    /**
     * Passed to fetchPayLogo for every card row, so it must be set before rows bind.
     */
    var bankUrl : String = ""

    companion object {
        /**
         * hasBack defaults to true. A null cards list gives zero rows.
         */
        @JvmStatic
        fun newInstance(title: CharSequence?, hasBack: Boolean = true, cards: List<CreditCardViewItemModel>?)
                = PayCardDiscountHalfFragment().apply {
            this.mTitle = title
            this.mHasBack = hasBack
            this.mCards = cards
        }
    }

    override fun initContentView(): View {
        // Inflated without a parent, so the layout params are assigned by hand below.
        val rootView = LayoutInflater.from(context).inflate(R.layout.pay_card_discount_list_layout, null)
        mCardListView = Views.findViewById(rootView as ViewGroup, R.id.rv_pay_card_discount_list_view)
        rootView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            // Shifts the list up by 10dp and leaves a 10dp gap beneath it.
            topMargin = DeviceUtil.getPixelFromDip(-10f)
            bottomMargin = DeviceUtil.getPixelFromDip(10f)
        }
        return rootView
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initPresenter() {}

    override fun initView() {
        mRootView?.titleView?.let { titleView ->
            titleView.setTitle(mTitle ?: "")
            titleView.setLineVisibility(View.GONE)
            titleView.setBackSvgShow(View.VISIBLE)

            // Without back, the back slot shows an info icon with 14dp/15dp padding. With back,
            // the close icon is made INVISIBLE rather than GONE, so it keeps its space.
            if (!mHasBack) {
                titleView.setBackSvgSrc(R.color.pay_color_ff6231, R.raw.pay_info_circle_icon)
                titleView.setIconPadding(PayCustomTitleView.ICON_LEFT, DeviceUtil.getPixelFromDip(14f))
                titleView.setIconPadding(PayCustomTitleView.ICON_RIGHT, DeviceUtil.getPixelFromDip(15f))
            } else {
                titleView.setCloseSvgVisibility(View.INVISIBLE)
            }
        }
        // mCardListView is lateinit and assigned in initContentView, so that method must run
        // before this line.
        mCardListView.setItemBuilder(CardViewBuilder())
    }

    override fun initParams() {
        mIsHaveBottom = false
    }

    fun setDiscountRuleClickListener(listener: CtripDialogHandleEvent?) {
        mDiscountRuleListener = listener
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        mOnItemClickListener = l
    }

    fun setOnCloseListener(l: OnCloseListener?) {
        mOnCloseListener = l
    }

    override fun startLoading() {
        mLoading = true
        mRootView?.titleView?.apply {
            // Replaces the back icon with a rotating spinner. closeLoading stops the animation and
            // restores the info icon.
            setBackSvgSrc(R.color.pay_color_ff6231, R.raw.pay_business_icon_loading)
            setBackAnim(true, R.anim.pay_foundation_progress_anim_rotate_always)
        }
    }

    override fun closeLoading() {
        mLoading = false
        mRootView?.titleView?.apply {
            setBackAnim(false, -1)
            setBackSvgSrc(R.color.pay_color_ff6231, R.raw.pay_info_circle_icon)
        }
    }

    /**
     * With back enabled, this defers to the base behaviour. Otherwise it fires the rule listener
     * and logs the tap, unless loading is in progress.
     */
    override fun clickKeyBack() {
        if (mHasBack) super.clickKeyBack()
        else if (!mLoading) {
            mDiscountRuleListener?.callBack()
            payLogCode("c_pay_campaign_detail")
        }
    }

    override fun clickCloseIcon() {
        // Closes unless a listener returns false. With no listener, null != false holds, so the
        // sheet closes.
        if (mOnCloseListener?.onClose() != false) super.clickCloseIcon()
    }

    override fun getContentHeight(): Int {
        return getHalfFragmentContentHeight(activity)
    }

    interface OnItemClickListener {
        fun onItemClick(fragment: PayCardDiscountHalfFragment, pos: Int, cardItem: CreditCardViewItemModel?)
    }

    interface OnCloseListener {
        fun onClose() : Boolean
    }

    inner class CardViewBuilder : PayCardDiscountRecyclerView.ItemBuilder {
        /**
         * The count includes the add-card row, because that row takes the last list slot.
         */
        override fun getItemCount() = mCards?.size ?: 0

        override fun onBindViewHolder(holder: PayCardDiscountRecyclerView.Adapter.ItemHolder?, pos: Int) {
            holder ?: return
            var subtitle: String
            var iconData: PayLogo
            var item: CreditCardViewItemModel? = null

            // The last position is the "add new card" entry
            val isAddCard: Boolean = pos == (mCards?.size ?: 0) - 1
            // The add-card row is the last model's slot. For example, with 3 models, positions 0
            // and 1 show cards and position 2 shows the add row, whose model is never displayed.
            if (isAddCard) {
                iconData = PayLogo()
                iconData.pngResId = R.drawable.pay_discount_bind_card
                subtitle = getString(R.string.pay_discount_new_card_title)
            } else {
                // item stays null for the add row, so the click listener receives null there.
                item = mCards?.get(pos)
                iconData = PaymentUtil.fetchPayLogo( 0, "",
                        item?.bankCode, bankUrl)
                subtitle = item?.cardFullName ?: ""
            }

            CardIconUtil.setBankCardIcon(context, iconData, holder.svgLogo as ImageView)
            holder.tvCardName.text = subtitle
            if (isAddCard) {
                holder.tvCardName.setTextColor(getColor(R.color.pay_color_19a0f0))
            } else {
                holder.tvCardName.setTextColor(getColor(R.color.pay_color_333333))
            }

            run subtitleState@{
                item?.let {
                    // Only flash-travel cards that are neither limited nor switched get a balance
                    // check. A missing stillNeedToPay counts as 0.
                    if (!it.isCardLimited && !it.isCardSwitch && it.isFlashTravelCard()) {
                        val stillNeedToPay = it.stillNeedToPay?.priceValue ?: 0L
                        if (it.isBalanceNotEnough(stillNeedToPay)) {
                            holder.tvSubtitle.setText(R.string.pay_foundation_balance_not_enough)
                            TextViewCompat.setTextAppearance(holder.tvSubtitle, R.style.pay_text_12_384A5E)
                            holder.tvSubtitle.visibility = View.VISIBLE
                            holder.tvSubtitle.alpha = 0.5f
                            holder.tvCardName.alpha = 0.5f
                            holder.svgLogo.alpha = 0.5f
                            // A disabled view does not deliver clicks, so the listener set below
                            // stays silent for this row.
                            holder.itemView.isEnabled = false
                            return@subtitleState
                        }
                    }
                }
                // Holders are recycled, so the dim and disabled state from a previous bind must be
                // reset here.
                holder.tvSubtitle.visibility = View.GONE
                holder.tvCardName.alpha = 1f
                holder.svgLogo.alpha = 1f
                holder.itemView.isEnabled = true
            }

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // pos is the position captured at bind time, and taps are dropped while
                    // loading.
                    if (mLoading) return
                    mOnItemClickListener?.onItemClick(this@PayCardDiscountHalfFragment, pos, item)
                }
            })
        }
    }

}
