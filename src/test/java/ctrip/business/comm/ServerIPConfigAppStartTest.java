package ctrip.business.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.AppHost;
import com.ctrip.ct.config.MainApplication;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.ctrip.stubs.server.SOTPGatewayStub;

import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.network.tcphttp.CtripAppHttpResponse;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ipstrategyv2.IPListManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * MainApplication's network start asks the site for the server IP config with the cached location;
 * a failed answer leaves the built-in gateway list (here the sotp.gateway setting's), a list
 * answered by a later fetch takes its place for the SOTP requests that follow.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class)
public class ServerIPConfigAppStartTest {

    private static final String PATH = "/restapi/soa2/18088/getServerIPV3.json";

    @Test
    public void theStartFetchesTheGatewayListWithTheCachedLocation() throws Exception {
        try (SOAHttpServerStub site = new SOAHttpServerStub()) {
            site.route(PATH, request -> SOAHttpServerStub.Response.status(500));
            DefaultCTHTTPUrlPolicy.soaBaseUrl = DefaultCTHTTPUrlPolicy.soaBaseUrlHttps = site.baseUrl() + "/restapi/soa2/";
            CTLocationUtil.setCachedCoordinate(new CTCoordinate2D(121.47, 31.23));
            AppHost.startApplication();
            AppHost.idle(2000);

            SOAHttpServerStub.Request sent = site.getRequests().stream().filter(r -> PATH.equals(r.path)).findFirst().get();
            JSONObject body = JSON.parseObject(sent.bodyText());
            assertEquals(31.23, body.getDoubleValue("latitude"), 0);
            assertEquals(121.47, body.getDoubleValue("longitude"), 0);
            String[] gateway = System.getProperty("sotp.gateway").split(":");
            assertEquals(Collections.singletonList(gateway[0]), IPListManager.getInstance().getDefaultGlobalTotalServerIPList());

            site.route(PATH, request -> SOAHttpServerStub.Response.json("{\"defaultIpList\":[{\"ip\":\"127.0.0.2\"}],\"clientRegionCode\":\"CN\"}"));
            ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();
            AppHost.idle(2000);
            CtripAppHttpResponse answer = new CtripAppHttpResponse();
            answer.body = "from the listed gateway";
            try (SOTPGatewayStub listed = new SOTPGatewayStub(request -> SOTPGatewayStub.Response.of(answer), "127.0.0.2", Integer.parseInt(gateway[1]))) {
                Object[] result = SOTPClientTest.send(SOTPClientTest.request("test", 10000));
                assertNull(String.valueOf(result[1]), result[1]);
                assertEquals(answer.body, ((CtripAppHttpResponse) ((BusinessResponseEntity) result[0]).getResponseBean()).body);
            }
        }
    }
}
