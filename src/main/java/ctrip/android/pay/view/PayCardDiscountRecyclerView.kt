/*
 * Shows a vertical list of card discount rows whose count and content come from an external
 * ItemBuilder. The constructor installs a linear layout manager and a row divider. setItemBuilder
 * stores the builder, creates the Adapter on its first call and refreshes the list. The Adapter
 * inflates each row and hands its holder to the builder for binding. Later data changes need
 * another setItemBuilder call, or a notify on the adapter, before rows refresh.
 */
package ctrip.android.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration
import ctrip.business.util.DeviceInfoUtil

class PayCardDiscountRecyclerView : RecyclerView {

    private var mItemBuilder: ItemBuilder? = null

    /**
     * Every constructor funnels into the three-argument one, so layout and divider setup run
     * however the view is created.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        layoutManager = LinearLayoutManager(context)
        // Divider sizes are converted from dp to pixels for the current device.
        addItemDecoration(SimpleDividerDecoration(
                1,
                DeviceInfoUtil.getPixelFromDip(54.0f),
                DeviceInfoUtil.getPixelFromDip(15.0f),
                getColor(R.color.pay_color_eeeeee)))
    }

    fun setItemBuilder(builder: ItemBuilder?) {
        // A null builder is ignored, so the previous builder and its rows stay.
        if (builder == null) return

        mItemBuilder = builder
        // The adapter is created once; later calls reuse it and only rebind all rows.
        if (adapter == null) {
            adapter = Adapter()
        }
        adapter?.notifyDataSetChanged()
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.ItemHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pay_card_discount_item_layout, parent, false)
            // Set in code on every new row, so it replaces any background given in the row layout.
            view.setBackgroundResource(R.drawable.pay_type_discount_item_selector)
            return ItemHolder(view)
        }

        /**
         * Zero rows until a builder is set.
         */
        override fun getItemCount(): Int = mItemBuilder?.getItemCount() ?: 0

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            mItemBuilder?.onBindViewHolder(holder, position)
        }

        /**
         * Row views are looked up once per holder, so binding does not search the view tree again.
         */
        inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val svgLogo = Views.findViewById<SVGImageView>(itemView, R.id.svg_pay_card_discount_item_logo)
            val tvCardName = Views.findViewById<TextView>(itemView, R.id.tv_pay_card_discount_item_name)
            val tvSubtitle = Views.findViewById<TextView>(itemView, R.id.tv_pay_card_discount_item_subtitle)
            val svgRightArrow = Views.findViewById<SVGImageView>(itemView, R.id.tv_pay_card_discount_item_arrow)
        }
    }

    /**
     * Row source: the Adapter calls onBindViewHolder with positions from 0 up to getItemCount()
     * minus one.
     */
    interface ItemBuilder {

        fun getItemCount(): Int

        /**
         * The holder is declared nullable, though the Adapter always passes a non-null one.
         */
        fun onBindViewHolder(holder: Adapter.ItemHolder?, position: Int)
    }
}
