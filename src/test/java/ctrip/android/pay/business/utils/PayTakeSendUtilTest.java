package ctrip.android.pay.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pay-later (take spend) rules: an amount above the usable balance cannot be paid this way,
 * and the status bits say maintenance (4) and activatable (16).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTakeSendUtilTest {

    @Test
    public void amountAboveTheBalanceIsRefusedAndABadAmountFallsBackToTheSpendAmount() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FinanceExtendPayWayInformationModel model = new FinanceExtendPayWayInformationModel();
        model.canUsedBalance = new PriceType(5000L);

        PayTakeSpendUnUseInfo equal = PayTakeSendUtil.buildTakeSpendViewModel(5000L, 0L, model);
        assertTrue(equal.isCanUse);

        PayTakeSpendUnUseInfo above = PayTakeSendUtil.buildTakeSpendViewModel(0L, 5001L, model);
        assertFalse(above.isCanUse);
        assertEquals(13, above.unUseType);
        assertTrue(above.unUseContent.endsWith("50.00"));
    }

    @Test
    public void statusBitsAreReadOneByOne() {
        FinanceExtendPayWayInformationModel model = new FinanceExtendPayWayInformationModel();
        model.status = 20;
        assertTrue(PayTakeSendUtil.isTakeSpendMaintenance(model));
        assertTrue(PayTakeSendUtil.isCanActiveTakeSpend(model));
        model.status = 16;
        assertFalse(PayTakeSendUtil.isTakeSpendMaintenance(model));
    }
}
