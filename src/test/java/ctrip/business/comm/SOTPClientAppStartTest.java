package ctrip.business.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOTPGatewayStub;

import ctrip.android.network.tcphttp.CtripAppHttpRequest;
import ctrip.android.network.tcphttp.CtripAppHttpResponse;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * After MainApplication's own start (BaseLibsInit, CTNetworkInitializer, NetworkConfigManager) and
 * with the switch provider the app creates, an async request and a SOTPClient request reach the
 * loopback gateway and their callbacks come back with its answers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class SOTPClientAppStartTest {

    @Test
    public void requestsAfterTheAppStartAreAnswered() throws Exception {
        // the start points the app's gateway addresses at its loopback gateway, which serves the test's requests
        AppHost.sotpServices = request -> {
            String body = "95000000".equals(request.serviceCode) ? request.decode(CtripAppHttpRequest.class).body : "";
            // the app's own start sends its package query over SOTP too; this gateway serves the test's
            if (!body.startsWith("test ")) {
                return SOTPGatewayStub.Response.error(91002, "not served here");
            }
            CtripAppHttpResponse answer = new CtripAppHttpResponse();
            answer.body = "echo:" + body;
            return SOTPGatewayStub.Response.of(answer);
        };
        AppHost.startApplication();

        BusinessRequestEntity entity = SOTPClientTest.request("test async", 10000);
        Task task = Executors.createTask(entity);
        CountDownLatch finished = new CountDownLatch(1);
        AsyncExecutors.doServiceWithAsyncSocketAsync(task, finished::countDown);
        assertTrue("no async callback", finished.await(20, TimeUnit.SECONDS));
        BusinessResponseEntity response = Executors.buildResponseEntity(task, entity, CtripAppHttpResponse.class);
        assertEquals("echo:test async", ((CtripAppHttpResponse) response.getResponseBean()).body);

        Object[] result = SOTPClientTest.send(SOTPClientTest.request("test client", 10000));
        assertNull(String.valueOf(result[1]), result[1]);
        assertEquals("echo:test client", ((CtripAppHttpResponse) ((BusinessResponseEntity) result[0]).getResponseBean()).body);
    }
}
