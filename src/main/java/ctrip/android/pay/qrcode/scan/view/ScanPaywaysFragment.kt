/*
 * Card-selection screen opened from the payment details. onCreate attaches this fragment to a
 * PaywayPresenter as its view and seeds it with the PayWaysInfo from initData. onCreateView then
 * builds a QRCodeCardListView from the presenter's icon URL, click listener and card data. The
 * presenter answers through handleResult, which returns the choice to the caller and closes the
 * screen, or through handleError, which shows a toast.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.qrcode.scan.presenter.PaywayPresenter
import ctrip.android.pay.qrcode.scan.viewmodel.MessageData
import ctrip.android.pay.qrcode.scan.viewmodel.PayWaysInfo
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.android.pay.view.commonview.QRCodeCardListView

class ScanPaywaysFragment : TypeFragmentManager.BaseTypeFragment<PayWaysInfo, PaywayWithCouponsInfo>(), IScanPayView<PaywayWithCouponsInfo, MessageData> {
    override fun handleResult(result: PaywayWithCouponsInfo) {
        // The caller's callback runs before the pop, so the caller updates while this fragment is
        // still on the back stack.
        mViewDataCallBacker?.onReturnData(result)
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun handleError(error: MessageData) {
        CommonUtil.showToast(error.errorMessage)
    }

    override fun getContextActivity(): FragmentActivity? {
        return activity
    }

    /**
     * Created with the fragment, so it is ready before onCreate attaches the view.
     */
    private val mPaywayPresenter = PaywayPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPaywayPresenter.attachView(this)
        // If initData returns null, the presenter is left unseeded.
        initData()?.let {
            mPaywayPresenter.initPaywaysData(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // context!! relies on the fragment being attached, which is the case while onCreateView
        // runs.
        var view = QRCodeCardListView(context!!, mPaywayPresenter.getBankIconURL(), mPaywayPresenter.getQRCardItemClickListener(), false)
        view.setCardsData(mPaywayPresenter.getCardData())
        return view
    }

}
