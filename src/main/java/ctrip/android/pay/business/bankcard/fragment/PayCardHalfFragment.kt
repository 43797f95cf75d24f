/*
 * Shows a half-screen credit-card entry panel and hands most of its work to a PayCardHalfDelegate,
 * while the PayBaseCardHalfFragment base supplies the frame, title and bottom button. newInstance
 * stores the delegate and callbacks straight into fields. getPayCardInfoView builds a
 * PayCreditCardView from the delegate's models and binds the delegate to it, and initView then
 * wires the button style, agreement view and input watchers. The bottom button, close icon and
 * card updates all go back through the delegate. Opening a help tip slides the panel down and adds
 * a help fragment, and closing that fragment slides the panel back; each move also updates the
 * decor background through the delegate.
 */
package ctrip.android.pay.business.bankcard.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ctrip.android.pay.business.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.bankcard.callback.IBankCardHelpCallback
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag
import ctrip.android.pay.business.bankcard.delegate.PayCardHalfDelegate
import ctrip.android.pay.business.bankcard.ivew.IPayCardHalfView
import ctrip.android.pay.business.bankcard.view.PayCreditCardView
import ctrip.android.pay.business.bankcard.viewholder.CardBaseViewHolder
import ctrip.android.pay.business.bankcard.viewholder.IDTypeViewHolder
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.viewmodel.BankCardPageModel
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.util.DeviceUtil

@SuppressLint("ValidFragment")
class PayCardHalfFragment : PayBaseCardHalfFragment(), IBankCardHelpCallback, IPayCardHalfView, LoadingProgressListener {

    private var mCardItemsView: PayCreditCardView? = null
    /**
     * When not blank, getBottomText uses this text ahead of the delegate's bottomText.
     */
    private var mButtonText: CharSequence = ""
    private var mPayCardHalfDelegate: PayCardHalfDelegate? = null
    private var mPayCallBack: CtripDialogHandleEvent? = null
    private var mCardExpireDateCallback: CtripDialogHandleEvent? = null
    private var mCardDataStorageModel: BankCardPageModel? = null
    /**
     * A value of 1 means the submit button text is built by CostAmount's first-order discount
     * builder; any other value uses CostAmount's plain bottom text. initView sets it from the
     * delegate.
     */
    private var btnStyle = 2

    companion object {
        /**
         * The default buttonText keeps the delegate's bottom text in use, and the default
         * cardExpireDateCallback means clickCloseIcon fires no extra callback.
         */
        fun newInstance(payCardHalfDelegate: PayCardHalfDelegate?, payCallBack: CtripDialogHandleEvent?, buttonText: CharSequence = "", cardExpireDateCallback: CtripDialogHandleEvent? = null): PayCardHalfFragment {
            val fragment = PayCardHalfFragment()
            fragment.mPayCallBack = payCallBack
            fragment.mButtonText = buttonText
            fragment.mCardExpireDateCallback = cardExpireDateCallback
            fragment.mPayCardHalfDelegate = payCardHalfDelegate
            return fragment
        }
    }

    override fun initParams() {
        super.initParams()
        // The base default loading text stays unless the delegate supplies one.
        mPayCardHalfDelegate?.bottomViewLoadingText?.let { bottomViewLoadingText ->
            this.bottomViewLoadingText = bottomViewLoadingText
        }
        btnType = 1
        // Adds a 32dp top margin to the bottom area only when the save-and-use-card view is shown.
        if (mPayCardHalfDelegate?.isShowSaveUseCardView() == true) {
            mBottomTopMarginDPId = R.dimen.DP_32
        }
        // Publishes this fragment's tag in a static field on HalfFragmentTag.
        val aClass = tagName
        HalfFragmentTag.PayCardHalfFragment_TAG = aClass
        PayLogTraceUtil.logPage(mLogTraceViewModel, "pay_show_fill_in_bankcard")
    }

