/*
 * Binds a pay-type row view to the default card of a PayTypeInfoModel and opens the card list when
 * the row is tapped. The view getter creates the row. setPayType fills it with the default card's
 * name and logo, and passes a listener to the inherited setSelectItemListener so the row is
 * refreshed when a card is selected. The row's tag holds the last bound default card record id, so
 * repeated setPayType calls with the same id skip rebinding.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Context
import android.view.View

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.listener.SelectCardItemListener
import ctrip.android.pay.qrcode.model.viewmodel.PayTypeInfoModel
import ctrip.android.pay.qrcode.util.findQRCardInfoModelByCardRecordID
import ctrip.android.pay.qrcode.util.setBankLogo
import ctrip.android.pay.qrcode.view.QRCodePayTypeItemView

import java.util.ArrayList

class QRCodePayTypePresenter: GoCardListPresenter {

    private var mQRCodePayTypeItemView: QRCodePayTypeItemView? = null
    private var mBankIconUrl: String = ""

    constructor(activity: CtripBaseActivity, cardListItemListener: QRCardItemClickListener) : super(
        activity,
        cardListItemListener
    )

    /**
     * Each read builds a new row from the attached context and replaces the stored one, so a read
     * after setPayType drops that row's tag and click listener. A null attached value throws
     * NullPointerException.
     */
    override val view: View?
        get() {
        mQRCodePayTypeItemView = QRCodePayTypeItemView(
            (attached ?: throw NullPointerException()) as Context
        )
        return mQRCodePayTypeItemView
    }

    /*设置PayTypeInfoModel*/
    fun setPayType(b: PayTypeInfoModel) {
        mBankIconUrl = b.getBankIconUrl()
        // A new row has a null tag, so the first call binds. The tag is updated even when no card
        // matches the id.
        if (mQRCodePayTypeItemView?.tag != b.getDefaultCardRecordID()) {
            val model: QRCardInfoModel? = findQRCardInfoModelByCardRecordID(b.getBankCardList(), b.getDefaultCardRecordID())
            if (model != null) {
                setItem(model)
            }
            mQRCodePayTypeItemView?.tag = b.getDefaultCardRecordID()
            setSelectItemListener(selectCardItem())
        }
        // The click listener is replaced on every call, not only when the id changes. A null card
        // list throws NullPointerException on tap, not here.
        mQRCodePayTypeItemView?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                payLogCode("c_pay_qrcode_showqr_changecard")
                val presenter = this@QRCodePayTypePresenter
                val bankIconUrl = presenter.mBankIconUrl
                val bankCardList: ArrayList<QRCardInfoModel>? = b.getBankCardList()
                if (bankCardList == null) {
                    throw NullPointerException()
                }
                presenter.go2CardList(bankIconUrl, bankCardList)
            }
        })
    }

    /*设置QRCardInfoModel*/
    private fun setItem(model: QRCardInfoModel) {
        mQRCodePayTypeItemView?.setBankName(model.bankItemInfo)
        val context = (attached ?: throw NullPointerException()) as Context
        setBankLogo(
            context,
            model.bankcode,
            mQRCodePayTypeItemView?.mBankIcon,
            mBankIconUrl,
            model.status
        )
    }

    private fun selectCardItem(): SelectCardItemListenerImpl {
        return SelectCardItemListenerImpl()
    }

    private inner class SelectCardItemListenerImpl : SelectCardItemListener {
        override fun onSelectItem(model: QRCardInfoModel) {
            setItem(model)
        }
    }
}
