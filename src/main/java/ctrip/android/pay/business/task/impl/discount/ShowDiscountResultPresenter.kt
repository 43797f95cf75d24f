/*
 * Builds a payment discount result dialog from a Bundle. setBundleData must run before buildView,
 * because it fills the amounts, flags, binder callback and coupon text that buildView reads.
 * buildView adds a success panel and, when the save-card flag is set, a hidden save-card panel to
 * the same root. The OK button then either flips to that panel or sends a one-way binder call to
 * the callback.
 */
package ctrip.android.pay.business.task.impl.discount

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.View
import android.widget.RelativeLayout

import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.Rotatable
import ctrip.android.pay.business.dialog.ipresenter.ICustomDialogPresenter
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardPresenter
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.toDecimalString

class ShowDiscountResultPresenter : ICustomDialogPresenter {
    var discountAmount: Long = 0
    var orderAmount: Long = 0
    var isUnionPay: Boolean = false
    /**
     * Set only from the Bundle and false when the key is absent; it decides both whether the
     * second panel exists and what the OK button does.
     */
    private var shouldSaveCard: Boolean = false
    var callback: IBinder? = null
    var dicount: View? = null
    var saveNewCardView: View? = null
    var mContext: Context? = null
    var mCoupontype: String? = null
    var mResultText: String? = null
    var bundle: Bundle? = null
    override fun buildView(rootView: RelativeLayout) {
        dicount = buildDiscountSuccessView(rootView)
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        rootView.addView(dicount, params)
        // The save-card panel shares the full-size centered params, so both panels overlap and
        // only rotation reveals the second one.
        if (shouldSaveCard) {
            initSaveCardView(rootView)
            rootView.addView(saveNewCardView, params)
        }
    }

    fun initSaveCardView(rootView: RelativeLayout) {
        val saveNewCardPresenter = SaveNewCardPresenter()
        // Copied to a local so the null check can smart-cast the mutable property.
        val bundle = this.bundle
        if(bundle != null) {
            saveNewCardPresenter.setBundleData(bundle)
        }
        saveNewCardPresenter.initSaveNewCardView(rootView)
        saveNewCardView = saveNewCardPresenter.successView as View?
        saveNewCardView?.visibility = View.GONE
        // Pre-rotated to 180 degrees to match the -180 degree flip started from the OK button.
        saveNewCardView?.rotationY = 180f
    }

    override fun setBundleData(data: Bundle) {
        this.bundle = data
        // getLong yields 0 when the key is missing, so a missing amount shows as zero.
        discountAmount = data.getLong("discountAmount")
        orderAmount = data.getLong("orderAmount")
        shouldSaveCard = data.getBoolean("shouldSaveCard", false)
        isUnionPay = data.getBoolean("isUnionPay", false)
        callback = data.getBinder("callback")
        mCoupontype = data.getString("couponType")
        mResultText = data.getString("resultText")
    }

    private fun buildDiscountSuccessView(parent: RelativeLayout): PromptSuccessView {
        PromptSuccessView(parent.context, isUnionPay).let {
            if(DiscountResultUtils.shouldShowDiscountResult(mCoupontype, mResultText) && !isUnionPay) {
                it.setDiscountContent(mResultText!!)
            } else {
                it.setDiscountAmount("-" + getString(R.string.pay_rmb) + toDecimalString(discountAmount))
                it.setOrderAmount(getString(R.string.pay_rmb) + toDecimalString(orderAmount))
            }
            // Paid amount is order minus discount, e.g. 2000 - 500 = 1500 passed to
            // toDecimalString; it goes negative if the discount exceeds the order.
            it.setPaidAmount(toDecimalString(orderAmount - discountAmount))
            it.setOkBtnClickListener(View.OnClickListener {
                if (shouldSaveCard) {
                    // flip over to the save-new-card view
                    Rotatable.Builder(parent).sides(dicount, saveNewCardView).build().rotate(-180f, 350)
                } else {
                    if (callback != null) {
                        val data = Parcel.obtain()
                        // Sends an empty Parcel with code 0 and no reply Parcel, since FLAG_ONEWAY
                        // does not wait for an answer.
                        callback!!.transact(0, data, null, IBinder.FLAG_ONEWAY);
                        data.recycle()
                    }
                }
            })

            return it
        }
    }

    /**
     * Does nothing; the view is fully set up by buildView.
     */
    override fun startPresent() {
    }
}
