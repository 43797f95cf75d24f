package ctrip.android.pay.business.bankcard.ivew

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.business.ViewModel

/**
 * The ID-type row as the second-route presenter drives it.
 */
interface IPayIDTypeView {
    fun dissmissIDCardList(iDCard: IDCardChildModel?)

    fun clearIdNO()

    fun setSelectIDCard()

    fun updateBankCardView(model: ViewModel?)
}
