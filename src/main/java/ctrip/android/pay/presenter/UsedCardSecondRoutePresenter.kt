/*
 * Sends a used-card "second route" request for one chosen card and reports the outcome through a
 * ResultCallback. The caller fills a ParamsBuilder with the route model, card, id type, flags and
 * discount model, and can add a SendBuilder with loading text and a cover flag. It then calls
 * requestSecondRoute, which stores the card and the route model's bank list in fields and passes
 * serviceCallback to PaymentSOTPClient.sendUsedCardSecondRequest. On success, serviceCallback
 * returns the list entry equal to the stored card with code 0. On failure it returns code -2 or
 * -1. Every method first asks ASMUtils.getInterface for a handler under its own key and index;
 * when one exists, it forwards its arguments to accessFunc and returns without running its own
 * body.
 */
package ctrip.android.pay.presenter

import com.miderel.patchdispatcher.ASMUtils

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel
import ctrip.android.pay.business.common.CommonPresenter
import ctrip.android.pay.foundation.callback.Result
import ctrip.android.pay.foundation.callback.ResultCallback
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.iview.IUsedCardView
import ctrip.android.pay.view.viewmodel.DiscountCacheModel
import ctrip.business.comm.SOTPClient

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Presenter for an IUsedCardView whose only job here is the second-route request. resultCallback
 * may be null, and then every result is silently dropped. The view from CommonPresenter is read
 * only to get a fragment manager for the loading cover.
 */
public class UsedCardSecondRoutePresenter @JvmOverloads constructor(private var resultCallback : ResultCallback<CreditCardViewItemModel, Void?>? = null) : CommonPresenter<IUsedCardView>() {

    /**
     * Card chosen for the latest request. requestSecondRoute writes it and getUpdatedCardModel
     * reads it when the response arrives. A second request made before the first answers
     * overwrites it, so the earlier response is matched against the newer card.
     */
    private var cardInfo: CreditCardViewItemModel? = null
    /**
     * Bank list taken from the route model at request time. getUpdatedCardModel searches it after
     * success. It holds the same list reference the route model holds, not a copy.
     */
    private var bankListOfUsed : ArrayList<CreditCardViewItemModel>? = null
    /**
     * One shared SOTP callback object, handed to every request this presenter sends.
     */
    private val serviceCallback = object: PaySOTPCallback<UsedCardSecondResponse>{

        override fun onSucceed(response: UsedCardSecondResponse) {
            // If a handler exists for this key at index 1, the response goes to it and nothing
            // below runs, so resultCallback is not called from here.
            if (ASMUtils.getInterface("32fca4bfd77e34a2c65f75e30d780229", 1) != null) {//patch
                ASMUtils.getInterface("32fca4bfd77e34a2c65f75e30d780229", 1).accessFunc(1, arrayOf<Any?>(response), this)
                return
            }
            // Success always reports code 0 with the server's resultMessage. The model may still
            // be null when no list entry matches the stored card.
            resultCallback?.onResult(Result(0, response.resultMessage, getUpdatedCardModel()))
        }

        override fun onFailed(error: SOTPClient.SOTPError?) {
            if (ASMUtils.getInterface("32fca4bfd77e34a2c65f75e30d780229", 2) != null) {//patch
                ASMUtils.getInterface("32fca4bfd77e34a2c65f75e30d780229", 2).accessFunc(2, arrayOf<Any?>(error), this)
                return
            }
            // Only a non-null error with errorCode 2 yields -2. Any other code, or a null error,
            // yields -1 with the error info, or with null info when error is null. For example,
            // errorCode 5 gives Result(-1, errorInfo).
            resultCallback?.onResult(if (error != null && error.errorCode == 2){
                Result(-2, error.errorInfo)
            }else{
                Result(-1, error?.errorInfo)
            })
        }
    }

    /**
     * Finds the entry in bankListOfUsed that equals cardInfo. It returns null when either field is
     * null, the list is empty, or nothing matches.
     */
    private fun getUpdatedCardModel(): CreditCardViewItemModel? {
        if (ASMUtils.getInterface("c4c4723aff8bef5c3a2ae2950dab8fec", 3) != null) {//patch
            return ASMUtils.getInterface("c4c4723aff8bef5c3a2ae2950dab8fec", 3).accessFunc(3, arrayOf<Any?>(), this) as CreditCardViewItemModel?
        }
        var result: CreditCardViewItemModel? = null
        val list = bankListOfUsed
        val model = cardInfo
        if (list != null && model != null){
            for (stub in list){
                // Compares with equals rather than identity, and returns the list's own instance
                // rather than cardInfo. The first match in list order wins.
                if (stub == model) {
                    result = stub
                    break
                }
            }
        }
        return result
    }

