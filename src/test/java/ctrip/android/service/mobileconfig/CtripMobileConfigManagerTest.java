package ctrip.android.service.mobileconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ctrip.stubs.server.SOAHttpServerStub;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.service.ServiceTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CtripMobileConfigManagerTest {

    private SOAHttpServerStub server;

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void configsComeFromTheServerAndAreCached() throws Exception {
        server = new SOAHttpServerStub();
        server.route("/restapi/soa2/12538/json/getMobileConfigs", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"},\"configList\":["
                        + "{\"configCategory\":\"CRNPreRenderConfig\",\"configContent\":\"{\\\"enable\\\":true}\"}]}");
            }
        });
        ServiceTestEnv.setUp(server);

        final AtomicReference<CtripMobileConfigManager.CtripMobileConfigModel> whenReady = new AtomicReference<>();
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNPreRenderConfig",
                new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
                    @Override
                    public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel model) {
                        whenReady.set(model);
                    }
                });
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean status = new AtomicBoolean();
        CtripMobileConfigManager.sendGetMobileConfigs(success -> {
            status.set(success);
            latch.countDown();
        });
        assertTrue(latch.await(20, TimeUnit.SECONDS));

        assertTrue(status.get());
        assertTrue(whenReady.get().configJSON().optBoolean("enable"));
        assertTrue(CtripMobileConfigManager.getMobileConfigModelByCategory("CRNPreRenderConfig").configJSON().optBoolean("enable"));
        String cached = RuntimeEnvironment.getApplication().getSharedPreferences(CtripMobileConfigManager.SP_NAME, Context.MODE_PRIVATE)
                .getString(CtripMobileConfigManager.SP_KEY_CONFIGS, "");
        assertTrue(cached, cached.contains("CRNPreRenderConfig"));
        assertEquals(1, server.getRequests().size());
    }
}
