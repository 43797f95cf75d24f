/*
 * Shows the payment details screen for a scanned payment and sends the payment off when the user
 * confirms. onCreate builds a ScanPayPresenter from the data that initData returns, and
 * onViewCreated binds the views, wires the click handlers and fills the text from that presenter.
 * Submit passes presenter.submitInfo() to SubmitPaymentPresenter. The pay-way and coupon rows open
 * a child fragment through TypeFragmentManager.getInstance, whose callback updates the presenter
 * and then calls updateView. The close icon reports the payment as failed.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.scan.presenter.ScanPayPresenter
import ctrip.android.pay.qrcode.scan.presenter.SubmitPaymentPresenter
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.utils.FunctionUtils
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.PaywayWithCouponsInfo
import ctrip.android.pay.qrcode.scan.viewmodel.ScanPayInfo
import ctrip.android.pay.view.utils.addFragment
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.StringUtil

class ScanPayFragment : TypeFragmentManager.BaseTypeFragment<ScanPayInfo, Void>() {

    companion object {
        /**
         * Public read-only access to the private constant, which is also used as the fragment's
         * tag value.
         */
        val TAG: String
            get() = tag
        private val tag = "ScanPayFragment"
    }

    /**
     * Stays null when initData yields nothing; then submit clicks are ignored and the text setters
     * receive null.
     */
    private var mScanPayPresenter: ScanPayPresenter? = null
    /**
     * Built with the fragment; it is attached to the current activity on each submit click rather
     * than here.
     */
    private val mSubmitPaymentPresenter = SubmitPaymentPresenter()

    private var mCouponParent: RelativeLayout? = null
    private var mCouponText: TextView? = null
    private var mCardText: TextView? = null
    private var mOrderText: TextView? = null
    private var mAmountText: TextView? = null
    private var mTitleView: PayCustomTitleView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no data the presenter is never created, and the activity gets the payment-failed
        // callback instead.
        initData()?.let {
            initPresenter(it)
        } ?: FunctionUtils.paymentFailedCallBack(activity)

        PayLogTraceUtil.logPage(GlobalDataStore.logTraceViewModel, "pay_activescan_payment")
    }

    fun initPresenter(data: ScanPayInfo) {
        mScanPayPresenter = ScanPayPresenter(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null root, so the layout's root layout params are not resolved against
        // container.
        return inflater.inflate(R.layout.pay_qrcode_scan_pay_type_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initViewData()
    }

    private fun initViews() {
        // view is the hierarchy returned by onCreateView, since this runs from onViewCreated.
        view?.run {
            mCouponParent = Views.findViewById(this, R.id.pay_scan_coupon_info)
            mCouponText = Views.findViewById(this, R.id.pay_scan_coupon_text)
            mCardText = Views.findViewById(this, R.id.pay_scan_card_info_text)
            mOrderText = Views.findViewById(this, R.id.pay_scan_order_info_text)
            mAmountText = Views.findViewById(this, R.id.pay_scan_order_value)
            mTitleView = Views.findViewById(this, R.id.pay_scan_title_view)
            // These two lookups are cast without a null check, so the layout must contain both ids
            // with these view types.
            val mPaySubmit = Views.findViewById(this, R.id.pay_scan_payment_submit) as TextView
            val mPayway = Views.findViewById(this, R.id.pay_scan_pay_way_info) as RelativeLayout

            mPaySubmit.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val presenter = mScanPayPresenter
                    // The presenter must exist and CheckDoubleClick must not flag a fast repeat,
                    // so a burst of taps submits only once.
                    if (presenter != null && !CheckDoubleClick.isFastDoubleClick()) {
                        mSubmitPaymentPresenter.attachContext(activity)
                        mSubmitPaymentPresenter.startPresent(presenter.submitInfo())
                    }
                }
            })

            mCouponParent?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_payment_changecoupon")
                    goCouponsFragment()
                }
            })

            mPayway.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_payment_changecard")
                    goPayWaysFragment()
                }
            })

            mTitleView?.setCloseSvgClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_payment_cancel")
                    FunctionUtils.paymentFailedCallBack(activity)
                }
            })
        }
    }

    private fun initViewData() {
        mTitleView?.setTitle("付款详情")
        // INVISIBLE hides the back icon but keeps its space, leaving the close icon as the only
        // exit.
        mTitleView?.setBackSvgShow(View.INVISIBLE)
        updateView()
    }

    /**
     * Public so that child-fragment callbacks can refresh the screen after they change the
     * presenter.
     */
    fun updateView() {
        mOrderText?.run {
            setText(mScanPayPresenter?.orderInfoText())
        }

        mAmountText?.run {
            setText(mScanPayPresenter?.amountText())
        }

        mCardText?.run {
            setText(mScanPayPresenter?.cardInfoText())
        }

        // A null presenter or a null or empty coupon text hides the whole coupon row with GONE,
        // not just the text.
        if(!StringUtil.emptyOrNull(mScanPayPresenter?.couponText()?.toString())) {
            mCouponParent?.visibility = View.VISIBLE
            mCouponText?.run {
                setText(mScanPayPresenter?.couponText())
            }
        } else {
            mCouponParent?.visibility = View.GONE
        }
    }

    private fun goPayWaysFragment() {
        val payWaysFragment = ScanPaywaysFragment()
        // paywaysInfo() is asserted non-null with !!. On return, the presenter takes the new pay
        // way, the screen is redrawn and the chosen card's record ID is saved as the default.
        val inst = TypeFragmentManager.getInstance(payWaysFragment, mScanPayPresenter?.paywaysInfo()!!, object : ViewModelCallBacker<PaywayWithCouponsInfo> {
            override fun onReturnData(viewModel: PaywayWithCouponsInfo) {
                mScanPayPresenter?.updatePayway(viewModel)
                updateView()
                FunctionUtils.saveDefaultCardReCardID(viewModel.selectCard.cardRecordID)
            }

        }) as ScanPaywaysFragment
        // Placed in scan_pay_view_container under a fixed tag, with enter, exit and close
        // animations.
        CtripFragmentExchangeController.addFragment(fragmentManager, inst, R.id.scan_pay_view_container, "TAG_QRCODE_BANK_LIST_DIALOG", R.anim.pay_fragment_in, R.anim.pay_fragment_out, R.anim.pay_fragment_close_in, R.anim.pay_fragment_close_out)
    }

    private fun goCouponsFragment() {
        val couponsFragment = ScanPayCouponsFragment()
        val inst = TypeFragmentManager.getInstance(couponsFragment, mScanPayPresenter?.couponsInfo()!!, object : ViewModelCallBacker<QRCouponInfoModel> {
            override fun onReturnData(viewModel: QRCouponInfoModel) {
                mScanPayPresenter?.updateCoupon(viewModel)
                updateView()
            }

        }) as ScanPayCouponsFragment
        // Uses the addFragment extension with no tag or animations, and is skipped when
        // fragmentManager is null.
        fragmentManager?.let { addFragment(it, inst, R.id.scan_pay_view_container) }
    }

}
