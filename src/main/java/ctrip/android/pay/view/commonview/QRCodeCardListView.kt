package ctrip.android.pay.view.commonview

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimension
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.view.adapter.QRCodeCardListAdapter
import java.util.ArrayList

/**
 * The cards the QR code can pay with, one row each, and a last row to bind a new card; as a
 * dialog it has a title above the rows ([withTitle]).
 */
class QRCodeCardListView @JvmOverloads constructor(
    context: Context,
    private val bankIconUrl: String,
    private val clickListener: QRCardItemClickListener,
    withTitle: Boolean = true
) : LinearLayout(context) {

    private val mCardList = RecyclerView(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(getColor(R.color.white))
        if (withTitle) {
            val title = TextView(context)
            title.text = getString(R.string.pay_change_pay_type)
            title.gravity = Gravity.CENTER
            title.setTextColor(getColor(R.color.pay_color_333333))
            addView(title, LayoutParams(LayoutParams.MATCH_PARENT, getDimension(R.dimen.DP_50).toInt()))
        }
        mCardList.layoutManager = LinearLayoutManager(context)
        addView(mCardList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCardsData(cards: List<QRCardInfoModel>?) {
        mCardList.adapter = QRCodeCardListAdapter(ArrayList(cards ?: emptyList()), bankIconUrl, clickListener)
    }
}
