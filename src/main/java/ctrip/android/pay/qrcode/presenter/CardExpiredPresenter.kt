/*
 * Supplies the error view shown for an expired card: a tip image, a fixed title, the server's
 * resultMsg and two buttons. The bind button only forwards to the CtripDialogHandleEvent given at
 * construction, while the change button opens the card list dialog inherited from
 * GoCardListPresenter, whose selection then reaches the listeners held there.
 */
package ctrip.android.pay.qrcode.presenter

import android.content.Context
import android.view.View
import com.miderel.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.qrcode.listener.QRCardItemClickListener
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel
import ctrip.android.pay.qrcode.view.QRCodeErrorView
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class CardExpiredPresenter(activity: CtripBaseActivity, model: GenerateQRResponseModel, clickReBindcallback: CtripDialogHandleEvent, cardListItemListener: QRCardItemClickListener) : GoCardListPresenter(activity, cardListItemListener) {

    /**
     * Set once in init from the constructor arguments; nullable only by declaration.
     */
    private var mGenerateQRResponseModel: GenerateQRResponseModel? = null
    private var mClickReBindCallback: CtripDialogHandleEvent? = null
    private var mIsClickReBind = false

    init {
        mGenerateQRResponseModel = model
        mClickReBindCallback = clickReBindcallback
    }

    /**
     * Builds a new QRCodeErrorView on every read, so callers should keep the returned view rather
     * than reading this again. It needs the attached activity still alive and resultMsg non-null,
     * since both are dereferenced with !!.
     */
    override val view: View?
        get() {
            ASMUtils.getInterface("b0727d1f0a270f59a600586438933f69", 1)?.let {
                return it.accessFunc(1, arrayOf<Any>(), this) as View?
            }
            mIsClickReBind = false
            val qrErrorView = QRCodeErrorView(
                attached!! as Context,
                false
            )
            qrErrorView.setImageView(ctrip.android.pay.R.drawable.pay_qrcode_tip)
            qrErrorView.setTitle(ctrip.android.pay.R.string.pay_qrcode_card_expired_title)
            qrErrorView.setContent(mGenerateQRResponseModel?.resultMsg!!)
            qrErrorView.setRightButton(ctrip.android.pay.R.string.pay_qrcode_card_expired_bind,
                object : (View) -> Unit {
                    override fun invoke(view: View) {
                        ASMUtils.getInterface("5761848d166a4b0a06ba40c9246b7d1e", 1)?.let {
                            it.accessFunc(1, arrayOf<Any>(view), this)
                            return
                        }
                        // Null-safe call: if no callback was stored, tapping bind does nothing.
                        mClickReBindCallback?.callBack()
                    }
                })
            qrErrorView.setLeftButton(ctrip.android.pay.R.string.pay_qrcode_card_expired_change,
                object : (View) -> Unit {
                    override fun invoke(view: View) {
                        ASMUtils.getInterface("fd8404f9da817bb0654e9b4be80eec38", 1)?.let {
                            it.accessFunc(1, arrayOf<Any>(view), this)
                            return
                        }
                        changeCard()
                    }
                })
            return qrErrorView
        }
    private fun isChange(): Boolean {
        ASMUtils.getInterface("b0727d1f0a270f59a600586438933f69", 2)?.let {
            return it.accessFunc(2, arrayOf<Any>(), this) as Boolean
        }
        return mGenerateQRResponseModel != null && mGenerateQRResponseModel!!.payTypeInfoModel != null && mGenerateQRResponseModel!!.payTypeInfoModel!!.bankCardList != null && mGenerateQRResponseModel!!.payTypeInfoModel!!.bankCardList!!.size > 0
    }

    private fun changeCard() {
        ASMUtils.getInterface("b0727d1f0a270f59a600586438933f69", 3)?.let {
            it.accessFunc(3, arrayOf<Any>(), this)
            return
        }
        // Nothing opens unless payTypeInfoModel and its bankCardList are both non-null. An empty
        // list still opens the dialog, which then shows only its add-card row.
        if (mGenerateQRResponseModel?.payTypeInfoModel?.bankCardList == null) return
        // Both !! here rest on the guard above, which already proved payTypeInfoModel and
        // bankCardList non-null.
        go2CardList(
            mGenerateQRResponseModel?.payTypeInfoModel!!.bankIconUrl,
            mGenerateQRResponseModel?.payTypeInfoModel!!.bankCardList!!
        );
    }
}
