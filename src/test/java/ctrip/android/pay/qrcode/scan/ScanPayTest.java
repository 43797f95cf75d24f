package ctrip.android.pay.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodeSubmitRequest;
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore;
import ctrip.android.pay.qrcode.scan.view.ScanPayFragment;
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity;
import ctrip.android.pay.qrcode.scan.web.ScanPayH5Container;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.business.comm.Executors;
import ctrip.business.util.CheckDoubleClick;

import java.lang.reflect.Field;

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
import org.robolectric.shadows.ShadowToast;

/**
 * A scanned pay URL opens the scan-to-pay page, whose presenter asks the billing stand-in for the
 * pay list of that URL; with no bank card bound the page offers to bind one, and closing that
 * ends the scan in the failure callback. Through the payment bus, after the domain list a UnionPay
 * code opens the scan-pay web container, whose pay URL opens that page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {

    private PaymentBillingServerStub billing;

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    @Test
    public void aScannedUrlOpensScanPayWhichOffersToBindACard() throws Exception {
        ActivityController<CtripBaseActivity> host = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        final String[] result = new String[1];
        String url = "https://qr.95516.com/qrcGtwWeb-web/api/pay?token=4711";

        ActivityController<ScanPayActivity> page = openScanPay(host, url, result);

        DialogFragment alert = null;
        long end = System.currentTimeMillis() + 20000;
        while (alert == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            alert = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("ErrorAlert");
        }
        assertNotNull(alert);
        QRCodePayListRequest asked = billing.getGateway().getRequests().get(0).decode(QRCodePayListRequest.class);
        assertEquals(url, asked.url);
        assertEquals(2, asked.platform);
        assertEquals("no bank card bound to pay " + url,
                ((TextView) alert.getView().findViewById(R.id.content_text)).getText().toString());

        TextView close = alert.getView().findViewById(R.id.lef_btn);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("failed", result[0]);
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void aBoundCardIsListedChosenAndItsPaymentAnsweredUnpaid() throws Exception {
        // a fresh app has taken no click yet (the double-click guard keeps the last one statically)
        Field lastClick = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1);
        billing.setScanPayCard("card-1", "招商银行储蓄卡(8888)");
        billing.setOrder("Coffee shop", "12.50");
        ActivityController<CtripBaseActivity> host = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        final String[] result = new String[1];
        String url = "https://qr.95516.com/qrcGtwWeb-web/api/pay?token=4712";
        ActivityController<ScanPayActivity> page = openScanPay(host, url, result);

        View view = awaitPayView(page);
        assertEquals("招商银行储蓄卡(8888)", text(view, ctrip.android.pay.R.id.pay_scan_card_info_text));
        assertEquals("Coffee shop", text(view, ctrip.android.pay.R.id.pay_scan_order_info_text));
        assertEquals("¥ 12.50", text(view, ctrip.android.pay.R.id.pay_scan_order_value));

        // the card list offers the bound card (and the add-card row); choosing it returns to the page
        view.findViewById(ctrip.android.pay.R.id.pay_scan_pay_way_info).performClick();
        ShadowLooper.idleMainLooper();
        Fragment ways = page.get().getSupportFragmentManager().findFragmentByTag("TAG_QRCODE_BANK_LIST_DIALOG");
        RecyclerView cards = (RecyclerView) ((ViewGroup) ways.getView()).getChildAt(0);
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = cards.getChildAt(0);
        assertEquals("招商银行储蓄卡(8888)", text(first, ctrip.android.pay.R.id.pay_bank_name_title));
        first.findViewById(ctrip.android.pay.R.id.pay_qrcode_card_list_item_rl).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("TAG_QRCODE_BANK_LIST_DIALOG"));

        view.findViewById(ctrip.android.pay.R.id.pay_scan_payment_submit).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("not paid", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        QRCodeSubmitRequest submit = billing.getGateway().getRequests().get(1).decode(QRCodeSubmitRequest.class);
        assertEquals(url, submit.url);
        assertEquals("card-1", submit.bankCardList.get(0).cardRecordID);
        assertNull(result[0]);
        assertFalse(page.get().isFinishing());
        lastClick.setLong(null, -1);
        page.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void theOrderAmountIsShownToTheCent() throws Exception {
        billing.setScanPayCard("card-1", "招商银行储蓄卡(8888)");
        billing.setOrder("Coffee shop", "4.99");
        ActivityController<CtripBaseActivity> host = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        ActivityController<ScanPayActivity> page = openScanPay(host, "https://qr.95516.com/qrcGtwWeb-web/api/pay?token=4714", new String[1]);
        assertEquals("¥ 4.99", text(awaitPayView(page), ctrip.android.pay.R.id.pay_scan_order_value));
        page.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void afterTheDomainListAUnionPayCodeOpensTheContainerWhosePayUrlOpensTheScanPayPage() throws Exception {
        BusManager.init(new BusInit());
        // as the app's start sets the web containers up
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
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

        ActivityController<ScanPayH5Container> container = Robolectric.buildActivity(ScanPayH5Container.class, opened).setup();
        ShadowLooper.idleMainLooper();
        WebView web = ((H5Fragment) container.get().getSupportFragmentManager().findFragmentByTag(H5Fragment.TAG)).mWebView;
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(code));
        // the page moves on to its pay URL
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://qr.95516.com/qrcGtwWeb-web/api/pay?token=4713");
        Intent pay = Shadows.shadowOf(container.get()).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), pay.getComponent().getClassName());

        ActivityController<ScanPayActivity> page = Robolectric.buildActivity(ScanPayActivity.class, pay).setup();
        View view = awaitPayView(page);
        assertEquals("招商银行储蓄卡(8888)", text(view, ctrip.android.pay.R.id.pay_scan_card_info_text));
        assertEquals("Coffee shop", text(view, ctrip.android.pay.R.id.pay_scan_order_info_text));
        // the order's id as the stand-in gave it (none leaves 0)
        assertNotEquals(0L, GlobalDataStore.INSTANCE.getLogTraceViewModel().getMOrderID());
        page.pause().stop().destroy();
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

    private static View awaitPayView(ActivityController<ScanPayActivity> page) throws InterruptedException {
        Fragment pay = null;
        long end = System.currentTimeMillis() + 20000;
        while ((pay == null || pay.getView() == null) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            pay = page.get().getSupportFragmentManager().findFragmentByTag(ScanPayFragment.Companion.getTAG());
        }
        return pay.getView();
    }

    /** Starts scan-to-pay for the URL as a scan would (the callback's outcome goes to result[0]) and opens its page. */
    private static ActivityController<ScanPayActivity> openScanPay(ActivityController<CtripBaseActivity> host, String url,
                                                               final String[] result) {
        assertTrue(ScanPayer.INSTANCE.startPay(host.get(), url, new ScanPayer.ScanPayCallback() {
            @Override
            public void successCallback(String sback) {
                result[0] = "paid";
            }

            @Override
            public void paymentFailed() {
                result[0] = "failed";
            }
        }));
        Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ScanPayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanPayActivity.class, intent).setup();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
