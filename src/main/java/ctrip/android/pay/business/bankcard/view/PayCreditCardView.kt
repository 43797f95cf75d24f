/*
 * Builds a vertical card-entry form in which each input row is a CardBaseViewHolder, added only
 * when the current PayCreditCardModel's cardInputItemModel asks for that field. updateView is the
 * single build path: it records the model, adds the rows in a fixed order, and records each row's
 * edit box in a cursor list that drives CursorAutoNext and getItemCount. On the first build, rows
 * can be prefilled from a BankCardPageModel given to the constructor; savePageData later reads the
 * rows back into a new BankCardPageModel and clears CardDataStorageUtil's remove flag when an
 * editable field holds input. hightLightView and resetHighLightView mark rows by the same numeric
 * codes that addItem records as item types. Every member first asks ASMUtils.getInterface for a
 * handler under this class key and its own index; if one exists, the call goes to accessFunc and
 * the local body is skipped.
 */
package ctrip.android.pay.business.bankcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.ivew.IPayCreditCardView
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.business.bankcard.utils.CardDataStorageUtil
import ctrip.android.pay.business.bankcard.utils.CursorAutoNext
import ctrip.android.pay.business.bankcard.viewholder.BillAddressViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardCvvViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardExpireDateViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardIssuingCountryViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardNameViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardNoViewHolder
import ctrip.android.pay.business.bankcard.viewholder.CardholderViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDNoViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDTypeViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IssuingBankViewHolder
import ctrip.android.pay.business.bankcard.viewholder.PhoneNoViewHolder
import ctrip.android.pay.business.bankcard.viewholder.SmsCodeViewHolder
import ctrip.android.pay.business.bankcard.viewmodel.CardInputItemModel
import ctrip.android.pay.business.bankcard.viewmodel.CursorAutoNextModel
import ctrip.android.pay.business.bankcard.viewmodel.PayCreditCardModel
import ctrip.android.pay.business.component.keyboard.PayNumberKeyboardEditText
import ctrip.android.pay.business.constant.PayErrorInfo
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class PayCreditCardView : LinearLayout, IPayCreditCardView {
    /**
     * Card name row holder, built lazily by addCardName and kept across rebuilds. Like every
     * holder property below, it uses one ASMUtils index for its getter and the next index for its
     * setter. When a handler is found there, the backing field is neither read nor written.
     */
    var mCardNameViewHolder: CardBaseViewHolder? = null   //卡名称
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 1) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 1).accessFunc(1, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 2) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 2).accessFunc(2, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Card number row, built by addCardNo. The SMS code holder's callback marks this row's edit
     * box as selected, and hightLightView picks it for error types 13 and 20.
     */
    var mCardNoViewHolder: CardBaseViewHolder? = null   //卡号
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 3) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 3).accessFunc(3, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 4) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 4).accessFunc(4, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Expiry date row. It is prefilled from showExpireDate, the raw text that savePageData stores.
     */
    var mExpireDateViewHolder: CardBaseViewHolder? = null   //有效期
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 5) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 5).accessFunc(5, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 6) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 6).accessFunc(6, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * CVV row. addCvv passes it the card info's bankcode on every build, including builds where
     * the holder is reused.
     */
    var mCvvViewHolder: CardBaseViewHolder? = null  //CVV
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 7) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 7).accessFunc(7, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 8) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 8).accessFunc(8, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Cardholder row. On a rebuild the existing holder is updated in place instead of being
     * replaced.
     */
    var mCardholderViewHolde: CardBaseViewHolder? = null    //持卡人
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 9) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 9).accessFunc(9, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 10) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 10).accessFunc(10, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * ID number row. addIdTypeAndIdNo creates it before the ID type row so the type holder can be
     * given a reference to it.
     */
    var mIdNoViewHolder: CardBaseViewHolder? = null //证件号
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 11) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 11).accessFunc(11, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 12) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 12).accessFunc(12, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * ID type row. Highlighting acts on its whole view rather than on an edit box.
     */
    var mIdTypeViewHolder: CardBaseViewHolder? = null   //证件类型
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 13) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 13).accessFunc(13, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 14) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 14).accessFunc(14, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Phone number row. Whether this holder reports itself enabled decides whether savePageData
     * keeps the typed number or the model's phoneNO.
     */
    var mPhoneNoViewHolder: CardBaseViewHolder? = null  //手机号
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 15) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 15).accessFunc(15, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 16) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 16).accessFunc(16, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * SMS code row. updateView clears its content on each rebuild, and getSmsCodeViewHolder
     * exposes it with its concrete type.
     */
    var mSmsCodeViewHolder: CardBaseViewHolder? = null  //短信验证码
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 17) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 17).accessFunc(17, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 18) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 18).accessFunc(18, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Bill address row. Both its text and its billAddressViewModel are restored and saved, not
     * only the text.
     */
    var mBillAddressViewHolder: CardBaseViewHolder? = null  //账单地址
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 23) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 23).accessFunc(23, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 24) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 24).accessFunc(24, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Issuing bank row, stored into and prefilled from cardBank.
     */
    var mIssuingBankViewHolder: CardBaseViewHolder? = null  //所属银行
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 21) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 21).accessFunc(21, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 22) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 22).accessFunc(22, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Issuing country row, stored into and prefilled from cardBankCountry.
     */
    var mCardIssuingCountryViewHolder: CardBaseViewHolder? = null   //发卡国家
        get() {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 19) != null) {
                return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 19).accessFunc(19, arrayOf(), this) as CardBaseViewHolder?
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 20) != null) {
                ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 20).accessFunc(20, arrayOf(value), this)
                return
            }
            field = value
        }
    /**
     * Replaced by initCursorListener at the end of every build, so it always wraps the cursor list
     * as it stood after the last build.
     */
    private var mCursorAutoNext: CursorAutoNext? = null
    /**
     * One entry per row that has an edit box, in the order the rows were added. It is cleared at
     * the start of updateView so a rebuild does not add duplicates, and its size is what
     * getItemCount returns.
     */
    private var mCursorAutoNextList = mutableListOf<CursorAutoNextModel>()
    private var mLogTraceViewModel: LogTraceViewModel? = null
    /**
     * Passed to CursorAutoNext as the listener for when the last item is complete.
     */
    private var mItemsInputCompleteListener: CtripDialogHandleEvent? = null
    private var mClickTipCallback: IBankCardHelpCallback? = null
    /**
     * Before the first build, this is the prefill source given to the constructor. Each
     * savePageData call then replaces it with a fresh model built from the current rows.
     */
    private var mCardDataStorageModel: BankCardPageModel? = null
    /**
     * Set only in initView, when a prefill model exists, and reset at the end of updateView. As a
     * result, only the very first build copies stored values into the rows.
     */
    private var mIsNeedFillData: Boolean = false
    /**
     * The model set by updateView. Every add method and savePageData read it with !!, so they can
     * only run after updateView has stored a non-null model.
     */
    private var mPayCreditCardModel: PayCreditCardModel? = null

    /**
     * Three-argument constructor used for layout inflation. It only calls super, so no rows are
     * built and no model is stored.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, payCreditCardModel: PayCreditCardModel?, logTraceViewModel: LogTraceViewModel?,
                itemsInputCompleteListener: CtripDialogHandleEvent?, clickTipCallback: IBankCardHelpCallback? = null, cardDataStorageModel: BankCardPageModel?) : super(context) {
        // With a null model or a null trace model, the view stays empty: no callbacks are stored
        // and initView is not called.
        if (payCreditCardModel == null || logTraceViewModel == null) {
            return
        }
        mLogTraceViewModel = logTraceViewModel
        mItemsInputCompleteListener = itemsInputCompleteListener
        mClickTipCallback = clickTipCallback
        mCardDataStorageModel = cardDataStorageModel
        // Must come after mCardDataStorageModel is assigned, because initView reads that field to
        // decide whether to prefill.
        initView(payCreditCardModel)
    }

    /**
     * One-time setup before the first build: vertical orientation, full width, content-wrapped
     * height.
     */
    private fun initView(payCreditCardModel: PayCreditCardModel) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 25) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 25).accessFunc(25, arrayOf(payCreditCardModel), this)
            return
        }
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // For example, a constructor call with a non-null BankCardPageModel makes this true, so
        // the first build copies the stored card number, CVV, and other values into the rows.
        mIsNeedFillData = mCardDataStorageModel != null
        // Uses isUpdate false because there are no child views yet to remove.
        updateView(payCreditCardModel, false, false)
    }

    /**
     * Rebuilds the form for a model. A null model is ignored and leaves the current rows as they
     * are. With isUpdate true (the default), all child views are removed and the existing holders
     * are added again. isUpdateCardHolder is only forwarded to addCardholder.
     */
    fun updateView(payCreditCardModel: PayCreditCardModel?, isUpdate: Boolean = true, isUpdateCardHolder: Boolean? = false) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 26) != null) {
            // The Boolean isUpdate is passed to the handler as a Byte, 1 or 0. isUpdateCardHolder
            // is passed as it is.
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 26).accessFunc(26, arrayOf(payCreditCardModel, (if (isUpdate) 1 else 0).toByte(), isUpdateCardHolder), this)
            return
        }
        if (payCreditCardModel == null) {
            return
        }
        mPayCreditCardModel = payCreditCardModel
        mCursorAutoNextList.clear()
        if (isUpdate) {
            // Detaching every child here lets the retained holders' views be attached again below.
            // Besides this, only the SMS code holder's content is cleared explicitly.
            removeAllViews()
            mSmsCodeViewHolder?.clearContent()
        }
        // The call order fixes both the row order on screen and the cursor list order. The card
        // name row is always added first, then card number, expiry, CVV and cardholder when
        // flagged, and so on.
        addCardName()
        addCardNo()
        addExpireDate()
        addCvv()
        addCardholder(isUpdateCardHolder)
        addCardIssuingCountry()
        addIssuingBank()

        // Bill address comes after the issuing bank. Inside addIdTypeAndIdNo, the ID type row
        // comes before the ID number row.
        addBillAddress()
        addIdTypeAndIdNo()
        addPhone()
        addSmsCode()
        // Runs last so that CursorAutoNext sees the complete cursor list for this build.
        initCursorListener(mItemsInputCompleteListener)
        mIsNeedFillData = false
    }

    /**
     * Returns true when no card number is needed and nothing is added. Otherwise it adds the row
     * and returns false. The result is not used in this class.
     */
    private fun addCardNo(): Boolean {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 27) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 27).accessFunc(27, arrayOf(), this) as Boolean
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedBankCardNO) {
                return true
            }
            if (mCardNoViewHolder == null) {
                mCardNoViewHolder = CardNoViewHolder(context, mLogTraceViewModel)
            }
            // Item type 13 is the same code that hightLightView maps, along with 20, back to this
            // row.
            addItem(mCardNoViewHolder, 13)
            if (mIsNeedFillData) {
                // Reads the same cardInfoModel.cardNameModel.bankCardNO path that savePageData
                // writes, so a saved page can be rebuilt from it.
                mCardNoViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cardInfoModel?.cardNameModel?.bankCardNO)
            }
        }
        return false
    }

    /**
     * The only row added without checking cardInputItemModel. It gets a fixed height from
     * R.dimen.pay_dp_58 and item type 0.
     */
    private fun addCardName() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 28) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 28).accessFunc(28, arrayOf(), this)
            return
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelOffset(R.dimen.pay_dp_58))
        if (mCardNameViewHolder == null) {
            // The holder is built once from the card name model of the model in use at that time,
            // and it is reused on later builds.
            mCardNameViewHolder = CardNameViewHolder(context, mPayCreditCardModel!!.cardInfoModel.cardNameModel, mLogTraceViewModel)
        }
        addItem(mCardNameViewHolder, 0, params)
    }

    private fun addExpireDate() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 29) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 29).accessFunc(29, arrayOf(), this)
            return
        }
        // Like the other add methods, it returns at once when its flag in cardInputItemModel is
        // false. In that case no view is added and no cursor entry is made.
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedExpireDate) {
                return
            }
            if (mExpireDateViewHolder == null) {
                mExpireDateViewHolder = CardExpireDateViewHolder(context, mLogTraceViewModel, mClickTipCallback)
            }
            // Item type 15 matches error type 15 in hightLightView.
            addItem(mExpireDateViewHolder, 15)
            if (mIsNeedFillData) {
                mExpireDateViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.showExpireDate)
            }
        }
    }

    private fun addCvv() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 30) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 30).accessFunc(30, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedCvv) {
                return
            }
            if (mCvvViewHolder == null) {
                mCvvViewHolder = CardCvvViewHolder(context, mLogTraceViewModel, mClickTipCallback)
            }
            // setDatas runs before addItem on every build, so the row is given the current
            // bankcode before it is attached again.
            mCvvViewHolder?.setDatas(it.cardInfoModel.bankcode)
            // Item type 11 matches error type 11 in hightLightView.
            addItem(mCvvViewHolder, 11)
            if (mIsNeedFillData) {
                mCvvViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cvv)
            }
        }
    }

    /**
     * Adds the cardholder row when isNeedName is set. A new holder receives isUpdateCardHolder in
     * its constructor. A reused holder is given the flag through setIsUpdateCardHolder and then
     * refreshed with updateCardholderViewHolder.
     */
    private fun addCardholder(isUpdateCardHolder: Boolean? = false) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 31) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 31).accessFunc(31, arrayOf(isUpdateCardHolder), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedName) {
                return
            }
            if (mCardholderViewHolde == null) {
                mCardholderViewHolde = CardholderViewHolder(context, mLogTraceViewModel, it.cardholderModel, isUpdateCardHolder)
            } else {
                (mCardholderViewHolde as CardholderViewHolder).setIsUpdateCardHolder(isUpdateCardHolder)
                (mCardholderViewHolde as CardholderViewHolder).updateCardholderViewHolder()
            }
            // Item type 14 matches error type 14 in hightLightView.
            addItem(mCardholderViewHolde, 14)
            if (mIsNeedFillData) {
                mCardholderViewHolde?.setPayEditableInfoText(mCardDataStorageModel?.cardHolder)
            }
        }
    }

    private fun addCardIssuingCountry() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 32) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 32).accessFunc(32, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedCardIssuingCountry) {
                return
            }
            if (mCardIssuingCountryViewHolder == null) {
                mCardIssuingCountryViewHolder = CardIssuingCountryViewHolder(context, mLogTraceViewModel)
            }
            // Item type 21 matches error type 21 in hightLightView.
            addItem(mCardIssuingCountryViewHolder, 21)
            if (mIsNeedFillData) {
                mCardIssuingCountryViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cardBankCountry)
            }
        }
    }

    private fun addIssuingBank() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 33) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 33).accessFunc(33, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedIssuingBank) {
                return
            }
            if (mIssuingBankViewHolder == null) {
                mIssuingBankViewHolder = IssuingBankViewHolder(context, mLogTraceViewModel)
            }
            // Item type 22 matches error type 22 in hightLightView.
            addItem(mIssuingBankViewHolder, 22)
            if (mIsNeedFillData) {
                mIssuingBankViewHolder?.setPayEditableInfoText(mCardDataStorageModel?.cardBank)
            }
        }
    }

    private fun addBillAddress() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 34) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 34).accessFunc(34, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedBillAddress) {
                return
            }
            if (mBillAddressViewHolder == null) {
                mBillAddressViewHolder = BillAddressViewHolder(context, mLogTraceViewModel)
            }
            // Item type 23 matches error type 23 in hightLightView.
            addItem(mBillAddressViewHolder, 23)
            if (mIsNeedFillData) {
                // When the stored billAddress is null, nothing is restored. Otherwise the visible
                // text and the holder's billAddressViewModel are both set from the same stored
                // object, so savePageData can return it later.
                mCardDataStorageModel?.billAddress?.let { billAddress ->
                    mBillAddressViewHolder?.setPayEditableInfoText(billAddress.billAddress)
                    (mBillAddressViewHolder as? BillAddressViewHolder)?.billAddressViewModel = billAddress
                }
            }

        }
    }

    /**
     * Handles the ID type and ID number rows together because the type holder needs the number
     * holder. The ID number holder is created and initialised first, but it is attached only after
     * the type row, so the type row appears above it.
     */
    private fun addIdTypeAndIdNo() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 35) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 35).accessFunc(35, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (it.cardInputItemModel.isNeedIdCardNumber) {
                if (mIdNoViewHolder == null) {
                    mIdNoViewHolder = IDNoViewHolder(context, mLogTraceViewModel)
                    // Calls initView right away so the view already exists when the ID type holder
                    // receives this holder. A later addItem call then reuses that view.
                    mIdNoViewHolder?.initView()
                }
            }
            if (it.cardInputItemModel.isNeedIdType) {
                if (mIdTypeViewHolder == null) {
                    // The number holder is passed with as?, so the type holder receives null when
                    // no ID number is needed. this is passed as well.
                    mIdTypeViewHolder = IDTypeViewHolder(context, mLogTraceViewModel, mIdNoViewHolder as? IDNoViewHolder, this)
                }
                // The ID card type list is set again on every build, for new and reused holders
                // alike.
                mIdTypeViewHolder?.setDatas(it.idCardTypeList)
                addItem(mIdTypeViewHolder, 16)
                if (mIsNeedFillData) {
                    // The stored idCardChildModel selects the ID type. The same object supplies
                    // the ID number below, which is prefilled as an empty string when it has none.
                    mCardDataStorageModel?.idCardChildModel?.let { idCardChildModel ->
                        (mIdTypeViewHolder as? IDTypeViewHolder)?.setSelectIDCard(idCardChildModel)
                    }
                }
            }
            if (it.cardInputItemModel.isNeedIdCardNumber) {
                // Item type 17 matches error type 17. The ID type row's item type 16 is handled in
                // hightLightView by selecting its view.
                addItem(mIdNoViewHolder, 17)
                if (mIsNeedFillData) {
                    mCardDataStorageModel?.idCardChildModel?.let { idCardChildModel ->
                        mIdNoViewHolder?.setPayEditableInfoText(idCardChildModel.iDCardNo ?: "")
                    }
                }
            }
        }
    }

    /**
     * Adds the phone row when isNeedMobilePhone is set. The lambda parameter has the same name as
     * the property, so inside the block mPayCreditCardModel means the non-null model.
     */
    private fun addPhone() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 36) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 36).accessFunc(36, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let { mPayCreditCardModel ->
            if (!mPayCreditCardModel.cardInputItemModel.isNeedMobilePhone) {
                return
            }
            if (mPhoneNoViewHolder == null) {
                // The holder takes operateEnum and phoneNO from the model that is current when it
                // is created. It is given this view as its mIPayCreditCardView.
                mPhoneNoViewHolder = PhoneNoViewHolder(context, mPayCreditCardModel.operateEnum, mLogTraceViewModel, mPayCreditCardModel.phoneNO)
                mPhoneNoViewHolder?.mIPayCreditCardView = this
            }
            // Item type 19 matches error type 19 in hightLightView.
            addItem(mPhoneNoViewHolder, 19)
            if (mIsNeedFillData) {
                mCardDataStorageModel?.phoneNO?.let {
                    // A null or blank stored phone number is skipped, so whatever the holder was
                    // built with stays in place.
                    if (!it.isBlank()) {
                        (mPhoneNoViewHolder as? PhoneNoViewHolder)?.setPayEditableInfoText(it)
                    }
                }
            }
        }
    }

    /**
     * Adds the SMS code row when isNeedPhoneVerifyCode is set. Unlike the other rows, it is never
     * prefilled from stored data.
     */
    private fun addSmsCode() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 37) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 37).accessFunc(37, arrayOf(), this)
            return
        }
        mPayCreditCardModel!!.let {
            if (!it.cardInputItemModel.isNeedPhoneVerifyCode) {
                return
            }
            if (mSmsCodeViewHolder == null) {
                // The callback marks the card number row's edit box as selected. It looks the row
                // up at the time it runs, so nothing happens if there is no card number holder
                // then.
                mSmsCodeViewHolder = SmsCodeViewHolder(context, mLogTraceViewModel, object : CtripDialogHandleEvent {
                    override fun callBack() {
                        // The anonymous callback has its own ASMUtils key, separate from this
                        // class's key.
                        if (ASMUtils.getInterface("3394725d235e0a2baba7ae5c7125f2ef", 1) != null) {
                            ASMUtils.getInterface("3394725d235e0a2baba7ae5c7125f2ef", 1).accessFunc(1, arrayOf(), this)
                            return
                        }
                        mCardNoViewHolder?.editText?.isSelected = true
                    }
                }, mPayCreditCardModel?.cardInfoModel?.referenceID ?: "")
                mSmsCodeViewHolder?.mIPayCreditCardView = this
            }
            // Item type 18 is the one code for which hightLightView passes true as the last
            // argument.
            addItem(mSmsCodeViewHolder, 18)
        }
    }

    // itemType仅用于光标记录
    private fun addItem(cardBaseViewHolder: CardBaseViewHolder?, itemType: Int = 0, params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) {
        // Attaches a holder's view and records its edit box in the cursor list. A null holder, or
        // a holder with neither an existing view nor one from initView, adds nothing and records
        // nothing.
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 38) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 38).accessFunc(38, arrayOf(cardBaseViewHolder, itemType, params), this)
            return
        }
        cardBaseViewHolder?.apply {
            // view ?: initView() reuses the view created on an earlier build, so a rebuild
            // attaches the same view instances again.
            var v = view ?: initView()
            v?.run {
                // The view is added to the end of this layout, so the order of add calls is the
                // order on screen. The cursor entry is recorded only after a successful add.
                addView(this, params)
                // 记录item
                addCursorAutoNextModel(cardBaseViewHolder, itemType)
            }
        }
    }

    /**
     * Creates one CursorAutoNextModel from the holder's edit box, its editMaxLength, and the given
     * item type. Holders with no edit box get no entry, so they neither count in getItemCount nor
     * take part in cursor advance.
     */
    private fun addCursorAutoNextModel(cardBaseViewHolder: CardBaseViewHolder?, itemType: Int = 0) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 39) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 39).accessFunc(39, arrayOf(cardBaseViewHolder, itemType), this)
            return
        }
        cardBaseViewHolder?.editText?.run {
            var cursorAutoNextModel = CursorAutoNextModel()
            cursorAutoNextModel.editText = this
            cursorAutoNextModel.length = cardBaseViewHolder.editMaxLength
            cursorAutoNextModel.itemType = itemType
            mCursorAutoNextList.add(cursorAutoNextModel)
        }
    }

    /**
     * Builds a new CursorAutoNext over the list just filled and sets the completion listener on
     * it. Calls made on the old instance are lost once it is replaced.
     */
    private fun initCursorListener(itemsInputCompleteListener: CtripDialogHandleEvent?) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 40) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 40).accessFunc(40, arrayOf(itemsInputCompleteListener), this)
            return
        }
        mCursorAutoNext = CursorAutoNext(mCursorAutoNextList)
        mCursorAutoNext?.setLastItemCompleteListener(itemsInputCompleteListener)
    }

    /**
     * Returns null when there is no SMS holder or when the holder is not a SmsCodeViewHolder.
     */
    fun getSmsCodeViewHolder(): SmsCodeViewHolder? {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 41) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 41).accessFunc(41, arrayOf(), this) as SmsCodeViewHolder?
        }
        return mSmsCodeViewHolder as? SmsCodeViewHolder
    }

    /**
     * Turns the keyboard on or off for each row whose edit box is a PayNumberKeyboardEditText.
     * Rows that were never created, or whose edit box is some other type, are skipped because of
     * the safe casts.
     */
    fun setKeyBoardEnabled(enable: Boolean) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 42) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 42).accessFunc(42, arrayOf((if (enable) 1 else 0).toByte()), this)
            return
        }
        (mCardNameViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCardNoViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mExpireDateViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCvvViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mCardholderViewHolde?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mIdNoViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mIdTypeViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mPhoneNoViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mSmsCodeViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)

        (mCardIssuingCountryViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mIssuingBankViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
        (mBillAddressViewHolder?.editText as? PayNumberKeyboardEditText)?.setKeyBoardEnable(enable)
    }

    /**
     * A wrapper that runs savePageData and then returns the model it has just assigned, as a
     * non-null value.
     */
    fun storageCardData(): BankCardPageModel {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 43) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 43).accessFunc(43, arrayOf(), this) as BankCardPageModel
        }
        savePageData()
        return mCardDataStorageModel!!
    }

    /**
     * Reads every flagged row into a fresh BankCardPageModel and returns it. For each editable row
     * with non-blank content, it calls CardDataStorageUtil.setNeedRemoveStoreData(false). For
     * example, a typed CVV of three digits in an editable row clears the flag, while an empty or
     * non-editable CVV row leaves it unchanged.
     */
    override fun savePageData(): BankCardPageModel? {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 44) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 44).accessFunc(44, arrayOf(), this) as BankCardPageModel?
        }
        //缓存已填信息
        mCardDataStorageModel = BankCardPageModel()
        mPayCreditCardModel!!.let {
            // The page model's card info is taken from the current model, so the card number
            // written below lands in that cardInfoModel's cardNameModel.
            mCardDataStorageModel?.cardInfoModel = it.cardInfoModel
            //卡号
            if (it.cardInputItemModel.isNeedBankCardNO) {
                var bankCardNo = mCardNoViewHolder?.content ?: ""
                mCardDataStorageModel?.cardInfoModel?.cardNameModel?.bankCardNO = bankCardNo
                // isNotEditable == false is true only when the holder exists and its row is
                // editable. A missing holder gives null, which also skips the flag change.
                if (mCardNoViewHolder?.isNotEditable == false) {
                    if (!bankCardNo.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //卡有效期
            if (it.cardInputItemModel.isNeedExpireDate) {
                // May be null when there is no holder. The same value is passed to setExpireDate
                // and stored as showExpireDate, which addExpireDate reads for prefill.
                var expireDate = mExpireDateViewHolder?.content
                mCardDataStorageModel?.setExpireDate(expireDate)
                mCardDataStorageModel?.showExpireDate = expireDate
                if (mExpireDateViewHolder?.isNotEditable == false) {
                    if (!expireDate.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //CVV
            if (it.cardInputItemModel.isNeedCvv) {
                var cvv = mCvvViewHolder?.content
                mCardDataStorageModel?.cvv = cvv
                if (mCvvViewHolder?.isNotEditable == false) {
                    if (!cvv.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //持卡人姓名/Cardholder name
            if (it.cardInputItemModel.isNeedName) {
                // A missing holder is stored as an empty string, never as null.
                var cardHolder = mCardholderViewHolde?.content ?: ""
                mCardDataStorageModel?.cardHolder = cardHolder
                if (mCardholderViewHolde?.isNotEditable == false) {
                    if (!cardHolder.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //发卡国家
            if (it.cardInputItemModel.isNeedCardIssuingCountry) {
                var cardCountry = mCardIssuingCountryViewHolder?.content
                mCardDataStorageModel?.cardBankCountry = cardCountry
                if (mCardIssuingCountryViewHolder?.isNotEditable == false) {
                    if (!cardCountry.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //发卡行
            if (it.cardInputItemModel.isNeedIssuingBank) {
                var cardBank = mIssuingBankViewHolder?.content
                mCardDataStorageModel?.cardBank = cardBank
                if (mIssuingBankViewHolder?.isNotEditable == false) {
                    if (!cardBank.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //账单地址
            if (it.cardInputItemModel.isNeedBillAddress) {
                (mBillAddressViewHolder as? BillAddressViewHolder)?.let { holder ->
                    var billAddressViewModel = holder?.billAddressViewModel
                    mCardDataStorageModel?.billAddress = billAddressViewModel
                }
                if (mBillAddressViewHolder?.isNotEditable == false) {
                    // For the bill address, the remove flag depends on a stored view model being
                    // present rather than on text content.
                    if (mCardDataStorageModel?.billAddress != null) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //证件号、证件类型
            if (it.cardInputItemModel.isNeedIdType || it.cardInputItemModel.isNeedIdCardNumber) {
                // ID data is saved only when the ID type holder provides an IDCardChildModel. If
                // only the ID number row exists, getIDCardChildModel returns null and the typed
                // number is not stored.
                getIDCardChildModel()?.let { idCardChildModel ->
                    var idCardNo = mIdNoViewHolder?.content
                    mCardDataStorageModel?.idCardChildModel = idCardChildModel
                    // The current number row content replaces whatever number the selected ID card
                    // model already carried.
                    mCardDataStorageModel?.idCardChildModel?.iDCardNo = idCardNo
                }
                if (mIdNoViewHolder?.isNotEditable == false) {
                    if (!mCardDataStorageModel?.idCardChildModel?.iDCardNo.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }

            //手机号
            if (it.cardInputItemModel.isNeedMobilePhone) {
                var mPhoneNo = mPhoneNoViewHolder
                // When the phone holder reports itself enabled, the typed number is saved. In
                // every other case, including a missing holder, the model's own phoneNO is saved
                // instead.
                if ((mPhoneNo as? PhoneNoViewHolder)?.isEnabled() == true) {
                    var phoneNO = mPhoneNoViewHolder?.content
                    mCardDataStorageModel?.phoneNO = phoneNO
                } else {
                    mCardDataStorageModel?.phoneNO = it.phoneNO
                }
                if (mPhoneNoViewHolder?.isNotEditable == false) {
                    if (!mCardDataStorageModel?.phoneNO.isNullOrBlank()) {
                        CardDataStorageUtil.setNeedRemoveStoreData(false)
                    }
                }
            }
            //验证码
            if (it.cardInputItemModel.isNeedPhoneVerifyCode) {
                // The SMS code is always stored, with an empty string when there is no holder. It
                // never affects the remove flag.
                mCardDataStorageModel?.let { cardData ->
                    var verifyCode = mSmsCodeViewHolder?.content ?: ""
                    cardData?.verifyCode = verifyCode
                }
            }
        }
        return mCardDataStorageModel
    }

    /**
     * Returns the ID type holder's current selection, or null when that holder is missing or not
     * an IDTypeViewHolder.
     */
    fun getIDCardChildModel(): IDCardChildModel? {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 45) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 45).accessFunc(45, arrayOf(), this) as IDCardChildModel?
        }
        return (mIdTypeViewHolder as? IDTypeViewHolder)?.getIDCardChildModel()
    }

    //把高亮都取消掉
    override fun resetHighLightView() {
        // Removes the selected state from every row, undoing what hightLightView and the SMS
        // callback set.
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 46) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 46).accessFunc(46, arrayOf(), this)
            return
        }
        mCardNoViewHolder?.editText?.setSelected(false)
        mExpireDateViewHolder?.editText?.setSelected(false)
        mCvvViewHolder?.editText?.setSelected(false)
        mCardholderViewHolde?.editText?.setSelected(false)
        mIdNoViewHolder?.editText?.setSelected(false)
        // The ID type row is cleared on its whole view because hightLightView selects it that way.
        mIdTypeViewHolder?.view?.isSelected = false
        mPhoneNoViewHolder?.editText?.setSelected(false)
        mSmsCodeViewHolder?.editText?.setSelected(false)
        mCardIssuingCountryViewHolder?.editText?.setSelected(false)    //发卡国家
        mIssuingBankViewHolder?.editText?.setSelected(false)    //发卡行
        mBillAddressViewHolder?.editText?.setSelected(false)    //账单地址
    }

    //根据错误类型，选择对应的item
    override fun hightLightView(payErrorInfo: PayErrorInfo, shouldBeRequestFocus: Boolean) {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 47) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 47).accessFunc(47, arrayOf(payErrorInfo, (if (shouldBeRequestFocus) 1 else 0).toByte()), this)
            return
        }
        // The error type picks the row to mark, using the same codes that addItem records as item
        // types. For example, error type 20 marks the card number row, just like 13. Type 16 only
        // selects the ID type view, without a focus request. Types that are not listed are
        // ignored.
        when (payErrorInfo.errorType) {
            11 -> BusinessCardUtil.setEditTextSelectWithError(mCvvViewHolder, shouldBeRequestFocus, false)
            13, 20 -> BusinessCardUtil.setEditTextSelectWithError(mCardNoViewHolder, shouldBeRequestFocus, false)
            14 -> BusinessCardUtil.setEditTextSelectWithError(mCardholderViewHolde, shouldBeRequestFocus, false)
            15 -> BusinessCardUtil.setEditTextSelectWithError(mExpireDateViewHolder, shouldBeRequestFocus, false)
            16 -> mIdTypeViewHolder?.view?.let { view ->
                view.isSelected = true
            }
            17 -> BusinessCardUtil.setEditTextSelectWithError(mIdNoViewHolder, shouldBeRequestFocus, false)
            // This is the only case that passes true as the last argument to
            // setEditTextSelectWithError.
            18 -> BusinessCardUtil.setEditTextSelectWithError(mSmsCodeViewHolder, shouldBeRequestFocus, true)
            19 -> BusinessCardUtil.setEditTextSelectWithError(mPhoneNoViewHolder, shouldBeRequestFocus, false)
            21 -> BusinessCardUtil.setEditTextSelectWithError(mCardIssuingCountryViewHolder, shouldBeRequestFocus, false)
            22 -> BusinessCardUtil.setEditTextSelectWithError(mIssuingBankViewHolder, shouldBeRequestFocus, false)
            23 -> BusinessCardUtil.setEditTextSelectWithError(mBillAddressViewHolder, shouldBeRequestFocus, false)
        }
    }


    /**
     * Counts the rows recorded in the cursor list, not the child views. A row without an edit box
     * is not counted, and the count drops to 0 after onDestroy.
     */
    override fun getItemCount(): Int {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 48) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 48).accessFunc(48, arrayOf(), this) as Int
        }
        return mCursorAutoNextList.size

    }

    /**
     * Tears down the SMS code view when it is a SmsCodeView and empties the cursor list. The
     * holders and the CursorAutoNext instance stay referenced.
     */
    fun onDestroy() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 49) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 49).accessFunc(49, arrayOf(), this)
            return
        }
        (mSmsCodeViewHolder?.view as? SmsCodeView)?.onDestroy()
        mCursorAutoNextList.clear()
    }

    fun isAllInputItemCompleted() {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 50) != null) {
            ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 50).accessFunc(50, arrayOf(), this)
            return
        }
        // Does nothing before the first updateView, because mCursorAutoNext is still null then.
        mCursorAutoNext?.isAllInputItemCompleted()
    }

    override fun getCardInputItemModel(): CardInputItemModel? {
        if (ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 51) != null) {
            return ASMUtils.getInterface("178c1410e236eacf29adc9fa979b6998", 51).accessFunc(51, arrayOf(), this) as CardInputItemModel?
        }
        // Returns null until updateView has stored a model, for example when the constructor
        // returned early.
        return mPayCreditCardModel?.cardInputItemModel
    }
}
