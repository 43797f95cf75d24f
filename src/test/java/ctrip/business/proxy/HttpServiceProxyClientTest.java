package ctrip.business.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.webkit.WebResourceResponse;

import ctrip.android.httpv2.CTHTTPResponse;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceProxyClientTest {

    @Test
    public void aRedirectAnswerReachesTheWebViewWithItsLocation() {
        CTHTTPResponse<byte[]> answer = new CTHTTPResponse<>();
        answer.statusCode = 302;
        answer.headers = Collections.singletonMap("Location", "/next");

        WebResourceResponse response = HttpServiceProxyClient.toWebResponse(answer);

        // not "OK", so H5WebView.proxyResourceRequest follows the Location
        assertNotEquals("OK", response.getReasonPhrase());
        assertEquals("https://m.example/next",
                HttpServiceProxyClient.getRedirectLocationUrl("https://m.example/a", response.getResponseHeaders()));
    }
}
