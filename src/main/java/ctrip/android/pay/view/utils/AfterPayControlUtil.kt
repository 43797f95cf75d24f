/*
 * Builds the Bundles and the save-card view model that the after-payment pages read, and shows the
 * points-description dialog. buildDiscountBundle and buildSaveCardBundle both embed the view model
 * from buildSaveCardViewModel, which copies the card, order and token fields out of the
 * PaymentCacheBean and resolves tips, background and icon from its text list. Each function first
 * asks ASMUtils for a dispatcher under its own index; when one is returned, the call is forwarded
 * to it and its result replaces the local body.
 */
package ctrip.android.pay.view.utils

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.miderel.patchdispatcher.ASMUtils
import com.miderel.patchdispatcher.IChangeDispatcher

import ctrip.android.pay.R
import ctrip.android.pay.business.amount.CostAmount
import ctrip.android.pay.business.cachebean.PayBaseCacheBean
import ctrip.android.pay.business.dialog.util.addCustomDialog
import ctrip.android.pay.business.task.impl.savecard.SaveNewCardViewModel
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.fragment.dialog.presenter.PayPointDescriptionPresenter
import ctrip.foundation.util.StringUtil

import java.io.Serializable
import java.util.ArrayList

/**
 * 构建立减领券降低优惠成功page的bundle
 * @param isShouldSaveCard Boolean 是否需要存卡
 * @return Bundle
 */
fun buildDiscountBundle(cacheBean: PaymentCacheBean?, isShouldSaveCard: Boolean): Bundle {
    // Index 1 selects this function; the Boolean is passed to the dispatcher as a Byte of 1 or 0.
    val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 1)
    if (dispatcher != null) {
        return ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 1)
            .accessFunc(1, arrayOf<Any?>(cacheBean, (if (isShouldSaveCard) 1 else 0).toByte()), null) as Bundle
    }
    // A null cache bean yields an empty Bundle, so the receiving page finds none of the keys
    // below.
    if(cacheBean == null) return Bundle()
    val bundle = Bundle()
    bundle.putLong("discountAmount", cacheBean.discountAmount)
    // The order amount comes from the CostAmount singleton, not from the cache bean, so that
    // singleton must already hold this order's amount.
    bundle.putLong("orderAmount", CostAmount.getInstance().getAmountLong())
    bundle.putBoolean("shouldSaveCard", isShouldSaveCard)
    bundle.putBoolean("isUnionPay", OrdinaryPayThirdUtils.isUnionThirdPay(cacheBean.selectPayType))
    bundle.putString("couponType", cacheBean.fncCouponResultInformationModel?.couponType)
    bundle.putString("resultText", cacheBean.fncCouponResultInformationModel?.resultText)
    // The view model is attached only when saving the card is requested, so readers must treat
    // this key as optional.
    if (isShouldSaveCard) {
        // The cast throws if SaveNewCardViewModel does not implement Serializable.
        bundle.putSerializable("saveNewCardViewModel", buildSaveCardViewModel(cacheBean) as Serializable)
    }
    return bundle
}

/**
 * 构建存卡引导页bundle
 * @return Bundle
 */
fun buildSaveCardBundle(cacheBean: PaymentCacheBean?): Bundle{
    if (ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 2) != null) {
        return ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 2)
            .accessFunc(2, arrayOf<Any?>(cacheBean), null) as Bundle
    }
    // A null cache bean is still accepted here; buildSaveCardViewModel then returns a blank view
    // model, and shouldSaveCard is still set to true.
    val bundle = Bundle()
    bundle.putSerializable("saveNewCardViewModel", buildSaveCardViewModel(cacheBean) as Serializable)
    bundle.putBoolean("shouldSaveCard", true)
    return bundle
}

/**
 * 构造存卡引导页viewModel
 * @return SaveNewCardViewModel
 */
