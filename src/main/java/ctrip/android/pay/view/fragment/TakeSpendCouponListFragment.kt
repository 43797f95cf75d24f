/*
 * Shows a list of free-interest coupons built from the coupon and stage lists given to
 * newInstance, and sends row taps to a caller-supplied listener. initContentView creates the
 * TakeSpendCouponView, and initView hands it both lists and installs a click handler. Header rows
 * toggle coupon use, while other rows report the tapped model. Whenever the listener returns true,
 * the fragment closes itself.
 */
package ctrip.android.pay.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel
import ctrip.android.pay.foundation.server.model.StageInformationModel
import ctrip.android.pay.view.commonview.TakeSpendCouponView

class TakeSpendCouponListFragment : PaymentBaseFragment() {
    /**
     * Assigned in initContentView; initView must run after it or this access throws.
     */
    private lateinit var couponsView: TakeSpendCouponView

    private var couponViews: List<FreeInterestCouponViewModel>? = null
    private var stages: List<StageInformationModel>? = null
    private var onItemClickListener: OnItemClickListener? = null


    companion object {
        @JvmStatic
        fun newInstance(couponViews: List<FreeInterestCouponViewModel>?, stages: List<StageInformationModel>?, onItemClickListener: OnItemClickListener?): TakeSpendCouponListFragment {
            val fragment = TakeSpendCouponListFragment()
            fragment.couponViews = couponViews
            fragment.stages = stages
            fragment.onItemClickListener = onItemClickListener
            return fragment
        }
    }

    override fun initContentView(): View {
        couponsView = TakeSpendCouponView(context)
        couponsView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        return couponsView
    }

    override fun initParams() {
        // This screen has no bottom area.
        mIsHaveBottom = false
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initPresenter() {

    }

    override fun initView() {
        // The title has its back icon hidden, and the screen shows the coupon list title.
        mRootView?.titleView?.apply {
            setBackSvgShow(View.INVISIBLE)
            setTitle(getString(R.string.pay_take_spend_free_interest_coupon_list_title))
        }

        couponsView.setCoupons(couponViews, stages)
        couponsView.itemClickListener = object : TakeSpendCouponView.OnItemClickListener {
            override fun onItemClick(parent: RecyclerView, view: View, position: Int) {
                // Stays false when no listener is set, so a tap without a listener never closes
                // the screen.
                var isClose = false
                // The position indexes couponViews directly, so rows in the view must line up with
                // this list.
                val child = couponViews?.get(position)
                // A header row asks for the opposite of the row's current useCoupon, e.g.
                // useCoupon true sends onCheckedChanged(false).
                if (couponViews != null && child != null && child.isHeader) {
                    if (onItemClickListener != null) {
                        isClose = onItemClickListener?.onCheckedChanged(!(couponViews?.get(position)?.let { couponViews!![position].useCoupon } ?: false))!!
                    }
                } else {
                    if (onItemClickListener != null) {
                        // A non-header row passes its model and this fragment so the listener can
                        // act on the selection.
                        isClose = onItemClickListener!!.onItemClick(couponViews?.get(position), this@TakeSpendCouponListFragment)
                    }
                }
                // Either listener result can close the list through the same close-icon path.
                if (isClose) {
                    clickCloseIcon()
                }
            }
        }
    }

    /**
     * Both callbacks return whether the coupon list should close after the tap.
     */
    interface OnItemClickListener {
        /**
         * Coupon click
         *
         * @param couponView  coupon info
         * @param f fragment
         * @return whether close
         */
        fun onItemClick(couponView: FreeInterestCouponViewModel?, f: Fragment): Boolean

        /**
         * select/unselect coupon click
         *
         * @param isChecked checked
         * @return whether close
         */
        fun onCheckedChanged(isChecked: Boolean): Boolean
    }

}
