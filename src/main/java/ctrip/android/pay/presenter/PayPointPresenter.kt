package ctrip.android.pay.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.R
import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.business.h5.PayJumpUtil
import ctrip.android.pay.business.h5.url.H5PayURL
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.listener.NewIntentListener
import ctrip.android.pay.foundation.server.service.QueryPointResponse
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.service.UnifiedQueryPointRequest
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogTrace
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.hybrid.job.HandlePointAfterBindingCardJob
import ctrip.android.pay.view.iview.IPointView
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.business.comm.SOTPClient

/**
 * Card points on the cashier: whether the selected card must be bound first, the points query
 * for it, how much of the card amount the points can pay, and the wallet's bind-card page.
 *
 * The queried rule ([ctrip.android.pay.foundation.server.model.PointQueryInformationModel]) is
 * read this way: points are spent in whole steps of `pointCountStep` points, each step paying one
 * currency unit (100 cents); at most `atMostAmount` of the `pointsAmount` held may be spent, and
 * at most `atMostPercent` percent of the amount; fewer than `atLeastAmount` points cannot be used.
 */
class PayPointPresenter(private val cacheBean: PaymentCacheBean?) : CommonPresenter<IPointView>(), NewIntentListener {

    private var mCardModel: CreditCardViewItemModel? = null

    fun setCardModel(cardModel: CreditCardViewItemModel?) {
        mCardModel = cardModel
    }

    /** The card asks for a bound id before its points can be queried, and has none yet. */
    fun needBindCard(): Boolean {
        val card = mCardModel ?: return false
        return card.pointInfo?.bindIdRequired == true && card.bindID.isNullOrBlank()
    }

    /** Points were queried and the holder has at least the least usable number of them. */
    fun isPointEnough(): Boolean {
        val data = mCardModel?.pointInfo?.pointData ?: return false
        val held = toLong(data.pointsAmount)
        return held > 0 && held >= toLong(data.atLeastAmount)
    }

    /**
     * @param cardAmount what the card pays, in cents
     * @return the amount the points pay, in cents, and the points this spends
     */
    fun calcPointAmount(cardAmount: Long): Pair<Long, String> {
        val data = mCardModel?.pointInfo?.pointData
        if (data == null || cardAmount <= 0) {
            return Pair(0L, "0")
        }
        val step = toLong(data.pointCountStep).coerceAtLeast(1L)
        val held = toLong(data.pointsAmount)
        val atMost = toLong(data.atMostAmount)
        val usablePoints = if (atMost > 0) minOf(held, atMost) else held
        val percent = toLong(data.atMostPercent)
        val amountCap = if (percent in 1..99) cardAmount * percent / 100 else cardAmount
        val units = minOf(usablePoints / step, amountCap / 100)
        val points = units * step
        if (units <= 0 || points < toLong(data.atLeastAmount)) {
            return Pair(0L, "0")
        }
        return Pair(units * 100, points.toString())
    }

    /** Queries the points of the selected card; the view is told when the rule is known. */
    fun requestPointInfo() {
        val card = mCardModel ?: return
        val bean = cacheBean ?: return
        val request = UnifiedQueryPointRequest()
        request.requestId = bean.requestID ?: ""
        request.payToken = bean.orderInfoModel?.payOrderCommModel?.payToken ?: ""
        request.brandId = card.brandId ?: ""
        request.cardInfoId = card.cardInfoId?.toLongOrNull() ?: 0L
        request.sCardInfoId = card.cardInfoId ?: ""
        request.bindId = card.bindID ?: ""
        request.phoneNum = card.phoneNO ?: ""
        request.cardStatusBitmap = card.cardStatusBitMap.toLong()
        request.pointStatus = card.pointInfo?.pointStatus ?: 0
        request.amount = bean.giftCardViewPageModel?.stillNeedToPay?.priceValue ?: 0L
        PaymentSOTPClient.requestPointInfo(request, object : PaySOTPCallback<QueryPointResponse> {
            override fun onSucceed(response: QueryPointResponse) {
                card.pointInfo?.pointData = response.pointQueryInfoModel
                view?.setPointInfo()
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                view?.showError(getString(R.string.pay_network_not_available))
            }
        }, object : LoadingProgressListener {
            override fun showProgress() {
                view?.startLoading()
            }

            override fun dismissProgress() {
                view?.stopLoading()
            }
        }, bean.orderInfoModel, bean.busType)
    }

