/*
 * Builds a one-shot launcher that starts a third-party payment through Alipay or WeChat Pay.
 * Callers get a Builder from createBuilder, set its options in any order, then call build(), which
 * picks the handler from the type and injects it into a new Invoker. invoke() then asks that
 * handler to start payment. Builder settings are read only inside build(), so changing the Builder
 * afterwards does not affect an Invoker already built.
 */
package ctrip.android.pay.thirdpay.invoker

import androidx.fragment.app.FragmentActivity

import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.view.interpolator.AliPayInterpolator
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator
import ctrip.android.pay.view.listener.ThirdPayResponseListener
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel

class Invoker private constructor() {

    /**
     * Stays null when build() matched no type, so invoke() then does nothing.
     */
    private var interpolator: ThirdPayInterpolator? = null

    private fun injectInterpolator(interpolator: ThirdPayInterpolator?) {
        this.interpolator = interpolator
    }

    /**
     * Results reach the listener the Builder held when build() ran.
     */
    fun invoke() {
        interpolator?.goPay()
    }

    class Builder {
        private var context: FragmentActivity? = null
        /**
         * The default 0 matches no branch in creatInterpolator, so a Builder without
         * setConstructType yields an Invoker that does nothing.
         */
        private var constructType: Int = 0
        private var isShowToast : Boolean = false
        /**
         * Default request model with a fresh LogTraceViewModel, used unless setrequestModel
         * replaces it.
         */
        private var requestModel = ThirdPayRequestViewModel(LogTraceViewModel())
        /**
         * Fallback listener: it drops the result code and only logs a trace event, which marks
         * that no real listener was supplied.
         */
        private var responseListener: ThirdPayResponseListener = object : ThirdPayResponseListener{
            override fun onResult(result: Int) {
                PayLogTraceUtil.logTrace("o_pay_third_pay_invoker_use_default_listener_error")
            }

        }

        fun setrequestModel(requestModel: ThirdPayRequestViewModel): Builder {
            this.requestModel = requestModel
            return this
        }

        fun setContext(context: FragmentActivity?): Builder {
            this.context = context
            return this
        }

        fun setConstructType(constructType: Int): Builder {
            this.constructType = constructType
            return this
        }

        fun setIsShowToast(isShowToast: Boolean) : Builder {
            this.isShowToast = isShowToast
            return this
        }

        fun setResponseListener(responseListener: ThirdPayResponseListener): Builder {
            this.responseListener = responseListener
            return this
        }

        /**
         * Each call creates a new Invoker and a new handler from the Builder's current fields.
         */
        fun build(): Invoker {
            val invoker = Invoker()
            invoker.injectInterpolator(creatInterpolator())
            return invoker
        }

        // 3 selects Alipay, 4 selects WeChat Pay; any other type yields no interpolator
        private fun creatInterpolator(): ThirdPayInterpolator? {
            var interpolator: ThirdPayInterpolator? = null
            when(constructType){
                // Only the Alipay handler receives the context, which is null if setContext was
                // never called.
                3 -> interpolator = AliPayInterpolator(responseListener,requestModel,context,isShowToast)
                4 -> interpolator = WeChatPayInterpolator(responseListener,requestModel,isShowToast)
            }
            return interpolator
        }
    }

    companion object {
        fun createBuilder(): Builder {
            return Builder()
        }
    }
}
