package ctrip.android.view.h5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.foundation.FoundationContextHolder;

/**
 * CtripH5Manager opens a page in the H5 container: the container's fragment loads the URL in its
 * H5WebView, which carries the container's plugins as JavaScript interfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {

    @Before
    public void setUp() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
    }

    @Test
    public void goToH5ContainerOpensTheContainerThatLoadsTheUrlWithThePlugins() {
        String url = "http://127.0.0.1:8080/m/index.html";
        CtripH5Manager.goToH5Container(RuntimeEnvironment.getApplication(), url, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(H5Container.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra(H5Fragment.URL_LOAD));

        ActivityController<H5Container> controller = Robolectric.buildActivity(H5Container.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        H5Container container = controller.get();
        assertEquals(url + "?from_native_page=1", container.getLoadURL());
        H5WebView webView = container.h5Fragment.mWebView;
        assertNotNull(webView);
        // the page's own port stays; only an explicit :80 is dropped
        assertEquals(url + "?from_native_page=1", shadowOf(webView).getLastLoadedUrl());
        for (String name : new String[]{"Log_a", "Network_a", "Storage_a", "UBT_a"}) {
            assertNotNull(name, shadowOf(webView).getJavascriptInterface(name));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void anExplicitDefaultPortIsDroppedFromTheLoadedUrl() {
        H5WebView webView = new H5WebView(RuntimeEnvironment.getApplication());
        webView.loadUrl("http://127.0.0.1:80/m/a.html", null);
        assertEquals("http://127.0.0.1/m/a.html", shadowOf(webView).getLastLoadedUrl());
    }
}
