package ctrip.business.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ctrip.stubs.server.SOTPGatewayStub;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.HttpConfig;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.network.tcphttp.CtripAppHttpRequest;
import ctrip.android.network.tcphttp.CtripAppHttpResponse;
import ctrip.android.network.tcphttp.CtripAppHttpSotpManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ipstrategyv2.IPWeightManager;
import ctrip.foundation.FoundationContextHolder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SOTPClientTest {

    private SOTPGatewayStub gateway;
    private volatile int gatewayPort;

    @Before
    public void setUp() throws Exception {
        gateway = new SOTPGatewayStub(new SOTPGatewayStub.Handler() {
            @Override
            public SOTPGatewayStub.Response handle(SOTPGatewayStub.Request request) throws Exception {
                CtripAppHttpRequest bean = request.decode(CtripAppHttpRequest.class);
                if (bean.body.startsWith("slow")) {
                    return SOTPGatewayStub.Response.none();
                }
                if (bean.body.startsWith("fail")) {
                    return SOTPGatewayStub.Response.error(500, "service failed");
                }
                CtripAppHttpResponse answer = new CtripAppHttpResponse();
                answer.body = "echo:" + bean.body;
                return SOTPGatewayStub.Response.of(answer);
            }
        });
        gatewayPort = gateway.getPort();
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        // the app's non-production address setting (CTNetworkInitializer's SOTPTestConfig)
        Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
        NetworkConfigManager.SOTPConfigOption option = new NetworkConfigManager.SOTPConfigOption();
        option.setDevTestConfig(new CommConfig.SOTPTestConfig() {
            @Override
            public String getTestIP(String serviceCode) {
                return "127.0.0.1";
            }

            @Override
            public int getTestPort(String serviceCode) {
                return gatewayPort;
            }

            @Override
            public String getSpecialIP(String serviceCode) {
                return "127.0.0.1";
            }

            @Override
            public int getSpecialPort(String serviceCode) {
                return gatewayPort;
            }

            @Override
            public String getSubEnv() {
                return "";
            }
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
        // as CTNetworkInitializer.initNetwork does
        NetworkConfigManager.getInstance().init(option, new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()));
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        gateway.close();
    }

    static BusinessRequestEntity request(String body, int timeoutMillis) {
        CtripAppHttpRequest bean = new CtripAppHttpRequest();
        bean.body = body;
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(bean);
        entity.setResponseClass(CtripAppHttpResponse.class);
        entity.setTimeoutInterval(timeoutMillis);
        entity.setCallbackToMainThread(false);
        return entity;
    }

    static Object[] send(BusinessRequestEntity entity) throws InterruptedException {
        final Object[] result = new Object[2];
        final CountDownLatch latch = new CountDownLatch(1);
        SOTPClient.getInstance().sendSOTPRequest(entity, new SOTPClient.SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity response, SOTPClient.SOTPError error) {
                result[0] = response;
                result[1] = error;
                latch.countDown();
            }
        });
        assertTrue("no callback", latch.await(20, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void requestBeanReachesTheGatewayAndTheResponseBeanComesBack() throws Exception {
        Object[] result = send(request("hello 你好", 10000));
        assertNull(String.valueOf(result[1]), result[1]);
        BusinessResponseEntity response = (BusinessResponseEntity) result[0];
        assertEquals("0", response.getResponseState());
        assertEquals("echo:hello 你好", ((CtripAppHttpResponse) response.getResponseBean()).body);

        SOTPGatewayStub.Request seen = gateway.getRequests().get(0);
        assertEquals("95000000", seen.serviceCode);
        assertEquals("hello 你好", seen.decode(CtripAppHttpRequest.class).body);
    }

    @Test
    public void aSyncHttpRequestOverSotpReturnsTheResponseBean() {
        CtripAppHttpSotpManager.HTTPToTcpResult result = CtripAppHttpSotpManager.sendAppHttpRequestForSOASync(
                "https://127.0.0.1/restapi/soa2/12345/json/getHotel", "POST", null, "{}", 10000, "test");
        assertEquals("0", result.errorCode);
        Object response = result.response;
        assertTrue(((CtripAppHttpResponse) response).body.startsWith("echo:"));
    }

    @Test
    public void aServiceErrorAndASilentGatewayFailTheCallback() throws Exception {
        Object[] failed = send(request("fail", 10000));
        SOTPClient.SOTPError error = (SOTPClient.SOTPError) failed[1];
        assertNotNull(error);
        // a server-side error with a message is reported as 10001 with that message
        assertEquals(10001, error.errorCode);
        assertEquals("service failed", error.errorInfo);

        Object[] slow = send(request("slow", 800));
        error = (SOTPClient.SOTPError) slow[1];
        assertNotNull(error);
        assertEquals(TaskFailEnum.TIMEOUT_FAIL, error.failDetail);
    }

    @Test
    public void aRefusedConnectionFailsTheCallback() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        gatewayPort = closed.getLocalPort();
        closed.close();
        Executors.resetConnections();

        Object[] result = send(request("hello", 1500));
        SOTPClient.SOTPError error = (SOTPClient.SOTPError) result[1];
        assertNotNull(error);
        // a refused connect is retried once, and the retry's refusal ends it
        assertEquals(TaskFailEnum.CONNECTION_FAIL, error.failDetail);
        assertNull(result[0] == null ? null : ((BusinessResponseEntity) result[0]).getResponseBean());
        assertTrue(gateway.getRequests().isEmpty());
    }

    @Test
    public void aRetryThroughTheSecondIPAndTheFirstRequestAfterAResetAreAnswered() throws Exception {
        // production: the weight table's IPs on the async ports, the first IP refusing
        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
        CommConfig.getInstance().asyncSocketPorts.clear();
        CommConfig.getInstance().asyncSocketPorts.add(gatewayPort);
        IPWeightManager.getInstance().getIpWeightMap().clear();
        IPWeightManager.getInstance().getIpWeightMap().put("127.0.0.2", 100);
        IPWeightManager.getInstance().getIpWeightMap().put("127.0.0.1", 50);

        long start = System.currentTimeMillis();
        Object[] retried = send(request("first", 10000));
        assertNull(String.valueOf(retried[1]), retried[1]);
        assertEquals("echo:first", ((CtripAppHttpResponse) ((BusinessResponseEntity) retried[0]).getResponseBean()).body);
        assertTrue(System.currentTimeMillis() - start < 10000);

        Executors.resetConnections();
        Object[] afterReset = send(request("again", 10000));
        assertNull(String.valueOf(afterReset[1]), afterReset[1]);
        assertEquals("echo:again", ((CtripAppHttpResponse) ((BusinessResponseEntity) afterReset[0]).getResponseBean()).body);
    }

    @Test
    public void aFrameArrivingInPiecesIsReadWhole() throws Exception {
        // as a socket may deliver a frame: a few bytes per read
        InputStream in = new ByteArrayInputStream("00000005hello".getBytes("UTF-8")) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 3));
            }
        };
        assertEquals(5, CommUtil.readLength(in));
        assertEquals("hello", new String(CommUtil.readData(in, 5, 1024), "UTF-8"));
    }

    @Test
    public void theLeastLoadedConnectionIsChosen() {
        CommConfig.SOTPSwitchProvider provider = CommConfig.getInstance().getSOTPSwitchProvider();
        CommConfig.getInstance().setSOTPSwitchProvider(new NetworkConfigManager.SOTPSwitchProviderImpl() {
            @Override
            public int getAsyncConnectionCount() {
                return 0;
            }
        });
        try {
            AsyncConnectionPool pool = new AsyncConnectionPool();
            pool.addConnection(new AsyncConnection(AsyncConnection.ConnectionType.NORMAL, null) {
                @Override
                public double getCurrentPerformanceWeight() {
                    return 3;
                }
            });
            AsyncConnection idle = new AsyncConnection(AsyncConnection.ConnectionType.NORMAL, null) {
                @Override
                public double getCurrentPerformanceWeight() {
                    return 1;
                }
            };
            pool.addConnection(idle);
            for (int i = 0; i < 20; i++) {
                assertSame(idle, pool.selectBestConnection());
            }
        } finally {
            CommConfig.getInstance().setSOTPSwitchProvider(provider);
        }
    }
}
