package ctrip.android.view.h5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.model.hybird.H5BusinessPlugin;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeRequest;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;
import ctrip.android.pay.qrcode.model.viewmodel.QRCodeDataHolder;
import ctrip.android.pay.view.hybrid.H5PayPlugin;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.foundation.FoundationContextHolder;

/**
 * CtripH5Manager opens a page in the H5 container: the container's fragment loads the URL in its
 * H5WebView, which carries the container's plugins as JavaScript interfaces. The page's pay call
 * and business job are answered through the container (its file input: H5ContainerStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class H5ContainerTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        CorpContextHolder.setApplication(RuntimeEnvironment.getApplication());
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
        BusManager.init(new BusInit());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    /** Opens a page in the container as the app does and returns the container. */
    private H5Container open(String url) {
        CtripH5Manager.goToH5Container(RuntimeEnvironment.getApplication(), url, null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<H5Container> controller = Robolectric.buildActivity(H5Container.class, started).setup();
        pages.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aPagesPayCallReachesThePayList() throws Exception {
        PaymentBillingServerStub billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        try {
            billing.setPayList(2, "token-1");
            H5Container container = open("http://127.0.0.1:8080/m/order.html");
            H5PayPlugin pay = (H5PayPlugin) shadowOf(container.h5Fragment.mWebView).getJavascriptInterface("Pay_a");
            pay.callPay2("{\"param\":\"requestId=r&orderId=4711&merchantId=m&payToken=t\"}");

            Intent entry = shadowOf(container).getNextStartedActivity();
            assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
            ActivityController<PayEntryActivity> page = Robolectric.buildActivity(PayEntryActivity.class, entry).setup();
            pages.add(page);
            long end = System.currentTimeMillis() + 20000;
            while (billing.getGateway().getRequests().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            UnifiedPayListSearchRequest asked = billing.getGateway().getRequests().get(0).decode(UnifiedPayListSearchRequest.class);
            assertEquals(4711L, asked.orderId);
            assertEquals("t", asked.payToken);
        } finally {
            billing.close();
        }
    }

    @Test
    public void theOpeningPagesQRCodeJobOpensTheQRCodePage() throws Exception {
        PaymentBillingServerStub billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        try {
            // the QR page left its request for the opening page, which the container shows
            QRCodeDataHolder.sRequestId = "req-1";
            H5Container container = open("http://127.0.0.1:8080/m/qrcode/open.html");
            H5BusinessPlugin business = (H5BusinessPlugin) shadowOf(container.h5Fragment.mWebView).getJavascriptInterface("Business_a");
            business.doBusinessJob("{\"businessCode\":\"19101\",\"businessData\":{\"isOpeningProcess\":true},\"callback_tagname\":\"qr\"}");

            Intent qr = shadowOf(container).getNextStartedActivity();
            assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
            assertEquals("req-1", qr.getStringExtra("REQUEST_ID"));
            assertEquals("19101", qr.getStringExtra("BUSINESS_CODE"));
            pages.add(Robolectric.buildActivity(QRCodeActivity.class, qr).setup());
            // the QR page asks for the code of the request
            long end = System.currentTimeMillis() + 20000;
            while (billing.getGateway().getRequests().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("req-1", billing.getGateway().getRequests().get(0).decode(GenerateUnionPayQRCodeRequest.class).requestId);
        } finally {
            QRCodeDataHolder.init();
            billing.close();
        }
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
        for (String name : new String[]{"Log_a", "Network_a", "Storage_a", "UBT_a", "Business_a", "Pay_a", "Liveness_a"}) {
            assertNotNull(name, shadowOf(webView).getJavascriptInterface(name));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aUrlWithContainerInItsPathOpensLikeAnyOther() {
        assertTrue(CtripH5Manager.openUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/m/container/index.html", null));
    }

    @Test
    public void anExplicitDefaultPortIsDroppedFromTheLoadedUrl() {
        H5WebView webView = new H5WebView(RuntimeEnvironment.getApplication());
        webView.loadUrl("http://127.0.0.1:80/m/a.html", null);
        assertEquals("http://127.0.0.1/m/a.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void filePagesReachNoOtherOriginAndHttpsPagesLoadNoActiveHttpContent() {
        WebSettings settings = open("http://127.0.0.1:8080/m/index.html").h5Fragment.mWebView.getSettings();
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());
    }
}
