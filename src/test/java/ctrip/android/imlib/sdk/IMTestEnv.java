package ctrip.android.imlib.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ctrip.stubs.server.IMXmppServerStub;
import com.ctrip.stubs.server.SOAHttpServerStub;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ctrip.android.imlib.sdk.communication.xmpp.IMNaviConfigMdel;
import ctrip.android.imlib.sdk.communication.xmpp.IMNaviManager;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.service.ServiceTestEnv;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

/**
 * Starts the IM SDK as the app does (init with a login) against a loopback IM HTTP API; the XMPP
 * address points at a closed loopback port. Answers are given per API name (last path segment).
 */
public class IMTestEnv {

    public final SOAHttpServerStub soa;
    public final Map<String, String> answers = new LinkedHashMap<>();
    /** The loopback XMPP server of loginWithXmpp; close() stops it. */
    public IMXmppServerStub xmpp;

    public IMTestEnv() throws Exception {
        soa = new SOAHttpServerStub();
        soa.route("/restapi/soa2/", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                String api = request.path.substring(request.path.lastIndexOf('/') + 1);
                String body = answers.get(api);
                return body == null ? SOAHttpServerStub.Response.status(404) : SOAHttpServerStub.Response.json(body);
            }
        });
        ServiceTestEnv.setUp(soa);
        soa.uploads("/image/v1/api/").uploads("/voice/v1/api/").uploads("/file/v1/api/");
    }

    public void login(String account, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointXmppAt(closedPort);
        newSdk();
        IMSDK.init(app, new IMSDKOptions(), "5004", new IMLoginInfo(account, token));
        if (!await(() -> IMLoginManager.instance().isCompletedInited())) {
            throw new AssertionError("IM login did not complete");
        }
    }

    /** The SDK object is static and the test sandbox outlives a test: the next init starts it anew, as at app start. */
    public static void newSdk() throws Exception {
        Field instance = IMSDK.class.getDeclaredField("imsdk");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logs in, then opens the account's XMPP session on a loopback XMPP server. */
    public void loginWithXmpp(String account, String token) throws Exception {
        login(account, token);
        connectXmpp(account, token);
    }

    /** Opens the logged-in account's XMPP session on a loopback XMPP server. */
    public void connectXmpp(String account, String token) throws Exception {
        xmpp = new IMXmppServerStub("im.test");
        xmpp.addAccount(account, token);
        // the login loads the navigation config: the XMPP address is set after it
        pointXmppAt(xmpp.start());
        IMXMPPManager.instance().setContext(RuntimeEnvironment.getApplication());
        if (!IMXMPPManager.instance().xmppLogin(account, token)) {
            throw new AssertionError("XMPP login failed");
        }
    }

    /**
     * A loopback XMPP server for the account that the IM navigation service names (the IM config
     * switches the navigation on), for logins the app makes itself.
     */
    public void serveXmpp(String account, String token) throws Exception {
        xmpp = new IMXmppServerStub("im.test");
        xmpp.addAccount(account, token);
        answers.put("getImServer", ok("\"serverList\":[{\"host\":\"127.0.0.1\",\"port\":" + xmpp.start() + ",\"domain\":\"im.test\"}]"));
        CtripMobileConfigManager.CtripMobileConfigModel config = new CtripMobileConfigManager.CtripMobileConfigModel();
        config.configCategory = "IMReconnectConfig";
        config.configContent = "{\"newIMVersion\":1}";
        CtripMobileConfigManager.setLocalMobileConfig(config.configCategory, config);
    }

    private static void pointXmppAt(int port) {
        IMNaviConfigMdel navi = IMNaviManager.instance().getNaviConfigModel();
        navi.host = "127.0.0.1";
        navi.port = port;
        navi.domain = "im.test";
    }

    /** Waits up to 20 s for the condition, running the main looper's work meanwhile. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** The API names the loopback server was asked for, in order. */
    public String requested() {
        StringBuilder names = new StringBuilder();
        for (SOAHttpServerStub.Request r : soa.getRequests()) {
            names.append(r.path.substring(r.path.lastIndexOf('/') + 1)).append(' ');
        }
        return names.toString();
    }

    /** The JSON bodies the loopback API received for the named API. */
    public JSONObject lastRequest(String api) throws Exception {
        JSONObject last = null;
        for (SOAHttpServerStub.Request r : soa.getRequests()) {
            if (r.path.endsWith("/" + api)) {
                last = new JSONObject(r.bodyText());
            }
        }
        return last;
    }

    public void close() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        IMLoginManager.instance().logout((code, result, e) -> latch.countDown());
        latch.await(10, TimeUnit.SECONDS);
        soa.close();
        if (xmpp != null) {
            xmpp.stop();
        }
    }

    public static String ok(String fields) {
        return "{\"ResponseStatus\":{\"Ack\":\"Success\"}" + (fields.isEmpty() ? "" : "," + fields) + "}";
    }
}
