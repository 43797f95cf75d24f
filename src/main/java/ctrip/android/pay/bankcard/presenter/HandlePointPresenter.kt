/*
 * Catches payment with a checked credit card whose point info requires a bind ID, and asks the
 * user in a confirm dialog to change the phone number. handlePoint returns true once that dialog
 * is shown, which tells the caller the flow has been taken over. While the dialog is open the
 * half-screen home is hidden. On confirm, the shared PayPointPresenter opens the bind-card page
 * and all half-screen fragments are removed. On cancel, the home is shown again and the caller's
 * cancel callback runs. The point presenter is attached to a mostly empty IPointView that supplies
 * the fragment and passes bind-card success on to bindCardCallback.
 */
package ctrip.android.pay.bankcard.presenter

import androidx.fragment.app.Fragment

import ctrip.android.pay.R
import ctrip.android.pay.bankcard.callback.IBindCardCallback
import ctrip.android.pay.business.bankcard.presenter.PayCommonPresenter
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.presenter.PayPointPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.iview.IPointView
import ctrip.android.pay.view.utils.hideHalfHomeFragment
import ctrip.android.pay.view.utils.removeHalfScreenAllFragment
import ctrip.android.pay.view.utils.showHalfHomeFragment
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent

class HandlePointPresenter(val fragment: Fragment?, private val cancelCallback: CtripDialogHandleEvent?, private val bindCardCallback: IBindCardCallback?) : PayCommonPresenter<Fragment>(fragment) {

    /**
     * Built on the first handled call with that call's cacheBean and reused afterwards; later
     * calls only replace the card model.
     */
    private var mPointPresenter: PayPointPresenter? = null
    /**
     * Created lazily and once in getPointViewRole.
     */
    private var mPointViewRole: IPointView? = null

    /** @return true: 成功处理积分 */
    fun handlePoint(cacheBean: PaymentCacheBean?, isPointChecked: Boolean?, selectCreditCard: CreditCardViewItemModel?): Boolean {
        // Returns false, leaving the caller to go on, when any input is null or points are not
        // checked; a null isPointChecked counts as unchecked.
        if (fragment == null || cacheBean == null || selectCreditCard == null || isPointChecked != true) return false
        // A null pointInfo, or bindIdRequired of false or null, also returns false. For example,
        // bindIdRequired == false ends here.
        if (selectCreditCard.pointInfo?.bindIdRequired != true) {
            return false
        }
        if (mPointPresenter == null) {
            mPointPresenter = PayPointPresenter(cacheBean)
            mPointPresenter!!.attachView(getPointViewRole())
        }
        // Set on every call so the bind page opens for the card passed in this call.
        mPointPresenter!!.setCardModel(selectCreditCard)
        hideHalfHomeFragment(fragment.fragmentManager)
        AlertUtils.showExcute(fragment,
                "",
                getString(R.string.pay_verify_phone_number_point_bind_card),
                getString(R.string.pay_phone_modify),
                getString(R.string.pay_cancel),
                "sms.change.phone.dialog.point", false, false, false,
                object : CtripDialogHandleEvent {
                    // Confirm branch. It removes all half-screen fragments rather than showing the
                    // home again.
                    override fun callBack() {
                        if (mPointPresenter != null) {
                            mPointPresenter?.go2BindCardPage()
                        }
                        removeHalfScreenAllFragment(fragment!!.fragmentManager)
                    }
                },
                object : CtripDialogHandleEvent{
                    // Cancel branch. It restores the home hidden above before notifying the
                    // caller, and a null cancelCallback is skipped.
                    override fun callBack() {
                        showHalfHomeFragment(fragment!!.fragmentManager)
                        cancelCallback?.callBack()
                    }
                })
        // True even though the user has not yet chosen in the dialog.
        return true
    }

    /**
     * Loading, error and point-info calls do nothing here, and getIsPointChecked always reports
     * false to the point presenter.
     */
    private fun getPointViewRole(): IPointView {
        if (mPointViewRole == null) {
            mPointViewRole = object : IPointView {
                override fun setPointInfo() {

                }

                override fun getIsPointChecked(): Boolean {
                    return false
                }

                override fun startLoading() {

                }

                override fun stopLoading() {

                }

                override fun showError(errorRemind: CharSequence?) {

                }

                // Gives PayPointPresenter the same fragment this presenter holds.
                override fun getFragment(): Fragment? {
                    return this@HandlePointPresenter.fragment
                }

                // Hands the newly bound card to the caller; nothing happens when bindCardCallback
                // is null.
                override fun onBindCardSuccess(cardModel: CreditCardViewItemModel?) {
                    bindCardCallback?.onBindCardSuccess(cardModel)
                }

            }
        }
        return mPointViewRole!!
    }


}
