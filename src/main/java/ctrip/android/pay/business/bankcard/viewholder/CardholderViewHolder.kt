/*
 * Builds and maintains the cardholder-name row of a bank card form on top of CardBaseViewHolder.
 * initView creates a CardHolderView and locks it to the authenticated name only when that name is
 * non-blank, update mode is off and isFirstDiscount is true; otherwise the field stays editable.
 * Input is capped at 40 units. A non-blank myAccountName then shows a read-only name with a help
 * icon. Two externally set CtripDialogHandleEvent callbacks fire from the modify text and the help
 * icon. updateCardholderViewHolder reapplies the lock decision after setIsUpdateCardHolder, and
 * needs infoBar already set by initView.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.view.CardHolderView
import ctrip.android.pay.business.bankcard.viewmodel.CardholderModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.PaySpanFormatter
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.util.StringUtil

class CardholderViewHolder constructor(context: Context?, logTraceViewModel: LogTraceViewModel?, private val cardholderModel: CardholderModel?, private var isUpdateCardHolder: Boolean? = false) : CardBaseViewHolder(context, logTraceViewModel) {

    /**
     * Fired from the help icon shown beside myAccountName; while null, a tap only logs and hides
     * the keyboard.
     */
    private var mIMyAccountHelpCallback: CtripDialogHandleEvent? = null
    /**
     * Fired when the modify text is tapped; stays null until setPayCardInputItemCallback is
     * called.
     */
    private var mIPayCardInputItemCallback: CtripDialogHandleEvent? = null

    override fun initView(): View? {
        val cardHolderView = CardHolderView(context!!)
        // A null model or a blank authenticationName makes the first test false, so the !! on
        // cardholderModel is reached only with a non-null model.
        if (!cardholderModel?.authenticationName.isNullOrBlank() && !isUpdateCardHolder!! && cardholderModel!!.isFirstDiscount) {
            cardHolderView.setModifyText(true, R.string.pay_cardholder_update)
            initAuthenticationUserInfo(cardHolderView)
        } else {
            cardHolderView.setModifyText(false)
        }
        // The length cap is attached in both branches, including when the field has been disabled
        // with the authenticated name.
        setMaxLength(cardHolderView.getmEditText(), MAX_TEXT_INPUT_LENGTH)
        bindInfoBar(cardHolderView)
        cardHolderView.getmEditText()
        // Assign infoBar before initQuestImg, which reads it with !!.
        infoBar = cardHolderView
        // Runs after the authentication branch, so when myAccountName is non-blank its
        // disableEditText call is the last one applied.
        initQuestImg()
        cardHolderView.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Logs a trace on every tap of the edit text, not just the first.
                logTrace("c_pay_show_fill_in_bankcard_cardholder")
            }
        })
        cardHolderView.setModifyTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mIPayCardInputItemCallback?.callBack()
            }
        })
        return cardHolderView
    }


    /**
     * Does nothing when myAccountName is null or blank, leaving the field as initView configured
     * it.
     */
    fun initQuestImg() {
        if (!cardholderModel?.myAccountName.isNullOrBlank()) {
            infoBar!!.setQuestImgVisibility(true)
            infoBar!!.disableEditText(PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles()).setNormalColor(context!!, R.color.color_000000).setNormalSize(context, R.dimen.DP_16).format(cardholderModel!!.myAccountName!!, null))
            infoBar!!.setValueGravity(Gravity.CENTER_VERTICAL)
            infoBar!!.setOnQuestImgClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    logTrace("c_pay_show_fill_in_bankcard_name_about")
                    mIMyAccountHelpCallback?.callBack()
                    // hideKeyboard runs on every help tap, right after the callback.
                    hideKeyboard()
                }
            })
        }
    }

    /**
     * Shows authenticationName in black at DP_16 as the field's read-only value and centres it
     * vertically; the !! requires a non-null name.
     */
    fun initAuthenticationUserInfo(cardholder: CardHolderView) {
        val summaryText = PaySpanFormatter.getBuilder(PaySpanFormatter.PaySpanFormatStyles())
                .setNormalColor(context!!, R.color.color_000000)
                .setNormalSize(context, R.dimen.DP_16)
                .format(cardholderModel?.authenticationName!!,null)
        cardholder.disableEditText(summaryText)
        cardholder.setValueGravity(Gravity.CENTER_VERTICAL)
    }

    fun updateCardholderViewHolder(){
        // Same test as in initView. The else branch also hides the text view and clears the
        // editor, so setting isUpdateCardHolder to true and calling this reopens an empty field
        // for input.
        if (!cardholderModel?.authenticationName.isNullOrBlank() && !isUpdateCardHolder!! && cardholderModel!!.isFirstDiscount) {
            (infoBar as CardHolderView)?.setModifyText(true, R.string.pay_cardholder_update)
            initAuthenticationUserInfo(infoBar as CardHolderView)
        } else {
            (infoBar as CardHolderView)?.setModifyText(false, R.string.pay_cardholder_update)
            (infoBar as CardHolderView)?.setTextViewVisible(false)
            (infoBar as CardHolderView)?.cleanEditorText()
        }
    }

    // Removes the last typed character once the SBC-case length exceeds maxLength
    private fun setMaxLength(etTest: EditText?, maxLength: Int) {
        etTest?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                try {
                    val editStart = etTest.selectionStart
                    val editEnd = etTest.selectionEnd
                    if (StringUtil.getSBCCaseLength(s.toString()) > maxLength) {
                        // Deletes from one before the cursor to the selection end. For example,
                        // typing one unit past the limit with the cursor at 41 removes only index
                        // 40.
                        s.delete(editStart - 1, editEnd)
                        // Writes the trimmed text back while keeping the EditText's cursor and
                        // selection state.
                        etTest.setTextKeepState(s)
                    }
                } catch (e: Exception) {
                    // Any exception from the trim is printed and swallowed, leaving the text as it
                    // stands.
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        // A null model or a null isOverSea falls to the single-name hint.
        val hintTextId = if (cardholderModel?.isOverSea == true) {
            R.string.pay_input_creditcard_name
        } else {
            R.string.pay_input_creditcard_name_single
        }
        return PayEditableInfoModel().apply {
            editHintStringResId = hintTextId
            titleStringResId = R.string.pay_creditcard_hoder_name
        }
    }

    /**
     * Left empty: this holder takes its data only through the constructor model and the setters.
     */
    override fun setDatas(vararg args: Any?) {

    }

    fun setMyAccountHelpCallback(callback: CtripDialogHandleEvent?) {
        this.mIMyAccountHelpCallback = callback
    }

    fun setPayCardInputItemCallback(callback: CtripDialogHandleEvent?) {
        this.mIPayCardInputItemCallback = callback
    }

    /**
     * Only stores the flag; the view changes when updateCardholderViewHolder is next called.
     */
    fun setIsUpdateCardHolder(isUpdateCardHolder: Boolean? = false) {
        this.isUpdateCardHolder = isUpdateCardHolder
    }

    private companion object {
        /**
         * Measured with StringUtil.getSBCCaseLength, not by raw character count.
         */
        const val MAX_TEXT_INPUT_LENGTH = 40
    }
}
