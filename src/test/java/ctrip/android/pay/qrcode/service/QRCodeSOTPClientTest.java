package ctrip.android.pay.qrcode.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.SOTPGatewayStub;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.HttpConfig;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.pay.foundation.server.model.QRCardInfoModel;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeRequest;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRRequestModel;
import ctrip.android.pay.qrcode.model.viewmodel.GenerateQRResponseModel;
import ctrip.android.pay.qrcode.util.QRCodeImageUtil;
import ctrip.business.comm.CommConfig;
import ctrip.business.comm.Executors;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The QR code page asks the payment service (309) for a code over SOTP, on a loopback gateway
 * whose answers the test gives, and draws it with zxing; a refresh asks again and gets a new code.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeSOTPClientTest {

    private SOTPGatewayStub gateway;
    private final AtomicInteger generated = new AtomicInteger();
    private volatile int resultCode = 0;

    @Before
    public void setUp() throws Exception {
        gateway = new SOTPGatewayStub(request -> {
            if (!"31000309".equals(request.serviceCode)) {
                return SOTPGatewayStub.Response.error(91002, "no such service " + request.serviceCode);
            }
            GenerateUnionPayQRCodeRequest generate = request.decode(GenerateUnionPayQRCodeRequest.class);
            GenerateUnionPayQRCodeResponse response = new GenerateUnionPayQRCodeResponse();
            response.resultCode = resultCode;
            response.resultMessage = resultCode == 0 ? "" : "not open";
            int n = generated.incrementAndGet();
            response.qRCode = "62800012345678" + n;
            response.scanCodeId = generate.requestId + "-" + n;
            response.bankIcoUrl = "https://img.example/pay/";
            response.merchantIcos = "a.png|b.png";
            response.defaultCardRecordID = "rec-1";
            QRCardInfoModel card = new QRCardInfoModel();
            card.cardRecordID = "rec-1";
            card.cardInfoId = "info-1";
            response.bankCardList.add(card);
            return SOTPGatewayStub.Response.of(response);
        });
        final int port = gateway.getPort();
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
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
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        gateway.close();
    }

    private static Object generate(GenerateQRRequestModel request, GenerateQRResponseModel model) throws InterruptedException {
        final Object[] result = new Object[1];
        final CountDownLatch latch = new CountDownLatch(1);
        QRCodeSOTPClient.sendGenerateQRCode(request, model, new PaySOTPCallback<GenerateUnionPayQRCodeResponse>() {
            @Override
            public void onSucceed(GenerateUnionPayQRCodeResponse response) {
                result[0] = response;
                latch.countDown();
            }

            @Override
            public void onFailed(SOTPClient.SOTPError error) {
                result[0] = error;
                latch.countDown();
            }
        }, null, null);
        long end = System.currentTimeMillis() + 20000;
        while (!latch.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", latch.getCount() == 0);
        return result[0];
    }

    @Test
    public void aCodeIsGeneratedDrawnAndRefreshed() throws Exception {
        GenerateQRRequestModel request = new GenerateQRRequestModel();
        request.requestId = "req-7";
        request.cardRecordID = "rec-1";
        GenerateQRResponseModel model = new GenerateQRResponseModel();

        assertTrue(generate(request, model) instanceof GenerateUnionPayQRCodeResponse);
        assertEquals("628000123456781", model.qrcode);
        assertEquals("req-7-1", model.scanCodeId);
        assertEquals("rec-1", model.payTypeInfoModel.getDefaultCardRecordID());
        assertEquals(1, model.payTypeInfoModel.getBankCardList().size());
        assertEquals("https://img.example/pay/qrcodeicos/b.png", model.payTypeInfoModel.getMerchantIcons().get(1));
        GenerateUnionPayQRCodeRequest sent = gateway.getRequests().get(0).decode(GenerateUnionPayQRCodeRequest.class);
        assertEquals("req-7", sent.requestId);
        assertEquals("rec-1", sent.cardRecordID);

        Bitmap image = QRCodeImageUtil.INSTANCE.createQRCodeImage(model.qrcode, 600, 600, 0);
        assertNotNull(image);
        assertEquals(600, image.getWidth());

        String first = model.qrcode;
        model.clean();
        generate(request, model);
        assertNotEquals(first, model.qrcode);
        assertEquals("req-7-2", model.scanCodeId);
    }

    @Test
    public void aRefusedCodeReachesOnFailedWithItsResultCode() throws Exception {
        resultCode = 3;
        GenerateQRRequestModel request = new GenerateQRRequestModel();
        request.requestId = "req-8";
        GenerateQRResponseModel model = new GenerateQRResponseModel();

        Object answer = generate(request, model);
        assertTrue(answer instanceof SOTPClient.SOTPError);
        assertEquals(3, ((SOTPClient.SOTPError) answer).errorCode);
        assertEquals(3, model.resultCode);
        assertEquals("not open", model.resultMsg);
    }
}
