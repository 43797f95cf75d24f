/*
 * Builds the list of choices shown when a balance is not enough to pay, on top of
 * PayCenterListDialog, which receives the finished item list through initContainerItems.
 * setViewConten sets the title and then adds items in a fixed order: an optional takespend item,
 * an optional WeChat item, a change-payment-type item, and an exit item flagged as the bottom one.
 * All items share one click listener and differ by a numeric tag taken from the companion object.
 * As elsewhere, a registered ASMUtils interface takes over a call and skips the local body.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.business.util.DeviceInfoUtil

/**
 * 余额不足支付方式挑选列表
 */
class PayBalanceNotEnoughChoiceView : PayCenterListDialog {

    /**
     * Delegates with attrs set to null and, through the overloads, defStyleAttr set to 0.
     */
    constructor(context: Context?) : this(context, null)

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Full width, wrapped height, centred, with 30dp trimmed from each side.
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER)
        params.leftMargin = DeviceInfoUtil.getPixelFromDip(30f)
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(30f)
        layoutParams = params
    }


    fun setViewConten(cacheBean: PaymentCacheBean?, hasTakeSpend: Boolean, hasWechatPrePay: Boolean
                      , clickListener: View.OnClickListener?, title: String?) {
        // Booleans are passed to the dispatcher as bytes, 1 for true and 0 for false.
        if (ASMUtils.getInterface("367ecb88d537c20f1215c03de0452ca3", 1) != null) {
            ASMUtils.getInterface("367ecb88d537c20f1215c03de0452ca3", 1).accessFunc(1, arrayOf<Any?>(cacheBean, (if (hasTakeSpend) 1 else 0).toByte(), (if (hasWechatPrePay) 1 else 0).toByte(), clickListener, title), this)
            return
        }
        // A null, empty or whitespace-only title falls back to the default not-enough title
        // string.
        if (title == null || title.isBlank()) {
            setTitleText(getString(R.string.pay_card_not_enough_title))
        } else {
            setTitleText(title)
        }
        // Example: hasTakeSpend true and hasWechatPrePay false gives items tagged 1, 3 and 4. With
        // both false, only the change-type and exit items remain, so the list never holds fewer
        // than two items.
        val list = ArrayList<ContainerModel>()
        if (hasTakeSpend) {
            // The private backing values are read directly rather than through the public getters.
            // A dispatcher override of a getter therefore does not change the tags stored on the
            // items.
            val tags = takespendTagsValue
            val name = resources.getString(R.string.pay_card_not_enough_item_takespend)
            // The secondary line comes from the cache's text list under this key. It is empty when
            // cacheBean is null or the lookup yields null.
            val subName = cacheBean?.getStringFromTextList("31000308-2") ?: ""
            list.add(buildContainerModel(tags, name, subName, clickListener))
        }
        if (hasWechatPrePay) {
            val tags = wechatHelpTagsValue
            val name = resources.getString(R.string.pay_card_not_enough_item_wechathelp)
            list.add(buildContainerModel(tags, name, "", clickListener))
        }
        val tags = changPaytypeTagsValue
        val name = resources.getString(R.string.pay_change_pay_type)
        list.add(buildContainerModel(tags, name, "", clickListener))
        val exitTag = exitTagsValue
        val exitName = resources.getString(R.string.pay_card_not_enough_item_close)
        // Only the exit item is built with isBottom set to true.
        list.add(buildContainerModel(exitTag, exitName, "", true, clickListener))
        initContainerItems(list)
    }

    /**
     * Shorthand that builds a non-bottom item by passing isBottom as false.
     */
    private fun buildContainerModel(tag: Int, mainText: String, secondaryText: String, clickListener: View.OnClickListener?): ContainerModel {
        return if (ASMUtils.getInterface("367ecb88d537c20f1215c03de0452ca3", 2) != null) ASMUtils.getInterface("367ecb88d537c20f1215c03de0452ca3", 2).accessFunc(2, arrayOf<Any?>(tag, mainText, secondaryText, clickListener), this) as ContainerModel else buildContainerModel(tag, mainText, secondaryText, false, clickListener)
    }


    private fun buildContainerModel(tag: Int, mainText: String, secondaryText: String, isBottom: Boolean, clickListener: View.OnClickListener?): ContainerModel {
        if (ASMUtils.getInterface("367ecb88d537c20f1215c03de0452ca3", 3) != null) {
            return ASMUtils.getInterface("367ecb88d537c20f1215c03de0452ca3", 3).accessFunc(3, arrayOf<Any?>(tag, mainText, secondaryText, (if (isBottom) 1 else 0).toByte(), clickListener), this) as ContainerModel
        }
        val model: ContainerModel = ContainerModel()
        model.tag = tag
        model.mainText = mainText
        model.secondaryText = secondaryText
        model.clickListener = clickListener
        model.isBottom = isBottom
        return model
    }

    /**
     * Tags 1 to 4 identify the four item kinds. Each backing value is private and mutable, and
     * each has a read-only public getter that exposes the same number unless a dispatcher
     * interface answers instead.
     */
    companion object {
        val takespendTags: Int
            get() = if (ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 1) != null) ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 1).accessFunc(1, arrayOf<Any>(), this) as Int else takespendTagsValue
        private var takespendTagsValue = 1
        val wechatHelpTags: Int
            get() = if (ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 2) != null) ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 2).accessFunc(2, arrayOf<Any>(), this) as Int else wechatHelpTagsValue
        private var wechatHelpTagsValue = 2
        private var changPaytypeTagsValue = 3
        val changPaytypeTags: Int
            get() = if (ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 3) != null) ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 3).accessFunc(3, arrayOf<Any>(), this) as Int else changPaytypeTagsValue
        private var exitTagsValue = 4
        val exitTags: Int
            get() = if (ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 4) != null) ASMUtils.getInterface("9421d44d15fa5004666b315f11abe4d1", 4).accessFunc(4, arrayOf<Any>(), this) as Int else exitTagsValue
    }
}
