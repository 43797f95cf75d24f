/*
 * Reacts to a failed card payment by deleting an invalid card or by showing a dialog of other
 * payment choices. chagePayType clears the half-screen fragments and then shows a custom dialog.
 * getChoiceView builds that dialog's view through a PayBalanceNotEnoughPresenter, which is created
 * once and can show the dialog again through its callback. handleInvalidCard creates an
 * InvalidCardPresenter on first use. The error-code-6 cancel callback refreshes the balance
 * through that presenter, so the refresh happens only if handleInvalidCard has already run. Both
 * paths read the shared cacheBean and do nothing when it is null.
 */
package ctrip.android.pay.bankcard.presenter

import android.view.View

import androidx.fragment.app.Fragment

import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.presenter.InvalidCardPresenter
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.listener.PayDialogCallback
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class CardPaymentFailedPresenter(private val fragment: Fragment?, private val cacheBean: PaymentCacheBean?) : PayCommonPresenter<Fragment>(fragment) {
    /**
     * Created by the first handleInvalidCard call and reused after that; cancelCallback and
     * onDestroy read it null-safely.
     */
    private var invalidCardPresenter: InvalidCardPresenter? = null
    /**
     * Created once in getChoiceView, so its callback is registered only on first use.
     */
    private var helpPayPresenter: PayBalanceNotEnoughPresenter? = null

    /**
     * Needs an attached fragment. Half-screen fragments are removed first so the dialog does not
     * appear on top of them, and the first display passes false for both flags.
     */
    fun chagePayType() {
        if (isAttached()) {
            removeHalfScreenAllFragment(attached!!.fragmentManager)
            showBalanceNotenoughView(false, false)
        }
    }

    /**
     * Builds a new choice view on every call, including each call from the helper presenter's
     * callback with the flags it supplies.
     */
    private fun showBalanceNotenoughView(isSpaceable: Boolean, isBackable: Boolean) {
        showCustomDialog(attached, null, getChoiceView(), TAG_CUSTOM_VIEW_BALANCE_NOTENOUGH, isSpaceable, isBackable)
    }

    fun handleInvalidCard() {
        // The card and the used-bank list are copied from cacheBean on every call before
        // deleteCard, so each call acts on the card selected at that moment.
        cacheBean?.run {
            if (invalidCardPresenter == null) {
                invalidCardPresenter = InvalidCardPresenter()
                invalidCardPresenter!!.attachView(fragment as? PayTypeFragment)
            }
            invalidCardPresenter!!.apply {
                currentCard = cacheBean.selectPayInfo?.selectCardModel
                bankListOfUsed = cacheBean.bankListOfUsed
                deleteCard()
            }
        }
    }

    /**
     * 创建选择view
     */
    private fun getChoiceView(): View? {
        cacheBean?.run {
            if (helpPayPresenter == null) {
                // The attached context must be non-null here, and the fragment must be a
                // PayTypeFragment.
                helpPayPresenter = PayBalanceNotEnoughPresenter.newInstance(attached?.context!!, cacheBean, fragment as PayTypeFragment)
                helpPayPresenter!!.setBalanceNotEnoughCallback(object : PayDialogCallback {
                    override fun onCallback(isSpaceable: Boolean, isBackable: Boolean) {
                        showBalanceNotenoughView(isSpaceable, isBackable)
                    }
                })
            }
            // Error codes 40 and 6 show the server's error message; 6 also refreshes after the card is removed
            if (cacheBean.errorCode == 40 || cacheBean.errorCode == 6) {
                if (cacheBean.errorCode == 6) {
                    helpPayPresenter!!.setCancelledCallback(cancelCallback())
                }
                return helpPayPresenter!!.createChoiceView(cacheBean.errorMessage)
            }
            // Any other code builds the view with no message.
            return helpPayPresenter!!.createChoiceView(null)
        }
        // Reached only when cacheBean is null, so showCustomDialog gets a null view.
        return null
    }

    /**
     * 解绑卡成功回调
     */
    private fun cancelCallback(): CtripDialogHandleEvent {
        return object : CtripDialogHandleEvent {
            /**
             * If handleInvalidCard never ran, invalidCardPresenter is null and nothing refreshes.
             * cacheBean!! holds because this callback is built only inside getChoiceView's
             * cacheBean run block.
             */
            override fun callBack() {
                //刷新余额
                invalidCardPresenter?.refreshAfterDeletingCard(cacheBean!!.giftCardViewPageModel.stillNeedToPay)
            }
        }
    }

    override fun onDestroy() {
        invalidCardPresenter?.detachView()
    }

    companion object {
        /**
         * Tag passed to showCustomDialog to identify the choice dialog.
         */
        const val TAG_CUSTOM_VIEW_BALANCE_NOTENOUGH = "balance_notenough"
        const val TAG_CUSTOM_PAYTYPE_SELECT_WITH_CANCEL = "paytype_select_with_cancel"
    }

}
