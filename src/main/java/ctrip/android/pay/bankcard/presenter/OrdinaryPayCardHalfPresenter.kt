/*
 * Drives the lower half-screen where a user fills in or confirms bank card details for an ordinary
 * payment or a guarantee, using the card selected in the shared PaymentCacheBean. initDatas wires
 * each field holder of the base class's PayCreditCardView to presenters and callbacks. The
 * overridden getters build fresh view models from the selected card whenever they are read.
 * Callbacks from the holders change the card's operateEnum in both the card and the page model,
 * then ask the half view to redraw, which reads those models again. Several steps assume that a
 * card is selected and the cache bean is present, and use !! on them.
 */
package ctrip.android.pay.bankcard.presenter

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment
import ctrip.android.pay.bankcard.util.CardUtil
import ctrip.android.pay.bankcard.viewholder.SaveCardViewHolder
import ctrip.android.pay.business.bankcard.callback.ICTPayCallback
import ctrip.android.pay.business.bankcard.callback.IPayVerifyCardInfoCallbck
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback
import ctrip.android.pay.business.bankcard.callback.IUpdateCardViewCallback
import ctrip.android.pay.business.bankcard.callback.IVerifyCardInfoCallback
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.ivew.IPayIDTypeView
import ctrip.android.pay.business.bankcard.presenter.AbstractPayCardInitPresenter
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.BillAddressViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardholderViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDTypeViewHolder
import ctrip.android.pay.business.bankcard.viewholder.PhoneNoViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel
import ctrip.android.pay.business.bankcard.viewmodel.CardInfoModel
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.bankcard.viewmodel.CardNameModel
import ctrip.android.pay.business.bankcard.viewmodel.CardholderModel
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.bankcard.viewmodel.SaveCardViewModel
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.isFirstOrderDiscount
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.android.pay.presenter.UsedCardSecondRoutePresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.commonview.MyAccountInfoView
import ctrip.business.ViewModel
import ctrip.foundation.util.StringUtil

/**
 * 普通支付下半屏逻辑
 */
