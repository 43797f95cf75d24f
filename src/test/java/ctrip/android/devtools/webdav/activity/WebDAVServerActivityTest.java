package ctrip.android.devtools.webdav.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.devtools.R;

@RunWith(RobolectricTestRunner.class)
public class WebDAVServerActivityTest {
    private final OkHttpClient http = new OkHttpClient();

    @After
    public void tearDown() {
        if (WebDAVUtilities.SERVER != null) {
            WebDAVUtilities.SERVER.stopServer();
            WebDAVUtilities.SERVER = null;
        }
        System.clearProperty("webdav.host");
        System.clearProperty("webdav.port");
    }

    private Response call(String method, String url, RequestBody body, String... headers) throws Exception {
        Request.Builder b = new Request.Builder().url(url).method(method, body);
        for (int i = 0; i < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        return http.newCall(b.build()).execute();
    }

    @Test
    public void theStartButtonServesTheDataFolderAndClientsChangeIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("webdav.host", "127.0.0.1");
        System.setProperty("webdav.port", String.valueOf(port));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        WebDAVServerActivity activity = Robolectric.buildActivity(WebDAVServerActivity.class).setup().get();
        activity.findViewById(R.id.imageButton).performClick();
        assertEquals(activity.getString(R.string.devtools_webdav_started),
                ((TextView) activity.findViewById(R.id.textViewTip)).getText().toString());

        String base = "http://127.0.0.1:" + port;
        File root = app.getFilesDir().getParentFile();
        try (Response r = call("MKCOL", base + "/box", null)) {
            assertEquals(201, r.code());
        }
        try (Response r = call("PUT", base + "/box/a.txt", RequestBody.create(MediaType.parse("text/plain"), "hello dav"))) {
            assertEquals(204, r.code());
        }
        assertEquals("hello dav", new String(Files.readAllBytes(new File(root, "box/a.txt").toPath()), StandardCharsets.UTF_8));
        try (Response r = call("LOCK", base + "/box/a.txt", null)) {
            assertEquals(200, r.code());
        }
        try (Response r = call("GET", base + "/box/a.txt", null)) {
            assertEquals(200, r.code());
            assertEquals("hello dav", r.body().string());
        }
        try (Response r = call("PROPFIND", base + "/box", null, "Depth", "1")) {
            assertEquals(207, r.code());
            String xml = r.body().string();
            assertTrue(xml, xml.contains("/box/a.txt</D:href>"));
            assertTrue(xml, xml.contains("<D:getcontentlength>9</D:getcontentlength>"));
        }
        try (Response r = call("MOVE", base + "/box/a.txt", null, "Destination", base + "/box/b.txt")) {
            assertEquals(201, r.code());
        }
        assertFalse(new File(root, "box/a.txt").exists());
        assertTrue(new File(root, "box/b.txt").exists());
        try (Response r = call("DELETE", base + "/box", null)) {
            assertEquals(204, r.code());
        }
        assertFalse(new File(root, "box").exists());
        try (Response r = call("GET", base + "/box/b.txt", null)) {
            assertEquals(404, r.code());
        }
    }

    @Test
    public void onMobileDataTheStartButtonSaysWifiIsUnavailable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("webdav.port", String.valueOf(s.getLocalPort()));
        }
        System.setProperty("webdav.host", "127.0.0.1");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        WebDAVServerActivity activity = Robolectric.buildActivity(WebDAVServerActivity.class).setup().get();
        activity.findViewById(R.id.imageButton).performClick();
        assertNull(WebDAVUtilities.SERVER);
        assertEquals(activity.getString(R.string.devtools_webdav_wifi_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
