package ctrip.android.pay.view.sdk.ordinarypay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.pay.sender.cachebean.PaymentCacheBean;

@RunWith(RobolectricTestRunner.class)
public class OrdinaryPayUtilTest {

    @Test
    public void payTypeBitsFollowGuaranteeInstalmentAndPointGuarantee() {
        PaymentCacheBean cacheBean = new PaymentCacheBean();
        cacheBean.isGurantee = false;
        cacheBean.subUseEType = 1;
        assertEquals(0x01 | 0x04 | 0x08, OrdinaryPayUtil.INSTANCE.getPayType(cacheBean));
        cacheBean.isGurantee = true;
        cacheBean.subUseEType = 0;
        cacheBean.isIntegralGuarantee = true;
        assertEquals(0x02 | 0x20 | 0x08, OrdinaryPayUtil.INSTANCE.getPayType(cacheBean));
    }
}
