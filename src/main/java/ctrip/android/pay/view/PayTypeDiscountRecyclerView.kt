/*
 * Shows payment-type discounts as a vertical list, each row a PayTypeDiscountItemView filled from
 * an IPayDiscountItemModel. Callers hand in models through setDiscounts, which copies them into an
 * internal list that the adapter reads, and register listeners for row clicks and info clicks.
 * startLoading and stopLoading set a per-model loading flag that rows redraw from when rebound,
 * plus one shared flag that blocks touch on the whole list while set.
 */
package ctrip.android.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.business.util.DeviceInfoUtil

class PayTypeDiscountRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        // Sets a vertical linear layout and a divider decoration built from pixel values that
        // DeviceInfoUtil converts from dip.
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(
            SimpleDividerDecoration(
                1,
                DeviceInfoUtil.getPixelFromDip(54F),
                DeviceInfoUtil.getPixelFromDip(15F),
                getColor(R.color.pay_color_eeeeee)
            )
        )
    }

    /**
     * Set to an empty ArrayList by the init block at the end of the class, so it is non-null once
     * construction finishes.
     */
    private var mDiscounts: MutableList<IPayDiscountItemModel>? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mRuleClickListener: OnItemClickListener? = null

    /**
     * A null argument leaves the current rows as they are. Otherwise the list is cleared and
     * refilled, the adapter is created on the first call, and every row is rebound.
     */
    fun setDiscounts(discounts: List<IPayDiscountItemModel>?) {
        if (discounts == null) {
            return
        }

        mDiscounts?.clear()
        mDiscounts?.addAll(discounts)
        if (adapter == null) {
            adapter = Adapter()
        }
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        mOnItemClickListener = l;
    }

    fun setRuleClickListener(l: OnItemClickListener?) {
        mRuleClickListener = l;
    }

    /**
     * One flag shared by the whole list, not one per row: stopLoading on any position clears it,
     * even if another row is still loading.
     */
    private var mLoading = false

    /**
     * Out-of-range positions are ignored. With 3 models, pos 3 fails the check and nothing
     * changes.
     */
    fun startLoading(pos :Int) {
        if (pos < 0 || pos >= (mDiscounts?.size ?: -1)) {
            return
        }

        val viewHolder = findViewHolderForAdapterPosition(pos)
        val itemView = viewHolder?.itemView as? PayTypeDiscountItemView
        itemView?.startLoading()
        // Stores the state on the model as well, so a row scrolled off screen and rebound still
        // shows its spinner.
        mDiscounts?.get(pos)?.loading = true
        mLoading = true
    }

    fun stopLoading(pos : Int) {
        if (pos < 0 || pos >= (mDiscounts?.size ?: -1)) {
            return
        }

        val viewHolder = findViewHolderForAdapterPosition(pos)
        val itemView = viewHolder?.itemView as? PayTypeDiscountItemView
        itemView?.stopLoading()
        mDiscounts?.get(pos)?.loading = false
        mLoading = false
    }

    /**
     * While loading, the list takes every touch event itself, so no row receives clicks.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (mLoading) true else super.onInterceptTouchEvent(ev)
    }

    /**
     * While loading, touches are reported as unhandled, so the list does not scroll.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (mLoading) false else super.onTouchEvent(e)

    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val context = parent.context
            val textArrowView = PayTypeDiscountItemView(context)
            textArrowView.setBackgroundResource(R.drawable.pay_type_discount_item_selector)
            textArrowView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return ItemHolder(textArrowView)
        }

        override fun getItemCount(): Int {
            return mDiscounts?.size ?: 0
        }

        /**
         * Fills a recycled row from its model and replaces both click listeners, so each listener
         * reports the position this row now has.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val clickPosition = position
            val discountItemView = holder.itemView as PayTypeDiscountItemView
            val model = mDiscounts?.get(position)

            discountItemView.setLogo(model?.payTypeLogo)

            val titleRightLogo = model?.titleRightLogo
            if (titleRightLogo != null) {
                discountItemView.setExtraLogo(0, titleRightLogo)
            } else {
                discountItemView.setExtraLogo(8)
            }

            discountItemView.setTitle(model?.title)
            discountItemView.setCheck(8)
            discountItemView.setRule(model?.rule)

            // Only an explicit false disables the row. A null model or enabled true takes the
            // enabled branch.
            if (model?.enabled == false) {
                discountItemView.setEnabled(false)
                discountItemView.setInfoLoading(false)
            } else {
                discountItemView.setEnabled(true)

                // No info indicator for recommend category -199, or when the remark / promotion id is missing
                val isRecommend = model is RecommendViewModel && model.recommendCategory == -199
                val isNoRemark = model is RecommendViewModel && model.remark.isNullOrBlank()
                // For example, a DiscountSupportBrand whose pDiscountInformationModel is null gets
                // a null promotionId, which counts as blank, so the indicator is hidden.
                val isNoPromotionId = (model is DiscountSupportBrand && model.pDiscountInformationModel?.promotionId.isNullOrBlank())
                val showInfoLoading = !(isNoRemark || isRecommend || isNoPromotionId)
                discountItemView.setInfoLoading(showInfoLoading)
            }
            discountItemView.setSubTitle(model?.subTitle)
            discountItemView.setTakeSpendTemporaryRaise(model)

            // Redraws the spinner from the model flag that startLoading and stopLoading set, so
            // recycled views do not keep another row's state.
            if (model?.loading == true) {
                discountItemView.startLoading()
            } else {
                discountItemView.stopLoading()
            }

            discountItemView.setOnClickListener {
                mOnItemClickListener?.onItemClick(
                    this@PayTypeDiscountRecyclerView,
                    discountItemView,
                    clickPosition
                )
            }
            discountItemView.setInfoClickListener {
                mRuleClickListener?.onItemClick(
                    this@PayTypeDiscountRecyclerView,
                    discountItemView,
                    clickPosition
                )
            }
        }

        internal inner class ItemHolder(itemView: PayTypeDiscountItemView) :
            RecyclerView.ViewHolder(itemView)
    }

    interface OnItemClickListener {
        fun onItemClick(parent: RecyclerView, view: View, position: Int)
    }

    /**
     * Runs after the declarations above it in the class, which is where mDiscounts is set to its
     * empty list.
     */
    init {
        mDiscounts = ArrayList()

    }
}