    override fun initData(savedInstanceState: Bundle?) {
        // initParams passes this model to logPage, so that page log sees null unless initData has
        // already run.
        mLogTraceViewModel = mPayCardHalfDelegate?.mLogTraceViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCardItemsView?.isAllInputItemCompleted()
        // false is used whenever the panel is visible, and true when it is hidden, destroyed or
        // sliding away.
        mPayCardHalfDelegate?.updateDecorViewBackground(false, activity?.window?.decorView, getContentHeight())
    }

    override fun getPayCardInfoView(): View {
        // Fetched first because the card view constructor takes it, and initView later reads its
        // isSavedCard flag.
        mCardDataStorageModel = mPayCardHalfDelegate?.getCardDataStorageModel()
        // Needs an attached activity. Without one, mCardItemsView stays null and the !! on return
        // throws.
        mCardItemsView = activity?.let {
            PayCreditCardView(it,
                    mPayCardHalfDelegate?.getPayCreditCardModel(),
                    mLogTraceViewModel,
                    lastItemCompleteListener(), this, mCardDataStorageModel)
        }
        // Binds the delegate to the new view and to this fragment before the ID-type data is
        // loaded into that view.
        mPayCardHalfDelegate?.inits(mCardItemsView, this)
        initIdCardData()
        return mCardItemsView!!
    }

    override fun initView() {
        super.initView()
        if (mPayCardHalfDelegate?.btnStyle == 1) {
            btnStyle = 1
            // The !! requires the bottom view's text view to exist once the base initView has run.
            CostAmount.getInstance().buildForFirstOrderDiscount(mRootView?.bottomView?.textView!!)
        } else {
            btnStyle = 2
        }

        // Outside fast pay the title shows a close icon instead of a back arrow.
        if (!mIsFastPay) {
            mRootView?.titleView?.setCloseSvgVisibility(View.VISIBLE)

            mRootView?.titleView?.setBackSvgShow(View.GONE)
        }

        val agreementView = mPayCardHalfDelegate?.getAgreementView(mCardDataStorageModel?.isSavedCard)
        if (agreementView != null) {
            // Added only when the delegate returns a view. mPayCardView must be non-null here.
            mPayCardView!!.addSaveCardView(agreementView)
        }
        mPayCallBack?.let { setPaySuccessCallBack(it) }

        mRootView?.titleView?.setLineVisibility(View.GONE)

        // Only the expiry-date and CVV fields are watched for edits.
        handleIfInputChanged(mCardItemsView?.mExpireDateViewHolder,
                mCardItemsView?.mCvvViewHolder)
    }

    override fun getTitleText(): String {
        return getString(R.string.pay_credit_card_title)
    }

    override fun getBottomText(): String {
        // A non-blank mButtonText wins. Otherwise the delegate's bottomText is used, or an empty
        // string if the delegate or its text is null.
        if (!mButtonText.isBlank()) {
            return mButtonText.toString()
        }
        return mPayCardHalfDelegate?.bottomText ?: ""
    }

    override fun onBottomClickListener(v: View) {
        // The delegate is told about the click before submit. submitCardPay below calls submit
        // without that click step.
        mPayCardHalfDelegate?.onBottomClickListener(v)

        mPayCardHalfDelegate?.submit()
    }

    fun submitCardPay() {
        mPayCardHalfDelegate?.submit()
    }

    fun getPayCreditCardView(): PayCreditCardView? {
        return this.mCardItemsView
    }

