/*
 * A billing address row that is not typed into: tapping the bar opens a half-screen
 * PayBillAddressFragment and shows the result. The caller must pass a BillAddressTransModel
 * through setDatas before a tap does anything. Two address models are kept. The temporary one is a
 * draft that goes into the fragment each time it opens and is replaced on every writeDone. The
 * committed one is shown in the bar and is replaced only when writeDone reports isSaveData as
 * false.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.View

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.BillAddressWriteDoneListener
import ctrip.android.pay.business.bankcard.callback.EditTextMoreLineTextWatcher
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment
import ctrip.android.pay.business.bankcard.viewmodel.BillAddressTransModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.viewmodel.BillAddressViewModel
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.business.util.CheckDoubleClick

/**
 *      @description 卡详情账单地址输入项
 */
class BillAddressViewHolder : CardBaseViewHolder {
    /**
     * Committed address whose billAddress text is shown in the bar; exposed through
     * billAddressViewModel.
     */
    private var mBillAddress : BillAddressViewModel? = null
    /**
     * Draft handed to the fragment on each open, so reopening shows what was last entered even if
     * it was not committed.
     */
    private var mTempBillAddressViewModel: BillAddressViewModel? = null
    /**
     * Stays null until setDatas receives a BillAddressTransModel; while it is null, onClick
     * returns early.
     */
    private var mBillAddressTransModel: BillAddressTransModel? = null

    constructor(context: Context, logTraceViewModel: LogTraceViewModel?) : super(
        context,
        logTraceViewModel
    )

    override fun setDatas(vararg args: Any) {
        // A first argument of another type leaves the model null, which makes taps do nothing;
        // empty args throws an index exception.
        val billAddressTransModel = args[0] as? BillAddressTransModel
        mBillAddressTransModel = billAddressTransModel
    }

    override fun initView(): View {
        val editBar = PayEditableInfoBar(getContext())
        editBar.textViewVisible = false
        editBar.clearEditFource()
        // Together with the disabled edit text below, this makes a touch reach the bar's click
        // listener rather than start text entry.
        editBar.setIsNeedIntercept(true)
        editBar.valueGravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        editBar.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                this@BillAddressViewHolder.onClick()
            }
        })
        // Passes -1 as the maximum length to the bar.
        editBar.maxLength = -1
        editBar.setHasArrow(true)
        bindInfoBar(editBar)
        editBar.labelWidthByLine = getDimensionPixelOffset(R.dimen.DP_100)
        editBar.setMoreLine()
        editBar.getmEditText()?.isEnabled = false
        setInfoBar(editBar)

        val titleText = getInfoBar()?.titleTextView
        getInfoBar()?.getmEditText()?.addTextChangedListener(
            getInfoBar()?.getmEditText()?.let {
                EditTextMoreLineTextWatcher(
                    it,
                    titleText
                )
            }
        )
        return editBar
    }

    /**
     * 点击事件
     */
    private fun onClick() {
        // Drops rapid repeat taps so the fragment is not opened twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return
        }
        if (mBillAddressTransModel == null) {
            return
        }
        if (mBillAddress == null) {
            mBillAddress = BillAddressViewModel()
        }
        if (mTempBillAddressViewModel == null) {
            mTempBillAddressViewModel = BillAddressViewModel()
        }
        // Puts the last draft into the transfer model before newInstance reads it.
        mBillAddressTransModel!!.billAddressViewModel = mTempBillAddressViewModel
        val fragment = PayBillAddressFragment.newInstance(mBillAddressTransModel)
        fragment.setWriteDoneListener(object : BillAddressWriteDoneListener {
            // With isSaveData false, both the committed model and the bar text take the new model.
            // With true, only the draft changes: for example, an address saved as true shows again
            // on the next open but leaves the bar text unchanged.
            override fun writeDone(model: BillAddressViewModel, isSaveData: Boolean) {
                if (!isSaveData){
                    mBillAddress = model
                    getInfoBar()?.editorText = mBillAddress?.billAddress
                }

                mTempBillAddressViewModel = model
            }
        })
        // The forced unwrap throws if getCurrentHeight returns null.
        fragment.setFromHeight(getCurrentHeight()!!)
        // The holder's context must be a CtripBaseActivity, otherwise the cast throws.
        go2HalfFragment((context as CtripBaseActivity).supportFragmentManager, fragment, null)
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel {
        val payInfoInputModel = PayEditableInfoModel()
        payInfoInputModel.editHintStringResId = R.string.pay_bill_address_hint
        payInfoInputModel.titleStringResId = R.string.pay_bill_address_title
        // Sets only the multi-line IME flag as the input type.
        payInfoInputModel.inputType = InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE

        return payInfoInputModel
    }


    /**
     * Null until the first click or a call to setBillAddressViewModel. Setting it does not update
     * the text shown in the bar.
     */
    var billAddressViewModel: BillAddressViewModel?
        get() {
            return mBillAddress
        }
        set(billAddressViewModel) {
            this.mBillAddress = billAddressViewModel
        }


}
