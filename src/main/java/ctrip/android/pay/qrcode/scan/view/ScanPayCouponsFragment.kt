/*
 * Shows a coupon picker for scan-to-pay and hands the chosen coupon back to whoever set
 * mViewDataCallBacker. onCreate loads the CouponInfos through the inherited initData.
 * onViewCreated then builds one row per coupon, followed by a final "no coupon" row. The row whose
 * extend matches selectedExtend gets a visible check icon. Tapping any row logs a trace code,
 * passes that row's model to the callback and pops this fragment off the back stack.
 */
package ctrip.android.pay.qrcode.scan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.view.PayCustomTitleView
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.Views
import ctrip.android.pay.qrcode.scan.sender.service.model.QRCouponInfoModel
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.pay.qrcode.scan.viewmodel.CouponInfos

class ScanPayCouponsFragment : TypeFragmentManager.BaseTypeFragment<CouponInfos, QRCouponInfoModel>() {
    var mCouponInfos: CouponInfos? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is assigned only when initData returns non-null. This must run before
        // onViewCreated, because initCouponList reads mCouponInfos.
        initData()?.let { mCouponInfos = it }
        PayLogTraceUtil.logPage(GlobalDataStore.logTraceViewModel, "pay_activescan_changecoupon")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pay_qrcode_scan_pay_list_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val customTitle = Views.findViewById(view, R.id.pay_scan_title_view) as PayCustomTitleView
        customTitle.setTitle("选择优惠")
        // INVISIBLE hides the close icon but still keeps its space in the title bar.
        customTitle.setCloseSvgVisibility(View.INVISIBLE)
        customTitle.setBackSvgClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Going back closes the picker without calling mViewDataCallBacker.
                fragmentManager?.popBackStack()
            }
        })
        val listLayout = Views.findViewById(view, R.id.pay_scan_list_layout) as LinearLayout
        initCouponList(listLayout)
    }

    private fun initCouponList(listLayout: LinearLayout) {
        // When mCouponInfos is null, no rows are added at all, not even the no-coupon row.
        mCouponInfos?.let { coupons ->
            for (coupon in coupons.couponInfos) {
                val itemView = addCouponItem(coupon)
                listLayout.addView(itemView)
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_changecoupon_usecoupon")
                        // The callback runs before the pop. If it is null, the tap only logs and
                        // closes.
                        mViewDataCallBacker?.onReturnData(coupon)
                        fragmentManager?.popBackStack()
                    }
                })
            }
            // This row is added after the loop, so it is always the last row.
            addUnuseItem(listLayout)
        }
    }

    // Appends the option for not using any coupon
    private fun addUnuseItem(listLayout: LinearLayout) {
        // This model is built locally with discountAmount "0", so choosing it returns a zero
        // discount.
        val noCouponItem = QRCouponInfoModel().apply {
            discountAmount = "0"
            desc = "暂不使用银联优惠"
        }
        val itemView = addCouponItem(noCouponItem)
        listLayout.addView(itemView)
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PayLogTraceUtil.logCode(GlobalDataStore.logTraceViewModel, "c_pay_activescan_changecoupon_donotusecoupon")
                mViewDataCallBacker?.onReturnData(noCouponItem)
                fragmentManager?.popBackStack()
            }
        })
    }

    private fun addCouponItem(couponInfo: QRCouponInfoModel): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.pay_qrcode_scan_pay_coupon_list_item, null)
        val couponText = itemView.findViewById<TextView>(R.id.pay_scan_coupon_text)
        val couponIcon = itemView.findViewById<SVGImageView>(R.id.pay_scan_coupon_select_icon)
        itemView.setBackgroundResource(R.drawable.pay_qrcode_scan_item_selector)
        couponText.text = couponInfo.desc
        // Kotlin == is a null-safe equals. For example, if selectedExtend is "A", only rows whose
        // extend equals "A" show the icon. If mCouponInfos is null, extend is compared with null.
        if (couponInfo.extend == mCouponInfos?.selectedExtend) {
            couponIcon.visibility = View.VISIBLE
        } else {
            // GONE also removes the icon's space, unlike INVISIBLE.
            couponIcon.visibility = View.GONE
        }
        return itemView
    }
}