    override fun clickTip(itemType: Int?) {
        // A null itemType does nothing. Otherwise the help fragment gets the type under VIEW_TYPE,
        // and its onClose slides the panel back up.
        if (itemType != null) {
            val mType = itemType
            val bundle = Bundle()
            bundle.putInt("VIEW_TYPE", mType)
            val payBankCardHelpFragment = PayBankCardHelpFragment()
            payBankCardHelpFragment.arguments = bundle
            payBankCardHelpFragment.onClose = (View.OnClickListener {
                bottomMoveToOriginal()
            })
            val transaction = fragmentManager?.beginTransaction()
            if (transaction != null) {
                // the fragment's class name serves as both tag and back stack name
                transaction.add(payBankCardHelpFragment, payBankCardHelpFragment.javaClass.name)
                transaction.addToBackStack(payBankCardHelpFragment.javaClass.name)
                transaction.commitAllowingStateLoss()
            }
            // The panel starts sliding down as soon as the transaction has been committed, and it
            // does so even if fragmentManager was null.
            originalMoveToBottom()
        }
    }

    override fun bottomMoveToOriginalAnimator() {
        bottomMoveToOriginal()
    }

    override fun originalMoveToBottomAnimator() {
        originalMoveToBottom()
    }

    /**
     * Gets each holder's EditText twice, once to add a focus listener and once to add a text
     * watcher. Holders whose view is not a PayEditableInfoBar are skipped.
     */
    private fun handleIfInputChanged(vararg holder: CardBaseViewHolder?) {
        for (viewHolder in holder) {
            val view = viewHolder?.getView()
            var text: android.widget.EditText? = null
            if (view is PayEditableInfoBar) {
                text = view.getmEditText()
            }
            val editText = text
            if (editText != null) {
                // remember the content when the field gains focus
                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        // The text at focus is kept in the EditText's tag, which replaces any
                        // other tag value, so the watcher can tell whether the content really
                        // changed.
                        editText.tag = editText.text.toString()
                    }
                }
            }
            val view2 = viewHolder?.getView()
            var text2: android.widget.EditText? = null
            if (view2 is PayEditableInfoBar) {
                text2 = view2.getmEditText()
            }
            val editText2 = text2
            if (editText2 != null && viewHolder != null) {
                editText2.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Example: a CVV field with max length 3 is focused while it holds "123",
                        // and the user changes it to "124". The length 3 is at least 3, and "124"
                        // differs from the saved "123", so the SMS code holder is asked to require
                        // a resend. If the field was never focused the tag is null, so any
                        // full-length text counts as changed.
                        if ((s?.length ?: 0) >= viewHolder.getEditMaxLength() && editText2.tag != editText2.text.toString()) {
                            mCardItemsView?.getSmsCodeViewHolder()?.requireResendIfNeeded()
                        }

                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })
            }
        }
    }

    override fun showPayLoading() {
        super.showPayLoading()
        // The card keyboard stays disabled while loading is shown.
        handleKeyboardEnabled()
    }

    override fun hidePayLoading() {
        super.hidePayLoading()
        // After loading, the button text is rebuilt according to btnStyle.
        updateHalfScreenSubmitBtn()
        handleKeyboardEnabled()
    }

    private fun handleKeyboardEnabled() {
        mCardItemsView?.setKeyBoardEnabled(!mIsLoading)
    }

    override fun getContentHeight(): Int {
        // The default height is a floor, so a larger mContentHeight wins.
        return Math.max(getDefaultContentHeight(), mContentHeight)
    }

    private fun getDefaultContentHeight(): Int {
        // Example: six items exceed 5, so 603dp is converted to pixels. Five or fewer items use
        // 510dp. This requires that the card view has already been built.
        return if (mCardItemsView!!.getItemCount() <= 5) DeviceUtil.getPixelFromDip(510f) else DeviceUtil.getPixelFromDip(603f)
    }

    private fun initIdCardData() {
        // If the holder is missing, the safe cast leaves it null and nothing is loaded.
        val viewHolder = mCardItemsView?.mIdTypeViewHolder as IDTypeViewHolder?
        viewHolder?.initIdCardData(mPayCardHalfDelegate?.iDCardChildModels, fragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCardItemsView?.onDestroy()
    }

    override fun updateCardView(isUpdateCardHolder: Boolean) {
        // Rebuilds the view from the delegate's current model, then rebinds it and reloads the ID
        // data. The scroll height is then recomputed, because the item count can move the default
        // height between 510dp and 603dp.
        mCardItemsView?.updateView(mPayCardHalfDelegate!!.getPayCreditCardModel(), true, isUpdateCardHolder)
        mPayCardHalfDelegate?.inits(mCardItemsView, this)
        initIdCardData()
        mRootView?.updateScrollViewHeight(getContentHeight(), mRootView as ViewGroup?)
        updateParentTopMargin()
    }

    fun updateHalfScreenSubmitBtn() {
        val halfScreenSubmitBtn: TextView? = mRootView?.bottomView?.textView

        // With btnStyle 1 the discount builder writes the text. Otherwise the text is set from
        // getBottomText. A missing text view leaves the button untouched.
        if (btnStyle == 1 && halfScreenSubmitBtn != null) {
            CostAmount.getInstance().buildForFirstOrderDiscount(halfScreenSubmitBtn)
        } else if (halfScreenSubmitBtn != null) {
            halfScreenSubmitBtn.text = CostAmount.getInstance().getBottomText().toString()
        }
    }

    fun updateCardEnumAndView(operateEnum: PayCardOperateEnum) {
        mPayCardHalfDelegate?.onUpdate(operateEnum)
    }

    // PayBaseCardHalfFragment
    override fun clickCloseIcon() {
        // Card input is passed to the delegate before the expiry callback runs and before the base
        // close logic. The !! throws if the card view was never built.
        mPayCardHalfDelegate?.clickCloseIcon(mCardItemsView?.storageCardData()!!)
        mCardExpireDateCallback?.callBack()
        super.clickCloseIcon()
    }

    override fun dismissProgress() {
        hidePayLoading()
    }

    override fun showProgress() {
        showPayLoading()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mPayCardHalfDelegate?.updateDecorViewBackground(false, activity?.window?.decorView, getContentHeight())
        } else {
            mPayCardHalfDelegate?.updateDecorViewBackground(true, activity?.window?.decorView, getContentHeight())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The background is reset as if hidden once the view is gone.
        mPayCardHalfDelegate?.updateDecorViewBackground(true, activity?.window?.decorView, getContentHeight())
    }

    protected fun originalMoveToBottom() {
        val rootView = mRootView
        if (rootView != null) {
            // Falls back to measuredHeight before layout, when height is still 0.
            val height = if (rootView.height <= 0) rootView.measuredHeight else rootView.height
            // Example: a 1500px panel at density 3 loses 51px for 17dp, so it moves 1449px and
            // leaves a 17dp strip showing. If the result is 0 or less, no animation runs.
            val value = height - DeviceInfoUtil.getPixelFromDip(17f)
            if (value > 0) {
                val animator = ObjectAnimator.ofFloat(mParentView, "translationY", 0f, value.toFloat())
                animator.duration = 300
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The background switches to its hidden state as the slide starts.
                        mPayCardHalfDelegate?.updateDecorViewBackground(true, activity?.window?.decorView, getContentHeight())
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                animator.start()
            }
        }
    }

    protected fun bottomMoveToOriginal() {
        val rootView = mRootView
        if (rootView != null) {
            val height = if (rootView.height <= 0) rootView.measuredHeight else rootView.height
            // Uses the same distance as originalMoveToBottom, so the slide always ends at
            // translationY 0. The background is restored only when the animation ends.
            val value = height - DeviceInfoUtil.getPixelFromDip(17f)
            if (value > 0) {
                val animator = ObjectAnimator.ofFloat(mParentView, "translationY", value.toFloat(), 0f)
                animator.duration = 300
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        mPayCardHalfDelegate?.updateDecorViewBackground(false, activity?.window?.decorView, getContentHeight())
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                animator.start()
            }
        }
    }


}
