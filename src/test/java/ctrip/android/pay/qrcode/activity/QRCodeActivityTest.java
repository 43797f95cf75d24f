package ctrip.android.pay.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.R;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.GenerateUnionPayQRCodeRequest;
import ctrip.android.pay.qrcode.view.QRCodeImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pay code page (payment/pay_qrcode with the app's own link) asks the billing stand-in for a pay
 * code of the bound card and draws it.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    private PaymentBillingServerStub billing;

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    private static QRCodeImageView find(View view) {
        if (view instanceof QRCodeImageView) {
            return (QRCodeImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QRCodeImageView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBoundCardsPayCodeIsShown() throws Exception {
        billing.setScanPayCard("card-1", "招商银行储蓄卡(8888)");
        ActivityController<CtripBaseActivity> host = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        Bus.callData(host.get(), "payment/pay_qrcode", "ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&requestid=r-9");
        Intent intent = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<QRCodeActivity> page = Robolectric.buildActivity(QRCodeActivity.class, intent).setup();

        QRCodeImageView code = null;
        long end = System.currentTimeMillis() + 20000;
        while (((code = find(page.get().getWindow().getDecorView())) == null || code.getQRCodeImg().getDrawable() == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(code.isShown());
        assertEquals("r-9", billing.getGateway().getRequests().get(0).decode(GenerateUnionPayQRCodeRequest.class).requestId);
        ImageView qr = code.getQRCodeImg();
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertTrue(text, text.matches("62\\d{16}"));

        // the title's more button opens the code's menu with its password-free switch
        page.get().findViewById(R.id.pay_custom_title_close_svg).performClick();
        ShadowLooper.idleMainLooper();
        TextView withoutPassword = ShadowDialog.getLatestDialog().findViewById(R.id.pay_qrpay_func_pay_pwd_without_tv);
        assertTrue(withoutPassword.isShown());
        assertTrue(withoutPassword.getText().toString().endsWith("小额免密支付"));
        page.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void withoutANetworkThePageOffersARetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<QRCodeActivity> page = Robolectric.buildActivity(QRCodeActivity.class,
                new Intent().setData(android.net.Uri.parse("ctrip://wireless/pay_qrcode?needlogin=1&minappver=716.002&requestid=r-1"))).setup();
        ShadowLooper.idleMainLooper();
        // the error view's button takes its text colours from a colour list (androidx.core's inflater)
        View retry = findText(page.get().getWindow().getDecorView(), page.get().getString(R.string.pay_retry));
        assertTrue(retry.isShown());
        page.pause().stop().destroy();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
