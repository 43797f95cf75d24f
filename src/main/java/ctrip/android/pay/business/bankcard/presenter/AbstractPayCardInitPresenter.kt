/*
 * Base presenter for the card-entry half screen, generic over V, the type of the selected card.
 * inits must run first: it stores the card view and the top view, then calls the subclass's
 * initDatas. Subclasses provide the name, info, holder and input models plus the verify callback,
 * and reach the shared state through the protected accessors.
 */
package ctrip.android.pay.business.bankcard.presenter

import android.content.Context
import android.view.View
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.bankcard.viewmodel.CardNameModel
import ctrip.android.pay.business.bankcard.viewmodel.CardholderModel
import ctrip.android.pay.business.cachebean.PayBaseCacheBean

abstract class AbstractPayCardInitPresenter<V> constructor(
    context: Context?,
    private val cacheBean: PayBaseCacheBean?
) : PayCommonPresenter<Context?>(context), IPayCardHalfPresenter {
    private var mPayCreditCardView: PayCreditCardView? = null
    //选中的卡
    private var mSelectCreditCard: V? = null

    /** 卡顶视图 */
    private var mPayCardHalfView: IPayCardHalfView? = null
    abstract val cardNameModel: CardNameModel
    abstract val cardInfoModel: CardInfoModel
    abstract val cardholderModel: CardholderModel
    abstract val cardInputItemModel: CardInputItemModel
    abstract val verifyCardInfoCallbcak: IVerifyCardInfoCallback
    abstract fun initDatas()
    /**
     * Uses the default body from IPayCardHalfPresenter instead of one from the PayCommonPresenter
     * chain.
     */
    override fun isNewCardAndCardOrganization(): Boolean {
        return super<IPayCardHalfPresenter>.isNewCardAndCardOrganization()
    }

    override fun updateDecorViewBackground(isOnIndex: Boolean, background: View?, color: Int) {
        super<IPayCardHalfPresenter>.updateDecorViewBackground(isOnIndex, background, color)
    }

    override fun inits(payCreditCardView: PayCreditCardView?, mPayCardHalfView: IPayCardHalfView?) {
        // If no context is attached or there is no cache bean, inits returns at once, so neither
        // view is stored and initDatas is never called.
        if (attached == null || cacheBean == null) {
            return
        }
        this.mPayCreditCardView = payCreditCardView
        this.mPayCardHalfView = mPayCardHalfView
        // initDatas runs only after both views are stored, so subclass setup can read them through
        // the getters.
        initDatas()
    }

    /**
     * The public setter takes a non-null V, while subclasses can clear the selection through
     * setSelectCreditCardInternal.
     */
    fun setSelectCreditCard(selectCreditCard: V) {
        mSelectCreditCard = selectCreditCard
    }

    protected fun setSelectCreditCardInternal(selectCreditCard: V?) {
        mSelectCreditCard = selectCreditCard
    }

    protected fun getSelectCreditCard(): V? {
        return mSelectCreditCard
    }

    protected fun setPayCardHalfView(mPayCardHalfView: IPayCardHalfView?) {
        this.mPayCardHalfView = mPayCardHalfView
    }

    protected fun getPayCardHalfView(): IPayCardHalfView? {
        return mPayCardHalfView
    }

    protected fun setPayCreditCardView(mPayCreditCardView: PayCreditCardView?) {
        this.mPayCreditCardView = mPayCreditCardView
    }

    /**
     * Java callers see this getter as getInitPayCreditCardView.
     */
    @JvmName("getInitPayCreditCardView")
    protected fun getPayCreditCardView(): PayCreditCardView? {
        return mPayCreditCardView
    }
}