fun buildSaveCardViewModel(cacheBean: PaymentCacheBean?): SaveNewCardViewModel {
    if (ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 3) != null) {
        return ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 3)
            .accessFunc(3, arrayOf<Any?>(cacheBean), null) as SaveNewCardViewModel
    }
    val saveNewCardViewModel = SaveNewCardViewModel()
    // Returns the default-constructed model so callers never receive null.
    if(cacheBean == null) return saveNewCardViewModel
    saveNewCardViewModel.bankCardName =
        cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.showCardName
    saveNewCardViewModel.brandID =
        cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.payWayViewModel.brandID
    saveNewCardViewModel.holderName = "" + cacheBean.cardViewPageModel.cardHolderName
    saveNewCardViewModel.cardInfoID = cacheBean.cardInfoId
    saveNewCardViewModel.channelID =
        cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.payWayViewModel.channelID
    saveNewCardViewModel.cardNumber =
        cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.getCardNumToShowWithStar(
            true
        )
    saveNewCardViewModel.payToken = cacheBean.orderInfoModel.payOrderCommModel.payToken
    saveNewCardViewModel.requestId = cacheBean.requestID
    saveNewCardViewModel.sCardInfoID = cacheBean.cardInfoId
    // Each tip uses the text-list value when it is non-empty and falls back to the bundled string
    // resource otherwise.
    val tip1 = if (StringUtil.isEmpty(cacheBean.getStringFromTextList("31003204-SaveCard-Tip1"))) {
        getString(R.string.pay_save_card_tip1)
    } else {
        cacheBean.getStringFromTextList("31003204-SaveCard-Tip1")
    }
    val tip2 = if (StringUtil.isEmpty(cacheBean.getStringFromTextList("31003204-SaveCard-Tip2"))) {
        getString(R.string.pay_save_card_tip2)
    } else {
        cacheBean.getStringFromTextList("31003204-SaveCard-Tip2")
    }
    val tipList = ArrayList<String>()
    tipList.add(tip1)
    tipList.add(tip2)
    saveNewCardViewModel.saveCardTips = tipList
    // The cast to PayBaseCacheBean lets LogTraceUtil read the trace fields shared by the cache
    // bean types.
    saveNewCardViewModel.logTraceViewModel =
        LogTraceUtil.getLogTraceViewModel(cacheBean as PayBaseCacheBean)

    // 卡面背景色由文案配置中包含的卡组织决定，默认蓝色
    saveNewCardViewModel.cardViewBackgroundID =
        if (cacheBean.getStringFromTextList("31003204-card-red").contains(saveNewCardViewModel.brandID)) {
            R.drawable.pay_save_card_red_bg
        } else if (cacheBean.getStringFromTextList("31003204-card-green").contains(saveNewCardViewModel.brandID)) {
            R.drawable.pay_save_card_green_bg
        } else if (cacheBean.getStringFromTextList("31003204-card-blue")
                .contains(saveNewCardViewModel.brandID)
        ) {
            R.drawable.pay_save_card_blue_bg
        } else {
            R.drawable.pay_save_card_blue_bg
        }
    // The icon URL is the text-list prefix followed by the file name built from the bank code. For
    // example, code "ABC" gives prefix + "pay_ico_bank_ABC.png". An empty prefix leaves only the
    // file name.
    val bankName = cacheBean.getStringFromTextList("31000101-34") +
            "pay_ico_bank_" + cacheBean.orderSubmitPaymentModel.cardViewPageModel.selectCreditCard.originalBankCode + ".png"

    saveNewCardViewModel.bankIconUrl = bankName
    return saveNewCardViewModel
}

/**
 * 展示积分描述的浮层
 * @param fragmentManager FragmentManager
 * @param title CharSequence  标题
 * @param content CharSequence  内容
 */
fun showPointDesDialog(fragmentManager: FragmentManager, title: CharSequence, content: CharSequence)
{
    // The dispatcher result is ignored and the local dialog is skipped.
    if (ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 4) != null) {
        ASMUtils.getInterface("ac963d06abd2139a150990af492423ee", 4)
            .accessFunc(4, arrayOf<Any?>(fragmentManager, title, content), null)
        return
    }
    // The presenter reads the title and content back under these two keys.
    val bundle = Bundle()
    bundle.putCharSequence("payPointTitle", title)
    bundle.putCharSequence("payPointContent", content)
    // The dialog is created from the presenter's class name, so renaming or moving
    // PayPointDescriptionPresenter changes the value passed here.
    addCustomDialog(
        fragmentManager,
        bundle, PayPointDescriptionPresenter::class.java.name, false
    )
}
