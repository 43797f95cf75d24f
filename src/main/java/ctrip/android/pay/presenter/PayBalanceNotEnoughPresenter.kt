/*
 * Builds the choice view shown when the balance does not cover the payment, and routes the user's
 * pick from it. newInstance fills the context, cache bean and fragment, the two setters store
 * callbacks, and createChoiceView then reads the cache bean to decide which options are enabled.
 * createChoiceView can also change the cache bean: it inserts pay type 99 and a matching third-pay
 * view model when the help-pay option qualifies. A click first removes the "balance_notenough"
 * fragment and then does one of four things by the view's tag: reloads the stage, opens the
 * pay-type dialog, opens the help-pay fragment or calls the cancel callback.
 */
package ctrip.android.pay.presenter

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController
import ctrip.android.pay.R
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.business.utils.PayTakeSendUtil
import ctrip.android.pay.business.viewmodel.PaymentType
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.AlertUtils
import ctrip.android.pay.foundation.util.showCustomDialog
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.view.PayTypeFragmentUtil
import ctrip.android.pay.view.PayUtil
import ctrip.android.pay.view.commonview.PayBalanceNotEnoughChoiceView
import ctrip.android.pay.view.commonview.help.PayTypeSelectDialogCreator
import ctrip.android.pay.view.fragment.PayTypeFragment
import ctrip.android.pay.view.fragment.WeChatHelpPayFragment
import ctrip.android.pay.view.listener.PayDialogCallback
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel
import com.ctrip.ct.corpvoip.android.call.ui.dialog.CtripDialogHandleEvent
import ctrip.foundation.FoundationContextHolder

class PayBalanceNotEnoughPresenter {
    /**
     * These public fields are filled by newInstance, and createChoiceView dereferences mCacheBean
     * with !!, so it must be set before that call.
     */
    var mContext: Context? = null
    var mCacheBean: PaymentCacheBean? = null
    var mFragment: PayTypeFragment? = null

    /**
     * Read at click time by the exit choice and, when getPayTypeSelectDialog builds its dialog, by
     * that dialog's cancel hook.
     */
    private var mCancelledCallback: CtripDialogHandleEvent? = null
    /**
     * Called with (true, true) when the help-pay fragment exits without a request, and with
     * (false, false) after the time alert in handleSpecialScene.
     */
    private var mBalanceNotEnoughCallback: PayDialogCallback? = null


    companion object {
        /**
         * Sets the fields directly because the class has only the no-argument constructor.
         */
        fun newInstance(context: Context, paymentCacheBean: PaymentCacheBean, fragment: PayTypeFragment): PayBalanceNotEnoughPresenter {
            var payBalanceNotEnoughPresenter = PayBalanceNotEnoughPresenter()
            payBalanceNotEnoughPresenter.mContext = context
            payBalanceNotEnoughPresenter.mCacheBean = paymentCacheBean
            payBalanceNotEnoughPresenter.mFragment = fragment
            return payBalanceNotEnoughPresenter
        }
    }

    /* 创建余额不足时的选择view */
    fun createChoiceView(title: String?): View {
        val view = PayBalanceNotEnoughChoiceView(mContext)
        // The option is enabled if 99 is already in supportPayList or needShowWechatHelpPay
        // passes, so once inserted it stays enabled on later calls.
        val enableWeChatHelpPay = mCacheBean?.supportPayList!!.contains(99) ||
                needShowWechatHelpPay(mCacheBean?.supportPayType)
        if (enableWeChatHelpPay) {
            // Inserts only when absent, so repeated calls add no duplicate; for example [4, 2]
            // becomes [99, 4, 2], and the view model is appended to the end of thirdPayViewModels.
            if (!mCacheBean?.supportPayList!!.contains(99)) {
                mCacheBean?.supportPayList?.add(0, 99)
                mCacheBean?.thirdPayViewModels?.add(buildWechatHelpViewModel())
            }
        }
        val supportTakeSpend = PaymentType.containPayType(mCacheBean!!.supportPayType, 512)
        // Tests the lowest bit of status: status 3 gives 3 and 1 = 1 (opened), while status 2
        // gives 0.
        val takeSpendOpened = (mCacheBean!!.takeSpendViewModel.financeExtendPayWayInformationModel.status and 1) == 1
        val canActivate = mCacheBean!!.takeSpendViewModel.canActivate
        // Usability is computed from the amount still to pay, the main order amount and the
        // finance info, not from a stored flag.
        val isCanUse = PayTakeSendUtil.buildTakeSpendViewModel(mCacheBean!!.giftCardViewPageModel.stillNeedToPay.priceValue,
                mCacheBean!!.orderInfoModel.mainOrderAmount.priceValue,
                mCacheBean!!.takeSpendViewModel.financeExtendPayWayInformationModel)
                .isCanUse
        // All five conditions must hold; for the flag test, userInfoSaveFlag 0x18 passes and 0x08
        // fails.
        val enableTakeSpend = (mCacheBean!!.userInfoSaveFlag and 0x10) != 0 && supportTakeSpend &&
                (takeSpendOpened || canActivate) && isCanUse &&
                !mCacheBean!!.isTakeSpendSwitch
        // Every option in the view reports back through mPayBalanceNotEnoughClick, which
        // dispatches on the clicked view's tag.
        view.setViewConten(mCacheBean, enableTakeSpend, enableWeChatHelpPay, mPayBalanceNotEnoughClick, title)
        return view
    }

