package ctrip.android.pay.view.commonview

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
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

/**
 * The bank cards the QR code can pay with, one row each and an add-card row last. With a title
 * (the card dialog) a header names the list; the scan-pay page shows the rows only.
 */
class QRCodeCardListView @JvmOverloads constructor(
    context: Context,
    private val bankIconUrl: String,
    private val clickListener: QRCardItemClickListener,
    showTitle: Boolean = true
) : LinearLayout(context) {

    private val cardList = RecyclerView(context)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        if (showTitle) {
            val title = TextView(context)
            title.text = getString(R.string.pay_qrcode_select_card)
            title.gravity = Gravity.CENTER
            title.setTextColor(getColor(R.color.pay_color_333333))
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            addView(title, LayoutParams(LayoutParams.MATCH_PARENT, getDimension(R.dimen.DP_50).toInt()))
        }
        cardList.layoutManager = LinearLayoutManager(context)
        addView(cardList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCardsData(cards: List<QRCardInfoModel>?) {
        cardList.adapter = QRCodeCardListAdapter(ArrayList(cards ?: emptyList()), bankIconUrl, clickListener)
    }
}
