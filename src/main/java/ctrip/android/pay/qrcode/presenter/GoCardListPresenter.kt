/*
 * Shows a dialog listing bank cards over the attached activity and routes taps in it back to the
 * caller. go2CardList fills a QRCodeCardListView and shows it under the tag
 * TAG_QRCODE_BANK_LIST_DIALOG, and the listener it builds removes that same tag, so the two
 * strings must stay equal. A choice is passed to the listener given at construction and then to
 * the optional one set by setSelectItemListener.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Context
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.foundation.server.model.QRCardInfoModel
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.listener.SelectCardItemListener
import ctrip.android.pay.qrcode.util.saveToSharedPreferences
import ctrip.android.pay.view.commonview.QRCodeCardListView
import java.util.ArrayList

abstract class GoCardListPresenter(activity: CtripBaseActivity, cardListItemListener: QRCardItemClickListener) :
    AbstractPresenter<CtripBaseActivity>(
        activity
    ) {

    private var mSelectCardItemListener: SelectCardItemListener? = null
    private var mClickCardListItemListener: QRCardItemClickListener? = null

    init {
        mClickCardListItemListener = cardListItemListener
    }

    /**
     * Replaces any earlier listener; passing null stops the second notification on selection.
     */
    fun setSelectItemListener(selectCardItemListener: SelectCardItemListener?) {
        ASMUtils.getInterface("ff79ef242a0b09433209b14c39ccb5fe", 1)?.let {
            it.accessFunc(1, arrayOf<Any?>(selectCardItemListener), this)
            return
        }
        mSelectCardItemListener = selectCardItemListener
    }

    fun go2CardList(bankIconUrl: String, bankCardList: ArrayList<QRCardInfoModel>) {
        ASMUtils.getInterface("ff79ef242a0b09433209b14c39ccb5fe", 2)?.let {
            it.accessFunc(2, arrayOf<Any>(bankIconUrl, bankCardList), this)
            return
        }
        // attached!! throws if the activity has been collected or onDestroy ran, so this must be
        // called while the presenter is attached.
        var cardListItemView = QRCodeCardListView(attached!! as Context, bankIconUrl, cardListClickListener())
        cardListItemView.setCardsData(bankCardList)
        showCustomDialog(null, attached!!, cardListItemView, "TAG_QRCODE_BANK_LIST_DIALOG", true, true)
    }

    private fun cardListClickListener(): QRCardItemClickListener {
        ASMUtils.getInterface("ff79ef242a0b09433209b14c39ccb5fe", 3)?.let {
            return it.accessFunc(3, arrayOf<Any>(), this) as QRCardItemClickListener
        }
        // A new listener object is created on each call to go2CardList; it reads the presenter's
        // fields at tap time, so a listener set after the dialog opens is still used.
        return object : QRCardItemClickListener {

            override fun onSelectItem(model: QRCardInfoModel) {
                ASMUtils.getInterface("03970258aec14a8a4703e571933c17c6", 1)?.let {
                    it.accessFunc(1, arrayOf<Any>(model), this)
                    return
                }
                // The chosen card's cardRecordID is stored before the dialog closes and before
                // either listener hears of it.
                saveToSharedPreferences(
                    "CARD_RECORD_ID_KEY",
                    model.cardRecordID
                )
                CtripFragmentExchangeController.removeFragment(
                    attached!!.supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG"
                )
                mClickCardListItemListener?.onSelectItem(model)
                mSelectCardItemListener?.onSelectItem(model)
            }

            override fun onBindCard() {
                ASMUtils.getInterface("03970258aec14a8a4703e571933c17c6", 2)?.let {
                    it.accessFunc(2, arrayOf<Any>(), this)
                    return
                }
                // Here the order is reversed: the constructor listener is told first and the
                // dialog is removed after.
                mClickCardListItemListener?.onBindCard()
                CtripFragmentExchangeController.removeFragment(
                    attached!!.supportFragmentManager, "TAG_QRCODE_BANK_LIST_DIALOG"
                )
            }
        }
    }
}
