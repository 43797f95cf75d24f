/*
 * Builds the phone number row of a bank card form as a PayPhoneView and controls when it switches
 * from a locked, prefilled number to an empty editable field. A tap on the modify link first asks
 * handlePointCallback, then either unlocks the field directly or goes through the presenter set by
 * setDatas. The presenter answers through loadModifyNumberSuccess or loadModifyNumberFail.
 * setDatas must run before the tap, or the presenter path is never taken. cardModel is written
 * only on a successful load, and a later tap reuses it.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import android.widget.EditText

import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.ICTPayCallback
import ctrip.android.pay.business.bankcard.ivew.ModifyPhoneNumberView
import ctrip.android.pay.business.bankcard.presenter.IModifyPhoneNumPresenter
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayPhoneView
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.business.ViewModel

class PhoneNoViewHolder(context: Context?, operateEnum: PayCardOperateEnum?, logTraceViewModel: LogTraceViewModel?, phoneNo: String?) : CardBaseViewHolder(context, logTraceViewModel), ModifyPhoneNumberView<ViewModel> {
    val phoneNo: String? = phoneNo
    private var phone : PayPhoneView? = null
    private val operateEnum : PayCardOperateEnum? = operateEnum
    private var handlePointCallback : ICTPayCallback? = null
    private var cardModel : ViewModel? = null
    private var modifyPhoneNumPresenter: IModifyPhoneNumPresenter<ViewModel>? = null

    override fun initView(): View? {
        initPhone()
        return phone
    }

    private fun initPhone(){
        phone = PayPhoneView(getContext(), getString(R.string.pay_phone_num))
        phone?.isFocusable = true
        phone?.isFocusableInTouchMode = true
        // The field is locked with a modify link only when a non-blank number exists and the
        // operation is not UPDATEPHONE. Otherwise it starts editable and no number is filled in.
        if (!phoneNo.isNullOrBlank() && operateEnum != PayCardOperateEnum.UPDATEPHONE){
            setPhoneEditable(false)
            phone?.setEditTextValue(phoneNo)
            phone?.setRightText(true, R.string.pay_phone_modify)
            phone?.setRightTextClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onClickListener()
                }
            })
            phone?.updateLayoutParams()
            phone?.setEditTextClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    logTrace("c_pay_show_fill_in_bankcard_phone")
                }
            })
        }
        else{
            setPhoneEditable(true)
            phone?.updateLayoutParams()
        }
    }

    override fun getView(): View? {
        return phone
    }

    private fun setPhoneEditable(isEnable: Boolean) {
        phone?.setEditTextEnable(isEnable, true)
    }

    override fun setDatas(vararg args: Any){
        // Only the first argument is read, and an empty call throws. A value that is not a
        // presenter leaves the presenter null, so a tap on modify just unlocks the field locally.
        modifyPhoneNumPresenter = args[0] as? IModifyPhoneNumPresenter<ViewModel>
    }

    private fun onClickListener(){
        logTrace("c_pay_show_fill_in_bankcard_updatephone")
        // A callback that returns true consumes the tap, so nothing is unlocked and no request is
        // sent.
        if(handlePointCallback?.onCallback() == true){
            return
        }
        if (modifyPhoneNumPresenter == null){
            setPhoneEditable()
        }
        else{
            // A positive bitmap skips the network round trip and reuses cardModel.
            // loadModifyNumberSuccess returns early while cardModel is still null.
            if (modifyPhoneNumPresenter!!.mCardPolicySubBitMap > 0){
                loadModifyNumberSuccess(cardModel)
            }
            else {
                phone?.showProgressVersionB()
                // The progress shown just before this call is dismissed by either presenter
                // callback.
                modifyPhoneNumPresenter?.sendUsedCardSecondRequest(this as? ModifyPhoneNumberView<ViewModel>)
            }
        }
    }

    public fun setHandlePointCallback(callback: ICTPayCallback?){
        this.handlePointCallback = callback
    }

    override fun loadModifyNumberSuccess(model: ViewModel?) {
        // A null model leaves the field locked and any progress indicator on screen.
        if (model == null){
            return
        }
        cardModel = model
        phone?.dissmissProgress()
        setPhoneEditable()
        modifyPhoneNumPresenter?.onSuccess(model)
        getMIPayCreditCardView()?.resetHighLightView()
        updateModel(model)
    }

    /**
     * Hides the modify link, enables input and clears the text, so the old number cannot be
     * submitted unchanged.
     */
    private fun setPhoneEditable(){
        phone?.setRightTvVisibility(false)
        setPhoneEditable(true)
        phone?.setEditTextValue("")
    }

    /**
     * On failure the field stays locked and the modify link is shown again, so the user can retry.
     */
    override fun loadModifyNumberFail() {
        phone?.dissmissProgress()
        phone?.setRightText(true, R.string.pay_phone_modify)
    }


    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        return null
    }

    override fun getContent(): String {
        // Spaces are stripped for the submitted value, so "138 0013 8000" becomes "13800138000". A
        // missing view gives an empty string.
        return phone?.getEditTextValue()?.replace(" ","") ?: ""
    }

    override fun getEditText(): EditText? {
        return phone?.getmEditText()
    }

    override fun getEditMaxLength(): Int {
        return 13
    }


    fun isEnabled(): Boolean{
        return phone?.getmEditText()?.isEnabled ?: false
    }
    override fun setPayEditableInfoText(content: String?) {
        if (content != null) {
            phone?.setEditTextValue(content)
        }
    }

    override fun isNotEditable(): Boolean {
        val editText = phone?.getmEditText()
        // A missing edit text counts as editable here, while isEnabled reports false for the same
        // case.
        return editText != null && !editText.isEnabled
    }


}
