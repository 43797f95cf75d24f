/*
 * Wraps a card-entry half-screen presenter and a submit presenter, and forwards each interface
 * member to one of them. It also manages cached card data when the sheet is closed. Construction
 * sets both static CardDataStorageUtil flags to true. clickCloseIcon may then clear needStoreData,
 * or it stamps the model and calls storeCardData. storeCardData saves only when
 * needRemoveStoreData is false; otherwise it removes the entry keyed by mCardNoRefID and
 * operateEnum. Both flags are shared statics, so other code changing them between construction and
 * close changes which of these happens.
 */
package ctrip.android.pay.business.bankcard.delegate

import android.view.View

import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.presenter.IPayCardHalfPresenter
import ctrip.android.pay.business.bankcard.presenter.IPaySubmitPresenter
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum

import java.util.ArrayList

/**
 * 银行卡录入半浮层代理类
 */
class PayCardHalfDelegate(private val payCardHalfPresenter: IPayCardHalfPresenter,
                          private val paySubmitPresenter: IPaySubmitPresenter) : IPayCardHalfPresenter, IPaySubmitPresenter {

    /**
     * The flags live on a shared object, so each new delegate resets them for every reader; with
     * both true, a close removes cached data rather than saving it, unless other code clears
     * needRemoveStoreData first.
     */
    init {
        CardDataStorageUtil.needStoreData = true
        CardDataStorageUtil.needRemoveStoreData = true
    }

    // 点击关闭 icon 或者点击遮罩关闭卡数据信息生命周期管理
    fun clickCloseIcon(storageCardData: BankCardPageModel) {
        // This only ever clears the flag, when the wrapped presenter's
        // isNewCardAndCardOrganization returns true; once false, it stays false here.
        if (CardDataStorageUtil.needStoreData) {
            CardDataStorageUtil.needStoreData = !isNewCardAndCardOrganization()
        }
        if (CardDataStorageUtil.needStoreData) {
            // Copies the bottom selection state onto the model before it is saved or its cache
            // entry is removed.
            storageCardData.isSavedCard = buttomSelectStatus
            storeCardData(storageCardData)
        }
    }

    // 如果保存进 Cache，从 Cache 中取出数据
    fun getCardDataStorageModel(): BankCardPageModel? {
        // Uses the same mCardNoRefID and operateEnum pair that builds the storage key on close, so
        // a read matches only data stored for that card and operation.
        return CardDataStorageUtil.getCardDataStorageModel(mCardNoRefID, operateEnum)
    }

    // 存储卡数据，处理卡数据存储逻辑
    private fun storeCardData(storageCardData: BankCardPageModel?) {
        if (CardDataStorageUtil.needStoreData) {
            if (!CardDataStorageUtil.needRemoveStoreData) {
                storageCardData?.apply {
                    // The built key is written onto the model itself; if it comes back null or
                    // blank, nothing is saved.
                    this.cardDataStorageKey = CardDataStorageUtil.buildPayDataStoreKey(mCardNoRefID, operateEnum)
                    if (!this.cardDataStorageKey.isNullOrBlank()) {
                        CardDataStorageUtil.saveCardData(this)
                    }
                }
            } else {
                // The removal path ignores storageCardData and clears whatever is cached under the
                // built key.
                CardDataStorageUtil.removeCardData(CardDataStorageUtil.buildPayDataStoreKey(mCardNoRefID, operateEnum))
            }
        }
    }

    /**
     * From here on, each member forwards unchanged to payCardHalfPresenter, except submit, which
     * goes to paySubmitPresenter.
     */
    override fun inits(payCreditCardView: PayCreditCardView?, payCardHalfView: IPayCardHalfView?) {
        payCardHalfPresenter.inits(payCreditCardView, payCardHalfView)
    }

    override fun onUpdate(operateEnum: PayCardOperateEnum) {
        payCardHalfPresenter.onUpdate(operateEnum)
    }

    override fun updateDecorViewBackground(isReset: Boolean, decorView: View?, halfScreenHeight: Int) {
        payCardHalfPresenter.updateDecorViewBackground(isReset, decorView, halfScreenHeight)
    }

    override fun onBottomClickListener(v: View) {
        payCardHalfPresenter.onBottomClickListener(v)
    }

    override fun getAgreementView(isDefaultSaveSelected: Boolean?): View? {
        return payCardHalfPresenter.getAgreementView(isDefaultSaveSelected)
    }

    override fun submit() {
        paySubmitPresenter.submit()
    }

    /**
     * Getters read through on every access, so they reflect the wrapped presenter's current state
     * rather than a snapshot.
     */
    override val mCardNoRefID: Long
        get() {
            return payCardHalfPresenter.mCardNoRefID
        }
    override fun isNewCardAndCardOrganization(): Boolean {
        return payCardHalfPresenter.isNewCardAndCardOrganization()
    }
    override val btnStyle: Int
        get() {
            return payCardHalfPresenter.btnStyle
        }
    override val mLogTraceViewModel: LogTraceViewModel?
        get() {
            return payCardHalfPresenter.mLogTraceViewModel
        }
    override val isSaveUseCard: Boolean
        get() {
            return payCardHalfPresenter.isSaveUseCard
        }
    override val iDCardChildModels: ArrayList<IDCardChildModel>?
        get() {
            return payCardHalfPresenter.iDCardChildModels
        }
    override val bottomText: String
        get() {
            return payCardHalfPresenter.bottomText
        }
    override val bottomViewLoadingText: String
        get() {
            return payCardHalfPresenter.bottomViewLoadingText
        }
    /**
     * Read at close time to set isSavedCard on the stored model.
     */
    override val buttomSelectStatus: Boolean
        get() {
            return payCardHalfPresenter.buttomSelectStatus
        }
    /**
     * May be null; it is passed as is into CardDataStorageUtil key building and lookup.
     */
    override val operateEnum: PayCardOperateEnum?
        get() {
            return payCardHalfPresenter.operateEnum
        }
    override fun getPayCreditCardModel(): PayCreditCardModel {
        return payCardHalfPresenter.getPayCreditCardModel()
    }
    override val payCreditCardView: PayCreditCardView?
        get() {
            return payCardHalfPresenter.payCreditCardView
        }
    override fun isShowSaveUseCardView(): Boolean {
        return payCardHalfPresenter.isShowSaveUseCardView()
    }

}
