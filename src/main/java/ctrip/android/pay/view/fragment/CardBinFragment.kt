/*
 * Shows the card number entry step of payment. The screen has a title bar, a digits-only card
 * field, an optional prompt line, an optional account label, an overseas card note and a next
 * button. Callers build it with newInstance and the setters, which only store values;
 * createPresenter and initView read them later to build the presenter and the views. Clicks go out
 * through the presenter (logging, submit, overseas support check) and through CardBinCallback
 * (cancel on back), while the ICardBinView methods let others read and reset the field and the
 * keyboard. Each method body first asks ASMUtils for an interface under its own key and index; if
 * one is found, the call and its arguments go to accessFunc, the local body is skipped, and
 * Boolean arguments are sent as byte 1 or 0.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.ui.text.CtripTextView
import ctrip.android.basebusiness.ui.text.CtripTitleView
import ctrip.android.pay.R
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getColor
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.CardBinPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.CtripCardBinEditText
import ctrip.android.pay.view.iview.ICardBinView
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.base.component.CtripServiceFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripCustomerFragmentCallBack
import ctrip.foundation.imm.CtripInputMethodManager

class CardBinFragment : PaymentPresenterFragment<ICardBinView, CardBinPresenter>(), IOnKeyBackEvent, ICardBinView, CtripCustomerFragmentCallBack {
    /**
     * Set only by newInstance; passed into the presenter and told of a cancel when back is
     * pressed.
     */
    private var cardBinCallback: CardBinCallback? = null
    private var ctvTitle: CtripTitleView? = null
    /**
     * Null until initView runs, so every method that touches the field checks it first.
     */
    private var etCardNumEdit: CtripCardBinEditText? = null
    private var tvNext: CtripTextView? = null
    private var tvSupportOversea: TextView? = null
    private var discount: PDiscountInformationModel? = null//前面页面传入的discoutninformationmodel
    private var editHint: CharSequence? = null //输入框的hint
    private var fromRecommend: Boolean = false //是否来自推荐
    private var mIsFromDebit: Boolean = false //是否是借记卡页
    /**
     * Empty by default, which keeps the prompt line hidden; a non-blank value also cuts the
     * account label's top padding from DP_10 to DP_5.
     */
    private var mPromptText: CharSequence? = ""

    companion object {
        /**
         * Maximum characters the card field accepts, and also the limit handed to
         * BusinessCardUtil.fillBankNumSpace.
         */
        private val CARD_NUM_MAX_INPUT = 23
        const val TAG = "CardBinFragment"

        /**
         * Sets the cache bean and the callback straight on the new instance; if the cache bean is
         * missing, createPresenter later returns null.
         */
        fun newInstance(cacheBean: PaymentCacheBean, callback: CardBinCallback): CardBinFragment {
            if (ASMUtils.getInterface("7e112cdc54f0b3409f83943fb85f6d51", 1) != null)
                return ASMUtils.getInterface("7e112cdc54f0b3409f83943fb85f6d51", 1).accessFunc(1, arrayOf(cacheBean, callback), this) as CardBinFragment
            var answerGuideFragment = CardBinFragment()
            answerGuideFragment.mCacheBean = cacheBean
            answerGuideFragment.cardBinCallback = callback
            return answerGuideFragment
        }
    }

    /**
     * Builds the presenter from fields stored earlier, so discount, fromRecommend and the debit
     * flag reach the presenter only if they are set before this runs. Returns null when there is
     * no cache bean.
     */
    override fun createPresenter(): CardBinPresenter? {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 1) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 1).accessFunc(1, arrayOf(), this) as CardBinPresenter?
        }

        mCacheBean ?: let {
            return null
        }
        var presenter = CardBinPresenter(mCacheBean, cardBinCallback, discount, fromRecommend)
        presenter.setFromDebit(mIsFromDebit)
        return presenter
    }

    /**
     * The view interface gets this fragment itself.
     */
    override fun getFragment(): CtripServiceFragment {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 2) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 2).accessFunc(2, arrayOf(), this) as CtripServiceFragment
        }

        return this
    }

    /**
     * Only stored; initView reads it once, so a hint set after the view is built is not shown.
     */
    fun setEditHint(editHint: CharSequence) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 3) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 3).accessFunc(3, arrayOf(editHint), this)
            return
        }

        this.editHint = editHint
    }

    fun setDiscount(discount: PDiscountInformationModel) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 4) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 4).accessFunc(4, arrayOf(discount), this)
            return
        }

        this.discount = discount
    }

    /**
     * Read by createPresenter, initView and handleOverseaCardDesc; once the view exists,
     * refreshCardBinFragment is the method that applies a change to the field and the overseas
     * note.
     */
    fun setFromDebit(isFromDebit: Boolean) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 5) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 5).accessFunc(5, arrayOf<Any>(if (isFromDebit) 1.toByte() else 0.toByte()), this)
            return
        }

        this.mIsFromDebit = isFromDebit
    }

    /**
     * Read by initPromptText and initMyAccount while initView runs.
     */
    fun setPromptText(promptText: CharSequence) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 6) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 6).accessFunc(6, arrayOf(promptText), this)
            return
        }

        this.mPromptText = promptText
    }

    /**
     * Read only in createPresenter.
     */
    fun setFromRecommend(fromRecommend: Boolean) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 7) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 7).accessFunc(7, arrayOf<Any>(if (fromRecommend) 1.toByte() else 0.toByte()), this)
            return
        }

        this.fromRecommend = fromRecommend
    }

    /**
     * Sets the page code to "pay_bin", then asks the presenter, if one exists, to log the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 8) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 8).accessFunc(8, arrayOf(savedInstanceState), this)
            return
        }

        super.onCreate(savedInstanceState)
        PageCode = "pay_bin"
        mPresenter?.logPage()

    }

    /**
     * Inflates the card bin layout and wires every view through initView before returning it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 9) != null)
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 9).accessFunc(9, arrayOf(inflater, container, savedInstanceState), this) as View?
        val view: View = inflater.inflate(R.layout.pay_cardbin_layout, null)
        initView(view)
        return view
    }

    /**
     * A tap on the title logo logs c_pay_bin_back and hides the keyboard; this listener neither
     * closes the fragment nor calls the callback.
     */
    private val mSimpleTitleClickListener = object : CtripTitleView.SimpleTitleClickListener() {
        override fun onLogoClick(v: View?) {
            if (ASMUtils.getInterface("41868b65f5dfb146972650948be86c5d", 1) != null) {
                ASMUtils.getInterface("41868b65f5dfb146972650948be86c5d", 1).accessFunc(1, arrayOf(v), this)
                return
            }

            mPresenter?.logCode("c_pay_bin_back")
            CtripInputMethodManager.hideSoftInput(this@CardBinFragment)
        }
    }

    /**
     * Runs from onCreateView: finds the views, then fills the prompt, the account label, the
     * overseas note, the hint, the field settings, the keyboard and the next button. The view is
     * dereferenced with !!, so a null view throws here.
     */
    private fun initView(view: View?) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 11) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 11).accessFunc(11, arrayOf(view), this)
            return
        }

        ctvTitle = view!!.findViewById<View>(R.id.cardbin_title) as CtripTitleView
        etCardNumEdit = view.findViewById<View>(R.id.cardbinCardNum) as CtripCardBinEditText
        tvSupportOversea = view.findViewById<View>(R.id.supportOverSea) as TextView

        //设置关闭按钮
        ctvTitle?.setLeftButtonIconfontColor(getColor(R.color.pay_color_333333))
        ctvTitle?.setOnTitleClickListener(mSimpleTitleClickListener)
        initPromptText(view)
        initMyAccount(view)

        //处理海外卡文案
        handleOverseaCardDesc()

        // With editHint null or "", the default pay_input_card_num string is used; any other value
        // is shown as given.
        val hint: CharSequence = if (editHint.isNullOrEmpty()) resources.getString(R.string.pay_input_card_num) else editHint!!
        val hintSpan = SpannableString(hint)
        // The text appearance span covers the whole hint, from 0 to its length.
        hintSpan.setSpan(TextAppearanceSpan(activity, R.style.pay_text_18_000000_a40),
                0, hint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        if (etCardNumEdit != null) {
            etCardNumEdit!!.getmEditText()?.hint = hintSpan
            etCardNumEdit!!.setCleanImg(R.color.pay_color_eeeeee, R.raw.pay_draw_delete_icon)
            // The debit flag sets field behavior; card scanning is turned off only in the
            // non-debit case, and the debit case keeps the field's own setting.
            etCardNumEdit!!.setIsFromDebit(mIsFromDebit)
            etCardNumEdit!!.showClearButton(false)
            etCardNumEdit!!.setClearImgPressColorSelector()
            if (!mIsFromDebit)
                etCardNumEdit!!.setIsSupportCardIO(false)
            // Digits only, capped at CARD_NUM_MAX_INPUT characters.
            etCardNumEdit!!.setInputType(InputType.TYPE_CLASS_NUMBER)
            etCardNumEdit!!.setInputMaxLength(CARD_NUM_MAX_INPUT)
            etCardNumEdit!!.setCleanImgOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ASMUtils.getInterface("a4b99ad622e3977b2b726004612194f8", 1) != null) {
                        ASMUtils.getInterface("a4b99ad622e3977b2b726004612194f8", 1).accessFunc(1, arrayOf(v), this)
                        return
                    }

                    // Only a non-empty field logs c_pay_bin_cancel and is cleared; tapping clear
                    // on an empty field does nothing.
                    if (etCardNumEdit!!.getmEditText()?.text.toString().isNotEmpty()) {
                        mPresenter?.logCode("c_pay_bin_cancel")
                        etCardNumEdit!!.setEditorText(null)
                    }
                }
            })

            BusinessCardUtil.fillBankNumSpace(etCardNumEdit!!.getmEditText(), CARD_NUM_MAX_INPUT, true)
        }

        //键盘快速弹出
        showSoftInput()

        tvNext = view.findViewById<View>(R.id.cardbinNext) as CtripTextView

        // The button background comes from the theme helper, not from the layout.
        tvNext?.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())

        tvNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (ASMUtils.getInterface("0361a49dcfd445feaace30f7f06b146b", 1) != null) {
                    ASMUtils.getInterface("0361a49dcfd445feaace30f7f06b146b", 1).accessFunc(1, arrayOf(v), this)
                    return
                }

                // With no presenter the click does nothing.
                mPresenter?.submit()

            }
        })
    }

    /**
     * Returns early unless the cache bean carries myAccountInfo; then it shows the account name on
     * the button and the presenter's label text.
     */
    private fun initMyAccount(view: View) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 12) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 12).accessFunc(12, arrayOf(view), this)
            return
        }

        if (mCacheBean == null || mCacheBean!!.myAccountInfo == null) {
            return
        }
        val btn = view.findViewById<View>(R.id.cardbin_my_account)
        // The as? casts leave textView or labelTextView null when the id is missing or has another
        // type, and that part is then skipped.
        val textView = btn as? CtripTextView
        val labelTextView = view
                .findViewById<View>(R.id.cardbin_my_account_tip) as? TextView
        textView?.visibility = View.VISIBLE
        textView?.setText(mCacheBean?.myAccountInfo?.name)

        labelTextView?.let {
            it.text = mPresenter?.getMyAccountText(mCacheBean)
            it.visibility = View.VISIBLE
            // Top padding is DP_5 when a prompt is shown and DP_10 otherwise; for example,
            // mPromptText "" gives DP_10.
            it.setPadding(0, if (!mPromptText.isNullOrBlank()) getDimensionPixelOffset(R.dimen.DP_5) else getDimensionPixelOffset(R.dimen.DP_10), 0, 0)
        }
    }

    private fun initPromptText(view: View?) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 13) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 13).accessFunc(13, arrayOf(view), this)
            return
        }

        view ?: let {
            return
        }

        // The test is true for null (null != false) and for blank text, so only non-blank text
        // such as "Note" goes on to show the prompt.
        if (mPromptText?.isBlank() != false) {
            return
        }

        (view.findViewById<View>(R.id.prompt_tv) as TextView).run {
            this.visibility = View.VISIBLE
            this.text = mPromptText
        }
    }

    /**
     * Strips every space, so "1234 5678 90" becomes "1234567890"; returns "" before the field
     * exists.
     */
    override fun getCardNum(): String {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 14) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 14).accessFunc(14, arrayOf(), this) as String
        }

        return etCardNumEdit?.getEditorText()?.replace(" ", "") ?: ""
    }

    /**
     * Shows the keyboard only while an activity is attached and the field exists; otherwise it
     * does nothing.
     */
    override fun showSoftInput() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 15) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 15).accessFunc(15, arrayOf(), this)
            return
        }

        activity?.apply {
            etCardNumEdit?.apply {
                CtripInputMethodManager.showSoftInput((etCardNumEdit)?.getmEditText())
            }
        }
    }

    /**
     * Same guards as showSoftInput: it needs an attached activity and an existing field.
     */
    override fun hideSoftInput() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 16) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 16).accessFunc(16, arrayOf(), this)
            return
        }

        activity?.apply {
            etCardNumEdit?.apply {
                CtripInputMethodManager.hideSoftInput((etCardNumEdit)?.getmEditText())
            }
        }
    }

    /**
     * Empties the field, hides its clear button and brings the keyboard back for new input.
     */
    override fun clearEditText() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 17) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 17).accessFunc(17, arrayOf(), this)
            return
        }

        etCardNumEdit?.setEditorText(null)
        etCardNumEdit?.showClearButton(false)
        showSoftInput()
    }

    /**
     * Calls the callback's onCancel, if there is one, and returns false, so the back event is
     * reported as not consumed.
     */
    override fun consumeKeyBackEvent(): Boolean {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 18) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 18).accessFunc(18, arrayOf(), this) as Boolean
        }

        cardBinCallback?.run {
            this.onCancel()
        }
        return false
    }

    //处理海外卡文案
    private fun handleOverseaCardDesc() {

        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 19) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 19).accessFunc(19, arrayOf(), this)
            return
        }

        // The result's first value decides visibility; its second value replaces the layout text
        // only when not blank. With no presenter, support is null and the note is hidden.
        var support = mPresenter?.supportOverseaCard(mIsFromDebit)

        if (support != null && support.first) {
            tvSupportOversea?.apply {
                this.visibility = View.VISIBLE
            }
            if (support.second.isNotBlank()) {
                tvSupportOversea?.apply {
                    this.text = support.second
                }
            }
        } else {
            tvSupportOversea?.apply {
                this.visibility = View.GONE
            }
        }
    }

    /**
     * Always clears the field and shows the keyboard. Only when the debit flag changes does it
     * store the new value, re-check the overseas note and reapply the debit-specific field
     * settings. The parameter shadows the field, hence the this@CardBinFragment qualifiers.
     */
    fun refreshCardBinFragment(mIsFromDebit: Boolean) {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 20) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 20).accessFunc(20, arrayOf<Any>(if (mIsFromDebit) 1.toByte() else 0.toByte()), this)
            return
        }

        etCardNumEdit?.run {
            etCardNumEdit?.setEditorText(null)
            if (mIsFromDebit != this@CardBinFragment.mIsFromDebit) {
                this@CardBinFragment.mIsFromDebit = mIsFromDebit
                handleOverseaCardDesc()
                this.setIsFromDebit(this@CardBinFragment.mIsFromDebit)
                this.showClearButton(false)
                this.setClearImgPressColorSelector()
                if (!this@CardBinFragment.mIsFromDebit)
                    this.setIsSupportCardIO(false)
            }
        }
        showSoftInput()
    }

    /**
     * When the host is CtripOrdinaryPayActivity, removes the presenter from that activity's
     * new-intent listeners on every resume.
     */
    override fun onResume() {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 21) != null) {
            ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 21).accessFunc(21, arrayOf(), this)
            return
        }

        super.onResume()
        (activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this@CardBinFragment.mPresenter)
    }

    /**
     * Results leave the fragment through this interface; this class calls onCancel from
     * consumeKeyBackEvent and never calls onResult.
     */
    interface CardBinCallback {
        fun onResult(selectCreditCard: CreditCardViewItemModel?, isDebitAli: Boolean, discount: PDiscountInformationModel?, resultCode: Int)
        fun onCancel()
    }

    interface OnCardbinFinishClickListener {
        fun onCardbinFinishClick(needPopPaytypeList: Boolean)
    }

    /**
     * Returns null for every tag.
     */
    override fun getCustomerView(tag: String): View? {
        if (ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 10) != null) {
            return ASMUtils.getInterface("d2d6d9b432c7481c1d2ef82fb41ebbaf", 10).accessFunc(10, arrayOf(tag), this) as View?
        }

        return null
    }

}