    /**
     * @param params ParamsBuilder
     * @param send SendBuilder
     */
    @JvmOverloads
    public fun requestSecondRoute(params: ParamsBuilder, send: SendBuilder = SendBuilder()){
        // When a handler exists for index 1, both builders are passed to it and no request is sent
        // from here.
        if (ASMUtils.getInterface("c4c4723aff8bef5c3a2ae2950dab8fec", 1) != null) {//patch
            ASMUtils.getInterface("c4c4723aff8bef5c3a2ae2950dab8fec", 1).accessFunc(1, arrayOf<Any?>(params, send), this)
            return
        }
        // The fields are assigned before sending so the success callback can read them. They are
        // also assigned, possibly to null, even when the request below is skipped.
        cardInfo = params.getCardInfo()
        val cardSecoundRouteModel = params.getCardSecoundRouteModel()
        bankListOfUsed = cardSecoundRouteModel?.bankListOfUsed
        // The request goes out only when both the route model and the card are non-null. Otherwise
        // nothing is sent and resultCallback is never called. The fragment manager, which is
        // needed for the cover, is passed only when isShowCover is true; otherwise null is passed.
        cardSecoundRouteModel?.also model@{ models ->
            cardInfo?.also card@{ model ->
                PaymentSOTPClient.sendUsedCardSecondRequest(models, model, params.getIdCardType(), params.isSecondRoute(), params.isPoint(),
                        serviceCallback, send.getProcessText(),
                        if (send.isShowCover()) view?.fragment?.fragmentManager else null, discountCacheModel = params.getDiscountCacheModel())
            }
        }
    }

    companion object {
        @JvmStatic
        public fun getCardSecondRouteModel(cacheBean: PaymentCacheBean?): CardSecondRouteModel?{
            // Builds a fresh CardSecondRouteModel from cached payment state; a null cacheBean
            // gives null.
            if (ASMUtils.getInterface("fcd604d53ec27f38e78ed6c6ac2802c7", 1) != null) {//patch
                return ASMUtils.getInterface("fcd604d53ec27f38e78ed6c6ac2802c7", 1).accessFunc(1, arrayOf<Any?>(cacheBean), this) as CardSecondRouteModel?
            }
            // Inside run, orderInfoModel, cardViewPageModel and bankListOfUsed are read from
            // cacheBean. They are assigned by reference, so the new model shares the cache's
            // objects.
            return cacheBean?.run {
                CardSecondRouteModel().also model@{ model ->
                    model.payOrderInfoViewModel = orderInfoModel
                    model.cardViewPageModel = cardViewPageModel
                    model.bankListOfUsed = bankListOfUsed
                }
            }
        }
    }

    /**
     * Mutable holder for request inputs. Most setters return the same builder so calls can be
     * chained.
     */
    class ParamsBuilder(){
        private var cardSecondRouteModel: CardSecondRouteModel? = null
        /**
         * Defaults to an empty string, not null, when setIdCardType is never called.
         */
        private var idCardType : String? = ""
        /**
         * Defaults to true, so the request is sent as a second route unless setSecondRoute(false)
         * is called.
         */
        private var secondRoute : Boolean = true
        private var cardInfo: CreditCardViewItemModel? = null
        private var isPoint: Boolean = false
        private var discountCacheModel: DiscountCacheModel?=null

