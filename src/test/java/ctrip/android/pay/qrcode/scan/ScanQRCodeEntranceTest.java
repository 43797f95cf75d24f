package ctrip.android.pay.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore;
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity;
import ctrip.android.pay.qrcode.scan.view.ScanPayFragment;
import ctrip.android.pay.qrcode.scan.web.ScanPayH5Container;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.comm.Executors;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Scan-to-pay through the payment bus: after the domain list ("payment/dnList") a UnionPay pay
 * code handed to "payment/scanCodePay" opens the scan-pay web container, and the page's pay URL
 * opens the scan-pay page with the bound card and the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeEntranceTest {

    private PaymentBillingServerStub billing;

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
        // as the app's start sets the web containers up
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    @Test
    public void aUnionPayCodeOpensTheContainerAndItsPayUrlTheScanPayPage() throws Exception {
        billing.setScanDomains("https://qr.95516.com/");
        billing.setScanPayCard("card-1", "招商银行储蓄卡(8888)");
        billing.setOrder("Coffee shop", "12.50");
        ActivityController<CtripBaseActivity> host = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        Bus.callData(host.get(), "payment/dnList");
        final Object[] answers = new Object[2];
        String code = "https://qr.95516.com/00010000/62201910186221234567";
        Bus.asyncCallData(host.get(), "payment/scanCodePay", (resultCode, results) -> answers[0] = results[0], code, "scan");
        awaitAnswer(answers, 0);
        Bus.asyncCallData(host.get(), "payment/scanCodePay", (resultCode, results) -> answers[1] = results[0],
                "https://shop.example/pay/1", "scan");
        awaitAnswer(answers, 1);
        // the UnionPay code is handled here, any other code is handed back
        assertEquals(false, answers[0]);
        assertEquals(true, answers[1]);
        Intent opened = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ScanPayH5Container.class.getName(), opened.getComponent().getClassName());
        assertEquals(code, opened.getStringExtra("load url"));

        ActivityController<ScanPayH5Container> container = Robolectric.buildActivity(ScanPayH5Container.class, opened).setup();
        ShadowLooper.idleMainLooper();
        H5Fragment page = (H5Fragment) container.get().getSupportFragmentManager().findFragmentByTag(H5Fragment.TAG);
        WebView web = page.mWebView;
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(code));
        String payUrl = "https://qr.95516.com/qrcGtwWeb-web/api/pay?token=4713";
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, payUrl);
        Intent pay = Shadows.shadowOf(container.get()).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), pay.getComponent().getClassName());

        ActivityController<ScanPayActivity> scanPay = Robolectric.buildActivity(ScanPayActivity.class, pay).setup();
        Fragment shown = null;
        long end = System.currentTimeMillis() + 20000;
        while ((shown == null || shown.getView() == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            shown = scanPay.get().getSupportFragmentManager().findFragmentByTag(ScanPayFragment.Companion.getTAG());
        }
        assertNotNull(shown);
        View view = shown.getView();
        assertEquals("招商银行储蓄卡(8888)", text(view, ctrip.android.pay.R.id.pay_scan_card_info_text));
        assertEquals("Coffee shop", text(view, ctrip.android.pay.R.id.pay_scan_order_info_text));
        // the order's id as the stand-in gave it (none would leave 0)
        assertNotEquals(0L, GlobalDataStore.INSTANCE.getLogTraceViewModel().getMOrderID());
        scanPay.pause().stop().destroy();
        container.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    private static void awaitAnswer(Object[] answers, int i) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (answers[i] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
