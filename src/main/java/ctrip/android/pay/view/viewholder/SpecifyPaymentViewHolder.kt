/*
 * Shows a single recommended or brand discount as a VIP banner above the discount area, with a
 * collapsed all-discounts holder as the fallback. initView builds the all-discounts holder and,
 * unless the selected brand already is the recommended one, posts work to the UI thread that finds
 * or inflates the VIP layout and fills it from the first showList item. Finding or inflating the
 * layout sets mInflated under mLock and notifies waiters, which getView relies on: getVipLayout
 * blocks until that flag is set, then looks the layout up again. Whether the new-user or the
 * regular VIP layout is used depends on whether selectPayType is 0.
 */
package ctrip.android.pay.view.viewholder

import android.text.Html
import android.view.View
import android.view.ViewStub

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.dip2Pixel
import ctrip.android.pay.foundation.util.setBottomMargin
import ctrip.android.pay.foundation.util.setTopMargin
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayDiscountVipLayout
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.android.pay.view.viewmodel.RecommendViewModel
import ctrip.base.component.CtripServiceFragment
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * Wraps a discount view holder: the VIP banner is looked up under rootView, while the fallback
 * holder is built from the same callback, fragment, cache bean, presenter and data.
 */
class SpecifyPaymentViewHolder(
        private val mAmountChanged: Boolean,
        private val mPayTypeCallback: IPayTypeCallback,
        private val mPayFragment: CtripServiceFragment?,
        val cacheBean: PaymentCacheBean,
        val discountPresenter: DiscountPresenter,
        val data: DiscountCacheModel,
        val showList: List<PayDiscountItemModelAdapter>?,
        val rootView: View) :
        PayBaseDiscountViewHolder(mPayFragment, data) {

    private var mInflated = false // 对应的VIP ViewStub实例是否已被inflate
    /**
     * Guards mInflated for the wait/notify handshake between UI-thread inflation and getVipLayout;
     * the flag is only read or written inside synchronized(mLock).
     */
    private val mLock = Object()

    private var mSpecifyFurlPartViewHolder: PayBaseDiscountViewHolder? = null
    private var mFurlAllViewHolder: PayBaseDiscountViewHolder? = null

    override fun initView(): View? {
        val selectPayInfo = cacheBean.selectPayInfo
        // When the paying brand already is the recommended one, no banner is shown and nothing is
        // posted, so mInflated stays false; getVipLayout checks the same condition to avoid
        // waiting.
        if (selectPayInfo?.brandId == data.specifyRecommendBrand) {
            mFurlAllViewHolder = newFurlAllViewHolderInstance()
            setVipViewVisibility(false)
            return mFurlAllViewHolder?.initView()
        }

        mFurlAllViewHolder = newFurlAllViewHolderInstance()
        // Posting keeps the layout lookup and ViewStub inflation on the UI thread; initView
        // returns the fallback holder's view without waiting for it.
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                (this@SpecifyPaymentViewHolder::setViewByData)(findVipView())
            }
        })

        return mFurlAllViewHolder?.initView()
    }


    private fun newFurlAllViewHolderInstance(): DiscountFurlAllViewHolder? {
        // Counts all discounts, with the first argument true only for pay type 0; the holder
        // exists only for more than one discount, so a count of 1 yields null and initView then
        // returns null.
        return if ((if (cacheBean.selectPayInfo.selectPayType == 0) DiscountUtils.getAllDiscountSize(true, data) else DiscountUtils.getAllDiscountSize(false, data)) > 1) {
            val discountFurlAllViewHolder = DiscountFurlAllViewHolder(mAmountChanged, mPayTypeCallback, mPayFragment, cacheBean, discountPresenter, data)
            discountFurlAllViewHolder.setVIPExperiment(true)
            discountFurlAllViewHolder
        } else {
            null
        }
    }

    private fun setViewByData(vipLayout: PayDiscountVipLayout?) {
        if (vipLayout == null) return
        // Only the first item of showList drives the banner; a null or empty list hides both VIP
        // layouts.
        val adapter = showList?.firstOrNull()
        if (adapter == null) {
            setVipViewVisibility(false)
            return
        }

        setVipViewVisibility(true)

        vipLayout.setViewStyle(PayDiscountVipLayout.STYLE_TEXT_BUTTON)
        // A RecommendViewModel shows the HTML recommend text, or an empty title when that text is
        // null; a DiscountSupportBrand shows its formatted discount rule with line breaks removed;
        // other item types keep the layout's existing title.
        if (adapter is RecommendViewModel) {
            vipLayout.setTitle(Html.fromHtml(data.specifyRecommendText
                    ?: ""))
        } else if (adapter is DiscountSupportBrand) {
            val disBrand = adapter as DiscountSupportBrand
            val discountInfo = disBrand.pDiscountInformationModel
            vipLayout.setTitle(PaymentUtil.replaceString(DiscountUtils.formatDiscountRule(discountInfo?.discountTitle).toString(), "\n", ""))
        }

            // The click forwards the same first item, cast to IPayDiscountItemModel, and the
            // banner view to the presenter's top-discount handler.
            vipLayout.setUseClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    discountPresenter.onTopDiscountItemClick(cacheBean).onClick(getFragment(), vipLayout, (adapter as IPayDiscountItemModel))
                }
            })


    }

    private fun findVipView(): PayDiscountVipLayout? {
        // Pay type 0 uses the new-user layout id and any other type the regular one; an existing
        // layout is reused because a ViewStub can be inflated only once and is removed from the
        // hierarchy afterwards.
        val existingLayout = if (cacheBean.selectPayInfo?.selectPayType == 0) {
            rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_new_user_layout)
        } else {
            rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_layout)
        }
        val vip = if (existingLayout != null) {
            existingLayout
        } else {
            inflateVipLayout()
        }
        // The flag is set and waiters are woken even when no layout was found or inflated, so
        // getVipLayout stops waiting and then simply looks up a null view.
        synchronized(mLock) {
            mInflated = true
            mLock.notifyAll()
        }
        return vip
    }

    private fun getVipLayout(): PayDiscountVipLayout? {
        if (!Thread.currentThread().isAlive) {
            return null
        }
        // Mirrors the early return in initView, where no inflation is posted and mInflated would
        // never become true.
        if (cacheBean.selectPayInfo?.brandId == data.specifyRecommendBrand) {
            return null
        }
        // Wait until the VIP layout has been inflated on the UI thread
        synchronized(mLock) {
            // Blocks the calling thread until findVipView or inflateVipLayout has run on the UI
            // thread; an InterruptedException is ignored and the loop waits again.
            while (!mInflated && Thread.currentThread().isAlive) {
                try {
                    mLock.wait()
                } catch (e: InterruptedException) {

                }
            }
        }

        // Looked up again after waiting rather than handed over from the UI thread, using the same
        // id that findVipView chose for the current pay type.
        return if (cacheBean.selectPayInfo?.selectPayType == 0) {
            rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_new_user_layout)
        } else {
            rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_layout)
        }
    }

    private fun inflateVipLayout(): PayDiscountVipLayout? {
        fun setupLayout(layout: PayDiscountVipLayout) {
            // The banner layout receives a one-element list holding the first showList item.
            showList?.firstOrNull()?.let { layout.setShowDiscountList(mutableListOf(it)) }
            synchronized(mLock) {
                mInflated = true
                mLock.notifyAll()
            }
        }

        return if (cacheBean.selectPayInfo?.selectPayType == 0) {
            val vip = rootView.findViewById<ViewStub>(R.id.pay_stub_discount_vip_new_user)?.inflate() as? PayDiscountVipLayout
            vip?.let { setupLayout(it) }
            vip
        } else {
            val vip = rootView.findViewById<ViewStub>(R.id.pay_stub_discount_vip)?.inflate() as? PayDiscountVipLayout
            vip?.apply {
                // The regular banner gets a 20dp top margin and a negative 18dp bottom margin,
                // letting the following view overlap its bottom edge.
                setTopMargin(dip2Pixel(20))
                setBottomMargin(-dip2Pixel(18))
            }?.let { setupLayout(it) }
            vip
        }
    }

    private fun setVipViewVisibility(show: Boolean) {
        fun updateVipLayouts() {
            val layout = rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_layout)
            val newUserLayout = rootView.findViewById<PayDiscountVipLayout>(R.id.pay_vip_new_user_layout)
            // Hiding clears both layouts; showing makes only the one matching the pay type
            // visible.
            if (!show) {
                layout?.visibility = View.GONE
                newUserLayout?.visibility = View.GONE
                return
            }

            if (cacheBean.selectPayInfo?.selectPayType == 0) {
                layout?.visibility = View.GONE
                newUserLayout?.visibility = View.VISIBLE
            } else {
                layout?.visibility = View.VISIBLE
                newUserLayout?.visibility = View.GONE
            }
        }

        // Visibility must change on the UI thread, so calls from other threads are posted while
        // calls made on the main thread run at once.
        fun runInTheringInNeed(op: () -> Unit) {
            if (!ThreadUtils.isMainThread())
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        op()
                    }
                })
            else
                op()
        }
        runInTheringInNeed { updateVipLayouts() }

    }

    override fun getView(): View? {
        // A VIP layout takes precedence; otherwise the partial holder is used, then the
        // all-discounts holder, which is null when there is at most one discount.
        val vipLayout = getVipLayout()
        return if (vipLayout != null) {
            vipLayout
        } else {
            if (mSpecifyFurlPartViewHolder != null) {
                mSpecifyFurlPartViewHolder?.getView()
            } else {
                mFurlAllViewHolder?.getView()
            }
        }
    }

    /**
     * Nothing is refreshed here; the banner is filled only once, from the work posted in initView.
     */
    override fun refreshView() {
    }

    override fun getClickedItemView(): PayTypeDiscountItemView? {
        return null
    }

}