        public fun setCardSecondRouteModel(cardSecondRouteModel: CardSecondRouteModel?): ParamsBuilder{
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 1) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 1).accessFunc(1, arrayOf<Any?>(cardSecondRouteModel), this) as ParamsBuilder
            }
            this.cardSecondRouteModel = cardSecondRouteModel
            return this
        }
        /**
         * Returns nothing, unlike the other setters, so it must be called as its own statement
         * rather than in a chain.
         */
        public fun setIdCardType(idType: String){
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 2) != null) {//patch
                ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 2).accessFunc(2, arrayOf<Any?>(idType), this)
                return
            }
            this.idCardType = idType
        }
        public fun setSecondRoute(secondRoute: Boolean): ParamsBuilder{
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 3) != null) {//patch
                // Booleans are passed to accessFunc as a Byte, 1 for true and 0 for false. The
                // other boolean setters use the same encoding.
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 3).accessFunc(3, arrayOf<Any?>((if (secondRoute) 1 else 0).toByte()), this) as ParamsBuilder
            }
            this.secondRoute = secondRoute
            return this
        }
        public fun setCardInfo(cardInfo: CreditCardViewItemModel?): ParamsBuilder{
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 4) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 4).accessFunc(4, arrayOf<Any?>(cardInfo), this) as ParamsBuilder
            }
            this.cardInfo = cardInfo
            return this
        }
        public fun setPoint(isPoint: Boolean): ParamsBuilder {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 5) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 5).accessFunc(5, arrayOf<Any?>((if (isPoint) 1 else 0).toByte()), this) as ParamsBuilder
            }
            this.isPoint = isPoint
            return this
        }
        public fun setDiscountCacheModel(discountCacheModel: DiscountCacheModel?): ParamsBuilder {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 6) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 6).accessFunc(6, arrayOf<Any?>(discountCacheModel), this) as ParamsBuilder
            }
            this.discountCacheModel = discountCacheModel
            return this
        }

        /**
         * Read by requestSecondRoute for both the bank list and the request body.
         */
        public fun getCardSecoundRouteModel(): CardSecondRouteModel? {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 7) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 7).accessFunc(7, arrayOf<Any?>(), this) as CardSecondRouteModel?
            }
            return cardSecondRouteModel
        }

        public fun getIdCardType(): String? {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 8) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 8).accessFunc(8, arrayOf<Any?>(), this) as String?
            }
            return idCardType
        }

        public fun isSecondRoute(): Boolean {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 9) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 9).accessFunc(9, arrayOf<Any?>(), this) as Boolean
            }
            return secondRoute
        }

        public fun getCardInfo(): CreditCardViewItemModel? {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 10) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 10).accessFunc(10, arrayOf<Any?>(), this) as CreditCardViewItemModel?
            }
            return cardInfo
        }

        public fun isPoint(): Boolean {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 11) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 11).accessFunc(11, arrayOf<Any?>(), this) as Boolean
            }
            return isPoint
        }

        public fun getDiscountCacheModel(): DiscountCacheModel? {
            if (ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 12) != null) {//patch
                return ASMUtils.getInterface("d46a1b7c6a519975ab2bf0ea3b5c8362", 12).accessFunc(12, arrayOf<Any?>(), this) as DiscountCacheModel?
            }
            return discountCacheModel
        }
    }

    /**
     * Display options for sending. Within this file, requestSecondRoute reads only isShowCover and
     * getProcessText.
     */
    public class SendBuilder() {
        private var jumpFirst : Boolean = false
        /**
         * Defaults to true, so a cover is requested unless the caller turns it off.
         */
        private var showCover : Boolean = true
        private var cancellable: Boolean = false
        private var showErrorInfo: Boolean = false
        /**
         * Empty by default. The text is passed unchanged to sendUsedCardSecondRequest.
         */
        private var processText: String = ""

        public fun setJumpFirst(jumpFirst: Boolean): SendBuilder {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 1) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 1).accessFunc(1, arrayOf<Any?>((if (jumpFirst) 1 else 0).toByte()), this) as SendBuilder
            }
            this.jumpFirst = jumpFirst
            return this
        }

        public fun setShowCover(showCover: Boolean): SendBuilder {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 2) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 2).accessFunc(2, arrayOf<Any?>((if (showCover) 1 else 0).toByte()), this) as SendBuilder
            }
            this.showCover = showCover
            return this
        }

        public fun setCancellable(cancellable: Boolean): SendBuilder {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 3) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 3).accessFunc(3, arrayOf<Any?>((if (cancellable) 1 else 0).toByte()), this) as SendBuilder
            }
            this.cancellable = cancellable
            return this
        }

        public fun setShowErrorInfo(showErrorInfo: Boolean): SendBuilder {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 4) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 4).accessFunc(4, arrayOf<Any?>((if (showErrorInfo) 1 else 0).toByte()), this) as SendBuilder
            }
            this.showErrorInfo = showErrorInfo
            return this
        }

        public fun setProcessText(processText: String): SendBuilder {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 5) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 5).accessFunc(5, arrayOf<Any?>(processText), this) as SendBuilder
            }
            this.processText = processText
            return this
        }

        public fun isJumpFirst(): Boolean {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 6) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 6).accessFunc(6, arrayOf<Any?>(), this) as Boolean
            }
            return jumpFirst
        }

        /**
         * When true, requestSecondRoute looks up the view's fragment manager; if the view or its
         * fragment is null, null is passed anyway.
         */
        public fun isShowCover(): Boolean {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 7) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 7).accessFunc(7, arrayOf<Any?>(), this) as Boolean
            }
            return showCover
        }

        public fun isCancellable(): Boolean {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 8) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 8).accessFunc(8, arrayOf<Any?>(), this) as Boolean
            }
            return cancellable
        }

        public fun isShowErrorInfo(): Boolean {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 9) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 9).accessFunc(9, arrayOf<Any?>(), this) as Boolean
            }
            return showErrorInfo
        }

        /**
         * Never null: it returns the text set last, or the empty default.
         */
        public fun getProcessText(): String {
            if (ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 10) != null) {//patch
                return ASMUtils.getInterface("255efaf7475eb6a320aa8325290c108a", 10).accessFunc(10, arrayOf<Any?>(), this) as String
            }
            return processText
        }

    }
}
