package ctrip.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.ctrip.stubs.server.SOAHttpServerStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.crash.delivery.HeartBeatSender;
import ctrip.android.service.ServiceTestEnv;
import xcrash.TombstoneManager;

@RunWith(RobolectricTestRunner.class)
public class CtripCrashManagerTest {

    private SOAHttpServerStub server;
    private Thread.UncaughtExceptionHandler saved;

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        server.close();
    }

    private SOAHttpServerStub.Request await(String path) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            List<SOAHttpServerStub.Request> requests = server.getRequests();
            for (SOAHttpServerStub.Request request : requests) {
                if (request.path.equals(path)) {
                    return request;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void uncaughtExceptionIsKeptAndUploadedAtNextStart() throws Exception {
        server = new SOAHttpServerStub();
        server.route("/crash/", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"}}");
            }
        });
        ServiceTestEnv.setUp(server);
        HeartBeatSender.setHeartBeatUrl(server.baseUrl() + "/crash/heartBeat.json");
        CrashReport.setCrashUploadUrl(server.baseUrl() + "/crash/upload.json");
        saved = Thread.getDefaultUncaughtExceptionHandler();
        final AtomicReference<Throwable> passedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.set(e));

        CtripCrashManager.init(RuntimeEnvironment.getApplication(), "5000", null, new CrashContextProvider() {
            public String getSourceId() {
                return "8888";
            }

            public String getClientID() {
                return "32001122334455667788";
            }

            public boolean isAppOnForeground() {
                return true;
            }

            public String getUserId() {
                return "u1";
            }
        });
        assertTrue(await("/crash/heartBeat.json").bodyText().contains("key"));

        IllegalStateException boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), boom);
        assertEquals(boom, passedOn.get());
        File[] tombstones = TombstoneManager.getJavaTombstones();
        assertEquals(1, tombstones.length);
        String text = new String(Files.readAllBytes(tombstones[0].toPath()), "UTF-8");
        assertTrue(text.contains("boom"));
        assertTrue(text.contains("uID:\nu1\n"));

        CrashReport.getInstance().reportCrashDelay();
        String key = JSON.parseObject(await("/crash/upload.json").bodyText()).getString("key");
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(key, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        com.alibaba.fastjson.JSONObject payload = JSON.parseObject(out.toString("UTF-8"));
        assertEquals("5000", payload.getString("appId"));
        assertEquals("32001122334455667788", payload.getString("clientId"));
        assertTrue(payload.getString("crashContent").contains("boom"));
        long deadline = System.currentTimeMillis() + 5000;
        while (tombstones[0].exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse(tombstones[0].exists());
    }
}
