/*
 * Fetches card info for a phone number change and uses the result to put the card into
 * update-phone or check mode. sendUsedCardSecondRequest creates one ModifyPhoneNumberPresenter
 * lazily and reuses it. onSuccess reads the returned model's cardPolicySubBitMap, keeps a nonzero
 * value in mCardPolicySubBitMap, and sets the model's operateEnum.
 */
package ctrip.android.pay.bankcard.presenter

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.bankcard.ivew.ModifyPhoneNumberView
import ctrip.android.pay.business.bankcard.presenter.IModifyPhoneNumPresenter
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.ModifyPhoneNumberPresenter

class PayModifyPhoneNumPresenter(private val cardSecondRouteModel: CardSecondRouteModel?,
                                 private val cardModel: CreditCardViewItemModel?) : IModifyPhoneNumPresenter<CreditCardViewItemModel> {

    private var modifyPhoneNumberPresenter: ModifyPhoneNumberPresenter? = null

    override var mCardPolicySubBitMap: Int = 0

    override fun sendUsedCardSecondRequest(modifyPhoneNumberView: ModifyPhoneNumberView<CreditCardViewItemModel>?) {
        modifyPhoneNumberView?.let {
            // Later calls reuse the presenter built with the first non-null view, even when a
            // different view is passed.
            if (modifyPhoneNumberPresenter == null) {
                modifyPhoneNumberPresenter = ModifyPhoneNumberPresenter(modifyPhoneNumberView)
            }
            // A null cardModel is replaced with a new empty CreditCardViewItemModel.
            modifyPhoneNumberPresenter?.getCardInfo(cardSecondRouteModel, cardModel ?: CreditCardViewItemModel())
        }
    }

    override fun onSuccess(model: CreditCardViewItemModel?) {
        // Models without a cardTypeCategory are left unchanged. For example, a bitmap of 4 is
        // stored and sets UPDATEPHONE, while 0 sets CHECK and leaves mCardPolicySubBitMap as it
        // was.
        if(model?.cardTypeCategory != null) {
            if (model.inputCtrl_UpdatePhone.cardPolicySubBitMap != 0) {
                mCardPolicySubBitMap = model.inputCtrl_UpdatePhone.cardPolicySubBitMap
                model.operateEnum = PayCardOperateEnum.UPDATEPHONE
            } else {
                model.operateEnum = PayCardOperateEnum.CHECK
            }
        }
    }
}
