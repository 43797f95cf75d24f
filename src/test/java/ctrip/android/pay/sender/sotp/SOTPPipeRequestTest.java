package ctrip.android.pay.sender.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.PayServiceMapRequest;
import ctrip.android.view.h5.plugin.H5PipeCachebean;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.business.pay.bus.PayPublicProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * An H5 pipe request through payment/sendSOTPPipeRequest (PayPublicProxy's six arguments) is sent
 * over SOTP as the payment service-map request and hands back its SenderResultModel; the billing
 * stand-in offers no such service, so the page's callback gets the error and the cache bean -1.
 */
@RunWith(RobolectricTestRunner.class)
public class SOTPPipeRequestTest {

    private PaymentBillingServerStub billing;

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        BusManager.init(new BusInit());
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    @Test
    public void aPipeRequestReturnsItsSenderResultAndAnswersTheRefusalToThePage() throws Exception {
        H5PipeCachebean cachebean = new H5PipeCachebean();
        final Object[] answer = new Object[2];
        SOTPClient.SOTPCallback callback = new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPClient.SOTPError error) {
                answer[0] = response;
                answer[1] = error;
            }
        };

        SenderResultModel sent = PayPublicProxy.sendGetH5PayServiceMap(cachebean, "31000801", 100, "{\"head\":1}", "{\"body\":2}", callback);

        assertNotNull(sent);
        assertTrue(sent.isCanSend());
        assertFalse(sent.getToken().isEmpty());
        long end = System.currentTimeMillis() + 20000;
        while (answer[1] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        PayServiceMapRequest asked = billing.getGateway().getRequests().get(0).decode(PayServiceMapRequest.class);
        assertEquals("31000702", billing.getGateway().getRequests().get(0).serviceCode);
        assertEquals("31000801", asked.serviceCode);
        assertEquals("{\"head\":1}", asked.head);
        assertEquals("{\"body\":2}", asked.body);
        assertNull(answer[0]);
        assertNotNull(answer[1]);
        assertEquals(-1, cachebean.result);
    }
}