    /* 创建支付方式选择dialog */
    fun getPayTypeSelectDialog(): View? {
        // Without a fragment there is no dialog to build, and the click handler passes this null
        // on to showCustomDialog.
        if (mFragment == null) return null
        var payTypeSelectDialog = PayTypeSelectDialogCreator(
                mFragment as Fragment, mCacheBean!!, mFragment!!.bankSelectListener, mFragment!!.payTypeSelectListener)
        // The cancel hook is wired only if a callback is set when the dialog is built; setting one
        // later does not reach an already built dialog.
        if (mCancelledCallback != null) {
            payTypeSelectDialog.setCancelCallback(object : ResultCallback<Void, Void> {
                override fun onResult(result: Result<Void>?): Void? {
                    if (mCancelledCallback is CtripDialogHandleEvent) {
                        var callback = mCancelledCallback as CtripDialogHandleEvent
                        callback.callBack()
                    }
                    return null
                }
            })
        }
        // This key matches the tag the click handler passes to showCustomDialog.
        return payTypeSelectDialog.createPayTypeSelectDialog("paytype_select_with_cancel")
    }


    /**
     * Removing the "balance_notenough" fragment comes first, so it is gone whatever the choice;
     * the view's tag must be an Int or the cast throws.
     */
    private val mPayBalanceNotEnoughClick = View.OnClickListener { v ->
        CtripFragmentExchangeController.removeFragment(mFragment?.getFragmentManager(), "balance_notenough")
        var tag = v.tag as Int
        if (tag == PayBalanceNotEnoughChoiceView.takespendTags) {
            PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_FNC4219901_loanpay")
            mFragment?.reloadStage()
        } else if (tag == PayBalanceNotEnoughChoiceView.changPaytypeTags) {
            PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_FNC4219901_change")
            val payTypeSelectDialog = getPayTypeSelectDialog()
            showCustomDialog(mFragment, null, payTypeSelectDialog,
                    "paytype_select_with_cancel", false, false)
        } else if (tag == PayBalanceNotEnoughChoiceView.wechatHelpTags) {
            PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_FNC4219901_wechat")

            // When handleSpecialScene has shown an alert, the help-pay fragment is not opened.
            if (handleSpecialScene("balance_notenough")) { return@OnClickListener }

            var fragment = WeChatHelpPayFragment.newInstance(
                    mCacheBean, object : WeChatHelpPayFragment.WeChatHelpPayInterface {
                // With a request made, the info bar is reloaded with pay type 16384, the same
                // payType buildWechatHelpViewModel sets; otherwise control goes back through the
                // balance callback.
                override fun onExist(hasRequested: Boolean) {
                    if (hasRequested) {
                        mFragment?.reloadSelectInfoBar(16384, "WechatScanCode")
                    } else {
                        mBalanceNotEnoughCallback?.onCallback(true, true)
                    }
                }
            })
            CtripFragmentExchangeController.addFragment(mFragment?.getFragmentManager(), fragment, WeChatHelpPayFragment.TAG)
        } else if (tag == PayBalanceNotEnoughChoiceView.exitTags) {
            PayLogTraceUtil.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_FNC4219901_close")
            // The exit choice only calls the cancel callback and does nothing more when none is
            // set.
            if (mCancelledCallback != null)
                mCancelledCallback?.callBack()
        }
    }

