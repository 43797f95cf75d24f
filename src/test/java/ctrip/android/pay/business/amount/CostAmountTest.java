package ctrip.android.pay.business.amount;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the cashier's pay button asks for: the order amount less the gift card always, the
 * points only when a bank card (2) pays with points on, the coupon unless it is switched off,
 * and the pay-later discount only while pay-later (512) is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class CostAmountTest {

    private CostAmount amount;

    @Before
    public void setUp() {
        amount = CostAmount.Companion.getInstance().initParams().selectPayType(-1).currency("CNY").orderAmount(10000L);
    }

    @Test
    public void giftCardAndCouponAreTakenOffForEveryPayType() {
        amount.giftCardAmount(2000L).couponAmount(500L).selectPayType(4);
        assertEquals(7500L, amount.getAmountLong());

        amount.disableCouponAmount(true);
        assertEquals(8000L, amount.getAmountLong());
    }

    @Test
    public void pointsCountOnlyForACardPaymentWithPointsOn() {
        amount.pointUsedAmount(300L).selectPayType(2);
        assertEquals(10000L, amount.getAmountLong());

        amount.pointUsed(true);
        assertEquals(9700L, amount.getAmountLong());

        amount.selectPayType(8);
        assertEquals(10000L, amount.getAmountLong());
    }

    @Test
    public void thePayLaterDiscountCountsOnlyWhilePayLaterIsChosen() {
        amount.takeSpendcouponAmount(1200L).selectPayType(2);
        assertEquals(10000L, amount.getAmountLong());

        amount.selectPayType(512);
        assertEquals(8800L, amount.getAmountLong());
    }
}
