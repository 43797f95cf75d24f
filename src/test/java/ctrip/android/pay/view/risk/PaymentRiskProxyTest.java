package ctrip.android.pay.view.risk;

import static org.junit.Assert.assertEquals;

import ctrip.android.pay.business.risk.RiskSubmitRequestInfo;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.business.handle.PriceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Card payment chosen before any card is selected still builds the risk request, without card
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRiskProxyTest {

    @Test
    public void cardPaymentWithNoCardSelectedBuildsTheRequest() {
        PaymentCacheBean bean = new PaymentCacheBean();
        bean.orderInfoModel.mainOrderAmount = new PriceType(10000L);
        bean.orderSubmitPaymentModel.isUseCreditCard = true;
        // as the light card payment leaves it when the pay info holds no selected card
        bean.cardViewPageModel.selectCreditCard = null;
        RiskSubmitRequestInfo info = PaymentRiskProxy.buildRiskSubInfoFromRoutinePay(bean);
        assertEquals(10000L, info.amount.priceValue);
        assertEquals(new RiskSubmitRequestInfo().phoneNumber, info.phoneNumber);
    }
}