    // 判断特殊场景，若是特殊场景则显示相关内容，如果显示则直接return
    fun handleSpecialScene(tag: String): Boolean {
        // Returns true when an alert was shown. With a cache bean and zero travel money, it alerts
        // only if the help-pay time check fails; otherwise, including a null cache bean, it always
        // alerts.
        if (mCacheBean != null && mCacheBean!!.giftCardViewPageModel != null
                && mCacheBean!!.giftCardViewPageModel.travelMoneyOfUsedWithoutServiceFee == 0L) {
            if (!PayUtil.weChatHelpPayTimeIsEnough(mCacheBean)) {
                AlertUtils.showErrorInfo(mFragment,
                        mCacheBean?.getStringFromTextList("31000308-1")?.replace(
                                "{0}", ((mCacheBean?.minTime ?: 0) / 60).toString()),
                        FoundationContextHolder.context.getString(R.string.third_pay_repeat_submit_ok), "",
                        object : CtripDialogHandleEvent {
                            override fun callBack() {
                                // The tag picks what reopens after the alert closes: the pay-type
                                // dialog for "paytype_select_without_anim", or the callback plus
                                // the child dialog view for "balance_notenough"; any other tag
                                // does nothing.
                                if (tag.isNullOrEmpty()) return
                                if ("paytype_select_without_anim" == tag) {
                                    PayTypeFragmentUtil.showPayTypeSelectDialog(tag, mFragment?.getFragmentManager(), mFragment, mFragment?.getActivity())
                                }
                                else if ("balance_notenough" == tag) {
                                    mBalanceNotEnoughCallback?.onCallback(false, false)
                                    PayTypeFragmentUtil.addChildDialogView(tag, mFragment?.getFragmentManager(), mFragment, mFragment?.getActivity(), false, false)
                                }
                            }
                        })
                return true
            }
        } else {
            AlertUtils.showErrorInfo(mFragment, FoundationContextHolder.context.getString(R.string.pay_card_not_wechat_help_pay_tip),
                    FoundationContextHolder.context.getString(R.string.pay_yes_i_know), "",
                    object : CtripDialogHandleEvent {
                        override fun callBack() {
                            // After this alert closes, the pay-type select dialog always reopens
                            // without animation.
                            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select_without_anim", mFragment?.getFragmentManager(), mFragment, mFragment?.getActivity())
                        }
                    })
            return true
        }
        return false
    }

    /*
     * 是否显示微信助力，满足以下条件
     * 1. 支持微信支付
     * 2. 微信支转支配置开关开启
     * 3. 微信支转时间没用完
     * 4. 未使用储值卡
     */
    private fun needShowWechatHelpPay(supportPayType: Int?) = if (mCacheBean != null) {
        (PayUtil.weChatHelpPayTimeIsEnough(mCacheBean) && (mCacheBean!!.userInfoSaveFlag and 8) != 0
                && PaymentType.containPayType(supportPayType ?: -1, 8)
                && mCacheBean!!.giftCardViewPageModel.travelMoneyOfUsedWithoutServiceFee == 0L)
    } else false

    // 构建微信支转助力视图模型
    private fun buildWechatHelpViewModel(): ThirdPayViewModel {
        // Starts from a clone of the infoModel of getThirdPayViewModel(4), which must not return
        // null. Tag 99 matches the entry createChoiceView inserts into supportPayList.
        var thirdModel = ThirdPayViewModel()
        thirdModel.infoModel = mCacheBean?.getThirdPayViewModel(4)!!.infoModel.clone()
        thirdModel.infoModel.supportedDiscountKeys = ""
        thirdModel.tag = 99
        thirdModel.payType = 16384
        thirdModel.svgColor = -1
        thirdModel.icon = R.drawable.pay_icon_helppay
        thirdModel.name = mContext?.getString(R.string.pay_card_not_enough_item_wechathelp)
        thirdModel.thirdSubPayType = 11
        return thirdModel
    }

    /**
     * The stored value is read only later, when the pay-type dialog is built or the exit choice is
     * clicked.
     */
    fun setCancelledCallback(cancelledCallback: CtripDialogHandleEvent?) {
        mCancelledCallback = cancelledCallback
    }

    /**
     * Read only when the help-pay fragment exits or the time alert closes.
     */
    fun setBalanceNotEnoughCallback(callback: PayDialogCallback?) {
        mBalanceNotEnoughCallback = callback
    }

    fun noOp() {

    }

}
