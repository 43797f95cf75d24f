package ctrip.android.pay.view.sdk.ordinarypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;

@RunWith(RobolectricTestRunner.class)
public class CtripOrdinaryPayTransactionTest {

    private static Bundle order(long orderId, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_title", "Flight SHA-PEK");
        bundle.putLong("order_id", orderId);
        bundle.putString("order_requestid", requestId);
        bundle.putInt("order_businesstype", 1);
        bundle.putLong("order_main_amount", 12000L);
        bundle.putString("order_main_currency", "CNY");
        return bundle;
    }

    private static String preCheckError(Bundle bundle) {
        try {
            new CtripOrdinaryPayTransaction(bundle, null).preCheck();
            return null;
        } catch (CtripPayException e) {
            return e.getMessage();
        }
    }

    @Test
    public void preCheckNamesTheFirstMissingOrderParameterInItsCode() throws Exception {
        assertEquals("系统繁忙,请稍后重试(Pay-1)", preCheckError(null));
        assertEquals("系统繁忙,请稍后重试(Pay-3)", preCheckError(order(0, "req-1")));
        assertEquals("系统繁忙,请稍后重试(Pay-8)", preCheckError(order(4711L, "")));
    }

    @Test
    public void aValidOrderPassesAndFillsTheCashierCacheBean() throws Exception {
        CtripOrdinaryPayTransaction transaction = new CtripOrdinaryPayTransaction(order(4711L, "req-1"), null);
        transaction.preCheck();
        PaymentCacheBean cacheBean = (PaymentCacheBean) transaction.getCacheBean();
        assertEquals(4711L, cacheBean.orderInfoModel.orderID);
        assertEquals("req-1", cacheBean.requestID);
        assertEquals(12000L, cacheBean.orderInfoModel.mainOrderAmount.priceValue);
    }
}
