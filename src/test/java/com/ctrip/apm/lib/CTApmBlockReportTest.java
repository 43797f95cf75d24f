package com.ctrip.apm.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;
import android.util.Printer;

import com.ctrip.apm.lib.provider.ApmCurrentPageInfo;
import com.ctrip.apm.lib.provider.ApmPageInfo;
import com.ctrip.apm.lib.provider.OnGetPageIdCallback;
import com.ctrip.apm.lib.provider.PageType;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import cn.hikyson.godeye.core.GodEye;

@RunWith(RobolectricTestRunner.class)
public class CTApmBlockReportTest {

    private SOAHttpServerStub server;

    @After
    public void tearDown() {
        GodEye.instance().uninstall();
        CTApmNetworkClientProvider.setNetworkClient(null);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void mainThreadBlockWhileVisibleIsUploadedAsGzippedReport() throws Exception {
        server = new SOAHttpServerStub();
        server.route("/restapi/soa2/11600/collectAnrMsg", request -> SOAHttpServerStub.Response.json("{}"));
        // the block endpoint is the loopback server: same path, loopback host, the library's own client
        CTApmNetworkClientProvider.setNetworkClient((url, contentType, body) ->
                new CTApmNetworkClientProvider.DefaultNetwork().request(
                        server.baseUrl() + URI.create(url).getPath(), contentType, body));
        Map<String, Map<String, Object>> traces = new ConcurrentHashMap<>();
        // as MainApplication: page ids from the app's callback, release mode
        CTApmPageInfoProvider.setPageInfoProvider(new OnGetPageIdCallback() {
            @Override
            public ApmPageInfo getPageInfoBy(Object object) {
                ApmPageInfo info = new ApmPageInfo();
                info.pageType = PageType.NATIVE;
                info.pageId = "page-" + object.getClass().getSimpleName();
                return info;
            }

            @Override
            public ApmCurrentPageInfo getCurrentPageInfo() {
                return new ApmCurrentPageInfo();
            }
        });
        CTApm.init(RuntimeEnvironment.getApplication(), CTApmConfig.CTApmConfigBuilder.aCTApmConfig()
                .tracer((key, tags) -> traces.put(key, tags))
                .cTApmMode(CTApmMode.RELEASE)
                .reportAppId("apm-block-test")
                .build());
        Robolectric.buildActivity(Activity.class).setup();

        // one main-looper message that takes longer than the 3 s release threshold, logged as Looper.loop does
        Field logging = Looper.class.getDeclaredField("mLogging");
        logging.setAccessible(true);
        Printer printer = (Printer) logging.get(Looper.getMainLooper());
        assertNotNull("block watch not installed", printer);
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {0} null: 0");
        Thread.sleep(3200);
        printer.println("<<<<< Finished to Handler (android.os.Handler) {0} null");

        long deadline = System.currentTimeMillis() + 10000;
        while (server.getRequests().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, server.getRequests().size());
        SOAHttpServerStub.Request request = server.getRequests().get(0);
        assertEquals("POST", request.method);
        String payload = JsonParser.parseString(request.bodyText()).getAsJsonObject().get("payload").getAsString();
        JsonObject block = JsonParser.parseString(gunzip(Base64.decode(payload, Base64.DEFAULT))).getAsJsonObject();
        assertEquals("apm-block-test", block.get("appId").getAsString());
        assertTrue(block.get("blockTimeMillis").getAsLong() >= 3000);
        assertEquals("success", traces.get("ibu.apm.block.report").get("result"));
    }

    private static String gunzip(byte[] bytes) throws Exception {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