    /** Opens the wallet's bind-card page for the selected card; its answer comes back as a new intent. */
    fun go2BindCardPage() {
        val fragment: Fragment? = view?.fragment
        go2H5BindCardPageForNewCard(fragment?.context,
                cacheBean?.getStringFromTextList("31000101-Point-GotoWallet-MerchantNo"),
                mCardModel?.cardInfoId)
        (fragment?.activity as? CtripOrdinaryPayActivity)?.addOnNewIntentListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        (view?.fragment?.activity as? CtripOrdinaryPayActivity)?.removeOnNewIntentListener(this)
        val bindId = intent?.getStringExtra(HandlePointAfterBindingCardJob.POINT_PARAMS_BIND_ID) ?: ""
        if (bindId.isBlank()) {
            payLogTrace("o_pay_point_bind_card_without_bind_id", cacheBean?.orderInfoModel?.orderID?.toString(), cacheBean?.requestID, cacheBean?.busType?.toString())
            return
        }
        val card = mCardModel
        card?.bindID = bindId
        val pwd = intent?.getStringExtra(HandlePointAfterBindingCardJob.POINT_PARAMS_PWD) ?: ""
        val activity = view?.fragment?.activity as? CtripBaseActivity
        if (pwd.isNotEmpty() && activity != null) {
            requestAccountInfoSilently(activity, cacheBean)
        }
        view?.onBindCardSuccess(card)
    }

    companion object {

        private fun toLong(value: String?): Long {
            return value?.trim()?.toDoubleOrNull()?.toLong() ?: 0L
        }

        /** Opens the wallet's bind-card page for the points of the card [cardInfoId]. */
        @JvmStatic
        fun go2H5BindCardPageForNewCard(context: Context?, merchantNo: String?, cardInfoId: String?) {
            if (context == null) {
                return
            }
            val suffix = StringBuilder("?scene=8")
                    .append("&source=").append(H5PayURL.SOURCE_NATIVE_PAY)
                    .append("&from=backtolastpage")
                    .append("&merchantno=").append(Uri.encode(merchantNo ?: ""))
                    .append("&cardinfoid=").append(Uri.encode(cardInfoId ?: ""))
            PayJumpUtil.goToH5Container(context, H5PayURL.eH5PayURLType.H5PayURLType_FastPay_Standard_BindCard_Process, suffix.toString())
        }

        /**
         * Routes [selectCreditCard] again after its card was bound; [callback] gets the card that
         * the route answered (the list entry that took over the card's id).
         */
        @JvmStatic
        fun requestSecondRoute(fragment: Fragment?, cardSecondRouteModel: CardSecondRouteModel?,
                               selectCreditCard: CreditCardViewItemModel?,
                               callback: ResultCallback<CreditCardViewItemModel?, Void?>?,
                               discountCacheModel: DiscountCacheModel?) {
            if (selectCreditCard == null || cardSecondRouteModel == null) {
                return
            }
            PaymentSOTPClient.sendUsedCardSecondRequest(cardSecondRouteModel, selectCreditCard, "",
                    false, true, object : PaySOTPCallback<UsedCardSecondResponse> {
                override fun onSucceed(response: UsedCardSecondResponse) {
                    val oldId = if (selectCreditCard.origCardInfoId.isNullOrBlank()) selectCreditCard.cardInfoId else selectCreditCard.origCardInfoId
                    val card = cardSecondRouteModel.bankListOfUsed?.firstOrNull { it !== selectCreditCard && it.origCardInfoId == oldId }
                            ?: cardSecondRouteModel.cardViewPageModel?.selectCreditCard
                    callback?.onResult(Result(0, card))
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    payLogTrace("o_pay_point_second_route_failure", error?.errorCode?.toString(), error?.errorInfo)
                }
            }, getString(R.string.pay_loading_default_text), fragment?.fragmentManager, false, discountCacheModel)
        }

        /** Refreshes the user's account info in [cacheBean] without a loading dialog. */
        @JvmStatic
        fun requestAccountInfoSilently(activity: CtripBaseActivity, cacheBean: PaymentCacheBean?) {
            if (cacheBean == null || activity.isFinishing) {
                return
            }
            PaymentSOTPClient.getPayShowUserInfo(cacheBean, null, object : PaySOTPCallback<ShowUserInfoServiceResponse> {
                override fun onSucceed(response: ShowUserInfoServiceResponse) {
                    payLogTrace("o_pay_point_account_info_success", cacheBean.orderInfoModel?.orderID?.toString(), cacheBean.requestID)
                }

                override fun onFailed(error: SOTPClient.SOTPError?) {
                    payLogTrace("o_pay_point_account_info_failure", cacheBean.orderInfoModel?.orderID?.toString(), cacheBean.requestID, error?.errorCode?.toString())
                }
            })
        }
    }
}
