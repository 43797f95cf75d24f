/*
 * Builds the discount section of a payment screen from a DiscountCacheModel. initView picks one of
 * several sub view holders on a background thread, builds its view there, then posts the result to
 * the UI thread, where addView swaps it into discountContainer and shows or hides discountParent.
 * The chosen sub holder is kept in viewHolder so that getClickedItemView and the presenter's
 * first-show logging can reach it, and isAmountChange and size are read while choosing.
 * removeItemCount, also reached through refreshView, either clears the section when no discounts
 * or recommendations remain or resets isAmountChange and rebuilds.
 */
package ctrip.android.pay.view.viewholder

import android.view.View
import android.widget.LinearLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.presenter.DiscountPresenter
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView
import ctrip.android.pay.view.listener.IPayTypeCallback
import ctrip.android.pay.view.utils.DiscountUtils
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter
import ctrip.base.component.CtripServiceFragment
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * 优惠内容View
 */
class DiscountViewHolder(private val discountParent: LinearLayout?,
                         private val payFragment: CtripServiceFragment?,
                         private val cacheBean: PaymentCacheBean,
                         private val iPayTypeCallback: IPayTypeCallback?,
                         private val data: DiscountCacheModel?,
                         private val rootView: View) : PayBaseDiscountViewHolder(payFragment, data){

    /**
     * Created in init and handed to every sub holder with !!, so each build path relies on init
     * having run first.
     */
    private var discountPresenter:DiscountPresenter? = null

    /**
     * Looked up by id inside discountParent; as? leaves it null if the view is not a LinearLayout,
     * and addView dereferences it with !! whenever it receives a non-null view.
     */
    private var discountContainer: LinearLayout? = null

    /**
     * Written only through setDiscountView; the class's own build path never assigns it, so
     * getView and getDiscountView return whatever was last set there.
     */
    private var discountView: View? = null

    /**
     * Copied into each sub holder's constructor, so a change only affects the next build;
     * removeItemCount resets it to false before rebuilding.
     */
    private var isAmountChange = false

    /**
     * Holds the sub holder chosen by the most recent initDiscountView run; it stays null until the
     * first background build assigns it.
     */
    private var viewHolder: PayBaseDiscountViewHolder? = null

    /**
     * Recomputed on every build and read by getCurrentFurlView: when the current pay type has a
     * discount and this count is 1 or less, no view is shown.
     */
    private var size: Int = 0

    init {
        discountPresenter = DiscountPresenter(data, iPayTypeCallback)
        discountContainer = discountParent?.findViewById<LinearLayout>(R.id.ll_pay_discouont_container) as? LinearLayout
        // The section starts hidden, and addView makes it visible only once a non-null view
        // arrives.
        discountParent?.visibility = View.GONE
    }

    fun getDiscountView():View? {
        // When ASMUtils.getInterface returns an object for this key and index, the call goes to
        // its accessFunc with the arguments and this, and the body below is skipped. Every method
        // here begins with the same check, each using its own index.
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",1) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",1).accessFunc(1, arrayOf<Any?>(), this) as View?
        }
        return discountView
    }
    fun setDiscountView(view: View?){
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",2) != null){
            ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",2).accessFunc(2, arrayOf<Any?>(view), this)
            return
        }
        discountView = view
    }


    /**
     * 金额变化
     */
    fun isAmountChange(isAmountChange: Boolean) {
        // The boolean is passed to accessFunc as a byte, 1 for true and 0 for false.
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",3) != null){
            ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",3)
                .accessFunc(3, arrayOf<Any?>((if (isAmountChange) 1 else 0).toByte()), this)
            return
        }
        this.isAmountChange = isAmountChange
    }

    /**
     * Always returns null when it runs locally; the real content arrives later through addView on
     * the UI thread.
     */
    override fun initView():View? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",4) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",4).accessFunc(4, arrayOf<Any?>(), this) as View?
        }
        discountParent?:return null

        // The choice and the sub holder's initView both run off the UI thread, while only the
        // attach step is posted back.
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                if(ASMUtils.getInterface("008669c74d60f4d09abf566c4a1c7472",1) != null){
                    ASMUtils.getInterface("008669c74d60f4d09abf566c4a1c7472",1).accessFunc(1, arrayOf<Any?>(), this)
                    return
                }
                val view = initDiscountView()
                ThreadUtils.runOnUiThread(object : Runnable {
                    override fun run() {
                        if(ASMUtils.getInterface("6e0e38168fdf53043351b5dc0a585e81",1) != null){
                            ASMUtils.getInterface("6e0e38168fdf53043351b5dc0a585e81",1).accessFunc(1, arrayOf<Any?>(), this)
                            return
                        }
                        addView(view)
                    }
                })
                // Runs on the background thread right after posting, so it may execute before
                // addView has attached the view; viewHolder was already set by initDiscountView on
                // this same thread.
                discountPresenter?.logCodeByFristShow(getPayFragment(), viewHolder, getCacheBean())
            }
        })
        return null
    }

    /**
     * Branches are tried in a fixed order: specified brand first, then zero display counts, then a
     * selected recommendation, then a selected discount, then all discounts unavailable, and
     * finally the specified-number holder. A null result makes addView hide the section.
     */
    private fun initDiscountView(): View? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",5) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",5).accessFunc(5, arrayOf<Any?>(), this) as View?
        }
        if (payFragment == null || iPayTypeCallback == null || data == null) {
            return null
        }
        // The comparison selectPayType == 0 is passed as the first flag to the count helper.
        size = DiscountUtils.getAllDiscountSize(cacheBean.selectPayInfo.selectPayType == 0, data)
        val getExpSpecifyViewRes = getExpSpecifyView()
        // A true first value ends the choice even when the view is null, so no other branch is
        // tried.
        if (getExpSpecifyViewRes.first) {
            return getExpSpecifyViewRes.second
        }
        // 没有优惠也没有推荐
        if (data.showDiscountNum + data.showRecommendNum == 0) {
            // 展示全部优惠
            viewHolder = DiscountFurlAllViewHolder(
                isAmountChange,
                iPayTypeCallback!!,
                payFragment!!,
                cacheBean,
                discountPresenter!!,
                data
            )
            // The holder is stored before its view is built so that clicks and logging can find
            // it.
            return viewHolder!!.initView()
        }
        // Items matching the current selection are filtered out of the recommendation list below
        // by contains.
        val currentSelectRecommend = discountPresenter?.getCurrentSelectRecommend(cacheBean)
        // 有当前选中的推荐
        if (currentSelectRecommend != null) {
            // 先从展示的推荐信息中排除当前选中的推荐
            @Suppress("UNCHECKED_CAST")
            val showRecommendModelList = data.showRecommendList?.filter { adapter ->
                !currentSelectRecommend.contains(adapter)
            } as? MutableList<PayDiscountItemModelAdapter>
            // 如果排除后没有展示的优惠了不展示
            if (CommonUtil.isListEmpty(showRecommendModelList) && CommonUtil.isListEmpty(data.showDiscountList)) {
                // Returning null makes addView hide the whole section.
                return null
            }
            // Passing true means that if no recommendations are left and size is 1 or less,
            // getCurrentFurlView returns null.
            return getCurrentFurlView(showRecommendModelList, true)
        }
        // 当前有选中的优惠
        if (data.currentDiscountModel != null) {
            // 没有推荐
            if (CommonUtil.isListEmpty(data.showRecommendList)) {
                // 推荐Card也没有，而且没有其他可以展示的优惠
                if (CommonUtil.isListEmpty(data.showDiscountList)) {
                    return null
                }
                // 只有一条优惠不展示
                if (data.showDiscountList?.size == 1) {
                    // For example, with no recommendations: one discount returns null here, while
                    // two discounts reach the next line and getCurrentFurlView decides.
                    return null
                }
            }
            // Unlike the branch above, the recommendation list is passed unfiltered.
            return getCurrentFurlView(data.showRecommendList, true)
        }
        // 优惠数大于1条
        if ((data.showDiscountList?.size ?: 0) > 1) {
            // The check compares every discount with the gift card page's still-to-pay amount; a
            // single discount skips it and falls through to the specified-number holder.
            if (DiscountUtils.isAllUnavailable(data.showDiscountList, cacheBean.giftCardViewPageModel.stillNeedToPay.priceValue)) {
                // 优惠全部不可用
                return getCurrentFurlView(data.showRecommendList, false)
            }
        }
        // 剩下的情况都按照 可用优惠数量展示
        viewHolder = DiscountSpecifiedNumViewHolder(
            isAmountChange,
            payFragment!!,
            cacheBean,
            discountPresenter!!,
            data
        )
        // This holder is built without iPayTypeCallback, unlike the full and specified-brand
        // holders.
        return viewHolder!!.initView()
    }

    /**
     * Returns a pair whose first value tells whether the specified-brand path handled the build
     * and whose second value is its view.
     */
    private fun getExpSpecifyView():Pair<Boolean,View?>{
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",6) != null){
            @Suppress("UNCHECKED_CAST")
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",6).accessFunc(6, arrayOf<Any?>(), this) as Pair<Boolean,View?>
        }
        // A null or blank brand on data means false, so initDiscountView continues with the other
        // branches.
        if (data?.specifyRecommendBrand.isNullOrBlank()) {
            return false to null
        }
        val specifyRecommendModel = data?.specifyRecommendModel ?: return false to null
        // 有指定品牌的推荐信息，则调用指定的展示逻辑
        val specifyRecommendList = mutableListOf<PayDiscountItemModelAdapter>()
        specifyRecommendList.add(specifyRecommendModel)
        // The holder gets a one-element list holding only specifyRecommendModel, plus rootView,
        // which no other sub holder receives.
        viewHolder = ctrip.android.pay.view.viewholder.SpecifyPaymentViewHolder(
            isAmountChange,
            iPayTypeCallback!!,
            payFragment,
            cacheBean,
            discountPresenter!!,
            this.data,
            specifyRecommendList,
            rootView)
        return true to viewHolder!!.initView()
    }

    /**
     * Recommendations win if the list is non-empty and showRecommendNum is above 0. Otherwise,
     * with an empty list, true and size 1 the result is null, while with size 3 the full-list
     * holder is used.
     */
    private fun getCurrentFurlView(showRecommendList: List<PayDiscountItemModelAdapter>?, isCurrentPayTypeHasDiscount: Boolean):View? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",7) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",7)
                .accessFunc(7, arrayOf<Any?>(showRecommendList, (if (isCurrentPayTypeHasDiscount) 1 else 0).toByte()), this) as View?
        }
        // data is dereferenced with !!, which depends on initDiscountView having already returned
        // early when data was null.
        if (!CommonUtil.isListEmpty(showRecommendList) && data!!.showRecommendNum > 0) {
            viewHolder = DiscountFurlPartViewHolder(
                isAmountChange,
                payFragment,
                cacheBean,
                discountPresenter!!,
                data,
                showRecommendList
            )
            return viewHolder!!.initView()
        }
        if (isCurrentPayTypeHasDiscount && size <= 1) {
            return null
        }
        viewHolder =
            DiscountFurlAllViewHolder(
                isAmountChange,
                iPayTypeCallback!!,
                payFragment,
                cacheBean,
                discountPresenter!!,
                data!!
            )
        return viewHolder!!.initView()
    }

    /**
     * When both lists are empty, views are removed only if the section is currently visible and
     * the container exists; otherwise the whole section is rebuilt asynchronously.
     */
    fun removeItemCount() {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",8) != null){
            ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",8).accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        if(CommonUtil.isListEmpty(data?.showDiscountList) && CommonUtil.isListEmpty(data?.showRecommendList)){
            if(discountParent?.visibility == View.VISIBLE && discountContainer != null){
                discountContainer?.removeAllViews()
                discountParent?.visibility = View.GONE
            }
            return
        }
        isAmountChange = false
        initView()
    }

    fun hasAnimation(): Boolean {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",10) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",10).accessFunc(10, arrayOf<Any?>(), this) as Boolean
        }
        // Returns true whenever the body runs locally.
        return true
    }

    private fun addView(view: View?) {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",9) != null){
            ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",9).accessFunc(9, arrayOf<Any?>(view), this)
            return
        }
        // Hiding leaves the previous child in discountContainer; it is cleared only when a later
        // non-null view replaces it.
        if(view == null){
            discountParent?.visibility = View.GONE
            return
        }
        if(discountParent?.visibility == View.GONE){
            discountParent?.visibility = View.VISIBLE
        }
        // Clearing first keeps exactly one child in the container after each rebuild.
        if (discountContainer!!.childCount > 0) {
            discountContainer?.removeAllViews()
        }
        discountContainer?.addView(view)
    }

    /**
     * Returns discountView, not the view most recently attached by addView.
     */
    override fun getView(): View? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",11) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",11).accessFunc(11, arrayOf<Any?>(), this) as View?
        }
        return discountView
    }

    override fun refreshView() {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",12) != null){
            ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",12).accessFunc(12, arrayOf<Any?>(), this)
            return
        }
        // A refresh runs the same empty-check-or-rebuild path as removeItemCount.
        removeItemCount()
    }

    fun setClickedItemViewChecked(isChecked: Boolean) {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",13) != null){
            ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",13)
                .accessFunc(13, arrayOf<Any?>((if (isChecked) 1 else 0).toByte()), this)
            return
        }
        // The checked state is kept by the presenter that all sub holders share.
        discountPresenter?.setClickedItemViewChecked(isChecked)
    }

    override fun getClickedItemView():PayTypeDiscountItemView? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",14) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",14).accessFunc(14, arrayOf<Any?>(), this) as PayTypeDiscountItemView?
        }
        // Null until a background build has chosen a sub holder.
        return viewHolder?.getClickedItemView()
    }

    /**
     * The accessors from here down return constructor values; the background runnable in initView
     * uses getPayFragment and getCacheBean.
     */
    fun getDiscountParent(): LinearLayout? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",15) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",15).accessFunc(15, arrayOf<Any?>(), this) as LinearLayout?
        }
        return discountParent
    }

    fun getPayFragment(): CtripServiceFragment? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",16) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",16).accessFunc(16, arrayOf<Any?>(), this) as CtripServiceFragment?
        }
        return payFragment
    }

    fun getCacheBean(): PaymentCacheBean {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",17) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",17).accessFunc(17, arrayOf<Any?>(), this) as PaymentCacheBean
        }
        return cacheBean
    }

    fun getIPayTypeCallback(): IPayTypeCallback? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",18) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",18).accessFunc(18, arrayOf<Any?>(), this) as IPayTypeCallback?
        }
        return iPayTypeCallback
    }

    fun getData(): DiscountCacheModel? {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",19) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",19).accessFunc(19, arrayOf<Any?>(), this) as DiscountCacheModel?
        }
        return data
    }

    fun getRootView(): View {
        if(ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",20) != null){
            return ASMUtils.getInterface("286ee9e938faa401e7c998993740546a",20).accessFunc(20, arrayOf<Any?>(), this) as View
        }
        return rootView
    }
}
