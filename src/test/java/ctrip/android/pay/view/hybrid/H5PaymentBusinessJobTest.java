package ctrip.android.pay.view.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.qrcode.activity.QRCodeActivity;
import ctrip.foundation.FoundationContextHolder;

/**
 * A web page of the app (no H5 container) runs the QR-code job through the activity entry: the
 * job opens the QR-code page once.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PaymentBusinessJobTest {

    @Test
    public void theActivityEntryOpensTheQRCodePage() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        CtripBaseActivity page = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        new H5PaymentBusinessJob().doBusinessJob(page, "19101", new JSONObject().put("pwd", "p"),
                (resultCode, jsonData, errMsg) -> { });

        Intent qr = shadowOf(page).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("p", qr.getStringExtra("TRANSFER_PASSWORD"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
