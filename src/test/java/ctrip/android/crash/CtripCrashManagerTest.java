package ctrip.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.stubs.server.SOAHttpServerStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeoutException;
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

    static SOAHttpServerStub.Request await(SOAHttpServerStub server, String path) throws InterruptedException {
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

    /** A loopback crash collector, with the heart beat and the crash upload pointed at it. */
    static SOAHttpServerStub crashServer() throws IOException {
        SOAHttpServerStub server = new SOAHttpServerStub();
        server.route("/crash/", request -> SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"}}"));
        HeartBeatSender.setHeartBeatUrl(server.baseUrl() + "/crash/heartBeat.json");
        CrashReport.setCrashUploadUrl(server.baseUrl() + "/crash/upload.json");
        return server;
    }

    /** The crash report that an upload carries: its key is the gzipped JSON in Base64. */
    static JSONObject uploadedCrash(SOAHttpServerStub.Request upload) throws IOException {
        String key = JSON.parseObject(upload.bodyText()).getString("key");
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(key, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return JSON.parseObject(out.toString("UTF-8"));
    }

    @Test
    public void uncaughtExceptionIsKeptAndUploadedAtNextStart() throws Exception {
        server = crashServer();
        ServiceTestEnv.setUp(server);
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
        assertTrue(await(server, "/crash/heartBeat.json").bodyText().contains("key"));

        // A known framework crash, named in its message, is swallowed on a worker thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"),
                new TimeoutException("com.android.internal.os.BinderInternal$GcWatcher.finalize() timed out after 10 seconds"));
        assertNull(passedOn.get());

        IllegalStateException boom = new IllegalStateException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), boom);
        assertEquals(boom, passedOn.get());
        File[] tombstones = TombstoneManager.getJavaTombstones();
        assertEquals(1, tombstones.length);
        String text = new String(Files.readAllBytes(tombstones[0].toPath()), "UTF-8");
        assertTrue(text.contains("boom"));
        assertTrue(text.contains("uID:\nu1\n"));

        CrashReport.getInstance().reportCrashDelay();
        JSONObject payload = uploadedCrash(await(server, "/crash/upload.json"));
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
