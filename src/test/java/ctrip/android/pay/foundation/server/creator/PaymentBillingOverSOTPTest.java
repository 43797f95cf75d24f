package ctrip.android.pay.foundation.server.creator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.HttpConfig;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.pay.foundation.server.service.PayListSearchRequest;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchRequest;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.service.UnifiedUpmpVerifyRequest;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.sender.model.VerifyUnionPayModel;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pay requests go over SOTP (SOTPCreator's sender) to the billing stand-in
 * on loopback: the pay list is listed, a submit is answered unpaid until the test marks the order
 * paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentBillingOverSOTPTest {

    private PaymentBillingServerStub billing;

    @Before
    public void setUp() throws Exception {
        billing = startBillingOverSOTP();
    }

    /** The billing stand-in on loopback, with SOTP pointed at it (the pay entry tests share it). */
    public static PaymentBillingServerStub startBillingOverSOTP() throws Exception {
        PaymentBillingServerStub billing = new PaymentBillingServerStub();
        final int port = billing.getPort();
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        NetworkConfigManager.SOTPConfigOption option = new NetworkConfigManager.SOTPConfigOption();
        option.setDevTestConfig(new CommConfig.SOTPTestConfig() {
            public String getTestIP(String serviceCode) { return "127.0.0.1"; }
            public int getTestPort(String serviceCode) { return port; }
            public String getSpecialIP(String serviceCode) { return "127.0.0.1"; }
            public int getSpecialPort(String serviceCode) { return port; }
            public String getSubEnv() { return ""; }
        });
        option.setServerIPProvider(new NetworkConfigManager.ServerIPProviderImpl() {
            @Override
            public boolean needEnc(String serviceCode) {
                return false;
            }

            @Override
            public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
                return new ServerIPConfigManager.ServerIpLocationDataModel();
            }
        });
        NetworkConfigManager.getInstance().init(option, new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()));
        return billing;
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    private static <T extends CtripBusinessBean> Object send(Class<T> cls, CtripBusinessBean request) throws InterruptedException {
        final Object[] result = new Object[1];
        final CountDownLatch latch = new CountDownLatch(1);
        SOTPCreator.Companion.getInstance(cls)
                .setRequestBean(request)
                .setSubThreadCallBack(new PaySOTPCallback<T>() {
                    @Override
                    public void onSucceed(T response) {
                        result[0] = response;
                        latch.countDown();
                    }

                    @Override
                    public void onFailed(SOTPClient.SOTPError error) {
                        result[0] = error;
                        latch.countDown();
                    }
                })
                .create(false)
                .send();
        // the sender hands results over through the main looper, which this test thread runs
        long end = System.currentTimeMillis() + 20000;
        while (!latch.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", latch.getCount() == 0);
        return result[0];
    }

    @Test
    public void payListIsListedAndASubmitStaysUnpaidUntilTheOrderIsPaid() throws Exception {
        billing.setPayList(2, "token-1");
        PayListSearchRequest listRequest = new PayListSearchRequest();
        listRequest.orderInfoModel.orderID = 4711L;
        PayListSearchResponse list = (PayListSearchResponse) send(PayListSearchResponse.class, listRequest);
        assertEquals(0, list.resultCode);
        assertEquals("31000101", list.mappingServiceCode);
        assertEquals(2, list.responseInfo101Model.payEType);
        assertEquals("token-1", list.responseInfo101Model.payToken);
        assertEquals(4711L, billing.getGateway().getRequests().get(0).decode(PayListSearchRequest.class).orderInfoModel.orderID);

        PaymentSubmitSearchRequest submit = new PaymentSubmitSearchRequest();
        submit.orderInfoModel.orderIDExtend = 4711L;
        PaymentSubmitSearchResponse unpaid = (PaymentSubmitSearchResponse) send(PaymentSubmitSearchResponse.class, submit);
        assertEquals(PaymentBillingServerStub.RESULT_NOT_PAID, unpaid.result);

        billing.markPaid(4711L);
        PaymentSubmitSearchResponse paid = (PaymentSubmitSearchResponse) send(PaymentSubmitSearchResponse.class, submit);
        assertEquals(0, paid.result);
        assertEquals("bill-4711", paid.billNo);
    }

    @Test
    public void unionPayVerificationSendsTheSignAsSignAndTheDataAsData() throws Exception {
        VerifyUnionPayModel model = new VerifyUnionPayModel();
        model.orderid = 4711L;
        model.sign = "sign-of-union-pay";
        model.data = "pay_result=success";
        PaymentSOTPClient.INSTANCE.verifyThirdUnionPay(model, null, null);
        long end = System.currentTimeMillis() + 20000;
        while (billing.getGateway().getRequests().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        UnifiedUpmpVerifyRequest sent = billing.getGateway().getRequests().get(0).decode(UnifiedUpmpVerifyRequest.class);
        assertEquals("sign-of-union-pay", sent.sign);
        assertEquals("pay_result=success", sent.data);
    }
}
