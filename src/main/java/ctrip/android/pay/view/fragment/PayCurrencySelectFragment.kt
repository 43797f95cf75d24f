/*
 * Shows a half-screen choice between paying a card charge in two currencies: the first entry of
 * the payment cache's payTransInformationList fills the DCC row and the second fills the EDC row.
 * initContentView inflates the layout, keeps its views in fields and fills the card name, both
 * rows and the tips text. initView and initListener then set up the title icons and the bottom pay
 * button. Row taps go through onClick and updateSvgStatus, which keep at most one of the two icons
 * selected and enable the pay button once one is. Every method first asks ASMUtils.getInterface
 * for a handler under its key and index; if one is returned, the call goes to accessFunc (booleans
 * passed as bytes 1 or 0) and the method's own body is skipped.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getSpannable
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.listener.IPayDccEdcSubmitCallback
import ctrip.android.pay.view.utils.BankCardUtil
import ctrip.business.ubt.CtripActionLogUtil

class PayCurrencySelectFragment : PaymentBaseFragment(),View.OnClickListener{

    private var fee = 0

    private var mCreditCardViewItemModel: CreditCardViewItemModel? = null

    private var mPayDccEdcSubmitCallback: IPayDccEdcSubmitCallback? = null

    private var mPayDccSelectView : SVGImageView? = null

    private var mPayEdcSelectView : SVGImageView? = null

    private var mPayRlDcc : RelativeLayout? = null

    private var mPayRledc : RelativeLayout? = null

    private var mPayTvCardNumber : TextView? = null

    private var mPayTvDcc : TextView? = null

    private var mPayTvDccAmount : TextView? = null

    private var mPayTvDccExchangeRate : TextView? = null

    private var mPayTvEdc : TextView? = null

    private var mPayTvEdcAmount : TextView? = null

    private var mPayTvTips : TextView? = null


    /**
     * dcc
     */
    private val DCC_SELECT = 1

    /**
     * edc
     */
    private val EDC_SELECT = 2

    /**
     * Maps the selected state of the two icons to DCC_SELECT (1), EDC_SELECT (2) or 0. The result
     * is 0 when neither icon is selected and also when both are. It dereferences the icon fields
     * with !!, so it needs initContentView to have run first.
     */
    fun getSelectCurrency(): Int {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 1) != null) {
            return (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 1).accessFunc(1, arrayOf<Any?>(), this) as Int)
        }
        return when {
            mPayDccSelectView!!.isSelected && !mPayEdcSelectView!!.isSelected -> {
                DCC_SELECT
            }
            !mPayDccSelectView!!.isSelected && mPayEdcSelectView!!.isSelected -> {
                EDC_SELECT
            }
            else ->{
                0
            }
        }
    }

    companion object {
        /**
         * Builds the fragment by setting its fields directly. mPaymentCacheBean and mIsDirectClose
         * are inherited from PaymentBaseFragment. isDirectClose decides whether the title shows a
         * close icon or a back icon, and which listener initListener attaches.
         */
        fun newInstance(paymentCacheBean: PaymentCacheBean?,
                        fee: Int,
                        creditCardViewItemModel: CreditCardViewItemModel?,
                        payDccEdcSubmitCallback: IPayDccEdcSubmitCallback?,
                        isDirectClose : Boolean
        ): PayCurrencySelectFragment {
            if (ASMUtils.getInterface("f482381c667b01f636886da8dae309bf", 1) != null) {
                return (ASMUtils.getInterface("f482381c667b01f636886da8dae309bf", 1).accessFunc(1, arrayOf<Any?>(paymentCacheBean, fee, creditCardViewItemModel, payDccEdcSubmitCallback, (if (isDirectClose) 1 else 0).toByte()), this) as PayCurrencySelectFragment)
            }
            val fragment = PayCurrencySelectFragment()
            fragment.mPaymentCacheBean = paymentCacheBean
            fragment.fee = fee
            fragment.mCreditCardViewItemModel = creditCardViewItemModel
            fragment.mPayDccEdcSubmitCallback = payDccEdcSubmitCallback
            fragment.mIsDirectClose = isDirectClose
            return fragment
        }
    }

    /**
     * Hands the base class the bottom button layout from getBottomLayoutParams. It also writes
     * this fragment's tagName into the shared static
     * HalfFragmentTag.PayCurrencySelectFragment_TAG, so other code can find the fragment by that
     * tag.
     */
    override fun initParams() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 2) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 2).accessFunc(2, arrayOf<Any?>(), this)
            return
        }
        mBottomLayoutParams = getBottomLayoutParams()
        btnType = 1
        HalfFragmentTag.PayCurrencySelectFragment_TAG = tagName
    }

    /**
     * The button spans the parent's width, is anchored to its bottom and takes its height from
     * dimen DP_48. Its bottom, left and right margins each come from dimen DP_15.
     */
    private fun getBottomLayoutParams(): RelativeLayout.LayoutParams {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 3) != null) {
            return (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 3).accessFunc(3, arrayOf<Any?>(), this) as RelativeLayout.LayoutParams)
        }
        val bottomP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelOffset(
            ctrip.android.pay.R.dimen.DP_48))
        bottomP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bottomP.bottomMargin = getDimensionPixelOffset(ctrip.android.pay.R.dimen.DP_15)
        bottomP.leftMargin = getDimensionPixelOffset(ctrip.android.pay.R.dimen.DP_15)
        bottomP.rightMargin = getDimensionPixelOffset(ctrip.android.pay.R.dimen.DP_15)
        return bottomP
    }

    /**
     * The layout is inflated with a null parent. All view fields are assigned here before the
     * update calls below, which write into them.
     */
    override fun initContentView(): View {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 4) != null) {
            return (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 4).accessFunc(4, arrayOf<Any?>(), this) as View)
        }
        val view = LayoutInflater.from(context).inflate(ctrip.android.pay.R.layout.pay_currency_select_layout, null)
        mPayDccSelectView = Views.findViewById(view, ctrip.android.pay.R.id.pay_svg_dcc_status) as SVGImageView
        mPayEdcSelectView = Views.findViewById(view, ctrip.android.pay.R.id.pay_svg_edc_status) as SVGImageView
        mPayTvCardNumber = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_card_number) as TextView
        mPayTvDcc = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_dcc) as TextView
        mPayTvDccAmount = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_dcc_amount) as TextView
        mPayTvDccExchangeRate = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_dcc_exchange_rate) as TextView
        mPayTvEdc = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_edc) as TextView
        mPayTvEdcAmount = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_edc_amount) as TextView
        mPayRlDcc = Views.findViewById(view, ctrip.android.pay.R.id.pay_rl_dcc_select) as RelativeLayout
        mPayRledc = Views.findViewById(view, ctrip.android.pay.R.id.pay_rl_edc_select) as RelativeLayout
        mPayTvTips = Views.findViewById(view, ctrip.android.pay.R.id.pay_tv_tips) as TextView

        updateCardName()
        updateDCCItemView()
        updateEDCItemView()

        val tips = BankCardUtil.initPayDCCEDCTips(mPaymentCacheBean)

        mPayTvTips?.text = tips

        return view
    }


    /**
     * A null model leaves the card text unchanged. For a new card, the text is built as
     * cardFullNameForNewCard in one style, plus a line break and cardNum in a second style when
     * cardNum is not blank. For an existing card, it is the plain getCardFullName value.
     */
    private fun updateCardName(){
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 5) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 5).accessFunc(5, arrayOf<Any?>(), this)
            return
        }
        if(mCreditCardViewItemModel == null){
            return
        }
        if(mCreditCardViewItemModel?.isNewCard == true){
            val firstPart = mCreditCardViewItemModel?.cardFullNameForNewCard
            val builder = SpannableStringBuilder("")
            builder.append(getSpannable(context, firstPart, R.style.pay_text_16_000000))
            val secondPart = mCreditCardViewItemModel?.cardNum
            if (!secondPart.isNullOrBlank()) {
                builder.append("\n")
                builder.append(getSpannable(context, mCreditCardViewItemModel?.cardNum, R.style.pay_text_15_0779cf))
            }
            mPayTvCardNumber?.setText(builder)
        }else {
            val cardNumber = mCreditCardViewItemModel?.getCardFullName()
            mPayTvCardNumber?.text = cardNumber
        }
    }

    /**
     * The title shows either the close icon or the back icon, never both, matching the listener
     * that initListener attaches. The pay button starts enabled only if a currency is already
     * selected. Its label is the CostAmount bottom text, or confirm_to_pay when that text is null
     * or blank. The loading text is the guaranteeing string when the payment is a guarantee, and
     * the paying string otherwise.
     */
    override fun initView() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 8) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        mRootView?.titleView?.setTitle(getString(ctrip.android.pay.R.string.pay_currency_select_hint), ctrip.android.pay.foundation.R.color.pay_color_333333)
        if (mIsDirectClose) {
            mRootView?.titleView?.setCloseSvgVisibility(View.VISIBLE)
            mRootView?.titleView?.setBackSvgShow(View.GONE)
        } else {
            mRootView?.titleView?.setCloseSvgVisibility(View.GONE)
            mRootView?.titleView?.setBackSvgShow(View.VISIBLE)
        }
        mRootView?.bottomView?.isEnabled = isCurrencySelect()
        val text= CostAmount.getInstance().getBottomText()
        if (text.isNullOrBlank()) {
            mRootView?.bottomView?.setTextView(getString(ctrip.android.pay.R.string.confirm_to_pay))
        } else {
            mRootView?.bottomView?.setTextView(text.toString())
        }

        if (mPaymentCacheBean?.isGurantee == true) {
            val text = getString(ctrip.android.pay.R.string.pay_guaranteeing)
            bottomViewLoadingText = text
        } else {
            bottomViewLoadingText = getString(ctrip.android.pay.R.string.pay_paying)
        }
    }

    /**
     * Apart from the ASMUtils delegation, this body does nothing.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 6) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 6).accessFunc(6, arrayOf<Any?>(savedInstanceState), this)
            return
        }
    }

    /**
     * Apart from the ASMUtils delegation, this body does nothing.
     */
    override fun initPresenter() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 7) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 7).accessFunc(7, arrayOf<Any?>(), this)
            return
        }
    }

    /**
     * Listeners are attached only after super.onViewCreated has returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 9) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 9).accessFunc(9, arrayOf<Any?>(view, savedInstanceState), this)
            return
        }
        super.onViewCreated(view, savedInstanceState)

        initListener()
    }

    /**
     * True only when exactly one of the two icons is selected.
     */
    fun isCurrencySelect(): Boolean {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 10) != null) {
            return (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 10).accessFunc(10, arrayOf<Any?>(), this) as Boolean)
        }
        return getSelectCurrency() == DCC_SELECT || getSelectCurrency() == EDC_SELECT
    }


    /**
     * The close path and the back path both run the base class's own close or back action, then
     * call cancel on the submit callback. The four selection views (the two icons and the two
     * rows) all share this fragment's onClick.
     */
    private fun initListener() {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 11) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 11).accessFunc(11, arrayOf<Any?>(), this)
            return
        }
        if (mIsDirectClose){
            mRootView?.titleView?.setCloseSvgClickListener (object : View.OnClickListener {
                override fun onClick(v : View?){
                    if (ASMUtils.getInterface("a6b5b69d26ac894a6a99b37b19331373", 1) != null) {
                        ASMUtils.getInterface("a6b5b69d26ac894a6a99b37b19331373", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    clickCloseIcon()

                    mPayDccEdcSubmitCallback?.cancel()
                }
            })
        }else {
            mRootView?.titleView?.setBackSvgClickListener (object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("afe2c05e1f1e98b6da4437d78bf16aa8", 1) != null) {
                        ASMUtils.getInterface("afe2c05e1f1e98b6da4437d78bf16aa8", 1).accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    clickKeyBack()

                    mPayDccEdcSubmitCallback?.cancel()
                }
            })
        }

        //底部支付按钮
        mRootView?.bottomView?.setBottomClickListener (object : View.OnClickListener{
            // A tap while no single currency is selected does nothing. Otherwise it logs the order
            // ID, request ID, business type and choice under o_pay_dcc_edc, then passes 1 or 2 to
            // the callback's subimt.
            override fun onClick(v: View?){
                if (ASMUtils.getInterface("356f85a56b8ee4da81d08a7b3e411a29", 1) != null) {
                    ASMUtils.getInterface("356f85a56b8ee4da81d08a7b3e411a29", 1).accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }

                if (isCurrencySelect()) {
                    CtripActionLogUtil.logTrace("o_pay_dcc_edc", "orderID:${mPaymentCacheBean?.orderInfoModel?.orderID} requestID:${mPaymentCacheBean?.requestID} busType:${mPaymentCacheBean?.busType} selectCurrency:${getSelectCurrency()}")
                    mPayDccEdcSubmitCallback?.subimt(getSelectCurrency())
                }
            }
        })

        mPayDccSelectView?.setOnClickListener(this);
        mPayEdcSelectView?.setOnClickListener(this);
        mPayRlDcc?.setOnClickListener(this);
        mPayRledc?.setOnClickListener(this);
    }

    /**
     * Although only entry 0 is read, the list must hold at least two entries, the same condition
     * updateEDCItemView uses. So both rows are filled or neither is. The DCC row also shows the
     * entry's notifyText.
     */
    private fun updateDCCItemView(){
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 12) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 12).accessFunc(12, arrayOf<Any?>(), this)
            return
        }
        val payTransInformationList = mPaymentCacheBean?.paymentRateInfoModel?.payTransInformationList
        if(payTransInformationList != null && payTransInformationList.size > 1) {
            mPayTvDcc?.setText(payTransInformationList[0].currency)
            mPayTvDccAmount?.setText(toDecimalString(payTransInformationList[0].amount.priceValue))
            mPayTvDccExchangeRate?.setText(payTransInformationList[0].notifyText)
        }
    }
    /**
     * Entry 1 supplies the EDC currency and amount. With a null list, or fewer than two entries,
     * the row's texts are left as inflated.
     */
    private fun updateEDCItemView(){
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 13) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 13).accessFunc(13, arrayOf<Any?>(), this)
            return
        }
        val payTransInformationList = mPaymentCacheBean?.paymentRateInfoModel?.payTransInformationList
        if(payTransInformationList != null && payTransInformationList.size > 1){
            mPayTvEdc?.setText(payTransInformationList[1].currency)
            mPayTvEdcAmount?.setText(toDecimalString(payTransInformationList[1].amount.priceValue))
        }
    }

    /**
     * Each selected flag gives that icon's state before the change, and the icon is repainted to
     * the opposite state. true draws the unselected SVG in color cccccc; false draws the selected
     * SVG in color 0086f6. An icon whose NeedUpdate flag is false is not touched.
     */
    private fun updateSvgBackground(isDCCNeedUpdate : Boolean, isDCCSelected : Boolean, isEDCNeedUpdate : Boolean, isEDCSelected : Boolean) {
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 14) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 14).accessFunc(14, arrayOf<Any?>(
                (if (isDCCNeedUpdate) 1 else 0).toByte(),
                (if (isDCCSelected) 1 else 0).toByte(),
                (if (isEDCNeedUpdate) 1 else 0).toByte(),
                (if (isEDCSelected) 1 else 0).toByte()), this)
            return
        }
        if (isDCCNeedUpdate) {
            if (isDCCSelected) {
                mPayDccSelectView?.setSvgSrc(R.raw.pay_svg_unselect, context)
                mPayDccSelectView?.setSvgPaintColor(getColor(R.color.pay_color_cccccc))
            } else {
                mPayDccSelectView?.setSvgSrc(R.raw.pay_svg_select, context)
                mPayDccSelectView?.setSvgPaintColor(getColor(R.color.pay_color_0086f6))
            }
        }
        if (isEDCNeedUpdate) {
            if (isEDCSelected) {
                mPayEdcSelectView?.setSvgSrc(R.raw.pay_svg_unselect, context)
                mPayEdcSelectView?.setSvgPaintColor(getColor(R.color.pay_color_cccccc))
            } else {
                mPayEdcSelectView?.setSvgSrc(R.raw.pay_svg_select, context)
                mPayEdcSelectView?.setSvgPaintColor(getColor(R.color.pay_color_0086f6))
            }
        }
    }

    /**
     * Example: with neither icon selected, a tap on the EDC row calls updateSvgStatus(false,
     * true). That repaints only the EDC icon via updateSvgBackground(false, false, true, false)
     * and marks it selected. getSelectCurrency then returns 2, and the pay button is enabled.
     */
    private fun updateSvgStatus(isDCCSvg : Boolean, isEDCSvg : Boolean){
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 15) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 15).accessFunc(15, arrayOf<Any?>(
                (if (isDCCSvg) 1 else 0).toByte(),
                (if (isEDCSvg) 1 else 0).toByte()), this)
            return
        }
        // Tapping an option that is already selected changes nothing, so the user can switch
        // between the options but cannot clear the choice.
        if (isDCCSvg) {
            if (!mPayDccSelectView!!.isSelected){
                if(mPayEdcSelectView!!.isSelected) {
                    updateSvgBackground(true, false, true, true)
                    mPayDccSelectView!!.setSelected(true)
                    mPayEdcSelectView!!.setSelected(false)
                }else {
                    updateSvgBackground(true, false, false, false)
                    mPayDccSelectView!!.setSelected(true)
                }
            }
        }

        if (isEDCSvg) {
            if (!mPayEdcSelectView!!.isSelected) {
                if(mPayDccSelectView!!.isSelected) {
                    updateSvgBackground(true, true, true, false)
                    mPayEdcSelectView!!.setSelected(true)
                    mPayDccSelectView!!.setSelected(false)
                }else {
                    updateSvgBackground(false, false, true, false)
                    mPayEdcSelectView!!.setSelected(true)
                }
            }
        }

        // Runs after every tap so the pay button follows the new selection.
        mRootView?.bottomView?.isEnabled = isCurrencySelect()
    }

    /**
     * An icon and its surrounding row lead to the same update. A null view, or any other ID, is
     * ignored.
     */
    override fun onClick(v : View?){
        if (ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 16) != null) {
            ASMUtils.getInterface("0929e630c4a28d10b6ade19ef4d9d6e7", 16).accessFunc(16, arrayOf<Any?>(v), this)
            return
        }
        if(v == null){
            return
        }
        when(v.id){
            R.id.pay_svg_dcc_status, R.id.pay_rl_dcc_select ->{
                updateSvgStatus(true, false)
            }
            R.id.pay_svg_edc_status, R.id.pay_rl_edc_select ->{
                updateSvgStatus(false, true)
            }
        }
    }
}