class OrdinaryPayCardHalfPresenter(
    context: Context?, 
    private val fragment: Fragment?, 
    val mPaymentCacheBean: PaymentCacheBean?, 
    private val smsCodeCallback: ISmsCodeCallback?, 
    private val ordinayPaySmsCodeCallback: IOrdinayPaySmsCodeCallback?, 
    private val bindCardCallback: IBindCardCallback?) 
    : AbstractPayCardInitPresenter<CreditCardViewItemModel>(
        context, 
        mPaymentCacheBean)  {
 
    /**
     * Created lazily by verifyCardInfoCallbcak and then reused, so every holder that asks for it
     * shares one instance.
     */
    private var mVerifyCardInfoCallback: VerifyCardInfoPresenter? = null
    /**
     * Built on the first point-handling callback and reused for later ones.
     */
    private var mHandlePointPresenter: HandlePointPresenter? = null
    /**
     * Replaced by a new instance on every read of cardInputItemModel; nothing else reads it.
     */
    private var mCardInputItemModel: CardInputItemModel? = null
    /**
     * Set only when getAgreementView builds the save-card view. While null, buttomSelectStatus and
     * isSaveUseCard report false.
     */
    private var mSaveCardViewHolder: SaveCardViewHolder? = null
    /**
     * Reads through to the base class on every access, so it always reflects the current view and
     * is not a cached copy.
     */
    private val mPayCreditCardView: PayCreditCardView? get() = getPayCreditCardView()
    /**
     * Also re-read on each access. Null-safe calls on it skip height and redraw work when no half
     * view is attached.
     */
    private val mPayCardHalfView: IPayCardHalfView? get() = getPayCardHalfView()
    /**
     * Reading goes to the base getter, and writing goes through setSelectCreditCardInternal. The
     * callbacks assign it after changing the page model so that the base class sees the updated
     * card before a redraw.
     */
    private var mSelectCreditCard: CreditCardViewItemModel? get() = getSelectCreditCard(); set(value) = setSelectCreditCardInternal(value)
 
    /**
     * Requires the credit card view to exist, since every access uses !!. Holders that are absent
     * are skipped by the ?.let blocks.
     */
    override fun initDatas() {
        // One holder receives both the card-info verify callback and an SMS presenter built on its
        // role, so verifying and sending codes share the page model.
        val smsCodeViewRole = mPayCreditCardView!!.getSmsCodeViewHolder()?.smsCodeViewRole
        val ordinaryPaySmsCodePresenter =
            OrdinaryPaySmsCodePresenter(smsCodeViewRole, mPaymentCacheBean?.cardViewPageModel, ordinayPaySmsCodeCallback, this)
        // Reading verifyCardInfoCallbcak here creates the shared VerifyCardInfoPresenter if it
        // does not exist yet.
        mPayCreditCardView!!.getSmsCodeViewHolder()?.setDatas(verifyCardInfoCallbcak, ordinaryPaySmsCodePresenter)
        // The SMS callback is passed through from the constructor unchanged.
        mPayCreditCardView!!.getSmsCodeViewHolder()?.setISmsCodeCallback(smsCodeCallback)
        (mPayCreditCardView!!.mPhoneNoViewHolder as? PhoneNoViewHolder)?.let { phoneNoViewHolder ->

            phoneNoViewHolder.setHandlePointCallback(handlePointCallback(fragment))
            //modify phone number
            val cardSecondRouteModel = UsedCardSecondRoutePresenter.getCardSecondRouteModel(mPaymentCacheBean)
            // Uses the selected card at the moment initDatas runs. A later change of selection
            // does not rebuild this presenter.
            val modifyPhoneNumPresenter = PayModifyPhoneNumPresenter(cardSecondRouteModel, mPaymentCacheBean?.cardViewPageModel?.selectCreditCard)
            // The phone holder gets the modify-number presenter and an update callback, so edits
            // flow back through updateView below.
            phoneNoViewHolder.setDatas(modifyPhoneNumPresenter)
            // Each call to updateCardViewCallback makes a new callback object, but they all act on
            // the same cache bean.
            phoneNoViewHolder.setMIUpdateCardViewCallback(updateCardViewCallback())
        }
        // The CVV holder is configured only when one exists.
        mPayCreditCardView!!.mCvvViewHolder?.let {
            // Throws when no card is selected.
            val bankCode = mSelectCreditCard!!.bankCode
            // The bank code is handed to the CVV holder.
            it.setDatas(bankCode)
        }
        //更新银行卡账单地址数据
        (mPayCreditCardView!!.mBillAddressViewHolder as BillAddressViewHolder?)?.let {
            // The model needs a selected card; see getBillAddressTransModel.
            val billAddressTransModel = getBillAddressTransModel()
            // The bill address holder receives the freshly built model.
            it.setDatas(billAddressTransModel)
        }
        // A second pass over the same holder passes the half view's content height. That height
        // may be null if no half view is attached.
        mPayCreditCardView!!.mBillAddressViewHolder?.let {
            // The height value comes from the half view.
            val contentHeight = mPayCardHalfView?.contentHeight
            // This sizing is kept separate from the data passed above.
            it.setCurrentHeight(contentHeight)
        }
        //更新证件类型数据
        initIdTypeViewHolder()
        //发卡国家
        mPayCreditCardView!!.mCardIssuingCountryViewHolder?.let {
            // Throws if the cache bean is null. The country list is passed through as-is.
            it.setDatas(mPaymentCacheBean!!.countryList)
        }
        // The issuing-country holder gets the same content height as the bill address and ID type
        // holders.
        mPayCreditCardView!!.mCardIssuingCountryViewHolder?.let { holder ->
            holder.setCurrentHeight(mPayCardHalfView?.contentHeight)
        }
        //更新持卡人信息
        (mPayCreditCardView!!.mCardholderViewHolde as CardholderViewHolder?)?.let { holder ->
            holder.setMyAccountHelpCallback(goToMyAccountFragemnt())
            // Editing the cardholder name goes through updatePayCardInputContent, which may switch
            // the card's operateEnum.
            holder.setPayCardInputItemCallback(updatePayCardInputContent())
        }

    }

    /**
     * 初始化证件类型
     */
    private fun initIdTypeViewHolder() {
        (mPayCreditCardView!!.mIdTypeViewHolder as? IDTypeViewHolder)?.let { holder ->
            val secondRoutePresenter = SecondRoutePresenter(fragment, mPaymentCacheBean, object : com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent {
                // When the second-route flow fires this event, any SMS code already typed is
                // cleared.
                override fun callBack() {
                    // The SMS holder is looked up again at callback time.
                    val smsCodeViewHolder = mPayCreditCardView!!.getSmsCodeViewHolder()
                    // Clearing is skipped when there is no SMS holder.
                    smsCodeViewHolder?.clearContent()

                }
            }, holder as IPayIDTypeView)
            // The second-route presenter receives this ID-type holder as its view, so route
            // decisions update the same holder.
            holder.setSecondRouteCallback(secondRoutePresenter)
            // Changes from the ID type holder reach the shared model and trigger a redraw through
            // updateView.
            holder.setMIUpdateCardViewCallback(updateCardViewCallback())
            // The holder is sized to the half view's content height.
            holder.setCurrentHeight(mPayCardHalfView?.contentHeight)
        }
    }


    /**
     * 判断是否首单
     */
    private fun isFirstOrderDiscount(): Boolean {
        // Returns false unless the bean, the page model and the selected card are all present.
        if (mPaymentCacheBean != null && mPaymentCacheBean!!.cardViewPageModel != null && mPaymentCacheBean!!.cardViewPageModel!!.selectCreditCard != null) {
            // Only the lowest bit of the status map is tested below.
            val cardStatusBitMap = mPaymentCacheBean!!.cardViewPageModel!!.selectCreditCard!!.cardStatusBitMap
            // The discount model may be null. The imported check receives it through a null-safe
            // call.
            val discountCacheModel = mPaymentCacheBean!!.discountCacheModel
            // Both conditions must hold. For example, cardStatusBitMap 6 gives 6 and 1 = 0, so the
            // card qualifies; 7 gives 1, so it does not.
            return isFirstOrderDiscount(discountCacheModel?.currentDiscountModel) && (cardStatusBitMap and 1) != 1
        }
        return false
    }

    /**
     * The button label depends only on the bean's isGurantee flag.
     */
    override val bottomText: String
        get() {
            // Throws if the cache bean is null.
            return if (mPaymentCacheBean!!.isGurantee) {
                // This label is used for a guarantee.
                getString(R.string.pay_gurantee)
            } else {
                // This label is used for an ordinary payment.
                getString(R.string.pay_title)
            }
        }

    /**
     * Only records a trace code chosen by the guarantee flag. Nothing else happens in this
     * override.
     */
    override fun onBottomClickListener(v: View) {
        // The guarantee flag is read from the bean, which must not be null.
        if (mPaymentCacheBean!!.isGurantee) {
            // This trace code is recorded for a guarantee.
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_show_fill_in_bankcard_guarantee")
        } else {
            // This trace code is recorded for an ordinary payment.
            PayLogTraceUtil.logCode(mLogTraceViewModel, "c_pay_show_fill_in_bankcard_pay")
        }
    }

    /**
     * Returns null unless the selected card counts as new under isShowSaveUseCardView.
     */
    override fun getAgreementView(isDefaultSaveSelected: Boolean?): View? {
        // The choice between building a view and returning null is made here.
        return if (isShowSaveUseCardView()) {
            // May be null when the cache bean is null. The default-save override below then does
            // nothing.
            val saveCardViewModel = getSaveCardViewModel()
            // A null argument keeps the card's own defaultSaveCard value.
            isDefaultSaveSelected?.let {
                // A non-null argument replaces the model's default save setting.
                saveCardViewModel?.defaultSaveCard = isDefaultSaveSelected
            }
            // Each call replaces the stored holder, and buttomSelectStatus reads whichever holder
            // was built last.
            mSaveCardViewHolder = SaveCardViewHolder(
                attached!! as Context, mLogTraceViewModel, saveCardViewModel
            )
            // The inflated agreement view is the result.
            mSaveCardViewHolder!!.initView()
        } else {
            // In this case no holder is kept, so the save status stays false.
            null
        }
    }

    /**
     * Gives an empty string when the bean or the text entry is null.
     */
    private fun getRealNameTips(): String {
        // The text is looked up in the bean's text list.
        return mPaymentCacheBean?.getStringFromTextList(
            "31000102-RealName-01"
        ) ?: ""
    }

    /**
     * Builds the ID document choices for the selected card.
     */
    override val iDCardChildModels: ArrayList<IDCardChildModel>?
        get() {
            // A text entry equal to "" is replaced by a built-in fallback. A null bean yields null
            // here, because null is not equal to "".
            val defaultNullTip =
                if (mPaymentCacheBean?.getStringFromTextList("31000101-CardID-0") == "") "我没有这些证件" else mPaymentCacheBean?.getStringFromTextList(
                    "31000101-CardID-0"
                )
            // A missing card or list passes null to the utility.
            val idListContent = mPaymentCacheBean?.cardViewPageModel?.selectCreditCard?.mIdCardTypeList
            // The utility builds the child models from this list and tip.
            return IDCardUtil.getIdCardChildModels(idListContent, defaultNullTip)
        }


    /**
     * 更新输入框内容回调
     */
    private fun updatePayCardInputContent(): com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent {
        // Each call returns a new listener. It changes state only when an event fires.
        return object : com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent {
            /**
             * The transitions are HAS_REALNAME to ADD and COMMON_CARD to CHECK. Any other state is
             * left as it is, yet the view is still redrawn.
             */
            override fun callBack() { //更改输入框
                // Reads the selection from the page model, not from mSelectCreditCard.
                val creditCardViewItemModel = mPaymentCacheBean!!.cardViewPageModel.selectCreditCard
                // The page model is updated in step with the card.
                val cardViewPageModel = mPaymentCacheBean!!.cardViewPageModel
                // Card and page are kept in the same state, because other readers use either one.
                if (creditCardViewItemModel.operateEnum == PayCardOperateEnum.HAS_REALNAME) {
                    // The card state changes from HAS_REALNAME to ADD.
                    creditCardViewItemModel.operateEnum = PayCardOperateEnum.ADD
                    // The page state is set to match.
                    cardViewPageModel.operateEnum = PayCardOperateEnum.ADD
                } else if (creditCardViewItemModel.operateEnum == PayCardOperateEnum.COMMON_CARD) {
                    // The card state changes from COMMON_CARD to CHECK.
                    creditCardViewItemModel.operateEnum = PayCardOperateEnum.CHECK
                    // The page state is set to match.
                    cardViewPageModel.operateEnum = PayCardOperateEnum.CHECK
                }
                // The changed card is written back through the base setter before the redraw reads
                // it.
                mSelectCreditCard = creditCardViewItemModel
                // Always passes true as the first-discount flag, unlike updateView.
                mPayCardHalfView?.updateCardView(true)
            }
        }
    }

    /**
     * 更新输入框状态
     */
    override fun onUpdate(operateEnum: PayCardOperateEnum) {
        // For a new card the state is not changed; only the expiry date input is cleared.
        if (mPaymentCacheBean!!.cardViewPageModel.selectCreditCard != null
            && mPaymentCacheBean!!.cardViewPageModel.selectCreditCard!!.isNewCard) {
            // The expiry holder may be absent.
            val expireDateViewHolder = mPayCreditCardView?.mExpireDateViewHolder
            // Nothing is cleared when there is no expiry holder.
            expireDateViewHolder?.clearContent()
        } else {
            // For an existing card, the given state is copied to both the card and the page model.
            val selectCreditCard = mPaymentCacheBean!!.cardViewPageModel.selectCreditCard
            // The page model is updated alongside the card.
            val cardViewPageModel = mPaymentCacheBean!!.cardViewPageModel
            // The card takes the new state.
            selectCreditCard.operateEnum = operateEnum
            // The page takes the same state.
            cardViewPageModel.operateEnum = operateEnum
            // The card is pushed through the base setter.
            mSelectCreditCard = selectCreditCard
            // The half view is then redrawn with the first-discount flag set to true.
            mPayCardHalfView?.updateCardView(true)
        }
    }


    /**
     * 更新银行卡View回调方法
     */
    fun updateCardViewCallback(): IUpdateCardViewCallback {
        // Both methods work on the page model in the cache bean. updateView redraws from whatever
        // updateSelectPayData last stored there.
        return object : IUpdateCardViewCallback {
            /**
             * Re-reads the selection from the page model before deciding the discount flag.
             */
            override fun updateView() {//更新视图状态和数据
                // The base class's selected card is refreshed from the page model.
                mSelectCreditCard = mPaymentCacheBean!!.cardViewPageModel.selectCreditCard
                // The first-discount banner starts off hidden.
                var showFirstDiscount = false
                // Shows the banner only if discountStatus has bit 8 set and the card is in neither
                // the HAS_REALNAME nor the COMMON_CARD state. For example, status 9 with ADD gives
                // true; status 9 with COMMON_CARD or status 4 gives false.
                if (mPaymentCacheBean?.discountCacheModel?.currentDiscountModel?.let { (it.discountStatus and 8) == 8 } == true && (mSelectCreditCard?.operateEnum != PayCardOperateEnum.HAS_REALNAME && mSelectCreditCard?.operateEnum != PayCardOperateEnum.COMMON_CARD)) {
                    // Both conditions held, so the banner is shown.
                    showFirstDiscount = true
                }
                // The half view is redrawn with the computed flag.
                mPayCardHalfView?.updateCardView(showFirstDiscount)
            }

            /**
             * A model of any other type clears both the selection and the page operateEnum to
             * null.
             */
            override fun updateSelectPayData(viewItemModel: ViewModel?) { //更新model
                // The safe cast yields null for a model that is not a CreditCardViewItemModel.
                mPaymentCacheBean!!.cardViewPageModel.selectCreditCard =
                    viewItemModel as? CreditCardViewItemModel
                // The page state takes the new card's state, or null.
                mPaymentCacheBean!!.cardViewPageModel.operateEnum = (viewItemModel as? CreditCardViewItemModel)?.operateEnum

            }

        }
    }

    /**
     * 验证卡信息回调
     */
    override val verifyCardInfoCallbcak: IVerifyCardInfoCallback get() {
        // Builds the presenter once and reuses it. The cast requires this presenter to be an
        // IPayVerifyCardInfoCallbck at runtime.
        if (mVerifyCardInfoCallback == null) {
            // The presenter is given the fragment, the cache bean and this presenter.
            mVerifyCardInfoCallback = VerifyCardInfoPresenter(fragment, mPaymentCacheBean, this as IPayVerifyCardInfoCallbck)
        }
        // The cached instance is returned.
        return mVerifyCardInfoCallback!!
    }

    /**
     * 积分处理回调
     */
    private fun handlePointCallback(fragment: Fragment?): ICTPayCallback {
        // The Boolean returned by handlePoint becomes the callback's result.
        return object : ICTPayCallback {
            /**
             * The presenter is built lazily on the first callback.
             */
            override fun onCallback(): Boolean {
                // Later callbacks skip construction and reuse the presenter.
                if (mHandlePointPresenter == null) {
                    // The clear-SMS event mirrors the one used for the ID type route.
                    mHandlePointPresenter = HandlePointPresenter(fragment, object : com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent {
                        // This event runs when the point handling asks for a reset.
                        override fun callBack() {
                            // The SMS holder is looked up at event time.
                            val smsCodeViewHolder = mPayCreditCardView!!.getSmsCodeViewHolder()
                            // Any SMS code already typed is cleared.
                            smsCodeViewHolder?.clearContent()
                        }
                    },bindCardCallback)
                }
                // The point-checked state and the selected card are read at callback time, not
                // when the callback was created.
                return mHandlePointPresenter!!.handlePoint(mPaymentCacheBean, bindCardCallback?.getIsPointChecked(), mPaymentCacheBean?.selectPayInfo?.selectCardModel)
            }
        }
    }


    /**
     * 打开我的账户帮助半屏fragment
     */
    private fun goToMyAccountFragemnt(): com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent {
        // Does nothing when attached is null. Otherwise attached must be a CtripBaseActivity and
        // myAccountInfo must be present, or the cast or !! throws.
        return object : com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent {
            /**
             * The help view is built only when there is an attached context.
             */
            override fun callBack() {
                // No fragment or animation happens without an attached context.
                if (attached != null) {
                    // The account view is filled with account data, the account name and a pay tip
                    // from the text list.
                    val helpFragment = PayMyAccountHelpFragment(MyAccountInfoView(attached as Context).apply {
                        // These values come from the cache bean.
                        setAccountData(
                            mPaymentCacheBean!!.myAccountInfo, mPaymentCacheBean!!.myAccountInfo!!.name,
                            mPaymentCacheBean!!.getStringFromTextList("31000102-MyAccount-PayTip")
                        )
                    })
                    // Closing the help moves the half view back up, undoing the animation started
                    // below.
                    helpFragment.setOnClose(object : View.OnClickListener {
                        // The close handler runs the reverse animation.
                        override fun onClick(v: View) {
                            // The half view returns to its original position.
                            mPayCardHalfView?.bottomMoveToOriginalAnimator()
                        }

                    })

                    (attached!! as CtripBaseActivity).supportFragmentManager?.beginTransaction()
                        ?.run {
                            // The class name is used as both the tag and the back stack name.
                            add(helpFragment, helpFragment.javaClass.name)
                            // Being on the back stack lets the back key pop the help fragment.
                            addToBackStack(helpFragment.javaClass.name)
                            // Allows the commit after the activity's state has been saved, at the
                            // cost of the change being lost if that state is later restored.
                            commitAllowingStateLoss()
                        }
                    // Moves the half view down while the help fragment is shown.
                    mPayCardHalfView?.originalMoveToBottomAnimator()
                }

            }
        }
    }


    /**
     * Requires a non-null cache bean and selected card.
     */
    private fun getBillAddressTransModel(): BillAddressTransModel {
        // Collects the bill address inputs in one model.
        var billAddressTransModel = BillAddressTransModel().apply {
            // The bitmap is derived from the selected card and its operateEnum.
            billAddressBitMap =
                PayUtil.getBillAddressBitmap(mPaymentCacheBean?.cardViewPageModel?.selectCreditCard, mPaymentCacheBean?.cardViewPageModel?.selectCreditCard!!.operateEnum)
            // The email pattern comes from the bean's text list.
            emailRegex = mPaymentCacheBean!!.getStringFromTextList("31000101-45")
            // The ID types for the bill address come from the selected card.
            iDCardTypeListForBillAddr = mPaymentCacheBean!!.cardViewPageModel?.selectCreditCard!!.mIdCardTypeListForBillAddr
            // The country list is shared with the issuing-country holder.
            countryList = mPaymentCacheBean!!.countryList
        }
        // The filled model is returned.
        return billAddressTransModel
    }


    /**
     * Loading text shown while the request runs, chosen by the same guarantee flag as bottomText.
     */
    override val bottomViewLoadingText: String get() {
        // Throws if the cache bean is null.
        return if (mPaymentCacheBean!!.isGurantee) {
            // This text is shown for a guarantee.
            getString(R.string.pay_guaranteeing)
        } else {
            // This text is shown for an ordinary payment.
            getString(R.string.pay_paying)
        }
    }

    /**
     * Each flag defaults to false and is set only when the matching PayUtil check passes for the
     * current card and state.
     */
    override val cardInputItemModel: CardInputItemModel get() {
        // A new model is made on every read.
        mCardInputItemModel = CardInputItemModel()
        // The card number is asked for only when PayUtil requires it and the card has no stored
        // number. An empty or null number counts as none.
        if (PayUtil.needBankCardNO(mSelectCreditCard, mSelectCreditCard?.operateEnum) && StringUtil.emptyOrNull(
                mSelectCreditCard?.cardNum
            )
        ) {
            (mCardInputItemModel as CardInputItemModel).needBankCardNO = true
        }
        // The expiry date flag is set when PayUtil requires it.
        if (PayUtil.needExpireDate(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needExpireDate = true
        }
        // The CVV flag is set when PayUtil requires it.
        if (PayUtil.needCvv(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needCvv = true
        }
        // The name flag is set when PayUtil requires it.
        if (PayUtil.needName(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needName = true
        }
        // The issuing country flag is set when PayUtil requires it.
        if (PayUtil.needCardBankCountry(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needCardIssuingCountry = true
        }
        // The issuing bank flag is set when PayUtil requires it.
        if (PayUtil.needCardBank(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needIssuingBank = true
        }
        // The bill address flag is set when PayUtil requires it.
        if (PayUtil.needBillAddress(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needBillAddress = true
        }
        // The ID card number flag is set when PayUtil requires it.
        if (PayUtil.needCardNo(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needIdCardNumber = true
        }
        // The ID type flag is set when PayUtil requires it.
        if (PayUtil.needCardType(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needIdType = true
        }
        // The mobile phone flag is set when PayUtil requires it.
        if (PayUtil.needPhoneNo(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needMobilePhone = true
        }
        // The phone verification code flag is set when PayUtil requires it.
        if (PayUtil.needVerfyCode(mSelectCreditCard, mSelectCreditCard?.operateEnum)) {
            (mCardInputItemModel as CardInputItemModel).needPhoneVerifyCode = true
        }
        // The freshly built model is returned.
        return mCardInputItemModel!!
    }

    /**
     * Exposes the base class view.
     */
    override val payCreditCardView: PayCreditCardView? get() {
        // The value is read through again, not cached.
        return mPayCreditCardView
    }

    /**
     * Null when no card is selected.
     */
    override val operateEnum: PayCardOperateEnum? get() {
        // The state comes from the selected card.
        return mSelectCreditCard?.operateEnum
    }

    /**
     * Falls back to 0 when no card is selected.
     */
    override val mCardNoRefID: Long get() {
        // Otherwise the card's reference ID is returned.
        return mSelectCreditCard?.mCardNoRefID ?: 0L
    }

    /**
     * All three conditions must hold. A null card gives false.
     */
    override fun isNewCardAndCardOrganization(): Boolean {
        // The card must be new and must also be a card organization card.
        return mSelectCreditCard != null && mSelectCreditCard!!.isNewCard && mSelectCreditCard!!.isCardOrganization
    }

    /**
     * A trace model is rebuilt from the bean on each read.
     */
    override val mLogTraceViewModel: LogTraceViewModel? get() {
        // The utility builds it from the cache bean.
        return LogTraceUtil.getLogTraceViewModel(mPaymentCacheBean)
    }

    /**
     * Style 1 goes with the first-order discount check, and 0 goes with everything else.
     */
    override val btnStyle: Int get() {
        // Uses the private check, which also tests the card's status bit.
        return if (isFirstOrderDiscount()) {
            // The discount applies.
            1
        } else {
            // The discount does not apply.
            0
        }
    }

    /**
     * Same value as buttomSelectStatus.
     */
    override val isSaveUseCard: Boolean get() {
        // The value is delegated.
        return buttomSelectStatus
    }

    /**
     * False until getAgreementView has built a holder.
     */
    override val buttomSelectStatus: Boolean get() {
      // The button status is read from the holder built last.
      return mSaveCardViewHolder?.getSaveButtomStatus()?:false
    }

    /**
     * 设置是否展示是否存储银行卡
     */
    override fun isShowSaveUseCardView(): Boolean {
        // A null card hides the option. Otherwise the card's state decides.
        return if (mSelectCreditCard == null) {
            false
        } else CardUtil.isNewCard(mSelectCreditCard?.operateEnum)
    }

    /**
     * Returns null when the bean is missing.
     */
    private fun getSaveCardViewModel(): SaveCardViewModel? {
        // Without the bean there is nothing to copy.
        if (mPaymentCacheBean == null) {
            // Nothing is built.
            return null
        }
        // Request, order and agreement values are copied from the bean and the selected card.
        val model = SaveCardViewModel()
        // The quick-pay agreement title comes from the bean.
        model.ctripQuickPayAgreementTitle = mPaymentCacheBean!!.ctripQuickPayAgreementTitle
        // The bank's agreement title comes from the selected card.
        model.bankQuickPayAgreementTitle =
            mPaymentCacheBean!!.cardViewPageModel.selectCreditCard.bankQuickPayAgreementTitle
        // The business type is copied from the bean.
        model.bustype = mPaymentCacheBean!!.busType
        // The request ID is copied from the bean.
        model.requestid = mPaymentCacheBean!!.requestID
        // The order ID is copied from the order info.
        model.orderid = mPaymentCacheBean!!.orderInfoModel.orderID
        // The bank agreement ID comes from the selected card.
        model.bankAgreementID =
            mPaymentCacheBean!!.cardViewPageModel.selectCreditCard.bankAgreementID
        // Empty when no tip text exists.
        model.realNameTips = getRealNameTips()
        // Throws if no card is selected.
        model.defaultSaveCard = mSelectCreditCard!!.defaultSaveCard
        // Unlike btnStyle, this flag checks only the discount model, not the card's status bit.
        model.isFirstOrderDiscount =  isFirstOrderDiscount(mPaymentCacheBean?.discountCacheModel?.currentDiscountModel)
        return model
    }

    /**
     * A new card shows its formatted number. An existing card instead gets last2 appended to its
     * display name.
     */
    override val cardNameModel: CardNameModel
        get() {
            // The model is built fresh on each read.
            val model = CardNameModel()
            // Starts from the card's display name.
            var cardTitle = mSelectCreditCard?.showCardName
            // Throws when no card is selected.
            if (mSelectCreditCard!!.isNewCard) {
                // Only new cards get a formatted number to show.
                model.showCardNumber =
                    mSelectCreditCard!!.getCardNumToShow(mSelectCreditCard!!.isNewCard)
            } else {
                // Existing cards have last2 appended to the title.
                cardTitle += mSelectCreditCard!!.last2
            }
            // The title is stored.
            model.cardName = cardTitle
            // The raw card number is copied as-is.
            model.bankCardNO = mSelectCreditCard!!.cardNum
            // The new-card flag is recorded.
            model.setNewCard(mSelectCreditCard!!.isNewCard)
            // The finished model is returned.
            return model
        }

    /**
     * Assembles the form model. Each getter it reads builds its own fresh sub-model.
     */
    override fun getPayCreditCardModel(): PayCreditCardModel
        {
            // The model is built fresh on each call.
            val model = PayCreditCardModel()
            // This also builds a card name model through cardInfoModel.
            model.cardInfoModel = cardInfoModel
            // The input flags are derived from the current card state.
            model.cardInputItemModel = cardInputItemModel
            // The cardholder model is attached.
            model.cardholderModel = cardholderModel
            // Requires a selected card.
            model.idCardTypeList = mSelectCreditCard!!.mIdCardTypeList
            // The card's state is copied.
            model.operateEnum = mSelectCreditCard!!.operateEnum
            // The phone number is copied.
            model.phoneNO = mSelectCreditCard!!.phoneNO
            // The assembled model is returned.
            return model
        }

    /**
     * Combines the card name model with fields of the selected card and the bean's phone pattern.
     */
    override val cardInfoModel: CardInfoModel
        get() {
            // The model is built fresh on each read.
            val model = CardInfoModel()
            // A new card name model is built.
            model.cardNameModel = cardNameModel
            // The bank code is copied.
            model.bankcode = mSelectCreditCard!!.bankCode
            // The new-card flag is copied.
            model.isNewCard = mSelectCreditCard!!.isNewCard
            // The card type category is copied.
            model.cardTypeCategory = mSelectCreditCard!!.cardTypeCategory
            // The phone number pattern comes from the cache bean.
            model.phoneRegularExpression = mPaymentCacheBean!!.phoneRegularExpression
            // The reference ID is copied.
            model.referenceID = mSelectCreditCard!!.referenceID
            // The assembled model is returned.
            return model
        }

    /**
     * Missing account or authentication names become empty strings.
     */
    override val cardholderModel: CardholderModel
        get() {
            // The model is built fresh on each read.
            val model = CardholderModel()
            // The overseas flag comes from the selected card.
            model.setOverSea(mSelectCreditCard!!.isOverSea)
            // The account name defaults to empty.
            model.myAccountName =
                mPaymentCacheBean!!.myAccountInfo?.name ?: ""
            // Same bit 8 test as updateView, but the card state is not checked. For example,
            // status 12 gives true and status 4 gives false.
            model.firstDiscount =
                mPaymentCacheBean!!.discountCacheModel != null &&
                        mPaymentCacheBean!!.discountCacheModel!!.currentDiscountModel != null &&
                        (mPaymentCacheBean!!.discountCacheModel!!.currentDiscountModel!!.discountStatus and 8) == 8
            // The authenticated name defaults to empty.
            model.authenticationName =
                mPaymentCacheBean!!.authenticationUser?.authenticationName ?: ""
            // The assembled model is returned.
            return model
        }
}
