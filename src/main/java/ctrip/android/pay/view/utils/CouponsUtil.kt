/*
 * Chooses, counts and filters discounts for a payment, then shows a dialog where the user picks
 * one. Selection first sorts the list with sortDiscountList and then checks bits of
 * discountStatus, the remaining amount to pay and an optional string of supported keys.
 * showDiscountAlert decides between a two-button confirm dialog and a list dialog built by
 * showDiscountListDialog. Both dialogs report the outcome through DiscountCallback.
 */
package ctrip.android.pay.view.utils

import android.content.DialogInterface
import android.graphics.Typeface
import android.text.style.StyleSpan

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.util.CharsHelper
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.view.PromptDialog
import ctrip.android.pay.presenter.PayDiscountPresenter

/**
 * Keeps items that have status bit 1 set and bit 2 clear; for example status 1 passes, while 3 and
 * 2 fail.
 */
private val defaultCouponFilter =  { item:PDiscountInformationModel-> ((item.discountStatus and 1) == 1 && ((item.discountStatus and 2) != 2)) }

/**
 * Returns null for a null list or when nothing qualifies. A blank supportedDiscountKeys means
 * every key is allowed.
 */
fun getFirstSupportDiscount(discountInfoList: ArrayList<PDiscountInformationModel>?, stillNeedPay: Long,supportedDiscountKeys: String? = ""): PDiscountInformationModel? {
    var discountInfo: PDiscountInformationModel? = null

    // Sorting runs first, so find returns the lowest-level, highest-amount match. This also
    // rewrites discountLevel 0 to Int.MAX_VALUE on the caller's objects.
    val sortDiscountListFirstLevel = sortDiscountList(discountInfoList ?: return null)

    //优先寻找折扣条件满足并且可用的券
    val firstBiggerDiscount = sortDiscountListFirstLevel.find {
        ((it.discountStatus and 1) == 1 && stillNeedPay >= it.availableMinAmount)
                && (supportedDiscountKeys.isNullOrEmpty() || supportedDiscountKeys.contains(it.discountKey))
    }
    if (firstBiggerDiscount != null) {
        return firstBiggerDiscount
    } else {
        //再寻找状态位1和2都已置位的券
        val onlyCheckedButNotSatisfyDiscount = sortDiscountListFirstLevel.find {
            ((it.discountStatus and 3) == 3)
                    && (supportedDiscountKeys.isNullOrEmpty() || supportedDiscountKeys.contains(it.discountKey))
        }
        // Reached only when no item meets the minimum amount, so the result is the first sorted
        // item with bits 1 and 2 both set, or null.
        discountInfo = onlyCheckedButNotSatisfyDiscount
    }
    return discountInfo
}

/**
 * Counts items by the same test as the first search in getFirstSupportDiscount. The sort does not
 * change the count, but it still rewrites zero levels on the input items.
 */
fun getAllSupportCount(discountInfoList: ArrayList<PDiscountInformationModel>, stillNeedPay: Long,supportedDiscountKeys: String? = ""): Int {
    var count = 0
    val sortDiscountListFirstLevel = sortDiscountList(discountInfoList)
    sortDiscountListFirstLevel.forEach {
        if ( ((it.discountStatus and 1) == 1 && stillNeedPay >= it.availableMinAmount)
                && (supportedDiscountKeys.isNullOrEmpty() || supportedDiscountKeys.contains(it.discountKey))
        ) {
            count++
        }
    }
    return count
}

@JvmOverloads
fun filterCoupons(discountInfoList: ArrayList<PDiscountInformationModel>?, filter: (PDiscountInformationModel) -> Boolean = defaultCouponFilter): ArrayList<PDiscountInformationModel>? {
    val discountList = discountInfoList ?: ArrayList()
    return ArrayList(discountList.filter(filter))
}

/**
 * 按照等级升序、优惠金额降序排列
 */
fun sortDiscountList(discountInfoList: ArrayList<PDiscountInformationModel>): ArrayList<PDiscountInformationModel> {
    // Level 0 is treated as the lowest priority. For example, levels 0/1/1 with amounts 5/10/20
    // sort to (1,20), (1,10), (MAX,5).
    val result:ArrayList<PDiscountInformationModel> = ArrayList(discountInfoList.map {
        if (it.discountLevel == 0) {
            it.discountLevel = Int.MAX_VALUE
        }
        it
    }.sortedWith(compareBy({ it.discountLevel },{-it.discountAmount})))
    return result
}

/**
 * Does nothing when fragment is null. An empty or null list gives a cancel/continue dialog where
 * continuing passes the given discount; otherwise every list item becomes a button.
 */
fun showDiscountAlert(fragment: Fragment?, discountInfoList: ArrayList<PDiscountInformationModel>?, discount: PDiscountInformationModel?, text: String?, discountCallback: PayDiscountPresenter.DiscountCallback) {
    fragment?.let {
        // Text marked with asterisks in the text is styled bold orange through the given
        // appearance.
        val formatted = CharsHelper.formatTextWithAsterisk(text) { builder, _, sequence ->
            builder.appendAppearance(sequence, R.style.pay_text_eb7c40_bold)
        }
        if (CommonUtil.isListEmpty(discountInfoList)) {
            //没有可选优惠券,取消/继续支付双按钮弹窗
            PromptDialog.Builder(it.fragmentManager!!)
                    .setLeftButton(getString(R.string.pay_cancel), DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        discountCallback.onCancel()
                    })
                    .setRightButton(getString(R.string.continue_pay), DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        discountCallback.onChooseDiscount(discount)
                    })
                    .setMessage(formatted)
                    .show()
        } else {
            //有可选优惠券,多按钮弹窗
            showDiscountListDialog(it, discountInfoList, formatted, discountCallback)
        }
    }
}

/**
 * The button indexes match the list indexes, and one extra close button follows the list items.
 */
private fun showDiscountListDialog(fragment: Fragment?, discountInfoList: ArrayList<PDiscountInformationModel>?, message: CharSequence?, discountCallback: PayDiscountPresenter.DiscountCallback) {
    val listCount = discountInfoList?.size ?: 0
    val optionalButtonTexts = ArrayList<CharSequence?>()
    discountInfoList?.forEach {discountInfo ->
        optionalButtonTexts.add(CharsHelper.MultiSpanBuilder().append(discountInfo.discountTitle, StyleSpan(Typeface.BOLD)).build())
    }
    // 最后一项为关闭
    val cancelIndex = listCount
    // The close button lands at index listCount, which is why cancelIndex equals the list size.
    optionalButtonTexts.add(getString(R.string.pay_card_not_enough_item_close))
    fragment?.let {
        PromptDialog.Builder(it.fragmentManager!!)
                .setMessage(message)
                .setItems(
                        optionalButtonTexts.toArray(arrayOfNulls<CharSequence>(optionalButtonTexts.size)),
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            // For example, with 2 coupons, which 0 and 1 choose a coupon and which
                            // 2 cancels.
                            if (which == cancelIndex) {
                                discountCallback.onCancel()
                            } else {
                                discountCallback.onChooseDiscount(discountInfoList?.get(which))
                            }
                        })
                .show()
    }
}
