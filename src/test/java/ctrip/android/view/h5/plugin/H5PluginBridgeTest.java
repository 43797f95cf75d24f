package ctrip.android.view.h5.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ctrip.stubs.server.SOAHttpServerStub;

import ctrip.android.http.HttpConfig;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.FoundationContextHolder;

/**
 * The H5 container's plugins as a page calls them (their @JavascriptInterface methods with a JSON
 * argument); the answer is the __bridge_callback script the web view evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PluginBridgeTest {

    private static final Pattern CALLBACK = Pattern.compile("^try\\{ __bridge_callback\\(\"([A-Za-z0-9+/=]+)\"\\);\\} catch\\(e\\)\\{;\\}$");

    private H5WebView webView;

    @Before
    public void setUp() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        webView = new H5WebView(RuntimeEnvironment.getApplication());
    }

    private <T extends H5Plugin> T attach(T plugin) {
        plugin.setAttachedView(webView, webView);
        return plugin;
    }

    /** Runs the posted work and decodes the last __bridge_callback the page got. */
    private JSONObject lastCallback() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertNotNull("no script run", url);
        assertTrue(url, url.startsWith("javascript:"));
        String js = url.substring("javascript:".length());
        Matcher m = CALLBACK.matcher(js);
        assertTrue(js, m.matches());
        return new JSONObject(new String(Base64.decode(m.group(1), Base64.NO_WRAP), "UTF-8"));
    }

    @Test
    public void storageSavesReadsAndDeletesAValueAnsweringEachCall() throws Exception {
        H5StoragePlugin storage = attach(new H5StoragePlugin());
        storage.save("{\"domain\":\"trip\",\"key\":\"city\",\"value\":\"Shanghai\",\"callback_tagname\":\"save_1\"}");
        JSONObject saved = lastCallback();
        assertEquals("save_1", saved.getString("tagname"));
        assertFalse(saved.has("param"));

        storage.get("{\"domain\":\"trip\",\"key\":\"city\",\"callback_tagname\":\"get_1\"}");
        JSONObject got = lastCallback();
        assertEquals("get_1", got.getString("tagname"));
        assertEquals("Shanghai", got.getJSONObject("param").getString("value"));

        storage.delete("{\"domain\":\"trip\",\"key\":\"city\",\"callback_tagname\":\"del_1\"}");
        assertEquals("del_1", lastCallback().getString("tagname"));
        storage.get("{\"domain\":\"trip\",\"key\":\"city\",\"callback_tagname\":\"get_2\"}");
        assertEquals("", lastCallback().getJSONObject("param").getString("value"));
    }

    @Test
    public void ubtAnswersWithTheCurrentPageUnderTheCallersTag() throws Exception {
        attach(new H5UBTPlugin()).getCurrentPageInfo("{\"callback_tagname\":\"page_1\"}");
        assertEquals("page_1", lastCallback().getString("tagname"));
    }

    @Test
    public void aMetricWithoutInfoIsLoggedWithoutCrashing() {
        attach(new H5LogPlugin()).logMetric("{\"metricName\":\"o_page_metric\",\"metricValue\":1}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkSendsThePagesRequestThroughTheAppAndAnswersWithTheResponse() throws Exception {
        initHttp();
        try (SOAHttpServerStub server = new SOAHttpServerStub()) {
            server.route("/h5/ajax", new SOAHttpServerStub.Handler() {
                @Override
                public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                    return SOAHttpServerStub.Response.json("{\"echo\":\"" + request.bodyText() + "\"}");
                }
            });
            server.route("/h5/missing", new SOAHttpServerStub.Handler() {
                @Override
                public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                    return SOAHttpServerStub.Response.status(404);
                }
            });
            H5NetworkPlugin network = attach(new H5NetworkPlugin());
            network.sendRequestByProxy("{\"sequenceId\":\"s1\",\"url\":\"" + server.baseUrl() + "/h5/ajax\",\"method\":\"POST\","
                    + "\"header\":\"{\\\"Content-Type\\\":\\\"text/plain\\\"}\",\"body\":\"hello\",\"timeout\":5,\"callback_tagname\":\"net_1\"}");
            JSONObject answer = lastCallback();
            assertEquals("net_1", answer.getString("tagname"));
            assertFalse(answer.has("error_code"));
            assertEquals(200, answer.getJSONObject("param").getInt("status"));
            assertEquals("s1", answer.getJSONObject("param").getString("sequenceId"));
            assertEquals("hello", new JSONObject(answer.getJSONObject("param").getString("body")).getString("echo"));

            network.sendRequestByProxy("{\"sequenceId\":\"s2\",\"url\":\"" + server.baseUrl() + "/h5/missing\",\"method\":\"GET\","
                    + "\"header\":\"\",\"body\":\"\",\"timeout\":5,\"callback_tagname\":\"net_2\"}");
            JSONObject failed = lastCallback();
            assertEquals("net_2", failed.getString("tagname"));
            assertEquals("-111222", failed.getString("error_code"));
            assertEquals("sendRequestByProxy failed", failed.getJSONObject("param").getString("errorInfo"));
        }
    }

    private static void initHttp() {
        FoundationLibConfig.init(RuntimeEnvironment.getApplication(), "5000", "com.ctrip.ct", "1.0", "100",
                "32", "", "8888", new BaseInfoProvider() {
                    public String getUserId() {
                        return "u1";
                    }

                    public String getClientID() {
                        return "12345678901234567890";
                    }

                    public String getUserAuth() {
                        return "auth";
                    }

                    public String getUserSAuth() {
                        return "";
                    }

                    public String getPushToken() {
                        return "";
                    }

                    public String getFcmPushToken() {
                        return "";
                    }
                });
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setAutoSetCookie(false).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()));
    }

    @Test
    public void aCallWithoutCallbackTagOrWithMalformedJsonAnswersNothing() throws Exception {
        H5StoragePlugin storage = attach(new H5StoragePlugin());
        storage.save("{\"domain\":\"trip\",\"key\":\"k\",\"value\":\"v\"}");
        storage.get("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
    }
}
