package ctrip.android.pay.view.listener;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;

/**
 * Told how a card payment submit ended.
 */
public interface PaymentSubmitRequestListener {
    void onCreditCardSuccess();

    void setVerables(LogTraceViewModel logTraceModel, OrderSubmitPaymentModel orderSubmitPaymentModel);

    boolean onCreditCardFailed(int errorCode, String errorMessage);
}
