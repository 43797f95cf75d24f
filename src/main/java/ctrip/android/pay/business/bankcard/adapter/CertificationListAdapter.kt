/*
 * Shows ID card types in a RecyclerView, puts a check icon on the row whose type matches the
 * selected model, and passes taps to a registered callback. Rows are matched to the selection by
 * iDCardType, not by object identity, so another instance with the same type still shows as
 * checked. A tap does not change the selection itself; the callback owner has to call
 * setSelectCard, which redraws the list only when the type differs.
 */
package ctrip.android.pay.business.bankcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.foundation.util.getColor

class CertificationListAdapter(
        private val mIdCardChildModelList: List<IDCardChildModel>?,
        private val mContext: Context?,
        private var mSelectCardModel: IDCardChildModel?) : RecyclerView.Adapter<CertificationListAdapter.CertificationViewHolder>() {

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private var mItemClickListener: IPayIDTypeOnItemClickCallback? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CertificationViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.pay_certification_select_item_layout, viewGroup, false)
        return CertificationViewHolder(itemView)
    }

    override fun onBindViewHolder(certificationViewHolder: CertificationViewHolder, position: Int) {
        val idCardChildModel = mIdCardChildModelList?.get(position)
        certificationViewHolder.payTvCardName.setText(idCardChildModel?.idCardName)
        // With no selection the safe call gives null, so a row is checked only if its own type is
        // also null.
        if (idCardChildModel?.iDCardType == mSelectCardModel?.iDCardType) {
            certificationViewHolder.paySvgChecked.setSvgPaintColor(getColor(R.color.pay_color_0086f6))
            certificationViewHolder.paySvgChecked.setSvgSrc(R.raw.pay_idcard_select, mContext)
            certificationViewHolder.paySvgChecked.setVisibility(View.VISIBLE)
        } else {
            // Hiding the icon explicitly matters because a recycled holder may still show the
            // check from an earlier bind.
            certificationViewHolder.paySvgChecked.setVisibility(View.GONE)
        }
        certificationViewHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (mItemClickListener != null) {
                    // The position captured at bind time is reused, and the item is read again
                    // from the list when the click happens.
                    mItemClickListener?.onItemClick(mIdCardChildModelList?.get(position), position)
                }
            }
        })
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return if (mIdCardChildModelList == null) 0 else mIdCardChildModelList.size
    }

    fun setOnItemClickListener(itemClickListener: IPayIDTypeOnItemClickCallback?) {
        this.mItemClickListener = itemClickListener
    }

    inner class CertificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var payTvCardName: TextView
        var paySvgChecked: SVGImageView

        init {
            payTvCardName = itemView.findViewById<View>(R.id.pay_tv_idcard_name) as TextView
            paySvgChecked = itemView.findViewById<View>(R.id.pay_svg_idcard) as SVGImageView
        }
    }

    fun setSelectCard(selectModel: IDCardChildModel?) {
        // Selecting the same type again skips the redraw; otherwise notifyDataSetChanged rebinds
        // every row, clearing the old check and drawing the new one.
        if (mSelectCardModel?.iDCardType != selectModel?.iDCardType) {
            mSelectCardModel = selectModel
            notifyDataSetChanged()
        }
    }


}
