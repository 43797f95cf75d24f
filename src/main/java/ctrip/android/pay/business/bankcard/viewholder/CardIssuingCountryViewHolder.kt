/*
 * Provides the issuing-country row of a bank card form: a bar with an arrow that opens a
 * half-screen country list. setDatas stores the list, and initView builds and binds the bar. A tap
 * on the bar goes through onClick to go2CountryList, which shows ListChoiceForCountryFragment and
 * writes the chosen country's name back into the bar. The list must arrive through setDatas before
 * a tap, or the tap opens nothing.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.view.View
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.fragment.ListChoiceForCountryFragment
import ctrip.android.pay.business.bankcard.fragment.ListChoiceHalfScreenFragment
import ctrip.android.pay.business.bankcard.viewmodel.CountryViewModel
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.fragment.isHalfHomeShowing
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.util.CheckDoubleClick

class CardIssuingCountryViewHolder(
    context: Context,
    logTraceViewModel: LogTraceViewModel?
) :
    CardBaseViewHolder(context, logTraceViewModel) {

    /**
     * Null until setDatas receives a list. While it is null, go2CountryList skips the whole
     * fragment setup.
     */
    private var mCountryList: List<CountryViewModel>? = null

    /**
     * Returns the inherited infoBar, not the local bar created in initCardIssuingCountry. The
     * result therefore depends on what bindInfoBar leaves in that property.
     */
    override fun initView(): View? {
        if (context == null) {
            return null
        }
        initCardIssuingCountry()
        return infoBar
    }

    override fun setDatas(vararg args: Any?) {
        // A first argument that is not a List leaves mCountryList null. The element type is not
        // checked by this cast.
        mCountryList = (args[0] as? List<CountryViewModel>)
    }

    private fun initCardIssuingCountry() {
        val infoBar = PayEditableInfoBar(context)
        bindInfoBar(infoBar)
        infoBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@CardIssuingCountryViewHolder.onClick()
            }
        })
        //重置EditText
        infoBar.setHasArrow(true)
        infoBar.setMoreLine()
        infoBar.clearEditFource()
        infoBar.setIsNeedIntercept(true)
        infoBar.isEnabled = true
        infoBar.setMaxLength(-1)
    }

    private fun onClick() {
        // Ignores a tap that isFastDoubleClick flags, so a quick double tap does not open the list
        // twice.
        if (CheckDoubleClick.isFastDoubleClick())
            return
        hideKeyboard()
        go2CountryList()
    }

    private fun go2CountryList() {
        if (mCountryList != null) {
            // The list fragment gets isAlpha true only when no half-screen home is showing.
            // context must be a CtripBaseActivity for this cast and the one below.
            val isAlpha = !isHalfHomeShowing((context as CtripBaseActivity).supportFragmentManager)
            val fragment =
                ListChoiceForCountryFragment.newInstance(
                    mCountryList as MutableList<CountryViewModel>,
                    isAlpha
                )
            fragment.setOnChoiceListener(object : ListChoiceHalfScreenFragment.ChoiceListener<CountryViewModel> {
                override fun onChoiceListener(model: CountryViewModel) {
                    // Shows the picked country's CountryName in the bar.
                    infoBar?.setEditorText(model.CountryName)
                }
            })
            // currentHeight must be non-null by the time the bar is tapped.
            fragment.setFromHeight(currentHeight!!)
            go2HalfFragment((context as CtripBaseActivity).supportFragmentManager, fragment)
        }
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val payEditableInfoModel = PayEditableInfoModel()
        payEditableInfoModel.editHintStringResId = R.string.pay_card_bank_country_hint
        payEditableInfoModel.titleStringResId = R.string.pay_card_bank_country
        return payEditableInfoModel
    }
}
