/*
 * Shows the user's saved cards as a RecyclerView list, followed by one extra row for adding a
 * card. getItemCount reserves that extra slot, and onBindViewHolder sends each position either to
 * bindView with the matching QRCardInfoModel or to bindAddCardView. Holders are recycled between
 * the two kinds of row, so both bind methods set the title colour, icon alpha, tag visibility,
 * enabled state and click listener every time. Clicks go to the shared QRCardItemClickListener:
 * onSelectItem for a card, onBindCard for the add row.
 */
package ctrip.android.pay.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.util.setBankLogo

import java.util.ArrayList

class QRCodeCardListAdapter(private var payTypeList: ArrayList<QRCardInfoModel>, private val bankIconUrl: String, private val clickListener: QRCardItemClickListener) : RecyclerView.Adapter<QRCodeCardListAdapter.PayTypeItemViewHolder>() {
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayTypeItemViewHolder {
         //外层包一个固定高度的 RelativeLayout 作为 item 的根布局
         val view = RelativeLayout(parent.context)
         // The wrapper is fixed at the DP_50 dimension in height and fills the parent's width, so
         // every row has the same height whatever the inflated layout declares.
         view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimension(R.dimen.DP_50).toInt())

         // When inflate gets a non-null root, it attaches the layout to that root and returns the
         // root. payType is therefore the RelativeLayout wrapper, and the holder looks up its
         // views inside it.
         val payType: View = LayoutInflater.from(parent.context).inflate(R.layout.pay_bank_card_item_layout, view)
         return PayTypeItemViewHolder(payType)
     }

     inner class PayTypeItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val parent: View = itemView.findViewById(R.id.pay_qrcode_card_list_item_rl)
        private val cardTitle: TextView = itemView.findViewById<View>(R.id.pay_bank_name_title) as TextView
        private val splitLine: View = itemView.findViewById<View>(R.id.pay_bank_split_line) as View
        private val bankIcon: SVGImageView = itemView.findViewById<View>(R.id.pay_bank_card_icon) as SVGImageView
        private val tagText: View = itemView.findViewById<View>(R.id.pay_bank_card_tag) as View

        /**
         * Turns a recycled holder into the add-card row: it gets the bind-card text and the add
         * icon tinted in the accent colour, with the split line and tag hidden.
         */
        fun bindAddCardView() {
            cardTitle.text = getString(R.string.pay_fast_pay_bind_card)
            splitLine.visibility = View.INVISIBLE
            cardTitle.setTextColor(getColor(R.color.pay_color_4c9ff0))
            bankIcon.setSvgPaintColor(getColor(R.color.pay_color_4c9ff0))
            bankIcon.setSvgSrc(R.raw.pay_add_card_icon, itemView.context)
            bankIcon.alpha = 1f
            splitLine.visibility = View.INVISIBLE
            tagText.visibility = View.INVISIBLE
            parent.isEnabled = true
            parent.setOnClickListener {
                clickListener.onBindCard()
            }
        }

        fun bindView(model: QRCardInfoModel) {
            // Status 1 greys the row: grey title, icon at 40% alpha, tag shown and row disabled. A
            // disabled view does not deliver clicks, so the listener set below is not triggered
            // for this row.
            if (model.status == 1) {
                cardTitle.setTextColor(getColor(R.color.pay_color_999999))
                bankIcon.alpha = 0.4f
                tagText.visibility = View.VISIBLE
                parent.isEnabled = false
            } else {
                cardTitle.setTextColor(getColor(R.color.pay_color_333333))
                tagText.visibility = View.INVISIBLE
                bankIcon.alpha = 1f
                parent.isEnabled = true
            }
            cardTitle.text = model.bankItemInfo
            splitLine.visibility = View.VISIBLE
            // The status is also passed on, so the logo can be drawn to match the enabled or
            // disabled look.
            setBankLogo(itemView.context, model.bankcode, bankIcon, bankIconUrl, model.status)
            parent.setOnClickListener {
                clickListener.onSelectItem(model)
            }
        }

     }

     override fun onBindViewHolder(holder: PayTypeItemViewHolder, position: Int) {
        // Position payTypeList.size is the one past the last card. For example, with 2 cards,
        // positions 0 and 1 bind cards and position 2 binds the add row.
        if (position == payTypeList.size) {
            holder.bindAddCardView()
        } else {
            holder.bindView(payTypeList[position])
        }
     }

     override fun getItemCount(): Int {
         // The +1 is the add-card row, so an empty list still shows one row.
         return payTypeList.size + 1
     }

}
