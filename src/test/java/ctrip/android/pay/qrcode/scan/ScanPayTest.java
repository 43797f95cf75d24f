package ctrip.android.pay.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.qrcode.scan.sender.service.QRCodePayListRequest;
import ctrip.android.pay.qrcode.scan.view.ScanPayActivity;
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
 * A scanned pay URL opens the scan-to-pay page, whose presenter asks the billing stand-in for the
 * pay list of that URL; with no bank card bound the page offers to bind one, and closing that
 * ends the scan in the failure callback.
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
        ActivityController<ScanPayActivity> page = Robolectric.buildActivity(ScanPayActivity.class, intent).setup();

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
}
